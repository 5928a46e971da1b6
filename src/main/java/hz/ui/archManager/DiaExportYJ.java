/*
 * Builds a modal dialog with eight labelled text rows and OK/Cancel buttons, and hands all
 * behaviour to a DiaExportYJAction created with this dialog. The constructor stores the
 * PnlTableInsert and the row index vector, then creates the action object. jbInit then lays out
 * the components, sets label texts and field sizes, lets dea.init run, and finally wires the three
 * buttons to listeners obtained from dea. The text fields, the row vector and the ftp strings are
 * public, so other classes such as the action object can reach them.
 */
package hz.ui.archManager;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.DiaExportYJAction;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaExportYJ extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnChoose = new JButton();
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout3 = new FlowLayout();
  JPanel jPanel6 = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  JPanel jPanel7 = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  JPanel jPanel8 = new JPanel();
  FlowLayout flowLayout6 = new FlowLayout();
  JPanel jPanel9 = new JPanel();
  FlowLayout flowLayout7 = new FlowLayout();
  JPanel jPanel10 = new JPanel();
  FlowLayout flowLayout8 = new FlowLayout();
  JPanel jPanel11 = new JPanel();
  FlowLayout flowLayout9 = new FlowLayout();
  /**
   * Each of the eight text fields sits in its own row beside its label; jTextField8 is the only
   * one made read-only.
   */
  public JTextField jTextField1 = new JTextField();
  JLabel jLabel1 = new JLabel();
  public JTextField jTextField2 = new JTextField();
  JLabel jLabel2 = new JLabel();
  public JTextField jTextField3 = new JTextField();
  JLabel jLabel3 = new JLabel();
  public JTextField jTextField4 = new JTextField();
  JLabel jLabel4 = new JLabel();
  public JTextField jTextField5 = new JTextField();
  JLabel jLabel5 = new JLabel();
  public JTextField jTextField6 = new JTextField();
  JLabel jLabel6 = new JLabel();
  public JTextField jTextField7 = new JTextField();
  JLabel jLabel7 = new JLabel();
  public JTextField jTextField8 = new JTextField();
  JLabel jLabel8 = new JLabel();
  public HzJpb jpb = null;
  public PnlTableInsert pti = null;
  public DiaExportYJAction dea = null;
  /**
   * The constructor replaces this empty default with the caller's vector, so the dialog and the
   * caller share one Vector object.
   */
  public Vector<Integer> rowMun = new Vector<Integer>();
  /**
   * These three strings start empty, and nothing in this class assigns them.
   */
  public String ftppath = "";
  public String ftpname = "";
  public String ftppwd = "";

  /**
   * Field initializers have already run, so every component exists when DiaExportYJAction receives
   * this. dea must be set before jbInit, because jbInit calls dea.init and dea's listener getters.
   * A failure in jbInit is only printed, and the dialog is returned partly built.
   */
  public DiaExportYJ(PnlTableInsert pti, Vector<Integer> rowMun) {
    super(pti.pai.fai, "导出移交数据", true);
    this.pti = pti;
    this.rowMun = rowMun;
    dea = new DiaExportYJAction(this);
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
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel3.setLayout(flowLayout1);
    jPanel4.setLayout(flowLayout2);
    jPanel5.setLayout(flowLayout3);
    jPanel6.setLayout(flowLayout4);
    jPanel7.setLayout(flowLayout5);
    jPanel8.setLayout(flowLayout6);
    jPanel9.setLayout(flowLayout7);
    jPanel10.setLayout(flowLayout8);
    jPanel11.setLayout(flowLayout9);
    // jPanel2 stacks the rows vertically in the centre, and jPanel3 holds OK and Cancel along the
    // bottom.
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    // Rows are added from jPanel11 down to jPanel4, so field 1 is on top and the save-location row
    // with btnChoose comes last.
    jPanel2.add(jPanel11);
    jPanel11.add(jLabel1);
    jPanel11.add(jTextField1);
    jPanel2.add(jPanel10);
    jPanel10.add(jLabel2);
    jPanel10.add(jTextField2);
    jPanel2.add(jPanel9);
    jPanel9.add(jLabel3);
    jPanel9.add(jTextField3);
    jPanel2.add(jPanel8);
    jPanel8.add(jLabel4);
    jPanel8.add(jTextField4);
    jPanel2.add(jPanel7);
    jPanel7.add(jLabel5);
    jPanel7.add(jTextField5);
    jPanel2.add(jPanel6);
    jPanel6.add(jLabel6);
    jPanel6.add(jTextField6);
    jPanel2.add(jPanel5);
    jPanel5.add(jLabel7);
    jPanel5.add(jTextField7);
    jPanel2.add(jPanel4);
    jPanel4.add(jLabel8);
    jPanel4.add(jTextField8);
    jPanel4.add(btnChoose);
    jPanel3.add(btnOk);
    jPanel3.add(btnCancel);

    // Texts and sizes are set before dea.init sees the components, and the button listeners are
    // attached only after init has run.
    initText();
    initState();
    dea.init();
    initListener();
  }

  private void initText() {
    jLabel1.setText("全  宗  号：");
    jLabel2.setText("全宗名称：");
    jLabel3.setText("归档年度：");
    jLabel4.setText("光盘序号：");
    jLabel5.setText("制  作  人：");
    jLabel6.setText("检  查  人：");
    jLabel7.setText("制作时间：");
    jLabel8.setText("保存位置：");
    btnChoose.setText("选择");
    btnOk.setText("确定");
    btnCancel.setText("取消");
  }

  private void initState() {
    jTextField1.setPreferredSize(new Dimension(260, 26));
    jTextField2.setPreferredSize(new Dimension(260, 26));
    jTextField3.setPreferredSize(new Dimension(260, 26));
    jTextField4.setPreferredSize(new Dimension(260, 26));
    jTextField5.setPreferredSize(new Dimension(260, 26));
    jTextField6.setPreferredSize(new Dimension(260, 26));
    jTextField7.setPreferredSize(new Dimension(260, 26));
    // At 196 pixels this field is narrower than the others at 260, and its row also holds
    // btnChoose; it is not editable, so the user cannot type into it.
    jTextField8.setPreferredSize(new Dimension(196, 26));
    jTextField8.setEditable(false);
  }

  private void initListener() {
    btnChoose.addActionListener(dea.getBtnChooseListener());
    btnOk.addActionListener(dea.getOkListener());
    btnCancel.addActionListener(dea.getCancelListener());
  }
}
