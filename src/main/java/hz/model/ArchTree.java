/*
 * Builds a read-only Swing tree of archive categories from the TB_TREEINFO table, limited to the
 * category ids a user may see, with optional check boxes. One set of builders reads every row at
 * once, adds the ancestors of each permitted row, groups rows by 级数 and links each row under its
 * parent one level up. The other set shows only the top node first, then a background thread adds
 * children by querying each parent's pid against a comma-joined list of permitted ids plus their
 * ancestors, attaching nodes on the event thread. The check-box variants build a CheckTreeManager
 * only after every row is expanded, then tick rows whose path text appears in a given vector. The
 * fields root, dtm, checkTreeManager and treeSets are shared by both sets of builders; treeSets is
 * only ever added to.
 */
package hz.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 档案管理树
 * 
 */
public class ArchTree extends JTree {

	/**
	 * Inside the anonymous Runnable and Thread classes below, this is the inner object, so the
	 * tree itself is reached through this field, for example when it is passed to
	 * CheckTreeManager.
	 */
	public JTree tree = this;

	private SQLUtil sqlUtil = new SQLUtil();
	/**
	 * The constructors compare this against three literals; any other value builds no rows,
	 * leaving the model that JTree's no-argument constructor installed.
	 */
	private String type = "默认";
	// 树模型
	public FilterTreeModel dtm = null;
	// 复选框树root管理
	public CheckTreeManager checkTreeManager = null;
	// 保存数据表treeinfo中的父id
	private TreeSet<String> treeSets = new TreeSet<>();
	// 保存数据表treeinfo中的原始父id
	private TreeSet<Integer> treeSet = new TreeSet<>();
	// 保存用户表treeinfo中的id
	private Vector<String> treeid = new Vector<>();
	// 保存原始id分类路径
	private Vector pathPaths = new Vector<>();
	// 树的根节点
	public DefaultMutableTreeNode root = null;

	/** 构造方法 */
	public ArchTree() {
		// Element 0 of the logged-in user's info becomes part of the per-user table name
		// TB_<id>_TREEINFO.
		String loginUserId = StaticVariable.USERINFO[0].toString();
		initDefaultUserTree(loginUserId);
		initDefaultUserTree(loginUserId);
	}

	public ArchTree(String type) {
		this.type = type;

		if ("默认".equals(this.type)) {
			String loginUserId = StaticVariable.USERINFO[0].toString();
			initDefaultUserTree(loginUserId);
		}
		if ("复选框".equals(this.type)) {
			initCheckBoxTree(null);
		}
		if ("权限设置树".equals(this.type)) {
			// User id 0 makes the tree read TB_0_TREEINFO instead of the logged-in user's table.
			initDefaultUserTree("0");
		}

	}

	/** 构造方法（复选框树） */
	public ArchTree(String type, Vector treePath) {
		this.type = type;
		if ("复选框".equals(this.type)) {
			initCheckBoxTree(treePath);
		}
	}

	/**
	 * The vector holds permitted category ids, whose toString values go straight into SQL; the
	 * rows are filled in later by a background thread.
	 */
	public ArchTree(Vector treeid) {
		this.treeid = treeid;
		initTreeById();
	}

	/** 通过id构造树(可复选) */
	public ArchTree(String type, Vector treeid, Vector treePath) {
		this.type = type;
		this.treeid = treeid;
		if ("复选框".equals(this.type)) {
			initCheckBoxTreeById(treePath);
		}
	}

	/** 通过id构造树(获取名称) */
	public ArchTree(Vector treeid, Vector pathPaths) {
		// pathPaths holds path strings in TreePath.toString form, such as "[Root, Letters]", which
		// getPathName matches against visible rows.
		this.treeid = treeid;
		this.pathPaths = pathPaths;
		initStoreroomTreeById();
	}

