/*
 * Binds one field editor component to its position index and to the fields panel. The constructor
 * creates an UpdateFieldModelAction for it and registers a key listener built for that index.
 * JTextField and JTextArea components also get text validation, and JComboBox components get combo
 * validation. Any other component gets only the key listener.
 */
package hz.ui.archManager.updateJH;

import hz.action.archManager.updateJH.UpdateFieldModelAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModel {
    public int index = 0;
    public JComponent component = null;
    public PnlUpdateFieldsJH pufj = null;
    public UpdateFieldModelAction ufma = null;
    
    public UpdateFieldModel(int index, JComponent component, PnlUpdateFieldsJH pufj) {
        this.index = index;
        this.pufj = pufj;
        this.component = component;
        // Must exist before initListener, which takes every listener and validator from it.
        ufma = new UpdateFieldModelAction(this);
        initListener();
    }

    private void initListener() {
        component.addKeyListener(ufma.getKeyListener(index));
        // Both text types are handled through their shared JTextComponent superclass.
        if (component instanceof JTextField || component instanceof JTextArea) {
            ufma.addValidationForText((JTextComponent)component);
            
        }
        
        // A separate check; a component cannot be both a text component and a combo box, so at
        // most one validation is added.
        if (component instanceof JComboBox) {
            ufma.addValidationForComb((JComboBox)component);
        }
    }
}
