/*
 * Binds one entry component at a given index to listeners from an InputFieldModelAction created
 * around this model. Wiring happens inside the constructor, so the component must be non-null when
 * passed in.
 */
package hz.ui.archManager.insertModel;

import hz.action.archManager.insertModel.InputFieldModelAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModel {
	public int index = 0;
	public JComponent component = null;
	public PnlFields pifj = null;
	public InputFieldModelAction ifma = null;

	public InputFieldModel(int index, JComponent component, PnlFields pifj) {
		this.index = index;
		this.pifj = pifj;
		this.component = component;
		ifma = new InputFieldModelAction(this);
		initListener();
	}

	/**
	 * Text fields and text areas get text validation plus a mouse listener built from this index,
	 * and combo boxes get combo validation only. Every component gets the index-based key
	 * listener.
	 */
	private void initListener() {
		component.addKeyListener(ifma.getKeyListener(this.index));
		if (component instanceof JTextField || component instanceof JTextArea) {
			ifma.addValidationForText((JTextComponent) component);
			component.addMouseListener(ifma.getMouseListener(this.index));
		}
		if (component instanceof JComboBox) {
			ifma.addValidationForComb((JComboBox) component);
		}
	}
}
