/*
 * Keeps the attachment list of one archive record and the files behind it. Attachment names are
 * stored comma-separated in the hz_附件 column of TB_<treeid>, in the row given by puf.du.rowId. The
 * files sit in a directory made from the IP地址 value of TB_ftp row 1 joined with the tree id.
 * initFile fills puf.defList from the column, and the view, add, download and delete actions then
 * work on the name selected in puf.jList. Adding copies the file before writing the column, and
 * deleting removes the file before rewriting it, so the column changes only after the file step
 * succeeds. Each operation opens its own DBConn connection and closes it itself.
 */
package hz.action.archManager.updateJuanNei;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.updateJuanNei.PnlUpdateFileJuanNei;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class PnlUpdateFileJuanNeiAction {

        /**
         * Used only by getCommonActionByMethodName to turn a method name into a button listener.
         */
        private ActionUtil actionUtil=new ActionUtil();
        private SQLUtil qd=new SQLUtil();
        public FTPUtil ftptool = new FTPUtil();
    	/**
    	 * The panel whose du, jList, defList, fileName and ftp fields every method here reads or
    	 * writes.
    	 */
    	public PnlUpdateFileJuanNei puf=null;

        public PnlUpdateFileJuanNeiAction(PnlUpdateFileJuanNei puf)
        {
                this.puf=puf;
        }

        public void initFile(){
        	//显示附件名
        	Connection conn= DBConn.getconn();
        	// The table name is built per tree, as TB_ plus the tree id, and the row id is
        	// concatenated into the same string.
        	String sql = "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"";
     		String oldFile = qd.getString(sql,conn);
     		if(oldFile!=null){
     			// An empty column gives one empty entry, skipped below, while a trailing comma adds none.
     			String[] names =oldFile.split(",");
     			if(names!=null){
     				// The list is cleared only when the column is non-null, so a null column
     				// leaves whatever the list already showed.
     				puf.defList.removeAllElements();
     				for (int i = 0; i < names.length; i++) {
     					if(!"".equals(names[i])) puf.defList.addElement(names[i]);
					}
     			}
     		}
        	try{
            	conn.close();
            }
            catch (SQLException ex){}
        	
        }
       
        /**
         * Passes ActionUtil this class, the panel type and the panel itself along with the method
         * name. The getBtn...Listener methods below expose the listener it returns.
         */
        private ActionListener getCommonActionByMethodName(String methodName)
    	{
    		return actionUtil.getAction(this.getClass(),new Class[]{PnlUpdateFileJuanNei.class},
    				new Object[]{this.puf},methodName);
    	}
        
        public MouseListener getMouseActionListener(){
        	MouseListener mouseListener = new MouseAdapter(){  
        	// Only a release whose click count is 2 opens the selected attachment, so single
        	// clicks just change the selection.
        	public void mouseReleased(MouseEvent e) {  
        		if (e.getClickCount() == 2) { 
        			lookFile();
        			} 
        		}  
        	};
        	return mouseListener;
        
        	}

        public ActionListener getBtnLookListener() {
        	return getCommonActionByMethodName("look");
        }
        private void look(){
        	lookFile();
        }
        /**
         * 查看选中的文件
         */
        public void lookFile(){
        	
        	if(puf.jList.getSelectedValue()==null){
    			JOptionPane joptionpane = new JOptionPane();
                joptionpane.showMessageDialog(null, "请选择要查看的附件", "系统提示",JOptionPane.WARNING_MESSAGE);	
    			return;
    		}
        	// The shown list entry is used unchanged as the file name inside the attachment
        	// directory.
        	String fileName = puf.jList.getSelectedValue().toString();
    		
         	Connection conn= DBConn.getconn();
    		String sql = "select IP地址 from TB_ftp where id = 1";
    		String directory_path = qd.getString(sql, conn);
    		
    		// The path uses Windows backslashes, as directory\treeid\name. For example, "D:\arch",
    		// tree "12" and "a-1.pdf" give D:\arch\12\a-1.pdf.
    		File directory_file = new File(directory_path+"\\"+puf.du.pti.treeid+""+"\\"+fileName+"");
    		
    		// Only the directory value was needed, so the connection is closed before the file is
    		// opened.
    		try{
        		conn.close();
        	}
            catch (SQLException ex){}
            
            try{
           	 // Desktop.open throws when no application is registered or the file is missing.
           	 Desktop.getDesktop().open(directory_file);  
           } catch (IOException ex){
           	JOptionPane.showMessageDialog(null, "附件打开失败，没有可以打开该文件的程序", "系统提示",JOptionPane.WARNING_MESSAGE);
           }
           catch (IllegalArgumentException ex){
           	JOptionPane.showMessageDialog(null, "附件打开失败，文件不存在", "系统提示",JOptionPane.WARNING_MESSAGE);
           }
        }

        public ActionListener getBtnAddListener() {
        	return getCommonActionByMethodName("add");
        }
        private void add(){
        	 String[] fileNames = null;
        	//以原文名为文件名称
        	Connection conn= DBConn.getconn();
        	// The 原文名称 column of TB_treeinfo holds a comma-separated list of record column names
        	// whose values make up the stored file name. A null value means the tree has no naming
        	// rule.
        	String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = "+puf.du.pti.treeid+"",conn);
        	if(fileName == null){
        		// If the user goes on, fileNames stays null and the name is built from the chosen
        		// file's own name further down.
        		int isDel= JOptionPane.showConfirmDialog(null,"该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？","系统提示",JOptionPane.YES_NO_OPTION);
		 		if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
		 			try{
		 				conn.close();
		 			}
		 			catch (SQLException ex){}
		 			return;
		 		}
        	}else{
        		 // Cleared so that rule fields from an earlier add on the same panel do not carry
        		 // over.
        		 puf.fileName.clear();
        		 String[] names = fileName.split(",");
        		 for (int i = 0; i < names.length; i++) {
					puf.fileName.add(names[i]);
				}
        		 
        		 if(puf.fileName.size()>0){
        			 // Builds one select over all rule columns. For example, the rule "档号,题名" for
        			 // tree 12 and row 5 gives "select 档号,题名 from TB_12 where id = 5".
        			 StringBuilder sql = new StringBuilder();
        			 sql.append("select ");
        			 for (int j = 0; j < puf.fileName.size(); j++) {
        				 sql.append(puf.fileName.get(j).toString());
        				 sql.append(",");
					}
        			 // Removes the comma left after the last column name.
        			 sql.deleteCharAt(sql.length()-1);
        			 sql.append(" from "+"TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"");
        			 fileNames = qd.getStringY(sql.toString(), conn);
        		 }
        		 // A null result is treated as a rule that names columns missing from the table,
        		 // and the add stops here.
        		 if(fileNames == null){
        			 JOptionPane joptionpane = new JOptionPane();
                     joptionpane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！", "系统提示",JOptionPane.INFORMATION_MESSAGE);
        			 try{
        				 conn.close();
        			 }
        			 catch (SQLException ex){}
        			 return;
        		 }
        		
        	}
        	
        	 // The chooser starts at the system desktop path, allows one file, and has the
        	 // accept-all filter turned off.
        	 JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
	        	 jFileChooser.setAcceptAllFileFilterUsed(false);
	        	 jFileChooser.setMultiSelectionEnabled(false);
	        	 int val = jFileChooser.showOpenDialog(puf.du);
	        	 if (val == JFileChooser.APPROVE_OPTION) {
	        	 File file = jFileChooser.getSelectedFile();
	        	 if (file.isFile()) {
	        		 	String path = file.getPath();
	        		 	int newMun = 1;
	        		 	String name = "";
	        		 	String fileRecord = "";
	        		 	// The stored list is read again here to work out the next sequence number
	        		 	// and the new column value.
	        		 	String oldFile = qd.getString("select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"",conn);
	        		 	if(oldFile!=null && !"".equals(oldFile)){
		        		 	String[] oldFiles = oldFile.split(",");
		        		 	// 序号取最后一个附件名中“-”与“.”之间的数字加一
		        		 	for (int i = 0; i < oldFiles.length; i++) {
								// Only the last stored name sets the counter, because each pass
								// overwrites newMun. Every stored name must end in
								// "-<digits>", with or without ".<suffix>". For example,
								// "A01-B7-3.pdf,report-4.doc" gives newMun 5.
								int dashIndex = oldFiles[i].lastIndexOf("-");
								int dotIndex = oldFiles[i].lastIndexOf(".");
								if(dotIndex < 0){
									dotIndex = oldFiles[i].length();
								}
								String mun = oldFiles[i].substring(dashIndex+1,dotIndex);
								newMun = Integer.parseInt(mun)+1;
							}
		        		 	// The new value starts from the stored text. Each added name is
		        		 	// followed by a comma, so the stored list ends in a comma.
		        		 	fileRecord = oldFile;
	        		 	}
	        		 	//查询原文字段有没有值，有就使用原文字段当做文件名称，没有就用原来的文件名称
	        		 	if(puf.fileName.size()>0){
	        		 		//如果原文字段有空值，则不允许添加
	        		 		if(fileNames != null){
	        		 			// Any empty rule field stops the add before any file is copied,
	        		 			// and the message names that field.
	        		 			for (int i = 0; i < fileNames.length; i++) {
	        		 				if(fileNames[i] == null || "".equals(fileNames[i])){
	        		 					try{
		        		            		conn.close();
		        		                }
		        		                catch (SQLException ex){}
			        		 			JOptionPane joptionpane = new JOptionPane();
        		                    	joptionpane.showMessageDialog(null, "<"+puf.fileName.get(i).toString()+">字段中没有值，请补充","系统提示", JOptionPane.INFORMATION_MESSAGE);
        		                    	return;
	        		 				}
	        		 			}
	        		 		}
		        		 	String type = getFileType(file.getName());
		        		 	String str_name = "";
		        		 	// Each field value has ASCII commas replaced by full-width ones so the
		        		 	// name cannot split the comma-separated column, and the values are
		        		 	// joined with "-". For example, "A01" and "B7" with newMun 3 and
		        		 	// ".pdf" give "A01-B7-3.pdf".
		        		 	for (int i = 0; i < fileNames.length; i++) {
		        		 		str_name += fileNames[i].replace(",", "，")+"-";
							}
		        			name =  str_name+newMun+ type;
	        		 	}else{
	        		 		// With no rule, the name is the original base name plus "-", the
	        		 		// number and the suffix. For example, "report.doc" on an empty record
	        		 		// gives "report-1.doc".
	        		 		String beforeName = getFileBeforeName(file.getName());
		        		 	String type = getFileType(file.getName());
		        		 	name =  beforeName +"-"+ newMun + type;
	        		 	}
	        		 	
			        	fileRecord +=name+",";
	        			// The column is written only after the copy succeeds, so a failed copy
	        			// leaves the row unchanged.
	        			boolean flag = uploadFTP(puf.du.pti.treeid , path , name); 
	        			if(flag){
	        				// Single quotes are doubled so the list can sit inside a SQL string
	        				// literal.
	        				String sql = "update TB_"+puf.du.pti.treeid+" set hz_附件 = '"+fileRecord.replace("'", "''")+"' where id = "+puf.du.rowId+"";
	        				flag = qd.ExecuteSQL(sql, conn);
	        				// The visible list gains the name only when the update succeeds, which
	        				// keeps it in step with the column.
	        				if(flag){
	        					puf.defList.addElement(name);
	        				}else{
	        					System.out.println(sql);
	        					JOptionPane joptionpane = new JOptionPane();
	                        	joptionpane.showMessageDialog(null, "修改表失败","系统提示", JOptionPane.INFORMATION_MESSAGE);
	        				}
	        			}else{
	        				JOptionPane joptionpane = new JOptionPane();
                            joptionpane.showMessageDialog(null, "FTP上传失败","系统提示", JOptionPane.INFORMATION_MESSAGE);
	        			}
	        			try{
	        				conn.close();
	        			}
	        			catch (SQLException ex){}
	        		}
	        	 }
	        	 // This close also covers the paths that skip the inner block, such as a cancelled
	        	 // chooser or a selection that is not a file.
	        	 try{
	        		 conn.close();
	        	 }
	        	 catch (SQLException ex){}
        }
        /**
         * 获取文件的后缀名
         */
        public String getFileType(String fileName){
        	String type = "";
        	int dotIndex = fileName.lastIndexOf(".");
        	// A name without a dot has no suffix. "a.b.pdf" gives ".pdf", dot included.
        	if(dotIndex < 0){
        		return type;
        	}
        	type = fileName.substring(dotIndex, fileName.length());
        	return type;
        }
        /**
         * 获取文件的名称，不包括后缀
         */
        public String getFileBeforeName(String fileName){
        	String type = "";
        	// "a.b.pdf" gives "a.b", and a name with no dot is returned whole, so it pairs with
        	// getFileType to split a name at its last dot.
        	int dotIndex = fileName.lastIndexOf(".");
        	if(dotIndex < 0){
        		return fileName;
        	}
        	type = fileName.substring(0, dotIndex);
        	return type;
        }
        /**
    	 * 上传附件（复制到附件目录）
    	 * @param tbid 表ID
    	 * @param path 文件路径
    	 * @param filename 文件名
    	 * @return true 成功
    	 */
    	private boolean uploadFTP(String tbid , String path , String filename){
    		
    		// The IP地址 value is used directly as a directory path, and the file is copied there
    		// with ordinary file streams.
    		Connection conn= DBConn.getconn();
    		String sql = "select IP地址 from TB_ftp where id = 1";
    		String directory_path = qd.getString(sql, conn);
    		
    		File directory_file = new File(directory_path+"\\"+tbid+"");
    		try{
        		conn.close();
        	}
            catch (Exception ex){ex.getMessage();}
    		try {	
    			File localFile = new File(path);
	    		if(localFile.isFile()){
	    			//创建一个本地服务器目录
	    			if(!directory_file.exists() && !directory_file.isDirectory()){
	    				directory_file.mkdir();
	    			}
	    			// A name clash in the target directory returns false after the dialog, so an
	    			// existing attachment is not overwritten and add leaves the column as it was.
	    			File[] ysfile=directory_file.listFiles(); 
	    			boolean existFile = false;
	    			if(ysfile!=null){
		   		      	for(int i=0;i<ysfile.length;i++){ 
		   		      	 	if(filename.equals(ysfile[i].getName())){ 
		   		      	 		existFile = true;
		   		      	 	} 
		   		      	} 
	    			}
	    			if(existFile){
	    				JOptionPane joptionpane = new JOptionPane();
                    	// The answer to this dialog is ignored, and false is returned either way.
                    	joptionpane.showConfirmDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！","系统提示", JOptionPane.YES_NO_OPTION);
	                	return false;
	    			}
	    			
	    			//复制
	    			FileInputStream fi = null;
	    			FileOutputStream fo = null;
	               	FileChannel in = null;
	               	FileChannel out = null;
	               	 try {
	               		 //建立读取文件 输入流
	               		fi = new FileInputStream(new File(path));
	               		 //建立写入文件 输出流
	               		fo = new FileOutputStream(new File(directory_file+"\\"+filename+""));
	               		in = fi.getChannel();//得到对应的文件通道
	               		out = fo.getChannel();//得到对应的文件通道
	               		// Copies the whole source from position 0 to the new file through the two
	               		// channels.
	               		in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
	               		}
	          
	               		catch (IOException e) {
	               			e.printStackTrace();
	               			return false;
	               		}
	               		finally{ 
		               		try { 
		               			fi.close(); 
		               			in.close(); 
		               			fo.close(); 
		               			out.close(); 
		               		} 
	               		catch (IOException e) { 
	               			e.printStackTrace(); 
	               		}
               		}
	          	 }else{
	          		 return false;
	          	 }
    			}catch (Exception e) {
               		e.printStackTrace();
               		return false;
               }
    		
    		return true;
    	}
    	
    	/**
    	 * 连接FTP
    	 */
         private FTPClient ftpConnection(){
        	 // Connects on the default FTP port with the host, user and password held on the
        	 // panel, and returns null when no live connection results. It then sets passive mode,
        	 // binary transfers and GB2312 control encoding, so names with Chinese characters are
        	 // sent in that encoding.
        	 FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);
        	          if (ftpClient == null || !ftpClient.isConnected()) {
        	                 return null;
        	          }
        	          try {
        	                 ftpClient.enterLocalPassiveMode();
        	                 ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        	                 ftpClient.setControlEncoding("GB2312");
        	                 ftpClient.setRemoteVerificationEnabled(true);
        	          } catch (IOException e) {
        	                return null;
        	          }
        	          return ftpClient;
        	 }
         
         /**
  		 * 获取FTP的信息
  		 */
  		private void getftpinfo(Connection conn){
  			   // Loads host, user and password from TB_ftp row 1 into the panel fields that
  			   // ftpConnection reads. If no row is found, the fields keep their old values.
  			   String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
  			   String[] ftpinfo = qd.getStringY(sql, conn);
  			   if(ftpinfo!=null){
  				   puf.ftppath = ftpinfo[0].toString();
  				   puf.ftpname = ftpinfo[1].toString();
  				   puf.ftppwd = ftpinfo[2].toString();
  			   }
  		}
        
        /**
         * 下载文件
         */
        public ActionListener getBtnDownloadListener() {
        	return getCommonActionByMethodName("downloadFile");
        }
        private void downloadFile(){
        	if(puf.jList.getSelectedValue()==null){
        		JOptionPane.showMessageDialog(null, "请选择要下载的附件!","系统提示",JOptionPane.INFORMATION_MESSAGE);
    			return;
    		}else{
    			// The selected name is also the name the downloaded copy gets in the chosen
    			// folder.
    			String fileName = puf.jList.getSelectedValue().toString();
        		openJFileChooser(fileName);
    		}
        	
        }
        /**
         * 打开文件目录对话框
         */
        private void openJFileChooser(final String fileName){
        	JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
        	// Only directories can be picked, because the file name comes from the selected
        	// attachment.
        	jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
       	 	jFileChooser.setAcceptAllFileFilterUsed(false);
       	 
        	int val = jFileChooser.showOpenDialog(puf.du);
        	 if(val == jFileChooser.APPROVE_OPTION) {
        		 File file = jFileChooser.getSelectedFile(); 
        		 if(file.isDirectory()){
        			 String path = jFileChooser.getSelectedFile().toString();
        			 // The target is folder\name. If that file already exists, the user must agree
        			 // to overwrite it or the download stops.
        			 String localFilePath = path + "\\" +fileName;
        	    	 File newfile = new File(localFilePath);
        	    	 if(newfile.exists()){
        	    		 int isDel= JOptionPane.showConfirmDialog(puf.du,"已存在的同名文件，是否要覆盖？","系统提示",JOptionPane.YES_NO_OPTION);
  		 		 		if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
  		 		 			return;
  		 		 		}
        	    	 }
        	    	 // This connection is opened and closed again without any query, and download
        	    	 // opens its own connection.
        	    	 Connection conn= DBConn.getconn();
                     try{
                     	conn.close();
                     }
                     catch (SQLException ex){}
                     //从服务器下载文件到本地
                     if(download(puf.du.pti.treeid , localFilePath)){
                         JOptionPane.showMessageDialog(puf.du,"下载完成!","系统提示",JOptionPane.WARNING_MESSAGE);
                     }else{
                         JOptionPane.showMessageDialog(puf.du,"下载失败!","系统提示",JOptionPane.WARNING_MESSAGE);
                     }
        		 }else{
        			 JOptionPane.showMessageDialog(puf.du,"请选择一个目录","系统提示",JOptionPane.WARNING_MESSAGE);
        			 // A pick that is not a directory reopens the chooser, repeating until a
        			 // directory is chosen or the dialog is cancelled.
        			 openJFileChooser(fileName);
        		 }
        	 }
        }
        /**
    	 * 下载附件（从附件目录复制到本地）
    	 * @param tbid 表ID
    	 * @param localFilePath 本地文件路径
    	 */
    	private boolean download(String tbid ,String localFilePath){
    		
    		Connection conn= DBConn.getconn();
    		String sql = "select IP地址 from TB_ftp where id = 1";
    		String directory_path = qd.getString(sql, conn);
    		
    		File directory_file = new File(directory_path+"\\"+tbid+"");
    		try{
        		conn.close();
        	}
            catch (Exception ex){ex.getMessage();}
    	   File localFile = new File(localFilePath);
    	   FileInputStream fi = null;
   			FileOutputStream fo = null;
              	FileChannel in = null;
              	FileChannel out = null;
              	 try {
              		 //建立读取文件 输入流
              		fi = new FileInputStream(new File(directory_file+"\\"+localFile.getName()+""));
              		 //建立写入文件 输出流
              		fo = new FileOutputStream(new File(localFilePath));
              		in = fi.getChannel();//得到对应的文件通道
              		out = fo.getChannel();//得到对应的文件通道
              		in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
              		}
         
              		catch (IOException e) {
              			e.printStackTrace();
              			return false;
              		}
              		finally{ 
	              		try { 
	           			// The null checks let a copy that failed partway close only the streams
	           			// that were opened.
	           			if(fi!=null) fi.close(); 
              			if(in!=null) in.close(); 
              			if(fo!=null) fo.close(); 
              			if(out!=null) out.close(); 
           		} 
              		catch (IOException e) { 
              			e.printStackTrace(); 
              		}
              		}
              	// True is returned once the copy finishes without an IOException.
              	return true;
    	}
    	
    	public ActionListener getBtnDeleteListener() {
        	return getCommonActionByMethodName("delete");
        }
    	private void delete(){
    		if(puf.jList.getSelectedValue()==null){
    			JOptionPane joptionpane = new JOptionPane();
                joptionpane.showMessageDialog(null, "请选择要删除的附件", "系统提示",JOptionPane.WARNING_MESSAGE);	
    			return;
    		}else{
    			int isDel=JOptionPane.showConfirmDialog(puf.du,"确定要删除选中的附件?","系统提示",JOptionPane.YES_NO_OPTION);
    			if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
 		 			return;
 		 		}else{
 		 			String fileName = puf.jList.getSelectedValue().toString();
 		 			Connection conn = DBConn.getconn();
 		 			//删除附件目录中的文件
 		 			boolean flag = deleteFTPFile(puf.du.pti.treeid, fileName);
 		 			if(flag){
 		 				//删除表中的文件名
 		 				String selectSql = "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"";
 		 				String oldFile = qd.getString(selectSql, conn);
 		 				// A null column skips the rewrite and shows no message, though the file is
 		 				// already gone.
 		 				if(oldFile != null){
	 		 				StringBuilder newStr = new StringBuilder();
	 		 				// Drops every entry equal to the selected name, duplicates included,
	 		 				// and follows each kept entry with a comma. For example,
	 		 				// "a-1.pdf,b-2.pdf," without a-1.pdf becomes "b-2.pdf,".
	 		 				String[] names =oldFile.split(",");
	 		 				if(names!=null){
	 		     				for (int i = 0; i < names.length; i++) {
	 		     					if(!names[i].equals(fileName)){
	 		     						newStr.append(names[i]);
	 		     						newStr.append(",");
	 		     					}
	 		     				}
	 		     			}
	 		 				String sql = "update TB_"+puf.du.pti.treeid+" set hz_附件 = '"+newStr.toString().replace("'", "''")+"' where id = "+puf.du.rowId+"";
	 		         		flag = qd.ExecuteSQL(sql, conn);
	 		         		if(flag){
	 		         			// The list entry is removed only after the table update succeeds.
	 		         			puf.defList.removeElement(fileName);
	 		         			JOptionPane.showMessageDialog(null, "删除成功","系统提示", JOptionPane.WARNING_MESSAGE);
	 		         		}else{
	 		         			System.out.println(sql);
	 		         			JOptionPane joptionpane = new JOptionPane();
	 		                	joptionpane.showMessageDialog(null, "修改表失败","系统提示", JOptionPane.INFORMATION_MESSAGE);
	 		         		}
	 		 			}
 		 	        }else{
 		 	        	JOptionPane.showMessageDialog(null, "从FTP删除失败","系统提示", JOptionPane.WARNING_MESSAGE);
 		 	        }  	
 		 			try{
 		 				conn.close();
 		 			}
 		            catch (SQLException ex){}
 		      }
    		}
    	}
    	private boolean deleteFTPFile(String tbid , String fileName){
    		boolean flag = true;
    		Connection conn= DBConn.getconn();
    		String sql = "select IP地址 from TB_ftp where id = 1";
    		String directory_path = qd.getString(sql, conn);
    		// The same directory\treeid\name path that lookFile opens.
    		File directory_file = new File(directory_path+"\\"+tbid+""+"\\"+fileName+"");
    		try{
        		conn.close();
        	}
            catch (Exception ex){ex.getMessage();}
            try{
            	// File.delete returns false when the file is missing or cannot be removed, so
            	// delete then reports a failure and leaves the table alone.
            	flag =directory_file.delete();
            }
            catch (Exception ex){}
    		return flag;
    	}
    	
}
