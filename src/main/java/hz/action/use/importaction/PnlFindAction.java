/*
 * Builds a list of search conditions in a find dialog and runs them against the table selected in
 * the parent panel. getFields fills the field and operator combos. getSelectField shows the
 * numeric input (jTextField2) for 大于/小于 and the text input (jTextField1) otherwise. getBtnAdd
 * validates the input and appends a display string to defList and a matching SQL fragment to
 * findCondition, and these two lists are kept index-aligned. remove keeps them aligned when a
 * condition is deleted. getBtnFind joins the fragments into a where clause and hands the query to
 * loadTable.
 */
package hz.action.use.importaction;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.use.importui.PnlFind;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class PnlFindAction {

	private SQLUtil qd = new SQLUtil();

	private ActionUtil actionUtil = new ActionUtil();

	public PnlFind pnlFind = null;

	public PnlFindAction(PnlFind pnlFind) {
		this.pnlFind = pnlFind;
	}

	/**
	 * Without titles the field combo holds only the "--没有字段--" placeholder, which getBtnAdd
	 * rejects before it reads the empty operator combo.
	 */
	public void getFields() {
		//获取字段
		if (pnlFind.diaFind.pi.title != null) {
			pnlFind.jComboBox2.removeAllItems();
			pnlFind.jComboBox2.addItem("--请选择--");
			for (int i = 0; i < pnlFind.diaFind.pi.title.length; i++) {
				pnlFind.jComboBox2.addItem(pnlFind.diaFind.pi.title[i]
						.toString());
			}
			pnlFind.jComboBox3.removeAllItems();
			pnlFind.jComboBox3.addItem("大于");
			pnlFind.jComboBox3.addItem("等于");
			pnlFind.jComboBox3.addItem("小于");
			pnlFind.jComboBox3.addItem("包含");
		} else {
			pnlFind.jComboBox2.removeAllItems();
			pnlFind.jComboBox2.addItem("--没有字段--");
			pnlFind.jComboBox3.removeAllItems();
		}
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlFind.class },
				new Object[] { pnlFind }, methodName);
	}

	public ActionListener getSelectFieldListener() {
		return getCommonActionByMethodName("getSelectField");
	}

	/**
	 * 等于 and 包含 share the text field, and only 大于/小于 switch to the numeric one, which is also what
	 * getBtnAdd validates with isNumber.
	 */
	private void getSelectField() {
		if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于")
				|| pnlFind.jComboBox3.getSelectedItem().toString()
						.equals("小于")) {
			pnlFind.jPanel5.removeAll();
			pnlFind.jPanel5.add(pnlFind.jTextField2);
			pnlFind.jTextField2.setText("");
			pnlFind.jTextField2
					.setPreferredSize(new Dimension(150, 26));
			// The panel's single child is swapped, so repaint and revalidate are needed for the
			// new field to show and be laid out.
			pnlFind.jPanel5.repaint();
			pnlFind.jPanel5.revalidate();

		} else {
			pnlFind.jPanel5.removeAll();
			pnlFind.jPanel5.add(pnlFind.jTextField1);
			pnlFind.jTextField1.setText("");
			pnlFind.jTextField1
					.setPreferredSize(new Dimension(150, 26));
			pnlFind.jPanel5.repaint();
			pnlFind.jPanel5.revalidate();
		}
	}

	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("getBtnAdd");
	}

	private void getBtnAdd() {
		String field = pnlFind.jComboBox2.getSelectedItem().toString();
		//验证输入
		if (field.equals("--没有字段--")) {
			JOptionPane.showMessageDialog(pnlFind.diaFind, "没有可用字段",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (field.equals("--请选择--")) {
			JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择一个字段",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于")
				|| pnlFind.jComboBox3.getSelectedItem().toString()
						.equals("小于")) {
			if (pnlFind.jTextField2.getText().equals("")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写数字类型的条件",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (!isNumber(pnlFind.jTextField2.getText().trim())) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写数字类型的条件",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		} else {
			if (pnlFind.jTextField1.getText().equals("")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写条件",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}

		}
		/**
		 此处展示的条件和一会查询的条件不一样
		 此处的条件是为了显示
		**/
		String RelevanceConditions = "";
		String selectField = pnlFind.jComboBox2.getSelectedItem().toString();
		String fieldConditionsSymbol = "";
		String fieldConditions = "";

		// A connector is added only when a condition already exists, so the first fragment starts
		// without and/or. " or" is padded to three characters like "and", which the
		// three-character strip in remove relies on.
		if (pnlFind.defList.size() != 0) {
			if (pnlFind.jComboBox1.getSelectedItem().toString().equals("并且"))
				RelevanceConditions = "and";
			else
				RelevanceConditions = " or";
		}

		fieldConditionsSymbol = pnlFind.jComboBox3.getSelectedItem().toString();
		String conditionsPart = "";
		String conditions = "";
		if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于")
				|| pnlFind.jComboBox3.getSelectedItem().toString()
						.equals("小于")) {
			// Numeric values go in unquoted. For example, field age with 5 under 大于 gives
			// conditions "and age > 5 " and conditionsPart " age > 5".
			fieldConditions = pnlFind.jTextField2.getText().toString().trim();
			if (fieldConditionsSymbol.equals("大于")) {
				conditions = RelevanceConditions + " " + selectField + " > "
						+ fieldConditions + " ";
				conditionsPart = " " + selectField + " > " + fieldConditions;
			}
			if (fieldConditionsSymbol.equals("等于")) {
				conditions = RelevanceConditions + " " + selectField + " = "
						+ fieldConditions + " ";
				conditionsPart = " " + selectField + " = " + fieldConditions;
			}

			if (fieldConditionsSymbol.equals("小于")) {
				conditions = RelevanceConditions + " " + selectField + " < "
						+ fieldConditions + " ";
				conditionsPart = " " + selectField + " < " + fieldConditions;
			}

		} else {
			// Text values have their quotes doubled, and the column is wrapped in char(). For
			// example, 包含 with "ab" on field name gives " char(name) like '%ab%' ".
			fieldConditions = pnlFind.jTextField1.getText().toString();
			String fieldConditions_replace = "";
			if (fieldConditions.indexOf("'")!=-1) {
				fieldConditions_replace = fieldConditions.replaceAll(
						"'", "''");
			} else {
				fieldConditions_replace = fieldConditions;
			}
			if (fieldConditionsSymbol.equals("等于")) {
				conditions = RelevanceConditions + " char(" + selectField
						+ ") = '" + fieldConditions_replace + "'" + " ";
				conditionsPart = " char(" + selectField + ") = '"
						+ fieldConditions_replace + "'";
			}
			if (fieldConditionsSymbol.equals("包含")) {
				conditions = RelevanceConditions + " " + "char(" + selectField
						+ ") like '%" + fieldConditions_replace + "%' ";
				conditionsPart = "char(" + selectField + ") like '%"
						+ fieldConditions_replace + "%'";
			}
		}
    //验证
		for (int k = 0; k < pnlFind.findCondition.size(); k++) {
			if (pnlFind.findCondition.get(k).toString().endsWith(conditionsPart + " ")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "已存在相同的条件",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		// The display string has the same shape as the SQL fragment: the first entry has no
		// connector, and later entries start with the jComboBox1 text, such as "并且 ".
		if (pnlFind.defList.size() == 0) {
			String str = selectField + " " + fieldConditionsSymbol + " "
					+ fieldConditions;
			pnlFind.defList.addElement(str);
		} else {
			String str = pnlFind.jComboBox1.getSelectedItem().toString() + " "
					+ selectField + " " + fieldConditionsSymbol + " "
					+ fieldConditions;
			pnlFind.defList.addElement(str);
		}
		// The fragment is appended last, at the same index as its display string in defList.
		pnlFind.findCondition.add(conditions);
	}

	/**
	 * Any text BigDecimal can parse counts as a number, for example "-2.5" or "1e3". Letters or an
	 * empty string return false.
	 */
	private boolean isNumber(String text) {
		try {
			new BigDecimal(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public ActionListener getBtnRemoveListener() {
		return getCommonActionByMethodName("remove");
	}

	private void remove() {
		if (pnlFind.jList != null) {
			if (pnlFind.defList.size() == 0) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "没有条件",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (pnlFind.jList.getSelectedValue() == null) {
				JOptionPane
						.showMessageDialog(pnlFind.diaFind, "请选择要删除的条件", "系统提示",
								JOptionPane.WARNING_MESSAGE);
				return;
			}
			//当空关系条件都是第一个条件时，那么删除第一个条件后要把第二个条件变成第一个条件
			if (pnlFind.defList.get(0).toString().equals(
					pnlFind.jList.getSelectedValue().toString())
					&& pnlFind.defList.size() > 1)
			{
				String str = pnlFind.defList.get(1).toString();
				str = str.substring(3, str.length());
				pnlFind.defList.remove(0);
				pnlFind.defList.remove(0);
				pnlFind.defList.add(0, str);

				//同时改变查询条件
				String str2 = pnlFind.findCondition.get(1).toString();
				str2 = str2.substring(3, str2.length());
				pnlFind.findCondition.remove(0);
				pnlFind.findCondition.remove(0);
				pnlFind.findCondition.add(0, str2);
			} else {
				// The selected index is read before defList changes, so both lists drop the same
				// position.
				pnlFind.findCondition.remove(pnlFind.jList.getSelectedIndex());
				pnlFind.defList.removeElement(pnlFind.jList.getSelectedValue()
						.toString());
			}
		}
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}

	private void getBtnCancel() {
		pnlFind.diaFind.dispose();
	}

	public ActionListener getBtnFindListener() {
		return getCommonActionByMethodName("getBtnFind");
	}

	/**
	 * Fragments are concatenated in order inside parentheses. For example, [" age > 5 ", "and
	 * char(name) = 'x' "] becomes "( age > 5 and char(name) = 'x' )". The table name is the value
	 * selected in pi.jList1.
	 */
	private void getBtnFind() {
		if (pnlFind.defList.size() == 0) {
			JOptionPane.showMessageDialog(null, "您还没添加条件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		StringBuilder whereSql = new StringBuilder();
		whereSql.append("(");
		for (int i = 0; i < pnlFind.findCondition.size(); i++) {
			whereSql.append(pnlFind.findCondition.get(i).toString());
		}
		whereSql.append(")");
		String sql = "select * from "
				+ pnlFind.diaFind.pi.jList1.getSelectedValue().toString()
				+ " where " + whereSql.toString();

		pnlFind.diaFind.pi.pia.loadTable(sql);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		// The dialog closes only after loadTable has been given the query.
		pnlFind.diaFind.dispose();
	}
}
