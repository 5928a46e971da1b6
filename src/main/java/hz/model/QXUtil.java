/*
 * Answers permission checks for the logged-in user by reading the user's role from TB_user. Users
 * with role "管理员" pass every check. Other users pass only if the function name matches an entry in
 * a comma-separated list read from TB_role for role checks, or from the per-user table
 * TB_user_<id> for function checks. Each check opens a connection and closes it before returning.
 */
package hz.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class QXUtil {

	private SQLUtil qd = new SQLUtil();
	
	/**获取角色权限,管理员拥有所有的角色权限*/
	public boolean checkRoleQx(String functionName){
		Connection conn = DBConn.getconn();
		boolean flag = false;
		String username = StaticVariable.USERINFO[1];
		String role = qd.getString("select 角色 from TB_user where 用户名 = '"+escape(username)+"'", conn);
		if("管理员".equals(role)){
			flag = true;
		}else{
			String roleqx = qd.getString("select 角色权限 from TB_role where 角色名称 = '"+escape(role)+"'", conn);
			List list = new ArrayList();
			// Entries must match exactly: with the list "add,edit", "edit" passes but " edit" does
			// not.
			String[] qx = roleqx == null ? null : roleqx.split(",");
			if(qx!=null){
				for(int i=0;i<qx.length;i++){
					list.add(qx[i]);
				}
			}
			if(list.contains(functionName)){
				flag = true;
			}else{
				flag = false;
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
		return flag;
	}
	
	/**获取功能权限,管理员拥有所有的功能权限*/
	public boolean checkFunctionQx(String functionName,String treeId){
		Connection conn = DBConn.getconn();
		boolean flag = false;
		String userId = StaticVariable.USERINFO[0];
		String username = StaticVariable.USERINFO[1];
		String role = qd.getString("select 角色 from TB_user where 用户名 = '"+escape(username)+"'", conn);
		if("管理员".equals(role)){
			flag = true;
		}else{
		  // The table name is built from USERINFO[0]; only treeId goes through escape.
		  String functionQx = qd.getString("select 功能权限 from TB_user_"+userId+" where treeid = '"+escape(treeId)+"'", conn);
		  List list = new ArrayList();
		  if(functionQx!=null){
			  String[] qx = functionQx.split(",");
			  for(int i=0;i<qx.length;i++){
			      list.add(qx[i].toString());
			  }
		  }
			  if(list.contains(functionName)){
			    flag = true;
			  }else{
			    flag = false;
			}
		}
		// A failure while closing is ignored and does not change the result.
		try {
			conn.close();
		} catch (SQLException e) {
		}
		return flag;
	}

	/**转义SQL字符串字面量中的单引号*/
	private static String escape(String value){
		// Doubles each single quote, so a'b becomes a''b inside the quoted SQL literal.
		return value == null ? null : value.replace("'", "''");
	}
}
