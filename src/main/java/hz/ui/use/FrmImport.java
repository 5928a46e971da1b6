/*
 * Data import window: a PnlImport fills the centre, and a title strip as wide as the desktop sits
 * on top.
 */
package hz.ui.use;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmImport extends HzFrame {
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlImport pi = null;
    public FrmImport() {
        // The panel is created before jbInit so it exists when it is added to the content pane.
        pi = new PnlImport(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(pi, BorderLayout.CENTER);
        // The strip width comes from SystemParameter.desktopBounds, which must be non-null by now.
        this.getContentPane().add(new HzPnlTitle("数据导入","此模块可以导入不同类型的外部数据",SystemParameter.desktopBounds.width),BorderLayout.NORTH);
        this.setTitle("数据导入");
    }
}
