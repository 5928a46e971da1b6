/*
 * Drives a report dialog that filters the records of one table and prints them grouped by box.
 * init fills four combo boxes with the distinct, sorted values of 年度, 机构问题, 保管期限 and 盒号 from TB_
 * plus drg.pti.treeid, skipping rows whose hz_删除 is set. The three item listeners narrow the other
 * two of the first three combos whenever one of them gets a real value. report turns the four
 * current selections into a WHERE clause, groups the result by 盒号, pads each group with blank rows
 * to whole pages of 13 and hands the rows to PrintReport. All state lives in the shared dialog
 * drg, and each step opens and closes its own connection from DBConn.
 */
package hz.action.report;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.PrintReport;
import hz.model.SQLUtil;
import hz.ui.report.DiaReportGD;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Every method reads and rewrites the combos and pti of the dialog given to the constructor.
 * report and the listeners call toString on a combo's selection, so the combos must hold items,
 * which init provides.
 */
public class DiaReportGDAction {

    /**
     * Builds the ActionListeners for the named private methods; see getCommonActionByMethodName.
     */
    public ActionUtil actionUtil = new ActionUtil();

    private SQLUtil sqlUtil = new SQLUtil();

    /**
     * The anonymous listeners reach the dialog through this field, so they read its current value
     * when an event fires, not when the listener is built.
     */
    public DiaReportGD drg = null;

    public DiaReportGDAction(DiaReportGD drg) {
        this.drg = drg;
    }

    /**
     * Hands ActionUtil this class, DiaReportGD as the parameter type, drg as the argument and a
     * method name. report and cancel are private and are named nowhere else in this class, so
     * renaming either one means changing the string in its getBtn...Listener method too.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{DiaReportGD.class}, new Object[]{this.drg}, methodName);
    }

    // 转义单引号，用于拼接到 SQL 字符串常量中
    private static String escapeSql(String value) {
        // Doubles each single quote so a value can sit inside '...' in SQL, e.g. a'b becomes a''b;
        // null passes through as null. Only the text columns 机构问题 and 保管期限 use it, while 年度 and 盒号
        // go through sqlUtil.getStringtype instead.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs the same pass four times, once for each of combos 1 to 4, over one connection that is
     * closed at the end, ignoring an SQLException from close. Each combo is restarted with --请选择--
     * (no filter in report) and 空 (empty or null in report), followed by the distinct non-null
     * values in TreeSet order. That order is lexical, so 10 comes before 2.
     */
    public void init() {
        Connection conn = DBConn.getconn();

        // 年度
        TreeSet<String> yearSet = new TreeSet<String>();

        // Every query in this class reads the same TB_ table chosen by treeid and excludes rows
        // with hz_删除 set.
        String yearSql = "select 年度 from TB_" + drg.pti.treeid + " where hz_删除 is null"; // 树名
        // A null array counts as no values, and null entries are skipped, because a TreeSet with
        // natural ordering rejects null.
        String[] yearValues = sqlUtil.getStringX(yearSql, conn);

        // Clearing first lets init run again without appending the placeholders and values after
        // the old items.
        drg.jComboBox1.removeAllItems();
        drg.jComboBox1.addItem("--请选择--");
        drg.jComboBox1.addItem("空");

        if (yearValues != null) {
            for (int i = 0; i < yearValues.length; i++) {
                if (yearValues[i] != null) {
                    yearSet.add(yearValues[i]);
                }
            }
        }

        // The TreeSet has already dropped repeats, so a year held by many records is listed once.
        Iterator iter = yearSet.iterator();
        while (iter.hasNext()) {
            drg.jComboBox1.addItem(iter.next().toString());
        }

        // 机构问题
        TreeSet<String> issueSet = new TreeSet<String>();

        String issueSql = "select 机构问题 from TB_" + drg.pti.treeid + " where hz_删除 is null"; // 树名
        String[] issueValues = sqlUtil.getStringX(issueSql, conn);

        drg.jComboBox2.removeAllItems();
        drg.jComboBox2.addItem("--请选择--");
        drg.jComboBox2.addItem("空");

        if (issueValues != null) {
            for (int i = 0; i < issueValues.length; i++) {
                if (issueValues[i] != null) {
                    issueSet.add(issueValues[i]);
                }
            }
        }

        Iterator iter2 = issueSet.iterator();
        while (iter2.hasNext()) {
            drg.jComboBox2.addItem(iter2.next().toString());
        }

        // 保管期限
        TreeSet<String> expirySet = new TreeSet<String>();

        String expirySql = "select 保管期限 from TB_" + drg.pti.treeid + " where hz_删除 is null"; // 树名
        String[] expiryValues = sqlUtil.getStringX(expirySql, conn);

        drg.jComboBox3.removeAllItems();
        drg.jComboBox3.addItem("--请选择--");
        drg.jComboBox3.addItem("空");

        if (expiryValues != null) {
            for (int i = 0; i < expiryValues.length; i++) {
                if (expiryValues[i] != null) {
                    expirySet.add(expiryValues[i]);
                }
            }
        }

        Iterator iter3 = expirySet.iterator();
        while (iter3.hasNext()) {
            drg.jComboBox3.addItem(iter3.next().toString());
        }

        // 盒号
        TreeSet<String> boxSet = new TreeSet<String>();

        String boxSql = "select 盒号 from TB_" + drg.pti.treeid + " where hz_删除 is null"; // 树名
        String[] boxValues = sqlUtil.getStringX(boxSql, conn);

        drg.jComboBox4.removeAllItems();
        drg.jComboBox4.addItem("--请选择--");
        drg.jComboBox4.addItem("空");

        if (boxValues != null) {
            for (int i = 0; i < boxValues.length; i++) {
                if (boxValues[i] != null) {
                    boxSet.add(boxValues[i]);
                }
            }
        }

        Iterator iter4 = boxSet.iterator();
        while (iter4.hasNext()) {
            drg.jComboBox4.addItem(iter4.next().toString());
        }

        try {
            conn.close();
        } catch (SQLException ex) {

        }
    }

