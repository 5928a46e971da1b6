/*
 * Handles the events of a recycling panel: it builds the panel's tree from the current user's role
 * and permissions, opens a table tab when a resource-library node is clicked, and keeps the tree
 * selection in step with the chosen tab. Each opened tab's component is named with the node's path
 * string, which is the key used to find an existing tab and to match tree rows. The panel's
 * currTabIndex is shared between tab opening and tree syncing so that a tab already in step is
 * skipped.
 */
package hz.action.sys;

import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.ui.sys.PnlRecycling;
import hz.ui.sys.PnlTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * <code>PnlRecyclingAction</code> PnlRecycling的事件处理类
 */
public class PnlRecyclingAction {

    /**
     * Panel whose tree, tabbed pane, table and currTabIndex fields this class reads and
     * overwrites.
     */
    private PnlRecycling pr = null;

    private SQLUtil qd = new SQLUtil();

    public PnlRecyclingAction(PnlRecycling pr){
        this.pr = pr;
    }

    /**
     * PnlRecyclingAction 树形结构的加载
     * 
     */
    public void initTree(){
        Connection conn = DBConn.getconn();
        String sql = "select 角色,权限 from TB_user where 用户名 = '" + escapeSql(StaticVariable.USERINFO[1])
                + "'";
        String[] str = qd.getStringY(sql, conn);
        if(str != null){
            // Administrators get a tree from the no-argument constructor; other users get one
            // built from their comma-separated permission list, e.g. "a,b" becomes the vector [a,
            // b].
            if("管理员".equals(str[0])){
                pr.archTree = new DefaultTree();
                pr.jScrollPane1.getViewport().add(pr.archTree);
                pr.archTree.addMouseListener(getTreeMouseActionListener());
            }else{
                // A null or empty permission value creates no tree and adds no listener.
                if(str[1] != null && !"".equals(str[1])){
                    String[] strs = str[1].split(",");
                    if(strs != null){
                        Vector v = new Vector();
                        for(int i = 0;i<strs.length;i++){
                            v.add(strs[i]);
                        }
                        pr.archTree = new DefaultTree(v);
                        pr.jScrollPane1.getViewport().add(pr.archTree);
                        pr.archTree.addMouseListener(getTreeMouseActionListener());
                    }
                }
            }
        }
        // The connection is closed whether or not a tree was built; close failures are ignored.
        try{
            conn.close();
        }catch(SQLException ex){

        }
    }

    /**
     * PnlRecyclingAction 树形结构的触发器
     * 
     * @return 触发器
     */
    public MouseListener getTreeMouseActionListener(){
        MouseListener mouseListener = new MouseAdapter(){

            public void mouseReleased(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1){
                    pr.treePath = pr.archTree
                            .getPathForLocation(e.getX(), e.getY());
                    if(pr.treePath != null){
                        // TreePath.toString gives the bracketed form, e.g. "[root, lib]", which is
                        // both the TB_treeinfo path and the tab key.
                        loadSettings(pr.treePath.toString());
                    }
                }
            }
        };
        return mouseListener;
    }

    /**
     * PnlRecyclingAction 打开树节点对应的资源库选项卡
     * @param treePath 树节点路径
     */
    public void loadSettings(String treePath){
        // When a tab for this path already exists, isExistTab selects it and no query is run.
        if(!isExistTab(treePath)){
            Connection conn = DBConn.getconn();
            String sql = "select id,类别 from TB_treeinfo where path = '" + escapeSql(treePath)
                    + "'";
            String str[] = qd.getStringY(sql, conn);
            String id = str == null ? null : str[0];
            String type = str == null ? null : str[1];
            // Only nodes of category 资源库 with a non-empty id open a tab; any other node is
            // ignored.
            if("资源库".equals(type) && id != null && !"".equals(id)){
                pr.pt = new PnlTable(pr, id);
                // The path is stored as the component name so later lookups can match the tab.
                pr.pt.setName(treePath);
                String name = getTreePathName(treePath);
                pr.jTabbedPane1.addTabs(name, SystemImage.tree, pr.pt);
                pr.jTabbedPane1.setToolTipTextAt(pr.jTabbedPane1.getTabCount() - 1,
                        treePath);
                pr.jTabbedPane1.setSelectedIndex(pr.jTabbedPane1.getTabCount() - 1);
                // Recording the new index lets setSelectTreeNode skip a resync for this tab.
                pr.currTabIndex = pr.jTabbedPane1.getTabCount() - 1;
            }

            try{
                conn.close();
            }catch(SQLException ex){

            }
        }

    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value){
        // Doubles single quotes, e.g. O'Neil becomes O''Neil; a null becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    private String getTreePathName(String treePath){
        String name = "";
        // Drops the surrounding brackets, then keeps the last comma-separated part, trimmed:
        // "[root, lib]" gives "lib".
        name = treePath.substring(1, treePath.length() - 1);
        String[] str = name.split(",");
        if(str != null){
            name = str[str.length - 1];
        }
        name = name.trim();
        return name;
    }

    private boolean isExistTab(String tabTitle){
        // 无选项卡的情况
        if(pr.jTabbedPane1.getTabCount() == 0){
            return false;
        }
        for(int i = 0;i < pr.jTabbedPane1.getTabCount();i++){
            // A match selects that tab and makes it current.
            if(pr.jTabbedPane1.getComponentAt(i).getName().equals(tabTitle)){
                pr.jTabbedPane1.setSelectedIndex(i);
                pr.currTabIndex = i;
                return true;
            }
        }
        return false;
    }

    public MouseListener getTabMouseListener(){
        MouseListener ml = new MouseAdapter(){

            public void mousePressed(MouseEvent e) {
                setSelectTreeNode();
            }

        };
        return ml;
    }

    /**
     * PnlRecyclingAction 设置树形结构选中项.
     * 置于标签选中项同步位置
     */
    public void setSelectTreeNode(){
        int index = pr.jTabbedPane1.getSelectedIndex();
        if(index == -1){
            return;
        }
        // A tab that is already current needs no tree change.
        if(index == pr.currTabIndex){
            return;
        }
        String str_treePath = pr.jTabbedPane1.getComponentAt(index).getName();
        int row = pr.archTree.getRowCount();
        // Only rows currently shown are scanned, so a collapsed node leaves the tree selection
        // unchanged while currTabIndex still moves.
        for(int i = 0;i < row;i++){
            TreePath treepath = pr.archTree.getPathForRow(i);
            if(treepath.toString().equals(str_treePath)){
                pr.archTree.setSelectionRow(i);
                pr.treePath = pr.archTree.getPathForRow(i);
                break;
            }
        }
        pr.currTabIndex = index;
    }
}
