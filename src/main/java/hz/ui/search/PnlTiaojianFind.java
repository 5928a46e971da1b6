/*
 * Builds the condition-search panel. A top row holds a connective combo box, two more combo boxes
 * and a text field, a list of conditions sits in the middle, and a column of add, remove, search
 * and close buttons runs down the right. The list is backed by defList, so entries added to or
 * removed from that model show up directly. Layout runs in a fixed order: texts, then sizes and
 * the list, then pnlFindAction.getFields(), then listeners. Because the action object is needed
 * from the getFields step on, the constructor creates it first.
 */
package hz.ui.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.search.PnlTiaojianFindAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * <p>Title: 条件查询Panel</p>
 */
public class PnlTiaojianFind
    extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  public JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton btnAdd = new JButton();
  JButton btnRemove = new JButton();
  JButton btnFind = new JButton();
  JButton btnCancel = new JButton();
  JLabel jLabel1 = new JLabel();
  public JComboBox jComboBox1 = new JComboBox();
  public JComboBox jComboBox2 = new JComboBox();
  public JComboBox jComboBox3 = new JComboBox();
  public JTextField jTextField1 = new JTextField();
  public HZDigitalTextField jTextField2 = new HZDigitalTextField();

  //JList
  public JList jList = null;
  public DefaultListModel defList = new DefaultListModel();
  public List findCondition = new ArrayList();
  public DiaTiaojianFind diaFind = null;
  public PnlTiaojianFindAction pnlFindAction = null;
  public PnlTiaojianFind(DiaTiaojianFind diaFind) {
    this.diaFind = diaFind;
    pnlFindAction = new PnlTiaojianFindAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel2.add(jLabel1);
    jPanel2.add(jComboBox1);
    jPanel2.add(jComboBox2);
    jPanel2.add(jComboBox3);
    jPanel2.add(jPanel5);
    jPanel5.add(jTextField1);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.setLayout(borderLayout3);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    jPanel3.add(jPanel4, java.awt.BorderLayout.EAST);
    jPanel4.setLayout(verticalFlowLayout1);
    jPanel4.add(btnAdd);
    jPanel4.add(btnRemove);
    jPanel4.add(btnFind);
    jPanel4.add(btnCancel);
    this.initText();
    this.initState();

    this.pnlFindAction.getFields();
    this.initListener();
  }
  private void initText() {
    btnAdd.setText("添加");
    btnRemove.setText("删除");
    btnFind.setText("检索");
    btnCancel.setText("关闭");
    jLabel1.setText("条件:");
  }
  private void initState() {
    // FlowLayout sizes each component by its preferred size, so these values fix the widths along
    // the top row.
    jComboBox1.setPreferredSize(new Dimension(80, 26));
    // Clearing first leaves exactly two entries, and the first of them becomes the selected one.
    jComboBox1.removeAllItems();
    jComboBox1.addItem("并且");
    jComboBox1.addItem("或者");
    jComboBox2.setPreferredSize(new Dimension(150, 26));
    jComboBox3.setPreferredSize(new Dimension(100, 26));
    jTextField1.setPreferredSize(new Dimension(150, 26));
    // jList stays null until this point, so nothing may use it before jbInit has run.
    jList = new JList(defList);
    // Adding to the viewport makes the list its view, so the list scrolls once it outgrows the
    // pane.
    jScrollPane1.getViewport().add(jList);
  }
  private void initListener() {
    btnAdd.addActionListener(pnlFindAction.getBtnAddListener());
    btnRemove.addActionListener(pnlFindAction.getBtnRemoveListener());
    btnFind.addActionListener(pnlFindAction.getBtnFindListener());
    btnCancel.addActionListener(pnlFindAction.getBtnCancelListener());
    // Registered after getFields, so whatever getFields does to jComboBox3 does not trigger this
    // listener.
    jComboBox3.addActionListener(pnlFindAction.getSelectFieldListener());
  }

}
