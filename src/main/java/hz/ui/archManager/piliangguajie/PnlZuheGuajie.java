/*
 * Builds the combined-folder tab of the batch-attach panel: a list of chosen fields fed from a
 * combo box with add and delete buttons, followed by the data-scope, attach-mode and file-location
 * sections and the attach/close row. It keeps a reference to the outer PnlPiliangGuajie (ppg) and
 * takes its behaviour from PnlZuheGuajieAction (pzga), which is created before layout, initialised
 * once the controls and default states exist, and then supplies five button listeners. The list
 * shows whatever defList holds, so changes to defList appear in jList directly.
 */
package hz.ui.archManager.piliangguajie;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.piliangguajie.PnlZuheGuajieAction;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *
 * <p>Description: 声明一个批量挂接的组合文件夹的板块类</p>
 *
 */
public class PnlZuheGuajie extends JPanel
{
  // 声明一个边界布置控制单元
  BorderLayout borderLayout1 = new BorderLayout();
  // 面板
  JPanel jPanel1 = new JPanel();
  // 声明边界控制单元
  BorderLayout borderLayout2 = new BorderLayout();
  // 声明群集控制单元
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  // 声明群集控制单元
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  // 声明群集控制单元
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  // 面板
  JPanel jPanel2 = new JPanel();
  // 面板
  JPanel jPanel3 = new JPanel();
  // 标签
  JLabel jLabel1 = new JLabel();
  // 面板
  JPanel jPanel4 = new JPanel();
  // 面板
  JPanel jPanel5 = new JPanel();
  // 面板
  JPanel jPanel6 = new JPanel();
  // 声明流动布局
  FlowLayout flowLayout2 = new FlowLayout();
  // 标签
  JLabel jLabel3 = new JLabel();
  // 声明流动布局
  FlowLayout flowLayout3 = new FlowLayout();
  // 单选框
  public JRadioButton jRadioButton1 = new JRadioButton();
  // 单选框
  public JRadioButton jRadioButton2 = new JRadioButton();
  // 面板
  JPanel jPanel7 = new JPanel();
  // 面板
  JPanel jPanel8 = new JPanel();
  // 面板
  JPanel jPanel9 = new JPanel();
  // 声明流动布局
  FlowLayout flowLayout4 = new FlowLayout();
  // 标签
  JLabel jLabel4 = new JLabel();
  // 声明流动布局
  FlowLayout flowLayout5 = new FlowLayout();
  // 单选框
  public JRadioButton jRadioButton3 = new JRadioButton();
  // 单选框
  public JRadioButton jRadioButton4 = new JRadioButton();
  // 按钮组
  ButtonGroup buttonGroup1 = new ButtonGroup();
  // 按钮组
  ButtonGroup buttonGroup2 = new ButtonGroup();
  // 面板
  JPanel jPanel10 = new JPanel();
  // 声明流动布局
  FlowLayout flowLayout6 = new FlowLayout();
  // 声明边界布局
  BorderLayout borderLayout3 = new BorderLayout();
  // 列表的滚动面板
  public JScrollPane jScrollPane1 = new JScrollPane();
  // 面板
  JPanel jPanel12 = new JPanel();
  // 声明流动布局
  FlowLayout flowLayout1 = new FlowLayout();
  // 下拉列表
  public JComboBox jComboBox1 = new JComboBox();
  // 点击按钮
  JButton btnChoose = new JButton();
  // 文本框
  public JTextField jTextField1 = new JTextField();
  // 标签
  JLabel jLabel5 = new JLabel();
  // 面板
  JPanel jPanel11 = new JPanel();
  // 声明流动布局
  FlowLayout flowLayout7 = new FlowLayout();
  // 点击按钮
  JButton btnOk = new JButton();
  // 点击按钮
  JButton btnCancel = new JButton();
  // 声明标题边框
  TitledBorder titledBorder1 = new TitledBorder("");
  // 声明标题边框
  TitledBorder titledBorder2 = new TitledBorder("");
  // 声明标题边框
  TitledBorder titledBorder3 = new TitledBorder("");
  // 声明标题边框
  TitledBorder titledBorder4 = new TitledBorder("");
  // 列表控件
  public JList jList = null;
  // 列表的数据模型
  public DefaultListModel defList = new DefaultListModel();
  // 添加按钮
  JButton btnAdd = new JButton();
  // 删除按钮
  JButton btnDelete = new JButton();
  // 声明一个批量挂接的板块类
  public PnlPiliangGuajie ppg = null;
  // 声明一个组合文件夹方式的板块控制类
  public PnlZuheGuajieAction pzga = null;
  // 声明一个ftp链接数据处理类
  public HzJpb jpb = null;
  // ftp分配的目录
  public String ftppath = "";
  // ftp链接用户名
  public String ftpname = "";
  // ftp链接用户密码
  public String ftppwd = "";
  // 声明一个存储数据的Vector类
  public Vector name = new Vector();
  /**
   * This constructor runs inside PnlPiliangGuajie's own constructor, so ppg is only partly built:
   * its ppga is still null and its jbInit has not run.
   */
  public PnlZuheGuajie(PnlPiliangGuajie ppg)
  {
    // 设置批量挂接的板块类的初始化对象
    this.ppg = ppg;
    // 初始化组合文件夹的板块对象
    pzga = new PnlZuheGuajieAction(this);
    try
    {
      // pzga must exist before jbInit, which calls pzga.init() and asks it for every button
      // listener.
      jbInit();
    }
    catch (Exception ex)
    {
      // Errors are only printed, so a failure leaves this tab partly built while the outer panel
      // carries on.
      ex.printStackTrace();
    }
  }

