/*
 * Maps the SYS_DICTIONARY table to SysDictionaryVo objects. The gen* helpers build SQL strings,
 * and the public methods run them through a jdbc template that is created on first use.
 * loadRecord(ResultSet, Object) is the one place where a row is copied into a vo. Insert and
 * update emit a placeholder only for each non-null vo field, so their parameter lists must be
 * filled in the same order the SQL was built. Delete and the vo-based load select by DD_ID through
 * an inline filter, while the String-filter loaders, loadList and getCount place caller text
 * straight after the table name.
 */
package com.zalmetra.common.web.sys.dao;

import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.vo.SysDictionaryVo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据访问对象.
 * <p>File：SysDictionaryDao.java</p>
 * <p>Class：SysDictionaryDao</p>
 */
public class SysDictionaryDao {
   /**
    * Name handed to JdbcTemplateFactory; it is read only the first time getJdbcTemplate runs, so
    * it must be set before any query.
    */
   private String dbName;
   public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	/**
	 * Table name used by every gen* method below.
	 */
	private String tableName = "SYS_DICTIONARY";
    /** jdbc模板引擎 **/
    private AbstractJdbcTemplate jdbc;

    public void setJdbcTemplate(AbstractJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }
    /**
     * Resolves the template on first use and caches it in jdbc: a non-empty dbName picks the named
     * template, otherwise the factory default is used. Once a template is cached, later setDbName
     * calls no longer change the database; only setJdbcTemplate replaces it.
     */
    public   AbstractJdbcTemplate getJdbcTemplate() throws DataAccessException{
    	if(this.jdbc==null){
    		if(this.dbName!=null&&!this.dbName.equals("")){
    			this.jdbc=JdbcTemplateFactory.getJdbcTemplate(this.dbName);
    		}else{
    			this.jdbc=JdbcTemplateFactory.getJdbcTemplate();
    		}
    	}
    	return this.jdbc;
    }
    // sql generate
    private  String genUpdateSql(SysDictionaryVo vo) {
        // Each SET and WHERE fragment ends in ", " so that the last two characters can be cut off
        // after all fields are appended; with a null DD_ID the cut removes the two spaces after
        // 1=1 instead.
        String setSql = " set ";
        String whereSql = " where 1=1  ";
        if(vo.getDdName()!=null){
             setSql +="DD_NAME = ?, ";
        }
     if(vo.getDdId()!=null){
             whereSql +="AND DD_ID = ?, ";
        }
     if(vo.getDdValue()!=null){
             setSql +="DD_VALUE = ?, ";
        }
     if(vo.getDdDemo()!=null){
             setSql +="DD_DEMO = ?, ";
        }
     if(vo.getMultiLangMsgId()!=null){
             setSql +="MULTI_LANG_MSG_ID = ?, ";
        }
     if(vo.getDdIdentity()!=null){
             setSql +="DD_IDENTITY = ?, ";
        }
        setSql = setSql.substring(0, setSql.length()-2);
        whereSql = whereSql.substring(0, whereSql.length()-2);
        // Example with ddId=5 and ddName="a" and all else null: " update SYS_DICTIONARY set
        // DD_NAME = ? where 1=1  AND DD_ID = ?".
        String result = " update " + tableName + setSql + whereSql;
        return result;
    }
    /**
     * Lists a column and a ? for each non-null field in the fixed order DD_NAME, DD_ID, DD_VALUE,
     * DD_DEMO, MULTI_LANG_MSG_ID, DD_IDENTITY, the same order insert uses when adding parameters.
     */
    private  String genInsertSql(SysDictionaryVo vo) {
        String columnNames = "";
        String columnValues = "";
        if(vo.getDdName()!=null){
             columnNames +=" DD_NAME, ";
             columnValues += " ? , ";
        }
     if(vo.getDdId()!=null){
             columnNames +=" DD_ID, ";
             columnValues += " ? , ";
        }
     if(vo.getDdValue()!=null){
             columnNames +=" DD_VALUE, ";
             columnValues += " ? , ";
        }
     if(vo.getDdDemo()!=null){
             columnNames +=" DD_DEMO, ";
             columnValues += " ? , ";
        }
     if(vo.getMultiLangMsgId()!=null){
             columnNames +=" MULTI_LANG_MSG_ID, ";
             columnValues += " ? , ";
        }
     if(vo.getDdIdentity()!=null){
             columnNames +=" DD_IDENTITY, ";
             columnValues += " ? , ";
        }
        columnNames = columnNames.substring(0, columnNames.length()-2);
        columnValues = columnValues.substring(0, columnValues.length()-2);
        // Example with only ddName and ddId set: "insert into SYS_DICTIONARY ( DD_NAME,  DD_ID)
        // values ( ? ,  ? )".
        String result = "insert into " + tableName + " (" + columnNames + ") values (" + columnValues + ")";
        return result;
    }

