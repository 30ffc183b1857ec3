/*
 * Stand-in for the FTP server of the ftp.* settings, which this machine lacks: Apache FtpServer on
 * ftp.server:ftp.port (FtpUtil's ftp.ip connects on port 21), one user ftp.username/ftp.password
 * with write rights, serving a folder of the local file system.
 */
package com.zalmetra.common.stubs;

import com.zalmetra.common.config.AppConfig;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class LocalFtpServer {

    public static FtpServer start(File folder) throws Exception {
        folder.mkdirs();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(AppConfig.getProperty("ftp.server"));
        listener.setPort(Integer.parseInt(AppConfig.getProperty("ftp.port")));
        BaseUser user = new BaseUser();
        user.setName(AppConfig.getProperty("ftp.username"));
        user.setPassword(AppConfig.getProperty("ftp.password"));
        user.setHomeDirectory(folder.getAbsolutePath());
        // The lone WritePermission lets the user store files in the folder; an Apache FtpServer
        // user without it can only read.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** Serves the folder named by the first argument (target/ftp-root without one) until stopped. */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "target/ftp-root"));
    }
}
