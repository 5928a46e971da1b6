/*
 * Panel for the yearly count: a row with a from/to year range in two HZDigitalTextField inputs, a
 * 统计 button and two report buttons sits above a tabbed pane. A PnlYearCountAction built in the
 * constructor supplies the listener for each of the three buttons. Unlike the other count panels,
 * jbInit does not ask the action for a table; the tabbed pane fills the centre instead.
 */
package hz.ui.archCount;

import hz.action.archCount.PnlYearCountAction;
import hz.model.HZDigitalTextField;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class PnlYearCount extends JPanel {

	public FrmYearCount fyc = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	/**
	 * The start and end years of the range, on either side of the " - " label; both are public so
	 * code outside the panel can read them.
	 */
	public HZDigitalTextField jTextField1 = new HZDigitalTextField();
	JLabel jLabel2 = new JLabel();
	public HZDigitalTextField jTextField2 = new HZDigitalTextField();
	JButton jButton1 = new JButton();
	JButton btnReport = new JButton();
	JButton btnReport2 = new JButton();
	public JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * Nothing in this class assigns these four fields, so they stay null unless set from outside.
	 */
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1;
	public JTabbedPane jTabbedPane = new JTabbedPane();
	public PnlYearCountAction pyca = null;
	
	public PnlYearCount(FrmYearCount fyc) {
		this.fyc = fyc;
		// The action must exist before jbInit, whose initListener takes three listeners from pyca.
		pyca = new PnlYearCountAction(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		// The tabbed pane fills the centre, and the year range, 统计 and report buttons sit in the
		// row above it.
		jPanel1.add(jTabbedPane, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jLabel1);
		jPanel2.add(jTextField1);
		jPanel2.add(jLabel2);
		jPanel2.add(jTextField2);
		jPanel2.add(jButton1);
		jPanel2.add(btnReport);
		jPanel2.add(btnReport2);
		
		initText();
		initListener();
	}

	private void initText() {
		jLabel1.setText("年度:");
		jLabel2.setText(" - ");
		jButton1.setText("统计");
		btnReport.setText("件盒统计报表");
		btnReport2.setText("案卷统计报表");
		// Both year fields get a fixed preferred size of 100 by 27 pixels, and the FlowLayout row
		// lays them out at that size.
		jTextField1.setPreferredSize(new Dimension(100,27));
		jTextField2.setPreferredSize(new Dimension(100,27));
	}
	
	private void initListener() {
		jButton1.addActionListener(pyca.getBtnCountListener());
		btnReport.addActionListener(pyca.getBtnReportListener());
		btnReport2.addActionListener(pyca.getBtnReport2Listener());
	}
}
