/*
 * Binds a DriverManagerDataSource into an in-memory JNDI context before the tests and deactivates
 * it afterwards, so the factory's JNDI lookup runs without an application server. Each test adds
 * its key's type and datasource settings through JdbcTemplateFactoryTest.setting, then asks the
 * factory for a template. A bound name must give a working template, and an unbound one must fail
 * with the lookup exception as cause.
 */
package com.zalmetra.common.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.jdbc.core.DataAccessException;
import com.zalmetra.common.jdbc.datasource.CannotGetDataSourceException;
import com.zalmetra.common.jdbc.datasource.DriverManagerDataSource;
import com.zalmetra.common.jdbc.factory.JdbcTemplateFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * JdbcTemplateFactory's JNDI branch (key.datasource), with a JNDI provider of the tests.
 */
public class JndiDataSourceTest {

    /**
     * Kept so that unbind() deactivates the same builder that bindDataSource() activated.
     */
    private static SimpleNamingContextBuilder naming;

    @BeforeClass
    public static void bindDataSource() throws Exception {
        // Activation installs the builder as the JVM's initial-context factory, so any new
        // InitialContext, the factory's included, sees the bindings below.
        naming = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        // Reuses the default key's driver, url and username but passes an empty password, which
        // the test database must accept.
        naming.bind("java:comp/env/jdbc/zalmetra", new DriverManagerDataSource(AppConfig.getProperty("default.driver"),
                AppConfig.getProperty("default.url"), AppConfig.getProperty("default.username"), ""));
    }

    @AfterClass
    public static void unbind() {
        // The builder stays registered, but new contexts fall back to the standard JNDI factory,
        // so the binding stops being visible.
        naming.deactivate();
    }

    @Test
    public void boundNameGivesWorkingTemplate() throws Exception {
        JdbcTemplateFactoryTest.setting("jndi.type", "oracle");
        JdbcTemplateFactoryTest.setting("jndi.datasource", "java:comp/env/jdbc/zalmetra");
        // The database behind the default settings must hold a SYS_DICTIONARY row with DD_ID 1.
        assertEquals(1, JdbcTemplateFactory.getJdbcTemplate("jndi").getCount("select count(*) from SYS_DICTIONARY where DD_ID = 1"));
    }

    @Test
    public void unboundNameEndsInDataAccessException() throws Exception {
        JdbcTemplateFactoryTest.setting("nojndi.type", "oracle");
        JdbcTemplateFactoryTest.setting("nojndi.datasource", "java:comp/env/jdbc/none");
        try {
            JdbcTemplateFactory.getJdbcTemplate("nojndi");
            fail();
        } catch (DataAccessException expected) {
            // The cause type shows that the failed lookup is wrapped, not passed through.
            assertTrue(expected.getCause() instanceof CannotGetDataSourceException);
        }
    }
}
