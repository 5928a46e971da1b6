// Stand-in for BreakReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class BreakReportElement extends ReportElement {
	public BreakReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
