/*
 * Shows a small dialog with one labelled text field and OK/Cancel buttons for entering a new
 * category name. The DiaNewFlAction created with a reference back to the dialog supplies both
 * button listeners and can read the entered name through the public jTextField1.
 */
package hz.ui.sys.libraryPeoperty;

import hz.action.sys.libraryProperty.DiaNewFlAction;
import hz.ui.sys.DiaSetProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaNewFl extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JTextField jTextField1 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	public DiaSetProperty dsp = null;
	public DiaNewFlAction dnfa=null;


	/**
	 * dsp serves both as the window owner and as a field the action can reach. The action is built
	 * before jbInit because initListener asks it for the button listeners.
	 */
	public DiaNewFl(DiaSetProperty dsp, boolean modal) {
		super(dsp, "新建分类", modal);
		this.dsp = dsp;
		dnfa=new DiaNewFlAction(this);
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(flowLayout2);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1);
		jPanel2.add(jTextField1);
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(btnOk);
		jPanel3.add(btnCancel);

		initText();
		initState();
		initListener();
	}

	private void initText() {
		jLabel1.setText("分类名称:");
		btnOk.setText("确定");
		btnCancel.setText("取消");
	}
   private void initState(){
	   // An empty JTextField with no columns would otherwise be only a few pixels wide under
	   // FlowLayout.
	   jTextField1.setPreferredSize(new Dimension(150,26));
   }

	private void initListener(){
		btnOk.addActionListener(dnfa.getOkListener());
		btnCancel.addActionListener(dnfa.getCancelListener());
	}
}
