/*
 * String helpers; the database-name conversion forwards to GenUtil in the same package.
 */
package com.zalmetra.common.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * @return false for null and for a value whose text is empty
     */
    public static boolean isNotNull(Object value) {
        // Works on any object through toString(), so an empty StringBuilder also counts as empty.
        // Whitespace such as " " counts as present.
        return value != null && value.toString().length() > 0;
    }

    /**
     * "DD_NAME" gives "ddName", see GenUtil.lowerFirstDbName.
     */
    public static String lowerFirstDbName(String dbName) {
        return GenUtil.lowerFirstDbName(dbName);
    }
}
