/*
 * Shows the archiving status for one tree id and type in two tabs. The first tab is a pre-archive
 * file table; the second is a returned-file table with resubmit, cancel and view-reason buttons
 * and a red reason label. PnlLookToArchTableAction does all loading and button handling and works
 * on this panel's public tables, models, headers and paging fields. jbInit sets pageSize to 1000
 * and then calls initRebackMessage, getTable and getTable2, in that order, so those calls see the
 * final page size. As NextPageInterface, setTop changes the start record and reloads the first
 * table.
 */
package hz.ui.fileCollect.toArch;

import hz.action.fileCollect.toArch.PnlLookToArchTableAction;
import hz.model.AnnexNumberHeader;
import hz.model.NextPageInterface;
import hz.model.PnlNextPage;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class PnlLookToArchTable extends JPanel
implements NextPageInterface {
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    public JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    
    FlowLayout flowLayout1 = new FlowLayout();
    
    public JScrollPane jScrollPane1 = new JScrollPane();
    public JScrollPane jScrollPane2 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    
    JButton btnSend = new JButton();
    JButton btnCancel = new JButton();
    
    JButton btnLook = new JButton();
    
    public JLabel rebackMessage = new JLabel();
    
    /**
     * The two table sets are never assigned in this class; the action supplies them.
     */
    public JTable tb = null;
    public SimpleTableModel tableModel = null;
    public AnnexNumberHeader rowNumberHeader = null;
    
    public JTable tb2 = null;
    public SimpleTableModel tableModel2 = null;
    public AnnexNumberHeader rowNumberHeader2 = null;
    public String[] title = null;
    public String[] titleWidth = null;
    public int height = 30;
    public PnlNextPage pnp = null;
    
    public JLabel message = new JLabel();
    
    /**
     * Start record for the first table's page, 0 until setTop changes it.
     */
    public int top = 0;
    
    /**
     * Stays -1 only until jbInit sets it to 1000, before any table is loaded.
     */
    public  int pageSize = -1;
    
    public PnlLookToArch plta = null;
    
    public boolean flag = true;
    
    /**
     * Copied from the constructor argument before the action is created, so the action can read it
     * while building the tables.
     */
    public String treeid = null;
    
    public String type = "";
    
    public PnlLookToArchTableAction ptata = null;
    
    public PnlLookToArchTable(PnlLookToArch plta,String treeid,String type) {
        
        this.plta = plta;
        this.treeid = treeid;
        this.type = type;
        
        ptata = new PnlLookToArchTableAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.setLayout(borderLayout1);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel1.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        this.add(jTabbedPane1, BorderLayout.CENTER);
        
        jTabbedPane1.add(jPanel1, "预归档文件");
        jTabbedPane1.add(jPanel3, "被退出文件");
        jPanel3.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel3.add(jScrollPane2, BorderLayout.CENTER);
        
        jPanel2.add(btnSend, null);
        jPanel2.add(btnCancel,null);
        jPanel2.add(btnLook,null);
        // The reason label sits in the returned-file tab's button row. Its text is what
        // DiaLookRebackMessage copies when opened.
        jPanel2.add(rebackMessage,null);
        // Set before the first getTable call, so the initial load never sees the default of -1.
        pageSize = 1000;
        this.initText();
        ptata.initRebackMessage();
        ptata.getTable();
        ptata.getTable2();
        this.initListener();
    }
    
    private void initText(){
        
        this.btnSend.setText("重新提交");
        this.btnCancel.setText("取消提交");
        this.btnLook.setText("查看退回信息");
        // Shown in 18-point bold red so the reason stands out next to the buttons.
        this.rebackMessage.setFont(new Font("Dialog", Font.BOLD, 18));
        this.rebackMessage.setForeground(Color.RED);
    }
    
    /**
     * 描述：设置表格的开始记录条数
     * @param top 表格的开始记录条数
     */
    public void setTop(int top){
        
        // The new start must be stored before reloading, because getTable reads top from this
        // panel. Only the first table is reloaded; the returned-file table is left as it is.
        this.top = top;
        ptata.getTable();
    }
    
    void initListener(){
        
        // Each button listener comes from the same action object that loaded the tables, so a
        // handler can reuse its table state.
        this.btnSend.addActionListener(ptata.getSendListener());
        this.btnCancel.addActionListener(ptata.getCancelListener());
        this.btnLook.addActionListener(ptata.getLookRebakcMessageListener());
    }
}
