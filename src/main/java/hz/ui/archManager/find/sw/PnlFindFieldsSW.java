/*
 * Provides the vertically stacked search-field area scrolled inside PnlFindSW; object and ffmj
 * begin null, and PnlFindFieldsSWAction's panel-state setup finishes construction.
 */
package hz.ui.archManager.find.sw;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.sw.PnlFindFieldsSWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlFindFieldsSW extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  public JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();

  public Object object[][] = null;
  public FindFieldModelSW[] ffmj = null;
  public PnlFindSW pf = null;
  public PnlFindFieldsSWAction pffa = null;

  public PnlFindFieldsSW(PnlFindSW pf) {
    // Assigned before the action exists so the action can use the parent panel, whose pff and pfa
    // are not yet set here.
    this.pf = pf;
    this.pffa = new PnlFindFieldsSWAction(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(verticalFlowLayout1);
    // 初始化容器的属性
    pffa.initPanelState();
  }
}
