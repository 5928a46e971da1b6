// Stand-in for JPopupButton of a Swing widget library that no package registry serves: type 0 is a button whose click shows its popup menu under it; type 1 is a split button whose face runs the popup item chosen by setActionSameAsPopup and whose arrow part on the right opens the popup.
package com.sunking.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class JPopupButton extends JButton {
	private static final int ARROW_WIDTH = 12;

	private final int type;
	private final JPopupMenu popup;
	private int actionIndex = -1;
	private boolean arrowPressed;

	public JPopupButton(int type, String text, Icon icon, JPopupMenu popup) {
		super(text, icon);
		this.type = type;
		this.popup = popup;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				arrowPressed = e.getX() >= getWidth() - ARROW_WIDTH;
			}
		});
	}

	/** 分割按钮的主体执行弹出菜单中第 index 项的动作 */
	public void setActionSameAsPopup(int index) {
		actionIndex = index;
	}

	protected void fireActionPerformed(ActionEvent e) {
		if (type == 1 && !arrowPressed) {
			if (actionIndex >= 0 && actionIndex < popup.getComponentCount()) {
				Component item = popup.getComponent(actionIndex);
				if (item instanceof AbstractButton) {
					((AbstractButton) item).doClick(0);
				}
			}
		} else {
			popup.show(this, 0, getHeight());
		}
		arrowPressed = false;
		super.fireActionPerformed(e);
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (type == 1 && !isPreferredSizeSet()) {
			d.width += ARROW_WIDTH;
		}
		return d;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (type == 1) {
			int x = getWidth() - ARROW_WIDTH;
			int y = getHeight() / 2;
			g.setColor(getForeground());
			g.drawLine(x, 3, x, getHeight() - 4);
			g.fillPolygon(new int[] { x + 3, x + 10, x + 6 }, new int[] { y - 2, y - 2, y + 2 }, 3);
		}
	}
}
