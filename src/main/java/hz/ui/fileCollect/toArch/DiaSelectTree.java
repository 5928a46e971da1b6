/*
 * Dialog for choosing a library from a tree, with OK and Cancel buttons below a scroll pane.
 * DiaSelectTreeAction is created first and does the real work: initTree fills the tree and the two
 * listeners handle the buttons. The fields archTree, treePath and treeId are public state shared
 * with that action; this class never assigns them.
 */
package hz.ui.fileCollect.toArch;

import hz.action.fileCollect.toArch.DiaSelectTreeAction;
import hz.model.DefaultTree;
import hz.ui.PnlMain;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class DiaSelectTree extends JDialog {
    
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    
    JButton btnOk = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton btnCancel = new JButton();
    
    public JScrollPane jScrollPane1 = new JScrollPane();
    
    public DefaultTree archTree = null;
    
    public TreePath treePath = null;
    
    public String treeId = null;
    
    public DiaSelectTreeAction dsta = null;
    
    public DiaSelectTree(PnlMain pm) {
        
        // Owned by the main frame pm.fm, so pm must be non-null. It starts non-modal, and jbInit
        // switches it to document-modal.
        super(pm.fm,"选择文件库",false);
        // The action must exist before jbInit, which calls its initTree and asks it for the button
        // listeners.
        dsta = new DiaSelectTreeAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(btnOk, null);
        jPanel2.add(btnCancel, null);
        
        this.initText();
        // The tree is built after jScrollPane1 is in the layout, so the action can put it into
        // that scroll pane.
        dsta.initTree();
        this.initListener();
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }
    
    private void initText(){
        
        this.btnOk.setText("确定");
        this.btnCancel.setText("取消");
    }
    
    private void initListener(){
        
        this.btnOk.addActionListener(dsta.getOkListener());
        this.btnCancel.addActionListener(dsta.getCancelListener());
    }
}
