/*
 * Forwards every action event it receives to DiaPrintFile.jButton2_actionPerformed, so the
 * handling code stays inside the dialog.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_jButton2_actionAdapter implements ActionListener {
	private DiaPrintFile adaptee;
	DiaPrintFile_jButton2_actionAdapter(DiaPrintFile adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
