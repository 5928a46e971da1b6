/*
 * Implements a batch "fill with a running number" operation on the current table. It fills a field
 * chooser from the field-metadata table, previews up to ten of the numbers, and then writes
 * consecutive integers into the chosen column, both in the on-screen table model and in the
 * database table named from treeid. Button handlers are handed out as ActionListeners built from
 * method names, and all of them reach the grid, its row header and the table id through the panel
 * prs. The batch panel's first radio button limits the operation to checked rows, and the second
 * applies it to every row. The handlers expect the combo box to hold the entries that initFields
 * puts there.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlReplaceSequence;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlReplaceSequenceAction {

	/**
	 * Helper used for every query and update below; each call is given a connection that the
	 * calling method opens and closes itself.
	 */
	private SQLUtil sqlUtil = new SQLUtil();
	private ActionUtil actionUtil = new ActionUtil() ;
	public PnlReplaceSequence prs = null;

	public PnlReplaceSequenceAction(PnlReplaceSequence prs) {
		this.prs = prs;
	}

	/**
	 * Rebuilds the field combo from the TB_fieldsinfo rows whose table name equals treeid. A null
	 * result leaves only the no-fields entry, and the handlers test for that entry by its exact
	 * text, so both placeholder strings must stay identical in all three places.
	 */
	public void initFields() {
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"
				+ prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'";
		String[] fields = sqlUtil.getStringX(sql.toString(), conn);
		if (fields != null) {
			prs.jComboBox1.removeAllItems();
			prs.jComboBox1.addItem("--请选择--");
			for (int i = 0; i < fields.length; i++) {
				prs.jComboBox1.addItem(fields[i].toString());
			}
		} else {
			prs.jComboBox1.removeAllItems();
			prs.jComboBox1.addItem("--没有字段--");
		}
		// A failure while closing is swallowed, so the combo contents stay as just set.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
    /**
     * The name passed here must match one of the private handler methods below, because that name
     * is the only link between the listener and its method.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
 		return actionUtil.getAction(this.getClass(),new Class[] { PnlReplaceSequence.class },
 				new Object[] { prs }, methodName);
	}

	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("getBtnOk");
	}
	
	/**
	 * Validates the choices, writes the sequence, then closes the batch dialog. When a validation
	 * fails or no rows are checked, the method returns early and the dialog stays open.
	 */
	private void getBtnOk(){
		if (prs.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"请选择一个字段", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (prs.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"你所选择的资源库没有可用字段", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (prs.jTextField1.getText().toString().equals("")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"请填写开始数字", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			prs.jTextField1.requestFocus();
			return;
		}
		// The finally block closes this connection even when parseInt throws on non-numeric start
		// text. In that case the exception propagates and dispose is skipped.
		Connection conn = DBConn.getconn();
		try {
		List fieldsList = new ArrayList();
		String[] fields = sqlUtil.getStringX(
				"select 字段名称 from TB_fieldsinfo where 表名 = '"
						+ prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'", conn);
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				fieldsList.add(fields[i]);
			}
		}
		Vector<Vector> oldData = new Vector<Vector>() ;
		Vector<Vector> newData = new Vector<Vector>() ;
		// The two mode checks are separate ifs, so with neither button selected nothing is
		// written, yet the dialog is still disposed.
		if (prs.pnlBatchUpdate.jRadioButton1.isSelected()) {
			int start = Integer.parseInt(prs.jTextField1.getText().toString());

			boolean flag = false;
			// Column 2 of the row header holds each row's check state as text, and only the exact
			// string "true" counts as checked.
			for (int i = 0; i < prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount(); i++) {
				// 判断有没有选择记录
				String select = prs.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader
						.getValueAt(i, 2).toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}

			if (!flag) {
				JOptionPane.showMessageDialog(prs.pnlBatchUpdate,
						"  请选择记录！", "提示",
						JOptionPane.INFORMATION_MESSAGE);
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				return;
			}

			int selectRows = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount();
			// Each checked row takes the next number in table order. For example, with a start of
			// 5 and rows 0 and 2 checked, row 0 gets 5, row 2 gets 6, and row 1 keeps its value.
			for (int i = 0; i < selectRows; i++) {
				String selected = prs.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader
						.getValueAt(i, 2).toString();
				if ("true".equals(selected)) {
					int columnCount = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
							.getColumnCount();
					Vector oldV = new Vector() ;
					Vector newV = new Vector() ;
					for (int j = 0; j < columnCount; j++) {
						String columnName = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
								.getColumnName(j);
						String oldValue = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
								.getValueAt(i, j).toString();
						// Only the column whose header equals the chosen field name is changed.
						// The model cell and the database row are updated together, and the
						// database row is found by the id in row-header column 0.
						if (columnName.equals(prs.jComboBox1
								.getSelectedItem().toString())) {
							oldV.add(oldValue) ;
							newV.add(start) ;
							String rowId = prs.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader
									.getValueAt(i, 0).toString();
							prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(start, i, j) ;
							// getStringtype receives the table, the column and the number as text,
							// and its result is spliced into the SET clause as the literal value.
							sqlUtil.ExecuteSQL(
									"UPDATE TB_"
											+prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid
											+ " SET "
											+ columnName
											+ " = "
											+ sqlUtil.getStringtype(
													""+prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"",
													""+columnName+"",
													""+start+"", conn)
											+ " WHERE id=" + rowId
											+ " ", conn);
							start++;
						}else{
							// Other columns are copied into the old and new row vectors unchanged,
							// except columns whose names contain hz_ or HZ_ and the id column.
							if(columnName.indexOf("hz_")==-1&&columnName.equals("id")==false&&columnName.indexOf("HZ_")==-1&&columnName.equals("ID")==false){
								oldV.add(oldValue) ;
								newV.add(oldValue) ;
							}
						}
					}
					oldData.add(oldV) ;
					newData.add(newV) ;
				}
			}
		}
		// All-rows mode numbers the grid and the database in two independent passes. They agree
		// only if the model rows are the same records, in the same order, as the id query returns.
		if (prs.pnlBatchUpdate.jRadioButton2.isSelected()) {
			int start = Integer.parseInt(prs.jTextField1.getText().toString());
			int selectRows = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				int columnCount = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
						.getColumnCount();
				for (int j = 0; j < columnCount; j++) {
					String columnName = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
							.getColumnName(j);
					if (columnName.equals(prs.jComboBox1
							.getSelectedItem().toString())) {
						prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(start, i, j) ;
						start++;
					}
				}
			}
			// The database pass restarts from the same start value and walks every id that matches
			// the current search and sort clauses, skipping rows whose hz_删除 is set. It does not
			// depend on how many rows the grid holds.
			int start2 = Integer.parseInt(prs.jTextField1.getText().toString());
			String[] ids = sqlUtil.getStringX(
					"select id from TB_"
							+ prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " where hz_删除 is null "
							+ prs.pnlBatchUpdate.diaBatchUpdate.pti.search + prs.pnlBatchUpdate.diaBatchUpdate.pti.search2
							+ prs.pnlBatchUpdate.diaBatchUpdate.pti.searchJn + prs.pnlBatchUpdate.diaBatchUpdate.pti.sortSql, conn);
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					sqlUtil.ExecuteSQL(
							"UPDATE TB_" + prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid
									+ " SET " + prs.jComboBox1.getSelectedItem().toString()
									+ " = "
									+ sqlUtil.getStringtype(
											""+prs.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"",
											""+prs.jComboBox1.getSelectedItem().toString()+"",
											""+start2+"", conn) + " WHERE id="
									+ ids[i].toString() + " ", conn);
					start2++;
				}
			}
		}
		} finally {
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
		prs.pnlBatchUpdate.diaBatchUpdate.dispose();
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}
	
	/**
	 * Closes the batch dialog without writing anything.
	 */
	private void getBtnCancel(){
		prs.pnlBatchUpdate.diaBatchUpdate.dispose();
	}
	
	public ActionListener getBtnPreviewListener() {
		return getCommonActionByMethodName("getBtnPreview");
	}
	
	/**
	 * Runs the same checks as the OK handler but touches neither the table model nor the database.
	 * It builds a one-column list of the numbers that would be written and shows it in a
	 * DiaPreview window.
	 */
	private void getBtnPreview(){
		if (prs.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"请选择一个字段", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (prs.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"你所选择的资源库没有可用字段", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (prs.jTextField1.getText().toString().equals("")) {
			javax.swing.JOptionPane.showMessageDialog(prs.pnlBatchUpdate.diaBatchUpdate,
					"请填写开始数字", "系统提示",
					javax.swing.JOptionPane.WARNING_MESSAGE);
			prs.jTextField1.requestFocus();
			return;
		}
		String[] title = {""+prs.jComboBox1.getSelectedItem().toString()+""} ;
		Vector<Vector> data = new Vector<Vector>() ;
		if (prs.pnlBatchUpdate.jRadioButton1.isSelected()) {
			int start = Integer.parseInt(prs.jTextField1.getText().toString());

			boolean flag = false;
			for (int i = 0; i < prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount(); i++) {
				// 判断有没有选择记录
				String select = prs.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader
						.getValueAt(i, 2).toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}

			if (!flag) {
				JOptionPane.showMessageDialog(prs.pnlBatchUpdate,
						"  请选择记录！", "提示",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			int selectRows = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount();
			// The size test runs once per row, so the preview holds at most ten numbers taken from
			// the first checked rows.
			for (int i = 0; i < selectRows && data.size() < 10; i++) {
				String selected = prs.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader
						.getValueAt(i, 2).toString();
				if ("true".equals(selected)) {
					int columnCount = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
							.getColumnCount();
					for (int j = 0; j < columnCount; j++) {
						String columnName = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
								.getColumnName(j);
						if (columnName.equals(prs.jComboBox1
								.getSelectedItem().toString())) {
							Vector v = new Vector() ;
							v.add(start) ;
							data.add(v) ;
							start++;
						}
					}
				}
			}
		}else{
			int start = Integer.parseInt(prs.jTextField1.getText().toString());
			int selectRows = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
					.getRowCount();
			if(selectRows>10){
				selectRows = 10 ;
			}
			for (int i = 0; i < selectRows; i++) {
				int columnCount = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
						.getColumnCount();
				for (int j = 0; j < columnCount; j++) {
					String columnName = prs.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
							.getColumnName(j);
					if (columnName.equals(prs.jComboBox1
							.getSelectedItem().toString())) {
						Vector v = new Vector() ;
						v.add(start) ;
						data.add(v) ;
						start++;
					}
				}
			}
		}
		DiaPreview dp = new DiaPreview(prs.pnlBatchUpdate.diaBatchUpdate, false ,title , data) ;
		dp.setSize(new Dimension(600,350)) ;
		// Passing null centres the preview on the screen rather than over the batch dialog.
		dp.setLocationRelativeTo(null) ;
		dp.setVisible(true) ;
	}
}
