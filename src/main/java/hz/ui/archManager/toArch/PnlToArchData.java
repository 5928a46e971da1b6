/*
 * Lays out a panel with an archive button on a toolbar above a scrollable table, for the frame
 * passed in. The action object builds the table during construction and handles the button. The
 * public table, model, header, titles and FTP fields are there for it to fill and read.
 */
package hz.ui.archManager.toArch;

import hz.action.archManager.toArch.PnlToArchDataAction;
import hz.model.HzJpb;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class PnlToArchData extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  public JScrollPane jScrollPane1 = new JScrollPane();
  JToolBar jToolBar1 = new JToolBar();
  JButton toArch = new JButton();
  public FrmToArchData fta=null;
  public JTable tb=null;
  public SimpleTableModel tableModel=null;
  public RowNumberHeader rowNumberHeader=null;
  public String[] title = null;
  public PnlToArchDataAction pta=null;
  public HzJpb jpb=null;
  public String ftppath="";
  public String ftpname="";
  public String ftppwd="";
  /**
   * 构造方法
   * @param fta
   */
  public PnlToArchData(FrmToArchData fta) {
    this.fta=fta;
    // Created before jbInit, which calls getTable and getToArchListener on it.
    pta=new PnlToArchDataAction(this);
    try {
      jbInit();
    }catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * 控件初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(toArch);
    initText();
    // Loads the table while the panel is still being constructed, after the scroll pane is in
    // place and before the button listener is added.
    pta.getTable();
    initListener();
  }
  /**
   * 控件设置文字
   */
  private void initText()
  {
    toArch.setText("归档");
  }
 /**
   * 控件添加事件
   */
private void initListener()
  {
    toArch.addActionListener(pta.getToArchListener());
  }
}
