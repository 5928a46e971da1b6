// Stand-in for ImageReportElement of a report designer (a host program that is not available here): a ReportElement with no further data.
package it.businesslogic.ireport;

public class ImageReportElement extends ReportElement {
	public ImageReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
