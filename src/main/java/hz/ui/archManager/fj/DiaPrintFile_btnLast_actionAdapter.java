/*
 * Forwards the Last button's action events to btnLast_actionPerformed on the DiaPrintFile given at
 * construction.
 */
package hz.ui.archManager.fj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaPrintFile_btnLast_actionAdapter implements ActionListener {
    private DiaPrintFile adaptee;
    DiaPrintFile_btnLast_actionAdapter(DiaPrintFile adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnLast_actionPerformed(e);
    }
}
