/*
 * Frame for the recycle bin: PnlRecycling fills the center beneath a HzPnlTitle heading sized to
 * the desktop width.
 */
package hz.ui.sys;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmRecycling extends HzFrame {
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlRecycling pr = null;
    public FrmRecycling() {
        // The panel is created before jbInit because jbInit adds it to the content pane.
        pr = new PnlRecycling(this);
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

        private void jbInit() throws Exception {
            this.getContentPane().setLayout(borderLayout1);
            this.getContentPane().add(pr,BorderLayout.CENTER);
            this.add(new HzPnlTitle("回收站","在回收站中可以查看管理临时删除的数据",SystemParameter.desktopBounds.width),BorderLayout.NORTH);
            this.setTitle("回收站");
        }
}
