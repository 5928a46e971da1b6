/*
 * Backs the sort-settings dialog: it fills the dialog's field list and its current sort order from
 * the database. It lets the user build an ordered list of entries, each a field name followed by
 * an arrow, and then saves, clears or discards that order for the current tree node. The dialog
 * passed to the constructor is the only shared state, and every handler reads and writes its
 * controls and list model directly. Sort settings live in a per-user table whose name ends with
 * the first USERINFO entry, with one row per treeid holding the whole order as one comma-joined
 * string. Saving and clearing both close the dialog and ask the owning panel to reload its table.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.DiaSort;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>标题：设置排序</p>
 * <p>功能描述：对内容进行排序显示</p>
 */
public class DiaSortAction {
    private ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public LogUtil lu = new LogUtil();
    /**
     * Dialog whose controls and list model every handler works on; it is set once by the
     * constructor.
     */
    public DiaSort ds = null;

    public DiaSortAction(DiaSort ds) {
        this.ds = ds;
    }

    /**
     * 按方法名取动作
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        // The class, the DiaSort parameter type and ds match this class's constructor, and
        // methodName is the only link to the private handler, so each listener getter's string
        // must equal its handler's name exactly.
        return actionUtil.getAction(getClass(), new Class[]{DiaSort.class},
                                    new Object[]{ds}, methodName);
    }

    /**
     * DiaSort窗口初始显示
     */
    public void init() {
        // One connection serves both queries below and is closed at the end; a failure on close is
        // ignored.
        Connection conn = DBConn.getconn();
        //字段名称
        String[] fields = queryColumn(
                "select 字段名称 from TB_fieldsinfo where 表名 = ?", conn,
                String.valueOf(ds.pti.treeid));
        // With no field rows, or a failed query, the combo box keeps whatever items it already
        // had.
        if (fields != null) {
            ds.jComboBox1.removeAllItems();
            for (int i = 0; i < fields.length; i++) {
                ds.jComboBox1.addItem(fields[i]);
            }
        }
        //获取排序字段
        String sql = "select 排序 from TB_user_" + StaticVariable.USERINFO[0] +
                     " where treeid = ?";
        String[] sortRows = queryColumn(sql, conn, String.valueOf(ds.pti.treeid));
        // Only the first matching row is used; with no row there is no stored order and the list
        // stays as it was.
        String sort = sortRows == null ? null : sortRows[0];
        if (sort != null && !"".equals(sort)) {
            // A saved string ends with a comma, e.g. "年度 ↑,件号 ↓,"; split drops the trailing empty
            // piece, leaving exactly the two entries "年度 ↑" and "件号 ↓".
            String[] sortStr = sort.split(",");
            //加排序内容
            if (sortStr != null) {
                for (int i = 0; i < sortStr.length; i++) {
                    ds.defList.addElement(sortStr[i]);
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 添加按钮事件
     * @return
     */
    public ActionListener getBtnAddListener() {
        return getCommonActionByMethodName("getBtnAdd");
    }

    /**
     * 添加排序字段
     */
    private void getBtnAdd() {
        // Up arrow when the first radio button is selected, down arrow otherwise; the entry text
        // is the field name, a space and the arrow.
        String index = "↑";
        if (ds.jRadioButton1.isSelected()) {
            index = "↑";
        } else {
            index = "↓";
        }
        String name = ds.jComboBox1.getSelectedItem().toString();
        //判断是否存在
        java.util.Vector v = new Vector();
        for (int i = 0; i < ds.defList.getSize(); i++) {
            v.add(ds.defList.getElementAt(i).toString());
        }
        // The check compares the full text, so an existing "年度 ↑" blocks a second "年度 ↑" but still
        // accepts "年度 ↓" as a separate entry.
        if (v.contains(name + " " + index)){
            JOptionPane.showMessageDialog(null,"已存在的排序字段","系统提示",JOptionPane.WARNING_MESSAGE);
            return;
        }
        ds.defList.addElement(name + " " + index);
    }

    /**
     * 删除按钮事件
     * @return
     */
    public ActionListener getBtnDeleteListener(){
        return getCommonActionByMethodName("getBtnDelete");
    }

    /**
     * 删除排序字段
     */
    private void getBtnDelete(){
        if(ds.jList.getSelectedValue() == null){
            JOptionPane.showMessageDialog(null, "请选择要删除的字段",
                    "系统提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Removes by the list's selected index, which is the model position because the list shows
        // defList.
        ds.defList.removeElementAt(ds.jList.getSelectedIndex());
    }

    /**
     * “撤销”按钮事件
     * @return
     */
    public ActionListener getBtnRemoveListener(){
        return getCommonActionByMethodName("remove");
    }

    /**
     * 取消排序
     */
    private void remove(){
        // An empty list means there is nothing to clear, so no connection is opened.
        if(ds.defList.getSize() == 0){
            JOptionPane.showMessageDialog(null, "该列表下无排序字段,无需撤销！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();
        // A count of zero also covers a failed query, because queryInt maps a missing result to 0.
        int count = queryInt(
                "select count(*) from TB_user_" + StaticVariable.USERINFO[0] +
                " where treeid = ?", conn, String.valueOf(ds.pti.treeid));
        String sql = "";
        if (count != 0) {
            sql = "update TB_user_" + StaticVariable.USERINFO[0] +
                  " set 排序 = null where treeid = ?";
        }
        System.out.println("sql:" + sql);
        // Without a row for this treeid there is nothing to clear, so the step counts as a success
        // and the dialog still closes with the success message.
        boolean flag = count != 0
                       ? executeUpdate(sql, conn, String.valueOf(ds.pti.treeid))
                       : true;
        if (flag) {
            lu.addSystemLog("在库：" + ds.pti.treePath + "中，进行了取消排序排序");
            ds.dispose();
            // Reloads the owning panel's table after the dialog closes so the cleared order takes
            // effect.
            ds.pti.ptia.getTable();
            JOptionPane.showMessageDialog(null, "撤销成功", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
        }else{
            System.out.println("保存失败" + sql);
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 保存按钮事件
     * 保存排序
     * @return
     */
    public ActionListener getBtnSaveListener(){
        return getCommonActionByMethodName("save");
    }

    private void save(){
        if(ds.defList.getSize() == 0){
            JOptionPane.showMessageDialog(null, "请先添加排序字段", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        Connection conn = DBConn.getconn();
        StringBuilder str = new StringBuilder();
        for(int i=0;i<ds.defList.getSize();i++){
            // Every entry gets a trailing comma, so two entries become "年度 ↑,件号 ↓,"; init relies
            // on split discarding the final empty piece.
            str.append(ds.defList.get(i).toString() + ",");
        }
        String sort = str.toString();
        //排序
        String treeid = String.valueOf(ds.pti.treeid);
        // Chooses between insert and update; the two statements bind treeid and the sort string in
        // opposite orders to match their placeholders.
        int count = queryInt("select count(*) from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = ?", conn, treeid);
        String sql = "";
        boolean flag;
        if (count == 0) {
            sql = "insert into TB_user_" + StaticVariable.USERINFO[0] +
                  "(treeid,排序) values (?,?)";
            flag = executeUpdate(sql, conn, treeid, sort);
        } else {
            sql = "update TB_user_" + StaticVariable.USERINFO[0] +
                  " set 排序 = ? where treeid = ?";
            flag = executeUpdate(sql, conn, sort, treeid);
        }
        // flag is false only when a SQLException was caught; an update that matched no row still
        // counts as a success.
        if (flag) {
            lu.addSystemLog("在库：" + ds.pti.treePath + "中，进行了排序：" + sort);
            ds.dispose();
            ds.pti.ptia.getTable();
            JOptionPane.showMessageDialog(null, "保存成功", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
        }else{
            System.out.println("保存失败" + sql);
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * 关闭按钮事件
     * @return
     */
    public ActionListener getBtnCloseListener(){
        return getCommonActionByMethodName("close");
    }

    /**
     * Closes without writing anything, so list edits made so far are discarded.
     */
    private void close(){
        ds.dispose();
    }

    /**
     * 执行带参数的查询，返回第一列的所有值，无结果时返回null
     */
    private String[] queryColumn(String sql, Connection conn, String... params) {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            // Parameters are bound as strings in order starting at index 1, so their count must
            // match the placeholders in sql.
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            Vector<String> values = new Vector<String>();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
            // Returns null rather than an empty array, both for no rows and for a SQL error, so
            // callers check for null before reading index 0.
            return values.isEmpty() ? null : values.toArray(new String[values.size()]);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * 执行带参数的计数查询
     */
    private int queryInt(String sql, Connection conn, String... params) {
        String[] values = queryColumn(sql, conn, params);
        // A missing first value gives 0; a non-numeric value would make parseInt throw.
        if (values == null || values[0] == null) {
            return 0;
        }
        return Integer.parseInt(values[0].trim());
    }

    /**
     * 执行带参数的更新语句
     */
    private boolean executeUpdate(String sql, Connection conn, String... params) {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Close failures are swallowed so cleanup in finally never replaces the query's own result.
     */
    private void closeStatement(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ex) {
            }
        }
    }

}
