/*
 * Modal dialog owned by the system settings frame in pss.frmSystemSet. It hosts a
 * PnlFengzhuangFields that fills its content area.
 */
package hz.ui.sys.fengzhuangFields;

import hz.ui.sys.PnlSystemSet;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFengzhuangFields extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	public PnlFengzhuangFields pff = null;
	public PnlSystemSet pss = null;

	public DiaFengzhuangFields(PnlSystemSet pss) {
		super(pss.frmSystemSet, "封装标准字段设置", true);
		this.pss = pss;
		// Built before jbInit adds it; the panel keeps this dialog as dff, which the add-field
		// dialogs use as their owner.
		pff = new PnlFengzhuangFields(this);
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
		jPanel1.add(pff, BorderLayout.CENTER);
	}
}
