/*
 * Checks the password typed into the dialog against the stored password of the currently logged-in
 * user. The Enter key and the OK button both lead to ok(), which reads the field, queries TB_user
 * for the name in StaticVariable.USERINFO[1] and compares the two strings exactly. A match closes
 * the dialog, calls getTable2 on dcp.dum.duma and writes a system log entry. A mismatch keeps the
 * dialog open with the typed text selected for retyping. Cancel only disposes the dialog.
 */
package hz.action.sys.user;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.sys.user.DiaCheckPassword;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaCheckPasswordAction {

    public ActionUtil actionUtil = new ActionUtil();

    // 查询工具类
    private SQLUtil qd = new SQLUtil();

    // 日志类
    public LogUtil lu = new LogUtil();

    private DiaCheckPassword dcp = null;

    public DiaCheckPasswordAction(DiaCheckPassword dcp) {
        this.dcp = dcp;
    }

    // 回车确认
    public KeyListener getKeyListener() {
        // Reacts to key presses on whatever component this listener is attached to, so Enter runs
        // the same check as the OK button; other keys are ignored.
        KeyListener keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ok();
                }
            }
        };
        return keyListener;
    }

    // 确定
    public ActionListener getOkListener() {
        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        };
        return okListener;
    }

    private void ok() {
        // 获取密码栏里面的密码
        char[] pw1 = dcp.jPasswordField1.getPassword();
        // Joins the char array into a String; an empty field gives "" and stops at the warning
        // below without touching the database.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pw1.length; i++) {
            sb.append(pw1[i]);

        }
        String password = sb.toString();
        if ("".equals(password)) {
            JOptionPane.showMessageDialog(dcp, "请输入密码", "系统提示",
                    JOptionPane.WARNING_MESSAGE);
            dcp.jPasswordField1.requestFocus();
            return;
        } else {
            // 查询当前登录用户的密码进行匹配
            Connection conn = DBConn.getconn();
            // Doubling each single quote keeps a user name such as O'Neil inside the quoted SQL
            // literal.
            String sql = "select 密码 from TB_user where 用户名 = '"
                    + StaticVariable.USERINFO[1].replace("'", "''") + "'";
            String pwd = qd.getString(sql, conn);
            // When getString yields null, neither message is shown and the dialog stays open; only
            // the connection is closed further down.
            if (pwd != null) {
                if (!pwd.equals(password)) {
                    JOptionPane.showMessageDialog(dcp, "密码错误", "系统提示",
                            JOptionPane.WARNING_MESSAGE);
                    dcp.jPasswordField1.requestFocus();
                    dcp.jPasswordField1.selectAll();
                    try {
                        conn.close();
                    } catch (SQLException e1) {
                    }
                    return;
                } else {
                    // 验证通过，关闭对话框并刷新用户表格
                    dcp.dispose();
                    dcp.dum.duma.getTable2();
                    lu.addSystemLog("查看了用户密码");
                }
            }
            // Reached after a match or a null result; the mismatch branch has already closed the
            // connection and returned.
            try {
                conn.close();
            } catch (SQLException e1) {
            }
        }
    }

    // 取消按钮事件监听器
    public ActionListener getCancelListener() {
        ActionListener cancelListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        };
        return cancelListener;
    }

    private void cancel() {
        dcp.dispose();
    }
}
