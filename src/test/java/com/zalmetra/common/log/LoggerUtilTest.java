/*
 * Checks that LoggerUtil sets up log4j from config.properties and writes each level through the
 * logger it names. An extra appender with the pattern "%p %c %m%n" captures each line as level,
 * logger name and message, so exact lines can be compared.
 */
package com.zalmetra.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LoggerUtilTest {

    @Test
    public void levelsFollowTheConfigurationOfConfigProperties() {
        StringWriter out = new StringWriter();
        Logger.getLogger("LoggerUtilTest").addAppender(new WriterAppender(new PatternLayout("%p %c %m%n"), out));

        // A null message is logged as the text "null object", as both lines[0] and the ERROR line
        // show.
        LoggerUtil.debug("LoggerUtilTest", null);
        // config.properties sets the root logger to DEBUG with a console appender
        assertEquals(Level.DEBUG, Logger.getRootLogger().getLevel());
        assertTrue(Logger.getRootLogger().getAppender("stdout") != null);

        LoggerUtil.info("LoggerUtilTest", "信息");
        // An exception passed as the message is logged by its toString(): class name, then
        // message.
        LoggerUtil.warn("LoggerUtilTest", new IllegalStateException("bad"));
        LoggerUtil.error("LoggerUtilTest", null, new RuntimeException("cause"));
        String[] lines = out.toString().split("\n");
        assertEquals("DEBUG LoggerUtilTest null object", lines[0]);
        assertEquals("INFO LoggerUtilTest 信息", lines[1]);
        assertEquals("WARN LoggerUtilTest java.lang.IllegalStateException: bad", lines[2]);
        // contains is used instead of an exact line because the cause's stack trace adds lines
        // after the message.
        assertTrue(out.toString().contains("ERROR LoggerUtilTest null object"));
        assertTrue(out.toString().contains("java.lang.RuntimeException: cause"));
    }
}
