/*
 * Wraps a PnlPiliangShanchu panel in a dialog titled for batch deleting, owned by pti.pai.fai. pti
 * is stored before the panel is built, so the panel's constructor can already reach it through
 * this dialog; layout then places the panel at the top and makes the dialog document-modal.
 */
package hz.ui.archManager.piliangguajie;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *
 * <p>Title: 声明一个批量删除的对话框类</p>
 *
 */
public class DiaPiliangShanchu extends JDialog
{
  // 声明一个边界布置控制单元
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  // 声明一个表格插入模块
  public PnlTableInsert pti = null;
  // 声明一个批量删除的界面类
  public PnlPiliangShanchu pps = null;
  public DiaPiliangShanchu(PnlTableInsert pti)
  {
    super(pti.pai.fai, "批量删除", false);
    //设置表格插入模块的实例
    this.pti = pti;
    pps = new PnlPiliangShanchu(this);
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
    jPanel1.add(pps, BorderLayout.NORTH);
    this.setModalityType(ModalityType.DOCUMENT_MODAL);
  }
}
