/*
 * Base Struts dispatch action that wraps every request in the same steps before the named handler
 * method runs. The steps are an optional Referer check, an optional login check, removing the
 * previous page's form bean from the session when the mapping changes, and recording the current
 * mapping name under CURRENT_FORM. Any exception from these steps or from the handler is put on
 * the request and mapped by processError to one of the SYSTEM_* forwards. Subclasses switch the
 * checks on through the setters and can override checkUrl and checkLoginInfo.
 */
package com.zalmetra.common.web.base;

import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.web.Constant;
import com.zalmetra.common.web.exception.DefaultException;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.util.CustomSqlTimestampConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.MessageResources;

public class BaseAction extends DispatchAction implements Serializable {
	private static final String FORWARD_NULL = "FORWARD_NULL";
	private static final String REFERER = "Referer";
	private static final String REQUEST_INVALID = "REQUEST_INVALID";

	// 异常等级
	private static final String DEBUG = "debug";
	private static final String WARN = "warn";
	private static final String INFO = "info";

	// 异常级别
	private static final String SYSTEM_ERROR = "SYSTEM_ERROR";
	private static final String SYSTEM_DEBUG = "SYSTEM_DEBUG";
	private static final String SYSTEM_WARN = "SYSTEM_WARN";
	private static final String SYSTEM_INFO = "SYSTEM_INFO";

	// 默认分页页码
	private static final String DEFAULT_PAGE_SIZE = "10";
	private static final String DEFAULT_PAGE_INDEX = "1";
	// 页面索引参数
	private static final String PAGE_SIZE = "pageSize";
	private static final String PAGE_INDEX = "pageIndex";

	// 表单参数
	// 查询
	public static final String INPUT_FILTER = "filter";
	// 排序
	public static final String INPUT_ORDERBY = "orderby";
	// 排序
	public static final String ORDER_STATUS = "order_status";
	// 选择栏只有一个checkbox
	public static final String INPUT_CHECK = "check_box";

	// 记录集参数
	public static final String RESULT_LIST = "resultList";
	public static final String RESULT_RECORD = "resultRecord";

	// 主页面参数
	public static final String TO_MAIN = "toMain";

	// 返回列表页面
	public static final String FORWARD_LIST = "list";
	// 返回输入页面
	public static final String FORWARD_INPUT = "input";
	// 提示常量
	public static final String INFO_NAME = "message";
	// 分页常量
	public static final String PAGINATION = "pagination";
	public static final Long INVALID_ID = new Long(0);
	// 排序参数只接受逗号分隔的字段名，字段后可带asc或desc
	private static final String ORDER_BY_PATTERN = "\\w+(\\s+(?i:asc|desc))?(\\s*,\\s*\\w+(\\s+(?i:asc|desc))?)*";

	// 此参数决定是否在第一个Action中释放该form.默认true释放。
	public boolean formRelease;
	public boolean urlValidate;
	public boolean loginValidate;
	private static MessageResources messages;
	private HashMap methods = new HashMap();

	static {
		// Registers the Timestamp converter in the static BeanUtils ConvertUtils registry once per
		// class load, so it applies to every BeanUtils conversion using that registry, not only to
		// this action's forms.
		ConvertUtils.register(new CustomSqlTimestampConverter(null),
				java.sql.Timestamp.class);
		messages = MessageResources
				.getMessageResources("org.apache.struts.actions.LocalStrings");
	}

	public BaseAction() {
		setFormRelease(true);
		setUrlValidate(false);
		setLoginValidate(false);
	}

	/**
	 * 验证URL路径合法性
	 * 
	 * @param request
	 * @return
	 */

	public final static boolean isValidUrl(HttpServletRequest request) {
		String prevPage = request.getHeader(REFERER);
		String thisPageURL = request.getRequestURL().toString();
		boolean right = false;
		if (prevPage != null && (!prevPage.equals(""))) {
			// 应用路径在主机名之后查找，根路径下即为主机名后的第一个"/"
			int indexOf = prevPage.indexOf(request.getContextPath() + "/", prevPage.indexOf("//") + 2);
			// 来源地址中不含当前应用路径，视为不合法
			if (indexOf >= 0) {
				String subString = prevPage.substring(0, indexOf + request.getContextPath().length() + 1);
				right = thisPageURL.startsWith(subString);
			}
		} else {
			right = false;
		}
		return right;
	}

