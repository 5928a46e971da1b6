/*
 * Fills the archive table panel with a fixed six-column table, a row-number header and sample
 * rows, and deletes rows whose header flag is ticked. setTb rebuilds the model, table and header
 * from scratch each time. addRow and delete therefore act on whatever objects setTb last stored in
 * pt and must run after it.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;
import hz.ui.archManager.PnlTable;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class PnlTableAction {
	private ActionUtil actionUtil = new ActionUtil();
	private PnlTable pt=null;
	public PnlTableAction(PnlTable pt){
		this.pt=pt;
	}
	private ActionListener getCommonActionByMethodName(String methodName) {
		return this.actionUtil.getAction(this.getClass(),
				new Class[] { PnlTable.class }, new Object[] { this.pt },
				methodName);
	}
	
	/**
	 * 设置表格、添加行
	 */
	public void getTable() {
		// The Thread object serves only as a Runnable: invokeLater runs it on the event dispatch
		// thread instead of starting it.
		Thread thread1 = new Thread() {
			public void run() {
				setTb();
				addRow();
				interrupt();
			}
		};
		SwingUtilities.invokeLater(thread1);
	}
	public void getTable2() {
		Thread thread1 = new Thread() {
			public void run() {
				setTb();
				interrupt();
			}
		};
		// Unlike getTable, this starts a real thread, so setTb runs off the event dispatch thread
		// and no rows are added.
		thread1.start();
	}

	/**
	 * 设置表格,添加表头，设置表格大小，设置行数显示
	 */
	public void setTb() {
		// Each call replaces pt.tableModel, pt.tb and pt.rowNumberHeader, dropping any rows the
		// old model held.
		String[] title = { "年度", "收文日期", "责任者", "主题词", "保管期限", "密级" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = {};
		pt.tableModel = new SimpleTableModel(title, data, editColumn);
		pt.tb = new JTable(pt.tableModel);
		pt.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pt.tb.setRowHeight(30);
		pt.jScrollPane1.getViewport().add(pt.tb);
		// 添加行数
		pt.rowNumberHeader = new RowNumberHeader(pt.tb, pt.pageSize);
		pt.rowNumberHeader.setRowHeight(30);
		pt.jScrollPane1.setRowHeaderView(pt.rowNumberHeader);
		pt.jScrollPane1.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,
				pt.rowNumberHeader.getTableHeader());
	}

	public void addRow() {
		Vector row = null;
		Vector rowHeaderValues = null;
		// Adds five sample rows; row i has year 2000 + i, and each text cell ends with i. Its
		// header row is blank text, number i + 1 and false in column 2, the flag delete reads.
		for (int i = 0; i < 5; i++) {
			row = new Vector();
			row.add(2000 + i);
			row.add("2013-12-24_" + i);
			row.add("星河示例企业" + i);
			row.add("数字档案室开发" + i);
			row.add("30年" + i);
			row.add("无" + i);
			rowHeaderValues = new Vector();
			rowHeaderValues.add("");
			rowHeaderValues.add(i + 1);
			rowHeaderValues.add(false);
			pt.tableModel.addRow(row);
			pt.rowNumberHeader.addRow(rowHeaderValues);
			pt.tb.repaint();
			pt.tb.revalidate();
			pt.rowNumberHeader.repaint();
			pt.rowNumberHeader.revalidate();
		}
	}
	
	public ActionListener getRecoveryListener(){
		return getCommonActionByMethodName("recovery");
	}
	private void recovery(){
		
	}
	
	public ActionListener getDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
		// 表格的行
		int row = pt.tableModel.getRowCount();
		// 选中的记录
		Vector<Integer> vecRows = new Vector<Integer>();
		for (int i = 0; i < row; i++) {
			// Selection is read as text from header column 2, so only a value whose string is
			// "true" counts.
			String isSelect = pt.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect))
				vecRows.add(i);
		}
		// 如果没有选择记录
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要销毁的档案的目录！", "提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int a = JOptionPane.showConfirmDialog(null, "确定要彻底销毁此目录吗？", "警告提示",
				JOptionPane.YES_NO_OPTION);
		if (a != JOptionPane.YES_OPTION) {
			return;
		}
		// Both models get the same index list, so table rows and header rows stay aligned.
		pt.tableModel.removeRow(vecRows);
		pt.rowNumberHeader.tableModel.removeRow(vecRows);
		JOptionPane.showMessageDialog(null, "销毁成功！", "提示",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
