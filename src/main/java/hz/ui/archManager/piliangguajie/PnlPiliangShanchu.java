/*
 * Builds the batch-delete panel: a bordered section asking whether to delete the selected or all
 * data, above a row with delete and close buttons. Button handling comes from
 * PnlPiliangShanchuAction (ppsa), created in the constructor before layout because initListener
 * takes both listeners from it; unlike the attach panels, no init call is made on it.
 */
package hz.ui.archManager.piliangguajie;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.piliangguajie.PnlPiliangShanchuAction;
import hz.model.HzJpb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 *
 * <p>Title: 声明一个批量删除的板块类</p>
 *
 * <p>Description: 批量删除原文;</p>
 *
 *1.声明初始化版面设置机制(即布局组件所使用的面板)<br>
 *2.声明初始化窗口控制元素   <br>  
 *3.声明初始化变量  <br>  
 *4.初始化   <br> 
 *
 */
public class PnlPiliangShanchu extends JPanel
{
  //声明初始化版面设置机制(即布局组件所使用的面板)
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel3 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  //声明初始化窗口控制元素
  public JRadioButton jRadioButton1 = new JRadioButton();
  public JRadioButton jRadioButton2 = new JRadioButton();
  JPanel jPanel6 = new JPanel();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JPanel jPanel11 = new JPanel();
  FlowLayout flowLayout7 = new FlowLayout();
  JButton btnOk = new JButton();
  JButton btnCancel = new JButton();
  TitledBorder titledBorder1 = new TitledBorder("");
  // 声明初始化变量
  public DiaPiliangShanchu dps = null;
  public PnlPiliangShanchuAction ppsa = null;
  /**
   * These public connection fields and name keep their initial values in this class; nothing here
   * reads or assigns them.
   */
  public HzJpb jpb = null;
  public String ftppath = "";
  public String ftpname = "";
  public String ftppwd = "";
  public Vector name = new Vector();
  /**
   * dps is stored before ppsa is built, so the action object, which receives this panel, can
   * already reach the dialog through it.
   */
  public PnlPiliangShanchu(DiaPiliangShanchu dps)
  {
    this.dps = dps;
    ppsa = new PnlPiliangShanchuAction(this);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      // A failure in jbInit is only printed; the constructor still returns the panel, possibly
      // without listeners.
      ex.printStackTrace();
    }
  }
  /**
   *
   <p>Description: 初始化界面布局和各控件</p>
   *
   *@throws Exception 初始化出错时抛出
   */
  private void jbInit() throws Exception
  {
    // The border has an empty title, so only its 2-pixel line frames the choice section.
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(184, 207, 229), 2), "");
    setLayout(borderLayout1);
    add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    // jPanel2 stacks the bordered choice section (jPanel4) over the button row (jPanel11); inside
    // jPanel4 the left-aligned caption row sits above the radio row, which keeps FlowLayout's
    // default centering.
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel4.setLayout(verticalFlowLayout2);
    jPanel5.setLayout(flowLayout3);
    jPanel6.setLayout(flowLayout2);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel11.setLayout(flowLayout7);
    jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(jPanel4, null);
    jPanel4.setBorder(titledBorder1);
    jPanel2.add(jPanel11, null);
    jPanel4.add(jPanel5, null);
    jPanel4.add(jPanel6, null);
    jPanel5.add(jLabel3, null);
    jPanel6.add(jRadioButton1, null);
    jPanel6.add(jRadioButton2, null);
    jPanel11.add(btnOk, null);
    jPanel11.add(btnCancel, null);
    initText();
    initState();
    initListener();
  }

  /**
   *
   <p>Description: 初始化各控件的显示文字</p>
   */
  private void initText()
  {
    // 放置一个显示的内容
    jLabel3.setText("请选择删除的数据：");
    // 放置一个显示的内容
    jRadioButton1.setText("选中的数据");
    // 放置一个显示的内容
    jRadioButton2.setText("全部的数据");
    // 放置一个显示的内容
    btnOk.setText("删除");
    // 放置一个显示的内容
    btnCancel.setText("关闭");
  }

  /**
   *
   <p>Description: 将单选框加入按钮组</p>
   */
  private void initState()
  {
    // Grouping makes the two options mutually exclusive, but none is selected by default, so both
    // start cleared.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
  }

  /**
   *
   <p>Description: 初始化按钮的事件监听</p>
   */
  private void initListener()
  {
    //添加删除监听方法
    btnOk.addActionListener(ppsa.getBtnOkListener());
    // 添加按钮取消处理方法
    btnCancel.addActionListener(ppsa.getBtnCancelListener());
  }
}