	/**
	 * 主要进行释放相关资源的操作,如果需要扩展,则请覆盖checkUrl,和checkLoginInfo。
	 * 
	 * @param actionmapping
	 * @param actionform
	 * @param httpServletRequest
	 * @param httpServletResponse
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	public final ActionForward execute(ActionMapping actionmapping,
			ActionForm actionform, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws ServletException,
			IOException, Exception {

		ActionForward forward = null;
		// Creates the session if absent, so the later attribute steps always have one.
		HttpSession session = httpServletRequest.getSession(true);
		try {
			LoggerUtil.debug("资源释放状态:" + formRelease, this);
			LoggerUtil.debug("地址验证状态:" + urlValidate, this);
			LoggerUtil.debug("登录信息验证:" + loginValidate, this);

			// 验证请求地址合法性
			if (urlValidate) {
				if (!checkUrl(httpServletRequest))
					return actionmapping.findForward(REQUEST_INVALID);
				LoggerUtil.debug("验证地址合法性", this);
			}

			// Throwing rather than returning sends this case through the catch below, so it ends
			// in processError like any handler exception.
			if (loginValidate && !checkLoginInfo(session)) {
				LoggerUtil.debug("验证登录信息完毕", this);
				throw new DefaultException("你的登录已经超时，为了保证信息安全，请重新登录。",
						WARN);
			}

			// 换页时,释放前一个Form对象.
			if (formRelease) {
				String currentform = (String) session.getAttribute(Constant.CURRENT_FORM);
				// Only a different, non-null mapping name triggers removal, so repeated requests
				// to the same mapping keep their form bean.
				if (currentform != null && actionmapping.getName() != null
						&& !currentform.equals(actionmapping.getName())) {
					release(currentform, httpServletRequest);
				}
				LoggerUtil.debug("释放资源完毕", this);
			}
			// Runs whether or not release is on, so CURRENT_FORM always names the mapping of the
			// latest request.
			session.removeAttribute(Constant.CURRENT_FORM);
			session.setAttribute(Constant.CURRENT_FORM, actionmapping.getName());
			forward = actionmapping.findForward(FORWARD_NULL);
			// Reset before dispatch, so a handler that sets formRelease to false affects only the
			// next call to execute.
			this.setFormRelease(true);

			return super.execute(actionmapping, actionform, httpServletRequest,
					httpServletResponse);

		} catch (Exception e) {
			// The exception is stored under the Struts exception key so the error page can read
			// it.
			httpServletRequest.setAttribute(Globals.EXCEPTION_KEY, e);
			return processError(httpServletRequest, actionmapping, e);
		}
	}

	/**
	 * 从session中删除指定的bean,以便释放资源。
	 * 
	 * @param currentMapping
	 * @param aHttpServletRequest
	 */
	protected final void release(ActionMapping currentMapping,
			HttpServletRequest aHttpServletRequest) {
		// getSession(false) avoids creating a session just to remove from it.
		HttpSession session = aHttpServletRequest.getSession(false);

		if (session == null) {
			return;
		}

		String form = currentMapping.getAttribute();

		if (form != null) {
			if (session.getAttribute(form) != null)
				session.removeAttribute(form);
		}
	}

	/**
	 * Called from execute with the mapping name saved under CURRENT_FORM, which is used directly
	 * as the session key of the form to drop.
	 */
	protected final void release(String currentForm,
			HttpServletRequest aHttpServletRequest) {
		HttpSession session = aHttpServletRequest.getSession(false);

		if (session == null) {
			return;
		}

		if (currentForm != null) {
			if (session.getAttribute(currentForm) != null)
				session.removeAttribute(currentForm);
		}
	}

	protected boolean checkUrl(HttpServletRequest request) {
		return isValidUrl(request);
	}

