/*
 * Builds the duplicate check panel for an import: the top half is split into a source field list
 * with up, down, remove and refresh buttons on its left, and a target library list with the same
 * buttons plus compare on its right, under a path field with a browse button. The bottom half
 * hosts a PnlChecking panel, with start, exit and an import-original check box below everything.
 * The constructor makes PnlChecking and PnlImportContrastAction with this panel before jbInit,
 * which places pc, builds both lists, calls pica.initFields and then wires every button to a
 * listener from pica. The public fields (treePath, pid, cateName, pTreePath, addFields and the ftp
 * values) are state that the action object and other code read and set on this panel.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.PnlImportContrastAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
 * <p>标题: PnlImportContrast</p>
 * <p>描述: 导入数据中查重模块范围</p>
 * <p>作用: 显示导入数据与目标库的对比</p>
 */
public class PnlImportContrast
        extends JPanel {

    public DiaImportContrast dic = null; // 声明DiaImportContrast 对象
    /**
     * Public and replaced in jbInit with grey titled line borders, so outside code holding a
     * reference sees the final border objects only after construction.
     */
    public TitledBorder titledBorder1 = new TitledBorder("");
    public TitledBorder titledBorder2 = new TitledBorder("");
    public TitledBorder titledBorder3 = new TitledBorder("");
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JSplitPane jSplitPane2 = new JSplitPane();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JTextField jTextField1 = new JTextField();
    JLabel jLabel1 = new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton btnGoUp = new JButton();
    JButton btnGoDown = new JButton();
    JButton btnRemove = new JButton();
    JButton btnRefresh = new JButton();
    JButton btnGoUp2 = new JButton();
    JButton btnGoDown2 = new JButton();
    JButton btnRemove2 = new JButton();
    JButton btnRefresh2 = new JButton();
    JButton btnContrast = new JButton();
    JButton btnAddFields = new JButton();
    JPanel jPanel8 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnStart = new JButton();
    JButton btnCancel = new JButton();
    public JCheckBox jCheckBox1 = new JCheckBox();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel9 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel10 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JButton btnBrowse = new JButton();
    public JTextField jTextField2 = new JTextField();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    public JTextField jTextField3 = new JTextField();
    /**
     * Built in initState over defList1, so items are added through the model and shown at once.
     */
    public JList jList1 = null; // 数据源
    public DefaultListModel defList1 = new DefaultListModel(); // 创建界面需要的模型
    /**
     * Built in initState over defList2, the same way as jList1.
     */
    public JList jList2 = null; // 目标库
    public DefaultListModel defList2 = new DefaultListModel();
    /**
     * Created in the constructor before jbInit, because jbInit places it directly in the bottom
     * half of the vertical split.
     */
    public PnlChecking pc = null; // 声明PnlChecking 对象
    public PnlImportContrastAction pica = null; // 声明PnlImportContrastAction对象
    public String treePath = null; // 当前所选择的treePath
    /**
     * Starts empty; other code adds to it, and nothing here reads it.
     */
    public Vector addFields = new Vector(); // 存放需要增加的字段
    /**
     * Stays -1 until a category is chosen elsewhere.
     */
    public int pid = -1; // 类别号
    public String cateName = null; // 类别名
    public TreePath pTreePath = null; // 父节点
    // 选择ftp模块需要的信息
    public Vector fileName = new Vector(); // ftp模块文件名
    /**
     * The three ftp values start as empty strings and are only filled by code outside this class.
     */
    public String ftppath = ""; // ftp模块路径
    public String ftpname = ""; // Ftp模块账户
    public String ftppwd = ""; // Ftp模块密码


    /**
     * pc and pica are made before jbInit because jbInit both adds pc to a panel and calls pica.
     * Any exception from jbInit is only printed, leaving a partly built panel.
     */
    public PnlImportContrast(DiaImportContrast dic) {
        this.dic = dic;
        pc = new PnlChecking(this);
        pica = new PnlImportContrastAction(this);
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
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "数据源");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "目标库");
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "数据查重");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jPanel5.setLayout(borderLayout6);
        jPanel6.setLayout(flowLayout1);
        jPanel7.setLayout(verticalFlowLayout1);
        jPanel8.setLayout(flowLayout2);
        jPanel9.setLayout(verticalFlowLayout2);
        jPanel10.setLayout(flowLayout3);
        jPanel11.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        // Components are added before initState sets the vertical orientation. The TOP and BOTTOM
        // constraints name the same slots as LEFT and RIGHT, so jPanel2 ends up above jPanel3 once
        // the split turns vertical.
        jSplitPane1.add(jPanel2, JSplitPane.TOP);
        jSplitPane1.add(jPanel3, JSplitPane.BOTTOM);
        jPanel2.add(jSplitPane2, BorderLayout.CENTER);
        jSplitPane2.add(jPanel4, JSplitPane.LEFT);
        jSplitPane2.add(jPanel5, JSplitPane.RIGHT);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The source list buttons stack in a vertical flow on the west side. The target list
        // buttons below go on the east side, so each button column sits on the outer edge.
        jPanel4.add(jPanel7, BorderLayout.WEST);
        jPanel7.add(btnGoUp);
        jPanel7.add(btnGoDown);
        jPanel7.add(btnRemove);
        jPanel7.add(btnRefresh);
        jPanel4.add(jPanel6, BorderLayout.NORTH);
        jPanel6.add(jLabel1);
        jPanel6.add(jTextField1);
        jPanel1.add(jPanel8, BorderLayout.SOUTH);
        jPanel8.add(btnStart);
        jPanel8.add(btnCancel);
        jPanel8.add(jCheckBox1);
        jPanel5.add(jScrollPane2, BorderLayout.CENTER);
        jPanel5.add(jPanel9, BorderLayout.EAST);
        jPanel9.add(btnGoUp2);
        jPanel9.add(btnGoDown2);
        jPanel9.add(btnRemove2);
        jPanel9.add(btnRefresh2);
        jPanel9.add(btnContrast);
        jPanel10.add(jTextField2);
        jPanel10.add(btnBrowse);
        jPanel5.add(jPanel10, BorderLayout.NORTH);
        // The PnlChecking panel fills the whole lower half under the duplicate check border.
        jPanel3.add(pc, BorderLayout.CENTER);
        jPanel4.setBorder(titledBorder1);
        jPanel5.setBorder(titledBorder2);
        jPanel3.setBorder(titledBorder3);
        // initState runs before pica.initFields, so jList1, jList2 and their models already exist
        // when the action object fills them. Listeners are attached last.
        initText();
        initState();
        pica.initFields();
        initListener();
    }

    /**
     * 标签初始化
     */
    private void initText() {
        jLabel1.setText("数据源:");
        btnGoUp.setText("↑");
        btnGoDown.setText("↓");
        btnRemove.setText("删除");
        btnRefresh.setText("刷新");
        btnStart.setText("开始");
        btnCancel.setText("退出");
        btnBrowse.setText("浏览");
        btnAddFields.setText("添加字段");
        btnContrast.setText("对比");
        btnGoUp2.setText("↑");
        btnGoDown2.setText("↓");
        btnRemove2.setText("删除");
        btnRefresh2.setText("刷新");
        jCheckBox1.setText("是否导入原文");
    }

    /**
     * 组件状态初始化
     */
    private void initState() {
        // Turns the outer split into top and bottom halves, with the divider 500 pixels from the
        // top. The inner split gives the source side 350 pixels of width.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT); // 上下分割
        jSplitPane1.setDividerLocation(500);
        jSplitPane2.setDividerLocation(350);
        jTextField1.setPreferredSize(new Dimension(200, 26));
        jTextField2.setPreferredSize(new Dimension(200, 26));
        jTextField3.setPreferredSize(new Dimension(150, 26));
        // The source field is display only and changes only through code.
        jTextField1.setEditable(false);
        jList1 = new JList(defList1);
        // Adding to the viewport makes the list the scroll pane's view.
        jScrollPane1.getViewport().add(jList1);
        jList2 = new JList(defList2);
        jScrollPane2.getViewport().add(jList2);
    }

    /**
     * 组件侦听器初始化
     */
    private void initListener() {
        btnGoUp.addActionListener(pica.getGoUpListener());
        btnGoDown.addActionListener(pica.getGoDownListener());
        btnRemove.addActionListener(pica.getRemoveListener());
        btnRefresh.addActionListener(pica.getRefreshListener());
        btnBrowse.addActionListener(pica.getBrowseListener());
        btnGoUp2.addActionListener(pica.getGoUp2Listener());
        btnGoDown2.addActionListener(pica.getGoDown2Listener());
        btnRemove2.addActionListener(pica.getRemove2Listener());
        btnRefresh2.addActionListener(pica.getRefresh2Listener());
        btnContrast.addActionListener(pica.getContrastListener());
        btnAddFields.addActionListener(pica.getAddFieldsListener());
        btnStart.addActionListener(pica.getStartListener());
        btnCancel.addActionListener(pica.getCancelListener());
    }
}
