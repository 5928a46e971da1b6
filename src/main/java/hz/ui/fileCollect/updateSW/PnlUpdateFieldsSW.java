/*
 * Container for the per-field editors of the edit window: a vertically flowing inner panel, plus
 * the object and ufms arrays that stay null here for the action class to use. After layout, the
 * PnlUpdateFieldsSWAction built in the constructor sets up the panel's state.
 */
package hz.ui.fileCollect.updateSW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.updateSW.PnlUpdateFieldsSWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsSW extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    public Object[][] object = null;

    public UpdateFieldModelSW[] ufms = null;

    public PnlUpdateFieldSW puf = null;

    public PnlUpdateFieldsSWAction pufja = null;

    public PnlUpdateFieldsSW(PnlUpdateFieldSW puf) {
        this.puf = puf;
        // The action must exist before jbInit, because jbInit ends by calling it.
        this.pufja = new PnlUpdateFieldsSWAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(verticalFlowLayout1);


        // Runs after jPanel1 has its vertical layout, so anything added to it from here stacks top
        // to bottom.
        pufja.initPanelState();
    }
}
