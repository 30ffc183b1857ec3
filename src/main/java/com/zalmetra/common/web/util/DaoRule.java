/*
 * Static string helpers that map between underscore-separated table names and camel-case names.
 * One direction splits on underscores and capitalises each later segment. The other lowers each
 * capital letter and puts an underscore before it. The only state involved is the strings passed
 * in.
 */
package com.zalmetra.common.web.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DaoRule {

	/**
	 * 将下划线分隔的表名转换为首字母大写的驼峰形式
	 * 
	 * @param tableName
	 * @return
	 */
	public static String recTableNameWithRegular(String tableName) {
		// For example, "ORDER_ITEM" becomes "orderItem" and then "OrderItem".
		String result = convertStrToRegular(tableName);
		result = result.substring(0, 1).toUpperCase()
				+ result.substring(1, result.length());
		return result;
	}
	public static String convertStrToRegular(String str) {
		String convertStr = "";
		// The text is lowercased before splitting, so only the first letter of each later segment
		// ends up uppercase.
		String[] result = str.toLowerCase().split("_");
		for (int i = 0; i < result.length; i++) {
			if (i > 0) {
				result[i] = result[i].substring(0, 1).toUpperCase()
						+ result[i].substring(1, result[i].length());
			}
			convertStr = convertStr + (result[i]);
		}
		return convertStr;
	}
	/**
	 * 全部转为小写后将首字母变为大写
	 * @param str
	 * @return
	 */
	public static String recFirstToUpper(String str){
		str =str.toLowerCase();
		return recFirstStrUpper(str);
	}
	/**
	 * 将首字母变为大写
	 * @param str
	 * @return
	 */
	public static String recFirstStrUpper(String str){
		
		return str.substring(0, 1).toUpperCase()
		+ str.substring(1, str.length());
		
		
	}
	
	
	public static void main(String[] args) {
		// Runs one sample conversion and discards the result.
		DaoRule rule = new DaoRule();
		String voName= rule.getTableNameByVoName("com.zalmetra.eecn.DemoDtlVo");
	}
	/**
	 * 根据传输对象，判断出与之对应的表名
	 * @param voName
	 * @return
	 */
	public static String getTableNameByVoName(String voName){
		String tableName=null;
		// Drops the package and the last two characters. For "com.zalmetra.eecn.DemoDtlVo" this
		// gives "DemoDtl", then "demo_dtl", then "DEMO_DTL".
		tableName=voName.substring(voName.lastIndexOf(".")+1,voName.length()-2);
		tableName=patternFieldName(tableName);
		return tableName.toUpperCase();
	}
	public static String patternFieldName(String fieldName){
		// Only names with an uppercase letter after the first character are rewritten.
		if(!fieldName.equals(fieldName.substring(0, 1)+fieldName.substring(1).toLowerCase()))
		{
			fieldName=fieldName.substring(0, 1).toLowerCase()+fieldName.substring(1);			
			Pattern pattern = Pattern.compile("[A-Z]");
			Matcher m = pattern.matcher(fieldName);
			boolean result = m.find();
			while(result){
				String functionStr=m.group();
				// The matcher scans the unchanged text. replaceFirst still hits the right letter
				// because capitals already handled have been lowered. For example, "demoDtl"
				// becomes "demo_dtl".
				fieldName=fieldName.replaceFirst(functionStr,"_"+functionStr.toLowerCase());
				result = m.find();
			}
		}
		return fieldName;
	}
}
