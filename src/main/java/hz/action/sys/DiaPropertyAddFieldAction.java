/*
 * Adds a field from the add-field dialog in one of three modes selected by dpaf.index: 1 adds it
 * to an archive category, 2 to the field template table, 3 to the template chosen in
 * dpaf.plt.jList1. Every mode checks the name in the same order: not empty, none of the bracket,
 * dash or double-quote characters, and not already present in column 1 of the calling panel's
 * table. Mode 1 also rejects names of standard package fields. It then writes a row in
 * TB_fieldsinfo, adds the column to the category's table TB_<treeId>, and appends the field to
 * each user's stored XML layout for that category. Modes 2 and 3 only insert a metadata row. The
 * field size comes from the chosen type, and each mode reloads its panel's table and disposes the
 * dialog.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.sys.DiaPropertyAddField;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaPropertyAddFieldAction {

    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public XmlUtil xu = new XmlUtil();
    public LogUtil lu = new LogUtil();
    public DiaPropertyAddField dpaf = null;

    public DiaPropertyAddFieldAction(DiaPropertyAddField dpaf) {
        this.dpaf = dpaf;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // The DiaPropertyAddField parameter type and the dialog are passed with the name, so ok
        // and cancel are reached only through these name strings.
        return actionUtil.getAction(this.getClass(), new Class[]{DiaPropertyAddField.class}, new Object[]{this.dpaf}, methodName);
    }

    /**
     * 添加
     * @return
     */
    public ActionListener getOKListener() {
        return getCommonActionByMethodName("ok");
    }

    /**
     * 添加
     */
    private void ok() {
        // Mode 1 works on the archive panel dpaf.psp and its tree id.
        if (dpaf.index == 1) {
            Vector username = new Vector();
            // Column 1 of the panel's table holds the existing field names used for the duplicate
            // check.
            for (int i = 0; i < dpaf.psp.tableModel.getRowCount(); i++) {
                username.add(dpaf.psp.tableModel.getValueAt(i, 1).toString());
            }
            // Validation returns early with focus on the text field, before any connection is
            // opened.
            if (dpaf.jTextField1.getText().equals("")) {
                JOptionPane.showMessageDialog(null, "请填写字段名称!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            //不能有特殊符号
            if (dpaf.jTextField1.getText().contains("（") || dpaf.jTextField1.getText().contains("）") || dpaf.jTextField1.getText().contains("(") || dpaf.jTextField1.getText().contains(")") || dpaf.jTextField1.getText().contains("-") || dpaf.jTextField1.getText().contains("—") || dpaf.jTextField1.getText().contains("[") || dpaf.jTextField1.getText().contains("]") || dpaf.jTextField1.getText().contains("{") || dpaf.jTextField1.getText().contains("}") || dpaf.jTextField1.getText().contains("\"")) {
                JOptionPane.showMessageDialog(null, "字段名称中不能包含“符号”!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            if (username.contains(dpaf.jTextField1.getText())) {
                JOptionPane.showMessageDialog(null, "字段名已存在!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                dpaf.jTextField1.selectAll();
                return;
            }
            //查证是否为封装标准字段
            Connection conn = DBConn.getconn();
            // A null result is treated as an empty list of standard fields.
            String[] name = qd.getStringX("select 字段名称 from TB_fengzhuangBiaozhunFields", conn);
            Vector fields = new Vector();
            if (name != null) {
                for (int i = 0; i < name.length; i++) {
                    fields.add(name[i]);
                }
            }
            if (fields.contains(dpaf.jTextField1.getText())) {
                JOptionPane.showMessageDialog(null, "字段名已存在，是封装标准字段！", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                dpaf.jTextField1.selectAll();
                // This early return happens after the connection was opened, so it is closed here.
                try {
                    conn.close();
                } catch (SQLException ex) {
                }
                return;
            }
            // The size depends on the type: 整数类型 gives "4", 文本类型 gives "5000", and 字符类型 or any
            // other value gives "200". It is concatenated into the SQL instead of being bound.
            String size = "200";
            if ("字符类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "200";
            } else if ("整数类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "4";
            } else if ("文本类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "5000";
            }
            // The category's parent and archive type are read before the insert and are used only
            // in the log text.
            String[] treeInfo = qd.getStringY("select 所属分类,档案类型 from TB_treeinfo where id = " + dpaf.psp.treeId + "", conn);
            String sql = "insert into TB_fieldsinfo(字段名称,字段类型,字段大小,表名,显示大小,是否隐藏) values (?,?," + size + ",?,?,'')";
            String id = null;
            // The bound values are the name, the type, the tree id as the table name, and
            // jComboBox2 as the display size; 是否隐藏 is stored empty.
            if (executeUpdate(conn, sql, dpaf.jTextField1.getText(), dpaf.jComboBox1.getSelectedItem().toString(), dpaf.psp.treeId, dpaf.jComboBox2.getSelectedItem().toString())) {
                // The new row's id is taken as max(id) right after the insert; a null or "-1"
                // below counts as failure.
                id = qd.getString("select max(id) from TB_fieldsinfo", conn);
            }
            if (id == null || "-1".equals(id)) {
                JOptionPane.showMessageDialog(null, "添加TB_fieldsinfo失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
            } //insert column
            else {
                // The physical column is added only after the metadata row exists, with the same
                // size number used in the insert.
                boolean flag = insertColumn(conn, dpaf.psp.treeId, dpaf.jTextField1.getText(), dpaf.jComboBox1.getSelectedItem().toString(), Integer.parseInt(size));
                if (flag == false) {
                    JOptionPane.showMessageDialog(null, "字段表插入列失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
                } else {                    
                    // User layouts are changed only when the ALTER TABLE succeeded.
                    updateUserFieldInfo(conn, dpaf.psp.treeId, dpaf.jTextField1.getText(), dpaf.jComboBox1.getSelectedItem().toString(), dpaf.jComboBox2.getSelectedItem().toString());
                }
            }
            
            // In mode 1 the table reload and the log entry happen whether or not the steps above
            // succeeded.
            dpaf.psp.pspa.getTable();
            lu.addSystemLog("在档案类型：" + treeInfo[0] + "分类、" + treeInfo[1] + "库类型中添加了字段：" + dpaf.jTextField1.getText());
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            dpaf.dispose();
        }
        // Mode 2 uses the template panel dpaf.pft; its default and character size is 100 rather
        // than 200.
        if (dpaf.index == 2) {
            Vector username = new Vector();
            for (int i = 0; i < dpaf.pft.tableModel.getRowCount(); i++) {
                username.add(dpaf.pft.tableModel.getValueAt(i, 1).toString());
            }
            if (dpaf.jTextField1.getText().equals("")) {
                JOptionPane.showMessageDialog(null, "请填写字段名称!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            //不能有特殊符号
            if (dpaf.jTextField1.getText().contains("（") || dpaf.jTextField1.getText().contains("）") || dpaf.jTextField1.getText().contains("(") || dpaf.jTextField1.getText().contains(")") || dpaf.jTextField1.getText().contains("-") || dpaf.jTextField1.getText().contains("—") || dpaf.jTextField1.getText().contains("[") || dpaf.jTextField1.getText().contains("]") || dpaf.jTextField1.getText().contains("{") || dpaf.jTextField1.getText().contains("}") || dpaf.jTextField1.getText().contains("\"")) {
                JOptionPane.showMessageDialog(null, "字段名称中不能包含“符号”!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            if (username.contains(dpaf.jTextField1.getText())) {
                JOptionPane.showMessageDialog(null, "字段名已存在!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                dpaf.jTextField1.selectAll();
                return;
            }
            Connection conn = DBConn.getconn();
            String size = "100";
            if ("字符类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "100";
            } else if ("整数类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "4";
            } else if ("文本类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "5000";
            }
            // Template fields have no table name or display size, so only name, type and size are
            // stored.
            String sql = "insert into TB_field_Template(字段名称,字段类型,字段大小) values (?,?," + size + ")";
            String id = null;
            if (executeUpdate(conn, sql, dpaf.jTextField1.getText(), dpaf.jComboBox1.getSelectedItem().toString())) {
                id = qd.getString("select max(id) from TB_field_Template", conn);
            }
            if (id == null || "-1".equals(id)) {
                JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
            } else {
                //重新加载数据
                dpaf.pft.pfta.getTable();
            }
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            dpaf.dispose();
        }
        // Mode 3 uses dpaf.plt, and a template must be selected in jList1, whose value becomes
        // 库模版.
        if (dpaf.index == 3) {
            Vector username = new Vector();
            for (int i = 0; i < dpaf.plt.tableModel.getRowCount(); i++) {
                username.add(dpaf.plt.tableModel.getValueAt(i, 1).toString());
            }
            if (dpaf.jTextField1.getText().equals("")) {
                JOptionPane.showMessageDialog(null, "请填写字段名称!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            //不能有特殊符号
            if (dpaf.jTextField1.getText().contains("（") || dpaf.jTextField1.getText().contains("）") || dpaf.jTextField1.getText().contains("(") || dpaf.jTextField1.getText().contains(")") || dpaf.jTextField1.getText().contains("-") || dpaf.jTextField1.getText().contains("—") || dpaf.jTextField1.getText().contains("[") || dpaf.jTextField1.getText().contains("]") || dpaf.jTextField1.getText().contains("{") || dpaf.jTextField1.getText().contains("}") || dpaf.jTextField1.getText().contains("\"")) {
                JOptionPane.showMessageDialog(null, "字段名称中不能包含“符号”!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                return;
            }
            if (username.contains(dpaf.jTextField1.getText())) {
                JOptionPane.showMessageDialog(null, "字段名已存在!", "系统提示", JOptionPane.WARNING_MESSAGE);
                dpaf.jTextField1.grabFocus();
                dpaf.jTextField1.selectAll();
                return;
            }
            Connection conn = DBConn.getconn();
            String size = "100";
            if ("字符类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "100";
            } else if ("整数类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "4";
            } else if ("文本类型".equals(dpaf.jComboBox1.getSelectedItem().toString())) {
                size = "5000";
            }
            String sql = "insert into TB_Ku_TemplateFields(字段名称,字段类型,字段大小,库模版,显示大小) values (?,?," + size + ",?,?) ";
            String id = null;
            // The bound order is name, type, selected template name, and display size from
            // jComboBox2.
            if (executeUpdate(conn, sql, dpaf.jTextField1.getText(), dpaf.jComboBox1.getSelectedItem().toString(), dpaf.plt.jList1.getSelectedValue().toString(), dpaf.jComboBox2.getSelectedItem().toString())) {
                id = qd.getString("select max(id) from TB_Ku_TemplateFields", conn);
            }
            if (id == null || "-1".equals(id)) {
                JOptionPane.showMessageDialog(null, "添加失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
            } else {
                //重新加载数据
                dpaf.plt.plta.getTable();
            }
            try {
                conn.close();
            } catch (SQLException ex) {
            }
            dpaf.dispose();
        }
    }

    /**
     * 插入列
     *
     * @param conn
     * @param archId
     * @param fieldName
     * @param fieldType
     * @param fieldSize
     * @return
     */
    private boolean insertColumn(Connection conn, String archId, String fieldName, String fieldType, Integer fieldSize) {
        String column;
        try {
            // The name is quoted with the driver's quote string before it is placed in the ALTER
            // statement; a metadata error aborts with false.
            column = quoteIdentifier(conn, fieldName);
        } catch (SQLException ex) {
            return false;
        }
        // The table name is TB_ followed by the tree id, for example "12" gives "ALTER TABLE TB_12
        // ADD ".
        StringBuilder buildSql = new StringBuilder("ALTER TABLE TB_" + archId + " ADD ");
        if ("整数类型".equals(fieldType)) {
            buildSql.append("" + column + " int");
        } else if ("字符类型".equals(fieldType)) {
            buildSql.append("" + column + " varchar(" + fieldSize + ")");
        } else if ("文本类型".equals(fieldType)) {
            // The text type always gets varchar(5000), whatever fieldSize is passed.
            buildSql.append("" + column + " varchar(5000)");
        }
        // The result is exactly what SQLUtil.ExecuteSQL reports.
        boolean bool = qd.ExecuteSQL(buildSql.toString(), conn);
        if (bool == false) {
            return false;
        }
        return true;
    }

    /**
     * 修改用户字段信息
     *
     * @param conn
     * @param archId
     * @param fieldName
     * @param fieldType
     * @param showSize
     */
    private void updateUserFieldInfo(Connection conn, String archId, String fieldName, String fieldType, String showSize) {
        //获取所有用户信息 ，然后进行循环添加到字段信息里
        String[] users = qd.getStringX("select id from TB_user", conn);
        // Each user id in TB_user has its own table TB_user_<id>, holding one field-layout XML per
        // tree id.
        if (users != null) {
            for (int i = 0; i < users.length; i++) {
                String userFieldInfo = qd.getString("select 字段信息 from TB_user_" + users[i] + " where treeid = '" + archId + "'", conn);
                // Users with no stored layout for this category are skipped and keep no entry.
                if (userFieldInfo != null && !"".equals(userFieldInfo)) {
                    Object[] obj = xu.getFieldAttributesXmlValue(userFieldInfo);
                    if (obj != null) {
                        // obj[1] is the layout height and obj[0] a Vector of five-element String
                        // rows, as the copy below expects.
                        String height = obj[1].toString();
                        //个性字段信息
                        Vector v = (Vector) obj[0];
                        if (v != null) {
                            // One extra row is allocated for the new field; with 3 existing rows
                            // the array is 4 by 5 and the new field goes at index 3.
                            String[][] newStr = new String[v.size() + 1][5];
                            for (int j = 0; j < v.size(); j++) {
                                String[] fieldRow = (String[]) v.get(j);
                                newStr[j][0] = fieldRow[0];
                                newStr[j][1] = fieldRow[1];
                                newStr[j][2] = fieldRow[2];
                                newStr[j][3] = fieldRow[3];
                                newStr[j][4] = fieldRow[4];
                            }
                            //新建字段信息值
                            newStr[v.size()][0] = fieldName;
                            newStr[v.size()][1] = fieldType;
                            // The new row stores "100" in column 2, an empty column 3, and the
                            // chosen display size in column 4.
                            newStr[v.size()][2] = "100";
                            newStr[v.size()][3] = "";
                            newStr[v.size()][4] = showSize;
                            //生成新的xml
                            String xml = xu.greateFieldAttributesXML(newStr, height);
                            String sql = "update TB_user_" + users[i] + " set 字段信息 = ? where treeid = ?";
                            boolean flag = executeUpdate(conn, sql, xml, archId);
                            // A failed update is only printed, and the loop goes on with the next
                            // user.
                            if (flag == false) {                                
                                System.out.println("修改字段信息出错!" + sql);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 关闭
     * @return
     */
    public ActionListener getCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    private void cancel() {
        dpaf.dispose();
    }

    /**
     * Binds each parameter by position from 1 as a string, closes the statement in finally, leaves
     * the connection to the caller, and turns any SQLException into false.
     */
    private boolean executeUpdate(Connection conn, String sql, String... params) {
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
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    /**
     * When the driver reports a blank or null quote string, the name is used as it is. Otherwise
     * any quote inside it is doubled and the whole name is wrapped; with quote " and name a"b the
     * result is "a""b".
     */
    private String quoteIdentifier(Connection conn, String name) throws SQLException {
        String quote = conn.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().length() == 0) {
            return name;
        }
        quote = quote.trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }
}
