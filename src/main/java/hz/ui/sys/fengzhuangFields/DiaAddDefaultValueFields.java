/*
 * Modal dialog that asks for a field name and a field value in two text fields. Its owner is the
 * fields dialog reached through pdvf.pff.dff. Its OK and Cancel buttons get their listeners from a
 * DiaAddDefaultValueFieldsAction built with this dialog, so what happens on confirm lives in that
 * class. That class can reach the entered text through the public fields.
 */
package hz.ui.sys.fengzhuangFields;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.fengzhuangFields.DiaAddDefaultValueFieldsAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaAddDefaultValueFields extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	// 功能面板布局
	JPanel jPanel4 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	/**
	 * Public text fields: jTextField1 sits beside the 字段名称 label and jTextField2 beside 字段值.
	 */
	public JTextField jTextField1 = new JTextField();
	public JTextField jTextField2 = new JTextField();
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel7 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	public PnlDefaultValueFields pdvf = null;
	public DiaAddDefaultValueFieldsAction davfa = null;

	public DiaAddDefaultValueFields(PnlDefaultValueFields pdvf) {
		super(pdvf.pff.dff, "添加字段", true);
		this.pdvf = pdvf;
		// Created before jbInit, whose initListener asks davfa for the button listeners; in the
		// other order that call would hit a null reference.
		davfa = new DiaAddDefaultValueFieldsAction(this);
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
		jPanel2.setLayout(borderLayout3);
		// Stacks the name row and the value row vertically; each row is a panel with JPanel's
		// default FlowLayout.
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, null);
		jPanel4.add(jPanel6, null);
		jPanel5.add(jLabel1, null);
		jPanel5.add(jTextField1, null);
		jPanel6.add(jLabel2, null);
		jPanel6.add(jTextField2, null);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(btnOK, null);
		jPanel3.add(btnCancel, null);
		initText();
		initState();
		initListener();
	}

	private void initText() {
		this.btnOK.setText("确定");
		this.btnCancel.setText("取消");
		this.jLabel1.setText("字段名称:");
		this.jLabel2.setText("字  段  值:");
	}

	private void initState() {
		// FlowLayout sizes children by preferred size, so this gives each empty field a fixed 200
		// by 27 pixels instead of a narrow default.
		this.jTextField1.setPreferredSize(new Dimension(200, 27));
		this.jTextField2.setPreferredSize(new Dimension(200, 27));
	}

	private void initListener() {
		btnOK.addActionListener(davfa.getOKListener());
		btnCancel.addActionListener(davfa.getCancelListener());
	}
}
