/*
 * Builds a batch-update form that picks an entry field from a combo box, takes a digit count in an
 * HZDigitalTextField, and offers three mutually exclusive radio options (format from the left,
 * format from the right, restore to numeric), with OK, exit and preview buttons at the bottom. The
 * constructor stores the owning PnlBatchUpdate and creates a PnlCharacterFormatAction on this
 * panel before jbInit lays everything out. jbInit sets texts and initial state, then calls the
 * action's initFields, then attaches the action's button listeners.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlCharacterFormatAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PnlCharacterFormat extends JPanel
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
  public HZDigitalTextField jTextField1 = new HZDigitalTextField();
  FlowLayout flowLayout6 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnPreview = new JButton();
  JPanel jPanel6 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  /**
   * Public so code outside the class can check which option is chosen; the ButtonGroup set up in
   * initState keeps the three mutually exclusive.
   */
  public JRadioButton jRadioButton1 = new JRadioButton();
  public JRadioButton jRadioButton2 = new JRadioButton();
  public JRadioButton jRadioButton3 = new JRadioButton();
  ButtonGroup buttonGroup = new ButtonGroup();
  public PnlBatchUpdate pnlBatchUpdate = null;
  PnlCharacterFormatAction pcfa = null;

  /**
   * pcfa is given this panel before jbInit runs, when labels, sizes, the radio group and listeners
   * are not yet set up. An exception in jbInit is only printed, and the panel is returned as far
   * as it got.
   */
  public PnlCharacterFormat(PnlBatchUpdate pnlBatchUpdate)
  {
    this.pnlBatchUpdate = pnlBatchUpdate;
    pcfa = new PnlCharacterFormatAction(this);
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
   * Rows stack in add order: field label, combo box, count label, count field, then the radio row,
   * whose buttons sit left to right as left, right, restore.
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
    jPanel1.add(jPanel4);
    jPanel4.add(jLabel2);
    jPanel1.add(jPanel5);
    jPanel5.add(jTextField1);
    jPanel1.add(jPanel6);
    jPanel6.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    jPanel6.add(jRadioButton1);
    jPanel6.add(jRadioButton2);
    jPanel6.add(jRadioButton3);
    // These rows receive their left-aligned layouts after their children were added, which is fine
    // because FlowLayout places a panel's current children at each layout pass.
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
    // initFields is called once the radio group and its default selection exist, and before any
    // button listener is attached.
    pcfa.initFields();
    initListener();
  }

  private void initText()
  {
    jLabel1.setText("要修改的著录项：");
    jLabel2.setText("需要格式化几位：");
    btnOk.setText("确定");
    btnCancel.setText("退出");
    btnPreview.setText("预览");
    jRadioButton1.setText("从左侧格式化");
    jRadioButton2.setText("从右侧格式化");
    jRadioButton3.setText("恢复数字型");
  }

  private void initState()
  {
    jComboBox1.setPreferredSize(new Dimension(300, 26));
    // Only the combo box and count field get the 300 by 26 preferred size; the radio row keeps its
    // natural size.
    jTextField1.setPreferredSize(new Dimension(300, 26));
    // Grouping the three radios makes selecting one deselect the others; jRadioButton1, format
    // from the left, is the choice selected when the panel opens.
    buttonGroup.add(jRadioButton1);
    buttonGroup.add(jRadioButton2);
    buttonGroup.add(jRadioButton3);
    jRadioButton1.setSelected(true);
  }

  private void initListener()
  {
    // The listeners come from pcfa, so the behaviour of OK, exit and preview lives in the action
    // class.
    btnOk.addActionListener(pcfa.getBtnOkListener());
    btnCancel.addActionListener(pcfa.getBtnCancelListener());
    btnPreview.addActionListener(pcfa.getBtnPreviewListener());
  }
}
