/*
 * Drives keyboard navigation and computed values for one input row of the archive entry form. The
 * row index stored by getKeyListener is shared by the key handler, the scroll helpers and grow, so
 * getKeyListener must be called before those are relied on; until then the index is 0. Losing
 * focus on a text field or selecting a combo item runs grow, which fills growth fields with the
 * next number for the current values of the fields they depend on. setDh separately builds the
 * archive number from a configured list of fields. Both grow and setDh read and write the
 * components in the shared object array.
 */
package hz.action.archManager.insertQtArch;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertQtArch.InputFieldModelQtArch;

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

public class InputFieldModelQtArchAction {

    //当前字段的位置
    private int index = 0;
    //SQL语句操作类
    private SQLUtil qd = new SQLUtil();
    //输入字段面板
    InputFieldModelQtArch ifm = null;

    //构造函数
    public InputFieldModelQtArchAction(InputFieldModelQtArch ifmj)
    {
        this.ifm = ifmj;
    }

    public KeyListener getKeyListener(int index)
    {
        // Each call overwrites the stored index, and the returned listener reads that field at key
        // time, so the last index passed wins.
        this.index = index;

        KeyListener keyListener = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                getKey(e);
            }
        };
        return keyListener;
    }

    //为滚动条默认置于最顶端
    public void setBarMin()
    {
        JScrollBar sBar = this.ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int min = sBar.getMinimum();
        // Scrolls back to the top, used after a save so the form is shown from its first row.
        sBar.setValue(min);
    }

    //最大位置
    public void setBarMax()
    {
        JScrollBar sBar = this.ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
        int max = sBar.getMaximum();
        // Only rows past index 13 push the scroll to the bottom: index 14 scrolls, while index 13
        // leaves the bar where it is.
        if(this.index>13)
        {
           sBar.setValue(max);
        }

    }


    //按键监听
    private void getKey(KeyEvent e)
    {
        // Alt+S and Ctrl+S both save and then return the scroll to the top; the navigation checks
        // below still run for the same key event.
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S)
        {
            ifm.pifj.pf.pfa.save();
            this.setBarMin();
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S)
        {
            ifm.pifj.pf.pfa.save();
            this.setBarMin();
        }
        // Text fields, text areas and combo boxes move between rows on plain Up, Down and Enter.
        // Any other component needs Ctrl held, which leaves plain arrows and Enter to the
        // component itself.
        JComponent currentComponent = ifm.pifj.ifms[index].component;
        if(!(currentComponent instanceof JTextField) && !(currentComponent instanceof JTextArea) && !(currentComponent instanceof JComboBox))
        {
            //非文本组件需按住Ctrl键切换字段
            if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown() && index != 0)
            {
                JComponent component = ifm.pifj.ifms[index -1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    // Selecting all lets typed input replace the field's previous text.
                    jtf.selectAll();
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown() && index != ifm.pifj.ifms.length -1)
            {
                JComponent component = ifm.pifj.ifms[index +1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown() && index != ifm.pifj.ifms.length -1)
            {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
        }
        else
        {
            // Up is ignored on the first row, and Down and Enter on the last, so the index never
            // leaves the ifms array.
            if (KeyEvent.VK_UP == e.getKeyCode() && index != 0)
            {
                JComponent component = ifm.pifj.ifms[index -1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (KeyEvent.VK_DOWN == e.getKeyCode() && index != ifm.pifj.ifms.length -1)
            {
                JComponent component = ifm.pifj.ifms[index +1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
            }
            if (KeyEvent.VK_ENTER == e.getKeyCode() && index != ifm.pifj.ifms.length -1)
            {
                JComponent component = ifm.pifj.ifms[index + 1].component;
                component.requestFocus();
                if (component instanceof JTextField)
                {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                }
                // Only a plain Enter also adjusts the scroll bar; the Ctrl branch above never
                // scrolls.
                this.setBarMax();
            }
        }
    }

    //为组件添加验证---文字
    public void addValidationForText(JTextComponent field)
    {
        field.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent focusEvent)
            {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                // All text is selected whenever the field gains focus, by mouse or keyboard.
                jTextComp.selectAll();
            }

            // Leaving the field recalculates growth fields, so editing a value another field
            // depends on updates that field at once.
            public void focusLost(FocusEvent focusEvent)
            {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                String code = jTextComp.getToolTipText();
                String text = jTextComp.getText();
                //判断增长字段
                grow();
            }
        });
    }

    //为组件添加验证---下拉框
    public void addValidationForComb(JComboBox comb)
    {
        comb.addItemListener(new ItemListener()
                             {
               // Only SELECTED events run grow; the DESELECTED event from the same change is
               // ignored, so one pick triggers one recalculation.
               public void itemStateChanged(ItemEvent e) 
               {
                   //当下拉框选择数据时
                   if (e.getStateChange() == ItemEvent.SELECTED) {
                       //判断是否为增长字段
                       grow();
                   }
               }
           });
    }
    //判断是否为增长字段
    public void grow()
    {
        // grow opens its own connection and closes it in the finally block even if the
        // recalculation throws.
        Connection conn = DBConn.getconn();
        try
        {
        //获取当前字段
        String name = this.ifm.pifj.object[this.index][0].toString();
        //获取所有增长字段
        Set set = StaticVariable.growMap.keySet();
        // growMap maps each growth field name to the Vector of field names its numbering depends
        // on; only entries that list the current field are recalculated.
        Iterator iter = set.iterator();
        while(iter.hasNext())
        {
            String canzhaoName = iter.next().toString();
            Vector referValues = StaticVariable.growMap.get(canzhaoName);
            /******如果找到该增长字段******/
            if(referValues.contains(name))
            {
                StringBuilder sql = new StringBuilder();
                List<String> params = new ArrayList<String>();
                // Adds one equality condition per dependent field found on the form, in row order,
                // with values bound as parameters. Text fields supply their text and combo boxes
                // their selected item.
                sql.append("select max("+canzhaoName+") from TB_"+this.ifm.pifj.pf.di.pti.treeid+" where ");
                for(int i=0;i<this.ifm.pifj.object.length;i++)
                {
                    /*******判断当前字段是否为该增长字段的起始字段**********/
                    if(referValues.contains(this.ifm.pifj.object[i][0]))
                    {
                        if(this.ifm.pifj.object[i][1] instanceof JTextField)
                        {
                            JTextField txt = (JTextField)this.ifm.pifj.object[i][1];
                            sql.append(""+this.ifm.pifj.object[i][0]+" = ? and ");
                            params.add(txt.getText());
                        }
                        if(this.ifm.pifj.object[i][1] instanceof JComboBox)
                        {
                            JComboBox comb = (JComboBox)this.ifm.pifj.object[i][1];
                            sql.append(""+this.ifm.pifj.object[i][0]+" = ? and ");
                            params.add(comb.getSelectedItem().toString());
                        }
                    }
                }
                //去掉末尾多余的 "and "
                sql.deleteCharAt(sql.length()-1);
                // The four deletions remove the "and " after the last condition, so with fields A
                // and B the query ends in: where A = ? and B = ?
                sql.deleteCharAt(sql.length()-1);
                sql.deleteCharAt(sql.length()-1);
                sql.deleteCharAt(sql.length()-1);

                // Counting starts at 1 for a first record, because MAX over no matching rows gives
                // a single NULL, which queryString returns as null. A stored max of 7 gives 8. A
                // non-numeric max makes parseInt throw out of grow, and the finally block still
                // closes the connection.
                int count = 1;
                String value = queryString(sql.toString(), params, conn);
                if(!(value==null || "".equals(value)))
                {
                    count = Integer.parseInt(value)+1;
                }

                //更新界面中该字段的值
                for(int i=0;i<this.ifm.pifj.object.length;i++)
                {

                    // Every text-field row named as the growth field gets the new count; a combo
                    // box with that name is left unchanged.
                    if(canzhaoName.equals((this.ifm.pifj.object[i][0]))&&this.ifm.pifj.object[i][1] instanceof JTextField)
                    {
                        JTextField txt = (JTextField)this.ifm.pifj.object[i][1];
                        txt.setText(String.valueOf(count));
                    }
                }

            }
        }

        }
        finally
        {
        try
        {
            conn.close();
        }
        catch (SQLException ex)
        {
        }
        }
    }

    private String queryString(String sql, List<String> params, Connection conn)
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Parameters are bound as strings, in list order, to placeholders 1, 2 and so on, so
            // params must line up with the question marks grow built.
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++)
            {
                ps.setString(i + 1, params.get(i));
            }
            rs = ps.executeQuery();
            // Returns the first column of the first row, or null when there is no row or any
            // SQLException occurs. The caller keeps ownership of the connection, which is not
            // closed here.
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException ex)
        {
            return null;
        }
        finally
        {
            try
            {
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch (SQLException ex)
            {
            }
        }
    }

    //获取档号
    public void setDh()
    {
        Connection conn = DBConn.getconn();
        Vector fileName = new Vector();

        //获取原文件名称
        String fileNameStr = qd.getString("select 原文名称 from TB_treeinfo where id = "+this.ifm.pifj.pf.di.pti.treeid+"", conn);
        if(fileNameStr!=null && !"".equals(fileNameStr))
        {
            String[] parts = fileNameStr.split(",");
            for(int i=0;i<parts.length;i++)
            {
                fileName.add(parts[i]);
            }
        }
        else
        {
            try
            {
                conn.close();
            }
            catch (SQLException ex)
            {
            }
            return;
        }

        StringBuilder name = new StringBuilder();
        // Order follows the configured list, not the form: for list A,B, with A holding W1 and B
        // holding 5, the result is W1-5. A name absent from the form adds nothing. Each matching
        // row adds a separator even when its component is neither a text field nor a combo box.
        for(int i=0;i<fileName.size();i++)
        {
            for(int j=0;j<this.ifm.pifj.object.length;j++)
            {
                //判断当前字段是否为原文件字段
                if(fileName.get(i).toString().equals(this.ifm.pifj.object[j][0]))
                {
                    if(this.ifm.pifj.object[j][1] instanceof JTextField)
                    {
                        JTextField txt = (JTextField)this.ifm.pifj.object[j][1];
                        name.append(txt.getText());
                    }
                    if(this.ifm.pifj.object[j][1] instanceof JComboBox)
                    {
                        JComboBox comb = (JComboBox)this.ifm.pifj.object[j][1];
                        name.append(comb.getSelectedItem().toString());
                    }
                    name.append("-");
                }
            }
        }
        // Drops the final "-" when at least one listed field is present in the rows.
        if(name.length()>0)
        {
            name.deleteCharAt(name.length()-1);
        }
        for(int i=0;i<this.ifm.pifj.object.length;i++)
        {
            // Every text-field row named 档号 receives the joined text, which is empty when none of
            // the listed fields is on the form.
            if("档号".equals(this.ifm.pifj.object[i][0])&&this.ifm.pifj.object[i][1] instanceof JTextField)
            {
                JTextField txt = (JTextField)this.ifm.pifj.object[i][1];
                txt.setText(name.toString());
            }
        }

        try
        {
            conn.close();
        }
        catch (SQLException ex)
        {
        }
    }
}
