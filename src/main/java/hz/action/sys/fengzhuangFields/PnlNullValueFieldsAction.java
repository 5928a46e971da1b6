/*
 * Builds and fills a one-column table of the field names in TB_fengzhuangBiaozhunFields whose 标准类型
 * is '无值字段', and lets the user open an add dialog or delete checked rows. getTable reloads by
 * running setTb and then addRow: setTb replaces the panel's model, table and row-number header,
 * and addRow appends into them. Each table row has a matching header row holding the record id, an
 * empty value and a false check flag. delete reads the ids and flags from that header and then
 * reloads.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.sys.fengzhuangFields.DiaAddNullValueFields;
import hz.ui.sys.fengzhuangFields.PnlNullValueFields;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlNullValueFieldsAction {
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public PnlNullValueFields pdvf  = null;

	public PnlNullValueFieldsAction(PnlNullValueFields pdvf){
		this.pdvf = pdvf;
	}
	
	// 得到方法
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Hands ActionUtil this class, the panel type, the panel instance and a method name;
		// getAddListener and getDeleteListener get their listeners for the private add and delete
		// this way.
		return actionUtil.getAction(getClass(),
				new Class[] { PnlNullValueFields.class },new Object[] { pdvf },methodName);
	}
	
	// 刷新表格
	public  void getTable(){
		// The query is queued to the event thread so the caller returns before the table is loaded.
		Thread t1=new Thread(){
			public void run(){
				// setTb must come first because addRow appends into the model and header that
				// setTb creates.
				setTb();
				addRow();
 				// 线程停止
            	interrupt();
			}
		 };
		 SwingUtilities.invokeLater(t1);
	}
	
	// 设置表格
	public void setTb(){
		String[] title = { "字段名称" };
		Vector<Vector> data = new Vector<Vector>(0);
		int[] editColumn = new int[] {};
		pdvf.tableModel = new SimpleTableModel(title, data, editColumn); // title及数据
		pdvf.tb = new JTable(pdvf.tableModel);
		pdvf.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pdvf.tb.getColumnModel().getColumn(0).setPreferredWidth(150);
		pdvf.tb.setRowHeight(30);

		// Adding to the viewport makes the new table the scroll pane's view, so each reload swaps
		// in a fresh table.
		pdvf.jScrollPane1.getViewport().add(pdvf.tb);
		// 添加行号
		pdvf.rowNumberHeader = new RowNumberHeader(pdvf.tb,pdvf.pageSize); // 添加行号
		pdvf.rowNumberHeader.setRowHeight(30);
		pdvf.jScrollPane1.setRowHeaderView(pdvf.rowNumberHeader);
		pdvf.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,
				pdvf.rowNumberHeader.getTableHeader());
	}
	
	// 加载表格数据
	public void addRow(){
		Connection conn = DBConn.getconn();
		String sql = "select id,字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '无值字段'";
		String[][] str = qd.getStringXY(sql,conn);
		Vector v = null;
		Vector v2 = null;
		// A null result leaves the freshly built table empty.
		if(str!=null){
			for(int i=0;i<str.length;i++){
				v = new Vector();
				v.add(str[i][1]);
				v2 = new Vector();
				v2.add(str[i][0]);
				v2.add("");
				v2.add(false);
				// Table row i and header row i are added together, so the header's column 0 and
				// column 2 hold the id and check flag for the same index. For example, a result
				// row {"7","X"} shows X and stores 7, "", false in the header.
				pdvf.tableModel.addRow(v);
				pdvf.rowNumberHeader.addRow(v2);
				pdvf.tb.repaint();
				pdvf.tb.revalidate();
				pdvf.rowNumberHeader.repaint();
				pdvf.rowNumberHeader.revalidate();
			}
		}
		pdvf.tb.repaint();
		pdvf.tb.revalidate();
		pdvf.rowNumberHeader.repaint();
		pdvf.rowNumberHeader.revalidate();
		// A failure while closing the connection is ignored.
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	
	// 添加
	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}
	private void add(){
		// The dialog is built on the event thread, sized 300x150 and centred on the screen.
		SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
            	DiaAddNullValueFields dpaf = new DiaAddNullValueFields(pdvf);
            	dpaf.setSize(new Dimension(300, 150));
            	dpaf.setLocationRelativeTo(null);
            	dpaf.setVisible(true);
            }});
	}
	
	
	// 删除
	public ActionListener getDeleteListener() {
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
			int row = pdvf.tableModel.getRowCount();
			Vector<Integer> vecRows = new Vector<Integer>();
			Vector vecIds = new Vector();
			for(int i = 0; i < row; i++){
				// The flag is compared as text, so a row counts as checked only when its value
				// prints as "true".
				String isSelect = pdvf.rowNumberHeader.getValueAt(i, 2).toString();
				if("true".equals(isSelect)){ // 表示选中删除的行
					vecRows.add(i);
					vecIds.add(pdvf.rowNumberHeader.getValueAt(i, 0).toString());
				}
			}
			if(vecRows.size()==0){
				JOptionPane.showMessageDialog(null, "请选择要删除的字段！","提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			Connection conn = DBConn.getconn();
			boolean flag = true;
			// Each id is deleted with its own statement on one connection. The call comes before
			// the && so a failure does not skip later deletes. flag stays true only if every
			// statement succeeded.
			for(int i=0;i<vecIds.size();i++){
				String sql = "delete from TB_fengzhuangBiaozhunFields where id = "+vecIds.get(i).toString()+"";
				flag = qd.ExecuteSQL(sql,conn) && flag;
			}
			if(flag){
				// The table reloads only when every delete succeeded.
				getTable();
				JOptionPane.showMessageDialog(null, "删除成功","提示", JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "删除失败","提示", JOptionPane.INFORMATION_MESSAGE);
			}
			//关闭数据库链接
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
}
