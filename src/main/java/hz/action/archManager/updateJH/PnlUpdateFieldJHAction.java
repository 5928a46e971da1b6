/*
 * Edits one catalogue row of table TB_ plus puf.du.pti.treeid through the panel passed to the
 * constructor: it reads the row's columns into the panel's text fields, text areas and combo
 * boxes, writes edited values back with an UPDATE, then renames the row's attachment files and
 * stores a new 档号 built from the columns listed in TB_treeinfo.原文名称. Every button listener is made
 * by getCommonActionByMethodName from a method name, so the panel must be set before any button
 * fires. The back and next methods move puf.du.pti.row and reload the fields, and they also update
 * puf.du.rowId and rowNum, which save and updateTableValue then target. Methods that take a
 * connection from DBConn close it themselves, while updateName works on the caller's connection.
 */
package hz.action.archManager.updateJH;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.updateJH.PnlUpdateFieldJH;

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

import org.apache.commons.net.ftp.FTPClient;

public class PnlUpdateFieldJHAction {
	private ActionUtil actionUtil = new ActionUtil(); 
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil(); // 日志管理工具类
	/**
	 * Panel whose fields are read and filled; it is also the argument handed to ActionUtil for
	 * every listener.
	 */
	public PnlUpdateFieldJH puf = null;
	public Map<String, String> defaultValue = new HashMap<String, String>();// 用于编修的map集合
	public Vector<String> defaultDate = new Vector<String>();// 用于编修的字段集合
	
	public FTPUtil ftptool = new FTPUtil(); // ftp服务器的工具类
	
	public PnlUpdateFieldJHAction(PnlUpdateFieldJH puf) {
		this.puf = puf;
	}
	
