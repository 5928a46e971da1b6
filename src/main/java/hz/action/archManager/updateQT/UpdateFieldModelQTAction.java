/*
 * Adds keyboard navigation and automatic numbering to the field editors of a record edit form held
 * in ufm. getKeyListener returns a listener that moves focus through the components in
 * ufm.pufj.ufms with Up, Down and Enter, and runs the panel's save on Alt+S or Ctrl+S.
 * addValidationForText and addValidationForComb attach grow to focus loss and combo selection.
 * grow looks up every column in StaticVariable.growMap whose group contains the current field,
 * queries TB_<treeid> for that column's maximum among rows sharing the group's values, and writes
 * max+1 into that column's text field. Both navigation and grow read the shared index field to
 * find the current entry.
 */
package hz.action.archManager.updateQT;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.updateQT.UpdateFieldModelQT;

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
 * 修改模板的属性界面组件部分触发事件
 *
 */
public class UpdateFieldModelQTAction {
	/**
	 * Position of the current entry, used by getKey for ufm.pufj.ufms and by grow for
	 * ufm.pufj.object; getKeyListener writes it.
	 */
	private int index =0;
	private SQLUtil qd = new SQLUtil();
	public UpdateFieldModelQT ufm = null;

	public UpdateFieldModelQTAction(UpdateFieldModelQT ufm) {
		this.ufm = ufm;
	}

	/**
	 * 触发键盘事件
	 * @param index
	 * @return
	 */
	public KeyListener getKeyListener(final int index) {
		// The listener calls getKey, which reads this instance field rather than the parameter.
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};

		return keyListener;
	}

	/**
	 * 上、下组件轮转
	 * 
	 * @param e
	 */
	private void getKey(KeyEvent e) {
		// 处理原文修改的快捷键
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S){
			// Alt+S and Ctrl+S both go to the owning panel's save, and they are checked before the
			// component type, so they work from any field.
			ufm.pufj.puf.pufa.save();;
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S){
			ufm.pufj.puf.pufa.save();;
		}
		JComponent this_component = ufm.pufj.ufms[index].component;
		// Text fields, text areas and combo boxes move focus on plain Up, Down and Enter; every
		// other component type needs Ctrl held, so plain arrows and Enter keep their normal effect
		// there.
		if (this_component instanceof JTextField
				|| this_component instanceof JTextArea
				|| this_component instanceof JComboBox) {
			// The first entry has no predecessor, so Up there does nothing; the Down and Enter
			// checks stop at the last entry in the same way.
			if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {
				JComponent component = ufm.pufj.ufms[index - 1].component;
				component.requestFocus();
				// Only text fields get their content selected, so typing replaces the old value;
				// areas and combos just take focus.
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (KeyEvent.VK_DOWN == e.getKeyCode()
					&& index != ufm.pufj.ufms.length - 1) {
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (KeyEvent.VK_ENTER == e.getKeyCode()
					&& index != ufm.pufj.ufms.length - 1) {
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
				JScrollBar sBar = ufm.pufj.puf.jScrollPane1.getVerticalScrollBar();
				int max = sBar.getMaximum();
				// From the fifteenth entry on (index above 13), Enter also moves the vertical
				// scrollbar to its maximum; for example, Enter on index 14 scrolls to the bottom,
				// while Enter on index 5 leaves the scroll position alone.
				if(index > 13){
					sBar.setValue(max);					
				}
			}
		} else {
			// Same moves as above, but only with Ctrl held; Ctrl+Enter moves forward without
			// scrolling.
			if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown() && index != 0) {
				JComponent component = ufm.pufj.ufms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown() 
					&& index != ufm.pufj.ufms.length - 1) {
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()
					&& index != ufm.pufj.ufms.length - 1) {
				JComponent component = ufm.pufj.ufms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			
		}
	}
	/**
	 * 文本框焦点移开的时候的动作
	 * @param field
	 */
	public void addValidationForText(final JTextComponent field){
		field.addFocusListener(new FocusListener() {
        	
            public void focusGained(FocusEvent focusEvent) {
                
            }

            // Runs grow on every focus loss, whether or not the text changed.
            public void focusLost(FocusEvent focusEvent) {
                JTextComponent jTextComp = (JTextComponent) focusEvent.getComponent();
                String jTextCompName = jTextComp.getToolTipText();
                String jTextCompValue = jTextComp.getText();
                grow();
            }
        });
	}
	/**
	 * combox选中项改变的时候的动作
	 * @param comb
	 */
	public void addValidationForComb(final JComboBox comb){
		comb.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one, so filtering on SELECTED runs grow once per change.
				if(e.getStateChange() == ItemEvent.SELECTED){
					grow();
				}
			}
		});;
    }
	
	/**
	 * 判断组件是否可增长，依据StaticVariable.growMap
	 */
	public void grow(){
		Connection conn = DBConn.getconn();
		try {
		// object[i][0] is a column name and object[i][1] its editor component; name is the column
		// of the entry at index.
		String name = ufm.pufj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext()){
			String canzhaoName = iter.next().toString();
			Vector v = StaticVariable.growMap.get(canzhaoName);
			// Each growMap key is a column to number, and its vector lists the columns that make
			// up its group; only groups containing the current column are recomputed.
			if(v.contains(name)){
				StringBuilder sql = new StringBuilder();
				// Builds "select max(key) from TB_<treeid> where c1 = v1 and c2 = v2 and ", with
				// one condition per group column that has a text field or combo box, each value
				// formatted by qd.getStringtype.
				sql.append("select max("+canzhaoName+") from TB_"+ufm.pufj.puf.du.pti.treeid+" where ");
				for (int i = 0; i < ufm.pufj.object.length; i++) {
					if(v.contains(ufm.pufj.object[i][0])){
						if(ufm.pufj.object[i][1] instanceof JTextField){
								JTextField txt = (JTextField)ufm.pufj.object[i][1];
								sql.append(ufm.pufj.object[i][0]+" = "+qd.getStringtype(ufm.pufj.puf.du.pti.treeid+"", ufm.pufj.object[i][0]+"",txt.getText()+"",conn)+" and ");
						}
						if(ufm.pufj.object[i][1] instanceof JComboBox){
							JComboBox comb = (JComboBox)ufm.pufj.object[i][1];
							sql.append(ufm.pufj.object[i][0]+" = "+qd.getStringtype(ufm.pufj.puf.du.pti.treeid+"", ufm.pufj.object[i][0]+"",comb.getSelectedItem().toString()+"",conn)+" and ");
						}
					}
				}
				// The four removals strip "and " from the trailing " and ", leaving a harmless
				// space: "a = 1 and " becomes "a = 1 ".
				sql.deleteCharAt(sql.length()-1);
				sql.deleteCharAt(sql.length()-1);
				sql.deleteCharAt(sql.length()-1);
				sql.deleteCharAt(sql.length()-1);
				// When no row matches, max yields nothing and numbering starts at 1; a returned
				// maximum of 7 gives 8.
				int count = 1;
				String value = qd.getString(sql.toString(), conn);
				if(value != null && !"".equals(value)){
					count = Integer.parseInt(value)+1;		
				}
				// Only a text field whose column equals the key receives the number; a combo box
				// for that column is left unchanged.
				for (int i = 0; i < ufm.pufj.object.length; i++) {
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
			// The connection is closed even if building or running the query throws; a failure
			// while closing is ignored.
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}
}
