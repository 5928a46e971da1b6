/*
 * Wraps one input component together with its index and its owning grid, and attaches its input
 * handling through UpdateFieldModelQTAction.
 */
package hz.ui.archManager.updateQT;

import hz.action.archManager.updateQT.UpdateFieldModelQTAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 *字段对象模型
 */
public class UpdateFieldModelQT {

	public int index = 0;

	public JComponent component = null;

	public PnlUpdateFieldsQT pufj = null;

	public UpdateFieldModelQTAction ufma = null;

	public UpdateFieldModelQT(int index, JComponent component,
			PnlUpdateFieldsQT pufj) {
		this.index = index;
		this.pufj = pufj;
		this.component = component;
		ufma = new UpdateFieldModelQTAction(this);
		initListener();
	}

	private void initListener() {
		// Every component gets a key listener built for this index. Text fields and text areas
		// also get text validation, combo boxes get combo validation, and other components get
		// nothing more.
		component.addKeyListener(ufma.getKeyListener(index));
		if (component instanceof JTextField || component instanceof JTextArea) {
			ufma.addValidationForText((JTextComponent) component);
		}
		if (component instanceof JComboBox) {
			ufma.addValidationForComb((JComboBox) component);
		}
	}
}
