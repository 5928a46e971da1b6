/*
 * Lays out the pre-archive file panel: a tree in a scroll pane on the left and, on the right, two
 * closable tab panes stacked vertically, the lower one hidden at start. The action object created
 * in the constructor loads the tree and listens for mouse events on the upper tabs. The public
 * fields for tree, path, tree id and table panel are shared state that it and other classes set
 * and read.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.PnlToArchFileAction;
import hz.model.DefaultTree;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

public class PnlToArchFile extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  public JSplitPane jSplitPane1 = new JSplitPane();
  public JSplitPane jSplitPane2 = new JSplitPane();
  /**
   * 档案目录文件
   */
  public HzCloseJTabbedPane jTabbedPane1 = new HzCloseJTabbedPane(this);
  /**
   * 档案文件
   */
  public HzCloseJTabbedPane jTabbedPane2 = new HzCloseJTabbedPane(this);
  /**
   * Starts at -1, which is no valid tab index.
   */
  public int currTabIndex=-1;
  /**
   * FrmToArchFile
   */
  public FrmToArchFile ftaf=null;
  public DefaultTree archTree = null;
  public TreePath treePath = null;
  public String treeId = null;
  public PnlToArchFileAction ptafa = null;
  /**
   * PnlToArchTable
   */
  public PnlToArchTable pt=null;

  /**
   * 构造方法
   */
  public PnlToArchFile(FrmToArchFile ftaf) {
    this.ftaf=ftaf;
    ptafa = new PnlToArchFileAction(this);
    try {
      jbInit();
    }catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 控件初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.setDividerLocation(200);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jSplitPane1.add(jSplitPane2, JSplitPane.RIGHT);
    jSplitPane2.setDividerLocation(450);
    jSplitPane2.setDividerSize(2);
    jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // JSplitPane treats LEFT like TOP, so with the vertical orientation set above this becomes the
    // upper pane.
    jSplitPane2.add(jTabbedPane1,JSplitPane.LEFT);
    jSplitPane2.add(jTabbedPane2,JSplitPane.RIGHT);
    // Hides the lower tab pane at start, leaving the upper one to fill the right side until it is
    // shown again.
    jSplitPane2.getBottomComponent().setVisible(false);
    ptafa.initTree();
    initListener();
  }

  /**
   * 控件事件
   */
  private void initListener()
  {
    jTabbedPane1.addMouseListener(ptafa.getTabMouseListener());
  }
}
