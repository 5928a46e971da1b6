/*
 * Drives the add-user dialog. init fills the role combo box from TB_role. ok checks name and
 * password, inserts a TB_user row, then creates a per-user table named after the new row's id. The
 * duplicate-name check uses rows already loaded in dau.dum.tableModel rather than a query.
 * Listeners come from ActionUtil.getAction by method name, so ok and cancel are reached only
 * through the strings "ok" and "cancel". init must run before ok, because ok reads the selected
 * role.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.DiaAddUser;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaAddUserAction {

    private ActionUtil _ActionUtil=new ActionUtil();

    private SQLUtil qd=new SQLUtil();

    public LogUtil lu=new LogUtil();
    
    public DiaAddUser dau=null;
    
    public DiaAddUserAction(DiaAddUser _dau) {
    	dau = _dau;
    }
    
    private ActionListener getCommonActionByMethodName(String methodName) {
        Class[] args= { DiaAddUser.class };
        Object[] argVs= {dau};
        return _ActionUtil.getAction(this.getClass(), args, argVs,methodName);
    }
    
    public void init(){
    	Connection conn = DBConn.getconn();
    	
    	String roleSql ="select 角色名称 from TB_role";
    	// Roles appear in the order the query returns them. Items are added without clearing
    	// first, so calling init twice lists every role twice.
    	String[] roles= qd.getStringX(roleSql,conn);
    	if(roles!=null){
    		for(int i=0;i<roles.length;i++){
    			dau.jComboBox1.addItem(roles[i]);
    		}
    	}
    	 try {
             conn.close();
         } catch (SQLException ex) {
         }
    }
    
    public ActionListener getOKListener(){
        return getCommonActionByMethodName("ok");
    }
    
    private void ok(){
    	Vector username = new Vector();
    	// Names are taken from column 0 of the manager's table model, so the duplicate check is
    	// only as current as what that table last loaded.
    	for(int i=0;i<dau.dum.tableModel.getRowCount();i++){
    		username.add(dau.dum.tableModel.getValueAt(i, 0).toString());
    	}
    	if(dau.jTextField1.getText().equals("")){
    		JOptionPane.showMessageDialog(null, "请填写用户名", "系统提示", JOptionPane.WARNING_MESSAGE);
    		dau.jTextField1.grabFocus();
    		return;
    	}
    	if(username.contains(dau.jTextField1.getText())){
    		JOptionPane.showMessageDialog(null, "用户名已存在!", "系统提示", JOptionPane.WARNING_MESSAGE);
    		dau.jTextField1.grabFocus();
    		dau.jTextField1.selectAll();
    		return;
    	}
		//密码
		char pw[] = dau.jTextField2.getPassword();
		// Copies the password field's characters into a String so the empty check and the
		// comparison with the confirmation can use equals.
		StringBuilder str = new StringBuilder();
		for (int j = 0; j < pw.length; j++) {
			str.append(pw[j]);
		}
		String loginPwd = str.toString();
		if(loginPwd.equals("")){
    		JOptionPane.showMessageDialog(null, "请填写密码!", "系统提示", JOptionPane.WARNING_MESSAGE);
    		dau.jTextField2.grabFocus();
    		return;
		}
		//确认密码
		char pw2[] = dau.jTextField3.getPassword();
		StringBuilder str2 = new StringBuilder();
		for (int j = 0; j < pw2.length; j++) {
			str2.append(pw2[j]);
		}
		String loginPwd2 = str2.toString();
		if(loginPwd2.equals("")){
    		JOptionPane.showMessageDialog(null, "请填写确认密码!", "系统提示", JOptionPane.WARNING_MESSAGE);
    		dau.jTextField3.grabFocus();
    		return;
		}
		if(!loginPwd.equals(loginPwd2)){
    		JOptionPane.showMessageDialog(null, "两次密码输入不一致!", "系统提示", JOptionPane.WARNING_MESSAGE);
    		dau.jTextField3.grabFocus();
    		dau.jTextField3.selectAll();
    		return;
		}
		
		String role =dau.jComboBox1.getSelectedItem().toString();
		Connection conn = DBConn.getconn();
		// 单引号转义，防止SQL注入
		String sql = "insert into TB_user(用户名,密码,角色) values ('"+
						dau.jTextField1.getText().replace("'", "''")+"','"+loginPwd.replace("'", "''")+"','"
						+role.replace("'", "''")+"')";
		String id="";
		if(qd.ExecuteSQL(sql,conn)){
			// The new id is read as the largest id in TB_user right after the insert, on the same
			// connection; if the insert fails, id stays "".
			id=qd.getString("select max(id) from TB_user", conn);
		}
		// A null, empty or "-1" id all count as a failed insert. An id of 7 gives the table
		// TB_user_7, with its own identity column plus columns for function rights, field info,
		// grouping and sorting.
		if(id!=null&&!id.equals("")&&!id.equals("-1")){
			String createUserTableSql ="CREATE TABLE TB_user_"+id+" (id INTEGER NOT NULL PRIMARY KEY generated always as "
									+ "identity (start with 1,increment by 1), treeid varchar(50), "
									+ "功能权限 varchar(5000), 字段信息 varchar(5000), 分组 varchar(500),"
									+ " 排序 varchar(500))";
			boolean flag = qd.ExecuteSQL(createUserTableSql, conn);
			if(flag){
				lu.addSystemLog("添加了用户："+dau.jTextField1.getText());
				// The dialog is disposed before the manager's table is reloaded and the success
				// message is shown. On either failure branch the dialog stays open so the user can
				// retry.
				dau.dispose();
				dau.dum.duma.getTable();
				JOptionPane.showMessageDialog(null, "添加成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "创建独立用户表失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
			}
		}else{
			JOptionPane.showMessageDialog(null, "添加TB_user失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
		}
		try {
            conn.close();
        } catch (SQLException ex) {
        }
    }
    
    public ActionListener getCancelListener(){
        return getCommonActionByMethodName("cancel");
    }
    
    private void cancel(){
        dau.dispose();
    }
}
