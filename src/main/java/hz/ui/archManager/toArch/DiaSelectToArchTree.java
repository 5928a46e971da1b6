/*
 * Presents a modal dialog for choosing an archive library from a tree, owned by the frame reached
 * through the table panel. The action object created in the constructor builds the tree during
 * jbInit and handles the confirm and cancel buttons. The public scroll pane, tree, jpb and FTP
 * fields are shared state for that action to fill and read.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.DiaSelectToArchTreeAction;
import hz.model.DefaultTree;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiaSelectToArchTree extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton btnOk = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnCancel = new JButton();
  /**
   * Public, and jbInit itself puts nothing in it; the centre area shows whatever the action object
   * places here.
   */
  public JScrollPane jScrollPane1 = new JScrollPane();
  public HzJpb jpb=null;
  public DefaultTree archTree=null;
  public DiaSelectToArchTreeAction dsta=null;
  public PnlToArchTable ptat=null;
  /**
   * FTP values start as empty strings and are not set anywhere in this class.
   */
  public String ftppath="";
  public String ftpname="";
  public String ftppwd="";

  /**
   * 构造方法
   * @param ptat
   */
  public DiaSelectToArchTree(PnlToArchTable ptat) {
    super(ptat.ptaf.ftaf,"选择归档库",true);
    this.ptat=ptat;
    // Created before jbInit, which calls initTree and the listener getters on it.
    dsta=new DiaSelectToArchTreeAction(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 控件初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(btnOk);
    jPanel2.add(btnCancel);

    initText();
    // Runs after the buttons are placed and before listeners are attached, so the tree is loaded
    // before any button can act.
    dsta.initTree();
    initListener();
  }

  /**
   * 控件设置文字
   */
  private void initText(){
    btnOk.setText("确定");
    btnCancel.setText("取消");
  }

  /**
   * 控件添加事件
   */
  private void initListener(){
    btnOk.addActionListener(dsta.getBtnOkListener());
    btnCancel.addActionListener(dsta.getBtnCancelListener());
  }
}
