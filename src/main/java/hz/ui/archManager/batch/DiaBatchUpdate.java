/*
 * Dialog that places the batch-update panel at the top of its content area and keeps the
 * PnlTableInsert it was opened from in a public field.
 */
package hz.ui.archManager.batch;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 批量更新窗口
 */
public class DiaBatchUpdate extends JDialog{
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    public PnlTableInsert pti = null;
    PnlBatchUpdate pbu = null;
    /**
     * pti must be non-null, because the owner window is read through it; it is stored before
     * PnlBatchUpdate is built, which receives this dialog.
     */
    public DiaBatchUpdate(PnlTableInsert pti){
        super(pti.pai.fai,"批量修改",false);
        this.pti = pti;
        pbu = new PnlBatchUpdate(this);
        try {
          jbInit();
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception{
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(pbu, BorderLayout.NORTH);
        // This overrides the non-modal flag passed to super, so the open dialog blocks the other
        // windows of its document.
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }
}
