/*
 * Builds the attached-file panel: a toolbar with view, add and delete buttons above a scrolling
 * list. Behaviour lives in PnlInsertFileSWAction, which is created from this panel before layout.
 * The list shows the contents of defList, while fileList is a separate public list this class
 * never fills. jbInit calls initText before initListener because initText creates jList, and
 * initListener would fail on a null list if the order were swapped.
 */
package hz.ui.fileCollect.insertSW;

import hz.action.fileCollect.insertSW.PnlInsertFileSWAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlInsertFileSW extends JPanel {
    
    public DiaInsertSW dia = null;
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    
    JButton btnLook = new JButton();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    
    JScrollPane jScrollPane1 = new JScrollPane();
    
    JToolBar jToolBar1 = new JToolBar();
    
    /**
     * Created in initText and backed by defList, so adding or removing elements of defList updates
     * the list on screen.
     */
    public JList jList = null;
    
    public DefaultListModel defList = new DefaultListModel();
    
    public PnlInsertFileSWAction pfa = null;
    
    /**
     * Not connected to defList; keeping it in step with the displayed names is left to code
     * outside this class.
     */
    public List fileList = new ArrayList();
    
    public PnlInsertFileSW(DiaInsertSW dia) {
        
        this.dia = dia;
        pfa = new PnlInsertFileSWAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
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
        jToolBar1.add(btnDelete, null);
        
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        
        this.initText();
        this.initListener();
    }
    
    private void initText(){
        
        btnLook.setText("查看");
        btnAdd.setText("添加");
        btnDelete.setText("删除");
        
        // The list is created here rather than at the field so that it exists before initListener
        // registers the mouse listener on it.
        jList = new JList(defList);
    
        this.jScrollPane1.getViewport().add(jList,null);
    }
    
    private void initListener(){
        
        this.jList.addMouseListener(pfa.getMouseActionListener());
        this.btnLook.addActionListener(pfa.getBtnLookListener());
        this.btnAdd.addActionListener(pfa.getBtnAddListener());
        this.btnDelete.addActionListener(pfa.getBtnDeleteListener());
    }
}
