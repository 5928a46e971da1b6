/*
 * Shows a dialog with three password fields that lets the logged-in user change their own
 * password. Pressing OK runs the checks in order: old password not empty, old password equal to
 * the value stored in TB_user, new and confirm fields not empty, and the two new values equal. The
 * first failure shows a warning, moves focus to the field at fault and returns. Only when every
 * check passes does it update TB_user, write a system log entry through LogUtil and dispose the
 * dialog. StaticVariable.USERINFO[1] supplies the user name for both SQL statements.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.PnlMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**修改密码
 *
 */
public class DiaUpdateMM extends JDialog {
    /**
     * Reference to this dialog, so the anonymous listeners can dispose it without qualifying the
     * outer instance.
     */
    public DiaUpdateMM diaUpdateMM = this;
    private BorderLayout borderLayout1 = new BorderLayout();
    //父面板
    public PnlMain pm = null;
    JPanel jPanel1 = new JPanel();
    //旧密码
    private JLabel lab1 = new JLabel();
    //新密码
    private JLabel lab2 = new JLabel();
    //确认密码
    private JLabel lab3 = new JLabel();
    //旧密码 输入框
    public JPasswordField txtPwd1 = new JPasswordField();
    //新密码 输入框
    public JPasswordField txtPwd2 = new JPasswordField();
    //确认密码 输入框
    public JPasswordField txtPwd3 = new JPasswordField();
    //流式布局
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    // 确定按钮
    JButton btnOk = new JButton();
    //取消按钮
    JButton btnCancel = new JButton();
    //数据库操作
    private SQLUtil qd = new SQLUtil();
    //日志操作
    public LogUtil lu = new LogUtil();

