package com.zalmetra.common.jdbc.core;

import com.zalmetra.common.web.page.Pagination;

import java.sql.ResultSet;
import java.util.List;

/**
 * <pre>
 * 基本的jdbc操作<br>
 *
 */
public interface JdbcOperations {
    /**
     * START, END and ING are the distinct values 1, 2 and 3; compare against the constants rather
     * than the literals.
     */
    final static int START = 1;

    final static int END = 2;

    final static int ING = 3;
    /**
     * A constant indicating that dirty reads, non-repeatable reads and phantom reads can occur. This level allows a row changed by one transaction to
     * be read by another transaction before any changes in that row have been committed (a "dirty read"). If any of the changes are rolled back, the
     * second transaction will have retrieved an invalid row.
     */
    public static final int TRANSACTION_READ_UNCOMMITTED = 1;

    /**
     * A constant indicating that dirty reads are prevented; non-repeatable reads and phantom reads can occur. This level only prohibits a
     * transaction from reading a row with uncommitted changes in it.
     */
    public static final int TRANSACTION_READ_COMMITTED = 2;

    /**
     * A constant indicating that dirty reads and non-repeatable reads are prevented; phantom reads can occur. This level prohibits a transaction
     * from reading a row with uncommitted changes in it, and it also prohibits the situation where one transaction reads a row, a second
     * transaction alters the row, and the first transaction rereads the row, getting different values the second time (a "non-repeatable read").
     */
    public static final int TRANSACTION_REPEATABLE_READ = 4;

    /**
     * A constant indicating that dirty reads, non-repeatable reads and phantom reads are prevented. This level includes the prohibitions in
     * <code>TRANSACTION_REPEATABLE_READ</code> and further prohibits the situation where one transaction reads all rows that satisfy a
     * <code>WHERE</code> condition, a second transaction inserts a row that satisfies that <code>WHERE</code> condition, and the first transaction
     * rereads for the same condition, retrieving the additional "phantom" row in the second read.
     */
    public static final int TRANSACTION_SERIALIZABLE = 8;

    /**
     * This value and the isolation levels above (1, 2, 4, 8) equal the java.sql.Connection
     * constants of the same names.
     */
    public static final int TRANSACTION_NONE = 0;

    /**
     * The JDBC positional parameter marker. Each one in the sql is bound in order from the params
     * list.
     */
    public static final String SQL_PLACEHOLDER = "?";

    /**
     * start a transaction
     * @return
     */
    public boolean startTranscation() throws DataAccessException;

    /**
     * Commits the transaction opened by startTranscation.
     */
    public boolean commitTranscation() throws DataAccessException;

    /**
     * Undoes the work done since startTranscation.
     */
    public boolean rollback() throws DataAccessException;

    /**
     * execute insert|update|delete with sql string without sql parameter
     * @param sql
     * @return
     * @throws DataAccessException
     */
    public int update(final String sql) throws DataAccessException;

    /**
     * execute insert|update|delete with sql string and sql parameter
     * @param sql
     * @param params
     * @return
     * @throws DataAccessException
     */
    public int update(final String sql, final List params) throws DataAccessException;

    /**
     * The ResultSet is returned still open. As the RowCallbackHandler sample shows, the caller
     * must close it.
     */
    public ResultSet query(final String sql) throws DataAccessException;

    /**
     * The first element of params binds to the first placeholder, and so on. The counts must
     * match.
     */
    public ResultSet query(final String sql, final List params) throws DataAccessException;

    /**
     * 采用分页机制，希望每一个子类去实现
     * @param sql
     * @param begin
     * @param size
     * @return
     * @throws DataAccessException
     */
    public ResultSet queryByPage(final String sql, long begin, long size) throws DataAccessException;

    /**
     * Takes the page bounds from pagination instead of an explicit begin and size.
     */
    public ResultSet queryByPage(final String sql, final Pagination pagination) throws DataAccessException;

    /**
     * Like queryByPage(sql, begin, size), with params bound to the placeholders first.
     */
    public ResultSet queryByPage(final String sql, final List params, long begin, long size) throws DataAccessException;

    public ResultSet queryByPage(final String sql, final List params, final Pagination pagination) throws DataAccessException;
}
