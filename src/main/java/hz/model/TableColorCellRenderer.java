/*
 * Table cell renderer that paints a given set of row indexes light blue and the other rows in the
 * table's own background, but only for unselected cells; selected cells keep the selection colours
 * from DefaultTableCellRenderer.
 */
package hz.model;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>功能说明：表格行颜色，给定的行(系统默认字段)背景为蓝色</p>
 */
public class TableColorCellRenderer extends DefaultTableCellRenderer {
	/** 蓝色背景的行号(Integer) */
	private Vector rows;
	private Color rowColor = new Color(153, 204, 255);

	public TableColorCellRenderer(Vector rows) {
		this.rows = rows;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			// set every time: setBackground is also what super falls back to for unselected cells
			setBackground(rows.contains(row) ? rowColor : table.getBackground());
		}
		return c;
	}
}
