/*
 * Handles the button actions of a form that enters one record into the table named "TB_" plus the
 * current tree id. save reads each form field, adds the standard fields, inserts the row and shows
 * it at the top of the table view. It then copies any pending attachment files into a directory
 * and records their generated names in the hz_附件 column. The other handlers close the dialog, load
 * the newest record, or move a shared row cursor and refill the form from the database. All of
 * them rely on pf.pifj.object (column name and component pairs) and pf.pifj.ifms being parallel by
 * index.
 */
package hz.action.archManager.insertQtArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.insertQtArch.PnlFieldQtArch;

import java.awt.event.ActionListener;
import java.io.Closeable;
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

import org.apache.commons.net.ftp.FTPClient;

public class PnlFieldQtArchAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	public PnlFieldQtArch pf = null;
	/**
	 * Field name to default text, rebuilt from TB_defaultValue on every clearTextField call.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	/**
	 * Field names that get the server time, rebuilt from TB_defaultDate on every clearTextField
	 * call.
	 */
	public Vector<String> defaultDate = new Vector<String>();

	public PnlFieldQtArchAction(PnlFieldQtArch pf) {
		this.pf = pf;
	}

	/**
	 * The handler is chosen by the method-name string passed here, with pf as its argument, so
	 * renaming save, cancel, lastInsert, back or next also means changing the string in its
	 * getter.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlFieldQtArch.class }, new Object[] { pf }, methodName);
	}

//	--------存盘-------------------------------------------------------------------------------------------------
	public ActionListener getBtnSaveListener() {
		return (getCommonActionByMethodName("save"));
	}

	public void save() {
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("insert into TB_" + pf.di.pti.treeid);
		count.append("select count(*) from TB_" + pf.di.pti.treeid + " where ");
		Connection conn = DBConn.getconn();
		// 是否已存在的条件
		Vector fileName = new Vector();
		// 原文名称 holds a comma-separated list of column names; those columns form the duplicate
		// condition and, in order, the stem of each attachment's file name.
		String sqlFileName = "select 原文名称 from TB_treeinfo where id = " + pf.di.pti.treeid + "";
		String originalNames = qd.getString(sqlFileName, conn);
		if (originalNames != null && "".equals(originalNames)) {

		}
		// A null or empty list gives zero names, so no duplicate condition is built and
		// attachments fall back to their own base names.
		String[] strs = (originalNames == null || "".equals(originalNames)) ? new String[0] : originalNames.split(",");
		for (int i = 0; i < strs.length; i++) {
			fileName.add(strs[i]);
		}

		if (pf.pifj.object != null) {
			StringBuffer columuName = new StringBuffer();// 字段名称
			StringBuffer columuText = new StringBuffer();// 字段的值
			StringBuffer countwhere = new StringBuffer();// 是否已存在的条件
			for (int i = 0; i < pf.pifj.object.length; i++) {
				String value = "";
				// Text components give trimmed text; a combo box gives its selected item's
				// toString, which throws if nothing is selected; any other component contributes
				// an empty string.
				if (pf.pifj.object[i][1] instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
					value = text.getText().trim();
				} else if (pf.pifj.object[i][1] instanceof JComboBox) {
					JComboBox comb = (JComboBox) pf.pifj.object[i][1];
					value = (comb.getSelectedItem()).toString();
				}
				columuName.append(pf.pifj.object[i][0]);
				columuName.append(",");
				// The value passed to qd.getStringtype is the raw field text, paired with the
				// table id and column name; the method's result is appended as the SQL literal.
				columuText.append("" + qd.getStringtype("" + pf.di.pti.treeid + "", "" + pf.pifj.object[i][0] + "", "" + value + "", conn)
						+ "");
				columuText.append(",");
				// map keeps the raw, unformatted values so updateTableValue can show them without
				// a reload.
				map.put(pf.pifj.object[i][0].toString(), value);
				// 是否已存在的条件
				if (fileName.contains(pf.pifj.object[i][0])) {
					countwhere.append(pf.pifj.object[i][0]);
					countwhere.append(" = ");
					countwhere.append(
							"" + qd.getStringtype("" + pf.di.pti.treeid + "", "" + pf.pifj.object[i][0] + "", "" + value + "", conn)
									+ "");
					countwhere.append(" and ");
				}
			}
			// 封装标准字段
			String biaozhunSql = "select 字段名称,字段值 from TB_fengzhuangBiaozhunFields where 标准类型 = '有值字段'";
			// Each row pairs a column with a fixed value appended to every insert, after the
			// form's own fields.
			String[][] biaozhun = qd.getStringXY(biaozhunSql, conn);
			if (biaozhun != null) {
				for (int i = 0; i < biaozhun.length; i++) {
					columuName.append(biaozhun[i][0]);
					columuName.append(",");
					columuText.append("" + qd.getStringtype("" + pf.di.pti.treeid + "", "" + biaozhun[i][0] + "", "" + biaozhun[i][1] + "",
							conn) + "");
					columuText.append(",");
					map.put(biaozhun[i][0], biaozhun[i][1]);
				}
			}
			// Drops the trailing comma; if the form has no fields and no standard fields exist,
			// the buffer is empty and deleteCharAt(-1) throws.
			columuName.deleteCharAt(columuName.length() - 1);
			columuText.deleteCharAt(columuText.length() - 1);
			sql.append("(");
			sql.append(columuName.toString());
			sql.append(") values (");
			sql.append(columuText.toString());
			sql.append(")");
			if (countwhere.length() > 0) {
				// Removes four of the five characters of the trailing " and ", so "a = 1 and "
				// becomes "a = 1 " with one harmless trailing space.
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
			}
			count.append(countwhere.toString());
			String id = null;
			// The new id is taken as max(id) right after a successful insert on the same
			// connection.
			if (qd.ExecuteSQL(sql.toString(), conn)) {
				String sqlid = "select max(id) from TB_" + pf.di.pti.treeid + "";
				id = qd.getString(sqlid, conn);
			}
			// A null id or the string "-1" from qd.getString is treated as a failed insert;
			// nothing is shown and nothing is uploaded.
			if (id == null || "-1".equals(id)) {
				System.out.println("插入数据失败" + sql.toString());
			} else {
				// 加入系统日志
				lu.addSystemLog("在库：" + pf.di.pti.treePath + "中，录入了新目录，id是" + id);

				// 在表格中显示
				String annex = "";
				// "@" in the row header marks a record that has attachments pending upload.
				if (pf.di.pfile.fileList.size() > 0) {
					annex = "@";
				}
				// The new row is shown and the focus moved before any file is copied, so the view
				// updates even if an upload later fails.
				updateTableValue(map, id, annex);
				// 更新行数
				pf.di.pti.ptia.setCount();
				// 插入后跳转
				nextInsert();

				// 上传文件
				if (pf.di.pfile.fileList.size() > 0) {
					String[] fileNames = null;
					// pfield.fileName is rebuilt from this table's 原文名称 so the select below reads
					// exactly those columns of the new row, in that order.
					pf.di.pfield.fileName.clear();
					for (int i = 0; i < strs.length; i++) {
						pf.di.pfield.fileName.add(strs[i]);
					}
					if (pf.di.pfield.fileName.size() > 0) {
						StringBuilder selectsql = new StringBuilder();
						selectsql.append("select ");
						for (int j = 0; j < pf.di.pfield.fileName.size(); j++) {
							selectsql.append(pf.di.pfield.fileName.get(j).toString());
							selectsql.append(",");
						}
						selectsql.deleteCharAt(selectsql.length() - 1);
						selectsql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
						// fileNames stays null when 原文名称 lists no columns.
						fileNames = qd.getStringY(selectsql.toString(), conn);
					}
					StringBuilder fileNameIndex = new StringBuilder();
					boolean flag = true;
					for (int i = 0; i < pf.di.pfile.fileList.size(); i++) {
						String path = pf.di.pfile.fileList.get(i).toString();
						File file = new File(path);
						if (file.isFile()) {
							if (fileNames != null) {
								for (int j = 0; j < fileNames.length; j++) {
									// An empty naming column stops every upload: the connection is
									// closed and the method returns with the row inserted but
									// hz_附件 unset and the pending lists left full.
									if (fileNames[j] == null || "".equals(fileNames[j])) {
										try {
											conn.close();
										} catch (SQLException ex) {
										}
										JOptionPane.showMessageDialog(null,
												"<" + pf.fileName.get(j).toString() + ">字段中没有值，请补充", "系统提示",
												JOptionPane.INFORMATION_MESSAGE);
										return;
									}
								}
							}

							String type = getFileType(file.getName());
							StringBuilder str_name = new StringBuilder();
							// Numbering follows the position in fileList, counted from 1, so a
							// skipped or failed file leaves a gap in the numbers.
							int fileIndex = i + 1;
							// Example: naming values "A12" and "3" with "scan.pdf" at position 0
							// give "A12-3-1.pdf"; without naming columns the same file gives
							// "scan-1.pdf".
							if (fileNames == null || fileNames.length == 0) {
								str_name.append(getFileBeforeName(file.getName()));
							} else {
								for (int j = 0; j < fileNames.length; j++) {
									str_name.append(fileNames[j]);
									str_name.append("-");
								}
								str_name.deleteCharAt(str_name.length() - 1);
							}
							String name = str_name + "-" + fileIndex + type;
							// flag is overwritten by each file, so only files that copied
							// successfully are added to the index.
							flag = this.uploadFTP(pf.di.pti.treeid, path, name);
							if (!flag) {
								System.out.println("FTP上传失败");
							} else {
								fileNameIndex.append(name);
								fileNameIndex.append(",");
							}
						} else {
							System.out.println("不是文件");
						}
					}
					// The column receives the uploaded names joined with commas and a trailing
					// comma, such as "A12-3-1.pdf,A12-3-2.jpg,", or an empty string when none
					// succeeded.
					String updateSql = "update TB_" + pf.di.pti.treeid + " set hz_附件 = ? where id = " + id + "";
					PreparedStatement ps = null;
					try {
						ps = conn.prepareStatement(updateSql);
						ps.setString(1, fileNameIndex.toString());
						ps.executeUpdate();
						flag = true;
					} catch (SQLException ex) {
						ex.printStackTrace();
						flag = false;
					} finally {
						if (ps != null) {
							try {
								ps.close();
							} catch (SQLException ex) {
							}
						}
					}
					if (!flag) {
						JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
					}
					// Clearing both lists keeps the next save from uploading the same files again.
					pf.di.pfile.defList.clear();
					pf.di.pfile.fileList.clear();
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	//获取文件类型
	public String getFileType(String fileName) {
		// Keeps the dot: "a.b.pdf" gives ".pdf", while "README" gives "".
		String type = "";
		int dotIndex = fileName.lastIndexOf(".");
		type = dotIndex < 0 ? "" : fileName.substring(dotIndex, fileName.length());
		return type;
	}

	//获取文件前面的名称
	public String getFileBeforeName(String fileName) {
		// Cuts at the last dot: "a.b.pdf" gives "a.b", while a name with no dot is returned whole.
		String type = "";
		int dotIndex = fileName.lastIndexOf(".");
		type = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
		return type;
	}

//	上传附件
	private boolean uploadFTP(String tbid, String path, String filename) {
		// Opens its own connection only to read the target root, then closes it before any file
		// work.
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// The target directory is the value stored in the IP地址 column of TB_ftp, then a backslash,
		// then the table id.
		File directory_file = new File(directory_path + "\\" + tbid + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			File localFile = new File(path);
			if (!localFile.isFile()) {
				return false;
			}
			// Since a missing path is never a directory, this branch runs exactly when the path
			// does not exist; mkdir creates only the last level, so the root must already exist.
			if ((!directory_file.exists()) && (!directory_file.isDirectory())) {
				System.out.println("//不存在");
				directory_file.mkdir();
			} else {
				System.out.println("//目录存在");
			}
			// listFiles returns null when the path is not a readable directory, and the duplicate
			// check is then skipped.
			File[] ysfile = directory_file.listFiles();

			boolean existFile = false;
			// 是否有同名文件
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}
				}
			}

			// An existing file with the same generated name refuses the copy with a dialog and
			// returns false, so save leaves that file out of hz_附件.
			if (existFile) {
				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				FileInputStream fi = null;
				FileOutputStream fo = null;
				FileChannel in = null;
				FileChannel out = null;
				try {
					fi = new FileInputStream(new File(path));
					fo = new FileOutputStream(new File(directory_file + "\\" + filename + ""));
					in = fi.getChannel();// 得到文件通道
					out = fo.getChannel();// 得到文件通道
					// Copies the whole source from offset 0 to its size into the new file in one
					// channel transfer; true is returned only if no IOException occurs.
					in.transferTo(0, in.size(), out);// 数据复制
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
					// Each stream and its channel are closed separately; a failure on one is
					// printed and does not stop the others.
					closeQuietly(fi);
					closeQuietly(in);
					closeQuietly(fo);
					closeQuietly(out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** FTP连接 */
	private FTPClient ftpConnection() {
		// Uses the host, user and password that getftpinfo stores on pf; a null or unconnected
		// client gives null.
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT, pf.ftpname, pf.ftppwd);

		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				// Passive mode, binary transfers and GB2312 control encoding are set before the
				// client is returned; an IOException while setting them returns null instead.
				ftpClient.enterLocalPassiveMode();// 被动模式
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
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

