/*
 * Handles keyboard navigation, auto-numbering and 档号 assembly for the form that edits fields of an
 * existing record. getKeyListener stores a row index and returns an adapter that sends key presses
 * to getKey. getKey saves on Alt+S or Ctrl+S and moves focus between neighbouring entries of ufms
 * with the arrow and Enter keys. When a text field loses focus or a combo box item is selected,
 * grow runs: it queries the largest stored value of a configured field and writes that value plus
 * one into the form. setDh joins the values of configured fields with '-' into the 档号 field; all
 * these methods reach the form through the ufm.pufj chain.
 */
package hz.action.archManager.updateQtArch;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.updateQtArch.UpdateFieldModelQtArch;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelQtArchAction {

    /**
     * Row position of the field being handled, set by getKeyListener and read by getKey and grow
     * to pick the current entry in ufms and object; it holds the value from the most recent
     * getKeyListener call.
     */
    private int index = 0;

    //sql工厂
    private SQLUtil qd = new SQLUtil();

    //绑定的数据模型字段类
    public UpdateFieldModelQtArch ufm = null;

    public UpdateFieldModelQtArchAction(UpdateFieldModelQtArch ufm) {
        this.ufm = ufm;
    }

    //获取各控件（输入框、下拉框、文本域及文件输入）键盘事件
    public KeyListener getKeyListener(int index) {
        this.index = index;
        // The returned adapter reacts only to key presses and forwards each one to getKey.
        KeyListener keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                getKey(e);
            }
        };
        return keyListener;
    }

    //键盘事件
    private void getKey(KeyEvent e) {
        // Alt+S and Ctrl+S both run the save action of the owning panel; this check is separate
        // from navigation, so the same key press still goes through the arrow and Enter checks
        // below.
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ufm.pufj.puf.pufa.save();
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ufm.pufj.puf.pufa.save();
        }
        JComponent this_component = ufm.pufj.ufms[index].component;
        // Single-line text fields, text areas and combo boxes move focus on bare Up, Down and
        // Enter; any other component type needs Ctrl held, as handled in the else branch.
        if (this_component instanceof JTextField || this_component instanceof JTextArea || this_component instanceof JComboBox) {
            if (KeyEvent.VK_UP == e.getKeyCode()) {
                // Up on the first field does nothing; otherwise focus moves to the previous entry,
                // and a text field gets all its text selected so typing replaces it.
                if (index != 0) {
                    JComponent component = ufm.pufj.ufms[index - 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode()) {
                // Down on the last field does nothing, which keeps index + 1 inside ufms.
                if (index != ufm.pufj.ufms.length - 1) {
                    JComponent component = ufm.pufj.ufms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                if (index != ufm.pufj.ufms.length - 1) {
                    JComponent component = ufm.pufj.ufms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                    JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
                    int max = sBar.getMaximum();
                    // Only rows after the thirteenth (index 14 or more) push the vertical scroll
                    // bar to its maximum, e.g. Enter on index 14 focuses index 15 and jumps the
                    // view to the bottom of the form.
                    if (index > 13) {
                        sBar.setValue(max);
                    }
                }
            }
        } else {
            // Same moves as above, but only with Ctrl held, and Enter here never touches the
            // scroll bar.
            if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown()) {
                if (index != 0) {
                    JComponent component = ufm.pufj.ufms[index - 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown()) {
                if (index != ufm.pufj.ufms.length - 1) {
                    JComponent component = ufm.pufj.ufms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                if (index != ufm.pufj.ufms.length - 1) {
                    JComponent component = ufm.pufj.ufms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
        }
    }

    //获取输入框焦点事件
    public void addValidationForText(final JTextComponent field) {
        // Gaining focus selects all text; losing focus reruns grow, so leaving any text field can
        // refill the auto-numbered field.
        field.addFocusListener(new FocusListener() {
            // 获得焦点

            public void focusGained(FocusEvent focusEvent) {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                jTextComp.selectAll();
            }
            //失去焦点

            public void focusLost(FocusEvent focusEvent) {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                jTextComp.getToolTipText();
                jTextComp.getText();
                grow();
            }
        });
    }

    //获取下拉框选项事件
    public void addValidationForComb(final JComboBox comb) {
        comb.addItemListener(new ItemListener() { // 添加事件

            public void itemStateChanged(ItemEvent e) {
                // Only the SELECTED event runs grow; the DESELECTED event Swing fires for the
                // previous item is ignored, so one change computes once.
                if (e.getStateChange() == ItemEvent.SELECTED) {//选中
                    grow();
                }
            }
        });
    }

    /**
     * 给增长字段自动赋值
     */
    public void grow() {
        // One connection serves every lookup below and is closed in the finally block, also when a
        // query or number parse fails.
        Connection conn = DBConn.getconn();//获得数据库连接
        try {
        // Field name of the current row; object[i][0] holds field names and object[i][1] their
        // input components.
        String name = ufm.pufj.object[index][0].toString();

        Set set = StaticVariable.growMap.keySet();
        Iterator iter = set.iterator();
        //先看是否作为参照字段添加到增长法字属性中，若是则自动给组合字段赋值
        while (iter.hasNext()) {
            // Each growMap key names a field to be filled, and its Vector lists the reference
            // fields it depends on; the work runs only when the current field is one of them.
            String canzhaoName = iter.next().toString();
            Vector v = StaticVariable.growMap.get(canzhaoName);
            if (v.contains(name)) {
                StringBuilder str = new StringBuilder();//最大值sql语句
                // The query asks for the largest stored value of the key field in table TB_ plus
                // the tree id, limited to rows matching the current values of the reference fields
                // on the form.
                str.append("select max(" + canzhaoName + ") from " + "TB_" + ufm.pufj.puf.du.pti.treeid + " where ");
                for (int i = 0; i < ufm.pufj.object.length; i++) {
                    if (v.contains(ufm.pufj.object[i][0])) {
                        if (ufm.pufj.object[i][1] instanceof JTextField) {
                            JTextField txt = (JTextField) ufm.pufj.object[i][1];
                            // getStringtype gets the tree id, field name and entered value, and
                            // its result is placed after '=' so each condition reads field = value
                            // and.
                            str.append("" + ufm.pufj.object[i][0] + " = " + qd.getStringtype("" + ufm.pufj.puf.du.pti.treeid + "", "" + ufm.pufj.object[i][0] + "", "" + txt.getText() + "", conn) + " and ");
                        }
                        if (ufm.pufj.object[i][1] instanceof JComboBox) {
                            JComboBox comb = (JComboBox) ufm.pufj.object[i][1];
                            str.append("" + ufm.pufj.object[i][0] + " = " + qd.getStringtype("" + ufm.pufj.puf.du.pti.treeid + "", "" + ufm.pufj.object[i][0] + "", "" + comb.getSelectedItem().toString() + "", conn) + " and ");
                        }
                    }

                }
                // Four deletions strip the trailing 'and ' of the last condition, e.g. 'where A =
                // x and ' becomes 'where A = x '.
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                // If the query returns '7' the key field gets 8; a null or empty result, such as
                // no matching row, leaves 1. A non-numeric result makes Integer.parseInt throw
                // NumberFormatException before any field is written.
                int num = 1;//执行sql语句后得到的结果加1，默认为1
                String value = qd.getString(str.toString(), conn);
                if (value != null && !"".equals(value)) {
                    num = Integer.parseInt(value);
                    num += 1;
                }

                for (int i = 0; i < ufm.pufj.object.length; i++) {
                    // Only a text field can receive the number; a key field shown as a combo box
                    // is left unchanged.
                    if (canzhaoName.equals(ufm.pufj.object[i][0])) {
                        if (ufm.pufj.object[i][1] instanceof JTextField) {
                            JTextField txt = (JTextField) ufm.pufj.object[i][1];
                            txt.setText(String.valueOf(num));
                        }
                    }

                }
            }
        }
        
        } finally {
            try {
                conn.close();
            } catch (SQLException ex) {
            }
        }
    }
    
    /**
     * 根据档号设置规则给档号自动赋值
     */
    public void setDh() {
        Connection conn = DBConn.getconn();//获得数据库连接
        //根据树id获取组成档号的字段名
        Vector fileName = new Vector();
        // Column 原文名称 of TB_treeinfo holds, for this tree, a comma-separated list of the field
        // names whose values make up 档号.
        String str = qd.getString("select 原文名称 from TB_treeinfo where id = " + ufm.pufj.puf.du.pti.treeid + "", conn);
        // With no list configured the connection is closed and 档号 keeps its current text.
        if (str == null || "".equals(str)) {
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            return;
        } else {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                fileName.add(strs[i]);
            }
            StringBuilder name = new StringBuilder();
            // Parts follow the order of the configured list, not the form order; each form field
            // matching a listed name adds its text or selected item plus '-', e.g. list 'A,B' with
            // A='X1' and B='05' gives 'X1-05-'.
            for (int i = 0; i < fileName.size(); i++) {
                for (int j = 0; j < ufm.pufj.object.length; j++) {
                    if (fileName.get(i).toString().equals(ufm.pufj.object[j][0])) {
                        if (ufm.pufj.object[j][1] instanceof JTextField) {
                            JTextField txt = (JTextField) ufm.pufj.object[j][1];
                            name.append(txt.getText());
                        }
                        if (ufm.pufj.object[j][1] instanceof JComboBox) {
                            JComboBox comb = (JComboBox) ufm.pufj.object[j][1];
                            name.append(comb.getSelectedItem().toString());
                        }
                        name.append("-");
                    }
                }
            }
            // Dropping the final '-' turns 'X1-05-' into 'X1-05'; if nothing matched, the builder
            // stays empty and 档号 is set to an empty string.
            if (name.length() > 0) {
                name.deleteCharAt(name.length() - 1);
            }
            for (int i = 0; i < ufm.pufj.object.length; i++) {
                // The result goes only into a text field named 档号.
                if ("档号".equals(ufm.pufj.object[i][0])) {
                    if (ufm.pufj.object[i][1] instanceof JTextField) {
                        JTextField txt = (JTextField) ufm.pufj.object[i][1];
                        txt.setText(name.toString());
                    }
                }
            }
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            return;
        }

    }
}
