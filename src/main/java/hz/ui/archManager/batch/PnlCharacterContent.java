/*
 * Builds a batch-update form that stacks, top to bottom, a combo box for choosing the entry field,
 * a text field for the content to change and a text field for its new value, with OK, exit and
 * preview buttons along the bottom. The constructor keeps the owning PnlBatchUpdate and creates a
 * PnlCharacterContentAction bound to this panel before jbInit lays the widgets out. Texts and
 * sizes are set first, then the action's initFields is called, and the action's button listeners
 * are attached last.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlCharacterContentAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlCharacterContent extends JPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  public JPanel jPanel5 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel1 = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  /**
   * Public, unlike most widgets here, so code outside the class can reach the combo box and the
   * two text fields directly.
   */
  public JComboBox jComboBox1 = new JComboBox();
  FlowLayout flowLayout3 = new FlowLayout();
  JLabel jLabel2 = new JLabel();
  FlowLayout flowLayout4 = new FlowLayout();
  public JTextField jTextField1 = new JTextField();
  public JTextField jTextField2 = new JTextField();
  FlowLayout flowLayout6 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnPreview = new JButton();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel9 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  JLabel jLabel3 = new JLabel();
  FlowLayout flowLayout7 = new FlowLayout();
  public PnlBatchUpdate pnlBatchUpdate = null;
  PnlCharacterContentAction pcca = null;

  /**
   * The action is created before jbInit, so at that moment the widgets exist as field objects but
   * are not yet laid out, labelled or wired. If jbInit throws, the trace is printed and the
   * constructor still returns the partly built panel.
   */
  public PnlCharacterContent(PnlBatchUpdate pnlBatchUpdate)
  {
    this.pnlBatchUpdate = pnlBatchUpdate;
    pcca = new PnlCharacterContentAction(this);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Rows stack in jPanel1 in add order: field label, combo box, content label, jTextField2,
   * new-value label, jTextField1.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.add(jPanel2);
    jPanel2.add(jLabel1);
    jPanel1.add(jPanel3);
    jPanel3.add(jComboBox1);
    jPanel1.add(jPanel9);
    jPanel9.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    jPanel9.add(jLabel3);
    jPanel1.add(jPanel6);
    jPanel6.setLayout(flowLayout7);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    jPanel6.add(jTextField2);
    jPanel1.add(jPanel4);
    jPanel4.add(jLabel2);
    jPanel1.add(jPanel5);
    jPanel5.add(jTextField1);
    // These row panels get their left-aligned FlowLayout after their child was added, which still
    // works because FlowLayout arranges whatever children a panel holds each time it lays out.
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel5.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    this.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.setLayout(flowLayout6);
    jPanel8.add(btnOk);
    jPanel8.add(btnCancel);
    jPanel8.add(btnPreview);
    // initFields runs once texts and preferred sizes are in place, and the button listeners are
    // attached only afterwards, so no button listener is registered while initFields runs.
    initText();
    initState();
    pcca.initFields();
    initListener();
  }

  private void initText()
  {
    jLabel1.setText("要修改的著录项：");
    jLabel2.setText("修改为：");
    jLabel3.setText("要修改的内容：");
    btnOk.setText("确定");
    btnCancel.setText("退出");
    btnPreview.setText("预览");
  }

  private void initState()
  {
    // All three inputs share the same 300 by 26 preferred size, so the stacked left-aligned rows
    // line up at one width.
    jComboBox1.setPreferredSize(new Dimension(300, 26));
    jTextField1.setPreferredSize(new Dimension(300, 26));
    jTextField2.setPreferredSize(new Dimension(300, 26));
  }

  private void initListener()
  {
    // Each listener comes from pcca, so what OK, exit and preview do is decided there and not in
    // this class.
    btnOk.addActionListener(pcca.getBtnOkListener());
    btnCancel.addActionListener(pcca.getBtnCancelListener());
    btnPreview.addActionListener(pcca.getBtnPreviewListener());
  }
}
