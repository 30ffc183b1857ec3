package com.zalmetra.common.web.util;

import com.zalmetra.common.log.LoggerUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlReader {

    /**
     * Always decodes the page as GBK. readLine drops the line breaks, so lines are joined with
     * nothing between them. A failed connection, or a read that fails part way, returns an empty string.
     */
    public static String getUrlString(String htmlUrl) {

        String htmlBuf="";
        InputStream isr = getUrlStream(htmlUrl);
        // the stream is null when the connection could not be opened
        if (isr == null) {
            return htmlBuf;
        }
        try {
            BufferedReader ins = new BufferedReader(new InputStreamReader(isr,"GBK") );
            String line="";
            while ((line = ins.readLine()) != null) {
                htmlBuf+=line;
            }
        } catch (IOException ioe) {
            LoggerUtil.error(UrlReader.class,"error IO!",ioe);
            htmlBuf="";
        }finally{
            if ( isr != null) {
               try {
                   isr.close();
               } catch (IOException ex) {
                   ex.printStackTrace();    
               }
            }
        }
        return htmlBuf;
    }

    /**
     * Returns null on any IOException. This includes HTTP error statuses, where getInputStream
     * throws. The caller owns and must close the returned stream.
     */
    public static InputStream getUrlStream(String htmlUrl){

        InputStream htmlBuf=null;
        URL u=null;
        HttpURLConnection conn=null;

        try {
                u=new URL(htmlUrl);
                conn=(HttpURLConnection)u.openConnection();
                htmlBuf=conn.getInputStream();
        } catch (IOException ioe) {
                LoggerUtil.error(UrlReader.class,"error IO!",ioe);
          }
        return htmlBuf;
    }

    public static void main(String[] args) {
       LoggerUtil.warn("",UrlReader.getUrlString("http://www.163.com"));
       LoggerUtil.warn("",UrlReader.getUrlString("http://www.portal.example"));
   }

}
