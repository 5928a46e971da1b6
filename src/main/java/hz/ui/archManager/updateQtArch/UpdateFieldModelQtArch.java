/*
 * Pairs one field editor with its position index and, on construction, attaches a key listener for
 * that index and validation suited to the component's type.
 */
package hz.ui.archManager.updateQtArch;

import hz.action.archManager.updateQtArch.UpdateFieldModelQtArchAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * 修改记录--录入信息界面组件
 */
public class UpdateFieldModelQtArch {
	public int index = 0;
	public JComponent component = null;
	public PnlUpdateFieldsQtArch pufj = null;
	public UpdateFieldModelQtArchAction ufma = null;
	public UpdateFieldModelQtArch(int index, JComponent component,PnlUpdateFieldsQtArch pufj){
		this.index = index;
		this.pufj = pufj;
		this.component = component;
		// The action object must be created before initListener, which takes both listeners from
		// it.
		ufma = new UpdateFieldModelQtArchAction(this);
		initListener();
	}

	private void initListener(){
		// Every component gets the key listener, whatever its type.
		component.addKeyListener(ufma.getKeyListener(index));
		// JTextField and JTextArea are both JTextComponent subclasses, so the cast holds. A
		// JComboBox cannot also be one of these, so at most one validation branch runs, and other
		// component types get none.
		if(component instanceof JTextField ||component instanceof JTextArea){
			ufma.addValidationForText((JTextComponent)component);
		}
		if(component instanceof JComboBox){
			ufma.addValidationForComb((JComboBox)component);
		}
	}
}
