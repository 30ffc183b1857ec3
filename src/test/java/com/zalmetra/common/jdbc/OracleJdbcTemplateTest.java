/*
 * Runs OracleJdbcTemplate's statements, paging, transactions, LOB access and routine calls against
 * the factory's default database. The CREATE ALIAS statements and Java-backed functions mean that
 * database is H2 accepting Oracle-style SQL. setUp resets T_ORA to rows 1 to 3 before every test,
 * so each test starts from three rows whatever the last one left. To make commit or rollback fail,
 * refusing wraps the shared data source in dynamic proxies. These proxies throw SQLException for
 * one method name, on the data source and on every connection it returns, and pass all other calls
 * through.
 */
package com.zalmetra.common.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.core.OracleJdbcTemplate;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.jdbc.util.JdbcTemplateUtil;
import com.zalmetra.common.web.page.Pagination;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.junit.Before;
import org.junit.Test;

public class OracleJdbcTemplateTest {

    /**
     * The factory's cached default template, so every test shares one instance and its transaction
     * state.
     */
    private OracleJdbcTemplate jdbc;

    /** Called by the H2 alias T_UPPER. */
    public static String upper(String s) {
        return s.toUpperCase();
    }

    /** Called by the H2 alias T_RECORD, which takes no output. */
    public static void record(Connection conn, String name) throws SQLException {
        // H2 passes the calling connection as a first Connection parameter, so this insert runs in
        // the caller's session and transaction.
        conn.createStatement().executeUpdate("insert into T_ORA (ID, NAME) values (99, '" + name + "')");
    }

    /** Called by the H2 alias EMPTY_CLOB, which Oracle has and H2 has not. */
    public static String emptyClob() {
        // The alias is created before setClob is tested, so SQL that calls EMPTY_CLOB() gets empty
        // text here.
        return "";
    }

