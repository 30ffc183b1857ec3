/*
 * Resolves a javax.sql.DataSource by JNDI name and turns naming failures into
 * CannotGetDataSourceException; also holds a public per-thread slot.
 */
package com.zalmetra.common.jdbc.util;

import com.zalmetra.common.jdbc.datasource.CannotGetDataSourceException;

public class DataSourceUtils {

  /**
   * Each thread sees its own value in this slot; this class never sets or reads it.
   */
  public static ThreadLocal session = new ThreadLocal();

  public static javax.sql.DataSource getDataSourceFromJNDI(String jndiName) throws CannotGetDataSourceException {
    javax.sql.DataSource ds;
    try {
      javax.naming.Context ctx = new javax.naming.InitialContext();
      ds = (javax.sql.DataSource) ctx.lookup(jndiName);
    }
    catch (javax.naming.NamingException ex) {
      throw new CannotGetDataSourceException(
          "Naming exception looking up JNDI data source [" + jndiName + "]", ex);
    }
    return ds;
  }

}
