/*
 * Builds one static key-to-value map when the class is loaded. It reads class names from the
 * config keys dictionary.0, dictionary.1 and onward, creates each class and merges what its load
 * returns. Lookups go through getMessage, which falls back to the key itself. Subclasses can also
 * add or drop entries through put and remove. The map is static, so every subclass and caller
 * shares it.
 */
package com.zalmetra.common.dictionary;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.config.AppConfigException;
import com.zalmetra.common.log.LoggerUtil;
import com.zalmetra.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:sys dictionary system</p>
 */
public abstract class SysDictionary {
    private static Map dictionaryMap = new HashMap();
    static {
        // Runs once, when the class is first used, so callers of getMessage never see an unfilled
        // map unless loading failed.
        init();
    }


    private static void init() {
        try {
            String[] names = loadProperties();
            // A class that can't be found or created ends the loop, so the dictionaries listed
            // after it are not loaded.
            for (int i = 0; i < names.length; i++) {
                SysDictionary dictionary = (SysDictionary) Class.forName(
                        names[i]).newInstance();
                // putAll replaces existing keys, so a later dictionary wins when two of them
                // define the same key.
                dictionaryMap.putAll(dictionary.load());
            }
        } catch (ClassNotFoundException ex) {
            LoggerUtil.error(SysDictionary.class, ex);
        } catch (IllegalAccessException ex) {
            LoggerUtil.error(SysDictionary.class, ex);
        } catch (InstantiationException ex) {
            LoggerUtil.error(SysDictionary.class, ex);
        }
    }



    public SysDictionary() {
    }


    protected void put(Map map) {
        dictionaryMap.putAll(map);
    }

    protected void remove(String key){
        dictionaryMap.remove(key);
    }

    public abstract Map load();

    public static  Object getMessage(String key) {

        // When StringUtils.isNotNull rejects the stored value, the key is returned as it was
        // given, so a caller always gets something printable.
        if (!StringUtils.isNotNull(dictionaryMap.get(key))){
            return key;
        }

        return dictionaryMap.get(key);
    }





    private static String[] loadProperties() {
        List list = new ArrayList();
        try {
            // Stops at the first missing index and at most after 50. If dictionary.0 and
            // dictionary.2 are set but dictionary.1 is not, only dictionary.0 is read.
            for (int i = 0; i < 50; i++) {
                if (!StringUtils.isNotNull(AppConfig.getProperty("dictionary." + i))) {
                    break;
                }
                list.add(AppConfig.getProperty("dictionary." + i));
            }
        } catch (AppConfigException ex) {
            LoggerUtil.error(SysDictionary.class, ex);
            ex.printStackTrace();
        }
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

	public static void main(String[] args) {
    
}
    

}
