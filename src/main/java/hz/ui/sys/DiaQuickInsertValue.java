/*
 * Edits quick-entry values in a dialog split into a list on the left and a line-wrapping text area
 * on the right, with Add and Delete buttons on a toolbar. The list, its model, the text area, the
 * split pane and the scroll panes are public, so DiaQuickInsertValueAction can reach them. jbInit
 * builds the layout and creates the list in initState. It then lets the action run init, and
 * finally attaches the list-selection and button listeners that action supplies.
 */
package hz.ui.sys;

import hz.action.sys.DiaQuickInsertValueAction;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public class DiaQuickInsertValue extends JDialog{
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	
	public JScrollPane jScrollPane1 =new JScrollPane();
	public JScrollPane jScrollPane2 =new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JPanel jPanel3 = new JPanel();
	public JPanel jPanel4 = new JPanel();
	
	public JSplitPane jSplitPane1 = new JSplitPane();
	
	public JList jList1 = null;
	public DefaultListModel defList = new DefaultListModel();
	
	JToolBar jToolBar1 = new JToolBar();
	private JButton btnAdd = new JButton();
	private JButton btnDelete = new JButton();
	
	public JTextArea textArea = new JTextArea();
	
	public PnlSystemSet pss = null;
	public DiaQuickInsertValueAction dqiva = null;
	
	public DiaQuickInsertValue(PnlSystemSet pss,boolean modal){
		super(pss.frmSystemSet,"快捷录入设置",modal);
		this.pss = pss;
		dqiva = new DiaQuickInsertValueAction(this);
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
		jPanel4.setLayout(borderLayout4);
		
		this.add(jPanel1,BorderLayout.CENTER);
		this.add(jToolBar1,BorderLayout.NORTH);
		
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDelete);
		
		jPanel1.add(jSplitPane1,BorderLayout.CENTER);
		
		// The divider starts 240 pixels from the left edge, so the list pane gets that width until
		// the user drags it.
		jSplitPane1.setDividerLocation(240);
		// "left" and "right" are the JSplitPane placement constraints: the list pane goes on the
		// left and the text pane on the right.
		jSplitPane1.add(jScrollPane1,"left");
		jSplitPane1.add(jScrollPane2,"right");
		
		initText();
		initState();
		dqiva.init();
		initListener();
	}
	
	private void initText(){
		btnAdd.setText("添加");
		btnDelete.setText("删除");
	}
	
	private void initState(){
		textArea.setLineWrap(true);
		
		// jList1 is created here rather than at its declaration, so initState must run before
		// initListener registers the selection listener on it, or that call throws a
		// NullPointerException.
		jList1 = new JList(defList);
		jScrollPane1.getViewport().add(jList1);
		jScrollPane2.getViewport().add(textArea);
	}
	
	private void initListener(){
		jList1.addListSelectionListener(dqiva.getSelectListListener());
		btnAdd.addActionListener(dqiva.getAddListener());
		btnDelete.addActionListener(dqiva.getDeleteListener());
	}
}
