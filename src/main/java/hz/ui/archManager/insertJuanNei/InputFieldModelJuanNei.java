/*
 * Attaches listeners to one entry component at a given position in the field list. It builds an
 * InputFieldModelJuanNeiAction around this model and registers that action's key listener and
 * validation on the component at once, so the component must be non-null.
 */
package hz.ui.archManager.insertJuanNei;

import hz.action.archManager.insertJuanNei.InputFieldModelJuanNeiAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelJuanNei {
	public int index = 0;
	public JComponent component = null;
	public PnlInsertFieldsJuanNei pifj = null;
	public InputFieldModelJuanNeiAction ifma = null;

	public InputFieldModelJuanNei(int index, JComponent component,
			PnlInsertFieldsJuanNei pifj) {
		this.index = index;
		this.pifj = pifj;
		this.component = component;
		ifma = new InputFieldModelJuanNeiAction(this);
		initListener();
	}

	/**
	 * Text fields and text areas get text validation, and combo boxes get combo validation. Any
	 * other component gets only the key listener, which is built from this field's index.
	 */
	private void initListener() {
		component.addKeyListener(ifma.getKeyListener(this.index));
		if (component instanceof JTextField || component instanceof JTextArea) {
			ifma.addValidationForText((JTextComponent) component);
		}
		if (component instanceof JComboBox) {
			ifma.addValidationForComb((JComboBox) component);
		}
	}
}
