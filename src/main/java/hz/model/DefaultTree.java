/*
 * Builds a JTree from TB_treeinfo rows of name, id and pid, where the root has pid 0. Each build
 * reads the root row and then builds a comma-separated list of allowed ids: the chosen ids plus
 * every ancestor found by walking pid upward. It then adds children depth-first, keeping only
 * listed ids, and orders them by 位置. Finally it expands rows later on the event thread. The
 * no-argument form allows every id, the Vector form allows only the given ids, and the checkbox
 * form also checks the requested paths.
 */
package hz.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DefaultTree extends JTree{
    public JTree tree = this;
    private SQLUtil sqlUtil = new SQLUtil();
    public FilterTreeModel dtm = null;
    public CheckTreeManager checkTreeManager = null;//复选框
    /**
     * Holds the ancestor ids that getTreePid and getTreePid2 gather. It is never cleared, so it
     * reflects a single build.
     */
    private TreeSet<Integer> treeSet = new TreeSet<Integer>();
    private Vector treeid = new Vector();
    public DefaultMutableTreeNode root = null;
    public DefaultTree() {
        initDefauleTree();
    }
    /**
     * Builds nothing unless type equals "复选框". For any other type the tree keeps the model set by
     * JTree's no-argument constructor.
     */
    public DefaultTree(String type,final Vector treePath) {
        if("复选框".equals(type)){     
            initCheckBoxTree(treePath);
        }
    }
    public DefaultTree(Vector treeid) {
        this.treeid = treeid;
        initIdTree();
    }
    private void initDefauleTree(){
        Connection conn = DBConn.getconn();
        String strsql = "SELECT 分类名称,id FROM TB_treeinfo WHERE pid = 0";
        Object[] rootName_id = sqlUtil.getObjectY(strsql,conn);
        root = new DefaultMutableTreeNode(rootName_id[0]);
        dtm = new FilterTreeModel(root);
        this.setModel(dtm);
        setEditable(false);
        String rightTreeId = getRightTreeIdStr(conn);
        if (!"".equals(rightTreeId)) {
            recursionAddNode(root, rootName_id[1].toString(), rightTreeId, conn);         
        }       
        try {
            conn.close();
        } catch (SQLException ex) {/*ignore*/}
        // getRowCount is read again on every pass. Expanding row i inserts its children directly
        // after it, so they are reached and expanded in turn and the whole tree ends up open.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < getRowCount(); i++) {
                    expandRow(i);
                }            
            }
        });
    }

    /**
     * Each node stores only the name; the id is used just to query the next level. All the
     * recursion shares one connection, which the caller closes afterwards.
     */
    private void recursionAddNode(DefaultMutableTreeNode pnode, String pid, String rightTreeId, Connection conn) {
        String sql = "SELECT 分类名称,id FROM TB_treeinfo WHERE pid = " + pid + " AND id IN (" + rightTreeId + ") ORDER BY 位置";
        Object[][] nodes = sqlUtil.getObjectXY(sql,conn);
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodes[i][0]);
                pnode.add(node);
                recursionAddNode(node, nodes[i][1].toString(), rightTreeId, conn);
            }
        }
    }

    /**
     * Example: ids 1, 2 and 3 with pids 0, 1 and 2 put 1 and 2 into treeSet, giving "1,2,1,2,3".
     * The repeats do no harm inside an SQL IN list. A null or empty id result gives the empty
     * string, and then nothing is added under the root.
     */
    private String getRightTreeIdStr(Connection conn) {
        String rightTreeId = "";
        String sql = "select id from TB_treeinfo";
        Integer[] treeid = sqlUtil.getIntX(sql,conn);
        if (treeid != null) {           
            for (int i = 0; i < treeid.length; i++) {
                getTreePid(treeid[i],conn);
            }
            StringBuilder builder = new StringBuilder("");
            int id;
            Iterator<Integer> iter1 = treeSet.iterator();
            while (iter1.hasNext()) {
                 id = iter1.next();
                builder.append(id + ",");
            }
            for (int i = 0; i < treeid.length; i++) {
                id = treeid[i];
                builder.append(id + ",");
            }
            if (!"".equals(builder.toString())) {
                rightTreeId = builder.substring(0, builder.length() - 1);
            }
        }
        return rightTreeId;
    }

    /**
     * Recursion stops only at pid 0, so every pid chain must end there.
     */
    private void getTreePid(int id,Connection conn) {
        String sql = "SELECT pid FROM TB_treeinfo WHERE id=" + id + "";
        int pid = sqlUtil.getInt(sql,conn);
        if (pid != 0) {
            treeSet.add(pid);
            getTreePid(pid,conn);
        }
    }

    private void initCheckBoxTree(final Vector treePath){
        Connection conn = DBConn.getconn();
        String strsql = "SELECT 分类名称,id FROM TB_treeinfo WHERE pid = 0";
        Object[] rootName_id = sqlUtil.getObjectY(strsql,conn);
        root = new DefaultMutableTreeNode(rootName_id[0]);
        dtm = new FilterTreeModel(root);
        this.setModel(dtm);
        setEditable(false);
        String rightTreeId = getRightTreeIdStr(conn);
        if (!"".equals(rightTreeId)) {
            recursionAddNode(root, rootName_id[1].toString(), rightTreeId, conn);         
        }       
        try {
            conn.close();
        } catch (SQLException ex) {/*ignore*/}
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < getRowCount(); i++) {
                    expandRow(i);
                }  
                // The manager is created after the expansion loop because setSelectTreeNode walks
                // rows with getPathForRow, which only sees visible rows.
                checkTreeManager = new CheckTreeManager(tree); 
                setSelectTreeNode(treePath);
                setEditable(false);
                setRowHeight(23);
            }
        });
    }
    /**
     * A row is checked when its TreePath.toString form, such as "[root, child]", is one of the
     * strings in treePath. A null treePath leaves every row unchecked.
     */
    private void setSelectTreeNode(Vector treePath){
        if(treePath!=null){
            for (int i = 0; i < tree.getRowCount(); i++) {
                TreePath path = tree.getPathForRow(i);
                for(int j = 0;j<treePath.size();j++){
                    if(treePath.contains(path.toString())){
                        checkTreeManager.getSelectionModel().addSelectionPath(path);
                    }
                }
            }
        }
        
    } 
    private void initIdTree(){
        Connection conn = DBConn.getconn();
        String strsql = "SELECT 分类名称,id FROM TB_treeinfo WHERE pid = 0";
        Object[] rootName_id = sqlUtil.getObjectY(strsql,conn);
        root = new DefaultMutableTreeNode(rootName_id[0]);
        dtm = new FilterTreeModel(root);
        this.setModel(dtm);
        setEditable(false);
        String rightTreeId = getRightTreeIdStr2(conn);
        if (!"".equals(rightTreeId)) {
            recursionAddNode2(root, rootName_id[1].toString(), rightTreeId, conn);         
        }       
        try {
            conn.close();
        } catch (SQLException ex) {/*ignore*/}
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < getRowCount(); i++) {
                    // Only the first three visible rows are expanded: the root, its first child,
                    // and then the first child's first child, or the root's second child if the
                    // first child has none.
                    if(i<3){
                        expandRow(i);
                    }
                }            
            }
        });
    }
    
    private void recursionAddNode2(DefaultMutableTreeNode pnode, String pid, String rightTreeId, Connection conn) {
        String sql = "SELECT 分类名称,id FROM TB_treeinfo WHERE pid = " + pid + " AND id IN (" + rightTreeId + ") ORDER BY 位置";
        Object[][] nodes = sqlUtil.getObjectXY(sql,conn);
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodes[i][0]);
                pnode.add(node);
                recursionAddNode2(node, nodes[i][1].toString(), rightTreeId, conn);
            }
        }
    }

    /**
     * Builds the same kind of list as getRightTreeIdStr, but from the ids passed to the
     * constructor. Each element's toString must parse as an int. An empty Vector gives the empty
     * string, so only the root appears.
     */
    private String getRightTreeIdStr2(Connection conn) {
        String rightTreeId = "";
        for (int i = 0; i < treeid.size(); i++) {
            getTreePid2(Integer.parseInt(treeid.get(i).toString()),conn);
        }
        StringBuilder builder = new StringBuilder("");
        int id;
        Iterator<Integer> iter1 = treeSet.iterator();
        while (iter1.hasNext()) {
                id = iter1.next();
            builder.append(id + ",");
        }
        for (int i = 0; i < treeid.size(); i++) {
            id = Integer.parseInt(treeid.get(i).toString());
            builder.append(id + ",");
        }
        if (!"".equals(builder.toString())) {
            rightTreeId = builder.substring(0, builder.length() - 1);
        }
        return rightTreeId;
    }

    private void getTreePid2(int id,Connection conn) {
        String sql = "SELECT pid FROM TB_treeinfo WHERE id=" + id + "";
        System.out.println("sql:"+sql);
        int pid = sqlUtil.getInt(sql,conn);
        if (pid != 0) {
            treeSet.add(pid);
            getTreePid2(pid,conn);
        }
    }

}
