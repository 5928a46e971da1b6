/*
 * Builds a panel with a tree of report templates read from StaticVariable.HZ_IREPORT: a fixed
 * root, one node per entry of that folder, and under each node its .jrxml files. An empty
 * reportType shows every entry, and any other value shows only the entry with that exact name. A
 * double-click on a file node stores its parent's name in reportType, closes the active report
 * frame and opens the file. Because the tree is static, the mouse handler always acts on the tree
 * built most recently.
 */
package zg;

import hz.model.ReportUtil;
import hz.model.StaticVariable;

import it.businesslogic.ireport.gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class listFile extends JPanel{
	BorderLayout borderLayout1 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();

	MainFrame mf=null;

	public static JTree tree=null;
	public ReportUtil reportUtil=new ReportUtil();
	public static Vector fieldsInfo = StaticVariable.fieldsInfo;
	
	
	public listFile(MainFrame mf){
		try {
			this.mf=mf;
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
		this.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		
		initTree();
		
		// This runs after the tree is built and joins the local report path and the current type
		// with a backslash, so an empty type leaves a trailing backslash.
		mf.setCurrentDirectory(new File(ReportUtil.localReportFilePath+"\\"+StaticVariable.reportType),true);
	}
	
	
	 /**
	  * Returns the lowercase text after the last dot, or null when there is no dot or the only dot
	  * starts the name: "A4.JRXML" gives "jrxml" and ".jrxml" gives null.
	  */
	 public final static String suffix(String name) {
	        int i = name.lastIndexOf('.');
	        if (i > 0) {
	            return name.toLowerCase().substring(i+1);
	        }
	        return null;
	    }
	 
	// 判断报表类型,初始化数据至tree树
	private void initTree(){
		DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode("报表模版");
			File ireport = new File(StaticVariable.HZ_IREPORT);
			File[] types=ireport.listFiles();
       	  	if(types!=null){
       	  		for(int i=0;i<types.length;i++){
       	  			//当传送过来的值为空时，全部显示
       	  			if("".equals(StaticVariable.reportType)){
       	  				DefaultMutableTreeNode node=new DefaultMutableTreeNode(types[i].getName());
       	  				treeRoot.add(node);
       	  				File[] files=types[i].listFiles();
       	  				// 下拉的二级菜单
       	  				if(files!=null){
       	  					for(int j=0;j<files.length;j++){
       	  						if(files[j].isFile()){
       	  							if("jrxml".equals(suffix(files[j].getName()))){
           	  							DefaultMutableTreeNode node2=new DefaultMutableTreeNode(files[j].getName());
           	  							node.add(node2);
       	  							}
       	  						} 
   	  						}
   	  					}
   	  				}
       	  			//当传送过来的值，加载相应的模板，第一层非全部显示
       	  			else if(StaticVariable.reportType.equals(types[i].getName())){
       	  				DefaultMutableTreeNode node=new DefaultMutableTreeNode(types[i].getName());
       	  				treeRoot.add(node);
       	  				File[] files=types[i].listFiles();
       	  				// 下拉的二级菜单
       	  				if(files!=null){
       	  					for(int j=0;j<files.length;j++){
       	  						if(files[j].isFile()){
       	  							if("jrxml".equals(suffix(files[j].getName()))){
           	  							DefaultMutableTreeNode node2=new DefaultMutableTreeNode(files[j].getName());
           	  							node.add(node2);
       	  							}
       	  						} 
   	  						}
   	  					}
   	  				}
       	  			}
   	  			}
		
		tree = new JTree(treeRoot);
		expandTree(tree);
		jScrollPane1.getViewport().add(tree);
		tree.addMouseListener(treeMouseListener);
	}
	
	void expandTree(JTree tree){
		// The loop reads getRowCount on every pass, so it also reaches rows revealed by expanding
		// earlier rows, and the whole tree ends up open.
		for (int i=0;i<tree.getRowCount();i++){
			tree.expandRow(i);
		}
	}
	
	MouseListener treeMouseListener=  new MouseAdapter(){
		@Override
		public void mouseReleased(MouseEvent e) {
			tree_mouseReleased(e);
		}
	};
	
	public void tree_mouseReleased(MouseEvent e){
		if(e.getClickCount()==2){
			TreePath tp=tree.getSelectionPath();	//获得选择的节点	 当前选定表单
			TreePath tp2=tp==null?null:tp.getParentPath();		//获取所选节点的父节点		表单类型
			// Only a node with a grandparent (a file under a type under the root) passes both
			// checks, so double-clicking the root or a type does nothing.
			if(tp2!=null){
				TreePath tp3=tp2.getParentPath();		//获取所选节点的父节点的父节点	报表模版
				if(tp3!=null){
					Object o2=getTreePathName(tp2);		//获取所选形点的父节点名称： 表单类型
					Object o1=getTreePathName(tp);			//获取所选节点名称：		当前选定表单
					
					String fileName=StaticVariable.HZ_IREPORT+"\\"+o2+"\\"+o1;
					
					StaticVariable.reportType=o2.toString();
					File f=new File(fileName);
					
					if(f.isFile()){
						mf.jMDIMenuBar.closeFrame(mf.getActiveReportFrame()) ;
						mf.open(fileName);
					}
				}
			}
		}
	}
	
	/**
	 * TreePath.toString looks like "[root, type, a4.jrxml]", and taking from two characters after
	 * the last comma up to the first "]" gives "a4.jrxml"; for "[x]" the missing comma gives index
	 * -1, so the slice starts at 1 and returns "x".
	 */
	public String getTreePathName(TreePath tp){
		String reString="";
		int endIndex=tp.toString().indexOf("]");
		int begIndex=tp.toString().lastIndexOf(",");
		reString=tp.toString().substring(begIndex+2, endIndex);
		return reString;
	}
	
}
