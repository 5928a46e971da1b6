/*
 * Opens a modal dialog for picking an archivist from a list, owned by the frame of the PnlToArch
 * panel passed in. The ids and row numbers the caller hands over are stored before the action
 * object is created, so that object can read them from the moment it exists. The action fills the
 * user list during jbInit and handles confirm and cancel.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.DiaSelectUserAction;
import hz.ui.fileCollect.toArch.PnlLookToArchTable;
import hz.ui.fileCollect.toArch.PnlToArch;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiaSelectUser extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton btnOk = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnCancel = new JButton();
  public JScrollPane jScrollPane1 = new JScrollPane();
  public PnlToArch pta=null;
  public PnlLookToArchTable pltat=null;
  /**
   * Starts null while its model already exists; nothing in this class creates the list itself.
   */
  public JList jList1 = null;
  public DefaultListModel defList = new DefaultListModel();
  /**
   * Stored by reference from the constructor arguments; no copy is made here.
   */
  public Vector<Integer> vecRows = null;
  public Vector vecIds = null;
  public DiaSelectUserAction dsua = null;

  /**
   * 构造方法
   * @param pta
   */
  public DiaSelectUser(PnlToArch pta, Vector vecIds, Vector<Integer> vecRows) {
    // Requires pta to be non-null; its fta frame becomes the owner that this modal dialog blocks.
    super(pta.fta,"选择档案员",true);
    this.pta=pta;
    this.vecIds=vecIds;
    this.vecRows=vecRows;
    dsua = new DiaSelectUserAction(this);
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
    // Called before initListener, so the user list is in place before either button responds.
    dsua.initUser();
    initListener();
  }

  /**
   * 控件设置文字
   */
  private void initText() {
    btnOk.setText("确定");
    btnCancel.setText("取消");
  }

  /**
   * 控件添加事件
   */
  private void initListener() {
    btnOk.addActionListener(dsua.getBtnOkListener());
    btnCancel.addActionListener(dsua.getBtnCancelListener());
  }
}
