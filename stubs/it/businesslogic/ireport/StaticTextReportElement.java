// Stand-in for StaticTextReportElement of a report designer (a host program that is not available here): a ReportElement that holds its text.
package it.businesslogic.ireport;

public class StaticTextReportElement extends ReportElement {
	private String text;

	public StaticTextReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public void setText(String text) {
		this.text = text;
	}
}
