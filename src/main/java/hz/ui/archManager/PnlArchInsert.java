/*
 * Builds the archive query panel as a horizontal split, with the tree scroll pane on the left at
 * 200 pixels and a vertical split on the right. That vertical split holds the query panel above a
 * result tab pane, and the tab pane starts hidden. The constructor creates the action object
 * before jbInit, because jbInit asks it to build the tree, supply the tab mouse listener and
 * possibly load settings. When the owning window carries a tree path, the tree side is collapsed
 * and loadSettings is given that path.
 */
package hz.ui.archManager;

import hz.action.archManager.PnlArchInsertAction;
import hz.model.DefaultTree;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

/**
 * 档案查询模块主界面Panel.
 *
 */
public class PnlArchInsert extends JPanel {
	
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	
	//组织结构树滚动条面板
	public JScrollPane jScrollPane1 = new JScrollPane();
	
	JPanel jPanel1 = new JPanel();
	
	//分割面板
	public JSplitPane jSplitPane1 = new JSplitPane();
	public JSplitPane jSplitPane2 = new JSplitPane();
	//查询面板
	public JPanel jPanel2 = new JPanel();
	
	//选项卡面板
	public HzCloseJTabbedPane jTabbedPane1 = new HzCloseJTabbedPane(this);
	//查询结果选项卡面板
	public HzCloseJTabbedPane jTabbedPane2 = new HzCloseJTabbedPane(this);
	
	//当前选项卡角标
	public int currTabIndex = -1;
	
	//档案查询模块界面窗口
	public FrmArchInsert fai = null;
	
	//档案查询模块Action类
	public PnlArchInsertAction paia = null;
	
	//档案查询模块整理Panel
	public PnlTableInsert pt = null;
	
	//组织结构树
	public DefaultTree archTree = null;
	//当前选中的树结点内容
	public TreePath treePath = null;
	public String treeId = null;
	
	/**
	 * 构造方法.
	 * @param fai 档案查询模块界面窗口
	 */
	public PnlArchInsert(FrmArchInsert fai) {
		this.fai = fai;
		// This must come before jbInit, which calls initTree, getTabMouseListener and loadSettings
		// on paia; with paia still null, jbInit would throw, and the catch below would only print
		// the trace.
		paia = new PnlArchInsertAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		
		this.add(jPanel1, BorderLayout.CENTER);
		
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
	    // The tree side starts 200 pixels wide.
	    jSplitPane1.setDividerLocation(200);
	    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
	    jSplitPane1.add(jSplitPane2, JSplitPane.RIGHT);
	    jSplitPane2.setDividerSize(2);
	    jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
	    jSplitPane2.add(jPanel2, JSplitPane.LEFT);
	    jSplitPane2.add(jTabbedPane2,JSplitPane.RIGHT);

	    // Hiding the bottom component (jTabbedPane2) at start leaves only the query panel visible
	    // on the right side.
	    jSplitPane2.getBottomComponent().setVisible(false);
	    
	    paia.initTree();// 初始化组织树
	    
	    initListener();
	    
	    // A non-null treepath on the window makes this panel hide the tree scroll pane and move
	    // the divider to 0, so the right side takes the whole width before the settings for that
	    // path are loaded.
	    if (fai.treepath != null) {
			jScrollPane1.setVisible(false);
			jSplitPane1.setDividerLocation(0);
			paia.loadSettings(fai.treepath);
		}
	}
	
	/**
	 * 加载监听方法.
	 */
	private void initListener() {
		//加载选项卡鼠标监听
		jTabbedPane1.addMouseListener(paia.getTabMouseListener());
	}
}
