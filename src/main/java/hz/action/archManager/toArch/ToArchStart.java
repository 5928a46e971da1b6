/*
 * Helpers for archiving files kept under a directory whose base path is read from the TB_ftp row
 * with id 1, with each table's files in a subfolder named by its table id. download, uploadFTP and
 * deleteFTPFile each open a connection, read that base path, close the connection, and then copy
 * or delete with java.io. uploadFTP and download copy bytes with one FileChannel.transferTo call.
 * removeUserTreeid drops a table id from the current user's list in TB_user once its TB_<treeid>
 * table has no rows left marked 待归档, and delAllFile empties the temp directory recursively.
 */
package hz.action.archManager.toArch;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.toArch.DiaSelectToArchTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Keeps the dialog it was built with in dst, plus SQL, FTP and log helper instances.
 */
class ToArchStart extends Thread{
	public DiaSelectToArchTree dst = null;
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public LogUtil lu = new LogUtil();
	public ToArchStart(DiaSelectToArchTree dst){
		this.dst = dst;
	}
	public void run() {
		
	}
	/**
	 * 待归档文件数为0时，从当前用户的待归档列表中移除该库
	 * @param conn
	 * @param treeid
	 */
	void removeUserTreeid(Connection conn,String treeid){
		// The list is rewritten only when the count is exactly 0.
		int count = getToArchFileCount(conn,treeid);
		if(count == 0){
			StringBuilder newTreeid = new StringBuilder();
			String user = StaticVariable.USERINFO[1];
			String selectSql = "select 待归档 from TB_user where 用户名 = '"+user+"'";
			String str = qd.getString(selectSql, conn);
			if(str != null){
				// Every piece that differs from treeid is kept with a trailing comma, so "a,b,c,"
				// with treeid "b" becomes "a,c,"; split drops trailing empty strings, repeats of
				// treeid are all removed, and a null column writes an empty string.
				String[] treeids = str.split(",");
				for(int i=0;i<treeids.length;i++){
					if(!treeids[i].equals(treeid)){
						newTreeid.append(treeids[i]);
						newTreeid.append(",");
					}
				}
			}
			String updateSql = "update TB_user set 待归档 = '"+newTreeid.toString()+"' where 用户名 = '"+user+"'";
			boolean flag = qd.ExecuteSQL(updateSql, conn);
			if(!flag){
				System.out.println("修改TB_user失败"+updateSql);
			}
			
		}
	}
	
	/**
	 * 获取要归档的文件数
	 * @param conn
	 * @param treeid
	 * @return
	 */
	private int getToArchFileCount(Connection conn,String treeid){
		int count = -1;
		// The table name is "TB_" followed by treeid, so treeid "12" counts rows of TB_12.
		String sql = "select count(*) from TB_"+treeid+" where hz_归档 = '待归档'";
		count = qd.getInt(sql, conn);
		return count;
	}
	
	
	private void getftpinfo(Connection conn){
		
	}
	
	private FTPClient ftpConnection(){
		
		return null;
	}
	
	/**
	 * 删除存储目录中的文件
	 * @param tbid
	 * @param fileName
	 * @return
	 */
	boolean deleteFTPFile(String tbid,String fileName){
		boolean flag = true;
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// The target path is <base>\<tbid>\<fileName>, always joined with backslashes.
		File directory_file = new File(directory_path+"\\"+tbid+""+"\\"+fileName+"");
		try {
			// The connection is needed only for the base-path lookup; close failures are ignored.
			conn.close();
		}
		catch (Exception ex) {
			ex.getMessage();
		}
		try {
			// delete returns false when the file is missing or cannot be removed, and that value
			// is returned.
			flag = directory_file.delete();
		}
		catch (Exception ex) {
		}
		return flag;
	}
	
