/*
 * Forwards every action event from its source to Diashowef.jButton1_actionPerformed, which
 * disposes the dialog given at construction.
 */
package hz.ui.archManager.fengzhuang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Diashowef_jButton1_actionAdapter implements ActionListener{
	private Diashowef adaptee;
	Diashowef_jButton1_actionAdapter(Diashowef adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent actionEvent) {
		adaptee.jButton1_actionPerformed(actionEvent);
	}
}
