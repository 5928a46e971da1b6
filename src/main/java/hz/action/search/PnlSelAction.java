/*
 * Runs the cross-library search behind a search panel and streams matching records into the
 * panel's result table. Keyword searches start from the button, the Enter key or a combo-box
 * change, and initSearch also starts a condition search. Each search runs on its own worker
 * thread. The thread reads the current user's role and rights, builds a list of library tables,
 * counts and then selects matches per table, and queues each row for the event thread.
 * Cancellation rests on two pieces of shared state: the panel flag set by kill, and the volatile
 * searchThread field that names the one live search.
 */
package hz.action.search;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.search.PnlSel;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PnlSelAction {

	/**
	 * Turns a method name into a listener; getSearchBtnListener uses it for the search button.
	 */
	public ActionUtil actionUtil = new ActionUtil();
	/**
	 * Runs every SQL string in this class against a connection passed in; all worker threads share
	 * this one instance.
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * Writes one system log entry per keyword search, before any thread starts.
	 */
	public LogUtil lu = new LogUtil();
	// 所属检索面板
	public PnlSel ps = null;
	// 当前检索线程
	private volatile Thread searchThread = null;

	// 初始化注入实现对象
	public PnlSelAction(PnlSel ps) {

		this.ps = ps;
	}
	
	/**
	 * With a non-empty condition string in ps.pqs.fqs.tiaojian, it starts a condition search
	 * without touching the flag, so a flag still true from an earlier kill stops that thread
	 * before its first library. Otherwise it copies the stored text into the field and runs a
	 * keyword search.
	 */
	public void initSearch(){
		if(!"".equals(ps.pqs.fqs.tiaojian)){
			ps.pqs.pqsa.getTable();
			searchThread = new SearchArchThread2();
			searchThread.start();//文书档案
		}
		else{
			// This kill and reset repeat what search does itself, so the else branch leaves the
			// flag false either way.
			kill();
			ps.pqs.flag = false;
			String str = ps.pqs.fqs.txt;
			ps.txt.setText(str);
			search();
		}
	}

	/**
	 * 获取通用事件代码
	 * 
	 * @param methodName
	 *            方法名称
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Binds the named method to this class, with PnlSel as the parameter type and ps as the
		// argument.
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlSel.class }, new Object[] { ps }, methodName);
	}

	/**
	 * 获取搜索事件监听器
	 * 
	 * @return
	 */
	public ActionListener getSearchBtnListener() {
		return this.getCommonActionByMethodName("search");
	}

	public KeyListener getSearchKeyListener() {
		// Only Enter triggers a search; other keys pass through the adapter's empty defaults.
		KeyListener kl = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// 如果按下回车
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					search();
				}
			}
		};
		return kl;
	}

	/**
	 * 搜索
	 */
	@SuppressWarnings("unused")
	private void search() {
		// Checks the text, logs it, then starts the thread matching the combo selection. An empty
		// field or the placeholder text shows a warning and starts nothing.
		String str = "";
		// Raises the flag first so any running search halts at its next library check.
		kill();
		if (!ps.txt.getText().toString().equals("") && !ps.txt.getText().toString().equals("请输入检索内容")) {
			str = ps.txt.getText().toString();
			str = str.trim(); // 去除字符串前后的空格
			// Each pass halves runs of spaces. For example, "a    b" (four spaces) becomes "a  b"
			// and then "a b". The loop bound is re-read each pass as the string shrinks.
			for (int i = 0; i < str.length(); i++) {
				str = str.replaceAll("  ", " ");
			}
			// Lowering the flag right after kill would let an older thread carry on. It still
			// stops because searchThread is reassigned below and no longer equals it.
			ps.pqs.flag = false;
			// 添加系统跨档检索日志
			lu.addSystemLog("进行了跨裤检索，检索条件："+str);
			
			// With no combo selection, the log entry is still written but no thread starts.
			if(ps.jComboBox1.getSelectedItem()!=null){
				if ("文书档案".equals(ps.jComboBox1.getSelectedItem().toString())) {
					ps.pqs.pqsa.getTable();
					searchThread = new SearchArchThread();
					searchThread.start();//文书档案
				}
				if ("文件".equals(ps.jComboBox1.getSelectedItem().toString())) {
					ps.pqs.pqsa.getTable2();
					searchThread = new SearchFileThread();
					searchThread.start();//文件
				}
			}
		} else {
			// No thread starts and the previous search has already been flagged to stop.
			JOptionPane.showMessageDialog(null, "请输入检索内容", "系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
	}
	
	//选中状态改变
	public ItemListener getItem1ListenerActionListener() {
		// Fires only on SELECTED, so the DESELECTED event of the old item does not start a second
		// search.
		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// 选中时检索
				if (e.getStateChange() == ItemEvent.SELECTED) {
					search();
				}
			}
		};
		return itemListener;
	}

	// 置位标志，使正在运行的检索线程停止
	public void kill() {
		// Cooperative stop: threads read this flag once per library, so a query already running
		// still finishes.
		ps.pqs.flag = true;
	}
	
	/**
	 * 检索线程1，文书档案
	 *
	 */
	class SearchArchThread extends Thread {
		public SearchArchThread() {
		}

		/**
		 * Keyword search over document-archive libraries. Every row that matches the text in any
		 * configured search field becomes a table row.
		 */
		public void run() {

			// Trimmed, space-collapsed and quote-escaped text, ready to embed in a LIKE literal.
			String str =  getText();

			// One connection serves the rights lookup and every per-library query, and it is
			// closed after the loop.
			Connection conn=DBConn.getconn();
			Vector<Vector> tree = new Vector<Vector>();
			// 从用户权限里获得文书档案库列表
			String[] qx = getUserRights(conn);
			// A null result (no user row or a failed lookup) leaves tree empty, so the thread ends
			// with no rows.
			if (qx != null) {
				// Administrators search every resource library of the three archive types, with
				// each entry holding id, path and category.
				if ("管理员".equals(qx[0])) {
					String sql = "select id,path,所属分类 from TB_treeinfo where 类别 = '资源库' and (档案类型 = '简化档案库(件盒)' or 档案类型 = '传统档案库(卷内)' or 档案类型 = '文书档案')";
					String[][] ids = qd.getStringXY(sql,conn);
					if (ids != null) {
						for (int i = 0; i < ids.length; i++) {
							 Vector v = new Vector();
							 v.add(ids[i][0]);
							 v.add(ids[i][1]);
							 v.add(ids[i][2]);
							 tree.add(v);
						}
					}
				} else {
					// Other users search only the library ids in the comma-separated rights
					// string. Each id is looked up with the same type filter, so ids of other
					// types are dropped.
					if (qx[1] != null && !"".equals(qx[1])) {
						String[] strs = qx[1].split(",");
						if (strs != null) {
							for (int i = 0; i < strs.length; i++) {
								Vector v = new Vector();
								String[] path = qd.getStringY(
										"select path,所属分类 from TB_treeinfo where id = "
												+ strs[i]
												+ " and (档案类型 = '简化档案库(件盒)' or 档案类型 = '传统档案库(卷内)' or 档案类型 = '文书档案')",conn);
								// 权限中的库不属于该档案类型时跳过
								if (path != null) {
									v.add(strs[i]);
									v.add(path[0]);
									v.add(path[1]);
									tree.add(v);
								}
							}
						}
					}
				}
			}
			// Stops when the flag is raised or a newer search has replaced this thread.
			for (int i = 0; i < tree.size(); i++) {
				if(ps.pqs.flag || searchThread != this){
					break;
				}
				Vector vector = tree.get(i);
				String treeid = vector.get(0).toString();
				String treepath = vector.get(1).toString();
				String flName = vector.get(2).toString();
				
				// The searched columns come from TB_searchField and are re-read for each library.
				// The same list drives both the select list and the OR clause.
				String[] fields = qd.getStringX(
						"select 字段名称 from TB_searchField",conn);
				StringBuffer selectStrart = new StringBuffer();
				StringBuffer selectCount = new StringBuffer();
				selectStrart.append("select hz_附件," + "id,");
				for(int j = 0; j < fields.length; j++){
					selectStrart.append(fields[j]);
					selectStrart.append(",");
				}
				// Drops the trailing comma. With fields {A,B} the select list is "select
				// hz_附件,id,A,B".
				selectStrart.deleteCharAt(selectStrart.length() - 1);
				selectStrart.append(" from TB_" + treeid + " where hz_删除 is null and ");
				selectCount.append("select count(*) from TB_" + treeid + " where hz_删除 is null and ");
				
				StringBuffer selectstr = new StringBuffer();
				if (fields != null) {
					// With fields {A,B} and text x this yields "( ( char(A) like '%x%' ) or  (
					// char(B) like '%x%' ) )".
					selectstr.append("(");
					for (int j = 0; j < fields.length; j++) {
						selectstr.append(" ( ");
						selectstr.append("char(" + fields[j] + ")");
						selectstr.append(" like ");
						selectstr.append("'%" + str + "%'");
						selectstr.append(" ) or ");
					}
					// These three removals strip the trailing "or " left by the last field,
					// leaving " ) " before the closing parenthesis.
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.append(")");
				}
				 
				selectStrart.append(selectstr.toString());
				selectCount.append(selectstr.toString());
				String sql = selectStrart.toString();
				String sqlCount = selectCount.toString();
				
				System.out.println("sqlCount:"+sqlCount);
				// Counting first skips the full select for libraries with no matches.
				int count = qd.getInt(sqlCount, conn);
				if(count>0){
					String[][]strs=qd.getStringXY(sql, conn);
					if (strs!=null) {
						for (int j = 0; j < strs.length; j++) {
							final Vector v=new Vector();
							v.addElement(treeid);
							String[]s=strs[j];
							String annex="";
							// Column 0 is the attachment column. It is not shown as a cell; it
							// only sets the "有" marker in the row header.
							if(s[0] == null|| "".equals(s[0])){
								
							}
							else{
								annex="有";
							}
							// Starts at 1 to skip the attachment column. Nulls become empty
							// strings, so row v is treeid, id, the field values, path and
							// category.
							for(int k = 1;k<s.length;k++){
								if(s[k]==null){
									v.add("");
								}
								else{
									v.add(s[k]);
								}
							}
							v.addElement(treepath);
							v.addElement(flName);
							// The row-header entry holds treeid, an empty cell, an unchecked box
							// and the attachment marker, and it is added in step with the content
							// row.
							final Vector v2=new Vector();//行号写入
							v2.add(treeid);
							v2.add("");
							v2.add(Boolean.valueOf(false));
							v2.add(annex);
							// The model is changed only on the event thread, and rows queued by a
							// thread that has since been replaced are discarded.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (searchThread != SearchArchThread.this) {
										return;
									}
									ps.pqs.tableModel.addRow(v);
									ps.pqs.rowNumberHeader.tableModel.addRow(v2);
									ps.pqs.tb.updateUI();//内容区更新
									ps.pqs.rowNumberHeader.updateUI();//行号区更新
								}
							});
						}
					}
				}
			}//end for
			// Close failures are ignored; the search results have already been queued.
			try {
				conn.close();
			} catch (SQLException e) {
			}
			
		}
	}
	
	/**
	 * 按条件检索文书档案
	 *
	 */
	class SearchArchThread2 extends Thread {
		public SearchArchThread2() {
		}

		/**
		 * Same library selection and row building as SearchArchThread, but the WHERE clause is the
		 * stored condition string instead of the keyword OR clause.
		 */
		public void run() {

			String str = getText();

			Connection conn=DBConn.getconn();
			Vector<Vector> tree = new Vector<Vector>();
			// 从用户权限里获得文书档案库列表
			String[] qx = getUserRights(conn);
			if (qx != null) {
				if ("管理员".equals(qx[0])) {
					String sql = "select id,path,所属分类 from TB_treeinfo where 类别 = '资源库' and (档案类型 = '简化档案库(件盒)' or 档案类型 = '传统档案库(卷内)' or 档案类型 = '文书档案')";
					String[][] ids = qd.getStringXY(sql,conn);
					if (ids != null) {
						for (int i = 0; i < ids.length; i++) {
							 Vector v = new Vector();
							v.add(ids[i][0]);
							v.add(ids[i][1]);
							v.add(ids[i][2]);
							 tree.add(v);
						}
					}
				} else {
					if (qx[1] != null && !"".equals(qx[1])) {
						String[] strs = qx[1].split(",");
						if (strs != null) {
							for (int i = 0; i < strs.length; i++) {
								Vector v = new Vector();
								String[] path = qd.getStringY(
										"select path,所属分类 from TB_treeinfo where id = "
												+ strs[i]
												+ " and (档案类型 = '简化档案库(件盒)' or 档案类型 = '传统档案库(卷内)' or 档案类型 = '文书档案')",conn);
								// 权限中的库不属于该档案类型时跳过
								if (path != null) {
									v.add(strs[i]);
									v.add(path[0]);
									v.add(path[1]);
									tree.add(v);
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < tree.size(); i++) {
				if(ps.pqs.flag || searchThread != this){
					break;
				}
				Vector vector = tree.get(i);
				String treeid = vector.get(0).toString();
				String treepath = vector.get(1).toString();
				String flName = vector.get(2).toString();
				
				String[] fields = qd.getStringX(
						"select 字段名称 from TB_searchField",conn);
				StringBuffer selectStrart = new StringBuffer();
				StringBuffer selectCount = new StringBuffer();
				selectStrart.append("select hz_附件," + "id,");
				for(int j = 0; j < fields.length; j++){
					selectStrart.append(fields[j]);
					selectStrart.append(",");
				}
				selectStrart.deleteCharAt(selectStrart.length() - 1);
				// The condition is appended right after "hz_删除 is null", so it must bring its own
				// leading connective, such as " and ...".
				selectStrart.append(" from TB_" + treeid + " where hz_删除 is null "+ps.pqs.fqs.tiaojian);
				selectCount.append("select count(*) from TB_" + treeid + " where hz_删除 is null "+ps.pqs.fqs.tiaojian);
				
				String sql = selectStrart.toString();
				String sqlCount = selectCount.toString();
				
				System.out.println("sqlCount:"+sqlCount);
				int count = qd.getInt(sqlCount, conn);
				if(count>0){
					System.out.println("sql:"+sql);
					String[][]strs=qd.getStringXY(sql, conn);
					if (strs!=null) {
						for (int j = 0; j < strs.length; j++) {
							final Vector v=new Vector();
							v.addElement(treeid);
							String[]s=strs[j];
							String annex="";
							if(s[0] == null|| "".equals(s[0])){
								
							}
							else{
								annex="有";
							}
							for(int k = 1;k<s.length;k++){
								if(s[k]==null){
									v.add("");
								}
								else{
									v.add(s[k]);
								}
							}
							v.addElement(treepath);
							v.addElement(flName);
							final Vector v2=new Vector();//行号写入
							v2.add(treeid);
							v2.add("");
							v2.add(Boolean.valueOf(false));
							v2.add(annex);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (searchThread != SearchArchThread2.this) {
										return;
									}
									ps.pqs.tableModel.addRow(v);
									ps.pqs.rowNumberHeader.tableModel.addRow(v2);
									ps.pqs.tb.updateUI();//内容区更新
									ps.pqs.rowNumberHeader.updateUI();//行号区更新
								}
							});
						}
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			
		}
	}
	
	/**
	 * 检索线程2，文件
	 *
	 */
	class SearchFileThread extends Thread {
		public SearchFileThread() {
		}

		/**
		 * Keyword search over registry libraries of the two incoming and outgoing types, using a
		 * fixed column list instead of TB_searchField.
		 */
		public void run() {

			String str = getText();

			Connection conn=DBConn.getconn();
			Vector<Vector> tree = new Vector<Vector>();
			// 从用户权限里获得文件库列表
			String[] qx = getUserRights(conn);
			if (qx != null) {
				if ("管理员".equals(qx[0])) {
					String sql = "select id,path,所属分类 from TB_treeinfo where 类别 = '资源库' and (档案类型 = '收文登记库' or 档案类型 = '发文登记库')";
					String[][] ids = qd.getStringXY(sql,conn);
					if (ids != null) {
						for (int i = 0; i < ids.length; i++) {
							 Vector v = new Vector();
							v.add(ids[i][0]);
							v.add(ids[i][1]);
							v.add(ids[i][2]);
							 tree.add(v);
						}
					}
				} else {
					if (qx[1] != null && !"".equals(qx[1])) {
						String[] strs = qx[1].split(",");
						if (strs != null) {
							for (int i = 0; i < strs.length; i++) {
								Vector v = new Vector();
								String[] path = qd.getStringY(
										"select path,所属分类 from TB_treeinfo where id = "
												+ strs[i]
												+ " and (档案类型 = '收文登记库' or 档案类型 = '发文登记库')",conn);
								// 权限中的库不属于该档案类型时跳过
								if (path != null) {
									v.add(strs[i]);
									v.add(path[0]);
									v.add(path[1]);
									tree.add(v);
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < tree.size(); i++) {
				if(ps.pqs.flag || searchThread != this){
					break;
				}
				Vector vector = tree.get(i);
				String treeid = vector.get(0).toString();
				String treepath = vector.get(1).toString();
				String flName = vector.get(2).toString();
				
				StringBuffer selectStrart = new StringBuffer();
				StringBuffer selectCount = new StringBuffer();
				// After id, the selected columns fix the cell order of each row. The searched list
				// below has five of these six columns.
				selectStrart.append("select hz_附件," + "id,文号,文件标题,年度,保管期限,成文日期,机构问题 from TB_" + treeid + " where hz_删除 is null and ");
				selectCount.append("select count(*) from TB_" + treeid + " where hz_删除 is null and ");
				
				//选择检索字段
				String[] fields = {"文号","文件标题","年度","成文日期","机构问题"};
				
				StringBuffer selectstr = new StringBuffer();
				if (fields != null) {
					selectstr.append("(");
					for (int j = 0; j < fields.length; j++) {
						selectstr.append(" ( ");
						selectstr.append("char(" + fields[j] + ")");
						selectstr.append(" like ");
						selectstr.append("'%" + str + "%'");
						selectstr.append(" ) or ");
					}
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.append(")");
				}
				 
				selectStrart.append(selectstr.toString());
				selectCount.append(selectstr.toString());
				String sql = selectStrart.toString();
				String sqlCount = selectCount.toString();
				
				int count = qd.getInt(sqlCount, conn);
				if(count>0){
					String[][]strs=qd.getStringXY(sql, conn);
					if (strs!=null) {
						for (int j = 0; j < strs.length; j++) {
							final Vector v=new Vector();
							v.addElement(treeid);
							String[]s=strs[j];
							String annex="";
							if(s[0] == null|| "".equals(s[0])){
								
							}
							else{
								annex="有";
							}
							for(int k = 1;k<s.length;k++){
								if(s[k]==null){
									v.add("");
								}
								else{
									v.add(s[k]);
								}
							}
							v.addElement(treepath);
							v.addElement(flName);
							final Vector v2=new Vector();//行号写入
							v2.add(treeid);
							v2.add("");
							v2.add(Boolean.valueOf(false));
							v2.add(annex);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									if (searchThread != SearchFileThread.this) {
										return;
									}
									ps.pqs.tableModel.addRow(v);
									ps.pqs.rowNumberHeader.tableModel.addRow(v2);
									ps.pqs.tb.updateUI();//内容区更新
									ps.pqs.rowNumberHeader.updateUI();//行号区更新
								}
							});
						}
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			
		}
	}
	
	
	class SearchRenmingArchThread extends Thread {
		public SearchRenmingArchThread() {
		}

		/**
		 * Keyword search over personnel-archive libraries. Unlike the other threads it checks only
		 * the flag, not searchThread, and it adds rows to the models from this worker thread.
		 */
		public void run() {

			String str = getText();

			Connection conn=DBConn.getconn();
			Vector<Vector> tree = new Vector<Vector>();
			// 从用户权限里获得人名档案库列表
			String[] qx = getUserRights(conn);
			if (qx != null) {
				if ("管理员".equals(qx[0])) {
					String sql = "select id,path,所属分类 from TB_treeinfo where 类别 = '资源库' and (档案类型 = '人名档案文件级目录' or 档案类型 = '人名档案卷内目录')";
					String[][] ids = qd.getStringXY(sql,conn);
					if (ids != null) {
						for (int i = 0; i < ids.length; i++) {
							 Vector v = new Vector();
							v.add(ids[i][0]);
							v.add(ids[i][1]);
							v.add(ids[i][2]);
							 tree.add(v);
						}
					}
				} else {
					if (qx[1] != null && !"".equals(qx[1])) {
						String[] strs = qx[1].split(",");
						if (strs != null) {
							for (int i = 0; i < strs.length; i++) {
								Vector v = new Vector();
								String[] path = qd.getStringY(
										"select path,所属分类 from TB_treeinfo where id = "
												+ strs[i]
												+ " and (档案类型 = '人名档案文件级目录' or 档案类型 = '人名档案卷内目录')",conn);
								// 权限中的库不属于该档案类型时跳过
								if (path != null) {
									v.add(strs[i]);
									v.add(path[0]);
									v.add(path[1]);
									tree.add(v);
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < tree.size(); i++) {
				// Leaves run at once when the flag is raised, skipping the remaining libraries.
				if(ps.pqs.flag){
					return;
				}
				Vector vector = tree.get(i);
				String treeid = vector.get(0).toString();
				String treepath = vector.get(1).toString();
				String flName = vector.get(2).toString();
				
				StringBuffer selectStrart = new StringBuffer();
				StringBuffer selectCount = new StringBuffer();
				selectStrart.append("select hz_附件," + "id,姓名,文件编号,文件题名,责任者,年度,成文日期,机构问题,保管期限,密级 from TB_" + treeid + " where hz_删除 is null and ");
				selectCount.append("select count(*) from TB_" + treeid + " where hz_删除 is null and ");
				
				//选择检索字段
				String[] fields = {"姓名","文件编号","文件题名","责任者","年度","成文日期","机构问题","保管期限","密级"};
				StringBuffer selectstr = new StringBuffer();
				if (fields != null) {
					selectstr.append("(");
					for (int j = 0; j < fields.length; j++) {
						selectstr.append(" ( ");
						selectstr.append("char(" + fields[j] + ")");
						selectstr.append(" like ");
						selectstr.append("'%" + str + "%'");
						selectstr.append(" ) or ");
					}
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.deleteCharAt(selectstr.length() - 1);
					selectstr.append(")");
				}
				
				selectStrart.append(selectstr.toString());
				selectCount.append(selectstr.toString());
				String sql = selectStrart.toString();
				String sqlCount = selectCount.toString();
				
				int count = qd.getInt(sqlCount, conn);
				if(count>0){
					String[][]strs=qd.getStringXY(sql, conn);
					if (strs!=null) {
						for (int j = 0; j < strs.length; j++) {
							Vector v=new Vector();
							v.addElement(treeid);
							String[]s=strs[j];
							String annex="";
							if(s[0] == null|| "".equals(s[0])){
								
							}
							else{
								annex="有";
							}
							for(int k = 1;k<s.length;k++){
								if(s[k]==null){
									v.add("");
								}
								else{
									v.add(s[k]);
								}
							}
							v.addElement(treepath);
							v.addElement(flName);
							// Rows are added directly here; only the two UI refreshes are queued
							// for the event thread.
							ps.pqs.tableModel.addRow(v);
							Vector v2=new Vector();//行号写入
							v2.add(treeid);
							v2.add("");
							v2.add(Boolean.valueOf(false));
							v2.add(annex);
							ps.pqs.rowNumberHeader.tableModel.addRow(v2);
		
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									ps.pqs.tb.updateUI();//内容区更新
									ps.pqs.rowNumberHeader.updateUI();//行号区更新
								}
							});
						}
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			
		}
	}
	
	/**
	 * Trims the search text and collapses runs of spaces, as search does. It then doubles single
	 * quotes so the text fits inside the quoted LIKE literal; O'Brien becomes O''Brien.
	 */
	private String getText(){
		String str = ps.txt.getText().toString();
		str = str.trim(); // 去除字符串前后的空格
		for (int i = 0; i < str.length(); i++) {
			str = str.replaceAll("  ", " ");
		}
		// 转义单引号，结果用于拼接SQL字符串常量
		return str.replace("'", "''");
	}

	/**
	 * Returns the role and rights columns of the logged-in user, whose name is
	 * StaticVariable.USERINFO[1]. It returns null when no row matches or the query fails, and
	 * closes its statement but leaves the connection open for the caller.
	 */
	private String[] getUserRights(Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement("select 角色,权限 from TB_user where 用户名 = ?");
			// Binding the name as a parameter keeps quotes in it from changing the query.
			pstmt.setString(1, StaticVariable.USERINFO[1]);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				return new String[] { rs.getString(1), rs.getString(2) };
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (pstmt != null) pstmt.close();
			} catch (SQLException e) {
			}
		}
		return null;
	}


	/***
     * 获取服务器的当前年份(DB2数据库);
     * @param conn 数据库连接
     * @return String 格式：yyyy
     */
    public String getServerYear(Connection conn)  {
        // Asks the database for its current timestamp and returns only the four-digit year. It
        // returns null if the query, the row or the parse fails.
        Date datetime = null;
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("VALUES CURRENT_TIMESTAMP");//DB2中当前时间表达式
            rs.next();
            String datestr = rs.getString(1); // 从结果集中获取服务器日期时间
            try {
                // parse reads only the leading text that fits the pattern, so any trailing
                // fractional seconds are ignored.
                datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datestr); // 服务器返回的日期时间
            }catch(ParseException e) {
               e.printStackTrace();
            }
            rs.close();
            stmt.close();
        } catch(SQLException ex) {
            ex.printStackTrace();
        }
        // Covers both a failed query and a failed parse.
        if (datetime == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String sDate = sdf.format(datetime);
        return (sDate);
    }
    
    /**
     * Compares element by element with equals. Null vectors or different sizes give false, and two
     * empty vectors give true.
     */
    public boolean vectorIsEquals(Vector<String> first,Vector<String> second){
    	if(first==null||second==null){
    		return false;
    	}
    	if(first.size()!=second.size()){
    		return false;
    	}
    	for(int i=0;i<first.size();i++){
    		if(!first.get(i).equals(second.get(i))){
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Sorts the given vector in place into descending natural order and returns that same
     * instance; its elements must be mutually comparable.
     */
    Vector sortVector(Vector vec){
    	Vector v = vec;
    	Comparator comp = Collections.reverseOrder(); 
    	Collections.sort(v, comp);
    	return v;
    }
    
}
