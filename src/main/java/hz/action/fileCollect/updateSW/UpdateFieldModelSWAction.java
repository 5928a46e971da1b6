/*
 * Gives a form of fields held in ufm.pufj keyboard navigation and automatic numbering. A key
 * listener moves focus up and down the ufms array and runs save on Alt+S or Ctrl+S, while
 * focus-loss and item-selection listeners call grow. For each numbering column registered in
 * StaticVariable.growMap, grow reads the largest value already stored in the current tree's table
 * among rows matching the group fields on the form, and writes that value plus one into the
 * numbering field. Key handling and grow both act on the index last passed to getKeyListener.
 */
package hz.action.fileCollect.updateSW;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.updateSW.UpdateFieldModelSW;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class UpdateFieldModelSWAction {

	/**
	 * Position of the field in ufms and object that key handling and grow act on; getKeyListener
	 * overwrites it, so every listener made by one instance acts for the index of its latest call.
	 */
	private int index=0;
	private SQLUtil qd=new SQLUtil();
	public UpdateFieldModelSW ufm=null;
	
	public UpdateFieldModelSWAction(UpdateFieldModelSW ufm){
		this.ufm=ufm;
	}
	
	public KeyListener getKeyListener(int index){
		this.index=index;
		KeyListener keyListener=new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}
	
	private void getKey(KeyEvent e){
		
		if (e.isAltDown() && (e.getKeyCode() == KeyEvent.VK_S) ) {
			ufm.pufj.puf.pufa.save();
        }
		
		if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_S) ) {
			ufm.pufj.puf.pufa.save();
        }
		
		JComponent this_component=ufm.pufj.ufms[index].component;
		
		// Text fields, text areas and combo boxes move on plain Up, Down and Enter, while any
		// other component needs Ctrl held; the first field never moves up and the last never moves
		// down.
		if((this_component instanceof JTextField) || (this_component instanceof JTextArea) || (this_component instanceof JComboBox)){
			if(KeyEvent.VK_UP==e.getKeyCode() && index!=0){
				JComponent component=ufm.pufj.ufms[index-1].component;
				component.requestFocus();//使上一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					// Selecting all the text lets typing replace the old value at once.
					jtf.selectAll();
				}
			}
			
			if(KeyEvent.VK_DOWN==e.getKeyCode() && index!=(ufm.pufj.ufms.length-1)){
				JComponent component=ufm.pufj.ufms[index+1].component;
				component.requestFocus();//使下一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					jtf.selectAll();
				}
			}
			
			if(KeyEvent.VK_ENTER==e.getKeyCode() && index!=(ufm.pufj.ufms.length-1)){
				JComponent component=ufm.pufj.ufms[index+1].component;
				component.requestFocus();//使下一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					jtf.selectAll();
				}
				
				JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();  
				int max = sBar.getMaximum();
				// From index 14 on, Enter also jumps the vertical scroll bar to its maximum; for
				// lower indexes, and for Up and Down, the scroll position is left as it is.
				if(index > 13){
					sBar.setValue(max);
				}
			}
		}else{
			if(e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown() && index!=0){
				JComponent component=ufm.pufj.ufms[index-1].component;
				component.requestFocus();//使上一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					jtf.selectAll();
				}
			}
			
			if(e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown() && index!=(ufm.pufj.ufms.length-1)){
				JComponent component=ufm.pufj.ufms[index+1].component;
				component.requestFocus();//使下一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					jtf.selectAll();
				}
			}
			
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown() && index!=(ufm.pufj.ufms.length-1)){
				JComponent component=ufm.pufj.ufms[index+1].component;
				component.requestFocus();//使下一个JComponent获得输入焦点
				if(component instanceof JTextField){
					JTextField jtf=(JTextField)component;
					jtf.selectAll();
				}
			}
		}
	}
	

	/**
	 * On each focus loss, whatever the text, grow recomputes the numbering fields for this
	 * instance's index.
	 */
	public void addValidationForText(JTextComponent field){
		field.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent focusEvent){
			}
			
			public void focusLost(FocusEvent focusEvent){
				JTextComponent jTextComp=(JTextComponent)focusEvent.getComponent();
				String mess=jTextComp.getToolTipText();
				String text=jTextComp.getText();
				grow();
			}
		});
	}
	
	public void addValidationForComb(JComboBox comb){
		comb.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				// Only the SELECTED half of a change triggers grow, so switching items recomputes
				// once rather than twice.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					grow();
				}
			}
		});
	}
	
	/**
	 * Each growMap key names a numbering column, and its Vector lists that column's group fields;
	 * a key is handled only when the field at index is one of its group fields. Example: key N
	 * with group {A, B} and form values A=2, B=x builds "select max(N) from TB_<treeid> where 1=1
	 * and A = ? and B = ?" with params "2","x"; a stored maximum of 7 writes 8 into the field N.
	 */
	public void grow(){
		Connection conn=DBConn.getconn();
		try{
		String name=ufm.pufj.object[index][0].toString();
		Set set=StaticVariable.growMap.keySet();
		Iterator iter=set.iterator();
		while(iter.hasNext()){
			String canzhaoName=iter.next().toString();
			Vector v=StaticVariable.growMap.get(canzhaoName);
			if(v.contains(name)){
				StringBuilder str=new StringBuilder();
				Vector params=new Vector();
				// The 1=1 term keeps the SQL valid when no group field is appended, because the
				// four characters removed below are then the "and " that follows it.
				str.append("select max("+canzhaoName+") from TB_"+ufm.pufj.puf.du.pti.treeid+" where 1=1 and ");
				for(int i=0;i<ufm.pufj.object.length;i++){
					if(v.contains(ufm.pufj.object[i][0])){
						if(ufm.pufj.object[i][1] instanceof JTextField){
							JTextField txt=(JTextField)ufm.pufj.object[i][1];
							str.append(""+ufm.pufj.object[i][0]+" = ? and ");
							// Values are bound as parameters; only the column and table names are
							// concatenated into the SQL.
							params.add(""+txt.getText()+"");
						}
						if(ufm.pufj.object[i][1] instanceof JComboBox){
							JComboBox comb=(JComboBox)ufm.pufj.object[i][1];
							str.append(""+ufm.pufj.object[i][0]+" = ? and ");
							params.add(""+comb.getSelectedItem().toString()+"");
						}
					}
				}
				//去掉末尾多余的"and "
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				str.deleteCharAt(str.length()-1);
				// A null or empty result starts numbering at 1; a failed query or a
				// non-numeric maximum throws.
				int count=1;
				String value = queryString(str.toString(), params, conn);
				if(value!=null && !"".equals(value)){
					count=Integer.parseInt(value)+1;
				}
				for(int i=0;i<ufm.pufj.object.length;i++){
					// Every JTextField named like the key gets the number; a combo box of that
					// name is left unchanged.
					if(canzhaoName.equals(ufm.pufj.object[i][0])){
						if(ufm.pufj.object[i][1] instanceof JTextField){
							JTextField txt=(JTextField)ufm.pufj.object[i][1];
							txt.setText(String.valueOf(count));
						}
					}
				}
			}
		}
		}finally{
			try{
				conn.close();
			}catch(SQLException ex){
			}
		}
	}
	
	/**
	 * Returns the first column of the first row, or null when there is no row or the value is SQL
	 * NULL; a failed query throws. It closes its statement and result set but leaves conn to the
	 * caller.
	 */
	private String queryString(String sql, Vector params, Connection conn){
		String value=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
			ps=conn.prepareStatement(sql);
			for(int i=0;i<params.size();i++){
				// Parameters are bound from position 1 and all as strings, in the order grow
				// appended the conditions.
				ps.setString(i+1, params.get(i).toString());
			}
			rs=ps.executeQuery();
			if(rs.next()){
				value=rs.getString(1);
			}
		}catch(SQLException ex){
			throw new RuntimeException(ex);
		}finally{
			try{
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
			}catch(SQLException ex){
			}
		}
		return value;
	}
}
