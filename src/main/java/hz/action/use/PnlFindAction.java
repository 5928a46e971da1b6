/*
 * Builds a search filter for the borrowing panel behind the diaFind dialog. getFields fills
 * jComboBox2 with the fields of the selected tab and jComboBox3 with two operators. Each add
 * appends a readable line to defList and a matching SQL fragment to findCondition, and the two
 * lists stay in the same order so index i in one matches index i in the other. remove keeps that
 * pairing, and getBtnFind wraps every fragment in " and (...)", stores it in plm.search, calls
 * both table loaders on plm.plma and closes the dialog.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.SQLUtil;
import hz.ui.use.PnlFind;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class PnlFindAction {

    private SQLUtil qd = new SQLUtil();
    private ActionUtil actionUtil = new ActionUtil();
    public PnlFind pnlFind = null;

    public PnlFindAction(PnlFind pnlFind) {
        this.pnlFind = pnlFind;
    }

    /**
     * 根据当前选项卡填充可选字段和条件符号
     */
    public void getFields() {

        // 判断现在是那个表
        if (pnlFind.diaFind.plm.jTabbedPane1.getSelectedIndex() == 0) {
            // 清空
            pnlFind.jComboBox2.removeAllItems();

            // 加入提示
            pnlFind.jComboBox2.addItem("--请选择--");
            pnlFind.jComboBox2.addItem("借阅人");
            pnlFind.jComboBox2.addItem("借阅时间");
            pnlFind.jComboBox2.addItem("借阅目的");
            pnlFind.jComboBox2.addItem("备注");
            pnlFind.jComboBox2.addItem("是否归还");

        } else {
            // Tab 0 offers five fields; any other tab also offers 归还人, 归还时间 and 反馈和意见.
            pnlFind.jComboBox2.addItem("--请选择--");
            pnlFind.jComboBox2.addItem("借阅人");
            pnlFind.jComboBox2.addItem("借阅时间");
            pnlFind.jComboBox2.addItem("借阅目的");
            pnlFind.jComboBox2.addItem("备注");
            pnlFind.jComboBox2.addItem("归还人");
            pnlFind.jComboBox2.addItem("归还时间");
            pnlFind.jComboBox2.addItem("反馈和意见");
            pnlFind.jComboBox2.addItem("是否归还");

        }
        // getBtnAdd builds a fragment only for exactly these two operator texts.
        pnlFind.jComboBox3.addItem("等于");
        pnlFind.jComboBox3.addItem("包含");
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{PnlFind.class}, new Object[]{pnlFind}, methodName);
    }

    // 添加功能
    public ActionListener getBtnAddListener() {
        return getCommonActionByMethodName("getBtnAdd");
    }

    private void getBtnAdd() {
        // 获取选择的字段
        String field = pnlFind.jComboBox2.getSelectedItem().toString();

        // 没有字段
        if (field.equals("--没有字段--")) {
            JOptionPane.showMessageDialog(pnlFind.diaFind, "你所选择的资源库没有可用字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 没选择字段
        if (field.equals("--请选择--")) {
            JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择一个字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 判断在jTextField1文本框是否输入字符
        if (pnlFind.jTextField1.getText().equals("")) {
            JOptionPane.showMessageDialog(pnlFind.diaFind, "请填写条件", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The connector stays empty for the first condition, so that fragment starts with a space
        // instead of and/or.
        String RelevanceConditions = "";// 关联条件
        String selectField = "";// 选择字段
        String fieldConditionsSymbol = "";// 字段条件符号
        String fieldConditions = "";// 字段的条件

        selectField = pnlFind.jComboBox2.getSelectedItem().toString();

        // 关联的条件符号
        if (pnlFind.defList.size() != 0) {
            // Both connector strings are three characters long ("and" and " or"), which is what
            // lets remove strip a connector with substring(3).
            if ((pnlFind.jComboBox1.getSelectedItem().toString()).equals("并且")) {
                RelevanceConditions = "and";
            } else {
                RelevanceConditions = " or";
            }
        }


        // 字段条件符号
        fieldConditionsSymbol = pnlFind.jComboBox3.getSelectedItem().toString();


        String conditionsPart = ""; // 用于判断是否已存在相同条件
        String conditions = "";// 条件

        // 字段条件
        fieldConditions = pnlFind.jTextField1.getText().toString();
        // Single quotes are doubled only in the SQL text, so O'Neil becomes O''Neil in the
        // fragment while defList still shows O'Neil.
        String fieldConditions_replace = "";// 字段条件字符串替换
        // 判断是否需要把文字里的字符进行转义（文字描述里面有含有' 时 需要把它转义 ）
        if (fieldConditions.indexOf("'") != -1) {
            // 转义 把' 替换为 ''
            fieldConditions_replace = fieldConditions.replaceAll("'", "''");
        } else {
            fieldConditions_replace = fieldConditions;
        }

        // 判断条件符号
        if ((fieldConditionsSymbol).equals("等于")) {
            // 拼接的条件的字符串
            conditions = RelevanceConditions + " char(" + selectField + ") = '" + fieldConditions_replace + "'" + " ";

            // conditionsPart is the fragment without connector or trailing space and is used only
            // for the duplicate check. Example: field 借阅人, operator 等于, text abc as a second
            // condition joined by 并且 gives conditions "and char(借阅人) = 'abc' " and conditionsPart
            // " char(借阅人) = 'abc'".
            conditionsPart = " char(" + selectField + ") = '" + fieldConditions_replace + "'";
        }

        if ((fieldConditionsSymbol).equals("包含")) {
            // 拼接的条件的字符串
            conditions = RelevanceConditions + " " + "char(" + selectField + ") like '%" + fieldConditions_replace
                    + "%' ";
            conditionsPart = "char(" + selectField + ") like '%" + fieldConditions_replace + "%'";
        }

        // 判断条件列表是否已经存在相同的条件进行提示
        for (int i = 0; i < pnlFind.findCondition.size(); i++) {
            // 获取所有条件的表达式的集合 判断想要加入的条件是否存在
            if (pnlFind.findCondition.get(i).toString().indexOf(conditionsPart) != -1) {
                // The test is a substring search, so the same field, operator and value count as a
                // duplicate whatever connector precedes them.
                JOptionPane.showMessageDialog(pnlFind.diaFind, "已存在相同的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // 如果是第一个条件，则不需要关联条件的词语
        if (pnlFind.defList.size() == 0) {
            // 前面 后面条件
            String str = selectField + " " + fieldConditionsSymbol + " " + fieldConditions;

            // 往条件 列表中 加入元素
            pnlFind.defList.addElement(str);

        } else {
            // Later conditions start with the connector label from jComboBox1, e.g. "并且 借阅人 等于
            // abc".
            String str = pnlFind.jComboBox1.getSelectedItem().toString() + " " + selectField + " "
                    + fieldConditionsSymbol + " " + fieldConditions;

            // 往条件 列表中 加入元素
            pnlFind.defList.addElement(str);
        }

        // 拼接的条件的字符串加入到条件列表里面
        pnlFind.findCondition.add(conditions);

    }

    // 删除功能
    public ActionListener getBtnRemoveListener() {
        return getCommonActionByMethodName("remove");
    }

    // 删除按钮的方法
    private void remove() {

        // Removing the first of several conditions makes the next one first, so it must lose its
        // connector; any other selection, a sole entry included, is removed by index from
        // findCondition and by value from defList, relying on both lists sharing one order.
        if (pnlFind.jList != null) {
            if (pnlFind.defList.size() == 0) {
                JOptionPane.showMessageDialog(pnlFind.diaFind, "没有条件", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // 没有选择条件
            if (pnlFind.jList.getSelectedValue() == null) {
                JOptionPane.showMessageDialog(pnlFind.diaFind, "请选择要删除的条件", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // 如果删除的是第一个条件，则去掉第二个条件中的关联符号，使其成为新的第一个条件
            if ((pnlFind.defList.get(0).toString())
                    .equals(pnlFind.jList.getSelectedValue().toString()) && pnlFind.defList.size() > 1) {
                // The second display line and the second fragment each lose their first three
                // characters: the fragment its "and" or " or", the display line a two-character
                // label such as "并且" plus its space. Removing index 0 twice drops the old first
                // and second entries before the stripped text goes back in front.
                String str = pnlFind.defList.get(1).toString();
                str = str.substring(3, str.length());
                pnlFind.defList.remove(0);
                pnlFind.defList.remove(0);
                pnlFind.defList.add(0, str);

                // 同时删除最前面的条件处理
                String str2 = pnlFind.findCondition.get(1).toString();
                // E.g. "and char(借阅人) = 'abc' " becomes " char(借阅人) = 'abc' ", the same shape as a
                // first fragment.
                str2 = str2.substring(3, str2.length());
                pnlFind.findCondition.remove(0);
                pnlFind.findCondition.remove(0);
                pnlFind.findCondition.add(0, str2);

            } else {
                // 删除字符串
                pnlFind.findCondition.remove(pnlFind.jList.getSelectedIndex());
                // 从列表删除选择的元素
                pnlFind.defList.removeElement(pnlFind.jList.getSelectedValue().toString());

            }
        }

    }

    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("getBtnCancel");
    }

    // 取消按钮
    private void getBtnCancel() {
        // Closes the dialog without assigning plm.search.
        pnlFind.diaFind.dispose();
    }

    public ActionListener getBtnFindListener() {
        return getCommonActionByMethodName("getBtnFind");
    }


    // 查找按钮
    private void getBtnFind() {
        //如果条件列表是0的话，则提示没有条件
        if (pnlFind.defList.size() == 0) {
            // A null parent centres the warning on the screen rather than on the dialog.
            JOptionPane.showMessageDialog(null, "您还没添加条件", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        StringBuilder sql = new StringBuilder();

        // Fragments end in a space and later ones start with and/or, so two conditions join as "
        // and ( char(借阅人) = 'abc' and char(备注) like '%x%' )".
        sql.append(" and (");

        for (int i = 0; i < pnlFind.findCondition.size(); i++) {
            sql.append(pnlFind.findCondition.get(i).toString());
        }

        sql.append(")");

        // 把条件带到借阅面板 准备查询
        pnlFind.diaFind.plm.search = sql.toString();
        // search is assigned before getTable and getTable2 run.
        pnlFind.diaFind.plm.plma.getTable();
        pnlFind.diaFind.plm.plma.getTable2();

        // 释放了当前窗口
        pnlFind.diaFind.dispose();
    }

}
