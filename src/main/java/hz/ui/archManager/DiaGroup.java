/*
 * Builds a grouping dialog with three areas: a top row holding a field combo box and Add/Delete
 * buttons, a scrolling list in the centre backed by defList, and Save/Cancel/Close buttons at the
 * bottom. A DiaGroupAction created in the constructor owns the behaviour. jbInit lays out the
 * parts, initText creates the list, dga fills in fields and groups, and finally the five buttons
 * get dga's listeners.
 */
package hz.ui.archManager;

import hz.action.archManager.DiaGroupAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiaGroup extends JDialog {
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
  JButton btnCancel = new JButton();
  JButton btnClose = new JButton();
  public PnlTableInsert pti = null;
  /**
   * jList stays null until initText runs.
   */
  public JList jList = null;
  /**
   * Entries added to this model show up in jList, which initText builds on top of it.
   */
  public DefaultListModel defList = new DefaultListModel();
  public DiaGroupAction dga = null;

  /**
   * dga is created before jbInit because jbInit calls its initFields, initGroup and listener
   * getters. Errors there are only printed, and the dialog is still returned.
   */
  public DiaGroup(PnlTableInsert pti,boolean modal) {
    super(pti.pai.fai,"分组设置",modal);
    this.pti = pti;
    dga = new DiaGroupAction(this);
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
    // jPanel2 keeps JPanel's default FlowLayout, so the label, combo box and two buttons sit in
    // one row.
    jPanel2.add(jLabel1);
    jPanel2.add(jComboBox1);
    jPanel2.add(btnAdd);
    jPanel2.add(btnDelete);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(btnSave);
    jPanel3.add(btnCancel);
    jPanel3.add(btnClose);

    // initText must run first, because it creates jList on defList and puts it in the scroll pane.
    // Only after that do dga's init calls run, and the listeners are attached last.
    initText();
    dga.initFields();
    dga.initGroup();
    initListener();
  }

  private void initText() {
    jLabel1.setText("分组字段:");
    btnAdd.setText("添加");
    btnDelete.setText("删除");
    btnSave.setText("保存分组");
    btnCancel.setText("撤销分组");
    btnClose.setText("关闭");
    jComboBox1.setPreferredSize(new Dimension(150, 28));
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
  }

  private void initListener() {
    btnAdd.addActionListener(dga.getBtnAddListener());
    btnDelete.addActionListener(dga.getBtnDeleteListener());
    btnSave.addActionListener(dga.getBtnSaveListener());
    btnCancel.addActionListener(dga.getBtnCancelListener());
    btnClose.addActionListener(dga.getBtnCloseListener());
  }
}
