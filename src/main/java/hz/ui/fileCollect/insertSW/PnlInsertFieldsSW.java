/*
 * Holds the vertically stacked field rows of the entry panel, with object and ifms exposed for
 * other code. jbInit puts jPanel1 in the centre and gives it a vertical flow layout before calling
 * pifja.initPanelState. As a result, whatever that call adds to jPanel1 is stacked top to bottom.
 */
package hz.ui.fileCollect.insertSW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.insertSW.PnlInsertFieldsSWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlInsertFieldsSW extends JPanel {
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    
    JPanel jPanel2 = new JPanel();
    
    /**
     * Never assigned in this class, so it stays null until other code sets it.
     */
    public Object[][] object = null;
    
    /**
     * One InputFieldModelSW per input component; null until assigned elsewhere.
     */
    public InputFieldModelSW[] ifms = null;
    
    public PnlInsertFieldSW pf = null;
    
    public PnlInsertFieldsSWAction pifja = null;
    
    public PnlInsertFieldsSW(PnlInsertFieldSW pf) {
        
        this.pf = pf;
        pifja = new PnlInsertFieldsSWAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        
        jPanel1.setLayout(verticalFlowLayout1);
        
        pifja.initPanelState();
    }
}
