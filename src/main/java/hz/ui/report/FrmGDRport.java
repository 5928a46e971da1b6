package hz.ui.report;

import hz.model.HzFrame;

import java.awt.BorderLayout;

/**
 * 归档文件目录打印窗体
 */
public class FrmGDRport extends HzFrame {

	public PnlGDRport pgr = null;

	public FrmGDRport() {
		// The panel keeps this frame, to dispose it after printing or cancelling.
		pgr = new PnlGDRport(this);
		this.getContentPane().add(pgr, BorderLayout.CENTER);
		this.setTitle("归档文件目录打印");
	}
}
