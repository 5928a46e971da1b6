// Stand-in for ReportElement of a report designer (a host program that is not available here): only the position and size of a report element.
package it.businesslogic.ireport;

public class ReportElement {
	public int x;
	public int y;
	public int width;
	public int height;

	public ReportElement(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
