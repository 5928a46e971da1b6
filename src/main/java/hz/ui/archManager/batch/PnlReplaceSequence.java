/*
 * Builds a panel that renumbers a chosen field from a start value: a combo box for the field, a
 * HZDigitalTextField for the starting number, and OK, Exit and Preview buttons. A
 * PnlReplaceSequenceAction that receives this panel fills the fields and supplies each button
 * listener. The panel only arranges widgets, sets texts and sizes, then calls the action and wires
 * its listeners.
 */
package hz.ui.archManager.batch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.batch.PnlReplaceSequenceAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PnlReplaceSequence extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	public JPanel jPanel5 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	public JComboBox jComboBox1 = new JComboBox();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	FlowLayout flowLayout4 = new FlowLayout();
	/**
	 * Public, like jComboBox1, so code outside the panel, such as its action, can read the start
	 * value.
	 */
	public HZDigitalTextField jTextField1 = new HZDigitalTextField();
	FlowLayout flowLayout6 = new FlowLayout();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JButton btnPreview = new JButton();
	
	public PnlBatchUpdate pnlBatchUpdate = null;
	
	PnlReplaceSequenceAction prsa = null;
	/**
	 * The action must exist before jbInit, which calls prsa.initFields and the listener getters. A
	 * build failure is only printed, which can leave the panel partly built.
	 */
	public PnlReplaceSequence(PnlBatchUpdate pnlBatchUpdate) {
		this.pnlBatchUpdate = pnlBatchUpdate;
		prsa = new PnlReplaceSequenceAction(this);
		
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
		jPanel2.add(jLabel1);
		jPanel1.add(jPanel3);
		jPanel3.add(jComboBox1);
		jPanel1.add(jPanel4);
		jPanel4.add(jLabel2);
		jPanel1.add(jPanel5);
		jPanel5.add(jTextField1);
		// FlowLayout keeps no per-component state, so setting the layouts after the children were
		// added lays them out the same as setting them first.
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel4.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel5.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.LEFT);

		this.add(jPanel8, BorderLayout.SOUTH);
		jPanel8.setLayout(flowLayout6);
		jPanel8.add(btnOk);
		jPanel8.add(btnCancel);
		jPanel8.add(btnPreview);

		// Texts and sizes come first, then the action fills the fields, and listeners are attached
		// last.
		this.initText();
		this.initState();
		prsa.initFields();
		this.initListener();
	}

	private void initText(){
		jLabel1.setText("要修改的著录项:");
		jLabel2.setText("从多少开始:");
		btnOk.setText("确定");
		btnCancel.setText("退出");
		btnPreview.setText("预览");
	}

	private void initState(){
		jComboBox1.setPreferredSize(new Dimension(300, 26));
		jTextField1.setPreferredSize(new Dimension(300, 26));

	}
	
	private void initListener(){
		btnOk.addActionListener(prsa.getBtnOkListener());
		btnCancel.addActionListener(prsa.getBtnCancelListener());
		btnPreview.addActionListener(prsa.getBtnPreviewListener());
	}




}
