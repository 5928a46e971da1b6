/*
 * Wraps PnlFindQTArch in a find dialog owned by the window reached through the given
 * PnlTableInsert. After layout the modality type is set to document-modal, which replaces whatever
 * isModel asked for.
 */
package hz.ui.archManager.find.qtArch;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFindQTArch extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  public PnlFindQTArch pf = null;
  public PnlTableInsert pti = null;

  public DiaFindQTArch(PnlTableInsert pti, boolean isModel) {
    super(pti.pai.fai, "查找", isModel);
    // Set before the panel is created, so the panel's constructor can already reach pti through
    // this dialog.
    this.pti = pti;
    pf = new PnlFindQTArch(this);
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
    jPanel1.add(pf, BorderLayout.CENTER);
    // 模式方式
    this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }
}
