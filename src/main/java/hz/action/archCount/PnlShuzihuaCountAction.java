/*
 * Builds a table of counts per archive category and year over the resource-library tables listed
 * in TB_treeinfo. count calls getTable, which schedules setTb and then addRow; setTb gives psc a
 * new empty model, table and row-number header, and addRow fills them row by row. addRow collects
 * the distinct 所属分类 values, then for each category its TB_<id> tables and the distinct 年度 values
 * in them, and for each year sums boxes, volumes, items, digitised items and pages over those
 * tables. A table lacking a column is skipped for the figure needing it, found through
 * SYS.SYSTABLES and SYS.syscolumns.
 */
package hz.action.archCount;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.archCount.PnlShuzihuaCount;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PnlShuzihuaCountAction {

    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public PnlShuzihuaCount psc = null;
    private TreeSet<String> yearSet = new TreeSet<String>();

    public PnlShuzihuaCountAction(PnlShuzihuaCount psc) {
        this.psc = psc;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlShuzihuaCount.class}, new Object[]{psc}, methodName);
    }

    //在事件分发线程上显示统计相关信息，两次点击依次执行。
    public void getTable() {
        Thread thread1 = new Thread() {
            @Override
            public void run() {
                setTb();
                addRow();
                interrupt();
            }
        };
        SwingUtilities.invokeLater(thread1);
    }

    //设置表格信息和样式。
    public void setTb() {
        // Eight columns; the widths set below for indexes 0 to 7 and the eight values addRow puts
        // in each row follow this order.
        String title[] = {"档案类别","年度","盒数","卷数","件数","数字化完成件数","数字化完成页数","数字化完成率"};
        Vector<Vector> data = new Vector<Vector>(0);
        int editColumn[] = {};
        psc.tableModel = new SimpleTableModel(title, data, editColumn);
        psc.tb = new JTable(psc.tableModel);
        psc.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        psc.tb.getColumnModel().getColumn(0).setPreferredWidth(100);
        psc.tb.getColumnModel().getColumn(1).setPreferredWidth(80);
        psc.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
        psc.tb.getColumnModel().getColumn(3).setPreferredWidth(100);
        psc.tb.getColumnModel().getColumn(4).setPreferredWidth(120);
        psc.tb.getColumnModel().getColumn(5).setPreferredWidth(120);
        psc.tb.getColumnModel().getColumn(6).setPreferredWidth(150);
        psc.tb.getColumnModel().getColumn(7).setPreferredWidth(100);
        psc.tb.setRowHeight(30);
        // A JViewport holds one view, so adding the new table replaces the previous one and each
        // count starts from an empty table.
        psc.jScrollPane1.getViewport().add(psc.tb);
        psc.rowNumberHeader = new RowNumberHeader(psc.tb, psc.pageSize);
        psc.rowNumberHeader.setRowHeight(30);
        psc.jScrollPane1.setRowHeaderView(psc.rowNumberHeader);
        psc.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, psc.rowNumberHeader.getTableHeader());

    }

    //加 行
    public void addRow() {
        Connection conn = DBConn.getconn();
        // A set so each category appears once; null and empty values are left out.
        HashSet archFL = new HashSet();
        //获得档案部位
        String fls[] = qd.getStringX("select 所属分类 from TB_treeinfo", conn);
        if (fls != null) {
            for (int i = 0; i < fls.length; i++) {
                if (fls[i] != null && !"".equals(fls[i])) {
                    archFL.add(fls[i]);
                }
            }
        }
        //对分类排序
        String strFL[] = getSort(archFL);
        for (int i = 0; i < strFL.length; i++) {
            String fl = strFL[i];
            // A new set for each category, so years found under one category do not appear under
            // another.
            HashSet yearSet = new HashSet();
            //获得所有符合部位的表
            String treeids[] = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库'"
                    + " and 所属分类 = '" + fl + "'"
                    + " and(档案类型 != '收文登记库' and 档案类型 != '发文登记库')", conn);
            // treeids holds the ids of 资源库 tables in this category, other than 收文登记库 and 发文登记库;
            // each id names a table TB_ plus the id.
            if (treeids != null) {
                for (int j = 0; j < treeids.length; j++) {
                    //判断表中有没有年度字段
                    String isYear = qd.getString("select COLUMNNAME from SYS.syscolumns"
                            + " where REFERENCEID = (select TABLEID from SYS.SYSTABLES where TABLENAME='TB_" + treeids[j] + "')"
                            + " and COLUMNNAME='年度'", conn);
                    // A non-empty COLUMNNAME means TB_<id> has a 年度 column; tables without one add
                    // no years.
                    if (isYear != null && !"".equals(isYear)) {
                        // Rows with hz_删除 set are excluded here and in every count below.
                        String sql = "select 年度 from TB_" + treeids[j] + " where hz_删除 is null";
                        String years[] = qd.getStringX(sql, conn);
                        if (years != null) {
                            for (int k = 0; k < years.length; k++) {
                                if (years[k] != null && !"".equals(years[k])) {
                                    //筛选出表中所有不为空的年度字段，并且添加到set中，利用set不能储存重复键值的特点，去除重复。
                                    yearSet.add(years[k]);
                                }
                            }
                        }
                    }
                }
            }
            // Years are put in getSort order, which for four-digit years is ascending.
            String strYesr[] = getSort(yearSet);
            for (int j = 0; j < strYesr.length; j++) {
                String year = strYesr[j];
                // Totals are reset per year and summed over every table of the category.
                int he = 0;
                int juan = 0;
                int jian = 0;
                int jian2 = 0;
                int ye = 0;
                String lv = "";
                // treeids cannot be null here: the year set is only filled inside the treeids null
                // check, so with no tables there are no years and this loop is not reached.
                for (int k = 0; k < treeids.length; k++) {
                    //判断表中有没有盒号字段 并且筛选
                    String isHe = qd.getString("select COLUMNNAME from SYS.syscolumns where REFERENCEID = "
                            + "(select TABLEID from SYS.SYSTABLES where TABLENAME='TB_"
                            + treeids[k] + "') and COLUMNNAME='盒号'", conn);
                    if (isHe != null && !"".equals(isHe)) {
                        // Box numbers are deduplicated per table and the table counts then added,
                        // so a box number used in two tables counts twice, e.g. A with 1,1,2 and B
                        // with 1 give he = 3.
                        HashSet heSet = new HashSet();
                        String hes[] = qd.getStringX("select 盒号 from TB_" + treeids[k] + " where 年度 = "
                                + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                        if (hes != null) {
                            for (int l = 0; l < hes.length; l++) {
                                heSet.add(hes[l]);
                            }
                            int hecount = heSet.size();
                            he += hecount;
                        }
                    }
                    //判断表中是否有案卷号并筛选
                    String isJuan = qd.getString("select COLUMNNAME from SYS.syscolumns where REFERENCEID = "
                            + "(select TABLEID from SYS.SYSTABLES where TABLENAME='TB_"
                            + treeids[k] + "') and COLUMNNAME='案卷号'", conn);
                    if (isJuan != null && !"".equals(isJuan)) {
                        // The same per-table distinct count as for boxes, applied to 案卷号.
                        HashSet juanSet = new HashSet();
                        String juans[] = qd.getStringX("select 案卷号 from TB_" + treeids[k] + " where 年度 = "
                                + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                        if (juans != null) {
                            for (int l = 0; l < juans.length; l++) {
                                juanSet.add(juans[l]);
                            }
                            int juancount = juanSet.size();
                            juan += juancount;
                        }
                    }//案卷号
                    //件数
                    int jiancount = qd.getInt("select count(*) from TB_" + treeids[k] + " where 年度 = "
                            + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                    // jian counts every non-deleted row of that year, whatever its other fields.
                    jian += jiancount;
                    //数字化完成件数 hz_附件 字段中有东西的即为完成。
                    int jiancount2 = qd.getInt("select count(*) from TB_" + treeids[k] + " where hz_附件 is not null"
                            + " and 年度 = "
                            + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                    jian2 += jiancount2;
                    //数字化完成页数
                    //首先需要判断页数方式统计还是附件方式统计
                    //通过选择框判断
                    if (psc.jRadioButton1.isSelected()) {
                        String isYe = qd.getString("select COLUMNNAME from SYS.syscolumns where REFERENCEID = "
                                + "(select TABLEID from SYS.SYSTABLES where TABLENAME='TB_"
                                + treeids[k] + "') and COLUMNNAME='页数'", conn);
                        if (isYe != null && !"".equals(isYe)) {
                            String yes[] = qd.getStringX("select 页数 from TB_" + treeids[k] + " where 年度 = "
                                    + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                            if (yes != null) {
                                for (int l = 0; l < yes.length; l++) {
                                    if (yes[l] != null && !"".equals(yes[l])) {
                                        try {
                                            // E.g. 12 adds 12, while text that is not an integer
                                            // adds nothing.
                                            int yecount = Integer.parseInt(yes[l].toString());
                                            ye += yecount;
                                        } catch (NumberFormatException ex) {
                                            //页数是字符类型，不是整数的值不计页数
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        String yes[] = qd.getStringX("select hz_附件 from TB_" + treeids[k] + " where 年度 = "
                                + qd.getStringtype(treeids[k] + "", "年度", year + "", conn) + " and hz_删除 is null", conn);
                        if (yes != null) {
                            for (int l = 0; l < yes.length; l++) {
                                if (yes[l] != null && !"".equals(yes[l])) {
                                    // String.split drops trailing empty parts, so a,b,c gives 3
                                    // and a,b, gives 2.
                                    String parts[] = yes[l].split(",");
                                    int yecount = parts.length;
                                    ye += yecount;
                                }
                            }
                        }
                    }
                    //数字化完成率
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    // Recomputed after each table from the running totals, so after the last table
                    // lv holds the rate for the whole category and year: jian2 / jian * 100 with
                    // at most two decimals, e.g. 3 of 7 gives 42.86.
                    String result = numberFormat.format((float) jian2 / (float) jian * 100);
                    lv = result;
                }
                //添加到表格
                Vector row = null;
                // The row values follow the title order; the three values in rowNumber go to the
                // row-number header.
                Vector rowNumber = null;
                row = new Vector();
                row.add(fl);
                row.add(year);
                row.add(he);
                row.add(juan);
                row.add(jian);
                row.add(jian2);
                row.add(ye);
                row.add(lv);
                rowNumber = new Vector();
                rowNumber.add("");
                rowNumber.add(1);
                rowNumber.add(Boolean.valueOf(false));
                // One row goes to both the table and the row-number header for each category and
                // year, and both are repainted.
                psc.tableModel.addRow(row);
                psc.rowNumberHeader.addRow(rowNumber);
                psc.tb.repaint();
                psc.tb.revalidate();
                psc.rowNumberHeader.repaint();
                psc.rowNumberHeader.revalidate();
            }
        }
        // The one connection serves every query in addRow and is closed once all rows are added.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * Copies the set into an array and bubble sorts it ascending by String.hashCode, swapping only
     * when strictly greater, so equal hashes keep iteration order. For equal-length digit strings
     * such as years this matches numeric order: 2019 hashes to 1537254 and 2020 to 1537276.
     */
    public String[] getSort(HashSet set) {
        String[] items = new String[set.size()];
        Iterator iter = set.iterator();
        int i = 0;
        while (iter.hasNext()) {
            items[i] = iter.next().toString();
            i++;
        }
        for (int j = 0; j < items.length; j++) {
            for (int k = 0; k < items.length - j - 1; k++) {
                if (items[k].hashCode() > items[k + 1].hashCode()) {
                    String temp = items[k];
                    items[k] = items[k + 1];
                    items[k + 1] = temp;
                }
            }
        }
        return items;
    }

    /**
     * Requested from actionUtil with the name of the private count method, so the string must
     * match that name.
     */
    public ActionListener getBtnCountListener() {
        return getCommonActionByMethodName("count");
    }

    private void count() {
        getTable();
    }

}
