/*
 * Runs the archive panel's keyword search. Text from ps.txt is normalised and turned into an OR of
 * LIKE tests over every column listed for the current table in TB_fieldsinfo. The result is stored
 * in ps.pti.search2, and then the table is reloaded and its page count recomputed. The button and
 * the Enter key both reach the same search. The remaining members are separate helpers for the
 * server year, vector comparison, sorting and de-duplication.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.PnlSel;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlSelAction {
	public ActionUtil actionUtil = new ActionUtil();// 事件
	private SQLUtil sqlUtil = new SQLUtil();// sql
	public PnlSel ps = null;// 界面

	// 界面
	public PnlSelAction(PnlSel ps) {
		this.ps = ps;
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlSel.class }, new Object[] { ps }, methodName);
	}

	/**
	 * 搜索
	 * 
	 * @return ActionListener
	 */
	public ActionListener getSearchBtnListener() {
		return getCommonActionByMethodName("search");
	}

	/**
	 * 键盘回车搜索
	 * 
	 * @return KeyListener
	 */
	public KeyListener getSearchKeyListener() {
		KeyListener kl = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					search();
				}
			}
		};
		return kl;
	}

	/**
	 * 条件查询
	 */
	private void search() {
		// Blank input and the placeholder text are both rejected before any connection is opened.
		if (ps.txt.getText().toString().equals("") || ps.txt.getText().toString().equals("请输入检索内容")) {
			JOptionPane.showMessageDialog(null, "请输入检索内容", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// 输入的字符串
		String str = ps.txt.getText().toString();
		// 在首尾去除空格
		str = str.trim();
		// 去除字串之间的多个空格
		for (int i = 0; i < str.length(); i++)
			str = str.replaceAll("  ", " ");
		// 建立数据库连接
		Connection conn = DBConn.getconn();
		try {
		// 条件查询sql的反馈集合
		StringBuffer selectStrart = new StringBuffer();
		selectStrart.append(" and ");
		// 获得字段名称的集合
		String[] fields = sqlUtil.getStringX(
				"select 字段名称 from TB_fieldsinfo where 表名 = '" + ps.pti.treeid+ "'",
				conn);
		// 条件查询sql反馈集合
		StringBuffer selectstr = new StringBuffer();
		if (fields != null) {
			selectstr.append("(");
			for (int j = 0; j < fields.length; j++) {
				selectstr.append(" ( ");
				selectstr.append("char(" + fields[j] + ")");
				selectstr.append(" like ");
				selectstr.append("'%" + str.replace("'", "''") + "%'");
				selectstr.append(" ) or ");
			}
			// The three deletions drop "or " from the last " ) or ", so columns a and b with text
			// x give "( ( char(a) like '%x%' ) or ( char(b) like '%x%' ) )". With a null field
			// list the fragment stays " and ".
			selectstr.deleteCharAt(selectstr.length() - 1);
			selectstr.deleteCharAt(selectstr.length() - 1);
			selectstr.deleteCharAt(selectstr.length() - 1);
			selectstr.append(")");
		}
		selectStrart.append(selectstr.toString());
		String sql = selectStrart.toString();
		ps.pti.search2 = sql;
		// 重新导入表格
		ps.pti.ptia.getTable();
		// 重新计算页数和条目
		ps.pti.ptia.setCount();
		} finally {
		// The connection is closed even if the query or reload throws, and a failure while closing
		// is ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		}
		return;
	}

	/**
	 * Element order is not kept, since the values pass through a HashSet.
	 */
	private String[] removeRepeat(String[] str) {
		List<String> list = Arrays.asList(str);
		Set<String> set = new HashSet<String>(list);
		String[] result = new String[set.size()];
		set.toArray(result);
		return result;
	}

	/**
	 * 获取服务器年份
	 * 
	 * @param conn
	 * @return
	 */
	public String getServerYear(Connection conn) {
		// Reads the database's current timestamp and keeps only its year. The parse takes the
		// leading yyyy-MM-dd HH:mm:ss and ignores any fraction after it. If the query or the parse
		// fails, the local clock is used.
		Date datetime = null;
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("VALUES CURRENT_TIMESTAMP");
			rs.next();
			String datestr = rs.getString(1);
			try {
				datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datestr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		if (datetime == null) {
			datetime = new Date();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(datetime);
	}

	/**
	 * 比较两个Vector是否相同
	 * 
	 * @param first
	 * @param second
	 * @return
	 */
	public boolean vectorIsEquals(Vector<String> first, Vector<String> second) {
		// Gives true only when both are non-null, equal in size and equal element by element in
		// order; two nulls give false.
		if (first == null || second == null)
			return false;
		if (first.size() != second.size()) {
			return false;
		} else {
			for (int i = 0; i < first.size(); i++) {
				if (!first.get(i).equals(second.get(i))) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * 倒序排序
	 * 
	 * @return Vector
	 */
	Vector sortVector(Vector vector) {
		// Sorts the given vector in place into descending natural order and returns that same
		// object.
		Vector v = vector;
		Comparator comp = Collections.reverseOrder();
		Collections.sort(v, comp);
		return v;
	}
}
