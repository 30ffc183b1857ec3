/*
 * Commons BeanUtils converter that turns any value into a java.sql.Timestamp. A Timestamp passes
 * through unchanged. Anything else is converted through its toString text. A null or unparsable
 * value yields the default when one was given to the constructor, and otherwise a
 * ConversionException.
 */
package com.zalmetra.common.web.util;

import java.sql.Timestamp;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

public final class CustomSqlTimestampConverter implements Converter {
    public CustomSqlTimestampConverter() {
        defaultValue = null;
        useDefault = false;
    }

    public CustomSqlTimestampConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
        useDefault = true;
    }

    private Object defaultValue = null;
    private boolean useDefault = true;

    public Object convert(Class type, Object value) {
        if (value == null) {
            if (useDefault)
                return defaultValue;
            throw new ConversionException("No value specified");
        }
        if (value instanceof Timestamp)
            return value;

        try {         

          String temp = value.toString();
          // Text of ten characters or fewer, such as "2000-01-31", gets " 00:00:00" appended so
          // that Timestamp.valueOf receives the date-and-time form it requires.
          if ( temp.length() <= 10 ) {
                   temp = temp +" 00:00:00";
          }
          return Timestamp.valueOf(temp);
        } catch (Exception e) {
            // Parse failures are handled the same way as null input.
            if (useDefault) {
                return defaultValue;
            } else {
                throw new ConversionException(e);
            }
        }
    }
}
