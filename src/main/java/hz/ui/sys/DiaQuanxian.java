/*
 * Wraps a PnlQuanxian in a dialog titled "permission settings", owned by the PnlSystemSet's
 * frmSystemSet window. The panel is given this dialog before jbInit puts it in the centre of the
 * content pane, so through pss it can reach the settings panel.
 */
package hz.ui.sys;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class DiaQuanxian extends JDialog{
	private BorderLayout borderLayout1 = new BorderLayout();
	
	public PnlSystemSet pss = null;
	public PnlQuanxian pq = null;

	public DiaQuanxian(PnlSystemSet pss,boolean modal){
		super(pss.frmSystemSet,"权限设置",modal);
		this.pss = pss;
		pq = new PnlQuanxian(this);
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		getContentPane().setLayout(borderLayout1);
		getContentPane().add(pq, BorderLayout.CENTER);
	}
	
}
