/*
 * Drives the archive record panel pti: it reads paging, font and column layout settings from the
 * database, fills the table one page at a time, builds the optional grouping tree and handles the
 * toolbar buttons. Nearly all state lives on the shared pti object. The filters pti.search,
 * pti.search2 (tree or attachment filter) and pti.searchJn are joined into both the row query in
 * addRow and the count query in runSetCount, so the shown count follows the same filters as the
 * rows. A reload goes through getTable, which on a background thread runs setTb to build a fresh
 * JTable and row-number header and only then runs addRow to fill them; setCount refreshes the
 * count on its own thread. Several toolbar handlers pick a dialog from the category and type read
 * from TB_treeinfo, and row selection is held in column 2 of the row-number header, whose column 0
 * holds each record's id.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.Msgbox;
import hz.model.QXUtil;
import hz.model.SQLUtil;
import hz.model.SearchAnnexNumberHeader;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.model.SystemParameter;
import hz.model.XmlUtil;
import hz.model.elitee.EncryptKey;
import hz.model.table.EditableHeader;
import hz.ui.archManager.DiaGroup;
import hz.ui.archManager.DiaSort;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.batch.DiaBatchUpdate;
import hz.ui.archManager.find.aj.DiaFindAJ;
import hz.ui.archManager.find.fw.DiaFindFW;
import hz.ui.archManager.find.jh.DiaFindJH;
import hz.ui.archManager.find.jn.DiaFindJN;
import hz.ui.archManager.find.qt.DiaFindQT;
import hz.ui.archManager.find.qtArch.DiaFindQTArch;
import hz.ui.archManager.find.sw.DiaFindSW;
import hz.ui.archManager.fj.FrmFj;
import hz.ui.archManager.fj.PnlShowJpg;
import hz.ui.archManager.insertModel.FrmInsertModel;
import hz.ui.archManager.move.DiaSelectTree;
import hz.ui.archManager.updateAJ.DiaUpdateAJ;
import hz.ui.archManager.updateJH.DiaUpdateJH;
import hz.ui.archManager.updateJuanNei.DiaUpdateJuanNei;
import hz.ui.archManager.updateQT.DiaUpdateQT;
import hz.ui.archManager.updateQtArch.DiaUpdateQtArch;
import hz.ui.fileCollect.updateFW.DiaUpdateFW;
import hz.ui.fileCollect.updateSW.DiaUpdateSW;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.net.ftp.FTPClient;

/**
 *
 * @ClassName: PnlTableInsertAction
 * @Description: 档案管理 向表中添加数据
 */
public class PnlTableInsertAction {
	/**
	 * Shared helper that turns a method name of this class into an ActionListener; see
	 * getCommonActionByMethodName.
	 */
	private ActionUtil actionUtil = new ActionUtil();
	/**
	 * Query helper used for every database read in this class; each caller opens its own
	 * connection and closes it after use.
	 */
	private SQLUtil sqlUtil = new SQLUtil();
	/** XML */
	public XmlUtil xu = new XmlUtil();
	/** 权限 */
	public QXUtil qu = new QXUtil();
	/** 日志 */
	public LogUtil lu = new LogUtil();
	/** 注册码 */
	private EncryptKey encryptKey = new EncryptKey();
	/** ftp连接 */
	public FTPUtil ftptool = new FTPUtil();
	/** 分组树语句 */
	private StringBuffer sqlBuf = new StringBuffer("");
	/** 档案管理 包含数据的Panel */
	private PnlTableInsert pti = null;
	/** 目录添加计数器 */
	public Map<String, String> mTj = new LinkedHashMap<String, String>();
	public Map<String, JLabel> mTjLab = new HashMap<String, JLabel>();
	
	/**
	 * Keeps the panel whose fields every method here reads and writes; the action object has no
	 * table or tree of its own.
	 */
	public PnlTableInsertAction(PnlTableInsert pti) {
		this.pti = pti;
	}

