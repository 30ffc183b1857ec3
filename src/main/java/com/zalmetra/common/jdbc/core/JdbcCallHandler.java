/*
 * Declares stored procedure calls with string arguments, with and without a string result.
 */
package com.zalmetra.common.jdbc.core;

public interface JdbcCallHandler {
    public String callWithOutput(String procName, String[] param) throws DataAccessException;

    public void call(String procName, String[] param) throws DataAccessException;
}