//	------获取ftp信息------------------------------------------------------------------------------------------------------
	private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		// Copies the first three columns of the TB_ftp row with id 1 onto the panel; a missing row
		// leaves the panel's values unchanged.
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

//	----------更新表----------------------------------------------------------------------------------------------------------
	public void updateTableValue(Map<String, String> map, String id, String annex) {
		// Values are placed in the table model's column order; columns missing from map show an
		// empty string.
		Vector rowValues = new Vector();
		int columnCount = pf.di.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = pf.di.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				rowValues.add(map.get(columnName).toString());
			} else {
				rowValues.add("");
			}
		}
		Vector headerValues = new Vector();
		// The row header entry is [id, "", false, annex]; back and next later read the id back
		// from column 0.
		headerValues.add(id);
		headerValues.add("");
		headerValues.add(false);
		headerValues.add(annex);
		// Both rows are inserted at index 0, so the newest record appears first and the two models
		// stay aligned.
		pf.di.pti.tableModel.addRow(0, rowValues);
		pf.di.pti.rowNumberHeader.addRow(0, headerValues);
		pf.di.pti.tb.repaint();
		pf.di.pti.tb.revalidate();
		pf.di.pti.rowNumberHeader.repaint();
		pf.di.pti.rowNumberHeader.revalidate();
	}

