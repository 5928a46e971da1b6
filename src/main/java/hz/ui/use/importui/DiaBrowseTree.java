/*
 * Places a PnlBrowseTree in a dialog owned by a DiaImportContrast. The panel's code can reach the
 * calling PnlImportContrast through the public pic field.
 */
package hz.ui.use.importui;

import hz.ui.use.DiaImportContrast;
import hz.ui.use.PnlImportContrast;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaBrowseTree  extends JDialog
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    public PnlBrowseTree pbt = null;
    public PnlImportContrast pic = null;

    public DiaBrowseTree( DiaImportContrast dic, boolean modal , PnlImportContrast pic)
    {
        super(dic,"浏览", modal);
        // pic is assigned before the panel is built, so it is already set while the panel's
        // constructor runs its action's initTree.
        this.pic = pic;
        pbt = new PnlBrowseTree(this);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(pbt, BorderLayout.CENTER);
         // Once layout succeeds, this replaces the modality set from the modal argument, so the
         // dialog blocks only windows of its own document.
         setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }
}
