/*
 * Hosts a PnlSeniorExport panel in a dialog owned by the table panel's frame. The panel receives
 * this dialog in its constructor, and jbInit fills the content pane with it.
 */
package hz.ui.archManager;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaSeniorExport extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  public PnlSeniorExport dse = null;
  public PnlTableInsert pti = null;

  public DiaSeniorExport(PnlTableInsert pti,boolean modal) {
    super(pti.pai.fai,"高级导出",modal);
    this.pti = pti;
    dse = new PnlSeniorExport(this);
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
    jPanel1.add(dse, BorderLayout.CENTER);
    // This overrides the modal constructor argument, so the dialog always ends up document-modal.
    this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }

}
