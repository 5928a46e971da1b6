/*
 * Handles the buttons of a form for entering catalogue rows into a table named "TB_" plus a tree
 * id: saving a new row, filling the form from the last, previous or next row, resetting fields to
 * defaults, and cancelling. save builds an INSERT from the form's name/component pairs plus
 * fixed-value fields read from a config table, and takes the new id as max(id). It then puts the
 * row at the top of the on-screen table and copies any attached files into a per-table directory,
 * storing their joined names in hz_附件. Most methods open their own connection from DBConn and
 * close it before returning. All of them read and write state held by the panel passed to the
 * constructor.
 */
package hz.action.archManager.insertJuanNei;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.insertJuanNei.PnlInsertFieldJuanNei;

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

import org.apache.commons.net.ftp.FTPClient;

public class PnlInsertFieldJuanNeiAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	/**
	 * Panel given to the constructor; its field pairs (pifj.object), input models (pifj.ifms) and
	 * current row index are shared by every method below.
	 */
	public PnlInsertFieldJuanNei pf = null;

	public PnlInsertFieldJuanNeiAction(PnlInsertFieldJuanNei pf) {
		this.pf = pf;
	}

	/**
	 * Passes ActionUtil this class, the panel's class and the panel along with the method name, so
	 * every listener built here is bound to the same panel.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlInsertFieldJuanNei.class },
				new Object[] { pf }, methodName);
	}

	// ********************保存********************

	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	/**
	 * Inserts the form as a new row, shows it in the table, then names and copies attachments; the
	 * row stays saved even when the attachment step returns early.
	 */
	public void save() {

		// Column name to raw value, kept so the table can show the new row without querying it
		// again.
		Map<String, String> map = new HashMap();
		StringBuffer sql = new StringBuffer();
		sql.append("insert into TB_" + pf.di.pti.treeid);
		Connection conn = DBConn.getconn();
		// With no field pairs nothing is inserted; the method only closes the connection.
		if (pf.pifj.object != null) {
			StringBuffer columuName = new StringBuffer();
			StringBuffer columuText = new StringBuffer();
			for (int i = 0; i < pf.pifj.object.length; i++) {
				String value = "";
				// Text components give their trimmed text, and a combo with no selection gives "".
				// Any other component type also gives "", but its column is still written.
				if (pf.pifj.object[i][1] instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
					value = text.getText().trim();
				} else if (pf.pifj.object[i][1] instanceof JComboBox) {
					JComboBox comb = (JComboBox) pf.pifj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}
				columuName.append(pf.pifj.object[i][0]);
				columuName.append(",");
				// Each value is passed through qd.getStringtype with the table id, column name and
				// connection before it is joined into the VALUES list.
				columuText.append(""
						+ qd.getStringtype("" + pf.di.pti.treeid + "",
								"" + pf.pifj.object[i][0] + "", "" + value + "",
								conn) + "");
				columuText.append(",");
				map.put(pf.pifj.object[i][0].toString(), value);
			}

			// 处理有值字段
			String biaozhunSql = "select 字段名称,字段值 from "
					+ "TB_fengzhuangBiaozhunFields where 标准类型 = '有值字段'";
			// Every row of type 有值字段 adds its stored constant to this insert and to the map,
			// whatever the form holds.
			String[][] biaozhun = qd.getStringXY(biaozhunSql, conn);
			if (biaozhun != null) {
				for (int i = 0; i < biaozhun.length; i++) {
					columuName.append(biaozhun[i][0]);
					columuName.append(",");
					columuText.append("" + qd.getStringtype(""
							+ pf.di.pti.treeid + "", "" + biaozhun[i][0] + "",
							"" + biaozhun[i][1] + "", conn) + "");
					columuText.append(",");
					map.put(biaozhun[i][0], biaozhun[i][1]);
				}
			}

			// Drops the trailing comma left by the loops, so "a,b," becomes "a,b".
			columuName.deleteCharAt(columuName.length() - 1);
			columuText.deleteCharAt(columuText.length() - 1);
			sql.append("(");
			sql.append(columuName.toString());
			sql.append(") values (");
			sql.append(columuText.toString());
			sql.append(")");
			String id = null;
			System.out.println("sql.toString():" + sql.toString());
			// The new id is taken as max(id) of the table, read right after the insert succeeds.
			if (qd.ExecuteSQL(sql.toString(), conn)) {
				id = qd.getString("select max(id) from TB_"
						+ pf.di.pti.treeid + "", conn);
			}
			// Both null and "-1" count as a failed insert.
			if (id != null && !"-1".equals(id)) {
				lu.addSystemLog("在库：" + pf.di.pti.treePath
						+ "中，录入了新目录，id是" + id);
				// Table row, count and focus are updated before the attachment step, so a later
				// attachment error leaves the row saved and shown.
				updateTableValue(map, id);
				pf.di.pti.ptia.setCount();
				nextInsert();
				// 处理附件
				if (pf.di.pfiel.fileList.size() > 0) {
					String[] fileNames = null;
					// 原文名称 holds comma-separated column names that make up attachment names. For
					// example, "档号,题名" becomes "select 档号,题名 from TB_x where id = <new id>".
					String fileName = qd
							.getString(
									"select 原文名称 from TB_treeinfo where id = "
											+ pf.di.pti.treeid + "", conn);
					// Returns with the catalogue row already inserted and the attachment lists
					// left as they were.
					if (fileName == null) {
						JOptionPane
								.showMessageDialog(
										null,
										"该库还没有设置原文的命名规则，请设置命名规则之后重新添加原文！",
										"系统提示", JOptionPane.INFORMATION_MESSAGE);
						try {
							conn.close();
						} catch (SQLException e) {
						}
						return;
					} else {
						pf.di.pfield.fileName.clear();
						String[] fileNameParts = fileName.split(",");
						for (int i = 0; i < fileNameParts.length; i++) {
							pf.di.pfield.fileName.add(fileNameParts[i]);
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
							fileNames = qd.getStringY(selectsql.toString(),
									conn);
						}

						if (fileNames == null) {
							JOptionPane
									.showMessageDialog(
											null,
											"原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！",
											"系统提示", JOptionPane.INFORMATION_MESSAGE);
							try {
								conn.close();
							} catch (SQLException e) {
							}
							return;
						}

						StringBuilder savedNames = new StringBuilder();
						boolean flag = true;

						for (int i = 0; i < pf.di.pfiel.fileList.size(); i++) {
							String path = pf.di.pfiel.fileList.get(i)
									.toString();
							File file = new File(path);
							if (file.isFile()) {
								if (fileNames != null) {
									// fileNames is the same for every file, so this check fails on
									// the first real file, before any file has been copied.
									for (int j = 0; j < fileNames.length; j++) {
										if (fileNames[j] == null
												|| "".equals(fileNames[j])) {
											try {
												conn.close();
											} catch (SQLException e) {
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
									}
								}
								String type = getFileType(file.getName());
								// Position in the whole list, then id, then each naming value,
								// then the extension. For example, the second file "scan.pdf" with
								// id 57 and values {"A1","B"} becomes "2-57-A1-B.pdf". Skipped
								// non-files still use up their index.
								String name = (i + 1) + "-" + id;
								for (int j = 0; j < fileNames.length; j++) {
									name += ("-" + fileNames[j]);
								}
								name += type;
								// A failed copy shows a message and the loop goes on; that name is
								// not recorded.
								flag = uploadFTP(pf.di.pti.treeid, path, name);
								if (!flag) {
									System.out.println("FTP上传失败");
									JOptionPane.showMessageDialog(null,
											"原文复制失败：" + file.getName(),
											"系统提示",
											JOptionPane.INFORMATION_MESSAGE);
								} else {
									savedNames.append(name);
									savedNames.append(",");
								}
							} else {
								System.out.println("不是文件");
							}
						}
						// 修改表
						String updateSql = "update TB_" + pf.di.pti.treeid
								+ " set hz_附件 = ? where id = " + id + "";
						flag = updateAttachments(updateSql,
								savedNames.toString(), conn);
						if (!flag) {
							System.out.println(sql);
							JOptionPane.showMessageDialog(null, "修改表失败",
									"系统提示", JOptionPane.INFORMATION_MESSAGE);
						}

						// The lists are cleared only when the attachment step runs to the end; the
						// early returns keep them.
						pf.di.pfiel.defList.clear();
						pf.di.pfiel.fileList.clear();
					}
				}
			} else {
				System.out.println("插入数据失败" + sql.toString());
			}

			try {
				conn.close();
			} catch (SQLException e) {
			}
			return;
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
		return;
	}

	private boolean updateAttachments(String sql, String value,
			Connection conn) {
		// Binds one string parameter and returns false after printing any SQLException. The
		// statement is closed here, while the connection stays with the caller.
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, value);
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * 获得文件的类型
	 */
	public String getFileType(String fileName) {
		// Keeps the dot and uses the last one: "a.b.pdf" gives ".pdf", and "readme" gives "".
		String type = "";
		int index = fileName.lastIndexOf(".");
		type = index >= 0 ? fileName.substring(index, fileName.length()) : "";
		return type;
	}

	/**
	 * 将原文复制到该库对应的目录下
	 */
	private boolean uploadFTP(String tbid, String path, String filename) {
		// Copies through the local file system. The root path is read from column IP地址 of TB_ftp
		// row 1, and the target is that root plus "\" plus tbid. Returns true only after the copy
		// finishes.
		System.out.println("tbid：" + tbid);
		System.out.println("path：" + path);
		System.out.println("filename：" + filename);

		// Uses a separate connection from the caller's, closed before any file work starts.
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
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

			// mkdir creates only the last level, so the root itself must already exist.
			if ((!directory_file.exists()) && (!directory_file.isDirectory())) {
				System.out.println("//不存在");
				directory_file.mkdir();
			} else {
				System.out.println("//目录存在");
			}

			// A file with the same name already in the directory stops the copy, so an existing
			// file is never overwritten.
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName().toString())) {
						existFile = true;
					}
				}
			}

			if (existFile) {
				JOptionPane
						.showMessageDialog(
								null,
								"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！",
								"系统提示", JOptionPane.YES_NO_OPTION);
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
				// Copies the whole source in one transferTo call from position 0 to its size.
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
	 * 连接FTP
	 */

	private FTPClient ftpConnection() {
		// Uses the panel's ftppath, ftpname and ftppwd, which getftpinfo fills from TB_ftp.
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT,
				pf.ftpname, pf.ftppwd);
		// Returns null when the connect step fails or when any setup call throws IOException.
		// GB2312 is the control encoding used for file names sent in commands.
		if (ftpClient != null && (ftpClient.isConnected())) {
			try {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);
			} catch (IOException e) {
				return null;
			}
			return ftpClient;
		}
		return null;
	}

	/**
	 * 获取ftp信息
	 */
	private void getftpinfo(Connection conn) {
		// Leaves the panel's FTP values unchanged when row 1 is missing.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * 刷新录入栏后的表格显示
	 */
	public void updateTableValue(Map<String, String> map, String id) {
		// Builds the row in the table's own column order. Columns absent from the map, which holds
		// both form and fixed-value fields, stay blank.
		Vector row = new Vector();
		int columnCount = pf.di.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = pf.di.pti.tableModel.getColumnName(i);
			if (((map.keySet()).contains(columnName))) {
				row.add(map.get(columnName).toString());
			} else {
				row.add("");
			}
		}
		// Header cells are id, "", false and "". Back and next read the id from cell 0.
		Vector rowHeader = new Vector();
		rowHeader.add(id);
		rowHeader.add("");
		rowHeader.add(false);
		rowHeader.add("");

		// Inserting at index 0 puts the newest row first in both the table and its header.
		pf.di.pti.tableModel.addRow(0, row);
		pf.di.pti.rowNumberHeader.addRow(0, rowHeader);

		pf.di.pti.tb.repaint();
		pf.di.pti.tb.revalidate();
		pf.di.pti.rowNumberHeader.repaint();
		pf.di.pti.rowNumberHeader.revalidate();

		return;
	}

	// ********************清空********************

	public Map<String, String> defaultValue = new HashMap<>();
	/**
	 * Filled by clearTextField and reloaded from the database on each call.
	 */
	public Vector<String> defaultDate = new Vector<>();

	/**
	 * 目录项插入完成定位到第一个输入框
	 */
	public void nextInsert() {
		// Only the first field is handled, and only if it is a JTextField; otherwise focus does
		// not move.
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			if (i == 0) {
				if ((pf.pifj.ifms[i].component) instanceof JTextField) {
					JTextField jtf = (JTextField) pf.pifj.ifms[i].component;
					jtf.selectAll();
					jtf.grabFocus();
				}
			}
		}
	}

	/**
	 * 清空
	 */
	public void clearTextField(Connection conn) {
		// 处理默认字段值
		defaultValue.clear();
		// TB_defaultValue maps field names to fixed defaults, and TB_defaultDate lists fields that
		// get the server time.
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}

		// 处理日期字段值
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}

		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			JComponent component = pf.pifj.ifms[i].component;
			if (component instanceof JTextField) {
				JTextField jtf = (JTextField) component;
				// Uses object[i][0] as the name of ifms[i], so both arrays must be in the same
				// order. A stored default is set after the date and wins over it. Date-only fields
				// keep the server time, and every other text field is emptied.
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = DateUtil.getServerDatetime(conn);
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
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea) component;
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = DateUtil.getServerDatetime(conn);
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
				// Every combo goes back to its first item, whatever defaults are stored.
				jcb.setSelectedIndex(0);
			}
		}
		return;
	}

	// ********************取消********************

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Closes the dialog without saving.
	 */
	private void cancel() {
		pf.di.dispose();
		return;
	}

	// ********************最后录入********************

	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	/**
	 * 将末条信息录入到录入区
	 */
	private void lastInsert() {

		// Loads the row with the largest id in the table, not the row currently selected.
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
			// Columns are selected in pifj.object order, and rowValues[i] is written into ifms[i]
			// by position.
			String[] rowValues = qd.getStringY(selectSql.toString(), conn);
			if (rowValues != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(rowValues[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(rowValues[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(rowValues[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
		return;
	}

	// ********************前一条********************

	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	/**
	 * 将当前目录的上一条信息录入到录入区
	 */
	private void back() {

		// At row 0 or below it only shows a message. Otherwise the row index is moved back first,
		// and that row's id is read from cell 0 of the header.
		if (pf.di.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示",
					JOptionPane.OK_OPTION);
		} else {
			pf.di.pti.row = pf.di.pti.row - 1;
			String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0)
					.toString();
			// The connection is opened only after the index check, and closed on this branch
			// alone.
			Connection conn = DBConn.getconn();
			if (id != null) {
				StringBuffer selectSql = new StringBuffer();
				selectSql.append("select ");
				for (int i = 0; i < pf.pifj.object.length; i++) {
					selectSql.append(pf.pifj.object[i][0]);
					selectSql.append(",");
				}
				selectSql.deleteCharAt(selectSql.length() - 1);
				selectSql.append(" from TB_" + pf.di.pti.treeid
						+ " where id = " + id + "");
				String[] rowValues = qd.getStringY(selectSql.toString(), conn);
				if (rowValues != null) {
					for (int i = 0; i < pf.pifj.ifms.length; i++) {
						JComponent component = pf.pifj.ifms[i].component;
						if (component instanceof JTextField) {
							JTextField jtf = (JTextField) component;
							jtf.setText(rowValues[i]);
						}
						if (component instanceof JTextArea) {
							JTextArea jtf = (JTextArea) component;
							jtf.setText(rowValues[i]);
						}
						if (component instanceof JComboBox) {
							JComboBox jcb = (JComboBox) component;
							jcb.setSelectedItem(rowValues[i]);
						}
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			return;
		}
		return;
	}

	// ********************后一条********************

	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	/**
	 * 将当前目录的下一条信息录入到录入区
	 */
	private void next() {

		int rowCount = pf.di.pti.tableModel.getRowCount();
		// Stops at the last table row. For example, with 5 rows and index 4 it shows a message and
		// does not move.
		if (pf.di.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示",
					JOptionPane.OK_OPTION);

		} else {
			// Moves the shared index forward before reading the id, so the form and the index stay
			// on the same row.
			pf.di.pti.row = pf.di.pti.row + 1;
			String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0)
					.toString();
			Connection conn = DBConn.getconn();
			if (id != null) {
				StringBuffer selectSql = new StringBuffer();
				selectSql.append("select ");
				for (int i = 0; i < pf.pifj.object.length; i++) {
					selectSql.append(pf.pifj.object[i][0]);
					selectSql.append(",");
				}
				selectSql.deleteCharAt(selectSql.length() - 1);
				selectSql.append(" from TB_" + pf.di.pti.treeid
						+ " where id = " + id + "");
				String[] rowValues = qd.getStringY(selectSql.toString(), conn);
				if (rowValues != null) {
					for (int i = 0; i < pf.pifj.ifms.length; i++) {
						JComponent component = pf.pifj.ifms[i].component;
						if (component instanceof JTextField) {
							JTextField jtf = (JTextField) component;
							jtf.setText(rowValues[i]);
						}
						if (component instanceof JTextArea) {
							JTextArea jtf = (JTextArea) component;
							jtf.setText(rowValues[i]);
						}
						if (component instanceof JComboBox) {
							JComboBox jcb = (JComboBox) component;
							jcb.setSelectedItem(rowValues[i]);
						}
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			return;
		}
		return;
	}

}
