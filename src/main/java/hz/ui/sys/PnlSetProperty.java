/*
 * Builds the resource-library property panel: a split pane with jScrollPane1 on the left and
 * jPanel2 on the right, plus a tabbed pane holding a field page (a toolbar over jScrollPane2) and
 * the PnlKuProperty page. The tabbed pane is not placed in jPanel2 during layout; showTable adds
 * it and closeTable clears jPanel2 again. The constructor builds PnlKuProperty and
 * PnlSetPropertyAction from this panel. jbInit then sets the captions, fills the tree popup menu,
 * has the action build the tree and finally connects the menu items and toolbar buttons to
 * listeners from the action.
 */
package hz.ui.sys;

import hz.action.sys.PnlSetPropertyAction;
import hz.model.DefaultTree;
import hz.model.FilterTreeModel;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.tree.TreePath;

/**
 * 资源库属性设置
 */
public class PnlSetProperty extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JToolBar jToolBar1 = new JToolBar();
	public JPanel jPanel2 = new JPanel();
	public JPanel jPanel3 = new JPanel();
	public JPanel jPanel4 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	public DefaultTree archTree = null;
	public FilterTreeModel treeModel = null;
	public TreePath treePath = null;
	public String treeId = null;
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1;
	public DiaSetProperty dsp = null;
	public PnlSetPropertyAction pspa = null;
	private JButton btnAdd = new JButton();
	private JButton btnUpdate = new JButton();
	private JButton btnDelete = new JButton();
	private JButton btnLookField = new JButton();
	private JButton btnHide = new JButton();
	private JButton btnShow = new JButton();
	public JPopupMenu jpmTree = new JPopupMenu();
	public JMenuItem jmiAddFL = new JMenuItem();
	public JMenuItem jmiAddKu = new JMenuItem();
	public JMenuItem jmiDelete = new JMenuItem();
	public PnlKuProperty pkp = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";

	@SuppressWarnings("static-access")
	public PnlSetProperty(DiaSetProperty dsp) {
		this.dsp = dsp;
		// Created before layout because jbInit adds it as the second tab. The action is created
		// after it, so pkp already exists when the action receives this panel.
		this.pkp = new PnlKuProperty(PnlSetProperty.this);
		this.pspa = new PnlSetPropertyAction(PnlSetProperty.this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(borderLayout4);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.setDividerLocation(200);
		jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
		jSplitPane1.add(jPanel2, JSplitPane.RIGHT);
		jTabbedPane1.add(jPanel3, "库字段");
		jTabbedPane1.add(pkp, "库属性设置");
		jPanel3.add(jToolBar1, BorderLayout.NORTH);
		jPanel3.add(jScrollPane2, BorderLayout.CENTER);
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnUpdate);
		jToolBar1.add(btnDelete);
		jToolBar1.add(btnHide);
		jToolBar1.add(btnShow);
		initText();
		initState();
		// The tree is built after the popup menu is filled and before any listener is attached.
		pspa.initTree();
		initListener();
	}

	public void closeTable() {
		// Removes every child, including the tabbed pane if showTable added it. revalidate then
		// recomputes the layout and repaint clears the old drawing.
		jPanel2.removeAll();
		jPanel2.repaint();
		jPanel2.revalidate();
	}

	public void showTable() {
		// BorderLayout keeps one component per region, and Swing removes a component from its old
		// place before adding it again, so calling this twice still shows one tabbed pane.
		jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
		jPanel2.repaint();
		jPanel2.revalidate();
	}

	private void initText() {
		btnAdd.setText("添加字段");
		btnUpdate.setText("修改字段");
		btnDelete.setText("删除字段");
		btnLookField.setText("查看字段模版");
		btnHide.setText("录入面板隐藏");
		btnShow.setText("显示");
		jmiAddFL.setText("新建分类");
		jmiAddKu.setText("新建资源库");
		jmiDelete.setText("删除");
	}

	private void initState() {
		// The items are added here, before initListener gives them their actions.
		jpmTree.add(jmiAddFL);
		jpmTree.add(jmiAddKu);
		jpmTree.addSeparator();
		jpmTree.add(jmiDelete);
	}

	private void initListener() {
		jmiAddFL.addActionListener(pspa.getAddFLListener());
		jmiAddKu.addActionListener(pspa.getAddKuListener());
		jmiDelete.addActionListener(pspa.getDeleteFlListener());
		btnAdd.addActionListener(pspa.getAddListener());
		btnUpdate.addActionListener(pspa.getUpdateListener());
		btnDelete.addActionListener(pspa.getDeleteListener());
		btnLookField.addActionListener(pspa.getLookListener());
		btnHide.addActionListener(pspa.getHideListener());// 录入面板隐藏
		btnShow.addActionListener(pspa.getShowListener());
	}
}
