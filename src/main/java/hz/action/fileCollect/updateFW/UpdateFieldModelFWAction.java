/*
 * Handles keyboard navigation, save shortcuts and automatic numbering for the rows of the edit
 * form held in ufm.pufj. getKeyListener records a row position in the shared index field, and both
 * getKey and grow read that field. getKey either calls the panel's save or moves focus between the
 * components of ufm.pufj.ufms. grow runs when a text field loses focus or a combo box gets a
 * selection: it queries the highest existing number in the current table and writes the next one
 * into the numbering field.
 */
package hz.action.fileCollect.updateFW;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.updateFW.UpdateFieldModelFW;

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

public class UpdateFieldModelFWAction {
	
	/**
	 * Row position read by getKey and grow; it holds whatever the latest getKeyListener call
	 * passed in.
	 */
	private int index = 0; 
	private SQLUtil qd = new SQLUtil();
	
	public UpdateFieldModelFW ufm = null;
	
	public UpdateFieldModelFWAction(UpdateFieldModelFW ufm){
		this.ufm = ufm;
	}
	 
	/**
	 * 键盘事件监听
	 * @param index
	 * @return
	 */
	public KeyListener getKeyListener(int index){
		// The anonymous listener keeps no copy of index, so its key handling uses this field's
		// value at the moment a key is pressed.
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e){
				getKey(e);
			}
		};
		return keyListener;
	}
	
	/**
	 * 获取按下的键
	 * @param e
	 */
	private void getKey(KeyEvent e){
		// Alt+S and Ctrl+S both save, and these checks run independently of the navigation checks
		// below.
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S){
			ufm.pufj.puf.pufa.save();
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S){
			ufm.pufj.puf.pufa.save();
		}
		JComponent this_component = ufm.pufj.ufms[index].component;
		// Text fields, text areas and combo boxes move on plain Up, Down and Enter; any other
		// component type needs Ctrl held, so its plain arrow keys stay with that component.
		if(this_component instanceof JTextField || this_component instanceof JTextArea || this_component instanceof JComboBox){
			// The index checks stop at the ends, so Up on row 0, or Down or Enter on the last row,
			// does nothing.
			if(KeyEvent.VK_UP == e.getKeyCode() && index != 0){
				JComponent component = ufm.pufj.ufms[index -1].component;
				component.requestFocus();
				// Only text fields get their content selected, so typing replaces the old value.
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_DOWN == e.getKeyCode() && index != ufm.pufj.ufms.length - 1){
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if(KeyEvent.VK_ENTER == e.getKeyCode() && index != ufm.pufj.ufms.length - 1){
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
				JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
				int max = sBar.getMaximum();
				// From index 14 onward the scroll pane jumps to its bottom, so the newly focused
				// field stays in view.
				if(index > 13){
					sBar.setValue(max);
				}
			}
		}else{
			if(e.getKeyCode()==KeyEvent.VK_UP && e.isControlDown() && index != 0){
				JComponent component = ufm.pufj.ufms[index -1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if(e.getKeyCode()==KeyEvent.VK_DOWN && e.isControlDown() && index != ufm.pufj.ufms.length - 1){
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown() && index != ufm.pufj.ufms.length-1){
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if(component instanceof JTextField){
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		}
	}
	
	/* 给文本框添加焦点监听事件
	 * @param field
	 */
	public void addValidationForText(final JTextComponent field){
		field.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent focusEvent) {
			}
			public void focusLost(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
				String columnName = jTextComp.getToolTipText();
				String contentValue = jTextComp.getText();
				// Leaving any text field reruns the numbering through grow.
				grow();
			}
		});
	}
	
	/**
	 * 给下拉列表添加选择事件 
	 * @param comb
	 */
	public void addValidationForComb(final JComboBox comb){
		comb.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                //添加事件判断，通过判断添加编号
                if(e.getStateChange() == ItemEvent.SELECTED){
                	// Item events fire for both deselection and selection; only SELECTED calls
                	// grow, so one change numbers once.
                	grow();
                }
            }
		});
	}
	
	/**
	 * Each growMap key is a numbering column, and its Vector lists the columns that group the
	 * numbering. A key is used only when its Vector holds the current row's column. Among records
	 * whose group columns equal the form's current values, this selects the column's maximum and
	 * writes max+1 into the numbering field. For example, a max of "7" gives 8, and no matching
	 * record (null or empty result) gives 1.
	 */
	public void grow(){
		Connection conn = DBConn.getconn();
		try {
		String name = ufm.pufj.object[index][0].toString();
    	Set set = StaticVariable.growMap.keySet();
		Iterator iter=set.iterator();
		while(iter.hasNext()){
			String canzhaoName = iter.next().toString();
			Vector growValues = StaticVariable.growMap.get(canzhaoName);
			if(growValues.contains(name)){
				StringBuilder where = new StringBuilder();
				where.append("select max("+canzhaoName+") from TB_"+ufm.pufj.puf.du.pti.treeid+" where 1=1 and ");
				for(int i=0;i<ufm.pufj.object.length;i++){
					if(growValues.contains(ufm.pufj.object[i][0])){
						if(ufm.pufj.object[i][1] instanceof JTextField){
							JTextField txt = (JTextField)ufm.pufj.object[i][1];
					    	where.append(""+ufm.pufj.object[i][0]+" = "+qd.getStringtype(""+ufm.pufj.puf.du.pti.treeid+"", ""+ufm.pufj.object[i][0]+"", ""+txt.getText()+"", conn)+" and ");
					    }
						if(ufm.pufj.object[i][1] instanceof JComboBox){
							JComboBox comb = (JComboBox)ufm.pufj.object[i][1];
					    	where.append(""+ufm.pufj.object[i][0]+" = "+qd.getStringtype(""+ufm.pufj.puf.du.pti.treeid+"", ""+ufm.pufj.object[i][0]+"", ""+comb.getSelectedItem().toString()+"", conn)+" and ");
						}
					}
				}
				where.deleteCharAt(where.length()-1);
				where.deleteCharAt(where.length()-1);
				where.deleteCharAt(where.length()-1);
				where.deleteCharAt(where.length()-1);
				int count = 1 ;
				String value = qd.getString(where.toString(), conn);
				if(value!=null && !"".equals(value)){
					// Integer.parseInt throws NumberFormatException if the maximum is non-numeric
					// text.
					count = Integer.parseInt(value)+1;
				}
				for(int i=0;i<ufm.pufj.object.length;i++){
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
			// The connection is closed even when a query throws; errors from close are ignored.
			try {
				conn.close();
			} catch (SQLException e) {}
		}
	}
}
