/*
 * Runs two console scenarios against the JDBC template layer, with main calling testTranscation
 * and then testMutiConnection, each wrapped in warn-level start and end log lines. Each scenario
 * gets a template and performs inserts, updates, queries and deletes, either through DAOs or
 * through raw SQL. Before every step it logs the template's connection, so the printed values from
 * plain stretches can be compared with the stretch between startTranscation and commitTranscation.
 * A local flag records whether a DataAccessException was caught. Whatever the outcome, the finally
 * block passes the template and that flag to JdbcTemplateUtil.endTranscation.
 */
package com.zalmetra.common.jdbc.factory;

import com.zalmetra.common.config.AppConfigException;
import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.datasource.CannotGetDataSourceException;
import com.zalmetra.common.jdbc.datasource.CannotGetJdbcConnectionException;
import com.zalmetra.common.jdbc.util.JdbcTemplateUtil;
import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.web.sys.dao.SysDictionaryUDao;
import com.zalmetra.common.web.sys.dao.SysNavigateUDao;
import com.zalmetra.common.web.sys.vo.SysDictionaryVo;
import com.zalmetra.common.web.sys.vo.SysNavigateVo;

public class JdbcTemplateTestCase {
	public static void main(String[] args) throws AppConfigException,
			CannotGetDataSourceException, CannotGetJdbcConnectionException,
			Exception {
		// The class has no fields, so this instance only serves to call the private scenarios and
		// to supply a class for the logger.
		JdbcTemplateTestCase tt = new JdbcTemplateTestCase();
		LoggerUtil.warn(tt.getClass(), "测试事务与非事务的情况连接是否唯一 开始");
		tt.testTranscation();
		LoggerUtil.warn(tt.getClass(), "测试事务与非事务的情况连接是否唯一 结束");

		LoggerUtil.warn(tt.getClass(), "测试同一个应用使用多数据源的注意事项 开始");
		tt.testMutiConnection();
		LoggerUtil.warn(tt.getClass(), "测试同一个应用使用多数据源的注意事项 结束");
	}

