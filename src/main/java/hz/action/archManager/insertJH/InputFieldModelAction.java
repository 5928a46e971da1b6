/*
 * Adds keyboard navigation, save shortcuts and automatic numbering to a form. The form's
 * components sit in ifm.pifj.ifms, and their names and components sit in ifm.pifj.object.
 * getKeyListener records a field index and returns a listener that sends each key press to getKey,
 * which saves on Alt+S or Ctrl+S and moves focus between neighbouring fields. Leaving a text field
 * or choosing a combo item calls grow, which asks the tree's TB_ table for a column maximum and
 * writes the next number. setDh joins listed field values with "-" into the 档号 field.
 */
package hz.action.archManager.insertJH;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJH.InputFieldModel;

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

public class InputFieldModelAction {
	/**
	 * Position in ifms and object of the field this instance acts on; set by getKeyListener and
	 * read by getKey, setBarMax and grow, so a later getKeyListener call changes the field all of
	 * them use.
	 */
	private int index = 0;
	private SQLUtil qd = new SQLUtil();
	InputFieldModel ifm = null;

	public InputFieldModelAction(InputFieldModel ifm) {
		this.ifm = ifm;
	}

	public KeyListener getKeyListener(int index) {
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}

	/**
	 * @Description: 设置滚动条到开始位置
	 * @return void
	 */
	public void setBarMin() {
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int min = sBar.getMinimum();
		sBar.setValue(min);
	}

	/**
	 * @Description: 设置滚动条的位置
	 * @return void
	 */
	public void setBarMax() {
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int max = sBar.getMaximum();
		// The bar is moved to its bottom only for fields past position 13; at earlier positions it
		// stays where it is.
		if (index > 13) {
			sBar.setValue(max);
		}
	}

