/*
 * Mouse listener on a row-number table that lets the user drag a row's lower border to set its
 * height, and applies the same height to that row of the data table. Mouse moves switch the cursor
 * when the pointer is within MARGIN pixels of a border. A press records the row and an offset,
 * drags set the height from it, and a release ends the drag.
 */
package hz.model;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * <p>功能说明：拖动行号表的行边线调整行高，行号表和数据表的该行同时改变</p>
 */
public class TableRowResizer extends MouseInputAdapter {
	/** 离行边线多少像素内可以拖动 */
	private static final int MARGIN = 3;
	private static final int MIN_HEIGHT = 5;
	private static final Cursor RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);

	private JTable header;
	private JTable table;
	private int resizingRow = -1;
	private int mouseYOffset;
	private Cursor otherCursor = RESIZE_CURSOR;

	public TableRowResizer(JTable header, JTable table) {
		this.header = header;
		this.table = table;
		header.addMouseListener(this);
		header.addMouseMotionListener(this);
	}

	/** 鼠标所在的行边线属于哪一行(边线在该行下方)，不在边线上为-1 */
	private int getResizingRow(Point p) {
		int row = header.rowAtPoint(p);
		if (row == -1) {
			return -1;
		}
		Rectangle r = header.getCellRect(row, 0, true);
		// The top band of a row belongs to the border of the row above, so near the top of row 0
		// this gives -1 and nothing is resized.
		if (p.y < r.y + MARGIN) {
			return row - 1;
		}
		if (p.y >= r.y + r.height - MARGIN) {
			return row;
		}
		return -1;
	}

	public void mouseMoved(MouseEvent e) {
		boolean onBorder = getResizingRow(e.getPoint()) >= 0;
		if (onBorder != (header.getCursor() == RESIZE_CURSOR)) {
			swapCursor();
		}
	}

	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		resizingRow = getResizingRow(p);
		if (resizingRow >= 0) {
			// The offset is the press y minus the row height, so the new height is drag y minus
			// offset. With 30-pixel rows, a press at y=89 on row 2's lower border gives offset 59,
			// and a drag to y=99 makes the row 40 high.
			mouseYOffset = p.y - header.getRowHeight(resizingRow);
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (resizingRow < 0) {
			return;
		}
		int height = e.getY() - mouseYOffset;
		if (height < MIN_HEIGHT) {
			height = MIN_HEIGHT;
		}
		header.setRowHeight(resizingRow, height);
		// The header can have more rows than the data table, so only rows the data table has are
		// resized there.
		if (resizingRow < table.getRowCount()) {
			table.setRowHeight(resizingRow, height);
		}
	}

	public void mouseReleased(MouseEvent e) {
		resizingRow = -1;
	}

	public void mouseExited(MouseEvent e) {
		if (resizingRow < 0 && header.getCursor() == RESIZE_CURSOR) {
			swapCursor();
		}
	}

	/**
	 * otherCursor always holds the cursor not currently on the header, starting as the resize
	 * cursor, so each call toggles between the original cursor and the resize cursor.
	 */
	private void swapCursor() {
		Cursor tmp = header.getCursor();
		header.setCursor(otherCursor);
		otherCursor = tmp;
	}
}
