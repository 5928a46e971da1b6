/*
 * Edits which library folders each non-administrator user may access. The user's permission string
 * is a comma-separated list of TB_treeinfo ids. On selection, each id is mapped to its path, and
 * the checkbox tree is rebuilt with those paths checked. Saving works the other way round: the
 * checked paths are kept only when their 类别 is 资源库, mapped back to ids and joined with trailing
 * commas. The result is written to the user's row, and a system log entry is added on success. The
 * list and tree live on the panel pq and are replaced, not modified.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.GetSelectTreePaths;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.PnlQuanxian;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;

public class PnlQuanxianAction {
    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    GetSelectTreePaths gstp = new GetSelectTreePaths();
    public LogUtil lu = new LogUtil();
    public PnlQuanxian pq = null;

    public PnlQuanxianAction(PnlQuanxian pq) {
        this.pq = pq;
    }

    /**
     * 初始化列表
     */
    public void initList() {
        pq.jList1 = new JList<Object>(pq.defList);
        pq.jScrollPane1.getViewport().add(pq.jList1);

        Connection conn = DBConn.getconn();
        // Users whose 角色 is 管理员 are left out, so administrators never appear for editing.
        String sql = "select 用户名 from TB_user where 角色 != '管理员'";
        String[] name = qd.getStringX(sql, conn);
        if (name != null) {
            for (int i = 0; i < name.length; i++) {
                pq.defList.addElement(name[i]);
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 初始化树
     */
    public void initTree() {
        // A null path vector gives a tree with nothing checked, the same state selectList builds
        // for a user with no permissions.
        pq.archTree = new DefaultTree("复选框", null);
        pq.jScrollPane2.getViewport().add(pq.archTree);
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlQuanxian.class}, new Object[]{pq}, methodName);
    }

    private ListSelectionListener getCommonSelectActionByMethodName(String methodName) {
        return actionUtil.getSelectionAction(getClass(), new Class[]{PnlQuanxian.class}, new Object[]{pq}, methodName);
    }

    /**
     * 选择列表显示数据库内容
     */
    public ListSelectionListener getSelectListListener() {
        return getCommonSelectActionByMethodName("selectList");
    }

    private void selectList() {
        if (pq.jList1.getSelectedValue() != null) {
            String username = pq.jList1.getSelectedValue().toString();
            Vector treePath = null;
            Connection conn = DBConn.getconn();
            String selectSql = "select 权限 from TB_user where 用户名 = '" + username.replace("'", "''") + "'";
            // An empty or null permission string skips the lookup and leaves treePath null.
            String quanxian = qd.getString(selectSql, conn);

            if (quanxian != null && !"".equals(quanxian)) {
                // split drops trailing empty strings, so the "3,5," form written by save yields
                // ["3","5"].
                String[] s = quanxian.split(",");
                if (s != null) {
                    treePath = new Vector();
                    for (int i = 0; i < s.length; i++) {
                        String path = qd.getString("select path from TB_treeinfo where id = " + s[i], conn);
                        // Ids with no path, or an empty one, are skipped rather than added to the
                        // checked set.
                        if (path != null && !"".equals(path)) {
                            treePath.add(path);
                        }
                    }
                }
            }
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            // Each selection replaces the tree and puts it in the viewport, discarding any unsaved
            // checks on the previous tree.
            pq.archTree = new DefaultTree("复选框", treePath);
            pq.jScrollPane2.getViewport().add(pq.archTree);
        }
    }

    /**
     * 保存复选框中选择的目录到数据库
     */
    public ActionListener getSaveListener() {
        return getCommonActionByMethodName("save");
    }

    private void save() {
        if (pq.jList1.getSelectedValue() != null) {
            String username = pq.jList1.getSelectedValue().toString();
            Connection conn = DBConn.getconn();
            //取出树中选中的路径
            Vector oldTreePath = gstp.getAllCheckedPaths(pq.archTree.checkTreeManager, pq.archTree);
            //去除非“资源库”下的路径
            Vector treePath = new Vector();
            // The confirmation text differs for an empty and a non-empty selection; choosing No or
            // closing the dialog closes the connection and returns before anything is written.
            if (oldTreePath.size() == 0) {
                int isDel = JOptionPane.showConfirmDialog(null, "确定清空该用户的库权限吗？", "系统提示", JOptionPane.YES_NO_OPTION);
                if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
                    try {
                        conn.close();
                    } catch (SQLException ex) {
                    }
                    return;
                }
            } else if (oldTreePath.size() > 0) {
                int isDel = JOptionPane.showConfirmDialog(null, "确定更改该用户的库权限吗？", "系统提示", JOptionPane.YES_NO_OPTION);
                if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
                    try {
                        conn.close();
                    } catch (SQLException ex) {
                    }
                    return;
                }
            }
            for (int i = 0; i < oldTreePath.size(); i++) {
                String cb = "SELECT 类别 FROM TB_treeinfo WHERE path='" + oldTreePath.get(i).toString().replace("'", "''") + "'";
                String isLB = qd.getString(cb, conn);
                // Only paths whose category equals 资源库 are kept, so checked nodes of any other
                // category are dropped without notice.
                if ("资源库".equals(isLB)) {
                    treePath.add(oldTreePath.get(i));
                }
            }
            //将树选中的路径转换为树id插入数据库
            StringBuffer treeId = new StringBuffer();
            for (int i = 0; i < treePath.size(); i++) {
                String sqlId = "SELECT id FROM TB_treeinfo WHERE path='" + treePath.get(i).toString().replace("'", "''") + "'";
                String nodeId = qd.getString(sqlId, conn);
                // Paths that return no id are skipped; paths mapping to ids 3 and 5 build "3,5,",
                // and an empty selection builds "", which clears the user's permissions.
                if (nodeId != null) {
                    treeId.append(nodeId);
                    treeId.append(",");
                }
            }
            String updateSql = "update TB_user set 权限 = '" + treeId.toString() + "' where 用户名 = '" + username.replace("'", "''") + "'";
            if (qd.ExecuteSQL(updateSql, conn)) {
                // The log entry is written only after a successful update; both outcome messages
                // use the warning icon.
                lu.addSystemLog("修改了用户：" + username + "，的库权限");
                JOptionPane.showMessageDialog(null, "保存成功", "系统提示", JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, "保存失败", "系统提示", JOptionPane.WARNING_MESSAGE);
            }
            try {
                conn.close();
            } catch (SQLException ex) {
            }
        }
    }
}