	// 测试事务与非事务的情况连接使用如何
	// 运用三个测试步骤加以说明：
	// 1.1--4过程中是非事务过程，该过程中每个操作使用的连接都是独立的
	// 2.5--8过程中是事务过程，该过程中每个操作使用的连接都是相同的
	// 3.9--12过程中是非事务过程，该过程中每个操作使用的连接都是独立的
	private void testTranscation() throws Exception {
		SysNavigateUDao snudao = new SysNavigateUDao();
		// The template is taken once, before the try, so the finally block can hand the same
		// object to endTranscation even if an early step fails; later steps fetch it again through
		// snudao.getJdbcTemplate() only to log its connection.
		AbstractJdbcTemplate ajt = snudao.getJdbcTemplate();
		// Stays true unless a DataAccessException is caught; any other exception leaves it true,
		// runs the finally block, and propagates out of the method.
		boolean transcationFlag = true;
		try {
			LoggerUtil.error("目的.", "/**");
			LoggerUtil.warn("目的.", "* 测试事务与非事务的情况连接使用如何，运用三个测试步骤加以说明：");
			LoggerUtil.warn("目的.", "* 1.1--4过程中是非事务过程，该过程中每个操作使用的连接都是独立的");
			LoggerUtil.warn("目的.", "* 2.5--8过程中是事务过程，该过程中每个操作使用的连接都是相同的");
			LoggerUtil.warn("目的.", "* 3.9--12过程中是非事务过程，该过程中每个操作使用的连接都是独立的");
			LoggerUtil.warn("目的.", "*/");

			LoggerUtil.warn("1.", "************非事务过程的连接，执行增加记录************");
			// Logs the connection object itself, so the value printed here can be set beside the
			// values printed in steps 5 to 8.
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			SysNavigateVo snvo = new SysNavigateVo();

			// The key is the current time in milliseconds, so each run inserts a new id; the same
			// object is then updated, reloaded and deleted.
			snvo.setNavId(new Long(System.currentTimeMillis()));
			snvo.setNavCode("增加");
			snudao.insert(snvo);

			LoggerUtil.warn("2.", "************非事务过程连接，执行修改记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo.setNavCode("修改");
			snudao.update(snvo);

			LoggerUtil.warn("3.", "************非事务过程连接，执行查询记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			// The loaded record replaces snvo, so the delete in step 4 acts on what loadRecord
			// returned rather than on the object built above.
			snvo = (SysNavigateVo) snudao.loadRecord("");

			LoggerUtil.warn("4.", "************非事务过程连接，执行删除记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snudao.delete(snvo);

			// Steps 5 to 8, including 6-1 and 6-2, run between this call and commitTranscation on
			// the same template.
			ajt.startTranscation();// 开始事务

			LoggerUtil.warn("5.", "---------------事务过程的连接，执行增加记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo = new SysNavigateVo();
			snvo.setNavId(new Long(System.currentTimeMillis()));
			snvo.setNavCode("增加");
			snudao.insert(snvo);

			LoggerUtil.warn("6.", "---------------事务过程的连接，执行修改记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo.setNavCode("修改");
			snudao.update(snvo);
			LoggerUtil
					.warn("6-0.", "事务过程中，执行不同的UDAO操作，使用的是同一个连接");
			// A DAO of a different type is used inside the open transaction; the log lines in 6-1
			// and 6-2 still print the connection of snudao's template, not of sdudao's.
			SysDictionaryUDao sdudao = new SysDictionaryUDao();
			LoggerUtil.warn("6-1.", "---------------事务过程的连接，执行增加记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			SysDictionaryVo sdvo = new SysDictionaryVo();
			sdvo.setDdId(new Long(System.currentTimeMillis()));
			sdvo.setDdIdentity("增加");
			sdvo.setDdName("增加");
			sdudao.insert(sdvo);
			LoggerUtil.warn("6-2.", "---------------事务过程的连接，执行删除记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			sdudao.delete(sdvo);

			LoggerUtil.warn("7.", "---------------事务过程的连接，执行查询记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo = (SysNavigateVo) snudao.loadRecord("");

			LoggerUtil.warn("8.", "---------------事务过程的连接，执行删除记录---------------");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snudao.delete(snvo);

			// Ends the transactional stretch; steps 9 to 12 repeat steps 1 to 4 so their
			// connections can be compared with both earlier stretches.
			ajt.commitTranscation();// 事务终止

			LoggerUtil.warn("9.", "************非事务过程的连接，执行增加记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo = new SysNavigateVo();
			snvo.setNavId(new Long(System.currentTimeMillis()));
			snvo.setNavCode("增加");
			snudao.insert(snvo);

			LoggerUtil.warn("10.", "************非事务过程连接，执行修改记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo.setNavCode("修改");
			snudao.update(snvo);

			LoggerUtil.warn("11.", "************非事务过程连接，执行查询记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snvo = (SysNavigateVo) snudao.loadRecord("");

			LoggerUtil.warn("12.", "************非事务过程连接，执行删除记录************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snudao.delete(snvo);
		} catch (DataAccessException ex) {
			transcationFlag = false;
			ex.printStackTrace();
		} finally {
			// Runs on success and failure alike, receiving false only when a DataAccessException
			// was caught above.
			JdbcTemplateUtil.endTranscation(ajt, transcationFlag);
		}
	}

	// 测试同一个应用使用多数据源的注意事项,同时满足两个条件将会出错：
	
	// 1.一个应用中使用两个数据库的连接
	// 2.两个数据库的连接存在于同一个事务
	private void testMutiConnection() throws Exception {
		SysNavigateUDao snudao = new SysNavigateUDao();
		// ajt1 is the DAO's own template, and ajt2 is a second template fetched from the factory
		// under the name "jxjy"; only ajt1 takes part in startTranscation and commitTranscation.
		AbstractJdbcTemplate ajt1 = snudao.getJdbcTemplate();//在开始的时候呼叫本方法使用的第一个JdbcTemplate
		AbstractJdbcTemplate ajt2 = JdbcTemplateFactory.getJdbcTemplate("jxjy");
		boolean transcationFlag = true;
		try {
			LoggerUtil.warn("目的.", "/**");
			LoggerUtil.warn("目的.", "* 测试同一个应用使用多数据源的注意事项,同时满足两个条件将会出错：");
			LoggerUtil.warn("目的.", "* 1.一个应用中使用两个数据库的连接");
			LoggerUtil.warn("目的.", "* 2.两个数据库的连接存在于同一个事务");
			LoggerUtil.warn("目的.", "*/");

			LoggerUtil.warn("1.", "************同一个应用中，两个数据库连接没有做事务ajt1的情况************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			SysNavigateVo snvo = new SysNavigateVo();

			snvo.setNavId(new Long(System.currentTimeMillis()));
			snvo.setNavCode("增加");
			snudao.insert(snvo);
			
			LoggerUtil.warn("2.", "************同一个应用中，两个数据库连接没有做事务ajt1的情况************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snudao.delete(snvo);
			
			LoggerUtil.warn("3.", "************同一个应用中，两个数据库连接没有做事务ajt2的情况************");
			LoggerUtil.warn("连接的内存地址：", ajt2.getConnection());
			
			// The id is the current time in milliseconds, and the fixed EE_CODE value is what the
			// following delete matches on to remove the row.
			ajt2.update("insert into SCHOOL_COURSE_INFO (ID,EE_CODE) values ( " + System.currentTimeMillis() + ",'123456789')");
			
			LoggerUtil.warn("4.", "************同一个应用中，两个数据库连接没有做事务ajt2的情况************");
			LoggerUtil.warn("连接的内存地址：", ajt2.getConnection());
			
			ajt2.update("delete SCHOOL_COURSE_INFO where ee_code ='123456789'");
			
			// Steps 7 and 8 run on ajt2 while this transaction on ajt1 is still open, which is the
			// combination the header comment describes.
			ajt1.startTranscation();//开始事务
			LoggerUtil.warn("5.", "************同一个应用中，两个数据库连接做事务ajt1的情况************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			// snvo is reused with a fresh time-based id, because step 2 deleted the row inserted
			// under the previous id.
			snvo.setNavId(new Long(System.currentTimeMillis()));
			snvo.setNavCode("增加");
			snudao.insert(snvo);
			
			LoggerUtil.warn("6.", "************同一个应用中，两个数据库连接做事务ajt1的情况************");
			LoggerUtil.warn("连接的内存地址：", snudao.getJdbcTemplate().getConnection());
			snudao.delete(snvo);
			
			LoggerUtil.warn("7.", "************同一个应用中，两个数据库连接做事务ajt2的情况************");
			LoggerUtil.warn("连接的内存地址：", ajt2.getConnection());
			ajt2.update("insert into SCHOOL_COURSE_INFO (ID,EE_CODE) values ( " + System.currentTimeMillis() + ",'123456789')");
			LoggerUtil.warn("8.", "************同一个应用中，两个数据库连接做事务ajt2的情况************");
			LoggerUtil.warn("连接的内存地址：", ajt2.getConnection());
			ajt2.update("delete SCHOOL_COURSE_INFO where ee_code ='123456789'");
			
			ajt1.commitTranscation();//结束事务
			
		} catch (DataAccessException ex) {
			transcationFlag = false;
			ex.printStackTrace();
		} finally {
			// Only ajt1 is handed over here; ajt2 is not passed to endTranscation.
			JdbcTemplateUtil.endTranscation(ajt1, transcationFlag);
		}
	}
}
