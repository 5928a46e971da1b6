/*
 * Drives the lending-management panel: it loads the unreturned and the returned loan records of
 * TB_lendManager into two tables, each with a row-number header whose third column holds the row's
 * check mark. getTable and getTable2 rebuild a table and then fill it on a background thread, and
 * both lock this object, so their runs never overlap. The listener methods take the single checked
 * row's hidden id from column 0 to open the return dialog or the lent-file viewer, clear the
 * search filter and reload, or print the unreturned records as a report padded to whole pages.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.PrintReport;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.model.XmlUtil;
import hz.ui.use.DiaFind;
import hz.ui.use.DiaLendingReback;
import hz.ui.use.FrmLookLendFile;
import hz.ui.use.PnlLendManager;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlLendManagerAction {
	
	private ActionUtil actionUtil = new ActionUtil();//设置监听
	private SQLUtil qd = new SQLUtil();
	public PnlLendManager plm = null;
	public XmlUtil xu = new XmlUtil();
	
	public PnlLendManagerAction(PnlLendManager plm){
		this.plm = plm;
	}
	
    /**
     * Hands ActionUtil this class, the constructor's parameter type, the panel and a method name
     * to build the listener; the private handlers below are reached only through these name
     * strings, so renaming a handler needs its string changed too.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
    	return actionUtil.getAction(this.getClass(), new Class[]{PnlLendManager.class} ,new Object[]{plm}, methodName);
    }
	
    /**
     * 获取未归还借阅记录数据
     */
    public void getTable(){
    	// Rebuilding and filling run off the calling thread, so the database query does not run on
    	// the thread that fired the action.
    	Thread thread1 = new Thread(){
			public void run(){
				// Locks on the action object, not the thread, so the runs started by getTable and
				// getTable2 (for example both from refer) take turns instead of interleaving their
				// table rebuilds.
				synchronized(PnlLendManagerAction.this){
					setTb();
					addRow();
				}
				this.interrupt();
			}
		};
		thread1.start();
    }
    
	/**
	 * 设置JTable
	 */
	public void setTb(){
		// The order of these titles matches the order of the columns selected in addRow, so
		// str[i][k] lands under title k; column 0 carries the record id used by reBack and look.
		String[] title = {"id","单位(身份证号)","姓名","类别","全宗","年代","保管期限","案卷/盒号","目录号","件号","件数","总卷数","利用内容",
				"经手人","时间","是否利用原文"};
		Vector<Vector> vector = new Vector<Vector>(0);
		int[] editColumn = new int[0];
		// Each call replaces the model, table and row header on the panel, so a reload starts from
		// zero rows instead of appending to the old ones.
		plm.tableModel = new SimpleTableModel(title,vector,editColumn);
		plm.tb = new JTable(plm.tableModel);
		
		plm.tb.setAutoResizeMode(plm.tb.AUTO_RESIZE_OFF);//支持滚动条
		
		plm.tb.getColumnModel().getColumn(0).setMinWidth(0);//id列隐藏
		plm.tb.getColumnModel().getColumn(0).setMaxWidth(0);//id列隐藏
		
		plm.tb.getColumnModel().getColumn(1).setPreferredWidth(150);//设置列宽
		plm.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
		plm.tb.getColumnModel().getColumn(3).setPreferredWidth(100);
		plm.tb.getColumnModel().getColumn(4).setPreferredWidth(70);
		plm.tb.getColumnModel().getColumn(5).setPreferredWidth(70);
		plm.tb.getColumnModel().getColumn(6).setPreferredWidth(100);
		plm.tb.getColumnModel().getColumn(7).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(8).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(9).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(10).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(11).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(12).setPreferredWidth(150);
		plm.tb.getColumnModel().getColumn(13).setPreferredWidth(100);
		plm.tb.getColumnModel().getColumn(14).setPreferredWidth(80);
		plm.tb.getColumnModel().getColumn(15).setPreferredWidth(100);
		// The row height is set to 30 here and again on the row header in the same way, which
		// keeps each row number level with its table row.
		plm.tb.setRowHeight(30);//这个设置用RowNumberHeader也有些用处
		
		//设置JScrollPane滚动条
		plm.jScrollPane1.getViewport().add(plm.tb);//设置JScrollPane
		
		// The row header keeps its own rows, and addRow adds one to it for each table row, so
		// index i means the same record in both.
		plm.rowNumberHeader = new RowNumberHeader(plm.tb,plm.pageSize);//设置行号
		plm.rowNumberHeader.setRowHeight (30);
		plm.jScrollPane1.setRowHeaderView(plm.rowNumberHeader);//设置行头
		//设置角落
		plm.jScrollPane1.setCorner("UPPER_LEFT_CORNER", plm.rowNumberHeader.getTableHeader());
	}
	
	/**
	 * 行号
	 * 往JTable当中添加数据
	 */
	public void addRow(){
		Connection conn = DBConn.getconn();
		
		// plm.search is joined straight after the 是否归还 condition, so it must be empty or start
		// with a connector such as "and" for the statement to stay valid.
		String sql = "select id,单位,借阅人,类别,全宗,年代,保管期限,案卷盒号,目录号,件号,件数,总卷数,利用内容,经手人,借阅时间,是否利用原文 from " +
				"TB_lendManager where 是否归还 = '否' " + plm.search + " order by 借阅时间 desc";
		String[][] str = qd.getStringXY(sql, conn);
		
		Vector v = null;
		Vector v2 = null;
		// A null result adds no rows and leaves the freshly built table empty.
		if(str!=null){
			for(int i = 0; i < str.length; i ++){
				
				v = new Vector();
				v.add(str[i][0]);//id
				v.add(str[i][1]);//单位
				v.add(str[i][2]);//借阅人
				v.add(str[i][3]);//类别
				v.add(str[i][4]);//全宗
				v.add(str[i][5]);//年代
				v.add(str[i][6]);//保管期限
				v.add(str[i][7]);//案卷盒号
				v.add(str[i][8]);//目录号
				v.add(str[i][9]);//件号
				v.add(str[i][10]);//件数
				v.add(str[i][11]);//总卷数
				v.add(str[i][12]);//利用内容
				v.add(str[i][13]);//经手人
				v.add(str[i][14]);//借阅时间
				v.add(str[i][15]);//是否利用原文
				
				// Each header row holds a blank cell, the record id and false in column 2; that
				// column is the check mark that reBack and look read back as the text "true".
				v2 = new Vector();
				v2.add("");
				v2.add(str[i][0]);//id
				v2.add(false);//是否选中
				
				plm.tableModel.addRow(v);
				plm.rowNumberHeader.addRow(v2);
				
				// The table and its header are repainted after every added row, so rows show up
				// while the loop is still running.
				plm.tb.repaint();
				plm.tb.revalidate();
				plm.rowNumberHeader.repaint();
				plm.rowNumberHeader.revalidate();
			}
		}
		// The connection is closed after the rows are added, and any close error is ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
    /**
     * 获取已归还借阅记录数据
     */
    public void getTable2(){
    	// Same as getTable, but for the returned records in the second table.
    	Thread thread1 = new Thread(){
			public void run(){
				synchronized(PnlLendManagerAction.this){
					setTb2();
					addRow2();
				}
				this.interrupt();
			}
		};
		thread1.start();
    }
    
	/**
	 * 设置JTable
	 */
	public void setTb2(){
		String[] title = {"id","借阅人","借阅时间","借阅目的","备注","归还人","归还时间","反馈和意见","是否归还"};
		Vector<Vector> vector = new Vector<Vector>(0);
		int[] editColumn = new int[0];
		plm.tableModel2 = new SimpleTableModel(title,vector,editColumn);
		plm.tb2 = new JTable(plm.tableModel2);
		
		plm.tb2.setAutoResizeMode(plm.tb2.AUTO_RESIZE_OFF);//支持滚动条
		
		plm.tb2.getColumnModel().getColumn(0).setMinWidth(0);//id列隐藏
		plm.tb2.getColumnModel().getColumn(0).setMaxWidth(0);//id列隐藏
		
		plm.tb2.getColumnModel().getColumn(1).setPreferredWidth(150);//设置列宽
		plm.tb2.getColumnModel().getColumn(2).setPreferredWidth(150);
		plm.tb2.getColumnModel().getColumn(3).setPreferredWidth(150);
		plm.tb2.getColumnModel().getColumn(4).setPreferredWidth(300);
		plm.tb2.getColumnModel().getColumn(5).setPreferredWidth(150);
		plm.tb2.getColumnModel().getColumn(6).setPreferredWidth(150);
		plm.tb2.getColumnModel().getColumn(7).setPreferredWidth(300);
		plm.tb2.getColumnModel().getColumn(8).setPreferredWidth(100);
		plm.tb2.setRowHeight(30);//这个设置用RowNumberHeader也有些用处
		
		//设置JScrollPane滚动条
		plm.jScrollPane2.getViewport().add(plm.tb2);//设置JScrollPane
		
		plm.rowNumberHeader2 = new RowNumberHeader(plm.tb2,plm.pageSize);//设置行号
		plm.rowNumberHeader2.setRowHeight (30);
		plm.jScrollPane2.setRowHeaderView(plm.rowNumberHeader2);//设置行头
		//设置角落
		plm.jScrollPane2.setCorner("UPPER_LEFT_CORNER", plm.rowNumberHeader2.getTableHeader());
	}
	
	/**
	 * 行号
	 * 往JTable当中添加数据
	 */
	public void addRow2(){
		Connection conn = DBConn.getconn();
		
		// Selects only returned records ('是'), applies the same search fragment, and uses the
		// column order of setTb2's titles.
		String sql = "select id,借阅人,借阅时间,借阅目的,备注,归还人,归还时间,反馈和意见,是否归还 from " +
				"TB_lendManager where 是否归还 = '是' " + plm.search + " order by 借阅时间 desc";
		String[][] str = qd.getStringXY(sql, conn);
		
		Vector v = null;
		Vector v2 = null;
		if(str!=null){
			for(int i = 0; i < str.length; i ++){
				
				v = new Vector();
				v.add(str[i][0]);//id
				v.add(str[i][1]);//借阅人
				v.add(str[i][2]);//借阅时间
				v.add(str[i][3]);//借阅目的
				v.add(str[i][4]);//备注
				v.add(str[i][5]);//归还人
				v.add(str[i][6]);//归还时间
				v.add(str[i][7]);//反馈和意见
				v.add(str[i][8]);//是否归还
				
				v2 = new Vector();
				v2.add("");
				v2.add(str[i][0]);//id
				v2.add(false);//是否选中
				
				plm.tableModel2.addRow(v);
				plm.rowNumberHeader2.addRow(v2);
				
				plm.tb2.repaint();
				plm.tb2.revalidate();
				plm.rowNumberHeader2.repaint();
				plm.rowNumberHeader2.revalidate();
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
    public ActionListener getReBackListener(){
    	return getCommonActionByMethodName("reBack");
    }
    /**
     * Counts the checked rows in the unreturned table: none or more than one shows a message and
     * stops, so the dialog always gets exactly one id.
     */
    private void reBack(){
    	int row = plm.tableModel.getRowCount();
		
		Vector<Integer> vecRows = new Vector<Integer>();
		for(int i = 0; i < row; i ++){
			String isSelect = plm.rowNumberHeader.getValueAt(i, 2).toString();
			if("true".equals(isSelect)){
				vecRows.add(i);
			}
		}
		if(vecRows.size() == 0){
			JOptionPane.showMessageDialog(null, "请选择要归还的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if(vecRows.size() > 1){
			JOptionPane.showMessageDialog(null, "请选择一条归还目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Reads the id from hidden column 0 of the table row that has the same index as the
		// checked header row.
		final String id = plm.tableModel.getValueAt(vecRows.get(0), 0).toString();
    	// The dialog is built and shown on the Swing event thread.
    	SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				DiaLendingReback dlr = new DiaLendingReback(plm,id);
				dlr.setSize(400, 400);
				dlr.setLocationRelativeTo(null);
				dlr.setVisible(true);
			}
		});
    }
    
    public ActionListener getFindListener(){
    	return getCommonActionByMethodName("find");
    }
    private void find(){
    	SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				DiaFind df = new DiaFind(plm);
				df.setSize(650, 350);
				df.setLocationRelativeTo(null);
				df.setVisible(true);
			}
		});
    }
    
    public ActionListener getLookListener(){
    	return getCommonActionByMethodName("look");
    }
    /**
     * Works on whichever tab is showing: tab 0 uses the unreturned table and its header, any other
     * tab uses the returned table, with the same one-checked-row rule.
     */
    private void look(){
    	String id = "";
    	if(plm.jTabbedPane1.getSelectedIndex() == 0){
	    	int row = plm.tableModel.getRowCount();
			
			Vector<Integer> vecRows = new Vector<Integer>();
			for(int i = 0; i < row; i ++){
				String isSelect = plm.rowNumberHeader.getValueAt(i, 2).toString();
				if("true".equals(isSelect)){
					vecRows.add(i);
				}
			}
			if(vecRows.size() == 0){
				JOptionPane.showMessageDialog(null, "请选择要查看的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if(vecRows.size() > 1){
				JOptionPane.showMessageDialog(null, "请选择一条目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			id = plm.tableModel.getValueAt(vecRows.get(0), 0).toString();
    	}else{
    		int row = plm.tableModel2.getRowCount();
			
			Vector<Integer> vecRows = new Vector<Integer>();
			for(int i = 0; i < row; i ++){
				String isSelect = plm.rowNumberHeader2.getValueAt(i, 2).toString();
				if("true".equals(isSelect)){
					vecRows.add(i);
				}
			}
			if(vecRows.size() == 0){
				JOptionPane.showMessageDialog(null, "请选择要查看的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if(vecRows.size() > 1){
				JOptionPane.showMessageDialog(null, "请选择一条目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			id = plm.tableModel2.getValueAt(vecRows.get(0), 0).toString();
    	}
		Connection conn = DBConn.getconn();
		//数据库保存内容
		if(!"".equals(id)){
			String sql = "select 借阅文件 from TB_lendManager where id = " + id + "";
			// Fetches the stored lent-file XML for the record; null or empty means nothing was
			// attached, and only a message is shown.
			String xml = qd.getString(sql, conn);
			if(xml == null || "".equals(xml)){
				JOptionPane.showMessageDialog(null, "没有借阅文件！", "提示", JOptionPane.INFORMATION_MESSAGE);
			}else{
				// The XML is parsed into a map before the frame is created, and the frame opens at
				// full desktop size.
				final Map map = xu.getLendingFileXMLValue(xml);
				
				SwingUtilities.invokeLater(new Runnable(){

					public void run() {
						FrmLookLendFile fllf = new FrmLookLendFile(map);
						fllf.setResizable(false);  
						fllf.setSize(SystemParameter.desktopBounds.width,SystemParameter.desktopBounds.height);//设置窗体大小  
						fllf.setLocationRelativeTo(null);//设置窗体居中显示  
						fllf.setVisible(true);//显示
					}
				});
			}
		}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		}
    }
    
    public ActionListener getReferListener(){
    	return getCommonActionByMethodName("refer");
    }
    private void refer(){
    	// Clearing the filter first makes both reloads show all records; each starts its own
    	// thread, and the shared lock runs them one after the other.
    	plm.search = "";
    	getTable();
    	getTable2();
    }
    
    public ActionListener getReportListener(){
    	return getCommonActionByMethodName("report");
    }
    
    private void report(){
    	List<Map> list = new ArrayList();
		Map map = null;
		
		Connection conn = DBConn.getconn();
		//数据库保存内容
		String sql = "select id,单位,借阅人,类别,全宗,年代,保管期限,案卷盒号,目录号,件号,件数,总卷数,利用内容,经手人,借阅时间,是否利用原文 from " +
				"TB_lendManager where 是否归还 = '否' order by 借阅时间 desc";
		// The report ignores plm.search and always prints every unreturned record, newest first.
		String[][] str = qd.getStringXY(sql, conn);
		if(str != null){
			for(int i = 0; i < str.length; i ++){
				map = new HashMap();
				// These keys must match the field names used by the report template, including
				// 案卷(件盒) for the box-number column.
				map.put("单位(身份证号)", str[i][1]);
				map.put("姓名", str[i][2]);
				map.put("类别", str[i][3]);
				map.put("全宗", str[i][4]);
				map.put("年代", str[i][5]);
				map.put("保管期限", str[i][6]);
				map.put("案卷(件盒)", str[i][7]);
				map.put("目录号", str[i][8]);
				map.put("件号", str[i][9]);
				map.put("件数", str[i][10]);
				map.put("总卷数", str[i][11]);
				map.put("利用内容", str[i][12]);
				map.put("经手人", str[i][13]);
				map.put("时间", str[i][14]);
				map.put("是否利用原文", str[i][15]);
				list.add(map);
			}
		}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		
		int PageRowNum = 15;//页面显示行数
		// A full last page gets no blank rows; with no rows at all one page of blanks is printed.
		int NullRowNum = list.isEmpty() ? PageRowNum : (PageRowNum - list.size() % PageRowNum) % PageRowNum;//空白行数
		Object[] object = new Object[list.size() + NullRowNum];//对象的个数
		for(int i = 0; i < object.length; i ++){
			if(i < list.size()){
				object[i] = list.get(i);
			}else{//填充空行
				// Each padding entry is a map with every report field set to "", so blank lines
				// print as empty cells.
				List<Map> list1 = new ArrayList();
				map = new HashMap();
				String[] title = {"单位(身份证号)", "姓名", "类别", "全宗", "年代", "保管期限",
						"案卷(件盒)", "目录号", "件号", "件数", "总卷数", "利用内容", "经手人", "时间", "是否利用原文"};
				for(int j = 0; j < title.length; j ++){
					map.put(title[j], "");
				}
				list1.add(map);
				object[i] = list1.get(0);
			}
		}
		
		//获得所有数据后必须填充空白行保持报表效果
		//设置打印jasper文件参数，进行打印
		String path = StaticVariable.HZ_IREPORT + "/利用报表/档案资料利用登记表.jrxml";
		PrintReport pr = new PrintReport();
		// The padded array goes to PrintReport along with the template path; the second argument
		// is passed as null.
		pr.print(path, null, object);
    }
    
	
    
}
