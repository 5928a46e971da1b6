/*
 * Lending management window: a PnlLendManager fills the centre, and a desktop-wide title strip
 * sits above it.
 */
package hz.ui.use;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmLendManager extends HzFrame {
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlLendManager plm = null;
    public FrmLendManager() {
        // The panel is created before jbInit so it can be placed in the content pane.
        plm = new PnlLendManager(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(plm, BorderLayout.CENTER);
        // SystemParameter.desktopBounds must already be set, or this line throws and the
        // constructor only prints the trace.
        this.getContentPane().add(new HzPnlTitle("借阅管理","此模块可以查看和管理借阅的档案",SystemParameter.desktopBounds.width),BorderLayout.NORTH);
        this.setTitle("借阅管理");
    }
}
