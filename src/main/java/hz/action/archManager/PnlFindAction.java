/*
 * Drives the find dialog's condition builder. The field combo, operator combo and value editor
 * feed getBtnAdd, which validates the input and appends a readable line to defList and a matching
 * SQL WHERE fragment to findCondition at the same index. remove keeps those two lists aligned, and
 * when the head goes it strips the connector from the new head, so the first fragment never starts
 * with and/or. getSelectField must run after a field change so the operators and editor match the
 * field before a condition is added.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.ui.archManager.PnlFind;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class PnlFindAction {
	private ActionUtil actionUtil = new ActionUtil();
	public PnlFind pnlFind = null;

	public PnlFindAction(PnlFind pnlFind) {
		this.pnlFind = pnlFind;
	}

	/**
	 * Resets the field combo to the placeholder plus three fixed column names; getSelectField and
	 * getBtnAdd test for that placeholder text.
	 */
	public void getFields() {
		pnlFind.jComboBox2.removeAllItems();
		pnlFind.jComboBox2.addItem("--请选择--");
		pnlFind.jComboBox2.addItem("题名");
		pnlFind.jComboBox2.addItem("日期");
		pnlFind.jComboBox2.addItem("责任者");
	}

	/**
	 * Hands ActionUtil this class, the panel type and instance, and a handler name, so each public
	 * getter wires one private handler; the string must match the method name exactly.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return this.actionUtil.getAction(this.getClass(), new Class[] { PnlFind.class },
				new Object[] { this.pnlFind }, methodName);
	}

	/**
	 * 监听下拉框
	 * 
	 * @return ActionListener
	 */
	public ActionListener getSelectFieldListener() {
		return getCommonActionByMethodName("getSelectField");
	}

	/**
	 * A date (日期) field gets the three comparison operators and the numeric editor jTextField2.
	 * Any other field gets 等于/包含 and jTextField1, so the operator list matches what getBtnAdd can
	 * translate.
	 */
	private void getSelectField() {
		String field = pnlFind.jComboBox2.getSelectedItem().toString();
		if (field.equals("--请选择--") || field.equals("--没有字段--")) {
			return;
		}
		if (field.equals("日期")) {
			pnlFind.jComboBox3.removeAllItems();
			pnlFind.jComboBox3.addItem("大于");
			pnlFind.jComboBox3.addItem("等于");
			pnlFind.jComboBox3.addItem("小于");
			// The editor is the only child of jPanel5; revalidate makes the layout pick up the
			// swapped editor, and clearing the text stops a stale value being submitted.
			pnlFind.jPanel5.removeAll();
			pnlFind.jPanel5.add(pnlFind.jTextField2);
			pnlFind.jTextField2.setText("");
			pnlFind.jTextField2.setPreferredSize(new Dimension(150, 26));
			pnlFind.jPanel5.repaint();
			pnlFind.jPanel5.revalidate();
		} else {
			pnlFind.jComboBox3.removeAllItems();
			pnlFind.jComboBox3.addItem("等于");
			pnlFind.jComboBox3.addItem("包含");
			pnlFind.jPanel5.removeAll();
			pnlFind.jPanel5.add(pnlFind.jTextField1);
			pnlFind.jTextField1.setText("");
			pnlFind.jTextField1.setPreferredSize(new Dimension(150, 26));
			pnlFind.jPanel5.repaint();
			pnlFind.jPanel5.revalidate();
		}
	}

	/**
	 * 添加按钮监听
	 * 
	 * @return ActionListener
	 */
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("getBtnAdd");
	}

	private void getBtnAdd() {
		String field = pnlFind.jComboBox2.getSelectedItem().toString();
		if (field.equals("--没有字段--")) {
			JOptionPane.showMessageDialog(pnlFind.diaFind, "你所选择的资源库没有可用字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (field.equals("--请选择--")) {
			JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择一个字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Date values are checked as numbers because they go into the SQL unquoted; text values
		// only need to be non-empty.
		if (field.equals("日期")) {
			if (pnlFind.jTextField2.getText().equals("")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写数字类型的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (!isNumeric(pnlFind.jTextField2.getText())) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写数字类型的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		} else {
			if (pnlFind.jTextField1.getText().equals("")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		String RelevanceConditions = "";
		String selectField = pnlFind.jComboBox2.getSelectedItem().toString();
		String fieldConditionsSymbol = "";
		String fieldConditions = "";
		// 第一个选之前是自己占第一位的，后面的都是两个
		if (pnlFind.defList.size() != 0) {
			if (pnlFind.jComboBox1.getSelectedItem().toString().equals("并且")) {
				RelevanceConditions = "and";
			} else {
				RelevanceConditions = " or";
			}

		}
		fieldConditionsSymbol = pnlFind.jComboBox3.getSelectedItem().toString();
		String conditionsPart = "";
		String conditions = "";
		if (field.equals("日期")) {
			fieldConditions = pnlFind.jTextField2.getText().toString();
			if (fieldConditionsSymbol.equals("大于")) {
				conditions = RelevanceConditions + " " + selectField + " > " + fieldConditions + " ";
				conditionsPart = " " + selectField + " > " + fieldConditions;
			}
			if (fieldConditionsSymbol.equals("等于")) {
				conditions = RelevanceConditions + " " + selectField + " = " + fieldConditions + " ";
				conditionsPart = " " + selectField + " = " + fieldConditions;
			}
			if (fieldConditionsSymbol.equals("小于")) {
				conditions = RelevanceConditions + " " + selectField + " < " + fieldConditions + " ";
				conditionsPart = " " + selectField + " < " + fieldConditions;
			}
		} else {
			fieldConditions = pnlFind.jTextField1.getText().toString();
			String fieldConditions_replace = "";
			// Single quotes are doubled so the value stays inside its SQL string literal, e.g.
			// it's becomes it''s.
			if (fieldConditions.indexOf("'") != -1)
				fieldConditions_replace = fieldConditions.replaceAll("'", "''");
			else
				fieldConditions_replace = fieldConditions;
			// Text columns are compared through char(...); 包含 wraps the value in % for a substring
			// match, e.g. field 题名 and value ab give char(题名) like '%ab%'.
			if (fieldConditionsSymbol.equals("等于")) {
				conditions = RelevanceConditions + " " + "char(" + selectField + ")" + " = '" + fieldConditions_replace
						+ "'" + " ";
				conditionsPart = " " + "char(" + selectField + ")" + " = '" + fieldConditions_replace + "'";
			}
			if (fieldConditionsSymbol.equals("包含")) {
				conditions = RelevanceConditions + " " + "char(" + selectField + ")" + " like '%"
						+ fieldConditions_replace + "%' ";
				conditionsPart = "char(" + selectField + ")" + " like '%" + fieldConditions_replace + "%'";
			}
		}
		// 系统提示如果选了重复的条件
		for (int i = 0; i < pnlFind.findCondition.size(); i++) {
			// 相同
			if (pnlFind.findCondition.get(i).toString().endsWith(conditionsPart + " ")) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "已存在相同的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		String str;
		// Both lists are appended together, so index i of defList and findCondition always
		// describe the same condition; only the first display line lacks the jComboBox1 label.
		if (pnlFind.defList.size() == 0) {
			str = selectField + " " + fieldConditionsSymbol + " " + fieldConditions;
			pnlFind.defList.addElement(str);
		} else {
			str = pnlFind.jComboBox1.getSelectedItem().toString() + " " + selectField + " "	+ fieldConditionsSymbol + " " + fieldConditions;
			pnlFind.defList.addElement(str);
		}
		pnlFind.findCondition.add(conditions);
	}

	/**
	 * BigDecimal accepts signs, decimals and exponents after trimming, so 2013, 12.5 and -1.5e3
	 * pass while 12-5 throws NumberFormatException.
	 */
	private static boolean isNumeric(String text) {
		try {
			new java.math.BigDecimal(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 移除按钮监听
	 * 
	 * @return ActionListener
	 */
	public ActionListener getBtnRemoveListener() {
		return getCommonActionByMethodName("remove");
	}

	private void remove() {
		if (pnlFind.jList != null) {
			if (pnlFind.defList.size() == 0) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "没有条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (pnlFind.jList.getSelectedValue() == null) {
				JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择要删除的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// When the head is removed and others remain, both head rows are dropped and the
			// second is re-inserted minus its first three characters. This turns "and char(x)..."
			// into " char(x)..." and "并且 题名..." into "题名...".
			if (pnlFind.defList.get(0).toString().equals(pnlFind.jList.getSelectedValue().toString())
					&& pnlFind.defList.size() > 1) {
				String str = pnlFind.defList.get(1).toString();
				str = str.substring(3, str.length());
				pnlFind.defList.remove(0);
				pnlFind.defList.remove(0);
				pnlFind.defList.add(0, str);

				String str2 = pnlFind.findCondition.get(1).toString();
				str2 = str2.substring(3, str2.length());
				pnlFind.findCondition.remove(0);
				pnlFind.findCondition.remove(0);
				pnlFind.findCondition.add(0, str2);
			} else {
				// The selected index is read before defList changes, because removing from the
				// list model moves the selection; defList then drops the first entry equal to the
				// selected text.
				pnlFind.findCondition.remove(pnlFind.jList.getSelectedIndex());
				pnlFind.defList.removeElement(pnlFind.jList.getSelectedValue().toString());
			}

		}
	}

	/**
	 * 取消按钮监听
	 * 
	 * @return ActionListener
	 */
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}

	private void getBtnCancel() {
		pnlFind.diaFind.dispose();
	}

	/**
	 * 查询按钮监听
	 * 
	 * @return ActionListener
	 */
	public ActionListener getBtnFindListener() {
		return getCommonActionByMethodName("getBtnFind");
	}

	/**
	 * Requires at least one condition, then closes the dialog with both lists still filled.
	 */
	private void getBtnFind() {
		if (pnlFind.defList.size() == 0) {
			JOptionPane.showMessageDialog(null, "您还没添加条件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		pnlFind.diaFind.dispose();
	}
}
