/*
 * Tab panel for user-entered fields: a toolbar with 添加 and 删除 sits above a scroll pane. A
 * PnlInsertValueFieldsAction built with this panel, stored as pdvfa, builds the table and supplies
 * both button listeners.
 */
package hz.ui.sys.fengzhuangFields;

import hz.action.sys.fengzhuangFields.PnlInsertValueFieldsAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class PnlInsertValueFields extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JToolBar jToolBar1 = new JToolBar();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public PnlFengzhuangFields pff = null;
	/**
	 * Public table state that nothing in this class assigns; it stays null until code outside this
	 * class sets it.
	 */
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1;
	public PnlInsertValueFieldsAction pdvfa = null;

	public PnlInsertValueFields(PnlFengzhuangFields pff) {
		this.pff = pff;
		// Has to exist before jbInit, because jbInit calls pdvfa.getTable and initListener asks it
		// for listeners.
		pdvfa = new PnlInsertValueFieldsAction(this);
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
		jPanel1.add(jToolBar1, BorderLayout.NORTH);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDelete);
		initText();
		// Runs once the scroll pane is in place and before the listeners are attached.
		pdvfa.getTable();
		initListener();
	}

	private void initText() {
		this.btnAdd.setText("添加");
		this.btnDelete.setText("删除");
	}

	private void initListener() {
		btnAdd.addActionListener(pdvfa.getAddListener());
		btnDelete.addActionListener(pdvfa.getDeleteListener());
	}
}
