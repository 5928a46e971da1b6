/*
 * Drives a panel that lists records of table TB_ plus the panel's treeid that are neither marked
 * deleted nor archived, lets the user edit them in place and hands checked rows to a
 * user-selection dialog. All state lives on the shared PnlToArch object. setTb fills its column
 * titles, widths, row height, table, model and row-number header, and addRow then reads those to
 * load rows, so getTable runs them in that order on one background thread. Cell edits reach the
 * database through a model listener that calls updatetb, which validates by the column's declared
 * type and restores the cell on rejection. setCount shows the matching record count separately.
 */
package hz.action.fileCollect.toArch;

import hz.model.ActionUtil;
import hz.model.AnnexNumberHeader;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.toArch.DiaSelectUser;
import hz.ui.fileCollect.toArch.PnlToArch;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PnlToArchAction {

    private ActionUtil actionUtil = new ActionUtil();
    /**
     * Helper that runs the scalar, row and column queries below against a connection passed in.
     */
    private SQLUtil qd = new SQLUtil();
    public XmlUtil xu = new XmlUtil();
    public LogUtil lu = new LogUtil();
    /**
     * Panel whose public fields hold the shared state: table, model, row header, titles, widths,
     * row height, sort clause, tree id and the flag that stops loading.
     */
    private PnlToArch pta = null;

    public PnlToArchAction(PnlToArch pta) {
        this.pta = pta;
    }

    /**
     * Asks ActionUtil for a listener for the method named methodName, handing it this class, the
     * panel type as parameter type and the panel instance as argument.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlToArch.class}, new Object[]{pta}, methodName);
    }

    /**
     * The count query runs on its own thread, and its result is written into the panel's message
     * label.
     */
    public void setCount() {
        Thread thread = new Thread() {

            @Override
            public void run() {
                runSetCount();
                this.interrupt();
            }
        };
        thread.start();
    }

    void runSetCount() {
        Connection conn = DBConn.getconn();
        int count = -1;
        // Same filter as addRow (not deleted, and archive mark null or empty), so the count
        // matches the rows the table lists.
        String sql = "select count(*) from TB_" + pta.treeid + " where hz_删除 is null and (hz_归档 is null or hz_归档 = '')";
        count = qd.getInt(sql, conn);
        pta.message.setText("数量:" + count);
        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    public void getTable() {
        Thread thread = new Thread() {

            @Override
            public void run() {
                // setTb must finish first, because addRow reads the titles, model and row header
                // that it creates.
                setTb();
                addRow();
                this.interrupt();
            }
        };
        thread.start();
    }

    public void setTb() {
        Connection conn = DBConn.getconn();
        // A per-user table, keyed by the first USERINFO entry, may hold a column layout for this
        // tree as XML. Without one, the table's own columns are used.
        String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + pta.treeid + "'";
        String fieldinfo = qd.getString(sql, conn);
        if (fieldinfo != null && !"".equals(fieldinfo)) {
            initUserTitle(fieldinfo);
        } else {
            initDefTitle(conn, pta.treeid);
        }
        Vector<Vector> data = new Vector<Vector>(0);
        // Values are the column indexes plus one, e.g. three titles give {1, 2, 3}, handed to
        // SimpleTableModel together with the titles.
        int[] editColumn = new int[pta.title.length];
        for (int i = 0; i < pta.title.length; i++) {
            editColumn[i] = i + 1;
        }
        pta.tableModel = new SimpleTableModel(pta.title, data, editColumn);
        pta.tb = new JTable(pta.tableModel);
        pta.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns named id/ID or containing hz_/HZ_ are squeezed to zero width, so they stay in
        // the model for addRow, updatetb and send to read but are not seen. Every other column
        // needs a titleWidth that parses as an integer, or parseInt throws.
        for (int i = 0; i < pta.title.length; i++) {
            if (pta.title[i].equals("id") || pta.title[i].contains("hz_")
                    || pta.title[i].equals("ID") || pta.title[i].contains("HZ_")) {
                pta.tb.getColumnModel().getColumn(i).setMinWidth(0);
                pta.tb.getColumnModel().getColumn(i).setMaxWidth(0);
            } else {
                int width = Integer.parseInt(pta.titleWidth[i]);
                pta.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
            }
        }
        pta.tb.setRowHeight(pta.height);
        pta.jScrollPane1.getViewport().add(pta.tb);

        // The row header sits beside the table and holds per-row id, number, checkbox state and
        // attachment mark, filled row by row alongside the table in addRow.
        pta.rowNumberHeader = new AnnexNumberHeader(pta.tb, pta.pageSize);
        pta.rowNumberHeader.setRowHeight(pta.height);
        pta.jScrollPane1.setRowHeaderView(pta.rowNumberHeader);
        pta.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pta.rowNumberHeader.getTableHeader());
        pta.tb.addMouseListener(getMouseActionListener());
        // Any model change, including a value typed by the user, goes through updatetb toward the
        // database.
        pta.tableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                updatetb();
            }
        });
        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    /**
     * Reads the table's column names from the database's system catalog; each column gets width
     * 100 and rows are 30 high. When the query yields null, the panel's titles stay as they were.
     */
    private void initDefTitle(Connection conn, String treeid) {
        String sql = "select COLUMNNAME from SYS.syscolumns where ("
                + "REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_" + treeid + "')))";
        String str[] = qd.getStringX(sql, conn);
        if (str != null) {
            pta.height = 30;
            pta.title = new String[str.length];
            pta.titleWidth = new String[str.length];
            for (int i = 0; i < str.length; i++) {
                pta.title[i] = str[i];
                pta.titleWidth[i] = "100";
            }
        }
    }

    private void initUserTitle(String fieldinfo) {
        // The parsed result is used as a pair: element 0 is a name/width array per column, and
        // element 1 is the row height as text.
        Object obj[] = xu.getFieldInfoXmlValue(fieldinfo);
        if (obj != null) {
            pta.height = Integer.parseInt(obj[1].toString());
            String str[][] = (String[][]) obj[0];
            if (str != null) {
                pta.title = new String[str.length];
                pta.titleWidth = new String[str.length];
                for (int i = 0; i < str.length; i++) {
                    pta.title[i] = str[i][0];
                    pta.titleWidth[i] = str[i][1];
                }
            }
        } else {
            System.out.println("获取xml值出错");
        }
    }

    /**
     * Builds the select list from the titles in order, so result column i+1 maps to title i.
     */
    public void addRow() {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < pta.title.length; i++) {
            str.append(pta.title[i]);
            str.append(",");
        }
        // Drops the trailing comma. This needs at least one title, since an empty builder would
        // make the index -1.
        str.deleteCharAt(str.length() - 1);
        Connection conn = DBConn.getconn();
        // Runs before the query is built because it sets pta.sortSql, which is appended as the
        // order by clause.
        initSort(conn);
        String sql = "select " + str.toString() + " from "
                + "TB_" + pta.treeid + " where hz_删除 is null and (hz_归档 is null or hz_归档 = '') " + pta.sortSql;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(sql);
            if (rs == null) {
                return;
            }
            Vector v = null;
            Vector v2 = null;
            int index = 0;
            String annex = "";
            // Rows load until the result set ends or the panel's flag turns false, so loading can
            // stop part way.
            while (rs.next() && pta.flag) {
                String id = null;
                v = new Vector();
                for (int i = 0; i < pta.title.length; i++) {
                    String value = "";
                    // Null columns show as empty strings in the table.
                    if (rs.getString(i + 1) != null) {
                        value = rs.getString(i + 1);
                    }
                    v.add(value);
                    if ("id".equals(pta.title[i]) || "ID".equals(pta.title[i])) {
                        id = rs.getString(i + 1);
                    }
                    // annex changes only when an attachment column is present, so without one
                    // every row gets an empty mark.
                    if ("hz_附件".equals(pta.title[i]) || "HZ_附件".equals(pta.title[i])) {
                        if (rs.getString(i + 1) == null || "".equals(rs.getString(i + 1))) {
                            annex = "";
                        } else {
                            annex = "@";
                        }
                    }
                }
                // Header row layout read by updatetb and send: 0 is the id, 1 the one-based row
                // number, 2 the checked state starting false, and 3 is '@' when the record has an
                // attachment.
                v2 = new Vector();
                v2.add(id);
                v2.add(index + 1);
                v2.add(false);
                v2.add(annex);
                pta.tableModel.addRow(v);
                pta.rowNumberHeader.addRow(v2);
                pta.tb.repaint();
                pta.tb.revalidate();
                pta.rowNumberHeader.repaint();
                pta.rowNumberHeader.revalidate();
                index++;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * Turns the user's saved sort text into an order by clause, e.g. '页数 ↓,成文日期 ↑' becomes 'order
     * by 页数 desc,成文日期'. Each comma item needs a space-separated second token, or str[1] throws.
     * With nothing saved, it falls back to 'order by id desc'.
     */
    public void initSort(Connection conn) {
        StringBuilder sortSql = new StringBuilder();
        String sql = "select 排序 from TB_user_" + StaticVariable.USERINFO[0] + " where treeid = '" + pta.treeid + "'";
        String sort = qd.getString(sql, conn);
        if (sort != null && !"".equals(sort)) {
            sortSql.append("order by ");
            String sortStr[] = sort.split(",");
            if (sortStr != null) {
                for (int i = 0; i < sortStr.length; i++) {
                    String str[] = sortStr[i].split(" ");
                    if (str[1].equals("↓")) {
                        sortSql.append(str[0]);
                        sortSql.append(" desc,");
                    } else {
                        sortSql.append(str[0]);
                        sortSql.append(",");
                    }
                }
            }
            // Removes the comma after the last sort item.
            sortSql.deleteCharAt(sortSql.length() - 1);
        } else {
            sortSql.append("order by id desc");
        }
        pta.sortSql = sortSql.toString();
    }
    /**
     * Cell text captured at the last left click, put back by updatetb when its update statement
     * fails.
     */
    String oldValue = "";

    public MouseListener getMouseActionListener() {
        MouseListener mouseListener = new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                // Single and double left clicks both record the selected cell's value before an
                // edit replaces it.
                if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
                    oldValue = pta.tb.getValueAt(pta.tb.getSelectedRow(), pta.tb.getSelectedColumn()).toString();
                }
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    oldValue = pta.tb.getValueAt(pta.tb.getSelectedRow(), pta.tb.getSelectedColumn()).toString();
                }
            }
        };
        return mouseListener;
    }

    /**
     * Writes the selected cell back to TB_treeid for the row whose id sits in header column 0.
     * Column 0 is never written. The column's type and size come from tb_fieldsinfo, and with no
     * entry there nothing is written.
     */
    public void updatetb() {
        int sselCol = pta.tb.getSelectedColumn();
        String fieldsname = pta.tb.getColumnName(sselCol);
        if (sselCol > 0) {
            int sselRow = pta.tb.getSelectedRow();
            Connection con = DBConn.getconn();
            String selectId = pta.rowNumberHeader.tableModel.getValueAt(sselRow, 0).toString();
            String sql1 = "select 字段类型,字段大小 from tb_fieldsinfo where 字段名称 = '"
                    + fieldsname + "' and 表名 = '" + pta.treeid + "'";
            String getlx[] = qd.getStringY(sql1, con);
            if (getlx != null) {
                String value = pta.tb.getValueAt(sselRow, sselCol).toString().trim();
                // For an invalid date, the cell shows 19900101, the database field is set to null,
                // and the user is warned.
                if ("日期类型".equals(getlx[0])) {
                    if (!DateUtil.isdate(value)) {
                        pta.tb.setValueAt("19900101", sselRow, sselCol);
                        String sql2 = "update TB_" + pta.treeid + " set " + fieldsname + " = null where "
                                + "id = " + selectId + "";
                        qd.ExecuteSQL(sql2, con);
                        try {
                            con.close();
                        } catch (SQLException e) {
                        }
                        JOptionPane.showMessageDialog(null, "是日期类型,日期格式:yyyymmdd，请输入标准格式！", "系统提示", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } else if ("整数类型".equals(getlx[0])) {
                    // isNum accepts an empty string, so emptiness is checked separately. For
                    // example, 'abc' or '' sets the cell to 0 and nulls the field.
                    if (!isNum(value) || "".equals(value)) {
                        pta.tb.setValueAt(0, sselRow, sselCol);
                        String sql2 = "update TB_" + pta.treeid + " set " + fieldsname + " = null where "
                                + "id = " + selectId + "";
                        qd.ExecuteSQL(sql2, con);
                        try {
                            con.close();
                        } catch (SQLException e) {
                        }
                        JOptionPane.showMessageDialog(null, fieldsname + "是数字类型,请著录小于9个字符的数字！", "系统提示", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } else if ("字符类型".equals(getlx[0])) {
                    // Text longer than the declared size (e.g. 12 characters for size 10) is not
                    // saved. The stored value is read back and put into the cell instead.
                    if (value.length() > Integer.parseInt(getlx[1])) {
                        String dbValue = null;
                        try {
                            PreparedStatement ps = con.prepareStatement("select " + fieldsname + " from TB_" + pta.treeid + " where id = ?");
                            ps.setString(1, selectId);
                            ResultSet rs = ps.executeQuery();
                            if (rs.next()) {
                                dbValue = rs.getString(1);
                            }
                            ps.close();
                        } catch (SQLException e) {
                        }
                        try {
                            con.close();
                        } catch (SQLException e) {
                        }
                        pta.tb.setValueAt(dbValue == null ? "" : dbValue, sselRow, sselCol);
                        JOptionPane.showMessageDialog(null, fieldsname + "大小是 " + getlx[1] + " ,请缩短输入字符内容！", "系统提示", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                String sql = "";
                // An empty cell is stored as null rather than as an empty string.
                if (pta.tb.getValueAt(sselRow, sselCol) == null || "".equals(pta.tb.getValueAt(sselRow, sselCol).toString())) {
                    sql = "update TB_" + pta.treeid + " set " + fieldsname + " = null where "
                            + "id = " + selectId + "";
                } else {
                    // quotes in the typed value are doubled so the literal stays intact
                    sql = "update TB_" + pta.treeid + " set " + fieldsname + " = '"
                            + value.replace("'", "''") + "' where "
                            + "id = " + selectId + "";
                }

                // On failure, the cell reverts to the value captured by the mouse listener.
                if (!qd.ExecuteSQL(sql, con)) {
                    try {
                        con.close();
                    } catch (SQLException e) {
                    }
                    pta.tb.setValueAt(oldValue, sselRow, sselCol);
                    System.out.println("SQL语句执行失败！\n" + sql);
                    return;
                }
                try {
                    con.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    /**
     * Matches an optional sign followed by digits with an optional fraction ('-12.5'), a fraction
     * alone ('.5'), or nothing at all. '12.' and '1e3' fail.
     */
    public boolean isNum(String str) {
        final String number = new String("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
        return str.matches(number);
    }

    /**
     * Strips the first and last characters and keeps the text after the last comma, e.g.
     * '[root,docs,plans]' gives 'plans'.
     */
    private String getTreePathName(String treePath) {
        String name = "";
        name = treePath.substring(1, treePath.length() - 1);
        String str[] = name.split(",");
        if (str != null) {
            name = str[str.length - 1];
        }
        name.trim();
        return name;
    }

    public ActionListener getSendListener() {
        return getCommonActionByMethodName("send");
    }

    // invoked by name through getSendListener
    private void send() {
        // Scans every model row. A row counts as chosen when header column 2 reads 'true', and its
        // id from header column 0 is collected.
        int row = pta.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        Vector vecIds = new Vector();
        boolean isHaveNull = false;
        for (int i = 0; i < row; i++) {
            String isSelect = pta.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
                vecIds.add(pta.rowNumberHeader.getValueAt(i, 0).toString());
                for (int j = 0; j < pta.tb.getColumnCount(); j++) {
                    String name = pta.tb.getColumnName(j);
                    // A chosen row with 成文日期 or 页数 empty or '0' blocks the whole send.
                    if ("成文日期".equals(name) || "页数".equals(name)) {
                        String value = pta.tb.getValueAt(i, j).toString();
                        if ("".equals(value) || "0".equals(value)) {
                            isHaveNull = true;
                        }
                    }
                }
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要归档的目录！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (isHaveNull) {
            JOptionPane.showMessageDialog(null, "所选目录数据不完整，请补充！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The dialog gets the ids and model row indexes of the chosen rows, and opens at 350 by
        // 500, centred on screen.
        DiaSelectUser dsu = new DiaSelectUser(pta, vecIds, vecRows);
        dsu.setSize(new Dimension(350, 500));
        dsu.setLocationRelativeTo(null);
        dsu.setVisible(true);
    }
}
