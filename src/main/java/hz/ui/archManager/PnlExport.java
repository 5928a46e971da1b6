/*
 * Builds the export dialog panel. A titled top row offers a choice of export scope and an option
 * to export original files. A titled middle area holds a read-only path field with a browse
 * button, the field chooser and a progress bar, and the export and cancel buttons sit at the
 * bottom. The constructor creates the action object before jbInit. jbInit lays out the components,
 * then calls pea.init, then sets texts, then states, and attaches the action's button listeners
 * last. exportFileType and the ftp path, name and password fields are public strings that start
 * empty.
 */
package hz.ui.archManager;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.PnlExportAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 导出模块主界面Panel.
 */
public class PnlExport extends JPanel {

	//导出窗口
	public DiaExport de = null;
	
	BorderLayout borderLayout1 = new BorderLayout();		//边界布局管理器
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();		//边界布局管理器
	
	//选取数据范围Panel
	JPanel jPanel2 = new JPanel();
	/**
	 * Check box labelled for exporting original files.
	 */
	public JCheckBox jCheckBox1 = new JCheckBox();					
	FlowLayout flowLayout1 = new FlowLayout();				//流式布局管理器
	public JRadioButton jRadioButton1 = new JRadioButton();	//选项按钮(选取已选中)
	public JRadioButton jRadioButton2 = new JRadioButton();	//选项按钮(选取当前页)
	public JRadioButton jRadioButton3 = new JRadioButton();	//选项按钮(选取所有)
	ButtonGroup buttonGroup = new ButtonGroup();
	//导出位置Panel
	JPanel jPanel3 = new JPanel();
	//按钮Panel
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();				//流式布局管理器(居中显示)
	JButton btnOk = new JButton();							//导出按钮
	JButton btnCancel = new JButton();						//取消按钮
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();				//流式布局管理器(居中显示)
	JPanel jPanel6 = new JPanel();
	FlowLayout flowLayout4 = new FlowLayout();				//流式布局管理器
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();	//流式布局管理器(竖排)
	TitledBorder titledBorder1 = new TitledBorder("");
	TitledBorder titledBorder2 = new TitledBorder("");
	public JButton btnChoose = new JButton();				//浏览按钮
	public JTextField jTextField1 = new JTextField();		//文件路径
	public JProgressBar jpb = new JProgressBar();			//进度条
	
	//导出Action类
	public PnlExportAction pea = null;
	
	/**
	 * Starts empty; nothing in this class sets it.
	 */
	public String exportFileType = "";	//导出文件类型
	
	/**
	 * Field chooser placed in the location area; initState gives it a preferred size of 365 by
	 * 156.
	 */
	public SetSelectFields jPanel7 = new SetSelectFields();														//字段选择
	BoxLayout2 boxLayout21 = new BoxLayout2();	
	
	public String ftppath = "";	//ftp://ip
	public String ftpname = "";	//用户名
	public String ftppwd = "";	//密码
	
	/**
	 * 构造方法.
	 * @param de 导出窗口
	 */
	public PnlExport(DiaExport de) {
		this.de = de;
		// pea has to exist before jbInit, because jbInit calls pea.init and initListener asks pea
		// for each button listener.
		pea = new PnlExportAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		// Both titled borders are rebuilt here with a 2-pixel line border and a title, replacing
		// the empty-title borders created in the field initialisers.
		titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229),2),"选择导出数据");
		titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229),2),"选择导出位置");
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.setLayout(flowLayout1);
		jPanel2.setBorder(titledBorder1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		
		jPanel2.add(jRadioButton1);
		jPanel2.add(jRadioButton3);
		jPanel2.add(jCheckBox1);
		
		jPanel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.setLayout(flowLayout2);
		jPanel4.add(btnOk);
		jPanel4.add(btnCancel);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.setLayout(verticalFlowLayout1);
		jPanel3.setBorder(titledBorder2);
		jPanel5.setLayout(flowLayout3);
		jPanel5.add(jTextField1);
		jPanel5.add(btnChoose);
		jPanel3.add(jPanel5);
		jPanel3.add(jPanel7);
		jPanel3.add(jPanel6);
		jPanel6.setLayout(boxLayout21);
		jPanel6.add(jpb);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		
		// pea.init runs before initText and initState, so if it sets any text, selection or
		// progress value on these components, those two methods overwrite it; for example,
		// jRadioButton1 ends up selected and jpb at 0.
		pea.init();
		initText();
		initState();
		initListener();
	}
	
	/**
	 * 初始化面板文字.
	 */
	private void initText() {
		jRadioButton1.setText("导出选中数据");
		jRadioButton2.setText("导出当前页数据");
		jRadioButton3.setText("导出所有数据");
		jCheckBox1.setText("是否导出原文");
		btnOk.setText("导出");
		btnCancel.setText("取消");
		btnChoose.setText("浏览");
	}
	
	/**
	 * 初始化面板状态.
	 */
	private void initState() {
		// Putting the three radio buttons in one group lets only one be selected at a time;
		// jRadioButton1 ("export selected data") is the default choice.
		buttonGroup.add(jRadioButton1);
		buttonGroup.add(jRadioButton2);
		buttonGroup.add(jRadioButton3);
		jRadioButton1.setSelected(true);
		jTextField1.setPreferredSize(new Dimension(280, 26));
		// The path field cannot be typed into, so its text has to be set from code.
		jTextField1.setEditable(false);
		jPanel7.setPreferredSize(new Dimension(365,156));
		jpb.setOrientation(JProgressBar.HORIZONTAL);
		// Only the minimum is set, so the maximum stays at the JProgressBar default of 100; with
		// the string painted, a value of 25 shows as 25%.
		jpb.setMinimum(0);
		jpb.setValue(0);
		jpb.setStringPainted(true);   //设置要不要显示百分比
	}
	
	/**
	 * 加载监听方法.
	 */
	private void initListener() {
		//浏览按钮监听
		btnChoose.addActionListener(pea.getBtnChooseListener());
		//导出按钮监听
		btnOk.addActionListener(pea.getBtnOkListener());
		//取消按钮监听
		btnCancel.addActionListener(pea.getBtnCancelListener());
	}
}
