/*
 * Lists records marked for pre-archiving (hz_归档 = '预归档') from several source tables in an editable
 * Swing table, lets the user fill in the archive fields and derives each row's archive number
 * (档号), then moves every row into the target table on a background thread. getTable rebuilds the
 * table and loads the rows. The mouse and key listeners call setData to recompute 档号. The archive
 * listener checks for empty cells, asks for confirmation and starts ToArchStart. For each row,
 * ToArchStart inserts it into TB_<target treeid>, copies its attachment files into the target
 * directory under new names, records them in hz_附件, deletes the source files and row, and updates
 * the user's pending list in TB_toArchMessage. All table state lives on the shared PnlToArchData
 * panel, which both the loading thread and the archiving thread read and write.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.QXUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.toArch.PnlToArchData;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Keeps no table state of its own: the model, table, row header, progress bar and tree frame it
 * uses are all fields of the panel passed to the constructor.
 */
public class PnlToArchDataAction {

	private ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();
	public XmlUtil xu = new XmlUtil();
	public QXUtil qu = new QXUtil();
	public LogUtil lu = new LogUtil();
	public DateUtil du = new DateUtil();
	private PnlToArchData ptad = null;

	public PnlToArchDataAction(PnlToArchData ptad) {
		this.ptad = ptad;

	}

