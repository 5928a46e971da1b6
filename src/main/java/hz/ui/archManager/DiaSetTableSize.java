/*
 * Builds a non-modal font-size dialog with a label and combo box in the centre and OK/Cancel at
 * the bottom; DiaSetTableSizeAction holds the behaviour. The constructor creates dstsa before
 * jbInit. jbInit lays out the parts, loads the four size choices, lets dstsa.init run, and then
 * attaches dstsa's listeners.
 */
package hz.ui.archManager;

import hz.action.archManager.DiaSetTableSizeAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DiaSetTableSize extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  public JComboBox jComboBox1 = new JComboBox();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  public PnlTableInsert pti = null;
  public DiaSetTableSizeAction dstsa = null;

  public DiaSetTableSize(PnlTableInsert pti) {
    // Passing false makes the dialog non-modal, so the owner frame stays usable while it is open.
    super(pti.pai.fai,"设置字体",false);
    this.pti = pti;
    dstsa = new DiaSetTableSizeAction(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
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
    jPanel2.add(jLabel1);
    jPanel2.add(jComboBox1);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(btnOk);
    jPanel3.add(btnCancel);

    // The combo box already holds its four items by the time dstsa.init runs.
    initText();
    dstsa.init();
    initListener();
  }

  private void initText() {
    // Items take indexes 0 to 3 in this order: default, medium, large, extra large.
    jComboBox1.addItem("默认");
    jComboBox1.addItem("中");
    jComboBox1.addItem("大");
    jComboBox1.addItem("特大");
    jComboBox1.setPreferredSize(new Dimension(180, 26));
    jLabel1.setText("字体大小：");
    btnOk.setText("确定");
    btnCancel.setText("取消");
  }

  /**
   * Each call adds another pair of listeners, and jbInit already calls it once, so a second call
   * would make every button press fire twice.
   */
  public void initListener() {
    btnOk.addActionListener(dstsa.getOkListener());
    btnCancel.addActionListener(dstsa.getCancelListener());
  }
}
