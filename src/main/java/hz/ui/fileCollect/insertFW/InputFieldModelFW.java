/*
 * Binds one entry component to its layout index and, on construction, attaches a key listener for
 * that index plus validation chosen by component type.
 */
package hz.ui.fileCollect.insertFW;

import hz.action.fileCollect.insertFW.InputFieldModelFWAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * 发文登记录入框，具有录入合法性验证
 */
public class InputFieldModelFW {
	public int index = 0;  //组件在容器中布局次序
	public JComponent component = null;
	public PnlInsertFieldsFW pifj = null;
	public InputFieldModelFWAction ifma = null;
	public InputFieldModelFW(int index, JComponent component,PnlInsertFieldsFW pifj){
		this.index = index;
		this.pifj = pifj;
		this.component = component;
		// initListener takes both listeners from this object, so it must be created first.
		ifma = new InputFieldModelFWAction(this);
		initListener();
	}

	private void initListener(){
		// The key listener is attached to every component, whatever its type.
		component.addKeyListener(ifma.getKeyListener(index));
		// JTextField and JTextArea share JTextComponent, so the cast is valid. A JComboBox is
		// never a JTextComponent, so at most one validation branch applies, and other component
		// types get only the key listener.
		if(component instanceof JTextField ||component instanceof JTextArea){
			ifma.addValidationForText((JTextComponent)component);
		}
		if(component instanceof JComboBox){
			ifma.addValidationForComb((JComboBox)component);
		}
	}
}
