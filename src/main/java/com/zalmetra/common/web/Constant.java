/*
 * Holds the string keys that the web layer shares through session and request attributes, the
 * window-action codes, and a ready-made script that locks the first form on a page.
 */
package com.zalmetra.common.web;

public class Constant {
	// 常量定义
	public static final String PERMISSION = "BASE_PERMISSION";

	public static final String USERID = "USER_ID";
	public static final String USERINFO = "BASE_USERINFO";
	public static final String CURRENT_FORM = "CURRENTFORM";
	public static final String WEB_TITLE = "WEB_TITLE";
	// 用户信息标示
	public static final String PRI_DISP_TYPE = "0";
	// 权限标示
	public static final String SUPERMAN = "BASE_SUPERMAN";
	public static final String SUPERMAN_YES = "1";

	// 刷新父窗口并关闭子窗口
	public static final String REFRESH_PARENT_SELFCLOSE = "REFRESH_PARENT_SELFCLOSE";
	// 刷新父窗口并关闭子窗口
	public static final String REFRESH_PARENT_FRAME_SELFCLOSE = "REFRESH_PARENT_FRAME_SELFCLOSE";
	// 刷新父窗口并提示跳转页面
	public static final String REFRESH_PARENT_ALERT = "REFRESH_PARENT_ALERT";

	// 关闭当前窗口
	public static final String WINDOW_CLOSE = "WINDOW_CLOSE";

	/**
	 * Script for pages shown read-only. It walks document.forms[0] only and makes text inputs and
	 * textareas readOnly. It disables selects, checkboxes, buttons, submits and radios, and skips
	 * any element whose id is 'yes' in any case. It also clears onfocus and onclick on elements
	 * whose id is 'no'. Each change sits in try/catch, so one failing element does not stop the
	 * loop.
	 */
	public static final String READONLYSCRIPT = new StringBuffer()
			.append("<SCRIPT LANGUAGE='JavaScript'>\n")
			.append("var els=document.forms[0].elements;\n")
			.append("for(var i=0;i<els.length;i++){\n")
			.append("\tif(els[i].id.toLowerCase()=='yes')\n")
			.append("\t\tcontinue;\n")
			.append("\telse if(els[i].type=='text' || els[i].tagName=='TEXTAREA'){\n")
			.append("\t\ttry{\n")
			.append(" \t\t\tels[i].readOnly=true;\n")
			.append("  \t\t}catch(e){}\n")
			.append("\t}\n\t\n")
			.append("\telse if(els[i].tagName=='SELECT'||els[i].type=='checkbox'\n")
			.append("\t\t||els[i].type=='button'||els[i].type=='submit'||els[i].type=='radio'){\n")
			.append("\t\ttry{\n").append("\t\t\tels[i].disabled=true;\n")
			.append("  \t\t}catch(e){}\n")
			.append("\t}\n\t\n")
			.append("\tif(els[i].id.toLowerCase()=='no'){\n")
			.append("\t\ttry{\n")
			.append("   \t\t\tels[i].onfocus='';\n")
			.append(" \t\t\tels[i].onclick='';\n").append("  \t\t}catch(e){}\n")
			.append("\t}\n").append("\t\n }\n").append("</SCRIPT>").toString();

	public static void main(String[] args) {
	}
}
