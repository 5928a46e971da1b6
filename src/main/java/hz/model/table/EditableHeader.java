/*
 * Table header that opens a search panel over a column's header cell on a left double-click, and
 * keeps the panel over that column until it closes. openEditor first removes any open panel, so at
 * most one is shown. It then looks up the field type for the library treeid to choose an integer
 * or a text panel, wires Enter, Escape and focus loss to removeEditor, and adds the panel to the
 * header. Column model events for width changes, moves and removals re-place the panel through
 * moveEditor, which closes it once its column is gone.
 */
package hz.model.table;

import hz.model.DBConn;
import hz.ui.archManager.PnlTableInsert;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>功能说明：可查询的表头，双击表头在该列表头上显示字段查询面板(pnlFieldSearch)，
 * 输入内容后回车按该字段查询</p>
 * The search panel closes on Enter (after starting the search), on Escape, and when the focus
 * leaves it for a component outside it and its condition menu.
 */
public class EditableHeader extends JTableHeader {
	private PnlTableInsert pti;
	private JTable tb;
	private String treeid;

	/** 当前显示的查询面板 */
	private pnlFieldSearch editor = null;
	/** 查询面板所在的列 */
	private TableColumn editingColumn = null;

	public EditableHeader(PnlTableInsert pti, JTable tb, TableColumnModel cm, String treeid) {
		super(cm);
		this.pti = pti;
		this.tb = tb;
		this.treeid = treeid;
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
					// columnAtPoint gives a view index; -1 means the click hit no column.
					int col = columnAtPoint(e.getPoint());
					if (col != -1) {
						openEditor(col);
					}
				}
			}
		});
	}

	private void openEditor(int col) {
		removeEditor();
		// The column name is read once and captured for the Enter handler, so moving the column
		// later does not change which field is searched.
		final String fieldName = tb.getColumnName(col);
		final pnlFieldSearch pfs = new pnlFieldSearch(pti);
		// A null type, from a missing row, no connection or an SQL error, falls through to the
		// text panel.
		if ("整数类型".equals(getFieldType(fieldName))) {
			pfs.initIntPnl();
		} else {
			pfs.initStringPnl();
		}
		pfs.txt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeEditor();
				pfs.txtAction(fieldName);
			}
		});
		pfs.txt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeFieldSearch");
		pfs.txt.getActionMap().put("closeFieldSearch", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				removeEditor();
			}
		});
		pfs.txt.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Component other = e.getOppositeComponent();
				// Temporary focus changes, a null opposite component, and events from a panel
				// already replaced by a newer one are ignored. The last check keeps a stale
				// listener from closing the new panel.
				if (e.isTemporary() || other == null || editor != pfs) {
					return;
				}
				// Focus moving to the panel's own controls, or into a popup menu such as its
				// condition menu, keeps the panel open.
				if (SwingUtilities.isDescendingFrom(other, pfs)
						|| SwingUtilities.getAncestorOfClass(JPopupMenu.class, other) != null) {
					return;
				}
				removeEditor();
			}
		});
		editor = pfs;
		// The TableColumn object is kept instead of its index, so moveEditor can find it again
		// after the user drags it to another position.
		editingColumn = getColumnModel().getColumn(col);
		editor.setBounds(getHeaderRect(col));
		add(editor);
		// validate lays out the panel's contents at the new bounds before the header repaints.
		editor.validate();
		repaint();
		// Focus is requested last, after the panel has been added and laid out.
		pfs.txt.requestFocusInWindow();
	}

	private void removeEditor() {
		if (editor == null) {
			return;
		}
		remove(editor);
		editor = null;
		editingColumn = null;
		repaint();
	}

	/** 列宽或列位置改变后，查询面板跟随所在的列 */
	private void moveEditor() {
		if (editor == null) {
			return;
		}
		TableColumnModel cm = getColumnModel();
		// Matches by identity: a panel opened over column 1 whose column is dragged to index 3 is
		// moved to header rect 3.
		for (int i = 0; i < cm.getColumnCount(); i++) {
			if (cm.getColumn(i) == editingColumn) {
				editor.setBounds(getHeaderRect(i));
				editor.validate();
				return;
			}
		}
		removeEditor();
	}

	public void columnMarginChanged(ChangeEvent e) {
		// super runs first so the column widths are updated before getHeaderRect is read.
		super.columnMarginChanged(e);
		moveEditor();
	}

	public void columnMoved(TableColumnModelEvent e) {
		super.columnMoved(e);
		moveEditor();
	}

	public void columnRemoved(TableColumnModelEvent e) {
		super.columnRemoved(e);
		moveEditor();
	}

	/** 字段类型(TB_fieldsinfo)：整数类型、字符类型、文本类型 */
	private String getFieldType(String fieldName) {
		String type = null;
		// Each call opens and closes its own connection and runs one query keyed by library treeid
		// and field name.
		Connection conn = DBConn.getconn();
		if (conn == null) {
			return null;
		}
		try {
			PreparedStatement ps = conn.prepareStatement("select 字段类型 from TB_fieldsinfo where 表名 = ? and 字段名称 = ?");
			ps.setString(1, treeid);
			ps.setString(2, fieldName);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				type = rs.getString(1);
			}
			rs.close();
			ps.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		return type;
	}
}
