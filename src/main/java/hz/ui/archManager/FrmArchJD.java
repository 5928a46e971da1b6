/*
 * A frame that puts a PnlArchJD, built with this frame, in the centre of the content pane with a
 * title header above it, then sets the window title.
 */
package hz.ui.archManager;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmArchJD extends HzFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  public PnlArchJD paj = null;

  public FrmArchJD() {
    paj = new PnlArchJD(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    // Here the panel is added at once, during construction, rather than being queued for later.
    this.getContentPane().add(paj, BorderLayout.CENTER);
    this.add(new HzPnlTitle("档案鉴定", "在此功能模块里可以鉴定销毁档案",
                            SystemParameter.desktopBounds.width), BorderLayout.NORTH);
    this.setTitle("档案鉴定");
  }
}
