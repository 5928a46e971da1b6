/*
 * Builds a sort dialog in three areas. The top row holds a field combo box, ascending/descending
 * radio buttons and Add/Delete; the centre holds a list of chosen entries; the bottom holds Save,
 * Remove and Close. DiaSortAction, created in the constructor, holds the behaviour. jbInit lays
 * out the parts, initText builds the list and radio group, dsa.init runs, and then the five
 * buttons get dsa's listeners.
 */
package hz.ui.archManager;

import hz.action.archManager.DiaSortAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class DiaSort extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  public JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JButton btnAdd = new JButton();
  JButton btnDelete = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnSave = new JButton();
  JButton btnClose = new JButton();
  public PnlTableInsert pti = null;
  public JList jList = null;
  public DefaultListModel defList = new DefaultListModel();
  /**
   * Groups the two radio buttons so that selecting one clears the other.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();
  public JRadioButton jRadioButton1 = new JRadioButton();
  public JRadioButton jRadioButton2 = new JRadioButton();
  JButton btnRemove = new JButton();
  public DiaSortAction dsa = null;

  /**
   * dsa must exist before jbInit, which calls dsa.init and its listener getters; exceptions there
   * are only printed.
   */
  public DiaSort(PnlTableInsert pti,boolean modal) {
    super(pti.pai.fai,"排序",modal);
    this.pti = pti;
    dsa = new DiaSortAction(this);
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
    jPanel3.setLayout(flowLayout1);
    jPanel2.add(jLabel1);
    jPanel2.add(jComboBox1);
    jPanel2.add(jRadioButton1);
    jPanel2.add(jRadioButton2);
    jPanel2.add(btnAdd);
    jPanel2.add(btnDelete);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    // btnRemove sits between Save and Close and is wired to dsa's remove listener.
    jPanel3.add(btnSave);
    jPanel3.add(btnRemove);
    jPanel3.add(btnClose);

    // initText runs before dsa.init, so jList, defList and the pre-selected ascending button are
    // all in place when init runs.
    initText();
    dsa.init();
    initListener();
  }

  private void initText() {
    jLabel1.setText("排序字段:");
    btnAdd.setText("添加");
    btnDelete.setText("删除");
    btnSave.setText("保存排序");
    btnRemove.setText("撤销排序");
    btnClose.setText("关闭");
    jComboBox1.setPreferredSize(new Dimension(150, 28));
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
    jRadioButton1.setText("升序");
    jRadioButton2.setText("降序");
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    // Ascending is selected at start, and the ButtonGroup means user clicks can never leave both
    // buttons unselected.
    jRadioButton1.setSelected(true);
  }

  private void initListener() {
    btnAdd.addActionListener(dsa.getBtnAddListener());
    btnDelete.addActionListener(dsa.getBtnDeleteListener());
    btnSave.addActionListener(dsa.getBtnSaveListener());
    btnClose.addActionListener(dsa.getBtnCloseListener());
    btnRemove.addActionListener(dsa.getBtnRemoveListener());
  }
}
