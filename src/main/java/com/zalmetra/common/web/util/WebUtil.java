/*
 * Helpers for servlet requests and for reflection over value objects. Request parameters are
 * collected into maps: a GET request URL-decodes each value as UTF-8, while a POST request keeps
 * each value as given. Such a map can be copied into a value object through its setters, or
 * matched against the object's declared fields to build a parameterised where-clause with its bind
 * values. Objects can also be read back into a map through their getters, files at a URL streamed
 * to a response, and query strings stripped of parameters by prefix.
 */
package com.zalmetra.common.web.util;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.util.BaseUtil;
import com.zalmetra.common.util.SimpleDateConverter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;

public class WebUtil {
	/**
	 * The HTTP method is compared case-insensitively, and any method other than GET (for example
	 * HEAD or PUT) takes the POST path with its values left undecoded.
	 */
	public static Map getParameterMap(HttpServletRequest request) throws UnsupportedEncodingException {
		boolean get = request.getMethod().equalsIgnoreCase(
				"get");
		if (get) {
			return getUrl(request);
		} else {
			return postUrl(request);
		}
	}
	public static Map getParameterMaps(HttpServletRequest request) throws UnsupportedEncodingException {
		Map object = new HashMap();
		String name = "";
		Enumeration e = request.getParameterNames();
		while (e.hasMoreElements()) {
			name = e.nextElement().toString();
			// Each value is re-read as ISO-8859-1 bytes, rebuilt as GBK text and wrapped in a
			// one-element array, so this map holds String[] values, unlike the other map builders.
			String[] value = { new String(request.getParameter(name).getBytes(
					"iso8859-1"), "GBK") };
			object.put(name, value);
		}
		return object;
	}
	private static Map getUrl(HttpServletRequest request)
			throws UnsupportedEncodingException {
		Map object = new HashMap();
		Enumeration e = request.getParameterNames();
		String name = "";
		String value = "";
		while (e.hasMoreElements()) {
			name = e.nextElement().toString();
			value = request.getParameter(name);
			// This decodes once more on top of the container's own decoding, so a '+' becomes a
			// space and "%41" becomes "A". Only the first value of a multi-valued parameter is
			// kept.
			value = URLDecoder.decode(value, "utf-8");
			object.put(name, value);
		}
		return object;
	}
	public static Map getEncodeParameterMap(HttpServletRequest request)
			throws UnsupportedEncodingException {
		Map object = new HashMap();
		Enumeration e = request.getParameterNames();
		String name = "";
		String value = "";
		while (e.hasMoreElements()) {
			name = e.nextElement().toString();
			value = request.getParameter(name);
			value = URLDecoder.decode(value, "utf-8");
			object.put(name, value);
		}
		return object;
	}
	private static Map postUrl(HttpServletRequest request)
			throws UnsupportedEncodingException {
		Map object = new HashMap();
		Enumeration e = request.getParameterNames();
		String name = "";
		String value = "";
		while (e.hasMoreElements()) {
			name = e.nextElement().toString();
			value = request.getParameter(name);
			object.put(name, value);
		}
        return object;
	}
	public static QueryHelper genQuerySql( Object objectVo, Map objectMap ){
		return genQuerySql( objectVo, objectMap, null );
	}
	
	public static QueryHelper genQuerySql( Object objectVo, Map objectMap, String tablePref  ){
		List valuelist = new ArrayList();
		// The "1=1" lets every condition be appended with a leading AND; when no field matches,
		// the filter stays " where 1=1 ".
		StringBuffer filter = new StringBuffer(" where 1=1 ");
		return genQuerySql( objectVo, objectMap, tablePref, valuelist, filter  );
	}
			
