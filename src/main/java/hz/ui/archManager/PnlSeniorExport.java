/*
 * Builds the options panel for the advanced export dialog. It has a titled group for choosing
 * which records to export, an original-text checkbox, a read-only path field with a browse button,
 * a data-type group, and export and cancel buttons. Most controls are public fields. The
 * PnlSeniorExportAction created in the constructor supplies the listeners for all three buttons.
 * The constructor must create that action before calling jbInit, because initListener asks it for
 * those listeners.
 */
package hz.ui.archManager;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.PnlSeniorExportAction;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 高级导出
 */
public class PnlSeniorExport extends JPanel {
    /**
     * Owning dialog, kept exactly as passed to the constructor.
     */
    public DiaSeniorExport dse = null;// 页面引用
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    public JCheckBox jCheckBox1 = new JCheckBox();// 是否需要原文
    FlowLayout flowLayout1 = new FlowLayout();
    public JRadioButton jRadioButton1 = new JRadioButton();// 导出选中数据
    public JRadioButton jRadioButton2 = new JRadioButton();// 导出当前页数据
    public JRadioButton jRadioButton3 = new JRadioButton();// 导出所有数据
    /**
     * Makes the record-scope radio buttons mutually exclusive, so only one stays selected once
     * initState selects jRadioButton1.
     */
    ButtonGroup buttonGroup=new ButtonGroup();// 分组
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnOk = new JButton();// 确定
    JButton btnCancel = new JButton();// 取消
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    public JButton btnChoose = new JButton();// 选择按钮
    public JTextField jTextField1 = new JTextField();// 存取路径
    public JRadioButton jRadioButton4 = new JRadioButton();// 导出4.0内部使用数据
    public JRadioButton jRadioButton5 = new JRadioButton();// 导出中心系统内部使用数据

    /**
     * A separate group for the data-type buttons, so choosing a type does not clear the
     * record-scope choice.
     */
    ButtonGroup buttonGroup2=new ButtonGroup();// 分组

    public HzJpb jpb = null;// 进度条

    /**
     * These export settings are never written by this class; they keep their empty values unless
     * other code sets them.
     */
    public String exportFileType = "";
    public String ftppath = "";
    public String ftpname = "";
    public String ftppwd = "";
    public PnlSeniorExportAction psea = null;

    public PnlSeniorExport(DiaSeniorExport dse) {
        this.dse = dse;
        // Created before jbInit because initListener fetches the button listeners from psea. A
        // null psea would throw inside jbInit, where the catch below only prints the error and
        // leaves the buttons without handlers.
        psea = new PnlSeniorExportAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The three empty borders from the field initializers are replaced here by titled line
        // borders before they are set on the panels.
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "选择导出数据");
        titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "选择导出位置");
        titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "选择导出数据类型");
        // jPanel1 fills this panel. Inside it, the scope options sit NORTH, the path and type
        // panels stack vertically in CENTER, and the buttons sit SOUTH.
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.setLayout(flowLayout1);
        jPanel2.setBorder(titledBorder1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jRadioButton1);
        jPanel2.add(jRadioButton3);
        jPanel2.add(jCheckBox1);
        jPanel1.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.setLayout(flowLayout2);
        jPanel4.add(btnOk);
        jPanel4.add(btnCancel);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.setLayout(verticalFlowLayout1);
        jPanel5.setLayout(flowLayout3);
        jPanel5.setBorder(titledBorder2);
        jPanel5.add(jTextField1);
        jPanel5.add(btnChoose);
        jPanel3.add(jPanel5);
        jPanel3.add(jPanel6);
        jPanel6.setBorder(titledBorder3);
        jPanel6.add(jRadioButton4);
        // Text, default selections and listeners are applied only after every component has been
        // placed.
        initText();
        initState();
        initListener();
    }
    /**
     * 初始化文字
     */
    private void initText(){
        jRadioButton1.setText("导出选中数据");
        jRadioButton2.setText("导出当前页数据");
        jRadioButton3.setText("导出所有数据");
        jRadioButton4.setText("导出4.0内部使用数据");
        jRadioButton5.setText("导出中心系统内部使用数据");
        jCheckBox1.setText("是否导出原文");
        btnOk.setText("导出");
        btnCancel.setText("取消");
        btnChoose.setText("浏览");
    }
    /**
     * 设置初始化状态
     */
    private void initState(){
        //分组
        buttonGroup.add(jRadioButton1);
        buttonGroup.add(jRadioButton2);
        buttonGroup.add(jRadioButton3);
        //分组
        buttonGroup2.add(jRadioButton4);
        buttonGroup2.add(jRadioButton5);
        
        // Default choices are the first data type and export of selected data. Each group allows
        // only one selection, so these become the starting state.
        jRadioButton4.setSelected(true);
        jRadioButton1.setSelected(true);
        // A JTextField built without columns prefers a very narrow width under FlowLayout. The
        // fixed 280 by 26 size keeps the path readable.
        jTextField1.setPreferredSize(new Dimension(280, 26));
        // The path cannot be typed by the user; it changes only when code sets it.
        jTextField1.setEditable(false);
    }
    
    private void initListener(){
        // All three handlers come from the same psea instance; this panel holds no handling logic
        // of its own.
        btnChoose.addActionListener(psea.getBtnChooseListener());
        btnOk.addActionListener(psea.getBtnOkListener());
        btnCancel.addActionListener(psea.getBtnCancelListener());
    }
}
