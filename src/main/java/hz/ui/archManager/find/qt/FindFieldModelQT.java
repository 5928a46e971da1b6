/*
 * Binds one input component and its index to a key listener from FindFieldModelQTAction, and
 * registers that listener as soon as the model is built.
 */
package hz.ui.archManager.find.qt;

import hz.action.archManager.find.qt.FindFieldModelQTAction;

import javax.swing.JComponent;

public class FindFieldModelQT {
	public int index = 0;
	public JComponent component = null;
	public PnlFindFieldsQT pff = null;
	public FindFieldModelQTAction ffmja = null;

	public FindFieldModelQT(int index, JComponent component, PnlFindFieldsQT pff) {
		this.index = index;
		this.pff = pff;
		this.component = component;
		// The fields are set first because the action receives this. The action must exist before
		// initListener asks it for a listener.
		this.ffmja = new FindFieldModelQTAction(this);
		this.initListener();
	}

	private void initListener() {
		this.component.addKeyListener(ffmja.getKeyListener(index));
	}
}
