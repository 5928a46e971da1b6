/*
 * Shows the quick-entry settings as a list, with Add and Delete buttons on a toolbar above it. The
 * public list model defList is shared with a DiaQuickInsertAction created in the constructor. That
 * action's initList runs once jList exists, and the action supplies both button listeners.
 */
package hz.ui.sys;

import hz.action.sys.DiaQuickInsertAction;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class DiaQuickInsert extends JDialog{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();	
	JScrollPane jScrollPane1 = new JScrollPane();
	
	JToolBar jToolBar1 = new JToolBar();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	
	public PnlSystemSet pss = null;
	public DiaQuickInsertAction dqia = null;
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	
	public DiaQuickInsert(PnlSystemSet pss,boolean modal){
		super(pss.frmSystemSet,"快捷录入设置",modal);
		this.pss = pss;
		dqia = new DiaQuickInsertAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(borderLayout2);
		this.setLayout(borderLayout1);
		this.add(jPanel1,BorderLayout.CENTER);
		
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);
		jPanel1.add(jToolBar1,BorderLayout.NORTH);

		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDelete);
		
		// Because jList is built on defList, any change to the model shows in the list with no
		// further calls.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
		
		initText();
		// Called after jList is created and before the listeners are attached, so the action can
		// already use jList when initList runs.
		dqia.initList();
		initListener();
	}
	
	private void initText(){
		btnAdd.setText("添加");
		btnDelete.setText("删除");
	}
	
	private void initListener(){
		btnAdd.addActionListener(dqia.getAddListener());
		btnDelete.addActionListener(dqia.getDeleteListener());
	}
}
