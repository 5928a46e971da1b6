/*
 * Holds the column of search fields shown in the scroll pane of PnlFindQTArch; object and ffmj
 * start null, and the panel-state setup in PnlFindFieldsQTArchAction runs as the last construction
 * step.
 */
package hz.ui.archManager.find.qtArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.qtArch.PnlFindFieldsQTArchAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlFindFieldsQTArch extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  public JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();

  public Object object[][] = null;
  public FindFieldModelQTArch[] ffmj = null;
  public PnlFindQTArch pf = null;
  public PnlFindFieldsQTArchAction pffa = null;

  public PnlFindFieldsQTArch(PnlFindQTArch pf) {
    // pf is set before the action is made so the action can reach the parent panel, but the
    // parent's own pff and pfa fields are still null at this point.
    this.pf = pf;
    this.pffa = new PnlFindFieldsQTArchAction(this);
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
