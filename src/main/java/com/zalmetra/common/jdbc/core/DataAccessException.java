/*
 * Data access failure carrying a message and, optionally, the cause behind it.
 */
package com.zalmetra.common.jdbc.core;

public class DataAccessException
        extends NestedException {
    public DataAccessException(String s) {
        super(s);
    }

    public DataAccessException(String s, Throwable ex) {
        super(s, ex);
    }
}
