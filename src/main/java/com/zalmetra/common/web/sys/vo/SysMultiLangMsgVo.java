/*
 * Mutable bean for one multi-language message: the message text in several languages, a status, a
 * value, a demo text, a numeric code and the message id. Each field is set and read through a
 * plain accessor with no validation, so unset fields stay null. toString lists every field by
 * reflection.
 */
package com.zalmetra.common.web.sys.vo;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SysMultiLangMsgVo {

	/**
	 * The Traditional and Simplified Chinese texts and the English text sit in separate fields, so
	 * each language must be read through its own getter.
	 */
	private String zhTw;
	private String demo;
	private String multiStatus;
	private String enMsg;
	private String zhCn;
	private Long dmCode;
	/**
	 * Same name and Long type as the multiLangMsgId field in SysDictionaryVo.
	 */
	private Long multiLangMsgId;
	private String multiValue;
	private String multiLangMsg;
	public void setZhTw(String zhTw){
		this.zhTw=zhTw;
	}
	public String getZhTw(){
		return this.zhTw ;
	}
	public void setDemo(String demo){
		this.demo=demo;
	}
	public String getDemo(){
		return this.demo ;
	}
	public void setMultiStatus(String multiStatus){
		this.multiStatus=multiStatus;
	}
	public String getMultiStatus(){
		return this.multiStatus ;
	}
	public void setEnMsg(String enMsg){
		this.enMsg=enMsg;
	}
	public String getEnMsg(){
		return this.enMsg ;
	}
	public void setZhCn(String zhCn){
		this.zhCn=zhCn;
	}
	public String getZhCn(){
		return this.zhCn ;
	}
	public void setDmCode(Long dmCode){
		this.dmCode=dmCode;
	}
	public Long getDmCode(){
		return this.dmCode ;
	}
	public void setMultiLangMsgId(Long multiLangMsgId){
		this.multiLangMsgId=multiLangMsgId;
	}
	public Long getMultiLangMsgId(){
		return this.multiLangMsgId ;
	}
	public void setMultiValue(String multiValue){
		this.multiValue=multiValue;
	}
	public String getMultiValue(){
		return this.multiValue ;
	}
	public void setMultiLangMsg(String multiLangMsg){
		this.multiLangMsg=multiLangMsg;
	}
	public String getMultiLangMsg(){
		return this.multiLangMsg ;
	}
	public String toString(){
		try {
			// Builds the text from every declared field, one per line, in the multi-line style.
			return ToStringBuilder.reflectionToString(this,
					ToStringStyle.MULTI_LINE_STYLE);
		} catch (Throwable e) {
			// Any throwable raised while reflecting is swallowed, and only the class name is
			// returned.
			return getClass().getName();
		}
	}
	
}
