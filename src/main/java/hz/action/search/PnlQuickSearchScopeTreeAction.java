/*
 * Builds the check-box scope tree for the quick-search scope panel and supplies the panel's OK and
 * Cancel button listeners. Each listener comes from ActionUtil by a handler method name, so every
 * string passed in must match a private method of this class. Both handlers close the dialog that
 * the panel holds in dqsst. getTree writes the new tree into the panel's tree field and scroll
 * pane, so the panel's fields must already exist when it is called.
 */
package hz.action.search;

import hz.model.ActionUtil;
import hz.model.CheckTreeManager;
import hz.model.GetSelectTreePaths;
import hz.ui.search.PnlQuickSearchScopeTree;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class PnlQuickSearchScopeTreeAction {
    public ActionUtil actionUtil = new ActionUtil();
    PnlQuickSearchScopeTree pqsst = null;
    GetSelectTreePaths gstp = new GetSelectTreePaths();
    
    public PnlQuickSearchScopeTreeAction(PnlQuickSearchScopeTree pqsst) {
        this.pqsst = pqsst;
    }
    
    /**
     * Passes the panel class and the panel instance along with the method name, so each named
     * handler is looked up on this class.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[] {PnlQuickSearchScopeTree.class}, new Object[] {pqsst}, methodName);
    }
    
    public ActionListener getBtnOKListener() {
        return getCommonActionByMethodName("btnOK");
    }
    
    private void btnOK() {
        JOptionPane.showMessageDialog(pqsst, "修改成功");
        pqsst.dqsst.dispose();
    }
    
    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("btnCancel");
    }
    
    private void btnCancel() {
        pqsst.dqsst.dispose();
    }
    
    /**
     * The tree content is fixed in code: a root node with three archive categories, and child
     * catalogues under the first two only.
     */
    public void getTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("示例单位");
        DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("文书档案");
        DefaultMutableTreeNode node2 = new DefaultMutableTreeNode("声像档案");
        DefaultMutableTreeNode node3 = new DefaultMutableTreeNode("科技档案");
        root.add(node1);
        root.add(node2);
        root.add(node3);
        
        DefaultMutableTreeNode node11 = new DefaultMutableTreeNode("归档文件目录");
        node1.add(node11);
        
        DefaultMutableTreeNode node121 = new DefaultMutableTreeNode("案卷目录");
        DefaultMutableTreeNode node122 = new DefaultMutableTreeNode("卷内文件目录");
        node2.add(node121);
        node2.add(node122);
        
        pqsst.tree = new JTree(root);
        // The CheckTreeManager instance is not stored anywhere in this class; it is only created
        // with the tree.
        new CheckTreeManager(pqsst.tree);
        pqsst.jScrollPane1.getViewport().add(pqsst.tree);
        // getRowCount is read again on each pass, and expanding a row adds its children as new
        // rows, so nested levels also end up expanded.
        for (int i = 0; i < pqsst.tree.getRowCount(); i++) {
            pqsst.tree.expandRow(i);
        }
    }
}
