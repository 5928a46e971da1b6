/*
 * Builds the user-management dialog: a right-aligned toolbar with four buttons above a scroll
 * pane. All behaviour is delegated to DiaUserManagerAction, which is created with this dialog.
 * During jbInit that action builds the table through getTable and supplies each button's listener.
 * The public fields tb, tableModel, rowNumberHeader and title start null and are not set anywhere
 * in this file.
 */
package hz.ui.sys;

import hz.action.sys.DiaUserManagerAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class DiaUserManager extends JDialog {
	public PnlSystemSet pss = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JToolBar jToolBar1 = new JToolBar();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout2 = new BorderLayout();
	public DiaUserManagerAction duma = null;

	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	JButton btnUpdateUserRole = new JButton();
	JButton btnLookUserPassword = new JButton();

	//==表格实例==//
	public JTable tb = null;
	//表格模型
	public SimpleTableModel tableModel = null;
	//行号
	public RowNumberHeader rowNumberHeader = null;
	//列头
	public String[] title = null;
	public int pageSize = 100;

	public DiaUserManager(PnlSystemSet pss,boolean bool_modal) {
		// The owner window is pss.frmSystemSet, so pss must not be null.
		super(pss.frmSystemSet,"用户管理",bool_modal);
		this.pss = pss;
		// duma must exist before jbInit runs, because jbInit calls duma.getTable() and
		// initListener asks duma for every listener.
		duma = new DiaUserManagerAction(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		this.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.setLayout(flowLayout1);
		// Right alignment pushes the four buttons to the right edge of the toolbar.
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDelete);
		jToolBar1.add(btnUpdateUserRole);
		jToolBar1.add(btnLookUserPassword);

		// The table is built before the button text and listeners are set.
		duma.getTable();
		initText();
		initListener();
	}
	//初始化显示文字
	private void initText(){
		btnAdd.setText("添加用户");
		btnDelete.setText("删除用户");
		btnUpdateUserRole.setText("修改用户角色");
		btnLookUserPassword.setText("查看用户密码");
	}

	//初始化监听
	private void initListener(){
		btnAdd.addActionListener(duma.getAddUserListener());
		btnDelete.addActionListener(duma.getDeleteUserListener());
		btnUpdateUserRole.addActionListener(duma.getUpdateUserRoleListener());
		btnLookUserPassword.addActionListener(duma.getLookUserPswdListener());
	}
}
