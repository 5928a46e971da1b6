/*
 * Handles keyboard navigation and automatic numbering for a data-entry form whose field components
 * sit in ifm.pifj.ifms and ifm.pifj.object. Key listeners pass presses to getKey, which saves on
 * Alt+S or Ctrl+S and moves focus between fields by their position. Focus and combo-box listeners
 * call grow. For each StaticVariable.growMap entry whose vector lists the current field, grow
 * queries the largest stored value of the entry's key column in table TB_<treeid>, filtered by the
 * form's current values of the listed fields, and writes that value plus one into the key field.
 * The index field is shared: getKeyListener sets it, and getKey, setBarMax and grow all read
 * whatever value it last received.
 */
package hz.action.archManager.insertJuanNei;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJuanNei.InputFieldModelJuanNei;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelJuanNeiAction {
    /**
     * Position of the current field in both ifm.pifj.ifms and ifm.pifj.object; one value per
     * action instance, overwritten by every getKeyListener call.
     */
    private int index = 0;
    private SQLUtil qd = new SQLUtil();
    public InputFieldModelJuanNei ifm = null;
    public InputFieldModelJuanNeiAction(InputFieldModelJuanNei ifm) {
        this.ifm = ifm;
    }
    public KeyListener getKeyListener(int index){
        // Stored on the instance, not captured by the listener, so key handling uses whatever
        // index was set last on this action.
        this.index = index;
        KeyListener keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                getKey(e);
            }
        };
        return keyListener;
    }
    /**
     * 滚动条移动到最小。
     */
    public void setBarMin(){
        JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int min = sBar.getMinimum();
        sBar.setValue(min);
    }
    /**
     * 滚动条移动到最大。
     */
    public void setBarMax(){
        JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int max = sBar.getMaximum();
        // Scrolls only once the field position passes 13; for example index 14 jumps to the bottom
        // while index 13 leaves the bar where it is.
        if(index>13){
            sBar.setValue(max);
        }
    }
    private void getKey(KeyEvent e) {
        //Alt+S，ctrl+S保存
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ifm.pifj.pf.pfa.save();
            setBarMin();
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S) {
            ifm.pifj.pf.pfa.save();
            setBarMin();
        }

        JComponent thisComponent = ifm.pifj.ifms[index].component;
        // Text fields, text areas and combo boxes react to plain Up, Down and Enter; any other
        // component needs Ctrl held, as in the else branch.
        if ((thisComponent instanceof JTextField) ||
                (thisComponent instanceof JTextArea) ||
                (thisComponent instanceof JComboBox)) {
            // Index 0 has no previous field, so Up on the first field does nothing; Down and Enter
            // on the last field likewise do nothing.
            if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {
                JComponent component = ifm.pifj.ifms[index - 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode() && index != ifm.pifj.ifms.length - 1) {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            // Enter moves like Down but also calls setBarMax, so leaving a field past the
            // fourteenth scrolls the form to its end.
            if (KeyEvent.VK_ENTER == e.getKeyCode() && index != ifm.pifj.ifms.length - 1) {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
                setBarMax();
            }
        }
        else {
            // Same three moves as above, but each only fires with Ctrl held.
            if (KeyEvent.VK_UP == e.getKeyCode() && e.isControlDown() && index != 0) {
                JComponent component = ifm.pifj.ifms[index - 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode() && e.isControlDown() && index != ifm.pifj.ifms.length - 1) {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown() && index != ifm.pifj.ifms.length - 1) {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
        }
    }
    /**
     * 文本框获得焦点时全选。并且判断是否有增长属性，如果有则修改对应字段的值。
     * @param field JTextComponent
     */
    public void addValidationForText(final JTextComponent field) {
        field.addFocusListener(
                new FocusListener() {
                    public void focusGained(FocusEvent focusEvent) {
                        JTextComponent jTextComp =
                                (JTextComponent) focusEvent.getComponent();
                        // Selecting all on focus lets typing replace the old value at once.
                        jTextComp.selectAll();
                    }
                    public void focusLost(FocusEvent focusEvent) {
                        JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                        String toolTipText = jTextComp.getToolTipText();
                        String text = jTextComp.getText();
                        // Recomputes on every focus loss, whether or not the text changed.
                        grow();
                    }
                });
    }
    public void addValidationForComb(final JComboBox comb) {
        comb.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // A combo box fires DESELECTED for the old item and SELECTED for the new
                        // one; reacting only to SELECTED runs grow once per change.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            grow();
                        }
                    }
                });
    }
    /**
     * 判断是否有增长属性。
     */
    public void grow(){
        // Opened before the try and closed in finally, so the connection is released even if
        // parseInt throws below.
        Connection conn = DBConn.getconn();
        try {
        // Column name of the field at index; nothing is queried unless some growMap vector lists
        // this name.
        String name = ifm.pifj.object[index][0].toString();
        Set set = StaticVariable.growMap.keySet();
        Iterator iter = set.iterator();
        while(iter.hasNext()){
            String canzhaoName = iter.next().toString();
            Vector growValues = StaticVariable.growMap.get(canzhaoName);
            if(growValues.contains(name)){
                StringBuilder sql = new StringBuilder();
                List<String> params = new ArrayList<String>();
                // WHERE 1=1 lets each condition be appended the same way as "col = ? and ", and
                // keeps the SQL valid when no condition is added.
                sql.append("select max("+canzhaoName+") from TB_"+ifm.pifj.pf.di.pti.treeid+" where 1=1 and ");
                for(int i=0;i<ifm.pifj.object.length;i++){
                    // Only text fields and combo boxes add conditions; their values go into params
                    // in the same order as the placeholders.
                    if(growValues.contains(ifm.pifj.object[i][0])){
                        if(ifm.pifj.object[i][1] instanceof JTextField){
                            JTextField txt = (JTextField)ifm.pifj.object[i][1];
                            sql.append(""+ifm.pifj.object[i][0]+" = ? and ");
                            params.add(""+txt.getText()+"");
                        }
                        if(ifm.pifj.object[i][1] instanceof JComboBox){
                            JComboBox comb = (JComboBox)ifm.pifj.object[i][1];
                            sql.append(""+ifm.pifj.object[i][0]+" = ? and ");
                            params.add(""+comb.getSelectedItem().toString()+"");
                        }
                    }
                }
                // The four deletions strip the trailing "and ". Example: growValues {A,B} gives
                // "select max(N) from TB_t where 1=1 and A = ? and B = ? and ", which becomes "...
                // B = ? ", or "... where 1=1 " when nothing was added.
                sql.deleteCharAt(sql.length()-1);
sql.deleteCharAt(sql.length()-1);
sql.deleteCharAt(sql.length()-1);
sql.deleteCharAt(sql.length()-1);
                int count = 1;
                String value = queryString(sql.toString(), params, conn);
                // MAX over no matching rows returns SQL NULL, read here as null, so numbering
                // starts at 1; a stored maximum "7" gives 8. A non-numeric maximum makes parseInt
                // throw NumberFormatException out of grow.
                if(value==null||"".equals(value)){
                }else{
                    count = Integer.parseInt(value)+1;
                }
                // Writes the number into every text field whose name equals the growMap key; a
                // combo box with that name is left unchanged.
                for(int i=0;i<ifm.pifj.object.length;i++){
                    if(canzhaoName.equals(ifm.pifj.object[i][0])){
                        if(ifm.pifj.object[i][1] instanceof JTextField){
                            JTextField txt = (JTextField)ifm.pifj.object[i][1];
                            txt.setText(String.valueOf(count));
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
     * Binds params to placeholders 1..n in list order. Returns the first column of the first row
     * as a string, or null when there is no row or an SQLException occurs, whose stack trace is
     * printed. Closes the result set and statement but leaves the connection to the caller.
     */
    private String queryString(String sql, List<String> params, Connection conn) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ex) {
            }
        }
        return null;
    }

}
