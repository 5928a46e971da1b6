// Stand-in for CrosstabReportElement of a report designer (a host program that is not available here): a ReportElement holding its crosstab cells.
package it.businesslogic.ireport;

import it.businesslogic.ireport.crosstab.CrosstabCell;

import java.util.Vector;

public class CrosstabReportElement extends ReportElement {
	private final Vector<CrosstabCell> cells = new Vector<CrosstabCell>();

	public CrosstabReportElement(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public Vector<CrosstabCell> getCells() {
		return cells;
	}
}
