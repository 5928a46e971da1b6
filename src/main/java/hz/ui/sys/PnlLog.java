/*
 * Builds the log query panel: a scroll pane for the log table with a PnlNextPage pager beneath it.
 * PnlLogAction is created first with this panel. jbInit then asks the action to load the table and
 * set the record count, and setTop lets the pager reload the table from a new start position.
 */
package hz.ui.sys;

import hz.action.sys.PnlLogAction;
import hz.model.PnlNextPage;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 日志查询
 */
public class PnlLog extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	public JScrollPane jScrollPane1 = new JScrollPane();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnSearch = new JButton();
	JButton btnExport = new JButton();
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public PnlNextPage pnp = null; // 下一页上一页
	/**
	 * Start position of the current page, 0 at first.
	 */
	public int top = 0;
	public int pageSize = -1;
	public boolean flag = true;
	public FrmLog fl = null;
	public PnlLogAction pla = null;

	public PnlLog(FrmLog fl) {
		this.fl = fl;
		this.pla = new PnlLogAction(PnlLog.this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel2.add(btnSearch);
		jPanel2.add(btnExport);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);

		// The pager is given the same value, so the pager and the panel agree on 100 rows per
		// page.
		pageSize = 100;
		this.pnp = new PnlNextPage(this, pageSize);
		jPanel1.add(this.pnp, BorderLayout.SOUTH);

		initText();
		pla.getTable();
		pla.setCount();
		initListener();
	}

	private void initText() {
		btnSearch.setText("查询");
		btnExport.setText("导出");
	}

	/** 得到上页还是下页取出相应数据 */
	public void setTop(int top) {
		// The field is updated first, so the reload that follows sees the new position.
		this.top = top;
		pla.getTable();
	}

	/**
	 * Empty, so no listener is attached to the search or export buttons in this class.
	 */
	private void initListener() {
	}
}
