/*
 * Holds the per-field editor components of the current record in jPanel1, which stacks them
 * vertically. PnlUpdateFieldsJHAction receives this panel and fills it during initPanelState.
 * object and ufms stay null here and are public for that action to use.
 */
package hz.ui.archManager.updateJH;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateJH.PnlUpdateFieldsJHAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsJH extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    public Object[][] object = null;
    public UpdateFieldModel [] ufms = null;
    public PnlUpdateFieldJH puf = null;
    public PnlUpdateFieldsJHAction pufja = null;

    public PnlUpdateFieldsJH(PnlUpdateFieldJH puf) {
        this.puf = puf;
        // Created before jbInit because jbInit ends by calling pufja.initPanelState().
        pufja = new PnlUpdateFieldsJHAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        // Runs after jPanel1 has its layout, so components added to it are stacked vertically.
        pufja.initPanelState();
    }

}
