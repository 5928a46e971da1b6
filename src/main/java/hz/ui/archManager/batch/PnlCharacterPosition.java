/*
 * Builds a batch-update form for changing a range of character positions: a combo box choosing the
 * entry field, a from/to pair of HZDigitalTextFields on one row, and a text field for the
 * replacement value, with OK, exit and preview buttons at the bottom. The constructor keeps the
 * owning PnlBatchUpdate and binds a PnlCharacterPositionAction to this panel, then jbInit builds
 * the layout. Texts and the starting from-value are set before the action's initFields runs, and
 * the action's button listeners are attached last.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlCharacterPositionAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlCharacterPosition extends JPanel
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
  public JComboBox jComboBox1 = new JComboBox();
  FlowLayout flowLayout3 = new FlowLayout();
  JLabel jLabel2 = new JLabel();
  FlowLayout flowLayout4 = new FlowLayout();
  public JTextField jTextField1 = new JTextField();
  /**
   * Start of the range; initState pre-fills it with "1" while its partner jTextField3, the end of
   * the range, starts empty.
   */
  public HZDigitalTextField jTextField2 = new HZDigitalTextField();
  FlowLayout flowLayout6 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnPreview = new JButton();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel9 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  JLabel jLabel3 = new JLabel();
  FlowLayout flowLayout7 = new FlowLayout();
  public HZDigitalTextField jTextField3 = new HZDigitalTextField();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  public PnlBatchUpdate pnlBatchUpdate = null;
  PnlCharacterPositionAction pcpa = null;

  /**
   * The action sees this panel before jbInit runs, when jTextField2 is still empty and nothing is
   * laid out. Exceptions from jbInit are printed and swallowed, so a failure leaves a partially
   * built panel rather than stopping construction.
   */
  public PnlCharacterPosition(PnlBatchUpdate pnlBatchUpdate)
  {
    this.pnlBatchUpdate = pnlBatchUpdate;
    pcpa = new PnlCharacterPositionAction(this);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    // Vertical order in jPanel1 follows add order: field label, combo box, position label, range
    // row, new-value label, jTextField1.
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
    // The range row reads left to right as the from label, jTextField2, the to label, jTextField3.
    jPanel6.add(jLabel4);
    jPanel6.add(jTextField2);
    jPanel6.add(jLabel5);
    jPanel6.add(jTextField3);
    jPanel1.add(jPanel4);
    jPanel4.add(jLabel2);
    jPanel1.add(jPanel5);
    jPanel5.add(jTextField1);
    // Setting these layouts after the children were added still takes effect, since FlowLayout
    // positions children only when the panel is laid out.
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
    initText();
    initState();
    // initFields runs after the "1" default is set, and before the buttons have listeners.
    pcpa.initFields();
    initListener();
  }

  private void initText()
  {
    jLabel1.setText("要修改的著录项：");
    jLabel2.setText("修改为：");
    jLabel3.setText("要修改的字符位置：");
    jLabel4.setText("从");
    jLabel5.setText("到");
    btnOk.setText("确定");
    btnCancel.setText("退出");
    btnPreview.setText("预览");
  }

  private void initState()
  {
    jComboBox1.setPreferredSize(new Dimension(300, 26));
    jTextField1.setPreferredSize(new Dimension(300, 26));
    // The two range fields are 100 wide rather than 300 because both share one row with their
    // labels.
    jTextField2.setPreferredSize(new Dimension(100,26));
    // This default is in place before pcpa.initFields runs in jbInit.
    jTextField2.setText("1");
    jTextField3.setPreferredSize(new Dimension(100,26));
  }

  private void initListener()
  {
    // The listeners come from pcpa, so this panel only wires the three buttons and holds no
    // behaviour of its own.
    btnOk.addActionListener(pcpa.getBtnOkListener());
    btnCancel.addActionListener(pcpa.getBtnCancelListener());
    btnPreview.addActionListener(pcpa.getBtnPreviewListener());
  }
}
