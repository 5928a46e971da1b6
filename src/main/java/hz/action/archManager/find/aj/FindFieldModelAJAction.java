/*
 * Handles keyboard input for one row of the search form. Alt+S or Ctrl+S runs the owning panel's
 * find(). Arrow and Enter keys move focus to the row above or below, found by index in pff.ffmj.
 * getKeyListener must be called before any key arrives, because it sets the row index that getKey
 * reads. Text fields and text areas react to plain Up, Down and Enter, while any other component
 * needs Ctrl held. When focus lands on a JTextField, its whole text is selected so new typing
 * replaces it.
 */
package hz.action.archManager.find.aj;

import hz.ui.archManager.find.aj.FindFieldModelAJ;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FindFieldModelAJAction {
	/**
	 * This is the row's position in pff.ffmj. Every listener made by one instance reads this
	 * single field, so all of them use the index from the latest getKeyListener call.
	 */
	private int index = 0;
	public FindFieldModelAJ ffmj = null;
	public FindFieldModelAJAction(FindFieldModelAJ ffmj)
	{
		this.ffmj = ffmj;
	}
	/**
	 * Stores the row index, then returns an adapter that passes each key press on to getKey.
	 */
	public KeyListener getKeyListener(int index)
	{
		this.index = index;
		
		KeyListener keyListener = new KeyAdapter()
		{
				public void keyPressed(KeyEvent e)
				{
					getKey(e);
				}
		};
		return keyListener;
	}
	private void getKey(KeyEvent e)
	{
		if(e.isAltDown() && e.getKeyCode() == KeyEvent.VK_S)
		{
			ffmj.pff.pf.pfa.find();
		}
		if(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S)
		{
			ffmj.pff.pf.pfa.find();
		}
		// The component type of the current row decides whether navigation keys work without a
		// modifier.
		JComponent this_component = ffmj.pff.ffmj[index].component;
		if(this_component instanceof JTextField || this_component instanceof JTextArea)
		{
			if(KeyEvent.VK_UP == e.getKeyCode())
			{
				// Row 0 has no row above it, so Up does nothing there.
				if(index != 0)
				{
					JComponent component = ffmj.pff.ffmj[index - 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(KeyEvent.VK_DOWN == e.getKeyCode())
			{
				// The last row, at length - 1, has no next row. For example, with 4 rows, Down on
				// row 3 does nothing.
				if(index != ffmj.pff.ffmj.length - 1)
				{
					JComponent component = ffmj.pff.ffmj[index + 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			// Enter behaves like Down and moves focus to the next row.
			if(KeyEvent.VK_ENTER == e.getKeyCode())
			{
				if(index != ffmj.pff.ffmj.length - 1)
				{
					JComponent component = ffmj.pff.ffmj[index + 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
		}
		else
		{
			// Non-text components need Ctrl together with Up, Down or Enter, and the same
			// first-row and last-row limits apply.
			if(e.getKeyCode() == KeyEvent.VK_UP && e.isControlDown())
			{
				if(index != 0)
				{
					JComponent component = ffmj.pff.ffmj[index - 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_DOWN && e.isControlDown())
			{
				if(index != ffmj.pff.ffmj.length - 1)
				{
					JComponent component = ffmj.pff.ffmj[index + 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown())
			{
				if(index != ffmj.pff.ffmj.length - 1)
				{
					JComponent component = ffmj.pff.ffmj[index + 1].component;
					component.requestFocus();
					if(component instanceof JTextField)
					{
						JTextField jtf = (JTextField)component;
						jtf.selectAll();
					}
				}
			}
			
		}
	}
}
