/*
 * Places a PnlFind query panel in a dialog owned by FrmImport. The public pi field gives the
 * panel's code the calling PnlImport.
 */
package hz.ui.use.importui;

import hz.ui.use.FrmImport;
import hz.ui.use.PnlImport;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFind extends JDialog
{
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    public PnlFind pf=null;
    public PnlImport pi = null;

    public DiaFind(FrmImport fi, boolean modal, PnlImport pi)
    {
        super(fi, "查询", modal);
        // Set before PnlFind is constructed, so pi is already in place while that constructor
        // loads fields and wires listeners.
        this.pi = pi;
        pf=new PnlFind(this);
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
        jPanel1.add(pf, BorderLayout.CENTER);
        // Replaces the modality from the modal argument with document modality, so other top-level
        // windows stay usable.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        
    }
}
