/*
 * Builds the return form shown in a DiaLendingReback dialog: a person field, a date field
 * pre-filled with the current date, and a wrapping feedback text area, above OK and Cancel
 * buttons. The constructor creates a PnlLendingRebackAction around this panel before laying it
 * out, and that action supplies both button listeners. The text fields, the area and the dialog
 * reference are public, so code holding this panel can read them.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.PnlLendingRebackAction;
import hz.model.DateUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PnlLendingReback extends JPanel {
	public DiaLendingReback dlr=null;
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
	JLabel jLabel2 = new JLabel();
	public JTextField jTextField2 = new JTextField();
	JPanel jPanel7 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel8 = new JPanel();
	FlowLayout flowLayout5 = new FlowLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	public JTextArea jTextArea1 = new JTextArea();
	public DateUtil du = new DateUtil();
	
	public PnlLendingRebackAction plra=null;
	
	/**
	 * plra must exist before jbInit runs, because initListener asks it for the listeners. Any
	 * exception during layout is only printed, which leaves a partly built panel.
	 */
	public PnlLendingReback(DiaLendingReback dlr) {
		this.dlr=dlr;
		plra=new PnlLendingRebackAction(this);
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception	{
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel5.setLayout(flowLayout2);
		jPanel6.setLayout(flowLayout3);
		jPanel7.setLayout(flowLayout4);
		jPanel8.setLayout(flowLayout5);
		jPanel1.setLayout(borderLayout2);
		// The buttons go in jPanel2 along the south edge of jPanel1, and the form rows stack
		// vertically in jPanel4 at its centre.
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.setLayout(borderLayout3);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(btnOK);
		jPanel3.add(btnCancel);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5);
		jPanel5.add(jLabel1);
		jPanel5.add(jTextField1);
		jPanel4.add(jPanel6);
		jPanel6.add(jLabel2);
		jPanel6.add(jTextField2);
		jPanel4.add(jPanel7);
		
		jPanel4.add(jPanel8);
		jPanel8.add(jLabel3);
		jPanel8.add(jScrollPane1);
		jScrollPane1.getViewport().add(jTextArea1);
		initText();
		initState();
		initListener();
	}
	
	private void initText() {
		btnOK.setText("确定");
		btnCancel.setText("取消");
		jLabel1.setText("归  还  人:");
		jLabel2.setText("归还时间:");
		jLabel3.setText("借阅反馈:");
		// The return date defaults to the current time formatted as yyyyMMdd, an eight-digit year,
		// month and day string, and the user may overwrite it.
		String date=du.GetTimeFormat("yyyyMMdd");
		jTextField2.setText(date);
	}
	
	private void initState() {
		// Fixed preferred sizes of 200 by 27 pixels keep the two fields the same width inside
		// their FlowLayout rows.
		jTextField1.setPreferredSize(new Dimension(200,27));
		jTextField2.setPreferredSize(new Dimension(200,27));
		// Lines wrap at the area's width so feedback text does not run sideways.
		jTextArea1.setLineWrap(true);
		jTextArea1.setPreferredSize(new Dimension(200,150));
	}
	
	private void initListener() {
		btnOK.addActionListener(plra.getBtnOKListener());
		btnCancel.addActionListener(plra.getBtnCancelListener());
	}
	
	
}
