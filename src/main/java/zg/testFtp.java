/*
 * Downloads files from an FTP server: main connects, logs in, calls downFile once per directory
 * and file pair, logs out, and in finally disconnects if the connection is still open. downFile
 * re-encodes names into GB-family bytes, one byte per character, before sending them.
 */
package zg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;

public  class testFtp{
     public static boolean downFile(FTPClient ftp,String remotePath, String fileName, String localPath) {
      boolean success = false;
      try {
       // A non-positive reply to the last command disconnects the client and returns false.
       int reply = ftp.getReplyCode();
       if (!FTPReply.isPositiveCompletion(reply)) {

        ftp.disconnect();
        return success;
       }
       if (!ftp.changeWorkingDirectory(strToIso(remotePath))) {// 转移到FTP服务器目录至指定的目录下
        return false;
       }
       File localFile = new File(localPath + File.separator + fileName);
       OutputStream is = new FileOutputStream(localFile);
       boolean retrieved;
       try {
        // The stream is closed even if retrieval throws, and a false result deletes the partly
        // written local file.
        retrieved = ftp.retrieveFile(new String(fileName.getBytes("GBK"),"ISO-8859-1"), is);
       } finally {
        is.close();
       }
       if (!retrieved) {
        localFile.delete();
       }
       // Returns to the root after each download, and the result reflects only the retrieval.
       ftp.changeWorkingDirectory("/");
       success = retrieved;
      } catch (IOException e) {
       e.printStackTrace();
      }
      return success;
     }
  
     /**
      * Each gb2312 byte becomes one ISO-8859-1 character, so "借" (two bytes) yields two
      * characters; returns null if the charset is unsupported.
      */
     public static String strToIso(String gbStr) {
      String isoStr = null;
      try {
       isoStr = new String(gbStr.getBytes("gb2312"), "iso-8859-1");
      } catch (UnsupportedEncodingException ex) {}
      return isoStr;
     }


	public static void main( String[] args ) 
    {
    	FTPClient ftp = new FTPClient();
		try
		{
			ftp.connect( "192.168.0.25", FTPClient.DEFAULT_PORT );
			
			ftp.setControlEncoding("GBK"); 
			FTPClientConfig conf = new FTPClientConfig(FTPClientConfig.SYST_NT);       
			conf.setServerLanguageCode("zh");

			
			ftp.login("FTP_USER","FTP_PASSWORD");
			
			// Paths and names are paired by index, and the loop runs for the length of s.
			String[] s={"/iReport/借阅报表","/iReport/借阅报表","/iReport/借阅报表","/iReport/借阅报表"};
			String[] ss={"123.jrxml","a4.jrxml","未命名报表1.jrxml","未命名报表2.jrxml"};
			for(int i=0;i<s.length;i++){
				testFtp.downFile(ftp,s[i],ss[i],"C:");
				
			}
			ftp.logout();
		}
		catch( SocketException e )
		{
			if( ftp.isConnected() )
				try
				{
					ftp.disconnect();
				}
				catch( IOException f )
				{
					// do nothing
				}
		}
		catch( IOException e )
		{
			if( ftp.isConnected() )
				try
				{
					ftp.disconnect();
				}
				catch( IOException f )
				{
					// do nothing
				}
		}
		finally
		{
			if( ftp.isConnected() )
				try
				{
					ftp.disconnect();
				}
				catch( IOException f )
				{
					// do nothing
				}	
		}
	}
}
