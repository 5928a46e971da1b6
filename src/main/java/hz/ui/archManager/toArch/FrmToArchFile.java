/*
 * Builds the top-level window for handling pre-archived files: a title banner sized to the desktop
 * width across the top and the file-handling panel in the centre.
 */
package hz.ui.archManager.toArch;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmToArchFile extends HzFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  public PnlToArchFile ptaf=null;
  public FrmToArchFile() {
    // The panel gets this frame before jbInit runs; dialogs opened from it later use ptaf.ftaf as
    // their owner.
    ptaf=new PnlToArchFile(this);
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
    this.getContentPane().add(ptaf,BorderLayout.CENTER);
    this.add(new HzPnlTitle("预归档文件处理",
        "在此功能模块里可以处理用户发送的预归档文件",SystemParameter.desktopBounds.width), BorderLayout.NORTH);
    this.setTitle("预归档文件处理");
  }
}
