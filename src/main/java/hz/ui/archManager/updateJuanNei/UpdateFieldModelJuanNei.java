/*
 * Links one input component to its index in the field list and to an action object that supplies
 * its key listener and validation. The constructor stores the index, the panel and the component
 * before creating the action object, because that object receives this instance. Every component
 * then gets a key listener for its index. Text fields and text areas also get text validation, and
 * combo boxes get combo validation.
 */
package hz.ui.archManager.updateJuanNei;

import hz.action.archManager.updateJuanNei.UpdateFieldModelJuanNeiAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelJuanNei {
    public int index = 0;
    
    public JComponent component = null;
    
    public PnlUpdateFieldsJuanNei pufj = null;
    public UpdateFieldModelJuanNeiAction ufma = null;
    
    public UpdateFieldModelJuanNei(int index,JComponent component,PnlUpdateFieldsJuanNei pufj) {
        this.index = index;
        this.pufj = pufj;
        this.component = component;
        
        ufma = new UpdateFieldModelJuanNeiAction(this);
        
        this.initListener();
    }
    
    private void initListener(){
        component.addKeyListener(ufma.getKeyListener(index));
        // Any other kind of component gets only the key listener.
        if(component instanceof JTextField || component instanceof JTextArea){
            ufma.addValidationForText((JTextComponent)component);
        }
        if(component instanceof JComboBox){
            ufma.addValidationForComb((JComboBox)component);
        }
    }
}
