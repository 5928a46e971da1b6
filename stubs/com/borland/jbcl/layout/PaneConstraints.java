// Stand-in for PaneConstraints of a Swing layout library that no package registry serves: names a child of PaneLayout, the child whose area it splits, the side it takes ("Left", "Right", "Top", "Bottom") and its share of that area.
package com.borland.jbcl.layout;

import java.io.Serializable;

public class PaneConstraints implements Serializable {
	public String name;
	public String splitComponentName;
	public String position;
	public float proportion;

	public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
		this.name = name;
		this.splitComponentName = splitComponentName;
		this.position = position;
		this.proportion = proportion;
	}
}
