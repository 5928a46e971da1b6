/*
 * Lays out the find panel. A top strip holds the find and exit buttons split by a vertical rule,
 * with a label row beneath it and a scrollable PnlFindFieldsFW in the centre. The constructor
 * creates the fields panel before PnlFindFWAction, so the action receives a panel whose pff is
 * already set. The action must exist before jbInit, because the button handlers and the label text
 * both come from it.
 */
package hz.ui.archManager.find.fw;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.fw.PnlFindFWAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class PnlFindFW  extends JPanel {

    //构造框架布局
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    public JLabel name = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();

    public DiaFindFW df = null;//查找对话框
    public PnlFindFWAction pfa = null;//面板逻辑类

    //按钮
    private HzIconBtn find = new HzIconBtn("查找", SystemImage.find);
    /**
     * The buttons are built during field initialisation, which runs before the constructor body
     * stores df.
     */
    private JButton btnFind = find.createButton();
    private HzIconBtn exit = new HzIconBtn("退出", SystemImage.exitInsert);
    private JButton btnExit = exit.createButton();

    public PnlFindFieldsFW pff = null;//查询字段面板

    //构成其它部分
    public JSeparator jSeparator1 = new JSeparator();

    public PnlFindFW(DiaFindFW df) {
        this.df = df;
        // Built first so that pff is not null when the action object is created on the next line.
        pff = new PnlFindFieldsFW(this);
        pfa = new PnlFindFWAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(verticalFlowLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel4.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2);
        jPanel2.add(btnFind);
        // The separator sits between the two buttons in the flow row, and initText sizes it to 2
        // by 30 pixels.
        jPanel2.add(jSeparator1);
        jPanel2.add(btnExit);
        jPanel1.add(jPanel3);
        jPanel3.add(name);
        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The fields panel sits in the viewport, so a long list of fields scrolls instead of
        // stretching the dialog.
        jScrollPane1.getViewport().add(pff);
        initText();
        // Runs last, after the font, colour and listeners are in place, and depends on pfa having
        // been created in the constructor.
        pfa.initName();
    }

    //文本初始化
    private void initText() {
        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator1.setPreferredSize(new Dimension(2, 30));
        name.setFont(new Font("楷体", Font.PLAIN, 18));
        name.setForeground(Color.BLACK);
        // Reached only through jbInit, so each button gets its listener once per panel.
        initListener();
    }
    
    //绑定监听事件
    private void initListener() {
        btnFind.addActionListener(pfa.getFindListener());
        btnExit.addActionListener(pfa.getBtnCancelListener());
    }

}
