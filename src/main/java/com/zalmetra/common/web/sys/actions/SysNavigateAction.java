/*
 * Struts dispatch actions for navigation records. doList shows a paged list, doInput shows the
 * edit form on GET and saves on POST, and doDelete removes the checked records. Database access
 * goes through getSysNavigateDao, which keeps one SysNavigateUDao per request thread in a static
 * ThreadLocal. Saves and deletes end with a redirect back to doList.
 */
package com.zalmetra.common.web.sys.actions;

import com.zalmetra.common.web.base.BaseAction;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.dao.SysNavigateUDao;
import com.zalmetra.common.web.sys.vo.SysNavigateVo;
import com.zalmetra.common.web.util.WebUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SysNavigateAction extends BaseAction {

	private static ThreadLocal daoSession = new ThreadLocal();
	
	public ActionForward doList(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	
	       // The filter parameter goes to loadList as given. It is also stored back under the same
	       // name as a request attribute, next to the order.
	       String filter = request.getParameter(INPUT_FILTER);
	       String orderby = getOrderBy(request);
	       if (orderby != null && !orderby.equals("")) {
	           request.setAttribute(INPUT_ORDERBY, orderby);
	       }
	       Pagination pagination = new Pagination();
	       setPagination(request, pagination);
	       request.setAttribute(INPUT_FILTER, filter);
	       request.setAttribute(RESULT_LIST,getSysNavigateDao().loadList(filter, orderby,pagination));
	       return mapping.findForward(FORWARD_LIST);
	   }
	
 
	
	   public String getQueryString(HttpServletRequest request) throws UnsupportedEncodingException {
	       String result = "";
	
	       Enumeration names = request.getParameterNames();
	       while (names.hasMoreElements()) {
	           // All parameters except action are rebuilt as &key=value pairs, URL-encoded as
	           // ISO-8859-1, and only the first value of a repeated name is taken. The leading &
	           // lets doDelete append them after action=doList.
	           String key = (String)names.nextElement();
	           if (!key.equals("action")) {
	            result = result + "&" + key + "=" + URLEncoder.encode(request.getParameter(key), "ISO-8859-1");
	           }
	       }
	       return result;
	   }
	
	   public ActionForward doDelete(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	
	       String[] checkedDelete = request.getParameterValues(INPUT_CHECK);
	       SysNavigateVo vo = new SysNavigateVo();
	       // When nothing is checked the array is null and the loop is skipped. A non-numeric id
	       // throws NumberFormatException, and any ids before it are already deleted.
	       for (int i = 0; checkedDelete != null && i < checkedDelete.length; i++) {
	           vo.setNavId(new Long(checkedDelete[i]));
	           getSysNavigateDao().delete(vo);
	       }
	       // Redirecting with the request's own parameters brings the list back with the filter
	       // and order it was sent with.
	       response.sendRedirect(request.getContextPath() + "/sys/sysNavigate.ee?action=doList" + this.getQueryString(request));
	       return null;
	   }
	
	   public void load(HttpServletRequest request, SysNavigateVo vo)
	           throws IllegalAccessException, InvocationTargetException, UnsupportedEncodingException {
	       BeanUtils.populate(vo, WebUtil.getParameterMaps(request));
	   }
	
	
	   public ActionForward doInput(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	
	   if (request.getMethod().equalsIgnoreCase("POST")) {
	  
	    SysNavigateVo vo = new SysNavigateVo();
	    load(request, vo);
	
	    // Any present id other than INVALID_ID updates the existing record. Otherwise a new id
	    // from sequence SEQ_SYS_NAVIGATE is set before the insert.
	    if (vo.getNavId() != null && !vo.getNavId().equals("") && !INVALID_ID.equals(vo.getNavId())) {
	      
	     getSysNavigateDao().update(vo);
	    
	    }
	    else {
	     vo.setNavId(getSysNavigateDao().getIdentify("SEQ_SYS_NAVIGATE"));
	     getSysNavigateDao().insert(vo);
	    }
	
	    // The redirect keeps a page refresh from saving again. Unlike the delete path it carries
	    // no parameters, so the full list is shown.
	    ActionForward forward = new ActionForward();
	    forward.setPath("/sys/sysNavigate.ee?action=doList");
	    forward.setRedirect(true);
	    return forward;
	
	   }
	   else {
	    SysNavigateVo vo = new SysNavigateVo();
	    // Only a non-empty navId populates the vo, so a GET without one renders a blank form.
	    if(request.getParameter("navId")!=null&&!request.getParameter("navId").equals("")){
	      load(request, vo);
	    }
	    if (vo.getNavId() != null && !vo.getNavId().equals("")) {
	      getSysNavigateDao().loadRecord(vo);
	      request.setAttribute(RESULT_RECORD, vo);
	    }
	    else {
	      request.setAttribute(RESULT_RECORD, null);
	    }
	
	    return mapping.findForward(FORWARD_INPUT);
	   }
	 }
	
	 private SysNavigateUDao getSysNavigateDao(){
	    	// The dao is created once per thread, and the stored one is returned on later calls.
	    	if(daoSession.get()!=null) return (SysNavigateUDao)daoSession.get();
	    	SysNavigateUDao daoclass = new SysNavigateUDao();
	    	daoSession.set(daoclass);
	    	return daoclass;
	    }
}
