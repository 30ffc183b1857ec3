/*
 * Holds small exercises of JdbcTemplateFactory and AbstractJdbcTemplate; main runs a single delete
 * through the default template. The private methods cover three cases: reading query results from
 * the default template and from one named "db1", two DAOs sharing one template inside a
 * transaction, and rows returned by unionQuery read as DynaBean objects.
 */
package com.zalmetra.common.jdbc.factory;

import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.web.sys.dao.SysDictionaryDao;
import com.zalmetra.common.web.sys.dao.SysMultiLangMsgDao;
import com.zalmetra.common.web.sys.vo.SysDictionaryVo;
import com.zalmetra.common.web.sys.vo.SysMultiLangMsgVo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

public class test {
	public static void main(String[] args) throws Exception {
		// The no-argument factory call yields the default template, as opposed to the named "db1"
		// template used below.
		AbstractJdbcTemplate o=JdbcTemplateFactory.getJdbcTemplate();
		o.update("delete from wdz1 where wdz1id=1");
	}

	private void testMutiConnection() {
		try {
			ResultSet rs = null;
			// Only the first column of the first row is printed.
			rs = JdbcTemplateFactory.getJdbcTemplate().query(
					"select * from book");
			if (rs != null && rs.next()) {
				System.out.println("eecnpro用户 书本测试数据："
						+ rs.getString(1));
			}
			rs.close();
			ResultSet rs1 = null;
			// Queries the named "db1" template between two queries on the default template.
			rs1 = JdbcTemplateFactory.getJdbcTemplate("db1").query(
					"select * from EE_ULIST");
			System.out.println("hello");
			if (rs1 != null && rs1.next()) {
				System.out.println("eeim用户 EE_ULIST测试数据："
						+ rs1.getString(1));
			}
			rs1.close();

			rs = null;
			// Repeats the first query after the named template has been used, so the default
			// template is exercised again.
			rs = JdbcTemplateFactory.getJdbcTemplate().query(
					"select * from book");
			if (rs != null && rs.next()) {
				System.out.println("eecnpro用户 书本测试数据："
						+ rs.getString(1));
			}
			rs.close();
		} catch (DataAccessException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void testTranscation() {
		try {
			AbstractJdbcTemplate ajt = JdbcTemplateFactory.getJdbcTemplate();
			ajt.startTranscation();
			SysDictionaryDao rdao = new SysDictionaryDao();
			SysDictionaryVo sdvo = new SysDictionaryVo();
			// Both DAOs are given the same template, so both inserts go through ajt between
			// startTranscation and commitTranscation.
			rdao.setJdbcTemplate(ajt);
			// Uses a fixed id and identity, so repeated runs insert the same values each time.
			sdvo.setDdId(new Long(9999999));
			sdvo.setDdIdentity("test.test.1");
			sdvo.setDdName("测试");
			rdao.insert(sdvo);

			SysMultiLangMsgDao smlmdao = new SysMultiLangMsgDao();
			SysMultiLangMsgVo smlmvo = new SysMultiLangMsgVo();
			smlmdao.setJdbcTemplate(ajt);
			smlmdao.insert(smlmvo);

			ajt.commitTranscation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private List testUnionQuery() throws Exception{
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT aa.*, uu.name, uu.realname ");
		sql.append("FROM aid_actor aa, um_user uu ");
		sql.append("WHERE aa.user_id=uu.user_id AND aa.user_type=uu.user_type AND aa.ACTOR_STATUS=0");
		// unionQuery returns a List whose elements are cast to DynaBean, with columns read by
		// upper-case names such as NAME.
		List result = JdbcTemplateFactory.getJdbcTemplate().unionQuery(sql.toString());
		int i=0;
		// With i fixed at 0, this logs only the first record, numbered 1, and logs nothing when
		// the result is empty.
		if (i < result.size())
		{
			DynaBean bean = (DynaBean) result.get(i);
			LoggerUtil.debug(this, "result record" + (i+1) + ":" + bean.get("NAME"));			
		}		
		return result;
	}
	private List testClob() throws Exception{
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT aa.* from td_question aa");
		List result = JdbcTemplateFactory.getJdbcTemplate().unionQuery(sql.toString());
		// Logs every row's CONTENT column at error level, numbering the rows from 1.
		for (int i=0; i < result.size(); i++)
		{
			DynaBean bean = (DynaBean) result.get(i);
			LoggerUtil.error(this, "result record" + (i+1) + ":" + bean.get("CONTENT"));			
		}		
		return result;
	}
}
