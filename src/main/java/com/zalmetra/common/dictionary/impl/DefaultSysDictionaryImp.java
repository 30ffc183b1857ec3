/*
 * Loads every SYS_DICTIONARY row into two kinds of entries in one map. The first is identity plus
 * "." plus value, mapped to the display name. The second is the identity alone, mapped to a list
 * of its values in result order. Any failure is logged, and the map read so far is returned.
 */
package com.zalmetra.common.dictionary.impl;

import com.zalmetra.common.dictionary.SysDictionary;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;
import com.zalmetra.common.log.LoggerUtil;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultSysDictionaryImp extends SysDictionary{
    public DefaultSysDictionaryImp() {
    }

    public Map load(){
        return readSysDictionary();
    }


    private Map readSysDictionary(){
    Map result =  new HashMap();
    String sql = "select DD_IDENTITY,DD_VALUE,DD_NAME from SYS_DICTIONARY";
    ResultSet rs = null;
    try {
        rs =  JdbcTemplateFactory.getJdbcTemplate().query(sql);
        while(rs.next()){
            String key = rs.getString(1);
            String value = rs.getString(2);
            String name = rs.getString(3);

            // For example, the row (affiche.afficheState, 0, X) stores "affiche.afficheState.0" →
            // X. It also appends "0" to the list under "affiche.afficheState".
            result.put(key + "." + value,name);
            List list =null;
            // The first row of an identity starts its list. Later rows reuse and extend that same
            // list.
            if(result.get(key) == null){
                list = new ArrayList();
            }else{
                list = (List)result.get(key);
            }
            list.add(value);
            result.put(key,list);
        }
    } catch (Exception ex) {
        LoggerUtil.error(this, ex);
    }
    return result;
}

     public static void main(String[] args) {
        
        // One key is expected in the table. The other is not, and getMessage returns that key
        // unchanged.
        LoggerUtil.debug("字典里存在",SysDictionary.getMessage("affiche.afficheState.0"));
        LoggerUtil.debug("字典里不存在",SysDictionary.getMessage("affiche.afficheState.5"));
     }


}
