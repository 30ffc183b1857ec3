/*
 * Checks StyleCss's HTML select for picking a style sheet, and its check of the styleCss request
 * parameter that keeps only known style numbers.
 */
package com.zalmetra.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class StyleCssTest {

    /**
     * Sets the parameter only when it is not null, so check(null) tests a request with no styleCss
     * parameter at all.
     */
    private static String check(String styleCss) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (styleCss != null) {
            request.setParameter("styleCss", styleCss);
        }
        return StyleCss.checkStyleCss(request);
    }

    @Test
    public void selectListsEveryStyleUnderThePath() {
        String select = StyleCss.retStyleCss("/app", "/skin");
        // The change script joins the context path, the given path and the selected value into a
        // .css URL; the options are an empty placeholder and styles 1 and 2.
        assertTrue(select, select.contains("replaceStyleCss('/app/skin/styleCss'+$('styleCssValue').value + '.css');"));
        assertTrue(select.endsWith("<option value=\"\">--样式--</option><option value=\"1\">浅绿</option>"
                + "<option value=\"2\">天蓝</option></select>"));
        // The one-argument form places the style sheets under "/css/common/".
        assertTrue(StyleCss.retStyleCss("/app").contains("'/app/css/common/"));
    }

    @Test
    public void checkKeepsOnlyKnownStyles() {
        // Only "1" and "2" are kept; a missing value, "0", "3" or a non-number all fall back to
        // "1".
        assertEquals("2", check("2"));
        assertEquals("1", check(null));
        assertEquals("1", check("0"));
        assertEquals("1", check("3"));
        assertEquals("1", check("blue"));
    }
}
