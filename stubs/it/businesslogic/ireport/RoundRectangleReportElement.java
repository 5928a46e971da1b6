// Stand-in for RoundRectangleReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class RoundRectangleReportElement extends ReportElement {
	public RoundRectangleReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
