/*
 * Handles the archive-library settings panel: it fills a tree of categories and libraries, turns
 * clicks on that tree into popup menus or a field table, and carries out deletions of nodes and
 * fields in the database. The tree mouse listener stores the clicked path and id in psp, and the
 * delete and field actions read psp.treePath or psp.treeId, so a node must be clicked first.
 * Deleting a node cascades through deleteLibrary, which drops the library's table, its field rows,
 * its tree row, each user's references and its file directory. The field table is rebuilt by
 * getTable through setTb then addRow. Its row header keeps each field's id in column 1 and its
 * check state in column 2, and the update, delete, hide and show actions read the checked rows
 * from there.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.FTPUtil;
import hz.model.FilterTreeModel;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.TableColorCellRenderer;
import hz.model.XmlUtil;
import hz.ui.sys.DiaFieldTemplate;
import hz.ui.sys.DiaPropertyAddField;
import hz.ui.sys.DiaPropertyUpdateField;
import hz.ui.sys.PnlSetProperty;
import hz.ui.sys.libraryPeoperty.DiaNewFl;
import hz.ui.sys.libraryPeoperty.DiaNewKu;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 设置档案库属性
 *
 */
public class PnlSetPropertyAction {

    /**
     * Its getAction result is what every get...Listener method below hands out, by way of
     * getCommonActionByMethodName.
     */
    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public XmlUtil xu = new XmlUtil();
    public LogUtil lu = new LogUtil();
    public FTPUtil ftptool = new FTPUtil();
    /**
     * The panel whose widgets and shared fields this class reads and writes; treePath and treeId
     * on it carry the tree selection from the mouse listener to deleteFl, addRow and the field
     * actions, so they must be set before those run.
     */
    public PnlSetProperty psp = null;

    /**
     * Only stores the panel; initTree must be called afterwards to create the tree and install the
     * mouse listener.
     */
    public PnlSetPropertyAction(PnlSetProperty psp) {
        this.psp = psp;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // The handler is named only as a string, passed along with PnlSetProperty.class and psp,
        // so the private handlers such as addFL, delete or hide are never called directly here,
        // and renaming one of them means changing the matching string in its get...Listener method
        // too.
        return actionUtil.getAction(getClass(), new Class[]{PnlSetProperty.class}, new Object[]{psp}, methodName);
    }
   
    public void initTree() {
        // Replaces the tree each time it runs: a fresh DefaultTree, its model cast to
        // FilterTreeModel and kept in psp.treeModel for removeNode, placed in jScrollPane1's
        // viewport and given a new mouse listener. deleteFl calls it again after removing a paired
        // library, so that both nodes vanish at once.
        psp.archTree = new DefaultTree();
        psp.treeModel = (FilterTreeModel) psp.archTree.getModel();
        psp.jScrollPane1.getViewport().add(psp.archTree);
        psp.archTree.addMouseListener(getTreeMouseActionListener());
    }

