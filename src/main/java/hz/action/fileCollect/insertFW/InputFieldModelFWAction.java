/*
 * Handles keyboard navigation and auto-numbering for the data-entry form used to insert records.
 * getKeyListener records a row index and returns an adapter that calls getKey. getKey saves on
 * Alt+S or Ctrl+S and scrolls back to the top, and it moves focus between neighbouring entries of
 * ifms with the arrow and Enter keys. When a text field loses focus or a combo box item is
 * selected, grow runs: it queries the largest stored value of a configured field for rows matching
 * the current reference values and writes that value plus one into the form. The index field is
 * shared by getKey, setBarMax and grow.
 */
package hz.action.fileCollect.insertFW;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertFW.InputFieldModelFW;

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

public class InputFieldModelFWAction {

    /**
     * Row position of the field being handled, overwritten by each getKeyListener call and used to
     * index ifms and object.
     */
    private int index = 0;

    //sql工厂
    private SQLUtil qd = new SQLUtil();

    //绑定的数据插入数据模型字段类
    public InputFieldModelFW ifm = null;

    public InputFieldModelFWAction(InputFieldModelFW ifm) {
        this.ifm = ifm;
    }

    //获取各控件（输入框、下拉框、文本域及文件输入）键盘事件
    public KeyListener getKeyListener(int index) {
        this.index = index;
        KeyListener keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                getKey(e);
            }
        };
        return keyListener;
    }

    //滚动条定在最上面
    public void setBarMin() {
        // Setting the bar to its minimum shows the top of the form; getKey calls this after each
        // save shortcut.
        JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int min = sBar.getMinimum();
        sBar.setValue(min);
    }

    //滚动条定在最下面
    public void setBarMax() {
        JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int max = sBar.getMaximum();
        // Only rows after the thirteenth (index 14 or more) scroll to the end; for earlier rows
        // the bar stays where it is.
        if (index > 13) {
            sBar.setValue(max);
        }
    }

    //键盘事件
    private void getKey(KeyEvent e) {
        // Both shortcuts save through the panel's action and then scroll to the top; the key press
        // still goes on into the navigation checks below.
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ifm.pifj.pf.pfa.save();
            setBarMin();
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ifm.pifj.pf.pfa.save();
            setBarMin();
        }
        JComponent this_component = ifm.pifj.ifms[index].component;
        // Text fields, text areas and combo boxes navigate on bare Up, Down and Enter; other
        // components need Ctrl, handled in the else branch.
        if (this_component instanceof JTextField || this_component instanceof JTextArea || this_component instanceof JComboBox) {
            if (KeyEvent.VK_UP == e.getKeyCode()) {
                if (index != 0) {
                    JComponent component = ifm.pifj.ifms[index - 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode()) {
                if (index != ifm.pifj.ifms.length - 1) {
                    JComponent component = ifm.pifj.ifms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                // Enter on the last entry does nothing; otherwise focus moves down, a text field's
                // text is selected, and setBarMax may jump to the bottom.
                if (index != ifm.pifj.ifms.length - 1) {
                    JComponent component = ifm.pifj.ifms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                    setBarMax();
                }
            }
        } else {
            // The Ctrl variants move focus the same way but never touch the scroll bar.
            if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown()) {
                if (index != 0) {
                    JComponent component = ifm.pifj.ifms[index - 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown()) {
                if (index != ifm.pifj.ifms.length - 1) {
                    JComponent component = ifm.pifj.ifms[index + 1].component;
                    component.requestFocus();
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.selectAll();
                    }
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                if (index != ifm.pifj.ifms.length - 1) {
                    JComponent component = ifm.pifj.ifms[index + 1].component;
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
        // Selecting all text on focus gain lets typing replace the old value; losing focus reruns
        // grow.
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
                // Only SELECTED events run grow, so the DESELECTED event that comes with a change
                // does not trigger a second query.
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
        // The connection is shared by the getStringtype and getString calls and is closed in
        // finally, also when parsing the result throws.
        Connection conn = DBConn.getconn();//获得数据库连接
        try {
        String name = ifm.pifj.object[index][0].toString();

        Set set = StaticVariable.growMap.keySet();
        Iterator iter = set.iterator();
        //先看是否作为参照字段添加到增长法字属性中，若是则自动给组合字段赋值
        while (iter.hasNext()) {
            String canzhaoName = iter.next().toString();
            Vector v = StaticVariable.growMap.get(canzhaoName);
            // growMap maps a field to be filled to the Vector of its reference fields; only
            // entries whose Vector contains the current field are processed.
            if (v.contains(name)) {
                StringBuilder str = new StringBuilder();//最大值sql语句
                // The leading '1=1 and ' keeps the SQL valid when no reference field is on the
                // form: the four deletions below then remove that 'and ', leaving 'where 1=1 '.
                str.append("select max(" + canzhaoName + ") from " + "TB_" + ifm.pifj.pf.di.pti.treeid + " where 1=1 and ");
                for (int i = 0; i < ifm.pifj.object.length; i++) {
                    if (v.contains(ifm.pifj.object[i][0])) {
                        if (ifm.pifj.object[i][1] instanceof JTextField) {
                            JTextField txt = (JTextField) ifm.pifj.object[i][1];
                            // getStringtype gets the tree id, field name and entered text, and its
                            // result becomes the right side of field = value and.
                            str.append("" + ifm.pifj.object[i][0] + " = " + qd.getStringtype("" + ifm.pifj.pf.di.pti.treeid + "", "" + ifm.pifj.object[i][0] + "", "" + txt.getText() + "", conn) + " and ");
                        }
                        if (ifm.pifj.object[i][1] instanceof JComboBox) {
                            JComboBox comb = (JComboBox) ifm.pifj.object[i][1];
                            str.append("" + ifm.pifj.object[i][0] + " = " + qd.getStringtype("" + ifm.pifj.pf.di.pti.treeid + "", "" + ifm.pifj.object[i][0] + "", "" + comb.getSelectedItem().toString() + "", conn) + " and ");
                        }
                    }

                }
                // Each deletion removes one character of the trailing 'and ', e.g. 'where 1=1 and
                // A = x and ' becomes 'where 1=1 and A = x '.
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                str.deleteCharAt(str.length() - 1);
                // A result of '12' gives 13; a null or empty result, e.g. no matching rows, gives
                // 1; a non-numeric result throws NumberFormatException before any field is
                // written.
                int num = 1;//执行sql语句后得到的结果加1，默认为1
                String value = qd.getString(str.toString(), conn);
                if (value != null && !"".equals(value)) {
                    num = Integer.parseInt(value);
                    num += 1;
                }

                for (int i = 0; i < ifm.pifj.object.length; i++) {
                    // Only a JTextField named like the key field is updated; a combo box with that
                    // name keeps its value.
                    if (canzhaoName.equals(ifm.pifj.object[i][0])) {
                        if (ifm.pifj.object[i][1] instanceof JTextField) {
                            JTextField txt = (JTextField) ifm.pifj.object[i][1];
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
}
