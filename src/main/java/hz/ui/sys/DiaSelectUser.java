/*
 * Shows a table of users to add inside a scroll pane, with OK and Cancel buttons below, in a
 * dialog titled "add user" and owned by the PnlQuanxian's dq window. DiaSelectUserAction is
 * created first, and its getTable is called during jbInit once the scroll pane is in place. The
 * table, its model, the row header, the column titles and the page size are public fields that
 * start empty here.
 */
package hz.ui.sys;

import hz.action.sys.DiaSelectUserAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DiaSelectUser extends JDialog{
	public PnlQuanxian pq = null;
	
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	
	public JTable tb = null;
	public SimpleTableModel tableModel = null; 
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	/**
	 * Starts at -1; this class never assigns another value.
	 */
	public int pageSize = -1;
	
	public DiaSelectUserAction dsua = null;
	
	public DiaSelectUser(PnlQuanxian pq,boolean modal){
		super(pq.dq,"添加用户",modal);
		this.pq = pq;
		dsua = new DiaSelectUserAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1,BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);
		jPanel1.add(jPanel2,BorderLayout.SOUTH);
		jPanel2.add(btnOK);
		jPanel2.add(btnCancel);
		
		// Called after jScrollPane1 is placed and before the listeners are added; any return value
		// is ignored.
		dsua.getTable();
		initText();
		initListener();
	}
	
	private void initText(){
		btnOK.setText("确定");
		btnCancel.setText("取消");
	}
	
	private void initListener(){
		btnOK.addActionListener(dsua.getOKListener());
		btnCancel.addActionListener(dsua.getCancelListener());
	}
}
