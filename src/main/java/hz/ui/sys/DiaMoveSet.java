/*
 * Dialog that lists transfer fields in a JList backed by defList, with a single 修改 toolbar button.
 * A DiaMoveSetAction built around this dialog fills the list and supplies the button's listener.
 */
package hz.ui.sys;

import hz.action.sys.DiaMoveSetAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * <p>标题: 转库字段设置界面</p>
 */
public class DiaMoveSet
    extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JToolBar jToolBar1 = new JToolBar();
  JButton btnUpdate = new JButton();
  public PnlSystemSet pss = null;
  public DiaMoveSetAction dmsa = null;
  public JList jList = null;
  public DefaultListModel defList = new DefaultListModel();
  public String index = " → ";
  public Vector ids = new Vector();

  public DiaMoveSet(PnlSystemSet pss, boolean modal) {
    super(pss.frmSystemSet, "转库字段设置", modal);
    this.pss = pss;
    // The action has to exist before jbInit, because jbInit calls its initList and
    // getUpdateListener.
    dmsa = new DiaMoveSetAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jPanel1.setLayout(borderLayout2);
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(btnUpdate);
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
    this.initText();
    // The list is filled after jList wraps defList, so entries added to the model appear in the
    // view.
    dmsa.initList();
    this.initListener();
  }

  private void initText() {
    btnUpdate.setText("修改");
  }

  private void initListener() {
    btnUpdate.addActionListener(this.dmsa.getUpdateListener());
  }
}
