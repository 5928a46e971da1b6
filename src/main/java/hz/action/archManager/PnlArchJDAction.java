/*
 * Builds a fixed sample archive tree for the PnlArchJD panel and opens each double-clicked node as
 * its own PnlTable tab, named by the node's path string. That name is the shared key. loadSettings
 * uses it to avoid opening duplicate tabs, and setSelectTreeNode uses it to move the tree
 * selection to the node of the tab the user switches to. currTabIndex records the last synced tab
 * so that repeated presses on the same tab do nothing.
 */
package hz.action.archManager;

import hz.model.SystemImage;
import hz.ui.archManager.PnlArchJD;
import hz.ui.archManager.PnlTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * PnlArchJDAction 档案收集
 */
public class PnlArchJDAction {
    private PnlArchJD pr = null;

    public PnlArchJDAction(PnlArchJD pr) {
        this.pr = pr;
    }

    /**
     * 初始化构造树
     */
    public void initTree(){
        // The nodes are fixed here rather than read from the database, and 科技档案 gets no children.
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

        pr.tree = new JTree(root);
        pr.jScrollPane1.getViewport().add(pr.tree);
        // The bound is re-read on each pass, and expanding a row adds its children as new rows, so
        // the loop reaches them too. Expanding the root shows rows 1–3, then expanding row 1
        // inserts 归档文件目录 at row 2, and so on until every node is visible.
        for(int i = 0; i < pr.tree.getRowCount(); i ++) {
            //默认展开树节点
            pr.tree.expandRow(i);
        }

    }

    /**
     * 树上的事件监听， 本方法可以执行相应的动作，如得到所选节点的信息等。
     * @return
     */
    public MouseListener getTreeMouseActionListener(){
        //树上的监听
        MouseListener mouseListener = new MouseAdapter() //匿名类
        {
            // Any mouse button counts; only the click count of 2 is checked.
            public void mouseReleased(MouseEvent e){
                //判断双击
                if (e.getClickCount() == 2) {
                    // Get the path of the selected tree.
                    pr.treePath = pr.tree.getPathForLocation(e.getX(), e.getY());
                    if(pr.treePath != null){
                        loadSettings(pr.treePath.toString());
                        // Records the tab just opened or reselected so that setSelectTreeNode
                        // skips the next press on it.
                        pr.currTabIndex = pr.jTabbedPane1.getSelectedIndex();
                    }
                }

            }
        };

        return mouseListener;

    }

    /**
     * 根据选择的节点获得所有信息，导入到各个控件中
     * @param treePath String
     */
    public void loadSettings(String treePath){
        //判断是否已经打开
        if(!isExistTab(treePath)){
            // Every node opens a tab when double-clicked, including the root and category nodes.
            pr.pt = new hz.ui.archManager.PnlTable(pr);
            // isExistTab and setSelectTreeNode compare against this name, so it must stay the
            // exact TreePath string.
            pr.pt.setName(treePath);
            pr.jTabbedPane1.addTabs(treePath,SystemImage.tree,pr.pt);
//          设置TAB页工具栏提示内容
            pr.jTabbedPane1.setToolTipTextAt(pr.jTabbedPane1.getTabCount()-1, treePath);
//          标签栏选中
            pr.jTabbedPane1.setSelectedIndex(pr.jTabbedPane1.getTabCount()-1);
        }
    }

    /**
     * 判断标签页中是否存在该节点标记
     * @param tabTitle String
     * @return boolean true:存在；false：不存在
     */
    private boolean isExistTab(String tabTitle){
        //如标签页为空则直接返回false
        if(pr.jTabbedPane1.getTabCount() == 0){
            return false;
        }else{
            for(int i = 0; i < pr.jTabbedPane1.getTabCount(); i++){
                // Also selects the found tab, so a second double click brings it forward instead
                // of opening a copy.
                if(pr.jTabbedPane1.getComponentAt(i).getName().equals(tabTitle)){
                    pr.jTabbedPane1.setSelectedIndex(i);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 选中标签页变化，触发事件
     * @return MouseListener
     */
    public MouseListener getTabMouseListener(){
        MouseListener ml = new MouseAdapter() {
            public void mousePressed(MouseEvent e){
                //设置TreePath
                setSelectTreeNode();
            }
        };
        return ml;
    }

    /**
     * 设置TreePath
     */
    public void setSelectTreeNode(){
        int index = pr.jTabbedPane1.getSelectedIndex();
        if(index == -1 ){
            return;
        }else if(index == pr.currTabIndex){
            // The tab is the same one last synced, so the tree needs no change.
            return;
        }
        String str_treePath = pr.jTabbedPane1.getComponentAt(index).getName();
        int row = pr.tree.getRowCount();
        // Only visible rows are scanned, so a node under a collapsed parent is not reselected.
        for(int i = 0; i < row; i ++) {
            TreePath treepath = pr.tree.getPathForRow(i);
            if(treepath.toString().equals(str_treePath)){
                pr.tree.setSelectionRow(i);
                pr.treePath = pr.tree.getPathForRow(i);
                break;
            }
        }
        //刷新当前选中的TAB页序号
        pr.currTabIndex = index;
    }
}
