package hz.ui.archManager.toArch;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.util.Vector;

/**
 * 列表形式查看目录文件
 * 窗口
 */
public class FrmToArchData extends HzFrame {
 /**
  * Window that holds PnlToArchData under a title bar.
  */
 BorderLayout borderLayout1 = new BorderLayout();
 public PnlToArchData pta=null;
 public String treeid=null;
 public Vector treeids=null;
  /**
   * 构造方法
   * @param treeid
   * @param treeids
   */
  public FrmToArchData(String treeid,Vector treeids) {
     this.treeid=treeid;
   this.treeids=treeids;
   // The panel starts loading its rows in its own constructor, so treeid and treeids are assigned first.
   pta=new PnlToArchData(this);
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
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(pta, BorderLayout.CENTER);
    // The title bar goes NORTH of the panel and is sized from the desktop width.
    this.add(new HzPnlTitle("补充归档目录",
            "在此功能模块里可以补充归档文件目录",
            SystemParameter.desktopBounds.width),
            BorderLayout.NORTH);
    this.setTitle("补充归档目录");
  }
}
