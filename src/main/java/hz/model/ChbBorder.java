package hz.model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * <p>功能说明：以复选框为标题的边框</p>
 * The check box is in no container: it is painted on the top edge of the inner border, and a
 * click on it in the container is passed on to it (toggle, then its mouse listeners).
 */
public class ChbBorder implements Border, MouseListener {
	/** 标题距左边的距离 */
	private static final int TITLE_OFFSET = 5;

	private JCheckBox box;
	private JComponent container;
	private Border inner;
	private CellRendererPane rendererPane = new CellRendererPane();
	private Rectangle boxRect = new Rectangle();

	public ChbBorder(JCheckBox box, JComponent container, Border inner) {
		this.box = box;
		this.container = container;
		this.inner = inner;
		container.addMouseListener(this);
		box.addPropertyChangeListener("text", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				ChbBorder.this.container.repaint();
			}
		});
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				ChbBorder.this.container.repaint();
			}
		});
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Dimension d = box.getPreferredSize();
		Insets in = inner.getBorderInsets(c);
		int top = d.height / 2;
		inner.paintBorder(c, g, x, y + top, width, height - top);
		boxRect.setBounds(x + in.left + TITLE_OFFSET, y, Math.min(d.width, width - in.left - in.right - TITLE_OFFSET * 2), d.height);
		// 标题处不显示边线
		g.setColor(c.getBackground());
		g.fillRect(boxRect.x, boxRect.y, boxRect.width, boxRect.height);
		rendererPane.paintComponent(g, box, (Container) c, boxRect.x, boxRect.y, boxRect.width, boxRect.height, true);
	}

	public Insets getBorderInsets(Component c) {
		Insets in = inner.getBorderInsets(c);
		Dimension d = box.getPreferredSize();
		return new Insets(Math.max(in.top, d.height), in.left, in.bottom, in.right);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void mouseReleased(MouseEvent e) {
		if (!box.isEnabled() || !boxRect.contains(e.getX(), e.getY())) {
			return;
		}
		box.doClick(0);
		MouseEvent me = new MouseEvent(box, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX() - boxRect.x,
				e.getY() - boxRect.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
		MouseListener[] listeners = box.getMouseListeners();
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].mouseReleased(me);
		}
		container.repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