    /**
     * With a null or empty filter the statement has no WHERE clause and so applies to every row;
     * the vo overload always passes a filter that starts with 1=1.
     */
    private  String genDeleteSql(String filter) {
        StringBuffer sql = new StringBuffer("delete from " + tableName);

        if(filter != null && !filter.equals(""))
            sql.append(" where " + filter);
        return sql.toString();
    }
    private String genDeleteSql(SysDictionaryVo vo){
        String filter = getFilter(vo);
        return genDeleteSql(filter);
    }
    /**
     * Uses the DD_ID filter from getFilter; with a null DD_ID that filter is just "1=1 ", which
     * matches every row.
     */
    private  String genLoadRecordSql(SysDictionaryVo vo) {
        String filter = getFilter(vo);

        StringBuffer sql = new StringBuffer(" select " + " * from " + tableName);

        if(filter != null && !filter.equals(""))
            sql.append(" where " + filter);
        return sql.toString();
    }

    /**
     * A filter that contains WHERE anywhere, in any case, is appended as written; otherwise "
     * where " is put in front. Example: "DD_ID=3" gives " select  * from SYS_DICTIONARY where
     * DD_ID=3", while "where DD_ID=3" is appended after a single space.
     */
    private  String genLoadRecordSql(String filter) {
        StringBuffer sql = new StringBuffer(" select " + " * from " + tableName);

        if(filter != null && !filter.equals("")){
            if(filter.toUpperCase().indexOf("WHERE") == -1)
                sql.append(" where " + filter);
            else
                sql.append(" " + filter);
        }
        return sql.toString();
    }

    /**
     * Same filter rule as genLoadRecordSql(String); the ORDER BY clause is added afterwards by the
     * loadList overloads.
     */
    private  String genLoadListSql(String filter) {
        StringBuffer sql = new StringBuffer(" select " + " * from " + tableName);

        if(filter != null && !filter.equals("")){
            if(filter.toUpperCase().indexOf("WHERE") == -1)
                sql.append(" where " + filter);
            else
                sql.append(" " + filter);
        }
        return sql.toString();
    }

    /**
     * Same filter rule, producing a single count column that getCount reads by index 1.
     */
    private  String genGetCount(String filter) {
        StringBuffer sql = new StringBuffer(" select  count(*) from " + tableName);

        if(filter != null && !filter.equals("")){
            if(filter.toUpperCase().indexOf("WHERE") == -1)
                sql.append(" where " + filter);
            else
                sql.append(" " + filter);
        }
        return sql.toString();
    }

    /****************************************************
       * insert
       ****************************************************/
    /**
     * 本方法不支持clob字段。
     * @return 受影响的记录数
     */
    public int insert(SysDictionaryVo vo) throws DataAccessException {
        // Parameters are added in the same order genInsertSql listed the columns; changing one
        // without the other binds values to the wrong columns.
        String sql = genInsertSql(vo);
        AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        List parameters = new ArrayList();
        if(vo.getDdName()!=null){
            parameters.add(vo.getDdName());
        }
        if(vo.getDdId()!=null){
            parameters.add(vo.getDdId());
        }

        if(vo.getDdValue()!=null){
            parameters.add(vo.getDdValue());
        }
        if(vo.getDdDemo()!=null){
            parameters.add(vo.getDdDemo());
        }

        if(vo.getMultiLangMsgId()!=null){
            parameters.add(vo.getMultiLangMsgId());
        }
        if(vo.getDdIdentity()!=null){
            parameters.add(vo.getDdIdentity());
        }
        // Returns the affected-row count reported by jdbc.update.
        int result=jdbc.update(sql, parameters);
        return result;

    }
    /****************************************************
     * update
     ****************************************************/
    /**
     * 本方法不支持clob字段。
     */
    public int update(SysDictionaryVo vo) throws DataAccessException {
        // 没有主键时不更新任何记录
        if(vo.getDdId()==null){
            return 0;
        }
        String sql = genUpdateSql(vo);
        AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        List parameters = new ArrayList();
        if(vo.getDdName()!=null){
            parameters.add(vo.getDdName());
        }


        if(vo.getDdValue()!=null){
            parameters.add(vo.getDdValue());
        }
        if(vo.getDdDemo()!=null){
            parameters.add(vo.getDdDemo());
        }

        if(vo.getMultiLangMsgId()!=null){
            parameters.add(vo.getMultiLangMsgId());
        }
        if(vo.getDdIdentity()!=null){
            parameters.add(vo.getDdIdentity());
        }
  // DD_ID is bound last because its placeholder sits in the WHERE clause, after every SET
  // placeholder that genUpdateSql emitted.
  if(vo.getDdId()!=null){
            parameters.add(vo.getDdId());
        }
        int result=jdbc.update(sql, parameters);
        return result;
    }
    /****************************************************
     * Delete
     ****************************************************/
    public int delete(SysDictionaryVo vo) throws DataAccessException {
        // 没有主键时不删除任何记录
        if(vo.getDdId()==null){
            return 0;
        }
        // The DD_ID value is written into the SQL text by getFilter, so update(sql) runs without
        // bound parameters.
        String sql = genDeleteSql(vo);
        AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        return jdbc.update(sql);
    }

