/*
 * The NestedException raised by DriverManagerDataSource's constructor, with the
 * ClassNotFoundException as its cause. Because it is checked, any code that builds that data
 * source must handle it.
 */
package com.zalmetra.common.jdbc.datasource;

import com.zalmetra.common.jdbc.core.NestedException;

/**
 * Thrown when the JDBC driver of a DriverManagerDataSource can't be loaded.
 */
public class CannotGetJdbcConnectionException extends NestedException {

    public CannotGetJdbcConnectionException(String msg) {
        super(msg);
    }

    public CannotGetJdbcConnectionException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
