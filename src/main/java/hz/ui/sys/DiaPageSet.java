/*
 * Dialog that edits the number of rows per page, stored as 行数 in the TB_page row whose id is 1.
 * init loads the current value into a digits field. OK writes the value back and closes the dialog
 * on success, and Cancel closes it without writing.
 */
package hz.ui.sys;

import hz.model.DBConn;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DiaPageSet
    extends JDialog {
  /**
   * Set to this in the constructor so the anonymous listeners can dispose the dialog.
   */
  DiaPageSet dps = null;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton btnOK = new JButton();
  JButton btnCancel = new JButton();
  JLabel jLabel1 = new JLabel();
  HZDigitalTextField jTextField1 = new HZDigitalTextField(5);
  public PnlSystemSet pss = null;
  private SQLUtil qd = new SQLUtil();

  public DiaPageSet(PnlSystemSet pss, boolean modal) {
    super(pss.frmSystemSet, "分页设置", modal);
    dps = this;
    this.pss = pss;
    try {
      jbInit();
    }
    catch (Exception ex) {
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
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel2.add(jLabel1);
    jPanel2.add(jTextField1);
    jPanel3.add(btnOK);
    jPanel3.add(btnCancel);
    this.initText();
    // The stored value is loaded before the listeners are attached, so the field already shows it
    // when the dialog opens.
    this.init();
    this.initListener();
  }

  private void initText() {
    btnOK.setText("确定");
    btnCancel.setText("取消");
    jLabel1.setText("行数:");
    jTextField1.setPreferredSize(new Dimension(180, 27));
  }

  private void init() {
    Connection conn = DBConn.getconn();
    String sql = "select 行数 from TB_page where id = 1";
    // A null or empty result leaves the field blank.
    String str = this.qd.getString(sql, conn);
    if (str != null && !"".equals(str)) {
      jTextField1.setText(str);
    }
    // The connection is closed after the read whatever it returned, and a failed close is ignored.
    try {
      conn.close();
    }
    catch (SQLException ex) {
    }
  }

  private void initListener() {
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only an exactly empty text is rejected. The warning has no parent, and focus then
        // returns to the field.
        if (jTextField1.getText().equals("")) {
          JOptionPane.showMessageDialog(null, "请填写行数", "系统提示",
                                        JOptionPane.WARNING_MESSAGE);
          jTextField1.grabFocus();
          return;
        }
        Connection conn = DBConn.getconn();
        // Typing 20 gives update TB_page set 行数 = '20' where id = 1.
        String sql = "update TB_page set 行数 = '" +
            jTextField1.getText() + "' where id = 1";
        boolean flag = qd.ExecuteSQL(sql, conn);
        if (flag) {
          // The dialog is disposed before the confirmation appears, so the message shows without a
          // parent.
          dps.dispose();
          JOptionPane.showMessageDialog(null, "设置成功!", "系统提示",
                                        JOptionPane.WARNING_MESSAGE);
        }
        else {
          // On failure the dialog stays open and keeps the entered value for another try.
          JOptionPane.showMessageDialog(null, "设置失败!", "系统提示",
                                        JOptionPane.WARNING_MESSAGE);
        }
        // Closed after either outcome, with close errors ignored.
        try {
          conn.close();
        } catch (SQLException ex) {
        }
      }
    });
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Closes without touching the database, so the stored row count stays unchanged.
        dps.dispose();
      }
    });
  }
}
