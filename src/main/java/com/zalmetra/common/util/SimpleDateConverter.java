/*
 * Parses date strings into java.util.Date, java.sql.Timestamp or java.sql.Date with shared
 * SimpleDateFormat instances, and formats a Date as unpadded text. The pattern is chosen by
 * whether the string contains "/" and whether its trimmed length is at most 10. The parsers and
 * defineDataFormat are synchronized on the class because the formats are shared and
 * SimpleDateFormat is not thread-safe. A failed parse is logged and returns null.
 */
package com.zalmetra.common.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 简单日期转换工具，
 * 在日期字符串与日期类型之间转换。
 */
public class SimpleDateConverter {
	static Log log=LogFactory.getLog(SimpleDateConverter.class);
	/**
	 * Shared by every caller, so parsing and defineDataFormat are synchronized on the class.
	 * defineDataFormat swaps SIMPLE_DATE and SIMPLE_TIME for all of them, but not these two.
	 */
	public static SimpleDateFormat SIMPLE_DATE_FORMAT=new SimpleDateFormat("yyyy/MM/dd");
	public static SimpleDateFormat SIMPLE_TIME_FORMAT=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	public static SimpleDateFormat SIMPLE_DATE=new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat SIMPLE_TIME=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * REPLEACE_TIME names the TIME token inside this Oracle TO_DATE template.
	 */
	public static final String ORACLE_SQL_DATE="TO_DATE('TIME','YYYY-MM-DD HH24:MI:SS')";
	public static final String REPLEACE_TIME="TIME";
	/**
	 * A null pattern leaves both formats unchanged. "yyyy.MM.dd" makes SIMPLE_TIME "yyyy.MM.dd
	 * HH:mm:ss" for all later callers.
	 */
	public static synchronized void defineDataFormat(String yyyyMMdd){
		if(yyyyMMdd!=null){
			SIMPLE_DATE=new SimpleDateFormat(yyyyMMdd);
			SIMPLE_TIME=new SimpleDateFormat(yyyyMMdd+" HH:mm:ss");
		}
	}
   /**
    * 转换日期字符串成日期类型.
    * 你可以传入yyyy/MM/dd格式日期，也可以传入yyyy/MM/dd HH:mm:ss的日期,也可以传入yyyy-MM-dd格式的日期，也可以传入yyyy-MM-dd HH:mm:ss的日期。除此之外都为空。
    * @param value
    * @return
    */
    public static synchronized Date convert(Object value) {
    	Date d=null;
			try {
				// A "/" at position 0 does not count. A null value throws inside the try and ends
				// as a logged null result.
				if(value.toString().indexOf("/")>0)
				{ 	
					// "2009/5/24" has length 9 and uses the date pattern, while "2009/5/24 1:2:3"
					// has length 15 and uses the time pattern.
					if(value.toString().trim().length()<=10) 
						d= SIMPLE_DATE_FORMAT.parse(value.toString());
					else  
						d= SIMPLE_TIME_FORMAT.parse(value.toString());
			
				}else{
					if(value.toString().trim().length()<=10) 
						d= SIMPLE_DATE.parse(value.toString());
					else 
						d= SIMPLE_TIME.parse(value.toString());
					}
					
			} catch (Exception e) {
				log.error("非日期型数据", e);	
			}
        return d;
    }
    
    /**
     * 根据日期类型转变日期为特定字符串
     * 
     * @param date
     * @return  yyyy-M-d h:m:s
     * @throws Exception
     */
    public static String Convert(java.util.Date date) throws Exception
    {
        // The deprecated getters use the default time zone and add no padding, so 2009-05-04
        // 08:05:09 becomes "2009-5-4 8:5:9".
        int year = date.getYear()+1900;
        int month = date.getMonth() +1;
        int day = date.getDate();
        int hour = date.getHours();
        int minute = date.getMinutes();
        int second = date.getSeconds();

        return (year + "-" + month + "-" + day + " " +hour + ":" + minute + ":" + second);
    }
    /**
     * 转换日期字符串成日期类型.
     * 你可以传入yyyy/MM/dd格式日期，也可以传入yyyy/MM/dd HH:mm:ss的日期
     * 也可以传入yyyy-MM-dd格式的日期，也可以传入yyyy-MM-dd HH:mm:ss的日期。除此之外都为空。
     * @return
     */
     public static synchronized java.sql.Timestamp convertToTimestamp(Object value) {
     	java.sql.Timestamp d=null;
 			try {
 				if(value.toString().indexOf("/")>0)
 				{ 	
 					if(value.toString().trim().length()<=10) 
 						d= new java.sql.Timestamp(SIMPLE_DATE_FORMAT.parse(value.toString()).getTime());
 					else  
 						d= new java.sql.Timestamp(SIMPLE_TIME_FORMAT.parse(value.toString()).getTime());
 			
 				}else{
 					if(value.toString().trim().length()<=10) 
 						d= new java.sql.Timestamp(SIMPLE_DATE.parse(value.toString()).getTime());
 					else 
 						try {
 							// Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss and also keeps
 							// fractional seconds. Other forms, such as those set through
 							// defineDataFormat, fall back to SIMPLE_TIME.
 							d=java.sql.Timestamp.valueOf(value.toString());
 						} catch (IllegalArgumentException otherFormat) {
 							// a time in the format of defineDataFormat
 							d= new java.sql.Timestamp(SIMPLE_TIME.parse(value.toString()).getTime());
 						}
 					}
 					
 			} catch (Exception e) {
 				log.error("非日期型数据", e);	
 			}
 			
         return d;
     }
      /**
     * 转换日期字符串成日期类型.
     * 你可以传入yyyy/MM/dd格式日期，也可以传入yyyy/MM/dd HH:mm:ss的日期
     * 也可以传入yyyy-MM-dd格式的日期，也可以传入yyyy-MM-dd HH:mm:ss的日期。除此之外都为空。
     * @return
     */
     public static synchronized java.sql.Date convertToDate(Object value) {
     	java.sql.Date d=null;
 			try {
 				if(value.toString().indexOf("/")>0)
 				{ 	
 					if(value.toString().trim().length()<=10) 
 						d= new java.sql.Date(SIMPLE_DATE_FORMAT.parse(value.toString()).getTime());
 					else  
 						d= new java.sql.Date(SIMPLE_TIME_FORMAT.parse(value.toString()).getTime());
 			
 				}else{
 					// The java.sql.Date keeps the full millisecond value, so a parsed time of day
 					// is not cleared.
 					if(value.toString().trim().length()<=10) 
 						d= new java.sql.Date(SIMPLE_DATE.parse(value.toString()).getTime());
 					else 
 						d= new java.sql.Date(SIMPLE_TIME.parse(value.toString()).getTime());
 					}
 					
 			} catch (Exception e) {
 				log.error("非日期型数据", e);	
 			}
         return d;
     }
	   public static void main(String[] args) {
		   String datestr="";
		   // Sets a custom date pattern for every later parse in this JVM.
		   SimpleDateConverter.defineDataFormat("yyyy￥MM￥dd");
		   
	}
}