	/**
	 * The string names one of this class's methods, such as "refresh" or "delete", and pti is
	 * supplied as the PnlTableInsert argument. Renaming one of the private handler methods
	 * therefore also means changing the string in its get...Listener method.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlTableInsert.class }, new Object[] { pti }, methodName);
	}

	/**
	 *  获取每页显示数量
	 */
	public int getSize() {
		// Starts from a page size of 100. A stored value from TB_page row 1 replaces it only when
		// the value is neither 0 nor -1. As a side effect, the font settings are written onto pti
		// for setTb to use later.
		int size = 100;
		Connection conn = DBConn.getconn();
		String sql = "select 行数 from TB_page where id = 1";
		int sum = sqlUtil.getInt(sql, conn);

		if (sum != 0 && sum != -1)
			size = sum;

		/** 获取所设置的字体 */
		String daxiao = sqlUtil.getString("select 大小 from TB_tableFontSize where id = 1", conn);
		
		// A missing, empty or "默认" size setting clears all three font fields, and setTb then keeps
		// the JTable's own fonts.
		if (daxiao == null || "".equals(daxiao) || "默认".equals(daxiao)) {
			pti.tableFont = "";
			pti.tableHeaderSize = "";
			pti.tableSize = "";
		} else {
			// Row order is font name, header size, cell size. setTb later passes both sizes to
			// Integer.parseInt.
			String[] str = sqlUtil.getStringY("select 字体,表头字体大小,表格字体大小 from TB_tableFont where 类型 = '" + daxiao + "'",
					conn);
			if (str != null) {
				pti.tableFont = str[0];
				pti.tableHeaderSize = str[1];
				pti.tableSize = str[2];
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}

		return size;
	}

	/**
	 *  递归创建节点
	 */
	@SuppressWarnings("unchecked")
	private void createNode(int index, String pNodeValue, DefaultMutableTreeNode pNode, Connection conn, String sqlStr,
			String[] fieldNames) {
		/** 获取最后一层的时候直接退出 */
		if (index == fieldNames.length - 1) {
			// The last grouping level has no child field to query, so recursion stops here. The
			// shared sqlBuf is also cleared so the next sibling branch starts without the
			// conditions gathered for this one.
			sqlBuf.delete(0, sqlBuf.length());
			return;
		}

		/** 子节点 */
		String sql = null;

		/** 父节点的值 */
		if (pNodeValue == null) {
			// Queries the child field (fieldNames[index + 1]) for rows whose parent field equals
			// pNodeValue. sqlStr carries the conditions of the higher levels, and soft-deleted
			// rows are left out.
			sql = "SELECT " + fieldNames[index + 1] + " FROM TB_" + pti.treeid + " WHERE char(" + fieldNames[index]
					+ ") IS NULL " + sqlStr + " and " + "hz_删除 is null" + " order by " + fieldNames[index + 1] + "";
		} else {
			sql = "SELECT " + fieldNames[index + 1] + " FROM TB_" + pti.treeid + " WHERE char(" + fieldNames[index]
					+ ") = '" + pNodeValue + "' " + sqlStr + " and " + "hz_删除 is null" + " order by "
					+ fieldNames[index + 1] + "";
		}

		/** 空格、null排末尾 */
		Set set = new TreeSet();
		// The TreeSet removes duplicate values, so each distinct child value becomes one node.
		// Null or blank values are all merged into the single label "无".
		String[] nodeNames = sqlUtil.getStringX(sql, conn);
		if (nodeNames != null) {
			for (int i = 0; i < nodeNames.length; i++) {
				if (nodeNames[i] != null && !"".equals(nodeNames[i].trim())) {
					set.add(nodeNames[i]);
				} else {
					set.add("无");
				}
			}
		}
		String[] nodeName_str = new String[set.size()];
		/** 空格、null排末尾 */

		int index2 = 0;
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String nodeName = iter.next().toString();
			nodeName_str[index2] = nodeName;
			index2++;
		}
		// The final order comes from getSort's hash-code ordering and not from the TreeSet's
		// alphabetical order.
		nodeNames = getSort(nodeName_str);

		/** 处理子节点 */
		for (int i = 0; i < nodeNames.length; i++) {
			// Before each child recursion, the parent condition is added to the shared sqlBuf.
			// Example with group fields {年度, 期限} and parent value "2020": this appends " AND
			// char(年度)='2020'", and the child call at level 1 then returns at once and clears the
			// buffer.
			if (pNodeValue == null) {
				sqlBuf.append(" AND char(" + fieldNames[index] + ") IS NULL");
			} else {
				sqlBuf.append(" AND char(" + fieldNames[index] + ")='" + pNodeValue + "'");
			}
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodeNames[i]);
			pNode.add(node);

			// The child value becomes pNodeValue one level down, so each level's query is narrowed
			// by its parent's value.
			createNode(index + 1, nodeNames[i], node, conn, sqlBuf.toString(), fieldNames);
		}
	}

	/**
	 * 初始化分组树
	 */
	private void changeTreeUI(String[] groupFields, Connection conn) {
		// The tree is rebuilt from scratch each time, so grouping fields the user has removed
		// leave no stale nodes.
		pti.rootNode.removeAllChildren();

		String[] fields = null;
		// Top-level nodes come from every value of the first grouping field among rows that are
		// not soft-deleted.
		String sql = "select " + groupFields[0] + " from TB_" + pti.treeid + " where hz_删除 is null";

		fields = sqlUtil.getStringX(sql, conn);
		if (fields == null)
			return;
		Set set = new TreeSet();
		for (int i = 0; i < fields.length; i++) {
			/** 空与空格放置末尾 */
			if (fields[i] != null && !"".equals(fields[i].trim())) {
				set.add(fields[i]);
			} else {
				set.add("无");
			}
		}
		String[] nodeNames = new String[set.size()];

		int index = 0;
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String nodeName = iter.next().toString();
			nodeNames[index] = nodeName;
			index++;
		}
		nodeNames = getSort(nodeNames);

		for (int i = 0; i < nodeNames.length; i++) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodeNames[i]);
			pti.rootNode.add(node);
			// The buffer is cleared before each top-level branch so conditions from the previous
			// branch are not carried into its queries.
			sqlBuf.delete(0, sqlBuf.length());
			createNode(0, nodeNames[i], node, conn, sqlBuf.toString(), groupFields);
		}
		pti.groupTree.setModel(pti.defaultTreeModel);
		pti.groupTree.updateUI();

		// Only row 0, the root, meets i < 1, so only the first level of nodes is shown expanded.
		for (int i = 0; i < pti.groupTree.getRowCount(); i++) {
			if (i < 1)
				pti.groupTree.expandRow(i);
		}

	}

	/**
	 * 排序
	 */
	public String[] getSort(String[] str) {
		// Bubble sort ascending by String.hashCode() rather than by text. For example, "9" has
		// hash 57 and "10" has hash 1567, so "9" comes before "10". The input array is sorted in
		// place and also returned.
		for (int j = 0; j < str.length; j++) {
			for (int k = 0; k < str.length - j - 1; k++) {
				if (str[k].hashCode() > str[k + 1].hashCode()) {
					String temp;
					temp = str[k];
					str[k] = str[k + 1];
					str[k + 1] = temp;
				}
			}
		}
		return str;
	}

	/**
	 * 分组树 单击事件
	 */
	private MouseListener getNodeMouseListener() {
		MouseListener ml = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// Only a single left-button release rebuilds the filter. The tree filter in
				// pti.search2 is reset first, so clicking the root or empty space shows all rows
				// again.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {

					pti.search2 = "";

					pti.treePath = pti.groupTree.getSelectionPath();
					// The path text looks like "[分组查看, 2020, 永久]". A selection of only the root
					// label adds no condition.
					if (pti.treePath != null && !"[分组查看]".equals(pti.treePath.toString())) {

						StringBuilder budSql = new StringBuilder();
						budSql.append(" and(");

						String treePath = pti.treePath.toString();
						// Removes the surrounding brackets. Node labels are then split on ", ",
						// and element 0, the root, is skipped.
						treePath = treePath.substring(1, treePath.length() - 1);
						String[] nodeName = treePath.split(", ");

						// Path element i matches grouping field gruopStr[i - 1]. The label "无"
						// stands for null or blank values, so it is turned into an "is null or =
						// ''" test instead of an equality test.
						for (int i = 1; i < nodeName.length; i++) {
							if ("无".equals(nodeName[i])) {
								budSql.append("(");
								budSql.append("char(" + pti.gruopStr[i - 1] + ")");
								budSql.append(" is null or ");
								budSql.append(pti.gruopStr[i - 1]);
								budSql.append("=''");
								budSql.append(")");
								budSql.append(" and ");
							} else {
								budSql.append("char(" + pti.gruopStr[i - 1] + ")");
								budSql.append("=");
								budSql.append("'");
								budSql.append(nodeName[i]);
								budSql.append("'");
								budSql.append(" and ");
							}
						}

						// Removes the last four characters, "and ", of the trailing " and ". For
						// path [分组查看, 2020] with field 年度, the filter becomes "
						// and(char(年度)='2020' )".
						budSql.deleteCharAt(budSql.length() - 1);
						budSql.deleteCharAt(budSql.length() - 1);
						budSql.deleteCharAt(budSql.length() - 1);
						budSql.deleteCharAt(budSql.length() - 1);
						budSql.append(")");

						// pti.search2 is read by both addRow and runSetCount, so the table and the
						// count change together.
						pti.search2 = budSql.toString();
					}

					// Both calls start their own threads, so the table reload and the count query
					// run at the same time.
					getTable();
					setCount();
				}
			}
		};
		return ml;
	}

	/**
	 * 初始化分组树 多线程
	 */
	public void initGroup() {
		// Builds the tree on a worker thread, so the database queries do not block the caller.
		Thread thread = new Thread() {
			public void run() {
				getGroup();

				this.interrupt();
			}
		};
		thread.start();
	}

	/**
	 * 获取用户个性化分组信息 并添加到JTree中
	 */
	public void getGroup() {
		// The grouping fields are a comma-separated list stored per user (USERINFO[0]) and per
		// tree id; their order sets the tree levels.
		Connection conn = DBConn.getconn();
		/** 获取分组字段 */
		String group = sqlUtil
				.getString("select 分组 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + pti.treeid + "'", conn);
		if (group != null && !"".equals(group)) {
			String[] str = group.split(",");
			if (str != null && !"".equals(str)) {
				pti.gruopStr = str;
				// A new JTree with its own click listener is made on each call, so listeners from
				// an earlier tree are not carried over.
				pti.groupTree = new JTree();
				pti.groupTree.addMouseListener(getNodeMouseListener());
				changeTreeUI(str, conn);
				pti.groupTree.setModel(pti.defaultTreeModel);
				pti.groupTree.setEditable(false);

				// The left pane is shown with a 150-pixel divider only when grouping is set.
				// Otherwise it is hidden and the divider is moved to 0.
				pti.jScrollPane2.getViewport().add(pti.groupTree);

				pti.jSplitPane1.getLeftComponent().setVisible(true);
				pti.jSplitPane1.setDividerLocation(150);
			}
		} else {
			pti.jSplitPane1.getLeftComponent().setVisible(false);
			pti.jSplitPane1.setDividerLocation(0);
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 获取查询的数量 多线程
	 */
	public void setCount() {
		Thread thread = new Thread() {
			public void run() {
				runSetCount();

				this.interrupt();
			}
		};
		thread.start();
	}

	/**
	 * 获取查询的数量
	 */
	void runSetCount() {
		String sql = "";
		Connection conn = DBConn.getconn();

		int count = -1;

		// Rebuilds pti.searchJn first, so the count uses the current 案卷号 filter.
		initJnSql();

		// Uses the same filters as the row query in addRow but no sort and no paging, giving the
		// total number of matching records.
		sql = "select count(*) from TB_" + pti.treeid + " where hz_删除 is null " + pti.search + pti.search2 + pti.searchJn;

		count = sqlUtil.getInt(sql, conn);
		// The same count goes to the visible label and to the pager pnp.
		pti.message.setText("数量:" + count);
		pti.pnp.setCount(count);

		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * JTable添加数据 多线程
	 */
	public void getTable() {
		Thread thread = new Thread() {
			public void run() {
				// The order matters: addRow reads pti.title, pti.tableModel and
				// pti.rowNumberHeader, which setTb has just replaced.
				setTb();
				addRow();

				this.interrupt();
			}
		};
		thread.start();
	}

	/**
	 *  JTable添加表(表头)
	 */
	@SuppressWarnings("unchecked")
	public void setTb() {
		Connection conn = DBConn.getconn();

		/** 字段默认名 */
		String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + pti.treeid + "'";
		// A saved per-user field layout (XML in 字段信息) takes precedence. If none is saved, every
		// column of the table is shown with default widths.
		String fieldinfo = sqlUtil.getString(sql, conn);
		if (fieldinfo != null && !"".equals(fieldinfo))
			initUserTitleFromAttributes(fieldinfo);
		else
			initDefTitle(conn, pti.treeid);

		/** 创建表数据模型 */
		@SuppressWarnings("rawtypes")
		Vector<Vector> data = new Vector<Vector>(0);

		/** 创建唯一可编辑的列 */
		int[] editColumn = new int[0];

		/** 创建可变的表数据模型 */
		pti.tableModel = new SimpleTableModel(pti.title, data, editColumn);

		/** 创建JTable对象 */
		pti.tb = new JTable(pti.tableModel);

		/** 为JTable设置字段编辑 */
		TableColumnModel columnModel = pti.tb.getColumnModel();
		// The custom header is built from the column model of this JTable, so it has to be made
		// after pti.tb.
		EditableHeader eh = new EditableHeader(pti, pti.tb, columnModel, pti.treeid);
		pti.tb.setTableHeader(eh);

		pti.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		/** 设置数据库字段宽度 */
		for (int i = 0; i < pti.title.length; i++) {
			// Columns named id/ID or containing hz_/HZ_ stay in the model, since addRow and the
			// row header read their values, but min and max width are set to 0 so they take no
			// space. Every other column needs a numeric titleWidth entry.
			if (!(pti.title[i].equals("id")) && !(pti.title[i].contains("hz_")) && !(pti.title[i].equals("ID"))
					&& !(pti.title[i].contains("HZ_"))) {
				int width = Integer.parseInt(pti.titleWidth[i]);
				pti.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
			} else {
				/** 把不显示的字段值宽度为0 */
				pti.tb.getColumnModel().getColumn(i).setMinWidth(0);
				pti.tb.getColumnModel().getColumn(i).setMaxWidth(0);
			}
		}

		/** 设置表格高度 */
		pti.tb.setRowHeight(pti.height);

		// A new JTable is built on every reload and placed in the scroll pane's viewport.
		pti.jScrollPane1.getViewport().add(pti.tb);

		/** 设置行号 */
		pti.rowNumberHeader = new SearchAnnexNumberHeader(pti, pti.tb, pti.pageSize);
		// The row-number header gets the same row height as the table so its lines stay aligned
		// with the data rows.
		pti.rowNumberHeader.setRowHeight(pti.height);

		// The header goes into the scroll pane's row header, and its own table header fills the
		// upper-left corner above it.
		pti.jScrollPane1.setRowHeaderView(pti.rowNumberHeader);
		pti.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pti.rowNumberHeader.getTableHeader());

		/** 如有设置字体则设置字体 */
		if (!("".equals(pti.tableFont)) && !("".equals(pti.tableHeaderSize)) && !("".equals(pti.tableSize))) {
			// Runs only when getSize loaded all three font settings, since each size is passed to
			// Integer.parseInt.
			pti.tb.getTableHeader().setFont(new Font(pti.tableFont, Font.PLAIN, Integer.parseInt(pti.tableHeaderSize)));
			pti.tb.setFont(new Font(pti.tableFont, Font.PLAIN, Integer.parseInt(pti.tableSize)));
		}

		/** 增加鼠标监听 */
		pti.tb.addMouseListener(getMouseActionListener());

		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 获取数据库字段信息 默认
	 */
	@SuppressWarnings("unchecked")
	private void initDefTitle(Connection conn, String treeid) {
		// Lists the column names of TB_<treeid> from the database's system catalog tables.
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"
				+ treeid + "')))";
		String[] str = sqlUtil.getStringX(sql, conn);
		if (str != null) {
			// The default layout uses a row height of 30 and a width of "100" for every column.
			pti.height = 30;

			pti.title = new String[str.length];
			pti.titleWidth = new String[str.length];
			for (int i = 0; i < str.length; i++) {
				pti.title[i] = str[i];
				pti.titleWidth[i] = "100";
			}
		}
	}

	/**
	 * 获取用户自定义字段信息
	 */
	private void initUserTitle(String fieldinfo) {
		// In this XML format, obj[0] is a String[][] where each entry is {name, width}, and obj[1]
		// is the row height.
		Object[] obj = xu.getFieldInfoXmlValue(fieldinfo);
		if (obj != null) {
			// When the XML cannot be read, pti.title and pti.height are left as they were.
			pti.height = Integer.parseInt(obj[1].toString());
			String[][] str = (String[][]) obj[0];
			if (str != null) {
				pti.title = new String[str.length];
				pti.titleWidth = new String[str.length];
				for (int i = 0; i < str.length; i++) {
					pti.title[i] = str[i][0];
					pti.titleWidth[i] = str[i][1];
				}
			}
		} else {
			System.out.println("获取xml值出错");
		}
	}
	
	/**
	 * 获取用户自定义字段
	 */
	private void initUserTitleFromAttributes(String fieldinfo) {
		// In this attribute format, obj[0] is a Vector of String[] entries and obj[1] is the row
		// height.
		Object[] obj = xu.getFieldAttributesXmlValue(fieldinfo);
		if (obj != null) {
			pti.height = Integer.parseInt(obj[1].toString());
			@SuppressWarnings("rawtypes") Vector v = (Vector)obj[0];
			if (v != null) {
				pti.title = new String[v.size()];
				pti.titleWidth = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					// Element 0 of each entry is the column name and element 2 is its width.
					String[] str = (String[])v.get(i);
					pti.title[i] = str[0];
					pti.titleWidth[i] = str[2];
				}
			}
		} else {
			System.out.println("获取xml值出错");
		}
	}

	/**
	 * 添加数据
	 */
	@SuppressWarnings("unchecked")
	public void addRow() {
		// Shows the loading icon and progress bar while rows stream in; both are reset after the
		// loop.
		pti.pnp.loading.setIcon(SystemImage.loadingIcon);
		pti.pnp.jpb.setVisible(true);

		/** 字段 */
		StringBuilder str = new StringBuilder();
		// The select list follows pti.title in order, so result column i + 1 belongs to title[i].
		for (int i = 0; i < pti.title.length; i++) {
			str.append(pti.title[i]);
			str.append(",");
		}
		str.deleteCharAt(str.length() - 1);
		String sql = "";
		ResultSet rs = null;
		Connection conn = DBConn.getconn();

		/** 获取档案借阅 */
		initJnSql();
		
		/** 获取排序 */
		initSort(conn);

		/** 分页 */
		int starnum = pti.top;
		// starnum and endnum go into the OFFSET and FETCH NEXT clauses. For example, top = 200 and
		// pageSize = 100 give OFFSET 200 and FETCH NEXT 300.
		int endnum = pti.top + pti.pageSize;
		int page = pti.top / pti.pageSize + 1;

		// When any filter is set, the offset goes back to 0, so a filtered view always starts from
		// its first matching row.
		if (!(pti.search.equals("")) || !(pti.search2.equals("")) || !(pti.searchJn.equals(""))) {
			starnum = 0;
		}

		/** sql语句 */
		sql = "select " + str.toString() + " from TB_" + pti.treeid + " where 1=1 and hz_删除 is null " + pti.search + pti.search2 +  pti.searchJn + pti.sortSql
				+ " OFFSET " + starnum + " ROWS FETCH NEXT " + endnum + " ROWS ONLY ";
		
		Statement stmt = null;
		try {
			// A scrollable, read-only statement; the rows are only read forward in the loop below.
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);
			if (rs == null)
				return;

			Vector v = null;
			Vector v2 = null;
			int index = 0;

			String annex = "";
			int n = 0;
			while (rs.next()) {
				// Another part of the panel can set pti.flag to false to stop a load that is in
				// progress; rows already added stay in the table.
				if (pti.flag == false)
					break;
				n++;
				String id = null;
				v = new Vector();
				/** 添加一行表格的数据 */
				for (int i = 0; i < pti.title.length; i++) {
					String value = "";
					if (rs.getString(i + 1) != null)
						value = rs.getString(i + 1);
					v.add(value);

					// The record id is taken from the id column if one is among the titles.
					// Otherwise id stays null in the header row.
					if ("id".equals(pti.title[i]) || "ID".equals(pti.title[i]))
						id = rs.getString(i + 1);

					// The attachment flag "有" is set only from the hz_附件 column. It is worked out
					// anew for each row only when that column is selected.
					if ("hz_附件".equals(pti.title[i]) || "HZ_附件".equals(pti.title[i])) {
						if (rs.getString(i + 1) != null && !"".equals(rs.getString(i + 1))) {
							annex = "有";
						} else {
							annex = "";
						}
					}
				}

				/** 添加一行行号的数据 */
				v2 = new Vector();
				// Header row layout: 0 = record id, 1 = row number from 1, 2 = checkbox (starts
				// unchecked), 3 = attachment flag. The select, edit, delete and move handlers read
				// columns 0 and 2.
				v2.add(id);
				v2.add(index + 1);
				v2.add(false);
				v2.add(annex);

				// Data rows and header rows are added in pairs, so row i in the table and row i in
				// the header describe the same record.
				pti.tableModel.addRow(v);
				pti.rowNumberHeader.addRow(v2);

				// The progress bar advances by one for each row added.
				pti.pnp.jpb.setValue(index + 1);
				pti.tb.repaint();
				pti.tb.revalidate();
				pti.rowNumberHeader.repaint();
				pti.rowNumberHeader.revalidate();

				index++;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// This also runs after an SQLException, since the exception is caught above, so the
		// loading state is always cleared.
		pti.pnp.loading.setIcon(SystemImage.doneIcon);
		pti.pnp.jpb.setValue(0);
		pti.pnp.jpb.setVisible(false);
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * 档案借阅 sql
	 */
	public void initJnSql() {
		Connection conn = DBConn.getconn();
		/** 卷内借阅 */
		if (!"".equals(pti.ajh)) {
			// Only when a 案卷号 (pti.ajh) was passed to the panel is the filter limited to records
			// under that 案卷号. With an empty ajh, pti.searchJn keeps its previous value.
			pti.searchJn = " and (案卷号 = " + sqlUtil.getStringtype("" + pti.treeid + "", "案卷号", "" + pti.ajh + "", conn)
					+ ") ";
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * 初始化 排序
	 */
	public void initSort(Connection conn) {
		StringBuilder sortSql = new StringBuilder();

		String sql = "select 排序 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + pti.treeid
				+ "'";
		// The stored sort is a comma-separated list of "field arrow" pairs, each needing a space
		// between field and arrow.
		String sort = sqlUtil.getString(sql, conn);
		if (sort != null && !"".equals(sort)) {
			sortSql.append("order by ");
			String[] sortStr = sort.split(",");
			if (sortStr != null) {
				for (int i = 0; i < sortStr.length; i++) {
					String[] str = sortStr[i].split(" ");
					// "↓" means descending; any other marker means ascending. For example, "年度
					// ↓,件号 ↑" becomes "order by 年度 desc,件号".
					if (str[1].equals("↓")) {
						sortSql.append(str[0]);
						sortSql.append(" desc,");
					} else {
						sortSql.append(str[0]);
						sortSql.append(",");
					}
				}
			}
			// Removes the trailing comma left after the last field.
			sortSql.deleteCharAt(sortSql.length() - 1);
		} else {
			// When no sort is saved, the newest records come first, by id descending.
			sortSql.append("order by id desc");
		}
		pti.sortSql = sortSql.toString();
	}

	/**
	 * JTable 单击、双击
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// When encryptKey reports a message, that message is shown and the click is
				// ignored; the same check opens most of the handlers below.
				String message = encryptKey.getKeyMessage();
				if (message != null) {
					new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
					return;
				}

				// Because single-click handling runs on the first release of a double-click, the
				// row is already checked before the edit form opens.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
					/** 获取相关档案字段 */
					String relevanceField = xu.getRelevanceField();
					int row = pti.tb.rowAtPoint(e.getPoint());
					String rowNum = String.valueOf(row);
					String rowId = pti.rowNumberHeader.getValueAt(row, 0).toString();
					String ajh = "-1";

					// ajh becomes the clicked row's value in the column named by
					// xu.getRelevanceField(), or stays "-1" when no column has that name.
					for (int i = 0; i < pti.tableModel.getColumnCount(); i++) {
						if (relevanceField.equals(pti.tb.getColumnName(i))) {
							ajh = pti.tableModel.getValueAt(row, i).toString();
						}
					}

					String fl = "";
					String lx = "";
					String treePath = "";
					Connection conn = DBConn.getconn();
					// Element 1 is the category (所属分类), element 2 the archive type and element 3
					// the path shown as the tab tooltip. Element 0 is not used.
					String sql = "select 分类名称, 所属分类, 档案类型, path from TB_treeinfo where id = " + pti.treeid + "";
					String[] str = sqlUtil.getStringY(sql, conn);
					if (str != null) {
						fl = str[1];
						lx = str[2];
						treePath = str[3];
					}
					try {
						conn.close();
					} catch (SQLException e1) {}

					/** 选择框 */
					int rowCount = pti.rowNumberHeader.tableModel.getRowCount();
					// Clicking a row clears every checkbox and then checks only the clicked row,
					// so a plain click acts as a single selection.
					for (int i = 0; i < rowCount; i++)
						pti.rowNumberHeader.tableModel.setValueAt(false, i, 2);

					pti.rowNumberHeader.tableModel.setValueAt(true, row, 2);
					
					/** 如果是文书档案且是案卷则创建关联 */
					if ("文书档案".equals(fl)) {
						// For a 文书档案 案卷 table, the lower pane shows a 卷内 panel limited to the
						// clicked ajh.
						if ("传统档案库(案卷)".equals(lx)) {
							if (pti.pai.fai.treepath != null) {
								pti.pai.fai.search = "";
							}

							// The 卷内 table is taken as the tree id one above this one; for
							// example, treeid 12 opens table 13.
							String id = String.valueOf(Integer.parseInt(pti.treeid) + 1);
							PnlTableInsert pt = new PnlTableInsert(pti.pai, id, pti.pai.fai.search, pti.archType, "传统档案库(卷内)", ajh);
							pti.pai.jTabbedPane2.removeAll();
							pti.pai.jTabbedPane2.addTabs("卷内库", SystemImage.tree, pt);
							pti.pai.jTabbedPane2.setToolTipTextAt(pti.pai.jTabbedPane2.getTabCount() - 1, treePath);

							pti.pai.jTabbedPane2.setSelectedIndex(pti.pai.jTabbedPane2.getTabCount() - 1);
							pti.pai.jSplitPane2.getBottomComponent().setVisible(true);
							// The lower pane gets a divider at 40% of the desktop height; for
							// example, a height of 1000 puts it at 400.
							double h = SystemParameter.desktopBounds.height * 0.4;
							pti.pai.jSplitPane2.setDividerLocation((int) h);
						} else if ("传统档案库(卷内)".equals(lx)) {
							/** 卷内库 */
							return;
						} else {
							// Other 文书档案 types hide the lower pane. 卷内 tables return early and
							// leave it as it is.
							pti.pai.jSplitPane2.getBottomComponent().setVisible(false);
						}
					}
				}

				/** 双击事件 修改 */
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					// Editing needs the "修改" right for this tree id; without it a warning is shown
					// and nothing opens.
					if (!qu.checkFunctionQx("修改", pti.treeid)) {
						JOptionPane.showMessageDialog(null, "对不起，您没有修改功能的权限！", "系统提示", JOptionPane.WARNING_MESSAGE);
						return;
					}

					int row = pti.tb.rowAtPoint(e.getPoint());
					// pti.row tells FrmInsertModel which row is being edited.
					pti.row = row;

					// The form is built on the Swing event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							FrmInsertModel fim = new FrmInsertModel(pti);
							fim.setSize(new Dimension(950, getH()));
							fim.setLocationRelativeTo(null);
							fim.setVisible(true);
						}
					});
				}
			}
		};
		return mouseListener;
	}
	
	private String getTreePathName(String treePath) {
		String name = "";
		// Strips the brackets from a TreePath string and returns the part after the last comma.
		name = treePath.substring(1, treePath.length() - 1);
		String[] str = name.split(",");
		if (str != null) 
			name = str[str.length - 1];
		name.trim();
		return name;
	}

	/**
	 * 刷新
	 */
	public ActionListener getRefreshListener() {
		return getCommonActionByMethodName("refresh");
	}

	private void refresh() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}

		// Clears only the tree or attachment filter; pti.search from a find dialog stays in force.
		pti.search2 = "";
		getTable();

		setCount();

		// The paging offset is reset to 0.
		pti.top = 0;
	}

	/**
	 * 查询
	 */
	public ActionListener getFindListener() {
		return getCommonActionByMethodName("find");
	}

	private void find() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}

		String fl = "";
		String lx = "";
		Connection conn = DBConn.getconn();
		// Category and type decide which find dialog opens.
		String sql = "select 分类名称, 所属分类, 档案类型 from TB_treeinfo where id = " + pti.treeid + "";
		String[] str = sqlUtil.getStringY(sql, conn);
		if (str != null) {
			fl = str[1];
			lx = str[2];
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}

		// Within 文书档案, each known type opens its own dialog, and an unmatched type opens none.
		// Every other category uses DiaFindQTArch.
		if ("文书档案".equals(fl)) {
			if ("简化档案库(件盒)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindJH df = new DiaFindJH(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

			if ("传统档案库(案卷)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindAJ df = new DiaFindAJ(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

			if ("传统档案库(卷内)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindJN df = new DiaFindJN(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

			if ("收文登记库".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindSW df = new DiaFindSW(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

			if ("发文登记库".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindFW df = new DiaFindFW(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

			if ("其它文件库".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaFindQT df = new DiaFindQT(pti, false);
						df.setSize(new Dimension(600, getH()));
						df.setLocationRelativeTo(null);
						df.setVisible(true);
					}
				});
			}

		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DiaFindQTArch df = new DiaFindQTArch(pti, false);
					df.setSize(new Dimension(600, getH()));
					df.setLocationRelativeTo(null);
					df.setVisible(true);
				}
			});
		}
	}

	/**
	 * Dialog height is 800 pixels, or 100 less than the desktop height when the desktop is 800 or
	 * smaller; for example, 768 gives 668.
	 */
	public int getH() {
		/** 初始化高度 */
		int h = 800;
		if (SystemParameter.desktopBounds.height <= 800)
			h = SystemParameter.desktopBounds.height - 100;
		return h;
	}

	/**
	 * 查看附件
	 */
	public ActionListener getFileListener() {
		return getCommonActionByMethodName("file");
	}

	private void file() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		pti.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		// Gathers the checked rows from the header's checkbox column; exactly one has to be
		// checked.
		for (int i = 0; i < pti.tableModel.getRowCount(); i++) {
			String isSelect = pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
			}
		}

		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要查看的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (vecRows.size() > 1) {
			JOptionPane.showMessageDialog(null, "只能查看一个目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		int row = vecRows.get(0);
		String rowNum = String.valueOf(row);
		String rowId = pti.rowNumberHeader.getValueAt(row, 0).toString();
		Connection conn = DBConn.getconn();
		// The record id from header column 0 selects the row whose hz_附件 value holds the
		// comma-separated attachment names.
		String file = sqlUtil.getString("select hz_附件 from TB_" + pti.treeid + " where id = " + rowId + "", conn);
		
		if (file != null && !"".equals(file)) {
			String[] files = file.split(",");
			if (files[0] != null) {
				// Only the first attachment decides the viewer. A .jpg or .png name, in either
				// case, opens the full-screen image frame; any other file goes to the desktop's
				// default application.
				if (files[0].contains(".jpg") || files[0].contains(".png") || 
						files[0].contains(".JPG") || files[0].contains(".PNG")) {
					// getfileinfo runs before PnlShowJpg is made, and the frame is sized to the
					// whole desktop before it is shown.
					FrmFj ff = new FrmFj(pti.treeid, rowId);
					ff.getfileinfo();
					ff.setSize(new Dimension(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height));
					ff.setLocationRelativeTo(null);
					ff.psi = new PnlShowJpg(ff, ff.treeid);
					ff.getContentPane().add(ff.psi, "Center");
					ff.setVisible(true);
					ff.setResizable(false);
				} else {
					lookFile(files[0]);
				}
			}
		} else {
			// An empty or missing hz_附件 value shows the "没有原文" notice.
			JOptionPane.showMessageDialog(null, "没有原文！", "提示", JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	public void lookFile(String fileName) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql, conn);
		// The value in the IP地址 column is used as a directory here, giving
		// <IP地址>/<treeid>/<fileName>.
		File directory_file = new File(directory_path + "/" + pti.treeid + "" + "/" + fileName + "");
		try {
			conn.close();
		} catch (SQLException e) {
		}

		try {
			// Desktop.open throws IllegalArgumentException when the file does not exist; that case
			// is caught below with no message, while an IOException shows an error dialog.
			Desktop.getDesktop().open(directory_file);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "无法打开附件：" + ex.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
		} catch (IllegalArgumentException ex) {
		}
	}
	
	/** 获取FTP信息 */
	private void getftpinfo(Connection conn) {
		// Copies the FTP host, user name and password from TB_ftp row 1 into pti for
		// ftpConnection.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = sqlUtil.getStringY(sql, conn);
		if (ftpinfo != null) {
			pti.ftppath = ftpinfo[0].toString();
			pti.ftpname = ftpinfo[1].toString();
			pti.ftppwd = ftpinfo[2].toString();
		}
	}
	
	/**
	 * 下载文件
	 */
	private void download(String tbid, String localFilePath) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql, conn);
		// Source directory is <IP地址>\<tbid>. The file name is taken from localFilePath, so the
		// source and the target share a name.
		File directory_file = new File(directory_path + "\\" + tbid + "");
		try {
			conn.close();
		} catch (Exception e) {
			e.getMessage();
		}

		File localFile = new File(localFilePath);
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			// Copies the whole file in one transferTo call from the source directory to
			// localFilePath.
			inStream = new FileInputStream(new File(directory_file + "\\" + localFile.getName() + ""));
			outStream = new FileOutputStream(new File(localFilePath));
			inChannel = inStream.getChannel();
			outChannel = outStream.getChannel();

			inChannel.transferTo(0, inChannel.size(), outChannel);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
				inChannel.close();
				outStream.close();
				outChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 连接FTP
	 */
	private FTPClient ftpConnection() {
		// Uses the default FTP port and the credentials that getftpinfo stored on pti, so
		// getftpinfo must run first.
		FTPClient ftpClient = ftptool.connectFtpServer(pti.ftppath, FTPClient.DEFAULT_PORT, pti.ftpname, pti.ftppwd);

		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				// Sets passive mode, binary transfer and GB2312 control encoding so Chinese file
				// names are sent as that charset. Any failure here, or a failed connection,
				// returns null.
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 添加
	 */
	public ActionListener getInsertListener() {
		return getCommonActionByMethodName("insert");
	}

	private void insert() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		// -1 takes the place of a row index, unlike the edit paths, which store the chosen row in
		// pti.row before opening FrmInsertModel.
		pti.row = -1;
		String fl = "";
		String lx = "";
		Connection conn = DBConn.getconn();
		String sql = "select 分类名称, 所属分类, 档案类型 from TB_treeinfo where id = " + pti.treeid + "";
		String[] str = sqlUtil.getStringY(sql, conn);
		if (str != null) {
			fl = str[1];
			lx = str[2];
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
		
		// The same form is used for adding and for double-click editing; it is built on the Swing
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmInsertModel fim = new FrmInsertModel(pti);
				fim.setSize(new Dimension(950, getH()));
				fim.setLocationRelativeTo(null);
				fim.setVisible(true);
			}
		});
	}

	/**
	 * 修改
	 */
	public ActionListener getUpdateListener() {
		return getCommonActionByMethodName("update");
	}

	private void update() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}

		// Exactly one checked row is needed. Its index and record id are passed to the chosen
		// dialog.
		Vector<Integer> vecRows = new Vector<Integer>();
		for (int i = 0; i < pti.tableModel.getRowCount(); i++) {
			String isSelect = pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
			}
		}

		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要修改的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (vecRows.size() > 1) {
			JOptionPane.showMessageDialog(null, "只能选择一个目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		int row = vecRows.get(0);
		pti.row = row;
		final String rowNum = String.valueOf(row);
		// Header column 0 holds the record id loaded by addRow.
		final String rowId = pti.rowNumberHeader.getValueAt(row, 0).toString();
		String fl = "";
		String lx = "";
		Connection conn = DBConn.getconn();
		String sql = "select 分类名称, 所属分类, 档案类型 from TB_treeinfo where id = " + pti.treeid + "";
		String[] str = sqlUtil.getStringY(sql, conn);
		if (str != null) {
			fl = str[1];
			lx = str[2];
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}

		// Picks an update dialog by archive type within 文书档案. Other categories always use
		// DiaUpdateQtArch.
		if ("文书档案".equals(fl)) {
			if ("简化档案库(件盒)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateJH du = new DiaUpdateJH(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

			if ("传统档案库(案卷)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateAJ du = new DiaUpdateAJ(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

			if ("传统档案库(卷内)".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateJuanNei du = new DiaUpdateJuanNei(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

			if ("收文登记库".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateSW du = new DiaUpdateSW(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

			if ("发文登记库".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateFW du = new DiaUpdateFW(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

			if ("其它".equals(lx)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						DiaUpdateQT du = new DiaUpdateQT(pti, false, rowNum, rowId);
						du.setSize(new Dimension(950, getH()));
						du.setLocationRelativeTo(null);
						du.setVisible(true);
					}
				});
			}

		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					DiaUpdateQtArch du = new DiaUpdateQtArch(pti, false, rowNum, rowId);
					du.setSize(new Dimension(950, getH()));
					du.setLocationRelativeTo(null);
					du.setVisible(true);
				}
			});
		}
	}

	/**
	 * 删除
	 **/
	public ActionListener getDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	private void delete() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		// Collects both the row positions, for the local table update, and the record ids, for the
		// SQL.
		int row = pti.tableModel.getRowCount();

		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();

		for (int i = 0; i < row; i++) {
			String isSelect = pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pti.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要删除的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Both No and closing the dialog cancel the delete.
		int isDel = JOptionPane.showConfirmDialog(null, "确定要删除此目录吗？", "系统提示", JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
			return;
		}

		Connection conn = DBConn.getconn();
		try {
			// Auto-commit is turned off so all the updates are committed together below.
			conn.setAutoCommit(false);	
		} catch (SQLException e) {}
		boolean flag = true;
		for (int i = 0; i < vecIds.size(); i++) {
			// A soft delete: rows are marked with hz_删除 = 1 rather than removed, and every query
			// in this class filters on hz_删除 is null.
			String deleteSql = "update TB_" + pti.treeid + " set hz_删除 = 1 where id = " + vecIds.get(i).toString() + "";
			flag = sqlUtil.ExecuteSQL(deleteSql, conn);
		}
		// flag holds the result of the last ExecuteSQL call; only when it is true is the delete
		// committed, the table updated and the log written.
		if (flag) {
			try {
				conn.commit();
			} catch (SQLException e) {}
			
			// The rows are taken out of the loaded table directly instead of reloading the page,
			// and setCount then refreshes the total.
			updateTbUI(vecRows);
			
			setCount();
			
			/** 系统日志 */
			lu.addSystemLog("在库：" + pti.treePath + "中，删除了目录");
		} 
		
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * 删除后刷新JTable
	 */
	private void updateTbUI(Vector<Integer> vecDelRows) {
		// Table rows and header rows are removed with the same index list so the two stay paired.
		removeTable(vecDelRows);

		removeNumberHeader(vecDelRows);

		pti.tb.repaint();
		pti.tb.revalidate();
		pti.rowNumberHeader.repaint();
		pti.rowNumberHeader.revalidate();
	}
	
	/**
	 * 删除表格中打勾的要删除的行
	 */
	@SuppressWarnings("unchecked")
	public void removeTable(Vector<Integer> vecDelRows) {
		Vector<Vector> vecData = new Vector<Vector>();
		Vector<Vector> vecHeader = new Vector<Vector>();
		// A new vector is built with the kept rows instead of removing rows in place. vecDelRows
		// holds indexes from before the delete, and removing in place would shift them.
		for (int i = 0; i < pti.tableModel.getRowCount(); i++) {
			Vector vdata = pti.tableModel.content.get(i);
			Vector vheader = pti.tableModel.content.get(i);
			if (!vecDelRows.contains(i)) {
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		// Both assignments store a list of the same kept rows, so content ends up holding every
		// row that was not deleted.
		pti.tableModel.content = vecData;
		vecData = null;
		pti.tableModel.content = vecHeader;
		vecHeader = null;
	}

	/**
	 * 删除序号行中打勾的要删除的行
	 */
	@SuppressWarnings("unchecked")
	public void removeNumberHeader(Vector<Integer> vecDelRows) {
		Vector<Vector> vecData = new Vector<Vector>();
		Vector<Vector> vecHeader = new Vector<Vector>();
		// Same filtering for the row-number header. The kept rows keep their original numbers in
		// column 1.
		for (int i = 0; i < pti.rowNumberHeader.tableModel.getRowCount(); i++) {
			Vector vdata = pti.rowNumberHeader.tableModel.content.get(i);
			Vector vheader = pti.rowNumberHeader.tableModel.content.get(i);
			if (!vecDelRows.contains(i)) {
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		pti.rowNumberHeader.tableModel.content = vecData;
		vecData = null;
		pti.rowNumberHeader.tableModel.content = vecHeader;
		vecHeader = null;
	}

	/**
	 * 批量修改
	 */
	public ActionListener getBatchUpdateListener() {
		return getCommonActionByMethodName("batchUpdate");
	}

	private void batchUpdate() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		// Opens the batch edit dialog (650 × 600) on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaBatchUpdate dbu= new DiaBatchUpdate(pti);
				dbu.setSize(new Dimension(650, 600));
				dbu.setLocationRelativeTo(null);
				dbu.setVisible(true);
			}
		});
	}
	
	/**
	 * 分组
	 */
	public ActionListener getGroupListener() {
		return getCommonActionByMethodName("group");
	}

	private void group() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaGroup df = new DiaGroup(pti, false);
				df.setSize(new Dimension(600, 600));
				df.setLocationRelativeTo(null);
				df.setVisible(true);
			}
		});
	}


	/**
	 * 排序
	 */
	public ActionListener getSortListener() {
		return getCommonActionByMethodName("sort");
	}

	private void sort() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaSort df = new DiaSort(pti, false);
				df.setSize(new Dimension(600, 600));
				df.setLocationRelativeTo(null);
				df.setVisible(true);
			}
		});

	}
	
	/**
	 * 档案转移
	 */
	public ActionListener getMoveListener() {
		return getCommonActionByMethodName("move");
	}

	private void move() {
		String message = encryptKey.getKeyMessage();
		if (message != null) {
			new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
			return;
		}
		
		int row = pti.tableModel.getRowCount();

		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();

		for (int i = 0; i < row; i++) {
			String isSelect = pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecIds.add(pti.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要转移的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Only the row positions are passed to the tree selection dialog, which is shown directly
		// from this handler.
		final DiaSelectTree df = new DiaSelectTree(pti, vecRows);
		df.setSize(new Dimension(350, 500));
		df.setLocationRelativeTo(null);
		df.setVisible(true);
	}
	
	/**
	 * 有附件
	 */
	public ActionListener getAnnexYesListener() {
		return getCommonActionByMethodName("annexYes");
	}

	private void annexYes() {
		// Replaces any tree filter in pti.search2, since both use that field, and keeps rows whose
		// hz_附件 is non-null and non-empty.
		pti.search2 = " and(hz_附件 is not null and  length(hz_附件) != 0)";
		getTable();
		setCount();
	}
	
	/**
	 * 无附件
	 */
	public ActionListener getAnnexNoListener() {
		return getCommonActionByMethodName("annexNo");
	}

	private void annexNo() {
		// The opposite filter: a null or zero-length hz_附件. It also replaces any tree filter.
		pti.search2 = " and(hz_附件 is null or  length(hz_附件) = 0)";
		getTable();
		setCount();
	}
}
