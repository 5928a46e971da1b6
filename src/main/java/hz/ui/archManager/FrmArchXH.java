/*
 * Window for the archive destruction module; it builds its panel first so jbInit can place it in
 * the centre, below a title banner whose width comes from SystemParameter.desktopBounds.
 */
package hz.ui.archManager;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

/**
 * 档案销毁模块界面窗口.
 *
 */
public class FrmArchXH extends HzFrame {
	
	BorderLayout borderLayout1 = new BorderLayout();
	
	//档案销毁主显示Panel
	public PnlArchXH pax = null;
	
	public FrmArchXH() {
		pax = new PnlArchXH(this);
		try {
			this.jbInit();
		} catch (Exception ex) {
			// A layout failure is only printed, so the window is still constructed, possibly with
			// parts missing.
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(this.borderLayout1);
		this.getContentPane().add(pax, BorderLayout.CENTER);
		this.add(new HzPnlTitle("档案销毁", "在此功能模块里可以查看并还原销毁档案", SystemParameter.desktopBounds.width), BorderLayout.NORTH);
		this.setTitle("档案销毁");
	}
}
