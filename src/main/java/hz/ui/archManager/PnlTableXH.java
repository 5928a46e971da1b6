/*
 * Has the same structure as the appraisal table panel but is backed by PnlTableXHAction and a
 * PnlArchXH query panel. It shows a scrollable result table under buttons labelled restore and
 * clear. The action is created first, because jbInit loads the table through it and takes both
 * button listeners from it.
 */
package hz.ui.archManager;

import hz.action.archManager.PnlTableXHAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlTableXH extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();	//查询按钮面板
    FlowLayout flowLayout1 = new FlowLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    //查询控件
  JButton btnUpdate = new JButton();
  JButton btnDelete = new JButton();
  public JTable tb = null;	//查询出来的结果表
  public SimpleTableModel tableModel = null;	//模型
  public RowNumberHeader rowNumberHeader = null;	//行头
  public String[] title = null;	//标题
    public int top = 0;	//返回多少条信息
    /**
     * Stays -1 until jbInit sets it to 100, just before the first table load.
     */
    public int pageSize = -1;//每页显示的条数
    public PnlArchXH pr = null;
    public PnlTableXHAction pta = null;
    public List onTable = null;
    public List onCard = null;
    public boolean flag = false;

    /**
     * 构造函数
     *
     * @param pr
     *            查询条件所在的panel
     */
    public PnlTableXH(PnlArchXH pr) {
        this.pr = pr;
        // Must exist before jbInit, which calls pta.getTable and the listener getters.
        pta = new PnlTableXHAction(this);
        try {
          jbInit();
        }catch (Exception ex) {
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
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel1.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(btnUpdate);
        jPanel2.add(btnDelete);
        // Set before pta.getTable so that the first load uses 100 rows per page.
        pageSize = 100;
        initText();
        pta.getTable();
        initListener();
    }
    /**
     * 初始化文字
     */
    private void initText(){
        btnUpdate.setText("还原");
        btnDelete.setText("清空");
    }

    /**
     * Only stores the value; the table is not reloaded here.
     */
    public void setTop(int top) {
        this.top = top;
    }
    /**
     * 设置事件监听
     */
    void initListener() {
        // The button labelled restore is wired to the recovery listener, and the one labelled
        // clear to the delete listener.
        btnUpdate.addActionListener(pta.getRecoveryListener());
        btnDelete.addActionListener(pta.getDeleteListener());
    }
}
