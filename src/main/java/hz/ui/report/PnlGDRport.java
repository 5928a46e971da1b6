/*
 * Builds the print-condition panel for FrmGDRport. An archive tree combo box sits in the top row,
 * three combo boxes for year, 机构问题 and retention period sit in the middle, and 打印 and 取消 buttons
 * sit at the bottom, all inside a titled black border. PnlGDRportAction is created with this panel
 * before jbInit, because jbInit calls its initTree and takes every listener from it.
 */
package hz.ui.report;

import hz.action.report.PnlGDRportAction;
import hz.model.DefaultTree;
import hz.model.JTreeComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

public class PnlGDRport extends JPanel {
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
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnReport = new JButton();
    JButton btnCancel = new JButton();
    TitledBorder titledBorder1 = new TitledBorder("");
    
    public DefaultTree archTree = null;//档案树
    public JTreeComboBox inputAddress = null;//下拉档案树
    public TreePath treePath = null; //选中树路径
    public String treeid = null;//选中的树id
    
    public FrmGDRport frg = null; //主窗体
    public PnlGDRportAction pgra = null; //事件处理类
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JComboBox jComboBox4 = new JComboBox();
    JLabel jLabel4 = new JLabel();
    
    public PnlGDRport(FrmGDRport frg) {
        this.frg=frg;
        pgra=new PnlGDRportAction(this);
        try {
            jbInit();
        } catch(Exception e) {
            // Exceptions from jbInit are printed only, so the panel may be left partly built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"选择打印条件");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(titledBorder1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel4.setLayout(flowLayout3);
        // flowLayout3 centers the library label and the tree combo box in the top row.
        flowLayout3.setAlignment(FlowLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel1);
        jPanel2.add(jComboBox1);
        jPanel2.add(jLabel2);
        jPanel2.add(jComboBox2);
        jPanel2.add(jLabel3);
        jPanel2.add(jComboBox3);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(btnReport);
        jPanel3.add(btnCancel);
        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabel4);
        initText();
        // inputAddress is declared null, so initTree must run before it is added to jPanel4 on the
        // next line and sized in initState.
        pgra.initTree();
        jPanel4.add(inputAddress);
        initState();
        initListener();
    }

    private void initText() {
        jLabel1.setText("年度:");
        jLabel2.setText("机构问题:");
        jLabel3.setText("保管期限:");
        jLabel4.setText("选择档案库:");
        btnReport.setText("打印");
        btnCancel.setText("取消");
        // Adding the first item to an empty JComboBox also selects it, so each box starts showing
        // the placeholder. This happens before initListener, so the pgra item listeners do not see
        // it.
        jComboBox1.addItem("--请选择--");
        jComboBox2.addItem("--请选择--");
        jComboBox3.addItem("--请选择--");
    }
    private void initState(){
        jComboBox1.setPreferredSize(new Dimension(90, 26));
        jComboBox2.setPreferredSize(new Dimension(120, 26));
        jComboBox3.setPreferredSize(new Dimension(100, 26));
        // The 400-pixel tree combo box and the 50-pixel row height set the room of the top row;
        // the combo box itself is 26 high.
        inputAddress.setPreferredSize(new Dimension(400,26));
        jPanel4.setPreferredSize(new Dimension(400, 50));
    }
    private void initListener(){
        btnReport.addActionListener(pgra.getBtnReportListener());
        btnCancel.addActionListener(pgra.getBtnCancelListener());
        // Only the three condition combo boxes get item listeners; the tree combo box gets none
        // here.
        jComboBox1.addItemListener(pgra.getItem1ListenerActionListener());
        jComboBox2.addItemListener(pgra.getItem2ListenerActionListener());
        jComboBox3.addItemListener(pgra.getItem3ListenerActionListener());
    }
}
