/*
 * Uploads a stream to an FTP server into a directory named after the file extension, and renames
 * or deletes remote files. The server address, port and credentials are read once from AppConfig
 * in a static initializer and shared by all instances. Each public method creates its own
 * FTPClient, logs in, does one operation and then logs out and disconnects. upload returns the
 * stored relative path or null, while ftpRename and deleteFile return the client's boolean reply.
 */
package com.zalmetra.common.util;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.log.LoggerUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;

public class FtpUpload {

	private static String ftp_server = null;

	private static String ftp_port = null;

	private static String ftp_user = null;

	private static String ftp_pwd = null;

	/**
	 * Per-instance state that each upload call overwrites with "/" plus the extension.
	 */
	private String ftp_cd = null;

	private FtpFilebinVo vo = null;
	
	/**
	 * 读取ftp服务器参数
	 */
	static {
		// If AppConfig throws, the exception is ignored and any fields not yet read stay null;
		// login later fails on them, for example Integer.parseInt(null) throws inside login.
		try 
		{
			ftp_server = AppConfig.getProperty("ftp.server");
			ftp_port = AppConfig.getProperty("ftp.port");
			ftp_user = AppConfig.getProperty("ftp.username");
			ftp_pwd = AppConfig.getProperty("ftp.password");
		} catch (Exception e) {

		}
	}

	/**
	 * 建立FTP登入
	 * 
	 * @param ftp
	 */
	private void login(FTPClient ftp) {
		try {
			// Connection errors are only printed, not rethrown, and the boolean from ftp.login is
			// not checked. Callers therefore see a failure only through the result of the later
			// operation.
			ftp.connect(ftp_server, Integer.parseInt(ftp_port));
			ftp.login(ftp_user, ftp_pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭FTP登出
	 * 
	 * @param ftp
	 */
	private void close(FTPClient ftp) {
		try {
			// Logout runs first, and disconnect sits in finally so the socket is closed even when
			// logout throws.
			ftp.logout();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (ftp.isConnected())
					ftp.disconnect();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	
	public String upload(InputStream is,String fileName, String fileExt) {
		try {
			
			boolean result = false;
			String isPassivity = "false";
			
			FTPClient ftp = new FTPClient();
			//判断当前上传模式
			isPassivity = AppConfig.getProperty("ftp.isPassivity");
			// Passive mode is used only when the setting is exactly "true"; a missing or different
			// value keeps the client's default mode.
			if("true".equals(isPassivity)){	
				ftp.enterLocalPassiveMode();
				LoggerUtil.info("上传方式：：：", "被动模式……………");
			}
			login(ftp);
			//设置默认的资源访问路径
			ftp_cd = "/" + fileExt;
			//递归创建目录
			ftpMkdirs(ftp, ftp_cd);
			//更新当前目录
			ftp.changeWorkingDirectory("." + ftp_cd);
			// The path is returned when storeFile succeeded, e.g. "./jpg/a.jpg". Null comes back
			// when the server refused the file or an exception was thrown.
			String tempDir = "./" + fileExt + "/" + fileName;
			// Binary type makes the server store the bytes unchanged instead of converting line
			// endings.
			ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
			//上传文件到文件服务器
			result = ftp.storeFile(fileName, is);
			// upload closes the caller's stream itself after storing it.
			is.close();		
			close(ftp);		
			if (ftp.isConnected())
					ftp.disconnect();
			if(result){
				System.out.println(tempDir);
			}
			else{
				System.out.println("上传失败！");
			}
			return result ? tempDir : null;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 递归创建目录
	 * 
	 * @param fu
	 * @param dirs
	 * @throws IOException
	 */
	private static void ftpMkdirs(FTPClient fu, String dirs) throws IOException {
		// For "/jpg", split gives "" and "jpg", so the loop starts at 1 and sends mkd "./jpg". For
		// "/a/b" it sends "./a" and then "./a/b". Replies such as "already exists" are ignored.
		String[] dir = dirs.split("/");
		String createDir = "";
		for (int i = 1; i < dir.length; i++) {
			createDir = createDir + "/" + dir[i];			
			fu.mkd("." + createDir);
		}
	}
	
	
	/**
	 * 修改ftp文件名称
	 * @param orgFile
	 * @param deskFile
	 * @throws Exception
	 */
	public boolean ftpRename(String orgFile,String deskFile)throws Exception{
		FTPClient ftp = new FTPClient();
        // Login happens before the try, so close in finally runs for any failure of the rename
        // itself.
        login(ftp);        
        try {
            return ftp.rename(orgFile, deskFile);
        } finally {
            close(ftp);
        }
	}
	
	public boolean deleteFile(String filePath) throws Exception{
		FTPClient ftp = new FTPClient();
        login(ftp);        
        try {
            return ftp.deleteFile(filePath);
        } finally {
            close(ftp);
        }
	}
	
	public static void main(String[] args) throws Exception {
		
		FtpUpload ftp = new FtpUpload();
		System.out.println(ftp.ftpRename("digital/html/2009-5-24/747645598_560103847_289_1652664065_0.html", "digital/html/2009-5-24/747645598.html"));
	}
}
