/*
 * Wraps a PnlFieldTemplate in a dialog owned by the system settings frame, and the panel fills the
 * content pane; the two flags go straight to the panel.
 */
package hz.ui.sys;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class DiaFieldTemplate extends JDialog {
    private BorderLayout borderLayout1 = new BorderLayout();
    public PnlSystemSet pss = null;
    public PnlFieldTemplate pft = null;

    public DiaFieldTemplate(PnlSystemSet pss, boolean modal,
                            boolean isShow, boolean isShow2) {
        super(pss.frmSystemSet, "字段模版", modal);
        this.pss = pss;
        // Built before jbInit, which adds it to the dialog; passing this lets the panel reach the
        // dialog.
        pft = new PnlFieldTemplate(this, isShow, isShow2);

        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(pft, BorderLayout.CENTER);
    }
}
