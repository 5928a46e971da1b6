/*
 * Builds a batch-update form that picks an entry field from a combo box, takes a value in
 * jTextField1, and shows a list of items in a scrolling JList backed by defList, with add and
 * remove buttons above the list and OK, exit and preview buttons at the bottom. The constructor
 * stores the owning PnlBatchUpdate and creates a PnlDesignationContentAction on this panel before
 * jbInit builds the layout. Besides the five buttons, the combo box also gets an action listener
 * from the action object, attached after initFields has run.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlDesignationContentAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PnlDesignationContent extends JPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  public JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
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
  FlowLayout flowLayout5 = new FlowLayout();
  JButton btnAdd = new JButton();
  JButton btnRemove = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  FlowLayout flowLayout6 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  JButton btnPreview = new JButton();
  /**
   * Null until initState creates it over defList, so it is still null while the action object is
   * being constructed and is set by the time initFields runs.
   */
  public JList jList =null;
  /**
   * Model behind jList; since the JList is built on this model, items added to or removed from it
   * show in the list.
   */
  public DefaultListModel defList = new DefaultListModel();
  public boolean tpye = false;
  public PnlBatchUpdate pnlBatchUpdate = null;
  PnlDesignationContentAction pdca = null;

  /**
   * pdca receives this panel before jbInit, so at that point jList is null and no widget is laid
   * out. If jbInit throws, the trace is printed and the partly built panel is still returned.
   */
  public PnlDesignationContent(PnlBatchUpdate pnlBatchUpdate)
  {
    this.pnlBatchUpdate = pnlBatchUpdate;
    pdca = new PnlDesignationContentAction(this);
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
   * Each row panel gets its left-aligned layout right after being added; the resulting order is
   * field label, combo box, value label, jTextField1, add/remove row, then the list's scroll pane.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.add(jPanel2);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel2.add(jLabel1);
    jPanel1.add(jPanel3);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    jPanel3.add(jComboBox1);
    jPanel1.add(jPanel4);
    jPanel4.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel4.add(jLabel2);
    jPanel1.add(jPanel5);
    jPanel5.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    jPanel5.add(jTextField1);
    jPanel1.add(jPanel6);
    jPanel6.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    jPanel6.add(btnAdd);
    jPanel6.add(btnRemove);
    // The scroll pane goes into jPanel1 directly, without a wrapping row panel like the other
    // widgets.
    jPanel1.add(jScrollPane1);
    this.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.setLayout(flowLayout6);
    jPanel8.add(btnOk);
    jPanel8.add(btnCancel);
    jPanel8.add(btnPreview);
    initText();
    initState();
    // initFields runs after jList exists and before any listener, the combo box's included, is
    // registered.
    pdca.initFields();
    initListener();
  }

  private void initText()
  {
    jLabel1.setText("需要修改的著录项：");
    jLabel2.setText("修改为：");
    btnAdd.setText("添加");
    btnRemove.setText("移除");
    btnOk.setText("确定");
    btnCancel.setText("退出");
    btnPreview.setText("预览");
  }

  private void initState()
  {
    jComboBox1.setPreferredSize(new Dimension(300,26));
    jTextField1.setPreferredSize(new Dimension(300,26));
    jScrollPane1.setPreferredSize(new Dimension(300,200));
    // The list is created here over defList and placed in the scroll pane's viewport, so it exists
    // before pdca.initFields runs.
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
  }

  private void initListener()
  {
    // Registered after initFields, so any selection change initFields makes on the combo box does
    // not reach this listener; selections made afterwards fire it.
    jComboBox1.addActionListener(pdca.getSelectFieldListener());
    btnAdd.addActionListener(pdca.getBtnAddListener());
    btnRemove.addActionListener(pdca.getBtnRemoveListener());
    btnOk.addActionListener(pdca.getBtnOkListener());
    btnCancel.addActionListener(pdca.getBtnCancelListener());
    btnPreview.addActionListener(pdca.getBtnPreviewListener());
  }
}
