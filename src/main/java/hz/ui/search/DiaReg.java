/*
 * Builds the form for registering a use of records: name, unit or ID number, category, content,
 * purpose, place and handler. The rows are stacked in a vertical flow, with OK and Cancel along
 * the bottom. A DiaRegAction is created with this dialog before the layout is built. It is
 * initialised after the texts and combo items are set, and it supplies both button listeners. The
 * input widgets are public so code holding the dialog can read them.
 */
package hz.ui.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.search.DiaRegAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DiaReg extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JPanel jPanel3 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	public JTextField jTextField1 = new JTextField();
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	public JTextField jTextField2 = new JTextField();
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();
	JLabel jLabel3 = new JLabel();
	public JTextField jTextField3 = new JTextField();
	JPanel jPanel7 = new JPanel();
	FlowLayout flowLayout5 = new FlowLayout();
	JLabel jLabel4 = new JLabel();
	public JTextField jTextField4 = new JTextField();
	JPanel jPanel8 = new JPanel();
	FlowLayout flowLayout6 = new FlowLayout();
	JLabel jLabel5 = new JLabel();
	public JComboBox jComboBox1 = new JComboBox();
	public JComboBox jComboBox2 = new JComboBox();
	JPanel jPanel9 = new JPanel();
	FlowLayout flowLayout7 = new FlowLayout();
	JLabel jLabel6 = new JLabel();
	/**
	 * Grouping makes the two category buttons mutually exclusive.
	 */
	public ButtonGroup buttonGruop = new ButtonGroup();
	public JRadioButton jRadioButton1 = new JRadioButton();
	public JRadioButton jRadioButton2 = new JRadioButton();
	public JTextField jTextField5 = new JTextField();
	JPanel jPanel10 = new JPanel();
	FlowLayout flowLayout8 = new FlowLayout();
	JLabel jLabel7 = new JLabel();
	public PnlQuickSearch pqs = null;

	public DiaRegAction dra = null;

	public DiaReg(PnlQuickSearch pqs) {
		super(pqs.fqs, "登记", false);
		this.pqs = pqs;
		// dra must exist before jbInit, which calls dra.init and takes the button listeners from
		// it.
		dra = new DiaRegAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(verticalFlowLayout1);
		jPanel4.setLayout(flowLayout2);
		jPanel5.setLayout(flowLayout3);
		jPanel6.setLayout(flowLayout4);
		jPanel7.setLayout(flowLayout5);
		jPanel8.setLayout(flowLayout6);
		jPanel9.setLayout(flowLayout7);
		jPanel10.setLayout(flowLayout8);
		// Only the category row is left-aligned; the other rows use the default centred flow.
		flowLayout7.setAlignment(FlowLayout.LEFT);
		jPanel1.add(jPanel3, BorderLayout.CENTER);

		// This add order fixes the row order from top to bottom: name, unit, category, content,
		// purpose, place, handler.
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		jPanel3.add(jPanel9, null);
		jPanel3.add(jPanel6, null);
		jPanel3.add(jPanel7, null);
		jPanel3.add(jPanel8, null);
		jPanel3.add(jPanel10, null);

		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(btnOk, null);
		jPanel2.add(btnCancel, null);

		jPanel4.add(jLabel1, null);
		jPanel4.add(jTextField1, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(jTextField2, null);
		jPanel6.add(jLabel3, null);
		jPanel6.add(jTextField3, null);
		jPanel7.add(jLabel4, null);
		jPanel7.add(jComboBox1, null);
		jPanel8.add(jLabel5, null);
		jPanel8.add(jComboBox2, null);

		jPanel9.add(jLabel6, null);
		jPanel9.add(jRadioButton1, null);
		jPanel9.add(jRadioButton2, null);
		buttonGruop.add(jRadioButton1);
		buttonGruop.add(jRadioButton2);

		jPanel10.add(jLabel7, null);
		jPanel10.add(jTextField5, null);

		// The labels and combo items are set first, then dra.init runs, and the listeners are
		// attached last.
		initText();
		dra.init();
		initListener();
	}

	private void initText() {
		btnOk.setText("确定");
		btnCancel.setText("取消");
		jLabel1.setText("姓        名：");
		// The HTML label splits the caption over two lines and pads it with non-breaking spaces.
		jLabel2
				.setText("<html>单&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;位<br>(身份证号)：</html>");
		jLabel3.setText("利用内容：");
		jLabel4.setText("利用目的：");
		jLabel5.setText("利用地点：");
		jLabel7.setText("经  手  人：");
		// The text fields and combos share a 200 by 28 preferred size so the rows line up.
		jTextField1.setPreferredSize(new Dimension(200, 28));
		jTextField2.setPreferredSize(new Dimension(200, 28));
		jTextField3.setPreferredSize(new Dimension(200, 28));
		jTextField5.setPreferredSize(new Dimension(200, 28));
		jComboBox1.setPreferredSize(new Dimension(200, 28));
		// The purpose choices are fixed here in this order; the place combo below offers only two
		// choices.
		jComboBox1.addItem("编史修志");
		jComboBox1.addItem("工作查考");
		jComboBox1.addItem("学术研究");
		jComboBox1.addItem("经济建设");
		jComboBox1.addItem("宣传教育");
		jComboBox1.addItem("婚姻");
		jComboBox1.addItem("计划生育");
		jComboBox1.addItem("劳动调配");
		jComboBox1.addItem("入(退)伍");
		jComboBox1.addItem("公证");
		jComboBox1.addItem("工伤鉴定");
		jComboBox2.setPreferredSize(new Dimension(200, 28));
		jComboBox2.addItem("馆内");
		jComboBox2.addItem("馆外");
		jLabel6.setText("         类        别：");
		jRadioButton1.setText("个人");
		jRadioButton2.setText("单位");
	}

	private void initListener() {
		// Both buttons are handled by listeners from the action object, not by this dialog.
		btnOk.addActionListener(dra.getOkListener());
		btnCancel.addActionListener(dra.getCancelListener());

	}
}
