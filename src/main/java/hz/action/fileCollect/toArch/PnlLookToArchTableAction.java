/*
 * Backs a panel with two tables over the records of table TB_<treeid>: tb lists rows whose hz_归档
 * is '预归档' (pre-archive), and tb2 lists rows marked '退回' (returned). getTable and getTable2 each
 * start a background thread that builds the column titles, creates the table and row-number
 * header, and then streams rows in. For this reason setTb/setTb2 must finish before
 * addRow/addRow2. Cell edits in tb2 are checked against tb_fieldsinfo and written straight back to
 * the database. send and cancel change the archive state of the ticked tb2 rows, then rewrite the
 * user's comma-separated theme lists in TB_toArchMessage and drop those rows from the view. All
 * state is shared through the panel's public fields.
 */
package hz.action.fileCollect.toArch;

import hz.model.ActionUtil;
import hz.model.AnnexNumberHeader;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.QXUtil;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.fileCollect.toArch.DiaLookRebackMessage;
import hz.ui.fileCollect.toArch.PnlLookToArchTable;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PnlLookToArchTableAction {

	private ActionUtil actionUtil = new ActionUtil();
	/**
	 * Runs every query and update here, using a connection that each public method opens from
	 * DBConn and closes itself.
	 */
	private SQLUtil qd = new SQLUtil();
	public XmlUtil xu = new XmlUtil();
	public QXUtil qu = new QXUtil();
	public LogUtil lu = new LogUtil();
	public DateUtil du = new DateUtil();

	/**
	 * The panel whose public fields (treeid, title, titleWidth, height, tables, models, row
	 * headers, labels, flag) are read and overwritten throughout. setTb and setTb2 replace its
	 * tables and models on each call.
	 */
	private PnlLookToArchTable pltat = null;

	public PnlLookToArchTableAction(PnlLookToArchTable pltat) {
		this.pltat = pltat;
	}

	/**
	 * Asks ActionUtil for a listener built from this class, a PnlLookToArchTable parameter type,
	 * the panel as argument, and a method name. This is how the private send, cancel and
	 * lookRebackMessage methods are reached, since they are referenced here only by name.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { PnlLookToArchTable.class }, new Object[] { pltat }, methodName);
	}

	/**
	 * 转换为SQL字符串常量的内容（单引号双写）
	 */
	private static String literal(Object value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. A null value becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 获取发送人的退回信息
	 */
	public void initRebackMessage() {
		// Looks up the return note by sender, using USERINFO[1]. Elsewhere USERINFO[0] names the
		// per-user field-info table.
		Connection conn = DBConn.getconn();
		String sql = "select 退回信息 from TB_toArchMessage where 发送人 = '" + literal(StaticVariable.USERINFO[1]) + "'";
		String str = qd.getString(sql, conn);
		pltat.rebackMessage.setText(str);
		pltat.rebackMessage.repaint();
		pltat.rebackMessage.revalidate();
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public void setCount() {
		// Runs the count query off the caller's thread so the panel does not wait on the database.
		Thread thread = new Thread() {
			@Override
			public void run() {
				runSetCount();
				this.interrupt();
			}
		};
		thread.start();
	}

	void runSetCount() {
		Connection conn = DBConn.getconn();
		int count = -1;
		// Counts only rows that are not deleted and still pre-archive, the same filter addRow
		// uses. The label therefore matches the tb rows, and shows the -1 start value only if
		// getInt returns it.
		String sql = "select count(*) from TB_" + pltat.treeid + " where hz_删除 is null and hz_归档 = '预归档'";
		count = qd.getInt(sql, conn);
		pltat.message.setText("数量:" + count);
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public void getTable() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				setTb();
				addRow();
				this.interrupt();
			}
		};
		thread.start();
	}

	public void setTb() {
		Connection conn = DBConn.getconn();
		// Saved column layout for this theme, read from the current user's TB_user_<USERINFO[0]>
		// table. A null or empty result falls back to the catalog columns.
		String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + literal(pltat.treeid) + "'";
		String fieldinfo = qd.getString(sql, conn);
		if (fieldinfo != null && !("").equals(fieldinfo)) {
			initUserTitle(fieldinfo);
		} else {
			initDefTitle(conn, pltat.treeid);
		}

		Vector<Vector> data = new Vector<Vector>(0);
		// tb gets an empty edit-column list, whereas setTb2 passes one entry per column.
		int[] editColumn = {};
		pltat.tableModel = new SimpleTableModel(pltat.title, data, editColumn);
		pltat.tb = new JTable(pltat.tableModel);
		pltat.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Columns named id/ID, or containing hz_/HZ_, are kept in the model but squeezed to zero
		// width. For titles {id, 题名, hz_附件}, only 题名 stays visible, at its parsed titleWidth.
		for (int i = 0; i < pltat.title.length; i++) {
			if (pltat.title[i].equals("id") || pltat.title[i].contains("hz_") || pltat.title[i].equals("ID") || pltat.title[i].contains("HZ_")) {
				pltat.tb.getColumnModel().getColumn(i).setMinWidth(0);
				pltat.tb.getColumnModel().getColumn(i).setMaxWidth(0);
			} else {
				int width = Integer.parseInt(pltat.titleWidth[i]);
				pltat.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
			}
		}
		pltat.tb.setRowHeight(pltat.height);

		pltat.jScrollPane1.getViewport().add(pltat.tb);
		// The row header holds, per row, the record id, a 1-based row number, a tick flag and an
		// attachment mark. addRow fills it in step with tb, so both share row indexes.
		pltat.rowNumberHeader = new AnnexNumberHeader(pltat.tb, pltat.pageSize);

		pltat.rowNumberHeader.setRowHeight(pltat.height);

		pltat.jScrollPane1.setRowHeaderView(pltat.rowNumberHeader);
		pltat.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pltat.rowNumberHeader.getTableHeader());
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	private void initDefTitle(Connection conn, String treeid) {
		// Reads column names for TB_<treeid> from the SYS.SYSTABLES/SYS.SYSCOLUMNS catalog. If the
		// lookup returns null, title and titleWidth stay as they were.
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_" + literal(treeid)
				+ "')))";
		String[] str = qd.getStringX(sql, conn);
		if (str != null) {
			// Default layout: row height 30 and width "100" for every column.
			pltat.height = 30;
			pltat.title = new String[str.length];
			pltat.titleWidth = new String[str.length];
			for (int i = 0; i < str.length; i++) {
				pltat.title[i] = str[i];
				pltat.titleWidth[i] = "100";
			}
		}
	}

	private void initUserTitle(String fieldinfo) {
		// obj[0] is read as a String[][] of {name, width} pairs, and obj[1] as the row height.
		// Widths stay strings and are parsed when the table is built.
		Object[] obj = xu.getFieldInfoXmlValue(fieldinfo);
		if (obj != null) {
			pltat.height = Integer.parseInt(obj[1].toString());
			String[][] str = (String[][]) obj[0];
			if (str != null) {
				pltat.title = new String[str.length];
				pltat.titleWidth = new String[str.length];
				for (int i = 0; i < str.length; i++) {
					pltat.title[i] = str[i][0];
					pltat.titleWidth[i] = str[i][1];
				}
			}
		} else {
			System.out.println("获取xml值出错");
		}
	}

	public void addRow() {
		StringBuilder str = new StringBuilder();
		// Joins the titles into the select list, e.g. {id, 题名} gives "id,题名". At least one title
		// is needed, because the trailing comma is removed with deleteCharAt.
		for (int i = 0; i < pltat.title.length; i++) {
			str.append(pltat.title[i]);
			str.append(",");
		}
		str.deleteCharAt(str.length() - 1);
		Connection conn = DBConn.getconn();
		String sql = "select " + str.toString() + " from TB_" + pltat.treeid + " where hz_删除 is null and hz_归档 = '预归档'";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);

			if (rs == null) {
				return;
			}

			Vector v = null;
			Vector v2 = null;
			int index = 0;
			String annex = "";
			// The loop also stops as soon as the panel's flag is false, which lets the panel halt
			// a long load part way through.
			while (rs.next() && pltat.flag) {
				String id = null;
				v = new Vector();
				for (int i = 0; i < pltat.title.length; i++) {
					String value = "";
					// NULL database values are shown as empty strings, so every cell holds a
					// String.
					if (rs.getString(i + 1) != null) {
						value = rs.getString(i + 1);
					}
					v.add(value);
					// 获取id值
					if ("id".equals(pltat.title[i]) || "ID".equals(pltat.title[i])) {
						id = rs.getString(i + 1);
					}

					// An attachment is shown as "@" when hz_附件 is non-empty. annex is reset for
					// each row only if that column is among the titles.
					if ("hz_附件".equals(pltat.title[i]) || "HZ_附件".equals(pltat.title[i])) {
						if (rs.getString(i + 1) != null && !"".equals(rs.getString(i + 1)))
							annex = "@";
						else
							annex = "";
					}
				}
				// Header row layout is {id, number, false, annex}. send and cancel later read
				// index 2 as the tick and index 0 as the id.
				v2 = new Vector();
				v2.add(id);
				v2.add(index + 1);
				v2.add(Boolean.valueOf(false));
				v2.add(annex);
				pltat.tableModel.addRow(v);
				pltat.rowNumberHeader.addRow(v2);
				pltat.tb.repaint();
				pltat.tb.revalidate();
				pltat.rowNumberHeader.repaint();
				pltat.rowNumberHeader.revalidate();
				index++;
			}
		} catch (SQLException ex1) {
			// On a query error the rows loaded so far remain, and the connection is still closed
			// below.
			ex1.printStackTrace();
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public void setCount2() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				runSetCount2();
				this.interrupt();
			}
		};
		thread.start();
	}

	void runSetCount2() {
		Connection conn = DBConn.getconn();
		int count = -1;
		// Same count as runSetCount, but for returned rows, which are the ones tb2 lists. Both
		// methods write to the same message label.
		String sql = "select count(*) from TB_" + pltat.treeid + " where hz_删除 is null and hz_归档 = '退回'";
		count = qd.getInt(sql, conn);
		pltat.message.setText("数量:" + count);
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	public void getTable2() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				setTb2();
				addRow2();
				this.interrupt();
			}
		};
		thread.start();
	}

	public void setTb2() {
		Connection conn = DBConn.getconn();
		String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + literal(pltat.treeid) + "'";
		String fieldinfo = qd.getString(sql, conn);
		if (fieldinfo != null && !("").equals(fieldinfo)) {
			initUserTitle(fieldinfo);
		} else {
			initDefTitle(conn, pltat.treeid);
		}

		Vector<Vector> data = new Vector<Vector>(0);
		// One entry per column holding i+1, e.g. {1,2,3} for three titles, handed to
		// SimpleTableModel as its edit columns.
		int[] editColumn = new int[pltat.title.length];
		for (int i = 0; i < pltat.title.length; i++) {
			editColumn[i] = i + 1;
		}
		pltat.tableModel2 = new SimpleTableModel(pltat.title, data, editColumn);
		pltat.tb2 = new JTable(pltat.tableModel2);
		pltat.tb2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		for (int i = 0; i < pltat.title.length; i++) {
			if (pltat.title[i].equals("id") || pltat.title[i].contains("hz_") || pltat.title[i].equals("ID") || pltat.title[i].contains("HZ_")) {
				pltat.tb2.getColumnModel().getColumn(i).setMinWidth(0);
				pltat.tb2.getColumnModel().getColumn(i).setMaxWidth(0);
			} else {
				int width = Integer.parseInt(pltat.titleWidth[i]);
				pltat.tb2.getColumnModel().getColumn(i).setPreferredWidth(width);
			}
		}
		pltat.tb2.setRowHeight(pltat.height);

		pltat.jScrollPane2.getViewport().add(pltat.tb2);
		pltat.rowNumberHeader2 = new AnnexNumberHeader(pltat.tb2, pltat.pageSize);

		pltat.rowNumberHeader2.setRowHeight(pltat.height);

		pltat.jScrollPane2.setRowHeaderView(pltat.rowNumberHeader2);
		pltat.jScrollPane2.setCorner(JScrollPane.UPPER_LEFT_CORNER, pltat.rowNumberHeader2.getTableHeader());

		// 增加表格单元格改变的鼠标监听
		pltat.tb2.addMouseListener(getMouseActionListener());

		// Adding listener for table cell changes
		pltat.tableModel2.addTableModelListener(new TableModelListener() {
			// Every change to tableModel2 triggers a write-back through updatetb, which acts on
			// the currently selected cell.
			@Override
			public void tableChanged(TableModelEvent e) {
				updatetb();
			}
		});
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * Last value seen in the clicked tb2 cell. It is shared between the mouse listener and
	 * updatetb's rollback.
	 */
	String oldValue = "";

	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Single and double left clicks both capture the selected cell's text; other
				// buttons leave oldValue unchanged.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
					oldValue = pltat.tb2.getValueAt(pltat.tb2.getSelectedRow(), pltat.tb2.getSelectedColumn()).toString();
				}
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					oldValue = pltat.tb2.getValueAt(pltat.tb2.getSelectedRow(), pltat.tb2.getSelectedColumn()).toString();
				}
			}
		};
		return mouseListener;
	}

	public void updatetb() {
		// Only columns after the first are written back. The column name doubles as the database
		// field name in every update below.
		int sselCol = pltat.tb2.getSelectedColumn();
		String fieldsname = pltat.tb2.getColumnName(sselCol);
		if (sselCol > 0) {
			int sselRow = pltat.tb2.getSelectedRow();
			Connection con = DBConn.getconn();// 获取系统连接库
			// The record id comes from column 0 of the row header at the same row index, not from
			// the visible table.
			String selectId = pltat.rowNumberHeader2.tableModel.getValueAt(sselRow, 0).toString();
			// Field type and size come from tb_fieldsinfo by field name and theme. With no match,
			// nothing is checked or written.
			String sql1 = "select 字段类型,字段大小 from tb_fieldsinfo where 字段名称 = '" + literal(fieldsname) + "' and 表名 = '" + literal(pltat.treeid) + "'";
			String[] getlx = qd.getStringY(sql1, con);
			if (getlx != null) {
				String value = pltat.tb2.getValueAt(sselRow, sselCol).toString().trim();
				// An invalid date resets the cell to "19900101" and stores NULL in the database,
				// then warns and stops.
				if ("日期类型".equals(getlx[0])) {
					if (!DateUtil.isdate(value)) {
						pltat.tb2.setValueAt("19900101", sselRow, sselCol);
						String sql2 = "update TB_" + pltat.treeid + " set " + fieldsname + " = null where id = " + selectId + "";
						qd.ExecuteSQL(sql2, con);
						try {
							con.close();
						} catch (SQLException e) {
						}
						JOptionPane.showMessageDialog(null, "是日期类型,日期格式:yyyymmdd，请输入标准格式！", "系统提示", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} else if ("整数类型".equals(getlx[0])) {
					// isNum accepts an empty string, so emptiness is tested separately. Bad or
					// empty input sets the cell to 0 and the field to NULL.
					if (!isNum(value) || "".equals(value)) {
						pltat.tb2.setValueAt(0, sselRow, sselCol);
						String sql2 = "update TB_" + pltat.treeid + " set " + fieldsname + " = null where id = " + selectId + "";
						qd.ExecuteSQL(sql2, con);
						try {
							con.close();
						} catch (SQLException e) {
						}
						JOptionPane.showMessageDialog(null, fieldsname + "是数字类型,请著录小于9个字符的数字！", "系统提示", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} else if ("字符类型".equals(getlx[0])) {
					// Text longer than 字段大小 is rejected without writing. For example, with size
					// 10, a 12-character entry is replaced by the value re-read from the database
					// (or "" if none).
					if (value.length() > Integer.parseInt(getlx[1])) {
						String dbValue = null;
						try {
							PreparedStatement ps = con.prepareStatement("select " + fieldsname + " from TB_" + pltat.treeid + " where id = ?");
							ps.setString(1, selectId);
							ResultSet rs = ps.executeQuery();
							if (rs.next()) {
								dbValue = rs.getString(1);
							}
							ps.close();
						} catch (SQLException e) {
						}
						try {
							con.close();
						} catch (SQLException e) {
						}
						pltat.tb2.setValueAt(dbValue == null ? "" : dbValue, sselRow, sselCol);
						JOptionPane.showMessageDialog(null, fieldsname + "大小是 " + getlx[1] + " ,请缩短输入字符内容！", "系统提示", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}

				// 修改表格数据并加入条件语句，如果值为空那么用null覆盖
				String sql = "";
				// A non-empty cell is stored as a quoted literal with its quotes doubled, and an
				// empty one as NULL. The check reads the untrimmed cell, while the stored value is
				// trimmed.
				if (pltat.tb2.getValueAt(sselRow, sselCol) != null && !"".equals(pltat.tb2.getValueAt(sselRow, sselCol).toString())) {
					sql = "update TB_" + pltat.treeid + " set " + fieldsname + " = '" + value.replace("'", "''") + "' where id = " + selectId + "";
				} else {
					sql = "update TB_" + pltat.treeid + " set " + fieldsname + " = null where id = " + selectId + "";
				}
				if (!qd.ExecuteSQL(sql, con)) {
					try {
						con.close();
					} catch (SQLException e) {
					}
					// If the update fails, the cell is put back to the value captured by the mouse
					// listener.
					pltat.tb2.setValueAt(oldValue, sselRow, sselCol);// 修改失败后原数据回写到表格中
					System.out.println("SQL语句执行失败！\n" + sql);
					return;
				}
				try {
					con.close();
				} catch (SQLException e) {
				}
			} else {
				try {
					con.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * 判断当前字符串是否为数字
	 */
	public boolean isNum(String str) {
		// Matches an optional sign followed by digits with an optional fraction, or just a
		// fraction. "-12.5" and ".5" pass, "1e3" and "12a" fail, and the empty string also passes.
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}

	/**
	 * Same loading as addRow, but for returned rows, filling tableModel2 and rowNumberHeader2.
	 */
	public void addRow2() {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < pltat.title.length; i++) {
			str.append(pltat.title[i]);
			str.append(",");
		}
		str.deleteCharAt(str.length() - 1);
		Connection conn = DBConn.getconn();
		String sql = "select " + str.toString() + " from TB_" + pltat.treeid + " where hz_删除 is null and hz_归档 = '退回'";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);

			if (rs == null) {
				return;
			}

			Vector v = null;
			Vector v2 = null;
			int index = 0;
			String annex = "";
			while (rs.next() && pltat.flag) {
				String id = null;
				v = new Vector();
				for (int i = 0; i < pltat.title.length; i++) {
					String value = "";
					if (rs.getString(i + 1) != null) {
						value = rs.getString(i + 1);
					}
					v.add(value);
					// 获取id值
					if ("id".equals(pltat.title[i]) || "ID".equals(pltat.title[i])) {
						id = rs.getString(i + 1);
					}

					if ("hz_附件".equals(pltat.title[i]) || "HZ_附件".equals(pltat.title[i])) {
						if (rs.getString(i + 1) != null && !"".equals(rs.getString(i + 1)))
							annex = "@";
						else
							annex = "";
					}
				}
				v2 = new Vector();
				v2.add(id);
				v2.add(index + 1);
				v2.add(Boolean.valueOf(false));
				v2.add(annex);
				pltat.tableModel2.addRow(v);
				pltat.rowNumberHeader2.addRow(v2);
				pltat.tb2.repaint();
				pltat.tb2.revalidate();
				pltat.rowNumberHeader2.repaint();
				pltat.rowNumberHeader2.revalidate();
				index++;
			}
		} catch (SQLException ex1) {
			ex1.printStackTrace();
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 提交
	 */
	public ActionListener getSendListener() {
		return getCommonActionByMethodName("send");
	}

	/**
	 * 提交
	 */
	private void send() {
		// Collects the ticked rows (header column 2 equal to "true") and their ids. It also flags
		// any ticked row whose 成文日期 or 页数 cell is empty or "0".
		int row = pltat.tableModel2.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();
		boolean isHaveNull = false;// 成文日期或者页数为空则为ture
		for (int i = 0; i < row; i++) {
			String isSelect = pltat.rowNumberHeader2.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pltat.rowNumberHeader2.getValueAt(i, 0).toString());
				for (int j = 0; j < pltat.tb2.getColumnCount(); j++) {
					String name = pltat.tb2.getColumnName(j);
					if ("成文日期".equals(name) || "页数".equals(name)) {
						String value = pltat.tb2.getValueAt(i, j).toString();
						if ("".equals(value) || "0".equals(value)) {
							isHaveNull = true;
						}
					}
				}
			}
		}

		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要提交的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Nothing is submitted if any ticked row is incomplete; the whole batch waits until it is
		// filled in.
		if (isHaveNull) {
			JOptionPane.showMessageDialog(null, "所选目录数据不完整，请补充！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		Connection conn = DBConn.getconn(); // 获取数据库连接
		boolean flag = true;

		for (int i = 0; i < vecIds.size(); i++) {
			// Each id is moved back to pre-archive. Because ExecuteSQL is evaluated before "&&
			// flag", every update still runs after a failure, and flag ends false if any one
			// failed.
			String deleteSql = "update TB_" + pltat.treeid + " set hz_归档 = '预归档' where id = " + vecIds.get(i).toString() + "";
			flag = qd.ExecuteSQL(deleteSql, conn) && flag;
		}

		// The bookkeeping, row removal and count refresh happen only if all updates succeeded.
		// Otherwise the table is left unchanged, even for rows that were updated.
		if (flag) {

			// 删除成功后再更改发送人表中预归档库的主题id
			updateTreeid(conn, pltat.treeid);
			updateTbUI(vecRows);
			setCount();
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 提交完成后再更改发送人表中退回库和预归档库的主题id
	 * 
	 * @param conn
	 * @param treeid
	 */
	private void updateTreeid(Connection conn, String treeid) {
		String user = StaticVariable.USERINFO[1];
		// Send date formatted as yyyyMMdd, stored in 发送时间.
		String date = du.GetTimeFormat("yyyyMMdd");
		String newToArchTreeid = qd.getString("select 退回库 from TB_toArchMessage where 发送人 = '" + literal(user) + "'", conn);

		int count = getToArchFileCount(conn, treeid);
		// When no returned rows remain in this theme, the theme is dropped from 退回库. For example,
		// "a,b,c," with treeid b becomes "a,c,". Otherwise the list is written back as read.
		if (count == 0) {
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

		String newRebackTreeid = qd.getString("select 预归档库 from TB_toArchMessage where 发送人 = '" + literal(user) + "'", conn);
		boolean isHave = isHaveTreeid(conn, treeid, user);
		// Adds the theme to 预归档库 once: "" becomes "b," and "a," becomes "a,b,". An existing entry
		// is left alone.
		if (!isHave) {
			if (newRebackTreeid == null || "".equals(newRebackTreeid))
				newRebackTreeid = treeid + ",";
			else {
				newRebackTreeid += treeid + ",";
			}
		}
		// Writes both lists and the send date, clears 退回信息, and saves a null 退回库 as an empty
		// string. A failure is only printed.
		String updateSql = "update TB_toArchMessage set 退回库 = '" + literal(newToArchTreeid == null ? "" : newToArchTreeid) + "'" + ",预归档库 = '" + literal(newRebackTreeid) + "',发送时间 = '"
				+ literal(date) + "',退回信息 = ''" + " where 发送人 = '" + literal(user) + "'";
		boolean flag = qd.ExecuteSQL(updateSql, conn);
		if (!flag) {
			System.out.println("修改TB_toArchMessage失败" + updateSql);
		}
	}

	/**
	 * 获取当前主题中退回的文件数量
	 * 
	 * @param conn
	 * @param treeid
	 */
	private int getToArchFileCount(Connection conn, String treeid) {
		int count = -1;
		// Unlike runSetCount2, this count does not filter on hz_删除.
		String sql = "select count(*) from TB_" + treeid + " where hz_归档 = '退回'";
		count = qd.getInt(sql, conn);
		return count;
	}

	/**
	 * 判断预归档表中，预归档库是否有当前主题
	 * 
	 * @param conn
	 * @param treeid
	 * @param user
	 */
	private boolean isHaveTreeid(Connection conn, String treeid, String user) {
		boolean flag = false;
		String str = qd.getString("select 预归档库 from TB_toArchMessage where 发送人 = '" + literal(user) + "'", conn);
		if (str != null) {
			// Exact match on each comma-separated entry, so "b" does not match "bb". A null list
			// gives false.
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				if (treeid.equals(strs[i])) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 取消
	 */
	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * 取消
	 */
	private void cancel() {
		// Gathers ticked rows and ids the same way as send, but skips the completeness check and
		// asks for confirmation first.
		int row = pltat.tableModel2.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();
		for (int i = 0; i < row; i++) {
			String isSelect = pltat.rowNumberHeader2.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pltat.rowNumberHeader2.getValueAt(i, 0).toString());
			}
		}

		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要取消的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int isDel = JOptionPane.showConfirmDialog(null, "确定要取消吗？", "系统提示", JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION)
			return;
		Connection conn = DBConn.getconn(); // 获取数据库连接
		boolean flag = true;

		for (int i = 0; i < vecIds.size(); i++) {
			// Clears hz_归档 so the record leaves both lists. As in send, all updates run and flag
			// records whether each one succeeded.
			String deleteSql = "update TB_" + pltat.treeid + " set hz_归档 = null where id = " + vecIds.get(i).toString() + "";
			flag = qd.ExecuteSQL(deleteSql, conn) && flag;
		}

		if (flag) {
			// 删除成功后再更改发送人表中退回库的主题id
			removeUserTreeid(conn, pltat.treeid);
			updateTbUI(vecRows);
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 取消提交后，删除发送人退回库中的该主题
	 * 
	 * @param conn
	 * @param treeid
	 */
	private void removeUserTreeid(Connection conn, String treeid) {
		// The theme is removed from 退回库 and 退回信息 is cleared only once no returned rows are left.
		// Otherwise the user's record is untouched.
		int count = getRebackCount(conn, treeid);
		if (count == 0) {
			StringBuilder newTreeid = new StringBuilder();
			String user = StaticVariable.USERINFO[1];
			String selectSql = "select 退回库 from TB_toArchMessage where 发送人 = '" + literal(user) + "'";
			String str = qd.getString(selectSql, conn);
			if (str != null) {
				String[] treeids = str.split(",");
				for (int i = 0; i < treeids.length; i++) {
					if (!treeids[i].equals(treeid)) {
						newTreeid.append(treeids[i]);
						newTreeid.append(",");
					}
				}
			}

			String updateSql = "update TB_toArchMessage set 退回库 = '" + literal(newTreeid.toString()) + "',退回信息 = ''" + " where 发送人 = '" + literal(user) + "'";
			boolean flag = qd.ExecuteSQL(updateSql, conn);
			if (!flag) {
				System.out.println("修改TB_toArchMessage失败" + updateSql);
			}
		}
	}

	private int getRebackCount(Connection conn, String treeid) {
		int count = -1;
		String sql = "select count(*) from TB_" + treeid + " where hz_归档 = '退回'";
		count = qd.getInt(sql, conn);
		return count;
	}

	/**
	 * 删除表格的选中行后，刷新表格和行号
	 * 
	 * @param vecDelRows
	 */
	private void updateTbUI(Vector<Integer> vecDelRows) {
		// Both models are cut with the same row indexes, which keeps each header row aligned with
		// its table row. Assigning content directly sends no model event, hence the explicit
		// repaint and revalidate.
		removeTable(vecDelRows);
		removeNumberHeader(vecDelRows);
		pltat.tb2.repaint();
		pltat.tb2.revalidate();
		pltat.rowNumberHeader2.repaint();
		pltat.rowNumberHeader2.revalidate();
	}

	/**
	 * 删除表格的选中行
	 * 
	 * @param vecDelRows
	 */
	public void removeTable(Vector<Integer> vecDelRows) {
		Vector<Vector> vecData = new Vector<Vector>();
		Vector<Vector> vecHeader = new Vector<Vector>();
		// Keeps rows whose index is not in vecDelRows, in their original order. For rows 0 to 4
		// with {1,3} removed, rows 0, 2 and 4 remain.
		for (int i = 0; i < pltat.tableModel2.getRowCount(); i++) {
			Vector vdata = pltat.tableModel2.content.get(i);
			Vector vheader = pltat.tableModel2.content.get(i);
			if (!vecDelRows.contains(i)) {
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		pltat.tableModel2.content = vecData;
		vecData = null;
		pltat.tableModel2.content = vecHeader;
		vecHeader = null;
	}

	/**
	 * 删除行号中的选中行
	 * 
	 * @param vecDelRows
	 */
	public void removeNumberHeader(Vector<Integer> vecDelRows) {
		Vector<Vector> vecData = new Vector<Vector>();
		Vector<Vector> vecHeader = new Vector<Vector>();
		// Applies the same index filter to the row header's model. Kept rows retain their old row
		// numbers.
		for (int i = 0; i < pltat.rowNumberHeader2.tableModel.getRowCount(); i++) {
			Vector vdata = pltat.rowNumberHeader2.tableModel.content.get(i);
			Vector vheader = pltat.rowNumberHeader2.tableModel.content.get(i);
			if (!vecDelRows.contains(i)) {
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		pltat.rowNumberHeader2.tableModel.content = vecData;
		vecData = null;
		pltat.rowNumberHeader2.tableModel.content = vecHeader;
		vecHeader = null;
	}

	/**
	 * 查看退回信息
	 */
	public ActionListener getLookRebakcMessageListener() {
		return getCommonActionByMethodName("lookRebackMessage");
	}

	/**
	 * 查看退回信息
	 */
	private void lookRebackMessage() {
		// Opens the return-message dialog for this panel at 350×300, centred on the screen.
		DiaLookRebackMessage dlrm = new DiaLookRebackMessage(pltat);
		dlrm.setSize(new Dimension(350, 300));
		dlrm.setLocationRelativeTo(null);
		dlrm.setVisible(true);
	}
}
