// Stand-in for BoxLayout2 of a Swing layout library that no package registry serves: a javax.swing.BoxLayout along X_AXIS, made for each container it lays out.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;

import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2, Serializable {
	private BoxLayout box;

	public BoxLayout2() {
	}

	private BoxLayout box(Container target) {
		if (box == null || box.getTarget() != target) {
			box = new BoxLayout(target, BoxLayout.X_AXIS);
		}
		return box;
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		return box(target).preferredLayoutSize(target);
	}

	public Dimension minimumLayoutSize(Container target) {
		return box(target).minimumLayoutSize(target);
	}

	public Dimension maximumLayoutSize(Container target) {
		return box(target).maximumLayoutSize(target);
	}

	public float getLayoutAlignmentX(Container target) {
		return box(target).getLayoutAlignmentX(target);
	}

	public float getLayoutAlignmentY(Container target) {
		return box(target).getLayoutAlignmentY(target);
	}

	public void invalidateLayout(Container target) {
		box(target).invalidateLayout(target);
	}

	public void layoutContainer(Container target) {
		box(target).layoutContainer(target);
	}
}
