/*
 * Hosts a PnlQuickSearch panel in a dialog that can be opened from the main panel or from the
 * lending registration panel. Each constructor sets a different owner and context field (txt,
 * tiaojian or plr) and then builds the panel with this dialog. Closing the window clears the main
 * panel's open-search flag when one is set.
 */
package hz.ui.search;

import hz.ui.PnlMain;
import hz.ui.use.PnlLendingReg;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * 快捷检索对话框
 */
public class DiaQuickSearch extends JDialog {
	private BorderLayout borderLayout1 = new BorderLayout();
	public PnlMain pm = null;
	public PnlQuickSearch pqs = null;
	public PnlLendingReg plr = null;
	public String txt = "";
	public String tiaojian = "";

	public DiaQuickSearch(PnlMain pm, boolean modal,String txt) {
		super(pm.fm, "快捷检索", modal);
		this.pm = pm;
		this.txt = txt;
		// The panel is built before jbInit, which adds it to the content pane; txt is already
		// assigned at this point.
		pqs = new PnlQuickSearch(this);
		try {
			jbInit();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public DiaQuickSearch(PnlMain pm, String tiaojian) {
		super(pm.fm, "快捷检索", false);
		this.pm = pm;
		this.tiaojian = tiaojian;
		pqs = new PnlQuickSearch(this);
		try {
			jbInit();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public DiaQuickSearch(PnlLendingReg plr, boolean modal) {
		// Opened from the lending panel, the dialog is owned by that panel's dialog and pm stays
		// null.
		super(plr.dlr, "快捷检索", modal);
		this.plr = plr;
		pqs = new PnlQuickSearch(this);
		try {
			jbInit();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(pqs, BorderLayout.CENTER);
	}
	/**
	 * 对话框关闭事件
	 * @param e WindowEvent
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		boolean flag = true;
		// Only a window that has a main panel resets its isOpenSearch flag on closing. Every event
		// is still passed to the superclass, so the default close handling runs.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (pm != null) {
				pm.isOpenSearch = false;
			}
		}
		if (flag) {
			super.processWindowEvent(e);
		}
	}
}
