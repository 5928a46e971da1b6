/*
 * Drives the archive-search condition panel: it fills the field and operator combo boxes from
 * TB_searchField, adds and removes conditions, and opens the quick-search dialog with them. Two
 * lists stay in step by index: defList holds the readable text shown in jList, and findCondition
 * holds the matching SQL fragment. Adding appends to both, and removing deletes from both. Every
 * fragment after the first starts with a three-character connector, "and" or " or", so getBtnFind
 * can simply concatenate the fragments inside " and(...)". Each button handler is reached through
 * ActionUtil by its method name.
 */
package hz.action.search;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.ui.search.DiaQuickSearch;
import hz.ui.search.PnlTiaojianFind;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 查档时添加查询条件的面板的监听类
 */
public class PnlTiaojianFindAction {

    private SQLUtil qd = new SQLUtil();
    private ActionUtil actionUtil = new ActionUtil();
    public PnlTiaojianFind pnlFind = null;

    public PnlTiaojianFindAction(PnlTiaojianFind pnlFind) {
        this.pnlFind = pnlFind;
    }

    /**
     * 初始化查询条件可用字段的方法,从TB_searchField表中取出可用字段
     */
    public void getFields() {
        // Each call opens its own connection and closes it at the end; a failure on close is
        // ignored.
        Connection conn = DBConn.getconn();
        String sql = "select 字段名称 from TB_searchField";
        String[] fields = qd.getStringX(sql, conn);
        // A null result leaves only the "--没有字段--" placeholder, which getBtnAdd then rejects.
        if (fields != null) {
            pnlFind.jComboBox2.removeAllItems();
            for (int i = 0; i < fields.length; i++) {
                pnlFind.jComboBox2.addItem(fields[i].toString());
            }
            // These operator labels are compared as literal strings in getSelectField and
            // getBtnAdd, so any change must be made in all three places.
            pnlFind.jComboBox3.removeAllItems();
            pnlFind.jComboBox3.addItem("包含");
            pnlFind.jComboBox3.addItem("等于");
            pnlFind.jComboBox3.addItem("大于");
            pnlFind.jComboBox3.addItem("小于");
        } else {
            pnlFind.jComboBox2.removeAllItems();
            pnlFind.jComboBox2.addItem("--没有字段--");
            pnlFind.jComboBox3.removeAllItems();
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlTiaojianFind.class}, new Object[]{pnlFind}, methodName);
    }

    public ActionListener getSelectFieldListener() {
        return getCommonActionByMethodName("getSelectField");
    }

    /**
     * 根据所选的条件符号切换输入框：大于、小于使用数字输入框，其余使用文本输入框
     */
    private void getSelectField() {
        // "大于" and "小于" swap in jTextField2, the numeric input, and every other operator uses
        // jTextField1. The swap clears the text, so a value typed before changing operator is
        // lost.
        if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于") || pnlFind.jComboBox3.getSelectedItem().toString().equals("小于")) {
            pnlFind.jPanel5.removeAll();
            pnlFind.jPanel5.add(pnlFind.jTextField2);
            pnlFind.jTextField2.setText("");
            pnlFind.jTextField2.setPreferredSize(new Dimension(150, 26));
            // The panel's single child is replaced, so it must be laid out and repainted again.
            pnlFind.jPanel5.repaint();
            pnlFind.jPanel5.revalidate();
        } else {
            pnlFind.jPanel5.removeAll();
            pnlFind.jPanel5.add(pnlFind.jTextField1);
            pnlFind.jTextField1.setText("");
            pnlFind.jTextField1.setPreferredSize(new Dimension(150, 26));
            pnlFind.jPanel5.repaint();
            pnlFind.jPanel5.revalidate();
        }
    }

    public ActionListener getBtnAddListener() {
        return getCommonActionByMethodName("getBtnAdd");
    }

    /**
     * 用户点击添加条件按钮之后，取出指定字段，以及相应的指定格式，并且放入列表，
     * 以保证删除项时不会删错。如果检索出多个检索条件，在条件之间加上并且或者或者
     */
    private void getBtnAdd() {
        String field = pnlFind.jComboBox2.getSelectedItem().toString();
        // Rejects both placeholder entries before any SQL is built.
        if (field.equals("--没有字段--")) {
            JOptionPane.showMessageDialog(pnlFind.diaFind, "没有可用字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        } else if (field.equals("--请选择--")) {
            JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择一个字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only the input field that is visible for the current operator is checked for emptiness.
        if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于") || pnlFind.jComboBox3.getSelectedItem().toString().equals("小于")) {
            if (pnlFind.jTextField2.getText().equals("")) {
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

        // A connector is added only when conditions already exist. "and" and " or" are both three
        // characters long, so remove() can strip either one with substring(3).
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
        if (pnlFind.jComboBox3.getSelectedItem().toString().equals("大于") || pnlFind.jComboBox3.getSelectedItem().toString().equals("小于")) {
            fieldConditions = pnlFind.jTextField2.getText().toString();
            String numberValue;
            try {
                // BigDecimal both validates and normalises the input. For example, " 1e3 " becomes
                // "1000", while "abc" is rejected with a warning.
                numberValue = new BigDecimal(fieldConditions.trim()).toPlainString();
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写数字类型的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (fieldConditionsSymbol.equals("大于")) {
                // nullif turns an empty column value into NULL before int() is applied, so such
                // rows fail the comparison. For example, a second "并且" condition with F and 大于
                // 2000 gives "and int(nullif(F,'')) > 2000 ".
                conditions = RelevanceConditions + " int(nullif(" + selectField + ",'')) > " + numberValue + " ";
                conditionsPart = " int(nullif(" + selectField + ",'')) > " + numberValue;
            }
            if (fieldConditionsSymbol.equals("等于")) {
                conditions = RelevanceConditions + " " + selectField + " = " + numberValue + " ";
                conditionsPart = " " + selectField + " = " + numberValue;
            }
            if (fieldConditionsSymbol.equals("小于")) {
                conditions = RelevanceConditions + " int(nullif(" + selectField + ",'')) < " + numberValue + " ";
                conditionsPart = " int(nullif(" + selectField + ",'')) < " + numberValue;
            }
        } else {
            fieldConditions = pnlFind.jTextField1.getText().toString();
            String fieldConditions_replace = "";
            // Single quotes are doubled, so "it's" becomes "it''s" and stays inside the SQL string
            // literal.
            if (fieldConditions.indexOf("\'") != -1) {
                fieldConditions_replace = fieldConditions.replaceAll("'", "''");
            } else {
                fieldConditions_replace = fieldConditions;
            }
            if (fieldConditionsSymbol.equals("等于")) {
                conditions = RelevanceConditions + " char(" + selectField + ") = '" + fieldConditions_replace + "'" + " ";
                conditionsPart = " char(" + selectField + ") = '" + fieldConditions_replace + "'";
            }
            // "包含" wraps the text in % on both sides, which makes the LIKE match any substring.
            if (fieldConditionsSymbol.equals("包含")) {
                conditions = RelevanceConditions + " " + "char(" + selectField + ") like '%" + fieldConditions_replace + "%' " + " ";
                conditionsPart = "char(" + selectField + ") like '%" + fieldConditions_replace + "%' " + "";
            }
        }
        // The new fragment is compared after trimming against each stored fragment, with and
        // without a connector. This stops the same condition from being added twice under a
        // different connector.
        for (int i = 0; i < pnlFind.findCondition.size(); i++) {
            String existing = pnlFind.findCondition.get(i).toString().trim();
            String part = conditionsPart.trim();
            if (existing.equals(part) || existing.equals("and " + part) || existing.equals("or " + part)) {
                JOptionPane.showMessageDialog(pnlFind.diaFind, "已存在相同的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // The first display entry has no connector word, and later entries start with the chosen
        // "并且" or "或者" label.
        if (pnlFind.defList.size() == 0) {
            String str = selectField + " " + fieldConditionsSymbol + " " + fieldConditions;
            pnlFind.defList.addElement(str);
        } else {
            String str = pnlFind.jComboBox1.getSelectedItem().toString() + " " + selectField + " " + fieldConditionsSymbol + " " + fieldConditions;
            pnlFind.defList.addElement(str);
        }
        // This is appended after defList, so both lists grow at the same index.
        pnlFind.findCondition.add(conditions);
    }

    public ActionListener getBtnRemoveListener() {
        return getCommonActionByMethodName("remove");
    }

    /**
     * 删除指定条件，如果删除的是第一条条件，把其后的一条条件掐头，以保证
     * 条件完整
     */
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
            // When the first entry is removed and others remain, the second entry loses its first
            // three characters in both lists and becomes the new first. For example, "并且 B 包含 y"
            // becomes "B 包含 y", and "and char(B) like '%y%'  " becomes " char(B) like '%y%'  ".
            // This keeps the joined SQL from starting with a connector.
            if (pnlFind.defList.get(0).toString().equals(pnlFind.jList.getSelectedValue().toString()) && pnlFind.defList.size() > 1) {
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
                // findCondition is trimmed by the selected index, and defList by the first element
                // whose text equals the selected value.
                pnlFind.findCondition.remove(pnlFind.jList.getSelectedIndex());
                pnlFind.defList.removeElement(pnlFind.jList.getSelectedValue().toString());
            }
        }
    }

    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("getBtnCancel");
    }

    /**
     * 关闭添加查询条件面板
     */
    private void getBtnCancel() {
        pnlFind.diaFind.dispose();
    }

    public ActionListener getBtnFindListener() {
        return getCommonActionByMethodName("getBtnFind");
    }

    /**
     * 把所有条件拼成查询条件语句，打开快速检索窗口
     */
    private void getBtnFind() {
        if (pnlFind.defList.size() == 0) {
            JOptionPane.showMessageDialog(null, "您还没添加条件", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();
        StringBuilder whereSql = new StringBuilder();
        // With two conditions the result is " and( char(A) = 'x' and char(B) like '%y%'  )".
        // Because it begins with " and", it only forms valid SQL when it follows an existing
        // condition.
        whereSql.append(" and(");

        for (int i = 0; i < pnlFind.findCondition.size(); i++) {
            whereSql.append(pnlFind.findCondition.get(i).toString());
        }

        whereSql.append(")");
        
        // The string is final so the anonymous Runnable below can capture it.
        final String tiaojian = whereSql.toString();

        // The dialog is created later on the event queue, after this method has already disposed
        // the condition dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DiaQuickSearch dqs = new DiaQuickSearch(pnlFind.diaFind.pm, tiaojian);
                // The quick-search dialog is 200 pixels narrower and shorter than the desktop
                // bounds, and it is centred on the screen.
                dqs.setSize(SystemParameter.desktopBounds.width - 200, SystemParameter.desktopBounds.height - 200);
                dqs.setLocationRelativeTo(null);
                dqs.setVisible(true);
            }
        });

        try {
            conn.close();
        } catch (SQLException ex) {
        }
        pnlFind.diaFind.dispose();
    }
}
