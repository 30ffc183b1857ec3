/*
 * Exception raised when no data source can be obtained, carrying a message and optionally the
 * underlying cause.
 */
package com.zalmetra.common.jdbc.datasource;

import com.zalmetra.common.jdbc.core.NestedException;

public class CannotGetDataSourceException extends NestedException {

    private static final long serialVersionUID = 3813464067358321440L;

    public CannotGetDataSourceException(String msg) {
        super(msg);
    }

    public CannotGetDataSourceException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
