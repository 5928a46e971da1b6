/*
 * Builds the archive entry table view. A toolbar gets buttons according to the user's function
 * permissions for the current tree node. A split pane holds a hidden grouping tree on the left and
 * the record table on the right. Above it sits a hidden search-condition strip, and below it a
 * footer with a message, a tip and a paging control. Loading, sizing, counting, grouping and every
 * button action are delegated to a PnlTableInsertAction. State such as page, pageSize, search and
 * sortSql is kept in public fields, and the report button, the more button, the paging panel and
 * the action each receive this panel in their constructors.
 */
package hz.ui.archManager;

import com.borland.jbcl.layout.BoxLayout2;

import hz.action.archManager.PnlTableInsertAction;
import hz.model.HzIconBtn;
import hz.model.NextPageInterface;
import hz.model.PnlNextPage;
import hz.model.QXUtil;
import hz.model.SearchAnnexNumberHeader;
import hz.model.SimpleTableModel;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 档案著录表格类
 */
public class PnlTableInsert extends JPanel implements NextPageInterface {
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    //垂直的左面板，右面是表格
    public JScrollPane jScrollPane2 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    public JSplitPane jSplitPane1 = new JSplitPane();

    //查询控件

    private HzIconBtn refresh = new HzIconBtn("刷新", SystemImage.getRefreshIcon());
    /**
     * Each toolbar button is created from its HzIconBtn with that label and icon. Field
     * initializers run before the constructor body, so every button exists before jbInit.
     */
    private JButton btnRefresh = refresh.createButton("");

    private HzIconBtn find = new HzIconBtn("查找", SystemImage.getFindIcon());
    private JButton btnFind = find.createButton("");

    private HzIconBtn file = new HzIconBtn("原文", SystemImage.getTablereportIcon());
    public JButton btnFile = file.createButton("");

    private HzIconBtn insert = new HzIconBtn("录入", SystemImage.getInsertIcon());
    public JButton btnInsert = insert.createButton("");

    private HzIconBtn update = new HzIconBtn("修改", SystemImage.getUpdateIcon());
    private JButton btnUpdate = update.createButton("");

    private HzIconBtn delete = new HzIconBtn("删除", SystemImage.getDeleteIcon());
    private JButton btnDelete = delete.createButton("");

    private HzIconBtn group = new HzIconBtn("分组", SystemImage.getGroupIcon());
    private JButton btnGroup = group.createButton("");

    private HzIconBtn sort = new HzIconBtn("排序", SystemImage.getSortIcon());
    private JButton btnSort = sort.createButton("");

    private HzIconBtn batchUpdate = new HzIconBtn("批量修改", SystemImage.getBatchUpdateIcon());
    private JButton btnBatchUpdate = batchUpdate.createButton("");

    private HzIconBtn move = new HzIconBtn("目录转库", SystemImage.getMoveIcon());
    public JButton btnMove = move.createButton("");

    public JPopBtnReport jbr = null;	//报表按钮
    public JPopBtnMore jbm = null;		//更多按钮
    //分组功能用到的控件
    public QXUtil qu = new QXUtil();	//权限

    public JTree groupTree = null;		//左面板的树

    public TreePath treePath = null;		//树的结点读步

    /**
     * Root of the grouping tree, wrapped by the tree model below; groupTree itself stays null in
     * this class.
     */
    public DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("分组查看");//根结点

    public DefaultTreeModel defaultTreeModel = new DefaultTreeModel(rootNode);//树模型
    //分组类别
    public String[] gruopStr = null;	//分组人数组
    public PnlSel ps = null;	    	//检索面板
    //表格
    public JTable tb = null;
    public SimpleTableModel tableModel = null;
    public SearchAnnexNumberHeader rowNumberHeader = null;	//行头
    public String[] title = null;	//标题
    public String[] titleWidth = null;//以逗号分隔的表格字段宽度
    public int height = 30;		//当前光标所在行的高度
    public PnlNextPage pnp = null;	//下面的翻页
    public JLabel message = new JLabel(); //信息
    public int top = 0;		//返回多少条信息
    /**
     * Stays -1 until jbInit sets it to 1000, before the paging panel and the first query are
     * created.
     */
    public int pageSize = -1;//每页显示的条数
    public int page = 1;//页码
    public JComboBox pageNumber = new JComboBox();//每页显示多少条
    public PnlArchInsert pai = null;
    public PnlTableInsertAction ptia = null;
    public boolean flag = true;	//点一次树节点查询一次
    public String treeid = null;	//具体哪个树节点
    public String sortSql = ""; //排序
    public String search = "";		//查询条件
    public String search2 = "";		//点击切换的时候，不操作search
    public String searchJn = ""; //记录父界面传过来的条件
    public String type = "";
    public String archType = ""; //档案类别
    public String ajh = "";		//立卷的时候初始化档案类别
    public String ftppath = "";
    public String ftpname = "";
    public String ftppwd = "";

    public JLabel tip = new JLabel(); //特别提示

    public JLabel labSelect = new JLabel("检索条件："); //检索条件

    JPanel pnl = new JPanel(); //检索
    public JPanel p = new JPanel(new BoxLayout2());
    JPanel p1 = new JPanel(new BorderLayout());

