/*
 * Forwards the First button's action events to btnFirst_actionPerformed on the DiaPrintFile it was
 * built with.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_btnFirst_actionAdapter implements ActionListener {
    private DiaPrintFile adaptee;
    DiaPrintFile_btnFirst_actionAdapter(DiaPrintFile adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnFirst_actionPerformed(e);
    }
}
