/*
 * Window that lists lent files. It is built from a raw Map that its PnlLookLendFile reads through
 * this frame, and a desktop-wide title strip sits on top.
 */
package hz.ui.use;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.util.Map;

public class FrmLookLendFile extends HzFrame {
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlLookLendFile pl = null;
    public Map map = null;
    public FrmLookLendFile(Map map) {
        // The map is stored before the panel is created, so it is available while the panel is
        // being built.
        this.map = map;
        pl = new PnlLookLendFile(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(pl, BorderLayout.CENTER);
        this.getContentPane().add(new HzPnlTitle("借阅文件","此模块可以查看借出的文件",SystemParameter.desktopBounds.width),BorderLayout.NORTH);
        this.setTitle("借阅文件");
    }
}
