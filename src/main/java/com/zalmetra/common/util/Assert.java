/*
 * Precondition check that turns a null argument into IllegalArgumentException with the caller's
 * message.
 */
package com.zalmetra.common.util;

/**
 * 参数检查
 */
public class Assert {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
