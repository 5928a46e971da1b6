/*
 * Panel for per-user function permissions: a split pane with a user combo box over a scroll area
 * on the left, and a save toolbar over a second scroll area on the right. Loading and saving are
 * handed to the PnlFunctionQuanxianAction created in the constructor, which gets this panel and
 * works through its public fields. jbInit builds the layout, has the action fill the user list,
 * and only then attaches listeners. closeTable and showTable detach and reattach the right-hand
 * content.
 */
package hz.ui.sys.quanxian;

import hz.action.sys.quanxian.PnlFunctionQuanxianAction;
import hz.model.DefaultTree;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * <p>功能权限设置面板</p>
 */
public class PnlFunctionQuanxian extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();

	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JPanel jPanel3 = new JPanel();
	public JPanel jPanel5 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	public JList jList1 = null;
	public DefaultListModel defList = new DefaultListModel();

	JToolBar jToolBar2 = new JToolBar();
	FlowLayout flowLayout2 = new FlowLayout();

	public DefaultTree archTree = null;
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1; //分页控件的每页记录个数
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnSave = new JButton();

	public DiaFunctionQuanxian dfq = null;
	public PnlFunctionQuanxianAction pfqa = null;
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	public JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel1 = new JLabel();
	public String treeId = null;

	/**
	 * 在构造器中执行jbInit
	 * initText: 设置文本
	 * initState: 设置组建状态
	 * initListener: 添加监听
	 */
	public PnlFunctionQuanxian(DiaFunctionQuanxian dfq) {
		this.dfq = dfq;
		// Must exist before jbInit, which calls pfqa.initUser() and asks pfqa for both listeners.
		pfqa = new PnlFunctionQuanxianAction(this);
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
		jPanel2.setLayout(borderLayout4);
		jPanel4.setLayout(flowLayout3);
		jPanel5.setLayout(borderLayout5);

		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		// The left side starts 230 pixels wide.
		jSplitPane1.setDividerLocation(230);
		jSplitPane1.add(jPanel2, JSplitPane.LEFT);

		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabel1);
		jPanel4.add(jComboBox1);
		jSplitPane1.add(jPanel5, JSplitPane.RIGHT);
		jPanel5.add(jPanel3, BorderLayout.CENTER);

		jPanel3.add(jScrollPane2, BorderLayout.CENTER);
		jPanel3.add(jToolBar2, BorderLayout.NORTH);
		jToolBar2.add(btnSave);

		initText();
		initState();
		//初始化用户列表
		pfqa.initUser();
		// Listeners are attached after initUser, so items added to the combo box while users load
		// do not reach the item listener.
		initListener();
	}

	private void initText() {
		jLabel1.setText("选择用户:");
		btnSave.setText("保存设置");
	}

	private void initState() {
		jComboBox1.setPreferredSize(new Dimension(150, 27));
	}

	//隐藏table
	public void closeTable() {
		// Clearing jPanel5 also removes jPanel3 with the toolbar and the scroll area; showTable
		// puts jPanel3 back.
		jPanel5.removeAll();
		jPanel5.repaint();
		// revalidate lays out the changed container again and repaint clears the old content, so
		// the removed table stops showing.
		jPanel5.revalidate();
	}

	//显示table
	public void showTable() {
		// Adding jPanel3 when it is already in jPanel5 moves it back into the same CENTER slot, so
		// repeated calls do not duplicate it.
		jPanel5.add(jPanel3, BorderLayout.CENTER);
		jPanel5.repaint();
		jPanel5.revalidate();
	}

	private void initListener() {
		//添加用户下拉列表侦听
		jComboBox1.addItemListener(pfqa.getItemListenerActionListener());
		//添加保存按钮侦听
		btnSave.addActionListener(pfqa.getSaveListener());

	}
}
