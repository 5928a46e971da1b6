/*
 * Lays out a split window for a FrmLookLendFile, with a left scroll pane that starts 200 pixels
 * wide and a closable tabbed pane on the right. PnlLookLendFileAction, made with this panel, fills
 * the left side through initTree and supplies the mouse listener on the tabs. The tree, path, id
 * and current table are public fields that the action can read and set.
 */
package hz.ui.use;

import hz.action.use.PnlLookLendFileAction;
import hz.model.DefaultTree;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

public class PnlLookLendFile extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * Built in a field initializer, so it receives this before the constructor has set fl or pla.
	 */
	public HzCloseJTabbedPane jTabbedPane1 = new HzCloseJTabbedPane(this);
	/**
	 * Starts at -1, a value that no tab index can take.
	 */
	public int currTabIndex = -1;
	
	public FrmLookLendFile fl = null;
	public DefaultTree archTree = null;
	public TreePath treePath = null;
	public String treeId = null;
	
	public PnlLookLendFileAction pla = null;
	
	public PnlTable pt = null;
	
	public PnlLookLendFile(FrmLookLendFile fl) {
		this.fl = fl;
		pla = new PnlLookLendFileAction(this);
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception	{
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.setDividerLocation(200);
		
		jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
		jSplitPane1.add(jTabbedPane1, JSplitPane.RIGHT);
		
		pla.initTree();
		initListener();
	}
	private void initListener() {
		jTabbedPane1.addMouseListener(pla.getTabMouseListener());
	}
}
