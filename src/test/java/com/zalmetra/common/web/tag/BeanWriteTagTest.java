package com.zalmetra.common.web.tag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BeanWriteTagTest {

    @Test
    public void separateGroupsTheIntegerPart() {
        BeanWriteTag tag = new BeanWriteTag();
        assertEquals("1,234,567.89", tag.separateStr("1234567.89"));
        assertEquals("123,456", tag.separateStr("123456"));
        assertEquals("1,234", tag.separateStr("1234"));
        assertEquals("123", tag.separateStr("123"));
        assertEquals("12.5", tag.separateStr("12.5"));
    }

    @Test
    public void cutKeepsTheLengthWithOrWithoutHint() {
        BeanWriteTag tag = new BeanWriteTag();
        assertEquals("<span title=\"abcdef\">abc…</span>", tag.subStr("abcdef", 4));
        assertEquals("abcd", tag.subStr("abcd", 4));
        assertEquals("", tag.subStr("abc", 0));
        tag.setHint(false);
        assertEquals("abc…", tag.subStr("abcdef", 4));
        tag.setCut(-3);
        assertEquals(0, tag.getCut());
    }
}
