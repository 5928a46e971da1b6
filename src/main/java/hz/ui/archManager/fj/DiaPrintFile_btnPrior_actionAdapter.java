/*
 * Forwards every action event it receives to DiaPrintFile.btnPrior_actionPerformed, so the
 * handling code stays inside the dialog.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_btnPrior_actionAdapter implements ActionListener {
	private DiaPrintFile adaptee;
	DiaPrintFile_btnPrior_actionAdapter(DiaPrintFile adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnPrior_actionPerformed(e);
	}
}
