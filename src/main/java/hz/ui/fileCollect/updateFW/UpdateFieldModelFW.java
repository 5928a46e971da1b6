/*
 * Wraps one field editor and its index, and on creation gives it a key listener from an
 * UpdateFieldModelFWAction plus the validation that fits its type.
 */
package hz.ui.fileCollect.updateFW;

import hz.action.fileCollect.updateFW.UpdateFieldModelFWAction;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelFW
{
  public int index = 0;
  public JComponent component = null;
  public PnlUpdateFieldsFW pufj = null;
  public UpdateFieldModelFWAction ufma = null;
  public UpdateFieldModelFW(int index,JComponent component,PnlUpdateFieldsFW pufj)
  {
    this.index = index;
    this.pufj = pufj;
    this.component = component;
    ufma = new UpdateFieldModelFWAction(this);
    
    initListener();
  }
  
  private void initListener(){
	  //键盘事件
	  component.addKeyListener(ufma.getKeyListener(index));
	  //光标离开事件
	  if(component instanceof JTextField || component instanceof JTextArea){
	    ufma.addValidationForText((JTextComponent)component);
	  }
	   //光标离开事件
	  if (component instanceof JComboBox ) {
		 ufma.addValidationForComb((JComboBox)component);
	}
  }
 
}
