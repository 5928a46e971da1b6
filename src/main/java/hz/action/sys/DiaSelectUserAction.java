package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;
import hz.ui.sys.DiaSelectUser;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DiaSelectUserAction {
	private ActionUtil actionUtil = new ActionUtil();
	public DiaSelectUser dsu = null;
	

	public DiaSelectUserAction(DiaSelectUser dsu) {
		this.dsu = dsu;
	}
	
	public void getTable(){
		Thread t1 = new Thread() {
			public void run() {
				setTb();		
				addRow();
				this.interrupt();
			}
		};
		t1.start();
	}
	public void setTb(){
		
		String[] title = { "用户名" };
		Vector<Vector> data = new Vector(0);
		int[] editColumn = {};
		dsu.tableModel = new SimpleTableModel(title, data, editColumn);

		dsu.tb = new JTable(dsu.tableModel);
		

		// 设置列宽，默认为75.
		dsu.tb.getColumnModel().getColumn(0).setPreferredWidth(150);

		dsu.tb.setRowHeight(30);
		dsu.jScrollPane1.getViewport().add(dsu.tb);
		// The row header is bound to the table and to the dialog's pageSize; its column 2 holds
		// the tick flag that ok reads.
		dsu.rowNumberHeader = new RowNumberHeader(dsu.tb,dsu.pageSize);
		
		// 设置行头行高，使与表格保持一致
		dsu.rowNumberHeader.setRowHeight(30);
		dsu.jScrollPane1.setRowHeaderView(dsu.rowNumberHeader);
		dsu.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, dsu.rowNumberHeader.getTableHeader());
	}

	public void addRow() {
			// 给表格中添加行并且刷新
			Vector v = null;
			Vector v2 = null;// 行表头
		
			v = new Vector();
			v.add("张三");
		
			// Header row layout: column 0 blank, column 1 the value 1, column 2 the tick flag
			// starting false; both rows carry the same value 1 in column 1.
			v2 = new Vector();
			v2.add("");
			v2.add(1);
			v2.add(false);
			
			dsu.tableModel.addRow(v);
			dsu.rowNumberHeader.addRow(v2);
			dsu.tb.repaint();
			dsu.tb.revalidate();
			dsu.rowNumberHeader.repaint();
			dsu.rowNumberHeader.revalidate();
			
			
			v = new Vector();
			v.add("admin");
		
			v2 = new Vector();
			v2.add("");
			v2.add(1);
			v2.add(false);
			
			dsu.tableModel.addRow(v);
			dsu.rowNumberHeader.addRow(v2);
			dsu.tb.repaint();
			dsu.tb.revalidate();
			dsu.rowNumberHeader.repaint();
			dsu.rowNumberHeader.revalidate();
		}
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { DiaSelectUser.class }, new Object[] { dsu },
				methodName);
	}
	public ActionListener getOKListener(){
		return getCommonActionByMethodName("ok");
	}
	private void ok(){
		int row = dsu.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		for (int i = 0; i < row; i++) {
			// The flag is compared by its string form, so a Boolean true and the string "true"
			// both count as ticked.
			String isSelect = dsu.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
			}
		}
		if(vecRows.size() == 0){
			JOptionPane.showMessageDialog(null, "请选择要添加的用户！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Nothing is stored for the ticked rows; the dialog just closes and a success message is
		// shown.
		dsu.dispose();
		JOptionPane.showMessageDialog(null, "添加成功", "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public ActionListener getCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	private void cancel(){
		dsu.dispose();
	}
}
