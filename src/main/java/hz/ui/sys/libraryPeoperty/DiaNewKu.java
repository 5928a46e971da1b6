/*
 * Builds a dialog for creating a new library. A name field and three combo boxes each sit on their
 * own FlowLayout row, and a VerticalFlowLayout stacks these rows above the OK/Cancel row. A
 * DiaNewKuAction, created with a reference back to the dialog, prepares the form through init()
 * and supplies the listeners, including an item listener on jComboBox1. Rows appear in the order
 * they are added to jPanel1, so reordering those add calls reorders the form.
 */
package hz.ui.sys.libraryPeoperty;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.libraryProperty.DiaNewKuAction;
import hz.ui.sys.DiaSetProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaNewKu extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JTextField jTextField1 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	public DiaSetProperty dsp = null;
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	public JComboBox jComboBox1 = new JComboBox();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();
	FlowLayout flowLayout5 = new FlowLayout();
	public JComboBox jComboBox2 = new JComboBox();
	public JComboBox jComboBox3 = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	public DiaNewKuAction dnka=null;

	public DiaNewKu(DiaSetProperty dsp, boolean modal) {
		super(dsp, "新建资源库", modal);
		this.dsp = dsp;
		dnka=new DiaNewKuAction(this);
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
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(flowLayout2);
		jPanel4.setLayout(flowLayout3);
		jPanel5.setLayout(flowLayout4);
		jPanel6.setLayout(flowLayout5);
		jPanel1.add(jPanel2);

		jPanel2.add(jLabel1);
		jPanel2.add(jTextField1);

		jPanel1.add(jPanel4);
		jPanel4.add(jLabel2);
		jPanel4.add(jComboBox1);

		jPanel1.add(jPanel5);
		jPanel5.add(jLabel3);
		jPanel5.add(jComboBox2);

		jPanel1.add(jPanel6);
		jPanel6.add(jLabel4);
		jPanel6.add(jComboBox3);

		jPanel1.add(jPanel3);

		jPanel3.add(btnOk);
		jPanel3.add(btnCancel);

		initText();
		initState();
		// init runs before initListener. If init fills jComboBox1, the selection made by adding
		// the first item is therefore not reported to the item listener; calling init after
		// initListener would fire that listener during setup.
		dnka.init();
		initListener();
	}

	private void initText() {
		jLabel1.setText("库  名  称:");
		jLabel2.setText("档案分类:");
		jLabel3.setText("库  类  型:");
		jLabel4.setText("库  模  版:");
		btnOk.setText("确定");
		btnCancel.setText("取消");
	}

	private void initState() {
		// Giving the field and all three combo boxes the same 150x26 size keeps the rows lined up,
		// since each FlowLayout row centres its label and component.
		jTextField1.setPreferredSize(new Dimension(150, 26));

		jComboBox1.setPreferredSize(new Dimension(150, 26));
		jComboBox2.setPreferredSize(new Dimension(150, 26));
		jComboBox3.setPreferredSize(new Dimension(150, 26));

	}

	private void initListener() {
		jComboBox1.addItemListener(dnka.getItem1ListenerActionListener());
		btnOk.addActionListener(dnka.getOkListener());
		btnCancel.addActionListener(dnka.getCancelListener());
	}
}
