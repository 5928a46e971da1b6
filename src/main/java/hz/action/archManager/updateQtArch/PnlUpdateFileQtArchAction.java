/*
 * Manages the attachments of one archive record: the record's hz_附件 column holds a comma-separated
 * list of file names, and the files themselves sit in a folder named after the tree id, under the
 * base path read from the IP地址 column of TB_ftp row 1. initFile loads that list into puf.defList.
 * The add, delete, download and view actions each open a short-lived database connection, work on
 * the folder with plain file copies, and then keep hz_附件 and the list model in step. Dialogs
 * report every outcome, and the button actions reach their private handlers through ActionUtil by
 * method name.
 */
package hz.action.archManager.updateQtArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.updateQtArch.PnlUpdateFileQtArch;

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

import org.apache.commons.net.ftp.FTPClient;

public class PnlUpdateFileQtArchAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public PnlUpdateFileQtArch puf = null;
	public PnlUpdateFileQtArchAction(PnlUpdateFileQtArch puf){
		this.puf = puf;
	}
	
	public void initFile(){
		Connection conn = DBConn.getconn();
		// The table name is built from the tree id and the row from the record id, so both must
		// already be set on puf before this runs.
		String sql = "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = " +puf.du.rowId+"";
		String oldFile = qd.getString(sql, conn);
		if(oldFile != null){
			String[] str = oldFile.split(",");
			if(str != null){
				// The list model is cleared only when a stored value exists, so a null column
				// leaves the old entries shown. Empty pieces are skipped; for example,
				// "a-1.pdf,b-2.pdf," yields just two entries.
				puf.defList.removeAllElements();
				for(int i = 0; i < str.length; i++){
					if(!"".equals(str[i])){
						puf.defList.addElement(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}			
	
	/**
	 * 获得同名的Action
	 * @param methodName
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Builds a listener from this class, the panel type, puf and a method name. The private
		// handlers look, add, downloadFile and delete are reached only through the names passed
		// here, so renaming any of them breaks its button.
		return this.actionUtil.getAction(this.getClass(), new Class<?>[]{PnlUpdateFileQtArch.class}, new Object[]{puf}, methodName);
	}
	
	/**
	 * 双击查看附件的鼠标监听器
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Reacts on release when the click count is 2, so a single click only changes the
				// selection.
				if (e.getClickCount() == 2){
					lookFile();
				}
			}
		};
		return mouseListener ;
	}
	
	/**
	 * 查看附件的按钮监听器。
	 */
	public ActionListener getBtnLookListener(){
		return getCommonActionByMethodName("look");
	}
	
	/**
	 * 查看附件功能
	 */
	private void look(){
		lookFile();
	}
	
	/**
	 * 调用操作系统的默认软件查看附件
	 */
	public void lookFile() {
		if(puf.jList.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null,"请选择要查看的附件","系统提示",JOptionPane.WARNING_MESSAGE);
            return;
        }
		// The path is base path, then tree id, then the selected name, joined with backslashes,
		// which matches where uploadFTP writes the file.
		String fileName = puf.jList.getSelectedValue().toString();
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path+ "\\" +puf.du.pti.treeid+""+"\\" +fileName+""); 
		try {
			conn.close();
		} catch (SQLException e) {
		}
	    try {
	       // Desktop.open throws IllegalArgumentException when the file does not exist and
	       // IOException when no application is associated with the file. The two catches map
	       // these cases to separate messages.
	       Desktop.getDesktop().open(directory_file);
	    } catch (IOException ex) {
	    	JOptionPane.showMessageDialog(null,"附件打开失败，没有可以打开该文件的程序","系统提示",JOptionPane.WARNING_MESSAGE);
	    } catch (IllegalArgumentException ex) {
	    	JOptionPane.showMessageDialog(null,"附件打开失败，文件不存在","系统提示",JOptionPane.WARNING_MESSAGE);
	    }
	}
	
	/**
	 * 添加附件按钮的监听器
	 */
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}
	
	/**
	 * 添加附件的功能
	 */
	private void add(){
		Connection conn = DBConn.getconn();
		String[] fileNames = null ;
		// 原文名称 holds a comma-separated list of column names whose values make up the new file
		// name. When it is null, the user may go on and fall back to the chosen file's own name.
		String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = " +puf.du.pti.treeid+"", conn);
		if(fileName == null){
			int isDel = JOptionPane.showConfirmDialog(null,"该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？","系统提示",JOptionPane.YES_NO_OPTION);
			if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
				try {
					conn.close();
				} catch (SQLException e) {
				}
				return ;
			}
		}else{
			puf.fileName.clear();
			String str[] = fileName.split(",");
			for(int i = 0; i < str.length; i++){
				puf.fileName.add(str[i]);
			}
			if(puf.fileName.size() > 0){
				StringBuilder sql = new StringBuilder();
				sql.append("select ");
				// Builds "select c1,c2 from TB_<treeid> where id = <rowId>". deleteCharAt drops
				// the trailing comma left by the loop.
				for(int j = 0; j < puf.fileName.size(); j++){
					sql.append(puf.fileName.get(j).toString());
					sql.append(",");
				}
				sql.deleteCharAt(sql.length()-1);
				sql.append(" from TB_"+puf.du.pti.treeid+" where id = " +puf.du.rowId+"");
				fileNames = qd.getStringY(sql.toString(), conn);
			}
		}
		// A naming rule is set but its values could not be read, so the action stops before any
		// file is chosen.
		if(puf.fileName.size() > 0 && fileNames == null){
			try {
				conn.close();
			} catch (SQLException e) {
			}
			JOptionPane.showMessageDialog(null, "获取原文命名字段的值失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
			return;
		}
			JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
			// Only one file can be picked, and the all-files filter is turned off.
			jFileChooser.setAcceptAllFileFilterUsed(false);
			jFileChooser.setMultiSelectionEnabled(false);
			int val = jFileChooser.showOpenDialog(puf.du);
			if (val == JFileChooser.APPROVE_OPTION){
				File file = jFileChooser.getSelectedFile();
				if(file.isFile()){
					String path = file.getPath();
					int newMun = 1;
					String name = "";
					String str = "";
					String oldFile = qd.getString("select hz_附件 from TB_"+puf.du.pti.treeid+" where id = " +puf.du.rowId+"", conn);
					if(oldFile != null && !"".equals(oldFile)){
						String[] oldFiles = oldFile.split(",");
						// Each stored entry is expected to end with -<number> before its
						// extension, as add writes them. The number is taken from the last entry,
						// not the largest. For example, "x-1.pdf,x-4.doc," gives 4 + 1 = 5.
						for(int i = 0; i < oldFiles.length; i++){
							int dashIndex = oldFiles[i].lastIndexOf("-");
							int dotIndex = oldFiles[i].lastIndexOf(".");
							if(dotIndex < 0){
								dotIndex = oldFiles[i].length();
							}
							String mun = oldFiles[i].substring(dashIndex+1, dotIndex);
							newMun = Integer.parseInt(mun)+1;
						}
						// str starts from the existing list so the new name is appended to it
						// rather than replacing it.
						str = oldFile;
					}
					if(puf.fileName.size() > 0){
						if(fileNames != null){
							for(int i = 0; i < fileNames.length ; i++){
								// Every naming field must have a value. The index i lines up
								// fileNames with puf.fileName, so the message names the empty
								// column.
								if(fileNames[i] == null || "".equals(fileNames[i])){
									try {
										conn.close();
									} catch (SQLException e) {
									}
									JOptionPane.showMessageDialog(null, "<"+puf.fileName.get(i).toString()+">字段中没有值，请补充","系统提示",JOptionPane.INFORMATION_MESSAGE);
					                return;
								}
							}
						}
						String type = getFileType(file.getName());
						String str_name = "";
						for(int i = 0 ; i < fileNames.length ; i++){
							// Commas inside field values are turned into full-width commas so the
							// stored list still splits correctly. Values "A1" and "B,2" with
							// number 3 and type ".pdf" give "A1-B，2-3.pdf".
							str_name = str_name+fileNames[i].replace(",", "，")+"-";
						}
						name = str_name+newMun+type;
					}else{
						String beforeName = getFileBeforeName(file.getName());
						String type = getFileType(file.getName());
						// Without a naming rule, "report.docx" with number 3 becomes
						// "report-3.docx".
						name = beforeName+"-"+newMun+type;
					}
					// Every entry keeps a trailing comma, which initFile and delete rely on when
					// they split the list.
					str = str + name + ",";
					// The file is copied before the column is updated, so a failed copy leaves the
					// record unchanged.
					boolean flag = this.uploadFTP(puf.du.pti.treeid, path, name);
					if(flag){
						// Single quotes are doubled so the list can sit inside a SQL string
						// literal.
						String sql = "update TB_"+puf.du.pti.treeid+" set hz_附件 = '"+str.replace("'", "''")+"' where id = " +puf.du.rowId+"";
						flag = qd.ExecuteSQL(sql, conn);
						if(flag){
							// The list model is updated only after the database write succeeds.
							puf.defList.addElement(name);
						}else{
							System.out.println(sql);
							JOptionPane.showMessageDialog(null, "修改表失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
						}
					}else{
						JOptionPane.showMessageDialog(null, "FTP上传失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
					}
					try {
						conn.close();
					} catch (SQLException e) {
					}
				}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * 获得文件的后缀名
	 * @param fileName
	 */
	public String getFileType(String fileName){
		String type = "";
		// lastIndexOf keeps only the final extension: "a.b.pdf" gives ".pdf", and a name without a
		// dot gives "".
		int dotIndex = fileName.lastIndexOf(".");
		if(dotIndex < 0){
			return type;
		}
		type = fileName.substring(dotIndex, fileName.length());
		return type;
	}
	
	/**
	 * 获得文件的原文名
	 * @param fileName
	 */
	public String getFileBeforeName(String fileName){
		String type = "";
		// The counterpart of getFileType: "a.b.pdf" gives "a.b", and a name without a dot is
		// returned whole.
		int dotIndex = fileName.lastIndexOf(".");
		if(dotIndex < 0){
			return fileName;
		}
		type = fileName.substring(0, dotIndex);
		return type;
	}
	
	
	/**
	 * 把文件复制到附件目录中
	 */
	private boolean uploadFTP(String tbid , String path , String filename){
		
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// The target folder is base path plus tree id. mkdir creates only this last level, so the
		// base path must already exist.
		File directory_file = new File(directory_path+ "\\" +tbid+""); 
		try{
			conn.close();
		}catch(Exception ex){
			ex.getMessage();
		}
		
		try{
			File localFile = new File(path);
			if(!localFile.isFile()){
				return false;
			}else{
				if (!directory_file.exists() && !directory_file.isDirectory()) {
					directory_file.mkdir();
				}
			}
			//文件不重名的方法
			File[] ysfile = directory_file.listFiles(); 
			boolean existFile = false;
			if(ysfile != null){
				for(int i = 0 ; i < ysfile.length ; i++){
					// Scans the folder for an entry with the exact target name. A match stops the
					// upload with a dialog instead of overwriting the file.
					if(filename.equals(ysfile[i].getName())){
						existFile = true;
					}
				}
			}
			if(existFile){
				JOptionPane.showMessageDialog(null,"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！","系统提示",JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			FileInputStream fi = null;
			FileOutputStream fo = null; 
			FileChannel in = null; 
			FileChannel out = null;
			try { 
				fi = new FileInputStream(new File(path));
				fo = new FileOutputStream(new File(directory_file+"\\" +filename+"")); 
				in = fi.getChannel();//得到对应的文件通道 
				out = fo.getChannel();//得到对应的文件通道 
				// transferTo copies the whole source channel, from offset 0 to its size, into the
				// new file.
				in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道 
			} catch (IOException e) { 
				e.printStackTrace(); 
				return false;
			}finally{ 
				try {
					fi.close();
					in.close(); 
					fo.close(); 
					out.close(); 
				} catch (IOException e) {
					e.printStackTrace();
				} 
			} 
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
		
	/**
	 * FTP服务器的连接
	 */
	private FTPClient ftpConnection(){
		FTPClient ftpClient = null;
		// Uses the host, user and password kept on puf, which getftpinfo fills in. It returns null
		// when no connection is made.
		ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);
		if(ftpClient == null || !ftpClient.isConnected()){
			return null;
		}
		try {
			// Passive mode and binary type are set before any transfer. The GB2312 control
			// encoding lets non-ASCII file names pass over the control channel.
			ftpClient.enterLocalPassiveMode();
			//二进制类型
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE); 
			//GB2312是基于内地的编码，对它进行支持
			ftpClient.setControlEncoding("GB2312");
			ftpClient.setRemoteVerificationEnabled(true);
			return ftpClient;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * @param conn
	 * 获得FTP服务器的信息
	 */
	private void getftpinfo(Connection conn){
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		// The three columns are read in order: IP地址, 用户名, 密码. If no row comes back, puf keeps its
		// previous values.
		if(ftpinfo != null){
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();
		}
	}
	
	
	
	/**
	 * 下载附件	
	 */
	public ActionListener getBtnDownloadListener(){
		return getCommonActionByMethodName("downloadFile");
	}
	
	
	
	private void downloadFile(){
		if(puf.jList.getSelectedValue() == null){
			JOptionPane.showMessageDialog(null,"请选择要下载的附件!","系统提示",JOptionPane.INFORMATION_MESSAGE);
			return ;
		}
		String fileName = puf.jList.getSelectedValue().toString();
		openJFileChooser(fileName);
	}
	
	private void openJFileChooser(String fileName){
		JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		int val = jFileChooser.showOpenDialog(puf.du);
		if(val==JFileChooser.APPROVE_OPTION){
		    File file = jFileChooser.getSelectedFile();
		    // Only a folder can be chosen. Picking anything else shows a message and opens the
		    // chooser again by calling this method recursively.
		    if(file.isDirectory()){//如果是一个目录
		         String path= jFileChooser.getSelectedFile().toString();
		         String localFilePath = path+"\\"+fileName;
		         File newfile = new File(localFilePath);
		         // An existing file with the same name is overwritten only after the user
		         // confirms.
		         if(newfile.exists()){//如果此文件已经存在
		        	 int isDel = JOptionPane.showConfirmDialog(puf.du,"已存在的同名文件，是否要覆盖？","系统提示",JOptionPane.YES_NO_OPTION);
		        		if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
		        			return ;
		        		}
		         }
		         Connection conn = DBConn.getconn();
		         try {
					conn.close();
				} catch (SQLException e) {
				}
		         // download takes the attachment name back from the last part of localFilePath,
		         // which is the selected list entry.
		         if(!download(puf.du.pti.treeid , localFilePath)){
		        	 JOptionPane.showMessageDialog(puf.du,"下载失败!","系统提示",JOptionPane.WARNING_MESSAGE);
		         }else{
		        	 JOptionPane.showMessageDialog(puf.du,"下载完成!","系统提示",JOptionPane.WARNING_MESSAGE);
		         }
		    }else{
		    	JOptionPane.showMessageDialog(puf.du,"请选择一个目录","系统提示",JOptionPane.WARNING_MESSAGE);
		    	openJFileChooser(fileName);
		    }
		}
	}
	
	/**
	 * 从附件目录复制附件到本地
	 * @param tbid
	 * @param localFilePath
	 */
	private boolean download(String tbid , String localFilePath){
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path+ "\\" +tbid+"");
		try{
			conn.close();
		}catch(Exception ex){
			ex.getMessage();
		}
		File localFile = new File(localFilePath);
		System.out.println("localFile.getName():"+localFile.getName());
		FileInputStream fi = null;
		FileOutputStream fo = null; 
		FileChannel in = null; 
		FileChannel out = null;
		try { 
			// The source is the attachment folder plus the local file's name, so the copy works
			// only when that name matches a stored attachment.
			fi = new FileInputStream(new File(directory_file+"\\"+localFile.getName()+""));
			fo = new FileOutputStream(new File(localFilePath)); 
			in = fi.getChannel();//得到对应的文件通道 
			out = fo.getChannel();//得到对应的文件通道 
			in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道 
			// On success, the finally block still runs and closes the streams and channels before
			// the method returns.
			return true;
		} catch (IOException e) { 
			e.printStackTrace(); 
			return false;
		}finally{ 
			try {
				if(fi != null) fi.close();
				if(in != null) in.close(); 
				if(fo != null) fo.close(); 
				if(out != null) out.close(); 
			} catch (IOException e) {
				e.printStackTrace(); 
			} 
		} 
	}
	
	/**
	 * 删除附件	
	 */
	public ActionListener getBtnDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	
	/**
	 * 删除附件
	 */
	private void delete(){
		if(puf.jList.getSelectedValue() == null){
			JOptionPane.showMessageDialog(null, "请选择要删除的附件","系统提示",JOptionPane.WARNING_MESSAGE);
			return ;
		}
		int isDel = JOptionPane.showConfirmDialog(puf.du,"确定要删除选中的附件?","系统提示",JOptionPane.YES_NO_OPTION);
		if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
			return ;
		}
		String fileName = puf.jList.getSelectedValue().toString();
		Connection conn = DBConn.getconn();
		// The file is removed from the folder first. The column is rewritten only if that delete
		// succeeds.
		boolean flag = deleteFTPFile(puf.du.pti.treeid, fileName);
		if(flag){
			String selectSql = "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"";
			String oldFile = qd.getString(selectSql, conn);
			if(oldFile != null){
				StringBuilder newStr = new StringBuilder();
				String[] str = oldFile.split(",");
				if(str!=null){
					for(int i = 0 ; i < str.length ; i++){
						// Rebuilds the list without every entry equal to the selected name. For
						// example, "x-1.pdf,y-2.pdf," minus "x-1.pdf" gives "y-2.pdf,".
						if(!str[i].equals(fileName)){
							newStr.append(str[i]);
							newStr.append(",");
						}
					}
				}
				String sql = "update TB_" + puf.du.pti.treeid + " set hz_附件 = '" + newStr.toString().replace("'", "''") + "' where id = " + puf.du.rowId + "";
				flag = qd.ExecuteSQL(sql, conn);
				if(flag){
					// The entry leaves the list model only after the update succeeds, so the view
					// matches the stored column.
					puf.defList.removeElement(fileName);
					JOptionPane.showMessageDialog(null,"删除成功","系统提示",JOptionPane.WARNING_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(null,"修改表失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}else{
			JOptionPane.showMessageDialog(null,"从FTP删除失败","系统提示",JOptionPane.WARNING_MESSAGE);
		}
         
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	
	/**
	 * 删除附件目录中的文件
	 * @param tbid
	 * @param fileName
	 */
	private boolean deleteFTPFile(String tbid , String fileName){
		boolean flag = true;
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// Points straight at the attachment file under base path and tree id.
		File directory_file = new File(directory_path+ "\\" +tbid+""+"\\" +fileName+""); 
		try{
			conn.close();
		}catch(Exception ex){
			ex.getMessage();
		}
		try{
			// File.delete returns false when the file is missing or cannot be removed, and that
			// result is passed back to the caller.
			flag = directory_file.delete();
		}catch(Exception ex){
		}
		
		return flag;
	}
}
