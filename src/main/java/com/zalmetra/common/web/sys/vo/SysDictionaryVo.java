/*
 * Mutable bean for one dictionary entry: name, numeric id and value, demo text, identity string
 * and the id of a multi-language message. Each field has a plain getter and setter with no checks
 * or defaults, so every field starts null. toString lists all fields by reflection.
 */
package com.zalmetra.common.web.sys.vo;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SysDictionaryVo {

	private String ddName;
	private Long ddId;
	private Long ddValue;
	private String ddDemo;
	private Long multiLangMsgId;
	private String ddIdentity;
	public void setDdName(String ddName){
		this.ddName=ddName;
	}
	public String getDdName(){
		return this.ddName ;
	}
	public void setDdId(Long ddId){
		this.ddId=ddId;
	}
	public Long getDdId(){
		return this.ddId ;
	}
	public void setDdValue(Long ddValue){
		this.ddValue=ddValue;
	}
	public Long getDdValue(){
		return this.ddValue ;
	}
	public void setDdDemo(String ddDemo){
		this.ddDemo=ddDemo;
	}
	public String getDdDemo(){
		return this.ddDemo ;
	}
	public void setMultiLangMsgId(Long multiLangMsgId){
		this.multiLangMsgId=multiLangMsgId;
	}
	public Long getMultiLangMsgId(){
		return this.multiLangMsgId ;
	}
	public void setDdIdentity(String ddIdentity){
		this.ddIdentity=ddIdentity;
	}
	public String getDdIdentity(){
		return this.ddIdentity ;
	}
	public String toString(){
		// Prints every field, one per line, in the Commons Lang multi-line style.
		try {
			return ToStringBuilder.reflectionToString(this,
					ToStringStyle.MULTI_LINE_STYLE);
		} catch (Throwable e) {
			// If reflective printing fails for any reason, the bare class name is returned
			// instead, so a failure never propagates to the caller.
			return getClass().getName();
		}
	}
	
}
