/*
 * Builds the data import panel: a titled source area with three exclusive radio buttons and a file
 * path row sits at the top, a split pane below shows the table list on the left and the data
 * preview on the right, and a button row at the bottom holds find, confirm and close. The
 * constructor creates PnlImportAction with this panel before building the components, because
 * jbInit calls pia.initList and initListener takes every listener from pia. Many components and
 * the lastName, parentPath and title fields are public so the action object can read input, fill
 * the list and preview, and change the layout. jList1, tb, tableModel and rowNumberHeader start as
 * null and are not created in this class.
 */
package hz.ui.use;

import hz.action.use.PnlImportAction;
import hz.model.HzJpb;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <p>标题: PnlImport</p>
 * <p>描述: 导入数据模块范围</p>
 * <p>作用: 对导入的数据进行预览，类别选择</p>
 */
public class PnlImport
        extends JPanel {

    /**
     * Owning frame, kept only so other code can reach it through this panel.
     */
    public FrmImport fi = null; // 声明FrmImport 对象
    /**
     * Action object built in the constructor with this panel. It supplies every listener
     * registered in initListener and fills the table list.
     */
    public PnlImportAction pia = null; // 声明PnlImportAction 对象
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    public JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    ButtonGroup buttonGroup = new ButtonGroup();
    public JRadioButton jRadioButton1 = new JRadioButton();
    public JRadioButton jRadioButton2 = new JRadioButton();
    public JRadioButton jRadioButton3 = new JRadioButton();
    public JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    JButton btnBrowse = new JButton();
    JLabel jLabel1 = new JLabel();
    public JTextField jTextField1 = new JTextField();
    public JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    JButton btnLink = new JButton();
    JLabel jLabel2 = new JLabel();
    public JTextField jTextField2 = new JTextField();
    JLabel jLabel3 = new JLabel();
    public JTextField jTextField3 = new JTextField();
    JLabel jLabel4 = new JLabel();
    public JTextField jTextField4 = new JTextField();
    JLabel jLabel5 = new JLabel();
    public JPasswordField jTextField5 = new JPasswordField();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jPanel7 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    public JButton btnFind = new JButton();
    JButton btnOk = new JButton();
    JButton btnClose = new JButton();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    public JScrollPane jScrollPane2 = new JScrollPane();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    /**
     * Never assigned in this class, yet initListener adds a listener to it. pia.initList, which
     * runs first, must therefore create it, or the call throws and the constructor's catch only
     * prints the trace.
     */
    public JList jList1 = null; // 声明JList对象,用于显示数据表
    /**
     * Created with the field, so the model exists before any list is built over it.
     */
    public DefaultListModel defList = new DefaultListModel(); // 为JList创建模型
    public JTable tb = null; // 声明JTable对象，用于预览导入数据
    public SimpleTableModel tableModel = null; // 声明SimpleTableModel对象，为tb创建模型
    public RowNumberHeader rowNumberHeader = null; // 声明RowNumberHeader对象，创建JTable行标题
    public HzJpb glassPane = null; // 代替GlassPane
    public String lastName = ""; // 数据表名
    public String parentPath = ""; // 存放parentPath等父节点信息
    public String[] title = null; // 字段名


    /**
     * The order matters: fi and pia are set before jbInit, since jbInit reaches pia. An exception
     * anywhere in jbInit is printed and the panel is left partly built rather than failing the
     * construction.
     */
    public PnlImport(FrmImport fi) {
        this.fi = fi;
        pia = new PnlImportAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 组件初始化
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Replaces the empty borders made by the field initializers with grey one-pixel line
        // borders carrying the section titles.
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "选择数据源");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "数据表");
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(
                153, 153, 153), 1), "数据内容");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel3.setLayout(flowLayout2);
        jPanel4.setLayout(flowLayout3);
        jPanel5.setLayout(flowLayout4);
        jPanel6.setLayout(flowLayout5);
        jPanel7.setLayout(flowLayout6);
        jPanel8.setLayout(borderLayout3);
        jPanel9.setLayout(borderLayout4);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jPanel3);
        jPanel3.add(jRadioButton1);
        jPanel3.add(jRadioButton2);
        jPanel3.add(jRadioButton3);
        jPanel2.add(jPanel4);
        jPanel4.add(jPanel5);
        jPanel5.add(jLabel1);
        jPanel5.add(jTextField1);
        jPanel5.add(btnBrowse);
        jPanel6.add(jLabel2);
        jPanel6.add(jTextField2);
        jPanel6.add(jLabel3);
        jPanel6.add(jTextField3);
        jPanel6.add(jLabel4);
        jPanel6.add(jTextField4);
        jPanel6.add(jLabel5);
        jPanel6.add(jTextField5);
        jPanel6.add(btnLink);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        // The left side holds jScrollPane1 for the table list and the right side holds
        // jScrollPane2 for the preview, each wrapped in a bordered panel.
        jSplitPane1.add(jPanel8, JSplitPane.LEFT);
        jSplitPane1.add(jPanel9, JSplitPane.RIGHT);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jPanel7, BorderLayout.SOUTH);
        jPanel7.add(btnFind);
        jPanel7.add(btnOk);
        jPanel7.add(btnClose);
        jPanel8.add(jScrollPane1, BorderLayout.CENTER);
        jPanel9.add(jScrollPane2, BorderLayout.CENTER);
        jPanel2.setBorder(titledBorder1);
        jPanel8.setBorder(titledBorder2);
        jPanel9.setBorder(titledBorder3);
        // Labels and sizes are set first, then pia.initList fills the list, and only after that
        // are listeners attached. This way the list exists for jList1.addListSelectionListener,
        // and no listener fires during setup.
        initText();
        initState();
        pia.initList();
        initListener();
    }

    /**
     * 标签初始化
     */
    private void initText() {
        jRadioButton1.setText("其他形式");
        jRadioButton2.setText("SQL Server服务器");
        jRadioButton3.setText("Oracle服务器");
        jLabel1.setText("数据源:");
        btnBrowse.setText("选择");
        jLabel2.setText("服务器IP地址:");
        jLabel3.setText("数据库名:");
        jLabel4.setText("用户名:");
        jLabel5.setText("密码:");
        btnLink.setText("连接");
        btnFind.setText("查询");
        btnOk.setText("确定");
        btnClose.setText("关闭");
    }

    /**
     * 组件状态初始化
     */
    private void initState() {
        jPanel3.setPreferredSize(new Dimension(350, 36));
        // The first option, other formats, is the default. Adding all three buttons to one
        // ButtonGroup keeps exactly one selected.
        jRadioButton1.setSelected(true);
        buttonGroup.add(jRadioButton1);
        buttonGroup.add(jRadioButton2);
        buttonGroup.add(jRadioButton3);
        jTextField1.setPreferredSize(new Dimension(200, 26));
        jTextField2.setPreferredSize(new Dimension(150, 26));
        jTextField3.setPreferredSize(new Dimension(100, 26));
        jTextField4.setPreferredSize(new Dimension(100, 26));
        jTextField5.setPreferredSize(new Dimension(100, 26));
        // The path field cannot be typed into; its text only changes through code.
        jTextField1.setEditable(false);
        // Hidden at start; btnFind is public, so other code can show it.
        btnFind.setVisible(false);
        // Gives the table list 230 pixels of width from the left edge.
        jSplitPane1.setDividerLocation(230);
    }

    /**
     * 组件监听器初始化
     */
    private void initListener() {
        jRadioButton1.addActionListener(pia.getOtherListener()); // 为jRadioButton1 添加ActionListener 监听器
        jRadioButton2.addActionListener(pia.getSQLServerListener()); // 为jRadioButton2 添加ActionListener 监听器
        jRadioButton3.addActionListener(pia.getOracleListener()); // 为jRadioButton3 添加ActionListener 监听器
        btnBrowse.addActionListener(pia.getBtnBrowseListener()); // 为btnBrowse 添加ActionListener 监听器
        btnLink.addActionListener(pia.getBtnLinkListener()); // 为btnLink 添加ActionListener 监听器
        // A key listener rather than an action listener on the password field, so it sees each key
        // press.
        jTextField5.addKeyListener(pia.getKeyListener());
        jList1.addListSelectionListener(pia.getSelectListListener());
        btnFind.addActionListener(pia.getBtnFindListener()); // 为btnFind 添加ActionListener 监听器
        btnOk.addActionListener(pia.getBtnOkListener()); // 为btnOk 添加ActionListener 监听器
        btnClose.addActionListener(pia.getBtnCloseListener());
    }
}
