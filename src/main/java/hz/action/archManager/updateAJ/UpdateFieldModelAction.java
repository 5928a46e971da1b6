/*
 * Handles keyboard navigation, save shortcuts and counter filling for the form fields held in
 * ufm.pufj.ufms and ufm.pufj.object. getKeyListener records a field position in the shared index
 * field, and the returned listener passes each key press to getKey, which moves focus up or down
 * that list. The validation hooks call grow when a text field loses focus or a combo selects an
 * item. grow queries the database for the current maximum of each dependent counter column and
 * writes that maximum plus one into the counter's text field.
 */
package hz.action.archManager.updateAJ;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.updateAJ.UpdateFieldModel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateFieldModelAction {
	/**
	 * Position in ufms and object that getKey and grow read; each getKeyListener call overwrites
	 * it for the whole instance.
	 */
	private int index = 0;
	private  SQLUtil sqlUtil = new SQLUtil();
	public  UpdateFieldModel ufm = null;
	public UpdateFieldModelAction(UpdateFieldModel ufm){
		this.ufm = ufm;
	}
	
	
	
	/**
	 * Stores index before building the listener, because the listener carries no position of its
	 * own and getKey reads the field when a key is pressed.
	 */
	public KeyListener getKeyListener(int index ) {
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				
				UpdateFieldModelAction.this.getKey(e);
			}
		};

		return keyListener;
	}
	
	private void getKey(KeyEvent e){
		// Alt+S and Ctrl+S both save; handling then continues, so Ctrl+S still runs the navigation
		// checks below.
		if(e.isAltDown()){
			if(e.getKeyCode()==KeyEvent.VK_S){
				ufm.pufj.puf.pufa.save();
			}
		}
		
		if(e.isControlDown()){
			if(e.getKeyCode()==KeyEvent.VK_S){
				ufm.pufj.puf.pufa.save();
			}
		}
		

		
		
		JComponent currentComponent =ufm.pufj.ufms[index].component ;
		
		
	// Inside text fields, text areas and combos, plain Up, Down and Enter move between fields; for
	// any other component the same keys must be pressed with Ctrl.
	if(!(currentComponent instanceof JTextField||currentComponent instanceof JTextArea||currentComponent instanceof JComboBox)){
			
			if(e.getKeyCode() ==KeyEvent.VK_UP&&e.isControlDown()){
				// The first field has nothing above it, so Up is ignored there.
				if(index ==0){
					return;
				}
				JComponent component = ufm.pufj.ufms[index-1].component;			
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					// Selecting the whole text lets typing replace the old value.
					jtf.selectAll();
				}
			}		
			if(e.getKeyCode() ==KeyEvent.VK_DOWN&&e.isControlDown() ){
				// The last field has no successor, so Down and Enter stop here.
				if(index==ufm.pufj.ufms.length-1){
					return;
				}
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			
			if(e.getKeyCode() ==KeyEvent.VK_ENTER&&e.isControlDown()  ){
				if(index==ufm.pufj.ufms.length-1){
					return;
				}
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
		}else{
			if(KeyEvent.VK_UP==e.getKeyCode() ){
				if(index ==0){
					return;
				}
				JComponent component = ufm.pufj.ufms[index-1].component;			
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}		
			if(KeyEvent.VK_DOWN==e.getKeyCode() ){
				if(index==ufm.pufj.ufms.length-1){
					return;
				}
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();		
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
				
			}
			
			if(KeyEvent.VK_ENTER==e.getKeyCode() ){
				if(index==ufm.pufj.ufms.length-1){
					return;
				}
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
				JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
				int max = sBar.getMaximum() ;
				// Past the fourteenth field, plain Enter also scrolls the pane fully down; index
				// 14 scrolls, index 13 does not, and Ctrl+Enter never scrolls.
				if(index>13){
					sBar.setValue(max);
				}
			}
		}
			
	}
	
	

	/**
	 * 将验证行为加入文本框
	 */
	public void addValidationForText(JTextComponent field) {
		
		field.addFocusListener(new FocusListener(){
			

			// Gaining focus does nothing; only focusLost triggers grow.
			public void focusGained(FocusEvent focusEvent) {	
				
			}

			public void focusLost(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
				jTextComp.getToolTipText();
				jTextComp.getText();	
				
				grow();
			}
		});
	}

	/**
	 * 将验证行为加入下拉列表
	 */
	public void addValidationForComb(JComboBox comb) {

		comb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// ItemEvent fires for both deselection and selection; filtering on SELECTED runs
				// grow once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {

					grow();

				}
			}
		});
	}
	
	
	/**
	 * Sets each counter field that depends on the current field to the
	 * stored maximum plus one for the current key values.
	 */
	public void grow(){
		// One connection serves every query in this call and is closed in the finally block, with
		// any close error ignored.
		Connection conn = DBConn.getconn();
		try {
		String name = ufm.pufj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext()){
			String canzhaoName = iter.next().toString();
			Vector v = StaticVariable.growMap.get(canzhaoName);
			
			// growMap maps a counter column to the fields that key it; only counters keyed by the
			// current field are recomputed.
			if(v.contains(name)){
				StringBuilder str = new StringBuilder();
				// The 1=1 keeps the WHERE clause valid when no field adds a condition.
				str.append("select max("+canzhaoName+") from TB_"+ufm.pufj.puf.du.pti.treeid +" where 1=1 and ");
				for(int i =0;i<ufm.pufj.object.length;i++){
					if(v.contains(ufm.pufj.object[i][0]) ){
						if(ufm.pufj.object[i][1] instanceof JTextField){
							JTextField txt = (JTextField)ufm.pufj.object[i][1];
							str.append(""+ufm.pufj.object[i][0]+" = " +  sqlUtil.getStringtype(""+ufm.pufj.puf.du.pti.treeid ,""+ufm.pufj.object[i][0]+"",""+txt.getText()+"",conn) +" and ");
						}
						
						if(ufm.pufj.object[i][1] instanceof JComboBox){
							JComboBox comb = (JComboBox)ufm.pufj.object[i][1];
							str.append(""+ufm.pufj.object[i][0]+" = " + sqlUtil.getStringtype(""+ufm.pufj.puf.du.pti.treeid ,""+ufm.pufj.object[i][0]+"",""+comb.getSelectedItem().toString()+"",conn) +" and ");
						}
						
						
					}
				}	
				// Each condition ends with " and "; removing four characters drops "and " and
				// leaves a space, so "where 1=1 and a = 3 and " becomes "where 1=1 and a = 3 ",
				// and with no conditions the query ends "where 1=1 ".
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);			
				int count = 1;
				
				String value = sqlUtil.getString(str.toString(),conn);
				
				// A null or empty result leaves count at 1; a stored maximum of "7" gives 8.
				if(value!=null&&!"".equals(value)){
					count = Integer.parseInt(value)+1;
				}
				
				for(int i =0;i<ufm.pufj.object.length;i++){
					if(canzhaoName.equals(ufm.pufj.object[i][0])){
						// Only a text field receives the new value; a combo with the counter's
						// name is left unchanged.
						if(ufm.pufj.object[i][1] instanceof JTextField){
							JTextField txt = (JTextField)ufm.pufj.object[i][1];
							txt.setText(String.valueOf(count));
						}
					}
				}	
			}
		}	
		
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
			
			}
		}
	}
	

}
