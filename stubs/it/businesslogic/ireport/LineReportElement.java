// Stand-in for LineReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class LineReportElement extends ReportElement {
	public LineReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
