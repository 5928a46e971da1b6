/*
 * Modal dialog owned by DiaUserManager for changing a user's role. A read-only user name field and
 * a role combo box are stacked in a vertical flow panel above OK and Cancel buttons.
 * DiaUpdateUserRoleAction, created before jbInit, fills the controls in init() and supplies both
 * button listeners, working through the public fields and dum.
 */
package hz.ui.sys.user;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.user.DiaUpdateUserRoleAction;
import hz.ui.sys.DiaUserManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//修改用户角色对话框
public class DiaUpdateUserRole extends JDialog
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  private JButton btnOK = new JButton();
  private JButton btnCancel = new JButton();
  JPanel jPanel4 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  public JTextField jTextField1 = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  public DiaUserManager dum = null;
  JPanel jPanel8 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  public JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel4 = new JLabel();
  public DiaUpdateUserRoleAction duura = null;

  public DiaUpdateUserRole(DiaUserManager dum)
  {
    super(dum, "修改用户角色", true);
    this.dum = dum;
    // Must exist before jbInit, which calls duura.init() and asks duura for listeners.
    duura = new DiaUpdateUserRoleAction(this);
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
    //读入布局
    this.setLayout(borderLayout1);
    // As in any JDialog, add and setLayout go to the content pane.
    this.add(jPanel1, BorderLayout.CENTER);
    // Stacks the user name row and the role row from top to bottom in the order they are added.
    jPanel4.setLayout(verticalFlowLayout1);
    jPanel5.setLayout(flowLayout2);
    jPanel8.setLayout(flowLayout5);
    jPanel1.setLayout(borderLayout2);

    // The buttons sit in jPanel3 inside jPanel2 at the bottom; jPanel3 keeps JPanel's default
    // centered FlowLayout.
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.setLayout(borderLayout3);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(btnOK);
    jPanel3.add(btnCancel);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel5);
    jPanel5.add(jLabel1);
    jPanel5.add(jTextField1);

    jPanel4.add(jPanel8);

    jPanel8.add(jLabel4);
    jPanel8.add(jComboBox1);

    //初始化文本控件值
    initText();
    //设置组件可用或不可用，只读或可读写，选中或非选中
    initState();
    //初始化控件数据
    duura.init();
    //添加控件监听
    initListener();
  }

  //初始化文本控件值
  private void initText()
  {
    //设置按钮文本
    btnOK.setText("确定");
    btnCancel.setText("取消");
    jLabel1.setText("用  户  名:");
    jLabel4.setText("用户角色:");
  }

  //设置组件可用或不可用，只读或可读写，选中或非选中
  private void initState()
  {
    //设置组件可用或不可用，只读或可读写，选中或非选中
    jTextField1.setPreferredSize(new Dimension(200, 27));
    // The field and the combo box share a 200 by 27 size, so both rows line up.
    jComboBox1.setPreferredSize(new Dimension(200, 27));
    // The user name is shown only; the role is picked from the combo box.
    jTextField1.setEditable(false);
  }

  /**
   * Runs after duura.init(), so neither button is active before the controls hold data.
   */
  private void initListener()
  {
    //添加"OK"按钮监听
    btnOK.addActionListener(duura.getOKListener());
    //添加"取消"按钮监听
    btnCancel.addActionListener(duura.getCancelListener());

  }
}
