/*
 * Checks that AppException maps SQLException error codes to message names, and that its copy
 * constructor and toString work.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.SQLException;

import org.junit.Test;

public class AppExceptionTest {

    @Test
    public void oracleErrorCodesMapToNames() {
        // Error code 2291 has a name in the mapping, and a mapped exception leaves desc null.
        AppException mapped = new AppException(new SQLException("ORA-02291", "23000", 2291));
        assertEquals("common.foreign_key_not_found", mapped.getName());
        assertNull(mapped.getDesc());

        // Code 942 has no name, so the SQLException's message goes into desc instead.
        AppException unmapped = new AppException(new SQLException("ORA-00942", "42000", 942));
        assertNull(unmapped.getName());
        assertEquals("ORA-00942", unmapped.getDesc());

        // With neither a code nor a message, both name and desc stay null.
        AppException noMessage = new AppException(new SQLException());
        assertNull(noMessage.getName());
        assertNull(noMessage.getDesc());
    }

    @Test
    public void copyKeepsEveryFieldAndToStringListsThem() {
        AppException original = new AppException("common.record_has_been_changed", 5);
        original.setDesc("changed");
        AppException copy = new AppException(original);
        assertEquals(5, copy.getId());
        assertEquals("changed", copy.getDesc());
        assertEquals("common.record_has_been_changed", copy.getName());
        // toString lists ID, Name and Desc, then the exception's own toString, which uses the name
        // as its message.
        assertEquals("[ID=5,Name=common.record_has_been_changed,Desc=changed,Exception ="
                + "com.zalmetra.common.util.AppException: common.record_has_been_changed]", copy.toString());
    }
}
