/*
 * Drives the record-entry panel PnlFieldJH. save builds an INSERT into table TB_<treeid> from the
 * form's field components, puts the new row at the top of the list table, copies any attached
 * files into a per-table directory and stores their generated names in hz_附件. lastInsert reloads
 * the form from the row with the highest id, and back and next reload it by moving the shared
 * cursor pf.di.pti.row through the row-number header; clearTextField resets the form to configured
 * defaults. These methods read column names and components from pf.pifj and assume pf.pifj.object
 * and pf.pifj.ifms are index-parallel.
 */
package hz.action.archManager.insertJH;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.insertJH.PnlFieldJH;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

/**
 * 卷宗录入的录入动作类
 */
public class PnlFieldJHAction {
	/**
	 * 动作创建
	 */
	private ActionUtil actionUtil = new ActionUtil();
	/**
	 * SQL语句处理
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * ftp处理工具
	 */
	public FTPUtil ftptool = new FTPUtil();
	/**
	 * 获得系统时间工具类
	 */
	public DateUtil du = new DateUtil();
	/**
	 * 日志管理类
	 */
	public LogUtil lu = new LogUtil();
	/**
	 * Panel whose pifj form, di dialog and ftp fields are read or written by most methods here.
	 */
	public PnlFieldJH pf = null;
	/**
	 * Column name to default text, rebuilt from TB_defaultValue on each clearTextField call.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	/**
	 * Column names that clearTextField fills with the server datetime.
	 */
	public Vector<String> defaultDate = new Vector<String>();
	public PnlFieldJHAction(PnlFieldJH pf) {
		this.pf = pf;
	}

