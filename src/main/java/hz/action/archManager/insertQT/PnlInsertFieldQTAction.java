/*
 * Backs the catalogue-entry panel. Each button gets a listener by method name through ActionUtil,
 * and that listener runs the matching method here. Saving builds an INSERT from the panel's
 * column/component pairs and takes the largest id as the new record's id. It then puts the row at
 * the top of the table and copies any attached files into a per-table directory under names built
 * from the file's position, the id and the configured naming columns, storing those names in
 * hz_附件. Repeat-last, back and next read a record back into the same components by index, so
 * pifj.object and pifj.ifms must list fields in the same order. save, lastInsert, back, next and
 * the copy routine each open their own DBConn connection and close it before returning.
 */
package hz.action.archManager.insertQT;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.insertQT.PnlInsertFieldQT;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class PnlInsertFieldQTAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public PnlInsertFieldQT pf = null;
	// 默认值名称及默认值
	// 默认值由数据库获取
	public Map<String,String> defaultValue = new HashMap<String,String>();
	/**
	 * Field names that receive the server date-time when the form is cleared, reloaded on every
	 * clearTextField call.
	 */
	public Vector<String> defaultDate = new Vector<String>();
	public LogUtil lu = new LogUtil();
	
	public PnlInsertFieldQTAction(PnlInsertFieldQT pf) {
		this.pf = pf;
	}
	
	/**
	 * Delegates to ActionUtil with this class, the panel type and the panel instance, so the
	 * button runs the method called methodName; since the name is a plain string, a misspelling is
	 * not caught when compiling.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class<?>[] { PnlInsertFieldQT.class }, new Object[] { this.pf }, methodName);
	}
	
	/**
	 * 保存
	 */
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}
	
	/** 
	 * 插入保存
	 */
	public void save() {
		// Column name to entered text, kept so the new table row can be shown without reading it
		// back.
		Map<String,String> map = new HashMap<String,String>();
		StringBuffer sql = new StringBuffer();
		sql.append("insert into TB_"+pf.di.pti.treeid);

		// One connection serves every query in save; it is closed in finally and also before each
		// early return.
		Connection conn = DBConn.getconn();
		try {
			// When no fields are laid out, nothing is inserted.
			if (pf.pifj.object != null ) {
				
				StringBuffer columuName = new StringBuffer();
				StringBuffer columuText = new StringBuffer();
				// Each row of object pairs a column name at index 0 with its input component at
				// index 1; components that are neither text components nor combos contribute an
				// empty string.
				for(int i=0; i<pf.pifj.object.length; i++) {
					String value = "";
					if(pf.pifj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent)pf.pifj.object[i][1];
						value = text.getText().trim();
					}else if(pf.pifj.object[i][1] instanceof JComboBox) {
						@SuppressWarnings("unchecked")
						JComboBox<String> comb = (JComboBox<String>)pf.pifj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}
					
					columuName.append(pf.pifj.object[i][0]);
					columuName.append(",");
					// Each value goes through getStringtype with the table id, column name and
					// connection, and its result is appended verbatim into the VALUES list.
					columuText.append(""+qd.getStringtype(pf.di.pti.treeid+"", pf.pifj.object[i][0]+"", value+"", conn)+"");
					columuText.append(",");
					
					// 为了vector存相应的值
					map.put(pf.pifj.object[i][0].toString(), value);
				}
				// Drops the trailing commas, so columns A and B give "insert into TB_7(A,B) values
				// (x,y)" for table id 7.
				columuName.deleteCharAt(columuName.length()-1);
				columuText.deleteCharAt(columuText.length()-1);
				sql.append("(");
				sql.append(columuName.toString());
				sql.append(") values (" );
				sql.append(columuText.toString());
				sql.append(")" );
				// The new record's id is taken as the largest id after the insert; it stays null
				// if the insert fails, and "-1" is also treated as no id.
				String id = null;
				if(qd.ExecuteSQL(sql.toString(), conn)) {
					id = qd.getString("select max(id) from TB_"+pf.di.pti.treeid+"", conn);
				}
				
				if (id!=null&&!"-1".equals(id)) {
					lu.addSystemLog("在库："+pf.di.pti.treePath+"中，录入了新目录，id是"+id);
					// 在界面上显示新记录
					updateTableValue(map,id);
					// 当前库条目数
					pf.di.pti.ptia.setCount();
					// 焦点到第一个文本框
					nextInsert();
					// Attachments are handled only after the record exists, because their names
					// embed the new id.
					if(pf.di.pfiel.fileList.size()>0) {
						// 先看是否已经设置原文命名
						String[] fileNames =  null;
						// The naming rule is a comma-separated list of column names on this
						// library's TB_treeinfo row; if none is set, the record stays saved, no
						// files are copied and the pending list is kept.
						String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = "+pf.di.pti.treeid+"", conn);
						if(fileName==null) {
							JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请设置命名规则之后重新添加原文！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
							try {
								conn.close();
							} catch (SQLException e) {}
							return;
						}else {
							pf.di.pfield.fileName.clear();
							String[] fileNameParts = fileName.split(",");
							// 命名字段
							for(int i = 0; i<fileNameParts.length; i++) {
								pf.di.pfield.fileName.add(fileNameParts[i]);
							}
							// 获取命名字段的值 看是否存在
							if (pf.di.pfield.fileName.size()>0) {
								StringBuilder selectsql = new StringBuilder();
								selectsql.append("select ");
								for(int j=0; j < pf.di.pfield.fileName.size(); j++) {
									selectsql.append(pf.di.pfield.fileName.get(j).toString());
									selectsql.append(",");
								}
								selectsql.deleteCharAt(selectsql.length()-1);
								selectsql.append(" from TB_"+pf.di.pti.treeid+" where id = "+id+"");
								// Reads the naming columns of the new row in rule order; a null
								// result is treated as the rule naming columns the table does not
								// have.
								fileNames = qd.getStringY(selectsql.toString(), conn);
							}
						}
						// 看原文命名的字段是否存在
						if (fileNames==null) {
							JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
							try {
								conn.close();
							} catch (SQLException e) {}
							return;
						}
						StringBuilder uploadedNames = new StringBuilder();
						boolean flag = true;
						for(int i=0; i<pf.di.pfiel.fileList.size(); i++) {
							String path = pf.di.pfiel.fileList.get(i).toString();
							File file = new File(path);
							// 上传原文
							if(file.isFile()){
								// 在上传前查看原文命名字段是否都有值
								if (fileNames!=null) {
									// An empty naming value stops the remaining uploads and leaves
									// hz_附件 unset, although files earlier in the loop may already
									// be copied.
									for (int j = 0; j < fileNames.length; j++) {
										if(fileNames[j]==null || "".equals(fileNames[j])) {
											try {
												conn.close();
											} catch (SQLException e) {}
											JOptionPane.showMessageDialog(null, "<"+pf.fileName.get(j).toString()+">字段中没有值，请补充", "系统提示", JOptionPane.INFORMATION_MESSAGE);
											return;
										}
									}
								}
								String type = this.getFileType(file.getName());
								// For example, the second file "scan.pdf", id 15 and naming values
								// "2020" and "A" give "2-15-2020-A.pdf".
								String name = (i+1)+"-"+id;
								for(int j = 0; j < fileNames.length; j++) {
									name += "-"+fileNames[j];
								}
								name += ""+type;
								// A failed copy is printed and left out of the stored list, but
								// later files are still tried.
								flag = this.uploadFTP(pf.di.pti.treeid, path, name);
								if(!flag) {
									System.out.println("FTP上传失败");
								} else {
									uploadedNames.append(name);
									uploadedNames.append(",");
								}
							}else {
								System.out.println("不是文件");
							}
						}
						// Stores the copied names comma-terminated, e.g. "1-15-A.pdf,2-15-A.pdf,",
						// with single quotes doubled for the SQL literal.
						String updateSql = "update TB_"+pf.di.pti.treeid+" set hz_附件 = '"+uploadedNames.toString().replace("'", "''")+"' where id = "+id+"";
						flag = qd.ExecuteSQL(updateSql, conn);
						if(!flag) {
							System.out.println(sql);
							JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
						}
						// Both pending lists are cleared after the update even when the update
						// failed.
						pf.di.pfiel.defList.clear();
						pf.di.pfiel.fileList.clear();
					}
				}else {
					System.out.println("插入数据失败"+sql.toString());
				}
				
				try {
					conn.close();
				} catch (SQLException e) {}
			}
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {}
		}
	}
    
    /**
     * 获取后缀名
     */
    public String getFileType(String fileName) {
        // Returns the extension with its dot, e.g. "a.tar.gz" gives ".gz"; a name without a dot
        // gives "".
        String type = "";
        int dotIndex = fileName.lastIndexOf("."); 
        if (dotIndex < 0) {
            return type;
        }
        type = fileName.substring(dotIndex, fileName.length());
        return type;
    }
    
    /**
     * Copies the local file at path through the file system, not an FTP client, into a directory
     * made from the IP地址 value of TB_ftp row 1, a backslash and the table id; returns true only
     * after the transfer ran without an exception.
     */
    private boolean uploadFTP(String tbid,String path, String filename){
    	System.out.println("tbid："+tbid);
    	System.out.println("path："+path);
    	System.out.println("filename："+filename);
    	Connection conn = DBConn.getconn();
    	String sql = "select IP地址 from TB_ftp where id = 1";
    	String directory_path = qd.getString(sql, conn);
    	// The connection is needed only for this lookup, so it is closed before any file work.
    	File directory_file = new File(directory_path+"\\"+tbid+"");
    	try {
			conn.close();
		} catch(Exception ex) {
			ex.getMessage();
		}
    	try {
    		File localFile = new File(path);
    		if(localFile.isFile()) {
    			// mkdir creates only the last level, so the base directory must already exist.
    			if(!directory_file.exists() && !directory_file.isDirectory()){
    				System.out.println("//不存在");
    				directory_file.mkdir();
    			} else {
    				System.out.println("//目录存在");
    			}
    			// A file with the same name already there blocks the copy and shows an error
    			// rather than overwriting it.
    			File[] ysfile = directory_file.listFiles();
				boolean existFile = false;
    			if(ysfile!=null){
    				for (int i = 0; i < ysfile.length; i++) {
    					if(filename.equals(ysfile[i].getName())){
    						existFile = true;
    					}
    				}
    			}
    			if(existFile) {
    				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
    				return false;
    			}else{
    				File targetFile = new File(directory_file+"\\"+filename+"");
    				// Refuses a target whose canonical path lies outside the table directory, such
    				// as a name containing "..\\" segments.
    				if(!isInsideDirectory(directory_file, targetFile)) {
    					return false;
    				}
    				FileInputStream fi = null;
    				FileOutputStream fo = null;
    				FileChannel in = null;
    				FileChannel out = null;
    				try{
    					fi = new FileInputStream(new File(path));
    					fo = new FileOutputStream(targetFile);
    					in = fi.getChannel();// 得到对应的文件通道 
    					out = fo.getChannel();// 得到对应的文件通道 
    					// Requests the whole source, from position 0 for in.size() bytes, in a
    					// single channel transfer.
    					in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道 
					}catch(IOException e){
						e.printStackTrace();
						return false;
					}finally{
						try {
							fi.close();
							in.close();
							fo.close();
							out.close();
						}catch(IOException e){
							e.printStackTrace();
						}
					}
    				return true;
    			}
    		} else {
    			return false;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Appending the separator stops a sibling such as "D:\\base\\12x" from counting as inside
     * "D:\\base\\12".
     */
    private boolean isInsideDirectory(File dir, File target) throws IOException {
    	String base = dir.getCanonicalPath();
    	if(!base.endsWith(File.separator)) {
    		base = base + File.separator;
    	}
    	return target.getCanonicalPath().startsWith(base);
    }
    
    /**
     * 获取到ftp连接
     */
    private FTPClient ftpConnection() {
		// Connects with the host, user and password held on the panel, as filled by getftpinfo;
		// returns null if the connection or its setup fails.
		FTPClient ftpClient = null;
		ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT, pf.ftpname,
				pf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {

				// Binary type keeps file bytes unchanged, and GB2312 sets the encoding for
				// commands and names on the control channel.
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);

				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		} else {
			return null;
		}
	}
    
    /**
     * 获取到ftp地址，名称，密码
     * 
     * @param conn
     */
    private void getftpinfo(Connection conn){
		// Expects one row of three columns; on a null result the panel keeps its previous values.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo!=null){
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}
    
    /**
     *  在界面上显示新记录,id是刚录入的记录ID
     */
	public void updateTableValue(Map<String,String> map,String id) {
		// Builds a row in the table model's column order; columns that are not among the entered
		// fields show empty.
		Vector<String> v = new Vector<String>();
		int columnCount = pf.di.pti.tableModel.getColumnCount();
		for (int i=0;i<columnCount;i++) {
			String columnName = pf.di.pti.tableModel.getColumnName(i);
			if(map.keySet().contains(columnName)) {
				v.add(map.get(columnName).toString());
			}else {
				v.add("");
			}
		}
		// Matching row for the row-number header, with the id in column 0, which back and next
		// read to find a record, followed by fixed placeholders.
		Vector<Object> v2 = new Vector<Object>();
		v2.add(id);
		v2.add("");
		v2.add(false);
		v2.add("");
		// Both rows go in at index 0, so the table and its header stay aligned with the newest
		// record on top.
		pf.di.pti.tableModel.addRow(0, v);
		pf.di.pti.rowNumberHeader.addRow(0,v2);
		pf.di.pti.tb.repaint();
		pf.di.pti.tb.revalidate();
		pf.di.pti.rowNumberHeader.repaint();
        pf.di.pti.rowNumberHeader.revalidate();
	}
	
	/**
	 * 插入后文本框变为可录入状态并获得焦点
	 */
	public void nextInsert() {
		// Only index 0 is acted on, and only if it is a text field; its text is selected so that
		// typing replaces it.
		for(int i = 0; i < pf.pifj.ifms.length; i ++) {
			if(i == 0){
				JComponent component = pf.pifj.ifms[i].component;
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
					jtf.grabFocus();
				}
			}
		}
	}
	
	/**
	 * 清空文本框：判断是否包含默认值，默认日期，如都无设置为空
	 */
	public void clearTextField(Connection conn){
		// Defaults are re-read on every call, so changes in the tables apply without reopening the
		// panel.
		this.defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if(defaultValueStr!=null){
			for(int i =0; i < defaultValueStr.length; i++){
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}
		this.defaultDate.clear();
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if(defaultDateStr!=null){
			for(int i=0; i<defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}
		
		// A configured default value overrides the server date; a date field with no default keeps
		// the date, and other fields are emptied. A field listed in both tables therefore ends up
		// with its default value.
		for(int i = 0; i < pf.pifj.ifms.length; i ++) {
			JComponent component = pf.pifj.ifms[i].component;
			if (component instanceof JTextField) {
				JTextField jtf = (JTextField)component;
				if(defaultDate.contains(pf.pifj.object[i][0].toString())){
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				if(defaultValue.keySet().contains(pf.pifj.object[i][0].toString())){
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				}else if(!defaultDate.contains(pf.pifj.object[i][0].toString())){
					jtf.setText("");
				}
			}
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea)component;
				if(defaultDate.contains(pf.pifj.object[i][0].toString())){
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				if(defaultValue.keySet().contains(pf.pifj.object[i][0].toString())){
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				}else if(!defaultDate.contains(pf.pifj.object[i][0].toString())){
					jtf.setText("");
				}
			}
			if(component instanceof JComboBox){
				@SuppressWarnings("unchecked")
				JComboBox<String> jcb = (JComboBox<String>)component;
				// Combos go back to their first item, so each combo needs at least one item.
				jcb.setSelectedIndex(0);
			}
		}

	}
	
	/**
	 * 取消
	 */
	public ActionListener getBtnCancelListener() { return getCommonActionByMethodName("cancel"); }
	/**
	 * 取消
	 */
	private void cancel() { this.pf.di.dispose(); }
	
	/**
	 * 重复上次录入项
	 */
	public ActionListener getBtnLastInsertListener() { return getCommonActionByMethodName("lastInsert"); }
	/**
	 * 重复上次录入
	 */
	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// The most recent record is taken as the one with the largest id.
		String lastId = this.qd.getString("select max(id) from TB_"+pf.di.pti.treeid, conn);
		if(lastId!=null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for(int i=0; i<pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+pf.di.pti.treeid+" where id = "+lastId+"");
			// values[i] is written into ifms[i], so the column order of the select must match the
			// component order.
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values!=null) {
				for(int i=0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if(component instanceof JTextField) {
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea) {
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox) {
						@SuppressWarnings("unchecked")
						JComboBox<String> jcb= (JComboBox<String>)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch(SQLException ex) {}
	}
	
	/**
	 * 上一条
	 */
	public ActionListener getBackListener() { return getCommonActionByMethodName("back"); }
	/**
	 * 上一条
	 */
	private void back() {
		// row is the shared cursor on the table, also moved by next; it is decremented only when
		// above 0, so row 0 shows the message.
		if(pf.di.pti.row<=0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		pf.di.pti.row--;
        // The record id comes from column 0 of the row-number header, where updateTableValue puts
        // it.
        String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
        Connection conn = DBConn.getconn();
        if(id!=null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for(int i=0; i<pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+pf.di.pti.treeid+" where id = "+id+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values!=null) {
				for(int i=0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if(component instanceof JTextField) {
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea) {
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox) {
						@SuppressWarnings("unchecked")
						JComboBox<String> jcb= (JComboBox<String>)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch(SQLException ex) {}
	}
	
	/**
	 * 下一条
	 */
	public ActionListener getNextListener() { return getCommonActionByMethodName("next"); }
	/**
	 * 下一条
	 */
	private void next() {
        int rowCount = pf.di.pti.tableModel.getRowCount();
        // Stops at the last model row: with 5 rows, row 4 is the end, and an empty table also
        // stops here because any row of -1 or more meets the test.
        if (pf.di.pti.row >= rowCount-1) {
        	JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
        	return;
        }
        
        pf.di.pti.row++;
        String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
        Connection conn = DBConn.getconn();
        if(id!=null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for(int i=0; i<pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+pf.di.pti.treeid+" where id = "+id+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values!=null) {
				for(int i=0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if(component instanceof JTextField) {
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea) {
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox) {
						@SuppressWarnings("unchecked")
						JComboBox<String> jcb= (JComboBox<String>)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		
		try {
			conn.close();
		} catch(SQLException ex) {}
	}
}
