/*
 * Drives a batch merge panel: it fills two field drop-downs from the field-info table for the
 * current tree table, keeps a list of source fields, and writes a target field as those source
 * values joined by a separator. The public get...Listener methods wrap private handlers, which
 * ActionUtil looks up by name with the panel as argument. The handlers compare combo selections
 * against the placeholder items that initFields inserts. OK updates both the on-screen table model
 * and the database and then closes the dialog. Preview computes merged values for a sample of up
 * to ten rows from the table model only and shows them in a DiaPreview.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlMerge;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlMergeAction {
	/**
	 * SQL helper shared by every handler; each call is given the connection it should use.
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * Builds the ActionListeners that call the private handlers below by name.
	 */
	private ActionUtil actionUtil = new ActionUtil();

	// panel
	public PnlMerge pm = null;

	/**
	 * Keeps the panel; every handler reaches the dialog, the table and the tree id through it.
	 */
	public PnlMergeAction(PnlMerge pm) {
		this.pm = pm;
	}

	// 初始化合并字段
	public void initFields() {
		// Opens a connection just for this lookup; it is closed at the end whether or not fields
		// came back, and close errors are ignored.
		Connection conn = DBConn.getconn();
		// The field list comes from TB_fieldsinfo rows whose table name equals the tree id of the
		// table being edited.
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid
				+ "'";
		String[] fields = qd.getStringX(sql.toString(), conn);
		// Both combos get the same list: jComboBox1 picks the target field and jComboBox2 the
		// source fields to add, and each starts with the placeholder item the handlers test for.
		if (fields != null) {
			pm.jComboBox1.removeAllItems();
			pm.jComboBox1.addItem("--请选择--");
			pm.jComboBox2.removeAllItems();
			pm.jComboBox2.addItem("--请选择--");
			for (int i = 0; i < fields.length; i++) {
				pm.jComboBox1.addItem(fields[i].toString());
				pm.jComboBox2.addItem(fields[i].toString());
			}
		} else {
			// A null result leaves only the no-fields placeholder, which add, OK and preview
			// reject with a warning.
			pm.jComboBox1.removeAllItems();
			pm.jComboBox1.addItem("--没有字段--");
			pm.jComboBox2.removeAllItems();
			pm.jComboBox2.addItem("--没有字段--");
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Every listener goes through here with PnlMerge as the parameter type and pm as the argument;
	 * the name strings passed in below must match the private handler names, so renaming a handler
	 * means changing its string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { PnlMerge.class }, new Object[] { pm }, methodName);
	}

	// 添加按钮
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("getBtnAdd");
	}

	/**
	 * Appends the field chosen in jComboBox2 to defList after rejecting either placeholder and any
	 * field already listed, so defList never holds duplicates or placeholders.
	 */
	private void getBtnAdd() {
		if (pm.jComboBox2.getSelectedItem().toString().equals("--请选择--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择一个要合并的字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.jComboBox2.getSelectedItem().toString().equals("--没有字段--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "你所选择的资源库没有可用字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The duplicate check compares strings, the same form in which the items are stored.
		for (int i = 0; i < pm.defList.size(); i++) {
			if (pm.defList.get(i).toString().equals(pm.jComboBox2.getSelectedItem().toString())) {
				JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "已存在的合并字段", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		pm.defList.addElement(pm.jComboBox2.getSelectedItem().toString());
	}

	// 删除按钮
	public ActionListener getBtnRemoveListener() {
		return getCommonActionByMethodName("getBtnRemove");
	}

	/**
	 * Removes the entry selected in jList from defList; an empty defList or no selection only
	 * shows a warning.
	 */
	private void getBtnRemove() {
		if (pm.defList.size() == 0) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "没有合并字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		} else {
			if (pm.jList.getSelectedValue() == null) {
				JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择要删除的合并字段", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			// removeElement drops the first equal string, and because defList holds no duplicates
			// that is the only match.
			pm.defList.removeElement(pm.jList.getSelectedValue().toString());
		}
	}

	// 确定按钮
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("getBtnOk");
	}

	/**
	 * Checks the target, the separator and that there are at least two source fields before
	 * opening a connection, so a rejected click touches neither the table nor the database.
	 */
	private void getBtnOk() {
		if (pm.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择要修改的字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "你所选择的资源库没有可用字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.jTextField1.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请填写合并项之间的连接符", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.defList.size() == 0) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "没有要合并的著录项", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.defList.size() == 1) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择两个或两个以上的合并字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Length of the separator, used later to trim the copy appended after the last merged
		// value.
		int lang = pm.jTextField1.getText().toString().length();
		Connection conn = DBConn.getconn();
		try {
		List fieldsList = new ArrayList();
		String[] fields = qd.getStringX(
				"select 字段名称 from TB_fieldsinfo where 表名 = '" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'",
				conn);
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				fieldsList.add(fields[i]);
			}
		}
		Vector oldData = new Vector();
		Vector newData = new Vector();
		// Selected-records mode: a row counts as selected when column 2 of the row header reads
		// "true".
		if (pm.pnlBatchUpdate.jRadioButton1.isSelected()) {
			// 选中记录
			boolean flag = false;
			for (int i = 0; i < pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
				Object o = pm.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2);
				String select = o.toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}
			// With nothing selected, the connection is closed and the dialog stays open.
			if (!flag) {
				JOptionPane.showMessageDialog(pm.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				return;
			}
			int selectRows = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				Object o = pm.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2);
				String selected = o.toString();
				int columnCount;
				if ("true".equals(selected)) {
					columnCount = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
					Vector oldV = new Vector();
					Vector newV = new Vector();
					for (int j = 0; j < columnCount; j++) {
						String columnName = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
						String oldValues = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
						// Only the target column is rewritten; rowId, taken from column 0 of the
						// row header, is the record id used in the WHERE clause.
						if (columnName.equals(pm.jComboBox1.getSelectedItem().toString())) {
							String rowId = pm.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 0)
									.toString();
							StringBuilder value = new StringBuilder();
							// Source values are joined in defList order, not column order, and
							// each is followed by the separator; a source field that is not a
							// column of the table model adds nothing.
							for (int z = 0; z < pm.defList.size(); z++) {
								for (int x = 0; x < columnCount; x++) {
									String column = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(x);
									if (column.equals(pm.defList.get(z).toString())) {
										String oldValue = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i,
												x).toString();
										value.append(oldValue);
										value.append(pm.jTextField1.getText().toString());
									}
								}
							}
							// Example: defList [A, B] with values "x" and "y" and separator "-"
							// gives "x-y-", and deleting lang = 1 char leaves "x-y".
							for (int z = 0; z < lang; z++) {
								value.deleteCharAt(value.length() - 1);
							}
							String newValue = value.toString();
							oldV.add(oldValues);
							newV.add(newValue);
							// The table model cell and the database row are updated together, one
							// UPDATE per selected row, with the value passed through
							// qd.getStringtype for this table and column.
							pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
							qd.ExecuteSQL(
									"UPDATE TB_" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " SET " + columnName
											+ " = " + qd.getStringtype(
													"" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "",
													"" + columnName + "", "" + newValue + "", conn)
											+ " WHERE id=" + rowId + "", conn);
						} else {
							// Non-target columns go into both snapshots unchanged, skipping id and
							// any column containing hz_ or HZ_.
							if ((columnName.indexOf("hz_") == -1) && (!columnName.equals("id"))
									&& (columnName.indexOf("HZ_") == -1) && (!columnName.equals("ID"))) {
								oldV.add(oldValues);
								newV.add(oldValues);
							}
						}
					}
					oldData.add(oldV);
					newData.add(newV);
				}
			}
		}
		// This radio is tested on its own, so if neither radio is selected nothing is merged, but
		// the dialog still closes.
		if (pm.pnlBatchUpdate.jRadioButton2.isSelected()) {
			// 全部记录
			int selectRows = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				int columnCount = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
				for (int j = 0; j < columnCount; j++) {
					String columnName = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
					// The first pass refreshes every row shown in the table model from its
					// displayed values, without touching the database.
					if (columnName.equals(pm.jComboBox1.getSelectedItem().toString())) {
						StringBuilder value = new StringBuilder();
						for (int z = 0; z < pm.defList.size(); z++) {
							for (int x = 0; x < columnCount; x++) {
								String column = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(x);
								if (column.equals(pm.defList.get(z).toString())) {
									String oldValue = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, x)
											.toString();
									value.append(oldValue);
									value.append(pm.jTextField1.getText().toString());
								}
							}
						}
						for (int z = 0; z < lang; z++) {
							value.deleteCharAt(value.length() - 1);
						}
						String newValue = value.toString();
						pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
					}
				}
			}
			// The second pass rewrites the database for every id in TB_<treeid>, including rows
			// not shown, and reads each source value with its own query, so one record costs
			// defList.size() selects plus one update.
			String[] ids = qd.getStringX("select id from TB_" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid, conn);
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					StringBuilder value = new StringBuilder();
					for (int j = 0; j < pm.defList.size(); j++) {
						String oldValue = qd.getString("select " + pm.defList.get(j).toString() + " from TB_"
								+ pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " where id = " + ids[i].toString() + " ",
								conn);
						value.append(oldValue);
						value.append(pm.jTextField1.getText().toString());
					}
					for (int z = 0; z < lang; z++) {
						value.deleteCharAt(value.length() - 1);
					}
					String newValue = value.toString();
					qd.ExecuteSQL(
							"UPDATE TB_" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " SET "
									+ pm.jComboBox1.getSelectedItem().toString() + " = "
									+ qd.getStringtype("" + pm.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "",
											"" + pm.jComboBox1.getSelectedItem().toString() + "", "" + newValue + "",
											conn)
									+ " WHERE id=" + ids[i].toString() + " ",
							conn);
				}
			}
		}
		} finally {
			try {
				conn.close();
			} catch (SQLException ex) {

			}
		}
		// Reached only after a completed merge pass; the no-selection return leaves the dialog
		// open.
		pm.pnlBatchUpdate.diaBatchUpdate.dispose();
	}

	// 关闭按钮
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}

	/**
	 * Closes the dialog without writing anything.
	 */
	private void getBtnCancel() {
		pm.pnlBatchUpdate.diaBatchUpdate.dispose();
	}

	// 预览按钮
	public ActionListener getBtnPreviewListener() {
		return getCommonActionByMethodName("getBtnPreview");
	}

	/**
	 * Runs the same checks as OK, but builds the merged values only from the table model and
	 * writes nothing.
	 */
	private void getBtnPreview() {
		if (pm.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择要修改的字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "你所选择的资源库没有可用字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.jTextField1.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请填写合并项之间的连接符", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.defList.size() == 0) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "没有要合并的著录项", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pm.defList.size() == 1) {
			JOptionPane.showMessageDialog(pm.pnlBatchUpdate.diaBatchUpdate, "请选择两个或两个以上的合并字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			int lang = pm.jTextField1.getText().toString().length();
			String[] title = { "" + pm.jComboBox1.getSelectedItem().toString() + "" };
			Vector<Vector> data = new Vector<Vector>();
			if (pm.pnlBatchUpdate.jRadioButton1.isSelected()) {
				// 选中记录
				boolean flag = false;
				for (int i = 0; i < pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
					Object o = pm.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2);
					String select = o.toString();
					if ("true".equals(select)) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					JOptionPane.showMessageDialog(pm.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				int selectRows = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
				// The loop stops once ten values are collected, so the preview scans selected rows
				// only until it has ten.
				for (int i = 0; i < selectRows && data.size() < 10; i++) {
					Object o = pm.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2);
					String selected = o.toString();
					if ("true".equals(selected)) {
						int columnCount = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
						for (int j = 0; j < columnCount; j++) {
							String columnName = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
							if (columnName.equals(pm.jComboBox1.getSelectedItem().toString())) {
								StringBuilder value = new StringBuilder();
								for (int z = 0; z < pm.defList.size(); z++) {
									for (int x = 0; x < columnCount; x++) {
										String column = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
												.getColumnName(x);
										if (column.equals(pm.defList.get(z).toString())) {
											String oldValue = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
													.getValueAt(i, x).toString();
											value.append(oldValue);
											value.append(pm.jTextField1.getText().toString());
										}
									}
								}
								for (int z = 0; z < lang; z++) {
									value.deleteCharAt(value.length() - 1);
								}
								String newValue = value.toString();
								Vector v = new Vector();
								v.add(newValue);
								data.add(v);
							}
						}
					}
				}
			} else {
				// 全部记录
				int selectRows = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
				// The all-records preview uses at most the first ten rows of the table model.
				if (selectRows > 10) {
					selectRows = 10;
				}
				for (int i = 0; i < selectRows; i++) {
					int columnCount = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
					for (int j = 0; j < columnCount; j++) {
						String columnName = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
						if (columnName.equals(pm.jComboBox1.getSelectedItem().toString())) {
							StringBuilder value = new StringBuilder();
							for (int z = 0; z < pm.defList.size(); z++) {
								for (int x = 0; x < columnCount; x++) {
									String column = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(x);
									if (column.equals(pm.defList.get(z).toString())) {
										String oldValue = pm.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
												.getValueAt(i, x).toString();
										value.append(oldValue);
										value.append(pm.jTextField1.getText().toString());
									}
								}
							}
							for (int z = 0; z < lang; z++) {
								value.deleteCharAt(value.length() - 1);
							}
							String newValue = value.toString();
							Vector v = new Vector();
							v.add(newValue);
							data.add(v);
						}
					}
				}
			}

			// Each data entry is a one-cell row under a single column titled with the target
			// field; the dialog is sized 600x350 and centred on the screen.
			DiaPreview dp = new DiaPreview(pm.pnlBatchUpdate.diaBatchUpdate, false, title, data);
			dp.setSize(new Dimension(600, 350));
			dp.setLocationRelativeTo(null);
			dp.setVisible(true);
		}
	}
}
