package com.zalmetra.common.web.sys.dao;

/**
 *
 * <p><strong>table "SysNavigate"</strong></p>
 * 
 */
public class SysNavigateUDao extends SysNavigateDao{
}
