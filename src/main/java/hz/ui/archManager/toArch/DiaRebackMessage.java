/*
 * Shows a dialog with a wrapping text area for a return reason, plus confirm and cancel buttons,
 * owned by the frame reached through the table panel's ptaf.ftaf chain. The public text area and
 * table reference let the action object read the entered text and act on the table when the
 * buttons fire.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.DiaRebackMessageAction;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiaRebackMessage extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  public JTextArea jTextArea1 = new JTextArea();
  public PnlToArchTable ptat=null;

public DiaRebackMessageAction drma=null;
  /**
   * 构造方法
   */
  public DiaRebackMessage(PnlToArchTable ptat) {
    // Created non-modal, but jbInit later switches it to document-modal; ptat.ptaf must be
    // non-null here or construction fails before anything is built.
    super(ptat.ptaf.ftaf,"退回原因",false);
    this.ptat=ptat;
    drma=new DiaRebackMessageAction(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 控件初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1);
    // Wraps long reasons onto new lines instead of widening the area inside the scroll pane.
    jTextArea1.setLineWrap(true);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(btnOk);
    jPanel2.add(btnCancel);

    initText();
    initListener();
    // Set last, this overrides the false passed to super, so showing the dialog blocks input to
    // the other windows under the same top-level owner.
    this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }

  /**
   * 控件设置文字
   */
  private void initText(){
    btnOk.setText("确定");
    btnCancel.setText("取消");
  }

  /**
   * 控件添加事件
   */
  private void initListener() {
    btnOk.addActionListener(drma.getOkListener());
    btnCancel.addActionListener(drma.getCancelListener());
  }
}