  /**
   * 初始化版面设置机制(即布局组件所使用的面板) <br>
   * 初始化窗口控制元素<br>
   *
   * @throws Exception 初始化出错时抛出
   */
  private void jbInit() throws Exception
  {
    // 设置标题边框风格
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(
        184, 207, 229), 2), "");
    // One border per section, each a 2-pixel line with an empty title, replacing the
    // field-initializer placeholders.
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(
        184, 207, 229), 2), "");
    titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(
        184, 207, 229), 2), "");
    titledBorder4 = new TitledBorder(BorderFactory.createLineBorder(new Color(
        184, 207, 229), 2), "");
    setLayout(borderLayout1);
    add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(verticalFlowLayout1);
    // jPanel3 uses a BorderLayout so the field picker row (jPanel12) can sit at NORTH with the
    // scrollable list filling CENTER.
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(verticalFlowLayout2);
    jPanel5.setLayout(flowLayout3);
    jPanel6.setLayout(flowLayout2);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel7.setLayout(verticalFlowLayout3);
    jPanel8.setLayout(flowLayout5);
    jPanel9.setLayout(flowLayout4);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    jPanel10.setLayout(flowLayout6);
    jPanel11.setLayout(flowLayout7);
    jPanel12.setLayout(flowLayout1);
    jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    // jPanel2 stacks, top to bottom: field list (jPanel3), data scope (jPanel4), attach mode
    // (jPanel7), file location (jPanel10), buttons (jPanel11).
    jPanel2.add(jPanel3, null);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel7, null);
    jPanel2.add(jPanel10, null);
    jPanel2.add(jPanel11, null);
    jPanel3.setBorder(titledBorder1);
    jPanel4.setBorder(titledBorder2);
    jPanel7.setBorder(titledBorder3);
    jPanel10.setBorder(titledBorder4);
    jPanel4.add(jPanel5, null);
    jPanel4.add(jPanel6, null);
    jPanel5.add(jLabel3, null);
    jPanel6.add(jRadioButton1, null);
    jPanel6.add(jRadioButton2, null);
    jPanel7.add(jPanel8, null);
    jPanel7.add(jPanel9, null);
    jPanel8.add(jLabel4, null);
    jPanel9.add(jRadioButton4, null);
    jPanel10.add(jLabel5, null);
    jPanel10.add(jTextField1, null);
    jPanel10.add(btnChoose, null);
    jPanel11.add(btnOk, null);
    jPanel11.add(btnCancel, null);
    // The scroll pane is placed while still empty; initState later puts jList into its viewport.
    jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jPanel3.add(jPanel12, java.awt.BorderLayout.NORTH);
    // Picker row, left to right: caption, field combo box, then add and delete buttons.
    jPanel12.add(jLabel1, null);
    jPanel12.add(jComboBox1, null);
    jPanel12.add(btnAdd, null);
    jPanel12.add(btnDelete, null);
    // 初始化显示文字
    initText();
    // 初始化控件状态
    initState();
    // 采用组合文件夹方式控制类的初始化方法初始化组合文件夹方式
    pzga.init();
    // 初始化按钮的事件监听
    initListener();
  }

  /**
   * 初始化各控件的显示文字<br>
   *
   */
  private void initText()
  {
    // 放置一个显示内容
    jLabel1.setText("选择组合文件夹的字段：");
    // 放置一个显示内容
    jLabel3.setText("请选择挂接的数据：");
    // 放置一个显示内容
    jLabel4.setText("请选择挂接的方式：");
    // 放置一个显示内容
    jLabel5.setText("选择原文位置：");
    // 放置一个显示内容
    jRadioButton1.setText("选中的数据");
    // 放置一个显示内容
    jRadioButton2.setText("全部的数据");
    // 放置一个显示内容
    jRadioButton3.setText("一条目录对应一个原文");
    // 放置一个显示内容
    jRadioButton4.setText("一条目录对应多个原文");
    // 放置一个显示内容
    btnChoose.setText("选择");
    // 放置一个显示内容
    btnAdd.setText("添加");
    // 放置一个显示内容
    btnDelete.setText("删除");
    // 放置一个显示内容
    btnOk.setText("挂接");
    // 放置一个显示内容
    btnCancel.setText("关闭");
  }

  /**
   * 初始化控件状态<br>
   * 组合文件夹方式设置文本不能修改<br>
   * 设置默认选中一条目录对应多个原文<br>
   * 创建JList对象并设数据源为defList<br>
   *
   */
  private void initState()
  {
    // A fixed preferred size keeps the empty read-only path field 200 pixels wide under
    // FlowLayout; not being editable, its text changes only through code.
    jTextField1.setPreferredSize(new Dimension(200, 26));
    jTextField1.setEditable(false);
    // Each pair is mutually exclusive; buttonGroup1 has no default, so neither data-scope option
    // starts selected, while the mode group defaults to jRadioButton4, unlike the single-folder
    // tab's jRadioButton3.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    buttonGroup2.add(jRadioButton3);
    buttonGroup2.add(jRadioButton4);
    // 设置默认选中一条目录对应多个原文
    jRadioButton4.setSelected(true);
    // The combo box gets a fixed 200x30 preferred size so the picker row keeps its width whatever
    // the combo holds.
    jComboBox1.setPreferredSize(new Dimension(200, 30));
    // At 400x150 the list area keeps its size however many entries defList holds, with extra
    // entries scrolling. jList is null until it is created just below, which is why initState must
    // run before pzga.init() and initListener.
    jScrollPane1.setPreferredSize(new Dimension(400, 150));
    // 创建JList对象并设数据源为defList
    jList = new JList(defList);
    // 在viewport显示jList
    jScrollPane1.getViewport().add(jList);
  }

  /**
   * 初始化按钮的事件监听<br>
   * 添加添加监听方法<br>
   * 添加删除监听方法<br>
   * 添加选择监听方法<br>
   * 添加按钮监听处理方法<br>
   * 添加按钮取消处理方法<br>
   *
   */
  private void initListener()
  {
    // 添加添加监听方法
    btnAdd.addActionListener(pzga.getAddListener());
    // 添加删除监听方法
    btnDelete.addActionListener(pzga.getDeleteListener());
    // 添加选择监听方法
    btnChoose.addActionListener(pzga.getBtnChooseListener());
    // 添加按钮监听处理方法
    btnOk.addActionListener(pzga.getBtnOkListener());
    // 添加按钮取消处理方法
    btnCancel.addActionListener(pzga.getBtnCancelListener());
  }
}