    public String tableFont = "";
    public String tableHeaderSize = "";
    public String tableSize = "";
    /**
     * Starts at -1, a value no table row index can have.
     */
    public int row=-1;
    /**
     * 构造函数：电子档案单表管理
     *
     * @param pai
     *            档案录入页面
     * @param treeid
     *            树节点
     * @param search
     *            查询条件
     * @param type
     *            非原文还是原文
     */
    public PnlTableInsert(PnlArchInsert pai, String treeid, String search,String archType,
                          String type) {
        this.pai = pai;
        // treeid must be set before jbInit, because every permission check there is made against
        // it.
        this.treeid = treeid;
        this.search = search;
        // 档案类别
        this.archType = archType;
        this.type = type;
        // The report button, the more button and the action all receive this panel before jbInit
        // adds and calls them. If ptia were built afterwards, jbInit would fail on a null
        // reference that the catch only prints.
        jbr = new JPopBtnReport(this);
        jbm = new JPopBtnMore(this);
        ptia = new PnlTableInsertAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 立卷时用到
     */
    public PnlTableInsert(PnlArchInsert pai, String treeid, String search,String archType,
                          String type,String ajh) {
        this.pai = pai;
        this.treeid = treeid;
        this.search = search;
        this.type = type;
        // 档案类别
        this.archType = archType;
        // The only difference from the other constructor is that the ajh value is also kept.
        this.ajh = ajh;
        jbr = new JPopBtnReport(this);
        jbm = new JPopBtnMore(this);
        ptia = new PnlTableInsertAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 界面初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout3);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jPanel1.setLayout(borderLayout2);
        pnl.setLayout(flowLayout2);
        this.add(jPanel1, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        jPanel1.add(p1, BorderLayout.NORTH);
        // jScrollPane2, the left side, is hidden in initState; the table's scroll pane is the
        // right side.
        jSplitPane1.add(jScrollPane2, JSplitPane.LEFT);
        jSplitPane1.add(jScrollPane1, JSplitPane.RIGHT);
        jPanel2.add(btnRefresh);
        jPanel2.add(btnFind);
        //检索
        p.add(labSelect);
        // The search-condition strip starts hidden.
        p.setVisible(false);
        p1.add(pnl, BorderLayout.CENTER);
        // pnl uses FlowLayout, which ignores the CENTER constraint, so p is simply appended.
        pnl.add(p, BorderLayout.CENTER);

        // 按权限显示功能按钮
        if (qu.checkFunctionQx("原文",treeid) ) jPanel2.add(btnFile);
        if (qu.checkFunctionQx("录入",treeid) ) jPanel2.add(btnInsert);
        if (qu.checkFunctionQx("删除",treeid) ) jPanel2.add(btnDelete);
        if (qu.checkFunctionQx("批量修改",treeid) ) jPanel2.add(btnBatchUpdate);
        jPanel2.add(btnGroup);
        jPanel2.add(btnSort);
        if (qu.checkFunctionQx("目录转库",treeid) )  jPanel2.add(btnMove) ;
        if (qu.checkFunctionQx("打印",treeid) ) jPanel2.add(jbr);
        jPanel2.add(jbm);
        // Set to 1000 here and passed to PnlNextPage at construction, so the paging panel starts
        // with the same page size the queries use.
        pageSize = 1000;
        pnp = new PnlNextPage(this, pageSize);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(message);
        jPanel3.add(tip);
        jPanel3.add(pnp);
        initText();
        initState();
        // These four action calls run in the order shown: sizes are set before getTable builds the
        // table, then setCount and initGroup follow. initListener comes last, after the table has
        // been loaded.
        ptia.getSize();//根据表的字段设定我的表格的尺寸，每个字段都有长度啊。 
        ptia.getTable();
        ptia.setCount();
        ptia.initGroup();
        initListener();
    }

    private void initText(){
        tip.setText("        小贴士：双击表头可以查询，右键附件可以查询有无！");
    }

    private void initState(){
        // Hides the left pane and narrows the divider to 2 pixels, so the table fills the split
        // pane while the tree pane is hidden.
        jSplitPane1.getLeftComponent().setVisible(false);
        jSplitPane1.setDividerSize(2);
        // The tip text is drawn in blue.
        tip.setForeground(Color.blue);
    }

    /**
     * Unlike the simpler table panels, changing top reloads the table at once through
     * ptia.getTable.
     */
    public void setTop(int top) {
        this.top = top;
        ptia.getTable();
    }
    /**
     * 初始化按钮监听
     */
    public void initListener() {
        // Listeners are attached to every button, including those the permission checks kept off
        // the toolbar, so adding one of those buttons later needs no extra wiring.
        btnRefresh.addActionListener(ptia.getRefreshListener());
        btnFind.addActionListener(ptia.getFindListener());
        btnFile.addActionListener(ptia.getFileListener());
        btnInsert.addActionListener(ptia.getInsertListener());
        btnUpdate.addActionListener(ptia.getUpdateListener());
        btnDelete.addActionListener(ptia.getDeleteListener());
        btnBatchUpdate.addActionListener(ptia.getBatchUpdateListener());
        btnGroup.addActionListener(ptia.getGroupListener());
        btnSort.addActionListener(ptia.getSortListener());
        btnMove.addActionListener(ptia.getMoveListener());
    }
}
