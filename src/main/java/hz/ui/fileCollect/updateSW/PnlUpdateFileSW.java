/*
 * Right pane listing the record's attached files: a toolbar with view, add, download and delete
 * buttons above a JList backed by defList. The PnlUpdateFileSWAction handles all button and list
 * mouse events. The ftp strings and the fileName vector are public state left for that action. In
 * jbInit, initText creates the list, then the action's initFile runs, then listeners are attached.
 */
package hz.ui.fileCollect.updateSW;

import hz.action.fileCollect.updateSW.PnlUpdateFileSWAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlUpdateFileSW extends JPanel {

    public DiaUpdateSW du = null;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnLook = new JButton();
    JButton btnAdd = new JButton();
    JButton btnDownload = new JButton();
    JButton btnDelete = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JToolBar jToolBar1 = new JToolBar();

    public JList jList = null;

    public DefaultListModel defList = new DefaultListModel();

    public PnlUpdateFileSWAction pufa = null;

    public String ftppath = "";

    public String ftpname = "";

    public String ftppwd = "";

    public Vector fileName = new Vector();

    public PnlUpdateFileSW(DiaUpdateSW du) {
        this.du = du;
        this.pufa = new PnlUpdateFileSWAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(btnLook);
        jToolBar1.add(btnAdd);
        jToolBar1.add(btnDownload);
        jToolBar1.add(btnDelete);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        initText();
        // initFile runs before any listener is attached, so list or button events during loading
        // reach no handler.
        pufa.initFile();
        initListener();
    }

    private void initText() {
        btnLook.setText("查看");
        btnAdd.setText("添加");
        btnDownload.setText("下载");
        btnDelete.setText("删除");
        // The list is created here rather than at declaration and bound to defList, so items added
        // to defList appear in it. initListener depends on jList being non-null, so initText must
        // run first.
        jList = new JList(this.defList);
        jScrollPane1.getViewport().add(jList);

    }

    private void initListener() {
        btnLook.addActionListener(pufa.getBtnLookListener());
        // The list gets its own mouse listener in addition to the view button.
        jList.addMouseListener(pufa.getMouseActionListener());
        btnAdd.addActionListener(pufa.getBtnAddListener());
        btnDownload.addActionListener(pufa.getBtnDownloadListener());
        btnDelete.addActionListener(pufa.getBtnDeleteListener());
    }

}
