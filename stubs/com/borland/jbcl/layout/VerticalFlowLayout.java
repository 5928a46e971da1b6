// Stand-in for VerticalFlowLayout of a Swing layout library that no package registry serves: stacks the children top to bottom, each stretched to the container width at its preferred height.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager, Serializable {
	private int alignment = 0; // 0 上, 1 居中, 2 下
	private int hgap = 5;
	private int vgap = 5;

	public VerticalFlowLayout() {
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		return size(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return size(target, false);
	}

	private Dimension size(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int w = 0;
			int h = vgap;
			for (Component c : target.getComponents()) {
				if (c.isVisible()) {
					Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
					w = Math.max(w, d.width);
					h += d.height + vgap;
				}
			}
			return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int w = target.getWidth() - in.left - in.right - 2 * hgap;
			int total = vgap;
			for (Component c : target.getComponents()) {
				if (c.isVisible()) {
					total += c.getPreferredSize().height + vgap;
				}
			}
			int free = target.getHeight() - in.top - in.bottom - total;
			int y = in.top + vgap + (alignment == 1 ? free / 2 : alignment == 2 ? free : 0);
			for (Component c : target.getComponents()) {
				if (c.isVisible()) {
					int h = c.getPreferredSize().height;
					c.setBounds(in.left + hgap, y, w, h);
					y += h + vgap;
				}
			}
		}
	}
}
