/*
 * Links one input component in the entry form to its row index and to an action object. The action
 * object supplies a key listener and validation for that component.
 */
package hz.ui.archManager.insertQtArch;

import hz.action.archManager.insertQtArch.InputFieldModelQtArchAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelQtArch {
	public int index=0;//记录当前行
	public JComponent component=null; //界面组件
	public PnlInsertFieldsQtArch pifj=null;
    public InputFieldModelQtArchAction ifma=null;
	/**
	 * The action object is created before initListener runs, because initListener asks it for
	 * listeners.
	 */
	public InputFieldModelQtArch(int index,JComponent component,PnlInsertFieldsQtArch pifj) {
		this.index=index;
		this.pifj=pifj;
		this.component=component;
		ifma=new InputFieldModelQtArchAction(this);
		this.initListener();
	}
	private void initListener(){
		// The row index is given to the key listener, so each field's listener knows which row it
		// belongs to.
		component.addKeyListener(ifma.getKeyListener(index));		
		// JTextField and JTextArea get text validation and JComboBox gets combo validation. Any
		// other component type gets only the key listener.
		if(component instanceof JTextField || component instanceof JTextArea){
			ifma.addValidationForText((JTextComponent)component);
		}
		if(component instanceof JComboBox){
			ifma.addValidationForComb((JComboBox)component);
		}
	}
}
