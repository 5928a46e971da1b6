/*
 * Window for the digitization count: it builds a PnlShuzihuaCount, puts it in the centre of the
 * content pane and lays a titled banner, as wide as the desktop, along the north edge.
 */
package hz.ui.archCount;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmShuzihuaCount extends HzFrame{
	
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlShuzihuaCount psc = null;
	
	public FrmShuzihuaCount() {
		// The panel is created before jbInit, so it already exists when jbInit adds it to the
		// centre.
		psc = new PnlShuzihuaCount(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(psc, BorderLayout.CENTER);
		this.add(new HzPnlTitle("数字化统计","数字化统计可以统计各类档案数字化的完成情况",SystemParameter.desktopBounds.width), BorderLayout.NORTH);
		this.setTitle("数字化统计");
	}
}
