/*
 * Runs the panel that lists fields of type '输入字段' in a single name column. getTable rebuilds the
 * table and its row-number header on the event thread and fills them from
 * TB_fengzhuangBiaozhunFields. add opens the dialog for a new input field, whose action reloads
 * this table after an insert. delete removes the rows ticked in the header. Row i of the table and
 * of the header always refer to the same record, and the header holds the id in column 0 and the
 * tick in column 2.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.sys.fengzhuangFields.DiaAddInsertFields;
import hz.ui.sys.fengzhuangFields.PnlInsertValueFields;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlInsertValueFieldsAction {
	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();

	public PnlInsertValueFields pdvf = null;

	public PnlInsertValueFieldsAction(PnlInsertValueFields pdvf) {

		this.pdvf = pdvf;
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlInsertValueFields.class },
				new Object[] { pdvf }, methodName);
	}

	/**
	 * Table building and loading are posted to the event thread. The caller returns before the rows are
	 * loaded.
	 */
	public void getTable() {
		// setTb runs first because addRow fills the model and header that setTb has just created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				setTb();
				addRow();

			}
		});

	}

	public void setTb() {
		String[] title = { "字段名称" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = {};
		// The empty editColumn array leaves no cell marked editable, and data starts with no rows.
		pdvf.tableModel = new SimpleTableModel(title, data, editColumn);
		pdvf.tb = new JTable(pdvf.tableModel);

		pdvf.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pdvf.tb.getColumnModel().getColumn(0).setPreferredWidth(150);// 根据表中数据合理设置，让其不一定填满
		pdvf.tb.setRowHeight(30); // 行高根据具体情况设置
		pdvf.jScrollPane1.getViewport().add(pdvf.tb);
		// The header is tied to the table and to pageSize. Its row height matches the table's 30
		// so the numbers stay aligned.
		pdvf.rowNumberHeader = new RowNumberHeader(pdvf.tb, pdvf.pageSize);
		pdvf.rowNumberHeader.setRowHeight(30); // 行高根据具体情况设置，必须和表格一致
		pdvf.jScrollPane1.setRowHeaderView(pdvf.rowNumberHeader);
		pdvf.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				pdvf.rowNumberHeader.getTableHeader());

	}

	/**
	 * Each result row is [id, 字段名称]. Only the name goes to the table, while the header gets the
	 * id, a blank and an unticked false. A null result leaves both views empty.
	 */
	public void addRow() {
		Connection conn = DBConn.getconn();
		String sql = "select id,字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'";
		String[][] str = qd.getStringXY(sql, conn);
		Vector v = null;
		Vector v2 = null;
		if (str != null) {
			for (int i = 0; i < str.length; i++) {
				v = new Vector();
				v.add(str[i][1]);
				

				v2 = new Vector();
				v2.add(str[i][0]);
				v2.add("");
				v2.add(false);

				pdvf.tableModel.addRow(v);
				pdvf.rowNumberHeader.addRow(v2);
	
				pdvf.tb.repaint();
				pdvf.tb.revalidate();
				pdvf.rowNumberHeader.repaint();
				pdvf.rowNumberHeader.revalidate();

			}
		}

		pdvf.tb.repaint();
		pdvf.tb.revalidate();
		pdvf.rowNumberHeader.repaint();
		pdvf.rowNumberHeader.revalidate();
		// The connection is closed after loading, whether or not any rows came back.
		try {
			conn.close();
		} catch (SQLException ex) {
		}

	}

	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * The dialog is built on the event thread, 300 by 150, centred on screen. It is given the
	 * panel so its action can trigger getTable.
	 */
	private void add() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaAddInsertFields dpaf = new DiaAddInsertFields(
						pdvf);
				dpaf.setSize(new Dimension(300, 150));
				dpaf.setLocationRelativeTo(null);
				dpaf.setVisible(true);

			}
		});

	}

	public ActionListener getDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	private void delete() {
		int row = pdvf.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();
		for (int i = 0; i < row; i++) {
			// Only a tick whose text is exactly "true" marks a row for deletion.
			String isSelect = pdvf.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pdvf.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		// When nothing is ticked, the method returns before opening a connection.
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		boolean flag = true;
		// Each id is deleted by its own statement. The failure message is shown if any statement
		// fails.
		for (int i = 0; i < vecIds.size(); i++) {

			String sql = "delete from TB_fengzhuangBiaozhunFields where id = "
					+ vecIds.get(i).toString() + "";
			// Putting flag after the call means every delete still runs after a failure. For
			// example, ids 5, 6 and 7 with 6 failing run three deletes and leave flag false.
			flag = qd.ExecuteSQL(sql, conn) && flag;
		}

		if (flag) {

			// The reload is posted to the event thread, so the success message can show before the
			// refreshed rows.
			getTable();
			JOptionPane.showMessageDialog(null, "删除成功", "提示",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			// The table is not reloaded here, so rows that were deleted may stay visible.
			JOptionPane.showMessageDialog(null, "删除失败", "提示",
					JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

}