	/**
	 * 从存储目录复制文件到本地
	 * @param tbid
	 * @param localFilePath:下载到本地的路径
	 */
	void download(String tbid,String localFilePath){
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path+"\\"+tbid+"");
		try {
			conn.close();
		}catch (Exception ex) {
			ex.getMessage();
		}
		File localFile = new File(localFilePath);
		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			// The source is found by the local target's file name: tbid "12" with localFilePath
			// "C:\tmp\a.pdf" reads <base>\12\a.pdf and writes C:\tmp\a.pdf.
			fi = new FileInputStream(new File(directory_file+
					"\\"+localFile.getName()+""));
			fo = new FileOutputStream(new File(localFilePath));
			in = fi.getChannel();
			out = fo.getChannel();
			in.transferTo(0, in.size(), out);
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				// Each stream and channel is closed only if it was opened; errors are printed and
				// the method reports no result to its caller.
				if(fi != null) fi.close();
				if(in != null) in.close();
				if(fo != null) fo.close();
				if(out != null) out.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获得文件的类型
	 * @param fileName
	 * @return
	 */
	public String getFileType(String fileName){
		String type = "";
		// The last dot is used, so "a.b.pdf" gives ".pdf" with the dot included; a name with no
		// dot gives "".
		int dotIndex = fileName.lastIndexOf(".");
		if(dotIndex < 0) return type;
		type = fileName.substring(dotIndex,fileName.length());
		return type;
	}
	
	/**
	 * 清空缓存目录
	 */
	void clearTemp(){
		String path = StaticVariable.TEMPPATH;
		delAllFile(path);// 删除完里面所有内容
	}
	/**
	   * 删除指定文件夹下所有文件
	   * @param path 文件夹完整绝对路径
	   */
	  public void delAllFile(String path) {
	    File file = new File(path);
	    if (!file.exists()) {
	      return;
	    }
	    if (!file.isDirectory()) {
	      return;
	    }
	    String[] tempList = file.list();
	    File temp = null;
	    for (int i = 0; i < tempList.length; i++) {
	      // A separator is added only when path does not already end with one.
	      if (path.endsWith(File.separator)) {
	        temp = new File(path + tempList[i]);
	      }
	      else {
	        temp = new File(path + File.separator + tempList[i]);
	      }
	      // Only files are deleted; each subdirectory is recursed into and emptied, but the
	      // directories themselves stay.
	      if (temp.isFile()) {
	        temp.delete();
	      }
	      if (temp.isDirectory()) {
	    	  delAllFile(path + "/" + tempList[i]);
	      }
	    }
	  }
	  
	  /**
	   * Copies the local file at path to <base>\<tbid>\filename and returns true only when the
	   * copy finishes.
	   */
	  boolean uploadFTP(String tbid,String path, String filename) {
			Connection conn = DBConn.getconn();
			String sql = "select IP地址 from TB_ftp where id = 1";
			String directory_path = qd.getString(sql, conn);
			File directory_file = new File(directory_path+"\\"+tbid+"");
			try {
				conn.close();
			}
			catch (Exception ex) {
				ex.getMessage();
			}
	        try {
	            File localFile = new File(path);
	            // A path that is not an existing regular file returns false before anything is
	            // copied.
	            if(!localFile.isFile()){
	            	return false;
	            }
	            if(!directory_file.exists() && !directory_file.isDirectory()){
	            	// mkdir creates only the last folder level, so the base directory must already
	            	// exist.
	            	directory_file.mkdir();
	            }
	            File[] ysfile = directory_file.listFiles();
	            boolean existFile = false;
	            if (ysfile != null) {
					for (int i = 0; i < ysfile.length; i++) {
						// Names are compared with equals, so the match is exact and
						// case-sensitive.
						if(filename.equals(ysfile[i].getName())){
							existFile = true;
						}
					}
				}
	            // A name already present in the folder shows an error dialog and returns false, so
	            // an existing file is never overwritten.
	            if(existFile){
	            	JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
	            	return false;
	            }
	            FileInputStream fi = null;
	    		FileOutputStream fo = null;
	    		FileChannel in = null;
	    		FileChannel out = null;
	            
	    		try {
	    			fi = new FileInputStream(new File(path));
	    			fo = new FileOutputStream(new File(directory_file+"\\"+filename+""));
	    			in = fi.getChannel();
	    			out = fo.getChannel();
	    			in.transferTo(0, in.size(), out);
	    		}catch (IOException e) {
	    			e.printStackTrace();
	    			return false;
	    		}finally{
	    			try{
	    				fi.close();
	    				in.close();
	    				fo.close();
	    				out.close();
	    			}catch(IOException e){
	    				e.printStackTrace();
	    			}
	    		}
	            return true;
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	        return false;
	    }
}
