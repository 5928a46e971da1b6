/*
 * Lets a user choose which table columns group the current archive view and stores that choice per
 * user and per tree node. initFields fills the column combo box, initGroup loads the saved
 * comma-separated list into defList, and the add and delete buttons edit that list. save writes it
 * to the user's TB_user_<USERINFO[0]> row for the tree id, while cancel clears it. Both then close
 * the dialog and have dg.pti.ptia reload the grouping. The small query helpers bind every value as
 * a string parameter in order and turn SQL errors into null, 0 or false.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.DiaGroup;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaGroupAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();

	public DiaGroup dg = null;

	public DiaGroupAction(DiaGroup dg) {
		this.dg = dg;
	}

	/**
	 * 初始化jco中的字段名称
	 */
	public void initFields() {
		dg.jComboBox1.removeAllItems();
		int count = dg.pti.tableModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			String name = dg.pti.tableModel.getColumnName(i);
			// Columns named id or ID, and any whose name contains hz_ or HZ_, are left out of the
			// choices.
			if (!"id".equals(name) && !name.contains("hz_") && !"ID".equals(name) && !name.contains("HZ_")) {
				dg.jComboBox1.addItem(name);
			}
		}
	}

	/**
	 * 初始化已保存的分组字段
	 */
	public void initGroup() {
		Connection conn = DBConn.getconn();
		// Each user has a table named after USERINFO[0], holding one row per tree id with the
		// saved grouping.
		String group = queryString("select 分组 from TB_user_" + StaticVariable.USERINFO[0]
				+ " where treeid = ?", conn, dg.pti.treeid);
		// A missing row, a null or an empty value leaves the current list untouched; only a
		// non-empty value replaces it.
		if (group != null && !"".equals(group)) {
			// save writes a trailing comma, for example "部门,年度,", and split drops the trailing
			// empty string, so this gives ["部门","年度"].
			String[] str = group.split(",");
			if (str != null) {
				dg.defList.removeAllElements();
				for (int i = 0; i < str.length; i++) {
					dg.defList.addElement(str[i]);
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * Binds params to placeholders 1, 2, … in the order given, always as strings.
	 */
	private PreparedStatement prepare(Connection conn, String sql, String... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps;
	}

	private String queryString(String sql, Connection conn, String... params) {
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			// Returns the first column of the first row, or null when there is no row or the query
			// fails.
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException ex) {
			return null;
		}
	}

	private int queryInt(String sql, Connection conn, String... params) {
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			// Returns 0 for no row and for a failed query alike, so a failure looks like a count
			// of zero to callers.
			return rs.next() ? rs.getInt(1) : 0;
		} catch (SQLException ex) {
			return 0;
		}
	}

	private boolean executeUpdate(String sql, Connection conn, String... params) {
		try (PreparedStatement ps = prepare(conn, sql, params)) {
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * 使用反射，获取监听器
	 * 
	 * 应用方法：<br>
	 * 在自己要操作的类中<br>
	 * 例如：<br>
	 * private ActionListener getOkListener() { //名称要与变量名对应<br>
	 * return getCommonActionByMethodName("ok"); //ok为自己创建的方法名称<br>
	 * }<br>
	 * 然后再通过 组件.addActionListener(getOkListener());即可<br>
	 * <BR>
	 * 注意在方法“ok()”中，前后的方法名称一致，例子中只是一个简单的例子，在方法中的内容是空的...
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { DiaGroup.class }, new Object[] { dg },
				methodName);
	}

	/*
	 * 添加按钮
	 */
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("getBtnAdd");
	}

	private void getBtnAdd() {
		String field = dg.jComboBox1.getSelectedItem().toString();
		Vector existing = new Vector();
		int count = dg.defList.getSize();
		for (int i = 0; i < count; i++) {
			existing.add(dg.defList.getElementAt(i).toString());
		}
		// The same column cannot be added twice.
		if (existing.contains(field)) {
			JOptionPane.showMessageDialog(dg, "已存在的分组字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		dg.defList.addElement(field);
	}

	/*
	 * 删除按钮
	 */
	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("getBtnDelete");
	}

	private void getBtnDelete() {
		if (dg.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(dg, "请选择要删除的字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			// Removes by the selected index, so only the first selected entry goes when several
			// are selected.
			dg.defList.removeElementAt(dg.jList.getSelectedIndex());
		}
	}

	/*
	 * 保存按钮
	 */
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	private void save() {
		if (dg.defList.getSize() == 0) {
			JOptionPane.showMessageDialog(dg, "请先添加分组字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		StringBuilder str = new StringBuilder();
		// Builds the stored value with a comma after every field, for example 部门 and 年度 give
		// "部门,年度,".
		for (int i = 0; i < dg.defList.getSize(); i++) {
			str.append(dg.defList.get(i).toString());
			str.append(",");
		}
		String group = str.toString();
		int count = queryInt("select count(*) from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = ?",
				conn, dg.pti.treeid);
		String sql = "";
		boolean flag;
		// With no row for this tree id yet an insert is used, otherwise the existing row is
		// updated; parameter order matches each statement's placeholders.
		if (count == 0) {
			sql = "insert into TB_user_" + StaticVariable.USERINFO[0] + "(treeid,分组) values (?,?)";
			flag = executeUpdate(sql, conn, dg.pti.treeid, group);
		} else {
			sql = "update TB_user_" + StaticVariable.USERINFO[0] + " set 分组 = ? where treeid = ?";
			flag = executeUpdate(sql, conn, group, dg.pti.treeid);
		}
		if (flag) {
			lu.addSystemLog("在库：" + dg.pti.treePath + "中，进行了分组查看：" + group);
			dg.dispose();
			// The dialog is closed before the owning panel reloads its grouping from the saved
			// row.
			dg.pti.ptia.initGroup();
		} else {
			System.out.println("保存失败" + sql);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/*
	 * 取消按钮（撤销分组）
	 */
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		int isDel = JOptionPane.showConfirmDialog(null, "确定要撤销分组吗？", "系统提示", JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
			return;
		}
		Connection conn = DBConn.getconn();
		// Sets 分组 to null rather than deleting the row, so a later save takes the update branch.
		String sql = "update TB_user_" + StaticVariable.USERINFO[0] + " set 分组 = null where treeid = ?";
		boolean flag = executeUpdate(sql, conn, dg.pti.treeid);
		if (flag) {
			dg.dispose();
			dg.pti.ptia.initGroup();
		} else {
			System.out.println("保存失败" + sql);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/*
	 * 关闭按钮
	 */
	public ActionListener getBtnCloseListener() {
		return getCommonActionByMethodName("close");
	}

	private void close() {
		dg.dispose();
	}
}
