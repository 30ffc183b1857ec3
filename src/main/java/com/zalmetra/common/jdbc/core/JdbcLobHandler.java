package com.zalmetra.common.jdbc.core;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 * 对辅助LOB进制数据的操作
 *
 */
public interface JdbcLobHandler {

    /**
     * 设置Clob字段的值
     * @param tableName 表名称
     * @param fieldName 字段名称
     * @param where
     * @param value
     * @return
     * @throws DataAccessException
     */
    public int setClob(String tableName, String fieldName, String where, String value) throws DataAccessException;

    /**
     * 设置Clob字段的值
     * @param tableName 表名称
     * @param fieldName 字段名称
     * @param where
     * @param file
     * @return
     * @throws DataAccessException
     */
    public int setClob(String tableName, String fieldName, String where, File file) throws DataAccessException;

    /**
     * 获取Clob字段的值
     * @param tableName 表名称
     * @param fieldName 字段名称
     * @param where
     * @return Clob的值
     * @throws DataAccessException
     */
    public String getClob(String tableName, String fieldName, String where) throws DataAccessException;


    /**
     * Stores the file found at filePath into the Blob field fieldName of the rows in tableName
     * matched by where.
     */
    public void setBlob(String tableName, String fieldName, String where, String filePath) throws DataAccessException;


    public void setBlob(String tableName, String fieldName, String where, File file) throws DataAccessException;


    /**
     * Same as the other setBlob methods, but the Blob content is read from the given stream.
     */
    public void setBlob(String tableName, String fieldName, String where, InputStream inputStream) throws DataAccessException;


    /**
     * Writes the Blob value of the matched row to a file at savePath.
     */
    public void getBlob(String tableName, String fieldName, String where, String savePath) throws DataAccessException;


    /**
     * Writes the Blob value of the matched row into the given stream.
     */
    public void getBlob(String tableName, String fieldName, String where, OutputStream stream) throws DataAccessException;


    /**
     * 判断某个字段在表中是否为空
     * @param tableName 表名称
     * @param fieldName 字段名称
     * @param where
     * @return true blob isNull false blob is not null
     * @throws DataAccessException
     */
    public boolean isLobEmpty(String tableName, String fieldName, String where) throws DataAccessException;
}
