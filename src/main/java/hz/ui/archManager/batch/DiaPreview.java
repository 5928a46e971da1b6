/*
 * Shows the given column titles and row data in a table inside a scroll pane, with a close button
 * below it; the caller supplies both, and the dialog only displays them.
 */
package hz.ui.archManager.batch;

import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DiaPreview extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  public JTable tb = null;
  public SimpleTableModel tableModel1 = null;
  String[] tableTitle = null;
  Vector<Vector> data = null;

  JButton btnCancel = new JButton();

  /**
   * Titles and rows are stored before jbInit because initTable builds the model from them; the
   * modal argument is superseded by the modality type set in jbInit.
   */
  public DiaPreview(DiaBatchUpdate dbu, boolean modal, String[] tableTitle, Vector<Vector> data) {
    super(dbu, "预览", modal);
    this.tableTitle = tableTitle;
    this.data = data;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);

    this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.setLayout(flowLayout1);
    jPanel1.add(btnCancel);

    initText();
    initTable();
    initListener();
    this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }

  private void initText() {
    btnCancel.setText("关闭");
  }

  private void initTable() {
    // An empty array is passed as the edit-column list, so no column index is named as editable.
    int[] editColumn = new int[0];
    tableModel1 = new SimpleTableModel(tableTitle, data, editColumn);
    tb = new JTable(tableModel1);
    jScrollPane1.getViewport().add(tb);
    // With auto-resize off, columns keep their widths and the scroll pane scrolls sideways when
    // the table is wider than the dialog.
    tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tb.setRowHeight(30);
  }

  private void initListener() {
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // dispose releases the dialog's window rather than just hiding it.
        DiaPreview.this.dispose();
      }
    });
  }
}
