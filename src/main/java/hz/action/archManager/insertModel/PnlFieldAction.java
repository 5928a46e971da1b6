/*
 * Drives a record-entry form for one archive table named "TB_" plus the current tree id. Form
 * widgets are read into insert and update SQL, and the results are mirrored into the table model
 * and row-number header held by pf.fi.pti. The selected row index pf.fi.pti.row is shared state:
 * initValues, update, back and next read the record id from column 0 of the row-number header at
 * that index, and back and next move it. Button listeners come from ActionUtil by method name.
 * After a successful insert the form is refilled with configured defaults, server dates and the
 * next grow-field numbers, and the first field gets focus.
 */
package hz.action.archManager.insertModel;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertModel.PnlField;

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
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.net.ftp.FTPClient;

public class PnlFieldAction {

	/**
	 * Turns a method name of this class into an ActionListener for the button getters below.
	 */
	private ActionUtil actionUtil = new ActionUtil();

	// 操作数据库类
	private SQLUtil qd = new SQLUtil();

	/**
	 * Used only by ftpConnection to open the client session.
	 */
	public FTPUtil ftptool = new FTPUtil();

	/**
	 * Supplies the server date-time written into date-default fields by clearTextField.
	 */
	public DateUtil du = new DateUtil();

	/**
	 * Writes a system log line after each successful insert or update.
	 */
	public LogUtil lu = new LogUtil();

	/**
	 * The form panel whose field widgets, buttons, scroll pane and parent frame (fi) every method
	 * here reads or writes; set once by the constructor.
	 */
	public PnlField pf = null;

	/**
	 * Field name to default text; cleared and reloaded from TB_defaultValue on each clearTextField
	 * call.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();// 默认值

	/**
	 * Names of fields that receive the server date-time on reset; cleared and reloaded from
	 * TB_defaultDate on each clearTextField call.
	 */
	public Vector<String> defaultDate = new Vector<String>();

	public PnlFieldAction(PnlField pf) {
		this.pf = pf;
	}

	/**
	 * The listener carries pf as its argument together with the PnlField parameter type, so the
	 * name string must match a method declared in this class, e.g. "insert" or "next".
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlField.class },
				new Object[] { pf }, methodName);
	}

	/**
	 * rowId is only checked for a negative value; the record actually loaded is the one at
	 * pf.fi.pti.row.
	 */
	public void initValues(int rowId) {
		if (rowId < 0) {
			return;
		}
		// Column 0 of the row-number header holds the database id of each table row.
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0)
				.toString();

