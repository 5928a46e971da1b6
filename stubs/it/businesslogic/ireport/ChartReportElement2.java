// Stand-in for ChartReportElement2 of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class ChartReportElement2 extends ReportElement {
	public ChartReportElement2(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
