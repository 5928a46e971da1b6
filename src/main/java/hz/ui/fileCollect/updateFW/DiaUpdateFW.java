/*
 * Builds an editing frame for one row, given by rowNum and rowId, of the table shown in a
 * PnlTableInsert. The first tab is a split pane with the field editor on the left and the
 * attached-file panel, titled by border3, on the right; the second tab shows the process text.
 * Each child panel receives this frame and reads pti and rowId from it while it is being
 * constructed.
 */
package hz.ui.fileCollect.updateFW;

import hz.model.HzFrame;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DiaUpdateFW extends HzFrame
{ 
  public JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();
  public PnlTableInsert pti = null;
  public PnlUpdateFieldFW pfield = null;
  public PnlUpdateFileFW pfiel = null;
  public PnlUpdateProcessFW pp = null;
  public JSplitPane jSplitPane1 = new JSplitPane();
  Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178));
  Border border2 = new TitledBorder(border1,"");
  Border border3 = new TitledBorder(border1,"原文信息");
  public String rowNum = "";
  public String rowId = "";
  
  public DiaUpdateFW(PnlTableInsert pti,boolean modal,String rowNum,String rowId)
  {
    // These three must be set before the child panels are built, because PnlUpdateFieldFW and
    // PnlUpdateProcessFW read rowId and pti.treeid in their constructors.
    this.pti = pti;
    this.rowNum = rowNum;
    this.rowId = rowId;
    pfield = new PnlUpdateFieldFW(this);
    pfiel = new PnlUpdateFileFW(this);
    pp = new PnlUpdateProcessFW(this);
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
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add("录入信息", jSplitPane1);
    jTabbedPane1.add("处理过程",pp);
    jSplitPane1.setDividerLocation(600);
    jSplitPane1.add(pfield,"left");
    jSplitPane1.add(pfiel,"right");
    pfield.setBorder(border2);
    pfiel.setBorder(border3);
  }
}
