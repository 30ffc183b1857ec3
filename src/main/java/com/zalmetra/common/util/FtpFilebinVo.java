package com.zalmetra.common.util;

/**
 * Type of FtpUpload's vo field; nothing reads or writes it yet.
 */
public class FtpFilebinVo {
}
