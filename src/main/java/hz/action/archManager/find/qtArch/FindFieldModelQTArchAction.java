/*
 * Handles key presses in one row of the archive search-field panel. Alt+S or Ctrl+S starts the
 * search through the owning panel's action find(). Up, Down and Enter move focus to the previous
 * or next entry of the panel's ffmj array, and select all the text when the target is a
 * JTextField. On a text field or text area these keys act alone, while on other components they
 * need Ctrl. The row number is kept in a field set by getKeyListener.
 */
package hz.action.archManager.find.qtArch;

import hz.ui.archManager.find.qtArch.FindFieldModelQTArch;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FindFieldModelQTArchAction {

	/**
	 * Position of this row in ffmj, read when a key arrives; all listeners from one instance share
	 * it, so the last value given to getKeyListener wins.
	 */
	private int index = 0;
	
	public FindFieldModelQTArch ffmj = null;
	
	public FindFieldModelQTArchAction(FindFieldModelQTArch ffmj){
		this.ffmj = ffmj;
	}
	
	/**
	 * Records the row index and returns an adapter whose keyPressed passes the event to getKey.
	 */
	public KeyListener getKeyListener(int index){
		this.index = index;
		KeyListener keyListener = new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				getKey(e);
			}
		};
		return keyListener;
	}
	
	private void getKey(KeyEvent e) {
		// The search keys do not return early, so navigation checks still run for the same event.
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S){
			ffmj.pff.pf.pfa.find();
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S){
			ffmj.pff.pf.pfa.find();
		}
		// The component in this row decides the branch: text boxes navigate on plain keys, and
		// other components only with Ctrl, leaving plain arrows to them.
		JComponent this_component = ffmj.pff.ffmj[index].component;
		if (this_component instanceof JTextField ||this_component instanceof JTextArea) {
			// Up is ignored on the first row, index 0.
			if (KeyEvent.VK_UP == e.getKeyCode() && index != 0) {
				JComponent component = ffmj.pff.ffmj[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					// All text is selected so a new value can be typed straight over the old one.
					jtf.selectAll();
				}
			}
			// Down is ignored on the last row; with 4 rows, pressing Down at index 3 does nothing.
			if (KeyEvent.VK_DOWN == e.getKeyCode() && index != ffmj.pff.ffmj.length - 1) {
				JComponent component = ffmj.pff.ffmj[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			// Enter moves forward just as Down does and stops at the last row.
			if (KeyEvent.VK_ENTER == e.getKeyCode() && index != ffmj.pff.ffmj.length - 1) {
				JComponent component = ffmj.pff.ffmj[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		} else {
			// 非文本录入框时需按住Ctrl才切换焦点
			if ((KeyEvent.VK_UP == e.getKeyCode() && e.isControlDown()) && index != 0) {
				JComponent component = ffmj.pff.ffmj[index - 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if ((KeyEvent.VK_DOWN == e.getKeyCode() && e.isControlDown())
					&& index != ffmj.pff.ffmj.length - 1) {
				JComponent component = ffmj.pff.ffmj[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
			if ((KeyEvent.VK_ENTER == e.getKeyCode() && e.isControlDown())
					&& index != ffmj.pff.ffmj.length - 1) {
				JComponent component = ffmj.pff.ffmj[index + 1].component;
				component.requestFocus();
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.selectAll();
				}
			}
		}
	}
}
