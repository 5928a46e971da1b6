/*
 * Builds the field-editing side of the update frame: a row of previous, next, save, last-entry and
 * exit buttons split by vertical separators, above a scroll pane holding the PnlUpdateFieldsFW
 * that carries the field editors. All button behaviour comes from a PnlUpdateFieldFWAction.
 * Construction builds the fields panel first, then the action, then the layout, registers the
 * listeners, and finally loads the row's values through initValues with the frame's rowId.
 */
package hz.ui.fileCollect.updateFW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.updateFW.PnlUpdateFieldFWAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class PnlUpdateFieldFW extends JPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  public DiaUpdateFW du = null;
  public PnlUpdateFieldFWAction pufa = null;
  private HzIconBtn saveInsert = new HzIconBtn("保存", SystemImage.saveInsert);
  private JButton btnSaveInsert = saveInsert.createButton();
  private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.exitInsert);
  private JButton btnExitInsert = exitInsert.createButton();
  private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage.lastInsert);
  private JButton btnLastInsert = lastInsert.createButton();
  private HzIconBtn back = new HzIconBtn("上一条",SystemImage.getBack());
  private JButton btnBack = back.createButton();
  private HzIconBtn next = new HzIconBtn("下一条",SystemImage.getNext());
  private JButton btnNext = next.createButton();
  public JSeparator jSeparator1 = new JSeparator();
  public JSeparator jSeparator2 = new JSeparator();
  public JSeparator jSeparator3 = new JSeparator();
  public PnlUpdateFieldsFW pufj = null;

  public PnlUpdateFieldFW(DiaUpdateFW du)
  {
    this.du = du;
    // The fields panel is built before pufa exists, so while its own action runs initPanelState,
    // this panel's pufa is still null and the toolbar is not yet laid out.
    pufj = new PnlUpdateFieldsFW(this);
    pufa = new PnlUpdateFieldFWAction(this);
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
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel2.setLayout(flowLayout1);
    jPanel4.setLayout(borderLayout2);
    add(jPanel1, BorderLayout.NORTH);
    // In the NORTH region the button row keeps its preferred height, while jPanel4 in the centre
    // takes the rest.
    jPanel1.add(jPanel2);
    jPanel2.add(btnBack);
    jPanel2.add(btnNext);
    jPanel2.add(jSeparator3);
    jPanel2.add(btnSaveInsert);
    jPanel2.add(jSeparator1);
    jPanel2.add(btnLastInsert);
    jPanel2.add(jSeparator2);
    jPanel2.add(btnExitInsert);
    add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(pufj);
    initText();
    // Runs last, after the listeners are registered and pufj is inside the scroll pane, so the
    // values are loaded into a complete panel.
    pufa.initValues(du.rowId);
  }
  private void initText()
  {
    jSeparator1.setOrientation(JSeparator.VERTICAL);
    jSeparator2.setOrientation(JSeparator.VERTICAL);
    jSeparator3.setOrientation(JSeparator.VERTICAL);
    // A vertical separator has no preferred height of its own, so without this it would not show
    // in the flow row; the height is scaled from 30 through SystemParameter.getHeight.
    jSeparator1.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    jSeparator2.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    jSeparator3.setPreferredSize(new Dimension(2,SystemParameter.getHeight(30)));
    initListener();
  }
  private void initListener()
  {
    btnSaveInsert.addActionListener(pufa.getBtnSaveListener());
    btnLastInsert.addActionListener(pufa.getBtnLastInsertListener());
    btnExitInsert.addActionListener(pufa.getBtnCancelListener());
    btnBack.addActionListener(pufa.getBackListener());
    btnNext.addActionListener(pufa.getNextListener());
  }

}
