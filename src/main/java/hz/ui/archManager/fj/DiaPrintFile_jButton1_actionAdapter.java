/*
 * Forwards every action event it receives to DiaPrintFile.jButton1_actionPerformed, so the
 * handling code stays inside the dialog.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_jButton1_actionAdapter implements ActionListener {
	private DiaPrintFile adaptee;
	DiaPrintFile_jButton1_actionAdapter(DiaPrintFile adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
