/*
 * Forms the right side of the entry dialog: a toolbar with 查看, 添加 and 删除 buttons above a scrolling
 * JList. The list shows the entries of defList. PnlInsertFileQTAction in pfa supplies the mouse
 * listener for the list and the action listener for each button.
 */
package hz.ui.archManager.insertQT;

import hz.action.archManager.insertQT.PnlInsertFileQTAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlInsertFileQT extends JPanel {
    public DiaInsertQT dia = null;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnLook = new JButton();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JToolBar jToolBar1 = new JToolBar();
    public JList jList = null;
    public DefaultListModel defList = new DefaultListModel();
    public PnlInsertFileQTAction pfa = null;
    /**
     * fileList is a separate list; nothing in this class links it to defList.
     */
    public List fileList=new ArrayList();
    public PnlInsertFileQT(DiaInsertQT dia) {
        this.dia = dia;
        // pfa is created before jbInit because initListener asks it for every listener.
        this.pfa=new PnlInsertFileQTAction(this);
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
        jToolBar1.add(this.btnLook);
        jToolBar1.add(this.btnAdd);
        jToolBar1.add(this.btnDelete);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        this.initText();
        // Must follow initText, which creates jList; attaching the mouse listener earlier would
        // hit a null list.
        this.initListener();
    }
    private void initText(){
        this.btnLook.setText("查看");
        this.btnAdd.setText("添加");
        this.btnDelete.setText("删除");
        // The JList views defList directly, so adding to or removing from defList changes what it
        // shows.
        this.jList=new JList(defList);
        this.jScrollPane1.getViewport().add(this.jList);
    }
    private void initListener(){
        this.jList.addMouseListener(this.pfa.getMouseActionListener());
        this.btnLook.addActionListener(this.pfa.getBtnLookListener());
        this.btnAdd.addActionListener(this.pfa.getBtnAddListener());
        this.btnDelete.addActionListener(this.pfa.getBtnDeleteListener());
    }
}
