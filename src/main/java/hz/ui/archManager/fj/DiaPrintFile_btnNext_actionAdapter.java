/*
 * Forwards every action event it receives to DiaPrintFile.btnNext_actionPerformed, so the handling
 * code stays inside the dialog.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_btnNext_actionAdapter implements ActionListener {
	private DiaPrintFile adaptee;
	DiaPrintFile_btnNext_actionAdapter(DiaPrintFile adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnNext_actionPerformed(e);
	}
}
