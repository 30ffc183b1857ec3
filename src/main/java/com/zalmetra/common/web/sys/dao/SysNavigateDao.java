/*
 * Maps SysNavigateVo objects to and from rows of SYS_NAVIGATE through an AbstractJdbcTemplate.
 * Inserts and updates build SQL with one "?" per non-null field, then fill a parameter list by
 * walking the same fields in the same order, so the SQL builders and the parameter lists must stay
 * aligned. Reads build a select from either the VO's NAV_ID or a raw filter string, run it, and
 * copy rows into VOs through loadRecord(ResultSet, Object), which every single-record and list
 * loader shares. The only shared state is the template, created lazily on first use unless
 * injected, so dbName must be set before the first database call to have any effect.
 */
package com.zalmetra.common.web.sys.dao;

import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.vo.SysNavigateVo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p><strong>table "SysNavigate"</strong></p>
 * 
 */
public class SysNavigateDao {
	
	/**
	 * Names the data source handed to JdbcTemplateFactory; null or empty means the factory's
	 * default source.
	 */
	private String dbName;
	
	public void setDbName(String dbName){
		this.dbName=dbName;
	}
	
	//*************************************************
	//* 数据库表名
	//*************************************************
	private String tableName = "SYS_NAVIGATE";

	//*************************************************
	//* 数据库连接池
	//*************************************************
	private AbstractJdbcTemplate jdbc;

