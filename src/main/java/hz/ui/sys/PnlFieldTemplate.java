package hz.ui.sys;

import hz.action.sys.PnlFieldTemplateAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 *字段模板 界面类
 *
 */
public class PnlFieldTemplate extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	// 滚动面板容器
	public JScrollPane jScrollPane1 = new JScrollPane();
	//面板容器
	JPanel jPanel1 = new JPanel();
	//工具栏
	JToolBar jToolBar1 = new  JToolBar();
	//表格实例
	public JTable tb = null;
	// 表格模型
	public SimpleTableModel tableModel = null;
	//行号
	public RowNumberHeader rowNumberHeader = null;
	// 列头
	public String[] title = null;
	public int pageSize = -1;
	//字段模板 父对话框
	public DiaFieldTemplate dft = null;
	//字段模板 控制类
	public PnlFieldTemplateAction pfta = null;
	//库模版 中打开时的库模版界面, 添加到库模版 写入它选中的模版
	public PnlLibraryTemplate plt = null;

	//添加字段 按钮
	private JButton btnAdd = new JButton();
	//修改字段 按钮
	private JButton btnUpdate = new JButton();
	//删除字段 按钮
	private JButton btnDelete = new JButton();
	//添加到库属性 按钮
	private JButton btnAddTo = new JButton();
	//添加到库模版 按钮
	private JButton btnAddTo2 = new JButton();
	// 库属性 中判断 添加到库属性 按钮 是否显示
	public boolean isShow = false;
	// 库模板 中判断 添加到库模版 按钮 是否显示
	public boolean isShow2 = false;
	public PnlFieldTemplate(DiaFieldTemplate dft,boolean isShow,boolean isShow2) {
		this.dft = dft;
		this.isShow = isShow;
		this.isShow2 = isShow2;
		pfta = new PnlFieldTemplateAction(this);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**功能：初始化界面控件<\br>
	*参数：空<\br>
	*返回值：无<\br>
	*/
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		//大面板
		this.add(jPanel1,BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		//工具栏
		jPanel1.add(jToolBar1,BorderLayout.NORTH);
		//添加按钮
		jToolBar1.add(btnAdd);
		//修改按钮
		jToolBar1.add(btnUpdate);
		//删除按钮
		jToolBar1.add(btnDelete);
		//添加到库属性按钮
		jToolBar1.add(btnAddTo);
		//添加到库模版按钮
		jToolBar1.add(btnAddTo2);
		//工具栏
		jPanel1.add(jToolBar1,BorderLayout.NORTH);
		//滚动面板
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);

		initText();//初始化显示文字
		pfta.getTable();//初始化表格
		initListener();//初始化监听

	}
	/**功能：初始化按钮显示文字<\br>
	*参数：空<\br>
	*返回值：无<\br>
	*/
	private void initText(){
		btnAdd.setText("添加字段");
		btnUpdate.setText("修改字段");
		btnDelete.setText("删除字段");
		btnAddTo.setText("添加到库属性");
		btnAddTo2.setText("添加到库模版");
		btnAddTo.setVisible(isShow);
		btnAddTo2.setVisible(isShow2);
	}
	
	/**功能：初始化监听<\br>
	*参数：空<\br>
	*返回值：无<\br>
	*/
	private void initListener(){
		btnAdd.addActionListener(pfta.getAddListener());
		btnUpdate.addActionListener(pfta.getUpdateListener());
		btnDelete.addActionListener(pfta.getDeleteListener());
		btnAddTo.addActionListener(pfta.getAddToListener());
		btnAddTo2.addActionListener(pfta.getAddTo2Listener());
	}
}
