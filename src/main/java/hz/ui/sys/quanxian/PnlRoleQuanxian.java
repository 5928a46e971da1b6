/*
 * Panel for role permissions: a split pane with a role list on the left and a save toolbar over a
 * table scroll area on the right. The PnlRoleQuanxianAction made in the constructor fills the list
 * and table through this panel's public fields and supplies the selection and save listeners.
 * jbInit builds the layout, then runs initList, getTable and initListener in that order.
 */
package hz.ui.sys.quanxian;

import hz.action.sys.quanxian.PnlRoleQuanxianAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * <p>角色权限设置面板</p>
 */
public class PnlRoleQuanxian extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();

	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JPanel jPanel3 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	public JList jList1 = null;
	public DefaultListModel defList = new DefaultListModel();

	JToolBar jToolBar2 = new JToolBar();
	FlowLayout flowLayout2 = new FlowLayout();

	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1; //分页控件的每页记录个数
	public DiaRoleQuanxian drq = null;
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnSave = new JButton();
	public PnlRoleQuanxianAction prqa = null;
	/**
	 * 在构造器中执行jbInit
	 * initText: 设置文本
	 * initListener: 添加监听
	 */
	public PnlRoleQuanxian(DiaRoleQuanxian drq) {
		this.drq = drq;
		// Built before jbInit, which calls prqa for the list, the table and the listeners.
		prqa = new PnlRoleQuanxianAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);

		jPanel3.setLayout(borderLayout3);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout1.setAlignment(FlowLayout.RIGHT);

		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		// The left side starts 200 pixels wide.
		jSplitPane1.setDividerLocation(200);
		// The role list's scroll area goes straight into the left side, with no header panel above
		// it.
		jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
		jSplitPane1.add(jPanel3, JSplitPane.RIGHT);

		jPanel3.add(jScrollPane2, BorderLayout.CENTER);
		jPanel3.add(jToolBar2, BorderLayout.NORTH);
		jToolBar2.add(btnSave);

		initText();
		//初始化角色列表
		prqa.initList();
		//初始化表
		prqa.getTable();
		//初始化监听
		initListener();
	}

	private void initText() {
		btnSave.setText("保存设置");
	}

	private void initListener() {
		// jList1 starts null and this line dereferences it, so prqa.initList() must have assigned
		// it before this call.
		jList1.addListSelectionListener(prqa.getSelectListListener());
		btnSave.addActionListener(prqa.getSaveListener());
	}
}
