/*
 * Builds the batch-attach panel as a tabbed pane: the first tab, laid out here, attaches per
 * single folder, and the second is a PnlZuheGuajie for combined folders. Button handling comes
 * from PnlPiliangGuajieAction (ppga), which the panel creates, initialises after the controls
 * exist and then asks for the choose, attach and close listeners. Construction order matters: pzg
 * and ppga must exist before jbInit, which adds pzg as a tab and uses ppga.
 */
package hz.ui.archManager.piliangguajie;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.piliangguajie.PnlPiliangGuajieAction;
import hz.model.HzJpb;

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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *
 * <p>Title: 声明一个批量挂接的界面类</p>
 *
 */
public class PnlPiliangGuajie extends JPanel
{
  // 声明一个边界布置控制单元
  BorderLayout borderLayout1 = new BorderLayout();
  // 单层文件夹页面板
  JPanel jPanel1 = new JPanel();
  // 边界布置控制
  BorderLayout borderLayout2 = new BorderLayout();
  // 群集控制单元
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  // 群集控制单元
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  // 群集控制单元
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  // 面板
  JPanel jPanel2 = new JPanel();
  // 面板
  JPanel jPanel3 = new JPanel();
  // 声明一个标题
  JLabel jLabel1 = new JLabel();
  // 原文名称结构提示标签
  public JLabel jLabel2 = new JLabel();
  // 面板
  JPanel jPanel4 = new JPanel();
  // 声明流动控制
  FlowLayout flowLayout1 = new FlowLayout();
  // 面板
  JPanel jPanel5 = new JPanel();
  // 面板
  JPanel jPanel6 = new JPanel();
  // 声明流动控制
  FlowLayout flowLayout2 = new FlowLayout();
  // 声明一个标题
  JLabel jLabel3 = new JLabel();
  // 声明流动控制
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
  // 声明流动控制
  FlowLayout flowLayout4 = new FlowLayout();
  // 声明一个标题
  JLabel jLabel4 = new JLabel();
  // 声明流动控制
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
  // 声明流动控制
  FlowLayout flowLayout6 = new FlowLayout();
  // 面板
  JPanel jPanel11 = new JPanel();
  // 声明流动控制
  FlowLayout flowLayout7 = new FlowLayout();
  // 点击按钮
  JButton btnChoose = new JButton();
  // 文本框
  public JTextField jTextField1 = new JTextField();
  // 标签
  JLabel jLabel5 = new JLabel();
  // 点击按钮
  JButton btnOk = new JButton();
  // 点击按钮
  JButton btnCancel = new JButton();
  // 设置窗体边框样式
  TitledBorder titledBorder1 = new TitledBorder("");
  // 设置窗体边框样式
  TitledBorder titledBorder2 = new TitledBorder("");
  // 设置窗体边框样式
  TitledBorder titledBorder3 = new TitledBorder("");
  // 设置窗体边框样式
  TitledBorder titledBorder4 = new TitledBorder("");
  // 声明一个多窗体面板类
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  // 声明一个批量挂接对话框类
  public DiaPiliangGuajie dpg = null;
  // 声明一个批量挂接的板块控制类
  public PnlPiliangGuajieAction ppga = null;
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
  // 声明一个组合文件夹方式的板块类
  public PnlZuheGuajie pzg = null;

