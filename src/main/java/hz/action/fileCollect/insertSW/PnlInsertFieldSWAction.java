/*
 * Handles the buttons of a Swing data-entry panel that adds records to one catalog table and
 * browses existing ones. save reads the name and input component of each field from pf.pifj.object
 * and builds an INSERT into TB_ plus the tree id. It takes the largest id as the new record's id,
 * puts a row at the top of the on-screen table, and copies any chosen local files into a storage
 * directory, saving their new names in hz_附件. lastInsert, back and next select the same field list
 * and write the values into pf.pifj.ifms by index, so the two arrays must stay aligned. back and
 * next move the shared row cursor pf.di.pti.row, and clearTextField refills fields from the
 * default-value tables.
 */
package hz.action.fileCollect.insertSW;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.fileCollect.insertSW.PnlInsertFieldSW;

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

import org.apache.commons.net.ftp.FTPClient;

public class PnlInsertFieldSWAction {
	private ActionUtil actionUtil = new ActionUtil();
	// 初始化查询数据库对象
	private SQLUtil qd = new SQLUtil();
	// ftp工具类
	public FTPUtil ftptool = new FTPUtil();
	// 时间格式化参数
	public DateUtil du = new DateUtil();
	// 记录日志对象
	public LogUtil lu = new LogUtil();
	/**
	 * PnlInsertFieldSW对象
	 */
	public PnlInsertFieldSW pf = null;

	/**
	 * Field name to default text, rebuilt from TB_defaultValue on each clearTextField call.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	/**
	 * Names of fields that clearTextField fills with the server's current time, rebuilt on each
	 * call.
	 */
	public Vector<String> defaultDate = new Vector<String>();

	public PnlInsertFieldSWAction(PnlInsertFieldSW pf) {
		this.pf = pf;
	}

