/*
 * Builds a narrow side table that sits beside a main table tb: a hidden id column, a row-number
 * column drawn by RowNumberRenderer, an editable check column and a fixed-width annex column. It
 * shares tb's selection model and is passed with tb to TableRowResizer, so row selection stays in
 * step with tb. A left click on the header ticks or clears every row, and a right click opens a
 * three-item menu whose listeners come from pti.ptia. A shift-click in the body ticks a whole
 * range of rows.
 */
package hz.model;

import hz.ui.archManager.PnlTableInsert;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SearchAnnexNumberHeader extends JTable {
	public PnlTableInsert pti;
	public SimpleTableModel tableModel = null;

	// 记住上次选择的row
	public int lastRow = 0;
	// shift键是否被按下
	public int isShift = 0;

	// 表头鼠标右键菜单
	public JPopupMenu jpm = new JPopupMenu();
	public JMenuItem jmiYes = new JMenuItem();
	public JMenuItem jmiNo = new JMenuItem();
	public JMenuItem jmiAll = new JMenuItem();

	public void initMenu() {
		jmiYes.setText("有");
		jmiNo.setText("无");
		jmiAll.setText("全部");
		jpm.add(jmiYes);
		jpm.add(jmiNo);
		jpm.add(jmiAll);
	}

	/**
	 * pti is assigned before initListener runs because that method reads pti.ptia for the menu
	 * listeners.
	 */
	public SearchAnnexNumberHeader(PnlTableInsert pti, JTable tb, int rowCount) {
		this.pti = pti;
		initMenu();
		initListener();
		// 初始化表格模型
		String rowTitle[] = new String[] { "id", "", "选择", "附件" };
		Vector<Vector> data = new Vector<Vector>(0);
		// Only column 2, the check column, is editable.
		int[] editColumn = new int[] { 2 };
		tableModel = new SimpleTableModel(rowTitle, data, editColumn);
		setModel(tableModel);

		// 改变全表的表头
		JTableHeader jTableHeader = this.getTableHeader();
		TableColumnModel headerColumnMode = jTableHeader.getColumnModel();
		JCheckBox jCheckBox = new JCheckBox();
		headerColumnMode.getColumn(2).setHeaderRenderer(
				new HeaderRenderer(jCheckBox));
		jTableHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
					// jCheckBox is only painted through HeaderRenderer, so its state is flipped by
					// hand here, copied to every row by setSelected, and the header is repainted
					// to show it.
					if (jCheckBox.isSelected()) {
						jCheckBox.setSelected(false);
						setSelected(false);
					} else {
						jCheckBox.setSelected(true);
						setSelected(true);
					}
					jTableHeader.repaint();
				}
				if (e.getButton() == MouseEvent.BUTTON3 && e.getClickCount() == 1) {
					 showMenu();
					 jpm.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		// 设置选择列宽度, 隐藏ID列、选择
		getColumnModel().getColumn(0).setMinWidth(0);
		getColumnModel().getColumn(0).setMaxWidth(0);
		getColumnModel().getColumn(1).setCellRenderer(
				new RowNumberRenderer(tb));
		getColumnModel().getColumn(2).setMinWidth(55);
		getColumnModel().getColumn(2).setMaxWidth(55);
		getColumnModel().getColumn(3).setMinWidth(30);
		getColumnModel().getColumn(3).setMaxWidth(30);
		// 获得行号列的宽度(变量RowNumberRenderer的width)
		int rhw = 0;
		int selW = getColumnModel().getColumn(1).getWidth();
		// 随记录数据行的不同相应设置页面要保留的宽度
		if (rowCount < 10) {
			rhw = 20 + selW;
		} else if (rowCount < 100 && rowCount >= 10) {
			rhw = 20 + selW;
		} else if (rowCount < 1000 && rowCount >= 100) {
			rhw = 30 + selW;
		} else if (rowCount < 10000 && rowCount >= 1000) {
			rhw = 35 + selW;
		} else if (rowCount < 100000 && rowCount >= 10000) {
			rhw = 45 + selW;
		} else if (rowCount < 1000000 && rowCount >= 100000) {
			rhw = 55 + selW;
		}
		this.getTableHeader().setReorderingAllowed(false);
		// 设置头部宽度(注:包含行号列宽)
		setPreferredScrollableViewportSize(new Dimension(rhw + 20, 0));
		// 行选模型同步
		setSelectionModel(tb.getSelectionModel());
		// 启用动态行高
		new TableRowResizer(this, tb);
		// 创建监听
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				tb_keyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
				tb_keyReleased(e);
			}
		});
		this.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				tableMousePressed(e);
			}
		});
	}

	/**
	 * isShift only changes on key events this table receives, so it tracks Shift while this table
	 * has focus.
	 */
	public void tb_keyPressed(KeyEvent e) {
		int c = e.getKeyCode();
		if (c == KeyEvent.VK_SHIFT) {// 如果是shift
			isShift = 1;
		}
	}

	public void tb_keyReleased(KeyEvent e) {
		int c = e.getKeyCode();
		if (c == KeyEvent.VK_SHIFT) {// 如果是shift
			isShift = 0;
		}
	}

	/**
	 * Without Shift, a left click records the row as the anchor. With Shift, every row from the
	 * anchor to the clicked row, both ends included, gets true in column 2 and the anchor stays
	 * put. For example, anchor 3 then a shift-click on row 7 ticks rows 3 to 7.
	 */
	public void tableMousePressed(MouseEvent e) {
		if (e.getButton() == e.BUTTON1 && e.getClickCount() == 1) {
			int row = this.rowAtPoint(e.getPoint());
			if (row != -1) {
				if (isShift == 1) {
					if (row > lastRow) {
						for (int i = lastRow; i <= row; i++) {
							tableModel.setValueAt(Boolean.valueOf(true), i, 2);
						}
					} else {
						for (int i = row; i <= lastRow; i++) {
							tableModel.setValueAt(Boolean.valueOf(true), i, 2);
						}
					}

				} else {
					lastRow = row;
				}
			}
		}
	}

	/**
	 * On an empty model both loops do nothing.
	 */
	public void setSelected(boolean selected) {
		int totalRows = tableModel.getRowCount();
		if (selected) {
			for (int i = 0; i < totalRows; i++) {
				tableModel.setValueAt(Boolean.valueOf(true), i, 2);
			}
		} else {
			for (int i = 0; i < totalRows; i++) {
				tableModel.setValueAt(Boolean.valueOf(false), i, 2);
			}
		}
	}

	public void showMenu() {

	}

	public void addRow(Vector v) {
		tableModel.addRow(v);
	}

	public void addRow(int index, Vector v) {
		tableModel.addRow(index, v);
	}

	public void removeRow(int row) {
		tableModel.removeRow(row);
	}

	public void removeRows(int row, int count) {
		tableModel.removeRows(row, count);
	}

	public void initListener() {
		jmiYes.addActionListener(pti.ptia.getAnnexYesListener());
		jmiNo.addActionListener(pti.ptia.getAnnexNoListener());
		jmiAll.addActionListener(pti.ptia.getRefreshListener());
	}

}