	// 将反射调用的方法封装成一个方法
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Builds the listener through ActionUtil from this class, the method name, the
		// PnlToArchData parameter type and the panel, so getToArchListener can reach the private
		// toArch without an explicit anonymous class.
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlToArchData.class }, new Object[] { ptad },
				methodName);
	}

	public void getTable() {
		// setTb must run before addRow, because addRow appends to the model, table and row header
		// that setTb creates.
		Thread thread = new Thread() {
			public void run() {
				setTb();
				addRow();
				this.interrupt();
			}
		};
		thread.start();
	}

	public void setTb() {
		// There are 15 columns. Their order must match the cells addRow builds and the fixed
		// indexes used by setData, toArch and toArchRow: 0 is the composite id, 10 is 业务处理过程, 11
		// is 全宗号, 13 is 件号 and 14 is 档号.
		String[] title = new String[] { "id", "文件编号", "文件题名", "责任者", "年度",
				"机构问题", "密级", "保管期限", "成文日期", "页数", "业务处理过程", "全宗号", "盒号",
				"件号", "档号" };
		ptad.title = title;
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = new int[ptad.title.length];
		for (int i = 0; i < ptad.title.length; i++) {
			editColumn[i] = i + 1;
		}
		ptad.tableModel = new SimpleTableModel(ptad.title, data, editColumn);
		ptad.tb = new JTable(ptad.tableModel);
		ptad.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Columns 0 and 10 are hidden by zero width but stay in the model, and toArchRow still
		// reads them.
		ptad.tb.getColumnModel().getColumn(0).setMinWidth(0);
		ptad.tb.getColumnModel().getColumn(0).setMaxWidth(0);
		ptad.tb.getColumnModel().getColumn(1).setPreferredWidth(180);
		ptad.tb.getColumnModel().getColumn(2).setPreferredWidth(260);
		ptad.tb.getColumnModel().getColumn(3).setPreferredWidth(130);
		ptad.tb.getColumnModel().getColumn(4).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(5).setPreferredWidth(100);
		ptad.tb.getColumnModel().getColumn(6).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(7).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(8).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(9).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(10).setMinWidth(0);
		ptad.tb.getColumnModel().getColumn(10).setMaxWidth(0);
		ptad.tb.getColumnModel().getColumn(11).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(12).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(13).setPreferredWidth(80);
		ptad.tb.getColumnModel().getColumn(14).setPreferredWidth(180);
		ptad.tb.setRowHeight(30);
		// Every getTable call creates a new model and table and sets it as the viewport's view, so
		// rows from the previous load are dropped.
		ptad.jScrollPane1.getViewport().add(ptad.tb);
		ptad.rowNumberHeader = new RowNumberHeader(ptad.tb, 100);
		ptad.rowNumberHeader.setRowHeight(30);
		ptad.jScrollPane1.setRowHeaderView(ptad.rowNumberHeader);
		ptad.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				ptad.rowNumberHeader.getTableHeader());
		ptad.tb.addMouseListener(getMouseActionListener());
		ptad.tb.addKeyListener(getKeyListener());
	}

	// 根据treeid将表和记录赋值到列表上
	public void addRow() {
		// 获得数据库链接
		Connection conn = DBConn.getconn();
		int index = 0;
		// 遍历所有的树
		for (int i = 0; i < ptad.fta.treeids.size(); i++) {
			// Result columns 2 to 11 fill table columns 1 to 10 in the same order (文号 appears
			// under the 文件编号 title).
			String sql = "select id,文号,文件标题,责任者,年度,机构问题,密级,保管期限,成文日期,页数,业务处理过程 from TB_"
					+ ptad.fta.treeids.get(i).toString()
					+ " where hz_归档 = '预归档'";
			Statement stmt = null;
			ResultSet rs = null;
			try {
				stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				rs = stmt.executeQuery(sql);
				if (rs == null) {
					return;
				}

				Vector v = null;
				Vector v2 = null;
				// 遍历该树下的所有记录
				while (rs.next()) {
					// The key joins source table id and record id, for example "15,203"; toArchRow
					// splits it on the comma to find the source row again.
					String id = ptad.fta.treeids.get(i).toString() + ","
							+ rs.getString(1);
					v = new Vector();
					v.add(id);
					// Null values become "", so later toString calls and the empty-cell check in
					// toArch see text instead of null.
					for (int j = 2; j <= 11; j++) {
						if (rs.getString(j) == null) {
							v.add("");
						} else {
							v.add(rs.getString(j));
						}
					}
					// The four blank cells are 全宗号, 盒号, 件号 and 档号, which the user fills or setData
					// derives, bringing the row to the 15 titled columns.
					v.add("");
					v.add("");
					v.add("");
					v.add("");

					v2 = new Vector();
					v2.add(id);
					// Numbering runs across all source tables: three rows from the first table and
					// two from the second get numbers 1 to 5.
					v2.add(Integer.valueOf(index + 1));
					v2.add(Boolean.valueOf(false));

					ptad.tableModel.addRow(v);
					ptad.rowNumberHeader.addRow(v2);
					ptad.tb.repaint();
					ptad.tb.revalidate();
					ptad.rowNumberHeader.repaint();
					ptad.rowNumberHeader.revalidate();
					index++;
				}
			} catch (SQLException ex1) {
				// An SQL error on one source table is only printed, and the loop moves on to the
				// next table.
				ex1.printStackTrace();
			}
		}
		try {
			// One connection serves every table query and is closed once after the loop.
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Cell of the last left double-click; both stay -1 until one happens.
	 */
	int fRow = -1, fCol = -1;

	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
				     fRow = ptad.tb.getSelectedRow();
				     fCol = ptad.tb.getSelectedColumn();
				}
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
				     int row = ptad.tb.getSelectedRow();
				     int col = ptad.tb.getSelectedColumn();
				     // && binds tighter than ||. After a double-click on (2,3), a click on (5,3)
				     // passes the row test. Before any double-click, fCol is -1, so a click on any
				     // real column passes the column test.
				     if (row != fRow && fRow != -1 || col != fCol && col != -1) {
				      setData(ptad.tableModel);
				     }
				}
			}
		};
		return mouseListener;
	}

	public KeyListener getKeyListener() {
		KeyListener keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}

	private void getKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			setData(ptad.tableModel);
		}
	}

	// 根据全宗号、年度、机构问题、保管期限、件号生成档号
	public void setData(SimpleTableModel tableModel) {
		// Recomputes 档号 for every row, not only the clicked one. With 全宗号 "Q", 年度 "N", 机构问题 "J",
		// 保管期限 "B" and 件号 "5", column 14 becomes "Q-N-J-B-5". Empty parts leave adjacent dashes.
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			String qzh = tableModel.getValueAt(i, 11).toString();
			String nd = tableModel.getValueAt(i, 4).toString();
			String jgwt = tableModel.getValueAt(i, 5).toString();
			String bgqx = tableModel.getValueAt(i, 7).toString();
			String jh = tableModel.getValueAt(i, 13).toString();
			String dh = qzh + "-" + nd + "-" + jgwt + "-" + bgqx + "-" + jh;
			tableModel.setValueAt(dh, i, 14);
		}
	}

	/**
	 * 归档操作的监听器
	 */
	public ActionListener getToArchListener() {
		return getCommonActionByMethodName("toArch");
	}

	@SuppressWarnings("static-access")
	private void toArch() {
		boolean flag = true;
		int row = ptad.tableModel.getRowCount();
		int col = ptad.tableModel.getColumnCount();
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// Only column 10 may be empty; one empty cell anywhere else is enough to trigger
				// the confirmation.
				if (j != 10) {
					String str = ptad.tableModel.getValueAt(i, j).toString();
					if ("".equals(str)) {
						flag = false;
					}
				}
			}
		}
		if (!flag) {
			int isDel = JOptionPane.showConfirmDialog(null,
					"目录还没补充完整，确定要归档吗？", "系统提示",
					JOptionPane.YES_NO_OPTION);
			// Only an explicit YES goes on; NO or closing the dialog cancels.
			if (isDel == JOptionPane.NO_OPTION
					|| isDel == JOptionPane.CLOSED_OPTION) {
				return;
			}
		}

		// Archiving runs on its own thread, and its progress bar is shown on the frame's glass
		// pane.
		ToArchStart ts = new ToArchStart(ptad);
		ts.start();
	}

	public class ToArchStart extends Thread {
		public PnlToArchData ptad = null;
		private SQLUtil qd = new SQLUtil();
		public FTPUtil ftptool = new FTPUtil();
		public LogUtil lu = new LogUtil();
		/**
		 * Entry j-1 names the target field for table column j, so this order must match both the
		 * insert column list and setTb's titles 1 to 14.
		 */
		public String[] strziduan={"文件编号","文件题名", "责任者", "年度", "机构问题",
				"密级", "保管期限", "成文日期", "页数", "业务处理过程","全宗号",
				"盒号", "件号", "档号"};

		public ToArchStart(PnlToArchData ptad) {
			this.ptad = ptad;
		}

		public void run() {
			Connection conn = null;
			try {// 创建数据库连接
				conn = DBConn.getconn();
				String treeid = ptad.fta.treeid;
				// 原文名称 holds a comma-separated list of target column names; toArchRow selects
				// those columns to build each attachment's new file name.
				String fileNameSql = qd.getString(
						"select 原文名称 from TB_treeinfo where id = " + treeid
								+ "", conn);
				if (fileNameSql == null || "".equals(fileNameSql)) {
					JOptionPane
							.showMessageDialog(
									ptad,
									"目标库还没有设置原文的命名规则，为防止转库之后原文名称不规范，请先去目标库进行设置!",
									"系统提示", JOptionPane.WARNING_MESSAGE);
					try {
						conn.close();
					} catch (SQLException ex) {
					}
					return;
				}
				// The row count is taken once. Rows are read by index from the model, which is not
				// rebuilt until getTable runs after the loop.
				int rowCount = ptad.tb.getRowCount();
				ptad.jpb = new HzJpb("正在归档，请等待...", rowCount);
				ptad.fta.setGlassPane(ptad.jpb);
				ptad.fta.getGlassPane().setVisible(true);
				for (int i = 0; i < rowCount; i++) {
					String oldtreeid = toArchRow(conn, treeid, fileNameSql, ptad.tableModel, i);
					ptad.jpb.setProgress(i + 1);
					ptad.jpb.setMessage("正在归档，请等待...");
					ptad.jpb.repaint();
					ptad.jpb.revalidate();
					// Runs after every row, so a source table leaves the user's pending list as
					// soon as its last pre-archive row is gone.
					removeUserTreeid(conn, oldtreeid);

				}
				ptad.jpb.setMessage("归档完成");
				ptad.jpb.repaint();
				ptad.jpb.revalidate();
				ptad.fta.getGlassPane().setVisible(false);
				// Reloading shows what is still marked 预归档, since archived source rows were
				// deleted.
				getTable();
				JOptionPane.showMessageDialog(null, "归档完成!", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				try {
					conn.close();
				} catch (java.sql.SQLException ex) {
				}
			} catch (Exception ex) {
				// Any exception ends the loop. Rows handled before it stay moved, and the rest
				// remain in their source tables.
				ex.printStackTrace();
				ptad.fta.getGlassPane().setVisible(false);
				getTable();
				JOptionPane.showMessageDialog(null, "归档失败!", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
					}
				}
			}
			this.interrupt();
		}

		/**
		 * 把 tableModel 第 i 行(第0列为"原库id,原id", 其后依次为 strziduan 的值)写进 treeid 库, 原文按
		 * 该库的命名规则 fileNameSql 移进它的目录, 再删去原行和原文; 返回原库id
		 */
		public String toArchRow(Connection conn, String treeid, String fileNameSql, SimpleTableModel tableModel, int i) {
			// The 14 insert columns must stay in the same order as strziduan and table columns 1
			// to 14.
			String insert = "insert into "
					+ "TB_"
					+ treeid
					+ "(文件编号,文件题名,责任者,年度,机构问题,密级,保管期限,成文日期,页数,业务处理过程,全宗号,盒号,件号,档号)";
			StringBuilder values = new StringBuilder();
			values.append("(");
			// 遍历当前行
			for (int j = 1; j <= strziduan.length; j++) {
				// 业务处理过程 (column 10) and 档号 (column 14) become ? placeholders. Every other value
				// is spliced in as the text qd.getStringtype returns for the target table, field
				// name and cell value.
				String value = tableModel.getValueAt(i, j)
						.toString();
				// 业务处理过程、档号是标准字段, TB_fieldsinfo 里没有, 以参数写表格里的值
				values.append(j == 10 || j == 14 ? "?" : ""+qd.getStringtype(""+treeid+"", ""+strziduan[j-1]+"", ""+value+"", conn)+"");
				values.append(",");
			}
			// Drops the comma left after the last value.
			values.deleteCharAt(values.length() - 1);
			values.append(")");
			String oldtreeid = "";
			String oldid = "";
			boolean moved = true;
			String sql = insert.toString() + " values "
					+ values.toString() + "";
			String insertId = "-1";
			// The two values fill the placeholders in order: column 10 first, then column 14. If
			// the insert fails, insertId stays "-1" and the attachment step is skipped.
			if (executeUpdate(conn, sql, tableModel.getValueAt(i, 10).toString(), tableModel.getValueAt(i, 14).toString())) {
				// The largest id in the target table is taken as the id of the row just inserted;
				// new attachment names and the hz_附件 update depend on it.
				insertId = qd.getString("select max(id) from TB_"
						+ treeid, conn);
			}
			if (!"-1".equals(insertId)) {
				String id_str = tableModel.getValueAt(i, 0)
						.toString();
				// Splits the key built in addRow, for example "15,203" into source table 15 and
				// record 203.
				String[] id_strs = id_str.split(",");
				oldtreeid = id_strs[0];
				oldid = id_strs[1];
				String fujian = qd
						.getString(
								"select hz_附件 from TB_" + oldtreeid
										+ " where id = " + oldid + "",
								conn);
				if (fujian != null && !"".equals(fujian)) {
					String[] fujians = fujian.split(",");
					for (int j = 0; j < fujians.length; j++) {
						String fileName = fujians[j];
						String path = StaticVariable.TEMPPATH;
						File temppath = new File(path);
						if (!temppath.exists()) {
							temppath.mkdir();
						}
						// The temp folder is cleared for each attachment, so it only ever holds
						// the file being moved.
						clearTemp();// 清空缓存
						String localFilePath = path + "/" + fileName;
						File file = new File(localFilePath);
						if (file.exists()) {
							file.delete();
						}
						// If the copy fails, the local file is absent, because it was deleted just
						// above. uploadFTP then returns false and the row counts as not moved.
						download(oldtreeid, localFilePath);// 下载到缓存
						int newMun = 1;
						String str = "";
						String oldFile = qd
								.getString(
										"select hz_附件 from TB_"
												+ treeid
												+ " where id = "
												+ insertId + "", conn);
						if (oldFile != null && !"".equals(oldFile)) {
							String[] oldFiles = oldFile.split(",");
							// Each existing entry must begin with a number and "-". The last entry
							// decides the next number: "1-57-a.pdf,2-57-b.pdf" gives 3. With no
							// entries, newMun stays 1.
							for (int k = 0; k < oldFiles.length; k++) {
								int x = oldFiles[k].indexOf("-");
								String mun = oldFiles[k].substring(0,
										x);
								newMun = Integer.parseInt(mun) + 1;
							}
							str = oldFile;
						}
						StringBuilder selectSql = new StringBuilder();
						selectSql.append("select ");
						// The SELECT lists the naming columns exactly as stored in 原文名称, and reads
						// them from the newly inserted row.
						String[] names = fileNameSql.split(",");
						for (int k = 0; k < names.length; k++) {
							selectSql.append(names[k]);
							selectSql.append(",");
						}
						selectSql.deleteCharAt(selectSql.length() - 1);
						selectSql.append(" from TB_" + treeid
								+ " where id = " + insertId + "");
						String[] fileNames = qd.getStringY(
								selectSql.toString(), conn);
						String type = getFileType(file.getName());
						// For newMun 1, insertId 57, naming values "X" and empty, and type ".pdf",
						// the name is "1-57-X-.pdf". Empty values still add a "-".
						String name = newMun + "-" + insertId;
						for (int k = 0; k < fileNames.length; k++) {
							if (fileNames[k] != null
									&& !"".equals(fileNames[k])) {
								name = name + "-" + fileNames[k];
							} else {
								name = name + "-" + "";
							}
						}
						name = name + type;
						// str keeps the earlier entries and adds the new name with a trailing
						// comma.
						str = str + name + ",";
						boolean flag = uploadFTP(treeid,
								file.getPath(), name);// 上传到目标表
						if (flag) {
							String updateSql = "update TB_" + treeid
									+ " set hz_附件 = ? where id = "
									+ insertId + "";
							// The next attachment rereads hz_附件 above, so its number follows the
							// one just written.
							flag = executeUpdate(conn, updateSql, str);
							if (!flag) {
								System.out.println(sql);
								JOptionPane.showMessageDialog(null,
										"修改表失败", "系统提示",
										JOptionPane.INFORMATION_MESSAGE);
							}
						} else {
							// An upload failure marks the row as not moved. The loop still tries
							// the remaining attachments.
							moved = false;
							JOptionPane.showMessageDialog(null,
									"FTP上传失败", "系统提示",
									JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			} else {
				System.out.println(sql);
			}
			// When any upload failed, the source row and its files are left in place, and the
			// target row stays inserted.
			if (!moved) {
				return oldtreeid;
			}
			String fujian = qd
					.getString("select hz_附件 from TB_" + oldtreeid
							+ " where id = " + oldid + "", conn);
			if (fujian != null && !"".equals(fujian)) {
				String[] fujians = fujian.split(",");
				for (int j = 0; j < fujians.length; j++) {
					String fileName = fujians[j];
					// Each original attachment is deleted from the source table's directory before
					// the source row itself is removed.
					deleteFTPFile(oldtreeid, fileName);// 删除原附件
				}
			}

			String deleteSql = "delete from TB_" + oldtreeid
					+ " where id = " + oldid + "";
			boolean flag = qd.ExecuteSQL(deleteSql, conn);
			if (!flag) {
				System.out.println("归档之后删除原数据失败" + deleteSql);
			}
			return oldtreeid;
		}

		// 归档结束之后在TB_toArchMessage表中修改相关数据
		private void removeUserTreeid(Connection conn, String treeid) {

			// Element 1 of USERINFO is the user name matched against 接收人.
			String user = StaticVariable.USERINFO[1];
			du.GetTimeFormat("yyyyMMdd");
			// 查询当前用户的预归档表
			String newToArchTreeid = qd.getString(
					"select 预归档库 from TB_toArchMessage where 接收人 = '" + user
							+ "'", conn);
			// 根据treeid查询剩余多少个需要进行归档的条目
			int count = getToArchFileCount(conn, treeid);
			// The table is dropped from the list only when no pre-archive rows remain. "12,15,20"
			// with treeid "15" becomes "12,20,", and each kept id gets a trailing comma.
			if (count == 0) {// 需要进行归档的条目数为0的情况
				StringBuilder str = new StringBuilder();
				if (newToArchTreeid != null) {
					String[] treeids = newToArchTreeid.split(",");
					for (int i = 0; i < treeids.length; i++) {
						if (!treeids[i].equals(treeid)) {
							str.append(treeids[i]);
							str.append(",");
						}
					}
				}
				newToArchTreeid = str.toString();
			}
			// When rows remain, the list read above is written back unchanged.
			String updateSql = "update TB_toArchMessage set 预归档库 = ? where 接收人 = ?";
			boolean flag = executeUpdate(conn, updateSql,
					newToArchTreeid.toString(), user);
			if (!flag) {
				System.out.println("修改TB_toArchMessage失败" + updateSql);
			}
		}

		// 以参数方式执行更新语句
		private boolean executeUpdate(Connection conn, String sql,
				String... params) {
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(sql);
				// Placeholders are bound 1-based, in the order the arguments are given, all as
				// strings.
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
				ps.executeUpdate();
				return true;
			} catch (SQLException ex) {
				ex.printStackTrace();
				return false;
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException ex) {
					}
				}
			}
		}

		private int getToArchFileCount(Connection conn, String treeid) {
			// Counts the rows of TB_<treeid> still marked 预归档; a result of 0 tells
			// removeUserTreeid to drop that table.
			int count = -1;
			String sql = "select count(*) from " + "TB_" + treeid
					+ " where hz_归档 = '预归档'";
			count = qd.getInt(sql, conn);
			return count;
		}

		private void getftpinfo(Connection conn) {
			// Copies row 1 of TB_ftp into the panel's ftppath, ftpname and ftppwd, which
			// ftpConnection reads.
			String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
			String[] ftpinfo = qd.getStringY(sql, conn);
			if (ftpinfo != null) {
				ptad.ftppath = ftpinfo[0].toString();
				ptad.ftpname = ftpinfo[1].toString();
				ptad.ftppwd = ftpinfo[2].toString();
			}
		}

		private FTPClient ftpConnection() {
			// Returns a client only if it connected and every setting succeeded: passive mode,
			// binary type, GB2312 control encoding and remote verification. Otherwise it returns
			// null.
			FTPClient ftpClient = ftptool.connectFtpServer(ptad.ftppath, FTPClient.DEFAULT_PORT,
					ptad.ftpname, ptad.ftppwd);
			if (ftpClient != null && ftpClient.isConnected()) {
				try {
					ftpClient.enterLocalPassiveMode();
					ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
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
		 * 删除附件目录中的文件
		 */
		private boolean deleteFTPFile(String tbid, String fileName) {
			boolean flag = true;
			System.out.println("fileName:" + fileName);
			Connection conn = DBConn.getconn();
			String sql = "select IP地址 from TB_ftp where id = 1";
			// The IP地址 value is used as a directory on the file system, and the file is removed
			// with java.io.File. The result is File.delete's result.
			String directory_path = qd.getString(sql, conn);
			File directory_file = new File(directory_path + "/" + tbid + ""
					+ "" + "/" + fileName + "");
			try {
				conn.close();
			} catch (Exception ex) {
				ex.getMessage();
			}
			try {
				flag = directory_file.delete();
			} catch (Exception ex) {
			}
			return flag;
		}

		/**
		 * 进行文件的下载
		 */
		private void download(String tbid, String localFilePath) {
			System.out.println("localFilePath:" + localFilePath);
			Connection conn = DBConn.getconn();
			String sql = "select IP地址 from TB_ftp where id = 1";
			String directory_path = qd.getString(sql, conn);
			// Source directory is <IP地址 value>/<source table id>.
			File directory_file = new File(directory_path + "/" + tbid + "");
			try {
				conn.close();
			} catch (Exception ex) {
				ex.getMessage();
			}
			File localFile = new File(localFilePath);
			System.out.println("localFile.getName():" + localFile.getName());
			FileInputStream fi = null;// 输入文件流

			FileOutputStream fo = null;// 目标文件流
			FileChannel in = null;// 输入文件通道

			FileChannel out = null;// 目标文件通道
			try {
				// The source file name is the last part of localFilePath, so the temp copy keeps
				// the name stored in hz_附件.
				fi = new FileInputStream(new File(directory_file + "/"
						+ localFile.getName() + ""));
				fo = new FileOutputStream(new File(localFilePath));

				in = fi.getChannel();// 得到对应的文件通道
				out = fo.getChannel();// 得到对应的文件通道

				// Copies the whole source into the temp file. IOExceptions are only printed, so
				// the caller learns of a failure only when the temp file is missing.
				in.transferTo(0, in.size(), out);// 连接两个通道，从in通道读取全部数据并写入out通道
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fi != null) {
						fi.close();
					}
					if (in != null) {
						in.close();
					}
					if (fo != null) {
						fo.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public String getFileType(String fileName) {
			String type = "";
			// Returns the extension with its dot, taken after the last dot: "a.b.PDF" gives
			// ".PDF", and a name without a dot gives "".
			int dotIndex = fileName.lastIndexOf(".");
			if (dotIndex < 0) {
				return type;
			}
			type = fileName.substring(dotIndex, fileName.length());
			return type;
		}

		/**
		 * 清空缓存文件夹
		 */
		private void clearTemp() {
			String path = StaticVariable.TEMPPATH;
			delAllFile(path);
		}

		public void delAllFile(String path) {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
			if (!file.isDirectory()) {
				return;
			}
			String[] tempList = file.list();
			File temp = null;
			// Deletes files at every depth but keeps the directories themselves, so the temp
			// folder still exists afterwards.
			for (int i = 0; i < tempList.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + tempList[i]);
				} else {
					temp = new File(path + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				}
			}
		}

		/**
		 * 进行文件的上传
		 */
		private boolean uploadFTP(String tbid, String path, String filename) {
			System.out.println("tbid："+tbid);
			System.out.println("path："+path);
			System.out.println("filename："+filename);
			Connection conn = DBConn.getconn();
			String sql = "select IP地址 from TB_ftp where id = 1";
			String directory_path = qd.getString(sql, conn);
			File directory_file = new File(directory_path + "/" + tbid + "");
			try {
				conn.close();
			} catch (Exception ex) {
				ex.getMessage();
			}
			try {
				File localFile = new File(path);// 读取本地文件
				// A path that is not an existing file gives false, which covers a failed download.
				if (localFile.isFile()) {// 判断文件是否存在,如果不存在就直接返回false
					// mkdir creates only the last directory level, under the IP地址 directory.
					if (!directory_file.exists()
							&& !directory_file.isDirectory()) {// 判断目录是否存在,如果不存在就建立
						System.out.println("//不存在");
						directory_file.mkdir();
					} else {// 如果目录存在,就直接进入并且操作文件夹
						System.out.println("//目录存在");
					}

					File[] ysfile = directory_file.listFiles();// 获取该文件夹下的所有文件
					boolean existFile = false;// 判断是否存在此文件名的文件

					if (ysfile != null) {
						for (int i = 0; i < ysfile.length; i++) {
							// A file with the same name already in the target directory stops the
							// upload with an error message and returns false, so nothing is
							// overwritten.
							if (filename.equals(ysfile[i].getName())) {
								existFile = true;
							}
						}
					}

					if (existFile) {// 如果该文件夹下有相同的文件名
						JOptionPane.showMessageDialog(null,
								"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
								JOptionPane.ERROR_MESSAGE);
						return false;
					}

					FileInputStream fi = null;// 输入文件流

					FileOutputStream fo = null;// 目标文件流
					FileChannel in = null;// 输入文件通道

					FileChannel out = null;// 目标文件通道


					try {
						fi = new FileInputStream(new File(path));
						fo = new FileOutputStream(new File(directory_file + "/"
								+ filename + ""));

						in = fi.getChannel();// 得到对应的文件通道
						out = fo.getChannel();// 得到对应的文件通道

						// Writes the temp file into the target directory under its new name. An
						// IOException returns false, and the caller marks the row as not moved.
						in.transferTo(0, in.size(), out);// 连接两个通道，从in通道读取全部数据并写入out通道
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
