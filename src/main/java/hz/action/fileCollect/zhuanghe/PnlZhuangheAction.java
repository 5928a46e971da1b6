/*
 * Drives automatic boxing of records into a target library. initTree fills a tree of the libraries
 * the user may choose, and a click on a library node stores its id in pz.treeid. The OK button
 * validates the choices before go runs on a separate thread. go checks that each chosen record has
 * 页数 and 成文日期, lays the records out as archive rows with box and item numbers, and hands each row
 * to PnlToArchDataAction.ToArchStart to write into the target library, counting successes. ok sets
 * ids before go reads it, and pz.treeid must already be set through selectTree.
 */
package hz.action.fileCollect.zhuanghe;

import hz.action.archManager.toArch.PnlToArchDataAction;
import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.HzJpb;
import hz.model.JTreeComboBox;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.ui.fileCollect.zhuanghe.PnlZhuanghe;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlZhuangheAction {
	
	public ActionUtil actionUtil=new ActionUtil();
	private SQLUtil qd=new SQLUtil();
	public LogUtil lu = new LogUtil();
	
	public PnlZhuanghe pz=null;
	
	public Vector ids=null;
	
	public PnlZhuangheAction(PnlZhuanghe pz){
		this.pz=pz;
	}
	
	/**
	 * The button handlers are private and named here only as strings, so the names given in
	 * getBtnOkListener and getBtnCancelListener must match the method names; pz is passed with the
	 * PnlZhuanghe type.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlZhuanghe.class },
				new Object[] { pz }, methodName);
	}
	
	/**
	 * 初始化档案库树
	 */
	public void initTree(){
		
		Connection conn=DBConn.getconn();
		
		// The user name has single quotes doubled before going into the SQL; str holds that user's
		// role and permission list, and when str is null no tree or combo box is built.
		String sql="select 角色,权限 from TB_user where 用户名 = '"+String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''")+"'";
		String[] str = qd.getStringY(sql, conn);
		
		if(str != null){
			// Administrators see every 资源库 of type 简化档案库(件盒); other users see only the ids in
			// their comma-separated permission list whose library has that type, and an empty
			// permission list builds no tree.
			if("管理员".equals(str[0])){
				Vector v=new Vector();
				String[] ids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and 档案类型 = '简化档案库(件盒)'",conn);
				if(ids != null){
					for(int i=0; i<ids.length; i++){
						v.add(ids[i]);
					}
					pz.archTree=new DefaultTree(v);
					pz.inputAddress=new JTreeComboBox(pz.archTree);
					pz.archTree.addMouseListener(getTreeMouseActionListener());
				}
			}else{
				if(str[1] != null && !"".equals(str[1])){
					String[] strs = str[1].split(",");
					if(strs != null){
						Vector v=new Vector();
						for(int i=0;i<strs.length;i++){
							// Each permission id is concatenated unquoted into the SQL, so the
							// list must hold numeric ids.
							String type = qd.getString("select 档案类型 from TB_treeinfo where id = "+strs[i]+"",conn);
							if(type != null && "简化档案库(件盒)".equals(type)){
								v.add(strs[i]);
							}
						}
						pz.archTree=new DefaultTree(v);
						pz.inputAddress=new JTreeComboBox(pz.archTree);
						pz.archTree.addMouseListener(getTreeMouseActionListener());
					}
				}
			}
		}
		
		try{
			conn.close();
		}catch(SQLException ex){
		}
	}
	
	/**
	 * 鼠标点击树事件
	 */
	public MouseListener getTreeMouseActionListener(){
		MouseListener mouseListener=new MouseAdapter(){
			public void mouseReleased(MouseEvent e){
				// Only a single left-button release selects; double clicks, other buttons and
				// clicks where no path lies are ignored.
				if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==1){
					pz.treePath=pz.archTree.getPathForLocation(e.getX(), e.getY());
					if(pz.treePath!=null){
						selectTree();
					}
				}
			}
		};
		return mouseListener;
	}
	
	/**
	 * 选择树
	 */
	private void selectTree(){
		Connection conn=DBConn.getconn();
		
		// The node is found by its path string with quotes doubled; only a node whose 类别 is 资源库
		// becomes pz.treeid, while a category node shows a warning and leaves the earlier choice
		// in place.
		String sql = "select id,类别 from TB_treeinfo where path = '"+String.valueOf(pz.treePath).replace("'", "''")+"'";
		String[] str = qd.getStringY(sql, conn);
		
		String id = str[0];
		String type = str[1];
		
		try{ 
			conn.close();
		}catch(SQLException ex){
		}
		
		if("资源库".equals(type)){
			if(id!=null && !"".equals(id)){
				pz.treeid=id;
			}
		}else{
			JOptionPane.showMessageDialog(pz, "您选择的是分类，请选择一个档案库!","系统提示", JOptionPane.WARNING_MESSAGE);
		}
		
	}
	
	/**
	 * 确定
	 */
	public ActionListener getBtnOkListener(){
		return getCommonActionByMethodName("ok");
	}
	
	private void ok(){
		// Checks run in order and stop at the first failure: a mode chosen, at least one ticked
		// row in selected mode (column 2 of the row header reads "true"), a page limit entered, a
		// target library picked, and a 原文名称 naming rule set on that library.
		if(!pz.jRadioButton1.isSelected() && !pz.jRadioButton2.isSelected()){
			JOptionPane.showMessageDialog(pz, "请选择要装盒的数据！","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(pz.jRadioButton1.isSelected()){
			boolean flag = false;
			int rowCount = pz.dz.pti.tableModel.getRowCount();
			for(int i=0;i<rowCount;i++){
				String isSelect = pz.dz.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if("true".equals(isSelect)){
					flag=true;
				}
			}
			if(!flag){
				JOptionPane.showMessageDialog(pz, "请选择数据目录！","系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}	
		}
		
		if("".equals(pz.jTextField2.getText())){
			JOptionPane.showMessageDialog(pz, "请填写每盒最大页数！","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(pz.treeid==null || "".equals(pz.treeid)){
			JOptionPane.showMessageDialog(pz, "请选择归档库！","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		Connection conn=DBConn.getconn();
		
		String sql = "select 原文名称 from TB_treeinfo where id = "+pz.treeid+"";
		String name = qd.getString(sql, conn);
		
		if(name == null || "".equals(name)){
			try{ 
				conn.close();
			}catch(SQLException ex){
			}
			
			JOptionPane.showMessageDialog(pz, "归档库还没有设置原文命名规则，请先设置！","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		try{ 
			conn.close();
		}catch(SQLException ex){
		}
		
		lu.addSystemLog("在库："+pz.dz.pti.treePath+"中，自动装盒");
		// ids is collected on the calling thread before go starts, so go works from a fixed list.
		ids = getData();
		
		Thread thread=new Thread(new Runnable(){
			public void run() {
				go();
			}
		});
		thread.start();
	}
	
	public void go(){
		
		int success = 0;
		
		Connection conn=DBConn.getconn();
		
		// The progress bar is sized to ids, and both loops report against that maximum; the boxing
		// loop can have fewer rows than ids.
		pz.jpb=new HzJpb("正在检查数据，请等待...",ids.size());
		pz.dz.setGlassPane(pz.jpb);
		pz.dz.getGlassPane().setVisible(true);
		
		for(int i=0;i<ids.size();i++){
			String[] str = qd.getStringY("select 页数,成文日期 from TB_"+pz.dz.pti.treeid+" where id = "+ids.get(i).toString()+"", conn);
			if(str != null){
				// Any chosen record with an empty page count or date stops the whole run before
				// anything is written.
				if(str[0] == null || "".equals(str[0])){
					try{ 
						conn.close();
					}catch(SQLException ex){
					}
					JOptionPane.showMessageDialog(pz, "装盒数据中有<页数>不全的数据，请先补充完整！","系统提示", JOptionPane.WARNING_MESSAGE);
					pz.jpb.repaint();
		    		pz.jpb.revalidate();
		    		pz.dz.getGlassPane().setVisible(false);
					return;
				}
				
				if(str[1] == null || "".equals(str[1])){
					try{ 
						conn.close();
					}catch(SQLException ex){
					}
					JOptionPane.showMessageDialog(pz, "装盒数据中有<成文日期>不全的数据，请先补充完整！！","系统提示", JOptionPane.WARNING_MESSAGE);
					pz.jpb.repaint();
		    		pz.jpb.revalidate();
		    		pz.dz.getGlassPane().setVisible(false);
					return;
				}
			}
			
			pz.jpb.setProgress(i+1);
    		pz.jpb.setMessage("正在检查数据，请等待...");
    		pz.jpb.repaint();
    		pz.jpb.revalidate();
		}
		
		// 选中的目录按成文日期排成归档表格那样的行(第0列"原库id,原id", 其后是归档写的字段, 原库没有的为空),
		// 盒号接着归档库最大的盒号, 一盒装不下该行的页数时另起一盒, 件号每盒从1起
		PnlToArchDataAction pta = new PnlToArchDataAction(null);
		PnlToArchDataAction.ToArchStart ts = pta.new ToArchStart(null);
		SimpleTableModel rows = new SimpleTableModel(null, new Vector(), null);
		// Only non-empty 盒号 values are cast to integer; with no boxes yet, max is null and
		// numbering starts at box 1.
		String max = qd.getString("select max(cast(盒号 as integer)) from TB_"+pz.treeid+" where 盒号 <> ''", conn);
		int box = max == null ? 0 : Integer.parseInt(max), pages = 0, jh = 0, perBox = Integer.parseInt(pz.jTextField2.getText());
		try{
			ResultSet rs = conn.createStatement().executeQuery("select * from TB_"+pz.dz.pti.treeid+" order by 成文日期");
			// Column names are kept as ",a,b,...," so contains(",name,") matches a whole name and
			// never part of another.
			String cols = ",";
			for(int j=1;j<=rs.getMetaData().getColumnCount();j++){
				cols += rs.getMetaData().getColumnName(j)+",";
			}
			while(rs.next()){
				// Rows come from the whole source table in 成文日期 order and are kept only when their
				// id was chosen, so the box layout follows date order rather than selection order.
				if(ids.contains(rs.getString("id"))){
					Vector v = new Vector();
					v.add(pz.dz.pti.treeid+","+rs.getString("id"));
					for(int j=0;j<11;j++){
						// 原库没有文件编号/文件题名时, 像归档那样取文号/文件标题
						String f = j < 2 && !cols.contains(","+ts.strziduan[j]+",") ? new String[]{"文号","文件标题"}[j] : ts.strziduan[j];
						String value = cols.contains(","+f+",") ? rs.getString(f) : null;
						v.add(value == null ? "" : value);
					}
					// Position 9 of v (strziduan[8], since position 0 holds the id pair) is read
					// as the row's page count. A new box starts on the first row and whenever this
					// row would push the box past perBox. Example: perBox 50, highest box 3, pages
					// 30, 25, 10 give box 4 item 1, box 5 item 1, box 5 item 2. A row with more
					// than perBox pages still gets a box of its own.
					int p = Integer.parseInt(v.get(9).toString());
					if(jh == 0 || pages + p > perBox){
						box++;
						pages = 0;
						jh = 0;
					}
					pages += p;
					// The three trailing columns are the box number, the item number within the
					// box and an empty value.
					v.add(""+box);
					v.add(""+(++jh));
					v.add("");
					rows.addRow(v);
				}
			}
			rs.close();
		}catch(SQLException ex){
			ex.printStackTrace();
			pz.dz.getGlassPane().setVisible(false);
			try{ 
				conn.close();
			}catch(SQLException e){
			}
			JOptionPane.showMessageDialog(pz, "读取装盒数据出错，装盒未进行！","系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		pta.setData(rows);
		String name = qd.getString("select 原文名称 from TB_treeinfo where id = "+pz.treeid+"", conn);
		
		for(int i=0;i<rows.getRowCount();i++){
			// A row counts as a success when toArchRow returns anything but an empty string.
			if(!"".equals(ts.toArchRow(conn, pz.treeid, name, rows, i))){
				success++;
			}
			pz.jpb.setProgress(i+1);
    		pz.jpb.setMessage("正在装盒，请等待...");
    		pz.jpb.repaint();
    		pz.jpb.revalidate();
		}
		
		pz.jpb.setMessage("完成");
		pz.jpb.repaint();
		pz.jpb.revalidate();
		pz.dz.getGlassPane().setVisible(false);
		
		try{ 
			conn.close();
		}catch(SQLException ex){
		}
		
		// The dialog pz.dz is closed only on this path; the early returns above leave it open.
		pz.dz.dispose();
		
		JOptionPane.showMessageDialog(pz, "共有"+success+"条目录成功装盒！", "系统提示",JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Selected-rows mode takes the column 0 id of each row whose column 2 reads "true". Otherwise
	 * every id of the source table outside the 回收站 (hz_删除 null) is used, and an empty table gives an empty Vector.
	 */
	private Vector getData(){
		Vector vecIds=new Vector();
		
		if(pz.jRadioButton1.isSelected()){
			int rowCount = pz.dz.pti.tableModel.getRowCount();
			for(int i=0;i<rowCount;i++){
				String isSelect = pz.dz.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if("true".equals(isSelect)){
					vecIds.add(pz.dz.pti.rowNumberHeader.getValueAt(i, 0).toString());
				}
			}
		}else{
			Connection conn=DBConn.getconn();
			
			String sql = "select id from TB_"+pz.dz.pti.treeid+" where hz_删除 is null";
			String[] id = qd.getStringX(sql, conn);
			
			try{ 
				conn.close();
			}catch(SQLException ex){
			}
			
			if(id != null){
				for(int i=0;i<id.length;i++){
					vecIds.add(id[i]);
				}
			}
		}
		
		return vecIds;
	}
	
	/**
	 * 取消
	 */
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * Closes the dialog without boxing anything.
	 */
	private void cancel(){
		pz.dz.dispose();
	}
}
