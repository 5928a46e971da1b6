/*
 * Builds the dialog for changing an existing field, laid out like the add-field dialog but with a
 * read-only name box and the plain title "modify field". Each constructor records which of three
 * owner panels opened it, sets index to 1, 2 or 3, and creates a DiaPropertyUpdateFieldAction
 * before the layout is built. jbInit first fills the combo boxes, then lets the action run its
 * init, and finally wires OK and Cancel to the action's listeners.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.DiaPropertyUpdateFieldAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DiaPropertyUpdateField extends JDialog{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnOK = new JButton();
	private JButton btnCancel = new JButton();
	JPanel jPanel4 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel1 = new JLabel();
	public JTextField jTextField1 = new JTextField();
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel7 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	public JComboBox jComboBox1 = new JComboBox();
	public JComboBox jComboBox2 = new JComboBox();
	
	public PnlSetProperty psp = null;
	public PnlFieldTemplate pft = null;
	public PnlLibraryTemplate plt = null;
	public DiaPropertyUpdateFieldAction dpafa = null;
	
	/**
	 * Starts empty and is public; this class never assigns it, so any id must be set from outside
	 * before it is read.
	 */
	public String selectId = "";
	/**
	 * Set to 1 for a PnlSetProperty owner, 2 for a PnlFieldTemplate and 3 for a
	 * PnlLibraryTemplate; only the matching one of psp, pft and plt is non-null.
	 */
	public int index = 0;
	public DiaPropertyUpdateField(PnlSetProperty psp,boolean modal){
		super(psp.dsp,"修改字段",modal);
		this.psp = psp;
		index = 1;
		// Must exist before jbInit, which calls its init and asks it for the button listeners;
		// otherwise a NullPointerException would be thrown.
		dpafa = new DiaPropertyUpdateFieldAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public DiaPropertyUpdateField(PnlFieldTemplate pft,boolean modal){
		super(pft.dft,"修改字段",modal);
		this.pft = pft;
		index = 2;
		dpafa = new DiaPropertyUpdateFieldAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public DiaPropertyUpdateField(PnlLibraryTemplate plt,boolean modal){
		super(plt.dlt,"修改字段",modal);
		this.plt = plt;
		index = 3;
		dpafa = new DiaPropertyUpdateFieldAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1,BorderLayout.CENTER);
		
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel5.setLayout(flowLayout2);
		jPanel6.setLayout(flowLayout3);
		jPanel7.setLayout(flowLayout4);
		
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jPanel2,BorderLayout.SOUTH);		
		
		jPanel2.setLayout(borderLayout3);
		jPanel2.add(jPanel3,BorderLayout.CENTER);
		
		jPanel3.add(btnOK);
		jPanel3.add(btnCancel);
		
		jPanel1.add(jPanel4,BorderLayout.CENTER);
		jPanel4.add(jPanel5);
		jPanel5.add(jLabel1);
		jPanel5.add(jTextField1);
		
		// jPanel6 joins the stack but gets no label or combo here, so the visible rows are name
		// and size. jComboBox1 is still filled by initState and stays reachable through its public
		// field.
		jPanel4.add(jPanel6);
		
		jPanel4.add(jPanel7);
		jPanel7.add(jLabel3);
		jPanel7.add(jComboBox2);
		
		initText();
		initState();
		// Runs after initState, so both combo boxes already hold their three items when the action
		// initialises.
		dpafa.init();
		initListener();
	}
	
	private void initText(){
		btnOK.setText("确定");
		btnCancel.setText("取消");
		jLabel1.setText("字段名称:");
		jLabel2.setText("字段类型:");
		jLabel3.setText("字段大小:");
	}
	
	private void initState(){
		jTextField1.setPreferredSize(new Dimension(200,27));
		// The name cannot be typed over in this dialog; only the combo boxes take input.
		jTextField1.setEditable(false);
		jComboBox1.setPreferredSize(new Dimension(200,27));
		jComboBox2.setPreferredSize(new Dimension(200,27));
		
		// Index order matches the add dialog: 0 character, 1 integer, 2 text. Sizes are 0 small, 1
		// medium, 2 large.
		jComboBox1.addItem("字符类型");
		jComboBox1.addItem("整数类型");
		jComboBox1.addItem("文本类型");
		
		jComboBox2.addItem("小");
		jComboBox2.addItem("中");
		jComboBox2.addItem("大");
		
	}
	
	private void initListener(){
		btnOK.addActionListener(dpafa.getOKListener());
		btnCancel.addActionListener(dpafa.getCancelListener());
	}
}