    /**
     * Starting with 1=1 lets the DD_ID condition always be joined with "and"; ddId=7 yields "1=1
     * and  DD_ID ='7'".
     */
    private String getFilter(SysDictionaryVo vo) {
        StringBuffer filter = new StringBuffer("1=1 ");

        if(vo.getDdId() != null) {
            filter.append(" and  DD_ID ='" + vo.getDdId()+"'");
        }


        return filter.toString();
    }

    private void writeClob(SysDictionaryVo vo) throws DataAccessException {
         String filter = getFilter(vo);
        AbstractJdbcTemplate jdbc=  this.getJdbcTemplate();

    }

    private void loadClob(SysDictionaryVo vo) throws DataAccessException {
        String filter = getFilter(vo);
        AbstractJdbcTemplate jdbc=  this.getJdbcTemplate();

    }

    /**
     * Fills the vo that was passed in from the first matching row and returns that same object;
     * when no row matches, it comes back unchanged.
     */
    public SysDictionaryVo loadRecord(SysDictionaryVo vo) throws DataAccessException {
        String sql = genLoadRecordSql(vo);
        AbstractJdbcTemplate jdbc=  this.getJdbcTemplate();
        ResultSet rs = jdbc.query(sql);

        try {
            if(rs != null && rs.next())
                loadRecord(rs, vo);
        }
        catch(SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("不能加载记录: " + e);
        }finally {
            try{
                rs.close();
            }catch(SQLException ex){
                ex.printStackTrace();
            }
        }

        return vo;
    }

    /**
     * Always returns a new vo; when no row matches, its fields stay as the no-argument constructor
     * left them.
     */
    public SysDictionaryVo loadRecord(String filter) throws DataAccessException{
        SysDictionaryVo vo = new SysDictionaryVo();
        String sql = genLoadRecordSql(filter);
        AbstractJdbcTemplate jdbc=  this.getJdbcTemplate();
        ResultSet rs = jdbc.query(sql);

        try {
            if(rs != null && rs.next())
                loadRecord(rs, vo);
        }
        catch(SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("不能加载记录: " + e);
        }finally{
            try{
                rs.close();
            }catch(SQLException ex){
                ex.printStackTrace();
            }
        }

        return vo;
    }

    /**
     * Copies only the row rs is currently on, so the caller must already have advanced it. A field
     * is set only if its column is present in the result, so narrower selects leave the other vo
     * fields untouched.
     */
    public void loadRecord(ResultSet rs, Object ovo) throws DataAccessException {
        SysDictionaryVo vo = (SysDictionaryVo)ovo;

        try {
            // The lookups below compare against these returned names in ddName form and then read
            // the matching upper-case column.
            String[] javaRsMetadata =  this.getJdbcTemplate().getJavaNameColumns(rs); //获取字段名列表
            // Sorting is required because Arrays.binarySearch needs a sorted array to give a
            // meaningful index.
            Arrays.sort(javaRsMetadata);
            if(rs != null) {
                                 if(Arrays.binarySearch(javaRsMetadata,"ddName")> -1){
                    vo.setDdName(rs.getString("DD_NAME"));
                }
                if(Arrays.binarySearch(javaRsMetadata,"ddId")> -1){
                    // getLong returns 0 for SQL NULL, so a NULL DD_ID is stored as 0 here.
                    vo.setDdId(new Long(rs.getLong("DD_ID")));
                }
if(Arrays.binarySearch(javaRsMetadata,"ddValue")> -1){

                    // Checking getObject first keeps a NULL column as null instead of the 0 that
                    // getLong would return.
                    vo.setDdValue(rs.getObject("DD_VALUE")==null ? null : new Long(rs.getLong("DD_VALUE")));

                }
                  if(Arrays.binarySearch(javaRsMetadata,"ddDemo")> -1){
                    vo.setDdDemo(rs.getString("DD_DEMO"));
                }
                 if(Arrays.binarySearch(javaRsMetadata,"multiLangMsgId")> -1){

                    vo.setMultiLangMsgId(rs.getObject("MULTI_LANG_MSG_ID")==null ? null : new Long(rs.getLong("MULTI_LANG_MSG_ID")));

                }
                if(Arrays.binarySearch(javaRsMetadata,"ddIdentity")> -1){
                    vo.setDdIdentity(rs.getString("DD_IDENTITY"));
                }
            }
        }
        catch(SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("不能加载记录: " + e);
        }
    }

