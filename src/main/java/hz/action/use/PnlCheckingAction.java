/*
 * Lets the user choose field names for the PnlChecking panel: the names in pc.pic.defList1 are
 * loaded into jComboBox1, and the add and remove buttons move entries into and out of the
 * pc.defList model shown by pc.jList. Button listeners come from ActionUtil, which is given this
 * class, the PnlChecking parameter type, the panel and a method name. initFields has to fill the
 * combo box before an add, because getBtnAdd recognizes its placeholder entries only by the exact
 * texts written there.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.ui.use.PnlChecking;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class PnlCheckingAction {

    private ActionUtil actionUtil = new ActionUtil();
    public PnlChecking pc = null;

    public PnlCheckingAction(PnlChecking pc) {
        this.pc = pc;
    }


    /**
     * 初始化字段
     */
    public void initFields() {

        // An empty source list leaves only the "--没有字段--" placeholder, which getBtnAdd later
        // rejects with a warning.
        if (pc.pic.defList1.size() != 0) {

            // 清空
            pc.jComboBox1.removeAllItems();
            // 添加一个提示
            pc.jComboBox1.addItem("--请选择--");

            // 遍历
            for (int i = 0; i < pc.pic.defList1.size(); i++) {

                // 添加
                pc.jComboBox1.addItem(pc.pic.defList1.get(i).toString());
            }
        } else {
            // 清空
            pc.jComboBox1.removeAllItems();
            pc.jComboBox1.addItem("--没有字段--");

        }
    }

    /**
     * The target method is named by a string, so renaming getBtnAdd or remove means changing the
     * strings in the getters below as well.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{PnlChecking.class}, new Object[]{pc}, methodName);
    }

    /**
     * @return ActionListener
     * @Title: getBtnAddListener
     * @Description: 添加字段的监听
     */
    public ActionListener getBtnAddListener() {
        return getCommonActionByMethodName("getBtnAdd");
    }

    private void getBtnAdd() {

        // 获取选择的字段
        String field = pc.jComboBox1.getSelectedItem().toString();

        // 判断是否为来源字段没有可用字段和提示
        if (field.equals("--没有字段--")) {
            JOptionPane.showMessageDialog(pc.pic, "没有可用字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (field.equals("--请选择--")) {
            JOptionPane.showMessageDialog(pc.pic, "请选择一个字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }


        // 判断与已经选择的字段是否相同
        // 字段名
        if (pc.defList.contains(field)) {
            JOptionPane.showMessageDialog(pc.pic, "已经存在相同的字段", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 往列表添加一个字段元素
        pc.defList.addElement(field);
    }

    /**
     * @return ActionListener
     * @Title: getBtnRemoveListener
     * @Description: 删除字段的监听
     */
    public ActionListener getBtnRemoveListener() {
        return getCommonActionByMethodName("remove");
    }

    private void remove() {
        if (pc.jList != null) {

            if (pc.defList.size() == 0) {
                JOptionPane.showMessageDialog(pc.pic, "没有字段", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // 没有选择字段
            if (pc.jList.getSelectedValue() == null) {
                JOptionPane.showMessageDialog(pc.pic, "请选择要删除的字段", "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Removes by value; because getBtnAdd keeps names unique, this removes the selected
            // entry.
            pc.defList.removeElement(pc.jList.getSelectedValue().toString());
        }
    }

}
