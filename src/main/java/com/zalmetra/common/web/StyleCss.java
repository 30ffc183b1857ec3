/*
 * Builds an HTML select for switching between numbered stylesheets and checks the style number
 * sent in a request; both rely on the static map whose keys run from "1" up to its size.
 */
package com.zalmetra.common.web;

import com.zalmetra.common.util.BaseUtil;
import com.zalmetra.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 系统关于样式的类，定义样式和取样式的方法。
 */
public class StyleCss {
	private static Map styleMap = new HashMap();

	static {
		styleMap.put("1", "浅绿");
		styleMap.put("2", "天蓝");
	}

	/**
	 * return int size;
	 */
	public static int getStyleCssSize() {
		return styleMap.size();
	}

	public static String retStyleCss(String contextPath) {
		return retStyleCss(contextPath, null);
	}

	/**
	 * return String responseText; reponseText值就是选择Style Css的下拉框
	 */
	public static String retStyleCss(String contextPath, String path) {
		if (path == null)
			path = "/css/common/";
		StringBuffer style = new StringBuffer();
		style.append("选择样式：<select  name=\"styleCssValue\" onchange=\"replaceStyleCss('"
				+ contextPath + path
				+ "/styleCss'+$('styleCssValue').value + '.css');\">");
		style.append("<option value=\"\">--样式--</option>");
		// Keys are read as 1..size, so the map must stay numbered without gaps, or an option shows
		// the text null.
		for (int i = 0; i < getStyleCssSize(); i++) {
			style.append("<option value=\"" + (i + 1) + "\"");
			style.append(">" + styleMap.get((i + 1) + "") + "</option>");
		}
		style.append("</select>");
		return style.toString();
	}

	public static String checkStyleCss(HttpServletRequest request) {
		String styleCss = request.getParameter("styleCss");
		boolean styleFlag = StringUtils.isNotNull(styleCss);
		styleCss = styleFlag ? styleCss : "1";
		// Example with two styles: "2" is kept, while "3" or a value that toInt turns into 0 falls
		// back to "1".
		if (BaseUtil.toInt(styleCss) == 0)
			styleCss = "1";
		else if (BaseUtil.toInt(styleCss) > getStyleCssSize())
			styleCss = "1";
		return styleCss;
	}
}
