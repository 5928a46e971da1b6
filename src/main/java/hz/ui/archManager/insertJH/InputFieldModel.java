/*
 * Links one input component and its index in the field layout to the key handling and validation
 * supplied by an InputFieldModelAction made for this object.
 */
package hz.ui.archManager.insertJH;

import hz.action.archManager.insertJH.InputFieldModelAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModel {

	public int index = 0;  //字段顺序
	public JComponent component = null; //输入布局组件
	public  PnlInsertFieldsJH pifj = null; //字段输入布局Panel
	public  InputFieldModelAction ifma = null; //字段输入布局Panel事件
	
	public InputFieldModel(int index,JComponent component,PnlInsertFieldsJH pifj){
		this.index = index;
		this.pifj = pifj;
		this.component = component;
		// ifma has to exist before initListener runs, and component must be non-null or
		// addKeyListener throws.
		ifma = new InputFieldModelAction(this);
		this.initListener(); 
	}
	
    private void initListener(){	
		this.component.addKeyListener(ifma.getKeyListener(index));	
		// A JTextField or JTextArea gets text validation and a JComboBox gets combo validation;
		// any other component gets only the key listener for its index.
		if(this.component instanceof JTextField||this.component instanceof JTextArea )
			ifma.addValidationForText((JTextComponent)this.component);
		if(this.component instanceof JComboBox)
			ifma.addValidationForComb((JComboBox)this.component);
	}
}
