/*
 * Ties one input component to its position in the field list and attaches key handling and
 * validation supplied by an InputFieldModelSWAction. The constructor stores index, panel and
 * component before creating the action, because the action is built from this object and the key
 * listener is requested by index. Text fields and text areas get text validation, combo boxes get
 * combo validation, and any other component gets only the key listener.
 */
package hz.ui.fileCollect.insertSW;

import hz.action.fileCollect.insertSW.InputFieldModelSWAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelSW {
    
    public int index = 0;
    
    public JComponent component = null;
    
    public PnlInsertFieldsSW pifj = null;
    
    public InputFieldModelSWAction ifma = null;
    
    public InputFieldModelSW(int index,JComponent component,PnlInsertFieldsSW pifj) {
        
        this.index = index;
        this.pifj = pifj;
        this.component = component;
        ifma = new InputFieldModelSWAction(this);
        initListener();
        
    }
    
    private void initListener(){
        
        this.component.addKeyListener(ifma.getKeyListener(index));
        
        if(component instanceof JTextField || component instanceof JTextArea) {
            ifma.addValidationForText((JTextComponent) component);
        }
        if(component instanceof JComboBox) {
            ifma.addValidationForComb((JComboBox) component);
        }
    }
}
