/*
 * Binds one input component and its index to a key listener from FindFieldModelJNAction, and
 * registers that listener as soon as the model is built.
 */
package hz.ui.archManager.find.jn;

import hz.action.archManager.find.jn.FindFieldModelJNAction;

import javax.swing.JComponent;

public class FindFieldModelJN {
	public int index = 0;
	public JComponent component = null;
	public PnlFindFieldsJN pff = null;
	public FindFieldModelJNAction ffmja = null;

	public FindFieldModelJN(int index, JComponent component, PnlFindFieldsJN pff) {
		this.index = index;
		this.pff = pff;
		this.component = component;
		// The fields are set first because the action receives this. The action must exist before
		// initListener asks it for a listener.
		this.ffmja = new FindFieldModelJNAction(this);
		this.initListener();
	}

	private void initListener() {
		this.component.addKeyListener(ffmja.getKeyListener(index));
	}
}
