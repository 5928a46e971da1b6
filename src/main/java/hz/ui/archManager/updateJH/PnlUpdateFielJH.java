/*
 * Shows a toolbar of four buttons (view, add, download, delete) above a scrolling list of file
 * entries. PnlUpdateFielJHAction does all the work: it is handed this panel, fills the list
 * through defList, and supplies every button and mouse listener. The setup order matters: the list
 * is created, then the action loads files, then the listeners are attached.
 */
package hz.ui.archManager.updateJH;

import hz.action.archManager.updateJH.PnlUpdateFielJHAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlUpdateFielJH extends JPanel {
    public DiaUpdateJH du = null;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnLook = new JButton();
    JButton btnAdd = new JButton();
    JButton btnDownload = new JButton();
    JButton btnDelete = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JToolBar jToolBar1 = new JToolBar();

    /**
     * Stays null until initText wraps defList in it, so initListener must not run before initText.
     */
    public JList jList = null;
    /**
     * Model the list displays; adding or removing entries here changes the visible list.
     */
    public DefaultListModel defList = new DefaultListModel();
    public PnlUpdateFielJHAction pufa = null;
    /**
     * Start empty; nothing in this class assigns them, so their values come from code holding a
     * reference to this panel.
     */
    public String ftppath = "";
    public String ftpname = "";
    public String ftppwd = "";
    /**
     * Starts empty and is never written by this class.
     */
    public Vector fileName=new Vector();

    public PnlUpdateFielJH(DiaUpdateJH du) {
        this.du = du;
        // Created before jbInit because jbInit calls pufa.initFile() and the listener getters.
        pufa = new PnlUpdateFielJHAction(this);        
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(btnLook);
        jToolBar1.add(btnAdd);
        jToolBar1.add(btnDownload);
        jToolBar1.add(btnDelete);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        // Creates jList before initFile fills the model and before listeners are attached to the
        // list.
        initText();
        pufa.initFile();
        initListener();
    }

    private void initText() {
        btnLook.setText("查看");
        btnAdd.setText("添加");
        btnDownload.setText("下载");
        btnDelete.setText("删除");
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList);
    }

    private void initListener() { 
        btnLook.addActionListener(pufa.getBtnLookListener());
        // Only this listener goes on the list itself; the other four go on the buttons.
        jList.addMouseListener(pufa.getMouseActionListener());
        btnAdd.addActionListener(pufa.getBtnAddListener());
        btnDownload.addActionListener(pufa.getBtnDownloadListener());
        btnDelete.addActionListener(pufa.getBtnDeleteListener());
    }

}
