/*
 * Backs a tree-selection dialog in the move feature. initTree decides which tree the dialog shows
 * from the current user's role and permission columns in TB_user. ok passes the dialog to
 * MoveStart and starts it, and cancel disposes the dialog.
 */
package hz.action.archManager.move;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.move.DiaSelectTree;

import javax.swing.JOptionPane;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class DiaSelectTreeAction {

	private ActionUtil					actionUtil	= new ActionUtil();
	
	private SQLUtil 			qd = new SQLUtil();
	
	public LogUtil					lu = new LogUtil();
	
	public DiaSelectTree				dst			= null;

	/*************************************************************************************************************************************************
	 * description:构造函数。
	 * @param dst
	 *            选择档案树的对话框。
	 ************************************************************************************************************************************************/
	public DiaSelectTreeAction(DiaSelectTree dst) {
		this.dst = dst;
	}
	
	public void initTree() {
		
		Connection conn = DBConn.getconn();
		String sql = "select 角色,权限 from TB_user where 用户名 = ?";
		// The user name comes from StaticVariable.USERINFO[1] and is bound as a statement
		// parameter rather than joined into the SQL.
		String[] roleInfo = queryRoleInfo(sql, StaticVariable.USERINFO[1], conn);
		if(roleInfo != null) {
			// An administrator gets the full tree, and any other role gets a tree built from its
			// comma-separated permission list, so a,b gives the two items a and b. With no
			// matching user row or an empty permission string, no tree is created and the scroll
			// pane is left unchanged.
			if("管理员".equals(roleInfo[0])) {
				dst.archTree = new DefaultTree();
				dst.jScrollPane1.getViewport().add(dst.archTree);
			} else if(roleInfo[1] != null && !"".equals(roleInfo[1])) {
				String[] strs = roleInfo[1].split(",");
				if(strs != null) {
					Vector items = new Vector();
					for(int i = 0; i < strs.length; i++) {
						items.add(strs[i]);
					}
					dst.archTree = new DefaultTree(items);
					dst.jScrollPane1.getViewport().add(dst.archTree);
				}
			}
		}
			
		
		// The connection is closed only after queryRoleInfo has finished with it; a failure to
		// close is ignored.
		try {
			conn.close();
		} catch (SQLException e) {
			
		}
		
	}
	
	/**
	 * Returns the role and permission from the first matching row. It returns null when there is
	 * no row, or when the query fails after the error is shown in a dialog. The result set and
	 * statement are closed in finally on every path.
	 */
	private String[] queryRoleInfo(String sql, String userName, Connection conn) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, userName);
			rs = ps.executeQuery();
			if(rs.next()) {
				return new String[] { rs.getString(1), rs.getString(2) };
			}
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "查询用户角色失败：" + e.getMessage());
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (SQLException e) {
				
			}
		}
		return null;
	}
	
	/*************************************************************************************************************************************************
	 * description:通用Action获取方法。
	 * @param methodName
	 *            回调方法名称。
	 * @return ActionListener
	 ************************************************************************************************************************************************/
	@SuppressWarnings("unchecked")
	private ActionListener getCommonActionByMethodName(String methodName) {
		// ok and cancel are reached only through these name strings, so renaming either method
		// means changing its string too.
		return actionUtil.getAction(this.getClass(), new Class[] { DiaSelectTree.class }, new Object[] { dst }, methodName);
	}
	
	/**************************************************************************************************************************************************
	 * description:确定按钮点击回调方法。
	 * @return ActionListener
	 *************************************************************************************************************************************************/
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("ok");
	}
	
	private void ok() {
		MoveStart ms = new MoveStart(dst);
		ms.start();
	}
	
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	
	private void cancel() {
		dst.dispose();
	}
}
