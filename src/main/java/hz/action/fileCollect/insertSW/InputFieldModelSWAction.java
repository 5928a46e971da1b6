/*
 * Wires keyboard, focus and combo-selection handling for a data-entry form whose fields sit in
 * arrays on the owning form. A key listener moves focus between neighbouring fields and triggers
 * saving. Focus loss on text fields and selection in combo boxes call grow, which asks the
 * database for the highest stored number matching the related field values and writes the next
 * number into the numbered field. The index field, set by getKeyListener, selects which field row
 * getKey and grow work on.
 */
package hz.action.fileCollect.insertSW;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertSW.InputFieldModelSW;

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

/**
 * 
 * Description: 录入界面事件监听
 *
 */
public class InputFieldModelSWAction {
	/**
	 * Position of the current field in the form's field arrays. It is shared by every listener
	 * this instance hands out, so the value from the latest getKeyListener call is the one getKey
	 * and grow read.
	 */
	private int index = 0;
	private SQLUtil sqlUtil  = new SQLUtil();
	public InputFieldModelSW ifm = null;
	public InputFieldModelSWAction(InputFieldModelSW ifm){
		this.ifm = ifm;
	}
	public KeyListener getKeyListener(int index){
		this.index = index;
		KeyListener keyListener = new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}
	public void setBarMin(){
		//滚动到最顶部
		JScrollBar  sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int min = sBar.getMinimum();
		sBar.setValue(min);
		
	}
	
	/**
	 * Only scrolls to the bottom once the field index passes 13. For example, index 14 jumps to
	 * the maximum, while index 13 leaves the view where it is.
	 */
	public void setBarMax(){
		JScrollBar  sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int max = sBar.getMaximum();
		if(index > 13){
			sBar.setValue(max);
		}
	}
	
	/**
	 * Alt+S and Ctrl+S both save and then return the view to the top. The arrow and Enter keys
	 * move focus one field up or down, and the move is skipped at the first or last field so the
	 * array index stays in range.
	 */
	private void getKey(KeyEvent e){
		if(e.isAltDown() &&e.getKeyCode() == KeyEvent.VK_S){
			ifm.pifj.pf.pfa.save();
			setBarMin();
		} 
		
		if(e.isControlDown() &&e.getKeyCode() == KeyEvent.VK_S){
			ifm.pifj.pf.pfa.save();
			setBarMin();
		} 
		
		//绑定键盘事件
		JComponent thisComponent = ifm.pifj.ifms[index].component;
		// Text fields, text areas and combo boxes react to the plain arrow and Enter keys. Any
		// other component needs Ctrl held. Only Enter in this branch also scrolls the pane.
		if(thisComponent instanceof JTextField||thisComponent instanceof JTextArea||thisComponent instanceof JComboBox){
			
			if(KeyEvent.VK_UP == e.getKeyCode() && index!=0){
				JComponent component = ifm.pifj.ifms[index-1].component;
				component.requestFocus();
				// Selecting the whole text lets the next keystroke replace the field's value.
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_DOWN == e.getKeyCode() && index!=ifm.pifj.ifms.length-1){
				JComponent component = ifm.pifj.ifms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_ENTER == e.getKeyCode() && index!=ifm.pifj.ifms.length-1){
				JComponent component = ifm.pifj.ifms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
				
				setBarMax();
			}
		} else {
			if(e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown() && index!=0){
				JComponent component = ifm.pifj.ifms[index-1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown() && index!=ifm.pifj.ifms.length-1){
				JComponent component = ifm.pifj.ifms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			} 
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown() && index!=ifm.pifj.ifms.length-1){
				JComponent component = ifm.pifj.ifms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			} 
		}
	}
	/**
	 * Selects all text when the field gains focus, and recomputes the running number through grow
	 * when it loses focus.
	 */
	public void addValidationForText(JTextComponent field) {
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();
				jTextComp.selectAll();
			}
			public void focusLost(FocusEvent focusEvent) {
				//检查当前组件名称是否在编号规则Map中
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();
				jTextComp.getToolTipText();
				jTextComp.getText();
				grow();
			}
		});
	}
	public void addValidationForComb(JComboBox comb){
		comb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only the SELECTED event calls grow, so one selection change fires it once rather
				// than also for the deselected item.
				if(e.getStateChange() == ItemEvent.SELECTED){
					grow();
				}
			}
		});
	}
	public void grow(){
		Connection conn = DBConn.getconn();
		try {
		// Name of the current field; only numbering rules whose Vector lists this name are
		// recomputed.
		String name = ifm.pifj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext()){
			String canzhaoName = iter.next().toString();
			Vector v = StaticVariable.growMap.get(canzhaoName);
			if(v.contains(name)){
				StringBuilder str  = new StringBuilder();
				// With related fields A and B, the query becomes select max(N) from TB_<treeid>
				// where 1=1 and A = x and B = y and. The 1=1 lets every condition be appended
				// followed by a trailing and.
				str.append("select max("+canzhaoName+") from TB_"+ifm.pifj.pf.di.pti.treeid+" where 1=1 and ");
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if(v.contains(ifm.pifj.object[i][0])){
						if(ifm.pifj.object[i][1] instanceof JTextField){
							JTextField txt = (JTextField)ifm.pifj.object[i][1];
							str.append(""+ifm.pifj.object[i][0]+" = "+
									sqlUtil.getStringtype(""+ifm.pifj.pf.di.pti.treeid+"",
											""+ifm.pifj.object[i][0]+"", ""+txt.getText()+"", conn))
									.append(" and ");
						}
						if(ifm.pifj.object[i][1] instanceof JComboBox){
							JComboBox comb = (JComboBox)ifm.pifj.object[i][1];
							str.append(""+ifm.pifj.object[i][0]+" = "+
									sqlUtil.getStringtype(""+ifm.pifj.pf.di.pti.treeid+"",
											""+ifm.pifj.object[i][0]+"", ""+comb.getSelectedItem().toString()+"", conn))
									.append(" and ");
						}
						
					}
				}
				
				// Four deletions strip "and " from the final " and ", leaving "B = y ". With no
				// related fields, "where 1=1 and " shrinks to "where 1=1 ".
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				// Numbering starts at 1 when the query returns null or an empty value; otherwise
				// it is the maximum plus one, so a stored maximum of 7 gives 8.
				int count = 1;
				String value = sqlUtil.getString(str.toString(), conn);
				if(value != null && !"".equals(value)){
					count = Integer.parseInt(value) + 1;
				}
				// Writes the new number only into text fields named after the rule key; a combo
				// box with that name is left unchanged.
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if(canzhaoName.equals(ifm.pifj.object[i][0]) && ifm.pifj.object[i][1] instanceof JTextField){
						JTextField txt = (JTextField)ifm.pifj.object[i][1];
						txt.setText(String.valueOf(count));
					}
				}
			}
		}
		} finally {
			// Closing the connection in finally releases it even when a query or the number parse
			// throws; an SQLException raised by close itself is ignored.
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}
}
