/*
 * Dialog titled 库模版 whose whole content area is a PnlLibraryTemplate, created with this dialog
 * before jbInit adds it. The owner window is pss.frmSystemSet.
 */
package hz.ui.sys;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * <p>Title: 库模版界面</p>
 */
public class DiaLibraryTemplate
    extends JDialog {
  private BorderLayout borderLayout1 = new BorderLayout();
  public PnlSystemSet pss = null;
  public PnlLibraryTemplate plt = null;

  public DiaLibraryTemplate(PnlSystemSet pss, boolean modal) {
    super(pss.frmSystemSet, "库模版", modal);
    this.pss = pss;
    plt = new PnlLibraryTemplate(this);
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);

    this.getContentPane().add(plt, BorderLayout.CENTER);
  }
}
