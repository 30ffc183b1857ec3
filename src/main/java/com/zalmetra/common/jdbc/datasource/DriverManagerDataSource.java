/*
 * Presents java.sql.DriverManager as a DataSource. The constructor loads the driver class by name
 * and stores the url and credentials. Each getConnection call then opens a new physical
 * connection, which the caller must close. The log-writer and login-timeout methods pass through
 * to DriverManager's static settings, which belong to the whole JVM rather than to this instance.
 */
package com.zalmetra.common.jdbc.datasource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * DataSource without a pool: every getConnection() opens a new DriverManager connection.
 */
public class DriverManagerDataSource implements DataSource {

    private String url;

    private String username;

    private String password;

    public DriverManagerDataSource(String driver, String url, String username, String password)
            throws CannotGetJdbcConnectionException {
        try {
            // Loading the class runs the driver's static initializer, which registers it with
            // DriverManager. A missing class fails here, before any field is set.
            Class.forName(driver);
        } catch (ClassNotFoundException ex) {
            throw new CannotGetJdbcConnectionException("Could not load JDBC driver class [" + driver + "]", ex);
        }
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public Connection getConnection() throws SQLException {
        // Uses the credentials stored by the constructor; a null value is passed on as given.
        return getConnection(username, password);
    }

    public Connection getConnection(String username, String password) throws SQLException {
        // The url is fixed per instance, but the credentials may differ from the stored ones;
        // every call opens a fresh connection.
        return DriverManager.getConnection(url, username, password);
    }

    public PrintWriter getLogWriter() {
        return DriverManager.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) {
        // This changes DriverManager's global writer, so it affects every driver and data source
        // in the JVM.
        DriverManager.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) {
        // This is also global: the timeout applies to every DriverManager login, not just this
        // data source's.
        DriverManager.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() {
        return DriverManager.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException {
        throw new SQLException("DriverManagerDataSource wraps nothing");
    }

    /**
     * Matches unwrap: no interface is ever reported as wrapped.
     */
    public boolean isWrapperFor(Class iface) {
        return false;
    }
}
