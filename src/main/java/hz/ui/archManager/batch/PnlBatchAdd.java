/*
 * Panel for the batch-add mode: the user picks an entry in a combo box, types a value, builds a
 * list with the add and remove buttons, enters how many records to add, then confirms, exits or
 * previews. It only lays out components, while PnlBatchAddAction, created with this panel, fills
 * the fields and supplies every button and combo-box listener. The owning PnlBatchUpdate is kept
 * in a public field.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlBatchAddAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PnlBatchAdd extends JPanel {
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
  public HZDigitalTextField jTextField2 = new HZDigitalTextField();
  public JCheckBox jCheckBox = new JCheckBox();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  FlowLayout flowLayout7 = new FlowLayout();
  FlowLayout flowLayout8 = new FlowLayout();
  JLabel jLabel3 = new JLabel();
  public HZDigitalTextField jTextField3 = new HZDigitalTextField();
  FlowLayout flowLayout5 = new FlowLayout();
  JPanel jPanel13 = new JPanel();
  JButton btnAdd = new JButton();
  JButton btnRemove = new JButton();
  FlowLayout flowLayout6 = new FlowLayout();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  FlowLayout flowLayout9 = new FlowLayout();
  FlowLayout flowLayout10 = new FlowLayout();
  JLabel jLabel4 = new JLabel();
  /**
   * Replaced in initState by a list backed by defList, so the instance created here is never
   * shown.
   */
  public JList jList = new JList();
  /**
   * Backing model for the visible list, so adding or removing elements here updates jList.
   */
  public DefaultListModel defList = new DefaultListModel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnPreview = new JButton();

  public boolean tpye = false;
  public PnlBatchUpdate pnlBatchUpdate = null;
  PnlBatchAddAction pbaa = null;

  /**
   * pbaa is created before jbInit because jbInit calls its initFields and listener getters;
   * creating it later would cause a NullPointerException.
   */
  public PnlBatchAdd(PnlBatchUpdate pnlBatchUpdate) {
    this.pnlBatchUpdate = pnlBatchUpdate;
    pbaa = new PnlBatchAddAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The vertical flow layout stacks the rows top to bottom: entry label, combo box, value label,
   * value field, add/remove buttons, the list, count label and count field.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.add(jPanel2);
    jPanel2.add(jLabel1);
    jPanel1.add(jPanel3);
    jPanel3.add(jComboBox1);
    jPanel1.add(jPanel4);
    jPanel4.add(jLabel2);
    jPanel1.add(jPanel5);
    jPanel5.add(jTextField1);
    jPanel13.add(btnAdd);
    jPanel13.add(btnRemove);
    jPanel1.add(jPanel13);
    jPanel1.add(jScrollPane1);
    jPanel1.add(jPanel9);
    jPanel9.add(jLabel3);
    jPanel1.add(jPanel10);
    jPanel10.add(jTextField3);

    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel5.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    jPanel9.setLayout(flowLayout7);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    jPanel10.setLayout(flowLayout8);
    flowLayout8.setAlignment(FlowLayout.LEFT);
    jPanel11.setLayout(flowLayout9);
    flowLayout9.setAlignment(FlowLayout.LEFT);
    jPanel13.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);

    // The OK, Exit and Preview buttons sit in one row at the bottom, outside the stacked rows.
    this.add(jPanel8, java.awt.BorderLayout.SOUTH);
    jPanel8.setLayout(flowLayout6);
    jPanel8.add(btnOk);
    jPanel8.add(btnCancel);
    jPanel8.add(btnPreview);

    initText();
    initState();
    // initFields runs after initState, so the list model is already attached to jList, and before
    // initListener, so nothing it changes fires the combo-box or button listeners.
    pbaa.initFields();
    initListener();
  }
  private void initText(){
    jLabel1.setText("要添加的著录项：");
    jLabel2.setText("添加的值为：");
    jLabel3.setText("添加多少条：");
    jCheckBox.setText("是否自增长");
    btnOk.setText("确定");
    btnCancel.setText("退出");
    btnPreview.setText("预览");
    btnAdd.setText("添加");
    btnRemove.setText("移除");
  }
  private void initState(){
    // Fixed preferred sizes keep the input rows the same width under FlowLayout, which would
    // otherwise size each field to its content.
    jComboBox1.setPreferredSize(new Dimension(300,26));
    jTextField1.setPreferredSize(new Dimension(300,26));
    jTextField3.setPreferredSize(new Dimension(300,26));
    jScrollPane1.setPreferredSize(new Dimension(200,150));
    // This must come before the viewport add so that the scroll pane shows the model-backed list.
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
  }
  private void initListener(){
    jComboBox1.addActionListener(pbaa.getSelectFieldListener());
    btnOk.addActionListener(pbaa.getBtnOkListener());
    btnCancel.addActionListener(pbaa.getBtnCancelListener());
    btnPreview.addActionListener(pbaa.getBtnPreviewListener());
    btnAdd.addActionListener(pbaa.getBtnAddListener());
    btnRemove.addActionListener(pbaa.getBtnRemoveListener());
  }
}
