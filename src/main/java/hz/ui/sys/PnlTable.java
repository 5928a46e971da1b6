/*
 * Shows records in a scrollable table, with buttons labeled restore, delete permanently and clear
 * above it and a message line below. The constructor keeps the owning PnlRecycling and a folder
 * id, wraps this panel in a PnlTableAction, and jbInit builds the layout, sets the page size, then
 * has the action load the table and record count before wiring the buttons. Most state is public
 * so the action can read and replace the table, model and paging fields.
 */
package hz.ui.sys;

import hz.action.sys.PnlTableAction;
import hz.model.NextPageInterface;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlTable extends JPanel implements NextPageInterface{

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	public JScrollPane jScrollPane1 = new JScrollPane();

	BorderLayout borderLayout2 = new BorderLayout();

	JButton btnRecovery = new JButton();

	JButton btnDelete = new JButton();

	JButton btnClear = new JButton();

	public JTable tb = null;

	public SimpleTableModel tableModel = null;

	public RowNumberHeader rowNumberHeader = null;

	public String[] title = null;

	public JLabel message = new JLabel();

	public int top = 0;

	public int pageSize = -1;

	public PnlRecycling pr = null;

	public PnlTableAction pta = null;

	public boolean flag = true;

	//设置哪列不能改变宽度，和他的具体宽度
	public String[] titleWidth = null;

	public int height = 30;

	public String treeid = null;//保存文件夹的ID，即标识

	public String ftppath = "";

	public String ftpname = "";

	public String ftppwd = "";

	public PnlTable(PnlRecycling pr, String treeid) {
		this.pr = pr;
		this.treeid = treeid;
		// The action is created before jbInit because jbInit calls it to load the table.
		pta = new PnlTableAction(this);
		try {
			jbInit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		this.setLayout(borderLayout1);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(btnRecovery);
		jPanel2.add(btnDelete);
		jPanel2.add(btnClear);
		//表格最大显示的条数
		pageSize = 100;
		this.add(this.message,BorderLayout.SOUTH);
		initText();

		//加载表格并设置记录数
		pta.getTable();
		// Loading runs before initListener, so the buttons get listeners only after the first
		// table and count are in place.
		pta.setCount();

		initListener();
	}

	private void initText() {
		btnRecovery.setText("还原");
		btnDelete.setText("彻底删除");
		btnClear.setText("清空");
	}

	/**
	 * Lets outside code change top, which starts at 0.
	 */
	public void setTop(int top){
		this.top = top;
	}

	void initListener(){
		btnRecovery.addActionListener(pta.getRecoveryListener());
		btnDelete.addActionListener(pta.getDeleteListener());
		btnClear.addActionListener(pta.getClearListener());
	}
}
