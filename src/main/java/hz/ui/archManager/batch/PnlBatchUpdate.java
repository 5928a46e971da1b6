/*
 * Main content of the batch-update dialog: radio buttons choose between the selected rows and all
 * rows, and a split pane holds a list of seven update modes on the left and the current mode's
 * panel on the right. It starts with the first mode selected and PnlDesignationContent shown.
 * Mouse clicks on the mode list go to PnlBatchUpdateAction, which is created with this panel. The
 * fields for the other mode panels start null and are not filled here.
 */
package hz.ui.archManager.batch;

import hz.action.archManager.batch.PnlBatchUpdateAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class PnlBatchUpdate extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  /**
   * Right-hand container for the active mode panel; its BorderLayout lets an added panel fill the
   * centre.
   */
  public JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder2 = new TitledBorder("");
  TitledBorder titledBorder3 = new TitledBorder("");
  public JRadioButton jRadioButton1 = new JRadioButton();
  public JRadioButton jRadioButton2 = new JRadioButton();
  ButtonGroup buttonGroup = new ButtonGroup();
  public JList jList = null;
  public DefaultListModel defList = new DefaultListModel();
  BorderLayout borderLayout3 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();

  public DiaBatchUpdate diaBatchUpdate = null;
  public PnlBatchUpdateAction pnlBatchUpdateAction = null;
  public PnlDesignationContent pdc = null;
  public PnlBatchAdd pba = null;
  public PnlCharacterPosition pcp = null;
  public PnlCharacterContent pcc = null;
  public PnlMerge pm = null;
  public PnlReplaceSequence prs = null;
  public PnlCharacterFormat pcf = null;
  /**
   * The action object and the first mode panel are built before jbInit, because jbInit adds pdc
   * and registers the action's listener.
   */
  public PnlBatchUpdate(DiaBatchUpdate diaBatchUpdate) {
    this.diaBatchUpdate = diaBatchUpdate;
    pnlBatchUpdateAction = new PnlBatchUpdateAction(this);
    pdc = new PnlDesignationContent(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Replaces the empty titled borders from the field initializers with titled line borders.
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new Color(153,
        153, 153), 1), "选择数据");
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(153,
        153, 153), 1), "修改方式");
    titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(new Color(153,
        153, 153), 1), "修改内容");
    this.setLayout(borderLayout1);
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jPanel2, java.awt.BorderLayout.NORTH);
    jPanel2.setLayout(flowLayout1);
    jPanel2.setBorder(titledBorder1);
    jPanel2.add(jRadioButton1);
    jPanel2.add(jRadioButton2);

    jPanel1.add(jSplitPane1, java.awt.BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane1,JSplitPane.LEFT);
    jScrollPane1.setBorder(titledBorder2);
    jSplitPane1.add(jPanel3,JSplitPane.RIGHT);
    jPanel3.setLayout(borderLayout3);
    jPanel3.setBorder(titledBorder3);
    jPanel3.add(pdc);

    initText();
    initState();
    // initList must run before initListener, since jList stays null until initList creates it.
    initList();
    initListener();
  }
  private void initText(){
    jRadioButton1.setText("选中的数据");
    jRadioButton2.setText("所有数据");
  }
  private void initState(){
    // A divider at 180 pixels matches the 180-pixel preferred width of the mode list's scroll
    // pane.
    jSplitPane1.setDividerLocation(180);
    jScrollPane1.setPreferredSize(new Dimension(180,500));
    buttonGroup.add(jRadioButton1);
    buttonGroup.add(jRadioButton2);
    // The two radio buttons share one group, so exactly one is on, and "selected rows" is the
    // default.
    jRadioButton1.setSelected(true);
  }
  private void initList(){
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
    // Index 0 is the mode whose panel, pdc, is shown at start.
    defList.addElement("按指定内容");
    defList.addElement("批量添加");
    defList.addElement("按字符位置");
    defList.addElement("按字符内容");
    defList.addElement("合并著录项");
    defList.addElement("替换为序列");
    defList.addElement("字符格式化");
    jList.setSelectedIndex(0);
  }
  private void initListener(){
    // Only mouse events reach this listener, so changing the selection with the keyboard does not
    // notify the action.
    jList.addMouseListener(pnlBatchUpdateAction.getSelectListListener());
  }
}
