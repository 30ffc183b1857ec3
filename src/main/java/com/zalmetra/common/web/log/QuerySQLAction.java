/*
 * Runs a SQL statement taken from the querySql request parameter, one page at a time, and hands
 * the rows to a JSP list view. The Pagination object is filled from the request by setPagination
 * before the query, and that same object is passed to unionQueryByPage.
 */
package com.zalmetra.common.web.log;

import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.util.BaseUtil;
import com.zalmetra.common.web.base.BaseAction;
import com.zalmetra.common.web.page.Pagination;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QuerySQLAction extends BaseAction {
	
	public ActionForward querySQL(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		String querySql = BaseUtil.toString(request.getParameter("querySql"));
		List queryList = null;
		Pagination pagination = new Pagination();
		setPagination(request, pagination);
		// An empty parameter skips the query, so the view receives a null queryList rather than an
		// empty list.
		if(querySql.length() > 0) {
			queryList = JdbcTemplateFactory.getJdbcTemplate().unionQueryByPage(querySql, pagination);
		}
		
		request.setAttribute("queryList", queryList);
		ActionForward af = new ActionForward();
		af.setPath("/module/querySQL/query_sql_list.jsp");
		return af;
	}
}
