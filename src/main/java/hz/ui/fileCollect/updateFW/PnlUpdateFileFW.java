/*
 * Builds the attached-file side of the update frame: a toolbar of view, add, download and delete
 * buttons above a list backed by defList. Behaviour comes from a PnlUpdateFileFWAction made with
 * this panel; the FTP fields and the fileName vector start empty for that action to set and read.
 * Construction creates the list, lets the action run initFile, then registers the listeners.
 */
package hz.ui.fileCollect.updateFW;

import hz.action.fileCollect.updateFW.PnlUpdateFileFWAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlUpdateFileFW extends JPanel
{
  public DiaUpdateFW du = null;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton btnLook = new JButton();
  JButton btnAdd= new JButton();
  JButton btnDownload  = new JButton();
  JButton btnDelete  = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JToolBar jToolBar1 = new JToolBar();
  public JList jList = null;
  public DefaultListModel defList = new DefaultListModel();
  public PnlUpdateFileFWAction pufa = null;
  public String ftppath ="";
  public String ftpname ="";
  public String ftppwd ="";
  public Vector fileName = new Vector();
  public PnlUpdateFileFW(DiaUpdateFW du)
  {
    this.du = du;
    pufa = new PnlUpdateFileFWAction(this);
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
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.add(btnLook);
    jToolBar1.add(btnAdd);
    jToolBar1.add(btnDownload);
    jToolBar1.add(btnDelete);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    initText();
    pufa.initFile();
    initListener();
  }
  private void initText()
  {
    btnLook.setText("查看");
    btnAdd.setText("添加");
    btnDownload.setText("下载");
    btnDelete.setText("删除");
    // jList stays null until this line, so initText must run before initListener adds a mouse
    // listener to it; the list shows whatever is put into defList.
    jList = new JList(defList);
    jScrollPane1.getViewport().add(jList);
  }
  
  /**注册监听器*/
  private void initListener(){
	btnLook.addActionListener(pufa.getBtnLookListener());
	jList.addMouseListener(pufa.getMouseActionListener());
	btnAdd.addActionListener(pufa.getBtnAddListener());
	btnDownload.addActionListener(pufa.getBtnDownloadListener());
	btnDelete.addActionListener(pufa.getBtnDeleteListener());
  }


}