	/**
	 * Walks only the object's own declared fields, and for each name whose map value is non-null
	 * appends one condition and one bind value, so the ? placeholders and valuelist stay in the
	 * same order. For example, a String field "name" mapped to "ab" adds " AND <column> like ?"
	 * and binds "%ab%". Only the field's name and type are used; the object's own field values are
	 * never read.
	 */
	public static QueryHelper genQuerySql( Object objectVo, Map objectMap, String tablePref, List valuelist, StringBuffer filter  ) {
		Class voClass = objectVo.getClass();
		Field[] field = voClass.getDeclaredFields();
		String fieldcode = null;
		Class fieldclass = null;
		for (int i = 0; i < field.length; i++) {
			Object fieldValue = objectMap.get( field[ i ].getName() );
			fieldcode = field[ i ].getName();
			if( fieldValue != null ){
			    fieldclass = field[ i ].getType();
			    if(tablePref == null){
					filter.append( " AND " )
					      .append( DaoRule.patternFieldName( fieldcode ) )
					      .append( retOperation( fieldclass ) )
					      .append( "?" );
					retCondition( valuelist, fieldValue, fieldclass );
			    }else{
					filter.append( " AND " )
					      .append( tablePref )
					      .append( "." )
					      .append( DaoRule.patternFieldName( fieldcode  )  )
					      .append( retOperation( fieldclass ) )
					      .append( "?" );	
					retCondition( valuelist, fieldValue, fieldclass );
			    }
			}
		}
		QueryHelper qh = new QueryHelper();
		qh.setCondition( valuelist );
		qh.setFilter( filter.toString() );
		return qh;
	}

	
	/**
	 * The bind value matches the operator from retOperation: a String is wrapped in % for like, a
	 * Timestamp is converted, and other values, including java.sql.Date, are added unchanged.
	 */
	private static void retCondition( List valuelist, Object valueObject, Class type  ){
		if( type.equals( Timestamp.class ) ){
			valuelist.add( SimpleDateConverter.convertToTimestamp( valueObject ) );
		} else if( type.equals( String.class ) ){
			valuelist.add( "%" + valueObject + "%" );		
		} else {
			valuelist.add( valueObject );
		}
	}
	
	private static String retOperation( Class type ){
		if( type.equals( String.class ) ){
			return " like ";
		} else if( type.equals( Timestamp.class )
				|| type.equals( java.sql.Date.class )){
			return " >= ";
		} else {
			return "=";
		}
	}
	
	/**
	 * For every declared field, the setter is looked up by name with exactly the field's type as
	 * its parameter. A field without one makes getDeclaredMethod throw NoSuchMethodException,
	 * which stops the copy with earlier fields already set. Null or empty-string entries are
	 * skipped, leaving that field unchanged.
	 */
	public static void setMapToObject( Map map, Object objectVo ) throws Exception {
		Class daoclass = objectVo.getClass();
		Field[] field = daoclass.getDeclaredFields();
		String fieldcode = null;
		Class fieldclass = null;
		for( int i = 0; i < field.length; i++ ) {
			fieldcode = field[ i ].getName();
			fieldclass = field[ i ].getType();
			Class[] fclass = { fieldclass };
			Method method = daoclass.getDeclaredMethod( getSetMethod( fieldcode ), fclass );
			Object valueOfClass = null;
			if( map.get( fieldcode ) == null || map.get( fieldcode ).toString().equals("") ) {
            }else{
				// Blob and Clob values pass through unchanged. Timestamp fields go through
				// SimpleDateConverter, and all other fields through ConvertUtils from the value's
				// string form, for example "42" to an Integer field.
				if( map.get(fieldcode) instanceof Blob || map.get(fieldcode) instanceof Clob){
					valueOfClass = map.get(fieldcode);
				}else{
					if(fieldclass.getName().equals("java.sql.Timestamp")){
						valueOfClass = SimpleDateConverter.convertToTimestamp(map.get( fieldcode ));
					} else {
					    valueOfClass = ConvertUtils.convert( map.get( fieldcode ).toString(), fieldclass );
					}
				}
				Object fieldvalue[] = { valueOfClass };
				method.invoke( objectVo, fieldvalue );
			}
		}
	}

