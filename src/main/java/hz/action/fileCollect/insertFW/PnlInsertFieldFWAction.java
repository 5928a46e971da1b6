/*
 * Handles the buttons of a record-entry dialog: it saves the form's field values as a new row of
 * table TB_<treeid>, fills the form from the newest row or from the previous or next row shown in
 * the table, and closes the dialog. Each listener getter asks ActionUtil for a listener by method
 * name, passing the panel type and instance. save builds an INSERT from pf.pifj.object and reads
 * back the new id. It then adds the row to the on-screen table and copies any queued files under
 * names built from that id, recording them in hz_附件. The database actions open their own
 * connection from DBConn and close it before returning.
 */
package hz.action.fileCollect.insertFW;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.fileCollect.insertFW.PnlInsertFieldFW;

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

public class PnlInsertFieldFWAction {

	/**
	 * qd runs every SQL statement in this class; actionUtil only builds the reflective button
	 * listeners.
	 */
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	public PnlInsertFieldFW pf = null;
	/**
	 * Column-name caches that clearTextField empties and reloads on every call, so their contents
	 * always match the last call.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();

	public PnlInsertFieldFWAction(PnlInsertFieldFW pf) {
		this.pf = pf;
	}

	/**
	 * The public getters differ only by the method-name string passed here, so renaming save,
	 * cancel, lastInsert, back or next requires changing the matching string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { PnlInsertFieldFW.class }, new Object[] { pf }, methodName);
	}

	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	public void save() {
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		// The target table name is "TB_" followed by the tree id, and the same name is reused by
		// the follow-up select and update statements.
		sql.append("insert into TB_" + pf.di.pti.treeid);
		Connection conn = DBConn.getconn();
		// With no field definitions nothing is inserted; the connection is still closed before
		// returning.
		if (pf.pifj.object == null) {
			try {
				conn.close();
			} catch (SQLException e) {

			}
			return;
		} else {
			StringBuffer columuName = new StringBuffer();
			StringBuffer columuText = new StringBuffer();
			// Each entry holds a column name at [0] and its input component at [1]; text
			// components give trimmed text, combo boxes give the selected item or "", and any
			// other component gives "".
			for (int i = 0; i < pf.pifj.object.length; i++) {
				String value = "";
				if (pf.pifj.object[i][1] instanceof JTextComponent) {
					// 说明此为文本输入框
					JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
					value = text.getText().trim();

				} else if (pf.pifj.object[i][1] instanceof JComboBox) {
					// 说明此为Combox
					JComboBox comb = (JComboBox) pf.pifj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}
				columuName.append(pf.pifj.object[i][0]);
				columuName.append(",");
				// The VALUES entry is whatever qd.getStringtype returns for this table, column and
				// value, appended unchanged.
				columuText.append("" + qd.getStringtype("" + pf.di.pti.treeid + "", "" + pf.pifj.object[i][0] + "", "" + value + "", conn) + "");

				columuText.append(",");
				// The raw values, keyed by column name, are kept for updateTableValue to fill the
				// new table row.
				map.put(pf.pifj.object[i][0].toString(), value);
			}
			// Trailing commas are dropped, e.g. columns A and B with literals va and vb give
			// "insert into TB_7(A,B) values (va,vb)".
			columuName.deleteCharAt(columuName.length() - 1);
			columuText.deleteCharAt(columuText.length() - 1);
			sql.append("(");
			sql.append(columuName.toString());
			sql.append(") values (");
			sql.append(columuText.toString());
			sql.append(")");
			String id = null;
			if (qd.ExecuteSQL(sql.toString(), conn)) {
				// The new row's id is read back as the largest id in the table, and only when the
				// insert reported success.
				id = qd.getString("select max(id) from TB_" + pf.di.pti.treeid + "", conn);
			}
			// A null or "-1" id counts as failure: the statement is printed and neither the table,
			// the counter nor the attachments are touched.
			if (id != null && !"-1".equals(id)) {
				// 向日志表插入日志
				this.lu.addSystemLog("在库：" + pf.di.pti.treePath + "中，录入了新目录，id是" + id);

				// 向表中显示的JTable中添加数据
				updateTableValue(map, id);

				// 计数
				pf.di.pti.ptia.setCount();
				// 下一个插入
				nextInsert();

				// Attachments are handled only after the row exists, because every stored file
				// name embeds its id.
				if (pf.di.pfiel.fileList.size() > 0) {
					String[] fileNames = null;
					// 原文名称 holds a comma-separated list of column names for this tree; "A,B" makes
					// fileName [A, B].
					String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = " + pf.di.pti.treeid + "", conn);
					if (fileName == null) {
						JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请设置命名规则之后重新添加原文！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
						try {
							conn.close();
						} catch (SQLException e) {

						}
						return;
					}

					// Cleared before refilling so names from an earlier save are not reused.
					pf.di.pfield.fileName.clear();
					String[] parts = fileName.split(",");
					for (int i = 0; i < parts.length; i++) {
						pf.di.pfield.fileName.add(parts[i]);
					}

					// 获取原文名称的加入字段
					if (pf.di.pfield.fileName.size() > 0) {
						// Reads the naming columns from the row just inserted, e.g. "select A,B
						// from TB_7 where id = 42".
						StringBuilder selectsql = new StringBuilder();
						selectsql.append("select ");
						for (int i = 0; i < pf.di.pfield.fileName.size(); i++) {
							selectsql.append(pf.di.pfield.fileName.get(i).toString());
							selectsql.append(",");
						}
						selectsql.deleteCharAt(selectsql.length() - 1);
						selectsql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");

						fileNames = qd.getStringY(selectsql.toString(), conn);
					}
					// A null result means the select returned nothing, which the message
					// attributes to a naming column missing from the table.
					if (fileNames == null) {
						JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
						try {
							conn.close();
						} catch (SQLException e) {

						}
						return;
					}

					StringBuilder newNames = new StringBuilder();
					File file = null;
					boolean flag = true;
					// An empty naming value aborts the whole save at the first real file, before
					// any copy, the hz_附件 update or the list clearing.
					for (int i = 0; i < pf.di.pfiel.fileList.size(); i++) {
						String path = pf.di.pfiel.fileList.get(i).toString();
						file = new File(path);
						if (file.isFile()) {
							if (fileNames != null) {
								for (int j = 0; j < fileNames.length; j++) {
									if (fileNames[j] != null && !"".equals(fileNames[j])) {
										continue;
									} else {
										try {
											conn.close();
										} catch (SQLException e) {

										}
										JOptionPane.showMessageDialog(null, "<" + pf.fileName.get(j).toString() + ">字段中没有值，请补充", "系统提示",
												JOptionPane.INFORMATION_MESSAGE);
										return;
									}
								}
							}
							String type = getFileType(file.getName());
							// The prefix uses the 1-based position in fileList, counting paths
							// that are not files; the 2nd path "scan.pdf" with id 42 and values
							// [X, Y] gives "2-42-X-Y.pdf".
							String name = (i + 1) + "-" + id;
							for (int j = 0; j < fileNames.length; j++) {
								name += "-" + fileNames[j];
							}
							name += type;
							// Only names whose copy succeeded go into newNames; a failed copy is
							// just printed.
							flag = uploadFTP(pf.di.pti.treeid, path, name);

							if (!flag) {
								System.out.println("FTP上传失败");
							} else {
								newNames.append(name);
								newNames.append(",");
							}

						} else {
							System.out.println("不是文件");
						}
					}

					// The names are stored comma-joined with the trailing comma kept, e.g.
					// "1-42-X-Y.pdf,2-42-X-Y.doc,"; if nothing was copied the column is set to an
					// empty string.
					String updateSql = "update TB_" + pf.di.pti.treeid + " set hz_附件 = '" + newNames.toString() + "' where id = " + id + "";
					flag = qd.ExecuteSQL(updateSql, conn);
					if (!flag) {
						System.out.println(updateSql);
						JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
					}
					// Both queues are emptied so the next save does not copy the same files again.
					pf.di.pfiel.defList.clear();
					pf.di.pfiel.fileList.clear();
				}
			} else {
				System.out.println("插入数据失败" + sql.toString());
			}
		}
		try {
			conn.close();
		} catch (SQLException e1) {

		}
	}

	public String getFileType(String fileName) {
		String type = "";
		// Returns the extension including its dot, taken after the last dot: "a.tar.gz" gives
		// ".gz", and "readme" gives "".
		int dotIndex = fileName.lastIndexOf(".");
		// 没有扩展名时返回空串
		if (dotIndex < 0) {
			return type;
		}
		type = fileName.substring(dotIndex, fileName.length());
		return type;
	}

	// 将文件复制到原文目录
	private boolean uploadFTP(String tbid, String path, String filename) {

		// Copies a local file into <dir>\<tbid>, where dir is the IP地址 value of TB_ftp row 1;
		// returns false when the source is not a file, when a file of that name already exists
		// (after a dialog), or when the copy throws.
		System.out.println("tbid：" + tbid);
		System.out.println("path：" + path);
		System.out.println("filename：" + filename);
		Connection conn = DBConn.getconn();
		// 获取ftp的地址
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "\\" + tbid + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			/******** 创建这个文件目录 *********************************************************/
			File localFile = new File(path);
			if (!localFile.isFile()) {
				return false;
			}
			// mkdir creates only the last level; if the parent is missing the output stream cannot
			// open and the method returns false.
			if (!directory_file.exists() && !directory_file.isDirectory()) {
				System.out.println("//不存在");
				directory_file.mkdir();
			} else {
				System.out.println("//目录存在");
			}
			/******** 将文件拷贝到该目录下 *****************************************************/
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}
				}
			}
			if (existFile) {
				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// 注意这里的文件名
			FileInputStream fi = null;
			FileOutputStream fo = null;
			FileChannel in = null;
			FileChannel out = null;
			try {
				fi = new FileInputStream(new File(path));// 要复制的文件目录
				fo = new FileOutputStream(new File(directory_file + "\\" + filename + ""));// 复制后的文件存放目录
				in = fi.getChannel();// 得到对应的文件通道
				out = fo.getChannel();// 得到对应的文件通道
				// The copy is a single channel transferTo call from position 0 for the source's
				// size.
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

	// 连接ftp服务器
	private FTPClient ftpConnection() {
		// Uses pf.ftppath, ftpname and ftppwd, which getftpinfo fills, so that must run first;
		// returns a passive, binary, GB2312-encoded client, or null if connecting or configuring
		// fails.
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT, pf.ftpname, pf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {

				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);// bin
				ftpClient.setControlEncoding("GB2312"); // 设定编码
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	// 获取ＦＴＰ的用户信息
	private void getftpinfo(Connection conn) {
		// Only row 1 of TB_ftp is read; when it is absent the panel's FTP fields keep their
		// previous values.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

	public void updateTableValue(Map<String, String> map, String id) {
		// 在表格里面添加数据
		Vector v = new Vector();
		int columnCount = pf.di.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = pf.di.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				v.add(map.get(columnName).toString());
			} else {
				v.add("");
			}
		}
		// 为行号添加值
		Vector v2 = new Vector();
		v2.add(id);
		v2.add("");
		v2.add(false);
		v2.add("");
		// 在table中加行号
		pf.di.pti.tableModel.addRow(0, v);
		pf.di.pti.rowNumberHeader.addRow(0, v2);
		// 让其重画刷新
		pf.di.pti.tb.repaint();
		pf.di.pti.tb.revalidate();
		pf.di.pti.rowNumberHeader.repaint();
		pf.di.pti.rowNumberHeader.revalidate();
	}

	public void nextInsert() {
		// 下一个插入，聚焦事件
		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			if (i == 0) {
				JComponent component = pf.pifj.ifms[i].component;
				if (component instanceof JTextField) {
					// 文本输入框
					JTextField jtf = (JTextField) component;
					jtf.selectAll();// 全选
					jtf.grabFocus();// 获得焦点
				}
			}
		}
	}

	/**
	 * The caller owns conn and closes it. Each ifms[i] is assumed to describe the same field as
	 * object[i].
	 */
	public void clearTextField(Connection conn) {
		// 清空TextField中的字符串
		// 首先查询出TB_defaultValue表中字段名字和值，及日期型字段名字
		// 将数据存储在两个集合中

		// defaultValue配置的值
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}

		// defaultDate配置的值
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
				JTextField jtf = (JTextField) component;// 文本输入框
				// A column listed in both tables ends up with its default value, since the date is
				// written first and then replaced.
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				if (defaultValue.keySet().contains(pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");// 清空里面值
				}
			}
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea) component;// 文本输入框
				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = DateUtil.getServerDatetime(conn);
					jtf.setText(date);
				}
				if (defaultValue.keySet().contains(pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				} else if (!defaultDate.contains(pf.pifj.object[i][0].toString())) {
					jtf.setText("");// 清空里面值
				}
			}
			if (component instanceof JComboBox) {
				JComboBox jcb = (JComboBox) component;// 下拉框
				// Combo boxes are always reset to their first item, whatever the defaults say.
				jcb.setSelectedIndex(0);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////撤消事件，关闭当前界面
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		// Closes the dialog without saving anything typed.
		pf.di.dispose();
	}

	// //////////////////////////////////////////////////////////////////上次录入事件
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	private void lastInsert() {
		// Fills the form from the row with the largest id. parts[i] follows the column order of
		// object and is applied to ifms[i]. If the table is empty or the select fails, the form is
		// left as it is.
		Connection conn = DBConn.getconn();
		String lastId = qd.getString("select max(id) from TB_" + pf.di.pti.treeid, conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + lastId + "");

			String[] parts = qd.getStringY(selectSql.toString(), conn);
			if (parts != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(parts[i]);
					}
				}
			}
		}

		try {
			conn.close();
		} catch (SQLException e) {

		}
	}

	// //////////////////////////////////////////////////返回上一条事件
	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	private void back() {
		// 获取row值大于0，才可以进入循环
		if (pf.di.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		pf.di.pti.row--;
		// The position is decremented before the lookup, so the form shows the row above; the id
		// comes from column 0 of the row header.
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

			String[] parts = qd.getStringY(selectSql.toString(), conn);

			if (parts != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(parts[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {

		}
	}

	// //////////////////////////////////////////////////////////////下一条事件
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	private void next() {
		int rowCount = pf.di.pti.tableModel.getRowCount();
		// The last valid position is rowCount - 1; with 5 rows, row 4 shows the message and row 3
		// moves to 4 and loads that record.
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

			String[] parts = qd.getStringY(selectSql.toString(), conn);
			if (parts != null) {
				for (int i = 0; i < pf.pifj.ifms.length; i++) {
					JComponent component = pf.pifj.ifms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(parts[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(parts[i]);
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
