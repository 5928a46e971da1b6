/*
 * Builds a panel with a left-aligned top bar holding a send button and a bold blue hint label, a
 * scroll pane in the centre for the table, and a message label at the bottom. Table loading,
 * counting and the send action are delegated to a PnlToArchAction that receives this panel, which
 * is why the paging state (treeid, top, pageSize, sortSql, flag) and the table fields are public.
 * Construction creates the action, lays out the components, loads the table and then wires the
 * send button; setTop changes the start offset and reloads.
 */
package hz.ui.fileCollect.toArch;

import hz.action.fileCollect.toArch.PnlToArchAction;
import hz.model.AnnexNumberHeader;
import hz.model.NextPageInterface;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PnlToArch extends JPanel implements NextPageInterface
{
  BorderLayout borderLayout1 = new BorderLayout();
  public JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  public JScrollPane jScrollPane2 = new JScrollPane();
  BorderLayout borderLayout2 = new BorderLayout();
  private JButton btnSend = new JButton();
  JLabel jLabel = new JLabel();
  
  public JTable tb = null;
  public SimpleTableModel tableModel = null;
  public AnnexNumberHeader rowNumberHeader = null;
  public String[] title = null;
  public String[] titleWidth = null;
  public int height = 30;
  public JLabel message = new JLabel();
  /**
   * Start position of the loaded table; it stays 0 until setTop changes it.
   */
  public int top = 0;
  public int pageSize = -1;
  public FrmToArch  fta = null;
  public PnlToArchAction ptaa = null;
  
  /**翻页问题*/
  public boolean flag = true;//设置翻页
  public String treeid = null;//数据id
  public String sortSql = "";//排序sql
  
  public PnlToArch(FrmToArch fta,String treeid)
  {
    this.fta = fta;
    this.treeid = treeid;
    // The action is created after fta and treeid are stored, and before jbInit, which calls it.
    ptaa = new PnlToArchAction(this);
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
    this.setLayout(borderLayout1);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel1.setLayout(borderLayout2);
    add(jPanel1, BorderLayout.CENTER);
    add(jPanel2, BorderLayout.NORTH);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel2.add(btnSend);
    jPanel2.add(jLabel);
    // Set before the first getTable call, so that first load sees 1000 rather than the initial -1.
    pageSize = 1000;
    add(message, BorderLayout.SOUTH);
    ptaa.getTable();
    ptaa.setCount();
    initText();
    initListener();
  }
  private void initText()
  {
    btnSend.setText("发送给档案员");
    jLabel.setText("双击表格可以修改数据.");
    jLabel.setFont(new Font("Dialog", Font.BOLD, 20));
    jLabel.setForeground(Color.BLUE);
  }
  /**
   * 设置起始位置并重新加载表格
   * @param top
   */
  public void setTop(int top)
  {
    this.top = top;
    ptaa.getTable();
  }
  void initListener()
  {
    btnSend.addActionListener(ptaa.getSendListener());
  }

}
