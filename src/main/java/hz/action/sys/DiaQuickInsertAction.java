/*
 * Manages the field names enabled for quick entry, kept in TB_quickInsertField and also held in
 * the dialog's defList and in the shared StaticVariable.quickInsert list. initList loads the names
 * into defList only. add checks a new name against the table, inserts it and appends it to both
 * lists. delete removes the selected name from the table and then from both lists by its position,
 * so the two lists must hold the names in the same order.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.sys.DiaQuickInsert;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaQuickInsertAction {
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	
	public DiaQuickInsert dqi = null;
	
	public DiaQuickInsertAction(DiaQuickInsert dqi){
		this.dqi = dqi;
	}
	public void initList(){
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_quickInsertField";
		String[] str = qd.getStringX(sql,conn);
		if(str != null){
			// defList is cleared only when the query returns names, so a null result leaves the
			// earlier entries on show.
			dqi.defList.clear();
			for(int i = 0;i < str.length;i++){
				dqi.defList.addElement(str[i]);
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { DiaQuickInsert.class},
			new Object[] { dqi }, methodName);
	}
	
	public ActionListener getAddListener(){
		return getCommonActionByMethodName("add");
	}
	private void add(){
		 String insert = JOptionPane.showInputDialog(dqi,
		            "请输入启用快捷录入的字段","",JOptionPane.INFORMATION_MESSAGE);
		 // Cancelling the input dialog returns null and ends quietly; an empty entry only shows a
		 // warning.
		 if(insert == null){
			 return;
		 }
		 if("".equals(insert)){
			 JOptionPane.showMessageDialog(dqi, "不能输入空值！", "提示", JOptionPane.INFORMATION_MESSAGE);
		 }else{
			Connection conn = DBConn.getconn();
			String sql = "select 字段名称 from TB_quickInsertField";
			String[] str = qd.getStringX(sql,conn);
			if(str != null){
				// The match is exact, so names that differ only in case or surrounding spaces are
				// both accepted.
				for(int i = 0;i < str.length;i++){
					if(insert.equals(str[i])){
						JOptionPane.showMessageDialog(dqi, "存在相同的字段，请重新输入！", "提示", JOptionPane.INFORMATION_MESSAGE);
						try {
							conn.close();
						} catch (SQLException e) {}
						return;
					}
				}
			}
			if(insert != null && !"".equals(insert)){
				String insertSql = "insert into TB_quickInsertField(字段名称)values('" + insert.replace("'", "''") + "')";
				boolean is = qd.ExecuteSQL(insertSql, conn);
				// The log entry and both lists change only when the insert succeeded.
				if(is){
					lu.addSystemLog("添加了快捷录入：" + insert);
					dqi.defList.addElement(insert);
					StaticVariable.quickInsert.add(insert);
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {}
		 }
	}
	
	public ActionListener getDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
		if(dqi.jList.getSelectedValue() != null){
			int isDel = JOptionPane.showConfirmDialog(null, "确定要删除吗?", "系统提示", JOptionPane.YES_NO_OPTION);
			// "否" or closing the dialog cancels the deletion
			if(isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION){
				return;
			}
			String str = (String) dqi.jList.getSelectedValue();
			if(str != null){
				Connection conn = DBConn.getconn(); 
				String sql = "delete from TB_quickInsertField where 字段名称 = '" + str.replace("'", "''") + "'";
				boolean is = qd.ExecuteSQL(sql, conn);
				if(is){
					// One selected index is used for both defList and StaticVariable.quickInsert,
					// which is correct only while both lists have the same order.
					int index = dqi.jList.getSelectedIndex();
					dqi.defList.removeElementAt(index);
					StaticVariable.quickInsert.remove(index);
				}
				try {
					conn.close();
				} catch (SQLException e) {}
			}
		}else{
			 JOptionPane.showMessageDialog(dqi, "请选择要删除的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
