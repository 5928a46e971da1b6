/*
 * Wraps a PnlFind search panel in a dialog owned by the table panel's frame. The panel is
 * constructed with this dialog, whose public pti field links back to the table panel, and jbInit
 * places the panel in the centre.
 */
package hz.ui.archManager;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFind extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  PnlFind pf = null;
  public PnlTableInsert pti = null;

  public DiaFind(PnlTableInsert pti,boolean modal) {
    super(pti.pai.fai,"检索",modal);
    this.pti = pti;
    pf = new PnlFind(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout( borderLayout1 );
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(pf, BorderLayout.CENTER);
    // This replaces the modality chosen by the modal argument, so the dialog ends up
    // document-modal whatever value was passed.
    this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
  }

}
