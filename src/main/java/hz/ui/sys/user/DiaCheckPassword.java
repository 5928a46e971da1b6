/*
 * Modal password prompt owned by DiaUserManager. An icon and title row, the current user name in a
 * read-only field and a password field are stacked vertically above OK and Cancel buttons. The
 * DiaCheckPasswordAction created in the constructor supplies the button and key listeners and
 * reaches the fields through the public members and dum.
 */
package hz.ui.sys.user;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.user.DiaCheckPasswordAction;
import hz.model.PnlStepsTitle;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.ui.sys.DiaUserManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

//密码验证对话框
public class DiaCheckPassword extends JDialog
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JLabel labPassword = new JLabel();
  public JPasswordField jPasswordField1 = new JPasswordField();
  TitledBorder titledBorder1 = new TitledBorder("");
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout3 = new FlowLayout();
  public JTextField jTextField1 = new JTextField();
  JPanel jPanel6 = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  JLabel labUser = new JLabel();
  public JLabel labUserIcon = new JLabel();
  PnlStepsTitle title=new PnlStepsTitle("请输入密码");
  public DiaUserManager dum = null;
  public DiaCheckPasswordAction dcpa = null;

  public DiaCheckPassword(DiaUserManager dum)
  {
    super(dum, "密码验证", true);
    this.dum = dum;
    // Built before jbInit because initListener asks dcpa for its listeners.
    dcpa = new DiaCheckPasswordAction(this);
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  //jbInit函数
  private void jbInit() throws Exception
  {
    // Replaces the field's first border with one that has a 1-pixel gray line and an empty title;
    // it becomes jPanel1's border below.
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1), "");
    //读入布局
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    // Stacks jPanel6, jPanel5 and jPanel4 in the order they are added: header, user name,
    // password.
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel3.setLayout(flowLayout1);
    jPanel4.setLayout(flowLayout2);
    jPanel5.setLayout(flowLayout3);
    jPanel6.setLayout(flowLayout4);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel4.add(labPassword);
    jPanel4.add(jPasswordField1);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(btnOk);
    jPanel3.add(btnCancel);
    jPanel2.add(jPanel6);
    jPanel6.add(labUserIcon);
    jPanel6.add(title);
    jPanel2.add(jPanel5);
    jPanel5.add(labUser);
    jPanel5.add(jTextField1);
    jPanel2.add(jPanel4);
    jPanel1.setBorder(titledBorder1);
    //初始化文本控件值
    initText();
    //设置组件可用或不可用，只读或可读写，选中或非选中
    initState();
    //添加控件监听
    initListener();
  }

  //初始化文本控件值
  private void initText()
  {
    //设置按钮文本
    btnOk.setText("确定");
    btnCancel.setText("取消");
    labUser.setText("用户名:");
    labPassword.setText("密    码:");
    //设置登录用户名
    jTextField1.setText(StaticVariable.USERINFO[1]);
    // hzIcon sits to the left of the step title in the header row.
    labUserIcon.setIcon(SystemImage.hzIcon);
  }

  //设置组件可用或不可用，只读或可读写，选中或非选中
  private void initState()
  {
    //设置组件可用或不可用，只读或可读写，选中或非选中
    jTextField1.setPreferredSize(new Dimension(200, 26));
    // Both fields get the same 200 by 26 size, so the user and password rows line up.
    jPasswordField1.setPreferredSize(new Dimension(200, 26));
    // The name comes from StaticVariable.USERINFO[1] in initText, so USERINFO needs at least two
    // elements; otherwise initText throws, the constructor only prints the exception, and
    // initListener never attaches the buttons.
    jTextField1.setEditable(false);
  }

  private void initListener()
  {
    //添加"OK"按钮监听
    btnOk.addActionListener(dcpa.getOkListener());
    // Key presses in the password field also go to the action, not only OK button clicks.
    jPasswordField1.addKeyListener(dcpa.getKeyListener());
    btnCancel.addActionListener(dcpa.getCancelListener());
  }
}