    /** The real object, and the connections it hands out, with the named method refused. */
    private static Object refusing(final Object real, Class type, final String method) {
        // The lambda is the InvocationHandler, and the proxy implements only the one interface
        // given.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, m, args) -> {
            if (m.getName().equals(method)) {
                throw new SQLException(method + " refused");
            }
            try {
                Object value = m.invoke(real, args);
                // Connections returned by the real object are wrapped too, so the refused method
                // is also refused on connections the template gets. Other results, such as
                // statements, come back unwrapped.
                return value instanceof Connection ? refusing(value, Connection.class, method) : value;
            } catch (InvocationTargetException e) {
                // Rethrows the method's own exception, so the template sees the SQLException and
                // not the reflection wrapper.
                throw e.getTargetException();
            }
        });
    }

    private OracleJdbcTemplate refusing(String method) {
        OracleJdbcTemplate template = new OracleJdbcTemplate();
        // A new template, not the shared one, so the refusal cannot reach other tests'
        // connections.
        template.setDataSource((DataSource) refusing(jdbc.getDataSource(), DataSource.class, method));
        return template;
    }

    @Before
    public void setUp() throws Exception {
        jdbc = (OracleJdbcTemplate) JdbcTemplateFactory.getJdbcTemplate();
        // "if not exists" keeps the table across tests; only its rows are reset next.
        jdbc.update("create table if not exists T_ORA (ID NUMBER(10), NAME VARCHAR2(50), NOTE VARCHAR2(50))");
        // Oracle-style delete without FROM; where 1=1 removes every row.
        jdbc.update("delete T_ORA where 1=1");
        jdbc.batchUpdate(new String[] {
                "insert into T_ORA values (1, 'a', null)",
                "insert into T_ORA values (2, 'b', 'x')",
                "insert into T_ORA values (3, 'c', 'y')"});
    }

    @Test
    public void queryWithParametersAndUpdate() throws Exception {
        // Parameters bind in list order: NOTE = 'z', and ID > 1 matches IDs 2 and 3, so 2 rows
        // change.
        assertEquals(2, jdbc.update("update T_ORA set NOTE = ? where ID > ?", Arrays.asList("z", 1)));
        ResultSet rs = jdbc.query("select NAME, NOTE from T_ORA where ID = ?", Arrays.asList(3));
        assertTrue(rs.next());
        assertEquals("c", rs.getString(1));
        assertEquals("z", rs.getString(2));
        assertFalse(rs.next());
        assertEquals(2, jdbc.getCount("select count(*) from T_ORA where NOTE = ?", Arrays.asList("z")));
        // A query that finds no rows gives a count of 0 rather than failing.
        assertEquals(0, jdbc.getCount("select ID from T_ORA where ID < 0"));
    }

    @Test
    public void queryByPaginationCountsAndReturnsTheAskedPage() throws Exception {
        Pagination pagination = new Pagination();
        // With 2 rows per page, page 2 covers rows 3 and 4 of the ordered result, and only ID 3
        // exists.
        pagination.setPageCount(2);
        pagination.setCurrent(2);
        ResultSet rs = jdbc.queryByPage("select * from T_ORA order by ID", pagination);
        assertEquals(3, pagination.getCount());
        assertTrue(rs.next());
        assertEquals(3, rs.getLong("ID"));
        assertFalse(rs.next());

        // the page just past the last one falls back to the first
        pagination.setPageCount(3);
        // With 3 rows per page there is one page, so asking for page 2 resets current to 1 and
        // returns ID 1 first.
        pagination.setCurrent(2);
        rs = jdbc.queryByPage("select * from T_ORA order by ID", pagination);
        assertEquals(1, pagination.getCurrent());
        assertTrue(rs.next());
        assertEquals(1, rs.getLong("ID"));
    }

    @Test
    public void unionQueryGivesDynaBeansWithEmptyTextForNull() throws Exception {
        List beans = jdbc.unionQuery("select ID, NAME, NOTE from T_ORA where ID = ?", Arrays.asList(1));
        assertEquals(1, beans.size());
        DynaBean bean = (DynaBean) beans.get(0);
        assertEquals("a", bean.get("NAME"));
        assertEquals("", bean.get("NOTE"));
        // The overload without a parameter list runs the statement as is; the three rows from
        // setUp give three beans.
        assertEquals(3, jdbc.unionQuery("select * from T_ORA").size());
    }

    @Test
    public void failedStatementEndsInDataAccessExceptionAndRollsBack() throws Exception {
        // Starts a transaction on the shared template. The failed update below must also undo this
        // delete, so ID 1 is back and the count is 3.
        jdbc.startTranscation();
        jdbc.update("delete T_ORA where ID = 1");
        try {
            jdbc.update("update NO_SUCH_TABLE set X = 1");
            fail();
        } catch (DataAccessException expected) {
            // A result of indexOf > 0 means the table name appears in the message, so the SQL
            // error text is carried into the exception.
            assertTrue(expected.getMessage().indexOf("NO_SUCH_TABLE") > 0);
        }
        assertEquals(3, jdbc.getCount("select count(*) from T_ORA"));
    }

    @Test
    public void batchUpdateReportsEachStatement() throws Exception {
        int[] rows = jdbc.batchUpdate(new String[] {"update T_ORA set NOTE = 'q'", "delete T_ORA where ID = 1"});
        // One count per statement, in order: the update touches all 3 rows and the delete 1.
        assertArrayEquals(new int[] {3, 1}, rows);
        try {
            // A null array must fail as DataAccessException rather than NullPointerException.
            jdbc.batchUpdate(null);
            fail();
        } catch (DataAccessException expected) {
        }
    }

    @Test
    public void transactionIsCommittedOrRolledBack() throws Exception {
        jdbc.startTranscation();
        jdbc.update("insert into T_ORA (ID) values (4)");
        jdbc.update("insert into T_ORA (ID) values (5)");
        // false rolls back both inserts, leaving the 3 rows from setUp; true below commits, giving
        // 4.
        JdbcTemplateUtil.endTranscation(jdbc, false);
        assertEquals(3, jdbc.getCount("select count(*) from T_ORA"));

        jdbc.startTranscation();
        jdbc.update("insert into T_ORA (ID) values (4)");
        JdbcTemplateUtil.endTranscation(jdbc, true);
        assertEquals(4, jdbc.getCount("select count(*) from T_ORA"));
    }

    @Test
    public void failedCommitOrRollbackCommitsNothing() throws Exception {
        // Commit throws on this template's connections, and the insert of ID 6 must not become
        // visible to the shared template.
        OracleJdbcTemplate refusing = refusing("commit");
        refusing.startTranscation();
        refusing.update("insert into T_ORA (ID) values (6)");
        try {
            refusing.commitTranscation();
            fail();
        } catch (DataAccessException expected) {
        }
        assertEquals(0, jdbc.getCount("select count(*) from T_ORA where ID = 6"));

        refusing = refusing("rollback");
        refusing.startTranscation();
        refusing.update("insert into T_ORA (ID) values (7)");
        // Taken before rollback so that it can be checked after the failure.
        Connection conn = refusing.getConnection();
        // A refused rollback is reported by returning false instead of throwing, and the
        // connection is still closed.
        assertFalse(refusing.rollback());
        assertTrue(conn.isClosed());
        // The insert of ID 7 is not visible afterwards, so closing the connection did not commit
        // it.
        assertEquals(0, jdbc.getCount("select count(*) from T_ORA where ID = 7"));
    }

    @Test
    public void setClobWithoutAMatchingRowClosesItsConnection() throws Exception {
        jdbc.update("create table if not exists T_LOB (ID NUMBER(10), C CLOB, B BLOB)");
        jdbc.update("create alias if not exists EMPTY_CLOB for \"" + getClass().getName() + ".emptyClob\"");
        // Taken before setClob; after the failure it must be closed.
        Connection conn = jdbc.getConnection();
        try {
            // No row has ID -1, so there is nothing to write into and setClob fails.
            jdbc.setClob("T_LOB", "C", "ID = -1", "text");
            fail();
        } catch (DataAccessException expected) {
        }
        assertTrue(conn.isClosed());
        conn = jdbc.getConnection();
        try {
            // Same case with a file as the source; pom.xml is resolved against the working
            // directory.
            jdbc.setClob("T_LOB", "C", "ID = -1", new File("pom.xml"));
            fail();
        } catch (DataAccessException expected) {
        }
        assertTrue(conn.isClosed());
    }

    @Test
    public void callsProcedureAndFunction() throws Exception {
        jdbc.update("create alias if not exists T_UPPER for \"" + getClass().getName() + ".upper\"");
        jdbc.update("create alias if not exists T_RECORD for \"" + getClass().getName() + ".record\"");
        // callWithOutput returns the function's result: T_UPPER on "abc" gives "ABC".
        assertEquals("ABC", jdbc.callWithOutput("T_UPPER", new String[] {"abc"}));
        // call runs a routine that returns nothing; the row it inserts is checked next.
        jdbc.call("T_RECORD", new String[] {"called"});
        assertEquals(1, jdbc.getCount("select count(*) from T_ORA where NAME = 'called'"));
    }

    @Test
    public void readsClobAndTellsEmptyLob() throws Exception {
        jdbc.update("create table if not exists T_LOB (ID NUMBER(10), C CLOB, B BLOB)");
        jdbc.update("delete T_LOB where 1=1");
        // Text with a line break and non-ASCII characters checks that getClob returns the content
        // unchanged.
        jdbc.update("insert into T_LOB values (1, ?, null)", Arrays.asList("第一行\n第二行"));
        jdbc.update("insert into T_LOB values (2, null, X'0102')");
        assertEquals("第一行\n第二行", jdbc.getClob("T_LOB", "C", "ID=1"));
        // A null CLOB reads as empty text.
        assertEquals("", jdbc.getClob("T_LOB", "C", "ID=2"));
        // isLobEmpty is true for row 1's null BLOB, false for row 2's two bytes, and false for ID
        // 3, which has no row.
        assertTrue(jdbc.isLobEmpty("T_LOB", "B", "ID=1"));
        assertFalse(jdbc.isLobEmpty("T_LOB", "B", "ID=2"));
        assertFalse(jdbc.isLobEmpty("T_LOB", "B", "ID=3"));
    }
}
