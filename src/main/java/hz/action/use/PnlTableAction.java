/*
 * Fills a PnlTable with the records whose ids are listed in pt.ids, read from the table named
 * after pt.treeid. getTable runs setTb and then addRow on a new thread. setTb picks the column
 * titles from the user's saved XML field info, or failing that from the table's catalog columns,
 * then builds the model, the JTable and the row-number header. addRow relies on pt.title,
 * pt.tableModel and pt.rowNumberHeader, so setTb must come first. setCount shows the id count on a
 * separate thread.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.use.PnlTable;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JTable;

/**
 * PnlTableAction类
 * 表
 */
public class PnlTableAction {

	private ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();

	public XmlUtil xu = new XmlUtil();

	public FTPUtil ftptool = new FTPUtil();

	public LogUtil lu = new LogUtil();

	private PnlTable pt = null;

	public PnlTableAction(PnlTable pt) {
		this.pt = pt;
	}

	//	get common action by name of method
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The listener is built by ActionUtil from this class, the PnlTable parameter type, pt as
		// argument and the handler's name.
		return actionUtil.getAction(getClass(), new Class[] { PnlTable.class }, new Object[] { pt }, methodName);
	}

	// 设置数量
	public void setCount() {
		Thread thread2 = new Thread() {
			public void run() {
				runSetCount();
				this.interrupt();
			}
		};
		thread2.start();
	}

	void runSetCount() {
		Connection conn = DBConn.getconn();
		// The count is just the size of pt.ids; no query is made.
		int count = pt.ids.size();
		pt.message.setText("数量:" + count);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	// 线程获取表格信息
	public void getTable() {
		Thread thread1 = new Thread() {
			public void run() {
				// The order matters, because addRow uses the model and header that setTb creates.
				setTb();
				addRow();
				this.interrupt();
			}
		};
		thread1.start();
	}

	//  获取表格信息
	public void setTb() {
		Connection conn = DBConn.getconn();
		// The per-user settings table is chosen by StaticVariable.USERINFO[0], and treeid selects
		// the row.
		String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + escapeSql(pt.treeid) + "'";
		String fieldinfo = qd.getString(sql, conn);
		// Null or empty field info falls back to the table's actual columns.
		if (fieldinfo != null && !"".equals(fieldinfo)) {
			initUserTitle(fieldinfo);
		} else {
			initDefTitle(conn, pt.treeid);
		}
		Vector data = new Vector(0);
		int[] editColumn = new int[0];
		// The model starts with no rows and no editable columns; addRow fills it afterwards.
		pt.tableModel = new SimpleTableModel(pt.title, data, editColumn);
		pt.tb = new JTable(pt.tableModel);
		pt.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 0=JTable.AUTO_RESIZE_OFF
		for (int i = 0; i < pt.title.length; i++) {
			System.out.println("pt.title[i]:" + pt.title[i]);
			// Columns named id or ID, or containing hz_ or HZ_, stay in the model but are pinned
			// to width 0, so hz_path is hidden.
			if (pt.title[i].equals("id") || pt.title[i].contains("hz_") || pt.title[i].equals("ID")
					|| pt.title[i].contains("HZ_")) {
				pt.tb.getColumnModel().getColumn(i).setMinWidth(0);
				pt.tb.getColumnModel().getColumn(i).setMaxWidth(0);
			} else {
				// Widths are stored as strings; both title initialisers set every one to 100.
				int width = Integer.parseInt(pt.titleWidth[i]);
				pt.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
			}
		}
		pt.tb.setRowHeight(pt.height);
		pt.jScrollPane1.getViewport().add(pt.tb);
		// The header gets the same row height as the table so that its rows line up.
		pt.rowNumberHeader = new RowNumberHeader(pt.tb, pt.pageSize);
		pt.rowNumberHeader.setRowHeight(pt.height);
		pt.jScrollPane1.setRowHeaderView(pt.rowNumberHeader);
		pt.jScrollPane1.setCorner("UPPER_LEFT_CORNER", pt.rowNumberHeader.getTableHeader());
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	// 获取默认列头
	private void initDefTitle(Connection conn, String treeid) {
		// Reads the column names of TB_<treeid> from the SYS.SYSTABLES and SYS.SYSCOLUMNS catalog,
		// matching the table name as text.
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"
				+ escapeSql(treeid) + "')))";
		String[] str = qd.getStringX(sql, conn);
		// With catalog titles, rows are 30 pixels high and every column is 100 wide.
		if (str != null) {
			pt.height = 30;
			pt.title = new String[str.length];
			pt.titleWidth = new String[str.length];
			for (int i = 0; i < str.length; i++) {
				pt.title[i] = str[i];
				pt.titleWidth[i] = "100";
			}
		}
	}

	// 初始化用户自定义标题
	private void initUserTitle(String fieldinfo) {
		// obj[1] holds the row height, so "25" gives 25, and obj[0] is a String[][] whose second
		// entry in each row becomes the title.
		Object[] obj = xu.getFieldInfoXmlValue(fieldinfo);
		if (obj != null) {
			pt.height = Integer.parseInt(obj[1].toString());
			String[][] str = (String[][]) obj[0];
			if (str != null) {
				pt.title = new String[str.length];
				pt.titleWidth = new String[str.length];
				for (int i = 0; i < str.length; i++) {
					pt.title[i] = str[i][1];
					pt.titleWidth[i] = "100";
				}
			}
		} else {
			System.out.println("获取xml值出错");
		}
	}

	// 向表格中添加值
	public void addRow() {
		// Joins the titles into the select list, so {id, 名称} becomes id,名称 once the trailing comma
		// is removed.
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < pt.title.length; i++) {
			str.append(pt.title[i]);
			str.append(",");
		}
		str.deleteCharAt(str.length() - 1);
		Connection conn = DBConn.getconn();
		int index = 0;
		for (int i = 0; i < pt.ids.size(); i++) {
			// Each id is trimmed and parsed as a long, so only a number reaches the SQL; a
			// non-numeric id throws NumberFormatException.
			String sql = "select " + str.toString() + " from " + quoteTableName(pt.treeid) + " where id = "
					+ Long.parseLong(pt.ids.get(i).toString().trim()) + "";
			String[] strs = qd.getStringY(sql, conn);
			Vector v = null;
			Vector v2 = null;
			String id = null;
			v = new Vector();
			for (int j = 0; j < pt.title.length; j++) {
				String value = "";
				// Null database values are shown as empty cells.
				if (strs[j] != null) {
					value = strs[j];
				}
				v.add(value);
				// The raw id value is kept for the header row and may be null.
				if ("id".equals(pt.title[j]) || "ID".equals(pt.title[j])) {
					id = strs[j];
				}
			}
			// Each header row holds the id, a 1-based sequence number and an unticked checkbox, so
			// the third id gets 3.
			v2 = new Vector();
			v2.add(id); //ID
			v2.add(index + 1); //序列号
			v2.add(false); //checkBox
			pt.tableModel.addRow(v);
			pt.rowNumberHeader.addRow(v2);
			// Repainting after every row lets rows appear as they are fetched.
			pt.tb.repaint();
			pt.tb.revalidate();
			pt.rowNumberHeader.repaint();
			pt.rowNumberHeader.revalidate();
			index++;
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	//	doubles single quotes so the value stays inside its SQL string literal
	private String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	//	delimited identifier of the table TB_<treeid>, upper-cased as an undelimited name would be
	private String quoteTableName(String treeid) {
		// For example, abc becomes "TB_ABC" with any embedded quotes doubled; Locale.ENGLISH keeps
		// upper-casing independent of the default locale.
		return "\"" + ("TB_" + treeid).toUpperCase(Locale.ENGLISH).replace("\"", "\"\"") + "\"";
	}
}
