/*
 * Shows lent files grouped by tree node. initTree builds the tree from the keys of pl.fl.map. A
 * single left click on a node opens, or reselects, a tab holding a PnlTable of that node's files.
 * Each tab component's name stores the tree path string, and isExistTab and setSelectTreeNode use
 * it to match tabs and nodes. pl.currTabIndex records the last synchronised tab, so pressing the
 * same tab again does nothing.
 */
package hz.action.use;

import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.SystemImage;
import hz.ui.use.PnlLookLendFile;
import hz.ui.use.PnlTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * 查看借阅文件自定义事件类
 */
public class PnlLookLendFileAction {

	private PnlLookLendFile pl = null;

	private SQLUtil qd = new SQLUtil();

	public PnlLookLendFileAction(PnlLookLendFile pl) {
		this.pl = pl;
	}

	//	初始化借阅文件所在的树结构
	public void initTree() {
		// The map keys are tree ids; loadSettings later looks up their value vectors by the id
		// read from TB_treeinfo.
		Vector v = new Vector();
		Iterator iter = pl.fl.map.keySet().iterator();
		while (iter.hasNext()) {
			String treeid = iter.next().toString();
			v.add(treeid);
		}
		pl.archTree = new DefaultTree(v);
		pl.jScrollPane1.getViewport().add(pl.archTree);
		pl.archTree.addMouseListener(getTreeMouseActionListener());
	}

	//调用 树结构的 鼠标左键单击事件
	public MouseListener getTreeMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// Only single left-button clicks act; a double click arrives with a click count of
				// 2 and is ignored.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
					pl.treePath = pl.archTree.getPathForLocation(e.getX(), e.getY());
					// The path is null when the click lands outside every row.
					if (pl.treePath != null) {
						loadSettings(pl.treePath.toString());
						// Recording the index here stops the next tab press on this same tab from
						// re-running the tree sync.
						pl.currTabIndex = pl.jTabbedPane1.getSelectedIndex();
					}
				}
			}
		};
		return mouseListener;
	}

	//	加载树结构里对应的信息到 表格里
	public void loadSettings(String treePath) {
		// isExistTab also selects an already open tab, so clicking a node a second time just
		// switches to its tab without a query.
		if (!isExistTab(treePath)) { //此标签页未添加
			Connection conn = DBConn.getconn();
			// The key is the path exactly as TreePath.toString renders it, for example [root, a,
			// b], with single quotes doubled.
			String sql = "select id,类别 from TB_treeinfo where path = '" + treePath.replace("'", "''") + "'";
			String[] str = qd.getStringY(sql, conn);
			String id = str[0];
			String type = str[1];
			// Only nodes typed 资源库 with a non-empty id open a tab; any other node only costs the
			// query.
			if ("资源库".equals(type)) { //资源库类型
				if (id != null && !"".equals(id)) {
					// The rows shown come from pl.fl.map under this id, not from the query.
					Vector v = (Vector) pl.fl.map.get(id);
					pl.pt = new PnlTable(pl, id, v);
					// The component name keeps the full path for later matching; the tab title is
					// only the last segment.
					pl.pt.setName(treePath);
					String name = getTreePathName(treePath);
					pl.jTabbedPane1.addTabs(name, SystemImage.tree, pl.pt);
					pl.jTabbedPane1.setToolTipTextAt(pl.jTabbedPane1.getTabCount() - 1, treePath);
					pl.jTabbedPane1.setSelectedIndex(pl.jTabbedPane1.getTabCount() - 1);
				}
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}

	//	give one 树路径
	//	return one 树路径 的页面title
	private String getTreePathName(String treePath) {
		String name = "";
		// Drops the surrounding brackets and keeps the last comma-separated part, trimmed, so
		// [root, 文书, 合同] gives 合同.
		name = treePath.substring(1, treePath.length() - 1);
		String[] str = name.split(",");
		if (str != null) {
			name = str[str.length - 1];
		}
		name = name.trim();
		return name;
	}

	//	give one 树路径
	//	return 是否已存在该标签页(存在则选中)
	private boolean isExistTab(String tabTitle) {
		if (pl.jTabbedPane1.getTabCount() == 0) {
			return false;
		}
		for (int i = 0; i < pl.jTabbedPane1.getTabCount(); i++) {
			// Tabs are matched by the component name set in loadSettings, not by the visible
			// title.
			if (pl.jTabbedPane1.getComponentAt(i).getName().equals(tabTitle)) {
				pl.jTabbedPane1.setSelectedIndex(i);
				return true;
			}
		}
		return false;
	}

	//调用Tab标签页鼠标监听事件
	public MouseListener getTabMouseListener() {
		MouseListener ml = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setSelectTreeNode();
			}
		};
		return ml;
	}

	//	set select tree node for click a tab
	public void setSelectTreeNode() {
		int index = pl.jTabbedPane1.getSelectedIndex();
		if (index == -1) {
			return;
		}
		// The tab is already synchronised with the tree.
		if (index == pl.currTabIndex) { //the same tab exec
			return;
		}
		String str_treePath = pl.jTabbedPane1.getComponentAt(index).getName();
		// JTree counts only visible rows, so a node under a collapsed parent is not found and the
		// selection stays unchanged.
		int row = pl.archTree.getRowCount();
		for (int i = 0; i < row; i++) {
			TreePath treepath = pl.archTree.getPathForRow(i);
			if (treepath.toString().equals(str_treePath)) {
				pl.archTree.setSelectionRow(i);
				pl.treePath = pl.archTree.getPathForRow(i);
				break;
			}
		}
		// The index is stored even when no row matched.
		pl.currTabIndex = index;
	}

}
