/*
 * Dialog owned by the main panel's frame that hosts a PnlLendingReg for loan registration. The
 * modal flag is used as passed and not overridden.
 */
package hz.ui.use;

import hz.ui.PnlMain;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class DiaLendingReg extends JDialog {
    private BorderLayout borderLayout1 = new BorderLayout();
    public PnlMain pm = null;
    public PnlLendingReg plr = null;

    public DiaLendingReg(PnlMain pm,boolean modal) {
        super(pm.fm,"借阅登记",modal);
        // pm is stored first so that the registration panel can reach the main panel through this
        // dialog.
        this.pm = pm;
        plr = new PnlLendingReg(this);
        try {
            jbInit();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(plr,BorderLayout.CENTER);
    }
}
