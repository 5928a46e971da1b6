/*
 * Frame for viewing logs: PnlLog, built with this frame as its owner, fills the center. A
 * HzPnlTitle heading sized to SystemParameter.desktopBounds.width sits at the top.
 */
package hz.ui.sys;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmLog extends HzFrame {
	BorderLayout borderLayout1 = new BorderLayout();

	public PnlLog pl = null;
	public FrmLog() {
		pl = new PnlLog(this);
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
       private void jbInit() throws Exception {
    	   this.getContentPane().setLayout(borderLayout1);
    	   this.getContentPane().add(pl,BorderLayout.CENTER);
    	   this.getContentPane().add(new HzPnlTitle("查看日志","此模块可以查看系统的日志",SystemParameter.desktopBounds.width),BorderLayout.NORTH);
    	   this.setTitle("查看日志");
       }
}
