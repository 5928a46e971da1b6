/*
 * Builds a panel for merging several fields into one: a combo box for the target field, a text
 * field for the connector, and a second combo box whose Add and Remove buttons feed a list, plus
 * OK, Exit and Preview buttons. All behaviour lives in a PnlMergeAction that receives this panel.
 * The panel only lays out widgets, sets texts and sizes, lets the action fill its fields, then
 * attaches the action's listeners. Widgets and the list model the action must reach are public.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlMergeAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PnlMerge extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	public JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel3 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	public JComboBox jComboBox1 = new JComboBox();
	public JComboBox jComboBox2 = new JComboBox();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	FlowLayout flowLayout4 = new FlowLayout();
	public JTextField jTextField1 = new JTextField();
	FlowLayout flowLayout5 = new FlowLayout();
	FlowLayout flowLayout7 = new FlowLayout();
	JButton btnAdd = new JButton();
	JButton btnRemove = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	FlowLayout flowLayout6 = new FlowLayout();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JButton btnPreview = new JButton();
	
	/**
	 * Stays null until initState wraps defList in it, so code that runs before jbInit, such as the
	 * PnlMergeAction constructor, must not use it.
	 */
	public JList jList = null;
	
	/**
	 * Backing model of jList; adding or removing elements here changes what the list shows.
	 */
	public DefaultListModel defList = new DefaultListModel();
	
	
	public PnlBatchUpdate pnlBatchUpdate = null;
	
	PnlMergeAction pma = null;
	
	/**
	 * The action is created before jbInit because jbInit calls pma.initFields and its listener
	 * getters. An exception while building is only printed, which can leave the panel partly
	 * built.
	 */
	public PnlMerge(PnlBatchUpdate pnlBatchUpdate) {
		this.pnlBatchUpdate = pnlBatchUpdate;
		pma = new PnlMergeAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel1.add(jPanel2);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel2.add(jLabel1);
		jPanel1.add(jPanel3);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel3.add(jComboBox1);
		jPanel1.add(jPanel4);
		jPanel4.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel4.add(jLabel2);
		jPanel1.add(jPanel5);
		jPanel5.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		jPanel5.add(jTextField1);
		jPanel1.add(jPanel9);
		jPanel9.setLayout(flowLayout7);
		flowLayout7.setAlignment(FlowLayout.LEFT);
		jPanel9.add(jLabel3);
		jPanel1.add(jPanel6);
		jPanel6.setLayout(flowLayout5);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		jPanel6.add(jComboBox2);
		jPanel6.add(btnAdd);
		jPanel6.add(btnRemove);
		// The scroll pane is added empty here; its view is set in initState.
		jPanel1.add(jScrollPane1);

		


		this.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.setLayout(flowLayout6);
		jPanel8.add(btnOk);
		jPanel8.add(btnCancel);
		jPanel8.add(btnPreview);



		
		// initState must run before pma.initFields because it creates jList. Listeners are
		// attached only after the fields are filled.
		this.initText();
		this.initState();
		pma.initFields();
		this.initListener();

	}
	
	private void initText(){
		jLabel1.setText("要修改的著录项：");
		jLabel2.setText("著录项之间的连接符：");
		jLabel3.setText("要合并的著录项：");
		btnAdd.setText("添加");
		btnRemove.setText("移除");
		btnOk.setText("确定");
		btnCancel.setText("退出");
		btnPreview.setText("预览");
	}
	
	private void initState(){
		jComboBox1.setPreferredSize(new Dimension(300, 26));
		jComboBox2.setPreferredSize(new Dimension(150, 26));
		jTextField1.setPreferredSize(new Dimension(300, 26));
		jScrollPane1.setPreferredSize(new Dimension(300, 200));
		jList = new JList(defList);
		// The 300 by 200 preferred size of the scroll pane limits the visible area, so a longer
		// list scrolls.
		jScrollPane1.getViewport().add(jList);


	}
	/**
	 * 初始化监听
	 *
	 */
	private void initListener(){
		// Every listener comes from the action, so button behaviour is changed there, not in this
		// panel.
		btnAdd.addActionListener(pma.getBtnAddListener());
		btnRemove.addActionListener(pma.getBtnRemoveListener());
		btnOk.addActionListener(pma.getBtnOkListener());
		btnCancel.addActionListener(pma.getBtnCancelListener());
		btnPreview.addActionListener(pma.getBtnPreviewListener());
	}



}
