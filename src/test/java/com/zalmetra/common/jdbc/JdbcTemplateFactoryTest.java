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

import org.junit.Test;

public class JdbcTemplateFactoryTest {

    @Test
    public void defaultKeyBuildsOracleTemplateOnDriverManagerDataSource() throws Exception {
        AbstractJdbcTemplate jdbc = JdbcTemplateFactory.getJdbcTemplate();
        assertTrue(jdbc instanceof OracleJdbcTemplate);
        assertTrue(jdbc.getDataSource() instanceof DriverManagerDataSource);
        assertSame(jdbc, JdbcTemplateFactory.getJdbcTemplate("default"));
        assertEquals(1, jdbc.getCount("select count(*) from dual"));
    }

    @Test
    public void unknownTypeAndMissingKeyEndInDataAccessException() throws Exception {
        AppConfig.getProperties().setProperty("other.type", "mysql");
        AppConfig.getProperties().setProperty("other.driver", "org.h2.Driver");
        AppConfig.getProperties().setProperty("other.url", "jdbc:h2:mem:other");
        AppConfig.getProperties().setProperty("other.username", "sa");
        AppConfig.getProperties().setProperty("other.password", "");
        for (String key : new String[] {"other", "nosuchdb"}) {
            try {
                JdbcTemplateFactory.getJdbcTemplate(key);
                fail(key);
            } catch (DataAccessException expected) {
                assertTrue(expected.getCause() != null);
            }
        }
    }
}