	/**
	 * Gives ActionUtil this class, the handler's method name, and pf as the single argument with
	 * its declared type; every get...Listener method goes through here.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[]{PnlInsertFieldSW.class},
				new Object[]{pf},
				methodName);
	}

	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	/***
	 * 保存按钮事件
	 */
	public void save() {
		// 存储每个字段以及对应的值的map
		Map<String, String> map = new HashMap<String, String>();
		// 保存数据的sql
		StringBuffer sql = new StringBuffer();
		// The target table is TB_ followed by the tree id, so treeid 12 gives "insert into TB_12".
		sql.append("insert into TB_"+pf.di.pti.treeid);
		// 获取数据库连接
		Connection conn = DBConn.getconn();
		try {
		// 判断pf.pifj.object数组中是否有值
		if(pf.pifj.object != null){
			StringBuffer columuName = new StringBuffer();
			StringBuffer columuText = new StringBuffer();
			for(int i = 0; i < pf.pifj.object.length; i++){
				String value = "";
				// Column 0 of each row holds the field name and column 1 its input component;
				// components of any other type contribute an empty value.
				if(pf.pifj.object[i][1] instanceof JTextComponent){
					// 判断二位数组中是否是JTextComponent组件
					JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
					value = text.getText().trim();
				} else if(pf.pifj.object[i][1] instanceof JComboBox){
					// 判断二位数组中是否是JComboBox组件
					JComboBox comb = (JComboBox) pf.pifj.object[i][1];
					// A combo box with nothing selected contributes an empty string rather than
					// failing.
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}
				columuName.append(pf.pifj.object[i][0]);
				columuName.append(",");
				// The text returned by qd.getStringtype for this table, field and raw value goes
				// straight into the VALUES list, so the SQL form of each value comes from it; the
				// raw value is kept separately in map.
				columuText.append(""+qd.getStringtype(""+pf.di.pti.treeid+"",""+pf.pifj.object[i][0]+"",""+value+"",conn)+"");
				columuText.append(",");
				// 将字段名称与这个字段对应的值接受了
				map.put(pf.pifj.object[i][0].toString(), value);
			}
			// Drops the trailing commas, which assumes the field array has at least one row.
			columuName.deleteCharAt(columuName.length()-1);
			columuText.deleteCharAt(columuText.length()-1);
			sql.append("(");
			sql.append(columuName.toString());//字段名
			sql.append(") values (");
			sql.append(columuText.toString());//值
			sql.append(")");
			// For fields a and b the statement reads "insert into TB_12(a,b) values (x,y)", where
			// x and y are whatever getStringtype returned.
			String id = "";
            // The new record's id is taken as the table's largest id after the insert. If the
            // insert fails, id stays "" and the else branch only prints the statement.
            if(qd.ExecuteSQL(sql.toString(),conn)){
               id = qd.getString("select max(id) from TB_"+pf.di.pti.treeid+"",conn);
            }
            // 如果获取的ID不为空并且不为-1
            if(null != id && !"".equals(id) && !"-1".equals(id)){
            	
            	// 记录进入数据操作日志
    			lu.addSystemLog("在库："+pf.di.pti.treePath+"中，录入了新目录，id是" + id);
            	
            	// 调用更新表操作
            	updateTableValue(map, id);
                // setCount runs only after the new row has been added to the table model.
                pf.di.pti.ptia.setCount();
                // 设置焦点到第一个文本框中
                nextInsert();
                // Attachments are handled only when the file list has entries; otherwise the save
                // ends after the form reset.
                if(pf.di.pfiel.fileList.size()>0){
	               	String[] fileNames = null;
	               	// 原文名称 of TB_treeinfo holds a comma-separated list of column names whose
	               	// values make up each stored file name.
	               	String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = "+pf.di.pti.treeid+"",conn);
	               	// A null rule stops the attachment step with a message, but the record
	               	// inserted above remains.
	               	if(null==fileName){
	               		// 如果没有设置原文命名规则
	           			JOptionPane.showMessageDialog(null,
								"该库还没有设置原文的命名规则，请设置命名规则之后重新添加原文！",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
	           			try {
							conn.close();
						} catch (SQLException e1) {
						}
	           			return;
	               	}
	               	pf.di.pfield.fileName.clear();
	               	// A rule such as "A,B" becomes the two column names A and B, kept in rule
	               	// order.
	               	String[] fileNameParts = fileName.split(",");
		        	for (int i = 0; i < fileNameParts.length; i++) {
		        		pf.di.pfield.fileName.add(fileNameParts[i]);
					}
		        	if(pf.di.pfield.fileName.size()>0){
	               		StringBuilder selectsql = new StringBuilder();
	    	        	selectsql.append("select ");
	    	        	for(int j=0; j<pf.di.pfield.fileName.size(); j++){
	    	        		selectsql.append(pf.di.pfield.fileName.get(j).toString());
	    	        		selectsql.append(",");
	    	        	}
	    	        	selectsql.deleteCharAt(selectsql.length()-1);
	    	        	selectsql.append(" from TB_"+pf.di.pti.treeid+" where id = "+id+"");
	    	        	// fileNames gets one value per rule column for the new record, in the same
	    	        	// order as the rule.
	    	        	fileNames = qd.getStringY(selectsql.toString(), conn);
	               	}
	               	// A null result is treated as a rule naming a column the table lacks, and the
	               	// attachment step stops.
	               	if(null==fileNames){
		        		JOptionPane.showMessageDialog(null,
								"原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
	           			try {
							conn.close();
						} catch (SQLException e1) {
						}
	           			return;
		        	}
		           	String lujing = "";
		           	boolean flag=true;
	               for(int i=0; i<pf.di.pfiel.fileList.size(); i++){
	            	   //判断上传项是否为文件
	            	   String path=pf.di.pfiel.fileList.get(i).toString();     //获得文件地址 
	            	   File file=new File(path);
	            	   if(file.isFile()){
	            		   if(fileNames!=null){
			            	   for(int j=0;j<fileNames.length;j++){
			            		   // Each rule column must have a non-empty value. This is checked
			            		   // again for every file, and one empty value aborts all
			            		   // remaining files.
			            		   if(null==fileNames[j] || "".equals(fileNames[j])){
									try {
										conn.close();
									} catch (SQLException e1) {
									}
									JOptionPane.showMessageDialog(null,
											"<"+pf.fileName.get(j).toString()+">字段中没有值，请补充",
											"系统提示", JOptionPane.INFORMATION_MESSAGE);
			            			return;
			            		   }
			            	   }
		            	   }
		            	   String type = getFileType(file.getName());
		            	   // For the second file of record 57 with rule values {"A","B"} and a
		            	   // .pdf extension, the name is "2-57-A-B.pdf"; the leading index keeps
		            	   // files from one save apart.
		            	   String name = (i+1)+"-"+id;
		            	   for(int j=0;j<fileNames.length;j++){
		            		   name+="-"+fileNames[j];
		            	   }
		            	   //首先确定每一个添加的文件名不一样
		            	   name+=type;
		            	   // Each copy can fail on its own; a failed file is logged and left out
		            	   // of lujing while the loop continues.
		            	   flag=uploadFTP(pf.di.pti.treeid,path,name);
		            	   if(!flag){
		            		   System.out.println("FTP上传失败");
		            	   }else{
		            		   // lujing collects the stored names of successful copies, each
		            		   // followed by a comma.
		            		   lujing=lujing+name+",";
		            	   }
	            	   }else{
	            		   System.out.println("不是文件");
	            	   }
	               }
	               // 添加成功，更新一下数据库里的数据
	               String updateSql="update TB_"+pf.di.pti.treeid+" set hz_附件 = '"+lujing.replace("'", "''")+"' where id = "+id+"";
	               // hz_附件 is overwritten even when no copy succeeded, in which case it becomes
	               // empty.
	               flag=qd.ExecuteSQL(updateSql, conn);
	               if(!flag){
	            	   System.out.println(sql);
	            	   JOptionPane.showMessageDialog(null,
								"修改表失败",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
	               }
	    	           // Both file lists are cleared only after the update attempt, whatever its
	    	           // outcome.
	    	           pf.di.pfiel.defList.clear();
	                   pf.di.pfiel.fileList.clear();
	               }
                
            }else{
            	System.out.println("插入数据失败"+ sql.toString());
            }
		}
		} finally {
            try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * 获取文件后缀名
	 * @param fileName
	 * @return
	 */
	public String getFileType(String fileName){
		String type="";
		int dotIndex=fileName.lastIndexOf(".");//   lastIndexOf表示字符中"."在给的字符串中最后一次出现的位置，lastIndexOf是由后往前的查找。如果返回值是“-1“说明字符串中没有“.”号 
		// Returns the text from the last dot onward, dot included: "a.b.pdf" gives ".pdf", "x."
		// gives ".", and a name without a dot gives "".
		if (dotIndex < 0) {
			return type;
		}
		type = fileName.substring(dotIndex,fileName.length());  
		return type;
	}
	
	  /**
     * 复制文件到原文目录
     * @param tbid 表ID
     * @param path 路径
     * @param filename 新文件名
     * @return 返回值
     */
    private boolean uploadFTP(String tbid, String path, String filename) {
    	System.out.println("tbid："+tbid);
    	System.out.println("path："+path);
    	System.out.println("filename："+filename);
    	// The IP地址 value of TB_ftp row 1 is used here as a local base directory, and the table id
    	// is appended with a backslash as a subfolder.
    	Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = "+1+"";
        String directory_path= qd.getString(sql,conn);
        File directory_file = new File(directory_path+"\\"+tbid+"");
        // The connection is needed only for that lookup, so it is closed before any file work
        // starts.
        try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
        try {
	        File localFile = new File(path);  
	        // A source path that is not a regular file is rejected before the target directory is
	        // touched.
	        if (!localFile.isFile()){
	        	return false;
	        }
	        if (!directory_file.exists() && !directory_file.isDirectory()) {
	            System.out.println("//不存在");
	            // mkdir creates only the last level, so a missing base directory makes the later
	            // output stream fail, and the method then returns false.
	            directory_file.mkdir();
	        } else {
	            System.out.println("//目录存在");
	        }
	        // 判断当前目录是否存在此文件，否则会出现文件互相覆盖
	        File[] ysfile = directory_file.listFiles();
	        Boolean existFile = false;
	        if(ysfile!=null){
	        	for(int i=0; i<ysfile.length; i++){
	        		if(filename.equals(ysfile[i].getName())){
	        			existFile = true;
	        		}
	        	}
	        }
	        if(existFile==true){
        		JOptionPane.showMessageDialog(null,  
  	                    "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！",  
  	                    "系统提示", JOptionPane.ERROR_MESSAGE);
        		return false;
	        }
	        // 使用channel进行文件数据的传递
	        // 创建输入流读取本地文件  
	        FileInputStream fi = null;  
	        // 创建输出流输出流  
	        FileOutputStream fo = null;  
	        FileChannel in = null;
	        FileChannel out = null;  
	         
	        try {  
	            fi    = new FileInputStream(new File(path));   
	            fo    = new FileOutputStream(new File(directory_file+"\\"+filename+""));  
	            in    = fi.getChannel();  
	            out   = fo.getChannel();  
	            // Copies the whole source through file channels in one transferTo call from offset
	            // 0, then reports success.
	            in.transferTo(0, in.size(), out);  
	            return true;
	        } catch (IOException e) {  
	            e.printStackTrace();  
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
	        // Reached only when the copy threw an IOException.
	        return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * 
	 * 连接ftp服务器
	 * @return
	 */
    @SuppressWarnings("unused")
	private FTPClient ftpConnection(){
    	//连接方法，返回FTPClient
    	FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT, pf.ftpname,pf.ftppwd);
		// Connects with credentials held on pf, which getftpinfo fills. It switches to passive
		// mode, binary transfer and GB2312 control encoding, and returns null on any failure.
		if (ftpClient != null && ftpClient.isConnected()) {
				try {
					ftpClient.enterLocalPassiveMode();// 被动模式
					ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);//设置上传文件类型为二进制
	                ftpClient.setControlEncoding("GB2312");  
	                ftpClient.setRemoteVerificationEnabled(true);
	                return ftpClient;
				} catch (IOException e) {
					return null;
				}
			}
		return null;
    }
    
   
    
    /**
     * 
     * 获取FTP连接信息
     * @param conn
     */
    @SuppressWarnings("unused")
	private void getftpinfo(Connection conn){
    	// Reads address, user and password from TB_ftp row 1 into pf. A missing row leaves pf's
    	// previous values untouched.
    	String sql="select IP地址,用户名,密码 from TB_ftp where id = "+1+"";
    	String[] ftpinfo=qd.getStringY(sql, conn);
    	if(null != ftpinfo){
    		pf.ftppath =ftpinfo[0].toString();
    		pf.ftpname =ftpinfo[1].toString();
    		pf.ftppwd  =ftpinfo[2].toString();
    	}
    }
	
	/**
	 * 更新表格中的数据
	 * @param map 存储每个字段以及对应的值的map
	 * @param id 最大值id
	 */
	@SuppressWarnings("rawtypes")
	public void updateTableValue(Map<String, String> map, String id){
		// 将map中的值全部添加到vector中 
		Vector v = new Vector();
		//得到列数
	    int columnCount = pf.di.pti.tableModel.getColumnCount();
	    // Builds the new row in table-model column order, and columns with no entered field get
	    // "".
	    for (int i = 0; i < columnCount; i++) 
	    {
	      //依次获得每列的名称
	      String columnName = pf.di.pti.tableModel.getColumnName(i);
	      if(map.keySet().contains(columnName)){
	    	  v.add(map.get(columnName).toString());
	      } else {
	    	  v.add("");
	      }
	    }
	    // The row-header row starts with the record id in column 0, which back and next read; the
	    // other cells hold "", false and "".
	    Vector v2 = new Vector();
	    v2.add(id);
	    v2.add("");
	    v2.add(false);
	    v2.add("");
	    // Inserting at index 0 puts the newest record at the top of both the table and the row
	    // header, keeping them aligned.
	    pf.di.pti.tableModel.addRow(0, v);
	    pf.di.pti.rowNumberHeader.addRow(0, v2);
	    pf.di.pti.tb.repaint();
	    pf.di.pti.tb.revalidate();
	    pf.di.pti.rowNumberHeader.repaint();
	    pf.di.pti.rowNumberHeader.revalidate();
	}
	
	/**
	 * 设置焦点到第一个文本框中
	 */
	public void nextInsert() {
		// Only the component at index 0 is acted on, and only if it is a JTextField; otherwise
		// focus is left where it was.
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			if (i == 0) {
				// 判断当前是哪种输入框
				JComponent component = pf.pifj.ifms[i].component;
				if (component instanceof JTextField) {
					JTextField jtf = ((JTextField) component);
					// 选中文本并获取焦点
					jtf.selectAll();
					jtf.grabFocus();
				} 
			}
		}
	}

	/**
	 * 清空所有文本的值并设置文本框默认值
	 * 
	 * @param conn
	 */
	public void clearTextField(Connection conn) {
		// 获取设置的默认值
		defaultValue.clear();
		// Each result row pairs a field name with its default text.
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (null != defaultValueStr) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}
		// 获取设置的默认时间的值
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (null != defaultDateStr) {
			for (int i = 0; i <defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}

		// ifms[i] is matched with the field name in object[i][0] by position.
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			// 判断当前是哪种输入框
			JComponent component = pf.pifj.ifms[i].component;
			if (component instanceof JTextField) {
				// 如果是可以输入的文本框则进行判断
				JTextField jtf = ((JTextField) component);
				// 判断字段名称在defaultDate中是否存在
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					// A date field first gets the server time, but a configured default value then
					// replaces it. A field with neither is cleared.
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				// 判断字段名称在defaultValue中是否存在
				if (defaultValue.keySet().contains(pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");
				}
			}
			if (component instanceof JTextArea) {
				// 如果是可以输入的文本框则进行判断
				JTextArea jtf = ((JTextArea) component);
				// 判断字段名称在defaultDate中是否存在
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				// 判断字段名称在defaultValue中是否存在
				if (defaultValue.keySet().contains(
						pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(
							pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");
				}
			}
			if (component instanceof JComboBox) {
				// 如果是下拉下拉选框
				JComboBox jcb = ((JComboBox) component);
				// Combo boxes always go back to their first entry, whatever the defaults say.
				jcb.setSelectedIndex(0);
			}
		}
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/***
	 * 取消按钮事件
	 */
	private void cancel() {
		// Closes the dialog without saving anything.
		pf.di.dispose();
	}

	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	/**
	 * 修改上一条按钮事件
	 */
	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// 获取当前表中的最上面一条数据的ID
		String lastId = qd.getString("select max(id) from TB_"
				+ pf.di.pti.treeid, conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql
					.append(" from TB_" + pf.di.pti.treeid + " where id = " + lastId + "");
			// values comes back in the same order as the selected field list, so values[i] belongs
			// to ifms[i].
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = ((JTextField) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = ((JTextArea) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = ((JComboBox) component);
						// On a non-editable combo box, a value that is not in its list leaves the
						// current selection as it was.
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	/**
	 * 返回上一条数据按钮事件
	 */
	private void back() {
		// row indexes the row header. At 0 or below there is no earlier record, so the cursor
		// stays put.
		if (pf.di.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The cursor moves before the lookup, and the id comes from column 0 of the row header at
		// the new position.
		pf.di.pti.row--;
		// 获取选中行的id
		String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0)
				.toString();
		// 获取该行的数据
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql
					.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = ((JTextField) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = ((JTextArea) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = ((JComboBox) component);
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	/**
	 * 修改下一条按钮事件
	 */
	private void next() {
		// With an empty table, rowCount - 1 is -1, so any cursor value hits this message.
		int rowCount = pf.di.pti.tableModel.getRowCount();
		if (pf.di.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Steps the shared cursor forward, and the record id is then read from the row header just
		// as back reads it.
		pf.di.pti.row++;
		// 获取选中行的id
		String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0)
				.toString();
		// 获取该行的数据
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql
					.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = ((JTextField) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = ((JTextArea) component);
						jtf.setText(values[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = ((JComboBox) component);
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

}
