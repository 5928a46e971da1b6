/*
 * Runs the panel that lists fields of type '有值字段'. getTable builds a fresh table and row-number
 * header, then fills them from TB_fengzhuangBiaozhunFields. add opens the dialog for a new field,
 * and delete removes the rows ticked in the header. Each reload replaces the panel's tableModel,
 * tb and rowNumberHeader, and row i of the table and of the header describe the same record. The
 * header keeps the database id in column 0 and the tick in column 2. The add dialog's action
 * reloads through pdvf.pdvfa.getTable() after a successful insert.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.sys.fengzhuangFields.DiaAddDefaultValueFields;
import hz.ui.sys.fengzhuangFields.PnlDefaultValueFields;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlDefaultValueFieldsAction {
	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();

	public PnlDefaultValueFields pdvf = null;

	public PnlDefaultValueFieldsAction(PnlDefaultValueFields pdvf) {

		this.pdvf = pdvf;
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlDefaultValueFields.class },
				new Object[] { pdvf }, methodName);
	}

	/**
	 * Table building and loading are queued to the event thread, so getTable returns before any rows appear.
	 */
	public void getTable() {
		// The worker thread only posts the job and then ends. setTb must run before addRow,
		// because addRow writes into the model and header that setTb creates.
		Thread thread1 = new Thread() {
			public void run() {

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						setTb();
						addRow();
					}
				});
				this.interrupt();

			}
		};
		thread1.start();

	}

	public void setTb() {
		String[] title = { "字段名称", "字段值" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = {};
		// editColumn is empty, so no cell of the new table is marked editable, and the table
		// starts with no rows.
		pdvf.tableModel = new SimpleTableModel(title, data, editColumn);
		pdvf.tb = new JTable(pdvf.tableModel);

		pdvf.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pdvf.tb.getColumnModel().getColumn(0).setPreferredWidth(150);// 根据表中数据合理设置，让其不一定填满
		pdvf.tb.getColumnModel().getColumn(1).setPreferredWidth(150);// 根据表中数据合理设置，让其不一定填满
		pdvf.tb.setRowHeight(30); // 行高根据具体情况设置
		// The new table is added to the viewport each time the table is reloaded.
		pdvf.jScrollPane1.getViewport().add(pdvf.tb);
		// The header is built against this table and pageSize. Its row height of 30 follows the
		// table's, so the numbers line up with the rows.
		pdvf.rowNumberHeader = new RowNumberHeader(pdvf.tb, pdvf.pageSize);
		pdvf.rowNumberHeader.setRowHeight(30); // 行高根据具体情况设置，必须和表格一致
		pdvf.jScrollPane1.setRowHeaderView(pdvf.rowNumberHeader);
		pdvf.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				pdvf.rowNumberHeader.getTableHeader());

	}

	/**
	 * Each result row is [id, 字段名称, 字段值]. The table gets the name and the value. The header gets
	 * the id, a blank and an unticked false, which delete later reads back.
	 */
	public void addRow() {
		Connection conn = DBConn.getconn();
		String sql = "select id,字段名称,字段值 from TB_fengzhuangBiaozhunFields where 标准类型 = '有值字段'";
		String[][] str = qd.getStringXY(sql, conn);
		Vector v = null;
		Vector v2 = null;
		// A null result leaves both views empty, but they are still repainted and the connection
		// is still closed.
		if (str != null) {
			for (int i = 0; i < str.length; i++) {
				v = new Vector();
				v.add(str[i][1]);
				v.add(str[i][2]);
				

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
		try {
			conn.close();
		} catch (SQLException ex) {
		}

	}

	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * The dialog is built on the event thread, 300 by 200 and centred on screen. It is given the
	 * panel so its action can reach back and reload.
	 */
	private void add() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaAddDefaultValueFields dpaf = new DiaAddDefaultValueFields(
						pdvf);
				dpaf.setSize(new Dimension(300, 200));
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
			// The tick is read as text, so only a value whose toString is "true" counts as
			// selected.
			String isSelect = pdvf.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pdvf.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		// Nothing is deleted and no connection is opened when no row is ticked.
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		boolean flag = true;
		// Each id is deleted by its own statement on one connection. The message reports failure
		// if any statement fails.
		for (int i = 0; i < vecIds.size(); i++) {

			String sql = "delete from TB_fengzhuangBiaozhunFields where id = "
					+ vecIds.get(i).toString() + "";
			// flag comes after the call, so && never skips ExecuteSQL. With three ids where the
			// first fails, all three deletes still run and flag ends false.
			flag = qd.ExecuteSQL(sql, conn) && flag;
		}

		if (flag) {

			// The reload is queued to the event thread, so the message can appear before the table
			// refreshes.
			getTable();
			JOptionPane.showMessageDialog(null, "删除成功", "提示",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			// On failure the table is not reloaded, so rows that were deleted may still be shown
			// until the next reload.
			JOptionPane.showMessageDialog(null, "删除失败", "提示",
					JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

}
