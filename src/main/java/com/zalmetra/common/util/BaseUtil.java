/*
 * Null-tolerant conversions from text: null becomes an empty string or 0 instead of an exception.
 */
package com.zalmetra.common.util;

/**
 * 基本类型转换工具类
 */
public class BaseUtil {

    /**
     * @return "" for null, else the value
     */
    public static String toString(String value) {
        return value == null ? "" : value;
    }

    /**
     * @return the number the text holds, or 0 when it holds none
     */
    public static int toInt(String value) {
        try {
            // The text is trimmed, so " 42 " gives 42. Null (NullPointerException) and text such
            // as "4x" or "99999999999" (NumberFormatException) all end in the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
