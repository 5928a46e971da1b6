/*
 * Builds the find panel: a top strip with Find and Exit buttons divided by a vertical separator, a
 * row for the name label, and the PnlFindFieldsSW list in a scroll pane taking the remaining
 * space. Sequence counts: pff is built, then PnlFindSWAction, then jbInit, which attaches both
 * buttons to that action's listeners and runs initName at the very end.
 */
package hz.ui.archManager.find.sw;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.sw.PnlFindSWAction;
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

public class PnlFindSW extends JPanel {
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

  public DiaFindSW df = null;
  public PnlFindSWAction pfa = null;

  private HzIconBtn find = new HzIconBtn("查找", SystemImage.find);
  private JButton btnFind = find.createButton();
  private HzIconBtn exit = new HzIconBtn("退出", SystemImage.exitInsert);
  private JButton btnExit = exit.createButton();

  public PnlFindFieldsSW pff = null;
  public JSeparator jSeparator1 = new JSeparator();

  public PnlFindSW(DiaFindSW df) {
    this.df = df;
    // Building pff runs its own action setup while this panel's pff and pfa are still null.
    this.pff = new PnlFindFieldsSW(this);
    // Must precede jbInit, since initListener and initName both use pfa.
    this.pfa = new PnlFindSWAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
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
    jPanel2.add(jSeparator1);
    jPanel2.add(btnExit);
    jPanel1.add(jPanel3);
    jPanel3.add(name);
    this.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    // Making pff the viewport's view lets a long field list scroll rather than enlarge the dialog.
    jScrollPane1.getViewport().add(pff);
    // 初始化定义文本的状态
    initText();
    // 初始化表名
    pfa.initName();
  }

  private void initText() {
    jSeparator1.setOrientation(SwingConstants.VERTICAL);
    // A fixed 30-pixel height keeps the vertical separator showing as a bar between the buttons in
    // the FlowLayout row.
    jSeparator1.setPreferredSize(new Dimension(2, 30));
    name.setFont(new Font("楷体", Font.PLAIN, 18));
    name.setForeground(Color.BLACK);
    initListener();
  }

  /**
   * 设置监听器状态
   */
  private void initListener() {
    btnFind.addActionListener(this.pfa.getFindListener());
    btnExit.addActionListener(this.pfa.getBtnCancelListener());
  }
}
