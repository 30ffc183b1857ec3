/*
 * Runs one local FTP server for the whole class with a temporary folder as its root, then drives
 * FtpUpload and FtpUtil against it and checks the results directly in that folder. Connection
 * settings come from the ftp.* entries of AppConfig, and LocalFtpServer maps server paths onto
 * files under root. The server starts once before the first test and stops after the last, so all
 * tests share it; each test uses its own paths.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.stubs.LocalFtpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FtpUpload and FtpUtil against the local FTP server of the ftp.* settings.
 */
public class FtpTest {

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /**
     * Shared by all tests: set in startServer and stopped once in stopServer.
     */
    private static FtpServer server;

    /**
     * The server's root on local disk, where tests read what was uploaded.
     */
    private static File root;

    @BeforeClass
    public static void startServer() throws Exception {
        root = temp.newFolder("ftp-root");
        server = LocalFtpServer.start(root);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void ftpUploadCreatesFoldersRenamesAndDeletes() throws Exception {
        byte[] bytes = "图片内容".getBytes("UTF-8");
        FtpUpload upload = new FtpUpload();
        // upload creates the missing folders "jpg/2024" and returns the stored path prefixed with
        // "./".
        assertEquals("./jpg/2024/a.jpg", upload.upload(new ByteArrayInputStream(bytes), "a.jpg", "jpg/2024"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(root, "jpg/2024/a.jpg").toPath()));

        assertTrue(upload.ftpRename("jpg/2024/a.jpg", "jpg/2024/b.jpg"));
        assertTrue(new File(root, "jpg/2024/b.jpg").exists());
        // Renaming a file that is already gone returns false rather than throwing.
        assertFalse(upload.ftpRename("jpg/2024/a.jpg", "jpg/2024/c.jpg"));

        assertTrue(upload.deleteFile("jpg/2024/b.jpg"));
        assertFalse(new File(root, "jpg/2024/b.jpg").exists());

        // a name the server refuses to store, here a folder's
        assertTrue(new File(root, "jpg/2024/d.jpg").mkdir());
        // A refused store makes upload return null instead of throwing.
        assertEquals(null, upload.upload(new ByteArrayInputStream(bytes), "d.jpg", "jpg/2024"));
    }

    @Test
    public void ftpUtilUploadsDownloadsAndRenames() throws Exception {
        byte[] bytes = "上传的文件".getBytes("GBK");
        // FtpUtil.PATH names the local file that upload sends, so GBK bytes are written there
        // first, with parent folders created.
        File local = new File(AppConfig.getProperty(FtpUtil.PATH));
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), bytes);

        FtpUtil ftp = new FtpUtil();
        ftp.openServer();
        // mkdir returns the FTP reply code: 257 when the folder is created, 550 when it already
        // exists.
        assertEquals(257, ftp.mkdir("upload"));
        assertEquals(550, ftp.mkdir("upload"));
        assertTrue(ftp.upload());
        ftp.disconnect();
        // The uploaded bytes must match the local file exactly, so no character conversion happens
        // on the way.
        assertArrayEquals(bytes, Files.readAllBytes(new File(root, "upload/upload.dat").toPath()));

        // download runs after disconnect and still writes the file named by LOCAL_FILE, so it
        // opens its own connection.
        ftp.download();
        assertArrayEquals(bytes, Files.readAllBytes(new File(AppConfig.getProperty(FtpUtil.LOCAL_FILE)).toPath()));

        ftp.ftpRename("upload/upload.dat", "upload/renamed.dat");
        assertTrue(new File(root, "upload/renamed.dat").exists());

        // uploadFtp creates the nested remote folders "/a/b" under the server root before storing
        // the stream.
        ftp.uploadFtp(new ByteArrayInputStream(bytes), "/a/b", "c.dat");
        assertArrayEquals(bytes, Files.readAllBytes(new File(root, "a/b/c.dat").toPath()));
        // the upload's path stays with that upload
        assertEquals("upload/upload.dat", AppConfig.getProperty(FtpUtil.R_PATH));
    }

    @Test
    public void refusedLoginEndsInIOException() throws Exception {
        // The wrong password goes into a copy of AppConfig's properties handed to addProperties,
        // so the shared settings keep the working password for the other tests.
        Properties settings = new Properties();
        settings.putAll(AppConfig.getProperties());
        settings.setProperty(FtpUtil.PASSWORD, "wrong");
        FtpUtil ftp = new FtpUtil().addProperties(settings);
        try {
            ftp.openServer();
            fail();
        } catch (IOException expected) {
            // A failed login reaches the caller as an IOException with a fixed Chinese message.
            assertEquals("连接服务器出错...", expected.getMessage());
        }
        // disconnect after a failed open must not throw.
        ftp.disconnect();
    }
}
