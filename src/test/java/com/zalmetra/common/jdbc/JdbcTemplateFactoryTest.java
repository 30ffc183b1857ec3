/*
 * Tests JdbcTemplateFactory against config.properties. The no-argument call must yield an
 * OracleJdbcTemplate on a DriverManagerDataSource, cached under "default". Unsupported or missing
 * keys must end in DataAccessException with a cause. The setting helper writes into AppConfig's
 * shared cache, so later factory lookups see the new keys. These keys stay for the rest of the
 * JVM, and JndiDataSourceTest reuses the helper.
 */
package com.zalmetra.common.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.jdbc.core.AbstractJdbcTemplate;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.core.OracleJdbcTemplate;
import com.zalmetra.common.jdbc.datasource.DriverManagerDataSource;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;

public class JdbcTemplateFactoryTest {

    /** Adds a setting to AppConfig's cache, since getProperties() hands out copies. */
    static void setting(String key, String value) throws Exception {
        // Forces the first load, so the private field is non-null before reflection reads it.
        AppConfig.getProperties();
        // The field name must match AppConfig's cache field, or getDeclaredField throws
        // NoSuchFieldException.
        Field cache = AppConfig.class.getDeclaredField("properties");
        cache.setAccessible(true);
        ((Properties) cache.get(null)).setProperty(key, value);
    }

    @Test
    public void defaultKeyBuildsOracleTemplateOnDriverManagerDataSource() throws Exception {
        AbstractJdbcTemplate jdbc = JdbcTemplateFactory.getJdbcTemplate();
        assertTrue(jdbc instanceof OracleJdbcTemplate);
        assertTrue(jdbc.getDataSource() instanceof DriverManagerDataSource);
        // assertSame shows that repeated requests for one key return the same instance.
        assertSame(jdbc, JdbcTemplateFactory.getJdbcTemplate("default"));
        // dual is a one-row table, so the count is exactly 1.
        assertEquals(1, jdbc.getCount("select count(*) from dual"));
    }

    @Test
    public void unknownTypeAndMissingKeyEndInDataAccessException() throws Exception {
        // The "other" key has every setting but the type "mysql", and "nosuchdb" has no settings
        // at all; both must fail the same way.
        setting("other.type", "mysql");
        setting("other.driver", "org.h2.Driver");
        setting("other.url", "jdbc:h2:mem:other");
        setting("other.username", "sa");
        setting("other.password", "");
        for (String key : new String[] {"other", "nosuchdb"}) {
            try {
                JdbcTemplateFactory.getJdbcTemplate(key);
                fail(key);
            } catch (DataAccessException expected) {
                // Each failure must keep the underlying error as its cause.
                assertTrue(expected.getCause() != null);
            }
        }
    }
}
