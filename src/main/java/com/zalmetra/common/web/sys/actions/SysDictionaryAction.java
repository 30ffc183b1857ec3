/*
 * Struts dispatch actions for dictionary records. doList shows a paged list that can be filtered
 * by message, doInput shows the edit form on GET and saves on POST, and doDelete removes the
 * checked records. All database work goes through one SysDictionaryUDao per thread, which
 * getSysDictionaryDao creates lazily and keeps in a static ThreadLocal. Saves and deletes end with
 * a redirect back to doList.
 */
package com.zalmetra.common.web.sys.actions;

import com.zalmetra.common.util.StringUtils;
import com.zalmetra.common.web.base.BaseAction;
import com.zalmetra.common.web.page.Pagination;
import com.zalmetra.common.web.sys.dao.SysDictionaryUDao;
import com.zalmetra.common.web.sys.vo.SysDictionaryVo;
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

public class SysDictionaryAction extends BaseAction {

	private static ThreadLocal daoSession = new ThreadLocal();
	
	public ActionForward doList(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	
	       String multiLangMsgId = request.getParameter("multiLangMsgId");
	       // Parsing through Long keeps the filter numeric: " 42 " becomes multi_Lang_Msg_Id=42,
	       // and a non-numeric value throws NumberFormatException. When isNotNull rejects the
	       // parameter, the filter is empty.
	       String filter = !StringUtils.isNotNull(multiLangMsgId) ? "" : "multi_Lang_Msg_Id=" + new Long(multiLangMsgId.trim());
	       String orderby = getOrderBy(request);
	       if (orderby != null && !orderby.equals("")) {
	           request.setAttribute(INPUT_ORDERBY, orderby);
	       }
	       Pagination pagination = new Pagination();
	       setPagination(request, pagination);
	       request.setAttribute(RESULT_LIST,getSysDictionaryDao().loadList(filter, orderby,pagination));
	       return mapping.findForward(FORWARD_LIST);
	   }
	
 
	
	   public String getQueryString(HttpServletRequest request) throws UnsupportedEncodingException {
	       String result = "";
	
	       Enumeration names = request.getParameterNames();
	       while (names.hasMoreElements()) {
	           // Every parameter except action is appended as &key=value, URL-encoded as
	           // ISO-8859-1. Only the first value of a repeated name is kept, and the leading &
	           // lets doDelete place the result straight after action=doList.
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
	       SysDictionaryVo vo = new SysDictionaryVo();
	       // When nothing is checked the array is null and the loop is skipped. One vo is reused,
	       // with only its ddId changing for each delete. A bad id throws after the earlier ids
	       // have already been deleted.
	       for (int i = 0; checkedDelete != null && i < checkedDelete.length; i++) {
	           vo.setDdId(new Long(checkedDelete[i]));
	           getSysDictionaryDao().delete(vo);
	       }
	       response.sendRedirect(request.getContextPath() + "/sys/sysDictionary.ee?action=doList" + this.getQueryString(request));
	       return null;
	   }
	
	   public void load(HttpServletRequest request, SysDictionaryVo vo)
	           throws IllegalAccessException, InvocationTargetException, UnsupportedEncodingException {
	       BeanUtils.populate(vo, WebUtil.getParameterMaps(request));
	   }
	
	
	   public ActionForward doInput(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	
	   if (request.getMethod().equalsIgnoreCase("POST")) {
	  
	    SysDictionaryVo vo = new SysDictionaryVo();
	    load(request, vo);
	
	    // A present id other than INVALID_ID means an existing record to update. Otherwise a new
	    // id is drawn from sequence SEQ_SYS_DICTIONARY before the insert.
	    if (vo.getDdId() != null && !vo.getDdId().equals("") && !INVALID_ID.equals(vo.getDdId())) {
	      
	     getSysDictionaryDao().update(vo);
	    
	    }
	    else {
	     vo.setDdId(getSysDictionaryDao().getIdentify("SEQ_SYS_DICTIONARY"));
	     getSysDictionaryDao().insert(vo);
	    }
	
	    ActionForward forward = new ActionForward();
	    // The redirect keeps a browser refresh from posting again, and passing multiLangMsgId on
	    // keeps the list filtered to the same message.
	    forward.setPath("/sys/sysDictionary.ee?action=doList&multiLangMsgId=" + request.getParameter("multiLangMsgId"));
	    forward.setRedirect(true);
	    return forward;
	
	   }
	   else {
	    SysDictionaryVo vo = new SysDictionaryVo();
	    // The vo is populated only when ddId is given, so a GET without it renders a blank form
	    // with a null record.
	    if(request.getParameter("ddId")!=null&&!request.getParameter("ddId").equals("")){
	      load(request, vo);
	    }
	    if (vo.getDdId() != null && !vo.getDdId().equals("")) {
	      getSysDictionaryDao().loadRecord(vo);
	      request.setAttribute(RESULT_RECORD, vo);
	    }
	    else {
	      request.setAttribute(RESULT_RECORD, null);
	    }
	
	    return mapping.findForward(FORWARD_INPUT);
	   }
	 }
	
	 private SysDictionaryUDao getSysDictionaryDao(){
	    	if(daoSession.get()!=null) return (SysDictionaryUDao)daoSession.get();
	    	SysDictionaryUDao daoclass = new SysDictionaryUDao();
	    	daoSession.set(daoclass);
	    	return daoclass;
	    }
}
