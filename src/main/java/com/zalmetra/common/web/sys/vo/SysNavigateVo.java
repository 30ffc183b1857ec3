/*
 * Mutable bean for one navigation entry: link, code, name and demo text, plus numeric state,
 * level, id and parent id. Each field has a plain getter and setter with no checks. Because
 * navParentId holds an id of the same kind as navId, entries can reference other entries. toString
 * prints all fields by reflection.
 */
package com.zalmetra.common.web.sys.vo;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SysNavigateVo {

	private String navLink;
	private String navCode;
	private Long navStates;
	private String navDemo;
	private Long navId;
	private Long navLever;
	/**
	 * Long rather than long, so this stays null until it is set.
	 */
	private Long navParentId;
	private String navName;
	public void setNavLink(String navLink){
		this.navLink=navLink;
	}
	public String getNavLink(){
		return this.navLink ;
	}
	public void setNavCode(String navCode){
		this.navCode=navCode;
	}
	public String getNavCode(){
		return this.navCode ;
	}
	public void setNavStates(Long navStates){
		this.navStates=navStates;
	}
	public Long getNavStates(){
		return this.navStates ;
	}
	public void setNavDemo(String navDemo){
		this.navDemo=navDemo;
	}
	public String getNavDemo(){
		return this.navDemo ;
	}
	public void setNavId(Long navId){
		this.navId=navId;
	}
	public Long getNavId(){
		return this.navId ;
	}
	public void setNavLever(Long navLever){
		this.navLever=navLever;
	}
	public Long getNavLever(){
		return this.navLever ;
	}
	public void setNavParentId(Long navParentId){
		this.navParentId=navParentId;
	}
	public Long getNavParentId(){
		return this.navParentId ;
	}
	public void setNavName(String navName){
		this.navName=navName;
	}
	public String getNavName(){
		return this.navName ;
	}
	public String toString(){
		try {
			// Lists every field by reflection, one per line.
			return ToStringBuilder.reflectionToString(this,
					ToStringStyle.MULTI_LINE_STYLE);
		} catch (Throwable e) {
			// If reflection fails, this falls back to the class name so toString does not throw.
			return getClass().getName();
		}
	}
	
}
