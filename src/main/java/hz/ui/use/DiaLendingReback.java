/*
 * Modal dialog owned by the lending manager's frame that hosts a PnlLendingReback for one return.
 * The dialog carries the id of that return in rebackId.
 */
package hz.ui.use;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class DiaLendingReback extends JDialog {
    private BorderLayout borderLayout1 = new BorderLayout();
    public PnlLendManager plm = null;
    public PnlLendingReback plr = null;
    public String rebackId = "";
    public DiaLendingReback(PnlLendManager plm, String rebackId) {
        super(plm.flm,"借阅归还",true);
        this.plm = plm;
        // The id is set before the panel is built, so it is already present when the panel
        // receives this dialog.
        this.rebackId = rebackId;
        plr = new PnlLendingReback(this);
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