    /**
     * The owner window is pm.fm, so pm must not be null. If jbInit throws, the stack trace is
     * printed and the dialog stays partly built.
     */
    public DiaUpdateMM(PnlMain pm, boolean bool_modal) {
        super(pm.fm, "修改密码", bool_modal);
        this.pm = pm;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**功能:初始化界面控件 <\br>
    *参数:空 <\br>
    *返回值:无<\br>
    */
    private void jbInit() throws Exception {
        // jPanel1 fills the center and uses a vertical flow, so the three label-and-field rows and
        // the button row stack top to bottom.
        getContentPane().setLayout(borderLayout1);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        //旧密码 面板
        jPanel1.add(jPanel2);
        //旧密码 标签
        jPanel2.add(lab1);
        //旧密码 输入框
        jPanel2.add(txtPwd1);
        //新密码 面板
        jPanel1.add(jPanel3);
        //新密码 标签
        jPanel3.add(lab2);
        //新密码 输入框
        jPanel3.add(txtPwd2);
        //确认密码 面板
        jPanel1.add(jPanel4);
        //确认密码 标签
        jPanel4.add(lab3);
        //确认密码 输入框
        jPanel4.add(txtPwd3);
        //按钮 面板
        jPanel1.add(jPanel5);
        //确定 按钮
        jPanel5.add(btnOk);
        //取消 按钮
        jPanel5.add(btnCancel);

        // These run only after every component has been added. initListener comes last, so the
        // buttons do nothing until their text and the field sizes are set.
        initText();//初始化显示文字
        initState();//初始化控件状态
        initListener(); //初始化监听
    }

    /**
     * 原文：初始化显示文字 方法<\br>
     * 参数：无<\br>
     * 返回值：无<\br>
     */
    private void initText() {
        //旧密码 标签 文字
        lab1.setText("旧密码：   ");
        //新密码 标签 文字
        lab2.setText("新密码：   ");
        //确认密码 标签 文字
        lab3.setText("确认密码：");

        //确定 按钮 文字
        btnOk.setText("确定");
        //取消 按钮 文字
        btnCancel.setText("取消");
    }

    /**
     * 原文：初始化控件状态 方法<\br>
     * 参数：无<\br>
     * 返回值：无<\br>
     */
    private void initState() {
        // A plain JPasswordField has no column count, so inside the panels' default FlowLayout it
        // would collapse. A fixed 150 by 28 preferred size gives each field a usable width.
        txtPwd1.setPreferredSize(new Dimension(150, 28));
        txtPwd2.setPreferredSize(new Dimension(150, 28));
        txtPwd3.setPreferredSize(new Dimension(150, 28));

    }
    /**功能描述:初始化监听 <\br>
    *参数:空 <\br>
    *返回值:无<\br>
    */
    private void initListener(){
        //确定按钮 执行事件
        btnOk.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent arg0) {
                //判断旧密码
                char pw1[] = txtPwd1.getPassword();
                // The char array is copied into a StringBuilder so the typed text can be compared
                // with "" and with the stored password as a String.
                StringBuilder str1 = new StringBuilder();
                for(int i = 0;i < pw1.length;i ++)
                    str1.append(pw1[i]);
                // This check runs before any connection is opened, so this return path has nothing
                // to close.
                if("".equals(str1.toString())){
                    JOptionPane.showMessageDialog(null,"请填写旧密码","系统提示",JOptionPane.WARNING_MESSAGE);
                    txtPwd1.grabFocus();

                    return;
                }
                // One connection is opened per click. Every return after this point closes it
                // first.
                Connection conn = DBConn.getconn();
                //获得旧密码（单引号转义）
                String sql = "select 密码 from TB_user where 用户名 = '"+String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''")+"'";
                // The stored password is compared exactly and case-sensitively. If getString
                // returns null, equals is false and the old-password error is shown.
                String mima = qd.getString(sql, conn);
                if(!str1.toString().equals(mima)){
                    JOptionPane.showMessageDialog(null, "旧密码错误,请重新填写!", "系统提示", JOptionPane.WARNING_MESSAGE);
                    // Selecting the whole wrong entry lets the user retype it without clearing the
                    // field first.
                    txtPwd1.selectAll();
                    txtPwd1.grabFocus();
                    try {
                        conn.close();
                    } catch (SQLException exception) {}
                    return;
                }
                char pw2[] = txtPwd2.getPassword();
                StringBuilder str2 = new StringBuilder();
                for(int i = 0;i < pw2.length;i ++)
                    str2.append(pw2[i]);
                // An empty new password is rejected before the confirm field is even read.
                if ("".equals(str2.toString())) {
                    JOptionPane.showMessageDialog(null, "请填写新密码", "系统提示", JOptionPane.WARNING_MESSAGE);
                    txtPwd2.grabFocus();
                    try {
                        conn.close();
                    } catch (SQLException exception) {}
                    return;
                }

                char pw3[] = txtPwd3.getPassword();
                StringBuilder str3 = new StringBuilder();
                for(int i = 0;i < pw3.length;i ++)
                    str3.append(pw3[i]);
                if ("".equals(str3.toString())) {//验证确认密码不能为空
                    JOptionPane.showMessageDialog(null, "请填写确认密码", "系统提示", JOptionPane.WARNING_MESSAGE);
                    txtPwd3.grabFocus();
                    try {
                        conn.close();
                    } catch (SQLException exception) {}
                    return;
                }
                // Equality is exact, so "abc" and "abc " count as different and the update is not
                // run.
                if(!str3.toString().equals(str2.toString())){//验证两次新密码一致
                    JOptionPane.showMessageDialog(null, "新密码不一致,请重新填写!", "系统提示", JOptionPane.WARNING_MESSAGE);
                    txtPwd3.selectAll();
                    txtPwd3.grabFocus();
                    try {
                        conn.close();
                    } catch (SQLException exception) {}
                    return;
                }
                // str3 equals str2 at this point. Single quotes in both values are doubled to stay
                // inside the SQL literals, so a'b is written as a''b.
                String sql1 = "update TB_user set 密码 = '"+str3.toString().replace("'", "''")+"' where 用户名 = '"+String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''")+"'";
                // ExecuteSQL reports success as a boolean. Only true leads to logging and closing.
                boolean flag = qd.ExecuteSQL(sql1, conn);
                if(flag){
                    // The log entry is written before dispose, and the success message appears
                    // after the dialog is already gone.
                    lu.addSystemLog("修改了个人密码");
                    diaUpdateMM.dispose();
                    JOptionPane.showMessageDialog(null, "密码修改成功,请牢记!", "系统提示", JOptionPane.WARNING_MESSAGE);
                }
                else{
                    // On failure the dialog stays open with the entered values kept, so the user
                    // can try again.
                    JOptionPane.showMessageDialog(null, "修改失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
                }
                // Reached from both the success and failure branches, so the connection is closed
                // either way.
                try {
                    conn.close();
                } catch (SQLException exception) {}
            }
        });
        //取消 按钮事件
        btnCancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent arg0){
                // Cancel writes nothing and only closes the dialog.
                diaUpdateMM.dispose();
            }

        });
    }
}
