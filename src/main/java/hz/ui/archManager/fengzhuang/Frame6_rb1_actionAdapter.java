/*
 * Forwards each action event it receives to rb1_actionPerformed on the FrmYuedu given at
 * construction, so that method can act as a listener.
 */
package hz.ui.archManager.fengzhuang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame6_rb1_actionAdapter implements ActionListener {
	private FrmYuedu adaptee;

	Frame6_rb1_actionAdapter(FrmYuedu adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		adaptee.rb1_actionPerformed(actionEvent);
	}
}
