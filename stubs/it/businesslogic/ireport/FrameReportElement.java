// Stand-in for FrameReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class FrameReportElement extends ReportElement {
	public FrameReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
