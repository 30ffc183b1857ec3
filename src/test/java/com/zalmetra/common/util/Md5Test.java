/*
 * Checks that Md5.encode returns a 32-digit upper-case hex digest, that empty input still hashes,
 * and that null gives the text "null".
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5Test {

    @Test
    public void encodesToUpperCaseHexDigest() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5.encode("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5.encode(""));
        assertEquals("null", Md5.encode(null));
    }
}
