/*
 * Ties one entry component, at its index in the field panel, to an InputFieldModelQTAction that
 * supplies an index-specific key listener and input validation.
 */
package hz.ui.archManager.insertQT;

import hz.action.archManager.insertQT.InputFieldModelQTAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class InputFieldModelQT {
    public int index = 0;
    public JComponent component = null;
    public PnlInsertFieldsQT pifj = null;
    public InputFieldModelQTAction ifma=null;
    public InputFieldModelQT(int index,JComponent component,PnlInsertFieldsQT pifj) {
       this.index=index;
       this.pifj=pifj;
       this.component=component;
       // Created after the fields are assigned and before initListener, which needs it.
       this.ifma=new InputFieldModelQTAction(this);
       this.initListener();
    }
    private void initListener(){
        this.component.addKeyListener(this.ifma.getKeyListener(index));
        // Only JTextField and JComboBox get validation; any other component gets just the key
        // listener.
        if(this.component instanceof JTextField){
            this.ifma.addValidationForText((JTextComponent)this.component);
        }
        if(this.component instanceof JComboBox){
            ifma.addValidationForComb((JComboBox)this.component);
        }
    }
}