  /**
   * dpg is stored first so the objects built next, which receive this panel, can reach the dialog
   * through it.
   */
  public PnlPiliangGuajie(DiaPiliangGuajie dpg)
  {
    // 设置批量挂接对话框类的初始化对象
    this.dpg = dpg;
    // Must exist before jbInit adds it as the second tab. It is built while ppga is still null and
    // none of this panel's controls are laid out yet.
    pzg = new PnlZuheGuajie(this);
    // 初始化批量挂接的板块控制类对象
    ppga = new PnlPiliangGuajieAction(this);
    try
    {
      // jbInit calls ppga.init() and takes the button listeners from ppga, so ppga must already
      // exist.
      jbInit();
    }
    catch (Exception ex)
    {
      // Failures are only printed; the constructor still returns, possibly with a partly assembled
      // panel.
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    // 设置窗体边框样式
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "");
    // Each section gets its own 2-pixel line border with an empty title, replacing the placeholder
    // borders from the field initializers. After layout, jbInit sets texts and default states,
    // runs ppga.init() and only then attaches listeners, so none of the three button listeners is
    // attached while init runs.
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "");
    titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "");
    titledBorder4 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "");

    setLayout(borderLayout1);
    // Tab 0 is jPanel1 for single folders, tab 1 is pzg for combined folders.
    add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "单层文件夹");
    jTabbedPane1.add(pzg, "组合文件夹");
    jPanel1.setLayout(borderLayout2);
    // jPanel2 stacks its rows top to bottom in the order added below: name-structure hint
    // (jPanel3), data scope (jPanel4), attach mode (jPanel7), file location (jPanel10) and the
    // button row (jPanel11).
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel3.setLayout(flowLayout1);
    // Left alignment applies to the hint and caption rows; the radio, location and button rows
    // keep FlowLayout's default centering.
    flowLayout1.setAlignment(FlowLayout.LEFT);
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
    jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(jPanel3, null);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel7, null);
    jPanel2.add(jPanel10, null);
    jPanel2.add(jPanel11, null);
    jPanel3.setBorder(titledBorder1);
    jPanel4.setBorder(titledBorder2);
    jPanel7.setBorder(titledBorder3);
    jPanel10.setBorder(titledBorder4);
    jPanel3.add(jLabel1, null);
    // initText gives jLabel2 only a colour, so this hint stays blank until other code sets its
    // text.
    jPanel3.add(jLabel2, null);
    jPanel4.add(jPanel5, null);
    jPanel4.add(jPanel6, null);
    jPanel5.add(jLabel3, null);
    jPanel6.add(jRadioButton1, null);
    jPanel6.add(jRadioButton2, null);
    jPanel7.add(jPanel8, null);
    jPanel7.add(jPanel9, null);
    jPanel8.add(jLabel4, null);
    jPanel9.add(jRadioButton3, null);
    jPanel10.add(jLabel5, null);
    jPanel10.add(jTextField1, null);
    jPanel10.add(btnChoose, null);
    jPanel11.add(btnOk, null);
    jPanel11.add(btnCancel, null);
    // 初始化显示文字
    initText();
    // 初始化控件状态
    initState();
    // 采用挂接模块控制类的初始化方法初始化挂接模块
    ppga.init();
    // 初始化按钮的事件监听
    initListener();
  }

  /**
   *
   <p>Description: 初始化各控件的显示文字</p>
   */
  private void initText()
  {
    // 放置一个显示的内容
    jLabel1.setText("当前库原文名称结构提示：");
    // 设置提示文字颜色
    jLabel2.setForeground(Color.BLUE);
    // 放置一个显示的内容
    jLabel3.setText("请选择挂接的数据：");
    // 放置一个显示的内容
    jLabel4.setText("请选择挂接的方式：");
    // 放置一个显示的内容
    jLabel5.setText("选择原文位置：");
    // 放置一个显示的内容
    jRadioButton1.setText("选中的数据");
    // 放置一个显示的内容
    jRadioButton2.setText("全部的数据");
    // 放置一个显示的内容
    jRadioButton3.setText("一条目录对应一个原文");
    // 放置一个显示的内容
    jRadioButton4.setText("一条目录对应多个原文");
    // 放置一个显示的内容
    btnChoose.setText("选择");
    // 放置一个显示的内容
    btnOk.setText("挂接");
    // 放置一个显示的内容
    btnCancel.setText("关闭");
  }

  /**
   *
   <p>Description: 初始化控件的大小、编辑状态和单选框分组</p>
   */
  private void initState()
  {
    // FlowLayout lays components out at their preferred size, so the field gets a fixed 200x26
    // instead of an empty-text width; being read-only, its text changes only through code.
    jTextField1.setPreferredSize(new Dimension(200, 26));
    jTextField1.setEditable(false);
    // Each ButtonGroup makes its pair mutually exclusive; buttonGroup1 gets no default, so neither
    // data-scope option starts selected.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    buttonGroup2.add(jRadioButton3);
    buttonGroup2.add(jRadioButton4);
    // 设置默认选中一条目录对应一个原文
    jRadioButton3.setSelected(true);
  }

  /**
   *
   <p>Description: 初始化按钮的事件监听</p>
   */
  private void initListener()
  {
      // 添加选择监听方法
      btnChoose.addActionListener(ppga.getBtnChooseListener());
      // 添加按钮监听处理方法
      btnOk.addActionListener(ppga.getBtnOkListener());
    // 添加按钮取消处理方法
    btnCancel.addActionListener(ppga.getBtnCancelListener());
  }
}
