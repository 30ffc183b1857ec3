/*
 * Struts dispatch actions for multi-language messages. toMain opens the main page, and queryList
 * shows a paged list filtered by the request parameters. update shows the edit form on GET and
 * inserts or updates on POST, and delete removes the checked records. Each method reaches the
 * database through getSysMultiLangMsgDao, which keeps one SysMultiLangMsgUDao per request thread
 * in the static daoSession ThreadLocal.
 */
package com.zalmetra.common.web.sys.actions;

import com.zalmetra.common.web.base.BaseAction;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.dao.SysMultiLangMsgUDao;
import com.zalmetra.common.web.sys.vo.SysMultiLangMsgVo;
import com.zalmetra.common.web.util.WebUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysMultiLangMsgAction extends BaseAction {

	//添加UDao
	private static ThreadLocal daoSession = new ThreadLocal();

	/**
	 * 跳入主页
	 * 
	 */
	public ActionForward toMain(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		return mapping.findForward(TO_MAIN);
	}

	/**
	 * 多语言信息查询
	 * 
	 */
	public ActionForward queryList(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		// The dao turns the whole parameter map into the filter text, so which parameters narrow
		// the list is decided by genFilter.
		String filter = this.getSysMultiLangMsgDao().genFilter(WebUtil.getParameterMap(request));
		String orderby = getOrderBy(request);

		if (orderby != null && !orderby.equals("")) {
			request.setAttribute(INPUT_ORDERBY, orderby);
		}

		Pagination pagination = new Pagination();
		setPagination(request, pagination);
		request.setAttribute(RESULT_LIST, getSysMultiLangMsgDao().loadList(filter, orderby, pagination));
		return mapping.findForward(FORWARD_LIST);
	}

	/**
	 * 多语言信息删除
	 * 
	 */
	public ActionForward delete(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		String[] checkedDelete = request.getParameterValues(INPUT_CHECK);
		SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
		// When no ids are checked the array is null and the loop is skipped. The single vo is
		// reused, with only its id changing for each delete.
		for (int i = 0; checkedDelete != null && i < checkedDelete.length; i++) {
			vo.setMultiLangMsgId(new Long(checkedDelete[i]));
			getSysMultiLangMsgDao().delete(vo);
		}
		// Returning null tells Struts that no view follows, so the caller gets no redirect back to
		// the list.
		return null;
	}

	/**
	 * 从请求中加载VO
	 */
	public void load(HttpServletRequest request, SysMultiLangMsgVo vo)
			throws IllegalAccessException, InvocationTargetException, UnsupportedEncodingException {
		BeanUtils.populate(vo, WebUtil.getParameterMaps(request));
	}

	/**
	 * 多语言信息修改
	 * 
	 */
	public ActionForward update(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		if (request.getMethod().equalsIgnoreCase("POST")) {

			SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
			load(request, vo);

			// An id other than INVALID_ID marks an existing message to update. Without one, a new
			// id comes from sequence SEQ_SYS_MULTI_LANG_MSG before the insert.
			if (vo.getMultiLangMsgId() != null && !vo.getMultiLangMsgId().equals("")
					&& !INVALID_ID.equals(vo.getMultiLangMsgId())) {

				this.getSysMultiLangMsgDao().update(vo);

			} else {
				vo.setMultiLangMsgId(this.getSysMultiLangMsgDao().getIdentify("SEQ_SYS_MULTI_LANG_MSG"));
				this.getSysMultiLangMsgDao().insert(vo);
			}

			// Like delete, a save ends with no forward and no redirect.
			return null;

		} else {
			SysMultiLangMsgVo vo = new SysMultiLangMsgVo();
			// The vo is populated only when multiLangMsgId is supplied, so a bare GET opens a
			// blank form with a null record.
			if (request.getParameter("multiLangMsgId") != null && !request.getParameter("multiLangMsgId").equals("")) {
				load(request, vo);
			}
			if (vo.getMultiLangMsgId() != null && !vo.getMultiLangMsgId().equals("")) {
				this.getSysMultiLangMsgDao().loadRecord(vo);
				request.setAttribute(RESULT_RECORD, vo);
			} else {
				request.setAttribute(RESULT_RECORD, null);
			}

			return mapping.findForward(FORWARD_INPUT);
		}
	}

	private SysMultiLangMsgUDao getSysMultiLangMsgDao() {
		// The first call on a thread creates the dao and stores it, and later calls on that thread
		// get the same instance.
		if (daoSession.get() != null)
			return (SysMultiLangMsgUDao) daoSession.get();
		SysMultiLangMsgUDao daoclass = new SysMultiLangMsgUDao();
		daoSession.set(daoclass);
		return daoclass;
	}
}
