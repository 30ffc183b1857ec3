/*
 * Checked exception carrying a message plus a free-form level string, which the constructor sets
 * once and which is only read afterwards.
 */
package com.zalmetra.common.web.exception;

/**
 * Exception shown to the user; its error level ("info", "warn", "debug") picks the forward that
 * BaseAction.processError returns.
 */
public class DefaultException extends Exception {

    /**
     * Not validated: any string, null included, is stored as given.
     */
    private String errorLevel;

    public DefaultException(String message, String errorLevel) {
        super(message);
        this.errorLevel = errorLevel;
    }

    public String getErrorLevel() {
        return errorLevel;
    }
}