	/**
	 * @Description: 按键侦听器
	 * @param e
	 * @return void
	 */
	private void getKey(KeyEvent e) {
		// After either save shortcut the view returns to the top, and the navigation checks below
		// still run for the same key press.
		if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) {// 键盘快捷键alt+s
			ifm.pifj.pf.pfa.save();
			setBarMin();
		}
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S) {// 键盘快捷键ctrl+s
			ifm.pifj.pf.pfa.save();
			setBarMin();
		}
		JComponent this_component = ifm.pifj.ifms[index].component;
		// Components other than text fields, text areas and combo boxes move focus only with Ctrl
		// held; text inputs move on the plain keys. Up does nothing at position 0, and Down and
		// Enter do nothing at the last position.
		if (!(this_component instanceof JTextField)
				&& !(this_component instanceof JTextArea)
				&& !(this_component instanceof JComboBox)) {// 不是文本框时
			// 键盘上键
			if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown()
					&& index != 0) {// 按下上键如果定位的不是第一个
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// 键盘下键
			if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {// 按下下键如果定位的不是最后一个
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// 键盘回车键
			if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {// 按下回车键如果定位的不是最后一个
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		} else {// 是文本框时
			// 键盘上键
			if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {// 按下上键如果定位的不是第一个
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// 键盘下键
			if (KeyEvent.VK_DOWN == e.getKeyCode()
					&& index != ifm.pifj.ifms.length - 1) {// 按下下键如果定位的不是最后一个
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// 键盘回车键
			if (KeyEvent.VK_ENTER == e.getKeyCode()
					&& index != ifm.pifj.ifms.length - 1) {// 按下回车键如果定位的不是最后一个
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
				// Only plain Enter in a text input scrolls, so at index 14 focus moves to field 15
				// and the bar jumps to its maximum.
				setBarMax();
			}
		}
	}

	// 文本框焦点侦听器
	public void addValidationForText(JTextComponent field) {
		field.addFocusListener(new FocusListener() {
			public void focusGained(final FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();
				jTextComp.selectAll();
			}

			public void focusLost(final FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();
				jTextComp.getToolTipText();
				jTextComp.getText();
				grow();
			}
		});
	}

	// 下拉框选项侦听器
	public void addValidationForComb(JComboBox comb) {
		comb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A change also fires DESELECTED for the old item; checking SELECTED runs grow
				// once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					grow();
				}
			}
		});
	}

	/**
	 * @Description: 自增序号
	 * @return void
	 */
	public void grow() {
		// One connection serves every query in the loop and is closed in the finally block, also
		// when a query or parseInt throws.
		Connection conn = DBConn.getconn();
		try {
		String name = ifm.pifj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String canzhaoName = iter.next().toString();
			Vector v = StaticVariable.growMap.get(canzhaoName);
			// Each growMap key names a column to number, and its vector lists the fields that
			// group the numbering; only groups that contain the edited field's name are
			// recomputed.
			if (v.contains(name)) {
				StringBuilder str = new StringBuilder();
				// The "1=1 and " head keeps the SQL valid once the last four characters "and " are
				// cut: with no matching field it ends "where 1=1 ", otherwise "where 1=1 and a = x
				// and b = y ". qd.getStringtype formats each value for its column.
				str.append("select max("+canzhaoName+") from TB_"+ifm.pifj.pf.di.pti.treeid+" where 1=1 and ");
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if (v.contains(ifm.pifj.object[i][0])) {
						if (ifm.pifj.object[i][1] instanceof JTextField) {
							JTextField txt = (JTextField) ifm.pifj.object[i][1];
							str.append(""+ifm.pifj.object[i][0]+" = "+qd.getStringtype(""+ifm.pifj.pf.di.pti.treeid+"","" + ifm.pifj.object[i][0] + "","" + txt.getText() + "",conn)+" and ");
						}
						if (ifm.pifj.object[i][1] instanceof JComboBox) {
							JComboBox comb = (JComboBox) ifm.pifj.object[i][1];
							str.append(""+ifm.pifj.object[i][0]+" = "+qd.getStringtype(""+ifm.pifj.pf.di.pti.treeid+"","" + ifm.pifj.object[i][0] + "","" + comb.getSelectedItem().toString() + "",conn)+" and ");
						}
					}
				}
				// 去掉末尾多余的 "and "
				str.deleteCharAt(str.length() - 1);
				str.deleteCharAt(str.length() - 1);
				str.deleteCharAt(str.length() - 1);
				str.deleteCharAt(str.length() - 1);
				int count = 1;
				// A null or empty maximum gives 1; a maximum of "7" gives 8, written into every
				// text field named after the column.
				String value = qd.getString(str.toString(), conn);
				if (value != null && !"".equals(value)) {
					count = Integer.parseInt(value) + 1;
				}
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if (canzhaoName.equals(ifm.pifj.object[i][0])
							&& ifm.pifj.object[i][1] instanceof JTextField) {
						JTextField txt = (JTextField) ifm.pifj.object[i][1];
						txt.setText(String.valueOf(count));
					}
				}
			}
		}
		} finally {
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		}
	}

	/**
	 * @Description: 自动定档号
	 * @return void
	 */
	public void setDh() {
		Connection conn = DBConn.getconn();
		Vector fileName = new Vector();
		// The 原文名称 value of this tree's TB_treeinfo row is a comma-separated list of field names
		// whose order sets the order of the joined parts.
		String str = qd.getString("select 原文名称 from TB_treeinfo where " +
				"id = "+ifm.pifj.pf.di.pti.treeid+"",conn);
		if(str==null||"".equals(str)){
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			return;
		}
		String[] strs = str.split(",");
		for (int i = 0; i < strs.length; i++) {
			fileName.add(strs[i]);
		}
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < fileName.size(); i++) {
			for (int j = 0; j < ifm.pifj.object.length; j++) {
				if (fileName.get(i).toString().equals(ifm.pifj.object[j][0])) {
					if (ifm.pifj.object[j][1] instanceof JTextField) {
						JTextField txt = (JTextField) ifm.pifj.object[j][1];
						name.append(txt.getText());
					}
					if (ifm.pifj.object[j][1] instanceof JComboBox) {
						JComboBox comb = (JComboBox) ifm.pifj.object[j][1];
						name.append(comb.getSelectedItem().toString());
					}
					// A separator follows every matching field, even one that is neither a text
					// field nor a combo box; for names "A,B" with values "X" and "12" the result
					// is "X-12" once the last "-" is removed.
					name.append("-");
				}
			}
		}
		if (name.length() > 0) {
			name.deleteCharAt(name.length() - 1);
		}
		// Each text field named 档号 gets the value, an empty string when no listed name matched.
		for (int i = 0; i < ifm.pifj.object.length; i++) {
			if ("档号".equals(ifm.pifj.object[i][0])
					&& ifm.pifj.object[i][1] instanceof JTextField) {
				JTextField txt = (JTextField) ifm.pifj.object[i][1];
				txt.setText(name.toString());
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
}
