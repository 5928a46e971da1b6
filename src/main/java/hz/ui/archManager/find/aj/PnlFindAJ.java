/*
 * Lays out the search panel: a top strip with Find and Exit buttons split by a vertical separator,
 * a title label below it, and a scrollable centre showing the field panel. The constructor stores
 * df, then builds pff and pfa before jbInit, because jbInit puts pff in the viewport and takes its
 * listeners and the label setup from pfa. Building them in the other order would leave those
 * references null during layout.
 */
package hz.ui.archManager.find.aj;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.aj.PnlFindAJAction;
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

/**
 * <p>Title: 查找案件面板</p>
 * <p>Description: 整个案件查找面板的显示</p>
 */
public class PnlFindAJ extends JPanel {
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

    /**
     * 查找对话框
     */
    public DiaFindAJ df = null;

    /**
     * 查找面板事件处理
     */
    public PnlFindAJAction pfa = null;

    /**
     * 查找按钮
     */
    private HzIconBtn find = new HzIconBtn("查找", SystemImage.find);
    /**
     * The button is built from its HzIconBtn during field initialisation, before the constructor
     * body runs.
     */
    private JButton btnFind = find.createButton();

    /**
     * 退出按钮
     */
    private HzIconBtn exit = new HzIconBtn("退出", SystemImage.exitInsert);
    private JButton btnExit = exit.createButton();

    /**
     * 查找字段面板
     */
    public PnlFindFieldsAJ pff = null;

    /**
     * 分割
     */
    public JSeparator jSeparator1 = new JSeparator();

    /**
     * 构造函数
     * @param df 查找对话框
     */
    public PnlFindAJ(DiaFindAJ df) {
        this.df = df;
        // pff is created first, and its constructor runs its own jbInit before pfa exists.
        pff = new PnlFindFieldsAJ(this);
        pfa = new PnlFindAJAction(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化私有方法
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(verticalFlowLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel4.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2);
        jPanel2.add(btnFind);
        jPanel2.add(jSeparator1);
        jPanel2.add(btnExit);
        jPanel1.add(jPanel3);
        jPanel3.add(name);
        this.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // pff becomes the viewport's view, so a field list taller than the dialog scrolls.
        jScrollPane1.getViewport().add(pff);
        this.initText();
        // Called last, after the label is in the layout and the listeners are attached.
        this.pfa.initName();
    }

    /**
     * 末班文字和组件外观的初始化
     */
    private void initText(){
    	jSeparator1.setOrientation(SwingConstants.VERTICAL);
    	// A vertical separator needs an explicit preferred size to show in a FlowLayout row; here
    	// 2 wide by 30 high.
    	jSeparator1.setPreferredSize(new Dimension(2,30));
        name.setFont(new Font("楷体", Font.PLAIN, 18));
        name.setForeground(Color.BLACK);

        // Listeners are attached only here, inside jbInit, so they are added once per panel.
        this.initListener();
    }

    /**
     * 私有方法，事件的初始化，
     */
    private void initListener(){
        // Both listeners come from pfa, which is why the constructor creates it before jbInit.
        btnFind.addActionListener(pfa.getFindListener());
        btnExit.addActionListener(pfa.getBtnCancelListener());
    }
}
