/*
 * Binds one input component to its position in the field layout, then attaches the key handling
 * and validation that an InputFieldModelAJAction built for this object supplies.
 */
package hz.ui.archManager.insertAJ;

import hz.action.archManager.insertAJ.InputFieldModelAJAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelAJ {

	public int index = 0;  //字段顺序
	public JComponent component = null; //输入布局组件
	public  PnlInsertFieldsAJ pifj = null; //字段输入布局Panel
	public  InputFieldModelAJAction ifma = null; //字段输入布局Panel事件
	
	public InputFieldModelAJ(int index,JComponent component,PnlInsertFieldsAJ pifj){
		this.index = index;
		this.pifj = pifj;
		this.component = component;
		// ifma has to exist before initListener runs, and component must be non-null or
		// addKeyListener throws.
		ifma = new InputFieldModelAJAction(this);
		this.initListener(); 
	}
	
    private void initListener(){	
		this.component.addKeyListener(ifma.getKeyListener(index));	
		// Only a JTextField or a JComboBox gets validation; any other component gets just the key
		// listener for its index.
		if(this.component instanceof JTextField)
			ifma.addValidationForText((JTextComponent)this.component);
		if(this.component instanceof JComboBox)
			ifma.addValidationForComb((JComboBox)this.component);
	}
}
