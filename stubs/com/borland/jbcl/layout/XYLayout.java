// Stand-in for XYLayout of a Swing layout library that no package registry serves: puts each child at the x,y of its XYConstraints inside the insets.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2, Serializable {
	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout() {
	}

	public void addLayoutComponent(Component comp, Object c) {
		if (c instanceof XYConstraints) {
			constraints.put(comp, (XYConstraints) c);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/** 子组件在容器内的位置和大小（未加边距） */
	private Rectangle bounds(Component comp) {
		XYConstraints c = constraints.get(comp);
		Dimension d = comp.getPreferredSize();
		if (c == null) {
			return new Rectangle(0, 0, d.width, d.height);
		}
		return new Rectangle(c.x, c.y, c.width > 0 ? c.width : d.width, c.height > 0 ? c.height : d.height);
	}

	/**
	 * Size comes only from the children's bounds, unlike the library's XYLayout, whose preferred
	 * size can also be set as a width and height on the layout itself.
	 */
	public Dimension preferredLayoutSize(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int w = 0;
			int h = 0;
			for (Component comp : target.getComponents()) {
				if (comp.isVisible()) {
					Rectangle r = bounds(comp);
					w = Math.max(w, r.x + r.width);
					h = Math.max(h, r.y + r.height);
				}
			}
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			for (Component comp : target.getComponents()) {
				if (comp.isVisible()) {
					Rectangle r = bounds(comp);
					comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
				}
			}
		}
	}
}
