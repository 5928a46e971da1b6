/*
 * Builds the archive-library tree for the collection panel and opens an entry form for the node
 * the user clicks. The tree holds the library ids the current user may see. Administrators get
 * every library of the matching kind, and other users get only the ids listed in their permission
 * column. In both cases the panel's isShow flag decides whether the three system libraries are
 * left out or are the only ones shown. A left click, when EncryptKey reports no message, looks the
 * node's path up in TB_treeinfo and, for a resource library, puts a new PnlTableInsert into
 * jPanel2. The tab helpers match tab component names against tree path strings to keep the tree
 * selection in step with the selected tab.
 */
package hz.action.archManager;

import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.Msgbox;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.elitee.EncryptKey;
import hz.ui.archManager.PnlArchInsert;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * PnlArchInsertAction 档案收集
 */
public class PnlArchInsertAction {
    private PnlArchInsert pai = null;
    private SQLUtil qd = new SQLUtil();

    /**
     * Source of the message that, when non-null, blocks every tree click.
     */
    private EncryptKey ek = new EncryptKey();


    public PnlArchInsertAction(PnlArchInsert pai) {
        this.pai = pai;
    }

    /**
     * 初始化构造树
     */
    public void initTree() {
        Connection conn = DBConn.getconn();
        // Reads the role and permission list of the user named by the second USERINFO entry; if no
        // such user exists, no tree is built.
        String[] str = queryRow("select 角色,权限 from TB_user where 用户名 = ?", conn, String.valueOf(StaticVariable.USERINFO[1]));

        if (str != null) {
            if ("管理员".equals(str[0])) {
                //管理员可以看到所有的档案库类型
                String sql = "";
                //引用档案的档案收集排除系统库
                if (pai.fai.isShow) {
                    // isShow true means every library except the three system ones; false means
                    // only those three.
                    sql = "select id from TB_treeinfo where 档案类型 != '收文登记库' and 档案类型 != '发文登记库' and 档案类型 != '其它文件库'";
                } else {
                    sql = "select id from TB_treeinfo where 档案类型 = '收文登记库' or 档案类型 = '发文登记库' or 档案类型 = '其它文件库'";
                }
                // If no id matches, no tree is created and no listener is attached.
                String[] ids = qd.getStringX(sql, conn);
                if (ids != null) {
                    Vector v = new Vector();
                    for (int i = 0; i < ids.length; i++) {
                        v.add(ids[i]);
                    }
                    pai.archTree = new DefaultTree(v);
                    pai.jScrollPane1.getViewport().add(pai.archTree);
                    pai.archTree.addMouseListener(getTreeMouseActionListener());
                }
            } else if (str[1] != null && !"".equals(str[1])) {
                String[] strs = str[1].split(",");
                if (strs != null) {
                    Vector v = new Vector();
                    for (int i = 0; i < strs.length; i++) {
                        String[] typeRow = queryRow("select 档案类型 from TB_treeinfo where id = ?", conn, strs[i].trim());
                        // An id with no TB_treeinfo row gives a null type, which fails every
                        // equals test, so that id is shown only when isShow is true.
                        String type = typeRow == null ? null : typeRow[0];
                        //引用档案的档案收集排除系统库
                        if(pai.fai.isShow){
                            if (!"收文登记库".equals(type) && !"发文登记库".equals(type) && !"其它文件库".equals(type)) {
                                v.add(strs[i]);
                            }
                        }else{
                            if ("收文登记库".equals(type) || "发文登记库".equals(type) || "其它文件库".equals(type)) {
                                v.add(strs[i]);
                            }

                        }
                    }

                    // The tree is built even when no id passed the filter.
                    pai.archTree = new DefaultTree(v);
                    pai.jScrollPane1.getViewport().add(pai.archTree);
                    pai.archTree.addMouseListener(getTreeMouseActionListener());
                }
            }
        }


        try {
            conn.close();
        } catch (SQLException ex1) {
            ;
        }
    }

    /**
     * 树上的事件监听， 本方法可以执行相应的动作，如得到所选节点的信息等。
     * @return
     */
    public MouseListener getTreeMouseActionListener() {
        MouseListener mouseListener = new MouseAdapter()                //匿名类
        {
            public void mouseReleased(MouseEvent e) {
                // Runs before any other handling, so a non-null message stops the click from
                // selecting or loading anything.
                String message = ek.getKeyMessage();
                if (message != null) {
                    new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
                    return;
                }
                // Only a left-button release with click count 1 acts, so the second click of a
                // double click does nothing more.
                if (e.getButton() == e.BUTTON1 && e.getClickCount() == 1) {
                    // Get the path of the selected tree.
                    pai.treePath = pai.archTree.getPathForLocation(e.getX(),
                            e.getY());
                    if (pai.treePath != null) {
                        // TreePath.toString gives the bracketed, comma-separated node list, and
                        // that text is the key matched against the path column.
                        loadSettings(pai.treePath.toString());
                    }
                    //档案目录有改变，关闭搜索面板
                    pai.jSplitPane2.getBottomComponent().setVisible(false);
                }

            }
        };

        return mouseListener;

    }

