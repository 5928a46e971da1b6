/*
 * Binds one field editor component to an index and attaches behaviour from an
 * UpdateFieldModelSWAction. It adds a key listener built for that index, plus validation chosen by
 * the component's type.
 */
package hz.ui.fileCollect.updateSW;

import hz.action.fileCollect.updateSW.UpdateFieldModelSWAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelSW {

    public int index = 0;

    public JComponent component = null;

    public PnlUpdateFieldsSW pufj = null;

    public UpdateFieldModelSWAction ufma = null;

    public UpdateFieldModelSW(int index, JComponent component,
                              PnlUpdateFieldsSW pufj) {
        this.index = index;
        this.pufj = pufj;
        this.component = component;
        // The action is created before initListener, because every listener and validation comes
        // from it.
        this.ufma = new UpdateFieldModelSWAction(this);
        initListener();
    }

    private void initListener() {
        component.addKeyListener(ufma.getKeyListener(index));
        //TextField加校验
        if (component instanceof JTextField ||
                component instanceof JTextArea) {
            ufma.addValidationForText((JTextComponent) component);
        }
        //Combobox加校验
        if (component instanceof JComboBox) {
            ufma.addValidationForComb((JComboBox) component);
        }
    }

}
