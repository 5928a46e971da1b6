/*
 * Forwards every action event from its source to jTextField1_actionPerformed on the FrmYuedu
 * instance it holds.
 */
package hz.ui.archManager.fengzhuang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame6_jTextField1_actionAdapter
	implements ActionListener {
	private FrmYuedu adaptee;
	Frame6_jTextField1_actionAdapter(FrmYuedu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jTextField1_actionPerformed(e);
	}
}
