/*
 * JSP tag extending the Struts bean write tag. It looks up a bean property, formats it, and then
 * optionally HTML-filters it, adds thousands separators and shortens it before writing it to the
 * page. The steps run in a fixed order in doStartTag. Separate and cut work on the text as it
 * stands after filtering, so escaped characters count toward the cut length.
 */
package com.zalmetra.common.web.tag;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class BeanWriteTag extends WriteTag {
	//是否分隔
	protected boolean separate=false;
	//是否显示提示
	protected boolean hint=true;
	//截取字符长度(不截取为0或小于0,截取为大于0)
	protected int cut;
     public boolean isSeparate() {
		return separate;
	}
     public void setSeparate(boolean separate) {
		this.separate = separate;
	}
     /**
      * Always returns SKIP_BODY, so any body content of the tag is never evaluated.
      */
     public int doStartTag() throws JspException {
		// When ignore is set and the bean itself is missing, nothing is written and no lookup
		// error is raised.
		if (ignore && (RequestUtils.lookup(pageContext, name, scope) == null))
		    return (SKIP_BODY);
		Object value = RequestUtils.lookup(pageContext, name, property, scope);
		if (value == null) return (SKIP_BODY);

		String output = formatValue(value.toString());

	    if (filter) {
	    	output = ResponseUtils.filter(output);
	    }
	    
	    if(separate){
	    	output=this.separateStr(output);
	    }
	    
	    // setCut stores any non-positive value as 0, so cut is either 0 (no shortening) or a
	    // positive length.
	    if(cut>0){
	    	output=this.subStr(output, cut);
	    }
	    
	    ResponseUtils.write(pageContext, output);
		return (SKIP_BODY);
    }
     
     /**
      * Keeps len-1 characters and adds an ellipsis, so the result has len visible characters. For
      * example, "abcdef" with len 4 gives "abc…". With hint on, the full text goes into a span
      * title attribute.
      */
     protected String subStr(String s, int len) {
 		if (s == null || s.length() == 0||len<=0) {
 			return "";
 		}
 		if(s.length()<=len){
 			return s;
 		}
 		
         int tmplen = len-1;

         if (this.isHint()) {
             return "<span title=\"" + s + "\">" + s.substring(0, tmplen) + "…" +
                     "</span>";
         } else {
             return s.substring(0, tmplen) + "…";
         }

 	}
     
    /**
     * Puts a comma every three characters to the left of the first dot. For example, "1234567.89"
     * becomes "1,234,567.89", "123456" becomes "123,456" and "-123456" becomes "-123,456". Short
     * values are returned unchanged.
     */
    protected String separateStr(String value){
    	if(value.startsWith("-")){
    		return "-"+separateStr(value.substring(1));
    	}
    	final int separateLen=3;
    	String s=value;
        int dot=s.indexOf('.');
    	// A value with no more than three characters is returned unchanged.
    	if(dot<=separateLen&&s.length()<=separateLen){
    		return s;
    	}
    	if(dot<0){
    		dot=s.length();
    	}
    	// Count the separators that go before the dot. Example "1234567.89": dot=7, n=2, m=1.
    	// Commas go in at 1 and then at 1+3+1=5, giving "1,234,567.89".
    	int n=dot/separateLen;
    	int m=dot%separateLen;
    	// If the digit count is a multiple of three, no comma goes at the very front. For
    	// "123456": n=1, m=3, so the only comma goes at index 3.
    	if(m==0){
    		n=n-1;
    		m=separateLen;
    	}
    	for(int i=0;i<n;i++){
    		// The +i term skips over the commas already inserted earlier in the loop.
    		s=s.substring(0,m+i*separateLen+i)+","+s.substring(m+i*separateLen+i,s.length());
    	}
    	return s;
	}
    
	public int getCut() {
		return cut;
	}
	public boolean isHint() {
		return hint;
	}
	public void setCut(int cut) {
		this.cut =  (cut >0)? cut:0;
	}
	public void setHint(boolean hint) {
		this.hint = hint;
	}


}
