/*
 * Manages the role dialog: loads role names from TB_role into the dialog's list model, then adds
 * or deletes roles while keeping each database row and its list entry in step. The add and delete
 * listeners are built by ActionUtil.getAction from a method name, so add() and delete() have no
 * direct callers in this class. Both actions are limited to a logged-in user named "admin" as read
 * through XmlUtil. Deletion is also refused for the 管理员 role and for any role still assigned to a
 * user in tb_user.
 */
package hz.action.sys.user;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.sys.user.DiaRole;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;

public class DiaRoleAction {

    public ActionUtil actionUtil = new ActionUtil();

    // 查询工具类
    private SQLUtil qd = new SQLUtil();

    // 日志工具类
    public LogUtil lu = new LogUtil();

    // 拿取配置文件的类
    private XmlUtil xu = new XmlUtil();

    public DiaRole dr = null;

    public DiaRoleAction(DiaRole dr) {
        this.dr = dr;
    }

    /**
     * The new JList shares dr.defList, so later addElement and remove calls show up in it
     * directly; delete() reads its selection from the dr.jList1 created here. Role names are
     * appended in the order the query returns them.
     */
    public void initList() {
        // 为JList的列表模型初始化
        dr.jList1 = new JList<>(dr.defList);
        // 视图中增加列表
        dr.jScrollPane1.getViewport().add(dr.jList1);
        Connection conn = DBConn.getconn();
        String sql = "select 角色名称 from TB_role";
        String[] name = qd.getStringX(sql, conn);
        if (name != null) {
            for (int i = 0; i < name.length; i++) {
                dr.defList.addElement(name[i]);
            }
        }
        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    /**
     * Hands this class, the DiaRole parameter type, dr as the argument and the method name to
     * ActionUtil.getAction; each string passed here names a private method below, so rename both
     * together.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[] { DiaRole.class }, new Object[] { dr }, methodName);
    }

    // 新增
    public ActionListener getAddListener() {
        return getCommonActionByMethodName("add");
    }

    private void add() {
        String username1 = xu.getLoginUserInfo();

        if (!username1.equals("admin")) {
            JOptionPane.showMessageDialog(null, "您没有权限操作此功能！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        } else {
            // Copies the current list entries into a Vector so the duplicate check below uses
            // exact, case-sensitive String equality.
            Vector s = new Vector<String>();
            int size = dr.defList.getSize();
            for (int i = 0; i < size; i++) {
                s.add(dr.defList.getElementAt(i).toString());
            }
            // 请填写角色名称
            if (dr.jTextField1.getText().equals("")) {
                // Only a completely empty box lands here; a name made of spaces passes on to the
                // duplicate check and the insert.
                JOptionPane.showMessageDialog(null, "请填写角色名称", "系统提示", JOptionPane.WARNING_MESSAGE);
                dr.jTextField1.grabFocus();
            } else {
                // 判断角色名称是否重复
                if (s.contains(dr.jTextField1.getText())) {
                    JOptionPane.showMessageDialog(null, "已存在的角色名称", "系统提示", JOptionPane.WARNING_MESSAGE);
                    dr.jTextField1.grabFocus();
                    dr.jTextField1.selectAll();
                    return;
                } else {
                    // 添加角色
                    Connection conn = DBConn.getconn();
                    // The list entry is added and the text box cleared only after the insert
                    // reports success, so a failed insert leaves the list unchanged.
                    String sql = "insert into TB_role(角色名称) values ('"
                            + dr.jTextField1.getText().replace("'", "''") + "')";
                    boolean flag = qd.ExecuteSQL(sql, conn);
                    if (flag) {
                        lu.addSystemLog("添加了新角色：" + dr.jTextField1.getText());
                        dr.defList.addElement(dr.jTextField1.getText());
                        dr.jTextField1.setText("");
                    } else {
                        JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
                    }

                    try {
                        conn.close();
                    } catch (SQLException e) {
                    }
                }
            }
        }
    }

    // 删除
    public ActionListener getDeleteListener() {
        return getCommonActionByMethodName("delete");
    }

    private void delete() {
        // The user count runs before the permission and selection checks on its own connection,
        // which is closed right after; a second connection is opened later for the delete itself.
        Connection conn = DBConn.getconn();

        // 未选择角色时不统计用户，后面提示选择角色
        String selectedRole = dr.jList1.getSelectedValue() == null ? "" : dr.jList1.getSelectedValue().toString();
        String sql = "select count(用户名) from tb_user where 角色 = '" + selectedRole.replace("'", "''") + "'";
        // With nothing selected the count is forced to 0 without querying, so the flow falls
        // through to the "please select" message rather than counting users of role "".
        int countuser = dr.jList1.getSelectedValue() == null ? 0 : qd.getInt(sql, conn);
        try {
            conn.close();
        } catch (SQLException e) {
        }

        String username1 = xu.getLoginUserInfo();

        if (!username1.equals("admin")) {
            JOptionPane.showMessageDialog(null, "您没有权限操作此功能！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // 如果此角色名下存在用户，则不能删除角色
        if (countuser != 0) {
            JOptionPane.showMessageDialog(null, "此角色下存在用户，无法删除！如需删除角色，请先删除用户！", "提示",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // 检查是否选择了角色
        if (dr.jList1.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null, "请选择要删除的角色!", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        } else {
            // Only the exact name 管理员 is protected; any other name goes on to confirmation.
            if ("管理员".equals(dr.jList1.getSelectedValue().toString())) {
                JOptionPane.showMessageDialog(null, "管理员角色不能删除!", "提示", JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {
                // Any answer other than OK, including closing the confirm box, returns without
                // deleting.
                int opt = JOptionPane.showConfirmDialog(null, "您确定要删除这个角色吗？", "提示", JOptionPane.OK_CANCEL_OPTION);

                if (opt != JOptionPane.OK_OPTION) {
                    // 如果选择的是取消就返回，不执行删除动作
                    return;
                }
                // 删除角色
                conn = DBConn.getconn();
                String deleteSql = "delete from TB_role where 角色名称 = '"
                        + dr.jList1.getSelectedValue().toString().replace("'", "''") + "'";
                boolean isDelete = qd.ExecuteSQL(deleteSql, conn);

                if (isDelete) {
                    lu.addSystemLog("删除了角色：" + dr.jList1.getSelectedValue().toString());
                    // 删除列表中所选项
                    int i = dr.jList1.getSelectedIndex();
                    dr.defList.remove(i);
                    JOptionPane.showMessageDialog(null, "删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "删除失败!", "提示", JOptionPane.INFORMATION_MESSAGE);
                }

                try {
                    conn.close();
                } catch (SQLException e) {
                }
            }
        }
    }
}
