/*
 * Handles keyboard navigation, saving and generated values for a form of record fields.
 * getKeyListener returns key adapters that move focus through ufm.pufj.ufms and call save on Alt+S
 * or Ctrl+S. Focus-loss and combo-selection listeners call grow, which queries TB_<treeid> for the
 * maximum of each StaticVariable.growMap column within its group and writes max+1 into that
 * column's text field. setDh joins the values of fields listed in TB_treeinfo into the 档号 field.
 * Form reads go through ufm.pufj.object rows, whose element 0 is the field name and element 1 the
 * Swing component.
 */
package hz.action.archManager.updateJH;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.updateJH.UpdateFieldModel;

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

public class UpdateFieldModelAction {
	
	/**
	 * Position of the current field, shared by every listener built on this instance; getKey and
	 * grow read it when the event fires, so it holds whatever the last getKeyListener call stored.
	 */
	private int index = 0;
	private SQLUtil sqlUtil = new SQLUtil();
	
	public UpdateFieldModel ufm = null;
	public UpdateFieldModelAction(UpdateFieldModel ufm){
		this.ufm = ufm;
		
	}
	
	/**
	 * Stores index on the instance before returning the adapter; the adapter does not capture it.
	 */
	public KeyListener getKeyListener(int index){
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}
	