	/**
	 * Passes this class, the PnlFieldJH parameter type and pf, along with the method name, to
	 * actionUtil.getAction.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlFieldJH.class }, new Object[] { pf },
				methodName);
	}

	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	/**
	 * The comma-separated 原文名称 value of TB_treeinfo for this table lists the columns whose values
	 * name attached files; if it is empty or null, the connection is closed, a warning is shown
	 * and nothing is inserted.
	 */
	public void save() {
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("insert into TB_" + pf.di.pti.treeid);
		count.append("select count(*) from TB_" + pf.di.pti.treeid
				+ " where ");
		Connection conn = DBConn.getconn();
		Vector fileName = new Vector();
		String str = qd.getString(
				"select 原文名称 from TB_treeinfo where id = " + pf.di.pti.treeid
						+ "", conn);
		if (str != null && !"".equals(str)) {
			// Split without trimming, e.g. "A,B" gives ["A","B"], but "A, B" gives " B", which
			// matches no column name.
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				fileName.add(strs[i]);
			}
			// With no form fields the connection is simply closed and nothing is saved.
			if (pf.pifj.object != null) {
				StringBuffer columuName = new StringBuffer();
				StringBuffer columuText = new StringBuffer();
				StringBuffer countwhere = new StringBuffer();
				for (int i = 0; i < pf.pifj.object.length; i++) {
					String value = "";
					// Text components give trimmed text and combo boxes the selected item or "";
					// any other component type contributes "".
					if (pf.pifj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
						value = text.getText().trim();
					}else if (pf.pifj.object[i][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) pf.pifj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}
					
					
					// The escaped literal goes into the SQL, while map keeps the raw value for the
					// on-screen row.
					String literal = escapeSqlLiteral(value);
					columuName.append(pf.pifj.object[i][0]);
					columuName.append(",");
					// Whatever qd.getStringtype returns for this table and column is appended
					// without extra quotes, so it forms the value expression.
					columuText.append(""
							+ qd.getStringtype("" + pf.di.pti.treeid + "",
									"" + pf.pifj.object[i][0] + "", ""
											+ literal + "", conn) + "");
					columuText.append(",");
					map.put(pf.pifj.object[i][0].toString(), value);
					if (fileName.contains(pf.pifj.object[i][0])) {
						countwhere.append(pf.pifj.object[i][0]);
						countwhere.append(" = ");
						countwhere.append(""
								+ qd.getStringtype("" + pf.di.pti.treeid
										+ "", "" + pf.pifj.object[i][0]
										+ "", "" + literal + "", conn) + "");
						countwhere.append(" and ");
					}
				}
				// 还要加上标准字段中的额外字段，例如当前审核状态表中的审核状态
				String biaozhunSql = "select 字段名称,字段值 from TB_fengzhuangBiaozhunFields where 标准类型 = '有值字段'";
				// Rows of TB_fengzhuangBiaozhunFields marked '有值字段' are appended as extra quoted
				// columns and also shown in the new table row.
				String[][] biaozhun = qd.getStringXY(biaozhunSql,conn);
				if(biaozhun!=null){
					for(int i = 0;i<biaozhun.length;i++){
						columuName.append(biaozhun[i][0]);
						columuName.append(",");
						columuText.append("'");
						columuText.append(biaozhun[i][1]);
						columuText.append("',");
						map.put(biaozhun[i][0], biaozhun[i][1]);
					}
				}
				
				// Drops the trailing comma left by the loops above.
				columuName.deleteCharAt(columuName.length() - 1);
				columuText.deleteCharAt(columuText.length() - 1);
				sql.append("(");
				sql.append(columuName.toString());
				sql.append(") values (");
				sql.append(columuText.toString());
				sql.append(")");
				if (countwhere.length() > 0) {
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);
					count.append(countwhere.toString());
				}
				String id = "";
				// After a successful insert, the new row's id is read as the largest id in the
				// table.
				if (qd.ExecuteSQL(sql.toString(), conn)) {
					id = qd.getString("select max(id) from TB_"
							+ pf.di.pti.treeid + "", conn);

				}
				// An empty, null or "-1" id is treated as a failed insert and only logged to the
				// console.
				if (id != null && !"".equals(id) && !"-1".equals(id)) {
					// 记录一条刚刚录入的目录
					lu.addSystemLog("在库：" + pf.di.pti.treePath + "中，录入了新目录，id是"
							+ id);
					String annex = "";
					// 如果有待添加的原文文件，则需要加上一个@，代表了@之后是可以插入原文的
					if (pf.di.pfiel.fileList.size() > 0) {
						// "@" in the header row's attachment column marks a row that has files
						// attached.
						annex = "@";
					}
					// The new row is shown and the count refreshed before the upload, so the row
					// appears even if the attachment step returns early.
					updateTableValue(map, id, annex);
					// 刷新条目
					pf.di.pti.ptia.setCount();
					// 录入下一条
					nextInsert();
					// 录入原文
					if (pf.di.pfiel.fileList.size() > 0) {
						String[] fileNames = null;
						// Refills the detail panel's name-column list from the same split 原文名称
						// value.
						pf.di.pfield.fileName.clear();
						for (int i = 0; i < strs.length; i++) {
							pf.di.pfield.fileName.add(strs[i]);
						}
						if (pf.di.pfield.fileName.size() > 0) {
							StringBuilder selectsql = new StringBuilder();
							selectsql.append("select ");
							for (int j = 0; j < pf.di.pfield.fileName.size(); j++) {
								selectsql.append(pf.di.pfield.fileName.get(j)
										.toString());
								selectsql.append(",");
							}
							selectsql.deleteCharAt(selectsql.length() - 1);
							selectsql.append(" from TB_" + pf.di.pti.treeid
									+ " where id = " + id + "");
							// One value per naming column, read back from the row just inserted;
							// null means a listed column does not exist in this table.
							fileNames = qd.getStringY(selectsql.toString(), conn);
						}
						if (fileNames == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！",
											"系统提示",
											JOptionPane.INFORMATION_MESSAGE);
							try {
								conn.close();
							} catch (SQLException ex) {
							}
							return;
						}
						StringBuilder fileNameIndex = new StringBuilder();
						// 每个路径下的文件开始上传
						boolean flag = true;
						for (int i = 0; i < pf.di.pfiel.fileList.size(); i++) {
							String path = pf.di.pfiel.fileList.get(i)
									.toString();
							File file = new File(path);
							if (file.isFile()) {
								if (fileNames != null) {

									int j = 0;
									// Every naming value must be non-empty; otherwise the method
									// returns with the row already inserted and fileList left as
									// it was. The message takes its column name from pf.fileName
									// at the same index.
									while(j < fileNames.length) {
										if (fileNames[j] == null
												|| "".equals(fileNames[j])) {
											try {
												conn.close();
											} catch (SQLException ex) {
											}
											JOptionPane.showMessageDialog(null,
													"<"
															+ pf.fileName.get(j)
																	.toString()
															+ ">字段中没有值，请补充",
													"系统提示",
													JOptionPane.INFORMATION_MESSAGE);
											return;
										}
										j++;
									}
								}
								// 是文件开始上传
								String type = getFileType(file.getName());
								StringBuilder str_name = new StringBuilder();
								// Name = naming values joined by "-", then "-" + 1-based file
								// position + extension, e.g. values {"X1","7"} and the second file
								// "report.pdf" give "X1-7-2.pdf".
								int mun = i + 1;
								for (int j = 0; j < fileNames.length; j++) {
									str_name.append(fileNames[j]);
									str_name.append("-");
								}
								str_name.deleteCharAt(str_name.length() - 1);
								String name = str_name + "-" + mun + type;
								// A failed copy skips that file, and later files keep their own
								// positions; if the second of three fails, the stored names end in
								// -1 and -3.
								flag = uploadFTP(pf.di.pti.treeid, path,
										name);
								if (!flag) {
									System.out.println("FTP上传失败");
									continue;
								}
								fileNameIndex.append(name);
								fileNameIndex.append(",");
							} else {
								System.out.println("不是文件");
								continue;
							}
						}
						// hz_附件 receives the names joined with commas, trailing comma included,
						// e.g. "X-1.pdf,X-3.doc,", or "" if no file was copied.
						String updateSql = "update TB_" + pf.di.pti.treeid
								+ " set hz_附件 = ? where id = " + id + "";
						PreparedStatement updateStmt = null;
						try {
							updateStmt = conn.prepareStatement(updateSql);
							updateStmt.setString(1, fileNameIndex.toString());
							updateStmt.executeUpdate();
							flag = true;
						} catch (SQLException ex) {
							ex.printStackTrace();
							flag = false;
						} finally {
							if (updateStmt != null) {
								try {
									updateStmt.close();
								} catch (SQLException ex) {
								}
							}
						}
						if (!flag) {
							System.out.println(sql);
							JOptionPane.showMessageDialog(null, "修改表失败",
									"系统提示",
									JOptionPane.INFORMATION_MESSAGE);
						}
						// Emptying both lists keeps the next save from copying the same files
						// again.
						pf.di.pfiel.defList.clear();
						pf.di.pfiel.fileList.clear();
					}
				} else {
					System.out.println("插入数据失败" + sql.toString());
				}
				try {
					conn.close();
				} catch (SQLException ex) {
				}
			} else {
				try {
					conn.close();
				} catch (SQLException ex) {
				}
			}
		} else {
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请检查！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Doubles single quotes, e.g. O'Neil becomes O''Neil; null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the text from the last dot, dot included: "a.b.pdf" gives ".pdf", "readme" gives "".
	 */
	public String getFileType(String fileName) {
		String type = "";
		int dotIndex = fileName.lastIndexOf(".");
		// 没有扩展名时返回空串
		if (dotIndex < 0) {
			return type;
		}
		type = fileName.substring(dotIndex, fileName.length());
		return type;
	}

	/**
	 * Copies the local file into the directory <IP地址 of TB_ftp row 1>\<tbid>, using the file
	 * system rather than an FTP session. Returns true only when the copy completes; false when the
	 * path is not a file, when a file with the target name already exists (after an error dialog),
	 * or when any exception occurs.
	 */
	private boolean uploadFTP(String tbid, String path, String filename) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "\\" + tbid + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		// 准备打开文件要传输的目录使用
		try {
			File localFile = new File(path);
			if (!localFile.isFile()) {
				return false;
			}
			if (directory_file.exists() || directory_file.isDirectory()) {
				System.out.println("//目录存在");
			} else {
				System.out.println("//不存在");
				// mkdir creates only the last directory level, so the root directory must already
				// exist.
				directory_file.mkdir();
			}
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}
				}
			}
			// A name already present in the directory is refused rather than overwritten.
			if (existFile) {
				JOptionPane.showMessageDialog(null,
						"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			FileInputStream fi = null;
			FileOutputStream fo = null;
			FileChannel in = null;
			FileChannel out = null;
			try {
				fi = new FileInputStream(new File(path));
				fo = new FileOutputStream(new File(directory_file + "\\"
						+ filename + ""));
				in = fi.getChannel();// 得到对应的文件通道
				out = fo.getChannel();// 得到对应的文件通道
				// Requests the whole source file, from position 0 for in.size() bytes, in one
				// channel transfer.
				in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				// Closes streams and channels in turn; the first IOException stops the remaining
				// closes.
				try {
					fi.close();
					in.close();
					fo.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Needs pf.ftppath, pf.ftpname and pf.ftppwd to be set first, for example by getftpinfo. It
	 * returns a client set to passive mode, binary transfer and GB2312 control encoding, or null
	 * if the connection fails or the setup throws IOException.
	 */
	private FTPClient ftpConnection() {
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT,
				pf.ftpname, pf.ftppwd);
		if (ftpClient != null) {
			if (ftpClient.isConnected()) {
				try {
					ftpClient.enterLocalPassiveMode();
					ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
					ftpClient.setControlEncoding("GB2312");
					ftpClient.setRemoteVerificationEnabled(true);
					return ftpClient;
				} catch (IOException ex) {
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Copies address, user and password from TB_ftp row 1 into pf; if there is no row, pf keeps
	 * its previous values.
	 */
	private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

	// 刷新数据
	public void updateTableValue(Map<String, String> map, String id, String annex) {
		// Builds the display row by matching table column names to map keys; columns without an
		// entered value show "".
		Vector v = new Vector();	// 当前一条数据
		int columnCount = pf.di.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = pf.di.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				v.add(map.get(columnName).toString());
			} else {
				v.add("");
			}
		}
		
		// 插入数据的时候，编辑信息应该增加id，是否转阅，带附件
		Vector v2 = new Vector();
		// Header row layout: id, forwarded flag, checked flag, attachment marker. back and next
		// read the id from column 0.
		v2.add(id);	// 为编辑信息增加 id
		v2.add("");	// 是否转阅
		v2.add(false);	// 是否被勾选
		v2.add(annex);	// 带附件
		
		// Both models insert at index 0 so data rows and header rows stay aligned.
		pf.di.pti.tableModel.addRow(0, v);	
		pf.di.pti.rowNumberHeader.addRow(0, v2);
		
		pf.di.pti.tb.repaint();
		pf.di.pti.tb.revalidate();
		pf.di.pti.rowNumberHeader.repaint();
		pf.di.pti.rowNumberHeader.revalidate();
		
	}

	// 将焦点放在第一个字段上面，方便录入
	public void nextInsert() {
		// Only the first form component is handled, and only if it is a JTextField; an empty form
		// does nothing.
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			if (i == 0) {
				JComponent component = pf.pifj.ifms[i].component;
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
					jtf.grabFocus();
				}
			}
		}

	}

	// 清空方法
	public void clearTextField(Connection conn) {
		// Defaults are reloaded from the database on every call, so edits to the default tables
		// take effect at the next clear.
		defaultValue.clear();

		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
						}
		}
		
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if(defaultDateStr!=null){
			for(int i = 0;i<defaultDateStr.length;i++){
				defaultDate.add(defaultDateStr[i]);
			}		
		}
		
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			JComponent component = pf.pifj.ifms[i].component;
			if (component instanceof JTextField) {
				JTextField jtf = (JTextField) component;
				if(defaultDate.contains(pf.pifj.object[i][0].toString())){
					// The server datetime is queried separately for each date field.
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}
				// A column listed in both tables ends with its default value, because that setText
				// runs after the date; columns in neither are cleared.
				if (defaultValue.keySet().contains(
						pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(
							pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");
				}
			}
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea) component;
				if(defaultDate.contains(pf.pifj.object[i][0].toString())){
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}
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
				JComboBox jcb = (JComboBox) component;
				// Combo boxes always return to their first item.
				jcb.setSelectedIndex(0);
			}

		}
	}

	// 取消方法
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Closes the entry dialog without saving.
	 */
	private void cancel() {
		pf.di.dispose();
	}

	// 刷新最后一条数据到录入界面
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	/**
	 * Loads the row with the highest id. Columns are selected in pf.pifj.object order and values
	 * are assigned by index to pf.pifj.ifms, so both arrays must line up; a null id or result
	 * leaves the form unchanged.
	 */
	private void lastInsert() {
		Connection conn = DBConn.getconn();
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
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = "
					+ lastId + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (java.sql.SQLException ex) {
		}
	}

	// 上一条数据
	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	private void back() {
		// pf.di.pti.row is the cursor shared with next; at row 0 the user is told this is the
		// first record and nothing changes.
		if(pf.di.pti.row<=0){
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		pf.di.pti.row--;
		// Column 0 of the row-number header holds the record id, as written by updateTableValue.
		String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = "
					+ id + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (java.sql.SQLException ex) {
		}
	}

	// 下一条数据
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	private void next() {
		int rowCount = pf.di.pti.tableModel.getRowCount();
		// Stops at the last table row, e.g. with 5 rows, moving on from row 4 is refused.
		if(pf.di.pti.row>=rowCount-1){
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		pf.di.pti.row++;
		String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = "
					+ id + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
}
