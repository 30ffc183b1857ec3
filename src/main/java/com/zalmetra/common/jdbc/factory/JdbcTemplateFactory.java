/*
 * Builds JDBC templates from configuration properties named by a key prefix and caches them per
 * thread. A call first checks the calling thread's map. On a miss it reads the type property to
 * pick the template, then gets a data source either from JNDI or from direct connection
 * properties, stores the template in the thread's map and returns it.
 */
package com.zalmetra.common.jdbc.factory;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.config.AppConfigException;
import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.core.OracleJdbcTemplate;
import com.zalmetra.common.jdbc.datasource.DriverManagerDataSource;
import com.zalmetra.common.jdbc.util.DataSourceUtils;
import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.util.Assert;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * <pre>
 * jdbc模版对象工厂
 *
 */
public class JdbcTemplateFactory {

    /**
     * Suffixes appended to the caller's key; for key "db1" the JNDI name is read from
     * "db1.datasource" and the type from "db1.type".
     */
    private static final String DB_DATASOURCE = ".datasource";

    private static final String DB_TYPE = ".type";

    private static final String DB_USERNAME = ".username";

    private static final String DB_PASSWORD = ".password";

    private static final String DB_URL = ".url";

    private static final String DB_DRIVER = ".driver";

    private static final String ORACLE = "oracle";

    private static final String SQLSERVER = "sqlserver";

    private static final String MYSQL = "mysql";

    /**
     * per-thread cache of jdbc templates, keyed by property key
     */
    private static final ThreadLocal jdbcTemplateSession = new ThreadLocal();

    /**
     * Repeated calls with one key in one thread return the same template instance, while other
     * threads build their own. Any exception, including a failed null check or a JNDI lookup
     * error, is logged and rethrown as DataAccessException.
     */
    public static AbstractJdbcTemplate getJdbcTemplate(String propertyKey) throws DataAccessException {
        try {
            // This fresh map is used only when the thread has none yet; otherwise it is replaced
            // by the thread's existing map, so new entries join it.
            Map jdbcTemplateMap = new HashMap();
            if (jdbcTemplateSession.get() != null) {
                jdbcTemplateMap = (Map) jdbcTemplateSession.get();
                if (jdbcTemplateMap.containsKey(propertyKey)) {
                    return (AbstractJdbcTemplate) jdbcTemplateMap.get(propertyKey);
                }
            }
            AbstractJdbcTemplate abstractJdbcTemplate = null;
            DataSource ds = null;
            String username = null;
            String password = null;
            String jdbcDriver = null;
            String url = null;
            String dbType = null;
            String key = propertyKey + DB_DATASOURCE;
            // Only the exact value "oracle" selects a template class here; the comparison is
            // case-sensitive and a missing property simply fails the match.
            dbType = AppConfig.getProperty(propertyKey + DB_TYPE);
            if (ORACLE.equals(dbType)) {
                abstractJdbcTemplate = new OracleJdbcTemplate();
                LoggerUtil.info(JdbcTemplateFactory.class, "oracle jdbc template created");
            }
            String jndiName = AppConfig.getProperty(key);
            LoggerUtil.info(AbstractJdbcTemplate.class, "jndiName: ['" + jndiName + "']");
            // A non-empty JNDI name wins, and the four direct-connection properties are read only
            // when it is null or empty.
            if (null != jndiName && !jndiName.equals("")) {
                ds = DataSourceUtils.getDataSourceFromJNDI(jndiName);
            } else {
                LoggerUtil.debug(AbstractJdbcTemplate.class, "jndi not found");
                username = AppConfig.getProperty(propertyKey + DB_USERNAME);
                password = AppConfig.getProperty(propertyKey + DB_PASSWORD);
                url = AppConfig.getProperty(propertyKey + DB_URL);
                jdbcDriver = AppConfig.getProperty(propertyKey + DB_DRIVER);
                // Each direct-connection property must be present; a missing one stops the call
                // before any data source is built.
                Assert.notNull(username, "username cannot be null.");
                Assert.notNull(password, "password cannot be null.");
                Assert.notNull(url, "url cannot be null.");
                Assert.notNull(jdbcDriver, "jdbcDriver cannot be null.");
                ds = new DriverManagerDataSource(jdbcDriver, url, username, password);
            }
            abstractJdbcTemplate.setDataSource(ds);
            jdbcTemplateMap.put(propertyKey, abstractJdbcTemplate);
            // Storing the map matters on a thread's first call, when the map is new; later calls
            // store the same map again.
            jdbcTemplateSession.set(jdbcTemplateMap);
            return abstractJdbcTemplate;
        } catch (Exception e) {
            LoggerUtil.error("com.zalmetra.common.jdbc.factory.JdbcTemplateFactory", "找不到指定的数据源");
            LoggerUtil.error("com.zalmetra.common.jdbc.factory.JdbcTemplateFactory", e);
            e.printStackTrace();
            throw new DataAccessException("获取不到jdbc连接", e);
        }
    }

    /**
     * Reads the default key from the "defulatDb" property and delegates to the keyed variant, so a
     * value of "db1" leads to reading "db1.type"; configuration errors become DataAccessException.
     */
    public static AbstractJdbcTemplate getJdbcTemplate() throws DataAccessException {
        try {
            String defaultDb = AppConfig.getProperty("defulatDb");
            return getJdbcTemplate(defaultDb);
        } catch (AppConfigException ex) {
            throw new DataAccessException(ex.getMessage(), ex);
        }
    }

}