	private void getKey(KeyEvent e){
		// Alt+S or Ctrl+S saves, and the navigation checks below still run for the same event.
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S){
			ufm.pufj.puf.pufa.save();
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S){
			ufm.pufj.puf.pufa.save();
		}
		JComponent thisComponent = ufm.pufj.ufms[index].component;
		// Text fields, text areas and combo boxes move with plain Up, Down and Enter; any other
		// component needs Ctrl held for the same moves.
		if(thisComponent instanceof JTextField 
				|| thisComponent instanceof JTextArea||thisComponent instanceof JComboBox){
			// The index != 0 check stops Up on the first field from reading ufms[-1]; the Down and
			// Enter checks guard the last entry the same way.
			if(KeyEvent.VK_UP==e.getKeyCode() && index != 0){
				JComponent component = ufm.pufj.ufms[index-1].component;
				component.requestFocus();
				// Only a text field gets its content selected, so typing replaces it.
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_DOWN==e.getKeyCode() && index != ufm.pufj.ufms.length-1){
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_ENTER== e.getKeyCode() && index != ufm.pufj.ufms.length-1){
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
				JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
				int max = sBar.getMaximum() ;
				// From index 14 onward, Enter sets the scroll bar to its maximum; at index 13 or
				// below the scroll position is left as is.
				if(index > 13){
					sBar.setValue(max);
				}
			}
		}else{
			if(e.getKeyCode()==KeyEvent.VK_UP && e.isControlDown() && index != 0){
				JComponent component = ufm.pufj.ufms[index-1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(e.getKeyCode()==KeyEvent.VK_DOWN && e.isControlDown() && index != ufm.pufj.ufms.length-1){
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown() && index != ufm.pufj.ufms.length-1){
				JComponent component = ufm.pufj.ufms[index+1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.selectAll();
				}
			}
		} 
	}
	
	/**
	 * Focus gain selects all text; on focus loss the only effect is the grow call.
	 */
	public void addValidationForText(final JTextComponent field) {
        field.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent focusEvent) {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                jTextComp.selectAll();
            }

            public void focusLost(FocusEvent focusEvent) {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                jTextComp.getToolTipText();
                jTextComp.getText();
                grow();
            }
        });
    }
	
	public void addValidationForComb(final JComboBox comb) {
		comb.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Item events fire for both deselection and selection; filtering to SELECTED runs
				// grow once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					grow();
				}
			}
		});
	}
	
	/**
	 * For each growMap column whose group includes the current field, finds the next number among
	 * rows sharing the group's current values. Example: group {A,B} with A="X" and B="2" builds
	 * select max(col) from TB_5 where 1=1 and A = ? and B = ? with params [X, 2]; a max of 7
	 * writes 8 into col's text field, and no rows writes 1.
	 */
	public void grow(){
		Connection conn = DBConn.getconn();
		try {
		String name = ufm.pufj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
    	Iterator iter = set.iterator();
    	while(iter.hasNext()){
    		String canzhaoName = iter.next().toString();
    		Vector group = StaticVariable.growMap.get(canzhaoName);
    		if(group.contains(name)){
    			//需要增长的字段，通过sql找到最大值，并加1
    			StringBuilder str = new StringBuilder();
    			Vector params = new Vector();
    			// The 1=1 keeps the SQL valid when no group field is on the form, since stripping
    			// then leaves just "where 1=1 ".
    			str.append("select max("+canzhaoName+") from TB_"+ufm.pufj.puf.du.pti.treeid+" where 1=1 and ");
    			for(int i=0;i<ufm.pufj.object.length;i++){
    				if(group.contains(ufm.pufj.object[i][0])){
    					// Only text fields and combo boxes append a condition, and each appends
    					// exactly one parameter, so the ? count matches params.
    					if(ufm.pufj.object[i][1] instanceof JTextField){
        					JTextField txt = (JTextField)ufm.pufj.object[i][1];
        					str.append(""+ufm.pufj.object[i][0]+" = ? and ");
        					params.add(""+txt.getText()+"");
        				}
        				if(ufm.pufj.object[i][1] instanceof JComboBox){
        					JComboBox comb = (JComboBox)ufm.pufj.object[i][1];
        					str.append(""+ufm.pufj.object[i][0]+" = ? and ");
        					params.add(""+comb.getSelectedItem().toString()+"");
        				}
    				}
    			}
    			// strip the trailing "and "
    			str.deleteCharAt(str.length()-1);
    			str.deleteCharAt(str.length()-1);
    			str.deleteCharAt(str.length()-1);
    			str.deleteCharAt(str.length()-1);
    			int count = 1;
    			String value = queryMax(str.toString(), params, conn);
    			if(value!=null && !"".equals(value)){
    				// The maximum must parse as an int.
    				count = Integer.parseInt(value)+1;
    			}
    			for(int i=0;i<ufm.pufj.object.length;i++){
    				// Only a text field named after the grow column receives the number.
    				if(canzhaoName.equals(ufm.pufj.object[i][0])){
    					if(ufm.pufj.object[i][1] instanceof JTextField){
        					JTextField txt = (JTextField)ufm.pufj.object[i][1];
        					txt.setText(String.valueOf(count));
        				}
    				}
    			}
    		}
    	}
    	} finally {
    	// Closes the connection even if the loop throws; queryMax leaves it open so one connection
    	// serves every group.
    	try {
			conn.close();
		} catch (SQLException e1) {
		}
		}
	}
	
	/**
	 * Binds parameters as strings at positions 1..n in list order and returns column 1 of the
	 * first row, or null when there is no row or any SQLException occurs, which grow treats as
	 * starting at 1.
	 */
	private String queryMax(String sql, Vector params, Connection conn){
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			for(int p=0;p<params.size();p++){
				ps.setString(p+1, params.get(p).toString());
			}
			rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e1) {
			return null;
		} finally {
			try {
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
			} catch (SQLException e2) {
			}
		}
	}
	
	/**
	 * Builds the 档号 value from the fields named in the tree's 原文名称 setting, a comma-separated
	 * list. Example: "A,B" with A="X" and B="3" gives "X-3-", trimmed to "X-3".
	 */
	public void setDh(){
		Connection conn = DBConn.getconn();
		Vector fileName = new Vector();
		String str = sqlUtil.getString("select 原文名称 from TB_treeinfo where id = "+ufm.pufj.puf.du.pti.treeid+"",conn);
		if(str!=null && !"".equals(str)){
			String strs[] = str.split(",");
			for(int i=0;i<strs.length;i++){
				fileName.add(strs[i]);
			}
		}else{
			// With no names configured, the connection is closed here and 档号 is left unchanged.
			try {
				conn.close();
			} catch (SQLException e1) {
			}
			return;
		}
		
		StringBuilder name = new StringBuilder();
		// The outer loop over configured names sets the join order; a name absent from the form
		// adds nothing, and a repeated name appends its value twice.
		for(int i=0;i<fileName.size();i++){
			for(int j=0;j<ufm.pufj.object.length;j++){
				if(fileName.get(i).toString().equals(ufm.pufj.object[j][0])){
					if(ufm.pufj.object[j][1] instanceof JTextField){
						JTextField txt = (JTextField)ufm.pufj.object[j][1];
						name.append(txt.getText());
					}
					if(ufm.pufj.object[j][1] instanceof JComboBox){
						JComboBox comb = (JComboBox)ufm.pufj.object[j][1];
						name.append(comb.getSelectedItem().toString());
	    			}
					name.append("-");
				}
			}
		}
		// Drops the final "-", if any listed field is on the form.
		if(name.length()>0){
			name.deleteCharAt(name.length()-1);
		}
		for(int i=0;i<ufm.pufj.object.length;i++){
			// Only a text field named 档号 is written; another component type with that name is
			// skipped.
			if("档号".equals(ufm.pufj.object[i][0])){
				if(ufm.pufj.object[i][1] instanceof JTextField){
					JTextField txt = (JTextField)ufm.pufj.object[i][1];
					txt.setText(name.toString());
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e1) {
		}
	}
}
