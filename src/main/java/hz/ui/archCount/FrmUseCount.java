/*
 * Window for the usage count: it creates a PnlUseCount before layout so jbInit can place it in the
 * centre, and adds a title banner as wide as the desktop at the top.
 */
package hz.ui.archCount;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmUseCount extends HzFrame{
	
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlUseCount puc = null;
	
	public FrmUseCount() {
		puc = new PnlUseCount(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(puc, BorderLayout.CENTER);
		this.add(new HzPnlTitle("利用统计","利用统计可以统计出档案在各种工作中的利用情况",SystemParameter.desktopBounds.width), BorderLayout.NORTH);
		this.setTitle("利用统计");
	}
}
