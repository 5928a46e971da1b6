/*
 * Binds one input component, by its position index, to a key listener from
 * FindFieldModelQTArchAction; the action receives this model, so it can read index, component and
 * pff.
 */
package hz.ui.archManager.find.qtArch;

import hz.action.archManager.find.qtArch.FindFieldModelQTArchAction;

import javax.swing.JComponent;

public class FindFieldModelQTArch {
  public int index = 0;
  public JComponent component = null;
  public PnlFindFieldsQTArch pff = null;
  public FindFieldModelQTArchAction ffmja = null;

  public FindFieldModelQTArch(int index, JComponent component,
                              PnlFindFieldsQTArch pff) {
    this.index = index;
    this.pff = pff;
    this.component = component;
    // Must exist before initListener, which asks it for the listener.
    this.ffmja = new FindFieldModelQTArchAction(this);
    initListener();
  }

  private void initListener() {
    this.component.addKeyListener(this.ffmja.getKeyListener(this.index));
  }
}
