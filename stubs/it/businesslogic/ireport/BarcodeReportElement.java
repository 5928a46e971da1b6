// Stand-in for BarcodeReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class BarcodeReportElement extends ReportElement {
	public BarcodeReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
