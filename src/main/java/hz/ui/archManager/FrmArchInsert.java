/*
 * A frame that shows a PnlArchInsert under a title header, with the title text chosen by isShow.
 * The panel itself is added later, on the event dispatch thread, through the Runnable in t that
 * jbInit queues.
 */
package hz.ui.archManager;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FrmArchInsert extends HzFrame{
  BorderLayout borderLayout1 = new BorderLayout();
  public PnlArchInsert pai = null;
  public boolean isShow = false;
  public String treepath = null;
  public String search = "";
  // Adds the archive panel to the content pane, run on the event dispatch thread
  public Thread t = new Thread() {
    public void run() {
      pnl.add(pai, BorderLayout.CENTER);
      pnl.repaint();
      pnl.revalidate();
      this.interrupt();
    }
  };
  /**
   * pnl is initialised after t, but run reads it only later on the event dispatch thread, so it is
   * set by then.
   */
  JPanel pnl = (JPanel)this.getContentPane();

  public FrmArchInsert(boolean isShow) {
    this.isShow = isShow;
    pai = new PnlArchInsert(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * treepath and search are stored before PnlArchInsert is built with this frame, so they already
   * hold these values during its construction. The other constructor leaves treepath null and
   * search empty.
   */
  public FrmArchInsert(boolean isShow, String treepath, String search) {
    this.isShow = isShow;
    this.treepath = treepath;
    this.search = search;
    pai = new PnlArchInsert(this);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    pnl.setLayout(borderLayout1);
    // true gives the archive management header and title, and false gives the file management one.
    if(isShow){
      this.add(new HzPnlTitle("档案管理", "在此功能模块里著录档案和管理档案",
          SystemParameter.desktopBounds.width), BorderLayout.NORTH);
      this.setTitle("档案管理");
    }else{
      this.add(new HzPnlTitle("文件管理", "在此功能模块里录入文件和管理文件",
          SystemParameter.desktopBounds.width), BorderLayout.NORTH);
      this.setTitle("文件管理");
    }
    // The Runnable is queued rather than run now, so the panel is added after the constructor
    // returns, when pai is already set.
    SwingUtilities.invokeLater(t);
  }
}
