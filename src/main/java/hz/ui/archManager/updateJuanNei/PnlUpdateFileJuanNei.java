/*
 * Forms the right pane of the edit frame, with view, add, download and delete buttons on a toolbar
 * above a list backed by defList. The action object is created first. jbInit then builds the list,
 * asks the action object to fill it, and only after that wires the buttons and the list's mouse
 * listener. The public ftp strings and the fileName vector start empty and are not assigned in
 * this class.
 */
package hz.ui.archManager.updateJuanNei;

import hz.action.archManager.updateJuanNei.PnlUpdateFileJuanNeiAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlUpdateFileJuanNei extends JPanel {
    public DiaUpdateJuanNei du = null;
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
     * Created in initText rather than at declaration. Both initFile and initListener run after
     * initText, and initListener needs jList to be non-null.
     */
    public JList jList = null;
    /**
     * The model shown by jList; elements added to or removed from it show up in the list.
     */
    public DefaultListModel defList = new DefaultListModel();
    public PnlUpdateFileJuanNeiAction pufa = null;
    
    public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public Vector fileName = new Vector();

    public PnlUpdateFileJuanNei(DiaUpdateJuanNei du) {
        this.du = du;
        pufa = new PnlUpdateFileJuanNeiAction(this);
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(btnLook, null);
        jToolBar1.add(btnAdd, null);
        jToolBar1.add(btnDownload, null);
        jToolBar1.add(btnDelete);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        this.initText();
        // initFile must come after initText, because jList is only created and wrapped around
        // defList there.
        pufa.initFile();
        // The listeners are attached last, once jList exists and the list has been filled.
        initListener();
    }

    private void initText(){
        btnLook.setText("查看");
        btnAdd.setText("添加");
        btnDownload.setText("下载");
        btnDelete.setText("删除");
        // The list is built on the shared defList, so the action object can change its contents
        // through defList alone.
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList);
    }
    
    private void initListener(){
    	btnLook.addActionListener(pufa.getBtnLookListener());
    	jList.addMouseListener(pufa.getMouseActionListener());
    	btnAdd.addActionListener(pufa.getBtnAddListener());
    	btnDownload.addActionListener(pufa.getBtnDownloadListener());
    	btnDelete.addActionListener(pufa.getBtnDeleteListener());
    }
}
