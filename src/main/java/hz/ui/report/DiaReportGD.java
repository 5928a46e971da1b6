/*
 * Builds the modal dialog titled 打印归档文件目录, owned by pti.pai.fai, that picks year, 机构问题, retention
 * period and box number from four combo boxes in one row, with 打印 and 取消 buttons below.
 * DiaReportGDAction is created with this dialog, sets up the combo boxes through init and supplies
 * every listener. jbInit therefore sets labels and sizes first, then calls init, then attaches the
 * listeners.
 */
package hz.ui.report;

import hz.action.report.DiaReportGDAction;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DiaReportGD extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel1 = new JLabel();
    public JComboBox jComboBox2 = new JComboBox();
    JLabel jLabel2 = new JLabel();
    public JComboBox jComboBox3 = new JComboBox();
    JLabel jLabel3 = new JLabel();
    public JComboBox jComboBox4 = new JComboBox();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnReport = new JButton();
    JButton btnCancel = new JButton();
    TitledBorder titledBorder1 = new TitledBorder("");
    
    public PnlTableInsert pti = null;
    public DiaReportGDAction drga=null;
    public String path = "";
    
    public DiaReportGD(PnlTableInsert pti,String path){
        super(pti.pai.fai,"打印归档文件目录",true);
        this.pti=pti;
        // path is stored before drga is created, so the action can already read it from its
        // constructor.
        this.path = path;
        drga=new DiaReportGDAction(this);
        try {
            // Errors while building are printed and swallowed, leaving the dialog possibly
            // incomplete.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // A 1-pixel black line border titled 选择打印条件 frames all conditions and the buttons.
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"选择打印条件");
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(titledBorder1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel1);
        jPanel2.add(jComboBox1);
        jPanel2.add(jLabel2);
        jPanel2.add(jComboBox2);
        jPanel2.add(jLabel3);
        jPanel2.add(jComboBox3);
        jPanel2.add(jLabel4);
        jPanel2.add(jComboBox4);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(btnReport);
        jPanel3.add(btnCancel);
        initText();
        initState();
        // init runs before initListener, so any items or selections it sets on the combo boxes do
        // not reach the item listeners added afterwards.
        drga.init();
        initListener();
    }

    private void initText() {
        jLabel1.setText("年度:");
        jLabel2.setText("机构问题:");
        jLabel3.setText("保管期限:");
        jLabel4.setText("盒号:");
        btnReport.setText("打印");
        btnCancel.setText("取消");
    }
    private void initState(){
        // Preferred widths differ per field: 90 for year, 120 for 机构问题 and 100 for the other two,
        // all 26 high.
        jComboBox1.setPreferredSize(new Dimension(90, 26));
        jComboBox2.setPreferredSize(new Dimension(120, 26));
        jComboBox3.setPreferredSize(new Dimension(100, 26));
        jComboBox4.setPreferredSize(new Dimension(100,26));
    }
    private void initListener(){
        btnReport.addActionListener(drga.getBtnReportListener());
        btnCancel.addActionListener(drga.getBtnCancelListener());
        // Only the first three combo boxes get item listeners; a change in jComboBox4, the box
        // number, triggers nothing here.
        jComboBox1.addItemListener(drga.getItem1ListenerActionListener());
        jComboBox2.addItemListener(drga.getItem2ListenerActionListener());
        jComboBox3.addItemListener(drga.getItem3ListenerActionListener());
    }
}
