// Stand-in for EllipseReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class EllipseReportElement extends ReportElement {
	public EllipseReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
