package com.zalmetra.common.web.sys.dao;

/**
 * 数据访问对象.
 * <p>File：SysDictionaryUDao.java</p>
 * <p>Class：SysDictionaryUDao</p>
 */
public class SysDictionaryUDao extends SysDictionaryDao {


}
