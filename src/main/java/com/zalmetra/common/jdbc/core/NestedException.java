/*
 * Base checked exception of the jdbc packages; the two-argument form keeps the underlying error,
 * which getCause() returns.
 */
package com.zalmetra.common.jdbc.core;

/**
 * Checked exception that keeps the exception it was raised for as its cause.
 */
public class NestedException extends Exception {

    public NestedException(String msg) {
        super(msg);
    }

    public NestedException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
