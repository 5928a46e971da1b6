/*
 * Forwards each action event unchanged to jButton2_actionPerformed on the SetSelectFields it was
 * built with; it holds no other state.
 */
package hz.ui.archManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiaSetDcFields_jButton2_actionAdapter implements ActionListener {
    private SetSelectFields adaptee;
    DiaSetDcFields_jButton2_actionAdapter(SetSelectFields adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
