/*
 * Attaches files from a user-chosen local directory to records of the current library table and
 * copies them into a storage directory. init reads the comma-separated naming-rule column list for
 * the library from TB_treeinfo into ppg.name, so it must run before ok. ok validates the panel's
 * radio buttons, row selection and path, then fills the shared ids vector and starts a background
 * thread. That thread runs oneAnnex (match by file base name) or moreAnnex (match by subfolder
 * name). Both build each record's expected name from its rule-column values, copy matches through
 * uploadFTP and append the new stored name to the record's hz_附件 list.
 */
package hz.action.archManager.piliangguajie;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.ui.archManager.piliangguajie.PnlPiliangGuajie;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

public class PnlPiliangGuajieAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public LogUtil lu = new LogUtil();
	public PnlPiliangGuajie ppg = null;
	
	/**
	 * Record ids to process, written by ok and then read by the worker thread it starts.
	 */
	public Vector ids = null;

	public PnlPiliangGuajieAction(PnlPiliangGuajie ppg) {
		this.ppg = ppg;
	}

	/**
	 * Loads the rule columns and shows them joined by "-", e.g. "a,b" gives label "a-b" and adds
	 * "a" and "b" to ppg.name; with no rule the label shows "无" and ppg.name stays as it was.
	 */
	public void init() {
		Connection conn = DBConn.getconn();
		
		String sql = "select 原文名称 from TB_treeinfo where id = "+ppg.dpg.pti.treeid+"";
		
		String name = qd.getString(sql, conn);
		
		if(name!=null&&!"".equals(name)){
			String[] str = name.split(",");
			if(str!=null){
				StringBuilder newName = new StringBuilder();
				for(int i=0;i<str.length;i++){
					newName.append(str[i]);
					newName.append("-");
					ppg.name.add(str[i]);
				}
				
				// Drops the "-" appended after the last column name.
				newName.deleteCharAt(newName.length() - 1);
				
				ppg.jLabel2.setText(newName.toString());
			}
		}else
			ppg.jLabel2.setText("无");
		
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlPiliangGuajie.class },
				new Object[] { ppg }, methodName);
	}

	public ActionListener getBtnChooseListener() {
		return getCommonActionByMethodName("getBtnChoose");
	}

	/**
	 * Reached through the listener built by getBtnChooseListener with the method name
	 * "getBtnChoose".
	 */
	private void getBtnChoose() {
		openJFileChooser();
	}

	// 打开文件选择器
	private void openJFileChooser() {

		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);// 默认为当前系统桌面路径
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 设置为选择目录

		jFileChooser.setAcceptAllFileFilterUsed(false);// 关闭多余过滤选项

		int val = jFileChooser.showOpenDialog(ppg);// 打开

		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();// 获得文件路径

			// 判断用户选择的是否是目录
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();

				ppg.jTextField1.setText(path);// 路径设置在文本域中
			} else {
				JOptionPane.showMessageDialog(ppg,
						"请选择一个目录", "系统提示", JOptionPane.WARNING_MESSAGE);
				// Reopens the chooser until a directory is chosen or the dialog is cancelled.
				openJFileChooser();// 递归
			}
		}
	}
	
	
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("ok");
	}

	/**
	 * Each check shows a warning and returns before anything is logged or started, so a failed
	 * check leaves ids and the table untouched.
	 */
	private void ok() {
		
		if(ppg.name.size()==0){
			JOptionPane.showMessageDialog(ppg, "当前库还没有设置原文的名称规则，请选设置！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(!ppg.jRadioButton1.isSelected()&&!ppg.jRadioButton2.isSelected()){
			JOptionPane.showMessageDialog(ppg, "请选择要挂接的数据！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		//挂接选中的数据时，至少要选中一条
		if(ppg.jRadioButton1.isSelected()){
			boolean flag = false;
			
			int rowCount = ppg.dpg.pti.tableModel.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				// Column 2 of the row header holds the checkbox state as text, so only the string
				// "true" counts as selected.
				String isSelect = ppg.dpg.pti.rowNumberHeader.getValueAt(i, 2).toString();
				
					if("true".equals(isSelect)){
						flag = true;
					}
			}
			
			if(!flag){
				JOptionPane.showMessageDialog(ppg, "请选择数据目录！", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			
		}
		//请选挂接方式
		if(ppg.jRadioButton3.isSelected()||ppg.jRadioButton4.isSelected()){
			
		}else{
			JOptionPane.showMessageDialog(ppg, "请选择要挂接的方式！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		//请选原文的位置
		if("".equals(ppg.jTextField1.getText())){
			JOptionPane.showMessageDialog(ppg, "请选择原文的位置！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		lu.addSystemLog("在库："+ppg.dpg.pti.treePath+"中，批量挂接了原文");
		
		// ids is filled here, before the thread starts, so the worker never sees a half-built
		// list.
		ids = getData();
		//按文件名挂接
		if(ppg.jRadioButton3.isSelected()){
			// jRadioButton3 selects name-based matching; otherwise the earlier check guarantees
			// jRadioButton4 and folder-based matching.
			Thread m= new Thread(new Runnable() {
				
				public void run() {
					oneAnnex();
				}
			});
			m.start();
		}
		//按文件夹挂接
		else{
			
			Thread m= new Thread(new Runnable() {
				
				public void run() {
					moreAnnex();
				}
			});
			m.start();
		}
	}
	
	/**
	 * Compares each top-level entry of the chosen directory, minus its last extension, with the
	 * record's joined rule values. For example, values "2020" and "A" give "2020-A", which matches
	 * "2020-A.pdf".
	 */
	public void oneAnnex(){
		int success = 0;
		
		Connection conn = DBConn.getconn();
		
		try {
		// The progress bar has one step per record and covers the dialog as its glass pane.
		ppg.jpb = new HzJpb("正在挂接，请等待...", ids.size());
		ppg.dpg.setGlassPane(ppg.jpb);
		ppg.dpg.getGlassPane().setVisible(true);
		
		for (int i = 0; i < ids.size(); i++) {
			
			// Both calls run the same query: the raw values go into the stored name, and the
			// joined string is used for matching.
			String[] fileNames = getAnnexNameValue(conn, ids.get(i).toString());
			String annexName = getAnnexName(conn, ids.get(i).toString());
			
			File filePath = new File(ppg.jTextField1.getText());
			if(filePath.isDirectory()){
				File[] files = filePath.listFiles();
				if(files!=null){
					for (int j = 0; j < files.length; j++) {
						
						String fileName = files[j].getName();
						
						System.out.println("fileName:"+fileName);
						
						// Only the last extension is removed, so "x.tar.gz" is compared as
						// "x.tar".
						if (fileName.lastIndexOf(".") >= 0) {
							fileName = fileName.substring(0, fileName.lastIndexOf("."));
						}
						/**
						 * 判断当前文件名是否与原文对应的名字一致
						 */
						if(fileName.equals(annexName)){
							String path = files[j].getPath();
							
							int newMun = 1;
							String name = "";
							String str = "";
							
							// Re-read for every matched file, so a second match for the same
							// record sees the entry written by the previous one.
							String oldFile = qd.getString("select hz_附件 from TB_"+ppg.dpg.pti.treeid+" where id = "+ids.get(i).toString()+"", conn);
							/**
							 * 判断目前是否已经有挂接名的
							 */
							if(oldFile!=null&&!"".equals(oldFile)){
								// The next number comes from the last entry's text between its
								// last "-" and last ".". For example,
								// "7-2020-A-3.pdf,7-2020-A-4.jpg" gives 5. Each entry must
								// therefore end in a number after its last dash.
								String[] oldFiles = oldFile.split(",");
								for (int k = 0; k < oldFiles.length; k++) {
									
									int a = oldFiles[k].lastIndexOf("-");
									int b = oldFiles[k].lastIndexOf(".");
									if (b < 0) {
										b = oldFiles[k].length();
									}
									String mun = oldFiles[k].substring(a+1, b);
									
									newMun = Integer.parseInt(mun);
									newMun = newMun + 1;  
								}
								str = oldFile;
							}
							
							String type = getFileType(files[j].getName());
							
							String str_name = "";
							for (int k = 0; k < fileNames.length; k++) {
								str_name = str_name + fileNames[k] + "-";
							}
							
							// Stored name is id, each value, number and extension joined by "-",
							// e.g. "7-2020-A-5.pdf".
							name = ids.get(i).toString()+"-"+str_name+newMun+type;
							// Every entry keeps a trailing comma; split drops the resulting empty
							// last element when the list is read back.
							str = str +name+",";
							
							// The table is only updated after the copy succeeds, so a failed copy
							// leaves hz_附件 unchanged.
							boolean flag = uploadFTP(ppg.dpg.pti.treeid, path, name);
							if(flag){
								// Doubling single quotes keeps the list a valid SQL string
								// literal.
								String sql = "update TB_"+ppg.dpg.pti.treeid+" set hz_附件 = '"+str.replace("'", "''")+"' where id = "+ids.get(i).toString()+"";
								flag = qd.ExecuteSQL(sql, conn);
								if(flag){
									success ++;
								}else{
									System.out.println(sql);
									System.out.println("修改表失败");
								}
							
							}else{
								System.out.println("FTP上传失败");
							}
						}
					}
				}
				
				
			}
			
			// Advances once per record, whether or not any file matched.
			ppg.jpb.setProgress(i+1);
			ppg.jpb.setMessage("正在挂接，请等待...");
			ppg.jpb.repaint();
			ppg.jpb.revalidate();
		}
		
		ppg.jpb.setMessage("挂接完成");
		ppg.jpb.repaint();
		ppg.jpb.revalidate();
		ppg.dpg.getGlassPane().setVisible(false);
		
		} finally {
		try {
			conn.close();
		} catch (SQLException e) {
		}
		}
		
		// The first number counts records; success counts files attached.
		JOptionPane.showMessageDialog(ppg, "共挂接"+ids.size()+"条目录，成功挂接附件数量"+success+"个！", "系统提示",
				JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Matches entries whose full name equals the joined rule values and which are directories,
	 * then attaches every entry inside that folder. Naming and numbering work as in oneAnnex.
	 */
	public void moreAnnex(){
		int success = 0;
		
		Connection conn = DBConn.getconn();
		
		try {
		ppg.jpb = new HzJpb("正在挂接，请等待...", ids.size());
		ppg.dpg.setGlassPane(ppg.jpb);
		ppg.dpg.getGlassPane().setVisible(true);
		for (int i = 0; i < ids.size(); i++) {
			
			String[] fileNames = getAnnexNameValue(conn, ids.get(i).toString());
			String annexName = getAnnexName(conn, ids.get(i).toString());
			
			File filePath = new File(ppg.jTextField1.getText());
			if(filePath.isDirectory()){
				File[] filemars = filePath.listFiles();
				if(filemars!=null){
					for (int j = 0; j < filemars.length; j++) {
						
						String fileName = filemars[j].getName();
						/**
						 * 判断当前的目录是否与原文对应的名字
						 */
						if(fileName.equals(annexName)){	
							File fileMak = new File(filePath.getPath()+"/"+fileName);
							
							if(fileMak.isDirectory()){
								// Subfolders are passed on too; uploadFTP returns false for
								// anything that is not a regular file, so they are only reported
								// as failed.
								File[] files = fileMak.listFiles();
								if(files!=null){
									for(int l=0;l<files.length;l++){
										String path = files[l].getPath();
										
										int newMun = 1;
										String name = "";
										String str = "";
										
										String oldFile = qd.getString("select hz_附件 from TB_"+ppg.dpg.pti.treeid+" where id = "+ids.get(i).toString()+"", conn);
										
										if(oldFile!=null&&!"".equals(oldFile)){
											String[] oldFiles = oldFile.split(",");
											for (int k = 0; k < oldFiles.length; k++) {
												
												int a = oldFiles[k].lastIndexOf("-");
												int b = oldFiles[k].lastIndexOf(".");
												if (b < 0) {
													b = oldFiles[k].length();
												}
												String mun = oldFiles[k].substring(a+1, b);
												
												newMun = Integer.parseInt(mun);
												newMun = newMun + 1;  
											}
											str = oldFile;
										}
										
										String type = getFileType(files[l].getName());
										
										String str_name = "";
										for (int k = 0; k < fileNames.length; k++) {
											str_name = str_name + fileNames[k] + "-";
										}
										
										name = ids.get(i).toString()+"-"+str_name+newMun+type;
										str = str +name+",";
										
										boolean flag = uploadFTP(ppg.dpg.pti.treeid, path, name);
										if(flag){
											String sql = "update TB_"+ppg.dpg.pti.treeid+" set hz_附件 = '"+str.replace("'", "''")+"' where id = "+ids.get(i).toString()+"";
											flag = qd.ExecuteSQL(sql, conn);
											if(flag){
												success ++;
											}else{
												System.out.println(sql);
												System.out.println("修改表失败");
											}
										
										}else{
											System.out.println("FTP上传失败");
										}
									}
								}
							}
						}
					}
				}
			}
			
			ppg.jpb.setProgress(i+1);
			ppg.jpb.setMessage("正在挂接，请等待...");
			ppg.jpb.repaint();
			ppg.jpb.revalidate();
		}
		
		ppg.jpb.setMessage("挂接完成");
		ppg.jpb.repaint();
		ppg.jpb.revalidate();
		ppg.dpg.getGlassPane().setVisible(false);
		
		} finally {
		try {
			conn.close();
		} catch (SQLException e) {
		}
		}
		
		JOptionPane.showMessageDialog(ppg, "共挂接"+ids.size()+"条目录，成功挂接附件数量"+success+"个！", "系统提示",
				JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Despite the name, this copies into a local directory: the base path comes from the IP地址
	 * column of TB_ftp row 1, plus "/" and the table id.
	 */
	private boolean uploadFTP(String tbid,String path,String filename){
		System.out.println("tbid："+tbid);
		System.out.println("path："+path);
		System.out.println("filename："+filename);
		
		// Each call opens its own connection to read the target base path.
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path+"/"+tbid+"");
		
		try {
			conn.close();
		} catch (Exception e) {
			e.getMessage();
		}
			
			try {
			    File localFile = new File(path);
			    // Returning false here means only regular files are copied.
			    if (!localFile.isFile()) {
			        return false;
			    }
			    File destFile = new File(directory_file + "/"
						+ filename + "");
			    // Rejects names that resolve outside the table's directory, such as ones
			    // containing "..".
			    if (!isInsideDirectory(directory_file, destFile)) {
			        return false;
			    }
			    // mkdir creates only the last level, so the base path from TB_ftp must already
			    // exist.
			    if (!directory_file.exists() && !directory_file.isDirectory()) {
			    	System.out.println("//不存在");
			    	directory_file.mkdir();
				} else {
					System.out.println("//目录存在");
				}
			    
			    // An existing file with the same name stops the copy with an error dialog, so
			    // nothing is ever overwritten.
			    File[] ysfile = directory_file.listFiles();
			    
				boolean existFile = false;
				
				if(ysfile!=null){
					for (int i = 0; i < ysfile.length; i++) {
						if(filename.equals(ysfile[i].getName())){
							existFile = true;
						}
					}	
				}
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
					fo = new FileOutputStream(destFile);
					in = fi.getChannel();// 得到对应的文件通道
					out = fo.getChannel();// 得到对应的文件通道
					// Copies from position 0 for in.size() bytes straight between the two
					// channels.
					in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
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
		} catch (Exception e) {
		    e.printStackTrace();
		    return false;
		}
	}
	
	/**
	 * Canonical paths resolve ".." and links before comparison. Requiring a separator after the
	 * base excludes the directory itself and siblings: base "/d/5" rejects "/d/50/x" because
	 * "/d/50/x" does not start with "/d/5/".
	 */
	private boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base + File.separator);
	}
	
	private FTPClient ftpConnection(){
		// Uses the panel's ftppath, ftpname and ftppwd fields, which getftpinfo fills.
		FTPClient ftpClient = ftptool.connectFtpServer(ppg.ftppath, FTPClient.DEFAULT_PORT, ppg.ftpname, ppg.ftppwd);
		
			// Returns null when there is no client, it is not connected, or any setup call throws
			// IOException.
			if (ftpClient != null) {
				if (ftpClient.isConnected()) {
					try {
						// 被动模式
						ftpClient.enterLocalPassiveMode();
						// 设置为二进制文件类型
						ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
						// 设置字符集
						ftpClient.setControlEncoding("GB2312");
						// 设置自动验证
						ftpClient.setRemoteVerificationEnabled(true);
						
						return ftpClient;
					} catch (IOException e) {
						return null;
					}
				}
			} 
			
			return null;
	}

	/**
	 * 获取FTP信息
	 */
	private void getftpinfo(Connection conn){
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo!=null){
			ppg.ftppath = ftpinfo[0].toString();
			ppg.ftpname = ftpinfo[1].toString();
			ppg.ftppwd = ftpinfo[2].toString();
		}
	}
	
	/**
	 * Returns the text from the last dot inclusive, e.g. "a.b.pdf" gives ".pdf", or "" when there
	 * is no dot.
	 */
	public String getFileType(String fileName){
		String type = "";
		
		int a = fileName.lastIndexOf(".");
		if (a < 0) {
			return type;
		}
		type = fileName.substring(a, fileName.length());
		
		return type;
	}
	
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		// Closes the whole dialog holding this panel.
		ppg.dpg.dispose();
	}
	/**
	 * 获取要挂接的记录id：选中的行或当前库的全部记录
	 */
	private Vector getData() {
		Vector vecIds = new Vector();
		
		// For selected rows, the id is taken from column 0 of the row header and the selection
		// flag from column 2.
		if(ppg.jRadioButton1.isSelected()){
			int rowCount = ppg.dpg.pti.tableModel.getRowCount();
			
			for (int i = 0; i < rowCount; i++) {
				String isSelect = ppg.dpg.pti.rowNumberHeader.getValueAt(i, 2)
						.toString();
					if("true".equals(isSelect)){
							vecIds.add(ppg.dpg.pti.rowNumberHeader.getValueAt(i, 0)
							.toString());
					}
				}
		}else{
			// Otherwise every id in the library's table is used, in the order the query returns
			// them.
			Connection conn = DBConn.getconn();
			
			String sql = "select id from TB_"+ppg.dpg.pti.treeid;
			String[] id = qd.getStringX(sql, conn);
			
			try {
				conn.close();
			} catch (SQLException e) {
			}
			if(id!=null){
				for (int i = 0; i < id.length; i++) {
					vecIds.add(id[i]);
				}	
			}
		}
		
		return vecIds;
	}
	
	/**
	 * Joins the record's rule-column values with "-". A null or empty value becomes an empty
	 * segment, e.g. "2020", null, "A" gives "2020--A". Returns "" when no row comes back.
	 */
	private String getAnnexName(Connection conn,String id){
		StringBuilder annexName = new StringBuilder();
		
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		
		for (int i = 0; i < ppg.name.size(); i++) {
			sql.append(ppg.name.get(i).toString());
			sql.append(",");
		}
		// Removes the trailing comma; ok has already refused to run with an empty ppg.name, so the
		// list is non-empty here.
		sql.deleteCharAt(sql.length() - 1);
		
		sql.append(" from TB_"+ppg.dpg.pti.treeid+" where id = "+id+"");
		
		String[] fileNames = qd.getStringY(sql.toString(), conn);
		if(fileNames!=null){
			for (int i = 0; i < fileNames.length; i++) {
				if(fileNames[i]!=null&&!"".equals(fileNames[i])){
					annexName.append(fileNames[i]);
					annexName.append("-");
				}else{
					annexName.append("");
					annexName.append("-");
				}
			}
			annexName.deleteCharAt(annexName.length() - 1);
		}
		
		return annexName.toString();
	}
	
	/**
	 * Same query as getAnnexName but returns the raw values, or null when no row is found.
	 */
	private String[] getAnnexNameValue(Connection conn,String id){
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		
		for (int i = 0; i < ppg.name.size(); i++) {
			sql.append(ppg.name.get(i).toString());
			sql.append(",");
		}
		sql.deleteCharAt(sql.length() - 1);
		
		sql.append(" from TB_"+ppg.dpg.pti.treeid+" where id = "+id+"");
		
		String[] fileNames = qd.getStringY(sql.toString(), conn);
		
		return fileNames;
	}
}