		Connection conn = DBConn.getconn();

		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			// Lists every form column in object order, then drops the trailing comma, e.g. "select
			// A,B," becomes "select A,B".
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}

			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.fi.pti.treeid + " where id = "
					+ id + "");

			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {

				// Relies on ifms[i] and object[i] describing the same field, so str[i] lands in
				// the matching widget; combo boxes get the value as their selected item.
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
		// Refreshes the update button now that a row has been loaded.
		isShowUpdate();

	}

	/**
	 * The update button is enabled only while a table row is selected (row >= 0).
	 */
	public void isShowUpdate() {
		if (pf.fi.pti.row < 0) {
			pf.btnUpdate.setEnabled(false);
		} else {
			pf.btnUpdate.setEnabled(true);
		}
	}

	public ActionListener getBtnInsertListener() {
		return getCommonActionByMethodName("insert");
	}

	// 插入数据
	public void insert() {
		// 获取连接
		Connection conn = DBConn.getconn();
		// Inserting is refused once the table already holds more than 100 rows; with exactly 100
		// rows the insert still runs and makes 101.
		String sql_count = "select count(*) from TB_" + pf.fi.pti.treeid + "";
		int count123 = qd.getInt(sql_count, conn);
		if (count123 > 100) {
			JOptionPane
					.showMessageDialog(
							null,
							"当前使用系统版本为“试用”版本，只能录入100条数据！如需要“正式”版本，请联系电话：0100000000",
							"系统提示", JOptionPane.WARNING_MESSAGE);

			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("insert into TB_" + pf.fi.pti.treeid);
		count.append("select count(*) from TB_" + pf.fi.pti.treeid
				+ " where ");

		Vector fileName = new Vector();
		// The naming-rule column of TB_treeinfo for this tree must be non-empty; when it is null
		// or "", the else branch closes the connection, warns, and inserts nothing.
		String str = qd.getString("select 原文名称 from TB_treeinfo where id = "
				+ pf.fi.pti.treeid + "", conn);
		if (str != null && !"".equals(str)) {
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				fileName.add(strs[i]);
			}

			if (pf.pifj.object != null)

			{
				StringBuffer columuName = new StringBuffer();
				StringBuffer columuText = new StringBuffer();
				for (int i = 0; i < pf.pifj.object.length; i++) {

					String value = "";

					// Text widgets give their trimmed text; a combo box with no selection gives
					// "", and any other widget type also stays "".
					if (pf.pifj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
						value = text.getText().trim();
					} else if (pf.pifj.object[i][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) pf.pifj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}

					columuName.append(pf.pifj.object[i][0]);
					columuName.append(",");
					// Each value is passed through qd.getStringtype with the tree id and column
					// name, and its result is appended to the values list.
					columuText.append(""
							+ qd.getStringtype("" + pf.fi.pti.treeid + "", ""
									+ pf.pifj.object[i][0] + "", "" + value
									+ "", conn) + "");
					columuText.append(",");

					// Keeps the raw value under its column name so the new table row can be built
					// without re-reading the database.
					map.put(pf.pifj.object[i][0].toString(), value);
				}
				// Standard fields of the given type are appended with their configured fixed
				// values, so each inserted row carries them even when they are not on the form.
				String biaozhunSql = "select 字段名称,字段值 from TB_fengzhuangBiaozhunFields where 标准类型 = '有值字段'";
				String[][] biaozhun = qd.getStringXY(biaozhunSql, conn);
				if (biaozhun != null) {
					for (int i = 0; i < biaozhun.length; i++) {
						columuName.append(biaozhun[i][0]);
						columuName.append(",");
						columuText.append(""
								+ qd.getStringtype("" + pf.fi.pti.treeid + "",
										"" + biaozhun[i][0] + "",
										"" + biaozhun[i][1] + "", conn) + "");
						columuText.append(",");

						map.put(biaozhun[i][0], biaozhun[i][1]);
					}
				}

				// Strips the trailing commas, giving e.g. "insert into TB_7(A,B) values (x,y)".
				columuName.deleteCharAt(columuName.length() - 1);
				columuText.deleteCharAt(columuText.length() - 1);
				sql.append("(");
				sql.append(columuName.toString());
				sql.append(") values (");
				sql.append(columuText.toString());
				sql.append(")");

				String id = null;

				if (qd.ExecuteSQL(sql.toString(), conn)) {

					// The new record's id is taken as the largest id after the insert, so this
					// depends on ids growing with each insert.
					id = qd.getString("select max(id) from TB_"
							+ pf.fi.pti.treeid + " ", conn);

				}

				// Both a null id and "-1" count as failure, and then nothing in the UI changes.
				if (id != null && !"-1".equals(id)) {
					lu.addSystemLog("在库：" + pf.fi.pti.treePath
							+ "中，录入了新目录，id是" + id);
					// The new header row starts with an empty attachment cell.
					String annex = "";

					// Adds the new record as row 0 of the table and of the row-number header.
					updateTableValue(map, id, annex);

					pf.fi.pti.ptia.setCount();

					// 清空textfield中的内容
					clearTextField(conn);
					// 下次插入时选中第一个输入框
					nextInsert();

				} else {
					System.out.println("插入数据失败" + sql.toString());
				}
				// Closed only here, after clearTextField has run its queries on this connection.
				try {
					conn.close();
				} catch (SQLException ex) {

				}

				// Scrolls to the top, where the new row was inserted at index 0.
				setBarMin();
			}
		} else {
			try {
				conn.close();
			} catch (SQLException ex) {

			}
			JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请检查！",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

	}

	// 设置table滚动到start
	public void setBarMin() {
		// Sets the vertical scroll bar of the form's scroll pane to its minimum.
		JScrollBar sBar = pf.jScrollPane1.getVerticalScrollBar();
		int min = sBar.getMinimum();
		sBar.setValue(min);

	}

	public ActionListener getBtnUpdateListener() {
		return getCommonActionByMethodName("update");
	}

	/**
	 * Writes the form values into the record at pf.fi.pti.row, then rebuilds the record's file
	 * names and 档号 from the naming-rule columns.
	 */
	private void update() {
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0)
				.toString();

		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("update TB_" + pf.fi.pti.treeid + " set ");
		count.append("select count(*) from TB_" + pf.fi.pti.treeid
				+ " where ");
		Connection conn = DBConn.getconn();

		Vector fileName = new Vector();
		// Accumulates the values of naming-rule columns in form order.
		String fileName2 = "";
		String str = qd.getString("select 原文名称 from TB_treeinfo where id = "
				+ pf.fi.pti.treeid + "", conn);
		if (str != null && !"".equals(str)) {
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				fileName.add(strs[i]);
			}

			if (pf.pifj.object != null) {
				StringBuffer columu = new StringBuffer();
				for (int i = 0; i < pf.pifj.object.length; i++) {

					String value = "";

					if (pf.pifj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
						value = text.getText().trim();
					} else if (pf.pifj.object[i][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) pf.pifj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}

					columu.append(pf.pifj.object[i][0]);
					columu.append(" = ");
					columu.append(""
							+ qd.getStringtype("" + pf.fi.pti.treeid + "", ""
									+ pf.pifj.object[i][0] + "", "" + value
									+ "", conn) + "");
					columu.append(",");
					map.put(pf.pifj.object[i][0].toString(), value);

					// Matches a naming-rule entry against this form column name.
					for (int j = 0; j < fileName.size(); j++) {
						if (fileName.get(j).toString()
								.equals(pf.pifj.object[i][0])) {
							fileName2 = fileName2 + value;
						}
					}
				}

				columu.deleteCharAt(columu.length() - 1);
				sql.append(columu.toString());
				sql.append(" where id = " + id + "");

				// The rename and table refresh below run only when the UPDATE succeeds.
				boolean flag = qd.ExecuteSQL(sql.toString(), conn);

				if (flag) {
					String danghao = "";
					String newFileName = "";
					StringBuilder selectSql = new StringBuilder();
					selectSql.append("select ");
					// Re-reads the naming-rule columns from the stored row, so the name follows
					// the rule's column order, not the form's.
					for (int j = 0; j < fileName.size(); j++) {
						selectSql.append(fileName.get(j).toString());
						selectSql.append(",");
					}
					selectSql.deleteCharAt(selectSql.length() - 1);
					selectSql.append(" from TB_" + pf.fi.pti.treeid
							+ " where id = " + id + "");

					String[] fileNames = qd.getStringY(selectSql.toString(),
							conn);

					if (fileNames != null) {
						// Joins the values with "-" and prefixes the id, e.g. id 12 with "A" and
						// "B" gives danghao "A-B" and newFileName "12-A-B".
						StringBuilder name = new StringBuilder();
						for (int i = 0; i < fileNames.length; i++) {
							name.append(fileNames[i]);
							name.append("-");
						}
						name.deleteCharAt(name.length() - 1);
						newFileName = id + "-" + name.toString();
						danghao = name.toString();
					}
					// Renames the attachments and stores the new 档号 in the same row.
					updateName(conn, pf.fi.pti.treeid, id, newFileName, danghao);

					// 修改table中的值
					map.put("档号", newFileName.substring(newFileName
							.indexOf("-") + 1, newFileName.length()));
					lu.addSystemLog("在库：" + pf.fi.pti.treePath
							+ "中，修改了目录，id是" + id);
					// The frame is closed before the table refresh; the table model lives in
					// pf.fi.pti, so updateTableValue can still write to it.
					pf.fi.dispose();

					// Overwrites the cells of the row at pf.fi.pti.row.
					updateTableValue(map);

				} else {
					System.out.println("修改数据失败" + sql.toString());
				}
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
			JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请检查！",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

	}

	/**
	 * Each comma-separated name in hz_附件 becomes newFileName + "-" + its 1-based position + its
	 * old extension, e.g. "scan.pdf,b" with "12-A-B" gives "12-A-B-1.pdf,12-A-B-2,". The trailing
	 * comma is kept in the stored value. A failed rename is only printed and the new names are
	 * stored anyway. With an empty hz_附件 the stored value becomes "" and 档号 is still written.
	 */
	public void updateName(Connection conn, String treeid, String id,
			String newFileName, String danghao) {
		String sql = "select hz_附件 from TB_" + treeid + " where id = " + id
				+ "";
		String str = qd.getString(sql, conn);
		StringBuilder newFileNameIndex = new StringBuilder();
		if (str != null && !"".equals(str)) {
			String[] oldName = str.split(",");
			for (int i = 0; i < oldName.length; i++) {
				int dotIndex = oldName[i].lastIndexOf(".");
				int index = i + 1;
				// The extension runs from the last dot and keeps the dot; a name with no dot gets
				// no extension.
				String type = dotIndex < 0 ? "" : oldName[i].substring(
						dotIndex, oldName[i].length());
				String ftpName = newFileName + "-" + index + type;
				newFileNameIndex.append(ftpName);
				newFileNameIndex.append(",");
				boolean flag = updateFtpFileName(treeid, oldName[i], ftpName);
				if (!flag) {
					System.out.println("修改FTP文件名失败");
				}
			}
		}

		// 单引号转义，避免破坏SQL语句
		String updateSql = "update TB_" + treeid + " set hz_附件 = '"
				+ newFileNameIndex.toString().replace("'", "''") + "',档号 = '"
				+ danghao.replace("'", "''")
				+ "' where id = " + id + "";
		boolean isUpdate = qd.ExecuteSQL(updateSql, conn);
		if (!isUpdate) {
			System.out.println("修改原文索引失败");
		}
	}

	// 修改原文存储目录中的文件名
	private boolean updateFtpFileName(String tbid, String oldFileName,
			String newFileName) {

		// Renames a file on the local file system under the directory read from TB_ftp row 1, at
		// directory/tbid/name, and returns the result of File.renameTo.
		boolean flag = true;

		// An unchanged name needs no rename and counts as success.
		if (oldFileName.equals(newFileName)) {

			return flag;
		}

		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);

		File directory_file = new File(directory_path + "/" + tbid + ""
				+ "/" + oldFileName + "");

		File newfile = new File(directory_path + "/" + tbid + "" + "/"
				+ newFileName + "");

		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();

		}
		try {

			flag = directory_file.renameTo(newfile);

		} catch (Exception ex) {

		}
		return flag;
	}

	/**
	 * Only columns whose header name is a key in map are overwritten in the current row; the other
	 * cells keep their values.
	 */
	public void updateTableValue(Map<String, String> map) {
		int columnCount = pf.fi.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = pf.fi.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				pf.fi.pti.tableModel.setValueAt(
						map.get(columnName).toString(), pf.fi.pti.row, i);
			}
		}

	}

	// 获取原文的文件格式
	public String getFileType(String fileName) {
		// Returns the text from the last dot on, e.g. "a.b.pdf" gives ".pdf" and "readme" gives
		// "".
		String type = "";
		int dotIndex = fileName.lastIndexOf(".");
		type = dotIndex < 0 ? "" : fileName.substring(dotIndex,
				fileName.length());

		return type;

	}

	// 把文件复制到原文存储目录
	private boolean uploadFTP(String tbid, String path, String filename) {

		// Copies a local file into directory\tbid under the given name. It returns false when path
		// is not a regular file, when a file of that name already exists there (after an error
		// dialog), or on any exception.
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
			// The condition reduces to exists() || isDirectory(); only when both are false is the
			// folder created, and mkdir makes just the last level.
			if (!(!directory_file.exists() && !directory_file.isDirectory())) {
				System.out.println("//目录存在");
			} else {
				// 创建目录
				System.out.println("//不存在");
				directory_file.mkdir();
			}

			// (老的)文件夹下已经存在的文件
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
				JOptionPane.showMessageDialog(null,
						"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// 将文件复制到指定位置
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
				// Copies from position 0 for in.size() bytes straight from the source channel into
				// the target channel.
				in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			finally {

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

	// ftp客户端连接的公共方法
	private FTPClient ftpConnection() {
		// Connects on the default FTP port with pf.ftppath, pf.ftpname and pf.ftppwd, so these
		// must be filled first, e.g. by getftpinfo. The client is returned only when it is
		// connected and passive mode, binary type, GB2312 control encoding and remote verification
		// were all set without an IOException; otherwise null.
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT,
				pf.ftpname, pf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {

				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

				ftpClient.setControlEncoding("GB2312");

				ftpClient.setRemoteVerificationEnabled(true);
			} catch (IOException ex) {
				return null;
			}

		} else {
			return null;
		}
		return ftpClient;
	}

	private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";

		// Reads host, user and password from TB_ftp row 1; when no row comes back the pf fields
		// keep their old values.
		String[] ftpinfo = qd.getStringY(sql, conn);

		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * Builds one cell per model column, in model order, taking map values where the header names
	 * match and "" elsewhere. The header row gets four cells: id, "", false and the annex text.
	 * Both rows are added at index 0, so table and header stay aligned.
	 */
	public void updateTableValue(Map<String, String> map, String id,
			String annex) {

		Vector v = new Vector();
		int columnCount = pf.fi.pti.tableModel.getColumnCount();

		for (int i = 0; i < columnCount; i++) {

			String columnName = pf.fi.pti.tableModel.getColumnName(i);
			// 通过这一步，把map中的有对应table字段的值对应加入到表格中，如果map里面没有，就可以是空值，如果map有值，table中没有对应字段，就不保存
			if (map.keySet().contains(columnName)) {

				v.add(map.get(columnName).toString());
			} else {
				v.add("");

			}
		}

		Vector v2 = new Vector();
		v2.add(id);
		v2.add("");
		v2.add(false);
		v2.add(annex);
		pf.fi.pti.tableModel.addRow(0, v);
		pf.fi.pti.rowNumberHeader.addRow(0, v2);

		pf.fi.pti.tb.repaint();
		pf.fi.pti.tb.revalidate();
		pf.fi.pti.rowNumberHeader.repaint();
		pf.fi.pti.rowNumberHeader.revalidate();

	}

	// 经过上一次插入，下次在插入时的选择状态，保证键盘
	public void nextInsert() {
		// Only ifms[0] is acted on, and only when it is a JTextField: its text is selected and it
		// takes focus, so typing replaces it.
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

	// 清空textfield中的内容
	public void clearTextField(Connection conn) {

		// Fields are not blanked. Only configured fields are set: a date field gets the server
		// time, a default value then overwrites it, and a grow field's next number overwrites
		// both. Other fields, and every combo box, keep their text.
		defaultValue.clear();
		// 获取默认值
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}

		defaultDate.clear();

		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}

		// 增长字段的特殊设置，需要增长此序号和参照字段
		Set set1 = StaticVariable.growMap.keySet();

		StringBuffer str = new StringBuffer();

		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			String sql = "select 参照字段 from tb_grow where 增长字段 = '"
					+ set1.toString().replace("[", "").replace("]", "") + "'";

			String canzhao = qd.getString(sql, conn);

			// With no reference row the list is empty and no filter is added.
			String[] canzhaolist = canzhao == null ? new String[0] : canzhao
					.split("\\,");

			// For each reference field on the form that holds a non-empty value, e.g. 类别 = "X", "
			// and char(类别) = 'X'" is appended, so the max below counts only rows in the same
			// group. The values read here are the ones just inserted.
			for (int k = 0; k < canzhaolist.length; k++) {
				if (canzhaolist[k].equals(pf.pifj.object[i][0].toString())) {

					String value = "";

					if (pf.pifj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
						value = text.getText().trim();
					} else if (pf.pifj.object[i][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) pf.pifj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}

					if (!value.equals("")) {
						str.append(" and ");
						str.append("char(" + canzhaolist[k] + ")");
						str.append(" = ");
						// 单引号转义，避免破坏SQL语句
						str.append("'" + value.replace("'", "''") + "'");
					}

				}
			}
		}

		for (int i = 0; i < pf.pifj.ifms.length; i++) {
			JComponent component = pf.pifj.ifms[i].component;

			if (component instanceof JTextField) {
				JTextField jtf = (JTextField) component;

				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}
				if (defaultValue.keySet().contains(
						pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(
							pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				}

				// 字段中是否存在，增长字段的设置
				Set set = StaticVariable.growMap.keySet();
				if (set.contains(pf.pifj.object[i][0].toString())) {

					// Takes the largest integer value of the field among rows whose hz_删除 is null
					// and that match the reference filter, then adds one, e.g. 41 becomes 42.
					int max = qd.getInt("select max(int("
							+ pf.pifj.object[i][0].toString() + ")) from TB_"
							+ pf.fi.pti.treeid + " where hz_删除 is null "
							+ str + "", conn);

					String sql1 = "select max(int("
							+ pf.pifj.object[i][0].toString() + ")) from TB_"
							+ pf.fi.pti.treeid + " where hz_删除 is null "
							+ str + "";

					// Prints the same query text sent to getInt above.
					System.out.println("sql1:" + sql1);

					max++;
					jtf.setText(String.valueOf(max));
				}

			}
			// Text areas get the same defaults, dates and grow numbers as text fields.
			if (component instanceof JTextArea) {
				JTextArea jtf = (JTextArea) component;

				if (defaultDate.contains(pf.pifj.object[i][0].toString())) {
					String date = du.getServerDatetime(conn);
					jtf.setText(date);
				}
				if (defaultValue.keySet().contains(
						pf.pifj.object[i][0].toString())) {
					String value = defaultValue.get(
							pf.pifj.object[i][0].toString()).toString();
					jtf.setText(value);
				}
				// 字段中是否存在，增长字段的设置
				Set set = StaticVariable.growMap.keySet();
				if (set.contains(pf.pifj.object[i][0].toString())) {

					int max = qd.getInt("select max(int("
							+ pf.pifj.object[i][0].toString() + ")) from TB_"
							+ pf.fi.pti.treeid + " where hz_删除 is null "
							+ str + "", conn);

					max++;
					jtf.setText(String.valueOf(max));
				}

			}
		}

	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Closes the entry frame without saving anything.
	 */
	private void cancel() {
		pf.fi.dispose();
	}

	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	// 仿照上一条录入
	private void lastInsert() {
		// Copies the record with the largest id into the form without saving it; pf.fi.pti.row and
		// the update button are left unchanged.
		Connection conn = DBConn.getconn();
		String lastId = qd.getString(
				"select max(id) from TB_" + pf.fi.pti.treeid, conn);
		if (lastId != null) {

			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}

			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.fi.pti.treeid + " where id = "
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
		} catch (SQLException ex) {

		}

	}

	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	// 上一条界面显示
	private void back() {

		// Row 0 is the first record, so moving back stops there with a dialog; otherwise the
		// shared index is lowered before the record is loaded.
		if (pf.fi.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		pf.fi.pti.row--;
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0).toString();

		Connection conn = DBConn.getconn();

		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}

			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.fi.pti.treeid + " where id = "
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
		// Runs after the index has moved, so the button states and attachment list are refreshed
		// with the new row selected.
		isShowUpdate();
		pf.fi.pfile.pufa.isShow();// 设置按钮的显示状态
		// 设置列表框中的附件
		pf.fi.pfile.pufa.initFile();

	}

	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	// 下一条界面数据显示
	private void next() {

		// Stops at the last index, rowCount - 1; with an empty table the test row >= -1 always
		// holds, so only the dialog appears.
		int rowCount = pf.fi.pti.tableModel.getRowCount();
		if (pf.fi.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		pf.fi.pti.row++;
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0).toString();

		Connection conn = DBConn.getconn();

		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < pf.pifj.object.length; i++) {
				selectSql.append(pf.pifj.object[i][0]);
				selectSql.append(",");
			}

			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + pf.fi.pti.treeid + " where id = "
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
		// Refreshes the update button and the attachment panel after the index has moved forward.
		isShowUpdate();
		pf.fi.pfile.pufa.isShow();// 设置按钮的显示状态
		// 设置列表框中的附件
		pf.fi.pfile.pufa.initFile();
	}
}