	/**
	 * 获取公共的事件actionListener，参数是，每个实例的方法名
	 * @param methodName 实例的方法名
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The method name given here must match one of this class's methods, such as "save" or
		// "cancel", so renaming one of those methods means changing its string too.
		return actionUtil.getAction(this.getClass(), new Class[] {
				PnlUpdateFieldJH.class }, new Object[] { puf }, methodName);
	}
	
	/**
	 * 根据doubleclick列表来获取值
	 */
	public void initValues(String rowId) {
		Connection conn = DBConn.getconn();
		
		// 1、先获取该库的原文名称,添加到vector
		Vector fileName = new Vector<String>();
		// 原文名称 holds comma-separated column names, and the row is loaded only when it is
		// non-empty.
		String str_file = qd.getString("select 原文名称 from TB_treeinfo where id = " + puf.du.pti.treeid + "", conn);
		if (str_file != null && !"".equals(str_file)) {
			String[] strs = str_file.split(",");
			for (int i = 0; i < strs.length; i++) {
				fileName.add(strs[i]);
			}
			StringBuffer selectSql = new StringBuffer(); // 查询数据的语句
			selectSql.append("select ");
			// Builds "select c1,c2,... from TB_<treeid> where id = <rowId>" from object[i][0].
			// object needs at least one entry, or the comma removal strips the space after
			// "select" instead.
			for (int i = 0; i < puf.pufj.object.length; i++) {
				// 进一步查询原来的数据,初始化数据信息列表
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1); // 删除最后一个逗号
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + rowId + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				// Values are matched to ufms by index, so ufms[i] must belong to column
				// object[i][0].
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jta = (JTextArea) component;
						jta.setText(str[i]);
					}
					// Values of the naming columns are appended to puf.fileName in object order,
					// not in 原文名称 order, and puf.fileName is not reset here, so a second call adds
					// onto the first.
					for (int j = 0; j < fileName.size(); j++) {
						if (fileName.get(j).toString().equals(puf.pufj.object[i][0])) {
							puf.fileName += str[i];
						}
					}
				}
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
			// The connection is already closed before this dialog blocks.
			JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请检查！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
	}
	
	/**
	 * 保存按钮
	 */
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}
	
	/**
	 * 进行编修的保存
	 */
	public void save() {
		// Column-to-value pairs gathered here later patch the visible table row without a
		// re-query.
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("update TB_" + puf.du.pti.treeid + " set ");
		// 对相同数据的判断
		count.append("select count(*) from TB_" + puf.du.pti.treeid + " where ");
		Connection conn = DBConn.getconn();
		
		// 1、先获取该库的原文名称,添加到vector
		Vector fileName = new Vector<String>();
		String fileName2 = "";
		String str = qd.getString("select 原文名称 from TB_treeinfo where id = " + puf.du.pti.treeid + "", conn);
		if (str != null && !"".equals(str)) {
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				fileName.add(strs[i]);
			}
			
			if (puf.pufj.object != null) {
				StringBuffer columu = new StringBuffer();
				StringBuffer countwhere = new StringBuffer();
				for (int i = 0; i < puf.pufj.object.length; i++) {
					String value = "";
					// Text components give trimmed text, a combo gives its selected item's
					// toString or "" when nothing is selected, and any other component gives "".
					if (puf.pufj.object[i][1] instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) puf.pufj.object[i][1];
						value = text.getText().trim();
					} else if (puf.pufj.object[i][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) puf.pufj.object[i][1];
						value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
					}
					columu.append(puf.pufj.object[i][0]);
					columu.append(" = ");
					// Each value passes through qd.getStringtype with the tree id and column name
					// before going into the SET clause.
					columu.append("" + qd.getStringtype("" + puf.du.pti.treeid + "", "" + puf.pufj.object[i][0] + "", "" + value + "", conn) + "");
					columu.append(",");
					map.put(puf.pufj.object[i][0].toString(), value);
					
					if (fileName.contains(puf.pufj.object[i][0])) {
						// 保存以原文名称作为主要检索的条件
						countwhere.append(puf.pufj.object[i][0]);
						countwhere.append(" = ");
						countwhere.append("" + qd.getStringtype("" + puf.du.pti.treeid + "", "" + puf.pufj.object[i][0] + "", "" + value + "", conn) + "");
						countwhere.append(" and ");
					}
					for (int j = 0; j < fileName.size(); j++) {
						if (fileName.get(j).toString().equals(puf.pufj.object[i][0])) {
							fileName2 += value;
						}
					}
				}
				// Drops the trailing comma, so "a = x,b = y," becomes "a = x,b = y".
				columu.deleteCharAt(columu.length() - 1);
				
				sql.append(columu.toString());
				sql.append(" where id = " + puf.du.rowId + "");
				
				if (countwhere.length() > 0) {
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);
					countwhere.deleteCharAt(countwhere.length() - 1);// 删除最后的and
					
					count.append(countwhere.toString());
				}
				
					// Files are renamed only after the UPDATE succeeds. On failure the SQL is
					// printed and the dialog stays open with the user's edits.
					boolean flag = qd.ExecuteSQL(sql.toString(), conn);
					if (flag) {
						// 2、根据原文名称字段的值生成新的档号
						String newFileName = "";
						StringBuilder selectSql = new StringBuilder(); // 查询数据的语句
						selectSql.append("select ");
						// Re-reads the naming columns of the saved row in 原文名称 order and joins
						// them with "-". For example, values A, 2020 and 5 give "A-2020-5". If the
						// read returns null, newFileName stays "" and updateName still runs with
						// it.
						for (int j = 0; j < fileName.size(); j++) {
							selectSql.append(fileName.get(j).toString());
							selectSql.append(",");
						}
						selectSql.deleteCharAt(selectSql.length() - 1); // 删除最后一个逗号
						selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "");
						String[] fileNames = qd.getStringY(selectSql.toString(), conn);
						if (fileNames != null) {
							StringBuilder name = new StringBuilder();
							for (int i = 0; i < fileNames.length; i++) {
								name.append(fileNames[i]);
								name.append("-");
							}
							name.deleteCharAt(name.length() - 1);
							newFileName = name.toString();
						}
						// 3、修改原文索引文件，还有FTP服务器中的原文名称
						updateName(conn, puf.du.pti.treeid, puf.du.rowId, newFileName);
						lu.addSystemLog("在库：" + puf.du.pti.treePath + "中，修改了目录，id是" + puf.du.rowId);
						puf.du.dispose();
						updateTableValue(map);
					} else {
						System.out.println("修改数据失败" + sql.toString());
					}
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
			JOptionPane.showMessageDialog(null, "该库还没有设置原文的命名规则，请检查！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
	}
	
	/**
	 * 修改原文的文件名称
	 */
	public void updateName(Connection conn, String treeid, String id, String str) {
		// hz_附件 holds the row's attachment names separated by commas. When it is empty, neither
		// files nor 档号 are changed.
		String sql = "select hz_附件 from TB_" + treeid + " where id = " + id + "";
		String str2 = qd.getString(sql, conn);
		StringBuilder str_new = new StringBuilder(); // 修改新的名称
		if (str2 != null && !"".equals(str2)) {
			String[] strs = str2.split(",");

			for (int i = 0; i < strs.length; i++) {
				int dotIndex = strs[i].lastIndexOf(".");
				int index = i + 1;
				// 没有扩展名的文件不带后缀
				String type = dotIndex >= 0 ? strs[i].substring(dotIndex, strs[i].length()) : "";
				// Commas in the new 档号 become full-width "，" so the name cannot split the
				// comma-separated list. For example, 档号 "A-2020-5" and second file "scan.pdf" give
				// "A-2020-5-2.pdf", and a name with no dot gets no extension.
				String ftpName = str.replace(",", "，") + "-" + index + type;
				// 重命名FTP服务器上的文件
				boolean flag = updateFtpFileName(treeid, strs[i], ftpName);
				if (!flag) {
					System.out.println("修改FTP文件名失败");
				}
				// A failed rename keeps the old name, so the stored list still matches the files
				// on disk. The list keeps a trailing comma, for example
				// "A-2020-5-1.pdf,A-2020-5-2.pdf,".
				str_new.append(flag ? ftpName : strs[i]);
				str_new.append(",");
			}
			// 修改原文的名称
			String sql2 = "update TB_" + treeid + " set hz_附件 = ?,档号 = ? where id = " + id + "";
			boolean isUpdate;
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(sql2);
				ps.setString(1, str_new.toString());
				ps.setString(2, str);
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
			if (!isUpdate) {
				System.out.println("修改原文索引失败");
				// 索引修改失败时恢复原来的文件名
				String[] news = str_new.toString().split(",");
				for (int i = 0; i < strs.length && i < news.length; i++) {
					updateFtpFileName(treeid, news[i], strs[i]);
				}
			}
		}
	}
	
	/**
	 * 修改FTP服务器上文件的名称
	 */
	private boolean updateFtpFileName(String tbid, String old_file, String new_file) {
		boolean flag = true;
		// Identical names count as success without touching the disk.
		if (old_file.equals(new_file)) {
			return flag;
		}
		System.out.println("oldFileName:" + old_file);
		System.out.println("newFileName:" + new_file);
		Connection conn = DBConn.getconn();
		// 1、先找到物理地址
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "/" + tbid + "" + "/" + old_file + "");
		File newfile = new File(directory_path + "/" + tbid + "" + "/" + new_file + "");
		// The connection is closed before the rename because only the base path was needed from
		// it.
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			// File.renameTo reports most failures by returning false rather than throwing, and
			// that result is what the caller uses to keep or replace the name.
			flag = directory_file.renameTo(newfile);
		} catch (Exception ex) {
		}
		return flag;
	}
	
	/**
	 * 获取FTP服务器的信息
	 */
	private void getftpinfo(Connection conn) {
		// Copies IP地址, 用户名 and 密码 of TB_ftp row 1 into puf, and only when the row is found.
		// ftpConnection reads those same fields, so this has to run first.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();
		}
	}
	
	/**
	 * FTP服务器的连接
	 */
	private FTPClient ftpConnection() {
		// Connects on FTPClient.DEFAULT_PORT (21). Null comes back if the client is missing, not
		// connected, or the setup below throws.
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode(); // 使用被动模式
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				// GB2312 as the control encoding lets file names with Chinese characters pass over
				// the control channel.
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true); // 开启服务器地址校验
			} catch (IOException ex) {
				return null;
			}
			return ftpClient;
		}
		return null;
	}
	
	/**
	 * 修改列表中指定行的值
	 */
	public void updateTableValue(Map<String, String> map) {
		// Only table columns whose header matches a key in map are overwritten, in the row given
		// by puf.du.rowNum, which must be a numeric string.
		int columnCount = puf.du.pti.tableModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(), Integer.parseInt(puf.du.rowNum), i);
			}
		}
	}
	
	/**
	 * 取消按钮
	 */
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	
	private void cancel() {
		// Closes the dialog without saving anything.
		puf.du.dispose();
	}
	
	/**
	 * 取出最后一条数据
	 */
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}
	
	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// 查询最大的ID
		String lastId = qd.getString("select max(id) from TB_" + puf.du.pti.treeid, conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer(); // 查询数据的语句
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				// 进一步查询原来的数据,初始化数据信息列表
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1); // 删除最后一个逗号
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + lastId + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
	
	/**
	 * 上移
	 */
	private void back() {
		// Row 0 is the first, so moving up stops there.
		if (puf.du.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The index is changed before the id is read, and rowId and rowNum follow it, so a later
		// save and table patch act on the newly shown row.
		puf.du.pti.row--;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		
		if (id != null) {
			StringBuffer selectSql = new StringBuffer(); // 查询数据的语句
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				// 进一步查询原来的数据,初始化数据信息列表
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1); // 删除最后一个逗号
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + id + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
	
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}
	
	/**
	 * 下移
	 */
	private void next() {
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// The last valid index is rowCount - 1, so moving down stops there.
		if (puf.du.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		puf.du.pti.row++;
		// Column 0 of rowNumberHeader is read as the row's database id.
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		
		if (id != null) {
			StringBuffer selectSql = new StringBuffer(); // 查询数据的语句
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				// 进一步查询原来的数据,初始化数据信息列表
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1); // 删除最后一个逗号
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + id + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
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
