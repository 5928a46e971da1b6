/*
 * Holds the column of field editors for one row; a PnlUpdateFieldsFWAction built with this panel
 * fills it through initPanelState.
 */
package hz.ui.fileCollect.updateFW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.updateFW.PnlUpdateFieldsFWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsFW extends JPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  public JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel2 = new JPanel();
  public Object[][] object = null;
  public UpdateFieldModelFW[] ufms = null; //存放修改字段的对象
  public PnlUpdateFieldFW puf = null;
  public PnlUpdateFieldsFWAction pufja = null;
  public PnlUpdateFieldsFW(PnlUpdateFieldFW puf)
  {
    this.puf = puf;
    pufja = new PnlUpdateFieldsFWAction(this);
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(verticalFlowLayout1);
    // Called after jPanel1 is added with its vertical layout, so the action has a container to
    // fill; at this point puf.pufa is still null.
    pufja.initPanelState();
  }
}
