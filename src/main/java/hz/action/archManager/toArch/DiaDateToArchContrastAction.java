/*
 * Backs the dialog that pairs the field names of two trees so a field mapping can be saved, with
 * the old tree's fields in the left list and the new tree's fields in the right list. initFields
 * and initFields2 fill the two list models from TB_fieldsinfo and then append the standard default
 * fields. The move, remove and refresh handlers edit one side at a time, and getContrast reorders
 * both sides so that shared names sit at the same positions. save joins both lists and inserts one
 * row into TB_dateMoveContrast. Each change to a list ends with setListColor, which recomputes
 * which positions hold the same name on both sides.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.toArch.DiaDateToArchContrast;
import hz.ui.use.ListRenderer;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 字段模版对照 Manager
 *
 */
public class DiaDateToArchContrastAction {

    // 通用工具类
    private ActionUtil actionUtil = new ActionUtil();

    // 通用SQL工具类
    private SQLUtil qd = new SQLUtil();

    // 界面-字段模版对照
    public DiaDateToArchContrast ddmc = null;

    /**
     * The dialog is the only state shared by the handlers: each one reads and writes ddmc's list
     * models and JLists directly.
     */
    public DiaDateToArchContrastAction(DiaDateToArchContrast ddmc) {
        this.ddmc = ddmc;
    }

    /**
     * 初始化字段select
     */
    public void initFields() {
        // The list is cleared first, so a refresh replaces its contents instead of appending to
        // them.
        ddmc.defList1.removeAllElements();
        Connection conn = DBConn.getconn();
        String sql = "select 字段名称 from TB_fieldsinfo where 表名 = ?";

        // 字符串数组（封装字段名称）
        String[] str = queryColumn(sql, conn, String.valueOf(ddmc.oldTreeId));
        // The standard default fields are appended only when the tree has at least one field of
        // its own. If the tree has no fields, or the query fails, the left list stays empty.
        if (str != null) {
            for (int i = 0; i < str.length; i++) {
                ddmc.defList1.addElement(str[i]);
            }

            // 检索标准默认字段，放在左侧字段列表里
            String[] biaozhunfields = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields", conn);
            if (biaozhunfields != null) {
                for (int i = 0; i < biaozhunfields.length; i++) {
                    ddmc.defList1.addElement(biaozhunfields[i].toString());
                }
            }
        }
        // The connection is closed on every path through this method, and any error from closing
        // is ignored.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        // The recolor must follow the reload, because every position in the list has changed.
        setListColor();
    }

