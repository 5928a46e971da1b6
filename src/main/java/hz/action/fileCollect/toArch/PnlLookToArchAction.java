/*
 * Drives a panel for reviewing files the current user has sent for archiving. initTree builds a
 * tree from the union of the pre-archive and return library ids recorded for the user as sender; a
 * single left click on a node opens, or switches to, a tab holding a PnlLookToArchTable for that
 * library. Each tab's component name is the node's path string, which isExistTab uses to avoid
 * duplicate tabs and setSelectTreeNode uses to reselect the node when a tab is pressed;
 * currTabIndex records the last tab synchronised so repeat presses are skipped.
 */
package hz.action.fileCollect.toArch;

import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.ui.fileCollect.toArch.PnlLookToArch;
import hz.ui.fileCollect.toArch.PnlLookToArchTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.TreePath;

public class PnlLookToArchAction {
	private PnlLookToArch plta = null;
	
	private SQLUtil qd = new SQLUtil();
	
	public PnlLookToArchAction(PnlLookToArch plta)
	{
		this.plta = plta;
	}
	
	/**
	 * 初始化文件库树（整理到文件库中的文件）
	 */
	public void initTree()
	{
		Connection conn = DBConn.getconn();
		
		//所有的资源库的id
		Vector allTreeIds = new Vector();
		String[] treeids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库'", conn);
		if(treeids!=null)
		{
		    for(int i=0;i<treeids.length;i++)
		    {
				allTreeIds.add(treeids[i]);
			}
		}
		
		// A TreeSet drops ids present in both lists and orders them as strings; e.g. pre-archive
		// "5,12" and return "12,3" give [12, 3, 5].
		Set set = new TreeSet();
		//获得相应的预归档库和退回库的id
		String[] messages = qd.getStringY("select 预归档库,退回库 from TB_toArchMessage where 发送人 = '"+String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''")+"'", conn);
		//合并预归档库和退回库的id
		if(messages!=null && messages[0]!=null && !"".equals(messages[0]))
		{
			String[] archIds = messages[0].split(",");
			if(archIds!=null)
			{
				for(int i=0;i<archIds.length;i++)
				{
					set.add(archIds[i]);
				}
			}
		}
		
		if(messages!=null && messages[1]!=null && !"".equals(messages[1]))
		{
			String[] returnIds = messages[1].split(",");
			if(returnIds!=null)
			{
				for(int i=0;i<returnIds.length;i++)
				{
					set.add(returnIds[i]);
				}
			}
		}
		
		Vector treeIds = new Vector();
		Iterator iter = set.iterator();
		while(iter.hasNext())
		{
			String treeid = iter.next().toString();
			treeIds.add(treeid);
		}
		
		// The tree is built even when the user has no recorded libraries, from an empty id list.
		plta.archTree = new DefaultTree(treeIds);
		plta.jScrollPane1.getViewport().add(plta.archTree);
		plta.archTree.addMouseListener(getTreeMouseActionListener());
			
		try {
			conn.close();		
		} catch (SQLException e) {
	
		}
	}
	
	
	/**
	 * 文件库树的鼠标监听器
	 * @return
	 */
	public MouseListener getTreeMouseActionListener()
	{
		MouseListener mouseListener = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)      //鼠标点击事件
			{
				if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)  //单击鼠标左键
				{  
					//选定树节点
					plta.treePath = plta.archTree.getPathForLocation(e.getX(),e.getY());	
					// A null path means the release missed every node; the split pane's lower
					// component is hidden either way.
					if(plta.treePath!=null)
		  		    {
			  		    String key = plta.treePath.toString();
			  		    loadSettings(key);	
			  		    // Recording the tab just opened or reselected stops the next tab press
			  		    // from re-running setSelectTreeNode for it.
			  		    plta.currTabIndex=plta.jTabbedPane1.getSelectedIndex();
		  		    }
					
					plta.jSplitPane2.getBottomComponent().setVisible(false);
				}
			}
		};
		return mouseListener;
	}
	
	/**
	 * 选定树节点触发查询本地数据并载入选定页
	 * @param treePath
	 */
	public void loadSettings(String treePath)
	{	
		// isExistTab also selects the existing tab, so a second click on a node only switches to
		// it and opens no connection.
		if(!isExistTab(treePath))      //如果该面板未建立
		{
			Connection conn = DBConn.getconn();
			String sql = "select id,类别,档案类型 from TB_treeinfo where path = '"+treePath.replace("'", "''")+"'";
			String[] info = qd.getStringY(sql, conn);
			String id = info!=null ? info[0] : null;
			String type = info!=null ? info[1] : null;
			String kutype = info!=null ? info[2] : null;
			// Nodes not of category 资源库, or paths with no row, open no tab.
			if("资源库".equals(type))
			{
			     if(id!=null && !"".equals(id))
			     {
			    	 plta.pt = new PnlLookToArchTable(plta,id,kutype);           //建立新的文件预览面板并载入相应的数据
			    	 // This path string as component name is the key isExistTab and
			    	 // setSelectTreeNode match on.
			    	 plta.pt.setName(treePath);
			    	 String name = getTreePathName(treePath);
			    	 plta.jTabbedPane1.addTabs(name, SystemImage.tree, plta.pt);
			    	 plta.jTabbedPane1.setToolTipTextAt(plta.jTabbedPane1.getTabCount()-1, treePath);  //设置提示信息
			    	 plta.jTabbedPane1.setSelectedIndex(plta.jTabbedPane1.getTabCount()-1);    //设置为选定标签页
			     }	
			}
		
			try {
				conn.close();		
			} catch (SQLException e) {
		
			}
		}
	}
	
	/**
	 * 获取树路径最后一个节点的名称
	 * @param treePath
	 * @return
	 */
	private String getTreePathName(String treePath)
	{
		String name = "";
		//去掉"["和"]"
		name = treePath.substring(1, treePath.length()-1);
		String[] parts = name.split(",");
		if(parts!=null)
		{
			name = parts[parts.length-1];
		}
		name = name.trim();
		return name;
	}
	
	/**
	 * 判断是否已打开该标签页(该文件预览面板已打开)
	 * @param tabTitle
	 * @return
	 */
	private boolean isExistTab(String tabTitle)
	{	
		//如果标签页的数目是0个，则返回false
		if(plta.jTabbedPane1.getTabCount()==0)     //如果没有标签页
		{
			return false;
		}
		//如果标签页的数目大于0
		for(int i=0;i<plta.jTabbedPane1.getTabCount();i++)
		{
			// Relies on every tab component carrying its path as name, as loadSettings sets; a
			// match also becomes the selected tab.
			if(plta.jTabbedPane1.getComponentAt(i).getName().equals(tabTitle))
			{
				plta.jTabbedPane1.setSelectedIndex(i);
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * jTabbedPane单击事件
	 * @return
	 */
	public MouseListener getTabMouseListener()
	{
		MouseListener ml = new MouseAdapter()         //鼠标按下标签事件
		{
			public void mousePressed(MouseEvent e)
			{
				setSelectTreeNode();
			}
		};
		return ml;
	}
	
	/**
	 * 选中的jTabbedPane标签树的树节点变化
	 */
	public void setSelectTreeNode()
	{
		int index=plta.jTabbedPane1.getSelectedIndex();  //获取当前选中的标签页的索引
		if(index==-1)
		{return;}
		// Skips work when the selected tab was already synchronised, such as a press on the
		// current tab.
		if(index==plta.currTabIndex)
		{return;}  
		
		plta.jSplitPane2.getBottomComponent().setVisible(false);
		
	    String str_treePath=plta.jTabbedPane1.getComponentAt(index).getName(); //获取当前标签组件name属性
	    
	    // getRowCount counts only visible rows, so a node under a collapsed parent is not found
	    // and the tree selection stays unchanged.
	    int row=plta.archTree.getRowCount();      //获取树的当前所有行数
        for(int i=0;i<row;i++)              //遍历所有当前树节点
        {   
          TreePath treepath =plta.archTree.getPathForRow(i);  //获取当前行的节点
          if(treepath.toString().equals(str_treePath))        //如果遍历的节点与传过来的节点相同    
          {
        	  plta.archTree.setSelectionRow(i);
        	  plta.treePath = plta.archTree.getPathForRow(i);
        	  break;
          }
        }
        // currTabIndex is updated even when no row matched.
        plta.currTabIndex=index;
	}
}
