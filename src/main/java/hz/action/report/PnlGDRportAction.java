/*
 * Drives a report dialog panel. It builds an archive tree limited to entries whose 档案类型 is
 * 简化档案库(件盒), and a left click on a 资源库 node picks the table TB_<id>. It then fills three filter
 * boxes (年度, 机构问题, 保管期限) with the distinct values found in that table's rows where hz_删除 is null,
 * and narrows the other boxes whenever one of them gets a real value. All state lives on the
 * shared panel pgr: initTree sets archTree and inputAddress, a tree click sets treePath and
 * treeid, and init, the box listeners and report all read treeid, so a tree selection must come
 * before any of them can query. report turns the box selections into a WHERE clause, pads the rows
 * to full pages of 13 and prints them through a template chosen by the node's category.
 */
package hz.action.report;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.JTreeComboBox;
import hz.model.PrintReport;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.report.PnlGDRport;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlGDRportAction {
	/**
	 * Builds the two button listeners from a method name.
	 */
	public ActionUtil actionUtil=new ActionUtil();
	/**
	 * Query helper shared by every method; each call is handed the connection its caller opened.
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * Panel whose tree, combo boxes and treePath, treeid and frg fields are read and written by
	 * the methods here.
	 */
	public PnlGDRport pgr=null;
	
	public PnlGDRportAction(PnlGDRport pgr){
		this.pgr=pgr;
	}
	
	private ActionListener getCommonActionByMethodName(String methodName){
		return actionUtil.getAction(getClass(), new Class[]{PnlGDRport.class}, new Object[]{pgr}, methodName);
	}
	
	/**
	 * 初始化树
	 */
	public void initTree(){
		// Reads the current user's role and permission columns; the user name from
		// StaticVariable.USERINFO[1] goes through escapeLiteral because it is placed inside
		// quotes.
		Connection conn = DBConn.getconn();
		String sql = "select 角色,权限 from TB_user where 用户名 = '"+escapeLiteral(""+StaticVariable.USERINFO[1])+"'";
		String[] str = qd.getStringY(sql, conn);
		if(str!=null){
			// A 管理员 gets every 资源库 node of this archive type; any other user gets only the ids
			// listed in the permission column.
			if("管理员".equals(str[0])){
				Vector v = new Vector(); 
				String[] ids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and 档案类型 = '简化档案库(件盒)'", conn);
				// When that query returns null, no tree, combo or listener is built, so archTree
				// and inputAddress keep whatever they held before.
				if(ids!=null){
					for(int i=0;i<ids.length;i++){
						v.add(ids[i]);
					}
					// The tree, the combo that wraps it and the click listener are always created
					// together, so a tree shown in inputAddress reacts to clicks.
					pgr.archTree = new DefaultTree(v);
					pgr.inputAddress = new JTreeComboBox(pgr.archTree);
					pgr.archTree.addMouseListener(getTreeMouseActionListener());  //鼠标事件
				}
			}else{
				// The permission column is a comma list of tree ids. For example "3,7" causes two
				// lookups, and only ids whose 档案类型 equals 简化档案库(件盒) are kept. An empty or null
				// list builds no tree.
				if(str[1]!=null&&!"".equals(str[1])){
					String[] strs = str[1].split(",");
					if(strs!=null){
						Vector v = new Vector(); 
						for(int i=0;i<strs.length;i++){
							String type = qd.getString("select 档案类型 from TB_treeinfo where id = "+strs[i]+"", conn);
							if(type!=null&&"简化档案库(件盒)".equals(type)){
								v.add(strs[i]);
							}
						}
						pgr.archTree = new DefaultTree(v);
						pgr.inputAddress = new JTreeComboBox(pgr.archTree);
						pgr.archTree.addMouseListener(getTreeMouseActionListener());  //鼠标事件
					}
				}
			}
			 
		}
		// Reached on every normal path, including when no user row came back.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * 树鼠标事件
	 */
	public MouseListener getTreeMouseActionListener(){
		MouseListener mouseListener=new MouseAdapter(){                                      //鼠标事件
			public void mouseReleased(MouseEvent e) 
			{
				// Only a single left click acts; the release point becomes a tree path, which is
				// null when the click lands outside any node.
				if ((e.getButton() == MouseEvent.BUTTON1) 
						&& (e.getClickCount() == 1))  // 左键，单击
				{
	                pgr.treePath = pgr.archTree.getPathForLocation(e.getX(), e.getY());
	                if (pgr.treePath != null){
	                	selectTree();
	                }   
				}
			}   
		};  
		return mouseListener;
	}

	private void selectTree() {
		Connection conn = DBConn.getconn();
		// The node is matched by comparing the string form of treePath with TB_treeinfo.path; the
		// quoted text is escaped first.
		String sql = "select id,类别 from TB_treeinfo where path = '"+escapeLiteral(""+pgr.treePath)+"'";
		String[] str = qd.getStringY(sql, conn);
		// str[0] and str[1] follow the select order id, 类别.
		String id = str[0];
		String type = str[1];
		// Closed before init runs, since init opens its own connection.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		// Only a 资源库 node names a data table; choosing a category leaves treeid unchanged and only
		// shows a warning.
		if("资源库".equals(type)){ //选择的是档案库
			if(id!=null&&!"".equals(id)){
				pgr.treeid = id;
				init();
			}
		}else{
			JOptionPane.showMessageDialog(pgr, "您选择的是分类，请选择一个档案库!", "系统提示", JOptionPane.WARNING_MESSAGE); 
		}
	}

	/**
	 * 给JComboBox赋值
	 */
	public void init(){
		Connection conn = DBConn.getconn();
		// Each box is reset to the two fixed entries --请选择-- (no filter) and 空 (matches empty or
		// null), then gets the distinct non-null values of its column. The TreeSet drops
		// duplicates and sorts in String order, so the years 2019, 2018, 2019 appear as 2018,
		// 2019.
		TreeSet<String> set1=new TreeSet<String>();
		// Only rows with hz_删除 null count; treeid is spliced into the table name and must already
		// be set by a tree click.
		String sql1 = "select 年度 from TB_"+pgr.treeid+" where hz_删除 is null";
		String[] str1 = qd.getStringX(sql1, conn);
		pgr.jComboBox1.removeAllItems();
		pgr.jComboBox1.addItem("--请选择--");
		pgr.jComboBox1.addItem("空");
		if(str1!=null){
			for(int i=0;i<str1.length;i++){
				if(str1[i]!=null)
					set1.add(str1[i]);
			}
		}
		Iterator iter1 = set1.iterator();  
		while(iter1.hasNext()){  
			pgr.jComboBox1.addItem(iter1.next().toString());  
		}  
		TreeSet<String> set2=new TreeSet<String>();
		String sql2 = "select 机构问题 from TB_"+pgr.treeid+" where hz_删除 is null";
		String[] str2 = qd.getStringX(sql2, conn);
		pgr.jComboBox2.removeAllItems();
		pgr.jComboBox2.addItem("--请选择--");
		pgr.jComboBox2.addItem("空");
		if(str2!=null){
			for(int i=0;i<str2.length;i++){
				if(str2[i]!=null)
					set2.add(str2[i]);
			}
		}
		Iterator iter2 = set2.iterator();  
		while(iter2.hasNext()){  
			pgr.jComboBox2.addItem(iter2.next().toString());  
		}  
		TreeSet<String> set3=new TreeSet<String>();
		String sql3 = "select 保管期限 from TB_"+pgr.treeid+" where hz_删除 is null";
		String[] str3 = qd.getStringX(sql3, conn);
		pgr.jComboBox3.removeAllItems();
		pgr.jComboBox3.addItem("--请选择--");
		pgr.jComboBox3.addItem("空");
		if(str3!=null){
			for(int i=0;i<str3.length;i++){
				if(str3[i]!=null)
					set3.add(str3[i]);
			}
		}
		Iterator iter3 = set3.iterator();
		while(iter3.hasNext()){  
			pgr.jComboBox3.addItem(iter3.next().toString());  
		}  
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * JComboBox的listener
	 */
	public ItemListener getItem1ListenerActionListener(){
		// Cascade from the 年度 box: a real year (neither --请选择-- nor 空) refills whichever of the
		// other two boxes still shows --请选择--. The refill keeps only values that occur with that
		// year, and also with the third box's value when one is chosen.
		ItemListener itemListener=new ItemListener(){                                      //下拉框事件
			public void itemStateChanged(ItemEvent e) {
				// Refilling a box clears it and adds --请选择-- first. With a default combo box model
				// this fires SELECTED for --请选择-- on the refilled box, and the placeholder check
				// below makes that box's listener return at once.
				if (e.getStateChange() == ItemEvent.SELECTED){//选中状态改变
					String str = pgr.jComboBox1.getSelectedItem().toString();
					if(!"--请选择--".equals(str) && !"空".equals(str)){
						Connection conn = DBConn.getconn();
							// When 保管期限 is chosen, the 机构问题 options are limited to rows that match
							// both the year and that 保管期限. Refilled lists carry no 空 entry, so 空
							// is offered again only after init.
							if("--请选择--".equals(pgr.jComboBox2.getSelectedItem().toString())){
								if("--请选择--".equals(pgr.jComboBox3.getSelectedItem().toString())){
									TreeSet<String> set2=new TreeSet<String>();
									// The year value comes from qd.getStringtype, which is given
									// the table id, the column 年度 and the escaped text; its result
									// is inserted without added quotes.
									String sql2 = "select 机构问题 from TB_"+pgr.treeid+" where 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(str), conn)+" and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox2.removeAllItems();
									pgr.jComboBox2.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox2.addItem(iter2.next().toString());  
									} 
								}else{
									TreeSet<String> set2=new TreeSet<String>();
									String sql2 = "select 机构问题 from TB_"+pgr.treeid+" where 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(str), conn)+" and 保管期限 = '"+escapeLiteral(pgr.jComboBox3.getSelectedItem().toString())+"' and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox2.removeAllItems();
									pgr.jComboBox2.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox2.addItem(iter2.next().toString());  
									} 
								}
							}
						// Reads jComboBox2 after the block above may have refilled it to --请选择--.
						// So when both boxes were unset, picking the year 2018 refills both,
						// filtered by 2018 alone.
						if("--请选择--".equals(pgr.jComboBox3.getSelectedItem().toString())){
							if("--请选择--".equals(pgr.jComboBox2.getSelectedItem().toString())){
								TreeSet<String> set2=new TreeSet<String>();
								String sql2 = "select 保管期限 from TB_"+pgr.treeid+" where 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(str), conn)+" and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox3.removeAllItems();
								pgr.jComboBox3.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox3.addItem(iter2.next().toString());  
								} 
							}else{
								TreeSet<String> set2=new TreeSet<String>();
								String sql2 = "select 保管期限 from TB_"+pgr.treeid+" where 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(str), conn)+" and 机构问题 = '"+escapeLiteral(pgr.jComboBox2.getSelectedItem().toString())+"' and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox3.removeAllItems();
								pgr.jComboBox3.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox3.addItem(iter2.next().toString());  
								} 
							}
						}
						// Closes the connection opened in this real-value branch.
						try {
							conn.close();
						} catch (SQLException ex) {
						}
					}
				}
			}   
		};  
		return itemListener;
	}
	
	/**
	 * JComboBox的listener
	 */
	public ItemListener getItem2ListenerActionListener(){
		// Same cascade driven by the 机构问题 box: it refills 年度 and then 保管期限 when they show --请选择--,
		// using the chosen 机构问题 as a quoted, escaped filter.
		ItemListener itemListener=new ItemListener(){                                      //下拉框事件
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED){//选中状态改变
					String str = pgr.jComboBox2.getSelectedItem().toString();
					if(!"--请选择--".equals(str) && !"空".equals(str)){
						Connection conn = DBConn.getconn();
							if("--请选择--".equals(pgr.jComboBox1.getSelectedItem().toString())){
								if("--请选择--".equals(pgr.jComboBox3.getSelectedItem().toString())){
									TreeSet<String> set2=new TreeSet<String>();
									String sql2 = "select 年度 from TB_"+pgr.treeid+" where 机构问题 = '"+escapeLiteral(str)+"' and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox1.removeAllItems();
									pgr.jComboBox1.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox1.addItem(iter2.next().toString());  
									} 
								}else{
									TreeSet<String> set2=new TreeSet<String>();
									String sql2 = "select 年度 from TB_"+pgr.treeid+" where 机构问题 = '"+escapeLiteral(str)+"' and 保管期限 = '"+escapeLiteral(pgr.jComboBox3.getSelectedItem().toString())+"' and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox1.removeAllItems();
									pgr.jComboBox1.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox1.addItem(iter2.next().toString());  
									} 
								}
							}
						if("--请选择--".equals(pgr.jComboBox3.getSelectedItem().toString())){
							if("--请选择--".equals(pgr.jComboBox1.getSelectedItem().toString())){
								TreeSet<String> set2=new TreeSet<String>();
								String sql2 = "select 保管期限 from TB_"+pgr.treeid+" where 机构问题 = '"+escapeLiteral(str)+"' and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox3.removeAllItems();
								pgr.jComboBox3.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox3.addItem(iter2.next().toString());  
								} 
							}else{
								TreeSet<String> set2=new TreeSet<String>();
								// Here 年度 is the extra constraint, so it goes through
								// getStringtype as in the other listeners rather than as a quoted
								// literal.
								String sql2 = "select 保管期限 from TB_"+pgr.treeid+" where 机构问题 = '"+escapeLiteral(str)+"' and 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(pgr.jComboBox1.getSelectedItem().toString()), conn)+" and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox3.removeAllItems();
								pgr.jComboBox3.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox3.addItem(iter2.next().toString());  
								} 
							}
						}
						try {
							conn.close();
						} catch (SQLException ex) {
						}
					}
				}
			}   
		};  
		return itemListener;
	}
	
	/**
	 * JComboBox的listener
	 */
	public ItemListener getItem3ListenerActionListener(){
		// Same cascade driven by 保管期限, which refills 年度 first and then 机构问题.
		ItemListener itemListener=new ItemListener(){                                      //下拉框事件
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED){//选中状态改变
					String str = pgr.jComboBox3.getSelectedItem().toString();
					if(!"--请选择--".equals(str) && !"空".equals(str)){
						Connection conn = DBConn.getconn();
							if("--请选择--".equals(pgr.jComboBox1.getSelectedItem().toString())){
								if("--请选择--".equals(pgr.jComboBox2.getSelectedItem().toString())){
									TreeSet<String> set2=new TreeSet<String>();
									String sql2 = "select 年度 from TB_"+pgr.treeid+" where 保管期限 = '"+escapeLiteral(str)+"' and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox1.removeAllItems();
									pgr.jComboBox1.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox1.addItem(iter2.next().toString());  
									} 
								}else{
									TreeSet<String> set2=new TreeSet<String>();
									String sql2 = "select 年度 from TB_"+pgr.treeid+" where 保管期限 = '"+escapeLiteral(str)+"' and 机构问题 = '"+escapeLiteral(pgr.jComboBox2.getSelectedItem().toString())+"' and hz_删除 is null";
									String[] str2 = qd.getStringX(sql2, conn);
									pgr.jComboBox1.removeAllItems();
									pgr.jComboBox1.addItem("--请选择--");
									if(str2!=null){
										for(int i=0;i<str2.length;i++){
											if(str2[i]!=null)
												set2.add(str2[i]);
										}
									}
									Iterator iter2 = set2.iterator();  
									while(iter2.hasNext()){  
										pgr.jComboBox1.addItem(iter2.next().toString());  
									} 
								}
							}
						// As in the other listeners, this check sees jComboBox1 after it may just
						// have been refilled.
						if("--请选择--".equals(pgr.jComboBox2.getSelectedItem().toString())){
							if("--请选择--".equals(pgr.jComboBox1.getSelectedItem().toString())){
								TreeSet<String> set2=new TreeSet<String>();
								String sql2 = "select 机构问题 from TB_"+pgr.treeid+" where 保管期限 = '"+escapeLiteral(str)+"' and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox2.removeAllItems();
								pgr.jComboBox2.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox2.addItem(iter2.next().toString());  
								} 
							}else{
								TreeSet<String> set2=new TreeSet<String>();
								String sql2 = "select 机构问题 from TB_"+pgr.treeid+" where 保管期限 = '"+escapeLiteral(str)+"' and 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(pgr.jComboBox1.getSelectedItem().toString()), conn)+" and hz_删除 is null";
								String[] str2 = qd.getStringX(sql2, conn);
								pgr.jComboBox2.removeAllItems();
								pgr.jComboBox2.addItem("--请选择--");
								if(str2!=null){
									for(int i=0;i<str2.length;i++){
										if(str2[i]!=null)
											set2.add(str2[i]);
									}
								}
								Iterator iter2 = set2.iterator();  
								while(iter2.hasNext()){  
									pgr.jComboBox2.addItem(iter2.next().toString());  
								} 
							}
						}
						try {
							conn.close();
						} catch (SQLException ex) {
						}
					}
				}
			}   
		};  
		return itemListener;
	}
	
	/**
	 * 打印报表
	 */
	public ActionListener getBtnReportListener() {
		// Hands actionUtil this class, the panel as the only argument and the name "report".
		return getCommonActionByMethodName("report");
	}
	
	private void report() {
		Connection conn = DBConn.getconn();
		List<Map> list=new ArrayList<Map>();
		// The columns of TB_<treeid>, read from the system catalog, drive both the SELECT list and
		// the keys of each row map, so result column i pairs with title[i].
		String[] title = getTitle(conn, pgr.treeid);
		StringBuilder str=new StringBuilder();
		for(int i=0;i<title.length;i++){
			str.append(title[i]);
			str.append(",");
		}
		// Drops the trailing comma: for columns a and b the loop builds "a,b," and this leaves
		// "a,b".
		str.deleteCharAt(str.length()-1);
		String sql = "select "+str.toString()+" from TB_"+pgr.treeid+" where hz_删除 is null";
		// Holds values for the ? placeholders in the order they are appended, 机构问题 before 保管期限; 年度
		// is spliced in through getStringtype instead.
		List<String> params = new ArrayList<String>();
		if(!"--请选择--".equals(pgr.jComboBox1.getSelectedItem().toString())){
			// For each box, --请选择-- adds no condition, 空 matches an empty string or null, and any
			// other value adds an equality test.
			if("空".equals(pgr.jComboBox1.getSelectedItem().toString())){
				sql+=" and (年度 = '' or 年度 is null)";
			}else{
				sql+=" and 年度 = "+qd.getStringtype(""+pgr.treeid+"", "年度", escapeLiteral(pgr.jComboBox1.getSelectedItem().toString()), conn)+"";
			}
		}
		if(!"--请选择--".equals(pgr.jComboBox2.getSelectedItem().toString())){
			if("空".equals(pgr.jComboBox2.getSelectedItem().toString())){
				sql+=" and (机构问题 = '' or 机构问题 is null)";
			}else{
				sql+=" and 机构问题 = ?";
				params.add(pgr.jComboBox2.getSelectedItem().toString());
			}
		}
		if(!"--请选择--".equals(pgr.jComboBox3.getSelectedItem().toString())){
			if("空".equals(pgr.jComboBox3.getSelectedItem().toString())){
				sql+=" and (保管期限 = '' or 保管期限 is null)";
			}else{
				sql+=" and 保管期限 = ?";
				params.add(pgr.jComboBox3.getSelectedItem().toString());
			}
		}
		
		System.out.println(sql);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Opens a scrollable, read-only result set; this method only reads it forward.
			stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			for(int i=0;i<params.size();i++){
				stmt.setString(i+1, params.get(i));
			}
			rs = stmt.executeQuery();
			if (rs == null) {
				return;
			}
			while (rs.next()) {
				Map map=new HashMap();
				for(int i=0;i<title.length;i++){
					// A null column leaves both the key and the value empty, so that row's map
					// gets an entry under "" instead of under the column name.
					String value="";
					String columnName="";
					if(rs.getString(i+1)!=null){
						value=rs.getString(i+1);
						columnName=title[i];
					}
					map.put(columnName, value);
				}
				list.add(map);
			}			
		} catch (SQLException ex1) {
			// On a query error the connection is closed, the message is shown and nothing is
			// printed.
			ex1.printStackTrace();
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			JOptionPane.showMessageDialog(pgr, "报表查询失败：" + ex1.getMessage(), "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The tree node's 所属分类 selects the template folder used below.
		String type = qd.getString("select 所属分类 from TB_treeinfo where id = "+pgr.treeid+"", conn);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		
		//用空行补足到整页
		int PageRowNum=13;
		// Pads to whole pages of 13 rows. With 20 rows, 20%13=7, so 6 blank rows are added for 26
		// in all. With 26 rows, 26%13=0, so a full blank page of 13 is added, and 0 rows give 13
		// blanks.
		int NullRowNum=(PageRowNum-list.size()%PageRowNum);
		Object[] object=new Object[list.size()+NullRowNum];
		for(int i=0;i<object.length;i++){
			if(i<list.size())
				object[i]=list.get(i);
			else{
				// Each blank row maps every column to "" so the template finds all of its fields.
				List<Map> list1=new ArrayList<Map>();
				Map map=new HashMap();
				for(int j=0;j<title.length;j++){
					String columnName=title[j];
					map.put(columnName, "");
				}
				list1.add(map);
				object[i]=list1.get(0);
			}
		}
		
		// The dialog frame is closed before printing starts.
		pgr.frg.dispose();
		PrintReport pr = new PrintReport();
		// The template is found at HZ_IREPORT/<所属分类>/简化档案库(件盒)/归档文件目录.jrxml, using "/"
		// separators.
		String path = StaticVariable.HZ_IREPORT+"/"+type+"/简化档案库(件盒)/归档文件目录.jrxml";
		// Rows are passed as an Object array of maps, with null as the second argument.
		pr.print(path, null, object);
	}
	
	/**
	 * SQL字符串字面量中的单引号转义
	 */
	private String escapeLiteral(String value) {
		// Doubles single quotes for values placed inside '...' in SQL, so a'b becomes a''b.
		// Callers pass ""+x, so a null arrives here as the text null.
		return value.replace("'", "''");
	}
	
	/**
	 * 获得表头名称
	 */
	private String[] getTitle(Connection conn, String treeid) {
		// Collects the column names of TB_<treeid> by joining the catalog tables through the table
		// id, copying them into a new array. It returns null when the lookup yields nothing.
		String[] title=null;
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"+treeid+"')))";
		String[] str=qd.getStringX(sql, conn);
		if(str!=null){
			title=new String[str.length];
			for(int i=0;i<str.length;i++){
				title[i]=str[i];
			}
		}
		return title;
	}
	
	/**
	 * 取消
	 */
	public ActionListener getBtnCancelListener() {
		// Same lookup as the report button, for the name "cancel".
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * Closes the dialog frame without printing.
	 */
	private void cancel() {
		pgr.frg.dispose();
	}
}
