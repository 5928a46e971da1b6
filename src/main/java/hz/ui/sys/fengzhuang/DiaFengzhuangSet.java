/*
 * Modal dialog owned by the system settings frame in pss.frmSystemSet. It shows a PnlFengzhuangSet
 * that fills its content area through two nested BorderLayouts.
 */
package hz.ui.sys.fengzhuang;

import hz.ui.sys.PnlSystemSet;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFengzhuangSet extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	public PnlFengzhuangSet pfs = null;
	public PnlSystemSet pss = null;

	public DiaFengzhuangSet(PnlSystemSet pss) {
		super(pss.frmSystemSet, "封装器设置", true);
		this.pss = pss;
		// The panel is built before jbInit because jbInit adds pfs to the layout, and building it
		// also runs the panel's converter status check.
		pfs = new PnlFengzhuangSet(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(pfs, BorderLayout.CENTER);
	}
}
