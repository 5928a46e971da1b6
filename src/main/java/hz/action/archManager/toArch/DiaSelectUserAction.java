/*
 * Backs a dialog where the logged-in user picks a receiving user and hands the selected rows of
 * one resource-library table over for archiving. initUser fills the dialog's list from TB_user. ok
 * uses one connection to mark each id in dsu.vecIds as '预归档' in the table named after
 * dsu.pta.treeid, then appends that tree id to the sender's list in TB_toArchMessage. Only if
 * every write succeeded does it remove dsu.vecRows from the parent panel's table and row-number
 * header, refresh the panel's count and close the dialog.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.toArch.DiaSelectUser;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;

public class DiaSelectUserAction {
    private ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public DateUtil du = new DateUtil();
    public DiaSelectUser dsu = null;

    public DiaSelectUserAction(DiaSelectUser dsu) {
        this.dsu = dsu;
    }

    /**
     * 用户列表初始化
     */

    public void initUser() {
        // 2 初始化列表框用户名称
        dsu.jList1=new JList<String>(dsu.defList);
        // The JList is built on dsu.defList, so the names added to that model below show up
        // without setting the model again.
        dsu.jScrollPane1.getViewport().add(dsu.jList1);
        // 2.1 获取连接
         Connection conn = DBConn.getconn();
        // 2.2 获取sql
        String sql = "select 用户名 from TB_user";
        // 2.3 调用qd.getStringX()得到字符串数组
        String user[] = qd.getStringX(sql,conn);
        // 2.4 把所有用户放到列表框的容器中
        if (user != null) {
            for (int i = 0; i < user.length; i++) {
                dsu.defList.addElement(user[i]);
            }
        }
        //关闭数据库连接
        try {
            // The connection is closed after the query, and an error while closing is swallowed.
            conn.close();
        } catch (SQLException ex) {
        }
    }


    private ActionListener getCommonActionByMethodName(String methodName) {
        // The listener is built through ActionUtil from this class, a method name and dsu as the
        // single argument typed DiaSelectUser. The two getters pass the strings "ok" and "cancel",
        // so renaming either method means changing its string too.
        return actionUtil.getAction(this.getClass(),new Class[]{DiaSelectUser.class},new Object[]{dsu},methodName);
    }

    public ActionListener getBtnOkListener() {
        return getCommonActionByMethodName("ok");
    }

    /**
     * 确定按钮--将选中的资源文件树id插入移交归档表--按用户名来区分并修改为待归档状态--进行归档
     */
    private void ok() {
        // With no receiver selected, the method returns before any connection is opened or row is
        // changed.
        if (dsu.jList1.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null, "请选择一个档案员！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        //选择用户-获取连接
        Connection conn = DBConn.getconn();
        // The selected list entry is the receiver stored in TB_toArchMessage.
        String username=dsu.jList1.getSelectedValue().toString();
        boolean allOk = true;
        //遍历vector--修改每一个选中行的归档状态
        for(int i=0;i<dsu.vecIds.size();i++){
            // A failed update is printed and recorded; the loop goes on and the message row below is
            // still processed, but the table rows are then kept.
            String updateSql = "update TB_"+dsu.pta.treeid+" set hz_归档 = '预归档' where id = "+dsu.vecIds.get(i).toString()+"";
            boolean flag = qd.ExecuteSQL(updateSql,conn);
            if(!flag){
                System.out.println("修改归档状态失败！"+updateSql);
                allOk = false;
            }
        }
        // Today as an eight-digit year-month-day string, written as the send time only when a new
        // message row is inserted.
        String date=du.GetTimeFormat("yyyyMMdd");
        String newid="";
        boolean flag;
        //判断当前用户是否为第一次既无预归档数据
        int count=queryInt(conn, "select count(*) from TB_toArchMessage where 发送人 = ?", StaticVariable.USERINFO[1]);
        if(count==0){
            // Every id in the list is followed by a comma, so the stored value can later be split
            // on commas.
            newid=dsu.pta.treeid+",";
            flag = executeUpdate(conn, "insert into TB_toArchMessage(发送人,发送时间,预归档库,接收人) values (?,?,?,?)",
                    StaticVariable.USERINFO[1], date, newid, username);
        }else{
            // With an existing list "12," and treeid 15, newid becomes "12,15,". A null or empty
            // stored value falls back to just "15,".
            String oldid=queryString(conn, "select 预归档库 from TB_toArchMessage where 发送人 = ?", StaticVariable.USERINFO[1]);
            if(oldid!=null && !"".equals(oldid)){
                newid = oldid+dsu.pta.treeid+",";
            }else {
                newid = dsu.pta.treeid + ",";
            }
            // Only the library list is rewritten here, so the receiver and send time of the
            // existing row stay as they were.
            flag = executeUpdate(conn, "update TB_toArchMessage set 预归档库 = ? where 发送人 = ?", newid, StaticVariable.USERINFO[1]);
        }
        if(!flag){
            System.out.println("发送失败");
            allOk = false;
        }
        //关闭数据库连接
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        // The UI is updated only when all the database writes above succeeded.
        if (!allOk) {
            JOptionPane.showMessageDialog(null, "发送失败！", "提示", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // dsu.vecRows holds the table row indices that match the ids just marked, and they are
        // removed from the view only after the database writes.
        updateTbUI(dsu.vecRows);
        dsu.pta.ptaa.setCount();
        dsu.dispose();
        JOptionPane.showMessageDialog(null,"已发送给档案员，进入待归档状态！","提示",JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Parameters are bound by position starting at 1. It returns true whenever no SQLException is
     * thrown, whatever the number of rows changed.
     */
    private boolean executeUpdate(Connection conn, String sql, Object... params) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            return false;
        }
    }

    private String queryString(Connection conn, String sql, Object... params) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Returns the first column of the first row, or null when there is no row, the
                // same as on a SQL error.
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException ex) {
            return null;
        }
    }

    private int queryInt(Connection conn, String sql, Object... params) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Returns 0 both when there is no row and on a SQL error, so callers can't tell
                // the two apart.
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException ex) {
            return 0;
        }
    }

    /**
     * Both models are filtered with the same indices before repainting, so the row numbers stay
     * aligned with the data rows.
     */
    private void updateTbUI(Vector<Integer> vecDelRows) {
        removeTable(vecDelRows);
        removeNumberHeader(vecDelRows);
        dsu.pta.tb.repaint();
        dsu.pta.tb.revalidate();
        dsu.pta.rowNumberHeader.repaint();
        dsu.pta.rowNumberHeader.revalidate();
    }

    /**
     * Keeps every row whose original index is not in vecDelRows, filtering in one pass so removals
     * don't shift later indices. For rows 0 to 3 with {1,3} removed, rows 0 and 2 remain.
     */
    public void removeTable(Vector<Integer> vecDelRows) {

        //创建新的表格模型
        Vector<Vector> vecData = new Vector<Vector>();
        Vector<Vector> vecHeader = new Vector<Vector>();
        for (int i = 0; i < dsu.pta.tableModel.getRowCount(); i++) {
            Vector vdata = dsu.pta.tableModel.content.get(i);
            Vector vheader = dsu.pta.tableModel.content.get(i);
            //非删除行则加入到新的表格模型中
            if (!vecDelRows.contains(i)) {
                vecData.add(vdata);
                vecHeader.add(vheader);
            }
        }
        dsu.pta.tableModel.content= vecData;
        vecData=null;
        dsu.pta.tableModel.content=vecHeader;
        vecHeader=null;
    }

    /**
     * Filters the row-number header's model with the same indices as removeTable.
     */
    public void removeNumberHeader(Vector<Integer> vecDelRows) {
        Vector<Vector> vecData = new Vector<Vector>();
        Vector<Vector> vecHeader = new Vector<Vector>();
        for (int i = 0; i < dsu.pta.rowNumberHeader.tableModel.getRowCount(); i++) {
            Vector vdata = dsu.pta.rowNumberHeader.tableModel.content.get(i);
            Vector vheader = dsu.pta.rowNumberHeader.tableModel.content.get(i);
            //非删除行则加入到新的表格模型中
            if (!vecDelRows.contains(i)) {

                vecData.add(vdata);
                vecHeader.add(vheader);
            }
        }
        dsu.pta.rowNumberHeader.tableModel.content=vecData;
        vecData=null;
        dsu.pta.rowNumberHeader.tableModel.content=vecHeader;
        vecHeader=null;
    }

    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    /**
     * 关闭对话框
     */
    private void cancel() {
        // Closes the dialog without touching the database.
        dsu.dispose();
    }
}