    /**
     * 根据选择的节点获得所有信息，导入到各个控件中
     * @param treePath String
     */
    public void loadSettings(String treePath) {
        //判断是否已经打开
        if (!isExistTab(treePath)) {
            Connection conn = DBConn.getconn();
            //根据路径获取“id,类别”的信息
            String sql = "select id,类别,所属分类,档案类型 from TB_treeinfo where path = ?";
            // The row's columns are id, category, owning class and archive type, and the code
            // below reads them back by position.
            String[] str = queryRow(sql, conn, treePath);
            // With no matching path the connection is closed and the current content stays.
            if (str == null) {
                try {
                    conn.close();
                } catch (SQLException ex3) {
                    ;
                }
                return;
            }
            String id = str[0];
            String type = str[1];
            String archType = str[2];
            String kutype = str[3];
            // Only a 资源库 node with a non-empty id opens a form; it replaces jPanel2's content
            // rather than adding a tab, and any other node leaves jPanel2 unchanged.
            if ("资源库".equals(type) && id != null && !"".equals(id)) {

                pai.pt = new PnlTableInsert(pai,id,pai.fai.search,archType,kutype);
                // Calling revalidate after the add makes the layout pick up the new component.
                pai.jPanel2.removeAll();
                pai.jPanel2.add(pai.pt, BorderLayout.CENTER);
                pai.jPanel2.repaint();
                pai.jPanel2.revalidate();
            }
            try {
                conn.close();
            } catch (SQLException ex2) {
                ;
            }
        }
    }

    /**
     * 执行带参数的查询，返回第一行的所有列，无结果时返回null
     */
    private String[] queryRow(String sql, Connection conn, String param) {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            // Binds exactly one parameter, so sql must have exactly one placeholder.
            ps.setString(1, param);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The array length follows the select list, so callers index the result by the column
            // order in their SQL.
            String[] row = new String[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rs.getString(i + 1);
            }
            return row;
        } catch (SQLException ex) {
            ex.printStackTrace();
            // Besides the stack trace, a SQL error is shown to the user and then treated like an
            // empty result.
            new Msgbox(Msgbox.Error_MESSAGE, "提示", "查询失败：" + ex.getMessage());
            return null;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    /**
     * 通过treePath的字符串获取节点名
     * @param treePath String
     * @return String
     */
    private String getTreePathName(String treePath) {
        String name = "";
        // Drops the first and last characters, which are the brackets from TreePath.toString, then
        // keeps the segment after the last comma, which is the last node's name.
        name = treePath.substring(1, treePath.length() - 1);
        String[] str = name.split(",");
        if (str != null) {
            name = str[str.length - 1];
        }
        name.trim();
        return name;
    }

    /**
     * 判断标签页中是否存在该节点标记
     * @param tabTitle String
     * @return boolean true:存在；false：不存在
     */
    private boolean isExistTab(String tabTitle) {
        //如标签页为空则直接返回false
        if (pai.jTabbedPane1.getTabCount() == 0) {
            return false;
        } else {
            for (int i = 0; i < pai.jTabbedPane1.getTabCount(); i++) {
                // Tab components are named by tree path string; the first match is also selected,
                // so clicking an open node brings its tab forward.
                if (pai.jTabbedPane1.getComponentAt(i).getName().equals(
                        tabTitle)) {
                    pai.jTabbedPane1.setSelectedIndex(i);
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
    public MouseListener getTabMouseListener() {
        MouseListener ml = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                //设置TreePath
                setSelectTreeNode();
            }
        };
        return ml;
    }

    /**
     * 设置TreePath
     */
    public void setSelectTreeNode() {
        int index = pai.jTabbedPane1.getSelectedIndex();
        // -1 means no tab is selected.
        if (index == -1) {
            return;
        }
        //档案目录有改变，关闭搜索面板
        pai.jSplitPane2.getBottomComponent().setVisible(false);
        String str_treePath = pai.jTabbedPane1.getComponentAt(index).getName();
        int row = pai.archTree.getRowCount();
        // getRowCount counts only visible rows, so a tab whose node sits under a collapsed parent
        // finds no match and the tree selection stays unchanged.
        for (int i = 0; i < row; i++) {
            TreePath treepath = pai.archTree.getPathForRow(i);
            if (treepath.toString().equals(str_treePath)) {
                pai.archTree.setSelectionRow(i);
                pai.treePath = pai.archTree.getPathForRow(i);
                break;
            }
        }
        //刷新当前选中的TAB页序号

        pai.currTabIndex = index;
    }
}
