/*
 * Builds the "to archive" table panel: a toolbar with a select-archive button and a return button
 * at the top, a scrolling table area in the centre and a message label at the bottom. Table
 * loading, counting and both button handlers live in PnlToArchTableAction, which gets this panel
 * and reads and writes its public fields. The action object is created first because layout setup
 * already asks it for the table and the count. Paging goes through setTop, which stores the new
 * page value and reloads the table.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.PnlToArchTableAction;
import hz.model.AnnexNumberHeader;
import hz.model.HzIconBtn;
import hz.model.NextPageInterface;
import hz.model.PnlNextPage;
import hz.model.SimpleTableModel;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PnlToArchTable extends JPanel implements NextPageInterface {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	BorderLayout borderLayout2 = new BorderLayout();
	private HzIconBtn select = new HzIconBtn("选择归档库",SystemImage.toArch);
	private JButton btnSelect = select.createButton("");
	private HzIconBtn reback = new HzIconBtn("退回",SystemImage.move); 
	private JButton btnReback = reback.createButton("");
	public JSeparator jSeparator1 = new JSeparator();
	public TreePath treePath = null;
	public DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("全部数据");
	public DefaultTreeModel defaultTreeModel = new DefaultTreeModel(rootNode);
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public AnnexNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public String[] titleWidth = null;
	public int height = 30;
	public PnlNextPage pnp = null;
	public JLabel message = new JLabel();
	public int top = 0;
	public int pageSize = -1; //取出的数据量 
	public PnlToArchFile ptaf = null;
	public String sortSql = "";
	public boolean flag = true;
	public String treeid = null;
	public String type = "";
	public PnlToArchTableAction ptata = null;
	public String rebackMessage = "";
	/**
	 * The owner, tree id and type are stored before the action is built and before jbInit runs, so
	 * the first table load already has them.
	 */
	public PnlToArchTable(PnlToArchFile ptaf,String treeid, String type) {
		this.ptaf = ptaf;
		this.treeid = treeid;
		this.type = type;
		// Must be created before jbInit, because jbInit calls ptata.getTable() and
		// ptata.setCount(); with ptata still null those calls would throw.
		ptata = new PnlToArchTableAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(btnSelect);
		jPanel2.add(jSeparator1);
		jPanel2.add(btnReback);		
		// The message label takes the SOUTH slot, below the table area in CENTER, with the toolbar
		// in NORTH.
		this.add(message, BorderLayout.SOUTH);
		this.initText();
		//取得表格
		ptata.getTable();
		//设置计数
		ptata.setCount();
		//设置监听
		initListener();
	}
	/**
	 * 初始化界面元素
	 */
	private void initText(){
		jSeparator1.setOrientation(SwingConstants.VERTICAL);	
		// A 2 by 15 pixel vertical line marks off the select button from the return button inside
		// the left-aligned flow toolbar.
		jSeparator1.setPreferredSize(new Dimension(2,15));
	}	
	/**
	 * 设置top值
	 * @param top:页面数
	 */
	public void setTop(int top){
		// The page value is stored before getTable() runs, so the reload uses the new page and not
		// the old one.
		this.top = top;
		ptata.getTable();
	}
	/**
	 * 初始化监听
	 */
	void initListener(){
		// Both handlers come from the same action object that loads the table, so they act on this
		// panel's current state.
		btnSelect.addActionListener(ptata.getSelectListener());
		btnReback.addActionListener(ptata.getRebackListener());
	}
}
