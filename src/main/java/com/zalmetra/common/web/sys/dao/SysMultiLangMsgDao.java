/*
 * Data access for the SYS_MULTI_LANG_MSG table, mapping rows to and from SysMultiLangMsgVo. Insert
 * and update build SQL from only the non-null fields of a value object, then bind the same fields
 * in the same order, so the SQL builder and the parameter list must always list fields alike.
 * Reads build a select from either the object's id or a raw filter string, run it through a lazily
 * created JDBC template and copy each row's columns into a value object via loadRecord(ResultSet,
 * Object). genFilter turns a map of field values into a filter string that loadList and getCount
 * accept.
 */
package com.zalmetra.common.web.sys.dao;

import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.util.StringUtils;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.vo.SysMultiLangMsgVo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SysMultiLangMsgDao {

	/**
	 * Picks which database the factory template comes from; it is read only on the first
	 * getJdbcTemplate call that finds no template set.
	 */
	private String dbName;

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Shared by every query method; either injected through setJdbcTemplate or created and cached
	 * on first use.
	 */
	private AbstractJdbcTemplate jdbc;

	/**
	 * Used by every SQL generator below, so all statements target this one table.
	 */
	private String tableName = "SYS_MULTI_LANG_MSG";

	public void setJdbcTemplate(AbstractJdbcTemplate jdbc) {
		this.jdbc = jdbc;
	}

	/**
	 * An injected template always wins; otherwise a null or empty dbName takes the factory
	 * default, and any other name takes that named database. The result is cached, so a later
	 * setDbName has no effect while a template is held.
	 */
	public AbstractJdbcTemplate getJdbcTemplate() throws DataAccessException {
		if (jdbc == null) {
			if (dbName == null || "".equals(dbName)) {
				jdbc = JdbcTemplateFactory.getJdbcTemplate();
			} else {
				jdbc = JdbcTemplateFactory.getJdbcTemplate(dbName);
			}
		}
		return jdbc;
	}

	/**
	 * Example: a vo with only enMsg and multiLangMsgId set gives " update SYS_MULTI_LANG_MSG set
	 * EN_MSG = ? where 1=1  AND MULTI_LANG_MSG_ID = ?". The id is the only field that goes into
	 * the where clause.
	 */
	private String genUpdateSql(SysMultiLangMsgVo vo) {
		String setSql = " set ";
		String whereSql = " where 1=1  ";
		if(vo.getZhTw()!=null) {
			setSql = setSql + "ZH_TW = ?, " ;
		}
		if(vo.getDemo()!=null) {
			setSql = setSql + "DEMO = ?, " ;
		}
		if(vo.getMultiStatus()!=null) {
			setSql = setSql + "MULTI_STATUS = ?, " ;
		}
		if(vo.getEnMsg()!=null) {
			setSql = setSql + "EN_MSG = ?, " ;
		}
		if(vo.getZhCn()!=null) {
			setSql = setSql + "ZH_CN = ?, " ;
		}
		if(vo.getDmCode()!=null) {
			setSql = setSql + "DM_CODE = ?, " ;
		}
		if(vo.getMultiLangMsgId()!=null) {
			whereSql = whereSql + "AND MULTI_LANG_MSG_ID = ?, " ;
		}
		if(vo.getMultiValue()!=null) {
			setSql = setSql + "MULTI_VALUE = ?, " ;
		}
		if(vo.getMultiLangMsg()!=null) {
			setSql = setSql + "MULTI_LANG_MSG = ?, " ;
		}
		// Both clauses end with ", " after their last fragment, so cutting two characters drops
		// that trailing separator.
		setSql = setSql.substring(0, setSql.length() - 2);
		whereSql = whereSql.substring(0, whereSql.length() - 2);
		String result = " update " + tableName + setSql + whereSql;
		return result;
	}

	/**
	 * Column order here is the bind order insert() relies on, with the id placed between DM_CODE
	 * and MULTI_VALUE.
	 */
	private String genInsertSql(SysMultiLangMsgVo vo) {
		String columnNames = "";
		String columnValues = "";
		if(vo.getZhTw()!=null) {
			columnNames = columnNames + " ZH_TW, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getDemo()!=null) {
			columnNames = columnNames + " DEMO, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getMultiStatus()!=null) {
			columnNames = columnNames + " MULTI_STATUS, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getEnMsg()!=null) {
			columnNames = columnNames + " EN_MSG, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getZhCn()!=null) {
			columnNames = columnNames + " ZH_CN, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getDmCode()!=null) {
			columnNames = columnNames + " DM_CODE, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getMultiLangMsgId()!=null) {
			columnNames = columnNames + " MULTI_LANG_MSG_ID, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getMultiValue()!=null) {
			columnNames = columnNames + " MULTI_VALUE, ";
			columnValues = columnValues + " ? , ";
		}
		if(vo.getMultiLangMsg()!=null) {
			columnNames = columnNames + " MULTI_LANG_MSG, ";
			columnValues = columnValues + " ? , ";
		}
		columnNames = columnNames.substring(0, columnNames.length() - 2);
		columnValues = columnValues.substring(0, columnValues.length() - 2);
		String result = "insert into " + tableName + " (" + columnNames + ") values (" + columnValues + ")";
		return result;
	}

	/**
	 * A null or empty filter produces a delete with no where clause.
	 */
	private String genDeleteSql(String filter) {
		StringBuffer sql = new StringBuffer("delete from " + tableName);
		if (filter != null && !"".equals(filter)) {
			sql.append(" where " + filter);
		}
		return sql.toString();
	}

	/**
	 * The filter holds the id as a quoted literal, so this statement has no bind parameters.
	 */
	private String genDeleteSql(SysMultiLangMsgVo vo) {
		String filter = this.getFilter(vo);
		return genDeleteSql(filter);
	}

	/**
	 * Only the id in vo narrows the select; other fields set on vo do not.
	 */
	private String genLoadRecordSql(SysMultiLangMsgVo vo) {
		String filter = getFilter(vo);
		StringBuffer sql = new StringBuffer(" select  * from " + this.tableName);
		if (filter != null && !"".equals(filter)) {
			sql.append(" where " + filter);
		}
		return sql.toString();
	}

	private String genLoadRecordSql(String filter) {
		StringBuffer sql = new StringBuffer(" select  * from " + this.tableName);
		if (filter != null && !"".equals(filter)) {
			// The check is case-insensitive: "ID=5" becomes " where ID=5", while a filter already
			// holding "WHERE ..." is appended as is.
			if (filter.toUpperCase().indexOf("WHERE") == -1) {
				sql.append(" where " + filter);
			} else {
				sql.append(" " + filter);
			}
		}
		return sql.toString();
	}

	private String genLoadListSql(String filter) {
		StringBuffer sql = new StringBuffer(" select  * from " + this.tableName);
		if (filter != null && !"".equals(filter)) {
			if (filter.toUpperCase().indexOf("WHERE") == -1) {
				sql.append(" where " + filter);
			} else {
				sql.append(" " + filter);
			}
		}
		return sql.toString();
	}

	/**
	 * Uses the same where-detection rule as the select builders, so the same filter string can
	 * drive both a list and its count.
	 */
	private String genGetCount(String filter) {
		StringBuffer sql = new StringBuffer(" select  count(*) from " + this.tableName);
		if (filter != null && !"".equals(filter)) {
			if (filter.toUpperCase().indexOf("WHERE") == -1) {
				sql.append(" where " + filter);
			} else {
				sql.append(" " + filter);
			}
		}
		return sql.toString();
	}

	/**
	 * 插入<SYS_MULTI_LANG_MSG>记录
	 */
	public int insert(SysMultiLangMsgVo vo) throws DataAccessException {
		// The SQL is built before the parameters; both walk the fields in the same order, which
		// keeps each value on its matching placeholder.
		String sql = genInsertSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		List parameters = new ArrayList();
		if(vo.getZhTw() != null) {
			parameters.add(vo.getZhTw());
		}
		if(vo.getDemo() != null) {
			parameters.add(vo.getDemo());
		}
		if(vo.getMultiStatus() != null) {
			parameters.add(vo.getMultiStatus());
		}
		if(vo.getEnMsg() != null) {
			parameters.add(vo.getEnMsg());
		}
		if(vo.getZhCn() != null) {
			parameters.add(vo.getZhCn());
		}
		if(vo.getDmCode() != null) {
			parameters.add(vo.getDmCode());
		}
		if(vo.getMultiLangMsgId() != null) {
			parameters.add(vo.getMultiLangMsgId());
		}
		if(vo.getMultiValue() != null) {
			parameters.add(vo.getMultiValue());
		}
		if(vo.getMultiLangMsg() != null) {
			parameters.add(vo.getMultiLangMsg());
		}
		int result = jdbc.update(sql, parameters);
		return result;
	}

	/**
	 * 更新<SYS_MULTI_LANG_MSG>记录
	 */
	public int update(SysMultiLangMsgVo vo) throws DataAccessException {
		// 没有主键时不更新任何记录
		if(vo.getMultiLangMsgId() == null) {
			// Without an id the generated where clause would be just "1=1", matching every row, so
			// nothing is run.
			return 0;
		}
		String sql = genUpdateSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		List parameters = new ArrayList();
		if(vo.getZhTw() != null) {
			parameters.add(vo.getZhTw());
		}
		if(vo.getDemo() != null) {
			parameters.add(vo.getDemo());
		}
		if(vo.getMultiStatus() != null) {
			parameters.add(vo.getMultiStatus());
		}
		if(vo.getEnMsg() != null) {
			parameters.add(vo.getEnMsg());
		}
		if(vo.getZhCn() != null) {
			parameters.add(vo.getZhCn());
		}
		if(vo.getDmCode() != null) {
			parameters.add(vo.getDmCode());
		}
		if(vo.getMultiValue() != null) {
			parameters.add(vo.getMultiValue());
		}
		if(vo.getMultiLangMsg() != null) {
			parameters.add(vo.getMultiLangMsg());
		}
		// The id is bound last because its placeholder sits in the where clause, after every set
		// placeholder.
		if(vo.getMultiLangMsgId() != null) {
			parameters.add(vo.getMultiLangMsgId());
		}
		int result = jdbc.update(sql, parameters);
		return result;
	}

	public int delete(SysMultiLangMsgVo vo) throws DataAccessException {
		// 没有主键时不删除任何记录
		if(vo.getMultiLangMsgId() == null) {
			// Without an id the filter would be just "1=1" and the delete would clear the whole
			// table.
			return 0;
		}
		// With id 5 this runs "delete from SYS_MULTI_LANG_MSG where 1=1  and  MULTI_LANG_MSG_ID
		// ='5'".
		String sql = genDeleteSql(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		return jdbc.update(sql);
	}

	/**
	 * Always starts with "1=1 " so the id condition can be appended with " and " whether or not it
	 * is present.
	 */
	private String getFilter(SysMultiLangMsgVo vo) {
		StringBuffer filter = new StringBuffer("1=1 ");
		if ((vo.getMultiLangMsgId() != null )) {
			filter.append(" and " + " MULTI_LANG_MSG_ID ='" + vo.getMultiLangMsgId() + "'");
		}
		return filter.toString();
	}

	private void writeClob(SysMultiLangMsgVo vo) throws DataAccessException {
		String filter = getFilter(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
	}

	/**
	 * 对于支持嵌套生成类似的jdbc template可以重写此方法
	 */
	public void loadClob(SysMultiLangMsgVo vo) throws DataAccessException {
		String filter = getFilter(vo);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
	}

	/**
	 * 加载<SYS_MULTI_LANG_MSG>记录
	 */
  public SysMultiLangMsgVo loadRecord(SysMultiLangMsgVo vo) throws DataAccessException {
  	// Fills the passed object in place and returns it; if no row matches, vo comes back unchanged.
  	String sql = genLoadRecordSql(vo);
  	AbstractJdbcTemplate jdbc = getJdbcTemplate();
  	ResultSet rs = jdbc.query(sql);
  	try {
  		if (rs != null && rs.next()) {
  			this.loadRecord(rs, vo);
  		}
  	} catch (SQLException e) {
  		e.printStackTrace();
  	throw new DataAccessException("不能加载记录: " + e);
  	} finally {
  		try {
  			rs.close();
  		} catch (SQLException e) {
  			e.printStackTrace();
  		}
  	}
		return vo;
  }
	
	/**
	 * 加载<SYS_MULTI_LANG_MSG>记录
	 */
	public SysMultiLangMsgVo loadRecord(String filter) throws DataAccessException {
		// A fresh object is returned even when no row matches, so callers get an empty vo rather
		// than null.
		SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
		String sql = genLoadRecordSql(filter);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = jdbc.query(sql);
		try {
			if (rs != null && rs.next()) {
				this.loadRecord(rs, vo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: " + e);
		} finally {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return vo;
	}

	/**
	 * 加载<SYS_MULTI_LANG_MSG>记录
	 */
	public void loadRecord(ResultSet rs, Object ovo) throws DataAccessException {
		SysMultiLangMsgVo vo = (SysMultiLangMsgVo)ovo;
		try {
			// Only columns present in this result set are copied, so a narrow select leaves the
			// other fields of vo as they were.
			String[] javaRsMetadata = getJdbcTemplate().getJavaNameColumns(rs);
			// binarySearch needs a sorted array; the lookups below compare against the field-style
			// names such as "zhTw".
			Arrays.sort(javaRsMetadata);
			if (rs != null){
				if(Arrays.binarySearch(javaRsMetadata, "zhTw") > -1) {
					vo.setZhTw(rs.getString("ZH_TW"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "demo") > -1) {
					vo.setDemo(rs.getString("DEMO"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "multiStatus") > -1) {
					vo.setMultiStatus(rs.getString("MULTI_STATUS"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "enMsg") > -1) {
					vo.setEnMsg(rs.getString("EN_MSG"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "zhCn") > -1) {
					vo.setZhCn(rs.getString("ZH_CN"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "dmCode") > -1) {
					// getObject is checked first because getLong returns 0 for SQL NULL; this
					// keeps a NULL code as null in vo.
					vo.setDmCode(rs.getObject("DM_CODE") == null ? null : new Long(rs.getLong("DM_CODE")));
				}
				if(Arrays.binarySearch(javaRsMetadata, "multiLangMsgId") > -1) {
					// There is no NULL check here, so a NULL id becomes 0 through getLong.
					vo.setMultiLangMsgId(new Long(rs.getLong("MULTI_LANG_MSG_ID")));
				}
				if(Arrays.binarySearch(javaRsMetadata, "multiValue") > -1) {
					vo.setMultiValue(rs.getString("MULTI_VALUE"));
				}
				if(Arrays.binarySearch(javaRsMetadata, "multiLangMsg") > -1) {
					vo.setMultiLangMsg(rs.getString("MULTI_LANG_MSG"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: " + e);
	    }
	}

	/**
	 *  加载记录，并将CLOB内容同步加载进来
	 */
	public void loadRecordWithClob(ResultSet rs, Object ovo) throws DataAccessException {
		try {
			// Any exception from either step, checked or not, is rethrown as DataAccessException.
			this.loadRecord(rs, ovo);
			this.loadClob((SysMultiLangMsgVo)ovo);
		}catch(Exception e){
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: " + e);
		}
	}

	/**
	 * The -1 page values select the unpaged path of the four-argument overload.
	 */
	public List loadList(String filter) throws DataAccessException {
		return loadList(filter, null, -1, -1);
	}

	public List loadList(String filter, String orderBy) throws DataAccessException {
		return loadList(filter, orderBy, -1, -1);
	}

	public List loadList(String filter, Pagination pagination) throws DataAccessException {
		return loadList(filter, null, pagination);
	}

	/**
	 * orderBy is appended after the filter as written, so it must be a valid ORDER BY expression
	 * list.
	 */
	public List loadList(String filter, String orderBy, Pagination pagination) throws DataAccessException {
		String sql = genLoadListSql(filter);
		if (orderBy != null && !"".equals(orderBy)) {
			sql = sql + " ORDER BY " + orderBy;
		}
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		return loadList(jdbc.queryByPage(sql, pagination));
	}

	public List loadList(String filter, String orderBy, long pageIndex, long pageSize) throws DataAccessException {
		String sql = genLoadListSql(filter);
		if (orderBy != null && !"".equals(orderBy)) {
			sql = sql + " ORDER BY " + orderBy;
		}
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = null;
		// Paging is used only when both values are zero or greater; any negative value runs the
		// full query.
		if (pageIndex >= 0 && pageSize >= 0) {
			rs = jdbc.queryByPage(sql, pageIndex, pageSize);
		} else {
			rs = jdbc.query(sql);
		}
		return loadList(rs);
	}

	/**
	 * Builds one new vo per row through loadRecord; a null result set yields an empty list.
	 */
	public List loadList(ResultSet rs) throws DataAccessException {
		List result = new ArrayList();
		try {
			while (rs != null && rs.next()) {
				SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
				loadRecord(rs, vo);
				result.add(vo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能加载记录: List" + e);
		}
		return result;
	}

	public List loadListBySql(String sql) throws DataAccessException {
		ResultSet rs = getJdbcTemplate().query(sql);
		return loadList(rs);
	}

	/**
	 * The caller's SQL runs as given; loadRecord copies only the columns it selects.
	 */
	public List loadListBySql(String sql, int pageIndex, int pageSize) throws DataAccessException {
		ResultSet rs = null;
		if (pageIndex >= 0 && pageSize >= 0) {
			rs = getJdbcTemplate().queryByPage(sql, pageIndex, pageSize);
		} else {
			rs = getJdbcTemplate().query(sql);
		}
		return loadList(rs);
	}

	/**
	 * Returns the first column of the first row, or 0 when the query yields no row.
	 */
	public long getCount(String filter) throws DataAccessException {
		String sql = genGetCount(filter);
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = null;
		rs = jdbc.query(sql);
		try {
			if (rs != null && rs.next()) {
				return rs.getLong(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能记录总数: " + e);
		} finally {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	
	/**
	 * Reads the next value of the named sequence via "select <name>.nextval from dual"; returns 0
	 * when no row comes back.
	 */
	public Long getIdentify(String sequenceName) throws DataAccessException {
		String sql =" select "+sequenceName+".nextval from dual";
		AbstractJdbcTemplate jdbc = getJdbcTemplate();
		ResultSet rs = null;
		rs = jdbc.query(sql);
		try {
			if (rs != null && rs.next()) {
				return new Long(rs.getLong(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DataAccessException("不能记录总数: " + e);
		} finally {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return new Long(0);
	}

	/**
	 * Same as genFilter with an empty prefix, so column names are unqualified.
	 */
	public String genFilter(Map valueMap) {
		return genFilter(valueMap, "");
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private String escapeSqlValue(Object value) {
		// Doubles single quotes so the value stays inside its quoted literal: "O'Neil" becomes
		// "O''Neil".
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 根据传入的条件集产生对应的filter
	 */
	public String genFilter(Map valueMap, String prefix) {
		// Each map entry that passes isNotNull adds one AND clause; with prefix "t." and zhTw
		// "abc" the result is "1=1 AND t.ZH_TW like '%abc%' ". Text fields match by substring,
		// while dmCode and multiLangMsgId match exactly.
		StringBuffer filter = new StringBuffer("1=1 ");
		if (StringUtils.isNotNull(valueMap.get("zhTw"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("ZH_TW like '%");
			filter.append(escapeSqlValue(valueMap.get("zhTw")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("demo"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("DEMO like '%");
			filter.append(escapeSqlValue(valueMap.get("demo")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("multiStatus"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("MULTI_STATUS like '%");
			filter.append(escapeSqlValue(valueMap.get("multiStatus")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("enMsg"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("EN_MSG like '%");
			filter.append(escapeSqlValue(valueMap.get("enMsg")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("zhCn"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("ZH_CN like '%");
			filter.append(escapeSqlValue(valueMap.get("zhCn")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("dmCode"))){
			filter.append("AND ");
			filter.append(prefix);
			// Code and id are compared as quoted literals rather than with like, so only exact
			// values match.
			filter.append("DM_CODE='");
			filter.append(escapeSqlValue(valueMap.get("dmCode")));
			filter.append("' ");
		}
		if (StringUtils.isNotNull(valueMap.get("multiLangMsgId"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("MULTI_LANG_MSG_ID='");
			filter.append(escapeSqlValue(valueMap.get("multiLangMsgId")));
			filter.append("' ");
		}
		if (StringUtils.isNotNull(valueMap.get("multiValue"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("MULTI_VALUE like '%");
			filter.append(escapeSqlValue(valueMap.get("multiValue")));
			filter.append("%' ");
		}
		if (StringUtils.isNotNull(valueMap.get("multiLangMsg"))){
			filter.append("AND ");
			filter.append(prefix);
			filter.append("MULTI_LANG_MSG like '%");
			filter.append(escapeSqlValue(valueMap.get("multiLangMsg")));
			filter.append("%' ");
		}
		return filter.toString();
	}

}
