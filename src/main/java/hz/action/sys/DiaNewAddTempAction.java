/*
 * Validates a new library-template name, stores it, and seeds the template with the default
 * fields. ok checks the name against the names already in the parent list dnt.plt.defList. It then
 * inserts the template row and, only if that succeeds, copies every row of TB_insertDefaultFields
 * into TB_Ku_TemplateFields, marked as a default field with '1'. When both steps succeed, the
 * dialog closes and the name is appended to the parent list; otherwise a failure message is shown.
 * executeUpdate binds every parameter as a string and reports errors as false.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.DiaNewAddTemp;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaNewAddTempAction {

    private ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public DiaNewAddTemp dnt = null;

    public DiaNewAddTempAction(DiaNewAddTemp dnt) {
        this.dnt = dnt;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // The DiaNewAddTemp parameter type and the dialog are passed along with the name, so ok
        // and cancel are reached only through their name strings.
        return actionUtil.getAction(DiaNewAddTempAction.this.getClass(), new Class[]{DiaNewAddTemp.class}, new Object[]{DiaNewAddTempAction.this.dnt}, methodName);
    }

    /**
     * 确定
     * @return
     */
    public ActionListener getOKListener() {
        return getCommonActionByMethodName("ok");
    }

    /**
     * 确定
     */
    private void ok() {
        //验证是否已存
        Vector v = new Vector();
        // Snapshot of the names already listed, used below for the duplicate check.
        int count = dnt.plt.defList.getSize();
        for (int i = 0; i < count; i++) {
            v.add(dnt.plt.defList.getElementAt(i).toString());
        }

        // The empty check comes first, so a blank name never reaches the duplicate test or the
        // database.
        if (dnt.jTextField1.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "请填写模版名称", "系统提示", JOptionPane.WARNING_MESSAGE);
            dnt.jTextField1.grabFocus();//获取焦点
            return;
        }
        // Matching is exact and case-sensitive, since it uses Vector.contains on the raw field
        // text.
        if (v.contains(dnt.jTextField1.getText())) {
            JOptionPane.showMessageDialog(null, "已存在的模版名称", "系统提示", JOptionPane.WARNING_MESSAGE);
            dnt.jTextField1.grabFocus();//获取焦点
            dnt.jTextField1.selectAll();//选中文本
            return;
        }

        Connection conn = DBConn.getconn();        
        //插入到数据库当中去
        String sql = "insert into TB_Ku_Template(名称) values (?)";
        // Because of the short-circuit &&, the default fields are inserted only when the template
        // row was inserted.
        boolean flag = executeUpdate(conn, sql, dnt.jTextField1.getText());
        flag = flag && insertFieldsTable(conn, dnt.jTextField1.getText());
        if (flag) {
            dnt.dispose();
            // Appending here lets a later duplicate check in this list see the new name without a
            // reload.
            dnt.plt.defList.addElement(dnt.jTextField1.getText());
            JOptionPane.showMessageDialog(null, "添加成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        // The connection is closed on both success and failure.
        try {
            conn.close();
        } catch (SQLException ex) {         
        }        
    }    
    
    /**
     * 插入最新默认字段的库模版字段表中
     * @param conn
     * @param tempateName
     * @return 
     */
    private boolean insertFieldsTable(Connection conn, String tempateName){
        // flag starts true, so when the default-field query returns null the template still counts
        // as created.
        boolean flag = true;
        //查询默认字段库字段
        String sql = "select 字段名称,字段类型,字段大小 from TB_insertDefaultFields";
        String[][] rows = qd.getStringXY(sql, conn);
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {   
                //插入
                String insertSql = "insert into TB_Ku_TemplateFields(字段名称,字段类型,字段大小,库模版,默认字段) values (?,?,?,?,'1')";
                // The insert is evaluated before && flag, so every default row is attempted even
                // after a failure; with three rows and the second failing, all three run and the
                // method returns false.
                flag = executeUpdate(conn, insertSql, rows[i][0], rows[i][1], rows[i][2], tempateName) && flag;
            }
        }
        return flag;
    }

    /**
     * Parameters are bound by position from 1 as strings; the statement is closed in finally, but
     * the connection stays open for the caller.
     */
    private boolean executeUpdate(Connection conn, String sql, String... params) {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            return false;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    /**
     * 关闭
     * @return
     */
    public ActionListener getCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    private void cancel() {
        // Cancelling only closes the dialog; nothing is written.
        dnt.dispose();
    }
}
