package com.zalmetra.common.util;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.config.AppConfigException;
import com.zalmetra.common.log.LoggerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Ftp 上传工具类
 * <p/>
 * FTP 上传工具类继承自 org.apache.commons.net.ftp.FTPClient, 以方便对 FTPClient 的功能扩展
 * <p/>
 * 目前支持 ftp 上传, 读取等基本操作
 * </p>
 */
public class FtpUtil extends FTPClient
{
    /**
     * 用户名参数名称
     */
    public static final String USERNAME = "ftp.username";

    /**
     * 用户密码
     */
    public static final String PASSWORD = "ftp.password";

    /**
     * ftp 服务器
     */
    public static final String IP = "ftp.ip";

    /**
     * 本地文件路径
     */
    public static final String PATH = "ftp.path";

    /**
     * ftp服务器上的文件路径
     */
    public static final String R_PATH = "ftp.rPath";

    /**
     * ftp protocol
     */
    public static final String PROTOCOL = "ftp://";

    /**
     * username password connection StringBuffer
     */
    public static final String AT = "@";

    /**
     * 本地文件路径的配置属性
     */
    public static final String LOCAL_FILE = "local_file_path";

    /**
     * 传输文件类型，现只定义二进制方式传输文件
     */
    public static final String TRANSPORT_TYPE = "type=i";

    /**
     * 构造函数，读取应用配置
     */
    public FtpUtil()
    {
        try
        {
            // The field initializer runs before this body, so this assignment is what remains. On
            // AppConfigException the empty Properties stays, and every lookup returns null.
            addProperties(AppConfig.getProperties());
        }
        catch (AppConfigException ex)
        {
            LoggerUtil.error(this, "装载配置出错！", ex);
        }
    }

    /**
     * 用于保存属性
     */
    private Properties properties = new Properties();

    /**
     * 将属性保存至内部对象
     *
     * @param propertyName
     *                  属性名称
     * @param value
     *                  属性值
     * @return 链式 FtpUtil
     */
    public FtpUtil setProperty(String propertyName, String value)
    {
        // Properties is a Hashtable, so a null name or value throws NullPointerException.
        properties.put(propertyName, value);
        return this;    
    }

    /**
     * 从内部对象中获得属性，类似于 properties.getProperty 方法
     *
     * @param propertyName
     *                  属性名
     * @return 属性名对应的属性值；如果属性不存在返回 null
     * @see Properties#getProperty
     */
    public String getProperty(String propertyName)
    {
        return properties.getProperty(propertyName);
    }

    /**
     * 在FTP服务器上创建目录，不允许递归创建
     *
     * @param dir
     *                  在 ftp 上创建的目录
     * @return 服务器返回码，当出现异常时返回 505
     */
    public int mkdir(String dir)
    {
        try
        {
            return sendCommand("mkd " + dir);
        }
        catch (IOException ex)
        {
            // Any IOException is reported as 505, so a local failure cannot be told apart from a
            // server reply of 505.
            return 505;
        }
    }

    /**
     * 将指定的某些属性增加到 FtpUtil 中
     *
     * @param properties
     *                  待增加的参数列表
     * @return 链式 FtpUtil
     */
    public FtpUtil addProperties(Properties properties)
    {
        // The given object is stored, not merged: earlier settings are dropped, and later
        // setProperty calls write into this same object.
        this.properties = properties;
        return this;
    }

    /**
     * 将传入的本地文件通过 ftp 上传至 ftp 服务器上
     *
     * @return 如果上传成功返回 true, 否则返回 false
     */
    public boolean upload()
    {
        try
        {
            // The stream is closed inside upload(InputStream) only if the copy loop finishes
            // without an exception.
            InputStream is = new FileInputStream(properties.getProperty(PATH));
            return upload(is);
        }
        catch (FileNotFoundException ex)
        {
            LoggerUtil.error(this, "连接服务器出错...");
            LoggerUtil.error(this, properties.getProperty(PATH));
            return false;
        }
    }

    /**
     * 打开 ftp 服务器
     *
     * @exception IOException
     *                      连接 FTP 服务器出错
     */
    public void openServer() throws IOException
    {
        try
        {
            connect(properties.getProperty(IP));
            if (!login(properties.getProperty(USERNAME), properties.getProperty(PASSWORD)))
            {
                throw new IOException(getReplyString());
            }
        }
        catch (IOException ex)
        {
            LoggerUtil.error(this, "连接服务器出错...");
            // The new exception carries only the message, not the original cause.
            throw new IOException("连接服务器出错...");
        }
    }

