/*
 * Handles the dialog that adds a child category under the node selected in the archive tree. ok
 * checks the existing category count, checks the trimmed name against the selected node's
 * children, stores the row through createCategories, logs it, and only then inserts a matching
 * node into the Swing tree model. The parent id, path, model and tree are all read through
 * dnf.dsp.psp. Listeners are built by passing a private handler's name to actionUtil.
 */
package hz.action.sys.libraryProperty;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.libraryPeoperty.DiaNewFl;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 
 * 新建分类的事件处理类
 * 
 */
public class DiaNewFlAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil sqlUtil = new SQLUtil();
	
	public LogUtil lu = new LogUtil();

	public DiaNewFl dnf = null; 
	
	public DiaNewFlAction(DiaNewFl dnf){
		this.dnf = dnf;
	}
	
	private ActionListener getCommonActionByMethodName(String methodName) {
    	return this.actionUtil.getAction(
    			this.getClass(), 
    			new Class<?>[] { DiaNewFl.class }, 
    			new Object[] { dnf }, 
    			methodName);
    }
	
	/**
	 * “确定”按钮的监听事件
	 * 在树中添加节点，存入数据库
	 */
	public ActionListener getOkListener(){
		return getCommonActionByMethodName("ok");
	}
	private void ok(){
		Connection conn = DBConn.getconn();
		//判断创建分类的数量是否已达到4个
		String sql_fenleicount = "select count(*) from tb_treeinfo where 类别 = '分类'";
		// Counts rows whose 类别 is '分类'; at four or more nothing is created, and the connection is
		// closed before returning.
		int fenleicount = sqlUtil.getInt(sql_fenleicount, conn);
		if(fenleicount >= 4){
			JOptionPane.showMessageDialog(null, "当前使用系统版本为“试用”版本，只能建立4个档案分类！如需要“正式”版本，请联系电话：010-55501234", "系统提示", JOptionPane.WARNING_MESSAGE); 
			try {
				conn.close();
			} catch (SQLException ex) {
			} 
			return;
		}
		String name = dnf.jTextField1.getText().trim();
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(name);
		newNode.setAllowsChildren(true);
		// treeId must hold a numeric string; otherwise parseInt throws NumberFormatException
		// before anything is written.
		Integer pid = Integer.parseInt(dnf.dsp.psp.treeId);
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode)dnf.dsp.psp.treePath.getLastPathComponent();
		
		if(!validate(conn, name, pid)){
			try {
				conn.close();
			} catch (SQLException ex) {
			} 
			return;
		}
		// The returned id is used only as a success flag; null means the insert failed and the
		// tree is left unchanged.
		String id = createCategories(conn, name, pid, dnf.dsp.psp.treePath);
		if (id != null) {
			lu.addSystemLog("新建了分类：" + name);
			insertNewNode(newNode, pnode);
			dnf.dispose();
			JOptionPane.showMessageDialog(null, "创建成功。");
		} else {
			JOptionPane.showMessageDialog(null, "创建失败。");
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		} 
	}
	
	/**
	 * 在数据库中存入新节点
	 * @param conn
	 * @param name
	 * @param pid
	 * @param pTreePath
	 * @return
	 */
	public String createCategories(Connection conn, String name, Integer pid,
			TreePath pTreePath) {
		String path = pTreePath.toString();
		// TreePath.toString gives text like "[root, a]"; dropping the final "]" and appending
		// yields "[root, a, b]" for name "b".
		path = path.substring(0, path.length() - 1) + ", " + name + "]";
		// pnode supplies 位置 as its current child count, placing the new category last to match
		// insertNewNode's index, and 级数 as its depth plus one, e.g. 1 for a child of the root.
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode)pTreePath.getLastPathComponent();
		// 单引号转义，防止名称中的引号破坏SQL语句
		String sql = "INSERT INTO TB_treeinfo(分类名称,pid,path,位置,类别,级数) VALUES('"
				+ name.replace("'", "''")
				+ "', "
				+ pid
				+ ", '"
				+ path.replace("'", "''")
				+ "', "
				+ pnode.getChildCount()
				+ ", '分类', " + (pnode.getLevel() + 1) +")";
		if (sqlUtil.ExecuteSQL(sql, conn)) {
			// The new row's id is taken as the largest id in the table.
			return sqlUtil.getString("select max(id) from tb_treeinfo",conn);
		}
		return null;
	}
	
	/**
	 * 在界面上插入节点
	 * @param newChild 新插入的节点
	 * @param parent 新节点的父节点
	 */
	private void insertNewNode(MutableTreeNode newChild, MutableTreeNode parent) {
		// Inserting through the model notifies the tree so it redraws; the index
		// parent.getChildCount() appends the child at the end.
		dnf.dsp.psp.treeModel._model.insertNodeInto(newChild, parent,parent.getChildCount());

		// getRowCount grows as rows expand, so the loop also reaches newly shown rows and ends
		// with the whole tree expanded.
		for (int i = 0; i < dnf.dsp.psp.archTree.getRowCount(); i++) {
			dnf.dsp.psp.archTree.expandRow(i);
		}
	}

	/**
	 * 判断输入的分类名称是否合法
	 * @param conn
	 * @param name
	 * @param pid
	 * @return
	 */
	private boolean validate(Connection conn, String name, Integer pid) {
		// ok has already trimmed the name, so input of only spaces counts as empty here.
		if ("".equals(name)) {
			try {
				conn.close();
			} catch (SQLException ex) {
			} 
			JOptionPane.showMessageDialog(null, "请输入名称。", "提示", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Only children of the same parent are compared, with exact case-sensitive equals, so the
		// same name under another parent is accepted.
		String sql = "SELECT 分类名称 FROM TB_treeinfo WHERE pid=" + pid;
		String[] names = sqlUtil.getStringX(sql, conn);
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (name.equals(names[i])) {
					try {
						conn.close();
					} catch (SQLException ex) {
					} 
					JOptionPane.showMessageDialog(null, "该名称已存在。", "提示", JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * “取消”按钮的监听事件
	 * 关闭窗口
	 */
	public ActionListener getCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	private void cancel(){
		dnf.dispose();
	}
	
}
