/*
 * Builds the recycle-bin panel: a split pane with jScrollPane1 on the left and a closable tabbed
 * pane on the right. PnlRecyclingAction is created with this panel; it then builds the tree and
 * supplies the mouse listener for the tabs.
 */
package hz.ui.sys;

import hz.action.sys.PnlRecyclingAction;
import hz.model.DefaultTree;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

/**
 * 回收站
 */
public class PnlRecycling extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * Field initializers run before the constructor body, so the tabbed pane receives this panel
	 * while fr and pra are still null.
	 */
	public HzCloseJTabbedPane jTabbedPane1 = new HzCloseJTabbedPane(this);
	/**
	 * Stays -1 until a tab index is stored.
	 */
	public int currTabIndex = -1; // 当前tab选项卡索引
	public FrmRecycling fr = null;
	public DefaultTree archTree = null;
	public TreePath treePath = null;
	public String treeId = null;
	public PnlRecyclingAction pra = null;
	public PnlTable pt = null;

	public PnlRecycling(FrmRecycling fr) {
		this.fr = fr;
		this.pra = new PnlRecyclingAction(PnlRecycling.this);
		try {
			jbInit();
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
		jSplitPane1.add(jTabbedPane1, JSplitPane.RIGHT);
		pra.initTree();
		initListener();
	}

	private void initListener() {
		jTabbedPane1.addMouseListener(pra.getTabMouseListener());
	}
}
