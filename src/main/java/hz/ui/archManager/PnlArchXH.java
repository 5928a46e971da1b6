/*
 * Builds the archive destruction panel shown by the destruction window. A split pane puts the tree
 * scroll pane on the left at 200 pixels and a closable tab pane on the right. The action object is
 * created first; jbInit then asks it to build the tree and attaches its tree and tab mouse
 * listeners.
 */
package hz.ui.archManager;

import hz.action.archManager.PnlArchXHAction;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * 档案销毁模块主界面Panel.
 *
 */
public class PnlArchXH extends JPanel {
	
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	
	//组织结构树滚动条面板
	public JScrollPane jScrollPane1 = new JScrollPane();
	
	JPanel jPanel1 = new JPanel();
	
	//分割面板
	public JSplitPane jSplitPane1 = new JSplitPane();
	
	//选项卡面板
	public HzCloseJTabbedPane jTabbedPane1 = new HzCloseJTabbedPane(this);
	
	//当前选项卡角标
	public int currTabIndex = -1;
	
	//档案销毁模块界面窗口
	public FrmArchXH fax = null;
	
	//档案销毁模块Action类
	public PnlArchXHAction paxa = null;
	
	//档案销毁模块界面整理Panel
	public PnlTableXH pt = null;
	
	//组织结构树
	public JTree tree = new JTree();
	//当前选中的树结点内容
	public TreePath treePath = null;
	public String treeId = null;
	
	/**
	 * 构造方法.
	 * @param fax 档案销毁模块界面窗口
	 */
	public PnlArchXH(FrmArchXH fax) {
		this.fax = fax;
		// paxa is assigned before jbInit because initTree and both listener getters are called on
		// it; a null paxa would make jbInit throw, and the catch would only print the trace.
		paxa = new PnlArchXHAction(this);
		try {
			this.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		
		this.add(jPanel1, BorderLayout.CENTER);
		
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
	    jSplitPane1.setDividerLocation(200);
	    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
	    jSplitPane1.add(jTabbedPane1,JSplitPane.RIGHT);
	    
	    paxa.initTree();
	    
	    // Listeners are attached only after initTree, so the tree listener lands on the JTree held
	    // in tree at that point.
	    initListener();
	}
	
	/**
	 * 加载监听方法.
	 */
	private void initListener() {
		//加载树鼠标监听
		tree.addMouseListener(paxa.getTreeMouseActionListener());
		//加载选项卡鼠标监听
		jTabbedPane1.addMouseListener(paxa.getTabMouseListener());
	}
}
