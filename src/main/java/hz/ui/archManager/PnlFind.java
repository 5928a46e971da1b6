/*
 * Builds the panel where archive search conditions are entered. A left-aligned top row holds a
 * label, a connector combo (and/or), a field combo, a third combo and a value field inside
 * jPanel5. Below it, a list of conditions has add, remove, search and close buttons on its right.
 * The list displays defList, and findCondition is a separate public list that starts empty. jbInit
 * sets texts and states, then calls getFields on the action object, and attaches the listeners
 * last.
 */
package hz.ui.archManager;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.PnlFindAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 档案查询条件输入模块主界面.
 *
 */
public class PnlFind extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	public JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JButton btnAdd = new JButton();
	JButton btnRemove = new JButton();
	JButton btnFind = new JButton();
	JButton btnCancel = new JButton();
	JLabel jLabel1 = new JLabel();
	public JComboBox jComboBox1 = new JComboBox();
	public JComboBox jComboBox2 = new JComboBox();
	public JComboBox jComboBox3 = new JComboBox();
	public JTextField jTextField1 = new JTextField();
	/**
	 * Digit-only text field; jbInit does not place it in the layout.
	 */
	public HZDigitalTextField jTextField2 = new HZDigitalTextField();
	
	//查询条件List
	public JList jList = null;
	//查询条件List数据模型
	public DefaultListModel defList = new DefaultListModel();
	//选择的查询条件集合
	public List findCondition = new ArrayList();
	//档案查找窗口
	public DiaFind diaFind = null;
	
	public PnlFindAction pnlFindAction = null;
	
	/**
	 * 构造方法.
	 * @param diaFind 档案查找窗口
	 */
	public PnlFind(DiaFind diaFind) {
		this.diaFind = diaFind;
		// The action object is created before jbInit, because jbInit calls getFields on it and
		// attaches its listeners.
		pnlFindAction = new PnlFindAction(this);
		try {
			this.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		
		jPanel2.add(jLabel1);
		jPanel2.add(jComboBox1);
        jPanel2.add(jComboBox2);
        jPanel2.add(jComboBox3);
        // jPanel5 is public and holds the value field, so code holding this panel can reach the
        // container of the input field.
        jPanel2.add(jPanel5);
        
		jPanel5.add(jTextField1);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.setLayout(borderLayout3);
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.EAST);
          
		jPanel4.setLayout(verticalFlowLayout1);
		jPanel4.add(btnAdd);
		jPanel4.add(btnRemove);
		jPanel4.add(btnFind);
		jPanel4.add(btnCancel);
		
		initText();
		initState();
		// getFields runs before initListener, so if it adds items to jComboBox2, the first item it
		// adds, which becomes selected, does not fire the field-selection listener.
		pnlFindAction.getFields();
		initListener();
	}
	
	/**
	 * 初始化面板文字.
	 */
	private void initText() {
		btnAdd.setText("添加");
		btnRemove.setText("删除");
		btnFind.setText("检索");
		btnCancel.setText("关闭");
		jLabel1.setText("条件:");
	}
	
	/**
	 * 初始化面板状态.
	 */
	private void initState() {
		jComboBox1.setPreferredSize(new Dimension(80, 26));
		// The combo is emptied before the items are added, so it ends with exactly the two
		// connector choices and 并且 selected first.
		jComboBox1.removeAllItems();
		jComboBox1.addItem("并且"); 
        jComboBox1.addItem("或者"); 
        jComboBox2.setPreferredSize(new Dimension(150, 26));
        jComboBox3.setPreferredSize(new Dimension(100, 26));
        jTextField1.setPreferredSize(new Dimension(150, 26));
        // jList is null until this point and is built on defList, so any element added to or
        // removed from defList shows in the list.
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList);
	}
	
	/**
	 * 加载监听方法.
	 */
	private void initListener() {
		//添加按钮监听
		btnAdd.addActionListener(pnlFindAction.getBtnAddListener());
		//删除按钮监听
		btnRemove.addActionListener(pnlFindAction.getBtnRemoveListener());
		//检索按钮监听
		btnFind.addActionListener(pnlFindAction.getBtnFindListener());
		//关闭按钮监听
		btnCancel.addActionListener(pnlFindAction.getBtnCancelListener());
		//字段下拉框选择字段监听
		jComboBox2.addActionListener(pnlFindAction.getSelectFieldListener());
	}
}
