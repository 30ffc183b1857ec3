package com.zalmetra.common.jdbc.core;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Receives an open ResultSet and does its own iteration. The caller still closes the set in a
 * finally block.
 */
public interface RowCallbackHandler {

    /**
     * Sample:
     *
     * <pre>
     * DEPRECATED:
     * while(rs.next())	{
     *    prosessRow(rs);
     * }
     * after:
     * try {
     *    while(rs.next())	{
     *       prosessRow(rs);
     *    }
     * } finally {
     *    //close the resultset in the client
     *    JdbcDataAccessUtils.doCloseResultSet(rs).
     * }
     * </pre>
     *
     * @param rs
     */
    void prosessRow(ResultSet rs) throws SQLException;
}