    // 年度选择器
    public ItemListener getItem1ListenerActionListener() {
        // Narrows 机构问题 and 保管期限 to the values that occur with the chosen year. A combo is rebuilt
        // only while it is still at --请选择--, and if the other one of the two holds a value, that
        // value is added as a second condition. Rebuilt combos get the placeholder but not 空, so 空
        // cannot be chosen there again until init runs.
        ItemListener itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events act; a change of selection also fires DESELECTED for the
                // old item, which would otherwise run the queries twice.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String selectedValue = drg.jComboBox1.getSelectedItem().toString();
                    // The placeholder and 空 give no concrete value to filter by, so they leave the
                    // other combos unchanged. Rebuilding a combo with removeAllItems and addItem
                    // selects its first item, the placeholder, and any listener here that hears
                    // that SELECTED event stops at a check like this one.
                    if (!"--请选择--".equals(selectedValue) && !"空".equals(selectedValue)) {
                        Connection conn = DBConn.getconn();
                        // The finally closes the connection even when a query throws an unchecked
                        // exception; an SQLException from close is ignored.
                        try {
                        //机构问题
                        if ("--请选择--".equals(drg.jComboBox2.getSelectedItem().toString())) {
                            // With 保管期限 also unset, 机构问题 is narrowed by year alone; otherwise by
                            // year and the chosen 保管期限.
                            if ("--请选择--".equals(drg.jComboBox3.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                // The year literal comes from sqlUtil.getStringtype and is spliced
                                // in after = without quotes, unlike 机构问题 and 保管期限, which this
                                // class quotes and escapes itself.
                                String sql = "select 机构问题 from TB_" + drg.pti.treeid + " where 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + selectedValue + "", conn) + " and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                // Adding the placeholder to the emptied combo makes it the
                                // selection, so the 保管期限 check below still sees 机构问题 at --请选择--
                                // after this rebuild.
                                drg.jComboBox2.removeAllItems();
                                drg.jComboBox2.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox2.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 机构问题 from TB_" + drg.pti.treeid + " where 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + selectedValue + "", conn) + " and 保管期限 = '" + escapeSql(drg.jComboBox3.getSelectedItem().toString()) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox2.removeAllItems();
                                drg.jComboBox2.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox2.addItem(iter2.next().toString());
                                }
                            }

                        }
                        //保管期限
                        if ("--请选择--".equals(drg.jComboBox3.getSelectedItem().toString())) {
                            // If 机构问题 is also unset, including right after the rebuild above, 保管期限
                            // is narrowed by year alone; otherwise by year and the chosen 机构问题.
                            // Example: year Y with 机构问题 X and 保管期限 unset leaves only the 保管期限
                            // values of records from Y whose 机构问题 is X.
                            if ("--请选择--".equals(drg.jComboBox2.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 保管期限 from TB_" + drg.pti.treeid + " where 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + selectedValue + "", conn) + " and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox3.removeAllItems();
                                drg.jComboBox3.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox3.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 保管期限 from TB_" + drg.pti.treeid + " where 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + selectedValue + "", conn) + " and 机构问题 = '" + escapeSql(drg.jComboBox2.getSelectedItem().toString()) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox3.removeAllItems();
                                drg.jComboBox3.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox3.addItem(iter2.next().toString());
                                }
                            }

                        }
                        } finally {
                        try {
                            conn.close();
                        } catch (SQLException ex) {

                        }
                        }
                    }
                }
            }
        };
        return itemListener;
    }

    // 机构问题选择器
    public ItemListener getItem2ListenerActionListener() {
        // Mirrors the 年度 listener for a chosen 机构问题: 年度 and then 保管期限 are each rebuilt only while
        // at --请选择--, filtered by this 机构问题 plus the other combo's value when it has one.
        ItemListener itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String selectedValue = drg.jComboBox2.getSelectedItem().toString();
                    if (!"--请选择--".equals(selectedValue) && !"空".equals(selectedValue)) {
                        Connection conn = DBConn.getconn();
                        //年度
                        if ("--请选择--".equals(drg.jComboBox1.getSelectedItem().toString())) {
                            // While 保管期限 is unset, the years come from records with this 机构问题
                            // only; otherwise the chosen 保管期限 must match as well.
                            if ("--请选择--".equals(drg.jComboBox3.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 年度 from TB_" + drg.pti.treeid + " where 机构问题 = '" + escapeSql(selectedValue) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                // The rebuilt 年度 list drops 空 and every year with no matching
                                // record; it is left at the placeholder, so report adds no year
                                // filter until a year is picked.
                                drg.jComboBox1.removeAllItems();
                                drg.jComboBox1.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox1.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 年度 from TB_" + drg.pti.treeid + " where 机构问题 = '" + escapeSql(selectedValue) + "' and 保管期限 = '" + escapeSql(drg.jComboBox3.getSelectedItem().toString()) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox1.removeAllItems();
                                drg.jComboBox1.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox1.addItem(iter2.next().toString());
                                }
                            }
                        }
                        //保管期限

                        if ("--请选择--".equals(drg.jComboBox3.getSelectedItem().toString())) {
                            // Checked after the 年度 rebuild above, which reselects --请选择-- in 年度,
                            // so in that case 保管期限 is narrowed by 机构问题 alone.
                            if ("--请选择--".equals(drg.jComboBox1.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 保管期限 from TB_" + drg.pti.treeid + " where 机构问题 = '" + escapeSql(selectedValue) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox3.removeAllItems();
                                drg.jComboBox3.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox3.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                // 年度 here is the value already chosen in combo 1, turned into a
                                // literal by sqlUtil.getStringtype as in the other year filters.
                                String sql = "select 保管期限 from TB_" + drg.pti.treeid + " where 机构问题 = '" + escapeSql(selectedValue) + "' and 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + drg.jComboBox1.getSelectedItem().toString() + "", conn) + " and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox3.removeAllItems();
                                drg.jComboBox3.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox3.addItem(iter2.next().toString());
                                }
                            }
                        }
                        // The connection opened for this event is closed after both rebuilds;
                        // close errors are ignored.
                        try {
                            conn.close();
                        } catch (SQLException ex) {

                        }
                    }
                }
            }
        };
        return itemListener;
    }

    // 保管期限选择器
    public ItemListener getItem3ListenerActionListener() {
        // Mirrors the other two listeners for a chosen 保管期限: 年度 and then 机构问题 are each rebuilt
        // only while at --请选择--, with the other one's value added as a filter when it has one.
        ItemListener itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String selectedValue = drg.jComboBox3.getSelectedItem().toString();
                    if (!"--请选择--".equals(selectedValue) && !"空".equals(selectedValue)) {
                        Connection conn = DBConn.getconn();
                        //年度
                        if ("--请选择--".equals(drg.jComboBox1.getSelectedItem().toString())) {
                            // While 机构问题 is unset, the years come from records with this 保管期限
                            // only; otherwise both text values must match.
                            if ("--请选择--".equals(drg.jComboBox2.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 年度 from TB_" + drg.pti.treeid + " where 保管期限 = '" + escapeSql(selectedValue) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox1.removeAllItems();
                                drg.jComboBox1.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox1.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 年度 from TB_" + drg.pti.treeid + " where 保管期限 = '" + escapeSql(selectedValue) + "' and 机构问题 = '" + escapeSql(drg.jComboBox2.getSelectedItem().toString()) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox1.removeAllItems();
                                drg.jComboBox1.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox1.addItem(iter2.next().toString());
                                }
                            }

                        }
                        //机构问题
                        if ("--请选择--".equals(drg.jComboBox2.getSelectedItem().toString())) {
                            // After a 年度 rebuild above, 年度 is back at --请选择--, so 机构问题 is narrowed
                            // by 保管期限 alone.
                            if ("--请选择--".equals(drg.jComboBox1.getSelectedItem().toString())) {
                                TreeSet<String> set = new TreeSet<String>();
                                String sql = "select 机构问题 from TB_" + drg.pti.treeid + " where 保管期限 = '" + escapeSql(selectedValue) + "' and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox2.removeAllItems();
                                drg.jComboBox2.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox2.addItem(iter2.next().toString());
                                }
                            } else {
                                TreeSet<String> set = new TreeSet<String>();
                                // Combines the quoted 保管期限 with the year literal from
                                // sqlUtil.getStringtype for the year already chosen in combo 1.
                                String sql = "select 机构问题 from TB_" + drg.pti.treeid + " where 保管期限 = '" + escapeSql(selectedValue) + "' and 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + drg.jComboBox1.getSelectedItem().toString() + "", conn) + " and hz_删除 is null"; // 树名
                                String[] options = sqlUtil.getStringX(sql, conn);

                                drg.jComboBox2.removeAllItems();
                                drg.jComboBox2.addItem("--请选择--");

                                if (options != null) {
                                    for (int i = 0; i < options.length; i++) {
                                        if (options[i] != null) {
                                            set.add(options[i]);
                                        }
                                    }
                                }
                                Iterator iter2 = set.iterator();
                                while (iter2.hasNext()) {
                                    drg.jComboBox2.addItem(iter2.next().toString());
                                }
                            }
                        }
                        // Closes this event's connection after both rebuilds; close errors are
                        // ignored.
                        try {
                            conn.close();
                        } catch (SQLException ex) {

                        }
                    }
                }
            }
        };
        return itemListener;
    }

    /**
     * Returns the listener ActionUtil builds for the private report method.
     */
    public ActionListener getBtnReportListener() {
        return getCommonActionByMethodName("report");
    }

    /**
     * Builds one query from the current selections, loads all matching rows, emits them box by box
     * in a computed order with each box padded to whole pages, then closes the dialog and prints.
     * For each of the four combos, --请选择-- adds no condition, 空 matches an empty string or null,
     * and any other value must match exactly. The rows keep their 件号 order inside each box.
     */
    private void report() {

        List<Map> rows = new ArrayList<Map>();
        StringBuilder columnsBuilder = new StringBuilder();
        // Selects the columns in drg.pti.title in that order; result column i+1 is read back below
        // and mapped to title[i].
        for (int i = 0; i < drg.pti.title.length; i++) {
            columnsBuilder.append(drg.pti.title[i]);
            columnsBuilder.append(",");
        }
        // Removes the trailing comma, e.g. 件号,盒号, becomes 件号,盒号. title needs at least one entry;
        // with none the builder is empty, deleteCharAt gets -1 and throws.
        columnsBuilder.deleteCharAt(columnsBuilder.length() - 1);
        Connection conn = DBConn.getconn();

        String sql = "select " + columnsBuilder.toString() + " from TB_" + drg.pti.treeid + " where hz_删除 is null";

        if (!"--请选择--".equals(drg.jComboBox1.getSelectedItem().toString())) {
            if ("空".equals(drg.jComboBox1.getSelectedItem().toString())) {
                sql += " and (年度 = '' or 年度 is null)";
            } else {
                // The table, column and chosen value go to sqlUtil.getStringtype, and the literal
                // it returns is spliced after = without added quotes.
                sql += " and 年度 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "年度", "" + drg.jComboBox1.getSelectedItem().toString() + "", conn) + "";
            }
        }

        if (!"--请选择--".equals(drg.jComboBox2.getSelectedItem().toString())) {
            if ("空".equals(drg.jComboBox2.getSelectedItem().toString())) {
                sql += " and (机构问题 = '' or 机构问题 is null)";
            } else {
                sql += " and 机构问题 = '" + escapeSql(drg.jComboBox2.getSelectedItem().toString()) + "'";
            }
        }

        if (!"--请选择--".equals(drg.jComboBox3.getSelectedItem().toString())) {
            if ("空".equals(drg.jComboBox3.getSelectedItem().toString())) {
                sql += " and (保管期限 = '' or 保管期限 is null)";
            } else {
                sql += " and 保管期限 = '" + escapeSql(drg.jComboBox3.getSelectedItem().toString()) + "'";
            }
        }

        // order by 件号 is appended in all three branches, so it always ends the query after the
        // last condition.
        if (!"--请选择--".equals(drg.jComboBox4.getSelectedItem().toString())) {
            if ("空".equals(drg.jComboBox4.getSelectedItem().toString())) {
                sql += " and (盒号 = '' or 盒号 is null) order by 件号";
            } else {
                sql += " and 盒号 = " + sqlUtil.getStringtype("" + drg.pti.treeid + "", "盒号", "" + drg.jComboBox4.getSelectedItem().toString() + "", conn) + " order by 件号";
            }
        } else {
            sql += "  order by 件号";
        }

        Vector<Vector> data = new Vector<Vector>();
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Scroll-insensitive and read-only; the result is still read forward only, once.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(sql);

            if (rs == null) {
                return;
            }

            // 记录收集盒号
            TreeSet hhSet = new TreeSet();

            // Copies each row into data with null columns turned into empty strings, and collects
            // the distinct 盒号 values seen.
            while (rs.next()) {
                Vector row = new Vector();
                for (int i = 0; i < drg.pti.title.length; i++) {

                    String value = "";
                    String columnName = "";

                    // getString is called twice for each non-null column; the first call only
                    // tests for null.
                    if (rs.getString(i + 1) != null) {

                        value = rs.getString(i + 1);
                        columnName = drg.pti.title[i];

                        if ("盒号".equals(columnName)) {

                            // A row whose 盒号 is null is stored as "" and its "" key is added
                            // by the else branch below. If the titles have no 盒号 column,
                            // the set stays empty and the report has no rows.
                            hhSet.add(value);

                        }
                        row.add(value);
                    } else {
                        if ("盒号".equals(drg.pti.title[i])) {
                            hhSet.add("");
                        }
                        row.add("");
                    }

                }
                data.add(row);
            }

            // 重新遍历盒号
            String[] strSort = new String[hhSet.size()];
            // Copies the TreeSet into an array in its lexical order, which is the starting order
            // for the sort below.
            int sort_i = 0;
            Iterator iterSort = hhSet.iterator();
            while (iterSort.hasNext()) {
                String hh = iterSort.next().toString();
                strSort[sort_i] = hh;
                sort_i++;
            }

            // 按盒号(hashCode)进行排序
            for (int i = 0; i < strSort.length; i++) {
                // Bubble sort by String.hashCode, not by text or number. For short digit strings
                // this looks numeric: 2 hashes to 50 and 10 to 31*49+48 = 1567, so 2 comes before
                // 10, while the TreeSet had 10 first. Longer values can overflow to a negative
                // hash and move to the front. Values with equal hashes are not swapped and keep
                // their lexical order.
                for (int j = 0; j < strSort.length - i - 1; j++) {
                    if (strSort[j].hashCode() > strSort[j + 1].hashCode()) {
                        String temp = strSort[j];
                        strSort[j] = strSort[j + 1];
                        strSort[j + 1] = temp;
                    }
                }
            }

            /*逐条遍历*/
            for (int x = 0; x < strSort.length; x++) {
                // For each box in sorted order, every row of data is scanned and the rows whose 盒号
                // equals it are appended, so b boxes and n rows cost b times n row checks.
                String hh = strSort[x];
                int dataRow = 0;
                for (int i = 0; i < data.size(); i++) {
                    Vector row = data.get(i);
                    // Each row becomes a map from title to value, the form PrintReport receives; a
                    // map is built for every row scanned but kept only on a match.
                    Map map = new HashMap();
                    boolean isYes = false;
                    for (int j = 0; j < drg.pti.title.length; j++) {
                        String value = row.get(j).toString();
                        String columnName = drg.pti.title[j];
                        map.put(columnName, value);
                        // If title named 盒号 more than once, the last such column would decide
                        // isYes.
                        if ("盒号".equals(columnName)) {
                            if (hh.equals(value)) {
                                isYes = true;
                            } else {
                                isYes = false;
                            }
                        }
                    }
                    if (isYes) {
                        rows.add(map);
                        dataRow++;
                    }
                }
                // 空白补齐
                int pageRowNum = 13;// 每页固定记录数
                // dataRow counts the rows of this box alone and is at least 1, since every box
                // value was taken from some row.
                int reportRow = dataRow;// 遍历过的行数（盒记录数 = 上一条中分盒统计累积）
                int nullRow = 0;// 补齐空白行数
                // Pads the box to a multiple of 13 rows. 5 rows get 8 blank rows; 13 rows get (13
                // - 0) % 13 = 0; 27 rows get 13 - 27 % 13 = 12, making 39. Each box therefore ends
                // on a multiple of 13 rows, so the next box starts on a fresh page of 13.
                if (reportRow < pageRowNum) {
                    nullRow = pageRowNum - reportRow;// 空白行数 = 固定行数 - 报表行数
                } else {
                    nullRow = (pageRowNum - (reportRow % pageRowNum)) % pageRowNum;// 补齐到固定行数的整数倍，刚好整页时不补
                }
                // 打印空行
                for (int i = 0; i < nullRow; i++) {
                    // A blank row maps every title to an empty string, so it has the same keys as
                    // a data row.
                    Map map = new HashMap();
                    for (int j = 0; j < drg.pti.title.length; j++) {
                        String columnName = drg.pti.title[j];
                        map.put(columnName, "");
                    }
                    rows.add(map);
                }
                dataRow = 0;
            }
        } catch (SQLException ex) {
            // An SQLException is printed and shown, the dialog stays open and nothing is printed.
            ex.printStackTrace();
            // The connection is closed before the message is shown, so it is not held open while
            // the message waits for the user.
            try {
                conn.close();
            } catch (SQLException e) {

            }
            JOptionPane.showMessageDialog(null, "报表查询失败：" + ex.getMessage());
            return;
        }

        try {
            conn.close();
        } catch (SQLException ex) {

        }

        // PrintReport.print takes an Object array, so the list of maps is copied in order, blank
        // rows included.
        Object[] printData = new Object[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            printData[i] = rows.get(i);
        }

        // The dialog is disposed before printing; its path field is still read on the next line.
        drg.dispose();
        PrintReport pr = new PrintReport();
        // Passes the dialog's path, null as the second argument and the padded rows.
        pr.print(drg.path, null, printData);
    }

    /**
     * Returns the listener ActionUtil builds for the private cancel method.
     */
    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    /**
     * Closes the dialog without querying or printing.
     */
    private void cancel() {
        drg.dispose();
    }
}
