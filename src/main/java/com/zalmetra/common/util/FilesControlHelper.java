/*
 * Gathers file, string, date and HTTP helpers. Instance methods keep no fields and share only
 * small text helpers: controlLen and getStrLen both strip newlines through getRemoveLn, and both
 * count the same set of ASCII characters as half width. File helpers build child paths by joining
 * with "/" and copy through fixed-size byte buffers; the text file methods use GBK on disk. Web
 * content goes either to a local file (the readWebToFile variants) or, through downFileFrUrl and
 * downloadByStream, straight into a servlet response as an attachment. The static methods convert
 * between lists and delimited strings and replace a file by renaming.
 */
package com.zalmetra.common.util;

import com.zalmetra.common.log.LoggerUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FilesControlHelper{
	
	
	/*
	 * 删一个路径和文件
	 */
	public void delete(String filename) {
	      File f = new File(filename);
	      // A missing or non-writable path returns quietly, with no exception and no change.
	      if(!f.exists()) {
	    	 return ; 
	      }
	     if(!f.canWrite()) {
	    	 return ; 
	     }
	     // Only direct children are removed, without recursion; a child directory that still holds
	     // entries survives, so the final delete of the directory fails and fail throws
	     // IllegalArgumentException.
	     if(f.isDirectory()){
	 		String[] files = f.list();
	 		int len = files.length;
	 		if(len>0){
	 		   for(int i=0;i<len;i++) {
	 			  String ff =filename+"/"+files[i];
	              File the = new File(ff);
	 			 the.delete();
	 				 
	 		   }
	 		}
	 	}
	    // For a plain file this is the only delete, and a failure surfaces as an exception rather
	    // than a boolean.
	    boolean success = f.delete();
	    if (!success) {
	    	fail("Delete:delete failed");
	    }
	}
	
	/*
	 * 删一个路径下文件
	 */
	public void deleteDirInner(File dir) {
		String dirPath =dir.getPath();
		if(!dir.exists()){
			return ; 
		 }
		if(dir.isDirectory()){
			String[] files = dir.list();
		 	int len = files.length;
		 	if(len>0){
		 		for(int i=0;i<len;i++){
		 	 		String ff =dirPath+"/"+files[i];
		 	 	    File the = new File(ff);
		 	 	    // Recursion empties each subdirectory before its own delete, since File.delete
		 	 	    // removes only empty directories; dir itself is left in place.
		 	 	    if(the.isDirectory()){
		 	 	    	deleteDirInner(the);
		 	 	     }
		 	 	    the.delete();
		 	 	}
		 	}
		}
	}
	
	
	/**
	 * Turns a failed operation into an unchecked IllegalArgumentException carrying msg.
	 */
	protected static void fail(String msg) throws IllegalArgumentException{
		throw new IllegalArgumentException(msg);
	}
	
	
	/*
	 * 得到一个路径下的文件的数
	 */
	public  String[]  getFilesDirectory(String directory){
	  
	   File dir = new File(directory);
	   
	   if(!dir.isDirectory()){
		   throw new IllegalArgumentException("FielLister :no such directory") ;
	   }
	   
	   // Returns bare entry names, not full paths, in no guaranteed order.
	   String[] files = dir.list();
	   
   
	   return  files;
	}
	
	
	/*
	 * 得到一个路径下的当前文件的总大小，返回String
	 */
	
	public String sizeDirectoryS(String directory){
		    long size = 0;
		    String mm="";
			File dir = new File(directory);
			
			if(!dir.exists()){
				return "0B";
			}
			
			// Only direct entries are summed, without descending into subdirectories; an existing
			// path must be a directory, because list() gives null for a plain file.
			String[] fs = dir.list();
			
			
			for(int i=0;i<fs.length;i++){
				
			 File theF = new File(directory+"/"+fs[i]);
			 size = size + theF.length();
			 
			}
			
			// Same total as sizeDirectoryL, formatted by controlSize, so 1536 bytes gives "1KB".
			return controlSize(size);
		}
	
	
	/*
	 * 得到一个路径下的当前文件的总大小，返回long
	 */
	
	public long sizeDirectoryL(String directory){
	    long size = 0;
		File dir = new File(directory);
		
		if(!dir.exists()){
			return 0;
		}
		
		String[] fs = dir.list();
		
		// Same one-level sum as sizeDirectoryS, returned as raw bytes; a missing path counts as 0.
		for(int i=0;i<fs.length;i++){
			
		 File theF = new File(directory+"/"+fs[i]);
		 size = size + theF.length();
		}
		
		return size;
	}

	
	/*
	 * 复制一个文件路径从一个路径到另一个路径
	 */
	public void copy(String from_dir, String to_dir) throws IOException {
		File from = new File(from_dir);
		File to = new File(to_dir);
		if (!from.exists())
			return;
		if (!from.isDirectory())
			return;
		if (!to.exists()) {
			to.mkdirs();
		}
		// Every entry is opened as a file, so the source must hold only regular files; a
		// subdirectory makes FileInputStream throw and ends the copy. Existing target files are
		// overwritten.
		String[] fs = from.list();
		FileInputStream fis = null;
		FileOutputStream fos = null;
		if (fs != null) {
			int byte_read = 0;
			for (int i = 0; i < fs.length; i++) {
				File in = new File(from_dir + "/" + fs[i]);
				File out = new File(to_dir + "/" + fs[i]);
				try {
					fis = new FileInputStream(in);
					fos = new FileOutputStream(out);
					byte[] buffer = new byte[4096];
					while ((byte_read = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, byte_read);
					}
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}
	
	
	
	/*
	 * 复制一个文件到
	 * 
	 */
	public void copyFromFile(String from_file, String to_dir,String to_file) throws IOException {
		File todir = new File(to_dir);
		if(!todir.exists()){
			todir.mkdirs();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
	        
			File in = new File(from_file);
			// The target is to_file inside to_dir, which is created above when missing; an
			// existing file is overwritten.
			File out = new File(to_dir + "/" + to_file);
			try {
				fis = new FileInputStream(in);
				fos = new FileOutputStream(out);
				byte[] buffer = new byte[4096];
				int byte_read = 0;
				while ((byte_read = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, byte_read);
				}
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
	/*
	 * 把一个长整型大小的文件 转换为可读文件
	 */
	public String controlSize(long size){
		   String result = "";
		   
		   // Integer division truncates, so 3,500,000 bytes gives "3MB", 1536 gives "1KB" and 1023
		   // gives "1023B"; no decimals are shown.
		   if(size/(1024*1024)!=0){
			   result = String.valueOf(size/(1024*1024))+"MB";
		   } 
		   else{
			   if(size/(1024)!=0){
			      result = String.valueOf(size/(1024))+"KB";
		  }
		   else{
			     result = String.valueOf(size)+"B";
		  }
		   }
		   return result; 
		} 

	 /*
	  * 控制字符串长度直到指定的长度停止
	  */
	 public String controlLen(String s,int len){
		 String re = "";
		 if(s!=null){
			 // Newlines are removed before the length is measured, so they never count toward len.
			 s = getRemoveLn(s);
			 s = getRemoveSpan(s);
			 if(s==null){
				 re = "";
				 // Returns null here, while null input returns the empty string.
				 return null;
			 }
			 if(s.length()>len){
				 String ss = s.substring(0,len);
				 // Characters found in bag count as half width: each one inside the first len
				 // characters widens the cut by one, and n counts them.
				 String bag = "A BCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789><,[]{}?/+=|/'\":;~!#$%()`.";
				 String name=ss;
			 	 int  n =0,m=0;
				 for(int l=0;l<name.length();l++){
						if(bag.indexOf(name.charAt(l))!=-1){
				  			len  = len + 1;n = n + 1;
						}
				   }
				 if(s.length()>len){
					 String sss = s.substring(len-n, len);
					 for(int l=0;l<sss.length();l++){
							if(bag.indexOf(sss.charAt(l))==-1)
					  			m = m + 1;
					   }
					// m counts wide characters inside the added stretch, and half of them are
					// taken back off the cut. Trace: s="abcdefgh", len=3: all of "abc" is in bag,
					// so len becomes 6 and n=3; sss="def" gives m=0, so the result is "abcdef...".
					// For "中文字符串" with len=2 nothing is in bag and the result is "中文...".
					return s.substring(0, len-(m/2))+"...";
				 }else{
				 	// When the widened length covers the whole string, it comes back uncut and
				 	// without "...".
				 	return s;
				 }
			 } 
			 else{
				 return s;
			 }
		 }
		 else
		   return re;
	 }
	 
	
	public void readStrToFile(String theFile,String s,String path){
		
		FileOutputStream fos = null;
		InputStream in = null;
		try
		 {
			   // The path directory is created first, so theFile is expected to sit inside it.
			   File dir = new File(path);
		       if(!dir.exists()){
		    	   dir.mkdirs();
		       }
		       
		       File out = new File(theFile);
		       fos = new FileOutputStream(out);
		       // The text is written as GBK, the same charset getFileString reads with.
		       byte[] buffer = s.getBytes("gbk");
		       fos.write(buffer);
		 }catch (IOException e)
		 {
		 }finally{
			 try{
				 if (fos != null) fos.close();
				 if (in != null) in.close();
				 
			 }catch(IOException e){
				
			 }
		 }
	}
	
	
	/*
	 * 读取指定文件的内容返回
	 *
	 */
	public String getFileString(String filename) {
		if(filename == null || filename.length() == 0) return "";
		InputStreamReader in = null;
		String ppp="";
		try {
			File f = new File(filename);
			in = new InputStreamReader(new FileInputStream(f),"gbk");
			char[] buffer = new char[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				String s = new String(buffer, 0, len);
				ppp=ppp+s;
			}
			return ppp;
		} catch (IOException e) {
			// Any read error yields "", the same as a null or empty filename.
			LoggerUtil.error("",e);
			return "";
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}
	
	/*
	 * 把一个string类型转化为int类型
	 */
	 public int stoint(String s){
		 int mn = 0;
		 boolean b = true;
		 // Null, empty and the literal text "null" all map to 0.
		 if(s==null){
			 mn=0;
		 }
		 else if(s.length()==0){
			 mn=0;
		 }
		 else if(s.equals("null")){
			 mn=0;
		 }
		 else{
		 // Any other text goes to Integer.parseInt, which throws NumberFormatException for input
		 // such as " 5" or "1.0".
		 mn = Integer.parseInt(s);
		 }
		 return mn;
	 }
	 
	 
	 public String rename(String dirName,String fileName,String reto){
		 String ex=""; 
		 if(fileName!=null){
			 int len = fileName.length();
			 // The extension starts at the first dot, so "a.tar.gz" gives ".tar.gz"; no dot gives
			 // "".
			 int in = fileName.indexOf(".");
			 if(in!=-1)
			    ex = fileName.substring(in, len);
			 File theFile=new File(  dirName + "/"+fileName );
			 // The old extension is appended to reto, so callers pass only a base name; the
			 // extension is also returned.
			 reto =reto+ex;
			 File reName=new File(dirName + "/"+reto);
		     theFile.renameTo(reName);
		 }
		return ex;
	 }
	 public String getExt(String fileName){
		 String ex=""; 
		 if(fileName!=null){
			 int len = fileName.length();
			 // Same first-dot rule as rename, with no file access.
			 int in = fileName.indexOf(".");
			 if(in!=-1)
			    ex = fileName.substring(in, len);
		 }
		return ex;
	 }
	 
	 public void readWebToFile(String urls,String theFile,HttpServletRequest request,String path){
         FileOutputStream fos = null;
		 InputStream in = null;
		 try
		 {
			   File dir = new File(path);
		       if(!dir.exists()){
		    	   dir.mkdirs();
		       }
		       
		       // The path directory is created before the URL is opened, and the body is copied
		       // into theFile in 2048-byte chunks.
		       URL url=new URL(urls);
		       File out = new File(theFile);
		       fos = new FileOutputStream(out);
		       int b=-1;
		       in = url.openStream();
		       byte[] tom=new byte[2048];
		       while((b = in.read(tom))!=-1){
		    	   fos.write(tom,0,b);
		       }
		 }catch (IOException e)
		 {
		 }finally{
			 try{
				 if (fos != null) fos.close();
				 if (in != null) in.close();
				 
			 }catch(IOException e){
				
			 }
		 }
	 }
	 
	public void readWebToFileYz(String urls,String theFile,HttpServletRequest request,String path,String sessionId){
        FileOutputStream fos = null;
		InputStream in = null;
		HttpURLConnection uc = null;
		
		try
		 {
			   File dir = new File(path);
		       if(!dir.exists()){
		    	   dir.mkdirs();
		       }
		       
		       URL url=new URL(urls);
		      
			  
			   uc= (HttpURLConnection)url.openConnection();
			  	
			   //---------sessionID
			  
					if(sessionId!=null){
						 // sessionId becomes the whole Cookie header value, so it must already
						 // carry the cookie name in name=value form.
						 uc.setRequestProperty("Cookie", sessionId);
					}
					
				
			   
			   
		       File out = new File(theFile);
		       fos = new FileOutputStream(out);
		       int b=-1;
		       in = uc.getInputStream();
		       byte[] tom=new byte[2048];
		       while((b = in.read(tom))!=-1){
		    	   fos.write(tom,0,b);
		       }
		 }catch (IOException e)
		 {
		 }finally{
			 try{
				 if (fos != null) fos.close();
				 if (in != null) in.close();
				 
			 }catch(IOException e){
				
			 }
		 }
	 }
	
	public void readWebToFileR(String theFile,HttpServletRequest request,String path){
        FileOutputStream fos = null;
		InputStream in = null;
		try
		 {
			   File dir = new File(path);
		       if(!dir.exists()){
		    	   dir.mkdirs();
		       }
		       
		       File out = new File(theFile);
		       fos = new FileOutputStream(out);
		       int b=-1;
		       in = request.getInputStream();
		       byte[] tom=new byte[2048];
		       while((b = in.read(tom))!=-1){     
		    	   // ISO-8859-1 maps every byte to exactly one char, so the index of "</html>" in
		    	   // s is also its byte offset in tom.
		    	   String s =  new String(tom, 0, b, "ISO-8859-1");
		    	   int indexend = s.indexOf("</html>");
		    	   if(indexend!=-1){
		    	    // Writes up to and including the marker, then stops reading; bytes after it
		    	    // are dropped.
		    	    fos.write(tom, 0, indexend+"</html>".length());
		    	    break;
		    	  }                           
		    	   else
		    	    fos.write(tom, 0, b);
		       }
		 }catch (IOException e)
		 {
		 }finally{
			 try{
				 if (fos != null) fos.close();
				 if (in != null) in.close();
				 
			 }catch(IOException e){
				
			 }
		 } 
	 }
	 
	public  String getDateFromTime(Timestamp t){
		String re="";
		if(t!=null){
			
			re = t.toLocaleString();
			// toLocaleString depends on the default locale; only the text before the first space,
			// the date part, is kept.
			re = re.substring(0, re.indexOf(" "));
			
			
		}
		return re;
	}
	
	 public String getDetailDateFromTime(Timestamp t){
	
		String re="";
		if(t!=null){
			// getYear counts from 1900 and getMonth from 0, hence the offsets; month and day are
			// padded to two digits, giving year-month-day.
			re = ""+String.valueOf(t.getYear()+1900);
			if((t.getMonth()+1)>=10){
				re = re+"-"+(t.getMonth()+1);
			}
			else{
				re = re+"-0"+(t.getMonth()+1);
			}
			if((t.getDate())>=10){
				re = re+"-"+(t.getDate());
			}
			else{
				re = re+"-0"+(t.getDate());
			}
			
		}
		return re;
		
		
		
	 }
	 
	 public String getDoublePointSub(String d,int i){
			
			String re="";
			if(d!=null){
				
				
				// The cut ends just before the index of the dot plus i, so it keeps the dot and
				// i-1 digits: "3.14159" with i=3 gives "3.14".
				re = d.substring(0, d.indexOf(".")+i);
			}
			return re;
			
		}
	 
	 
	 public String getFloatPointSub(BigDecimal f,int i){
        String s="0";
		// A null value gives "0".
		if(f==null)
        	s="0";
		else{
			s=String.valueOf(f);
			int in = s.indexOf(".");
			int len = s.length();
			if(in!=-1){
				// With i=0 the digits after the dot are cut without rounding, so "1.7" gives "1".
				if(i==0){
				  s = s.substring(0,in);
				}
				else if(len-in>i){
					int x=0;
					// Reached when exactly i digits follow the dot, e.g. "1.23" with i=2: x stays
					// 0, and the appended "0" is cut off again below, so the value is kept.
					if(in+i+1>=s.length())
					{
						x=0;
						s = s+"0";
					}
					else
					  x=Integer.parseInt(String.valueOf(s.charAt(in+i+1)));
					// The digit after the last kept place decides the result. For 1.2345 with i=2,
					// in=1 and x is the '4' at index 4, so the substring gives "1.23"; for 1.235,
					// x is 5 and HALF_UP gives "1.24".
					if(x > 4){
						// rounds up with the carry, e.g. 0.99 to one place gives 1.0
						s= f.setScale(i, RoundingMode.HALF_UP).toString();
					}
					else{
						s= s.substring(0,in+i+1);
					}
					
					
				}			
			}
			// Only an exact "0.00" is shortened to "0"; other zeros such as "0.0" stay.
			if(s.equals("0.00")) s="0";
		}
	        return s;
			
	 }
	 
	 
	public String getRemoveSpan(String re){
	    return re;
	    
	}
	
	/*
	 * 去掉字符串中的\n
	 */
	
	public String getRemoveLn(String re){
	  // Removes each "\n" in turn and rescans; "\r" stays, and re must not be null.
	  while(re.indexOf("\n")!=-1){
		  String top = re.substring(0, re.indexOf("\n"));
		  String bot = re.substring(re.indexOf("\n")+1, re.length());
		  re = top+bot;
	  }
		
	  return re;
	}
	
	 public boolean isInTime(Timestamp t1,Timestamp t2){
		 
		 // Compares year, month and day of month through the deprecated getters in the default
		 // time zone, so two times on the same calendar day match and the time of day is ignored;
		 // neither argument may be null.
		 if(t1.getYear()== t2.getYear()){
			 if(t1.getMonth()== t2.getMonth()){
				 if(t1.getDate()== t2.getDate()){
					 return true;
				 }
				 else
					 return false;
			 }
			 else{
				return false;
			 }
		 }
		 else{
			 return false;
		 }
		 
		 
		 
		
	 }
	 
	 //------------------------------------------------------------------txt编辑字符计算算法
     public int getStrLen(String s){
    	 
    	 int re1=0,re2=0;
    	 int re=0;
    	 if(s!=null){
			 s = getRemoveLn(s);
			 s = getRemoveSpan(s);
			 if(s==null){
				 return 0;
			 }
			 String ss = s;
			 String bag = "A BCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789><,[]{}?/+=|/'\":;~!#$%()`.";
			 String name=ss;
		 	 int  n =0,m=0;
			 for(int l=0;l<name.length();l++){
					// Characters in bag count as half, all others as one.
					if(bag.indexOf(name.charAt(l))!=-1)
			  			re1++;
					else
						re2++;
			  }
			 // Integer division rounds down: "ab中" gives re1=2, re2=1, so 1+1=2, and a lone "a"
			 // gives 0.
			 re=re2+re1/2;
			 return re;
		 }
    	 else
			return 0;
    	 
     }
     
     
     /**
      * 从字符串中截取出形如fromStr……toStr的字符串将其去除
      * @param re 要作替换的字串
      * @param fromStr 起始字串
      * @param toStr 结束字串
      * @return
      */
     public String getReplaceFromStrToStr(String re,String fromStr,String toStr){
    	 
       int from = 0;
       int to = 0;
       
       // Removes each span from fromStr through the first following toStr, both included:
       // "a<b>c<d" with "<" and ">" gives "ac<d".
       while((from=re.indexOf(fromStr))!=-1){
    	   String top=re.substring(0, from);
    	   String now = re.substring(from,re.length());
    	   // A fromStr with no later toStr ends the loop, leaving it and the rest of the text.
    	   if((to=now.indexOf(toStr))==-1)
    		   break;
    	   String bot= now.substring(to+toStr.length(),now.length());
    	   re = top + bot;
       }
    	 
    	 
    	 return re;
     }
     
     /**
      * 从字符串中去除所有的removeStr
      * @param re 要作替换的字串
      * @param removeStr 要去除的字串
      * @return
      */
     public String getRmoveStr(String re,String removeStr){
    	 
       int from = 0;
       int to = 0;
       
       // The scan restarts from the beginning after each removal, so joined pieces can match
       // again: "aabb" minus "ab" gives "ab" and then "".
       while((from=re.indexOf(removeStr))!=-1){
    	   String top=re.substring(0, from);
    	   String bot= re.substring(from+removeStr.length(),re.length());
    	   re = top + bot;
       }
    	 
    	 
    	 return re;
     }

     
     /**
      * 
      * @param re 要作替换的字串
      * @param removeStr 要替换的字串
      * @param addStr 替换后的字串
      * @return
      */
     public String getReplaceAll(String re,String removeStr,String addStr){
    	 
       int from = 0;
       int to = 0;
       
       while((from=re.indexOf(removeStr,to))!=-1){
    	   String top=re.substring(0, from);
    	   String bot= re.substring(from+removeStr.length(),re.length());
    	   re = top + addStr + bot;
    	   // The search resumes after the inserted text, so a replacement that contains removeStr
    	   // is not matched again. Trace: "aa" with "a" to "aa" gives "aaa" with to=2, then "aaaa"
    	   // with to=4, and the loop ends.
    	   to = from + addStr.length();
       }
    	 
    	 
    	 return re;
     }
     
     //----------------------------------------得到上级目录路径名称
     public  String getFileDir(String files){
 	   String dir = "";
 	   File file = new File(files); 
 	   try{
 	    // The canonical form resolves "." and ".." before the parent is taken; on IOException the
 	    // result stays "".
 	    dir = file.getCanonicalFile().getParent();
 	   }catch(FileNotFoundException ex) 
 	   {} 
 	   catch (IOException ioex) 
 	   { } 
 	   
 	   return dir;
 	  }
  
     
    //-----------------从网络下载文件，没有任何弹出下载框,返回1为成功，-1为IO异常，-2为Servlet异常
     
     /**
      * 
      * @param req HttpServletRequest 请求
      * @param m_response HttpServletResponse 回应
      * @param urlOrignal 下载的url和路径
      * @param distination 文件名
      * @return
      */
     public int downFileFrUrl(HttpServletRequest req,HttpServletResponse m_response,String urlOrignal,String distination){
    	 int value = 0;
    	 if("".equals(urlOrignal)||urlOrignal==null){
    		 return value;
    	 }
    	 	try {
    	 	    HttpSession session = req.getSession();
    	 		//--------------------------------这里是为了显示进度条的时候文件下载相关标示设置的。
    	 		session.setAttribute("isDownFrUrl", "1");
    	        // 根据URL的字符构造一个URL对象
    	        URL url =  new URL(urlOrignal); 
    	        
    	        HttpURLConnection httpUrl = (HttpURLConnection)url.openConnection();
    	        session.setAttribute("isDownFrUrl", "2");
    	        
    	        httpUrl.connect();

    	        session.setAttribute("isDownFrUrl", "3");
    	        InputStream bis = new BufferedInputStream(httpUrl.getInputStream());
    	         
        	    //---------------------------------
    	         session.setAttribute("isDownFrUrl", "0");
    	         // The remote body is copied into the response as an attachment named distination,
    	         // and downloadByStream closes bis and the response stream.
    	         downloadByStream(m_response,bis,distination);   	//真正下载
    	         
    	         
    	       
    	        bis.close();
    	        // the stream is read before the connection is closed
    	        httpUrl.disconnect();
    	        
    	        

    	        // 1 is returned only when every step completes; a null or empty URL gives 0, an
    	        // IOException -1 and a ServletException -2.
    	        value=1;
    	    } catch (IOException ioe) {
    	    	value= -1;
    	    } catch (ServletException ioe) {
    	    	value =-2;
    	    }
    	    
    	  return value;
     }
     
     /**
 	 * 把文件内容写到回应中下载
 	 */
 	private void downloadByFile(HttpServletResponse m_response,File file,String filename)throws IOException, ServletException{

 		// The stream opened here is closed by downloadByStream.
 		FileInputStream fileIn = new FileInputStream(file);
 		downloadByStream(m_response,fileIn,filename);

 	}

 	/**
 	 * 
 	 * @param m_response
 	 *            此次请求的Response对象
 	 */
 	private void downloadByStream(HttpServletResponse m_response,InputStream in,String filename)throws IOException, ServletException{
 		int readBytes = 0;
 		int totalRead = 0;
 		byte[] b = new byte[8000];

 		// reset discards headers and buffered output set earlier, so the download headers replace
 		// them; the response must not be committed yet, or the servlet API throws
 		// IllegalStateException.
 		m_response.reset();
 		m_response.setContentType("application/x-msdownload");
 		// filename is placed between the quotes as given.
 		m_response.setHeader("Content-Disposition","attachment;filename=\"" + filename + "\";");
 		while ((readBytes = in.read(b, 0, 8000)) != -1) {
 			totalRead += readBytes;
 			m_response.getOutputStream().write(b, 0, readBytes);
 		}
 		// Closes the caller's input stream and the response output stream, so nothing more can be
 		// written afterwards.
 		in.close();
 		m_response.getOutputStream().close();

 	}
 	
 	
 	
 	
 	
 	/*
 	 * 从请求里面获取一个输入流，并存贮到一个文件
 	 */
 	public void saveFile(HttpServletRequest request,InputStream in,String realpath){
          FileOutputStream out= null ;
          try {       	 	
        	 	// An existing file at realpath is overwritten.
        	 	out = new FileOutputStream(realpath);
 				byte[] buffer = new byte[4096];
 				int byte_read = 0;
				while ((byte_read = in.read(buffer)) != -1) {
					out.write(buffer, 0, byte_read);
				}			
          }catch(FileNotFoundException cnae){
            // Checked exceptions are rethrown as RuntimeException with the original message.
            throw new RuntimeException(" THE PATH ERROR ."+cnae.getMessage());
          }catch(java.io.IOException sde){
            throw new RuntimeException("  IO ERROR !."+sde.getMessage());
          }finally{
            try{
              if(out != null) out.close();
              // The caller's input stream is closed here as well.
              if(in != null) in.close();
            }catch(Exception e){}
          }

        }
 	
 	public static String getStrFrList(List list,String separate)  throws Exception{
 	  String value = "";
 	  if(list!=null){
 	    Iterator it = list.iterator();
 	    while(it.hasNext()){
 	      // Each element is cast to String, so a non-String element throws ClassCastException; [x,
 	      // y] with "," first builds "x,y,".
 	      value+=(String)it.next()+separate;
 	    }
 	  }
 	  if(value!=null&&!"".equals(value))
 	    value = value.substring(0,value.length()-separate.length());
 	  return value;
 	}
 	
 	
 	public static List getListFrStr(String str,String separate)  throws Exception{
 	  List value = new ArrayList();
 	  if(str!=null){
 	    // Every character of separate is a separate delimiter and empty tokens are skipped, so
 	    // "a,,b" with "," gives [a, b].
 	    StringTokenizer st = new StringTokenizer(str,separate);
 	    while(st.hasMoreTokens()){
 	      value.add(st.nextToken());
 	    }
 	  }
 	  return value;
 	}
 	
 	public static void rename(String orgFile,String deskFile){
		 if(orgFile!=null){
			 File theFile=new File(  orgFile );
			 File reName=new File(deskFile);
			 // An existing target is deleted first, since File.renameTo can fail on some platforms
			 // when the destination exists.
			 if(reName.exists()){
				 reName.delete();
			 }
		     theFile.renameTo(reName);
		 }
	 }
 	
}
