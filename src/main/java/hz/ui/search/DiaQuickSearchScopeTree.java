/*
 * Wraps a PnlQuickSearchScopeTree panel in a dialog owned by the main frame. The panel is built
 * with this dialog before jbInit places it in the centre.
 */
package hz.ui.search;

import hz.ui.PnlMain;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * 快捷检索范围树的对话框
 */
public class DiaQuickSearchScopeTree extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlQuickSearchScopeTree pqsst = null;
	public PnlMain pm = null;

	public DiaQuickSearchScopeTree(PnlMain pm, boolean modal) {
		super(pm.fm, "修改检索范围", modal);
		this.pm = pm;
		pqsst = new PnlQuickSearchScopeTree(this);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(pqsst, BorderLayout.CENTER);
	}

}
