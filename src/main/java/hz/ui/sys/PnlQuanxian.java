/*
 * Builds the user-permission panel: a split pane with the user-list scroll pane on the left and,
 * on the right, a save toolbar above a scroll pane for the permission tree. PnlQuanxianAction is
 * created with this panel before layout. jbInit then has it load the user list and build the tree,
 * and only afterwards attaches the list-selection and save listeners that the action supplies.
 */
package hz.ui.sys;

import hz.action.sys.PnlQuanxianAction;
import hz.model.DefaultTree;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.TreePath;

/**
 * 用户权限
 */
public class PnlQuanxian extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JToolBar jToolBar1 = new JToolBar();
	public JPanel jPanel4 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	public DefaultTree archTree = null;
	public TreePath treePath = null;
	public String treeId = null;
	/**
	 * Null until the action's initList runs; initListener dereferences it, so that call must come
	 * first.
	 */
	public JList jList1 = null;
	public DefaultListModel defList = new DefaultListModel();
	public String[] title = null;
	public int pageSize = -1;
	public DiaQuanxian dq = null;
	public PnlQuanxianAction pqa = null;
	private JButton btnSave = new JButton();

	public PnlQuanxian(DiaQuanxian dq) {
		this.dq = dq;
		this.pqa = new PnlQuanxianAction(PnlQuanxian.this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout4);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.setDividerLocation(200);
		jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
		jSplitPane1.add(jPanel4, JSplitPane.RIGHT);
		jPanel4.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.add(btnSave);
		jPanel4.add(jScrollPane2, BorderLayout.CENTER);
		// This puts archTree into the viewport before pqa.initTree is called, so whatever the
		// field holds at this moment is what gets added here.
		jScrollPane2.getViewport().add(this.archTree);
		initText();
		pqa.initList();// 取得出用户列表
		pqa.initTree();// 初始化树
		initListener();
	}

	private void initText() {
		btnSave.setText("保存用户权限");
	}

	private void initListener() {
		jList1.addListSelectionListener(pqa.getSelectListListener());
		btnSave.addActionListener(pqa.getSaveListener());
	}
}