    /**
     * 初始化字段select2
     */
    public void initFields2() {
        // This mirrors initFields for the right list, keyed by newTreeId instead of oldTreeId.
        ddmc.defList2.removeAllElements();
        Connection conn = DBConn.getconn();
        String sql = "select 字段名称 from TB_fieldsinfo where 表名 = ?";

        // 字符串数组（封装字段名称）
        String[] str = queryColumn(sql, conn, String.valueOf(ddmc.newTreeId));
        if (str != null) {
            for (int i = 0; i < str.length; i++) {
                ddmc.defList2.addElement(str[i]);
            }

            // 检索标准默认字段，放在右侧字段列表里
            String[] biaozhunfields = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields", conn);
            if (biaozhunfields != null) {
                for (int i = 0; i < biaozhunfields.length; i++) {
                    ddmc.defList2.addElement(biaozhunfields[i].toString());
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        setListColor();
    }

    /**
     * 根据action所在的class文件的Class对象、paramTypes数组、args数组、action的方法名来自动获取具体的Action
     *
     * @param methodName
     * @return 返回给定方法名methodName的Action
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        // The method name is passed as a plain string, so it is the only reference to each private
        // handler below. If a handler is renamed without changing its string here, its button
        // loses its action.
        return actionUtil.getAction(this.getClass(), new Class[]{DiaDateToArchContrast.class}, new Object[]{ddmc}, methodName);
    }

    /**
     * 上移监听器
     */
    public ActionListener getGoUpListener() {
        return getCommonActionByMethodName("getGoUp");
    }

    /**
     * 上移
     */
    private void getGoUp() {
        // Moving needs a non-empty list and exactly one selected row; a multi-row selection is
        // ignored.
        if (ddmc.defList1.size() != 0) {
            if (ddmc.jList1 != null && ddmc.jList1.getSelectedValue() != null) {
                Object[] object = ddmc.jList1.getSelectedValues();
                if (object.length == 1) {

                    // 上移字段
                    String fields = ddmc.jList1.getSelectedValue().toString();

                    // 获得上移字段的索引位置
                    int index = ddmc.jList1.getSelectedIndex();
                    // The first row cannot move up. For example, index 3 is removed and reinserted
                    // at 2, and the selection follows it to 2 so that repeated clicks keep moving
                    // the same entry.
                    if (index > 0) {
                        // The entry is removed by its index, so if a name appears twice, the
                        // selected copy is the one moved.
                        ddmc.defList1.remove(index);
                        ddmc.defList1.add(index - 1, fields);
                        ddmc.jList1.setSelectedIndex(index - 1);
                        setListColor();
                    }
                }
            }
        }
    }

    /**
     * 下移
     */
    public ActionListener getGoDownListener() {
        return getCommonActionByMethodName("getGoDown");
    }

    /**
     * 下移
     */
    private void getGoDown() {
        if (ddmc.defList1.size() != 0) {
            if (ddmc.jList1 != null && ddmc.jList1.getSelectedValue() != null) {
                Object[] object = ddmc.jList1.getSelectedValues();
                if (object.length == 1) {

                    // 下移字段
                    String fields = ddmc.jList1.getSelectedValue().toString();

                    // 获得下移字段的索引位置
                    int index = ddmc.jList1.getSelectedIndex();
                    // The last row cannot move down. With 5 entries, index 4 fails this check,
                    // while index 2 is reinserted at 3.
                    if (index < ddmc.defList1.size() - 1) {
                        ddmc.defList1.remove(index);
                        ddmc.defList1.add(index + 1, fields);
                        ddmc.jList1.setSelectedIndex(index + 1);
                        setListColor();
                    }
                }
            }
        }
    }

    /**
     * 移除
     */
    public ActionListener getRemoveListener() {
        return getCommonActionByMethodName("getRemove");
    }

    /**
     * 移除
     */
    private void getRemove() {
        // Removal works on every selected row, not just one.
        if (ddmc.jList1 != null && ddmc.defList1.size() != 0
                && ddmc.jList1.getSelectedValues() != null) {
            Object[] object = ddmc.jList1.getSelectedValues();
            if (object != null) {

                // 移除多个字段
                for (int i = 0; i < object.length; i++) {
                    // Entries are removed by their text rather than by their selected index.
                    ddmc.defList1.removeElement(object[i].toString());
                }
                setListColor();
            }
        }
    }

    public ActionListener getRefreshListener() {
        // This wires the refresh button for the left list.
        return getCommonActionByMethodName("getRefresh");
    }

    /**
     * 刷新
     */
    private void getRefresh() {
        // A refresh reloads the left list from the database, so any manual reordering or removals
        // on that side are lost.
        initFields();
    }

    /**
     * 上移2
     */
    public ActionListener getGoUp2Listener() {
        return getCommonActionByMethodName("getGoUp2");
    }

    /**
     * 上移2
     */
    private void getGoUp2() {
        // This mirrors getGoUp, acting on the right list and jList2.
        if (ddmc.defList2.size() != 0) {
            if (ddmc.jList2 != null && ddmc.jList2.getSelectedValue() != null) {
                Object[] object = ddmc.jList2.getSelectedValues();
                if (object.length == 1) {

                    // 上移字段
                    String fields = ddmc.jList2.getSelectedValue().toString();

                    // 获得上移字段的索引位置
                    int index = ddmc.jList2.getSelectedIndex();
                    if (index > 0) {
                        ddmc.defList2.remove(index);
                        ddmc.defList2.add(index - 1, fields);
                        ddmc.jList2.setSelectedIndex(index - 1);
                        setListColor();
                    }
                }
            }
        }
    }

    /**
     * 下移2
     */
    public ActionListener getGoDown2Listener() {
        return getCommonActionByMethodName("getGoDown2");
    }

    /**
     * 下移2
     */
    private void getGoDown2() {
        // This mirrors getGoDown for the right list; the bound is defList2's size.
        if (ddmc.defList2.size() != 0) {
            if (ddmc.jList2 != null && ddmc.jList2.getSelectedValue() != null) {
                Object[] object = ddmc.jList2.getSelectedValues();
                if (object.length == 1) {

                    // 下移字段
                    String fields = ddmc.jList2.getSelectedValue().toString();

                    // 获得下移字段的索引位置
                    int index = ddmc.jList2.getSelectedIndex();
                    if (index < ddmc.defList2.size() - 1) {
                        ddmc.defList2.remove(index);
                        ddmc.defList2.add(index + 1, fields);
                        ddmc.jList2.setSelectedIndex(index + 1);
                        setListColor();
                    }
                }
            }
        }
    }

    /**
     * 移除2
     */
    public ActionListener getRemove2Listener() {
        return getCommonActionByMethodName("getRemove2");
    }

    /**
     * 移除2
     */
    private void getRemove2() {
        if (ddmc.jList2 != null && ddmc.defList2.size() != 0
                && ddmc.jList2.getSelectedValues() != null) {
            Object[] object = ddmc.jList2.getSelectedValues();
            if (object != null) {

                // 移除多个字段
                for (int i = 0; i < object.length; i++) {
                    // Right-list entries are also removed by their text, once for each selected
                    // value.
                    ddmc.defList2.removeElement(object[i].toString());
                }
                setListColor();
            }
        }
    }

    /**
     * 刷新2
     */
    public ActionListener getRefresh2Listener() {
        return getCommonActionByMethodName("getRefresh2");
    }

    /**
     * 刷新2
     */
    private void getRefresh2() {
        // A refresh reloads only the right list; the left list keeps its edits.
        initFields2();
    }

    /**
     * 字段对照
     */
    public ActionListener getContrastListener() {
        return getCommonActionByMethodName("getContrast");
    }

    /**
     * 字段对照按钮事件
     */
    private void getContrast() {
        // getContrastFields always returns a three-element array: the left names, the right names
        // and the shared names.
        Object[] object = getContrastFields();
        if (object != null) {

            // list1
            List sendList = (List) object[0];

            // list2
            List receiveList = (List) object[1];

            // 两边相同的字段集合
            List commonList = (List) object[2];

            // 先移除左侧所有字段
            ddmc.defList1.removeAllElements();

            // 先移除右侧所有字段
            ddmc.defList2.removeAllElements();

            // 添加两边相同的字段集合
            for (int i = 0; i < commonList.size(); i++) {
                // Shared names are written at the same index on both sides, so setListColor marks
                // them. For example, left [a,b,c] and right [c,x,a] share [a,c]; after this the
                // left list is [a,c,b] and the right list is [a,c,x], and rows 0 and 1 match.
                ddmc.defList1.addElement(commonList.get(i).toString());
                ddmc.defList2.addElement(commonList.get(i).toString());
            }

            // 去除相同字段后的字段集合
            List removeSendList = getRemoveList(sendList, commonList);
            for (int i = 0; i < removeSendList.size(); i++) {
                ddmc.defList1.addElement(removeSendList.get(i).toString());
            }

            // 去除相同字段后的字段集合
            List removeReceiveList = getRemoveList(receiveList, commonList);
            for (int i = 0; i < removeReceiveList.size(); i++) {
                ddmc.defList2.addElement(removeReceiveList.get(i).toString());
            }
            setListColor();
        }
    }

    /**
     * 保存按钮监听器
     */
    public ActionListener getSaveListener() {
        return getCommonActionByMethodName("save");
    }

    /**
     * 保存按钮事件
     */
    private void save() {
        // Fields are paired by position, with the i-th left name mapped to the i-th right name, so
        // the two lists must have equal lengths before saving.
        if (ddmc.defList1.size() != ddmc.defList2.size()) {
            JOptionPane.showMessageDialog(ddmc, "请保持原始库和目标库的字段数量相等",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 准备插入语句
        StringBuilder str1 = new StringBuilder();
        // Every name is followed by a comma, including the last one; for example, [a,b] becomes
        // "a,b,".
        for (int i = 0; i < ddmc.defList1.size(); i++) {
            str1.append(ddmc.defList1.get(i).toString());
            str1.append(",");
        }
        StringBuilder str2 = new StringBuilder();
        for (int i = 0; i < ddmc.defList2.size(); i++) {
            str2.append(ddmc.defList2.get(i).toString());
            str2.append(",");
        }

        // 保存字段对照
        Connection conn = DBConn.getconn();
        String sql = "insert into TB_dateMoveContrast(原始库,目标库,原始库字段,目标库字段) values (?, ?, ?, ?)";
        // Both tree ids are stored as strings, alongside the two joined field lists.
        boolean flag = executeUpdate(sql, conn, String.valueOf(ddmc.oldTreeId),
                String.valueOf(ddmc.newTreeId), str1.toString(), str2.toString());
        if (flag) {
            // The dialog is disposed before the success message is shown, and ddmc is still used
            // as the message's parent.
            ddmc.dispose();
            JOptionPane.showMessageDialog(ddmc, "字段模版保存成功，可以去系统设置里修改！", "系统提示", JOptionPane.WARNING_MESSAGE);
        } else {
            // On failure only the console gets a message. The dialog stays open and the connection
            // is still closed below.
            System.out.println("插入语句错误！" + sql);
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * Collects the first column of every row into an array. It returns null after showing an error
     * dialog on SQLException, and also returns null when no rows come back. The statement is
     * closed here, but the connection belongs to the caller.
     */
    private String[] queryColumn(String sql, Connection conn, String... params) {
        List<String> values = new ArrayList<String>();
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(ddmc, "字段查询失败：" + ex.getMessage(),
                    "系统提示", JOptionPane.ERROR_MESSAGE);
            return null;
        } finally {
            closeStatement(ps);
        }
        return values.isEmpty() ? null : values.toArray(new String[values.size()]);
    }

    /**
     * Reports success whenever no SQLException is thrown, regardless of how many rows were
     * affected. The exception's details are discarded.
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
            return false;
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Closing is skipped when prepareStatement itself failed and ps is still null; errors from
     * closing are ignored.
     */
    private void closeStatement(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * 取消按钮监听器
     */
    public ActionListener getCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    /**
     * 取消按钮事件
     */
    private void cancel() {
        // Cancel closes the dialog without writing anything, so all edits are dropped.
        ddmc.dispose();
    }

    /**
     * 设置字段颜色显示
     */
    private void setListColor() {

        // 相同字段的索引值
        List<Integer> rightIndexList = new ArrayList<Integer>();

        // 准备相同字段的索引值
        if (ddmc.defList1.size() != 0 && ddmc.defList2.size() != 0) {
            // Rows are compared position by position up to the shorter length. For example, left
            // [a,b] and right [a,c,d] compare only indexes 0 and 1, so only index 0 is recorded.
            if (ddmc.defList1.size() < ddmc.defList2.size()) {
                for (int i = 0; i < ddmc.defList1.size(); i++) {
                    if (ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null) {
                        if (ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString())) {
                            rightIndexList.add(i);
                        }
                    }
                }
            } else {
                for (int i = 0; i < ddmc.defList2.size(); i++) {
                    if (ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null) {
                        if (ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString())) {
                            rightIndexList.add(i);
                        }
                    }
                }
            }
        }
        // Both renderers receive the same index list, so a matching row is styled alike on both
        // sides.
        ddmc.jList1.setCellRenderer(new ListRenderer(rightIndexList));
        ddmc.jList2.setCellRenderer(new ListRenderer(rightIndexList));
    }

    /**
     * 对照两个树的元数据封装
     */
    public Object[] getContrastFields() {
        Object[] object = null;

        // 原始库字段集合
        List sendList = new ArrayList();
        // 目标库字段集合
        List receiveList = new ArrayList();
        // 两边相同字段集合
        List commonList = new ArrayList();

        // 提取原始库字段集合
        for (int i = 0; i < ddmc.defList1.size(); i++) {
            // The names are copied as strings, so later changes to the list models do not alter
            // these lists.
            sendList.add(ddmc.defList1.get(i).toString());
        }
        // 提取目标库字段集合
        for (int i = 0; i < ddmc.defList2.size(); i++) {
            receiveList.add(ddmc.defList2.get(i).toString());
        }

        // 提取两个字段集合的共同字段
        commonList = getCommonList(sendList, receiveList);

        // The order of the slots is relied on by getContrast: 0 holds the left names, 1 the right
        // names and 2 the shared names.
        object = new Object[3];
        object[0] = sendList;
        object[1] = receiveList;
        object[2] = commonList;
        return object;
    }

    /**
     * 去除相同字段后的字段集合
     *
     * @param oldList
     * @param removeList
     * @return List
     */
    public List getRemoveList(List oldList, List removeList) {
        List list = new ArrayList();
        if (oldList.size() != 0) {
            if (removeList.size() == 0) {
                // When there is nothing to remove, the input list itself is returned rather than a
                // copy. An empty oldList yields a new empty list.
                list = oldList;
            } else {
                for (int i = 0; i < oldList.size(); i++) {
                    String str = oldList.get(i).toString();
                    if (!removeList.contains(str)) {
                        list.add(str);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 提取相同字段的集合
     *
     * @return List
     */
    private List getCommonList(List oldList, List newList) {
        // Order follows oldList, and each oldList entry found in newList is added once. When
        // oldList is null or empty the result is newList itself, so getContrast then copies the
        // whole right list into both sides.
        List list = new ArrayList();
        if (oldList != null && oldList.size() != 0) {
            for (int i = 0; i < oldList.size(); i++) {
                for (int j = 0; j < newList.size(); j++) {
                    // Elements are compared with equals. A name that appears twice in oldList and
                    // is present in newList is added twice.
                    if (oldList.get(i).equals(newList.get(j))) {
                        list.add(oldList.get(i));
                        break;
                    }
                }
            }
        } else {
            list = newList;
        }
        return list;
    }
}