//	-------插入后跳转--------------------------------------------------------------------------------------------------------
	public void nextInsert() {
		// Only the first form component is considered, and only when it is a text field; selecting
		// its text lets the next entry overwrite it.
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

//	------清除-----------------------------------------------------------------------------------------------------------------
	public void clearTextField(Connection conn) {
		// 默认值
		defaultValue.clear();
		// Both default tables are read on every call, so changes to them take effect on the next
		// clear.
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}

		// 默认当前时间
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}
		
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			JComponent component = pf.pifj.ifms[i].component;
			if (component instanceof JTextField) {
				JTextField jtf = (JTextField) component;
				// The date is set first and a configured default then overwrites it, so
				// TB_defaultValue wins for a field listed in both.
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}

				if (defaultValue.keySet().contains(pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");
				} 
			}
			
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea) component;
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}

				if (defaultValue.keySet().contains(pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");
				}
			}
			
			if (component instanceof JComboBox) {
				JComboBox jcb = (JComboBox) component;
				// Every combo box returns to its first item; an empty combo box makes
				// setSelectedIndex(0) throw.
				jcb.setSelectedIndex(0);
			}
		}
	}

//	--------退出------------------------------------------------------------------------------------------------------------------------
	public ActionListener getBtnCancelListener() {
		return (getCommonActionByMethodName("cancel"));
	}

	private void cancel() {
		// Closes the whole entry dialog owned by pf.di.
		pf.di.dispose();
	}

