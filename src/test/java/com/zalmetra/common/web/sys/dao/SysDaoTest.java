/*
 * Integration tests for the dictionary, navigation and multi-language message DAOs, run against a
 * real database. Each test takes ids from getIdentify on a named sequence, inserts rows and
 * updates some fields. It then reloads the rows, reads them back in pages and deletes them. The
 * checks rely on each DAO's row-count return values and on Pagination receiving the total count.
 * Filters are SQL fragments built from literals or from genFilter, so a test's own rows are what
 * the counts measure.
 */
package com.zalmetra.common.web.sys.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.vo.SysDictionaryVo;
import com.zalmetra.common.web.sys.vo.SysMultiLangMsgVo;
import com.zalmetra.common.web.sys.vo.SysNavigateVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SysDaoTest {

    /**
     * current is the page number counted from 1, and setPageCount takes the page size; page(2, 2)
     * asks for the second pair of rows.
     */
    private Pagination page(long current, long size) {
        Pagination pagination = new Pagination();
        pagination.setCurrent(current);
        pagination.setPageCount(size);
        return pagination;
    }

    @Test
    public void dictionaryRecordLifecycle() throws Exception {
        SysDictionaryDao dao = new SysDictionaryDao();
        // The count is taken first so later checks add 3 or 2 to rows already carrying this
        // identity instead of assuming an empty table.
        long before = dao.getCount("DD_IDENTITY = 'test.dao'");
        Long firstId = null;
        for (int i = 0; i < 3; i++) {
            SysDictionaryVo vo = new SysDictionaryVo();
            vo.setDdId(dao.getIdentify("SEQ_SYS_DICTIONARY"));
            vo.setDdIdentity("test.dao");
            vo.setDdValue(new Long(i));
            vo.setDdName("名称" + i);
            assertEquals(1, dao.insert(vo));
            // The first inserted id is kept as the row that is later updated, reloaded and
            // deleted.
            if (firstId == null) {
                firstId = vo.getDdId();
            }
        }
        assertEquals(before + 3, dao.getCount("DD_IDENTITY = 'test.dao'"));

        // Only the id and the demo are set, so the reload proving that the name 名称0 and the value
        // 0 survive shows that update writes only non-null fields.
        SysDictionaryVo change = new SysDictionaryVo();
        change.setDdId(firstId);
        change.setDdDemo("备注");
        assertEquals(1, dao.update(change));
        SysDictionaryVo loaded = new SysDictionaryVo();
        loaded.setDdId(firstId);
        // loadRecord fills the passed object in place, looking the row up by its DdId.
        dao.loadRecord(loaded);
        assertEquals("名称0", loaded.getDdName());
        assertEquals("备注", loaded.getDdDemo());
        assertEquals(new Long(0), loaded.getDdValue());

        Pagination pagination = page(2, 2);
        List list = dao.loadList("DD_IDENTITY = 'test.dao'", "DD_ID", pagination);
        // loadList stores the total match count on the Pagination, not just the size of the
        // returned page.
        assertEquals(before + 3, pagination.getCount());
        assertEquals(1, list.size());
        // With just the three test rows ordered by DD_ID, page 2 of size 2 skips 名称0 and 名称1 and
        // holds only 名称2.
        assertEquals("名称2", ((SysDictionaryVo) list.get(0)).getDdName());

        assertEquals(1, dao.delete(loaded));
        // Without a Pagination, loadList returns every matching row; one of the three was deleted,
        // leaving before + 2.
        assertEquals(before + 2, dao.loadList("DD_IDENTITY = 'test.dao'").size());
    }

    @Test
    public void navigateRecordLifecycle() throws Exception {
        SysNavigateDao dao = new SysNavigateDao();
        SysNavigateVo vo = new SysNavigateVo();
        Long id = dao.getIdentify("SEQ_SYS_NAVIGATE");
        // Two calls in a row must give rising values; this spends one extra sequence value.
        assertTrue(id.longValue() < dao.getIdentify("SEQ_SYS_NAVIGATE").longValue());
        vo.setNavId(id);
        vo.setNavName("首页");
        vo.setNavLink("/index.jsp");
        vo.setNavLever(new Long(1));
        assertEquals(1, dao.insert(vo));

        vo.setNavName("主页");
        // The null link is skipped by update, so the stored /index.jsp is still there on reload.
        vo.setNavLink(null);
        assertEquals(1, dao.update(vo));
        // Unlike the dictionary DAO, this loadRecord takes a filter string and returns a new
        // object.
        SysNavigateVo loaded = dao.loadRecord("NAV_ID = " + id);
        assertEquals("主页", loaded.getNavName());
        assertEquals("/index.jsp", loaded.getNavLink());
        assertEquals(new Long(1), loaded.getNavLever());

        Pagination pagination = page(1, 10);
        List list = dao.loadList("NAV_ID = " + id, pagination);
        assertEquals(1, pagination.getCount());
        assertEquals(id, ((SysNavigateVo) list.get(0)).getNavId());

        assertEquals(1, dao.delete(loaded));
        // This filter carries its own leading where, unlike the other getCount calls in these
        // tests.
        assertEquals(0, dao.getCount("where NAV_ID = " + id));
    }

    @Test
    public void multiLangMsgRecordLifecycle() throws Exception {
        SysMultiLangMsgDao dao = new SysMultiLangMsgDao();
        SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
        vo.setMultiLangMsgId(dao.getIdentify("SEQ_SYS_MULTI_LANG_MSG"));
        vo.setMultiLangMsg("login.title");
        vo.setZhCn("登录");
        vo.setEnMsg("Log in");
        vo.setDmCode(new Long(7));
        assertEquals(1, dao.insert(vo));

        SysMultiLangMsgVo change = new SysMultiLangMsgVo();
        change.setMultiLangMsgId(vo.getMultiLangMsgId());
        change.setZhTw("登錄");
        assertEquals(1, dao.update(change));
        // The reload keeps the zhTw just written and brings back the zhCn and dmCode set at
        // insert.
        dao.loadRecord(change);
        assertEquals("登录", change.getZhCn());
        assertEquals(new Long(7), change.getDmCode());

        Map query = new HashMap();
        query.put("zhCn", "登");
        query.put("dmCode", "7");
        // The filter matches this row because 登录 contains 登 and its dmCode is 7; the page count of
        // 1 expects no other row to match both.
        String filter = dao.genFilter(query);
        Pagination pagination = page(1, 10);
        List list = dao.loadList(filter, "MULTI_LANG_MSG_ID", pagination);
        assertEquals(1, pagination.getCount());
        assertEquals("登錄", ((SysMultiLangMsgVo) list.get(0)).getZhTw());

        assertEquals(1, dao.delete(change));
        assertEquals(0, dao.getCount(filter));
    }

    @Test
    public void updateAndDeleteWithoutAnIdTouchNoRow() throws Exception {
        // Each DAO first gets a real row, so an update or delete that ran without an id condition
        // would change it; the zero counts and the unchanged row show that nothing was touched.
        SysDictionaryDao dictionaries = new SysDictionaryDao();
        SysDictionaryVo dictionary = new SysDictionaryVo();
        dictionary.setDdId(dictionaries.getIdentify("SEQ_SYS_DICTIONARY"));
        dictionary.setDdIdentity("test.noid");
        dictionary.setDdName("kept");
        dictionaries.insert(dictionary);
        SysDictionaryVo noDictionaryId = new SysDictionaryVo();
        noDictionaryId.setDdName("overwritten");
        assertEquals(0, dictionaries.update(noDictionaryId));
        assertEquals(0, dictionaries.delete(noDictionaryId));
        assertEquals("kept", dictionaries.loadRecord(dictionary).getDdName());

        SysMultiLangMsgDao messages = new SysMultiLangMsgDao();
        SysMultiLangMsgVo message = new SysMultiLangMsgVo();
        message.setMultiLangMsgId(messages.getIdentify("SEQ_SYS_MULTI_LANG_MSG"));
        message.setMultiLangMsg("test.noid");
        messages.insert(message);
        SysMultiLangMsgVo noMessageId = new SysMultiLangMsgVo();
        noMessageId.setZhCn("overwritten");
        assertEquals(0, messages.update(noMessageId));
        assertEquals(0, messages.delete(noMessageId));
        assertEquals(1, messages.getCount("MULTI_LANG_MSG = 'test.noid'"));

        SysNavigateDao navigation = new SysNavigateDao();
        SysNavigateVo entry = new SysNavigateVo();
        entry.setNavId(navigation.getIdentify("SEQ_SYS_NAVIGATE"));
        entry.setNavName("test.noid");
        navigation.insert(entry);
        SysNavigateVo noNavigateId = new SysNavigateVo();
        noNavigateId.setNavName("overwritten");
        assertEquals(0, navigation.update(noNavigateId));
        assertEquals(0, navigation.delete(noNavigateId));
        assertEquals(1, navigation.getCount("NAV_NAME = 'test.noid'"));
    }

    @Test
    public void genFilterEscapesQuotesAndSkipsEmptyValues() throws Exception {
        SysMultiLangMsgDao dao = new SysMultiLangMsgDao();
        Map query = new HashMap();
        query.put("enMsg", "it's");
        query.put("zhCn", "");
        // Each key becomes its column in upper case with underscores, behind the prefix: enMsg
        // gives m.EN_MSG. The single quote in it's is doubled, and the empty zhCn adds no clause.
        String filter = dao.genFilter(query, "m.");
        // The leading 1=1 lets every clause, including the first, start with AND.
        assertEquals("1=1 AND m.EN_MSG like '%it''s%' ", filter);
        // the escaped filter runs as it is
        assertEquals(0, dao.getCount(dao.genFilter(query)));
    }
}
