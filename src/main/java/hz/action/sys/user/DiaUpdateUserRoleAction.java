/*
 * Backs the dialog that changes one user's role. init() takes the user name from the first checked
 * row of the user table held by duur.dum, fills the combo box with every role in TB_role and
 * preselects the user's stored role. ok() writes the chosen role to TB_user, logs it, closes the
 * dialog and calls getTable on duur.dum.duma; cancel() only closes. The OK and cancel listeners
 * reach these private methods by name through ActionUtil.getAction.
 */
package hz.action.sys.user;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.user.DiaUpdateUserRole;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaUpdateUserRoleAction {

    private ActionUtil actionUtil = new ActionUtil();

    // 查询工具类
    private SQLUtil qd = new SQLUtil();

    // 日志工具类
    public LogUtil lu = new LogUtil();

    public DiaUpdateUserRole duur = null;

    public DiaUpdateUserRoleAction(DiaUpdateUserRole duur) {
        this.duur = duur;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[] { DiaUpdateUserRole.class }, new Object[] { duur },
                methodName);
    }

    public void init() {
        int row = duur.dum.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        for (int i = 0; i < row; i++) {
            // 从行头表格第三列获取是否勾选的 true 还是 false
            String isSelect = duur.dum.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                // 加入到一个vector容器的实例里面去
                vecRows.add(i);
            }
        }
        // At least one row must be checked, since an empty vecRows makes get(0) throw
        // ArrayIndexOutOfBoundsException. With several checked, only the lowest index is used:
        // rows 1 and 4 checked gives row 1.
        String username = duur.dum.tableModel.getValueAt(vecRows.get(0), 0).toString();
        // 设置用户名文本框的文字
        duur.jTextField1.setText(username);

        Connection conn = DBConn.getconn();

        // 执行查询
        String roleSql = "select 角色名称 from TB_role";
        String[] roles = qd.getStringX(roleSql, conn);
        if (roles != null) {
            for (int i = 0; i < roles.length; i++) {
                duur.jComboBox1.addItem(roles[i]);
            }
        }

        // The same quote doubling as in the update keeps a name containing an apostrophe inside
        // the SQL literal.
        String sql = "select 角色 from TB_user where 用户名 = '" + username.replace("'", "''") + "'";
        String role = qd.getString(sql, conn);
        if (role != null) {
            duur.jComboBox1.setSelectedItem(role);
        }

        try {
            conn.close();
        } catch (SQLException e) {

        }
    }

    // 确定
    public ActionListener getOKListener() {
        return getCommonActionByMethodName("ok");
    }

    private void ok() {
        // getSelectedItem returns null when the combo box holds no items, so init must have loaded
        // at least one role before this runs.
        String role = duur.jComboBox1.getSelectedItem().toString();
        String sql = "update TB_user set 角色 = '" + role.replace("'", "''") + "' where 用户名 = '"
                + duur.jTextField1.getText().replace("'", "''") + "'";
        Connection conn = DBConn.getconn();
        boolean flag = qd.ExecuteSQL(sql, conn);
        if (flag) {
            lu.addSystemLog("把用户：" + duur.jTextField1.getText() + "，的角色修改为：" + role);
            // The dialog is closed and the user table reloaded only on success; on failure the
            // dialog stays open for another try.
            duur.dispose();
            duur.dum.duma.getTable();
            JOptionPane.showMessageDialog(null, "修改成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "修改失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
        }

        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    public ActionListener getCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    private void cancel() {
        duur.dispose();
    }

}