//	-----------上一条录入--------------------------------------------------------------------------------------------
	public ActionListener getBtnLastInsertListener() {
		return (getCommonActionByMethodName("lastInsert"));
	}

	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// The record with the highest id is taken as the last one entered.
		String sql = "select max(id) from TB_" + pf.di.pti.treeid;
		String lastId = qd.getString(sql, conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + lastId + "");
			// values[i] is matched to ifms[i], so the select must list the columns in form order.
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						// setSelectedItem leaves the selection unchanged when the stored value is
						// not one of the combo's items.
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

//	------------↑上一条--------------------------------------------------------------------------------------
	public ActionListener getBackListener() {
		return (getCommonActionByMethodName("back"));
	}

	private void back() {
		// pti.row is the cursor shared with the table view; it is moved before the id is read, so
		// row 0 is the first reachable record.
		if (pf.di.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		pf.di.pti.row--;
		// The id comes from column 0 of the row header, which updateTableValue fills with the
		// record id.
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
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

//	---------------下一条↓-------------------------------------------------------------------------------------------
	public ActionListener getNextListener() {
		return (getCommonActionByMethodName("next"));
	}

	private void next() {
		int rowCount = pf.di.pti.tableModel.getRowCount();
		// With, say, 5 rows the cursor stops at index 4; the cursor is checked and moved before
		// the header lookup.
		if (pf.di.pti.row >= rowCount - 1) {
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
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(values[i]);
					}

					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(values[i]);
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
