/*
 * Backs the year-count panel: each button listener leads to count, report or report2, and each of
 * these first checks the start and end years typed into the panel's two text fields. count
 * rebuilds the panel's table and fills one row per year with summed highest box, item and volume
 * numbers taken from the archive tables listed in TB_treeinfo. report and report2 walk those
 * tables by 全宗号, 机构问题 and box or volume, and count boxes and item rows per retention period and
 * transfer state. They keep running totals across years and print one map per year through a jrxml
 * template.
 */
package hz.action.archCount;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.PrintReport;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.ui.archCount.PnlYearCount;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Keeps no result state of its own: the table, its model and the row header are written onto pyc,
 * so every method here reads from and writes to the panel passed to the constructor.
 */
public class PnlYearCountAction {

    /**
     * Builds the ActionListener objects that getCommonActionByMethodName hands to the panel's
     * buttons.
     */
    public ActionUtil actionUtil = new ActionUtil();
    /**
     * Runs every SQL statement in this class; the code treats a null array from getStringX as no
     * rows and uses the length of a non-null array as the row count.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * Supplies the current year, which is the upper bound for both year fields in all three
     * validations.
     */
    public DateUtil du = new DateUtil();
    /**
     * Used only by count, to record which year range was counted.
     */
    public LogUtil lu = new LogUtil();
    
    /**
     * Set once by the constructor; every method reads the year fields from it and count rebuilds
     * its table, model and row header.
     */
    public PnlYearCount pyc = null;

    public PnlYearCountAction(PnlYearCount pyc) {
        // Must be a non-null panel, since getCommonActionByMethodName also passes this same
        // reference to actionUtil.
        this.pyc = pyc;
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // Gives actionUtil this class, a constructor signature of one PnlYearCount argument, that
        // argument, and the method name, so the string must stay equal to the private method it
        // names.
        return actionUtil.getAction(this.getClass(), new Class[]{PnlYearCount.class}, new Object[]{pyc}, methodName);
    }

    public ActionListener getBtnCountListener() {
        // The string "count" must match the private method count below for the button to reach it.
        return getCommonActionByMethodName("count");
    }

