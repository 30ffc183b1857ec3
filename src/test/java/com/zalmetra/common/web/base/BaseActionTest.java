/*
 * Tests two checks in BaseAction. The static isValidUrl judges a request by its Referer header
 * against the request's own server name and context path. The login check makes execute send a
 * session with no user to the SYSTEM_WARN forward, and dispatch by the action parameter once a
 * user id is in the session.
 */
package com.zalmetra.common.web.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmetra.common.web.Constant;
import com.zalmetra.common.web.exception.DefaultException;
import com.zalmetra.common.web.sys.actions.SysMultiLangMsgAction;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class BaseActionTest {

    /**
     * Builds a GET request to host app.local under context /common; a null referer leaves the
     * header out, which is the case where isValidUrl must be false.
     */
    private MockHttpServletRequest request(String referer) {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/common/sys/sysNavigate.ee");
        request.setServerName("app.local");
        request.setContextPath("/common");
        if (referer != null) {
            request.addHeader("Referer", referer);
        }
        return request;
    }

    @Test
    public void validUrlNeedsARefererFromThisApplication() {
        assertTrue(BaseAction.isValidUrl(request("http://app.local/common/sys/list.ee")));
        assertFalse(BaseAction.isValidUrl(request("http://other.local/common/page.ee")));
        // The host matches but the path is outside /common, so a matching host alone is not enough
        // while a context path is set.
        assertFalse(BaseAction.isValidUrl(request("http://app.local/elsewhere.html")));
        assertFalse(BaseAction.isValidUrl(request(null)));

        // at the root context the referer's host still has to be this one
        MockHttpServletRequest root = new MockHttpServletRequest("GET", "/sys/sysNavigate.ee");
        root.setServerName("app.local");
        root.addHeader("Referer", "http://other.local/page.ee");
        assertFalse(BaseAction.isValidUrl(root));
        // A new request is needed because addHeader on the mock appends a value and getHeader
        // returns the first, so reusing root would still show the other host.
        root = new MockHttpServletRequest("GET", "/sys/sysNavigate.ee");
        root.setServerName("app.local");
        root.addHeader("Referer", "http://app.local/sys/list.ee");
        assertTrue(BaseAction.isValidUrl(root));
    }

    @Test
    public void loginValidationForwardsAnEmptySessionToTheWarning() throws Exception {
        SysMultiLangMsgAction action = new SysMultiLangMsgAction();
        // Turns on the session check, so execute tests for a logged-in user before it dispatches
        // to the method named by the request.
        action.setLoginValidate(true);
        ActionMapping mapping = new ActionMapping();
        // The parameter name makes execute read the request parameter "action", here "toMain", to
        // choose what to run.
        mapping.setParameter("action");
        mapping.setModuleConfig(new ModuleConfigImpl(""));
        mapping.addForwardConfig(new ActionForward("SYSTEM_WARN", "/warn.jsp", false));
        mapping.addForwardConfig(new ActionForward("toMain", "/main.jsp", false));
        MockHttpServletRequest request = request(null);
        request.setParameter("action", "toMain");

        // Besides the forward, the refused request carries a DefaultException under
        // Constant.WEB_TITLE for the warning page to show.
        assertEquals("SYSTEM_WARN", action.execute(mapping, null, request, new MockHttpServletResponse()).getName());
        assertTrue(request.getAttribute(Constant.WEB_TITLE) instanceof DefaultException);

        // a form bean in the session is no logged-in user
        request.getSession().setAttribute("sysDictionaryForm", new Object());
        assertEquals("SYSTEM_WARN", action.execute(mapping, null, request, new MockHttpServletResponse()).getName());

        // Only the Constant.USERID attribute counts as a login, so with it set the dispatch
        // reaches toMain and returns that forward.
        request.getSession().setAttribute(Constant.USERID, "u1");
        assertEquals("toMain", action.execute(mapping, null, request, new MockHttpServletResponse()).getName());
    }
}
