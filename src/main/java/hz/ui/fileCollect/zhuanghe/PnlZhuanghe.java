/*
 * Lays out the automatic boxing form. Two grouped radio buttons choose between selected and all
 * data, a digital text field takes the most pages per box, and a tree combo box picks the archive
 * library, above 确定 and 关闭 buttons. The constructor stores the owning dialog, creates
 * PnlZhuangheAction with this panel, then builds the layout. The action builds the tree and
 * supplies both button listeners, so it must exist before jbInit runs.
 */
package hz.ui.fileCollect.zhuanghe;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.zhuanghe.PnlZhuangheAction;
import hz.model.DefaultTree;
import hz.model.HZDigitalTextField;
import hz.model.HzJpb;
import hz.model.JTreeComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

public class PnlZhuanghe extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    FlowLayout flowLayout3 = new FlowLayout();
    public JRadioButton jRadioButton1 = new JRadioButton();
    public JRadioButton jRadioButton2 = new JRadioButton();
    JPanel jPanel7 = new JPanel();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    JPanel jPanel8 = new JPanel();
    JLabel jLabel4 = new JLabel();
    FlowLayout flowLayout5 = new FlowLayout();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    ButtonGroup buttonGroup2 = new ButtonGroup();
    JPanel jPanel10 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    public HZDigitalTextField jTextField2 = new HZDigitalTextField();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout7 = new FlowLayout();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    TitledBorder titledBorder4 = new TitledBorder("");

    public DiaZhuanghe dz = null;//主窗体

    public PnlZhuangheAction pza = null; //事件处理类

    public HzJpb jpb = null;
    
    public String ftppath = ""; //连接的Ftp的位置
    public String ftpname = ""; //ftp 登录的用户名
    public String ftppwd = ""; //登录ftp的密码
    /**
     * Raw Vector, empty at construction; nothing in this panel reads or writes it.
     */
    public Vector name = new Vector(); //选中的数据

    public DefaultTree archTree = null;//档案树

    public JTreeComboBox inputAddress = null;//下拉树结构

    /**
     * Null at construction, like treeid and inputAddress.
     */
    public TreePath treePath = null; //选中树路径

    public String treeid = null;//选中的树id
    public PnlZhuanghe(DiaZhuanghe dz) {
        this.dz=dz;
        pza=new PnlZhuangheAction(this);
        try {
            // Any exception from building the layout is only printed, so the panel can come up
            // partly built.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The three section boxes share a 2-pixel light blue line border with an empty title.
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2),"");
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2),"");
        titledBorder4 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2),"");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(verticalFlowLayout1);
        jPanel4.setLayout(verticalFlowLayout2);
        jPanel5.setLayout(flowLayout3);
        jPanel6.setLayout(flowLayout2);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jPanel7.setLayout(verticalFlowLayout3);
        jPanel8.setLayout(flowLayout5);
        jPanel10.setLayout(flowLayout6);
        jPanel11.setLayout(flowLayout7);
        // jPanel2 stacks four rows from top to bottom: data choice, page limit, archive library,
        // then buttons.
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel4);
        jPanel2.add(jPanel7);
        jPanel2.add(jPanel10);
        jPanel2.add(jPanel11);
        jPanel4.setBorder(titledBorder2);
        jPanel7.setBorder(titledBorder3);
        jPanel10.setBorder(titledBorder4);
        jPanel4.add(jPanel5);
        jPanel4.add(jPanel6);
        jPanel5.add(jLabel3);
        jPanel6.add(jRadioButton1);
        jPanel6.add(jRadioButton2);
        jPanel7.add(jPanel8);
        jPanel8.add(jLabel4);
        jPanel8.add(jTextField2);
        jPanel10.add(jLabel5);
        // inputAddress is declared null, so this call has to come before it is added to jPanel10
        // on the next line and sized in initState.
        pza.initTree();  //初始化档案树结构
        jPanel10.add(inputAddress);
        jPanel11.add(btnOk);
        jPanel11.add(btnCancel);
        // initState and initListener come last because they use inputAddress and the listeners
        // from pza.
        initText();
        initState();
        initListener();
    }

    private void initText() {
        jLabel3.setText("选择装盒的数据：");
        jLabel4.setText("每盒最多装多少页：");
        jLabel5.setText("选择归档库：");
        jRadioButton1.setText("选中的数据");
        jRadioButton2.setText("全部的数据");
        btnOk.setText("确定");
        btnCancel.setText("关闭");
    }

    private void initState() {
        // These are preferred sizes, which the flow layouts of jPanel10 and jPanel8 use when
        // placing the two inputs.
        inputAddress.setPreferredSize(new Dimension(200, 26));
        jTextField2.setPreferredSize(new Dimension(60, 26));
        // The group lets at most one radio button be selected; neither starts selected, since
        // nothing here calls setSelected.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
    }

    private void initListener() {
        // Both buttons delegate to listeners from pza, keeping event handling out of the panel.
        btnOk.addActionListener(pza.getBtnOkListener());
        btnCancel.addActionListener(pza.getBtnCancelListener());
    }
}
