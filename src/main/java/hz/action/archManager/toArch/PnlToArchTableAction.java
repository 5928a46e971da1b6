/*
 * Builds and maintains the table of records awaiting archiving ('预归档') for one catalogue treeid on
 * a PnlToArchTable panel. Its shared state lives in that panel's fields (treeid, title,
 * titleWidth, height, sortSql, tableModel, rowNumberHeader, flag, rebackMessage), which these
 * methods read and overwrite. getTable runs setTb and then addRow: setTb picks column titles and
 * widths and builds the JTable and its row-number header, and addRow queries the rows in the
 * user's sort order and fills both models in step. Toolbar listeners reach select and reback by
 * method name. toReback marks the checked rows '退回', updates the current receiver's
 * TB_toArchMessage lists, then drops those rows from view and recounts.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.AnnexNumberHeader;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.QXUtil;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.toArch.DiaRebackMessage;
import hz.ui.archManager.toArch.DiaSelectToArchTree;
import hz.ui.archManager.toArch.PnlToArchTable;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * 待归档目录菜单事件类
 * 
 */
public class PnlToArchTableAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public XmlUtil xu = new XmlUtil();
	public QXUtil qu = new QXUtil();
	public LogUtil lu = new LogUtil();
	public DateUtil du = new DateUtil();
	/**
	 * Panel whose fields every method reads and writes; it is set once by the constructor.
	 */
	private PnlToArchTable ptat = null;

	public PnlToArchTableAction(PnlToArchTable ptat) {
		this.ptat = ptat;
	}

	/**
	 * 通过方法名称获取对应的监听事件
	 * 
	 * @param methodName
	 *            方法名称
	 * @return ActionListener
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The method name is only a string, so renaming select or reback is not caught by the
		// compiler and breaks the listener it feeds.
		return actionUtil.getAction(getClass(),
				new Class[] { PnlToArchTable.class }, new Object[] { ptat },
				methodName);
	}

	/**
	 * Uses row id 1 of TB_page; a stored 50 gives 50, while 0 or -1 falls back to 100.
	 */
	public int getSize() {
		int size = 100;
		Connection conn = DBConn.getconn();
		String sql = "select 行数 from TB_page" + " where id = " + 1;
		int sum = qd.getInt(sql, conn);
		if (sum != 0 && sum != -1) {
			size = sum;
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		return size;
	}

	/**
	 * 设置库内目录的数量
	 */
	public void setCount() {
		// Counting runs off the calling thread, and the label text is set from that background
		// thread.
		Thread thread = new Thread() {
			public void run() {
				runSetCount();
				interrupt();
			}
		};
		thread.start();
	}

	void runSetCount() {
		Connection conn = DBConn.getconn();
		int count = -1;
		// Counts every non-deleted row of TB_<treeid>, including rows not in '预归档' state, which
		// addRow filters out.
		String sql = "select count(*) from TB_" + ptat.treeid + " where hz_删除 is null ";
		count = qd.getInt(sql, conn);
		ptat.message.setText("数量:" + count);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/***************************************************************************
	 * 显示列表内容
	 */

	/**
	 * 显示表格
	 */
	public void getTable() {
		Thread thread = new Thread() {
			public void run() {
				setTb();
				addRow();
				interrupt();
			}
		};
		// invokeLater runs this object's run() on the event dispatch thread rather than starting
		// it. setTb must come first because addRow uses the title, tableModel and rowNumberHeader
		// it creates.
		SwingUtilities.invokeLater(thread);
	}

	/**
	 * 显示表格控件
	 */
	public void setTb() {
		Connection conn = DBConn.getconn();
		// 获取该treeid存在于TB_user_ + 用户名称下的字段显示信息
		String sql = "select 字段信息 from TB_user_"
				+ StaticVariable.USERINFO[0] + " where treeid = '"+ptat.treeid+"'";
		String fieldinfo = qd.getString(sql, conn);
		// 如果为空则设为默认数据
		if (fieldinfo == null || "".equals(fieldinfo)) {
			// A null or empty saved field layout falls back to the table's own columns.
			initDefTitle(conn, ptat.treeid);
		} else {
			initUserTitle(fieldinfo);
		}
		Vector<Vector> data = new Vector<Vector>(0);
		int editColumn[] = new int[0];
		// The model starts with no rows and no editable columns; addRow supplies the rows.
		ptat.tableModel = new SimpleTableModel(ptat.title, data, editColumn);
		ptat.tb = new JTable(ptat.tableModel);
		// 取消列自动大小调整
		ptat.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < ptat.title.length; i++) {
			// Columns named id or ID, or containing hz_ or HZ_, stay in the model so addRow can
			// read the id and attachment values, but they are collapsed to zero width.
			if (ptat.title[i].equals("id") || ptat.title[i].contains("hz_")
					|| ptat.title[i].equals("ID") || ptat.title[i].contains("HZ_")) {
				ptat.tb.getColumnModel().getColumn(i).setMinWidth(0);
				ptat.tb.getColumnModel().getColumn(i).setMaxWidth(0);
			} else {
				// Widths must be numeric strings, otherwise NumberFormatException is thrown.
				int width = Integer.parseInt(ptat.titleWidth[i]);
				ptat.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
			}
		}
		ptat.tb.setRowHeight(ptat.height);
		ptat.jScrollPane1.getViewport().add(ptat.tb);
		// The row-number header uses the same row height as the table so the rows line up, and its
		// column header fills the upper-left corner.
		ptat.rowNumberHeader = new AnnexNumberHeader(ptat.tb,ptat. pageSize);
		ptat.rowNumberHeader.setRowHeight(ptat.height);
		ptat.jScrollPane1.setRowHeaderView(ptat.rowNumberHeader);
		ptat.jScrollPane1.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,
				ptat.rowNumberHeader.getTableHeader());
		// 添加监听事件
		ptat.tb.addMouseListener(getMouseActionListener());
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * 表头为空时初始化默认标题
	 * 
	 * @param conn
	 */
	private void initDefTitle(Connection conn,String treeid) {
		// Reads the column names of TB_<treeid> from the system catalog. If none are returned,
		// title and height keep their earlier values; otherwise height becomes 30 and each width
		// becomes 100.
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"
				+ treeid + "')))";
		String str[] = qd.getStringX(sql, conn);
		if (str != null) {
			ptat.height = 30;
			ptat.title = new String[str.length];
			ptat.titleWidth = new String[str.length];
			for (int i = 0; i < str.length; i++) {
				ptat.title[i] = str[i];
				ptat.titleWidth[i] = "100";
			}
		}
	}

	/**
	 * 表头不为空时初始化自定义显示
	 * 
	 * @param fieldinfo
	 *            标题信息
	 */
	private void initUserTitle(String fieldinfo) {
		// obj[0] holds one String[] per field, with the name at index 0 and the width at index 2;
		// obj[1] is the row height.
		Object obj[] = xu.getFieldAttributesXmlValue(fieldinfo);
		if (obj != null) {
			ptat.height = Integer.parseInt(obj[1].toString());
			String str[][] = (String[][]) ((Vector) obj[0]).toArray(new String[0][]);
			if (str != null) {
				ptat.title = new String[str.length];
				ptat.titleWidth = new String[str.length];
				for (int i = 0; i < str.length; i++) {
					ptat.title[i] = str[i][0];
					ptat.titleWidth[i] = str[i][2];
				}
			}
		} else {
			System.out.println("获取xml值出错");
		}

	}

	/**
	 * 添加行内容
	 */
	public void addRow() {
		// Titles {id, 题名, hz_附件} become "id,题名,hz_附件". An empty title array would make
		// deleteCharAt(-1) throw.
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < ptat.title.length; i++) {
			str.append(ptat.title[i]);
			str.append(",");
		}
		// 去掉最后一个,
		str.deleteCharAt(str.length() - 1);
		Connection conn = DBConn.getconn();
		initSort(conn);
		// Only non-deleted rows in '预归档' state are selected, ordered by the clause initSort
		// stores.
		String sql = "select " + str.toString() + " from TB_" + ptat.treeid + " where hz_删除 is null and hz_归档 = '预归档' "+ptat.sortSql;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);
			if (rs == null)
				return;
			Vector v = null;
			Vector v2 = null;
			int index = 0;
			// Stays "" for every row when no attachment column is among the titles.
			String annex = "";
			// Loading also stops as soon as ptat.flag is false.
			while (rs.next()&&ptat.flag) {
				String id = null;
				v = new Vector();
				for (int i = 0; i < ptat.title.length; i++) {
					String value = "";
					if (rs.getString(i + 1) != null) {
						value = rs.getString(i + 1);
					}
					v.add(value);
					if ("id".equals(ptat.title[i]) || "ID".equals(ptat.title[i])) {
						id = rs.getString(i + 1);
					}
					if ("hz_附件".equals(ptat.title[i]) || "HZ_附件".equals(ptat.title[i])) {
						if (rs.getString(i + 1) != null
								&& !"".equals(rs.getString(i + 1))) {
							annex = "@";
						} else {
							annex = "";
						}
					}
				}
				// Each header row is [id, 1-based row number, false checkbox, "@" when the
				// attachment cell is non-empty]. reback and toReback read columns 2 and 0 of this
				// header, so this order must be kept.
				v2 = new Vector();
				v2.add(id);
				v2.add(index+1);
				v2.add(false);
				v2.add(annex);
				// One row goes to each model per result row, so row i of the table matches row i
				// of the header.
				ptat.tableModel.addRow(v);
				ptat.rowNumberHeader.addRow(v2);
				ptat.tb.repaint();
				ptat.tb.revalidate();
				ptat.rowNumberHeader.repaint();
				ptat.rowNumberHeader.revalidate();
				index++;
			}
		} catch (SQLException ex1) {
			ex1.printStackTrace();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * 获取用户设定的排序SQL语句
	 * 
	 * @param conn
	 */
	public void initSort(Connection conn) {
		StringBuilder sortSql = new StringBuilder();
		// 获取用户的排序显示
		String sql = "select 排序 from TB_user_" + StaticVariable.USERINFO[0]
				+ " where treeid = '"+ptat.treeid+"'" ;
		String sort = qd.getString(sql, conn);
		// The saved sort is a comma list of "field direction" pairs, where "↓" means descending
		// and anything else ascending. "年度 ↓,件号 ↑" becomes "order by 年度 desc,件号". A pair without a
		// space makes str[1] throw ArrayIndexOutOfBoundsException.
		if (sort != null && !"".equals(sort)) {
			sortSql.append("order by ");
			String sortStr[] = sort.split(",");
			if (sortStr != null) {
				for (int i = 0; i < sortStr.length; i++) {
					String str[] = sortStr[i].split(" ");
					if (str[1].equals("↓")) {
						sortSql.append(str[0]);
						sortSql.append(" desc,");
					} else {
						sortSql.append(str[0]);
						sortSql.append(",");
					}
				}
			}
			// Removes the trailing comma left by the loop.
			sortSql.deleteCharAt(sortSql.length() - 1);
		} else {
			// With no saved sort, the newest id comes first.
			sortSql.append("order by id desc");
		}
		ptat.sortSql = sortSql.toString();
	}

	/**
	 * 鼠标事件
	 * 
	 * @return
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
				}
			}
		};

		return mouseListener;
	}

	/**
	 * Drops the first and last characters, then returns the last comma-separated element, trimmed;
	 * "[档案, 文书]" gives "文书".
	 */
	private String getTreePathName(String treePath) {
		String name = "";
		name = treePath.substring(1, treePath.length() - 1);
		String str[] = name.split(",");
		if (str != null) {
			name = str[str.length - 1];
		}
		name = name.trim();
		return name;
	}

	/**
	 * 选择
	 * 
	 * @return ActionListener
	 */
	public ActionListener getSelectListener() {
		return getCommonActionByMethodName("select");
	}

	private void select() {
		// Opens the tree selection dialog at 350x500, centred on screen.
		DiaSelectToArchTree dstat = new DiaSelectToArchTree(ptat);
		dstat.setSize(new Dimension(350,500));
		dstat.setLocationRelativeTo(null);
		dstat.setVisible(true);
	}
	/**
	 * 退回
	 * 
	 * @return ActionListener
	 */
	public ActionListener getRebackListener() {
		return getCommonActionByMethodName("reback");
	}

	private void reback() {
		int row=ptat.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();
		for(int i=0;i<row;i++){
			// Column 2 is compared through toString, so both Boolean true and the string "true"
			// count as checked.
			String isSelect = ptat.rowNumberHeader.getValueAt(i, 2).toString();
			if("true".equals(isSelect)){
				vecRows.add(i);
				vecIds.add(ptat.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		// The reback dialog opens only when at least one row is checked.
		if(vecRows.size()==0){
			JOptionPane.showMessageDialog(null, "请选择要退回的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		DiaRebackMessage drm = new DiaRebackMessage(ptat);
		drm.setSize(new Dimension(350,300));
		drm.setLocationRelativeTo(null);
		drm.setVisible(true);
	}
	
	/**
	 * 退回目录到原部门档案接收机构
	 */
	public void toReback(){
		// The checked rows are worked out again here from the header rather than passed in.
		int row=ptat.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecIds = new Vector();
		for(int i=0;i<row;i++){
			String isSelect = ptat.rowNumberHeader.getValueAt(i, 2).toString();
			if("true".equals(isSelect)){
				vecRows.add(i);
				vecIds.add(ptat.rowNumberHeader.getValueAt(i, 0).toString());
			}
		}
		//判断是否填写退回信息
		if("".equals(ptat.rebackMessage)){
			JOptionPane.showMessageDialog(null, "请填写退回信息！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		Connection conn = DBConn.getconn();
		// 退回目录的SQL语句
		boolean flag = true;
		for(int i=0;i<vecIds.size();i++){
		String deleteSql = "update TB_" + ptat.treeid
				+ " set hz_归档 = '退回' where id = " + vecIds.get(i).toString() + "";
		// ExecuteSQL is on the left of &&, so every update still runs after an earlier failure,
		// while flag stays true only if all of them succeed.
		flag = qd.ExecuteSQL(deleteSql, conn) && flag;
		}
		// 修改预归档目录的部门信息
		if (flag) {
			removeUserTreeid(conn, ptat.treeid);
			// 刷新当前界面
			updateTbUI(vecRows);
			setCount();
		}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * @param conn
	 * @param treeid
	 *            当前目录的treeid
	 */
	private void removeUserTreeid(Connection conn, String treeid) {
		// 接收人
		String user = StaticVariable.USERINFO[1];
		// Stored as 退回时间, e.g. 20240105-style yyyyMMdd text.
		String date = du.GetTimeFormat("yyyyMMdd");
		// 获取新的预归档库
		String newToArchTreeid =qd.getString("select 预归档库 from TB_toArchMessage where 接收人 = '"+ user+"'", conn);
		// 获取当前用户的预归档库的文件总数
		int count = getToArchFileCount(conn, treeid);
		// 不是最后一个则不修改
		if (count == 0) {
			StringBuilder str = new StringBuilder();
			if (newToArchTreeid != null) {
				String[] treeids = newToArchTreeid.split(",");
				for (int i = 0; i < treeids.length; i++) {
					if (!treeids[i].equals(treeid)) {
						str.append(treeids[i]);
						str.append(",");
					}
				}
			}
			newToArchTreeid = str.toString();
		}
		// 获取并且修改回退库
		String newRebackTreeid = qd
				.getString("select 退回库 from TB_toArchMessage" + " where 接收人 = '"
						+ user + "'", conn);
		// 判断是否含有当前treeid
		boolean isHave = isHaveTreeid(conn, treeid, user);
		// The treeid is appended to 退回库 only if it is not already listed, keeping the trailing
		// comma: "T1," becomes "T1,T2,".
		if (!isHave) {
			// 追加一个treeid
			if (newRebackTreeid != null && !"".equals(newRebackTreeid)) {
				newRebackTreeid += treeid + ",";
			} else {
				newRebackTreeid = treeid + ",";
			}
		}
		// 退回信息由用户填写，转义单引号
		String rebackMessage = ptat.rebackMessage == null ? null
				: ptat.rebackMessage.replace("'", "''");
		// 修改TB_toArchMessage表中的数据
		String updateSql = "update TB_toArchMessage set 预归档库 = '"
				+ newToArchTreeid.toString() + "',退回库 = '"
				+ newRebackTreeid + "',退回时间 = '" + date + "',退回信息 = '"
				+ rebackMessage + "' where 接收人 = '" + user + "'";
		// A failed update is only printed; the rows already marked '退回' stay marked.
		boolean flag = qd.ExecuteSQL(updateSql, conn);
		if (!flag) {
			System.out.println("修改TB_toArchMessage失败" + updateSql);
		}
	}

	/**
	 * 获取当前预归档库的总数
	 * 
	 * @param conn
	 * @param treeid
	 * @return
	 */
	private int getToArchFileCount(Connection conn, String treeid) {
		int count = -1;
		// Unlike runSetCount, this count also includes rows marked deleted.
		String sql = "select count(*) from TB_" + treeid + " where hz_归档 = '预归档'";
		count = qd.getInt(sql, conn);
		return count;
	}

	/**
	 * @param conn
	 * @param treeid
	 * @return
	 */
	private boolean isHaveTreeid(Connection conn, String treeid, String user) {
		boolean flag = false;
		String str = qd.getString("select 退回库 from TB_toArchMessage"
				+ " where 接收人 = '" + user + "'", conn);
		if (str != null) {
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				// Matching is exact per element, so "T1" does not match "T10".
				if (treeid.equals(strs[i])) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 刷新界面
	 * @param vecDelRows
	 */
	private void updateTbUI(Vector<Integer> vecDelRows) {
		// The same row indices are removed from both models so the table and the header stay
		// aligned.
		removeTable(vecDelRows);
		removeNumberHeader(vecDelRows);
		ptat.tb.repaint();
		ptat.tb.revalidate();
		ptat.rowNumberHeader.repaint();
		ptat.rowNumberHeader.revalidate();
	}
	
	/**
	 * The indices are those taken when the rows were checked. vecData and vecHeader collect the
	 * same row vectors, so content ends up as the unchecked rows in their original order.
	 */
	public void removeTable(Vector<Integer> vecDelRows){
		//未选中的行
		Vector vecData = new Vector();
		Vector vecHeader = new Vector();
		for(int i=0;i<ptat.tableModel.getRowCount();i++){
			Vector vdata = ptat.tableModel.content.get(i);
			Vector vheader = ptat.tableModel.content.get(i);
			if(!vecDelRows.contains(i)){
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		ptat.tableModel.content = vecData;
		vecData = null;
		ptat.tableModel.content = vecHeader;
		vecHeader = null;
	}
	
	/**
	 * Rebuilds the row-number header's content the same way, keeping only rows whose index is not
	 * in vecDelRows.
	 */
	public void removeNumberHeader(Vector<Integer> vecDelRows){
		//未选中的行
		Vector vecData = new Vector();
		Vector vecHeader = new Vector();
		for(int i=0;i<ptat.rowNumberHeader.tableModel.getRowCount();i++){
			Vector vdata = ptat.rowNumberHeader.tableModel.content.get(i);
			Vector vheader = ptat.rowNumberHeader.tableModel.content.get(i);
			if(!vecDelRows.contains(i)){
				vecData.add(vdata);
				vecHeader.add(vheader);
			}
		}
		ptat.rowNumberHeader.tableModel.content = vecData;
		vecData = null;
		ptat.rowNumberHeader.tableModel.content = vecHeader;
		vecHeader = null;
	}
}