	/**
	 * Only the first character is upper-cased, so "userName" gives "setUserName"; an empty name
	 * makes substring throw StringIndexOutOfBoundsException.
	 */
	private static String getSetMethod(String fieldname) {
		if( fieldname != null ) {
			fieldname = "set" + fieldname.substring( 0, 1 ).toUpperCase()
					+ fieldname.subSequence(1, fieldname.length());
		}
		return fieldname;
	}

    /**
     * Each declared field needs a no-argument getter declared on the class itself. The map gets an
     * entry for every declared field, including null values.
     */
    public static Map setObjectToMap( Object objectvo ) throws Exception {
    	Map map = new HashMap();
		Class daoclass = objectvo.getClass();
		Field[] field = daoclass.getDeclaredFields();
		for (int i = 0; i < field.length; i++) {
			String fieldcode = field[ i ].getName();
			Method method = daoclass.getDeclaredMethod( getGetMethod( fieldcode ), null );
			Object value = method.invoke( objectvo, null );
			map.put( fieldcode, value );
		}
		return map;
	}
    
	private static String getGetMethod(String fieldname){
		if( fieldname != null ) {
			fieldname = "get" + fieldname.substring( 0, 1 ).toUpperCase()
					+ fieldname.subSequence(1, fieldname.length());
		}
		return fieldname;
	}

	/**
	 * Returns 0 once the whole body has been copied, and 1 on any exception, which is printed
	 * rather than rethrown. The file name is the text after the last slash, so ".../a/b.pdf" gives
	 * "b.pdf".
	 */
	public int downloadFile( HttpServletResponse response, String httpUrlFile ) {
		int SUCCESS = 0;
        int FAIL = 1;
		InputStream in = null;
		String fileName = httpUrlFile.substring( httpUrlFile.lastIndexOf( "/" )+1, httpUrlFile.length() );
		try {
			LoggerUtil.info( "httpUrlFile:", httpUrlFile );
			URL url = new URL(httpUrlFile); 
            in = new BufferedInputStream(url.openStream());
			int readBytes = 0;
			byte[] b = new byte[1024];
			// reset clears earlier headers and buffered body before the download headers are set.
			// On a response that is already committed it throws IllegalStateException, which leads
			// to the FAIL return.
			response.reset();				
			response.setContentType( "application/x-msdownload" );
			response.setHeader( "Content-Disposition", "attachment;filename=" + "\"" + fileName + "\"" + ";" ); 
			while( (readBytes = in.read( b,0,1024 )) != -1){
				response.getOutputStream().write( b, 0, readBytes );
			}
			in.close();
			response.getOutputStream().close();
			return SUCCESS;
		} catch (Exception e ) {
			e.printStackTrace();
			return FAIL;
		} finally {
			try {
				// This closes the stream when an exception skipped the close in the try block.
				if( in != null ) in.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static String pathFilter( String path ){
		return pathFilter( path,  "action" );
	}
	
	/**
	 * Drops each &-separated segment that starts with filterStr and rebuilds the rest, with &
	 * before each kept segment. For example, "a=1&action=x&b=2" gives "&a=1&b=2". The match is by
	 * prefix, so with the default "actionId=3" is dropped too.
	 */
	public static String pathFilter( String path, String filterStr ){
		String[] filter = path.split( "&" );
		path = "";
		for(int i=0; i<filter.length; i++){
			if(filter[i].startsWith( filterStr )){
				continue;
			} else {
				path = path + "&" + filter[i];
			}
		}
		return path;
	}
	public static String getImageCssPathPrefix() {
		String imgCssPathPrefix = "";
		try {
			imgCssPathPrefix = BaseUtil.toString(AppConfig
					.getProperty("IMAGE_CSS_PATH_PREFIX"));
		} catch (Exception e) {
			// If reading the property throws, the prefix falls back to an empty string.
			imgCssPathPrefix = "";
			e.printStackTrace();
		}
		return imgCssPathPrefix;
	} 
}
