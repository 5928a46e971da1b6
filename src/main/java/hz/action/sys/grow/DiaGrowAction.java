/*
 * Manages the growth fields stored in TB_grow and, for each one, a list of reference fields kept
 * as a single comma-joined string in that row's 参照字段 column. initList fills defList from the
 * table, and selecting a growth field in jList1 loads its reference list into defList2. add and
 * delete change TB_grow rows and keep defList and StaticVariable.growMap in step. addNr and
 * deleteNr edit defList2 in memory and then call save, which rewrites both the stored string and
 * the growMap entry from defList2.
 */
package hz.action.sys.grow;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.sys.grow.DiaGrow;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;

public class DiaGrowAction {
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil(); // 日志对象
	public DiaGrow dg = null;

	public DiaGrowAction(DiaGrow dg) {
		this.dg = dg;
	}
	
	//初始化生长字段
	public void initList(){
		// The list is cleared first so that repeated calls do not duplicate entries.
		dg.defList.removeAllElements();
		Connection conn = DBConn.getconn();
		String sql = "select 增长字段 from TB_grow";
		String[] str = qd.getStringX(sql, conn);
		if(str!=null){
			for (int i = 0; i < str.length; i++) {
				dg.defList.addElement(str[i]);
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}      
	}
	
	// 得到方法
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { DiaGrow.class },
				new Object[] { dg }, methodName);
	}
	
	// 得到方法
	private ListSelectionListener getCommonSelectActionByMethodName(
			String methodName) {
		// Same as the action variant, but ActionUtil returns a list-selection listener for jList1.
		return actionUtil.getSelectionAction(getClass(),
				new Class[] { DiaGrow.class },
				new Object[] { dg }, methodName);
	}
	
	// 选择生长字段
	public ListSelectionListener getSelectListListener() {
		return getCommonSelectActionByMethodName("selectList");
	}

	private void selectList() {
		// The right-hand panel is reset to jPanel4 on every selection change, before the null
		// check, so it also happens when the selection is cleared.
		dg.jPanel3.removeAll();
		dg.jPanel3.add(dg.jPanel4, BorderLayout.CENTER);
		dg.jPanel3.repaint();
		dg.jPanel3.revalidate();

		// When the selection becomes null, defList2 keeps its previous contents.
		if (dg.jList1.getSelectedValue() != null) {
			dg.defList2.removeAllElements();
			String name = dg.jList1.getSelectedValue().toString();
			Connection conn = DBConn.getconn();
			String sql = "select 参照字段 from TB_grow where 增长字段 = '"+name.replace("'", "''")+"'";
			// save stores a trailing comma, as in "a,b,". String.split drops trailing empty
			// strings, so this yields [a, b]. A null column leaves defList2 empty.
			String str = qd.getString(sql,conn);
			if(str!=null){
				String[] strs = str.split(",");
				if(strs!=null){
					for(int i=0;i<strs.length;i++){
						dg.defList2.addElement(strs[i]);
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	
	// 添加生长字段
	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}

	private void add(){
		// Duplicates are checked by exact text against the growth fields currently shown in
		// defList.
		Vector v = new Vector();
		int a = dg.defList.getSize();
		for(int i=0;i<a;i++){
			v.add(dg.defList.getElementAt(i).toString());
		}
		// Only an exactly empty text is rejected; text made of spaces passes.
		if(dg.jTextField1.getText().equals("")){
			JOptionPane.showMessageDialog(null, "请填写增长字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			dg.jTextField1.grabFocus();
			return ;
		}
		if(v.contains(dg.jTextField1.getText())){
			JOptionPane.showMessageDialog(null, "已存在的增长字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			dg.jTextField1.grabFocus();
			dg.jTextField1.selectAll();
			return ;
		}else{
			Connection conn = DBConn.getconn();
			// Single quotes are doubled so the text stays inside the SQL string literal.
			String sql = "insert into TB_grow (增长字段) values ('"+dg.jTextField1.getText().replace("'", "''")+"')";
			boolean flag = qd.ExecuteSQL(sql,conn);
			if(flag){
				//日志
				lu.addSystemLog("添加了自增长字段：" + dg.jTextField1.getText());
				// The list, the growMap entry (an empty Vector of references) and the text field
				// change only after the insert succeeds.
				dg.defList.addElement(dg.jTextField1.getText());
				Vector vector = new Vector();
				StaticVariable.growMap.put(dg.jTextField1.getText(), vector);
				dg.jTextField1.setText("");
				JOptionPane.showMessageDialog(null, "添加成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		

	}
	
	// 删除生长字段
	public ActionListener getDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	private void delete(){
		if(dg.jList1.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择要删除的增长字段","提示", JOptionPane.INFORMATION_MESSAGE);
			return ;
		}
		int isDel = JOptionPane.showConfirmDialog(null,
				"确定要删除该增长字段吗？", "系统提示",
				JOptionPane.YES_NO_OPTION);
		// Only Yes continues; No or closing the dialog cancels.
		if (isDel == JOptionPane.NO_OPTION
				|| isDel == JOptionPane.CLOSED_OPTION) { // 选择了”否“或关闭了对话框
			return;
		}
		Connection conn = DBConn.getconn();
		String sql = "delete from TB_grow where 增长字段 =  '"+dg.jList1.getSelectedValue().toString().replace("'", "''")+"'";
		boolean flag = qd.ExecuteSQL(sql,conn);
		if(flag){
			//日志
			lu.addSystemLog("删除了增长字段：" + dg.jList1.getSelectedValue().toString());
			StaticVariable.growMap.remove(dg.jList1.getSelectedValue().toString());
			// Removal is by the selected index, which points into defList, the model behind
			// jList1.
			int i = dg.jList1.getSelectedIndex();
			dg.defList.remove(i);
			JOptionPane.showMessageDialog(null, "删除成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
		}else{
			JOptionPane.showMessageDialog(null, "删除失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	// 添加参照内容
	public ActionListener getAddNrListener() {
		return getCommonActionByMethodName("addNr");
	}

	private void addNr(){
		if(dg.jList1.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择增长字段","提示", JOptionPane.INFORMATION_MESSAGE);
			return ;
		}
		// Duplicates are checked by exact text against the references of the selected growth
		// field.
		Vector v = new Vector();
		int a = dg.defList2.getSize();
		for(int i=0;i<a;i++){
			v.add(dg.defList2.getElementAt(i).toString());
		}
		if(dg.jTextField2.getText().equals("")){
			JOptionPane.showMessageDialog(null, "请填写参照字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			dg.jTextField2.grabFocus();
			return ;
		}
		if(v.contains(dg.jTextField2.getText())){
			JOptionPane.showMessageDialog(null, "已存在的参照字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			dg.jTextField2.grabFocus();
			dg.jTextField2.selectAll();
			return ;
		}else{
			// The entry goes into defList2 before save because save builds the stored string from
			// defList2. If save fails, the entry stays in the list.
			dg.defList2.addElement(dg.jTextField2.getText());
			dg.jTextField2.setText("");
			boolean flag = save();
			if(flag){
				JOptionPane.showMessageDialog(null, "添加成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	private boolean save(){
		Vector v = new Vector();
		// Precondition: jList1 has a selection; both callers check this before calling save.
		String name =  dg.jList1.getSelectedValue().toString();
		StringBuilder str = new StringBuilder();
		// Entries a and b give the string "a,b," and the Vector [a, b].
		for(int i=0;i<dg.defList2.getSize();i++){
			str.append(dg.defList2.getElementAt(i).toString());
			str.append(",");
			v.add(dg.defList2.getElementAt(i).toString());
		}
		// growMap is replaced before the update runs, so it changes whether or not the SQL
		// succeeds.
		StaticVariable.growMap.remove(name);
		StaticVariable.growMap.put(name, v);
		Connection conn = DBConn.getconn();
		
		// Quotes are doubled in both the joined list and the name.
		String sql = "update TB_grow set 参照字段 = '"+str.toString().replace("'", "''")+"' where 增长字段 = '"+name.replace("'", "''")+"'";
		boolean flag = qd.ExecuteSQL(sql,conn);
		try {
			conn.close();
		} catch (SQLException e) {
		}
		return flag;
	}
	
	
	// 删除参照字段
	public ActionListener getDeleteNrListener() {
		return getCommonActionByMethodName("deleteNr");
	}

	private void deleteNr(){
		if(dg.jList1.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择增长字段","提示", JOptionPane.INFORMATION_MESSAGE);
			return ;
		}
		if(dg.jList2.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择要删除的参照字段","提示", JOptionPane.INFORMATION_MESSAGE);
			return ;
		}else{
			// The selected index of jList2 points into defList2, its model, so the matching entry
			// is removed before save rewrites the string.
			int i = dg.jList2.getSelectedIndex();
			dg.defList2.remove(i);
			boolean flag = save();
			if(flag){
				JOptionPane.showMessageDialog(null, "删除成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "删除失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