    //统计
    private void count() {
        // count runs its checks in a fixed order and stops at the first failure: start year empty,
        // start year out of range, end year empty, end year out of range, then start after end.
        // Each failure shows a warning and, for field errors, moves the focus to the field at
        // fault.
        if (pyc.jTextField1.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写起始年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            return;
        }
        // Text that is not a whole number makes the Integer.parseInt calls below throw
        // NumberFormatException, which count does not catch, so no dialog appears for it.
        String a = pyc.jTextField1.getText(); //得到所填的值
        // The upper bound is re-read from du on every click, so the allowed range is 1900 through
        // the year the click happens in.
        int nowYear = Integer.parseInt(du.getYear());
        // For example 1899 fails the lower bound and any year after the current one fails the
        // upper bound; the text is selected so typing replaces it.
        if(Integer.parseInt(a) > nowYear || Integer.parseInt(a) < 1900){
            JOptionPane.showMessageDialog(null, "错误的起始年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            pyc.jTextField1.selectAll();
            return;
        }
        if (pyc.jTextField2.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写终止年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            return;
        }
        String b = pyc.jTextField2.getText(); //得到所填的值
        // Same range rule as the start year; the end field is checked only after the start field
        // has passed both of its checks.
        if(Integer.parseInt(b) > nowYear || Integer.parseInt(b) < 1900){
            JOptionPane.showMessageDialog(null, "错误的终止年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            pyc.jTextField2.selectAll();
            return;
        }
        // Equal years pass this check and give a single row; for 2005 and 2001 the user is warned
        // and nothing is queried.
        if(Integer.parseInt(a) > Integer.parseInt(b)){
            JOptionPane.showMessageDialog(null, "请从小到达填写年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Shows the scroll pane that setTb fills; it has to be in the tabbed pane for the new
        // table to be visible.
        pyc.jTabbedPane.addTab("文书档案", pyc.jScrollPane1);
        // getTable only queues the work, so it returns before any row exists and the log entry
        // below is written before the table is filled.
        getTable();
        // Records the range as typed, for example a = 2001 and b = 2003 give 统计了2001-2003年度的数据.
        lu.addSystemLog("统计了" + a + "-" + b + "年度的数据");
    }
    
    //table
    public void getTable() {
        // The Thread subclass is used only as a Runnable: invokeLater runs its run method on the
        // Swing event dispatch thread and the thread itself is never started.
        Thread thread1 = new Thread() {
            @Override
            public void run() {
                // setTb must run before addRow, because addRow writes into the tableModel, tb and
                // rowNumberHeader that setTb has just created on pyc.
                setTb();
                addRow();
                interrupt();
            }
        };
        // Queues the run method on the event dispatch thread, so the table building and all of
        // addRow's database queries happen there, in that order.
        SwingUtilities.invokeLater(thread1);
    }
    
    //分配边框
    public void setTb(){
        // Four columns in the same order as the values addRow adds to each row: year, boxes,
        // items, volumes.
        String title[] = {"年度", "件盒(盒)", "件盒(件)", "案卷(卷)"};
        // Each call starts from an empty model, so a new count replaces earlier results instead of
        // adding to them.
        Vector data = new Vector(0);
        // An empty array leaves every column read-only.
        int[] editColumn = {};
        pyc.tableModel = new SimpleTableModel(title, data, editColumn);
        pyc.tb = new JTable(pyc.tableModel);
        // With auto-resize off, the preferred widths below are kept and a wide table scrolls
        // horizontally; the fourth column keeps the default width because only columns 0 to 2 are
        // set.
        pyc.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //设置TB宽度
        pyc.tb.getColumnModel().getColumn(0).setPreferredWidth(100);
        pyc.tb.getColumnModel().getColumn(1).setPreferredWidth(120);
        pyc.tb.getColumnModel().getColumn(2).setPreferredWidth(120);
        // The 30-pixel height is repeated on the row header below so that header rows stay in line
        // with table rows.
        pyc.tb.setRowHeight(30);
        // Puts the newly built table into the scroll pane's viewport.
        pyc.jScrollPane1.getViewport().add(pyc.tb);
        // The row header is built against the new tb and the panel's pageSize, so it must be
        // replaced together with the table.
        pyc.rowNumberHeader = new RowNumberHeader(pyc.tb, pyc.pageSize);
        pyc.rowNumberHeader.setRowHeight(30);
        pyc.jScrollPane1.setRowHeaderView(pyc.rowNumberHeader);
        // Puts the row header's own header in the top-left corner so it sits above the number
        // column.
        pyc.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pyc.rowNumberHeader.getTableHeader());
    }
    
    //自动增加行
    //添加行
    public void addRow() {
        // One connection serves every query for every year and is closed after the loop; a failure
        // while closing is ignored.
        Connection conn = DBConn.getconn();
        // Both bounds are parsed from the text fields on each pass and the end year is included,
        // so 2001 to 2003 gives three rows; count's checks make both fields valid numbers.
        for (int i = Integer.parseInt(pyc.jTextField1.getText()); i <= Integer.parseInt(pyc.jTextField2.getText()); i++) {
            Vector v = new Vector();
            Vector v2 = new Vector();
            // he and jian are reset for each year and hold sums over all matching tables.
            int he = 0;
            int jian = 0;
            //简化库件
            String[] ids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and 所属分类 = '文书档案' and 档案类型 = '简化档案库(件盒)'", conn);//所有简化档案库的ID
            // A null result means no such tables, so he and jian stay 0 for this year.
            if(ids != null){
                for(int j = 0; j < ids.length; j++){
                    //范围
                    String sql = "select max(int(盒号)),max(int(件号)) from TB_" + ids[j] + " where 年度 = " + qd.getStringtype("" + ids[j] +"", "年度", "" + i + "", conn) + " and hz_删除 is null and 盒号 != '' and 盒号 is not null and 件号 !='' and 件号 is not null";
                    System.out.println("sql:" + sql);
                    // str[0] holds the box maximum and str[1] the item maximum from the single
                    // result row.
                    String[] str = qd.getStringY(sql, conn); 
                    // Both values must be non-empty to be added; for two tables with maxima 12 and
                    // 340 and 5 and 80, the row gets 17 boxes and 420 items.
                    if(!"".equals(str[0]) && !"".equals(str[1])){
                        he += Integer.parseInt(str[0]);
                        jian += Integer.parseInt(str[1]);
                    }
                }
                
            }
            // The row values follow the column order from setTb: year, boxes, items, and volumes
            // added below.
            v.add(i);
            v.add(he);
            v.add(jian);
            //传统档案库卷
            int juan = 0;
            // Lists the traditional volume-level document-archive tables in the same way as the
            // simplified ones above.
            String[] ajids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and 所属分类 = '文书档案' and 档案类型 = '传统档案库(案卷)'", conn);
            if(ajids != null){
                for(int j = 0; j < ajids.length; j++){
                    // Same pattern as the box query, with one maximum: the highest 案卷号 cast to int
                    // among non-deleted rows of year i with a volume number.
                    String sql = "select max(int(案卷号)) from TB_" + ajids[j] + " where 年度 = " + qd.getStringtype("" + ajids[j] +"", "年度", "" + i + "", conn) + " and hz_删除 is null and 案卷号 != '' and 案卷号 is not null";
                    String str = qd.getString(sql, conn);
                    // A null or empty result adds nothing, so a table with no rows for the year
                    // leaves juan as it was.
                    if(str != null && !"".equals(str)){
                        juan += Integer.parseInt(str);
                    }
                }
            }
            
            v.add(juan);
            // v2 is the row-header entry that keeps the header in step with the table: two empty
            // cells and a false flag.
            v2.add("");
            v2.add("");
            v2.add(Boolean.valueOf(false));
            // Rows are added one year at a time, so table and header row counts stay equal after
            // each pass.
            pyc.tableModel.addRow(v);
            pyc.rowNumberHeader.addRow(v2);
            // Queues a repaint and re-layout of the table and the header after each year.
            pyc.tb.repaint();
            pyc.tb.revalidate();
            pyc.rowNumberHeader.repaint();
            pyc.rowNumberHeader.revalidate();
            
        }
        try {
            // Closes the shared connection once all years are done.
            conn.close();
        } catch (SQLException ex) {
        }
    }
    
    public ActionListener getBtnReportListener(){
        // The string "report" must match the private report method below.
        return getCommonActionByMethodName("report");
    }
    //报表
    private void report(){
        // report repeats count's five checks with the same messages and order, because it does not
        // go through count and must validate the fields itself.
        if (pyc.jTextField1.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写起始年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            return;
        }
        // As in count, non-numeric text throws NumberFormatException from the parseInt calls that
        // follow, and report does not catch it.
        String a = pyc.jTextField1.getText(); //得到所填的值
        int nowYear = Integer.parseInt(du.getYear());
        if(Integer.parseInt(a) > nowYear || Integer.parseInt(a) < 1900){
            JOptionPane.showMessageDialog(null, "错误的起始年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            pyc.jTextField1.selectAll();
            return;
        }
        if (pyc.jTextField2.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写终止年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            return;
        }
        String b = pyc.jTextField2.getText(); //得到所填的值
        if(Integer.parseInt(b) > nowYear || Integer.parseInt(b) < 1900){
            JOptionPane.showMessageDialog(null, "错误的终止年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            pyc.jTextField2.selectAll();
            return;
        }
        // Equal years are allowed and give one map in the printed list.
        if(Integer.parseInt(a) > Integer.parseInt(b)){
            JOptionPane.showMessageDialog(null, "请从小到达填写年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Holds one map per year in ascending order; each map becomes one row of the printed
        // report.
        List<Map> list = new ArrayList<Map>();
        // One connection serves every query in the nested loops and is closed once all years are
        // done.
        Connection conn = DBConn.getconn();
        //总共
        int lcount = 0;
        int lyong = 0;
        int lchang = 0;
        int lduan = 0;
        int lyear30 = 0;
        int lyear10 = 0;
        //共合订本
        int lcount_h = 0;
        int lyong_h = 0;
        int lchang_h = 0;
        int lduan_h = 0;
        int lyear30_h = 0;
        int lyear10_h = 0;
        //移交
        int yj_lcount = 0;
        int yj_lyong = 0;
        int yj_lchang = 0;
        int yj_lduan = 0;
        int yj_lyear30 = 0;
        int yj_lyear10 = 0;
        //移交合订本
        int yj_lcount_h = 0;
        int yj_lyong_h = 0;
        int yj_lchang_h = 0;
        int yj_lduan_h = 0;
        int yj_lyear30_h = 0;
        int yj_lyear10_h = 0;
        
        //起始年
        for(int i = Integer.parseInt(pyc.jTextField1.getText()); i <= Integer.parseInt(pyc.jTextField2.getText()); i++){
            //小计
            int count = 0;
            int yong = 0;
            int chang = 0;
            int duan = 0;
            int year30 = 0;
            int year10 = 0;
            //小计合订本
            int count_h = 0;
            int yong_h = 0;
            int chang_h = 0;
            int duan_h = 0;
            int year30_h = 0;
            int year10_h = 0;
            //移交
            int yj_count = 0;
            int yj_yong = 0;
            int yj_chang = 0;
            int yj_duan = 0;
            int yj_year30 = 0;
            int yj_year10 = 0;
            //移交合订本
            int yj_count_h = 0;
            int yj_yong_h = 0;
            int yj_chang_h = 0;
            int yj_duan_h = 0;
            int yj_year30_h = 0;
            int yj_year10_h = 0;
            // Selects the simplified box-level tables and the name file-level catalogue tables;
            // the same list is fetched again for each year.
            String[] treeids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and (档案类型 = '简化档案库(件盒)' or 档案类型 = '人名档案文件级目录')", conn);
            if(treeids != null){
                for(int j = 0; j < treeids.length; j++){
                    // qzSet gathers the distinct 全宗号 values of the table across all years, mapping
                    // null to an empty string so the later toString calls do not fail.
                    HashSet qzSet = new HashSet();//去重
                    String[] qzx = qd.getStringX("select 全宗号 from TB_" + treeids[j] + " where hz_删除 is null", conn);//所有全宗
                    if(qzx != null){
                        for(int k = 0; k < qzx.length; k++){
                            if(qzx[k] != null){
                                qzSet.add(qzx[k]);
                            }else{
                                qzSet.add("");
                            }
                        }
                    }
                    Iterator qzIter = qzSet.iterator();
                    while(qzIter.hasNext()){
                        String qz = qzIter.next().toString();
                        HashSet jgSet = new HashSet();//去重
                        // Lists the 机构问题 values used under this 全宗号; getStringtype formats qz as
                        // the literal for that table's column.
                        String[] jgx = qd.getStringX("select 机构问题 from TB_" + treeids[j] + " where 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn) + " and hz_删除 is null", conn);//所有机构
                        if(jgx != null){
                            for(int k = 0; k < jgx.length; k++){
                                if(jgx[k] != null){
                                    jgSet.add(jgx[k]);
                                }else{
                                    jgSet.add("");
                                }
                            }
                        }
                        Iterator jgIter = jgSet.iterator();
                        while(jgIter.hasNext()){
                            // Single quotes are doubled before the value goes inside quotes in the
                            // SQL text, so A'B is written as 'A''B'.
                            String jg = jgIter.next().toString().replace("'", "''");
                            // hhSet holds the distinct box numbers for this 全宗号 and 机构问题 over all
                            // years; a box with no rows in year i still runs the item queries
                            // below but adds zero.
                            HashSet hhSet = new HashSet();//去重盒号
                            String[] hhx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null", conn);
                            if(hhx != null){
                                for(int k = 0; k < hhx.length; k++){
                                    if(hhx[k] != null){
                                        hhSet.add(hhx[k]);
                                    }else{
                                        hhSet.add("");
                                    }
                                }
                            }
                            //合订本
                            int y_h = 0;
                            int c_h = 0;
                            int d_h = 0;
                            int y30_h = 0;
                            int y10_h = 0;
                            // Rows for boxes 1, 1 and 2 with 保管期限 永久 give a set of two, so y_h is
                            // 2 while the item count below is 3.
                            String[] y_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y_hx != null){
                                // The HashSet collapses repeated box numbers; a null box number
                                // can be added too and counts as one more entry.
                                HashSet set = new HashSet();
                                for(int z = 0; z < y_hx.length; z++){
                                    set.add(y_hx[z]);
                                }
                                y_h = set.size();
                            }
                            // Same distinct-box count for 长期.
                            String[] c_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(c_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < c_hx.length; z++){
                                    set.add(c_hx[z]);
                                }
                                c_h = set.size();
                            }
                            // Same distinct-box count for 短期.
                            String[] d_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(d_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < d_hx.length; z++){
                                    set.add(d_hx[z]);
                                }
                                d_h = set.size();
                            }
                            // Same distinct-box count for 30年.
                            String[] y30_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y30_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < y30_hx.length; z++){
                                    set.add(y30_hx[z]);
                                }
                                y30_h = set.size();
                            }
                            // Same distinct-box count for 10年; rows with any other 保管期限 value are
                            // not counted anywhere.
                            String[] y10_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y10_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < y10_hx.length; z++){
                                    set.add(y10_hx[z]);
                                }
                                y10_h = set.size();
                            }
                            
                            //年度合订本
                            yong_h += y_h;
                            chang_h += c_h;
                            duan_h += d_h;
                            year30_h += y30_h;
                            year10_h += y10_h;
                            
                            //移交
                            //合订本
                            int yj_y_h = 0;
                            int yj_c_h = 0;
                            int yj_d_h = 0;
                            int yj_y30_h = 0;
                            int yj_y10_h = 0;
                            // Distinct transferred boxes for 永久 in year i.
                            String[] yj_y_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y_hx.length; z++){
                                    set.add(yj_y_hx[z]);
                                }
                                yj_y_h = set.size();
                            }
                            // Distinct transferred boxes for 长期.
                            String[] yj_c_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_c_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_c_hx.length; z++){
                                    set.add(yj_c_hx[z]);
                                }
                                yj_c_h = set.size();
                            }
                            // Distinct transferred boxes for 短期.
                            String[] yj_d_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_d_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_d_hx.length; z++){
                                    set.add(yj_d_hx[z]);
                                }
                                yj_d_h = set.size();
                            }
                            // Distinct transferred boxes for 30年.
                            String[] yj_y30_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y30_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y30_hx.length; z++){
                                    set.add(yj_y30_hx[z]);
                                }
                                yj_y30_h = set.size();
                            }
                            // Distinct transferred boxes for 10年.
                            String[] yj_y10_hx = qd.getStringX("select 盒号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y10_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y10_hx.length; z++){
                                    set.add(yj_y10_hx[z]);
                                }
                                yj_y10_h = set.size();
                            }
                            
                            //年度合订本
                            yj_yong_h += yj_y_h;
                            yj_chang_h += yj_c_h;
                            yj_duan_h += yj_d_h;
                            yj_year30_h += yj_y30_h;
                            yj_year10_h += yj_y10_h;
                            
                            //遍历盒号
                            Iterator hhIter = hhSet.iterator();
                            while(hhIter.hasNext()){
                                String hh = hhIter.next().toString();
                                // sql1 to sql5 are used only in the println calls below; the
                                // queries that produce counts build the same text again.
                                String sql1 = "select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null";
                                String sql2 = "select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null";
                                String sql3 = "select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null";
                                String sql4 = "select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null";
                                String sql5 = "select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null";
                                System.out.println("y:" + sql1);
                                System.out.println("c:" + sql2);
                                System.out.println("d:" + sql3);
                                System.out.println("y30:" + sql4);
                                System.out.println("y10:" + sql5);
                                //总共
                                String[] y = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] c = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] d = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] y30 = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] y10 = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                // A null array adds nothing; otherwise the row count is added to
                                // the year's count for that period.
                                if(y != null){
                                    yong += y.length;
                                    System.out.println("y:" + y.length);
                                }
                                if(c != null){
                                    chang += c.length;
                                    System.out.println("c:" + c.length);
                                }
                                if(d != null){
                                    duan += d.length;
                                    System.out.println("d:" + d.length);
                                }
                                if(y30 != null){
                                    year30 += y30.length;
                                    System.out.println("y30:" + y30.length);
                                }
                                if(y10 != null){
                                    year10 += y10.length;
                                    System.out.println("y10:" + y10.length);
                                }
                                System.out.println("===============================");
                                //移交
                                String[] yj_y = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_c = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_d = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_y30 = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_y10 = qd.getStringX("select 件号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 盒号 = " + qd.getStringtype("" + treeids[j] +"", "盒号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                // Transferred item counts are summed in the same way as the totals
                                // above.
                                if(yj_y != null){
                                    yj_yong += yj_y.length;
                                }
                                if(yj_c != null){
                                    yj_chang += yj_c.length;
                                }
                                if(yj_d != null){
                                    yj_duan += yj_d.length;
                                }
                                if(yj_y30 != null){
                                    yj_year30 += yj_y30.length;
                                }
                                if(yj_y10 != null){
                                    yj_year10 += yj_y10.length;
                                }
                            }
                        }
                    }
                    
                }
            }
            //total
            count = yong + chang + duan +year30 + year10;
            count_h = yong_h + chang_h + duan_h + year30_h + year10_h;
            // Adding the year's values to the l totals makes them cumulative: boxes 3 in 2001 and
            // 2 in 2002 give 3 and then 5.
            lcount += count;
            lyong += yong;
            lchang += chang;
            lduan += duan;
            lyear30 += year30;
            lyear10 += year10;
            //合订
            lcount_h += count_h;
            lyong_h += yong_h;
            lchang_h += chang_h;
            lduan_h += duan_h;
            lyear30_h += year30_h;
            lyear10_h += year10_h;
            //移交
            yj_count = yj_yong + yj_chang + yj_duan +yj_year30 + yj_year10;
            yj_count_h = yj_yong_h + yj_chang_h + yj_duan_h + yj_year30_h + yj_year10_h;
            yj_lcount += yj_count;
            yj_lyong += yj_yong;
            yj_lchang += yj_chang;
            yj_lduan += yj_duan;
            yj_lyear30 += yj_year30;
            yj_lyear10 += yj_year10;
            //移交合订
            yj_lcount_h += yj_count_h;
            yj_lyong_h += yj_yong_h;
            yj_lchang_h += yj_chang_h;
            yj_lduan_h += yj_duan_h;
            yj_lyear30_h += yj_year30_h;
            yj_lyear10_h += yj_year10_h;
            // The xc values are cumulative totals minus cumulative transferred totals; with 5
            // boxes in all and 2 transferred so far, xc_count_h is 3.
            int xc_count_h = lcount_h - yj_lcount_h;
            int xc_count = lcount - yj_lcount;
            int xc_lyong_h = lyong_h - yj_lyong_h;
            int xc_lyong = lyong - yj_lyong;
            int xc_lchang_h = lchang_h - yj_lchang_h;
            int xc_lchang = lchang - yj_lchang;
            int xc_lduan_h = lduan_h - yj_lduan_h;
            int xc_lduan = lduan - yj_lduan;
            int xc_lyear30_h = lyear30_h - yj_lyear30_h;
            int xc_lyear30 = lyear30 - yj_lyear30;
            int xc_lyear10_h = lyear10_h - yj_lyear10_h;
            int xc_lyear10 = lyear10 - yj_lyear10;
            
            // Map keys end in a group number: 1 and 2 are the year's boxes and items, 3 and 4
            // cumulative, 5 and 6 the year's transferred, 7 and 8 cumulative transferred, 9 and 10
            // not transferred.
            Map map = new HashMap();
            // Every value is stored as a String, including the year.
            map.put("年度", String.valueOf(i));
            // Within each group the keys are 小计 for the subtotal, 永, 长, 短 and 30年 for those
            // periods, and s for the 10年 count.
            map.put("小计1",String.valueOf(count_h));
            map.put("永1", String.valueOf(yong_h));
            map.put("长1", String.valueOf(chang_h));
            map.put("短1", String.valueOf(duan_h));
            map.put("30年1", String.valueOf(year30_h));
            map.put("s1", String.valueOf(year10_h));
            //件
            map.put("小计2",String.valueOf(count));
            map.put("永2", String.valueOf(yong));
            map.put("长2", String.valueOf(chang));
            map.put("短2", String.valueOf(duan));
            map.put("30年2", String.valueOf(year30));
            map.put("s2", String.valueOf(year10));
            //总共和订本
            map.put("小计3", String.valueOf(lcount_h));
            map.put("永3", String.valueOf(lyong_h));
            map.put("长3", String.valueOf(lchang_h));
            map.put("短3", String.valueOf(lduan_h));
            map.put("30年3", String.valueOf(lyear30_h));
            map.put("s3", String.valueOf(lyear10_h));
            //总共件
            map.put("小计4", String.valueOf(lcount));
            map.put("永4", String.valueOf(lyong));
            map.put("长4", String.valueOf(lchang));
            map.put("短4", String.valueOf(lduan));
            map.put("30年4", String.valueOf(lyear30));
            map.put("s4", String.valueOf(lyear10));
            //移交和订本
            map.put("小计5", String.valueOf(yj_count_h));
            map.put("永5", String.valueOf(yj_yong_h));
            map.put("长5", String.valueOf(yj_chang_h));
            map.put("短5", String.valueOf(yj_duan_h));
            map.put("30年5", String.valueOf(yj_year30_h));
            map.put("s5", String.valueOf(yj_year10_h));
            //件
            map.put("小计6", String.valueOf(yj_count));
            map.put("永6", String.valueOf(yj_yong));
            map.put("长6", String.valueOf(yj_chang));
            map.put("短6", String.valueOf(yj_duan));
            map.put("30年6", String.valueOf(yj_year30));
            map.put("s6", String.valueOf(yj_year10));
            //移交总共合订
            map.put("小计7", String.valueOf(yj_lcount_h));
            map.put("永7", String.valueOf(yj_lyong_h));
            map.put("长7", String.valueOf(yj_lchang_h));
            map.put("短7", String.valueOf(yj_lduan_h));
            map.put("30年7", String.valueOf(yj_lyear30_h));
            map.put("s7", String.valueOf(yj_lyear10_h));
            //件
            map.put("小计8", String.valueOf(yj_lcount));
            map.put("永8", String.valueOf(yj_lyong));
            map.put("长8", String.valueOf(yj_lchang));
            map.put("短8", String.valueOf(yj_lduan));
            map.put("30年8", String.valueOf(yj_lyear30));
            map.put("s8", String.valueOf(yj_lyear10));
            //未移交合订本
            map.put("合计1", String.valueOf(xc_count_h));
            map.put("永9", String.valueOf(xc_lyong_h));
            map.put("长9", String.valueOf(xc_lchang_h));
            map.put("短9", String.valueOf(xc_lduan_h));
            map.put("30年9", String.valueOf(xc_lyear30_h));
            map.put("s9", String.valueOf(xc_lyear10_h));
            //件
            map.put("合计2",String.valueOf(xc_count));
            map.put("永10", String.valueOf(xc_lyong));
            map.put("长10", String.valueOf(xc_lchang));
            map.put("短10", String.valueOf(xc_lduan));
            map.put("30年10", String.valueOf(xc_lyear30));
            map.put("s10", String.valueOf(xc_lyear10));
            // Maps are added in year order, which is the row order of the report.
            list.add(map);
        }
        try {
            // Closes the shared connection; a failure while closing is ignored.
            conn.close();
        } catch (SQLException ex) {
        }
        //空行补足整页
        int PageRowNum = 10;
        // For 13 maps: 13 % 10 = 3, 10 - 3 = 7, 7 % 10 = 7, giving 20 entries; for exactly 10 the
        // final % 10 turns 10 into 0, so nothing is added.
        int NullRowNum = list.isEmpty() ? PageRowNum : (PageRowNum - list.size() % PageRowNum) % PageRowNum;
        // Holds the year maps first and then the blank maps.
        Object[] object = new Object[list.size() + NullRowNum];
        for (int i = 0; i < object.length; i++) {
            if(i < list.size()){
                object[i] = list.get(i);
            }else{
                // list1 only wraps the new map, which is taken straight back out.
                List<Map> list1 = new ArrayList<Map>();
                Map map = new HashMap();
                // Blank maps fill only these 25 keys, covering groups 1 to 4 with 年度; keys from
                // group 5 onward and the 合计 keys are absent from them.
                String[] title = {"年度", "小计1", "永1", "长1", "短1", "30年1", "s1",
                                   "小计2", "永2", "长2", "短2", "30年2", "s2",
                                   "小计3", "永3", "长3", "短3", "30年3", "s3",
                                   "小计4", "永4", "长4", "短4", "30年4", "s4"};
                for(int j = 0; j < title.length; j++){
                    map.put(title[j], "");
                }
                list1.add(map);
                object[i] = list1.get(0);
            }
        }
        // The template path is built from StaticVariable.HZ_IREPORT and a fixed file name.
        String path = StaticVariable.HZ_IREPORT + "/利用报表/档案室保存档案统计表（文书2001年后）.jrxml";
        PrintReport pr = new PrintReport();
        // Passes the template path, no parameter map, and the padded rows to PrintReport.
        pr.print(path, null, object);
        
    }
    
    public ActionListener getBtnReport2Listener(){
        // The string "report2" must match the private report2 method below.
        return getCommonActionByMethodName("report2");
    }
    //2000前报表
    private void report2(){
        // report2 repeats count's five checks with the same messages and order; report2 does not
        // call count or report.
        if (pyc.jTextField1.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写起始年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            return;
        }
        // As in report, non-numeric text throws NumberFormatException from the parseInt calls, and
        // report2 does not catch it.
        String a = pyc.jTextField1.getText(); //得到所填的值
        int nowYear = Integer.parseInt(du.getYear());
        if(Integer.parseInt(a) > nowYear || Integer.parseInt(a) < 1900){
            JOptionPane.showMessageDialog(null, "错误的起始年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField1.grabFocus();
            pyc.jTextField1.selectAll();
            return;
        }
        if (pyc.jTextField2.getText().equals("")) {//判断是否为空
            JOptionPane.showMessageDialog(null, "请填写终止年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            return;
        }
        String b = pyc.jTextField2.getText(); //得到所填的值
        if(Integer.parseInt(b) > nowYear || Integer.parseInt(b) < 1900){
            JOptionPane.showMessageDialog(null, "错误的终止年度，请填写1900至今", "系统提示", JOptionPane.WARNING_MESSAGE);
            pyc.jTextField2.grabFocus();
            pyc.jTextField2.selectAll();
            return;
        }
        // Equal years are allowed and give a single map.
        if(Integer.parseInt(a) > Integer.parseInt(b)){
            JOptionPane.showMessageDialog(null, "请从小到达填写年度", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // As in report, one map per year in ascending order.
        List<Map> list = new ArrayList<Map>();
        // One connection serves every query and is closed after the loop, with any close failure
        // ignored.
        Connection conn = DBConn.getconn();
        //总共
        int lcount = 0;
        int lyong = 0;
        int lchang = 0;
        int lduan = 0;
        int lyear30 = 0;
        int lyear10 = 0;
        //共合订本
        int lcount_h = 0;
        int lyong_h = 0;
        int lchang_h = 0;
        int lduan_h = 0;
        int lyear30_h = 0;
        int lyear10_h = 0;
        //移交
        int yj_lcount = 0;
        int yj_lyong = 0;
        int yj_lchang = 0;
        int yj_lduan = 0;
        int yj_lyear30 = 0;
        int yj_lyear10 = 0;
        //移交合订本
        int yj_lcount_h = 0;
        int yj_lyong_h = 0;
        int yj_lchang_h = 0;
        int yj_lduan_h = 0;
        int yj_lyear30_h = 0;
        int yj_lyear10_h = 0;
        
        //起始年
        for(int i = Integer.parseInt(pyc.jTextField1.getText()); i <= Integer.parseInt(pyc.jTextField2.getText()); i++){
            //小计
            int count = 0;
            int yong = 0;
            int chang = 0;
            int duan = 0;
            int year30 = 0;
            int year10 = 0;
            //小计合订本
            int count_h = 0;
            int yong_h = 0;
            int chang_h = 0;
            int duan_h = 0;
            int year30_h = 0;
            int year10_h = 0;
            //移交
            int yj_count = 0;
            int yj_yong = 0;
            int yj_chang = 0;
            int yj_duan = 0;
            int yj_year30 = 0;
            int yj_year10 = 0;
            //移交合订本
            int yj_count_h = 0;
            int yj_yong_h = 0;
            int yj_chang_h = 0;
            int yj_duan_h = 0;
            int yj_year30_h = 0;
            int yj_year10_h = 0;
            // Selects the traditional volume-content tables and the name volume-content catalogue
            // tables instead of the box-level tables used by report.
            String[] treeids = qd.getStringX("select id from TB_treeinfo where 类别 = '资源库' and (档案类型 = '传统档案库(卷内)' or 档案类型 = '人名档案卷内目录')", conn);
            if(treeids != null){
                for(int j = 0; j < treeids.length; j++){
                    // Distinct 全宗号 values across all years of the table, with null mapped to an
                    // empty string.
                    HashSet qzSet = new HashSet();//去重
                    String[] qzx = qd.getStringX("select 全宗号 from TB_" + treeids[j] + " where hz_删除 is null", conn);//所有全宗
                    if(qzx != null){
                        for(int k = 0; k < qzx.length; k++){
                            if(qzx[k] != null){
                                qzSet.add(qzx[k]);
                            }else{
                                qzSet.add("");
                            }
                        }
                    }
                    Iterator qzIter = qzSet.iterator();
                    while(qzIter.hasNext()){
                        String qz = qzIter.next().toString();
                        HashSet jgSet = new HashSet();//去重
                        // Lists the 机构问题 values used under this 全宗号.
                        String[] jgx = qd.getStringX("select 机构问题 from TB_" + treeids[j] + " where 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn) + " and hz_删除 is null", conn);//所有机构
                        if(jgx != null){
                            for(int k = 0; k < jgx.length; k++){
                                if(jgx[k] != null){
                                    jgSet.add(jgx[k]);
                                }else{
                                    jgSet.add("");
                                }
                            }
                        }
                        Iterator jgIter = jgSet.iterator();
                        while(jgIter.hasNext()){
                            // Doubles single quotes so the value can sit inside quotes in the SQL
                            // text.
                            String jg = jgIter.next().toString().replace("'", "''");
                            // hhSet here holds distinct 案卷号 values, and the rest of report2 counts
                            // volumes where report counts boxes.
                            HashSet hhSet = new HashSet();//去重案卷号
                            String[] hhx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null", conn);
                            if(hhx != null){
                                for(int k = 0; k < hhx.length; k++){
                                    if(hhx[k] != null){
                                        hhSet.add(hhx[k]);
                                    }else{
                                        hhSet.add("");
                                    }
                                }
                            }
                            //合订本
                            int y_h = 0;
                            int c_h = 0;
                            int d_h = 0;
                            int y30_h = 0;
                            int y10_h = 0;
                            // Rows in volumes 7, 7 and 9 with 保管期限 永久 give y_h = 2, while the item
                            // count below is 3.
                            String[] y_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < y_hx.length; z++){
                                    set.add(y_hx[z]);
                                }
                                y_h = set.size();
                            }
                            // Distinct volumes for 长期.
                            String[] c_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(c_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < c_hx.length; z++){
                                    set.add(c_hx[z]);
                                }
                                c_h = set.size();
                            }
                            // Distinct volumes for 短期.
                            String[] d_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(d_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < d_hx.length; z++){
                                    set.add(d_hx[z]);
                                }
                                d_h = set.size();
                            }
                            // Distinct volumes for 30年.
                            String[] y30_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y30_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < y30_hx.length; z++){
                                    set.add(y30_hx[z]);
                                }
                                y30_h = set.size();
                            }
                            // Distinct volumes for 10年.
                            String[] y10_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null",conn);
                            if(y10_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < y10_hx.length; z++){
                                    set.add(y10_hx[z]);
                                }
                                y10_h = set.size();
                            }
                            //年度合订本
                            yong_h += y_h;
                            chang_h += c_h;
                            duan_h += d_h;
                            year30_h += y30_h;
                            year10_h += y10_h;
                            //移交
                            //合订本
                            int yj_y_h = 0;
                            int yj_c_h = 0;
                            int yj_d_h = 0;
                            int yj_y30_h = 0;
                            int yj_y10_h = 0;
                            String[] yj_y_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y_hx.length; z++){
                                    set.add(yj_y_hx[z]);
                                }
                                yj_y_h = set.size();
                            }
                            String[] yj_c_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_c_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_c_hx.length; z++){
                                    set.add(yj_c_hx[z]);
                                }
                                yj_c_h = set.size();
                            }
                            String[] yj_d_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_d_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_d_hx.length; z++){
                                    set.add(yj_d_hx[z]);
                                }
                                yj_d_h = set.size();
                            }
                            String[] yj_y30_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y30_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y30_hx.length; z++){
                                    set.add(yj_y30_hx[z]);
                                }
                                yj_y30_h = set.size();
                            }
                            String[] yj_y10_hx = qd.getStringX("select 案卷号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and hz_删除 is null and 是否移交 = '是'",conn);
                            if(yj_y10_hx != null){
                                HashSet set = new HashSet();
                                for(int z = 0; z < yj_y10_hx.length; z++){
                                    set.add(yj_y10_hx[z]);
                                }
                                yj_y10_h = set.size();
                            }
                            //年度合订本
                            yj_yong_h += yj_y_h;
                            yj_chang_h += yj_c_h;
                            yj_duan_h += yj_d_h;
                            yj_year30_h += yj_y30_h;
                            yj_year10_h += yj_y10_h;
                            //遍历案卷号
                            Iterator hhIter = hhSet.iterator();
                            while(hhIter.hasNext()){
                                String hh = hhIter.next().toString();
                                // Each row returned for 卷内顺序号 counts as one item in the volume;
                                // unlike report, nothing is printed to the console.
                                String[] y = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] c = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] d = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] y30 = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                String[] y10 = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null",conn);
                                // A null array adds nothing, otherwise its length is added.
                                if(y != null){
                                    yong += y.length;
                                }
                                if(c != null){
                                    chang += c.length;
                                }
                                if(d != null){
                                    duan += d.length;
                                }
                                if(y30 != null){
                                    year30 += y30.length;
                                }
                                if(y10 != null){
                                    year10 += y10.length;
                                }
                                //移交
                                String[] yj_y = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '永久' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_c = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '长期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_d = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '短期' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_y30 = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '30年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                String[] yj_y10 = qd.getStringX("select 卷内顺序号 from TB_" + treeids[j] + " where 年度 = " + qd.getStringtype("" + treeids[j] +"", "年度", "" + i + "", conn) + " and 保管期限 = '10年' and 全宗号 = " + qd.getStringtype("" + treeids[j] +"", "全宗号", "" + qz + "", conn)+ " and 机构问题 = '" + jg + "' and 案卷号 = " + qd.getStringtype("" + treeids[j] +"", "案卷号", "" + hh + "", conn) + " and hz_删除 is null and 是否移交 = '是'",conn);
                                if(yj_y != null){
                                    yj_yong += yj_y.length;
                                }
                                if(yj_c != null){
                                    yj_chang += yj_c.length;
                                }
                                if(yj_d != null){
                                    yj_duan += yj_d.length;
                                }
                                if(yj_y30 != null){
                                    yj_year30 += yj_y30.length;
                                }
                                if(yj_y10 != null){
                                    yj_year10 += yj_y10.length;
                                }
                            }
                        }
                    }
                    
                }
            }
            //total
            count = yong + chang + duan +year30 + year10;
            count_h = yong_h + chang_h + duan_h + year30_h + year10_h;
            lcount += count;
            lyong += yong;
            lchang += chang;
            lduan += duan;
            lyear30 += year30;
            lyear10 += year10;
            //合订
            lcount_h += count_h;
            lyong_h += yong_h;
            lchang_h += chang_h;
            lduan_h += duan_h;
            lyear30_h += year30_h;
            lyear10_h += year10_h;
            //移交
            yj_count = yj_yong + yj_chang + yj_duan +yj_year30 + yj_year10;
            yj_count_h = yj_yong_h + yj_chang_h + yj_duan_h + yj_year30_h + yj_year10_h;
            yj_lcount += yj_count;
            yj_lyong += yj_yong;
            yj_lchang += yj_chang;
            yj_lduan += yj_duan;
            yj_lyear30 += yj_year30;
            yj_lyear10 += yj_year10;
            //移交合订
            yj_lcount_h += yj_count_h;
            yj_lyong_h += yj_yong_h;
            yj_lchang_h += yj_chang_h;
            yj_lduan_h += yj_duan_h;
            yj_lyear30_h += yj_year30_h;
            yj_lyear10_h += yj_year10_h;
            
            // Not-transferred values are cumulative totals minus cumulative transferred totals, as
            // in report.
            int xc_count_h = lcount_h - yj_lcount_h;
            int xc_count = lcount - yj_lcount;
            int xc_lyong_h = lyong_h - yj_lyong_h;
            int xc_lyong = lyong - yj_lyong;
            int xc_lchang_h = lchang_h - yj_lchang_h;
            int xc_lchang = lchang - yj_lchang;
            int xc_lduan_h = lduan_h - yj_lduan_h;
            int xc_lduan = lduan - yj_lduan;
            int xc_lyear30_h = lyear30_h - yj_lyear30_h;
            int xc_lyear30 = lyear30 - yj_lyear30;
            int xc_lyear10_h = lyear10_h - yj_lyear10_h;
            int xc_lyear10 = lyear10 - yj_lyear10;
            
            // Uses the same key layout as report, so both templates read the same field names.
            Map map = new HashMap();
            map.put("年度", String.valueOf(i));
            map.put("小计1",String.valueOf(count_h));
            map.put("永1", String.valueOf(yong_h));
            map.put("长1", String.valueOf(chang_h));
            map.put("短1", String.valueOf(duan_h));
            map.put("30年1", String.valueOf(year30_h));
            map.put("s1", String.valueOf(year10_h));
            //件
            map.put("小计2",String.valueOf(count));
            map.put("永2", String.valueOf(yong));
            map.put("长2", String.valueOf(chang));
            map.put("短2", String.valueOf(duan));
            map.put("30年2", String.valueOf(year30));
            map.put("s2", String.valueOf(year10));
            //总共和订本
            map.put("小计3", String.valueOf(lcount_h));
            map.put("永3", String.valueOf(lyong_h));
            map.put("长3", String.valueOf(lchang_h));
            map.put("短3", String.valueOf(lduan_h));
            map.put("30年3", String.valueOf(lyear30_h));
            map.put("s3", String.valueOf(lyear10_h));
            //总共件
            map.put("小计4", String.valueOf(lcount));
            map.put("永4", String.valueOf(lyong));
            map.put("长4", String.valueOf(lchang));
            map.put("短4", String.valueOf(lduan));
            map.put("30年4", String.valueOf(lyear30));
            map.put("s4", String.valueOf(lyear10));
            //移交和订本
            map.put("小计5", String.valueOf(yj_count_h));
            map.put("永5", String.valueOf(yj_yong_h));
            map.put("长5", String.valueOf(yj_chang_h));
            map.put("短5", String.valueOf(yj_duan_h));
            map.put("30年5", String.valueOf(yj_year30_h));
            map.put("s5", String.valueOf(yj_year10_h));
            //件
            map.put("小计6", String.valueOf(yj_count));
            map.put("永6", String.valueOf(yj_yong));
            map.put("长6", String.valueOf(yj_chang));
            map.put("短6", String.valueOf(yj_duan));
            map.put("30年6", String.valueOf(yj_year30));
            map.put("s6", String.valueOf(yj_year10));
            //移交总共合订
            map.put("小计7", String.valueOf(yj_lcount_h));
            map.put("永7", String.valueOf(yj_lyong_h));
            map.put("长7", String.valueOf(yj_lchang_h));
            map.put("短7", String.valueOf(yj_lduan_h));
            map.put("30年7", String.valueOf(yj_lyear30_h));
            map.put("s7", String.valueOf(yj_lyear10_h));
            //件
            map.put("小计8", String.valueOf(yj_lcount));
            map.put("永8", String.valueOf(yj_lyong));
            map.put("长8", String.valueOf(yj_lchang));
            map.put("短8", String.valueOf(yj_lduan));
            map.put("30年8", String.valueOf(yj_lyear30));
            map.put("s8", String.valueOf(yj_lyear10));
            //未移交合订本
            map.put("合计1", String.valueOf(xc_count_h));
            map.put("永9", String.valueOf(xc_lyong_h));
            map.put("长9", String.valueOf(xc_lchang_h));
            map.put("短9", String.valueOf(xc_lduan_h));
            map.put("30年9", String.valueOf(xc_lyear30_h));
            map.put("s9", String.valueOf(xc_lyear10_h));
            //件
            map.put("合计2",String.valueOf(xc_count));
            map.put("永10", String.valueOf(xc_lyong));
            map.put("长10", String.valueOf(xc_lchang));
            map.put("短10", String.valueOf(xc_lduan));
            map.put("30年10", String.valueOf(xc_lyear30));
            map.put("s10", String.valueOf(xc_lyear10));
            // Maps are added in year order.
            list.add(map);
        }
        try {
            // Closes the shared connection; a failure while closing is ignored.
            conn.close();
        } catch (SQLException ex) {
        }
        //空行补足整页
        int PageRowNum = 10;
        // Pads to a multiple of 10 rows exactly as report does; for 4 maps, 6 blank rows are
        // added.
        int NullRowNum = list.isEmpty() ? PageRowNum : (PageRowNum - list.size() % PageRowNum) % PageRowNum;
        Object[] object = new Object[list.size() + NullRowNum];
        for (int i = 0; i < object.length; i++) {
            if(i < list.size()){
                object[i] = list.get(i);
            }else{
                List<Map> list1 = new ArrayList<Map>();
                Map map = new HashMap();
                // Blank rows again set only the first 25 keys, from 年度 through s4.
                String[] title = {"年度", "小计1", "永1", "长1", "短1", "30年1", "s1",
                                   "小计2", "永2", "长2", "短2", "30年2", "s2",
                                   "小计3", "永3", "长3", "短3", "30年3", "s3",
                                   "小计4", "永4", "长4", "短4", "30年4", "s4"};
                for(int j = 0; j < title.length; j++){
                    map.put(title[j], "");
                }
                list1.add(map);
                object[i] = list1.get(0);
            }
        }
        // Chooses the second template, whose file name differs from report's.
        String path = StaticVariable.HZ_IREPORT + "/利用报表/档案室保存档案统计表（文书2000年前）.jrxml";
        PrintReport pr = new PrintReport();
        // Prints with no parameter map, passing the year maps followed by the blank rows.
        pr.print(path, null, object);
        
    }
}
