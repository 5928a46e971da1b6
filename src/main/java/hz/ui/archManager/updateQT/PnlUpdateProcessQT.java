/*
 * Shows one record's processing log in a read-only text area, read once while the panel is built.
 * The table name is TB_ followed by the tree id. The log column is read only if the catalog lists
 * it, so a table without that column leaves the area blank.
 */
package hz.ui.archManager.updateQT;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 操作记录面板
 * 
 */
public class PnlUpdateProcessQT extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();

	JTextArea jTextArea1 = new JTextArea();

	public DiaUpdateQT du = null;

	private SQLUtil qd = new SQLUtil();

	public PnlUpdateProcessQT(DiaUpdateQT du) {
		this.du = du;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTextArea1);
		jTextArea1.setEditable(false);
		init();
	}

	private void init() {
		Connection conn = DBConn.getconn();
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = "
				+ "(select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = ?)))";
		// Lists the table's column names from the SYS catalog. For example, a treeid of 12 looks
		// up the TABLENAME 'TB_12'. contains then needs an exact name match.
		Vector columnList = queryColumn(conn, sql, "TB_" + du.pti.treeid);
		if (columnList.contains("业务处理过程")) {
			// The table name is concatenated because identifiers cannot be bound as parameters;
			// the row id is still bound.
			String select = "select 业务处理过程 from TB_" + du.pti.treeid
					+ " where id = ?";
			Vector values = queryColumn(conn, select, du.rowId);
			// If no row comes back, or the value is null, the text area stays empty.
			if (!values.isEmpty() && values.get(0) != null) {
				jTextArea1.setText((String) values.get(0));
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Binds param to the single placeholder and returns the first column of each row as a string.
	 * On a SQL error it prints the trace and returns whatever it had collected, so the result is
	 * never null but may be empty.
	 */
	private Vector queryColumn(Connection conn, String sql, String param) {
		Vector values = new Vector();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, param);
			rs = ps.executeQuery();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ex) {
			}
		}
		return values;
	}
}
