/*
 * Wraps a PnlPiliangGuajie panel in a dialog titled for batch attaching, owned by pti.pai.fai. The
 * constructor stores pti, builds the panel with this dialog as its parent, then places the panel
 * at the top of the content pane and switches the dialog to document-modal.
 */
package hz.ui.archManager.piliangguajie;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *
 * <p>Title: 批量挂接对话框类</p>
 *
 */
public class DiaPiliangGuajie extends JDialog
{
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  // 声明一个表格插入模块
  public PnlTableInsert pti = null;
  // 声明一个批量挂接的界面类
  public PnlPiliangGuajie ppg = null;
  public DiaPiliangGuajie(PnlTableInsert pti)
  {
    super(pti.pai.fai, "批量挂接", false);
    //设置表格插入模块的实例
    this.pti = pti;
    ppg = new PnlPiliangGuajie(this);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(borderLayout1);
    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(ppg, BorderLayout.NORTH);
    this.setModalityType(ModalityType.DOCUMENT_MODAL);
  }
}
