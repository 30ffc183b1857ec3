/*
 * Returns the MD5 digest of a string as 32 uppercase hex digits, or the text "null" for null
 * input.
 */
package com.zalmetra.common.util;

import com.zalmetra.common.log.LoggerUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	public static final String MD5 ="MD5";
    public static String encode(String sInput)
    {
        if (sInput == null)
            return "null"; 

        String hs="";
        try
        {
            MessageDigest md = MessageDigest.getInstance(MD5);
            
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on different JVMs.
            md.update(sInput.getBytes());
            
            byte[] buffer = md.digest();
            String stmp;
            stmp="";
            
            for (int n = 0; n < buffer.length; n++)
            {
                // The mask makes each byte 0–255; for example -1 becomes "ff" and 10 becomes "a",
                // which is padded to "0a".
                stmp = Integer.toHexString(buffer[n] & 0xFF);

                if (stmp.length() == 1)
                    hs += ("0" + stmp);
                else 
                    hs += stmp;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result is an empty string.
            LoggerUtil.error(Md5.class,"----NoSuchAlgorithmException----");
        }
        return hs.toUpperCase();
    }
    
}
