/*
 * Shows, read-only and wrapped, the return reason currently displayed by a PnlLookToArchTable. The
 * text is copied from that panel's rebackMessage label once, during construction. Later changes to
 * the label do not reach an open dialog.
 */
package hz.ui.fileCollect.toArch;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiaLookRebackMessage extends JDialog {
    
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    
    JScrollPane jScrollPane1 = new JScrollPane();
    
    public JTextArea jTextArea1 = new JTextArea();
    
    public PnlLookToArchTable pltat = null;
    
    public String message = "";
    
    public DiaLookRebackMessage(PnlLookToArchTable pltat) {
        
        // The owner is pltat.plta.flta, so the table panel, its parent panel and that panel's
        // frame must all be non-null before this dialog is built.
        super(pltat.plta.flta,"退回原因",false);
        this.pltat = pltat;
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
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextArea1, null);
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        this.initText();
        // Set after the layout, this replaces the non-modal flag passed to super with
        // document-modal blocking of the owner's window tree.
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }
    
    private void initText(){
        
        String str = pltat.rebackMessage.getText();
        
        this.jTextArea1.setText(str);
    }
}
