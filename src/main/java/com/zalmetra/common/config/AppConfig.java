/*
 * Loads config.properties from the classpath root on first use and caches it in a static field
 * that a class-level lock guards. getProperties hands each caller a clone of the cache, while
 * getProperty reads the cache directly. A failed load leaves the cache empty, so the next call
 * retries the load.
 */
package com.zalmetra.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置: the settings of config.properties on the classpath, read once on first use.
 */
public class AppConfig {

    /**
     * The leading slash makes getResourceAsStream look at the classpath root, not in this class's
     * package.
     */
    private static final String CONFIG_FILE = "/config.properties";

    /**
     * Stays null until a load completes. It is only read or set inside the synchronized loaded().
     */
    private static Properties properties;

    /**
     * @return a copy of the settings of its own, so that a caller's changes reach no other caller
     */
    public static Properties getProperties() throws AppConfigException {
        return (Properties) loaded().clone();
    }

    /**
     * A file that can't be read raises AppConfigException, and the next call tries again.
     */
    private static synchronized Properties loaded() throws AppConfigException {
        if (properties == null) {
            InputStream in = AppConfig.class.getResourceAsStream(CONFIG_FILE);
            if (in == null) {
                throw new AppConfigException("配置文件不存在: " + CONFIG_FILE);
            }
            try {
                Properties loaded = new Properties();
                loaded.load(in);
                // The field is set only after load() finishes, so a read that fails partway never
                // leaves half a file cached.
                properties = loaded;
            } catch (IOException ex) {
                throw new AppConfigException("配置文件读取出错: " + CONFIG_FILE, ex);
            } finally {
                // The stream is closed on both the success and the failure path.
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
        return properties;
    }

    /**
     * @return the value of key, or null when the file has no such key
     */
    public static String getProperty(String key) throws AppConfigException {
        // Unlike getProperties, this reads the shared cache without copying it.
        return loaded().getProperty(key);
    }
}
