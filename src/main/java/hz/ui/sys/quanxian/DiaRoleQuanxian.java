/*
 * Always-modal dialog owned by the system settings frame; its content pane holds only a
 * PnlRoleQuanxian that gets this dialog as a back reference.
 */
package hz.ui.sys.quanxian;

import hz.ui.sys.PnlSystemSet;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * <p>角色权限设置对话框</p>
 */

public class DiaRoleQuanxian extends JDialog {
	private BorderLayout borderLayout1 = new BorderLayout();
	public PnlSystemSet pss = null;
	public PnlRoleQuanxian prq = null;

	public DiaRoleQuanxian(PnlSystemSet pss) {
		super(pss.frmSystemSet, "角色权限设置", true);
		this.pss = pss;
		// Built before jbInit so it is non-null when jbInit adds it.
		prq = new PnlRoleQuanxian(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(prq, BorderLayout.CENTER);
	}
}
