/*
 * Ties an input component and its index to a key listener supplied by FindFieldModelSWAction,
 * which is handed this model to read index, component and pff.
 */
package hz.ui.archManager.find.sw;

import hz.action.archManager.find.sw.FindFieldModelSWAction;

import javax.swing.JComponent;

public class FindFieldModelSW {
  public int index = 0;
  public JComponent component = null;
  public PnlFindFieldsSW pff = null;
  public FindFieldModelSWAction ffmja = null;

  public FindFieldModelSW(int index, JComponent component,
                              PnlFindFieldsSW pff) {
    this.index = index;
    this.pff = pff;
    this.component = component;
    // Created first because initListener requests the listener from it.
    this.ffmja = new FindFieldModelSWAction(this);
    initListener();
  }

  private void initListener() {
    this.component.addKeyListener(this.ffmja.getKeyListener(this.index));
  }
}
