/*
 * Ends a transaction on an AbstractJdbcTemplate: true commits and false rolls back. Either failure
 * is rethrown as a DataAccessException that carries a maintenance message and keeps the original
 * exception as its cause.
 */
package com.zalmetra.common.jdbc.util;

import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;

/**
 * <p>Title: 数据库工具类</p>
 * <p>Description: 提供跟数据库操作相关的静态工具类方法</p>
 */
public class JdbcTemplateUtil {
    /**
     * 结束数据库事务,如果参数是true，则表示提交数据，如果是false，则表示数据回滚。
     * @param ajt AbstractJdbcTemplate
     * @param transcationFlag boolean
     * @throws DataAccessException
     */
    public static void endTranscation(AbstractJdbcTemplate ajt,boolean transcationFlag) throws DataAccessException{
        // Only one of commit or rollback runs, so a failed commit is not followed by a rollback
        // here.
        if (transcationFlag) {
            try {
                 ajt.commitTranscation();
             } catch (DataAccessException ex) {
                 throw new DataAccessException("数据提交失败，系统正在进行维护！",ex);
             }
         }
         else{
             try {
                 ajt.rollback();
             } catch (DataAccessException ex) {
                 throw new DataAccessException("数据回滚失败，系统正在进行维护！",ex);
             }
         }
    }
}