	/** 初始化普通树 */
	private void initDefaultUserTree(String loginUserId) {
		// One connection serves both queries and is closed before any node is built; a failure on
		// close is ignored.
		Connection conn = DBConn.getconn();
		String sql = "SELECT treeid,treepid FROM TB_" + loginUserId
				+ "_TREEINFO order by id desc";
		String[][] userTreeInfo = sqlUtil.getStringXY(sql, conn);
		// Columns 0 to 5 are id, name, pid, path, 位置 and 级数, read in order of level, then
		// position.
		String strsql = "SELECT id,分类名称,pid,path,位置,级数 FROM TB_TREEINFO order by 级数,位置";
		String[][] treeInfo = sqlUtil.getStringXY(strsql, conn);
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		// If no row has pid 0, the root label stays empty.
		String rootName = "";
		// 获取树的根节点名称
		for (int i = 0; i < treeInfo.length; i++) {
			if ("0".equals(treeInfo[i][2])) {
				rootName = treeInfo[i][1];
				break;
			}
		}
		// 把与用户相关的树信息放到向量中
		Vector<String[]> vUserTreeInfo = new Vector<>();
		// Each permitted id copies its matching row once per match, with no duplicate check, so an
		// id listed twice in the user table is copied twice.
		for (int i = 0; i < userTreeInfo.length; i++) {
			for (int j = 0; j < treeInfo.length; j++) {
				if (userTreeInfo[i][0].equals(treeInfo[j][0])) {
					String[] b = { treeInfo[j][0], treeInfo[j][1],
							treeInfo[j][2], treeInfo[j][3], treeInfo[j][4],
							treeInfo[j][5] };// id，名称，父id，路径，位置，级数
					vUserTreeInfo.add(b);
				}
			}
		}
		// Second pass: for each permitted row, the parent row and, through dg1, every further
		// ancestor up to the top-level row are added, skipping ids already collected, so the tree
		// can reach permitted rows from the root.
		for (int i = 0; i < userTreeInfo.length; i++) {
			String pid = userTreeInfo[i][1];
			String treeid = userTreeInfo[i][0];
			for (int j = 0; j < treeInfo.length; j++) {
				if (pid.equals(treeInfo[j][0])) {
					String[] b = { treeInfo[j][0], treeInfo[j][1],
							treeInfo[j][2], treeInfo[j][3], treeInfo[j][4],
							treeInfo[j][5] };// id，名称，父id，路径，位置，级数
					boolean flag = false;
					for (int k = 0; k < vUserTreeInfo.size(); k++) {
						String[] bb = vUserTreeInfo.get(k);
						if (b[0].equals(bb[0])) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						vUserTreeInfo.add(b);
					}
					String ppid = b[2];
					// A parent whose own pid is 0 is the top-level row, so there is nothing above
					// it to add.
					if ("0".equals(ppid)) {
						break;
					}
					dg1(ppid, treeInfo, vUserTreeInfo);
					break;
				}
			}

		}
		// A new root and model replace any earlier ones, so nodes built by a previous call are
		// dropped.
		root = new DefaultMutableTreeNode(rootName);
		dtm = new FilterTreeModel(root);
		setModel(dtm);

		treeInfo = null;
		treeInfo = new String[vUserTreeInfo.size()][6];
		for (int i = 0; i < vUserTreeInfo.size(); i++) {
			String[] a = vUserTreeInfo.get(i);
			treeInfo[i][0] = a[0];
			treeInfo[i][1] = a[1];
			treeInfo[i][2] = a[2];
			treeInfo[i][3] = a[3];
			treeInfo[i][4] = a[4];
			treeInfo[i][5] = a[5];
		}

		// Sorting by 位置 here fixes sibling order, because the per-level groups built below keep
		// this array's order.
		treeInfo = sortS(treeInfo);
		// vjs collects each distinct 级数 value once; a non-numeric level throws
		// NumberFormatException.
		Vector<Integer> vjs = new Vector<>();
		for (int i = 0; i < treeInfo.length; i++) {
			if (!vjs.contains(Integer.parseInt(treeInfo[i][5]))) {
				vjs.addElement(Integer.parseInt(treeInfo[i][5]));
			}
		}
		sortForVector(vjs);// 排序，直接插入排序
		Vector<Vector> vv = new Vector<>();

		// vv.get(j) holds the rows whose level is the j-th smallest value, each as [id, name, pid,
		// path, level], so index 4 now holds the level, not the position. For example, levels 1, 2
		// and 4 give three groups at indexes 0, 1 and 2.
		for (int j = 0; j < vjs.size(); j++) {
			Vector<String[]> v = new Vector<>();
			for (int i = 0; i < treeInfo.length; i++) {
				if (vjs.get(j).toString().equals(treeInfo[i][5])) {
					String[] s = { treeInfo[i][0], treeInfo[i][1],
							treeInfo[i][2], treeInfo[i][3], treeInfo[i][5] };// 把相同级数（相同行）的记录放到一个Vector中
					v.addElement(s);
				}
			}
			vv.addElement(v);
		}

		// vjs is sorted ascending, so vv.get(0) holds the lowest level, the row whose pid is 0,
		// and vv.get(1) holds the nodes hung directly under root. With fewer than two distinct
		// levels nothing is hung under root.
		Vector sa = vv.size() > 1 ? vv.get(1) : new Vector();
		for (int j = 0; j < sa.size(); j++) {
			String[] bb = (String[]) sa.get(j);
			String b = bb[1];
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(b);
			root.add(node);
			// Children are looked up one group deeper, at index 2, by matching their pid to this
			// node's id; a child whose level skips a group is never reached.
			dg(node, 2, vjs, vv, bb[0], bb[4]);
		}

		// Runs after the model is in place. getRowCount grows as rows open, so the loop also
		// reaches and expands the rows it has just revealed, which opens the whole tree.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < getRowCount(); i++) {
					expandRow(i);
				}
				setEditable(false); // 只读
				setRowHeight(23); // 行高
			}
		});
	}

	/** 二维数组按位置增大排序 */
	String[][] sortS(String[][] treeinfo) {
		// Bubble sort on column 4, compared as integers, swapping whole rows cell by cell and
		// changing the given array in place. The test is a strict greater-than, so rows with equal
		// positions keep their incoming 级数 order.
		String[][] newstudent = new String[5][4];
		String[] temp = new String[6];
		for (int i = 0; i < treeinfo.length; i++) {
			for (int j = 0; j < treeinfo.length - i - 1; j++) {
				if (Integer.parseInt(treeinfo[j][4]) > Integer
						.parseInt(treeinfo[j + 1][4])) {
					for (int k = 0; k < treeinfo[j + 1].length; k++) {
						temp[k] = treeinfo[j][k];
						treeinfo[j][k] = treeinfo[j + 1][k];
						treeinfo[j + 1][k] = temp[k];
					}
				}

			}
		}
		return treeinfo;
	}

	/** Vector直接插入排序 */
	Vector<Integer> sortForVector(Vector<Integer> v) {
		// Insertion sort, ascending, in place. For example, [3, 1, 2] becomes [1, 3, 2] after the
		// value 1 is placed, then [1, 2, 3] after the value 2 is placed.
		for (int in = 0; in < v.size(); in++) {
			int temp = (int) v.elementAt(in);
			int out;
			for (out = in; out > 0
					&& (int) v.elementAt(out - 1) >= temp; out--) {
				v.set(out, v.elementAt(out - 1));
			}
			v.set(out, temp);
		}
		return v;
	}

	/** 递归获取树结构 */
	private void dg1(String pid, String[][] treeInfo, Vector<String[]> vUserTreeInfo) {
		// Finds the row whose id equals pid, adds it if not yet collected, then climbs to that
		// row's parent. The climb ends at a row whose pid is 0 or at an id with no row; the pid
		// chain must end in one of these, or the recursion never returns.
		for (int j = 0; j < treeInfo.length; j++) {
			if (pid.equals(treeInfo[j][0])) {
				String[] b = { treeInfo[j][0], treeInfo[j][1], treeInfo[j][2],
						treeInfo[j][3], treeInfo[j][4], treeInfo[j][5] };// id，名称，父id，路径，位置，级数
				boolean flag = false;
				for (int k = 0; k < vUserTreeInfo.size(); k++) {
					String[] bb = vUserTreeInfo.get(k);
					if (b[0].equals(bb[0])) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					vUserTreeInfo.add(b);
				}
				String ppid = b[2];
				if ("0".equals(ppid)) {
					// 已到达最顶层的根节点
					return;
				}
				dg1(ppid, treeInfo, vUserTreeInfo);
				return;
			}
		}
	}

	/**
	 * 递归获取树结构
	 * 
	 * @param node
	 *            当前级别节点
	 * @param js
	 *            级数
	 * @param vjs
	 *            全部级数
	 * @param vv
	 *            全部级数的数据
	 * @param id
	 *            当前级数节点的父id
	 * @param js5
	 *            无实意
	 */
	private void dg(DefaultMutableTreeNode node, int js, Vector vjs,
			Vector<Vector> vv, String id, String js5) {
		// js indexes vv by rank among the distinct levels, so the walk stops once it passes the
		// deepest group.
		if (js + 1 > vjs.size()) {
			return;
		}

		Vector sa = vv.get(js);
		for (int i = 0; i < sa.size(); i++) {
			String[] bb = (String[]) sa.get(i);
			String pid = bb[2];
			// Only rows whose pid equals the parent's id become children; each child is built out
			// depth first before its next sibling.
			if (pid.equals(id)) {
				String b = bb[1];
				DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(b);
				node.add(node1);
				dg(node1, js + 1, vjs, vv, bb[0], bb[4]);
			}
		}

	}

	/** 初始化新建入库目录树 */
	void nirmcLoadthread(Object[] rootName_id) {
		// Adds permitted nodes under the existing root, so root must already be set.
		Connection conn = DBConn.getconn();
		// 查询用户所具有权限的树
		String loginUserId = StaticVariable.USERINFO[0].toString();
		String sql = "SELECT treeid,treepid FROM TB_" + loginUserId
				+ "_TREEINFO";
		String data[][] = sqlUtil.getStringXY(sql, conn);

		Vector vid = new Vector<>();
		try {
			// If the read fails, the exception is swallowed and only the ids gathered up to that
			// point are used.
			for (int i = 0; i < data.length; i++) {
				String treeid = data[i][0];
				vid.addElement(treeid);
			}
		} catch (Exception ex1) {

		}

		String rightTreeId = getJurisdicTreeIdStr(conn, vid);

		// With no ids and no ancestors, the list is empty and no children are queried.
		if (!"".equals(rightTreeId)) {
			jurisdicAddNode(root, rootName_id[1].toString(), rightTreeId, conn);
		}
		try {
			conn.close();
		} catch (SQLException ex) {

		}
	}

	/** 初始化复选框树 */
	private void initCheckBoxTree(Vector treePath) {
		// Builds the same rows as initDefaultUserTree, always for the logged-in user, then adds
		// check boxes.
		Connection conn = DBConn.getconn();
		String loginUserId = StaticVariable.USERINFO[0].toString();
		String sql = "SELECT treeid,treepid FROM TB_" + loginUserId
				+ "_TREEINFO order by id desc";
		String[][] userTreeInfo = sqlUtil.getStringXY(sql, conn);
		String strsql = "SELECT id,分类名称,pid,path,位置,级数 FROM TB_TREEINFO order by 级数,位置";
		String[][] treeInfo = sqlUtil.getStringXY(strsql, conn);
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		String rootName = "";
		// 获取树的根节点名称
		for (int i = 0; i < treeInfo.length; i++) {
			if ("0".equals(treeInfo[i][2])) {
				rootName = treeInfo[i][1];
				break;
			}
		}
		// 把与用户相关的树信息放到向量中
		Vector<String[]> vUserTreeInfo = new Vector<>();
		for (int i = 0; i < userTreeInfo.length; i++) {
			for (int j = 0; j < treeInfo.length; j++) {
				if (userTreeInfo[i][0].equals(treeInfo[j][0])) {
					String[] b = { treeInfo[j][0], treeInfo[j][1],
							treeInfo[j][2], treeInfo[j][3], treeInfo[j][4],
							treeInfo[j][5] };// id，名称，父id，路径，位置，级数
					vUserTreeInfo.add(b);
				}
			}
		}

		for (int i = 0; i < userTreeInfo.length; i++) {
			String pid = userTreeInfo[i][1];
			String treeid = userTreeInfo[i][0];
			for (int j = 0; j < treeInfo.length; j++) {
				if (pid.equals(treeInfo[j][0])) {
					String[] b = { treeInfo[j][0], treeInfo[j][1],
							treeInfo[j][2], treeInfo[j][3], treeInfo[j][4],
							treeInfo[j][5] };// id，名称，父id，路径，位置，级数
					boolean flag = false;
					for (int k = 0; k < vUserTreeInfo.size(); k++) {
						String[] bb = vUserTreeInfo.get(k);
						if (b[0].equals(bb[0])) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						vUserTreeInfo.add(b);
					}
					String ppid = b[2];
					if ("0".equals(ppid)) {
						break;
					}
					dg1(ppid, treeInfo, vUserTreeInfo);

					break;
				}
			}

		}
		root = new DefaultMutableTreeNode(rootName);
		dtm = new FilterTreeModel(root);
		setModel(dtm);

		treeInfo = null;
		treeInfo = new String[vUserTreeInfo.size()][6];
		for (int i = 0; i < vUserTreeInfo.size(); i++) {
			String[] a = vUserTreeInfo.get(i);
			treeInfo[i][0] = a[0];
			treeInfo[i][1] = a[1];
			treeInfo[i][2] = a[2];
			treeInfo[i][3] = a[3];
			treeInfo[i][4] = a[4];
			treeInfo[i][5] = a[5];
		}

		treeInfo = sortS(treeInfo);
		Vector<Integer> vjs = new Vector<>();
		for (int i = 0; i < treeInfo.length; i++) {
			if (!vjs.contains(Integer.parseInt(treeInfo[i][5]))) {
				vjs.addElement(Integer.parseInt(treeInfo[i][5]));
			}
		}
		sortForVector(vjs);

		Vector<Vector> vv = new Vector<>();

		for (int j = 0; j < vjs.size(); j++) {
			Vector<String[]> v = new Vector<>();

			for (int i = 0; i < treeInfo.length; i++) {
				if (vjs.get(j).toString().equals(treeInfo[i][5])) {
					String[] s = { treeInfo[i][0], treeInfo[i][1],
							treeInfo[i][2], treeInfo[i][3], treeInfo[i][5] };// 把相同级数（相同行）的记录放到一个Vector中
					v.addElement(s);
				}
			}
			vv.addElement(v);
		}

		// The top group is skipped here for the same reason as in initDefaultUserTree.
		Vector sa = vv.size() > 1 ? vv.get(1) : new Vector();
		for (int j = 0; j < sa.size(); j++) {
			String[] bb = (String[]) sa.get(j);
			String b = bb[1];
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(b);
			root.add(node);
			dg(node, 2, vjs, vv, bb[0], bb[4]);
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < getRowCount(); i++) {
					expandRow(i);// 展开树全部节点
				}

				// CheckTreeManager is made after every row is expanded, because setSelectTreeNode
				// only sees rows that getRowCount and getPathForRow report as visible.
				checkTreeManager = new CheckTreeManager(tree);// 复选框树的根
				setSelectTreeNode(treePath);
				setEditable(false); // 只读
				setRowHeight(23); // 行高
			}
		});
		
		
	}

	/** 复选框设置选中状态 */
	private void setSelectTreeNode(Vector treePath) {

		// A null vector ticks nothing. Entries must match TreePath.toString exactly, for example
		// "[Root, Letters, 2019]", and only visible rows are compared.
		if (treePath != null) {
			for (int i = 0; i < tree.getRowCount(); i++) {

				TreePath path = tree.getPathForRow(i);
				for (int j = 0; j < treePath.size(); j++) {
					
					if (treePath.contains(path.toString())) {
						checkTreeManager.getSelectionModel().addSelectionPath(path);
					}
				}
			}
			
		}

	}

	// ----------------------------改变树形结构------------------------

	/** 初始化普通权限树——添加根节点后按管理员权限加载子节点 */
	private void initJurisdicTree() {
		// Reads the top row as [name, id] plus each row's 管理员 value on the calling thread, then
		// loads child rows on a background thread.
		Connection conn = DBConn.getconn();
		String strsql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = 0";
		Object[] rootName_id = sqlUtil.getObjectY(strsql, conn);
		String sql = "select id,管理员 from TB_TREEINFO";
		String[][] data = sqlUtil.getStringXY(sql, conn);
		root = new DefaultMutableTreeNode(rootName_id[0]);
		dtm = new FilterTreeModel(root);
		setModel(dtm);
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		setEditable(false); // 只读
		setRowHeight(23); // 行高
		// Only the root exists at this point, so this opens just the root; rows are expanded again
		// after the thread has added the nodes.
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
		new Thread() {
			public void run() {
				
				// addNode waits for each node to be attached, so the expansion queued next runs
				// after all nodes are in place.
				jurisdicLoadthread(data, rootName_id);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < getRowCount(); i++) {
							expandRow(i);
						}
					}
				});
				
				// Interrupting the current thread only sets its flag just before run returns.
				interrupt();
			}
		}.start();
	}

	void jurisdicLoadthread(String data[][], Object[] rootName_id) {

		Connection conn = DBConn.getconn();
		HandleManageProperties hmp = new HandleManageProperties();

		Vector vid = new Vector<>();
		try {
			for (int i = 0; i < data.length; i++) {
				String xml = data[i][1];
				String treeid = data[i][0];
				// Keeps only the ids whose 管理员 value getUserManage accepts for the current user;
				// any exception stops collecting and keeps the ids found so far.
				if (hmp.getUserManage(xml, StaticVariable.USERINFO[0])) {
					vid.addElement(treeid);
				}
			}
		} catch (Exception ex1) {

		}

		String rightTreeId = getJurisdicTreeIdStr(conn, vid);

		if (!"".equals(rightTreeId)) {
			jurisdicAddNode(root, rootName_id[1].toString(), rightTreeId, conn);
		}

		try {
			conn.close();
		} catch (SQLException ex) {

		}
	}

	// 递归添加节点
	private void jurisdicAddNode(final DefaultMutableTreeNode pnode,
			String pid, String rightTreeId, Connection conn) {
		// Queues a UI refresh on every call, one per node visited.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateUI();
			}
		});
		// One query per parent, returning only permitted children, ordered by 位置; each child is
		// attached and then built out before the next one.
		String sql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = " + pid
				+ " AND id IN (" + rightTreeId + ") ORDER BY 位置";
		Object[][] nodes = sqlUtil.getObjectXY(sql, conn);
		if (nodes != null) {
			for (int i = 0; i < nodes.length; i++) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(
						nodes[i][0]);
				addNode(pnode, node);
				jurisdicAddNode(node, nodes[i][1].toString(), rightTreeId, conn);
			}
		}
	}

	// 拼接有权限的分类id及其各级父id，以逗号分隔
	private String getJurisdicTreeIdStr(Connection conn, Vector treeid) {
		// Example: ids [5], where 5's pid is 3 and 3's pid is 0, put 3 into treeSets and return
		// "3,5". A null vector returns an empty string.
		String rightTreeId = "";

		if (treeid != null) {
			for (int i = 0; i < treeid.size(); i++) {

				getJurisdicTreePid(treeid.get(i).toString(), conn);
			}
			// Ancestor ids come first in TreeSet string order, then the given ids; the last comma
			// is cut off. treeSets keeps ids from earlier calls on the same tree, so they stay in
			// the list.
			StringBuilder builder = new StringBuilder("");
			Iterator iter = treeSets.iterator();
			while (iter.hasNext()) {
				String id = (String) iter.next();
				builder.append(id + ",");
			}

			for (int i = 0; i < treeid.size(); i++) {
				String id = treeid.get(i).toString();
				builder.append(id + ",");
			}

			if (!"".equals(builder.toString())) {
				rightTreeId = builder.substring(0, builder.length() - 1);
			}
		}
		return rightTreeId;
	}

	private void getJurisdicTreePid(String id, Connection conn) {
		// Adds each ancestor id until a pid of 0 is read.
		String sql = "SELECT pid FROM TB_treeinfo WHERE id=" + id + "";
		String pid = sqlUtil.getString(sql, conn);
		if (!pid.equals("0")) {
			if (!treeSets.contains(pid)) {
				treeSets.add(pid);
			}
			getJurisdicTreePid(pid, conn);// 递归
		}
	}

	// ----------------------------根据用户所拥有的分类目录树权限改变树形结构------------------------
	/** 通过分类目录名称和名称id初始化分类目录结构 */
	private void initTreeById() {
		// Shows the top row at once; a background thread then adds rows permitted by the treeid
		// vector.
		Connection conn = DBConn.getconn();
		String strsql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = 0";
		Object[] rootName_id = sqlUtil.getObjectY(strsql, conn);
		root = new DefaultMutableTreeNode(rootName_id[0]);
		dtm = new FilterTreeModel(root);
		setModel(dtm);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		setEditable(false); // 只读
		setRowHeight(23); // 行高
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
		new Thread() {
			public void run() {
				loadthread(rootName_id);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < getRowCount(); i++) {
							expandRow(i);
						}
					}
				});
				interrupt();
			}
		}.start();
	}

	// 使用复选框树
	private void initCheckBoxTreeById(final Vector treePath) {
		// Like initTreeById, but check boxes are added and pre-ticked only after the thread has
		// added and expanded the nodes.
		Connection conn = DBConn.getconn();
		String strsql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = 0";
		final Object[] rootName_id = sqlUtil.getObjectY(strsql, conn);
		root = new DefaultMutableTreeNode(rootName_id[0]);
		dtm = new FilterTreeModel(root);
		setModel(dtm);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		setEditable(false); // 只读
		setRowHeight(23); // 行高
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
		new Thread() {
			public void run() {
				loadthread(rootName_id);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < getRowCount(); i++) {
							expandRow(i);
						}
						checkTreeManager = new CheckTreeManager(tree);// 复选框树的根
						setSelectTreeNode(treePath);
					}
				});
				interrupt();
			}
		}.start();
	}

	// 入库功能用到
	private void initStoreroomTreeById() {
		// Like initTreeById; after loading, the names of rows whose paths are listed in pathPaths
		// are gathered.
		Connection conn = DBConn.getconn();
		String strsql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = 0";
		final Object[] rootName_id = sqlUtil.getObjectY(strsql, conn);
		root = new DefaultMutableTreeNode(rootName_id[0]);
		dtm = new FilterTreeModel(root);
		setModel(dtm);
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		setEditable(false); // 只读
		setRowHeight(23); // 行高
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
		new Thread() {
			public void run() {
				loadthread(rootName_id);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < getRowCount(); i++) {
							expandRow(i);
						}
						getPathName();
					}
				});
				interrupt();
			}
		}.start();
	}

	//获取分类目录路径对应的名称
	private Vector getPathName() {
		// Takes the text after the last ", " and before the closing bracket. "[Root, Letters]"
		// gives "Letters"; "[Root]" has no comma, so the index is -1 and the result is "Root". A
		// name that contains a comma is cut at that comma.
		Vector pathName = new Vector<>();
		int row = tree.getRowCount();
		for (int i = 0; i < row; i++) {
			String treePath = tree.getPathForRow(i).toString();
			if (pathPaths.contains(treePath)) {
				int index = treePath.lastIndexOf(",");
				String name = treePath.toString().substring(index + 2,
						treePath.length() - 1);
				pathName.add(name);
			}
		}
		return pathName;
	}

	// 初始化目录树
	void loadthread(Object[] rootName_id) {
		Connection conn = DBConn.getconn();

		// 查询用户所具有权限的树
		String loginUserId = StaticVariable.USERINFO[0].toString();
		String sql = "SELECT treeid,treepid FROM TB_" + loginUserId
				+ "_TREEINFO";
		String[][] data = sqlUtil.getStringXY(sql, conn);

		Vector vid = new Vector<>();
		try {
			for (int i = 0; i < data.length; i++) {
				String treeid = data[i][0];
				vid.addElement(treeid);
			}
		} catch (Exception ex1) {

		}

		// The id list comes from the treeid field passed to the constructor, plus the ancestors of
		// those ids.
		String rightTreeId = getRightTreeIdStr(conn);

		if (!"".equals(rightTreeId)) {
			// Element 1 of rootName_id is the top row's id, so the first query finds its permitted
			// children.
			recursionAddNode(root, rootName_id[1].toString(), rightTreeId, conn);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	// 递归添加节点
	private void recursionAddNode(final DefaultMutableTreeNode pnode,
			String pid, String rightTreeId, Connection conn) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateUI();
			}
		});
		// Same depth-first walk as jurisdicAddNode, restricted to the id list in rightTreeId.
		String sql = "SELECT 分类名称,id FROM TB_TREEINFO WHERE pid = " + pid
				+ " AND id IN (" + rightTreeId + ") ORDER BY 位置";
		Object[][] nodes = sqlUtil.getObjectXY(sql, conn);
		if (nodes != null) {
			for (int i = 0; i < nodes.length; i++) {

				DefaultMutableTreeNode node = new DefaultMutableTreeNode(
						nodes[i][0]);
				addNode(pnode, node);
				recursionAddNode(node, nodes[i][1].toString(), rightTreeId,
						conn);
			}
		}

	}

	// The tree is already shown while the loader threads fill it, so nodes are added on the event
	// thread.
	private void addNode(final DefaultMutableTreeNode pnode, final DefaultMutableTreeNode node) {
		// SwingUtilities.invokeAndWait cannot be called on the event thread, so the node is added
		// there directly. Elsewhere the loader thread blocks until the node is attached; any
		// exception from the wait is ignored.
		if (SwingUtilities.isEventDispatchThread()) {
			pnode.add(node);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						pnode.add(node);
					}
				});
			} catch (Exception ex) {
			}
		}
	}

	// 拼接有权限的分类id及其各级父id，以逗号分隔
	private String getRightTreeIdStr(Connection conn) {
		String rightTreeId = "";
		// Same joining as getJurisdicTreeIdStr, but over the treeid field and through getTreePid.
		if (treeid != null) {
			for (int i = 0; i < treeid.size(); i++) {
				getTreePid(treeid.get(i).toString(), conn);
			}
			StringBuilder builder = new StringBuilder("");// 字符串缓冲类，该类可以动态设置字符串的长度
			Iterator iter = treeSets.iterator();
			while (iter.hasNext()) {
				String id = (String) iter.next();
				builder.append(id + ",");
			}

			for (int i = 0; i < treeid.size(); i++) {
				String id = treeid.get(i).toString();
				builder.append(id + ",");
			}

			if (!"".equals(builder.toString())) {
				rightTreeId = builder.substring(0, builder.length() - 1);
			}
		}
		return rightTreeId;
	}

	private void getTreePid(String id, Connection conn) {// 获取权限的父类ID
		String sql = "SELECT pid FROM TB_treeinfo WHERE id=" + id + "";
		String pid = sqlUtil.getString(sql, conn);// String型
		// treeSets is a set, so adding a parent that is already present has no effect; the climb
		// stops at pid 0.
		if (!pid.equals("0")) {
			treeSets.add(pid);// 添加元素到集合中
			getTreePid(pid, conn);// 递归
		}
	}

}
