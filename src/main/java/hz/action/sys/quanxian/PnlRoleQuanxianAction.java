/*
 * Drives the role-permission panel. initList loads role names from TB_role into the list. getTable
 * builds, on a background thread, a table of function names from TB_role_quanxian, with checkboxes
 * in column 2 of the row header. Selecting a role ticks the functions in its comma-separated 角色权限,
 * and save writes the ticked names back. All UI state lives in the public fields of prq.
 */
package hz.action.sys.quanxian;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.sys.quanxian.PnlRoleQuanxian;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

public class PnlRoleQuanxianAction {
	public ActionUtil actionUtil = new ActionUtil(); 
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public PnlRoleQuanxian prq = null;
	public PnlRoleQuanxianAction(PnlRoleQuanxian prq) {
		this.prq = prq;
	}

	/**
	 * Returns column 1 of the first row, or null when there is no row or an SQLException occurs.
	 * The connection stays open for the caller.
	 */
	private String queryString(String sql, Connection conn, String... params) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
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
	 * Reports true whenever no SQLException occurs; an update that matches no role name still
	 * returns true.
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
	 * The new JList is backed by the shared defList model, so names appended to it show up in the
	 * list. defList is not cleared here, so a second call appends the roles again.
	 */
	public void initList() {  //从数据库得到角色列表
		prq.jList1 = new JList(prq.defList);
		prq.jScrollPane1.getViewport().add(prq.jList1);
		Connection conn=DBConn.getconn();
		String sql="select 角色名称 from TB_role";
		String [] name=qd.getStringX(sql,conn);
		if(null!=name){
			for(int i=0;i<name.length;i++){
				prq.defList.addElement(name[i]); // 添加List数据
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	private ActionListener getCommonActionByMethodName(String methodName) { 
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlRoleQuanxian.class},
				new Object[] { prq }, methodName);
	}
	
	/**
	 * Builds the selection listener through ActionUtil.getSelectionAction, with the panel as
	 * argument and the target method named by string.
	 */
	private ListSelectionListener getCommonSelectActionByMethodName(
			String methodName){
		return ActionUtil.getSelectionAction(this.getClass(), new Class[] {
				PnlRoleQuanxian.class }, new Object[] { prq }, methodName);
	}
	
	public ListSelectionListener getSelectListListener(){
		return getCommonSelectActionByMethodName("selectList");
	}
	
	
	/**
	 * A null selection, such as after the list is cleared, does nothing. A stored value like
	 * "查询,打印," splits to ["查询","打印"] because trailing empty strings are dropped. A null or empty
	 * value unticks every row.
	 */
	private void selectList(){
		if(prq.jList1.getSelectedValue()!=null){
			String role=prq.jList1.getSelectedValue().toString();
			Connection conn = DBConn.getconn();
			String roleQxSql="select 角色权限 from TB_role where 角色名称 = ?";
			String roleQx=queryString(roleQxSql,conn,role);
			if(roleQx!=null&&!"".equals(roleQx)){
				String strs[] = roleQx.split(",");
				if(strs!=null){
					Vector v=new Vector();
					for(int i=0;i<strs.length;i++){
						v.add(strs[i]); 
					}
					showQuanxian(v);
				}
			}else{
				for(int i=0;i<prq.tableModel.getRowCount();i++){
					prq.rowNumberHeader.setValueAt(false, i, 2); //全部不被复选
				}
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}
	
	/**
	 * Matches by exact string equality against column 0, so stored names must equal the table text
	 * exactly.
	 */
	private void showQuanxian(Vector v){
		int row=prq.tableModel.getRowCount();
		for(int i=0;i<row;i++){
			String quanxian=prq.tableModel.getValueAt(i,0).toString();
			if(v.contains(quanxian)){
				prq.rowNumberHeader.setValueAt(true, i, 2);
			}else{
				prq.rowNumberHeader.setValueAt(false, i, 2);
			}
		}
	}
	
	/**
	 * Unlike the function panel, this thread takes no lock, so two overlapping calls could
	 * interleave setTb and addRow.
	 */
	public void getTable() {  //开启线程
		Thread thread1 = new Thread() {
			public void run() {
				setTb();
				addRow();
				interrupt();// 停止线程
			}
		};
		thread1.start();
	}
	
	/**
	 * Builds a fresh, empty model, table and row header each time, discarding earlier rows.
	 */
	public void setTb(){  //创建想要的表格
		String titles[]={"功能名称"};  //表格标题
		Vector<Vector> data = new Vector<Vector>(0);  
		int [] editColumn={};
		prq.tableModel=new SimpleTableModel(titles, data, editColumn);
		prq.tb=new JTable(prq.tableModel);
		prq.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  //让横向滚动条出来 
		prq.tb.getColumnModel().getColumn(0).setPreferredWidth(150);  /*因为不能自动设置宽度
											  					        需要自己设置宽度,每列都设置,从左到右*/
		prq.tb.setRowHeight(30);  //行高
		prq.jScrollPane2.getViewport().add(prq.tb);
		prq.rowNumberHeader=new RowNumberHeader(prq.tb,prq.pageSize);
		prq.rowNumberHeader.setRowHeight(30);//行高  
		prq.jScrollPane2.setRowHeaderView(prq.rowNumberHeader);  //行头
		prq.jScrollPane2.setCorner("UPPER_LEFT_CORNER", prq.rowNumberHeader.getTableHeader());  //左上角显示行头的表头
	}
	
	/**
	 * Table rows and header rows are added in pairs, keeping indices aligned for the column-2
	 * reads in showQuanxian and save.
	 */
	public void addRow(){
		Connection conn=DBConn.getconn();
		String sql="select id,功能名称 from TB_role_quanxian";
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
				
				prq.tableModel.addRow(v);  //添加表格行
				prq.rowNumberHeader.addRow(v2);  //更新行头
				prq.tb.repaint();
				prq.tb.revalidate();
				prq.rowNumberHeader.repaint();
				prq.rowNumberHeader.revalidate();
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	public ActionListener getSaveListener(){
		return getCommonActionByMethodName("save");
	}
	
	/**
	 * Does nothing without a selected role and refuses 管理员. The ticked names are joined with a
	 * trailing comma, e.g. "A,B,". With nothing ticked, "" is written, clearing the role. The log
	 * is written only on success.
	 */
	private void save(){
		if(prq.jList1.getSelectedValue()!=null){
			String role=prq.jList1.getSelectedValue().toString();
			if("管理员".equals(role)){
				JOptionPane.showMessageDialog(null, "不能更改管理员的权限！", "提示",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			Connection conn = DBConn.getconn();
			int row=prq.tableModel.getRowCount();  //行
			StringBuilder str= new StringBuilder(); //真正权限
			for(int i=0;i<row;i++){
				String isSelect=prq.rowNumberHeader.getValueAt(i,2).toString(); //是不是true
				if("true".equals(isSelect)){
					String quanxian=prq.tableModel.getValueAt(i,0).toString();
					str.append(quanxian);
					str.append(",");
				}
			}
			//保存
			String sql="update TB_role set 角色权限 = ? where 角色名称 = ?";
			boolean flag=executeUpdate(sql,conn,str.toString(),role);
			if(flag){
				lu.addSystemLog("修改了角色："+role+"，的权限");
				JOptionPane.showMessageDialog(null,
						"保存成功！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null,
						"保存失败！", "提示",JOptionPane.INFORMATION_MESSAGE);
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}
	
}
