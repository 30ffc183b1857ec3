/*
 * Drives the sys screens end to end through WebAppServer: it posts forms, reads the list and input
 * pages, and checks the rendered HTML along with the database through JdbcTemplateFactory. Listed
 * records are counted by their check_box inputs. Each test inserts its own rows, finds them again
 * by their highest id and deletes them, so counts are relative to a tag such as multiLangMsgId 77
 * or to a count taken first.
 */
package com.zalmetra.common.web;

import static com.zalmetra.common.web.WebAppServer.get;
import static com.zalmetra.common.web.WebAppServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each screen through the real ActionServlet, struts-config.xml and JSPs, over HTTP.
 */
public class WebScreensTest {

    /**
     * Returns the largest id among rows matching the condition; the tests treat it as the newest
     * insert and last - 1 as the one before.
     */
    private static long ids(String table, String idColumn, String where) throws Exception {
        return JdbcTemplateFactory.getJdbcTemplate().getCount("select max(" + idColumn + ") from " + table + " where " + where);
    }

    /**
     * Counts name="check_box" inputs, one per record on a list page.
     */
    private static int rows(String page) {
        Matcher m = Pattern.compile("name=\"check_box\"").matcher(page);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    public void dictionaryInsertPageEditAndDelete() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Each insert answers 302 and redirects to the list filtered by the same
            // multiLangMsgId, possibly with a session id in the URL.
            String[] answer = post("/sys/sysDictionary.ee?action=doInput",
                    "ddIdentity=web.dict&ddValue=123456" + i + "&ddName=n" + i + "&ddDemo=&multiLangMsgId=77");
            assertEquals("302", answer[0]);
            assertTrue(answer[1], answer[1].matches(".*/sys/sysDictionary.ee(;jsessionid=.*)?\\?action=doList&multiLangMsgId=77"));
        }
        // Page 2 at two rows per page of three rows holds only the third, and its value 1234563 is
        // shown with grouping commas.
        String page = get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=77&pageIndex=2&pageSize=2");
        assertEquals(1, rows(page));
        assertTrue(page.contains("<td>n3</td>"));
        assertTrue(page.contains("<td>1,234,563</td>"));
        assertTrue(page.contains("共 3 条，第 2/2 页"));
        assertTrue(page.contains("href=\"sysDictionary.ee?action=doList&multiLangMsgId=77&pageIndex=1&pageSize=2\""));
        // an order that is no list of columns leaves the list unsorted
        assertEquals(3, rows(get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=77&orderby=dd+name")));

        long last = ids("SYS_DICTIONARY", "DD_ID", "MULTI_LANG_MSG_ID = 77");
        // The input page opened with an id fills the form, and posting that id back updates the
        // name; the name is GBK-encoded because the form is read as GBK.
        assertTrue(get("/sys/sysDictionary.ee?action=doInput&ddId=" + last).contains("value=\"n3\""));
        post("/sys/sysDictionary.ee?action=doInput", "ddId=" + last + "&ddName=" + URLEncoder.encode("已发布", "GBK") + "&multiLangMsgId=77");
        assertTrue(get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=77").contains("<td>已发布</td>"));

        // Several check_box values delete several rows at once, leaving one of the three.
        String[] answer = post("/sys/sysDictionary.ee?action=doDelete&multiLangMsgId=77",
                "check_box=" + last + "&check_box=" + (last - 1));
        assertEquals("302", answer[0]);
        assertTrue(answer[1].contains("/sys/sysDictionary.ee?action=doList"));
        assertEquals(1, rows(get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=77")));
        // an input form with an empty multiLangMsgId comes back to the whole list
        assertTrue(rows(get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=")) > 1);
    }

    @Test
    public void navigationInsertPageEditAndDelete() throws Exception {
        long before = JdbcTemplateFactory.getJdbcTemplate().getCount("select count(*) from SYS_NAVIGATE");
        for (int i = 1; i <= 3; i++) {
            String[] answer = post("/sys/sysNavigate.ee?action=doInput",
                    "navName=nav" + i + "&navCode=c" + i + "&navLink=/a/very/long/link/that/is/cut/on/the/list" + i
                            + "&navStates=1&navLever=1&navParentId=&navDemo=");
            assertEquals("302", answer[0]);
            assertTrue(answer[1], answer[1].matches(".*/sys/sysNavigate.ee(;jsessionid=.*)?\\?action=doList"));
        }
        // The page index lands on the newest rows: with 4 rows before, the new ones are rows 5 to
        // 7 by NAV_ID, and page 4/2 + 2 = 4 at two per page starts at row 7, which is nav3.
        String page = get("/sys/sysNavigate.ee?action=doList&pageIndex=" + (before / 2 + 2) + "&pageSize=2&orderby=NAV_ID");
        assertTrue(page.contains("<td>nav3</td>"));
        // A long link is cut with an ellipsis on the list while its title keeps the full text.
        assertTrue(page.contains("<span title=\"/a/very/long/link/that/is/cut/on/the/list3\">/a/very/long/link/that/is/cut…</span>"));

        long last = ids("SYS_NAVIGATE", "NAV_ID", "NAV_NAME = 'nav3'");
        post("/sys/sysNavigate.ee?action=doInput", "navId=" + last + "&navName=" + URLEncoder.encode("首页", "GBK"));
        assertTrue(get("/sys/sysNavigate.ee?action=doInput&navId=" + last).contains("value=\"首页\""));

        assertEquals("302", post("/sys/sysNavigate.ee?action=doDelete", "check_box=" + last + "&check_box=" + (last - 1))[0]);
        // Three inserted and two deleted leave one more row than before; a page size of 100 shows
        // them all in one page.
        assertEquals(before + 1, rows(get("/sys/sysNavigate.ee?action=doList&pageSize=100")));
    }

    @Test
    public void multiLangMsgKeepsChineseTextAndIsFoundByIt() throws Exception {
        assertTrue(get("/sys/sysMultiLangMsg.ee?action=toMain").contains("action=queryList"));
        // the browser sends the GBK input page's form as GBK
        String[] answer = post("/sys/sysMultiLangMsg.ee?action=update", "multiLangMsg=page.title&multiLangMsgId=&dmCode=3&zhCn="
                + URLEncoder.encode("首页标题", "GBK") + "&zhTw=" + URLEncoder.encode("首頁標題", "GBK"));
        // update answers 200 with an empty body rather than redirecting.
        assertEquals("200", answer[0]);
        assertEquals("", answer[2]);

        // the query page encodes each value twice
        String term = URLEncoder.encode(URLEncoder.encode("页标", "UTF-8"), "ISO-8859-1");
        String page = get("/sys/sysMultiLangMsg.ee?action=queryList&zhCn=" + term);
        // A middle fragment of the stored text finds its row, so the search is a contains match.
        assertEquals(1, rows(page));
        assertTrue(page.contains("<td>首页标题</td>"));
        assertTrue(page.contains("<td>首頁標題</td>"));

        long id = ids("SYS_MULTI_LANG_MSG", "MULTI_LANG_MSG_ID", "MULTI_LANG_MSG = 'page.title'");
        assertTrue(get("/sys/sysMultiLangMsg.ee?action=update&multiLangMsgId=" + id).contains("value=\"首页标题\""));
        // delete also answers with an empty body, and afterwards the same search finds nothing.
        assertEquals("", post("/sys/sysMultiLangMsg.ee?action=delete", "check_box=" + id)[2]);
        assertEquals(0, rows(get("/sys/sysMultiLangMsg.ee?action=queryList&zhCn=" + term)));
    }

    @Test
    public void querySqlPagesAnyQuery() throws Exception {
        // The union yields two rows; at one row per page, page 2 shows only the second, and the
        // alias A becomes the column header.
        String sql = URLEncoder.encode("select 'x' as A, DD_ID from SYS_DICTIONARY where DD_ID = 1 union all select 'y', 2 from dual", "ISO-8859-1");
        String page = get("/sys/querySQL.ee?action=querySQL&pageSize=1&pageIndex=2&querySql=" + sql);
        assertTrue(page.contains("<th>A</th>"));
        assertTrue(page.contains("<td>y</td>"));
        assertFalse(page.contains("<td>x</td>"));
        assertTrue(page.contains("共 2 条，第 2/2 页"));

        // With no query the page shows only the input form and no result table.
        String empty = get("/sys/querySQL.ee?action=querySQL");
        assertTrue(empty.contains("name=\"querySql\""));
        assertFalse(empty.contains("<table"));
    }

    @Test
    public void failedActionShowsTheErrorPage() throws Exception {
        // the message id of the dictionary list is a number
        String page = get("/sys/sysDictionary.ee?action=doList&multiLangMsgId=abc");
        // The failing action lands on the error page, which shows the exception's class name.
        assertTrue(page.contains("系统提示"));
        assertTrue(page.contains("java.lang.NumberFormatException"));
    }
}
