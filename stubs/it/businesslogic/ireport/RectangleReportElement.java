// Stand-in for RectangleReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class RectangleReportElement extends ReportElement {
	public RectangleReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
