/*
 * Callback that is given a JDBC Statement to run work and returns any result.
 */
package com.zalmetra.common.jdbc.core;

import java.sql.SQLException;
import java.sql.Statement;

public interface StatementCallback {

    Object doInStatement(Statement stat) throws SQLException, DataAccessException;
}
