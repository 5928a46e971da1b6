/*
 * Builds the lending registration form shown in a DiaLendingReg dialog: borrower and date fields,
 * a purpose combo box, a wrapping remarks area and a list below them, with OK, Cancel and search
 * buttons along the bottom. A PnlLendingRegAction created around this panel supplies all three
 * button listeners. The public fields let that action reach the entered values, the list model and
 * the map. The construction order matters: the action comes first, then layout, then text, then
 * sizes, and finally listeners.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.PnlLendingRegAction;
import hz.model.DateUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PnlLendingReg extends JPanel {
	public DiaLendingReg dlr=null;	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnOK = new JButton(); 
	private JButton btnCancel = new JButton(); 
	private JButton btnSearch = new JButton();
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
	public JComboBox jComboBox1 = new JComboBox();
	JPanel jPanel8 = new JPanel();
	FlowLayout flowLayout5 = new FlowLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	public JTextArea jTextArea1 = new JTextArea();
	JLabel jLabel4 = new JLabel();
	public DateUtil du  = new DateUtil();
	public PnlLendingRegAction plra=null;
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JScrollPane jScrollPane2 = new JScrollPane();
	/**
	 * Stays null until jbInit builds it over defList, so the list shows whatever is put into that
	 * model.
	 */
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	/**
	 * Public map from String keys to HashSet values, and nothing in this panel reads or fills it.
	 */
	public HashMap<String,HashSet> map = new HashMap<String, HashSet>();
	
	
	public PnlLendingReg(DiaLendingReg dlr) {
		this.dlr=dlr;
		// The action must exist before jbInit, since initListener fetches the button listeners
		// from it. Exceptions from layout are only printed.
		plra=new PnlLendingRegAction(this);
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception	{
		this.setLayout(borderLayout1);
		jPanel9.setLayout(borderLayout4);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel5.setLayout(flowLayout2);
		jPanel6.setLayout(flowLayout3);
		jPanel7.setLayout(flowLayout4);
		jPanel8.setLayout(flowLayout5);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel3.add(btnOK);
		jPanel3.add(btnCancel);
		jPanel3.add(btnSearch);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jPanel5);
		jPanel5.add(jLabel1);
		jPanel5.add(jTextField1);
		jPanel4.add(jPanel6);
		jPanel6.add(jLabel2);
		jPanel6.add(jTextField2);
		jPanel4.add(jPanel7);
		jPanel7.add(jLabel3);
		jPanel7.add(jComboBox1);
		jPanel4.add(jPanel8);
		jPanel8.add(jLabel4);
		jPanel8.add(jScrollPane1);
		jScrollPane1.getViewport().add(jTextArea1);
		// Unlike the return form, the button bar jPanel2 is attached to this panel's own south
		// edge. The jPanel9 that holds the list goes under the form rows at the south of jPanel1.
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.SOUTH);
		jPanel1.add(jPanel9, BorderLayout.SOUTH);
		jPanel9.add(jScrollPane2, BorderLayout.CENTER);
		jList = new JList(defList); 
		jScrollPane2.getViewport().add(jList);
		initText();
		initState();
		initListener();
	}
	  
	private void initText() {
		btnOK.setText("确定");
		btnCancel.setText("取消");
		btnSearch.setText("查找档案");
		jLabel1.setText("借  阅  人:");
		jLabel2.setText("借阅时间:");
		jLabel3.setText("借阅目的:");
		jLabel4.setText("备     注:");
		// The date field starts with the current time formatted as yyyyMMdd. The combo box then
		// gets six fixed purpose entries, and the first one added is selected by default.
		String date=du.GetTimeFormat("yyyyMMdd");
		jTextField2.setText(date);
		jComboBox1.addItem("工作考察");
		jComboBox1.addItem("学术研究");
		jComboBox1.addItem("编史修志");
		jComboBox1.addItem("经济建设");
		jComboBox1.addItem("宣传教育");
		jComboBox1.addItem("其他");		
	}
	
	private void initState() {
		jTextField1.setPreferredSize(new Dimension(200,27));
		jTextField2.setPreferredSize(new Dimension(200,27));
		// A width of 200 and a height of 27 line up both text fields and the combo box.
		jComboBox1.setPreferredSize(new Dimension(200,27));
		jTextArea1.setLineWrap(true);
		jTextArea1.setPreferredSize(new Dimension(200,150));
	}
	
	private void initListener() {
		btnOK.addActionListener(plra.getBtnOKListener());
		btnCancel.addActionListener(plra.getBtnCancelListener());
		// The search button's listener also comes from the action, through getSearchListener.
		btnSearch.addActionListener(plra.getSearchListener());
	}
	
	
	
}
