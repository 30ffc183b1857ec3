/*
 * Gives JDBC access through one connection bound to each thread and wrapped in a dynamic proxy, so
 * a transaction can span several calls. getConnection creates and binds the proxy. While
 * transcationState is ING, the proxy ignores close, so the release calls in update, getCount and
 * the query paths leave the connection open. commitTranscation or rollback then move the state off
 * ING and really close and unbind it. startTranscation must run before the thread's connection is
 * opened, because only a new connection gets autocommit turned off. Query rows become LazyDynaBean
 * maps keyed by upper-cased column name.
 */
package com.zalmetra.common.jdbc.core;

import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.util.StringUtils;
import com.zalmetra.common.web.page.Pagination;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.beanutils.LazyDynaBean;

public abstract class AbstractJdbcTemplate
        implements JdbcOperations, JdbcLobHandler {

    /** DataSource to use to obtain connections. */
    private DataSource dataSource;
    /**
     * ING means a transaction is open, END is set after commit and 0 after rollback. The field is per
     * template instance, but the bound connection is per thread.
     */
    protected int transcationState = 0;

    /**
     * Static, so two template instances used on one thread share the same bound connection even
     * though each keeps its own transaction state.
     */
    protected static ThreadLocal session = new ThreadLocal();

    /**
     * Method name the proxy checks to decide whether to pass a close through.
     */
    protected static final String CONNECTION_CLOSE = "close";

    public Connection getConnection() throws DataAccessException {
        Connection currentConnection = null;
        try {
            // No connection is bound yet, so a real one is taken from the data source and wrapped
            // so that close calls pass through invoke.
            if (session.get() == null) {
                ConnectionProxy cp = new ConnectionProxy(getDataSource().getConnection());
                currentConnection = cp.newInstance();

                // Autocommit and isolation are set only when the connection is created. A
                // connection that is already bound keeps whatever settings it had.
                if (this.transcationState == ING) {
                    currentConnection.setAutoCommit(false);
                    currentConnection.
                            setTransactionIsolation(Connection.
                            TRANSACTION_READ_COMMITTED);
                }
                session.set(currentConnection);
                return currentConnection;
            } else {
                currentConnection = (Connection) session.get();
                try{
                    //当session里存在Connection时,判断Connection是否可用
                    if (currentConnection.isClosed()){
                        LoggerUtil.error( "***************************",
                            "run isclose()");
                            session.set(null);
                          return getConnection();
                    }
                } catch(Exception ex){
                    //判断出错时清空session,再次调用本类的getConnection
                    LoggerUtil.error( "***************************",
                            "run Exception");
                    // If the check itself fails, the connection is treated as unusable and
                    // replaced the same way.
                    session.set(null);
                    return getConnection();
                }
                return currentConnection;
            }
        } catch (SQLException e) {
            LoggerUtil.error(this,
                    "Error occured when getting connection :['" + e.getMessage() +
                    "']");
            throw new DataAccessException("Error occured when getting connection ",
                                          e);
        }
    }

    /**
     * Returns the raw data source connection, neither proxied nor bound. The transaction state has
     * no effect on it, and the caller must close it.
     */
    public Connection getUnControlConnection() throws DataAccessException {
        try {
            return getDataSource().getConnection();
        } catch (SQLException e) {
            LoggerUtil.error(this,
                    "Error occured when getting uncontrol connection :['" + e.getMessage() +
                    "']");
            throw new DataAccessException("Error occured when getting connection ",
                                          e);
        }
    }

    public void releaseConnection(Connection conn) throws DataAccessException {
        try {
            // A null or closed connection is a no-op. On the proxy, close reaches invoke, so
            // during a transaction nothing is closed.
            if (conn == null || conn.isClosed()) {
                return;
            }
            conn.close();
        } catch (SQLException ex) {
            LoggerUtil.error(this,
                    "Error occured when release connection :['" + ex.getMessage() +
                    "']");
            throw new DataAccessException("Error occrued when closing connection",
                                          ex);
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 启用事务
     * @return boolean
     */
    public boolean startTranscation() {
        // Only sets the state. The next newly opened connection of any thread using this template
        // then starts with autocommit off. The method always returns false.
        LoggerUtil.info(this,
                        "Jdbc transcation start");
        //设置事务状态
        this.transcationState = ING;
        return false;
    }

    /**
     * 提交事务
     * @return boolean
     */
    public boolean commitTranscation() throws DataAccessException {
        LoggerUtil.info(this, "Jdbc transcation commit");
        Connection conn = null;
        try {
            // While the state is ING, this returns the thread's bound connection, the one holding
            // the pending work.
            conn = getConnection();
            conn.commit();
            // Restores autocommit so the connection behaves normally if it is reused before being
            // closed.
            conn.setAutoCommit(true);
            // The state leaves ING before the finally release, so that release really closes the
            // connection and unbinds it.
            this.transcationState = END;
        } catch (SQLException ex) {
            try {
                // rolled back first: turning autocommit on would commit the pending work
                conn.rollback();
                conn.setAutoCommit(true);
            } catch (SQLException ex1) {
                LoggerUtil.error(this,
                                 "autoCommit error: connection is in transcation status [" +
                                 ex.getMessage() + "]");
            }
            LoggerUtil.error(this,
                             "Jdbc transcation error: [" + ex.getMessage() + "]");
            // Runs while the state is still ING, so rollback gets the same bound connection.
            rollback();
            throw new DataAccessException(
                    "Jdbc transcation error: [" + ex.getMessage() + "]");
        } finally {
            // With the state at END, the close passes through the proxy and unbinds the session.
            // After a failed commit, rollback has already closed the connection, so this is a
            // no-op.
            releaseConnection(conn);
        }
        // Always returns false, even when the commit succeeded.
        return false;
    }

    /**
     * 回滚
     * @return boolean
     */
    public boolean rollback() throws DataAccessException {
        LoggerUtil.info(this, "Jdbc trascation rollback");
        // Outside a transaction this returns the currently bound connection, or opens a new one.
        // When update fails with no transaction, the rollback may throw on an autocommit
        // connection. The finally block still closes it, and update's later clean then finds it
        // closed and skips it.
        Connection conn = this.getConnection();
        try {
            conn.rollback();
            conn.setAutoCommit(true);
            // Reset before the finally release so the close goes through.
            this.transcationState = 0;
        } catch (SQLException ex) {
            // A failed rollback leaves autocommit off, so nothing pending is committed, and the
            // state leaves ING so that the connection is closed.
            LoggerUtil.error(this, "Jdbc transcation rollback error: [" + ex.getMessage() + "]");
            this.transcationState = 0;
            // The finally release still runs before false is returned, and with the state already
            // 0 it closes the connection.
            return false;
        } finally {
            releaseConnection(conn);
        }
        return true;
    }


    public int update(String sql) throws DataAccessException {
        // Delegates with no parameters, so the statement runs exactly as written.
        return update(sql, null);
    }

    public int update(String sql, List param) throws
            DataAccessException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement(sql);
            // Parameters bind by position. List index 0 becomes placeholder 1, so the list must
            // match the placeholder order.
            if (param != null && param.size() > 0) {
                for (int i = 0; i < param.size(); i++) {
                    ps.setObject(i + 1, param.get(i));
                }
            }
            return ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtil.error(this,
                             "Cannot execute sql: " + sql + "\nvalues:" + param +
                             " error: " + ex.getMessage());
            // Inside a transaction this undoes all pending work of the transaction and ends it,
            // not just this statement.
            rollback();
            throw new DataAccessException("Cannot execute sql: " + sql +
                                          "\nvalues:" + param +
                                          " error: " + ex.getMessage());
        } finally {
            try {
                // Clean-up errors are only logged, so they never replace the row count or the
                // exception from the catch.
                clean(ps, conn);
            } catch (DataAccessException e) {
                LoggerUtil.error(this,
                                 " error: " +
                                 e.getMessage());

            }
        }
    }

    public java.util.List unionQuery(String sql) throws DataAccessException {
        // Both overloads route to unionQueryByPage, passing null for the parameters and pagination
        // they lack.
        return unionQuery(sql, null);
    }

    public java.util.List unionQuery(String sql, List param) throws
            DataAccessException {
        return unionQueryByPage(sql, param, null);
    }



    public List unionQueryByPage(String sql, Pagination pagination) throws
            DataAccessException {
        return unionQueryByPage(sql, null, pagination);
    }

    public List unionQueryByPage(String sql, List param, Pagination
                                 pagination) throws DataAccessException {
        // The result set from queryByPage is turned into a list of beans, one per row.
        return ResultToList(queryByPage(sql, param, pagination));
    }

    protected void fillList(ResultSet rs, List beans, String[] columns) throws
            SQLException {

        // Each row becomes a new LazyDynaBean. Its backing map is filled directly, with keys
        // upper-cased whatever case the driver reports.
        while (rs.next()) {
            LazyDynaBean dBean = new LazyDynaBean();
            Map map =  dBean.getMap();

            // Values are looked up by column name. With two columns both named ID, JDBC returns
            // the first one, and both write the same ID key.
            for (int i = 0; i < columns.length; i++) {
                // A Clob is read through getString so the bean holds text, not a handle that needs
                // an open connection. SQL NULL becomes "", so every column key is present in every
                // bean.
                if (rs.getObject(columns[i]) != null) {
                    if (rs.getObject(columns[i]) instanceof Clob) {
                        map.put(columns[i].toUpperCase(),
                              rs.getString(columns[i]));
                    } else {
                          map.put(columns[i].toUpperCase(),
                              rs.getObject(columns[i]));
                    }
                }else{
                     map.put(columns[i].toUpperCase(),
                        "");
                }
            }
            beans.add(dBean);
        }
    }

    public String[] getColumns(ResultSet rs) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        String[] columns = new String[rsmd.getColumnCount()];
        // Metadata columns are numbered from 1. Array slot i holds column i + 1.
        for (int i = 0; i <= rsmd.getColumnCount() - 1; i++) {
            columns[i] = rsmd.getColumnName(i + 1);
        }
        return columns;
    }

    public String[] getJavaNameColumns(ResultSet rs) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        String[] columns = new String[rsmd.getColumnCount()];
        for (int i = 0; i <= rsmd.getColumnCount() - 1; i++) {
            // Same walk as getColumns, but each name goes through StringUtils.lowerFirstDbName.
            columns[i] = StringUtils.lowerFirstDbName(rsmd.getColumnName(i + 1));
        }
        return columns;
    }

    protected List ResultToList(ResultSet rs) throws DataAccessException {
        List beans = new ArrayList();
        try {
            String[] columns = getColumns(rs);
            fillList(rs, beans, columns);
            return beans;
        } catch (SQLException ex) {
            // SQLException is wrapped so callers only deal with DataAccessException.
            throw new DataAccessException(" error: " +
                                          ex.getMessage(),
                                          ex);
        }
    }

    public long getCount(String sql, List param) throws DataAccessException {
        LoggerUtil.info(sql, param);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        long recordCount = 0;

        try {
            conn = getConnection();

            ps = conn.prepareStatement(sql);
            if (param != null && param.size() > 0) {
                for (int i = 0; i < param.size(); i++) {
                    ps.setObject(i + 1, param.get(i));
                }
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row as a long. No row leaves 0, so a query such
            // as select count(*) yields its count.
            if (rs.next()) {
                recordCount = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtil.error(this, "error:" + ex.getMessage());
            // A failed count rolls back like a failed update, which inside a transaction ends the
            // whole transaction.
            rollback();
            throw new DataAccessException("error: " +
                                          ex.getMessage());
        } finally {
            try {
                // Unlike update, a clean-up failure here is rethrown with the SQL text included.
                clean(rs, ps, conn);
            } catch (DataAccessException e) {
                throw new DataAccessException("Cannot execute sql: " +
                                              sql +
                                              " error: " +
                                              e.getMessage());
            }
        }
        return recordCount;
    }

    public long getCount(String sql) throws DataAccessException {
        return getCount(sql, null);
    }

    public void clean(PreparedStatement ps, Connection conn) throws
            DataAccessException {
        // The connection is released in the finally block and again below. The second call sees it
        // closed and returns, and during a transaction both closes are ignored by the proxy.
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ex) {
                LoggerUtil.error(this, ex);
                throw new DataAccessException(ex.toString());
            } finally {
                if(conn != null){
                    releaseConnection(conn);
                }
            }
        }

        if (conn != null) {
            releaseConnection(conn);
        }
    }

    /**
     * Release a connection and close a PreparedStatement and a ResultSet
     * @param rs ResultSet to close
     * @param ps PreparedStatement to close
     * @param conn Connection to release
     * @throws DataAccessException
     */
    protected void clean(ResultSet rs, PreparedStatement ps, Connection conn) throws
            DataAccessException {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }

            if (conn != null) {
                releaseConnection(conn);
            }
        } catch (SQLException e) {
            LoggerUtil.error(this,
                             " error in clean(rs,ps,conn)",
                             e);
            throw new DataAccessException(e.toString());
        }catch(DataAccessException e){
            LoggerUtil.error(this,
                             " error in clean(rs,ps,conn)",
                             e);
            throw e;
        }
    }

    public int[] batchUpdate(String sql[]) throws DataAccessException {
        //检查batchUpdate方法传入的参数是否为空
        if (sql == null || sql.length == 0) {
            throw new DataAccessException("batchUpdate String[] sql 参数为空！");
        }
        LoggerUtil.debug(this,
                         "Executing SQL batch update of " + sql.length +
                         " statements");

        // Local class that reads the sql array from the enclosing method.
        class BatchUpdateStatementCallback implements StatementCallback {

            public Object doInStatement(Statement stmt) throws SQLException,
                    DataAccessException {
                int[] rowAffected = new int[sql.length];
                /**
                 * Use batch update if the driver supports it,
                 * otherwise execute each sql with update
                 */
                if (supportsBatchUpdates(stmt.getConnection())) {
                    for (int i = 0; i < rowAffected.length; i++) {
                        stmt.addBatch(sql[i]);
                    }
                    rowAffected = stmt.executeBatch();
                } else {
                    for (int i = 0; i < rowAffected.length; i++) {
                        rowAffected[i] = update(sql[i]);
                    }
                }
                return rowAffected;
            }

            /**
             * Null metadata, a negative answer or a metadata error all select the one-by-one path.
             */
            public boolean supportsBatchUpdates(Connection conn) {
                try {
                    DatabaseMetaData dbmd = conn.getMetaData();
                    if (dbmd == null) {
                        return false;
                    }
                    if (!dbmd.supportsBatchUpdates()) {
                        return false;
                    }
                } catch (SQLException ex) {
                    LoggerUtil.warn(this,
                                    "The jdbc driver not support batch update, so use update method to do it");
                    return false;
                }
                return true;
            }
        }

        BatchUpdateStatementCallback busc = new BatchUpdateStatementCallback();
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            return (int[]) busc.doInStatement(stmt);
        } catch (SQLException ex) {
            // Only a failure before or during the batch is wrapped here. Close errors in the
            // finally block are ignored.
            throw new DataAccessException("cannot execute batch statement", ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
            try {
                if (conn != null) {
                    // This close goes through the proxy. During a transaction the connection stays
                    // open; otherwise it is closed and unbound.
                    conn.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * An inner class, so each call reads the enclosing template's current transcationState, not
     * the state at the time the proxy was created.
     */
    class ConnectionProxy implements InvocationHandler {

        private Connection conn;

        public ConnectionProxy(Connection conn) {
            this.conn = conn;
        }

        /**
         * The proxy implements only Connection. If creating it fails, null is returned after
         * printing the error.
         */
        public Connection newInstance() {
            try {
                return (Connection) Proxy.newProxyInstance(Connection.class.
                        getClassLoader(),
                        new Class[] {Connection.class},
                        this);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

        }

        /**
         * While the state is ING, close returns null without closing, keeping the bound connection
         * for commit or rollback. Every other call, and close outside a transaction, is forwarded
         * to the real connection.
         */
        public Object invoke(Object object, Method method, Object[] args) throws
                Throwable {
            try {
                //判断事务的状态
                if (transcationState == ING) {
                    if (!CONNECTION_CLOSE.equals(method.getName())) {
                        return method.invoke(conn, args);
                    }
                } else {
                    // Unbinding before the real close makes the next getConnection open a new
                    // connection instead of returning a closed one.
                    if (CONNECTION_CLOSE.equals(method.getName())) {
                        session.set(null);
                    }
                    return method.invoke(conn, args);
                }
            } catch (InvocationTargetException ex) {
                // the connection's own SQLException reaches the caller, not a wrapper of it
                throw ex.getTargetException();
            }
            // Reached only when close is ignored during a transaction.
            return null;
        }
    }

}
