// Stand-in for XYConstraints of a Swing layout library that no package registry serves: the position and size of one child under XYLayout (a width or height <= 0 means the preferred one).
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Serializable {
	public int x;
	public int y;
	public int width;
	public int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