	/**
	 * 验证session中的用户信息。
	 * 
	 * @param session
	 * @return
	 */
	protected boolean checkLoginInfo(HttpSession session) {
		if (session == null) {
			return false;
		}
		// Only the presence of a USER_ID attribute counts; its value is never examined.
		Enumeration names = session.getAttributeNames();
		while (names.hasMoreElements()) {
			Object name = names.nextElement();
			if (Constant.USERID.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stricter variant for callers: the named attribute must be present and not an empty string,
	 * otherwise a DefaultException at WARN level is thrown.
	 */
	public void checkLoginInfo(HttpSession session, String session_name)
			throws DefaultException {
		if (session == null || session.getAttribute(session_name) == null
				|| ((String) session.getAttribute(session_name)).equals("")) {
			throw new DefaultException("你的登录已经超时，为了保证信息安全，请重新登录。",
					WARN);
		}

	}

	/**
	 * 取排序参数，不合字段名格式的排序视为不排序
	 * 
	 * @param request
	 * @return
	 */
	protected String getOrderBy(HttpServletRequest request) {
		String orderby = request.getParameter(INPUT_ORDERBY);
		return orderby != null && orderby.matches(ORDER_BY_PATTERN) ? orderby : null;
	}

	/**
	 * 设定分页对象信息 1.如果pagination为null,则新建一个副本 2.设定页码，和页面大小
	 * 
	 * @param request
	 */
	protected void setPagination(HttpServletRequest request,
			Pagination pagination) {
		if(pagination==null){
			pagination=new Pagination();
		}
		// A missing parameter keeps the pagination's existing value, while a present but
		// non-numeric one makes parseInt throw NumberFormatException. Example: pageIndex=3 with no
		// pageSize sets current to 3 and keeps the old page count.
		int pageIndex = Integer
				.parseInt(request.getParameter(PAGE_INDEX) == null ? String
						.valueOf(pagination.getCurrent())
						: request.getParameter(PAGE_INDEX));
		int pageSize = Integer
				.parseInt(request.getParameter(PAGE_SIZE) == null ? String
						.valueOf(pagination.getPageCount())
						: request.getParameter(PAGE_SIZE));
		pagination.setCurrent(pageIndex);
		pagination.setPageCount(pageSize);
		// Stored under "pagination" so the list page reads the same object the handler filled.
		request.setAttribute(PAGINATION, pagination);
	}

	protected ActionForward processError(HttpServletRequest request,
			ActionMapping am, Exception e) {
		String expLevel = DEBUG;
		ActionForward af = new ActionForward();
		// The exception itself is put under WEB_TITLE for the error page.
		request.setAttribute(Constant.WEB_TITLE, e);
		// Example: a DefaultException at level "warn" goes to SYSTEM_WARN, "info" to SYSTEM_INFO,
		// and any other level to SYSTEM_DEBUG, since expLevel stays "debug". Any other exception
		// type goes to SYSTEM_ERROR.
		if (e instanceof DefaultException) {
			DefaultException de = (DefaultException) e;	
			if (de.getErrorLevel().equalsIgnoreCase(INFO)) {
				af = am.findForward(SYSTEM_INFO);
			} else if (de.getErrorLevel().equalsIgnoreCase(WARN)) {
				af = am.findForward(SYSTEM_WARN);
			} else {
				if (expLevel.equalsIgnoreCase(DEBUG)) {
				af = am.findForward(SYSTEM_DEBUG);
				} else {
					af = am.findForward(SYSTEM_ERROR);
				}
			}
		} else {//未知错误，系统级错误
			af = am.findForward(SYSTEM_ERROR);
		}
		return af;
	}

	// 释放资源的包装者
	public boolean isFormRelease() {
		return formRelease;
	}

	public boolean isUrlValidate() {
		return urlValidate;
	}

	public boolean isLoginValidate() {
		return loginValidate;
	}

	public void setFormRelease(boolean formRelease) {
		this.formRelease = formRelease;
	}

	public void setUrlValidate(boolean urlValidate) {
		this.urlValidate = urlValidate;
	}

	public void setLoginValidate(boolean loginValidate) {
		this.loginValidate = loginValidate;
	}
}
