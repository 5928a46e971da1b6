/*
 * Builds a modal dialog, owned by the DiaSelectToArchTree dialog passed in, for lining up two
 * field lists side by side: the source library on the left and the target library on the right.
 * Each side has its own column of move, delete and refresh buttons, with a compare button on the
 * right and save and exit buttons along the bottom. All behaviour lives in the action object
 * created in the constructor, which reaches the public lists, models and tree ids through the
 * reference it is given. The constructor must set the tree ids and create that action before
 * building the widgets, because building calls into it.
 */
package hz.ui.archManager.toArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.toArch.DiaDateToArchContrastAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class DiaDateToArchContrast extends JDialog {
  public TitledBorder titledBorder1 = new TitledBorder("");
  public TitledBorder titledBorder2 = new TitledBorder("");
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JSplitPane jSplitPane2 = new JSplitPane();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel7 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton btnGoUp = new JButton();
  JButton btnGoDown = new JButton();
  JButton btnRemove = new JButton();
  JButton btnRefresh = new JButton();
  JButton btnGoUp2 = new JButton();
  JButton btnGoDown2 = new JButton();
  JButton btnRemove2 = new JButton();
  JButton btnRefresh2 = new JButton();
  JButton btnContrast = new JButton();
  JPanel jPanel8 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton btnStart = new JButton();
  JButton btnCancel = new JButton();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel jPanel9 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel jPanel11 = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  /**
   * Stays null until initState builds it over defList1; the model exists from construction, so it
   * can be filled before the list is created.
   */
  public JList jList1=null;
  public DefaultListModel defList1=new DefaultListModel();
  public JList jList2=null;
  public DefaultListModel defList2=new DefaultListModel();
  public DiaSelectToArchTree dst=null;
  /**
   * 创建所需的事件触发器
   */
  public DiaDateToArchContrastAction ddmca=null;
  /**
   * Both ids start empty and are replaced by the constructor arguments; nothing here checks them
   * for null.
   */
  public String oldTreeId="";
  public String newTreeId="";

  /**
   * 构造方法
   */
  public DiaDateToArchContrast(DiaSelectToArchTree dst,String oldTreeId,String newTreeId) {
    // Modal: showing the dialog blocks the calling code until it closes, and the owner dialog
    // stays behind it.
    super(dst,"字段对比",true);
    this.dst=dst;
    this.oldTreeId=oldTreeId;
    this.newTreeId=newTreeId;
    // Must come before jbInit, which calls initFields, initFields2 and the listener getters on
    // this object; created later, those calls would throw a NullPointerException that the catch
    // below only prints, leaving a half-built dialog.
    ddmca=new DiaDateToArchContrastAction(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 控件初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // Replaces the blank borders from the field initialisers with grey one-pixel titled lines;
    // jPanel4 and jPanel5 receive them further down.
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1), "原始库");
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1), "目标库");
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout5);
    jPanel5.setLayout(borderLayout6);
    jPanel7.setLayout(verticalFlowLayout1);
    jPanel8.setLayout(flowLayout2);
    jPanel9.setLayout(verticalFlowLayout2);
    jPanel11.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    jPanel1.add(jSplitPane1, BorderLayout.CENTER);
    // The outer split is made vertical in initState, so TOP and BOTTOM here mean upper and lower;
    // jPanel3, the lower half, gets no children.
    jSplitPane1.add(jPanel2, JSplitPane.TOP);
    jSplitPane1.add(jPanel3, JSplitPane.BOTTOM);
    jPanel2.add(jSplitPane2, BorderLayout.CENTER);
    jSplitPane2.add(jPanel4, JSplitPane.LEFT);
    jSplitPane2.add(jPanel5, JSplitPane.RIGHT);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    // The left list keeps its buttons on its west edge and the right list on its east edge, so
    // both button columns sit on the outer sides of the pair.
    jPanel4.add(jPanel7, BorderLayout.WEST);
    jPanel7.add(btnGoUp);
    jPanel7.add(btnGoDown);
    jPanel7.add(btnRemove);
    jPanel7.add(btnRefresh);
    jPanel1.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(btnStart);
    jPanel8.add(btnCancel);
    jPanel5.add(jScrollPane2, BorderLayout.CENTER);
    jPanel5.add(jPanel9, BorderLayout.EAST);
    jPanel9.add(btnGoUp2);
    jPanel9.add(btnGoDown2);
    jPanel9.add(btnRemove2);
    jPanel9.add(btnRefresh2);
    jPanel9.add(btnContrast);
    jPanel4.setBorder(titledBorder1);
    jPanel5.setBorder(titledBorder2);
    // Order matters: initState creates jList1 and jList2 before the action's initFields and
    // initFields2 run, and listeners are attached last, once every button and list exists.
    initText();
    initState();
    ddmca.initFields();
    ddmca.initFields2();
    initListener();
  }

  /**
   * 控件设置文字
   */
  private void initText() {
    btnGoUp.setText("↑");
    btnGoDown.setText("↓");
    btnRemove.setText("删除");
    btnRefresh.setText("刷新");
    btnStart.setText("保存");
    btnCancel.setText("退出");
    btnContrast.setText("对比");
    btnGoUp2.setText("↑");
    btnGoDown2.setText("↓");
    btnRemove2.setText("删除");
    btnRefresh2.setText("刷新");
  }

  /**
   * 控件设置状态
   */
  private void initState() {
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // Pixel offsets: the upper pane starts about 500 pixels tall and the left list 330 pixels
    // wide, until the user drags the dividers.
    jSplitPane1.setDividerLocation(500);
    jSplitPane2.setDividerLocation(330);
    // Each list is bound to its public model, so changes made through defList1 or defList2 show in
    // the lists without touching the JList.
    jList1=new JList(defList1);
    jScrollPane1.getViewport().add(jList1);
    jList2=new JList(defList2);
    jScrollPane2.getViewport().add(jList2);
  }

  /**
   * 控件添加事件
   */
  private void initListener() {
    // Every button gets its listener from a distinct getter on the action object, so what a button
    // does is changed there, not here.
    btnGoUp.addActionListener(ddmca.getGoUpListener());
    btnGoDown.addActionListener(ddmca.getGoDownListener());
    btnRemove.addActionListener(ddmca.getRemoveListener());
    btnRefresh.addActionListener(ddmca.getRefreshListener());
    btnGoUp2.addActionListener(ddmca.getGoUp2Listener());
    btnGoDown2.addActionListener(ddmca.getGoDown2Listener());
    btnRemove2.addActionListener(ddmca.getRemove2Listener());
    btnRefresh2.addActionListener(ddmca.getRefresh2Listener());
    btnContrast.addActionListener(ddmca.getContrastListener());
    btnStart.addActionListener(ddmca.getSaveListener());
    btnCancel.addActionListener(ddmca.getCancelListener());
  }
}
