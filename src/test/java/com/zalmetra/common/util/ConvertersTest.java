/*
 * Checks SimpleDateConverter's static parsing and formatting, and CustomSqlTimestampConverter's
 * commons-beanutils conversion. Expected values are built with Timestamp.valueOf, so both sides
 * use the JVM's default time zone, and Date results are compared by getTime(). defineDataFormat
 * changes state that all callers share. That is why the format test sets "yyyy-MM-dd" again in
 * finally, and why one test checks that concurrent calls never give a wrong or null date.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zalmetra.common.web.util.CustomSqlTimestampConverter;

import java.sql.Timestamp;

import org.apache.commons.beanutils.ConversionException;
import org.junit.Test;

/**
 * SimpleDateConverter and CustomSqlTimestampConverter.
 */
public class ConvertersTest {

    private static Timestamp at(String text) {
        // valueOf takes "yyyy-[m]m-[d]d hh:mm:ss[.f...]" in the local time zone.
        return Timestamp.valueOf(text);
    }

    @Test
    public void simpleDateConverterTakesFourForms() {
        // Slash dates accept a single-digit month, and a date without a time means midnight of
        // that day.
        assertEquals(at("2009-05-24 00:00:00").getTime(), SimpleDateConverter.convert("2009/5/24").getTime());
        assertEquals(at("2009-05-24 10:20:30").getTime(), SimpleDateConverter.convert("2009/05/24 10:20:30").getTime());
        assertEquals(at("2009-05-24 00:00:00").getTime(), SimpleDateConverter.convert("2009-05-24").getTime());
        assertEquals(at("2009-05-24 10:20:30").getTime(), SimpleDateConverter.convert("2009-05-24 10:20:30").getTime());
        // Day.month.year with dots matches none of the forms, so the result is null rather than an
        // exception.
        assertNull(SimpleDateConverter.convert("24.05.2009"));
        assertNull(SimpleDateConverter.convert(null));

        assertEquals(at("2009-05-24 00:00:00"), SimpleDateConverter.convertToTimestamp("2009/05/24"));
        assertEquals(at("2009-05-24 10:20:30"), SimpleDateConverter.convertToTimestamp("2009/05/24 10:20:30"));
        assertEquals(at("2009-05-24 00:00:00"), SimpleDateConverter.convertToTimestamp("2009-05-24"));
        // The Timestamp form keeps fractional seconds: .5 is 500 ms.
        assertEquals(at("2009-05-24 10:20:30.5"), SimpleDateConverter.convertToTimestamp("2009-05-24 10:20:30.5"));
        assertNull(SimpleDateConverter.convertToTimestamp("May 24"));

        assertEquals(at("2009-05-24 00:00:00").getTime(), SimpleDateConverter.convertToDate("2009/05/24").getTime());
        assertEquals(at("2009-05-24 10:20:30").getTime(), SimpleDateConverter.convertToDate("2009/05/24 10:20:30").getTime());
        assertEquals(at("2009-05-24 00:00:00").getTime(), SimpleDateConverter.convertToDate("2009-05-24").getTime());
        assertEquals(at("2009-05-24 10:20:30").getTime(), SimpleDateConverter.convertToDate("2009-05-24 10:20:30").getTime());
        assertNull(SimpleDateConverter.convertToDate("x"));
    }

    @Test
    public void dateToTextAndOtherFormat() throws Exception {
        // Convert, with a capital C, formats without zero padding: 05-04 03:07:09 becomes
        // "2009-5-4 3:7:9".
        assertEquals("2009-5-4 3:7:9", SimpleDateConverter.Convert(at("2009-05-04 03:07:09")));
        try {
            // Replaces the dash date format; dotted text then parses with and without a time.
            SimpleDateConverter.defineDataFormat("yyyy.MM.dd");
            assertEquals(at("2009-05-24 00:00:00").getTime(), SimpleDateConverter.convert("2009.05.24").getTime());
            assertEquals(at("2009-05-24 10:20:30"), SimpleDateConverter.convertToTimestamp("2009.05.24 10:20:30"));
            // After null, dotted text with a time still parses.
            SimpleDateConverter.defineDataFormat(null);
            assertEquals(at("2009-05-24 10:20:30").getTime(), SimpleDateConverter.convert("2009.05.24 10:20:30").getTime());
        } finally {
            // Later tests expect the dash format, so it is set back even if an assertion fails.
            SimpleDateConverter.defineDataFormat("yyyy-MM-dd");
        }
    }

    /**
     * The timeout fails the test rather than letting it hang if the threads never finish.
     */
    @Test(timeout = 60000)
    public void threadsConvertAtTheSameTime() throws Exception {
        final String[] texts = {"2009/05/24 10:20:30", "2011/12/01 01:02:03"};
        // An array so the lambdas can change the count; every increment synchronizes on the array
        // itself.
        final int[] wrong = new int[1];
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            // Threads alternate between the two texts, so each form is parsed by two threads at
            // once.
            final String text = texts[t % 2];
            // The expected instant comes from the dash form of the same text.
            final long expected = at(text.replace('/', '-')).getTime();
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 5000; i++) {
                    java.util.Date d = SimpleDateConverter.convert(text);
                    if (d == null || d.getTime() != expected) {
                        synchronized (wrong) {
                            wrong[0]++;
                        }
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(0, wrong[0]);
    }

    @Test
    public void timestampConverterCompletesBareDatesAndFallsBack() {
        CustomSqlTimestampConverter strict = new CustomSqlTimestampConverter();
        // A bare date is completed with midnight.
        assertEquals(at("2009-05-24 00:00:00"), strict.convert(Timestamp.class, "2009-05-24"));
        assertEquals(at("2009-05-24 10:20:30"), strict.convert(Timestamp.class, "2009-05-24 10:20:30"));
        Timestamp given = at("2001-01-01 00:00:00");
        // A Timestamp input comes back as the very same instance.
        assertSame(given, strict.convert(Timestamp.class, given));
        // Without a default, both unparseable text and null throw ConversionException.
        for (Object bad : new Object[] {"yesterday", null}) {
            try {
                strict.convert(Timestamp.class, bad);
                fail(String.valueOf(bad));
            } catch (ConversionException expected) {
            }
        }

        // Built with a default, the converter returns that same default instance for the same bad
        // inputs.
        CustomSqlTimestampConverter lenient = new CustomSqlTimestampConverter(given);
        assertSame(given, lenient.convert(Timestamp.class, "yesterday"));
        assertSame(given, lenient.convert(Timestamp.class, null));
    }
}
