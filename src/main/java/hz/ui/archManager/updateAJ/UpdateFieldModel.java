/*
 * Ties one edit component to its position in the fields panel and to a UpdateFieldModelAction.
 * Each component gets a key listener built with its index. Text fields and text areas also get
 * text validation, combo boxes get combo validation, and other kinds get only the key listener.
 */
package hz.ui.archManager.updateAJ;

import hz.action.archManager.updateAJ.UpdateFieldModelAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModel {
	
	/**
	 * 当前字段在编辑字段面板中的位置
	 */
	public int index = 0;
	/**
	 * 当前字段对应的组件
	 */
	public JComponent component = null;
	/**
	 * 当前字段的编辑面板
	 */
	public PnlUpdateFieldsAJ pufj = null;
	public UpdateFieldModelAction ufma = null;
	public UpdateFieldModel(int index,JComponent component,PnlUpdateFieldsAJ pufj){
		this.index = index;
		this.pufj = pufj;
		this.component = component;
		// The action has to exist before initListener, which asks it for every listener.
		ufma = new UpdateFieldModelAction(this);
		initListener();
	}
	private void initListener(){
		// The index is passed so the key handler knows which field in the panel it belongs to.
		this.component.addKeyListener(ufma.getKeyListener(index));
		if(this.component instanceof JTextField || this.component instanceof JTextArea){
			// JTextField and JTextArea are both JTextComponent, so both use one validation method.
			ufma.addValidationForText((JTextComponent)this.component);
		}
		if(this.component instanceof JComboBox){
			ufma.addValidationForComb((JComboBox)this.component);
		}
	}
}
