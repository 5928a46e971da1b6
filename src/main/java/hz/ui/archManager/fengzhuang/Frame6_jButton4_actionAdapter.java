/*
 * Forwards every action event from its source to jButton4_actionPerformed on the FrmYuedu instance
 * given at construction.
 */
package hz.ui.archManager.fengzhuang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame6_jButton4_actionAdapter implements ActionListener {
  private FrmYuedu adaptee;
  Frame6_jButton4_actionAdapter(FrmYuedu adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jButton4_actionPerformed(actionEvent);
  }
}
