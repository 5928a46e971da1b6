/*
 * Shows one page of table rows for a tree id and a Vector of ids inside a PnlLookLendFile, with a
 * status label on the south edge. A PnlTableAction made around this panel builds the table and
 * counts the rows during layout. The fields top and pageSize describe the current page, and
 * setTop, from NextPageInterface, moves the offset.
 */
package hz.ui.use;

import hz.action.use.PnlTableAction;
import hz.model.NextPageInterface;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlTable extends JPanel implements NextPageInterface {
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
	/**
	 * Stays -1 until jbInit sets it to 100.
	 */
	public int pageSize = -1;
	
	public PnlLookLendFile pllf = null;
	public PnlTableAction pta = null;
	
	public boolean flag = true;
	public String[] titleWidth = null;
	public int height = 30;
	
	public String treeid = null;
	public Vector ids = null;
	
	/**
	 * The FTP path, name and password start as empty strings, and nothing in this class changes
	 * them.
	 */
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";

	public PnlTable(PnlLookLendFile pllf,String treeid,Vector ids) {
		this.pllf = pllf;
		this.treeid = treeid;
		this.ids = ids;
		pta = new PnlTableAction(this);
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception	{
		this.setLayout(borderLayout1);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(btnRecovery);
        jPanel2.add(btnDelete);
        jPanel2.add(btnClear);
        // Set before pta.getTable() and pta.setCount() run, so both see 100 rather than -1.
        pageSize = 100;
        
        this.add(message, BorderLayout.SOUTH);
		initText();
		// The table is built before the count is taken, and both steps run before initListener.
		pta.getTable();
		pta.setCount();
		initListener();
    }
    
	private void initText() {
		btnRecovery.setText("还原");
		btnDelete.setText("彻底删除");
		btnClear.setText("清空");
	}
	
	public void setTop(int top) {
		// Only stores the offset and does not refresh the table itself.
		this.top = top;
	}
	
	void initListener() {
	}
  
}
