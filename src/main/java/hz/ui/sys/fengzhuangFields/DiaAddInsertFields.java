/*
 * Modal dialog that asks only for a field name, with one text field beside a 字段名称 label. Its owner
 * is the fields dialog reached through pdvf.pff.dff. OK and Cancel listeners come from a
 * DiaAddInsertFieldsAction built with this dialog.
 */
package hz.ui.sys.fengzhuangFields;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.fengzhuangFields.DiaAddInsertFieldsAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaAddInsertFields extends JDialog {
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
	 * Public, so the action object, which is given this dialog, can read the entered name.
	 */
	public JTextField jTextField1 = new JTextField();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	public PnlInsertValueFields pdvf = null;
	public DiaAddInsertFieldsAction davfa = null;

	public DiaAddInsertFields(PnlInsertValueFields pdvf) {
		super(pdvf.pff.dff, "添加字段", true);
		this.pdvf = pdvf;
		// Must exist before jbInit, because initListener fetches the button listeners from davfa.
		davfa = new DiaAddInsertFieldsAction(this);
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
		// The vertical stack holds a single row: the label and text field in jPanel5's default
		// FlowLayout.
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5, null);
		jPanel5.add(jLabel1, null);
		jPanel5.add(jTextField1, null);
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
	}

	private void initState() {
		// FlowLayout uses preferred size, so this gives the empty field a width of 200 and a
		// height of 27 pixels.
		this.jTextField1.setPreferredSize(new Dimension(200, 27));
	}

	private void initListener() {
		btnOK.addActionListener(davfa.getOKListener());
		btnCancel.addActionListener(davfa.getCancelListener());
	}
}
