/*
 * Panel for the digitization count: a left-aligned row with two mutually exclusive radio buttons
 * and a count button sits above a scroll pane for the results table. The work is done by a
 * PnlShuzihuaCountAction built in the constructor; the panel only lays out its widgets, asks the
 * action for the table and hands the count button to the action's listener.
 */
package hz.ui.archCount;

import hz.action.archCount.PnlShuzihuaCountAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlShuzihuaCount extends JPanel {

	public FrmShuzihuaCount fsc = null;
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
	public PnlShuzihuaCountAction psca = null;

	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public ButtonGroup buttonGruop = new ButtonGroup();
	public JRadioButton jRadioButton1 = new JRadioButton();
	public JRadioButton jRadioButton2 = new JRadioButton();
	JButton btnCount = new JButton();
	
	public PnlShuzihuaCount(FrmShuzihuaCount fsc) {
		this.fsc = fsc;
		// The action must exist before jbInit, which calls psca.getTable() and takes the button
		// listener from psca; either call would throw a NullPointerException if psca were still
		// null.
		psca = new PnlShuzihuaCountAction(this);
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
		jPanel2.add(jRadioButton1);
		jPanel2.add(jRadioButton2);
		// Joining the group means only one counting mode can be selected at a time.
		buttonGruop.add(jRadioButton1);
		buttonGruop.add(jRadioButton2);
		jPanel2.add(btnCount);
		
		
		psca.getTable();
		
		initText();
		initListener();
	}
	
	private void initText() {
		btnCount.setText("统计");
		jRadioButton1.setText("按页数字段统计");
		jRadioButton2.setText("按附件个数统计");
		// Counting by the page-count field is the default, so a mode is already chosen before the
		// first click on 统计.
		jRadioButton1.setSelected(true);
	}
	
	private void initListener() {
		btnCount.addActionListener(psca.getBtnCountListener());
	}
}
