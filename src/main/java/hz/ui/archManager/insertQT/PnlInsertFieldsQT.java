/*
 * Holds the input rows of the entry form in jPanel1, a vertical flow column that
 * PnlInsertFieldsQTAction fills through initPanelState. object and ifms start null here and are
 * public for other code to set.
 */
package hz.ui.archManager.insertQT;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertQT.PnlInsertFieldsQTAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlInsertFieldsQT extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    public Object[][] object = null;
    public InputFieldModelQT[] ifms = null;
    public PnlInsertFieldQT pf = null;
    public PnlInsertFieldsQTAction pifja = null;
    public PnlInsertFieldsQT(PnlInsertFieldQT pf) {
        this.pf = pf;
        this.pifja = new PnlInsertFieldsQTAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(this.borderLayout1);
        this.add(this.jPanel1, BorderLayout.CENTER);
        this.jPanel1.setLayout(verticalFlowLayout1);
        // Called after jPanel1 has its layout, so anything the action adds is stacked vertically.
        this.pifja.initPanelState();

    }

}
