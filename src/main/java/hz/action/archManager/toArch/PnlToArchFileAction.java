/*
 * Drives the receiving side of the to-archive flow. It builds a tree of the resource libraries
 * sent to the logged-in user and opens one table tab per clicked library. initTree reads the
 * comma-separated list stored for this user as receiver and keeps only ids that are resource
 * libraries in TB_treeinfo. A left single click goes through loadSettings, which either selects
 * the tab named with that path or adds a PnlToArchTable tab. Clicking a tab selects the tree row
 * whose path string equals the tab's name. ptaf.treePath and ptaf.currTabIndex are shared by both
 * directions.
 */
package hz.action.archManager.toArch;

import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemImage;
import hz.ui.archManager.toArch.PnlToArchFile;
import hz.ui.archManager.toArch.PnlToArchTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.tree.TreePath;

public class PnlToArchFileAction {
    private PnlToArchFile ptaf=null;
    private SQLUtil qd = new SQLUtil();

    public PnlToArchFileAction(PnlToArchFile ptaf){
        this.ptaf=ptaf;
    }

    /**
     * 加入树---根据登录用户所接收的预归档资源库
     */
    public  void initTree(){
        Connection conn= DBConn.getconn();
        Vector allTreeIds = new Vector();
        // The ids of all resource libraries serve as a filter for the ids read from the message
        // table.
        String[] treeids=qd.getStringX("select id from TB_treeinfo where 类别 = '资源库'",conn);
        if(treeids!=null){
            for(int i=0;i<treeids.length;i++){
                allTreeIds.add(treeids[i]);
            }
        }
        //获取接收人的预归档资源库
        String str=null;
        // Only the first matching message row is read, because queryRow returns a single row.
        String[] row=queryRow(conn, "select 预归档库 from TB_toArchMessage where 接收人 = ?", StaticVariable.USERINFO[1]);
        if(row!=null){
            str=row[0];
        }
        if(str!=null && !"".equals(str)){
            // For "12,15," the split gives "12" and "15", because String.split drops trailing
            // empty strings.
            String ids[]=str.split(",");
            if(ids!=null){
                //判断是否为资源文件树id，然后显示出来
                Vector v=new Vector();
                for(int i=0;i<ids.length;i++){
                    // Both sides are strings, so contains compares them by equals.
                    if(allTreeIds.contains(ids[i])){
                        v.add(ids[i]);
                    }
                }
            // The tree and its mouse listener are set up only when the user has a non-empty list.
            // Otherwise archTree is not assigned here.
            ptaf.archTree=new DefaultTree(v);
            ptaf.jScrollPane1.getViewport().add(ptaf.archTree);
            ptaf.archTree.addMouseListener(getTreeMouseActionListener());
            }
        }
        //关闭数据库连接
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 档案树上的鼠标监听
     */
    public MouseListener getTreeMouseActionListener() {
        MouseListener mouseListener = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                //左键单击，如果是右键或者双击没反应
                if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==1){
                    // This is null when the click is not on a node, and then no tab is opened.
                    ptaf.treePath=ptaf.archTree.getPathForLocation(e.getX(),e.getY());
                    //判断路径是否是节点，若不是返回null
                    if(ptaf.treePath!=null){
                        //根据path得到选中的节点的path
                        loadSettings(ptaf.treePath.toString());
                        // The tab index is recorded so that setSelectTreeNode returns early for
                        // the tab this click just selected.
                        ptaf.currTabIndex=ptaf.jTabbedPane1.getSelectedIndex();
                    }
                    //档案面板若可见则设为不可见
                    ptaf.jSplitPane2.getBottomComponent().setVisible(false);
                }
            }
        };
        return mouseListener;
    }

    /**
     * 在选项卡中加选项卡
     * @param treePath
     */
    public void loadSettings(String treePath){
        //如果当前选项卡已打开，则isExistTab中已选中
        if(!isExistTab(treePath)){
            //如果当前未打开，则初始化资源面板
            //根据treepath获取文件树id和名称
            Connection conn=DBConn.getconn();
            String sql="select id,类别,档案类型 from TB_treeinfo where path = ?";
            // The path is matched as TreePath.toString() text, in the form "[root, child]".
            String str[]=queryRow(conn, sql, treePath);
            if(str==null){
                // When no row is found, an array of nulls makes the check below fail, so no tab is
                // opened.
                str=new String[3];
            }
            String id=str[0];
            String type=str[1];
            String kutype=str[2];//资源库才有档案类型
            if("资源库".equals(type) && id!=null && !"".equals(id)){
                //表示只验证资源文件树
                ptaf.pt=new PnlToArchTable(ptaf,id,kutype);
                // The component name holds the full path string, which isExistTab and
                // setSelectTreeNode compare against.
                ptaf.pt.setName(treePath);
                String name=getTreePathName(treePath);
                ptaf.jTabbedPane1.addTabs(name, SystemImage.tree,ptaf.pt );
                ptaf.jTabbedPane1.setToolTipTextAt(ptaf.jTabbedPane1.getTabCount()-1,treePath);
                //当前选项卡为最后一个
                ptaf.jTabbedPane1.setSelectedIndex(ptaf.jTabbedPane1.getTabCount()-1);
            }
            //关闭数据库连接
            try {
                conn.close();
            } catch (SQLException ex) {
            }

        }
    }
    /**
     * Returns every column of the first row as strings, or null when there is no row or a SQL
     * error occurs.
     */
    private String[] queryRow(Connection conn, String sql, Object... params) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                int columns = rs.getMetaData().getColumnCount();
                String[] row = new String[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rs.getString(i + 1);
                }
                return row;
            }
        } catch (SQLException ex) {
            return null;
        }
    }

    private  String getTreePathName(String treePath){
        String name="";
        // For "[Root, Lib A]" the brackets are stripped, the last comma part " Lib A" is taken,
        // and trimming gives "Lib A".
        name = treePath.substring(1, treePath.length()-1);
        String str[]=name.split(",");
        if(str!=null){
            name=str[str.length-1];
        }
        name = name.trim();
        return name;
    }
    /**判断选项卡是否已打开
     *
     * @param tabTitle
     */
    private boolean isExistTab(String  tabTitle ) {
        if(ptaf.jTabbedPane1.getTabCount() ==0)return false;
        for (int i = 0; i < ptaf.jTabbedPane1.getTabCount(); i++) {
            if(ptaf.jTabbedPane1.getComponentAt(i).getName().equals(tabTitle)){
                // A match selects the existing tab, so loadSettings opens no duplicate.
                ptaf.jTabbedPane1.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    /**
      * 鼠标监听使用户选择选项卡时，选择对应的文件树
      */
    public MouseListener getTabMouseListener(){
        MouseListener ml=new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // This runs on press, after the tabbed pane has changed its selection.
                setSelectTreeNode();
            }
        };
        return  ml;
    }
    /**
     *当前点击选项卡对应的节点被选中
     *
     */
    public void setSelectTreeNode() {
        //获取当前选项卡的索引，获取当前选项卡的选择的文件树节点路径
        int index=ptaf.jTabbedPane1.getSelectedIndex();
        //没有选项卡
        if(index==-1)return ;
        //如果和上一个选项卡一样则直接返回
        if(index==ptaf.currTabIndex)return ;
        //隐藏档案面板
        ptaf.jSplitPane2.getBottomComponent().setVisible(false);
        String str_treePath=ptaf.jTabbedPane1.getComponentAt(index).getName();
        int row=ptaf.archTree.getRowCount();
        for(int i=0;i<row;i++){
            TreePath treepath=ptaf.archTree.getPathForRow(i);
            // The first row whose path text matches is selected. If none matches, the tree
            // selection is left as it was, but currTabIndex is still updated below.
            if(treepath.toString().equals(str_treePath)){
                ptaf.archTree.setSelectionRow(i);
                ptaf.treePath=ptaf.archTree.getPathForRow(i);
                break;
            }
        }
        ptaf.currTabIndex=index;
    }
}
