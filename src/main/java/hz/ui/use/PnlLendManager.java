/*
 * Builds the lending management panel: a left-aligned toolbar with view, refresh and report
 * buttons sits above a tabbed pane whose only tab holds jScrollPane1 for the lending table. The
 * constructor creates PnlLendManagerAction before jbInit, because jbInit asks plma to load the
 * table and initListener takes every listener from it. The public fields top, pageSize and search,
 * together with the tables and models, are state that plma reads and writes on this panel.
 */
package hz.ui.use;

import hz.action.use.PnlLendManagerAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * <p>
 * Title: PnlLendManager
 * </p>
 * <p>
 * Description: 借阅管理
 * </p>
 */
public class PnlLendManager
        extends JPanel {
    public FrmLendManager flm = null;  //声明FrmLendManager 对象
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    public JScrollPane jScrollPane2 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnReback = new JButton();
    JButton btnFind = new JButton();
    JButton btnLook = new JButton();
    JButton btnRefer = new JButton();
    JButton btnReport = new JButton();
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    public JTable tb = null; //声明JTable 对象
    public SimpleTableModel tableModel = null; //声明SimpleTableModel 对象，为JTable 创建模型
    public RowNumberHeader rowNumberHeader = null; //声明RowNumberHeader 对象，为JTable创建序号模型
    /**
     * The second table set (tb2, tableModel2, rowNumberHeader2) with jScrollPane2 is public and
     * not created in this class.
     */
    public JTable tb2 = null; //声明JTable 对象
    public SimpleTableModel tableModel2 = null; //声明SimpleTableModel 对象，为JTable 创建模型
    public RowNumberHeader rowNumberHeader2 = null; //声明RowNumberHeader 对象，为JTable创建序号模型
    public int top = 0;
    /**
     * Holds -1 only until jbInit sets it to 100, before the first table load.
     */
    public int pageSize = -1; //当前表分页每页显示的行数
    public PnlLendManagerAction plma = null; //声明PnlLendManagerAction 对象
    public String search = ""; //存放查找内容


    /**
     * plma must exist before jbInit runs. Exceptions from jbInit are printed, not rethrown.
     */
    public PnlLendManager(FrmLendManager flm) {
        this.flm = flm;
        plma = new PnlLendManagerAction(this);
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit()
            throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(btnLook);
        jPanel2.add(btnRefer);
        jPanel2.add(btnReport);
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jScrollPane1, "借阅表单");
        // Set before plma.getTable so the first load can page at 100 rows.
        pageSize = 100;
        initText();
        // Loads the table after the labels are set and before listeners are attached, so no button
        // handler runs during the first load.
        plma.getTable();
        initListener();
    }

    /** 标签初始化 */
    private void initText() {
        btnReback.setText("归还");
        btnFind.setText("查找");
        btnLook.setText("查看借阅文件");
        btnRefer.setText("刷新");
        btnReport.setText("打印报表");
    }

    /** 设置top */
    public void setTop(int top) {
        this.top = top;
    }

    /** 组件侦听器初始化 */
    void initListener() {
        btnReback.addActionListener(plma.getReBackListener());
        btnFind.addActionListener(plma.getFindListener());
        btnLook.addActionListener(plma.getLookListener());
        btnRefer.addActionListener(plma.getReferListener());
        btnReport.addActionListener(plma.getReportListener());
    }
}