    /**
     * Note* :当使用本方法时请记得关闭rs
     */
    public void loadRecordWithClob(ResultSet rs, Object ovo)
            throws DataAccessException {
        // Any exception, including a ClassCastException when ovo is not a SysDictionaryVo, is
        // rewrapped as DataAccessException.
        try {
            loadRecord(rs, ovo);
            loadClob((SysDictionaryVo)ovo);

        } catch (Exception e) {
            e.printStackTrace();
            throw new DataAccessException("不能加载记录: " + e);
        }
    }

    // load List
    public List loadList(String filter) throws DataAccessException {
        // Passing -1 as page values makes the four-argument overload run an unpaged query.
        return loadList(filter, null, -1, -1);
    }
    public List loadList(String filter,String orderBy) throws DataAccessException{
         return loadList(filter, orderBy, -1, -1);
    }
        public List loadList(String filter,Pagination pagination) throws DataAccessException{
        return loadList(filter,null,pagination);
   }
     /**
      * orderBy is appended as raw text after " ORDER BY ", and paging is left to queryByPage with
      * the Pagination object.
      */
     public List loadList(String filter,String orderBy,Pagination pagination) throws DataAccessException{
      String sql = genLoadListSql(filter);
          if(orderBy!=null && !orderBy.equals(""))
             sql+=" ORDER BY " +orderBy;
    AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        return loadList(jdbc.queryByPage(sql, pagination));
    }

    public List loadList(String filter,String orderBy, long pageIndex, long pageSize) throws DataAccessException{
        String sql = genLoadListSql(filter);
        if(orderBy!=null && !orderBy.equals(""))
            sql+=" ORDER BY " +orderBy;
        AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        ResultSet rs = null;

        // Paging is used only when both pageIndex and pageSize are non-negative; a negative value
        // in either runs the full query.
        if (pageIndex >= 0 && pageSize >= 0)
            rs =  jdbc.queryByPage(sql, pageIndex, pageSize);
        else
            rs =  jdbc.query(sql);

        return loadList(rs);

    }


    /**
     * Builds one new vo per row until rs is exhausted, and a null rs gives an empty list; rs is
     * not closed here.
     */
    public List loadList(ResultSet rs) throws DataAccessException {
        List result = new ArrayList();
        try {
            while(rs != null && rs.next()) {
                SysDictionaryVo vo = new SysDictionaryVo();
                loadRecord(rs, vo);
                result.add(vo);
            }
        } catch(SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("不能加载记录: List" + e);
        }

        return result;
    }
      /**
       * Runs the caller's SQL unchanged; columns missing from its result leave the matching vo
       * fields unset.
       */
      public List loadListBySql(String sql) throws DataAccessException {
        ResultSet rs = this.getJdbcTemplate().query(sql);
        return loadList(rs);
    }
        /**
         * Same paging rule as the filter-based overload: both values must be non-negative to page.
         */
        public List loadListBySql(String sql,int pageIndex, int pageSize) throws DataAccessException {
      ResultSet rs = null;
      if(pageIndex >= 0 && pageSize >= 0)
        rs = this.getJdbcTemplate().queryByPage(sql, pageIndex, pageSize);
      else
        rs = this.getJdbcTemplate().query(sql);

      return loadList(rs);
    }
    public long getCount(String filter) throws DataAccessException {
      String sql = genGetCount(filter);
      AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
      ResultSet rs = null;
      rs = jdbc.query(sql);

        try {
            // An empty result yields 0 rather than an exception.
            if(rs == null || !rs.next())
                return 0;
            return rs.getLong(1);
        }
        catch(SQLException e) {
            e.printStackTrace();
            throw new DataAccessException("不能记录总数: " + e);
        }finally{
            try{
                rs.close();
            }catch(SQLException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 获取sequence中的值.
     */
    public Long getIdentify(String sequenceName) throws DataAccessException {
        // Builds an Oracle-style nextval select from dual, with sequenceName placed directly into
        // the SQL text.
        String sql = " select "+sequenceName+".nextval from dual";
        AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
        ResultSet rs = null;
        rs = jdbc.query(sql);
        try{
            if(rs != null && rs.next())
                return new Long(rs.getLong(1));
        }catch(SQLException e){
            e.printStackTrace();
            throw new DataAccessException("不能记录总数: " + e);
        }finally{
            try{
                rs.close();
            }catch(SQLException ex){
                ex.printStackTrace();
            }
        }

        // Reached only when the query returned no row, so the caller receives 0 rather than null.
        return new Long(0);
    }
 }
