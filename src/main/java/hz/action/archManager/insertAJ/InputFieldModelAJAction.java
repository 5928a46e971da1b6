/*
 * Handles input for one row of the record entry form. getKeyListener gives a key listener that
 * saves on Alt+S or Ctrl+S and scrolls to the top; it also moves focus between rows in the panel's
 * ifms array and scrolls down after Enter. addValidationForText and addValidationForComb hook grow
 * to focus loss and to combo selection. grow finds each counter field in StaticVariable.growMap
 * whose list contains this row's field. For each one it queries the current maximum in the tree's
 * table for the same key values and writes that maximum plus one into the counter's text field.
 */
package hz.action.archManager.insertAJ;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertAJ.InputFieldModelAJ;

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

public class InputFieldModelAJAction {

	/**
	 * Row position in ifms and object. It is read when events fire, so key handling and grow both
	 * use the value from the latest getKeyListener call on this object.
	 */
	private int index = 0;
	private SQLUtil qd = new SQLUtil();
	public InputFieldModelAJ ifm = null;

	public InputFieldModelAJAction(InputFieldModelAJ ifm) {
		this.ifm = ifm;
	}

	/**
	 * 得到键盘监听
	 * 
	 * @param index 字段序号
	 * @return KeyListener 键盘监听器
	 */
	public KeyListener getKeyListener(int index) {
		this.index = index;
		KeyListener keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}

	/**
	 * 将面板内容向上移动
	 */
	public void setBarMin() {
		// Moving the vertical bar to its minimum shows the top of the form again; both save
		// shortcuts call this after saving.
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int min = sBar.getMinimum();
		sBar.setValue(min);
	}

	/**
	 * 向下移
	 */
	public void setBarMax() {
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();
		int max = sBar.getMaximum();
		// Jumps to the bottom only for rows past position 13; earlier rows leave the scroll
		// position alone.
		if (index > 13)
			sBar.setValue(max);
	}

	/**
	 * 键盘按键事件
	 * 
	 * @param e
	 */
	private void getKey(KeyEvent e) {
		// Either shortcut saves and then returns the view to the top, and the focus movement below
		// still runs for the same event.
		if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S) {
			ifm.pifj.pf.pfa.save();
			setBarMin();
		}
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S) {
			ifm.pifj.pf.pfa.save();
			setBarMin();
		}
		JComponent this_component = ifm.pifj.ifms[index].component;
		// In text fields and areas, plain Up, Down and Enter move focus; in other components, such
		// as combo boxes, Ctrl must be held. Up stops at row 0, and Down and Enter stop at the
		// last row.
		if (this_component instanceof JTextField
				|| this_component instanceof JTextArea) {
			if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (KeyEvent.VK_DOWN == e.getKeyCode()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (KeyEvent.VK_ENTER == e.getKeyCode()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
				// Only plain Enter in a text component scrolls down; the Ctrl variants below do
				// not.
				setBarMax();
			}
		} else {
			if (e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown()
					&& index != 0) {
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		}
	}

	/**
	 * 失去焦点事件
	 * 
	 * @param field
	 */
	public void addValidationForText(JTextComponent field) {
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
			}

			// Every focus loss recomputes the counters that depend on this row, even when nothing
			// was edited.
			public void focusLost(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();
				jTextComp.getToolTipText();
				jTextComp.getText();
				grow();
			}
		});
	}

	/**
	 * 下拉框选中事件
	 * 
	 * @param comb
	 */
	public void addValidationForComb(JComboBox comb) {
		comb.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Checking SELECTED skips the DESELECTED event a combo box also fires, so grow
				// runs once per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					grow();
				}
			}
		});
	}

	/**
	 * 自增
	 */
	public void grow() {
		// The connection is opened once and closed in finally, even when a query or the number
		// parse throws.
		Connection conn = DBConn.getconn();
		try {
		String name = ifm.pifj.object[index][0].toString();
		Set set = StaticVariable.growMap.keySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String canzhaoName = iter.next().toString();
			Vector values = StaticVariable.growMap.get(canzhaoName);
			// Keys in growMap name counter fields, and each value lists the fields that scope that
			// counter. Only counters scoped by this row's field are recomputed.
			if (values.contains(name)) {
				StringBuilder sqlBuilder = new StringBuilder();
				sqlBuilder.append("select max(" + canzhaoName + ") from TB_"
						+ ifm.pifj.pf.di.pti.treeid + " where ");
				// Each scoping field found in object adds "name = value and " to the where clause.
				// The value comes from a JTextField's text or the combo box's selected item and is
				// passed through getStringtype with the table id and the column name.
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if (values.contains(ifm.pifj.object[i][0])) {
						if (ifm.pifj.object[i][1] instanceof JTextField) {
							JTextField txt = (JTextField) ifm.pifj.object[i][1];
							sqlBuilder.append(""
									+ ifm.pifj.object[i][0]
									+ " = "
									+ qd.getStringtype(""
											+ ifm.pifj.pf.di.pti.treeid + "",
											"" + ifm.pifj.object[i][0] + "", ""
													+ txt.getText() + "", conn)
									+ " and ");
						}
						if (ifm.pifj.object[i][1] instanceof JComboBox) {
							JComboBox comb = (JComboBox) ifm.pifj.object[i][1];
							sqlBuilder.append(""
									+ ifm.pifj.object[i][0]
									+ " = "
									+ qd.getStringtype(""
											+ ifm.pifj.pf.di.pti.treeid + "",
											"" + ifm.pifj.object[i][0] + "", ""
													+ comb.getSelectedItem()
															.toString() + "",
											conn) + " and ");
						}
					}
				}
				// The four deletions drop the trailing "and ". For example, counter N scoped by A
				// and B gives "select max(N) from TB_<id> where A = ... and B = ...".
				sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
				sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
				sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
				sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
				// A null or empty result starts the counter at 1, and otherwise it is the maximum
				// plus one, so "7" gives 8. A non-numeric maximum makes parseInt throw
				// NumberFormatException.
				int count = 1;
				String value = qd.getString(sqlBuilder.toString(), conn);
				if (value != null && !"".equals(value)) {
					count = Integer.parseInt(value) + 1;
				}
				for (int i = 0; i < ifm.pifj.object.length; i++) {
					// Only a JTextField registered under the counter's name receives the value; a
					// component of any other type under that name is left unchanged.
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
}
