// Stand-in for PaneLayout of a Swing layout library that no package registry serves: the first child fills the container; each later child splits the area of the child its PaneConstraints names, on the given side, taking the given proportion of it.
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

public class PaneLayout implements LayoutManager2, Serializable {
	private final Map<Component, PaneConstraints> constraints = new HashMap<Component, PaneConstraints>();

	/** 一块区域：放一个组件，或按 position 和 proportion 分成 rest（被分的组件）和 added（新组件） */
	private static class Pane {
		Component comp;
		String position;
		float proportion;
		Pane rest;
		Pane added;
	}

	public PaneLayout() {
	}

	public void addLayoutComponent(Component comp, Object c) {
		if (c instanceof PaneConstraints) {
			constraints.put(comp, (PaneConstraints) c);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/** 按加入顺序重放各次分割 */
	private Pane tree(Container target) {
		Pane root = null;
		Map<String, Pane> byName = new HashMap<String, Pane>();
		for (Component comp : target.getComponents()) {
			PaneConstraints c = constraints.get(comp);
			if (c == null) {
				continue;
			}
			Pane leaf = new Pane();
			leaf.comp = comp;
			if (root == null) {
				root = leaf;
			} else {
				Pane split = byName.containsKey(c.splitComponentName) ? byName.get(c.splitComponentName) : root;
				Pane rest = new Pane();
				rest.comp = split.comp;
				rest.position = split.position;
				rest.proportion = split.proportion;
				rest.rest = split.rest;
				rest.added = split.added;
				split.comp = null;
				split.position = c.position;
				split.proportion = c.proportion;
				split.rest = rest;
				split.added = leaf;
				byName.replaceAll((k, v) -> v == split ? rest : v);
			}
			byName.put(c.name, leaf);
		}
		return root;
	}

	private static boolean horizontal(Pane p) {
		return "Left".equals(p.position) || "Right".equals(p.position);
	}

	private Dimension size(Pane p) {
		if (p.comp != null) {
			return p.comp.getPreferredSize();
		}
		Dimension a = size(p.rest);
		Dimension b = size(p.added);
		if (horizontal(p)) {
			return new Dimension(a.width + b.width, Math.max(a.height, b.height));
		}
		return new Dimension(Math.max(a.width, b.width), a.height + b.height);
	}

	private void layout(Pane p, Rectangle r) {
		if (p.comp != null) {
			p.comp.setBounds(r);
			return;
		}
		boolean before = "Left".equals(p.position) || "Top".equals(p.position);
		Rectangle a = new Rectangle(r);
		Rectangle b = new Rectangle(r);
		if (horizontal(p)) {
			b.width = Math.round(r.width * p.proportion);
			a.width = r.width - b.width;
			if (before) {
				a.x = r.x + b.width;
			} else {
				b.x = r.x + a.width;
			}
		} else {
			b.height = Math.round(r.height * p.proportion);
			a.height = r.height - b.height;
			if (before) {
				a.y = r.y + b.height;
			} else {
				b.y = r.y + a.height;
			}
		}
		layout(p.rest, a);
		layout(p.added, b);
	}

	public Dimension preferredLayoutSize(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			Pane root = tree(target);
			Dimension d = root == null ? new Dimension() : size(root);
			return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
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
			Pane root = tree(target);
			if (root != null) {
				layout(root, new Rectangle(in.left, in.top, target.getWidth() - in.left - in.right,
						target.getHeight() - in.top - in.bottom));
			}
		}
	}
}
