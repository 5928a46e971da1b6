/*
 * Window for the yearly count: it creates a PnlYearCount before layout so jbInit can centre it,
 * with a title banner as wide as the desktop along the north edge.
 */
package hz.ui.archCount;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmYearCount extends HzFrame{
	
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlYearCount pyc = null;
	
	public FrmYearCount() {
		pyc = new PnlYearCount(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(pyc, BorderLayout.CENTER);
		this.add(new HzPnlTitle("年度统计","年度统计可以统计范围年度内的档案数量",SystemParameter.desktopBounds.width), BorderLayout.NORTH);
		this.setTitle("年度统计");
	}
}
