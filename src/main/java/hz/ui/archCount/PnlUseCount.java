/*
 * Panel for the usage count: two report buttons in a left-aligned row sit above a scroll pane for
 * the results table. A PnlUseCountAction built in the constructor does the work; jbInit lays out
 * the widgets, asks the action for the table, then wires each button to its own listener from the
 * action.
 */
package hz.ui.archCount;

import hz.action.archCount.PnlUseCountAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlUseCount extends JPanel {

	public FrmUseCount fuc = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * The panel never assigns these four fields; they stay null unless something outside this
	 * class sets them.
	 */
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1;
	public PnlUseCountAction puca = null;

	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnReport = new JButton();
	JButton btnFileReport = new JButton();
	
	public PnlUseCount(FrmUseCount fuc) {
		this.fuc = fuc;
		// Created before jbInit, because jbInit calls puca.getTable() and takes both button
		// listeners from puca.
		puca = new PnlUseCountAction(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(btnReport);
		jPanel2.add(btnFileReport);		
		
		puca.getTable();
		
		initText();
		initListener();
	}
	
	private void initText() {
		btnReport.setText("所有利用报表");
		btnFileReport.setText("原文利用报表");
	}
	
	private void initListener() {
		// The all-usage report button gets the action's count listener, and the original-text
		// report button gets its file-count listener.
		btnReport.addActionListener(puca.getBtnCountListener());
		btnFileReport.addActionListener(puca.getBtnFileCountListener());
	}
}
