/*
 * Backs the dialog for choosing a target archive tree and opening the data-archiving frame.
 * initTree builds the tree from ids whose 档案类型 is 简化档案库(件盒): every such id for a user whose role
 * is 管理员, otherwise only those listed in the user's comma-separated 权限 value. ok validates the
 * selection, collects the current user's 预归档库 ids, closes this dialog and its parent frame, and
 * opens FrmToArchData. toArch chooses between two archiving starters by the current tree's type.
 * queryRow is the shared single-row lookup that these methods use.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.toArch.DiaSelectToArchTree;
import hz.ui.archManager.toArch.FrmToArchData;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 选择归档库界面 Manager
 *
 */
public class DiaSelectToArchTreeAction {

    // 通用工具类
    private ActionUtil actionUtil = new ActionUtil();

    // 通用SQL工具类
    private SQLUtil qd = new SQLUtil();

    // 通用日志工具类
    public LogUtil lu = new LogUtil();

    // 界面-选择归档库
    public DiaSelectToArchTree dst = null;

    public DiaSelectToArchTreeAction(DiaSelectToArchTree dst) {
        this.dst = dst;
    }

    /**
     * 初始化树
     */
    public void initTree() {

        // 管理员初始化树，（即找出所有简化档案库）
        Connection conn = DBConn.getconn();
        // The user is looked up by StaticVariable.USERINFO[1]. str[0] is the role and str[1] the
        // 权限 list.
        String[] str = queryRow("select 角色,权限 from TB_user where 用户名 = ?", conn,
                String.valueOf(StaticVariable.USERINFO[1]));
        // If no user row is found, or the query fails, no tree is built.
        if (str != null) {
            if ("管理员".equals(str[0])) {
                String sql = "select id from TB_treeinfo where 档案类型 = '简化档案库(件盒)'";
                // This query needs no parameters because the type is a fixed literal.
                String[] ids = qd.getStringX(sql, conn);
                if (ids != null) {

                    // vector集合，树id集合
                    Vector v = new Vector();
                    for (int i = 0; i < ids.length; i++) {
                        v.add(ids[i]);
                    }

                    // 根据树id集合生成树
                    dst.archTree = new DefaultTree(v);

                    dst.jScrollPane1.getViewport().add(dst.archTree);
                }
            } else if (str[1] != null && !"".equals(str[1])) {
                // 权限 holds tree ids separated by commas, and each id costs one lookup. For
                // example, "3,7" runs two queries, and only ids whose type is 简化档案库(件盒) are kept;
                // ids with no matching row are skipped.
                String[] strs = str[1].split(",");
                if (strs != null) {
                    // vector集合，树id集合
                    Vector v = new Vector();
                    for (int i = 0; i < strs.length; i++) {
                        String[] row = queryRow("select 档案类型 from TB_treeinfo where id = ?", conn, strs[i]);
                        String type = row == null ? null : row[0];
                        if ("简化档案库(件盒)".equals(type)) {
                            v.add(strs[i]);
                        }
                    }
                    // 根据树id集合生成树
                    dst.archTree = new DefaultTree(v);

                    dst.jScrollPane1.getViewport().add(dst.archTree);
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 根据action所在的class文件的Class对象、paramTypes数组、args数组、action的方法名来自动获取具体的Action
     *
     * @param methodName
     * @return 返回给定方法名methodName的Action
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{DiaSelectToArchTree.class}, new Object[]{dst}, methodName);
    }

    /**
     * 确定按钮监听器
     */
    public ActionListener getBtnOkListener() {
        return getCommonActionByMethodName("ok");
    }

    /**
     * 确定按钮事件
     */
    private void ok() {
        // If nothing is selected, the method stops with a warning before any database work.
        if (dst.archTree.getSelectionPath() == null) {
            JOptionPane.showMessageDialog(dst, "请先选择一个归档库！",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // 不能选择自身
        if (dst.ptat.ptaf.treePath.toString().equals(dst.archTree.getSelectionPath().toString())) {
            JOptionPane.showMessageDialog(dst, "不要选择当前库作为目标库！",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();
        String sql = "select id,类别,档案类型 from TB_treeinfo where path = ?";
        // The selected path's string form is the lookup key in the path column.
        String[] str1 = queryRow(sql, conn, dst.archTree.getSelectionPath().toString());
        String treeid = str1 == null ? null : str1[0];
        String lb = str1 == null ? null : str1[1];
        String archType = str1 == null ? null : str1[2]; // 档案库类型
        // When no row matches the path, lb is null, so a missing row is also reported as a
        // category here.
        if (!"资源库".equals(lb)) {
            JOptionPane.showMessageDialog(dst, "您选择的是分类，请选择一个档案库!",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            return;
        }
        // These three file-library types are rejected even though their category is 资源库.
        if ("收文登记库".equals(archType) || "发文登记库".equals(archType) || "其它文件库".equals(archType)) {
            JOptionPane.showMessageDialog(dst, "您选择的是文件库，请选择一个档案库!",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            return;
        }
        Vector v = new Vector();
        // 预归档库 holds comma-separated tree ids for the current user as 接收人. If there is no row or
        // the value is empty, the vector stays empty.
        String[] row = queryRow("select 预归档库 from TB_toArchMessage where 接收人 = ?", conn,
                String.valueOf(StaticVariable.USERINFO[1]));
        String str = row == null ? null : row[0];
        if (str != null && !"".equals(str)) {
            String[] treeids = str.split(",");
            for (int i = 0; i < treeids.length; i++) {
                v.add(treeids[i]);
            }
        }
        // The connection is closed before any windows change, so the new frame opens without it.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        // 关闭窗口
        dst.dispose();
        // The window reached through ptat.ptaf.ftaf is closed as well, so only the new frame
        // remains.
        dst.ptat.ptaf.ftaf.dispose();

        // 打开归档数据界面
        FrmToArchData frmToArchData = new FrmToArchData(treeid, v);
        frmToArchData.setResizable(false);
        frmToArchData.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
        frmToArchData.setLocationRelativeTo(null);
        frmToArchData.setVisible(true);
    }

    /**
     * 开始归档
     */
    private void toArch() {

        // id,类别,档案类型
        Connection conn = DBConn.getconn();
        // This uses dst.ptat.treeid, the current tree, rather than the tree selected in this
        // dialog.
        String sql = "select id,类别,档案类型 from TB_treeinfo where id = ?";
        String[] str1 = queryRow(sql, conn, String.valueOf(dst.ptat.treeid));
        String treeid = str1[0];
        String lb = str1[1];
        String archType = str1[2]; // 档案库类型
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        // Only the exact type 传统档案库(案卷) goes to AJToArchStart; every other type goes to
        // ToArchStart.
        if ("传统档案库(案卷)".equals(archType)) {
            // 传统档案库归档
            AJToArchStart as = new AJToArchStart(dst);
            as.start();
        } else {
            // 其它档案库归档
            ToArchStart ts = new ToArchStart(dst);
            ts.start();
        }
    }

    /**
     * Returns every column of the first row as strings and ignores any further rows. It returns
     * null when there is no row, and also after showing an error dialog on SQLException. The
     * statement is closed here, while the connection is left to the caller.
     */
    private String[] queryRow(String sql, Connection conn, String... params) {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            int count = rs.getMetaData().getColumnCount();
            String[] row = new String[count];
            for (int i = 0; i < count; i++) {
                row[i] = rs.getString(i + 1);
            }
            return row;
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(dst, "查询失败：" + ex.getMessage(),
                    "系统提示", JOptionPane.ERROR_MESSAGE);
            return null;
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
     * 取消按钮监听器
     */
    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    /**
     * 取消按钮事件
     */
    private void cancel() {
        // Cancel only closes this dialog; the parent window stays open.
        dst.dispose();
    }
}
