/*
 * Drives the field-entry form. It moves focus between the components in ifm.pifj.ifms on arrow and
 * Enter keys, and saves a record on Alt+S or Ctrl+S. It fills auto-numbered fields from the
 * database maximum when related fields change, and rebuilds the 档号 field from the fields listed in
 * TB_treeinfo. Right-clicking a field opens a quick-select dialog when that field is enabled for
 * it. Every handler reads the shared index, which getKeyListener and getMouseListener overwrite,
 * so each instance has to serve one field. grow and setDh each open their own connection and close
 * it in finally.
 */
package hz.action.archManager.insertModel;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertModel.InputFieldModel;
import hz.ui.sys.DiaQuickSelect;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class InputFieldModelAction {
	/**
	 * Indexes both ifms and the rows of object; each row of object is a field name followed by its
	 * component.
	 */
	public int index = 0;// 记录可编辑cell的绝对行号
	private SQLUtil qd = new SQLUtil();
	InputFieldModel ifm = null;

	public InputFieldModelAction(InputFieldModel ifm) {
		this.ifm = ifm;
	}

	/**
	 * 为表格组件添加键盘监听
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
	 * 设置垂直滚动条到最小Value
	 */
	public void setBarMin() {
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();// 设置垂直滚动条到最小value
		int min = sBar.getMinimum();
		sBar.setValue(min);
	}

	/**
	 * 设置垂直滚动条到最大Value
	 */
	public void setBarMax() {
		JScrollBar sBar = ifm.pifj.pf.jScrollPane1.getVerticalScrollBar();// 设置垂直滚动条
		int max = sBar.getMaximum();
		// Scrolls to the bottom only when the field index is above 13, so Enter on earlier fields
		// leaves the scroll position alone.
		if (index > 13) {
			sBar.setValue(max);
		}
	}

	private void getKey(KeyEvent e) {
		

		// After an insert the view goes back to the top, where the first field is.
		if (e.isAltDown() && (e.getKeyCode() == KeyEvent.VK_S)) { // ALT+S插入记录
			ifm.pifj.pf.pfa.insert();
			setBarMin();
		}

		if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_S)) { // Ctrl+S插入记录
			ifm.pifj.pf.pfa.insert();
			setBarMin();
		}

		JComponent this_component = ifm.pifj.ifms[index].component;
		// Components that are not text fields, combo boxes or text areas need Ctrl for navigation,
		// while text components move on plain keys. The index checks against 0 and length-1 stop
		// the first and last field from stepping outside ifms.
		if (!(this_component instanceof JTextField)
				&& !(this_component instanceof JComboBox)
				&& !(this_component instanceof JTextArea)) {

			// Ctrl+↑
			if (KeyEvent.VK_UP == e.getKeyCode() && e.isControlDown()
					&& index != 0) {
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// Ctrl+↓
			if (KeyEvent.VK_DOWN == e.getKeyCode() && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// Ctrl+Enter
			if (KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown()
					&& index != ifm.pifj.ifms.length - 1) {
				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		} else {
			// Plain Up and Down only move focus; only Enter also selects the next field's text and
			// may scroll.
			if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {
				JComponent component = ifm.pifj.ifms[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
				}

			}
			if (KeyEvent.VK_DOWN == e.getKeyCode()
					&& index != ifm.pifj.ifms.length - 1) {

				JComponent component = ifm.pifj.ifms[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {

					JTextField jtf = (JTextField) component;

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

				setBarMax();

			}
		}

	}

	/**
	 * 为文本框添加焦点监听
	 * 
	 * @param field
	 */
	public void addValidationForText(final JTextComponent field) {
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();// 获取当前组件
				// Selecting everything on focus lets typing replace the old value.
				jTextComp.selectAll();// 全选文本

			}

			public void focusLost(FocusEvent focusEvent) {
				JTextComponent jTextComp = (JTextComponent) focusEvent
						.getComponent();// 获取当前组件
				String proName = jTextComp.getToolTipText();// 获取字段英文名字
				String formate = jTextComp.getText();// 获取格式限制
				// Leaving any text field recomputes the auto-numbers, whether or not the text
				// changed.
				grow();// 文本框失去焦点后,把相同来源号的来源号字段的内容加1
			}
		});
	}

	/**
	 * 为下拉框添加选择监听
	 * 
	 * @param comb
	 */
	public void addValidationForComb(final JComboBox comb) {
		comb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only the SELECTED event is handled, so a change of item runs grow and setDh once
				// rather than once more for the deselection.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					grow();// 来源号控件被选择后,把相同来源号的来源号字段的内容加1
					setDh();
				}
			}
		});
	}

	/**
	 * 包含当前字段的来源号控件被选择后,把相同来源号的来源号字段的内容加1
	 */
	public void grow() {
		Connection conn = DBConn.getconn();
		try {

		// The current field's name decides which growMap groups apply; a key is handled only if
		// its vector contains this name.
		String name = ifm.pifj.object[index][0].toString();// 取出当前字段的英文名字

		Set set = StaticVariable.growMap.keySet();// 取来源号map的key
		Iterator iter = set.iterator();// 得到迭代器
		while (iter.hasNext()) {
			String canzhaoName = iter.next().toString();// 获取key的值,就是来源号
			Vector v = StaticVariable.growMap.get(canzhaoName);// 获取value值,就是关于来源号的字段
			if (v.contains(name)) {// 判断这个来源号的value里面有当前字段
				StringBuilder sql = new StringBuilder();
				// The query ends in "where 1=1 and ", so trimming the final four characters ("and
				// ") always leaves valid SQL, even when no condition is added. For example, a
				// group [A, B] with only A a text field holding 3 gives "... where 1=1 and A =
				// <value> and ", which trims to "... where 1=1 and A = <value> ". Values are
				// formatted for their column by qd.getStringtype.
				sql.append("select max(int(" + canzhaoName
						+ ")) from TB_" + ifm.pifj.pf.fi.pti.treeid + " where 1=1 and ");// 构造取这个来源号最大值的sql语句

				for (int i = 0; i < ifm.pifj.object.length; i++) {
					if (v.contains(ifm.pifj.object[i][0])) {// 判断来源号的value里面的字段,有的话就加在sql语句后面
						if (ifm.pifj.object[i][1] instanceof JTextField) {// 判断字段对应的控件是否是文本框
							JTextField txt = (JTextField) ifm.pifj.object[i][1];// 取出文本框控件
							sql.append(""
									+ ifm.pifj.object[i][0]
									+ " = "
									+ qd.getStringtype(
											"" + ifm.pifj.pf.fi.pti.treeid
													+ "",
											"" + ifm.pifj.object[i][0] + "", ""
													+ txt.getText() + "", conn)
									+ " and ");
						}
						if (ifm.pifj.object[i][1] instanceof JComboBox) {// 判断字段对应的控件是否是下拉框
							JComboBox comb = (JComboBox) ifm.pifj.object[i][1];// 取出下拉框控件
							sql.append(""
									+ ifm.pifj.object[i][0]
									+ " = "
									+ qd.getStringtype(
											"" + ifm.pifj.pf.fi.pti.treeid
													+ "",
											"" + ifm.pifj.object[i][0] + "", ""
													+ comb.getSelectedItem()
															.toString() + "",
											conn) + " and ");
						}
					}
				}

				// 去掉sql字符串最后面的"and "
				sql.deleteCharAt(sql.length() - 1);
				sql.deleteCharAt(sql.length() - 1);
				sql.deleteCharAt(sql.length() - 1);
				sql.deleteCharAt(sql.length() - 1);
				// A null or empty result, meaning no matching rows, keeps 1. A maximum of "7"
				// yields 8. A non-numeric result would throw NumberFormatException.
				int count = 1;// 如果sql语句查不出来记录,就设置为1
				String value = qd.getString(sql.toString(), conn);// 执行取最大值的sql语句

				if (value == null || (value != null && "".equals(value))) {
				} else {// 查出来值的话,就吧count设置为最大值+1
					count = Integer.parseInt(value) + 1;
				}

				for (int i = 0; i < ifm.pifj.object.length; i++) {// 遍历控件数组
					// The number is written only when the key's own field is a text field; any
					// other component is left unchanged.
					if ((canzhaoName.equals(ifm.pifj.object[i][0]))
							&& (ifm.pifj.object[i][1] instanceof JTextField)) {// 判断是否是来源号
						JTextField txt = (JTextField) ifm.pifj.object[i][1];// 取出来源号字段的控件
						txt.setText(String.valueOf(count));// 把字段赋值为最大值加1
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

	/**
	 * 设置档号
	 */
	public void setDh() {
		Connection conn = DBConn.getconn();
		try {

		Vector fileName = new Vector();

		// 原文名称 holds a comma-separated list of field names, and their order sets the order of the
		// 档号 parts.
		String nameList = qd
				.getString(
						"select 原文名称 from TB_treeinfo where id = "
								+ ifm.pifj.pf.fi.pti.treeid + "", conn);

		// With no list configured, 档号 is left as it was.
		if (nameList == null || (nameList != null && "".equals(nameList))) {

		} else {

			String[] strs = nameList.split(",");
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

						// A matching field that is neither a text field nor a combo box still adds
						// a separator, giving an empty segment.
						name.append("-");

					}
				}
			}
			// Dropping the trailing "-" turns the parts A=2020 and B=7 into "2020-7".
			if (name.length() > 0) {
				name.deleteCharAt(name.length() - 1);
			}

			for (int i = 0; i < ifm.pifj.object.length; i++) {// 遍历控件数组
				if (("档号".equals(ifm.pifj.object[i][0]))
						&& (ifm.pifj.object[i][1] instanceof JTextField)) {// 判断是否是档号
					JTextField txt = (JTextField) ifm.pifj.object[i][1];// 取出档号字段的控件
					txt.setText(name.toString());// 把档号字段赋值为拼接后的名称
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

	/**
	 * 添加鼠标监听
	 */
	public MouseListener getMouseListener(int index) {

		this.index = index;

		MouseListener ml = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Only a single press of the right button opens the dialog.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
					mouseListener();
				}
			}
		};
		return ml;

	}

	/**
	 * 鼠标右击时执行的方法
	 */
	private void mouseListener() {
		// 启用快速录入
		String name = ifm.pifj.object[index][0].toString();
		// Fields must be named in StaticVariable.quickInsert; any other field ignores the
		// right-click.
		if (!StaticVariable.quickInsert.contains(name)) {
			System.out.println("没启用");
			return;
		}

		Connection conn = DBConn.getconn();
		System.out.println("启用了快速录入");
		System.out.println(name);

		// The dialog is sized 350x500 and centred on the screen, and it receives ifm so it can
		// reach the form's fields.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaQuickSelect dqs = new DiaQuickSelect(ifm);
				dqs.setSize(new Dimension(350, 500));
				dqs.setLocationRelativeTo(null);
				dqs.setVisible(true);

			}
		});

		try {
			conn.close();
		} catch (SQLException e) {
		}

	}
}
