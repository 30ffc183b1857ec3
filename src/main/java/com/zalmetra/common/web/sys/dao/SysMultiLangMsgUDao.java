/*
 * Subclass of SysMultiLangMsgDao that inherits all of its behavior unchanged.
 */
package com.zalmetra.common.web.sys.dao;

public class SysMultiLangMsgUDao extends SysMultiLangMsgDao {

 

}
