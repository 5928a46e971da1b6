/*
 * Wraps a PnlSetProperty in a dialog titled "library property settings", owned by the
 * PnlSystemSet's frmSystemSet window. The panel is given this dialog, and the add-field and
 * update-field dialogs take that panel's dsp as their owner.
 */
package hz.ui.sys;

import java.awt.BorderLayout;

import javax.swing.JDialog;

public class DiaSetProperty extends JDialog{
	private BorderLayout borderLayout1 = new BorderLayout();
	
	public PnlSystemSet pss = null;
	public PnlSetProperty psp = null;

	public DiaSetProperty(PnlSystemSet pss,boolean modal){
		super(pss.frmSystemSet,"库属性设置",modal);
		this.pss = pss;
		psp = new PnlSetProperty(this);
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		getContentPane().setLayout(borderLayout1);
		getContentPane().add(psp, BorderLayout.CENTER);
	}
	
}
