/*
 * Renders BeanWriteTag on a mock page whose response is encoded in GBK, reads back what doStartTag
 * wrote, and checks digit grouping and cutting.
 */
package com.zalmetra.common.web.tag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * The tag rendered as a page uses it: the value found by name, written to the page.
 */
public class BeanWriteTagTest {

    private static String render(Object value, boolean separate, int cut, boolean hint) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        response.setCharacterEncoding("GBK");
        MockPageContext page = new MockPageContext(null, null, response);
        page.setAttribute("value", value);
        BeanWriteTag tag = new BeanWriteTag();
        tag.setPageContext(page);
        tag.setName("value");
        tag.setSeparate(separate);
        tag.setCut(cut);
        tag.setHint(hint);
        tag.doStartTag();
        // The flush pushes the tag's output through the page writer into the response before it is
        // read back.
        page.getOut().flush();
        return response.getContentAsString();
    }

    @Test
    public void separateGroupsTheIntegerPart() throws Exception {
        assertEquals("1,234,567.89", render("1234567.89", true, 0, true));
        // A number object is grouped as well as a numeric string, with the minus sign kept ahead
        // of the first group.
        assertEquals("-123,456", render(-123456, true, 0, true));
    }

    @Test
    public void cutKeepsTheLengthWithOrWithoutHint() throws Exception {
        // A cut of 4 keeps three characters plus the ellipsis, four in all; with hint, the full
        // text goes into the title attribute.
        assertEquals("<span title=\"abcdef\">abc…</span>", render("abcdef", false, 4, true));
        assertEquals("abc…", render("abcdef", false, 4, false));
    }
}
