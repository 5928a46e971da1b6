/*
 * Backs the dialog that edits one catalogue record in the table "TB_" plus puf.du.pti.treeid. It
 * fills the panel's input widgets from a row, writes the edited values back with an UPDATE, and
 * moves the form to the previous, next or highest-id row. Saving runs in a fixed order: update the
 * row, read the naming-rule columns back, rename the record's attachment files and store their new
 * names in hz_附件 and 档号, then close the dialog and copy the new values into the list table. Button
 * listeners are built by method name through ActionUtil, with the panel as argument. All methods
 * share state held on the panel: puf.du.rowId and rowNum pick the row, and puf.du.pti.row tracks
 * the position in the list.
 */
package hz.action.archManager.updateJuanNei;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.updateJuanNei.PnlUpdateFieldJuanNei;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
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
 * 修改项的事件处理,封装类中的事件方法
 */
public class PnlUpdateFieldJuanNeiAction {
	/**
	 * Builds the reflective listeners returned by the getXxxListener methods.
	 */
	private ActionUtil actionUtil = new ActionUtil();

	/**
	 * Runs every SQL query and update here; each method passes it a connection that the method
	 * opened itself.
	 */
	private SQLUtil qd = new SQLUtil();

	public DateUtil du = new DateUtil();

	public LogUtil lu = new LogUtil();

	public FTPUtil ftptool = new FTPUtil();

	/**
	 * Panel being driven. Its pufj.object pairs (column name, input widget) and its pufj.ufms
	 * entries supply the columns and widgets, and its du field holds the current row and table id.
	 */
	public PnlUpdateFieldJuanNei puf = null;

	public Map<String, String> defaultValue = new HashMap<String, String>();

	public Vector<String> defaultDate = new Vector<String>();

	public PnlUpdateFieldJuanNeiAction(PnlUpdateFieldJuanNei puf) {// 面板引用类的信息传到底层类
		this.puf = puf;
	}