    /**
     * 通过 ftp 服务器上传输入流
     *
     * @param is
     *                  传输的数据输入流
     * @return 如果传输成功返回 true, 否则返回 false
     */
    public boolean upload(InputStream is)
    {
        boolean isOk = true;

        try
        {
            LoggerUtil.info(this, "正在上传..." + getRPathUrl().getFile());
            setFileType(BINARY_FILE_TYPE);
            // R_PATH is resolved against the server's current directory after openServer.
            OutputStream os = storeFileStream(properties.getProperty(R_PATH));
            byte[] buffer = new byte[2048];
            int readCount, readedCount = 0;

            // The loop ends when read returns -1 at end of stream.
            while ((readCount = is.read(buffer)) > 0)
            {
                os.write(buffer, 0, readCount);
                readedCount += readCount;
            }

            // Both streams are closed only on this path. The catches below leave them open.
            os.close();
            is.close();
            // commons-net needs the transfer's closing reply before the next command
            isOk = completePendingCommand();
            LoggerUtil.debug(this, "创建文件成功...");
        }
        catch (ConnectException conne)
        {
            isOk = false;
            LoggerUtil.error(this, "连接服务器出错..." + conne);
        }
        catch (IOException ioe)
        {
            isOk = false;
            LoggerUtil.error(this, "服务器拒绝写入文件,请检查您是否有此权限!" + ioe);
        }
        catch (Exception e)
        {
            isOk = false;
            LoggerUtil.error(this, "网络传输错误: " + e.toString());
        }

        return isOk;
    }

    /**
     * 从 ftp 上下载资源文件
     *
     * @exception IOException
     *                      资源下载出错
     */
    public void download() throws IOException
    {
        // This downloads over a separate URL connection, not over this client's session.
        // Credentials and binary type travel in the URL.
        URL url = getRPathUrl();
        URLConnection urlc = url.openConnection();
        InputStream is = urlc.getInputStream();
        FileOutputStream fos = new FileOutputStream(new File(properties.getProperty(LOCAL_FILE)));
        int cnt = 0;
        byte[] buffer = new byte[1024];

        while ((cnt = is.read(buffer)) != -1)
        {
            fos.write(buffer, 0, cnt);
        }

        fos.close();
        is.close();
    }

    /**
     * 根据属性文件返回 ftp 服务器对应的资源路径 Url
     *
     * @return ftp 服务器的资源 Url
     * @throws IOException
     *                  创建 Url 出错
     */
    public URL getRPathUrl() throws IOException
    {
        URL url = new URL(
                            new StringBuffer()
                            .append(PROTOCOL)
                            .append(properties.getProperty(USERNAME))
                            .append(":")
                            .append(properties.getProperty(PASSWORD))
                            .append(AT)
                            .append(properties.getProperty(IP))
                            .append("/")
                            .append(properties.getProperty(R_PATH))
                            .append(";")
                            .append(TRANSPORT_TYPE)
                            .toString()
                         );
        // 只记录资源路径，不记录用户名和密码
        LoggerUtil.error(this, url.getFile());
        return url;
    }

    /**
     * Ftp 文件命名方法
     *
     * @param orgFile
     *                  原始文件路径
     * @param deskFile
     *                  目标文件路径
     * @throws Exception
     *                  文件命名出错
     */
    public void ftpRename(String orgFile, String deskFile) throws Exception
    {
        openServer();
        try
        {
            rename(orgFile, deskFile);
        }
        finally
        {
            disconnect();
        }
    }

    /**
     * 递归创建目录
     *
     * @param fu
     *                  ftp 具体操作对象
     * @param dirs
     *                  目标路径
     * @throws IOException
     *                  创建目录出错
     */
    private void ftpMkdirs(FtpUtil fu, String dirs) throws IOException
    {
        // dirs must start with "/". "/a/b" creates "/a", then "/a/b", but "a/b" skips dir[0] and
        // creates only "/b". Reply codes are ignored, so existing directories are fine.
        String[] dir = dirs.split("/");
        String createDir = "";

        for (int i = 1; i < dir.length; i++)
        {
            createDir += "/" + dir[i];
            fu.mkdir(createDir);
        }
    }

    /**
     * 上传输入流中的文件
     *
     * @param is
     *                  上传的文件输入流
     * @param dir
     *                  ftp 服务器上的存储目录
     * @param fileName
     *                  ftp 上存储的文件名
     * @throws IOException
     *                  ftp 上传文件时出错
     */
    public void uploadFtp(InputStream is, String dir, String fileName) throws IOException
    {
        // A fresh instance opens its own connection from the loaded configuration, so this
        // instance's connection and settings are not used.
        FtpUtil fu = new FtpUtil();
        fu.openServer();
        ftpMkdirs(fu, dir);
        fu.setProperty(R_PATH, dir + "/" + fileName);
        
        boolean isOk = fu.upload(is);
        // The connection is closed before the result is checked, so it is released on failure too.
        fu.disconnect();

        if (!isOk)
        {
            throw new IOException("上传出错，请确认是否连上FTP！");
        }
    }

    /**
     * 用于后台测试的方法
     *
     * @param arg
     *                  命令行输入参数
     * @throws Exception
     *                  测试过程中出现的错误
     */
    public static void main(String[] arg) throws Exception
    {
        FtpUtil fu = new FtpUtil();
        fu.getRPathUrl();
    }
}
