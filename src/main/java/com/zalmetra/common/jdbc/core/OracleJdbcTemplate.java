/*
 * Oracle-specific data access that turns SQL text, parameter lists and table, column and filter
 * fragments into JDBC calls, and turns the results into disconnected row sets, lists, strings or
 * streamed bytes. Queries copy their rows into an OracleCachedRowSet so the connection can be
 * closed before returning, and paging wraps the caller's SQL in a ROWNUM subquery whose bounds
 * come from a page number and size, or from a Pagination that may also get a row count. Stored
 * procedures are called through JDBC escape syntax with string inputs and VARCHAR outputs. CLOB
 * and BLOB columns are written by first setting them to an empty LOB and then reselecting them FOR
 * UPDATE to stream data into the locator, and they are read back by streaming. Each method takes
 * its own connection from getConnection and closes it before it returns, so calls share no state
 * except the constant defaultSize.
 */
package com.zalmetra.common.jdbc.core;

import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.web.page.Pagination;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.rowset.OracleCachedRowSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * <p>Description: ORACLE JDBC Template </p>
 */
public class OracleJdbcTemplate
        extends AbstractJdbcTemplate
        implements JdbcCallHandler, JdbcLobHandler {

    /**
     * Row limit used when no positive page size is given; because it is 0, queryByPage skips the
     * row-number filter in that case and returns every row.
     */
    private final long defaultSize = 0L; //分页查询时，pageSize默认值

    /**
     * Delegates with a null parameter list, so nothing is bound; the SQL must contain no '?'
     * placeholders.
     */
    public ResultSet query(String sql) throws DataAccessException {
        return query(sql, null);
    }

    /**
     * 执行查询SQL，返回未分页的结果
     *
     * @param sql   查询SQL字符串
     * @param param 查询SQL字符串中的参数，用于替换SQL中的“?”占位符，按照在SQL中出现的先后
     *              顺序进行替换。
     * @return 查询结果
     */
    public ResultSet query(String sql, List param) throws DataAccessException {

        // The connection, statement and result set are local to this call and are all released in
        // the finally block whether the query succeeds or fails.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            if (param != null && param.size() > 0) { // 立即处理参数
                for (int i = 0; i < param.size(); i++) {
                    // JDBC parameter indexes start at 1, so list element i fills the (i+1)th '?';
                    // the list order must match the placeholder order in the SQL.
                    ps.setObject(i + 1, param.get(i));
                }
            }
            rs = ps.executeQuery();
            // populate copies every row into memory, so the returned row set stays readable after
            // the finally block closes rs, ps and conn; returning rs itself would hand back a
            // closed cursor.
            OracleCachedRowSet crs = new OracleCachedRowSet();
            crs.populate(rs);
            return crs;
        } catch (SQLException ex) {
            LoggerUtil.error(this, "error in query(sql,parm): " + sql + "\nvalues:" + param
                    + "\nerror message:" + ex.getMessage());
            // Calls the inherited rollback before wrapping the error; only the driver message is
            // carried into the DataAccessException, and the SQL and values go to the log.
            rollback();
            throw new DataAccessException("error: " + ex.getMessage());
        } finally {
            try {
                // A failure while closing is printed, not thrown, so it cannot replace the row set
                // being returned or the exception already in flight.
                clean(rs, ps, conn);
            } catch (DataAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public ResultSet queryByPage(String sql, long pageInt, long pageSize)
            throws DataAccessException {
        // Same as the parameterised form with a null list, so the SQL must hold no placeholders.
        return queryByPage(sql, null, pageInt, pageSize);
    }

    /**
     * 执行查询SQL，返回分页后的查询结果
     *
     * @param sql        查询SQL字符串
     * @param pagination 分页对象
     * @return 查询结果
     */
    public ResultSet queryByPage(String sql, Pagination pagination) throws DataAccessException {
        // Passes a null parameter list; a null pagination then falls through to an unpaged query.
        return queryByPage(sql, null, pagination);
    }

    /*
     * 执行查询SQL，返回分页后的查询结果
     *
     * @param sql 查询SQL字符串
     * @param param 查询SQL字符串中的参数，用于替换SQL中的“?”占位符，按照在SQL中出现的先后
     * 顺序进行替换。
     * @param pageInt 查询第页
     * @param pageSize 每页记录个数
     * @return 查询结果
     */
    public ResultSet queryByPage(String sql, List param, long pageInt, long pageSize)
            throws DataAccessException {

        // Wraps the caller's query as subquery a and numbers its rows as R in b; the bounds on R
        // are applied in the outer select because Oracle cannot filter ROWNUM with a lower bound
        // at the level where it is assigned. The result therefore carries an extra R column.
        StringBuffer sqlx = new StringBuffer();

        sqlx.append("select * ");
        sqlx.append(" from (select a.* ").append(",ROWNUM as R ");
        sqlx.append("       from (").append(sql).append(") a ) b ");

        // Page numbers of 0 or below are treated as page 1.
        long page = pageInt <= 0L ? 1L : pageInt;
        long size = pageSize <= 0L ? defaultSize : pageSize;
        // A page size of 0 or below means no paging; with defaultSize at 0 the wrapped query runs
        // with no filter on R.
        if (pageSize <= 0L) {
            if (defaultSize == 0L) {
                return query(sqlx.toString(), param);
            }

            LoggerUtil.debug(this, "由于传入Pagination为空或pageSize为0，系统返回默认" + defaultSize + "条数据");
            sqlx.append(" where R <= ").append(defaultSize);
        } else {
            // Keeps rows in the half-open range (page-1)*size < R <= page*size; for example page 3
            // with size 10 gives R > 20 and R <= 30, which are rows 21 through 30.
            sqlx.append(" where R > ").append((page - 1) * size);
            sqlx.append(" and R <= ").append(page * size);
        }

        return query(sqlx.toString(), param);
    }

    /**
     * 执行查询SQL，返回分页后的查询结果
     *
     * @param sql        查询SQL字符串
     * @param param      查询SQL字符串中的参数，用于替换SQL中的“?”占位符，按照在SQL中出现的先后
     *                   顺序进行替换。
     * @param pagination 分页对象
     * @return 一般查询结果
     */
    public ResultSet queryByPage(String sql, List param, Pagination pagination)
            throws DataAccessException {

        // Without a pagination object, both values are 0, so the query runs unpaged and no count
        // is taken.
        if (pagination == null) {
            return queryByPage(sql, param, 0L, 0L);
        }

        // Unless the Pagination asks to skip it, the total is taken from getCount over the
        // caller's SQL wrapped in a count(*) subquery, using the same parameters. Otherwise
        // whatever count the Pagination already holds is used below.
        if (!pagination.isNotQueryCount()) {
            pagination.setCount(getCount("select count(*) CNT from (" + sql + ")", param));
        }
        // If the first row of the requested page lies past the total, the page is reset to 1; for
        // example current 5, page size 10 and count 35 gives offset 40, which is at least 35, so
        // page 1 is read. A count of 0 always resets to page 1, since the offset 0 is not below
        // it.
        if ((pagination.getCurrent() - 1) * pagination.getPageCount() >= pagination.getCount()) {
            pagination.setCurrent(1L);
        }
        long pageInt = pagination.getCurrent();
        // getPageCount is used here as the number of rows per page, not as the number of pages.
        long pageSize = pagination.getPageCount();

        return queryByPage(sql, param, pageInt, pageSize);
    }

    /**
     * 联合简单查询，返回分页查询结果
     *
     * @param sql 简单查询SQL字符串
     * @return PagenationList 返回分页结果对象
     */
    public List unionQueryByPage(String sql, Pagination pagination)
            throws DataAccessException {
        // Passes a null parameter list, so the SQL must have no placeholders.
        return unionQueryByPage(sql, null, pagination);
    }

    public List unionQueryByPage(String sql, List param, Pagination pagination)
            throws DataAccessException {
        // The paged row set, or the unpaged one if pagination is null, is converted by
        // ResultToList; Pagination may also be updated with the count and a reset current page.
        return ResultToList(queryByPage(sql, param, pagination));
    }


    /*
     * 联合简单查询，返回无分页查询结果
     *
     * @param sql 简单查询SQL字符串
     * @return PagenationList 返回无分页结果对象
     */
    public List unionQuery(String sql, List param)
            throws DataAccessException {

        // Page 1 with size 0 takes the unpaged branch of queryByPage, because defaultSize is 0, so
        // every row is returned.
        return unionQueryByPage(sql, param, 1, 0);

    }

    /*
     * 联合简单查询，返回分页查询结果
     *
     * @param sql 简单查询SQL字符串
     * @return PagenationList 返回分页结果对象
     */
    public List unionQueryByPage(String sql, List param, long pageIndex, long pageSize)
            throws DataAccessException {

        // Pages by explicit numbers without touching any Pagination object and without a count
        // query.
        return ResultToList(queryByPage(sql, param, pageIndex, pageSize));

    }

    /*
     * 执行无返回值的存储过程
     *
     * @param procName 存储过程名
     * @param keys SetString的关键字数组，为NULL时不传参数
     * @throws DataAccessException 执行失败时抛出异常
     */
    public void call(String procName, String[] keys) throws DataAccessException {
        Connection conn = null;
        CallableStatement cstmt = null;
        String callSql = null;

        callSql = "{call " + procName + "(";

        if (keys != null) {
            for (int i = 0; i < keys.length - 1; i++) {
                callSql = callSql + "?,";
            }
            callSql = callSql + "?";
        }

        callSql = callSql + ")}";

        try {
            conn = getConnection();
            cstmt = conn.prepareCall(callSql);

            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    // Every argument is bound as a string, so the procedure's parameters must
                    // accept string input or be convertible from it.
                    cstmt.setString(i + 1, keys[i]);
                }
            }

            cstmt.execute();

            // Closes on the success path before returning; the finally block closes again and
            // ignores any exception, including the NullPointerException when getConnection or
            // prepareCall failed, so the original error is what propagates.
            cstmt.close();
            conn.close();

            return;
        } catch (SQLException e) {
            e.printStackTrace();
            // The SQLException is printed to standard error and replaced by a DataAccessException
            // with an empty message, so callers get no detail from the exception itself.
            throw new DataAccessException("");
        } finally {
            try {
                cstmt.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /*
     * 执行有返回值的存储过程
     *
     * @param procName 存储过程名
     * @param keys SetString的关键字数组，为NULL时不传参数
     * @throws DataAccessException 执行失败时抛出异常
     */
    public String callWithOutput(String procName, String[] keys) throws DataAccessException {
        Connection conn = null;
        CallableStatement cstmt = null;
        String callSql = null;
        String result = null;

        // Uses the function-call escape "{?=call name(...)}": placeholder 1 receives the return
        // value, which is why the keys are bound from index 2.
        callSql = "{?=call " + procName + "(";

        if (keys != null) {
            for (int i = 0; i < keys.length - 1; i++) {
                callSql = callSql + "?,";
            }
            callSql = callSql + "?";
        }

        callSql = callSql + ")}";

        try {
            conn = getConnection();
            cstmt = conn.prepareCall(callSql);

            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    cstmt.setString(i + 2, keys[i]);
                }
            }

            // The return value must be registered as an out parameter before execute, and as
            // VARCHAR it is read back with getString.
            cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            cstmt.execute();

            result = cstmt.getString(1);

            cstmt.close();
            conn.close();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataAccessException("");
        } finally {
            try {
                cstmt.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /*
     * 执行有返回值的存储过程
     *
     * @param procName 存储过程名
     * @param ins SetString的关键字数组
     * @param outs 输出参数数组，只用到其长度
     * @throws DataAccessException 执行失败时抛出异常
     */
    public List callWithOutput2(String procName, String[] ins, String[] outs) throws DataAccessException {
        // Calls a procedure whose parameters are all the inputs followed by all the outputs; for
        // example two inputs and one output give "{call p(?,?,?)}", with inputs at positions 1 and
        // 2 and the output at 3.
        Connection conn = null;
        CallableStatement cstmt = null;
        StringBuffer str = new StringBuffer();
        List result = new ArrayList();
        str.append("{call " + procName + "(");
        int inCount = ins == null ? 0 : ins.length;
        // Only the length of outs matters: its elements are never read, and it just sets how many
        // VARCHAR outputs are registered and returned.
        int outCount = outs == null ? 0 : outs.length;
        // The placeholder list is built from the combined count, so that both nulls give "{call
        // p()}".
        if (inCount + outCount > 0) {
            str.append("?");
            for (int i = 0; i < inCount + outCount - 1; i++) {
                str.append(",?");
            }
        }
        str.append(")}");

        try {
            conn = getConnection();
            cstmt = conn.prepareCall(str.toString());

            if (ins != null) {
                for (int i = 0; i < ins.length; i++) {
                    cstmt.setString(i + 1, ins[i]);
                }
            }
            if (outs != null) {
                for (int i = 0; i < outs.length; i++) {
                    // Outputs follow the inputs, so output i sits at position inCount+i+1; this
                    // must match the procedure's parameter order.
                    cstmt.registerOutParameter(inCount + i + 1, java.sql.Types.VARCHAR);
                }
            }
            cstmt.execute();
            if (outs != null) {
                for (int i = 0; i < outs.length; i++) {
                    // The returned list holds one string per output, in declaration order; it is
                    // empty when outs is null or empty.
                    result.add(cstmt.getString(inCount + i + 1));
                }
            }

            cstmt.close();
            conn.close();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataAccessException("");
        } finally {
            try {
                cstmt.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /*
     * 设置Clob类型字段的内容
     *
     * @param tableName Clob字段所属的表名
     * @param handleField Clob字段名
     * @param filter 查询字符串条件。如"ID=8888888"
     * @param content 要设置的内容
     * @return 返回成功的数目
     */
    public int setClob(String tableName, String handleField, String filter, String content)
            throws DataAccessException {

        // Table, column and filter are placed into the SQL text as given; filter is the raw text
        // of the WHERE clause and must select the target rows.
        String setSql = "SELECT " + handleField + " FROM " + tableName
                + " WHERE " + filter + " FOR UPDATE";

        String emptySql = "UPDATE " + tableName + " SET " + handleField
                + "=empty_clob() " + "WHERE " + filter;

        Connection connection = null;
        ResultSet resultset = null;
        Statement statement = null;
        int i = 0;

        try {
            connection = getConnection();
            statement = connection.createStatement();
            // Setting the column to empty_clob() first makes every matched row hold a LOB locator,
            // even where it was NULL, so the FOR UPDATE select that follows locks those rows and
            // returns locators that can be written to.
            statement.executeUpdate(emptySql);
            resultset = statement.executeQuery(setSql);

            // Every matched row receives the full content, and i counts the rows written; the cast
            // to oracle.sql.CLOB requires the Oracle driver's LOB type.
            while (resultset != null && resultset.next()) {
                CLOB clob = (CLOB) resultset.getClob(1);

                if (clob != null) {
                    Writer writer = clob.getCharacterOutputStream();
                    writer.write(content);
                    writer.close();
                    i++;
                } else {
                    // A null locator after the empty_clob update means the column could not be
                    // read as a CLOB; the transaction is rolled back and the connection closed
                    // before the exception is thrown.
                    DataAccessException noClobException = new DataAccessException("Can not get CLOB from result set.");
                    try {
                        resultset.close();
                        connection.rollback();
                        connection.close();
                    } catch (SQLException rollbackError) {
                        throw new DataAccessException(
                                "Fail to rollback and close database connection. " + rollbackError.toString());
                    }
                    throw noClobException;
                }
            }
            // No matching row: the rollback releases the work done on this connection, and the
            // caller gets an exception naming the table instead of a count of 0.
            if (i == 0) {
                DataAccessException notFoundException = new DataAccessException(
                        "Can not find the record from table(" + tableName + ")");
                try {
                    resultset.close();
                    statement.close();
                    connection.rollback();
                    connection.close();
                } catch (SQLException rollbackError) {
                    throw new DataAccessException(
                            "Fail to rollback and close database connection. " + rollbackError.toString());
                }
                throw notFoundException;
            }
        } catch (SQLException sqlexception) {
            // Only the select text is logged, at info level; the update text and the content are
            // not.
            LoggerUtil.info(this, setSql);
            DataAccessException updateException = new DataAccessException(
                    "Fail to update Clob. " + sqlexception.toString());
            // Any rollback or close failure replaces the update exception with one describing the
            // rollback failure.
            try {
                connection.rollback();
                connection.close();
            } catch (SQLException rollbackError) {
                throw new DataAccessException(
                        "Fail to rollback and close database connection. " + rollbackError.toString());
            }
            throw updateException;
        } catch (IOException ioexception) {
            DataAccessException ioWrapper = new DataAccessException("IO Error." + ioexception.toString());
            try {
                connection.rollback();
                connection.close();
            } catch (SQLException rollbackError) {
                throw new DataAccessException(
                        "Fail to rollback and close database connection. " + rollbackError.toString());
            }
            throw ioWrapper;
        }

        // No commit is issued in this method, so whether the written content persists depends on
        // the commit mode of the connection that getConnection returns.
        try {
            resultset.close();
            statement.close();
            connection.close();
        } catch (SQLException closeError) {
            throw new DataAccessException(
                    "Fail to close database connection." + closeError.toString());
        }

        // Number of rows whose CLOB was written; reaching here means it is at least 1.
        return i;
    }

    /*
      * 取Clob内容
      *
      * parameter tableName 数据库表名, not Null
      * parameter handleField 要读取的clob字段名, not Null
      * parameter filter 定位读取记录的限制条件，如"id=10", 为Null或空时不加条件
      * return 取到的文本内容, not Null
      */
    public String getClob(String tableName, String handleField, String filter)
            throws DataAccessException {

        // Unlike the writers, the filter is optional here; a null or empty filter reads the whole
        // table, and only the first row returned is used.
        String sql = "select " + handleField + " from " + tableName;

        if (filter != null && filter.length() != 0) {
            sql = sql + " where " + filter;
        }

        Connection connection = null;
        Statement statement = null;
        ResultSet resultset = null;
        StringBuffer content = new StringBuffer();
        try {
            connection = getConnection();
            statement = connection.createStatement();
            resultset = statement.executeQuery(sql);
            // An empty result is an error rather than an empty string, so callers can tell a
            // missing row from an empty or NULL column.
            if (!resultset.next()) {

                resultset.close();
                statement.close();
                connection.close();
                throw new DataAccessException(
                        "No record selected from (" + sql + ")");
            }

            Clob clob = resultset.getClob(1);
            // A NULL column value comes back as "" rather than null, so this method never returns
            // null.
            if (null == clob) {
                resultset.close();
                statement.close();
                connection.close();
                return "";
            }
            BufferedReader in = new BufferedReader(clob.getCharacterStream());
            char[] ct = new char[1024];
            int length;
            // Copies the character stream in 1024-char chunks, appending only the count actually
            // read so a short final chunk adds no stale characters.
            while ((length = in.read(ct)) != -1) {
                content.append(ct, 0, length);
            }
            resultset.close();
            statement.close();
            connection.close();
            return content.toString();
        } catch (SQLException e) {
            throw new DataAccessException("getClob Error ", e);
        } catch (IOException ex) {
            // Read failures become an unchecked RuntimeException with only the message, not a
            // DataAccessException.
            throw new RuntimeException("error:" + ex.getMessage());
        } finally {
            // Runs after the explicit closes on every path, so each handle may be closed twice;
            // close errors here are ignored.
            try {
                if (resultset != null) {
                    resultset.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    //////////////////////////////////////////ORACLE BLOB/////////////////////////////////////////////

    /**
     * 设置BLOB内容
     *
     * @param tableName    数据库表名, not Nul
     * @param handleField  要设置的Blob字段名, not Null
     * @param filter       定位设置记录的限制条件，如"id=10", not Null
     * @param fileName     源文件名，not Null
     * @exception DataAccessException
     */

    public void setBlob(String tableName, String handleField, String filter, String fileName)
            throws DataAccessException {
        // Same two-step write as setClob: empty_blob() gives each matched row a writable locator,
        // then the FOR UPDATE select locks the rows and returns those locators.
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        String emptySql = "UPDATE " + tableName + " SET " + handleField +
                "=empty_blob() " + "WHERE " + filter;
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            statement.executeUpdate(emptySql);
            rs = statement.executeQuery(sql);
            // Each matched row gets the whole file, reopened from the start for every row; zero
            // matched rows is not an error and just leads to the commit.
            while (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(1);
                BufferedOutputStream out = new BufferedOutputStream(blob.getBinaryOutputStream());
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileName));
                byte[] buffer = new byte[1024];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                in.close();
                out.close();
            }
            // Commits the empty_blob update and the streamed bytes together, which also releases
            // the row locks from FOR UPDATE.
            connection.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                // Unlike the CLOB methods, a close failure here is thrown, replacing any exception
                // from the try block.
                throw new DataAccessException(ex.getMessage());
            }
        }
    }

    /**
     * 设置BLOB内容
     *
     * @param tableName    数据库表名, not Nul
     * @param handleField  要设置的Blob字段名, not Null
     * @param filter       定位设置记录的限制条件，如"id=10", not Null
     * @param ins          输入数据流
     * @exception DataAccessException
     */

    public void setBlob(String tableName, String handleField, String filter, InputStream ins)
            throws DataAccessException {
        // Same flow as the file-name version, but the bytes come from the caller's stream.
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        String emptySql = "UPDATE " + tableName + " SET " + handleField +
                "=empty_blob() " + "WHERE " + filter;
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            statement.executeUpdate(emptySql);
            rs = statement.executeQuery(sql);
            while (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(1);
                BufferedOutputStream out = new BufferedOutputStream(blob.getBinaryOutputStream());
                BufferedInputStream in = new BufferedInputStream(ins);
                byte[] buffer = new byte[1024];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                // The caller's stream is read to its end and closed here, so the caller must not
                // use or close it afterwards.
                ins.close();
                in.close();
                out.close();
            }

            // A single commit covers the empty_blob update and the write and releases the FOR
            // UPDATE locks.
            connection.commit();
        } catch (Exception ex) {
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessException(ex.getMessage());
            }
        }
    }

    /**
     * 取得BLOB内容
     *
     * @param tableName    数据库表名, not Nul
     * @param handleField  要读取的Blob字段名, not Null
     * @param filter       定位读取记录的限制条件，如"id=10", not Null
     * @param fileName     导出的文件名，not Null
     * @exception DataAccessException
     */

    public void getBlob(String tableName, String handleField, String filter, String fileName)
            throws DataAccessException {
        // Reads with FOR UPDATE, so the selected rows stay locked until the commit at the end of
        // the method.
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            rs = statement.executeQuery(sql);
            while (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(1);
                // FileOutputStream truncates the file, so if the filter matches several rows the
                // file ends up holding only the last row's bytes; with no match no file is
                // created.
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
                BufferedInputStream in = new BufferedInputStream(blob.getBinaryStream());
                // Copies in 2048-byte chunks, writing only the count each read returns.
                byte[] buffer = new byte[2048];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                in.close();
                out.close();
            }

            // Nothing was changed; the commit ends the transaction and releases the row locks
            // taken by FOR UPDATE.
            connection.commit();
        } catch (Exception ex) {
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessException(ex.getMessage());
            }
        }
    }


    /**
     * 取得BLOB内容
     *
     * @param tableName    数据库表名, not Nul
     * @param handleField  要读取的Blob字段名, not Null
     * @param filter       定位读取记录的限制条件，如"id=10", not Null
     * @param os           输出数据流
     * @exception DataAccessException
     */

    public void getBlob(String tableName, String handleField, String filter, OutputStream os)
            throws DataAccessException {
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            rs = statement.executeQuery(sql);
            // Only the first matched row is copied, and the caller's stream is closed after the
            // copy; with no match the stream is left open and untouched.
            if (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(1);
                BufferedInputStream in = new BufferedInputStream(blob.getBinaryStream());
                byte[] buffer = new byte[2048];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    // Writes go straight to the caller's stream with no extra buffering here.
                    os.write(buffer, 0, c);
                }
                in.close();
                os.close();
            }

            // Ends the transaction so the FOR UPDATE lock on the row is released.
            connection.commit();
        } catch (Exception ex) {
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessException(ex.getMessage());
            }
        }
    }

    /**
     * 判断Blob字段内容是否为空
     *
     * @param tableName    数据库表名, not Null
     * @param handleField  要读取的Blob字段名, not Null
     * @param filter       定位读取记录的限制条件，如"id=10", not Null
     * @return boolean     true, 如果Blob字段内容为NULL；记录不存在时为false
     * @exception DataAccessException
     */

    public boolean isLobEmpty(String tableName, String handleField, String filter)
            throws DataAccessException {
        // FOR UPDATE locks the row for the length of the check; the commit below releases it.
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        boolean result;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            rs = statement.executeQuery(sql);

            if (rs.next()) {
                // true only when a row exists and its column comes back as SQL NULL, which makes
                // getBinaryStream return null; a missing row gives false, the same as a non-null
                // column.
                if (rs.getBinaryStream(1) == null) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

            connection.commit();
        } catch (Exception ex) {
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessException(ex.getMessage());
            }
        }

        return result;
    }

    /**
     * 设置BLOB内容
     *
     * @param tableName    数据库表名, not Nul
     * @param handleField  要设置的Blob字段名, not Null
     * @param filter       定位设置记录的限制条件，如"id=10", not Null
     * @param file         源文件，not Null
     * @exception DataAccessException
     * @see java.io.File
     */

    public void setBlob(String tableName, String handleField, String filter, File file)
            throws DataAccessException {
        // Same two-step write as the other setBlob methods, reading the bytes from a File object
        // instead of a path.
        String sql = "SELECT " + handleField + " FROM " +
                tableName + " WHERE " + filter + " FOR UPDATE";
        String emptySql = "UPDATE " + tableName + " SET " + handleField +
                "=empty_blob() " + "WHERE " + filter;
        Connection connection = null;
        ResultSet rs = null;
        Statement statement = null;
        try {
            connection = getConnection();
            statement = connection.createStatement();
            statement.executeUpdate(emptySql);
            rs = statement.executeQuery(sql);
            // The file is reopened for each matched row, so every row receives its full contents.
            while (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(1);
                BufferedOutputStream out = new BufferedOutputStream(blob.getBinaryOutputStream());
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                in.close();
                out.close();
            }
            // One commit makes the empty_blob update and all written rows durable and releases the
            // locks.
            connection.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataAccessException(ex.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                throw new DataAccessException(ex.getMessage());
            }
        }
    }

    /**
     * 设置Clob类型字段的内容
     *
     * @param tableName Clob字段所属的表名
     * @param handleField Clob字段名
     * @param filter 查询字符串条件。如"ID=8888888"
     * @param file 源文件，not Null
     * @return 返回成功的数目
     */

    public int setClob(String tableName, String handleField, String filter, File file)
            throws DataAccessException {

        // Same flow as the String version of setClob, except that the text is read from a file and
        // each row is committed on its own.
        String setSql = "SELECT " + handleField + " FROM " + tableName
                + " WHERE " + filter + " FOR UPDATE";

        String emptySql = "UPDATE " + tableName + " SET " + handleField
                + "=empty_clob() " + "WHERE " + filter;

        Connection connection = null;
        ResultSet resultset = null;
        Statement statement = null;
        int i = 0;

        try {
            connection = getConnection();
            statement = connection.createStatement();
            statement.executeUpdate(emptySql);
            resultset = statement.executeQuery(setSql);

            while (resultset != null && resultset.next()) {
                CLOB clob = (CLOB) resultset.getClob(1);

                if (clob != null) {
                    Writer writer = clob.getCharacterOutputStream();
                    // InputStreamReader without a charset decodes the file with the platform
                    // default encoding, so a file in another encoding is stored with altered
                    // characters.
                    Reader is = new InputStreamReader(new FileInputStream(file));
                    char[] buffer = new char[1024];
                    int c;
                    while ((c = is.read(buffer)) != -1) {
                        writer.write(buffer, 0, c);
                    }
                    is.close();
                    writer.close();
                    // Committing inside the loop makes each row durable as soon as it is written,
                    // so a later failure and rollback leave the earlier rows written.
                    connection.commit();
                    i++;
                } else {
                    DataAccessException noClobException = new DataAccessException("Can not get CLOB from result set.");
                    try {
                        resultset.close();
                        connection.rollback();
                        connection.close();
                    } catch (SQLException rollbackError) {
                        throw new DataAccessException(
                                "Fail to rollback and close database connection. " + rollbackError.toString());
                    }
                    throw noClobException;
                }
            }
            // Zero rows gives an exception naming the table rather than a count of 0.
            if (i == 0) {
                DataAccessException notFoundException = new DataAccessException(
                        "Can not find the record from table(" + tableName + ")");
                try {
                    resultset.close();
                    statement.close();
                    connection.rollback();
                    connection.close();
                } catch (SQLException rollbackError) {
                    throw new DataAccessException(
                            "Fail to rollback and close database connection. " + rollbackError.toString());
                }
                throw notFoundException;
            }
        } catch (SQLException sqlexception) {
            DataAccessException updateException = new DataAccessException(
                    "Fail to update Clob. " + sqlexception.toString());
            try {
                connection.rollback();
                connection.close();
            } catch (SQLException rollbackError) {
                throw new DataAccessException(
                        "Fail to rollback and close database connection. " + rollbackError.toString());
            }
            throw updateException;
        } catch (IOException ioexception) {
            DataAccessException ioWrapper = new DataAccessException("IO Error." + ioexception.toString());
            try {
                connection.rollback();
                connection.close();
            } catch (SQLException rollbackError) {
                throw new DataAccessException(
                        "Fail to rollback and close database connection. " + rollbackError.toString());
            }
            throw ioWrapper;
        }

        try {
            resultset.close();
            statement.close();
            connection.close();
        } catch (SQLException closeError) {
            throw new DataAccessException(
                    "Fail to close database connection." + closeError.toString());
        }

        // Number of rows written and committed; at least 1 when the method returns normally.
        return i;
    }

}
