/*
 * Role management dialog: a toolbar with a name field and add and delete buttons sits above a
 * scroll area for the role list. DiaRoleAction, created before jbInit, fills the list in initList
 * and supplies both button listeners, working on this dialog's public fields.
 */
package hz.ui.sys.user;

import hz.action.sys.user.DiaRoleAction;
import hz.ui.sys.PnlSystemSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * <p>角色管理对话框</p>
 */

public class DiaRole extends JDialog
{
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  public JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  public JList jList1 = null;
  public DefaultListModel defList = new DefaultListModel();
  JToolBar jToolBar1 = new JToolBar();
  FlowLayout flowLayout2 = new FlowLayout();
  public JTextField jTextField1 = new JTextField();
  public PnlSystemSet pss = null;
  private JButton btnAdd = new JButton();
  private JButton btnDelete = new JButton();
  public DiaRoleAction dra = null;
  /**
   * 弹出对话框
   * @param pss
   */
  public DiaRole(PnlSystemSet pss, boolean flag)
  {
    // The owner frame is read through pss, so pss must not be null; flag sets modality.
    super(pss.frmSystemSet,"角色管理",flag);
    this.pss = pss;
    dra = new DiaRoleAction(this);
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
    jPanel1.setLayout(borderLayout2);
    // JDialog passes add and setLayout on to its content pane, so these calls lay out the content
    // pane.
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(jTextField1);
    jToolBar1.add(btnAdd);
    jToolBar1.add(btnDelete);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    //初始化文本控件值
    initText();
    //初始化角色控件，将角色记录以List显示
    dra.initList();
    //添加控件监听
    initListener();
  }

  //初始化文本控件值
  private void initText()
  {
    btnAdd.setText("添加角色");
    btnDelete.setText("删除角色");
    jTextField1.setPreferredSize(new Dimension(180, 27));
  }

  /**
   * Runs last, after initList has loaded the roles.
   */
  private void initListener()
  {
    //添加"添加"按钮监听
    btnAdd.addActionListener(dra.getAddListener());
    //添加"删除"按钮监听
    btnDelete.addActionListener(dra.getDeleteListener());
  }
}