	/**
	 * An injected template takes precedence over dbName, since getJdbcTemplate consults the
	 * factory only while jdbc is null.
	 */
	public void setJdbcTemplate(AbstractJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	/**
	 * On the first call, asks the factory for the default template when dbName is null or empty,
	 * and for the named one otherwise; the result is cached in jdbc, so later changes to dbName
	 * are ignored.
	 */
	public AbstractJdbcTemplate getJdbcTemplate() throws DataAccessException {
		if (jdbc  == null ) {
			if(dbName==null||dbName.equals(""))
				jdbc = JdbcTemplateFactory.getJdbcTemplate();
			else
				jdbc = JdbcTemplateFactory.getJdbcTemplate(dbName);
		}
		return jdbc;
	}

	//*************************************************
	//* update字句
	//*************************************************
	private String genUpdateSql(SysNavigateVo vo) {

			// Each non-null field appends "COL = ?, " and the trailing ", " is trimmed below;
			// whereSql starts with "1=1" so the NAV_ID condition can always be joined with AND.
			String setSql = " set ";
			String whereSql = " where 1=1  ";

		if(vo.getNavLink()!=null){
			setSql += "NAV_LINK = ?, ";
		}

		if(vo.getNavCode()!=null){
			setSql += "NAV_CODE = ?, ";
		}

		if(vo.getNavStates()!=null){
			setSql += "NAV_STATES = ?, ";
		}

		if(vo.getNavDemo()!=null){
			setSql += "NAV_DEMO = ?, ";
		}

		// NAV_ID goes into the where clause rather than the set list, which is why update binds it
		// last.
		if(vo.getNavId()!=null){
			whereSql += "AND NAV_ID = ?, ";
		}

		if(vo.getNavLever()!=null){
			setSql += "NAV_LEVER = ?, ";
		}

		if(vo.getNavParentId()!=null){
			setSql += "NAV_PARENT_ID = ?, ";
		}

		if(vo.getNavName()!=null){
			setSql += "NAV_NAME = ?, ";
		}

		  // Drops the final ", " from both clauses; with only navName and navId set the result is
		  // " update SYS_NAVIGATE set NAV_NAME = ? where 1=1  AND NAV_ID = ?".
		  setSql = setSql.substring(0, setSql.length()-2);
		  whereSql = whereSql.substring(0, whereSql.length()-2);

		String result = " update " + tableName  + setSql + whereSql;
		return result;
	}

	//*************************************************
	//* insert字句
	//*************************************************
	private String genInsertSql(SysNavigateVo vo) {
		// Column names and placeholders are appended in lockstep, so the n-th column lines up with
		// the n-th "?", in the same field order insert uses for its parameters.
		String columnNames = "";
		String columnValues = "";

		if(vo.getNavLink()!=null){
			columnNames += " NAV_LINK, ";
			columnValues += " ? , ";
		}

		if(vo.getNavCode()!=null){
			columnNames += " NAV_CODE, ";
			columnValues += " ? , ";
		}

		if(vo.getNavStates()!=null){
			columnNames += " NAV_STATES, ";
			columnValues += " ? , ";
		}

		if(vo.getNavDemo()!=null){
			columnNames += " NAV_DEMO, ";
			columnValues += " ? , ";
		}

		if(vo.getNavId()!=null){
			columnNames += " NAV_ID, ";
			columnValues += " ? , ";
		}

		if(vo.getNavLever()!=null){
			columnNames += " NAV_LEVER, ";
			columnValues += " ? , ";
		}

		if(vo.getNavParentId()!=null){
			columnNames += " NAV_PARENT_ID, ";
			columnValues += " ? , ";
		}

		if(vo.getNavName()!=null){
			columnNames += " NAV_NAME, ";
			columnValues += " ? , ";
		}

		
		// Trims the trailing ", "; with navId and navName set the statement is "insert into
		// SYS_NAVIGATE ( NAV_ID,  NAV_NAME) values ( ? ,  ? )".
		columnNames = columnNames.substring(0,columnNames.length()-2);
		columnValues = columnValues.substring(0,columnValues.length()-2);
		
		String result = "insert into " + tableName + " (" + columnNames + ") values (" + columnValues + ")"; 
		return result;
	}

	//*************************************************
	//* 删除字句
	//*************************************************
	private String genDeleteSql(String filter) {
		// The filter is added after " where " only when it is non-empty; otherwise the statement
		// has no condition.
		StringBuffer sql = new StringBuffer("delete from " + tableName);
		if (filter != null && !filter.equals("")) {
			sql.append(" where " + filter);
		}
		return sql.toString();
	}

	//*************************************************
	//* 删除记录
	//*************************************************
	private String genDeleteSql(SysNavigateVo vo) {
		// getFilter always returns at least "1=1 ", so this statement always has a where clause,
		// narrowed by NAV_ID when one is set.
		String filter = getFilter(vo);
		
		return genDeleteSql(filter);
	}

	//*************************************************
	//* 查询字句
	//*************************************************
	private String genLoadRecordSql(SysNavigateVo vo) {
		String filter = getFilter(vo);
		StringBuffer sql = new StringBuffer(" select  * from " + tableName );
		if (filter != null && !filter.equals("")) {
			sql.append(" where " + filter);
		}
		return sql.toString();
	}
	
	private String genLoadRecordSql(String filter) {
		
		StringBuffer sql = new StringBuffer(" select  * from " + tableName );
		if (filter != null && !filter.equals("")) {
			// A filter containing "WHERE" anywhere, in any case, is appended verbatim as a full
			// clause; otherwise " where " is prefixed, so "NAV_LEVER=1" becomes " select  * from
			// SYS_NAVIGATE where NAV_LEVER=1".
			if(filter.toUpperCase().indexOf("WHERE")==-1)
				sql.append(" where " + filter);
			else
				sql.append(" " + filter);
		}
		
		return sql.toString();
	}

	//*************************************************
	//* 查询字句
	//*************************************************
	private String genLoadListSql(String filter) {
		StringBuffer sql = new StringBuffer(" select  * from " + tableName);
		if (filter != null && !filter.equals("")) {
			// Same WHERE-detection rule as genLoadRecordSql(String); loadList may append an ORDER
			// BY after this text.
			if(filter.toUpperCase().indexOf("WHERE")==-1)
				sql.append(" where " + filter);
			else
				sql.append(" " + filter);
		}
		return sql.toString();
	}
	
	//*************************************************
	//* 总数字句
	//*************************************************
	private String genGetCount(String filter) {
		StringBuffer sql = new StringBuffer(" select  count(*) from " + tableName);
		if (filter != null && !filter.equals("")) {
			// Same WHERE-detection rule, producing a single-row count(*) query that getCount
			// reads.
			if(filter.toUpperCase().indexOf("WHERE")==-1)
				sql.append(" where " + filter);
			else
				sql.append(" " + filter);
		}
		return sql.toString();
	}

	//*************************************************
	//* insert
	//*************************************************
	public int insert(SysNavigateVo vo) throws DataAccessException {
		// genInsertSql and the list below test the same fields in the same order; adding a column
		// means changing both identically, or values bind to the wrong columns.
		String sql = genInsertSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();		
		
		List parameters = new ArrayList();
			if(vo.getNavLink()!=null){
				parameters.add(vo.getNavLink());
			}
			if(vo.getNavCode()!=null){
				parameters.add(vo.getNavCode());
			}
			if(vo.getNavStates()!=null){
				parameters.add(vo.getNavStates());
			}
			if(vo.getNavDemo()!=null){
				parameters.add(vo.getNavDemo());
			}
			if(vo.getNavId()!=null){
				parameters.add(vo.getNavId());
			}
			if(vo.getNavLever()!=null){
				parameters.add(vo.getNavLever());
			}
			if(vo.getNavParentId()!=null){
				parameters.add(vo.getNavParentId());
			}
			if(vo.getNavName()!=null){
				parameters.add(vo.getNavName());
			}

		// Returns whatever count the template's update reports for the executed statement.
		int result=jdbc.update(sql, (List)parameters);
		return result;
	}

	//*************************************************
	//* update
	//*************************************************
	public int update(SysNavigateVo vo) throws DataAccessException {
		// 没有主键时不更新任何记录
		if(vo.getNavId()==null){
			// Without NAV_ID there is no row to target, so 0 is returned and no SQL runs.
			return 0;
		}

		String sql = genUpdateSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();		
		
		List parameters = new ArrayList();
			if(vo.getNavLink()!=null){
				parameters.add(vo.getNavLink());
			}
			if(vo.getNavCode()!=null){
				parameters.add(vo.getNavCode());
			}
			if(vo.getNavStates()!=null){
				parameters.add(vo.getNavStates());
			}
			if(vo.getNavDemo()!=null){
				parameters.add(vo.getNavDemo());
			}
			if(vo.getNavLever()!=null){
				parameters.add(vo.getNavLever());
			}
			if(vo.getNavParentId()!=null){
				parameters.add(vo.getNavParentId());
			}
			if(vo.getNavName()!=null){
				parameters.add(vo.getNavName());
			}
			
			// navId is added after all set values because its placeholder sits in the where
			// clause, which follows the set clause in the generated SQL.
			if(vo.getNavId()!=null){
				parameters.add(vo.getNavId());
			}

		int result=jdbc.update(sql, (List)parameters);
		return result;
	}

	//*************************************************
	//* delete
	//*************************************************
	public int delete(SysNavigateVo vo) throws DataAccessException {
		// 没有主键时不删除任何记录
		if(vo.getNavId()==null){
			// Same early return as update: no NAV_ID means nothing is deleted and 0 is returned.
			return 0;
		}

		// Unlike insert and update, the NAV_ID is placed into the SQL text by getFilter, so the
		// statement runs without parameters.
		String sql = genDeleteSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();		
		return jdbc.update(sql);
	}

	//*************************************************
	//* 查询条件
	//*************************************************
	private String getFilter(SysNavigateVo vo) {
		// Starting with "1=1 " lets conditions always be added with " and "; with navId 5 the
		// result is "1=1  and  NAV_ID ='5'".
		StringBuffer filter = new StringBuffer("1=1 ");

		if(vo.getNavId()!=null){
			filter.append(" and  NAV_ID ='" + vo.getNavId() + "'");
		}

		return filter.toString();
	}

	//*************************************************
	//*CLOB 写操作
	//*************************************************
	  private void writeClob(SysNavigateVo vo) throws DataAccessException {
			String filter = getFilter(vo);
			AbstractJdbcTemplate jdbc = getJdbcTemplate();		
			
	  }

	//*************************************************
	//*CLOB 读操作
	//*************************************************
	  private void loadClob(SysNavigateVo vo) throws DataAccessException {
			String filter = getFilter(vo);
			AbstractJdbcTemplate jdbc = getJdbcTemplate();		
			
		}
	
	//*************************************************
	//* 导入记录
	//*************************************************
	public SysNavigateVo loadRecord(SysNavigateVo vo) throws DataAccessException {
		// Selects by the VO's NAV_ID and copies only the first matching row back into the same VO;
		// when no row matches, the VO is returned unchanged.
		String sql = genLoadRecordSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = jdbc.query(sql);
		try {
		
			if (rs != null) {
				if (rs.next()) {
					this.loadRecord(rs, vo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: "+e);
		} finally {
			try {
		      rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}	
		}

		return vo;
	}
	
	
	public SysNavigateVo loadRecord(String filter) throws DataAccessException {
		// Unlike the VO overload, this starts from a fresh VO, so a filter with no match yields an
		// empty VO rather than null.
		SysNavigateVo vo=new SysNavigateVo();
		String sql = genLoadRecordSql(filter);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = jdbc.query(sql);
		try {
		
			if (rs != null) {
				if (rs.next()) {
					this.loadRecord(rs, vo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: "+e);
		} finally {
			try {
		      rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}	
		}

		return vo;
	}

	//*************************************************
	//* 导入记录
	//*************************************************
	public void loadRecord(ResultSet rs, Object ovo) throws DataAccessException {
		// Reads only the current row and never advances the cursor, so callers must have called
		// next() first.
		SysNavigateVo vo = (SysNavigateVo) ovo;
		try {
			// The template supplies the result's columns as Java-style names such as "navLink";
			// they are sorted because Arrays.binarySearch needs a sorted array, and a column
			// absent from the query leaves its VO field untouched.
			String[]	javaRsMetadata=	this.getJdbcTemplate().getJavaNameColumns(rs);
			java.util.Arrays.sort(javaRsMetadata);
			if (rs != null) {
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navLink")>-1)) {
					vo.setNavLink(rs.getString("NAV_LINK"));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navCode")>-1)) {
					vo.setNavCode(rs.getString("NAV_CODE"));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navStates")>-1)) {
					// getLong returns 0 for SQL NULL, so getObject is checked first to keep NULL
					// as null instead of 0; the same holds for NAV_LEVER and NAV_PARENT_ID.
					vo.setNavStates(rs.getObject("NAV_STATES")==null ? null : new Long(rs.getLong("NAV_STATES")));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navDemo")>-1)) {
					vo.setNavDemo(rs.getString("NAV_DEMO"));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navId")>-1)) {
					// NAV_ID gets no such check, so a NULL id would be read as 0.
					vo.setNavId(new Long(rs.getLong("NAV_ID")));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navLever")>-1)) {
					vo.setNavLever(rs.getObject("NAV_LEVER")==null ? null : new Long(rs.getLong("NAV_LEVER")));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navParentId")>-1)) {
					vo.setNavParentId(rs.getObject("NAV_PARENT_ID")==null ? null : new Long(rs.getLong("NAV_PARENT_ID")));
				}
				if ((java.util.Arrays.binarySearch(javaRsMetadata, "navName")>-1)) {
					vo.setNavName(rs.getString("NAV_NAME"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: "+e);
		}

	}

	//*************************************************
	//* 导入记录
	//*************************************************
	public void loadRecordWithClob(ResultSet rs, Object ovo) throws DataAccessException {
		try {
			// loadClob runs after the plain fields are set; any exception, including a failed cast
			// of ovo, is rethrown as DataAccessException.
			this.loadRecord(rs, ovo);
			SysNavigateVo vo = (SysNavigateVo) ovo;
			this.loadClob(vo);
		} catch (Exception e) {
		e.printStackTrace();
		throw new DataAccessException("不能加载记录: "+e);
	}
}

//*************************************************
//* 导入List
//*************************************************
public List loadList(String filter)throws DataAccessException {
		// Passing -1 for page index and size makes the four-argument overload run an unpaged
		// query.
		return loadList(filter, null, -1, -1);
	}

	public List loadList(String filter, String orderBy)
			throws DataAccessException {
		return loadList(filter, orderBy, -1, -1);
	}

	public List loadList(String filter, Pagination pagination)
			throws DataAccessException {
		return loadList(filter, null, pagination);
	}
	
	public List loadList(String filter, String orderBy, Pagination pagination)
			throws DataAccessException {
		String sql = genLoadListSql(filter);
		
		if (orderBy != null && !orderBy.equals("")) {
			// orderBy is appended as raw text after the filter, for example "NAV_LEVER, NAV_ID".
			sql += " ORDER BY " + orderBy;
		}
		
		AbstractJdbcTemplate jdbc = this.getJdbcTemplate();
		
		// Paging is left to the template's Pagination-based queryByPage; the rows then go through
		// the same mapper as every other list load.
		return loadList(jdbc.queryByPage(sql, pagination));
	}

//分页导入List
	public List loadList(String filter, String orderBy, long pageIndex, long pageSize)
			throws DataAccessException {
		String sql = genLoadListSql(filter);
		
		if (orderBy != null && !orderBy.equals("")) {
			sql += " ORDER BY " + orderBy;
		}
		
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = null;
		// Paging applies only when both values are zero or more; any negative value falls back to
		// a full query.
		if (pageIndex >= 0 && pageSize >= 0) {
			rs = jdbc.queryByPage(sql, pageIndex, pageSize);
		} else {
			rs = jdbc.query(sql);
		}
		
		return loadList(rs);
	}
	
	public List loadList(ResultSet rs)
			throws DataAccessException {
				List result = new java.util.ArrayList();
				
                SysNavigateVo vo = null;
				try {
				
					// A fresh VO is built for each row, and a null ResultSet yields an empty list
					// rather than an error.
					while (rs!=null&&rs.next()) {
						vo = new SysNavigateVo();
						this.loadRecord(rs, vo);
						
						result.add(vo);
					}
					
					return result;
	
				} catch (SQLException e) {
					e.printStackTrace();
					throw new DataAccessException("不能加载记录: List"+e);				
				}
	
	}
	//导入By Sql
	public List loadListBySql(String sql) throws DataAccessException {
		// The caller's SQL runs as given; loadRecord maps only the columns it recognises and
		// ignores the rest.
		ResultSet rs = this.getJdbcTemplate().query(sql);
		return loadList(rs);
	}
	
	
	/**
	 * Same paging rule as the filter-based overload, applied to SQL supplied by the caller.
	 */
	public List loadListBySql(String sql,int pageIndex,int pageSize) throws DataAccessException {
		ResultSet rs=null;
		if (pageIndex >= 0 && pageSize >= 0) {
			rs = getJdbcTemplate().queryByPage(sql, pageIndex, pageSize);
		} else {
			rs = getJdbcTemplate().query(sql);
		}
		return loadList(rs);
	}
	
//*************************************************
//* 获得总数
//*************************************************
	public long getCount(String filter) throws DataAccessException {

		String sql = genGetCount(filter);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		
		ResultSet rs = null;
		rs = jdbc.query(sql);
		
		try {
			if (rs != null && rs.next()) {
				// Reads the first column of the count row; when no row comes back, the method
				// falls through and returns 0.
				return rs.getLong(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能记录总数: "+e);
		} finally {
				try {
				  rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}	
		}	
		return 0;
	}

	public Long getIdentify(String sequenceName)throws DataAccessException{
		// Uses Oracle-style "sequence.nextval from dual" to fetch the next value of the named
		// sequence; a 0 is returned when no row comes back.
		String sql=	" select "+sequenceName+".nextval from dual";
		
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		
		ResultSet rs = null;
		rs = jdbc.query(sql);
	
		try {
			if (rs != null && rs.next()) {
				return new Long(rs.getLong(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能记录总数: "+e);
		} finally {
				try {
				  rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}	
		}	
		
		return new Long(0);

	}
}
