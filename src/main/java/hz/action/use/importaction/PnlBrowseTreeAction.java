/*
 * Loads a category tree into the browse panel according to the logged-in user's role, and handles
 * OK and cancel when picking a target library. initTree reads the role and permission list of
 * StaticVariable.USERINFO[1] from TB_user. Administrators ("管理员") get a full DefaultTree, and
 * other users get one built from their comma-separated permissions. initTree stores the tree in
 * pbt.archTree, which getOk later reads, so initTree has to run first or getOk reports that there
 * is no target library. getOk looks up the selected path's category in TB_treeinfo, and only a
 * "资源库" node is passed on to pbt.dbt.pic.
 */
package hz.action.use.importaction;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.use.importui.PnlBrowseTree;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlBrowseTreeAction {

	private ActionUtil actionUtil = new ActionUtil();
	
	private SQLUtil qd = new SQLUtil();

	public PnlBrowseTree pbt = null;

	public PnlBrowseTreeAction(PnlBrowseTree pbt) {
		this.pbt = pbt;
	}

	//加载分类树
	public void initTree() {
		Connection conn = DBConn.getconn();
		
		// Single quotes are doubled so that a quote in the user name stays inside the SQL string
		// literal.
		String sql = "select 角色,权限 from TB_user where 用户名 = '"
				+ String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''") + "'";
		String[] str = qd.getStringY(sql,conn);
		//管理员加载整个树
		
		if (str != null) {
			// str[0] holds the role and str[1] the permission list, in the order of the select
			// columns.
			if ("管理员".equals(str[0])) {
				pbt.archTree = new DefaultTree();
				pbt.jScrollPane1.getViewport().add(pbt.archTree);
			} else {
				// A user with no permissions gets no tree, so archTree stays null and getOk shows
				// the "没有目标库" warning.
				if (str[1] == null || "".equals(str[1])) {

				} else {
					//普通用户加载设定好的树
					String[] strs = str[1].split(",");
					if (strs != null) {
						// For example, permissions "A,B" become a Vector [A, B], which DefaultTree
						// receives as the allowed nodes.
						Vector v = new Vector();
						for (int i = 0; i < strs.length; i++) {
							v.add(strs[i]);
						}
						pbt.archTree = new DefaultTree(v);
						pbt.jScrollPane1.getViewport().add(pbt.archTree);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[]{PnlBrowseTree.class}, new Object[]{pbt}, methodName);
	}
	public ActionListener getSearchListener() {
		return getCommonActionByMethodName("getSearch");
	}

	private void getSearch() {

	}

	public ActionListener getOkListener() {
		return getCommonActionByMethodName("getOk");
	}

	private void getOk() {
		if (pbt.archTree == null) {
			JOptionPane.showMessageDialog(pbt, "没有目标库","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(pbt.archTree.getSelectionPath()==null){
			JOptionPane.showMessageDialog(pbt, "请选选择一个目标库","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Both field lists are cleared before the category check, so even a "分类" selection that is
		// rejected leaves them empty.
		pbt.dbt.pic.defList2.removeAllElements();
		pbt.dbt.pic.addFields.clear();
		Connection conn = DBConn.getconn();
		String sql = "select 类别 from TB_treeinfo where path = '"
				+ pbt.archTree.getSelectionPath().toString().replace("'", "''") + "'";
		String str = qd.getString(sql,conn);
		if(str.equals("资源库")){			
			String name = qd.getString("select 分类名称 from TB_treeinfo where path = '"+ pbt.archTree.getSelectionPath().toString().replace("'", "''") + "'",conn);

			pbt.dbt.pic.jTextField2.setText(name);
			pbt.dbt.pic.treePath = pbt.archTree.getSelectionPath().toString();
				//对应的字段显示在list中
			pbt.dbt.pic.pica.initFields2();
		}
		if(str.equals("分类")){
			JOptionPane.showMessageDialog(pbt, "你选择的是分类,请选选择一个目标库","系统提示",JOptionPane.WARNING_MESSAGE);
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			return ;
		}
		// Any category other than "分类" reaches this line, so a "资源库" choice closes the dialog
		// after its fields are loaded.
		pbt.dbt.dispose();
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("getCancel");
	}

	private void getCancel() {
		pbt.dbt.dispose();
	}
}
