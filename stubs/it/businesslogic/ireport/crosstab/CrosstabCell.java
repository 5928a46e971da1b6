// Stand-in for CrosstabCell of a report designer (a host program that is not available here): the size, type and owner of one crosstab cell.
package it.businesslogic.ireport.crosstab;

import it.businesslogic.ireport.CrosstabReportElement;

public class CrosstabCell {
	private int width;
	private int height;
	private int type;
	private CrosstabReportElement parent;

	public CrosstabCell() {
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParent(CrosstabReportElement parent) {
		this.parent = parent;
	}
}
