/*
 * Drives the panel that gives non-administrator users function permissions per library node.
 * initUser fills the user combo box, builds a tree from the first user's comma-separated 权限 value,
 * and rebuilds the function table from TB_function_quanxian on a background thread; the row
 * header's column 2 holds the checkboxes. Clicking a 资源库 node shows the table and ticks the
 * functions stored for that node in the per-user table TB_user_<id>. save writes the ticked names
 * back to that table, keyed by treeid. All UI state is shared through the public fields of pfq.
 */
package hz.action.sys.quanxian;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.sys.quanxian.PnlFunctionQuanxian;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class PnlFunctionQuanxianAction {
	public ActionUtil actionUtil = new ActionUtil(); 
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public PnlFunctionQuanxian pfq = null;
	public PnlFunctionQuanxianAction(PnlFunctionQuanxian pfq) {
		this.pfq=pfq;
	}

	/**
	 * Binds every parameter as a string in order and returns the first row's columns as strings.
	 * It returns null both when there is no row and on any SQLException, so callers can't tell the
	 * two apart. The statement and result set are closed here, but the connection stays open for
	 * the caller.
	 */
	private String[] queryRow(String sql, Connection conn, String... params) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				int n = rs.getMetaData().getColumnCount();
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					row[i] = rs.getString(i + 1);
				}
				return row;
			}
			return null;
		} catch (SQLException ex) {
			return null;
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ex) {
			}
		}
	}

	/**
	 * Takes column 1 of the first row, or null; a count(*) query yields text such as "0".
	 */
	private String queryString(String sql, Connection conn, String... params) {
		String[] row = queryRow(sql, conn, params);
		return row == null ? null : row[0];
	}

	/**
	 * Returns true whenever the statement runs without SQLException; the affected-row count is
	 * discarded, so an update matching no rows still reports true.
	 */
	private boolean executeUpdate(String sql, Connection conn, String... params) {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			return false;
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException ex) {
			}
		}
	}

	/**
	 * Clearing first keeps repeated calls from appending duplicate names.
	 */
	public void initUser() { //初始化用户下拉框
		pfq.jComboBox1.removeAllItems();
		Connection conn=DBConn.getconn();
		String sql="select 用户名 from TB_user where 角色 != '管理员'";
		String [] name=qd.getStringX(sql,conn);
		if(null!=name){
			for(int i=0;i<name.length;i++){
				pfq.jComboBox1.addItem(name[i]);//每加到jcmb中的 
			}
			// name[0] is the entry JComboBox selects when the first item is added to an empty
			// model, so the tree and table match the shown user.
			showUserTree(name[0]);
			getTable();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	public ItemListener getItemListenerActionListener(){  //获得被监听事件
		ItemListener itemListener=new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// A selection change also fires DESELECTED for the old item; reacting only to
				// SELECTED rebuilds once per change.
				if(e.getStateChange() == ItemEvent.SELECTED){
					String username=pfq.jComboBox1.getSelectedItem().toString();
					showUserTree(username);
					getTable();
				}
			}
		};
		return itemListener;
	}
	
	//展开树
	private void showUserTree(String username) {  //获得用户选择的权树权限 
		Connection conn = DBConn.getconn();
		String sql = "select 权限 from TB_user where 用户名 = ?";
		String str = queryString(sql, conn, username);
		if (str != null && !"".equals(str)) {
			String strs[] = str.split(",");
			if (strs != null) {
				Vector v = new Vector();
				for (int i = 0; i < strs.length; i++) {
					v.add(strs[i]);
				}
				pfq.archTree = new DefaultTree(v);  //得到树
				// Adding to a JViewport replaces its current view, so the old tree is dropped.
				pfq.jScrollPane1.getViewport().add(pfq.archTree);  //把树加到jscrollpangel的视图
				pfq.archTree.addMouseListener(getTreeMouseActionListener());  //树监听事件
			}
		} else {
			pfq.archTree = null;
			pfq.jScrollPane1.getViewport().removeAll();
			pfq.jScrollPane1.repaint();
			pfq.jScrollPane1.revalidate();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * The target method is named by a string, so the names passed here must stay in step with the
	 * private methods such as save.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) { //方法获得action
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlFunctionQuanxian.class},
				new Object[] { pfq }, methodName);
	}
	
	/**
	 * The lock on this action object keeps two rebuilds, such as one from initUser and one from a
	 * quick combo change, from interleaving setTb and addRow. interrupt only sets the thread's
	 * flag; the thread ends when run returns.
	 */
	public void getTable() {  //开启线程
		Thread thread1 = new Thread() {
			public void run() {
				synchronized (PnlFunctionQuanxianAction.this) {
					setTb();
					addRow();
				}
				interrupt();// 停止线程
			}
		};
		thread1.start();
	}
	
	/**
	 * Replaces the model, table and row header with fresh empty ones, so rows from an earlier load
	 * are dropped. No columns are passed as editable.
	 */
	public void setTb(){  //创建想要的表格
		String titles[]={"功能名称"};  //表格标题
		Vector<Vector> data = new Vector<Vector>(0);  
		int [] editColumn={};
		pfq.tableModel=new SimpleTableModel(titles, data, editColumn);
		pfq.tb=new JTable(pfq.tableModel);
		pfq.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  //让横向滚动条出来 
		pfq.tb.getColumnModel().getColumn(0).setPreferredWidth(150);  /*因为不能自动设置宽度
											  					        需要自己设置宽度,每列都设置,从左到右*/
		pfq.tb.setRowHeight(30);  //行高
		pfq.jScrollPane2.getViewport().add(pfq.tb);
		pfq.rowNumberHeader=new RowNumberHeader(pfq.tb,pfq.pageSize);
		pfq.rowNumberHeader.setRowHeight(30);//行高  
		pfq.jScrollPane2.setRowHeaderView(pfq.rowNumberHeader);  //行头
		pfq.jScrollPane2.setCorner("UPPER_LEFT_CORNER", pfq.rowNumberHeader.getTableHeader());  //左上角显示行头的表头
	}
	
	/**
	 * Each function adds its name to the table and a header row ["", id, false]. The two must stay
	 * index-aligned, because showUserFunction and save read header column 2 by the table's row
	 * index.
	 */
	public void addRow(){
		Connection conn=DBConn.getconn();
		String sql="select id,功能名称 from TB_function_quanxian";
		String [][] str=qd.getStringXY(sql,conn);
		Vector v=null;  //表格显示
		Vector v2=null;  //显示后台数据 
		if(null!=str){
			for(int i=0;i<str.length;i++){
				v = new Vector();
				v.add(str[i][1]);  //功能名称模型
				
				v2 = new Vector();
				v2.add("");//序号
				v2.add(str[i][0]);//id号,隐藏
				v2.add(false);//复选框按钮
				
				pfq.tableModel.addRow(v);  //添加表格行
				pfq.rowNumberHeader.addRow(v2);  //更新行头
				pfq.tb.repaint();
				pfq.tb.revalidate();
				pfq.rowNumberHeader.repaint();
				pfq.rowNumberHeader.revalidate();
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * Acts only on a single left-button release with a selected path. The path's toString is the
	 * key into TB_treeinfo.path; 分类 hides the table, 资源库 shows it and loads the ticks, and any
	 * other type leaves it as it is.
	 */
	public MouseListener getTreeMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() { 
			public void mouseReleased(MouseEvent e) { 
				if (e.getButton() == MouseEvent.BUTTON1) { 
					if (e.getClickCount() == 1) { 
						if (pfq.archTree.getSelectionPath() != null) {
							Connection conn = DBConn.getconn();
							String str[]=queryRow("select id,类别 from TB_treeinfo where path = ?",
									conn, pfq.archTree.getSelectionPath().toString());
							try {
								conn.close();
							} catch (SQLException ex) {
							}
							// A missing row or a failed query gives null, and the click is
							// ignored.
							if (str == null) {
								return;
							}
							pfq.treeId=str[0];
							if("分类".equals(str[1])){
								pfq.closeTable();
							}
							if("资源库".equals(str[1])){
								pfq.showTable();
								showUserFunction();
							}
						}
					}
				}
			}
		};
		return mouseListener;
	}
	
	/**
	 * Resolves the user id and tree id, then reads the table TB_user_<userId>, whose name is built
	 * from the id. A count of "0" clears every box. Otherwise each row is ticked only if its name
	 * is in the stored list; e.g. "Query,Print," splits to ["Query","Print"] because split drops
	 * trailing empty strings. A null count, from a failed query, takes the else branch.
	 */
	private void showUserFunction(){
		Connection conn = DBConn.getconn();
		pfq.tableModel.getRowCount();
		String username=pfq.jComboBox1.getSelectedItem().toString();
		String userId=queryString("select id from TB_user where 用户名 = ?",
						conn, username);
		String treeId=queryString("select id from TB_treeinfo where path = ?",
				conn, String.valueOf(pfq.archTree.getSelectionPath()));
		String count=queryString("select count(*) from TB_user_"
				+userId + " where treeid = ?", conn, treeId);
		if("0".equals(count)){ //第一次设置该用户
			for(int i=0;i<pfq.tableModel.getRowCount();i++){
				pfq.rowNumberHeader.setValueAt(false, i, 2);
			}
		}else{
			String sql = "select 功能权限 from TB_user_"+userId+" where treeid = ?";
			String str = queryString(sql,conn,treeId);
			if (str != null && !"".equals(str)) {
				String strs[] = str.split(",");
				if (strs != null) {
					Vector v = new Vector();
					for (int i = 0; i < strs.length; i++) {
						v.add(strs[i]);
					}
					for(int i=0;i<pfq.tableModel.getRowCount();i++){ //遍历想要的对象,每行的值
						if(v.contains(pfq.tableModel.getValueAt(i,0).toString())){
							pfq.rowNumberHeader.setValueAt(true, i, 2);
						}else{
							pfq.rowNumberHeader.setValueAt(false, i, 2);
						}
					}
				}
			}else{
				for(int i=0;i<pfq.tableModel.getRowCount();i++){
					pfq.rowNumberHeader.setValueAt(false, i, 2);
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	public ActionListener getSaveListener(){  //保存
		return getCommonActionByMethodName("save");
	}
	
	/**
	 * Joins the ticked names with a trailing comma, e.g. "A,B,", and asks for confirmation first.
	 * With nothing ticked, the prompt asks whether to clear the user's permissions.
	 */
	private void save(){
		if(pfq.archTree==null||pfq.archTree.getSelectionPath()==null){
			JOptionPane.showMessageDialog(null,
					"请先选择库之后才能给用户分配库中的功能权限!", "系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		int row=pfq.tableModel.getRowCount();  //行
		StringBuilder str= new StringBuilder(); //真正权限
		for(int i=0;i<row;i++){
			String isSelect=pfq.rowNumberHeader.getValueAt(i,2).toString(); //是不是true
			if("true".equals(isSelect)){
				String quanxian=pfq.tableModel.getValueAt(i,0).toString();
				str.append(quanxian);
				str.append(",");
			}
		}
		//用户提示
		if(str.length()==0){
			int isDel = JOptionPane.showConfirmDialog(null,"确定清空该用户的库权限吗？","系统提示",
							JOptionPane.YES_NO_OPTION); 
			// The connection is already open, so cancelling or closing the dialog must close it
			// before returning.
			if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				return;
			}
		}else if(str.length()>0){
			int isDel = JOptionPane.showConfirmDialog(null,"确定更改该用户的库权限吗？","系统提示",
				JOptionPane.YES_NO_OPTION); 
			if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION){
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				return;
			}
		}
		//数据库
		String username=pfq.jComboBox1.getSelectedItem().toString();
		String userId=queryString("select id from TB_user where 用户名 = ?",
				conn, username);
		String treeId=queryString("select id from TB_treeinfo where path = ?",
				conn, String.valueOf(pfq.archTree.getSelectionPath()));
		String count=queryString("select count(*) from TB_user_"
				+userId + " where treeid = ?", conn, treeId);
		// Only "0" inserts; any other result, including null from a failed count, takes the update
		// path.
		if("0".equals(count)){ //新加
			String insertSql="insert into TB_user_"+userId+"(treeid,功能权限) values (?,?)";
			boolean flag=executeUpdate(insertSql,conn,treeId,str.toString());
			if(flag){
				JOptionPane.showMessageDialog(null,
						"保存成功！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null,
						"保存失败！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}
		}else{ //更新
			String updateSql="update TB_user_"+userId+" set 功能权限 = ?"
			+" where treeid = ?";
			boolean flag=executeUpdate(updateSql,conn,str.toString(),treeId);
			if(flag){
				JOptionPane.showMessageDialog(null,
						"保存成功！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null,
						"保存失败！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}
		}
		// The log entry is written whether the save succeeded or failed.
		lu.addSystemLog("修改了用户："+username+"，在档案库："+pfq.archTree.getSelectionPath()+"中的功能权限");
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
}