    public MouseListener getTreeMouseActionListener() {
        MouseListener mouseListener = new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                // Left and right single clicks both resolve the clicked path, select it and look
                // up the node's TB_treeinfo row; a null path, from a click on empty space, does
                // nothing.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 1) {
                        psp.treePath = psp.archTree.getPathForLocation(e.getX(), e.getY());
                        if (psp.treePath != null) {
                            psp.archTree.setSelectionPath(psp.treePath);
                            Connection conn = DBConn.getconn();
                            // The path's toString text, of the form [root, A, B], is the key into
                            // TB_treeinfo.path, and single quotes are doubled so a node name
                            // containing ' stays inside the SQL literal. The connection is closed
                            // right after this one lookup because getTable opens its own.
                            String[] str = qd.getStringY("select id,类别,级数 from TB_treeinfo where path = '" + psp.treePath.toString().replace("'", "''") + "'", conn);
                            try {
                                conn.close();
                            } catch (SQLException ex) {
                            }
                            // str[0], str[1] and str[2] follow the selected columns id, 类别 and 级数.
                            // A 级数 of 0 marks the root, so neither branch below fires for the root
                            // on a left click.
                            psp.treeId = str[0];
                            if ("分类".equals(str[1]) && !"0".equals(str[2])) {
                                psp.closeTable();
                            }
                            // A library node shows the field panel, reloads its fields for the
                            // treeId just stored and switches to the first tab; a category node
                            // instead hides the table.
                            if ("资源库".equals(str[1]) && !"0".equals(str[2])) {
                                psp.showTable();
                                getTable();
                                psp.jTabbedPane1.setSelectedIndex(0);
                            }
                        }
                    }
                }
                // A right click also updates psp.treePath and psp.treeId, which deleteFl reads
                // once a popup item is chosen; the field table is not reloaded on this path.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    if (e.getClickCount() == 1) {
                        psp.treePath = psp.archTree.getPathForLocation(e.getX(), e.getY());
                        if (psp.treePath != null) {
                            psp.archTree.setSelectionPath(psp.treePath);
                            Connection conn = DBConn.getconn();
                            String[] str = qd.getStringY("select id,类别,级数 from TB_treeinfo where path = '" + psp.treePath.toString().replace("'", "''") + "'", conn);
                            try {
                                conn.close();
                            } catch (SQLException ex) {
                            }
                            psp.treeId = str[0];
                           
                            // The three checks choose which popup items are enabled: the root
                            // allows adding only, a category allows adding and deleting, and a
                            // library allows deleting only. A node that matches none of them keeps
                            // whatever states were set by the previous right click.
                            if ("0".equals(str[2]))//当右键点击根节点时
                            {
                                setPartMenu1();
                            }
                            if ("分类".equals(str[1]) && !"0".equals(str[2])) {
                                setPartMenu2();
                            }
                            if ("资源库".equals(str[1]) && !"0".equals(str[2])) {
                                setPartMenu3();
                            }
                            // Shown only after the enable flags are set, so the items it offers
                            // reflect the node just resolved.
                            psp.jpmTree.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            }
        };
        return mouseListener;
    }


    /**
     * 点击右键显示的菜单
     */
    private void setPartMenu1() {
        // Root node: new category and new library are allowed, and delete is disabled so the root
        // cannot be removed from this menu.
        psp.jmiAddFL.setEnabled(true);
        psp.jmiAddKu.setEnabled(true);
        psp.jmiDelete.setEnabled(false);
    }

    private void setPartMenu2() {
        // Category node: all three items are enabled; deleting a category removes its whole
        // subtree of categories and libraries in deleteFl.
        psp.jmiAddFL.setEnabled(true);
        psp.jmiAddKu.setEnabled(true);
        psp.jmiDelete.setEnabled(true);
    }

    private void setPartMenu3() {
        // Library node: adding children is disabled, so libraries stay leaves under categories,
        // and only delete remains.
        psp.jmiAddFL.setEnabled(false);
        psp.jmiAddKu.setEnabled(false);
        psp.jmiDelete.setEnabled(true);
    }

    /**
     * 监听 添加分类
     * @return
     */
    public ActionListener getAddFLListener() {
        return getCommonActionByMethodName("addFL");
    }

    private void addFL() {
        // Deferred with invokeLater so the dialog is built on the event dispatch thread after the
        // current event finishes; setLocationRelativeTo(null) centres it on the screen.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                DiaNewFl diaNewFl = new DiaNewFl(psp.dsp, true);
                diaNewFl.setSize(new Dimension(300, 130));
                diaNewFl.setLocationRelativeTo(null);
                diaNewFl.setVisible(true);
            }
        });
    }

    /**
     * 监听 添加档案库
     * @return
     */
    public ActionListener getAddKuListener() {
        return getCommonActionByMethodName("addKu");
    }

    private void addKu() {
        // Same pattern as addFL, with a taller 300 by 300 dialog for the new library.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                DiaNewKu diaNewKu = new DiaNewKu(psp.dsp, true);
                diaNewKu.setSize(new Dimension(300, 300));
                diaNewKu.setLocationRelativeTo(null);
                diaNewKu.setVisible(true);
            }
        });
    }

    /**
     * 监听 删除，包括删除档案库和档案分类
     * @return
     */
    public ActionListener getDeleteFlListener() {
        return getCommonActionByMethodName("deleteFl");
    }

    private void deleteFl() {
        // Works on psp.treePath as left by the last right click, so it is meant to run from the
        // tree popup. It rereads the node row with two more columns, 分类名称 and 档案类型, as str[3] and
        // str[4], and str[4] decides whether a library is one half of a 传统 pair. A single
        // connection is shared by every helper call and closed at the end.
        int opt;        
        psp.archTree.setSelectionPath(psp.treePath);
        Connection conn = DBConn.getconn();
        String[] str = qd.getStringY("select id,类别,级数,分类名称,档案类型 from TB_treeinfo where path = '" + psp.treePath.toString().replace("'", "''") + "'", conn);
        psp.treeId = str[0];
        if ("分类".equals(str[1]) && !"0".equals(str[2])) {
            opt = JOptionPane.showConfirmDialog(null, "您确定要删除该分类及分类下所有库吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
            if (opt == JOptionPane.YES_OPTION) {
                // set is a field shared with getAllChildId, so it is cleared first, or ids from an
                // earlier deletion would be deleted again. It starts with the category itself and
                // then gains every descendant: category 3 with library 7 and subcategory 8 holding
                // library 9 gives {3, 7, 8, 9}.
                set.clear();
                set.add(psp.treeId);
                getAllChildId(conn, psp.treeId);
                boolean flag = true;
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    String treeid = iter.next().toString();
                    // deleteLibrary is evaluated before && so every id is attempted even after one
                    // fails, and flag only records whether all of them succeeded. Category ids go
                    // through the same steps as libraries, which is why dropTable accepts a
                    // missing TB_ table as success.
                    flag = deleteLibrary(conn, treeid) && flag;
                }
                if (flag) {
                    // Only the clicked node is removed from the model; its descendants go with it,
                    // matching the ids just deleted.
                    removeNode();
                    lu.addSystemLog("删除了分类");
                    JOptionPane.showMessageDialog(null, "删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "删除分类失败!", "提示", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }        
        if ("资源库".equals(str[1]) && !"0".equals(str[2])) {
            // Ordinary libraries are deleted alone; the two 传统档案库 types form a pair and are
            // deleted together in the else branch.
            if (!"传统档案库(案卷)".equals(str[4]) && !"传统档案库(卷内)".equals(str[4])) {
                opt = JOptionPane.showConfirmDialog(null, "您确定要删除该库吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
                if (opt == JOptionPane.YES_OPTION) {
                   boolean flag = deleteLibrary(conn, psp.treeId);
                    if (flag) {
                        removeNode();
                        lu.addSystemLog("删除了档案库");
                        JOptionPane.showMessageDialog(null, "删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, "删除资源库失败!", "提示", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else {
                opt = JOptionPane.showConfirmDialog(null, "您确定要删除该库吗？案卷库和卷内库会连同一起删除！", "提示", JOptionPane.OK_CANCEL_OPTION);
                if (opt == JOptionPane.YES_OPTION) {
                    //获取传统档案案卷库或卷内库连同一起删除的档案库ID，在设置节点属性表中，案卷库和卷内库是紧跟在一起的两个节点
                    String id2 = "";                   
                    // The partner id comes from adjacency in TB_treeinfo: for a 案卷 node with
                    // treeId 12 the 卷内 node is 13, and for a 卷内 node with treeId 13 the 案卷 node is
                    // 12. Integer.parseInt throws if treeId is not a plain integer.
                    if ("传统档案库(案卷)".equals(str[4])) {                 
                        id2 = String.valueOf(Integer.parseInt(psp.treeId) + 1);                       
                    }                     
                    //若当前选中的节点为传统档案库(卷内库),其案卷库在当前选中节点的前一个
                    if ("传统档案库(卷内)".equals(str[4])) {
                        id2 = String.valueOf(Integer.parseInt(psp.treeId) - 1);                    }
                    //删除当前选中的档案库
                  boolean flag = deleteLibrary(conn, psp.treeId);
                    // The partner is deleted only after the selected library succeeded; if the
                    // first delete fails the partner is left untouched.
                    if (flag) {
                        //删除案卷库或卷内库连同一起删除的档案库
                        flag = deleteLibrary(conn, id2);
                        if (flag) {
                            // Two nodes were removed, so the tree is rebuilt with initTree instead
                            // of taking out a single node with removeNode.
                            initTree();
                            lu.addSystemLog("删除了档案库");
                            JOptionPane.showMessageDialog(null, "删除成功!", "提示", JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(null, "删除案卷失败!", "提示", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "删除案卷失败!", "提示", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 删除档案库
     * @param conn
     * @param tbid 档案库ID
     * @return
     */
    public boolean deleteLibrary(Connection conn, String tbid) {
        // Runs five steps in order, each only if the one before returned true: drop the TB_ table,
        // delete its TB_fieldsinfo rows, delete its TB_treeinfo row, strip it from every user's
        // records, then remove its file directory. The first failure returns false and the later
        // steps are skipped, so a failed call can leave earlier steps done. dropTable,
        // removeFieldInfo and removeTreeInfo show their own error dialogs, so callers only report
        // a summary.
        if (dropTable(conn, tbid)) {
            if (removeFieldInfo(conn, tbid)) {
                if (removeTreeInfo(conn, tbid)) {
                    if (removeUserTreeId(conn, tbid)) {
                            if(deleteFTP(conn,tbid)){
                                return true;
                            }else{
                                return false;
                            }
                    } else {    
                        return false;
                    }
                } else {                   
                    return false;
                }
            } else {               
                return false;
            }
        } else {           
            return false;
        }
    }
    
   
    /**
     * 删除数据库表
     * @param conn
     * @param tbid 档案库ID
     */
    private boolean dropTable(Connection conn,String tbid) {
        // Looks the name TB_ plus the id up in SYS.SYSTABLES first; a count of 0 means there is no
        // table to drop and counts as success, as for a category id passed in from deleteFl.
        String sql = "select count(1) as 存在个数 from SYS.SYSTABLES WHERE TABLENAME = 'TB_" + tbid + "'";
        int count =  qd.getInt(sql, conn);
        if(count != 0){
            // The name is double-quoted, so it is matched exactly as written; id 12 gives DROP
            // TABLE "TB_12".
            String dsql = "DROP TABLE \"" + "TB_" + tbid + "" + "\" ";
            System.out.println("dsql:" + dsql);
            if (!qd.ExecuteSQL(dsql, conn)) {
                JOptionPane.showMessageDialog(null, "删除表TB_" + tbid + "失败。", "提示", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    /**
     * 删除数据库字段信息表的字段
     * @param conn
     * @param tbid 档案库ID
     */
    private boolean removeFieldInfo(Connection conn,String tbid) {
        // 表名 in TB_fieldsinfo holds the bare id, not the TB_ prefixed name, so id 12 deletes rows
        // where 表名 = '12'.
        String sql = "DELETE FROM TB_fieldsinfo WHERE 表名='" + tbid + "'";        
        if (!qd.ExecuteSQL(sql, conn)) {
            JOptionPane.showMessageDialog(null, "删除表TB_fieldsinfo字段失败。", "提示", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

   /**
    * 删除数据库档案类型表相关档案库的数据
    * @param conn
    * @param tbid 档案库ID
    */
    private  boolean removeTreeInfo(Connection conn, String tbid) {
        // id is compared unquoted, as a number, unlike the quoted 表名 and treeid comparisons
        // elsewhere in the class.
        String sql = "DELETE FROM TB_treeinfo WHERE id = " + tbid;
        System.out.println("删除树节点sql:"+sql);
        if (!qd.ExecuteSQL(sql, conn)) {
            JOptionPane.showMessageDialog(null, "删除表TB_TREEINFO节点失败。", "提示", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * 删除用户表中相关档案库的权限
     * @param conn
     * @param tbid 档案库ID
     * @return 
     */
    private boolean removeUserTreeId(Connection conn,String tbid){
        // For each id in TB_user it deletes that user's rows for this library from TB_user_ plus
        // the user id, then rewrites the comma-separated 权限 list without this id. flag uses the
        // same call-before-&& pattern, so every user is processed and the result is false if any
        // statement failed.
        boolean flag = true;
        String userId[] = qd.getStringX("select id from TB_user", conn);
        if (userId != null) {
            for (int i = 0; i < userId.length; i++) {
                flag = qd.ExecuteSQL("delete from TB_user_"+userId[i]+" where treeid = '"+tbid+"'", conn) && flag;
                String quanxian = qd.getString("select 权限 from TB_user where id = "+userId[i]+"", conn);
                if(quanxian != null && !"".equals(quanxian)){
                    Vector v = new Vector();
                    // Example: 权限 '3,12,7' with tbid '12' splits into 3, 12 and 7, keeps 3 and 7,
                    // and is written back as '3,7,' with a trailing comma. An entry equal to tbid
                    // is dropped wherever it sits, and users with a null or empty 权限 are not
                    // updated.
                    String[] quanxianStr = quanxian.split(",");
                    if(quanxianStr != null){
                        for(int j=0 ; j<quanxianStr.length ; j++){
                           if(!quanxianStr[j].equals(tbid)){//当不相同时则添加
                               v.add(quanxianStr[j]);
                           }
                        }
                    }
                    StringBuilder str = new StringBuilder();
                    for(int j=0 ; j<v.size(); j++){
                        str.append(v.get(j).toString());
                        str.append(",");
                    }
                    flag = qd.ExecuteSQL("update TB_user set 权限 = '"+str.toString()+"' where id = "+userId[i]+"", conn) && flag;
                }
            }
        }
        return flag;
    }
    
    /**
     * 删除档案库连同电子文件和表删除
     * @param conn 数据库连接
     * @param tbid 档案库ID
     * @return 
     */
    private boolean deleteFTP(Connection conn,String tbid){
        boolean flag = true;
        // Returns exactly what deleteFTPFile reports for this library id.
        flag = deleteFTPFile(tbid);       
        return flag;
    }
    
    /**
     * 根据档案库ID删除FTP中分类对应图片文件
     * @param tbid 档案库ID
     * @return 
     */
    private boolean deleteFTPFile(String tbid){
        boolean flag = true;
        // The IP地址 column of TB_ftp row 1 is used as a local directory path, and the library's
        // files are expected in a subdirectory named after tbid. It opens and closes its own
        // connection rather than using the one deleteLibrary holds.
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        File directory_file = new File(directory_path+"/"+tbid+"");
        // listFiles returns null when the directory does not exist or is not a directory, which is
        // treated as nothing to delete and as success.
        File[] ftpFile = directory_file.listFiles();
        if(ftpFile != null){
            for(int i=0 ;i<ftpFile.length ; i++){
                String fileName = ftpFile[i].getName();
                File file = new File(directory_path+"/"+tbid+""+"/"+fileName+"");
                // flag is overwritten on each pass and again by the directory delete below, so the
                // returned value is the outcome of deleting the directory itself, which
                // File.delete can do only once the directory is empty.
                flag = file.delete();
            }
        }else{
            flag = true;
        }
        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            if (ftpFile != null) {
                flag = directory_file.delete();
            } else {
                flag = true;
            }
        } catch (Exception ex) {
           
        }
        return flag;
    }

    private FTPClient ftpConnection() {
        // Uses psp.ftppath, ftpname and ftppwd, which getftpinfo fills, so those must be loaded
        // first. On a connected client it switches to passive mode, binary transfers and GB2312
        // control encoding. A null or unconnected client, or an IOException while setting these,
        // gives null instead.
        FTPClient ftpClient = null;
        ftpClient = ftptool.connectFtpServer(psp.ftppath, FTPClient.DEFAULT_PORT, psp.ftpname, psp.ftppwd);
        if (ftpClient != null && ftpClient.isConnected()) {
            try {
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("GB2312");
                ftpClient.setRemoteVerificationEnabled(true);//是否验证远程主机
                return ftpClient;
            } catch (IOException ex) {
                return null;
            }
        } else {
            return null;
        }

    }

    private void getftpinfo(Connection conn) {
        // Copies IP地址, 用户名 and 密码 from TB_ftp row 1 into the panel fields in that order; when the
        // lookup gives null the fields keep their earlier values.
        String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
        String[] ftpinfo = qd.getStringY(sql, conn);
        if (ftpinfo != null) {
            psp.ftppath = ftpinfo[0].toString();
            psp.ftpname = ftpinfo[1].toString();
            psp.ftppwd = ftpinfo[2].toString();
        }
    }  
  
    private void removeNode() {
        // Selection moves to the parent before the node leaves the model, so the tree is not left
        // selecting a removed path; the whole tree is then expanded again.
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) (psp.treePath.getLastPathComponent());
        psp.archTree.setSelectionPath(psp.treePath.getParentPath());
        psp.treeModel.removeNodeFromParent(selectionNode);
        expand(psp.archTree);
    }

    private void expand(JTree jtree) {
        // getRowCount is re-read on each pass, and expanding a row adds its children as new rows
        // that the loop then reaches, so nested levels open too.
        for (int i = 0; i < jtree.getRowCount(); i++) {
            jtree.expandRow(i);
        }
    }
  
    /**
     * Holds the tree ids collected by getAllChildId. As a HashSet it drops duplicates and keeps no
     * order, so deleteFl deletes the ids in no fixed order.
     */
    public HashSet set = new HashSet();

    public void getAllChildId(Connection conn, String id) {
        // Depth-first walk over TB_treeinfo by pid: each non-empty child id is added to set, then
        // its own children are fetched, so there is one query per node in the subtree. Null or
        // empty ids are skipped, and the recursion ends at nodes that have no children.
        String sql = "SELECT id FROM TB_treeinfo WHERE pid=" + id + "";
        String chileIds[] = qd.getStringX(sql, conn);
        if (chileIds != null) {
            for (int i = 0; i < chileIds.length; i++) {
                if (chileIds[i] != null && !"".equals(chileIds[i])) {
                    set.add(chileIds[i]);
                    getAllChildId(conn, chileIds[i]);
                }
            }
        }
    }
   
    public void getTable() {
        // The rebuild is handed from a new thread to the event dispatch thread with invokeLater,
        // so setTb and addRow run together on the Swing thread, setTb first; the background thread
        // does nothing else.
        Thread thread1 = new Thread() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        setTb();
                        addRow();
                    }
                });
                this.interrupt();
            }
        };
        thread1.start();
    }
     
    public void setTb() {
        // Builds a new model and JTable each time and drops the previous rows, so addRow must
        // follow to fill it. Column 0, 默认字段, stays in the model but is squeezed to zero width, so
        // setTableColor and delete can read it while the user cannot see it. editColumn {4} is the
        // index of the 是否隐藏 column.
        psp.showTable();       
        String[] title = {"默认字段", "字段名称", "类型", "大小", "是否隐藏"};
        Vector<Vector> data = new Vector<Vector>(0);
        int editColumn[] = {4};
        psp.tableModel = new SimpleTableModel(title, data, editColumn);
        psp.tb = new JTable(psp.tableModel);
        psp.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        psp.tb.getColumnModel().getColumn(0).setMinWidth(0);
        psp.tb.getColumnModel().getColumn(0).setMaxWidth(0);
        psp.tb.getColumnModel().getColumn(1).setPreferredWidth(150);
        psp.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
        psp.tb.getColumnModel().getColumn(3).setPreferredWidth(100);
        psp.tb.getColumnModel().getColumn(4).setPreferredWidth(100);
        psp.tb.setRowHeight(30);
        psp.jScrollPane2.getViewport().add(psp.tb);
        // The row header gets the table's row height of 30 so that its rows, which carry each
        // field's id and checkbox, line up with the table rows; its own header fills the
        // upper-left corner.
        psp.rowNumberHeader = new RowNumberHeader(psp.tb, psp.pageSize);
        psp.rowNumberHeader.setRowHeight(30);
        psp.jScrollPane2.setRowHeaderView(psp.rowNumberHeader);
        psp.jScrollPane2.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, psp.rowNumberHeader.getTableHeader());
    }

    public void addRow() { 
            // Loads every TB_fieldsinfo row whose 表名 is psp.treeId and appends each to two models
            // at the same index: the table gets 默认字段, 字段名称, 字段类型, 显示大小 and a 是否隐藏 cell, and the
            // row header gets an empty cell, the field's id and false. update, delete, hide and
            // show rely on row i matching in both.
            Connection conn = DBConn.getconn();
            String sql = "select id,默认字段,字段名称,字段类型,显示大小,是否隐藏 from TB_fieldsinfo where 表名 = '" + psp.treeId + "'";
            String str[][] = qd.getStringXY(sql, conn);
            Vector v = null;
            Vector v2 = null;
            if (str != null) {
                for (int i = 0; i < str.length; i++) {
                    v = new Vector();                    
                    v.add(str[i][1]);
                    v.add(str[i][2]);
                    v.add(str[i][3]);
                    v.add(str[i][4]);                    
                    // Only the exact value 是 shows as hidden; any other stored value, null
                    // included, shows as an empty cell.
                    if ("是".equals(str[i][5])) {
                        v.add("是");
                    } else {
                        v.add("");
                    }
                    v2 = new Vector();
                    v2.add("");
                    v2.add(str[i][0]);
                    v2.add(false);
                    psp.tableModel.addRow(v);
                    psp.rowNumberHeader.addRow(v2);
                    psp.tb.repaint();
                    psp.tb.revalidate();
                    psp.rowNumberHeader.repaint();
                    psp.rowNumberHeader.revalidate();
                }
            }
            // Coloring runs after all rows are added, because setTableColor scans the model's
            // rows.
            setTableColor();
            psp.tb.repaint();
            psp.tb.revalidate();
            psp.rowNumberHeader.repaint();
            psp.rowNumberHeader.revalidate();
            try {
                conn.close();
            } catch (SQLException ex) {
            }
       
    }

    public void setTableColor() {
        // Collects the indices of rows whose hidden column 0 is '1', so rows 0 and 2 give [0, 2],
        // and installs one renderer built from that list on every column. With no such row no
        // renderer is installed.
        Vector rowNums = new Vector();
        int row = psp.tableModel.getRowCount();
        for (int i = 0; i < row; i++) {
            String type = psp.tableModel.getValueAt(i, 0).toString();
            if ("1".equals(type)) {
                rowNums.add(i);
            }
        }
        if (rowNums.size() != 0) {
            TableColorCellRenderer tccr = new TableColorCellRenderer(rowNums);
            for (int i = 0; i < psp.tableModel.getColumnCount(); i++) {
                TableColumn colorColumn = psp.tb.getColumnModel().getColumn(i);
                colorColumn.setCellRenderer(tccr);
            }
        }
    }

    /**
     * 监听 添加按钮
     * @return
     */
    public ActionListener getAddListener() {
        return getCommonActionByMethodName("add");
    }

    private void add() {
        // The add dialog receives psp itself, whereas addFL and addKu hand their dialogs psp.dsp.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                DiaPropertyAddField dpaf = new DiaPropertyAddField(psp, true);
                dpaf.setSize(new Dimension(300, 230));
                dpaf.setLocationRelativeTo(null);
                dpaf.setVisible(true);
            }
        });
    }

    /**
     * 添加修改按钮监听
     * @return
     */
    public ActionListener getUpdateListener() {
        return getCommonActionByMethodName("update");
    }

    private void update() {
   
        // Counts checked rows by reading column 2 of the row header as the text 'true'. Exactly
        // one row must be checked; zero or several show a message and return before the dialog
        // opens.
        int row = psp.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        for (int i = 0; i < row; i++) {
            String isSelect = psp.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要修改的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (vecRows.size() > 1) {
            JOptionPane.showMessageDialog(null, "请选择一个字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                DiaPropertyUpdateField dpuf = new DiaPropertyUpdateField(psp, true);
                dpuf.setSize(300, 230);
                dpuf.setLocationRelativeTo(null);
                dpuf.setVisible(true);
            }
        });
    }

    /**
     * 删除按钮监听
     * @return
     */
    public ActionListener getDeleteListener() {
        return getCommonActionByMethodName("delete");
    }

    private void delete() {
        
        // A checked row whose hidden 默认字段 is '1', one of the colored default fields, blocks the
        // whole deletion, and then nothing is deleted.
        int row = psp.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        Vector vecIds = new Vector();
        boolean isSelectSysFields = false;
        for (int i = 0; i < row; i++) {
            String isSelect = psp.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
                vecIds.add(psp.rowNumberHeader.getValueAt(i, 1).toString());
                String type = psp.tableModel.getValueAt(i, 0).toString();
                if ("1".equals(type)) {
                    isSelectSysFields = true;
                }
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (isSelectSysFields) {
            JOptionPane.showMessageDialog(null, "蓝色字段是系统默认字段,不能删除！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();
        boolean flag = true;
        Vector vecNames = new Vector();
        StringBuilder str = new StringBuilder();

        //获取所有要删除字段的名称
        for (int j = 0; j < vecIds.size(); j++) {
            // Names are resolved from the ids before anything is deleted, because the id lookup
            // reads the very TB_fieldsinfo rows that the loop below removes by 字段名称.
            String fieldname = qd.getString("select 字段名称 from TB_fieldsinfo where id = " + vecIds.get(j).toString() + "", conn);
            str.append(fieldname);
            str.append(",");
            vecNames.add(fieldname);
        }

        //获取要删除属性的所属分类及档案类型等信息，用以写入日志
        String shuxing[] = qd.getStringY("select 所属分类,档案类型 from TB_treeinfo where id = " + psp.treeId+"", conn);
        //循环删除所有要删除的字段
        boolean allOk = true;
        // Per field, in order: delete the TB_fieldsinfo row, drop the column from the library's
        // table, then remove the field from each user's 字段信息. A failure skips the later stages for
        // that field only, and the loop moves on. allOk stays true only if every field passed both
        // database steps, and only then is the log written.
        for (int j = 0; j < vecNames.size(); j++) {
            
            String fieldname = vecNames.get(j).toString();            
            String sql = "delete from TB_fieldsinfo where 表名 = '" + psp.treeId + "' and 字段名称 = '" + fieldname.replace("'", "''") + "'";
            flag =  qd.ExecuteSQL(sql, conn);
            if (flag) {
                flag =  deleteColumn(conn, psp.treeId,fieldname);                
                if(flag){
                    updateUserFieldInfo(conn, psp.treeId, fieldname);
                }else{
                    JOptionPane.showMessageDialog(null, "删除数据表列失败", "提示", JOptionPane.INFORMATION_MESSAGE);
                }
            }else{
                JOptionPane.showMessageDialog(null, "删除TB_fieldsinfo失败", "提示", JOptionPane.INFORMATION_MESSAGE);
            }
            allOk = allOk && flag;
        }
        // Reloaded whether or not every deletion succeeded, so the table shows what is left in
        // TB_fieldsinfo.
        getTable();
        if (allOk) {
            lu.addSystemLog("在档案类型：" + shuxing[0] + "分类、" + shuxing[1] + "库类型中删除了字段：" + str.toString());              
            JOptionPane.showMessageDialog(null, "删除成功", "提示", JOptionPane.INFORMATION_MESSAGE);
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }       
    }

/**
 * 删除档案字段列
 * @param conn 数据库连接
 * @param id 档案库ID
 * @param delFieldName 字段名称
 * @return 
 */
    public boolean deleteColumn(Connection conn,String id,String delFieldName){
        // Example: id '12' and field 'F1' give ALTER TABLE TB_12 DROP COLUMN F1; the table and
        // column names are not quoted here, unlike the name in dropTable.
        StringBuilder buildSql = new StringBuilder("ALTER TABLE "+"TB_"+id+" DROP ");  
        buildSql.append("COLUMN "+delFieldName+"");
        return qd.ExecuteSQL(buildSql.toString(), conn);
    }
   
/**
 * 修改档案库中属性后连同修对应用户表中字段信息
 * @param conn 数据库连接
 * @param archId 档案库ID
 * @param fieldName 字段名称
 */
    private void updateUserFieldInfo(Connection conn,String archId,String fieldName){
        // For each user, the 字段信息 text stored for this library is parsed. The code uses obj[0] as
        // a Vector of five-element String arrays whose element 0 is the field name, and obj[1] as
        // a height that is passed back unchanged when the text is rebuilt.
        String users[] = qd.getStringX("select id from TB_user", conn);
        if(users != null){
            for(int z=0 ; z<users.length ; z++){
                String userFieldInfo = qd.getString("select 字段信息 from TB_user_"+users[z]+" where treeid = '"+archId+"'", conn);
                if(userFieldInfo != null && !"".equals(userFieldInfo)){
                    Object[] obj = xu.getFieldAttributesXmlValue(userFieldInfo);
                    if(obj != null){
                        String height = obj[1].toString();
                        Vector v = (Vector)obj[0];
                        if(v != null){
                            int index = -1;
                            // index ends as the position of the last entry whose name matches, or
                            // -1 if none matches; the new array is one row shorter only when there
                            // is a match.
                            for(int i=0 ; i<v.size() ; i++){//判断要删除项的在向量中的位置
                                String[] str = (String[])v.get(i);
                                if(str[0].equals(fieldName)){
                                    index = i;
                                }
                            }
                            String[][] newStr = new String[index >= 0 ? v.size()-1 : v.size()][5];
                            // A match in the last slot needs its own branch, because the general
                            // loop below would write that entry at j equal to the new length and
                            // run past the array. Here the first size-1 entries are copied,
                            // dropping the last. When index is -1 the general loop copies every
                            // entry into an array of the old size.
                            if(index == (v.size()-1)){//如果要删除的项在向量的最后，则遍历直到最后
                                for(int i=0 ; i<newStr.length ;i++){
                                    String[] str = (String[])v.get(i);
                                    newStr[i][0] = str[0];
                                    newStr[i][1] = str[1];
                                    newStr[i][2] = str[2];
                                    newStr[i][3] = str[3];
                                    newStr[i][4] = str[4];
                                }
                            }else{
                                // Each entry is written at j, and j steps back after a match so
                                // the next entry overwrites it. Example: names A, B, C, D with B
                                // deleted: A goes to 0, B to 1 and j returns to 1, C overwrites 1,
                                // and D goes to 2, giving A, C, D.
                                int j=0;
                                for(int i=0 ; i<v.size() ;i++){
                                    String[] str = (String[])v.get(i);
                                    newStr[j][0] = str[0];
                                    newStr[j][1] = str[1];
                                    newStr[j][2] = str[2];
                                    newStr[j][3] = str[3];
                                    newStr[j][4] = str[4];
                                    j++;
                                    if(str[0].equals(fieldName)){
                                        j--;
                                    }
                                }
                            }
                           // The rebuilt text is written back with single quotes doubled so it
                           // stays one SQL string; a failed update is only printed and does not
                           // change delete's result.
                           String xml = xu.greateFieldAttributesXML(newStr, height);
                           String sql = "update TB_user_"+users[z]+" set 字段信息 = '"+xml.replace("'", "''")+"' where treeid = '"+archId+"'";
                          boolean flag =  qd.ExecuteSQL(sql,conn);
                           if(!flag){
                               System.out.println("修改字段信息出错!"+sql);
                           }
                        }
                    }
                }
            }
        }       
    }

    /**
     * 点击查看按钮-- 查找档案信息模板
     * @return
     */
    public ActionListener getLookListener() {
        return getCommonActionByMethodName("look");
    }

    private void look() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                DiaFieldTemplate dft = new DiaFieldTemplate(psp.dsp.pss,true,true,false);              
                dft.setSize(new Dimension(900, 750));
                dft.setLocationRelativeTo(null);
                dft.setVisible(true);
            }
        });
    }

    /**
     * 点击 隐藏按钮
     * @return
     */
    public ActionListener getHideListener() {
        return getCommonActionByMethodName("hide");
    }

    private void hide() {
        
        // Collects checked ids like delete but does not block default fields, so any field can be
        // hidden. Names are looked up first, then each field is marked 是 in TB_fieldsinfo and, if
        // that succeeds, in every user's field info.
        int row = psp.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        Vector vecIds = new Vector();
        for (int i = 0; i < row; i++) {
            String isSelect = psp.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
                vecIds.add(psp.rowNumberHeader.getValueAt(i, 1).toString());
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要隐藏的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();        
        Vector vecNames = new Vector();
        for (int j = 0; j < vecIds.size(); j++) {
            String fieldname = qd.getString("select 字段名称 from TB_fieldsinfo where id = " + vecIds.get(j).toString() + "", conn);
            vecNames.add(fieldname);
        }  

        for (int j = 0; j < vecNames.size(); j++) {
            String fieldname = vecNames.get(j).toString();        
            String sql = "update TB_fieldsinfo set 是否隐藏 = '是' where 表名 = '" + psp.treeId + "' and 字段名称 = '" + fieldname.replace("'", "''") + "'";
            boolean flag = qd.ExecuteSQL(sql, conn);
            if (flag) {             
                if (flag) {
                    hideFieldInfo(conn, psp.treeId, fieldname);
                }               
            }else{
                JOptionPane.showMessageDialog(null, "修改TB_fieldsinfo失败", "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        // The connection is closed before getTable, whose addRow opens its own, and the reload
        // shows the new 是否隐藏 values.
        getTable();
    }
    
    /**
     * 在档案属性被隐藏后同时更改用户字段信息表相关信息
     * @param conn
     * @param archId 档案库ID
     * @param fieldName 字段名称
     */
    private void hideFieldInfo(Connection conn,String archId,String fieldName){
        // Same per-user read and rebuild as updateUserFieldInfo, but the entry count is kept and
        // element 3 of every entry named fieldName is set to 是, the value hide writes to 是否隐藏.
        // Other entries are copied as they are.
        String users[] = qd.getStringX("select id from TB_user", conn);
        if(users != null){
            for(int i=0 ; i<users.length ; i++){
                String userFieldInfo = qd.getString("select 字段信息 from TB_user_"+users[i]+" where treeid = '"+archId+"'", conn);
                    if (userFieldInfo != null && !"".equals(userFieldInfo)) {
                        Object[] obj = xu.getFieldAttributesXmlValue(userFieldInfo);
                    if (obj != null) {
                        String height = obj[1].toString();
                        Vector v = (Vector) obj[0];
                        if (v != null) {
                            String[][] newStr = new String[v.size()][5];
                            for (int j = 0; j < v.size(); j++) {
                                String[] str = (String[]) v.get(j);
                                if (fieldName.equals(str[0])) {
                                    newStr[j][0] = str[0];
                                    newStr[j][1] = str[1];
                                    newStr[j][2] = str[2];
                                    newStr[j][3] = "是";
                                    newStr[j][4] = str[4];
                                } else {
                                    newStr[j][0] = str[0];
                                    newStr[j][1] = str[1];
                                    newStr[j][2] = str[2];
                                    newStr[j][3] = str[3];
                                    newStr[j][4] = str[4];
                                }
                            }
                            String xml = xu.greateFieldAttributesXML(newStr, height);
                            String sql = "update TB_user_" + users[i] + " set 字段信息 = '" + xml.replace("'", "''") + "' where treeid = '" + archId + "'";
                            boolean flag = qd.ExecuteSQL(sql, conn);
                            if (!flag) {
                                System.out.println("修改字段信息出错!" + sql);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 监听显示按钮
     * @return
     */
    public ActionListener getShowListener() {
        return getCommonActionByMethodName("show");
    }

    private void show() {
        
        // Mirror of hide: the same selection and name lookup, but 是否隐藏 is set to an empty string,
        // which addRow then displays as a blank cell.
        int row = psp.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        Vector vecIds = new Vector();
        for (int i = 0; i < row; i++) {
            String isSelect = psp.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {                
                vecRows.add(i);
                vecIds.add(psp.rowNumberHeader.getValueAt(i, 1).toString());
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要显示的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();       
        Vector vecNames = new Vector();
        for (int j = 0; j < vecIds.size(); j++) {
            String fieldname = qd.getString("select 字段名称 from TB_fieldsinfo where id = " + vecIds.get(j).toString() + "", conn);
            vecNames.add(fieldname);
        }

        for (int j = 0; j < vecNames.size(); j++) {
            String fieldname = vecNames.get(j).toString();      
            String sql = "update TB_fieldsinfo set 是否隐藏 = '' where 表名 = '" + psp.treeId + "' and 字段名称 = '" + fieldname.replace("'", "''") + "'";
            boolean flag = qd.ExecuteSQL(sql, conn);
            if (flag) {           
                if (flag) {
                    showFieldInfo(conn, psp.treeId, fieldname);
                }               
            }else{
                JOptionPane.showMessageDialog(null, "修改TB_fieldsinfo失败", "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        getTable();
    }
    
     /**
     * 在档案属性被显示后同时更改用户字段信息表相关信息
     * @param conn
     * @param archId 档案库ID
     * @param fieldName 字段名称
     */
    private void showFieldInfo(Connection conn,String archId,String fieldName){
        // Mirror of hideFieldInfo, with element 3 of matching entries cleared to an empty string;
        // entries for other fields and the height are written back unchanged.
        String users[] = qd.getStringX("select id from TB_user", conn);
        if (users != null) {
            for (int i = 0; i < users.length; i++) {
                String userFieldInfo = qd.getString("select 字段信息 from TB_user_" + users[i] + " where treeid = '" + archId + "'", conn);
                if (userFieldInfo != null && !"".equals(userFieldInfo)) {
                    Object[] obj = xu.getFieldAttributesXmlValue(userFieldInfo);
                    if (obj != null) {
                        String height = obj[1].toString();
                        Vector v = (Vector) obj[0];
                        if (v != null) {
                            String[][] newStr = new String[v.size()][5];
                            for (int j = 0; j < v.size(); j++) {
                                String[] str = (String[]) v.get(j);
                                if (fieldName.equals(str[0])) {
                                    newStr[j][0] = str[0];
                                    newStr[j][1] = str[1];
                                    newStr[j][2] = str[2];
                                    newStr[j][3] = "";
                                    newStr[j][4] = str[4];
                                } else {
                                    newStr[j][0] = str[0];
                                    newStr[j][1] = str[1];
                                    newStr[j][2] = str[2];
                                    newStr[j][3] = str[3];
                                    newStr[j][4] = str[4];
                                }
                            }
                            String xml = xu.greateFieldAttributesXML(newStr, height);
                            String sql = "update TB_user_" + users[i] + " set 字段信息 = '" + xml.replace("'", "''") + "' where treeid = '" + archId + "'";
                            boolean flag = qd.ExecuteSQL(sql, conn);
                            if (!flag) {
                                System.out.println("修改字段信息出错!" + sql);
                            }
                        }
                    }
                }
            }
        }
    }

    
}
