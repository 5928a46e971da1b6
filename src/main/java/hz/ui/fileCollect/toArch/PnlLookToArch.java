/*
 * Lays out the archive-status viewer: a scrolling tree on the left and, on the right, a vertical
 * split with two closable tab panes. PnlLookToArchAction fills the tree through initTree and
 * handles mouse clicks on the upper tabs. archTree, treePath, treeId, pt and currTabIndex are
 * public state shared with that action. This class only declares them, so currTabIndex stays at -1
 * and the others stay null until other code sets them.
 */
package hz.ui.fileCollect.toArch;

import hz.action.fileCollect.toArch.PnlLookToArchAction;
import hz.model.DefaultTree;
import hz.model.HzCloseJTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

public class PnlLookToArch extends JPanel {
    
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    
    public  JScrollPane jScrollPane1 = new JScrollPane();
    
    JPanel jPanel1 = new JPanel();
    
    public JSplitPane jSplitPane1 = new JSplitPane();
    public JSplitPane jSplitPane2 = new JSplitPane();
    public HzCloseJTabbedPane  jTabbedPane1 = new HzCloseJTabbedPane(this);
    public HzCloseJTabbedPane  jTabbedPane2 = new HzCloseJTabbedPane(this);
    
    public int currTabIndex = -1;
    
    public FrmLookToArch flta = null;
    
    public DefaultTree archTree = null;
    
    public TreePath treePath = null;
    
    public String treeId = null;
    
    public PnlLookToArchAction pltaa = null;
    
    public PnlLookToArchTable pt = null;
    
    public PnlLookToArch(FrmLookToArch flta) {
        
        this.flta = flta;
        pltaa = new PnlLookToArchAction(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.setLayout(borderLayout1);
        
        jPanel1.setLayout(borderLayout2);
        
        this.add(jPanel1, BorderLayout.CENTER);
        
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        // The tree column starts 200 pixels wide.
        jSplitPane1.setDividerLocation(200);
        
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.add(jSplitPane2, JSplitPane.RIGHT);
        // After the orientation is switched below, this value sets the height of the upper tab
        // pane, 450 pixels, rather than a width.
        jSplitPane2.setDividerLocation(450);
        jSplitPane2.setDividerSize(2);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // In a JSplitPane the LEFT constraint also means the top component, so with the vertical
        // split jTabbedPane1 sits above jTabbedPane2.
        jSplitPane2.add(jTabbedPane1, JSplitPane.LEFT);
        jSplitPane2.add(jTabbedPane2, JSplitPane.RIGHT);
        // the lower tab pane starts hidden
        jSplitPane2.getBottomComponent().setVisible(false);
        // Called after the split panes are assembled, so the action can place the tree into
        // jScrollPane1.
        pltaa.initTree();
        this.initListener();
        
    }
    
    private void initListener(){
        
        // Only the upper tab pane gets this mouse listener; the lower one has none here.
        jTabbedPane1.addMouseListener(pltaa.getTabMouseListener());
    }
}