	/**
	 * 按方法名通过反射生成监听器
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {// 反射执行
		// The method is looked up by the string given here, so the strings "save", "cancel",
		// "lastInsert", "back" and "next" must match the method names.
		return actionUtil.getAction(getClass(),
				new Class[] { PnlUpdateFieldJuanNei.class },
				new Object[] { puf }, methodName);
	}

	/**
	 * 初始化表的字段字段值,把输入区上对于的字符控件设值
	 * 
	 * @param rowId
	 */
	public void initValues(String rowId) {
		// Reads one row and copies it into the form. The select lists columns in pufj.object
		// order, and the results go into pufj.ufms by the same index, so both arrays must list the
		// fields in the same order. For columns 题名 and 年度 and rowId 12, the query is "select 题名,年度
		// from TB_<treeid> where id = 12".
		Connection conn = DBConn.getconn();// 连接数据库
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");// 查询单条记录组合sql语句
		for (int i = 0; i < puf.pufj.object.length; i++) {
			selectSql.append(puf.pufj.object[i][0]);
			selectSql.append(",");
		}
		// Removes the comma after the last column name before the from clause is added.
		selectSql.deleteCharAt(selectSql.length() - 1);
		selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "
				+ rowId + "");
		System.out.println(selectSql.toString());
		String rowValues[] = this.qd.getStringY(selectSql.toString(), conn);
		if (rowValues != null) {
			// Widgets other than text fields, text areas and combo boxes are skipped. For a
			// non-editable combo box, a value that is not among its items leaves the selection
			// unchanged.
			for (int i = 0; i < puf.pufj.ufms.length; i++) {
				JComponent component = puf.pufj.ufms[i].component;
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.setText(rowValues[i]);
				}
				if (component instanceof JComboBox) {
					JComboBox jcb = (JComboBox) component;
					jcb.setSelectedItem(rowValues[i]);
				}
				if (component instanceof JTextArea) {
					JTextArea jta = (JTextArea) component;
					jta.setText(rowValues[i]);
				}
			}
		}
		// The connection is closed whether or not a row was found.
		try {
			conn.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	/**
	 * 更新修改的字段保存进去,修改字段ID的选中行
	 */
	public void save() {
		// Saves the form. The map keeps each column's raw trimmed input, which is later used to
		// refresh the list table. The UPDATE instead gets the value as rendered by
		// qd.getStringtype for that table and column.
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("update TB_" + puf.du.pti.treeid + " set ");// 需要修改的库中对应的表格SQL语句的头
		count.append("select count(*) from TB_" + puf.du.pti.treeid
				+ " where ");
		String fileName2 = "";// 合成的新的附件名称
		Connection conn = DBConn.getconn();
		Vector fileName = new Vector();// 原文命名规则中的字段
		// 获得当前的原文号命名原则
		String fileNameText = qd
				.getString(
						"select 原文名称 from TB_treeinfo where id = "
								+ puf.du.pti.treeid + "", conn);
		// Without a naming rule in TB_treeinfo.原文名称, nothing is saved: the dialog warns and
		// returns before any UPDATE.
		if (fileNameText == null || "".equals(fileNameText)) {// 判断原文名称是否为空
			JOptionPane.showMessageDialog(null,
					"该库还没有设置原文的命名规则，请检查！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			return;
		}
		// The rule is a comma-separated list of column names, e.g. "全宗号,年度,件号"; its order fixes
		// the order of the parts in the new file name.
		String[] fileNameParts = fileNameText.split(",");
		for (int i = 0; i < fileNameParts.length; i++) {// 添加命名规则字段
			fileName.add(fileNameParts[i]);
		}
		if (puf.pufj.object != null) {
			StringBuffer columu = new StringBuffer();
			StringBuffer countwhere = new StringBuffer();
			for (int i = 0; i < puf.pufj.object.length; i++) {
				String value = "";
				// Text fields and areas give their trimmed text. A combo box gives its selected
				// item's string, or "" when nothing is selected. Any other widget gives "".
				if (puf.pufj.object[i][1] instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) puf.pufj.object[i][1];
					value = text.getText().trim();
				} else if (puf.pufj.object[i][1] instanceof JComboBox) {
					JComboBox comb = (JComboBox) puf.pufj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb
							.getSelectedItem().toString();
				}
				// Each assignment has the form column = rendered value, followed by a comma.
				columu.append(puf.pufj.object[i][0]);
				columu.append(" = ");
				columu.append("" + qd.getStringtype(
						"" + puf.du.pti.treeid + "", ""
								+ puf.pufj.object[i][0] + "", "" + value + "",
						conn)
						+ "");
				columu.append(",");
				map.put(puf.pufj.object[i][0].toString(), value);
				if (fileName.contains(puf.pufj.object[i][0])) {
					countwhere.append(puf.pufj.object[i][0]);
					countwhere.append(" = ");
					countwhere.append("" + qd.getStringtype(""
							+ puf.du.pti.treeid + "", ""
							+ puf.pufj.object[i][0] + "", "" + value + "", conn)
							+ "");
					countwhere.append(" and ");
				}
				// 生成新的附件名字
				for (int j = 0; j < fileName.size(); j++) {
					if (fileName.get(j).toString()
							.equals(puf.pufj.object[i][0])) {
						fileName2 += value;
					}
				}
			}
			// Removes the comma after the last assignment before the where clause, which picks the
			// row by puf.du.rowId.
			columu.deleteCharAt(columu.length() - 1);
			sql.append(columu.toString());
			sql.append(" where id = " + puf.du.rowId + "");

			if (countwhere.length() > 0) {
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
			}
			count.append(countwhere.toString());
			// Files are renamed, the log written and the dialog closed only after the update
			// succeeds. On failure the dialog stays open and the SQL is printed.
			boolean flag = qd.ExecuteSQL(sql.toString(), conn);
			if (flag) {
				// 按命名规则重新生成附件的名称
				String newFileName = "";
				StringBuilder selectSql = new StringBuilder();
				selectSql.append("select ");// 查询单条记录组合sql语句
				// Name parts are read back from the updated row rather than taken from the form,
				// so they match what the database now holds.
				for (int j = 0; j < fileName.size(); j++) {
					selectSql.append(fileName.get(j).toString());
					selectSql.append(",");
				}
				selectSql.deleteCharAt(selectSql.length() - 1);
				selectSql.append(" from TB_" + puf.du.pti.treeid
						+ " where id = " + puf.du.rowId + "");
				String[] fileNames = qd
						.getStringY(selectSql.toString(), conn);
				if (fileNames != null) {
					StringBuilder name = new StringBuilder();
					for (int i = 0; i < fileNames.length; i++) {
						name.append(fileNames[i]);
						name.append("-");
					}
					// Joins the parts with "-": with rule columns holding "A", "12" and "3", the
					// name is "A-12-3". If the row is not found, newFileName stays "".
					name.deleteCharAt(name.length() - 1);
					newFileName = name.toString();
				}
				// Attachments are renamed and 档号 is written with this name before the dialog is
				// disposed.
				updateName(conn, puf.du.pti.treeid, puf.du.rowId, newFileName);
				// 日志
				lu.addSystemLog("在库：" + puf.du.pti.treePath
						+ "中，修改了目录，id是" + puf.du.rowId);
				puf.du.dispose();
				this.updateTableValue(map);
			} else {
				System.out.println("修改数据失败" + sql.toString());
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}

	/**
	 * 如果修改了相关的归档 文件名则修改文件名字，如果没有修改则不修改文件名
	 */
	public void updateName(Connection conn, String treeid, String id,
			String newFileName) {
		// Gives each attachment listed in hz_附件 the name newFileName-n plus its original
		// extension, with n counting from 1. It then writes the new list to hz_附件 and newFileName
		// to 档号. When hz_附件 is null or empty, nothing is renamed and 档号 is not written.
		String sql = "select hz_附件 from TB_" + treeid + " where id = " + id
				+ "";
		String str = qd.getString(sql, conn);
		StringBuilder newFileNameIndex = new StringBuilder();
		if (str != null && !"".equals(str)) {
			String[] oldName = str.split(",");
			for (int i = 0; i < oldName.length; i++) {
				// The extension is taken from the last dot and keeps the dot; a name with no dot
				// gets no extension.
				int dotIndex = oldName[i].lastIndexOf(".");
				int index = i + 1;
				String type = dotIndex < 0 ? "" : oldName[i].substring(dotIndex, oldName[i]
						.length());
				// ASCII commas in the name become full-width ones, so the new name cannot split
				// the comma-separated hz_附件 list. Example: "A-12-3" with old names
				// "scan.pdf,cover" gives "A-12-3-1.pdf" and "A-12-3-2".
				String ftpName = newFileName.replace(",", "，") + "-" + index + type;
				boolean flag = this.updateFtpFileName(treeid, oldName[i],
						ftpName);// 修改ftp文件名
				if (!flag) {
					System.out.println("修改FTP文件名失败");
				}
				// A file whose rename failed keeps its old name in the list, so the stored list
				// matches the files on disk. Each name is followed by a comma, including the last.
				newFileNameIndex.append(flag ? ftpName : oldName[i]);
				newFileNameIndex.append(",");
			}
			// The two new values are bound as parameters; only the table id and row id are
			// concatenated into the SQL.
			String updateSql = "update TB_" + treeid
					+ " set hz_附件 = ?,档号 = ? where id = " + id + "";
			boolean isUpdate;
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(updateSql);
				ps.setString(1, newFileNameIndex.toString());
				ps.setString(2, newFileName);
				ps.executeUpdate();
				isUpdate = true;
			} catch (SQLException ex) {
				isUpdate = false;
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException ex) {
					}
				}
			}
			// On failure, the files are renamed back pairwise by position. split drops the
			// trailing empty entry. Entries whose rename had failed equal their old names, so
			// updateFtpFileName returns at once for them.
			if (!isUpdate) {
				System.out.println("修改原文索引失败");
				// 索引修改失败时恢复原来的文件名
				String[] newName = newFileNameIndex.toString().split(",");
				for (int i = 0; i < oldName.length && i < newName.length; i++) {
					this.updateFtpFileName(treeid, newName[i], oldName[i]);
				}
				JOptionPane.showMessageDialog(null, "修改原文索引失败", "系统提示",
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * 修改FTP目录下原文的文件名称
	 * 
	 * @param tbid
	 * @param oldFileName
	 * @param newFileName
	 * @return
	 */
	private boolean updateFtpFileName(String tbid, String oldFileName,
			String newFileName) {
		// Equal names return true without touching the disk, which also covers attachments whose
		// name is already correct.
		boolean flag = true;
		if (oldFileName.equals(newFileName)) {// 附件名没有发生变化
			return flag;
		}
		System.out.println("oldFileName:" + oldFileName);
		System.out.println("newFileName:" + newFileName);
		Connection conn = DBConn.getconn();
		// The base folder is read from the IP地址 column of TB_ftp row 1 and used as a local
		// file-system path; the file is expected at <base>/<tbid>/<name>.
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "/" + tbid + "" + "/"
				+ oldFileName + "");
		File newfile = new File(directory_path + "/" + tbid + "" + "/"
				+ newFileName + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			// The result is File.renameTo's return value, which is false when the rename does not
			// happen, for instance when the old file does not exist.
			flag = directory_file.renameTo(newfile);
		} catch (Exception ex) {

		}
		return flag;
	}

	/**
	 * 查询以后连接FTP
	 * 
	 * @return
	 */
	private FTPClient ftpConnection() {
		// Connects at the default FTP port with the address, user and password stored on the
		// panel, which getftpinfo fills. Returns null when the connection or any setup step fails.
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT,
				puf.ftpname, puf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				// File names in FTP commands are encoded as GB2312.
				ftpClient.setControlEncoding("GB2312");
				// 远程校验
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
	 * 获取FTP的ip,name,pwd
	 * 
	 * @param conn
	 */
	private void getftpinfo(Connection conn) {
		// Copies the first three columns of TB_ftp row 1 into the panel; if that row is missing,
		// the panel's values are left as they were.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String ftpinfo[] = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * 更新表格字段的值
	 * 
	 * @param map
	 */
	public void updateTableValue(Map<String, String> map) {
		// Writes each saved value into the list-table column of the same name, at row
		// puf.du.rowNum. Columns absent from the map keep their old values. rowNum must hold a
		// decimal integer, or parseInt throws.
		int columnCount = puf.du.pti.tableModel.getColumnCount();// 合计表格字段的数目
		for (int i = 0; i < columnCount; i++) {
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(),
						Integer.parseInt(puf.du.rowNum), i);
			}
		}
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Closes the dialog without saving.
	 */
	private void cancel() {
		puf.du.dispose();
	}

	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	/**
	 * 查询在库最后一条目录信息的id更新至页面
	 */
	private void lastInsert() {
		// Loads the row with the highest id into the form. Only the widgets change: puf.du.rowId
		// and rowNum keep their values, so a following save writes to the row that was opened.
		Connection conn = DBConn.getconn();
		String lastId = qd.getString(
				"select max(id) from TB_" + puf.du.pti.treeid + "", conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");// 查询单条记录组合sql语句
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "
					+ lastId + "");
			String rowValues[] = qd.getStringY(selectSql.toString(), conn);
			if (rowValues != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
		} catch (SQLException ex) {
		}
	}

	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	/**
	 * 查询在库上一条目录信息的id更新至页面
	 */
	private void back() {
		// At row 0 there is no previous row, so an error is shown and nothing changes.
		if (puf.du.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The position moves first, then the id is read from column 0 of the row header at the new
		// position. rowId and rowNum are updated so that save and updateTableValue act on the row
		// now shown.
		puf.du.pti.row--;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0)
				.toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();// 连接数据库
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");// 查询单条记录组合sql语句
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "
					+ id + "");
			String rowValues[] = qd.getStringY(selectSql.toString(), conn);
			if (rowValues != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
		} catch (SQLException ex) {
		}
	}

	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	/**
	 * 查询在库下一条目录里的信息
	 */
	private void next() {
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// The last valid position is rowCount - 1 of the table model; with 10 rows, row 9 is the
		// end.
		if (puf.du.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Same order as back: move, read the id from the row header, update rowId and rowNum, then
		// load the row.
		puf.du.pti.row++;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0)
				.toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();// 连接数据库
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");// 查询单条记录组合sql语句
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "
					+ id + "");
			String rowValues[] = qd.getStringY(selectSql.toString(), conn);
			if (rowValues != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
		} catch (SQLException ex) {
		}
	}
}
