/*
 * Dialog for entering the name of a new library template, owned by plt.dlt. Its OK and Cancel
 * buttons take their listeners from a DiaNewAddTempAction that receives this dialog.
 */
package hz.ui.sys;

import hz.action.sys.DiaNewAddTempAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaNewAddTemp
    extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton btnOK = new JButton();
  JButton btnCancel = new JButton();
  JLabel jLabel1 = new JLabel();
  /**
   * A name field with an explicit preferred size, since an empty JTextField in a FlowLayout would
   * otherwise be almost no width.
   */
  public JTextField jTextField1 = new JTextField();
  public PnlLibraryTemplate plt = null;
  public DiaNewAddTempAction dnata = null;

  public DiaNewAddTemp(PnlLibraryTemplate plt, boolean modal) {
    super(plt.dlt, "新建库模版", modal);
    this.plt = plt;
    // The action is created before jbInit, because initListener asks it for both listeners.
    dnata = new DiaNewAddTempAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    jPanel3.setLayout(flowLayout2);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel2.add(jLabel1);
    jPanel2.add(jTextField1);
    jPanel3.add(btnOK);
    jPanel3.add(btnCancel);
    this.initText();
    // The texts and sizes are set before the listeners are attached, and nothing is read from the
    // database.
    this.initListener();
  }

  private void initText() {
    btnOK.setText("确定");
    btnCancel.setText("取消");
    jLabel1.setText("名称:");
    jTextField1.setPreferredSize(new Dimension(180, 27));
  }

  private void initListener() {
    btnOK.addActionListener(dnata.getOKListener());
    btnCancel.addActionListener(dnata.getCancelListener());
  }
}
