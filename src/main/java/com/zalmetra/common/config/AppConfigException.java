/*
 * Checked exception that AppConfig throws: without a cause when the resource is missing, and with
 * the IOException as cause when reading fails.
 */
package com.zalmetra.common.config;

/**
 * Thrown when config.properties can't be read.
 */
public class AppConfigException extends Exception {

    public AppConfigException(String msg) {
        super(msg);
    }

    public AppConfigException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
