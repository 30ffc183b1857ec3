/*
 * Tests WebUtil's request decoding, its query building from a bean and a map of values,
 * bean-to-map copying both ways, and stripping parameters from a query string.
 */
package com.zalmetra.common.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalmetra.common.web.sys.vo.SysNavigateVo;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class WebUtilTest {

    @Test
    public void parameterMapsDecodeAsTheContainerDelivers() throws Exception {
        MockHttpServletRequest get = new MockHttpServletRequest("GET", "/x.ee");
        // A GET value is still percent-encoded UTF-8, and getParameterMap decodes it; a POST value
        // is returned as given, and only getEncodeParameterMap decodes it.
        get.setParameter("zhCn", "%E4%B8%AD%E6%96%87");
        assertEquals("中文", WebUtil.getParameterMap(get).get("zhCn"));

        MockHttpServletRequest post = new MockHttpServletRequest("POST", "/x.ee");
        post.setParameter("zhCn", "%E4%B8%AD");
        assertEquals("%E4%B8%AD", WebUtil.getParameterMap(post).get("zhCn"));
        assertEquals("中", WebUtil.getEncodeParameterMap(post).get("zhCn"));

        // GBK bytes read as ISO-8859-1 imitate what a container delivers; getParameterMaps is
        // expected to decode them back into a one-element array.
        post.setParameter("zhCn", new String("中文".getBytes("GBK"), "ISO-8859-1"));
        assertArrayEquals(new String[] {"中文"}, (String[]) WebUtil.getParameterMaps(post).get("zhCn"));
    }

    @Test
    public void genQuerySqlBuildsFilterAndValuesInOrder() {
        Map query = new HashMap();
        query.put("title", "通知");
        query.put("level", new Long(2));
        query.put("sentTime", "2009-05-24");
        QueryHelper plain = WebUtil.genQuerySql(new Notice(), query);
        // Text gets a like clause with % on both sides, a Long gets an equality test, and a date
        // string gets >= midnight. The clauses follow Notice's field order, each ? matching the
        // value at the same place in getCondition.
        assertEquals(" where 1=1  AND title like ? AND level=? AND sent_time >= ?", plain.getFilter());
        assertEquals(Arrays.asList("%通知%", new Long(2), Timestamp.valueOf("2009-05-24 00:00:00")), plain.getCondition());

        query.remove("level");
        // The prefix n is joined to each column with a dot.
        QueryHelper prefixed = WebUtil.genQuerySql(new Notice(), query, "n");
        assertEquals(" where 1=1  AND n.title like ? AND n.sent_time >= ?", prefixed.getFilter());
        assertEquals(2, prefixed.getCondition().size());
    }

    @Test
    public void mapsAndObjectsConvertBothWays() throws Exception {
        Map values = new HashMap();
        values.put("navName", "首页");
        values.put("navLever", "3");
        values.put("navLink", "");
        SysNavigateVo vo = new SysNavigateVo();
        vo.setNavLink("/kept");
        // An empty string sets nothing, so the preset /kept stays, and the text 3 is converted to
        // the Long property.
        WebUtil.setMapToObject(values, vo);
        assertEquals("首页", vo.getNavName());
        assertEquals(new Long(3), vo.getNavLever());
        assertEquals("/kept", vo.getNavLink());

        Notice notice = new Notice();
        Map sent = new HashMap();
        sent.put("sentTime", "2009/05/24 10:00:00");
        // A date written with slashes and a time is accepted for a Timestamp property.
        WebUtil.setMapToObject(sent, notice);
        assertEquals(Timestamp.valueOf("2009-05-24 10:00:00"), notice.getSentTime());

        Map back = WebUtil.setObjectToMap(vo);
        assertEquals("首页", back.get("navName"));
        assertEquals(new Long(3), back.get("navLever"));
        assertNull(back.get("navId"));
        // Only three properties were set, yet the map has 8 entries, so properties left null are
        // included.
        assertEquals(8, back.size());
    }

    @Test
    public void pathFilterAndImagePrefix() {
        assertEquals("&a=1&b=2", WebUtil.pathFilter("a=1&action=x&b=2"));
        // With a second argument, every parameter whose name starts with page is dropped, and
        // action is then kept.
        assertEquals("&action=x", WebUtil.pathFilter("action=x&pageIndex=2&pageSize=5", "page"));
        assertEquals("/images/", WebUtil.getImageCssPathPrefix());
    }
}
