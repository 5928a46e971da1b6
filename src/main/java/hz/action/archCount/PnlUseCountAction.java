/*
 * Builds yearly and monthly counts of the records in TB_useCount, and either shows them in a Swing
 * table or sends them to a report printer. getTable fills the panel's table on the event dispatch
 * thread: setTb creates the model and row header, then addRow appends one row per distinct 年度.
 * count and fileCount run from the listeners that getBtnCountListener and getBtnFileCountListener
 * return. Each builds one map per year and month, pads the list to whole pages of 15 rows and
 * passes it to PrintReport with a .jrxml template. Every figure is a separate count(*) query on
 * one connection opened for that call, and fileCount adds the condition 是否利用原文 = '是' to every
 * query.
 */
package hz.action.archCount;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.PrintReport;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.ui.archCount.PnlUseCount;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Works on a PnlUseCount panel and writes its tableModel, tb and rowNumberHeader fields. The
 * panel's jScrollPane1 and pageSize must therefore already be set before getTable runs.
 */
public class PnlUseCountAction
{
    /**
     * Turns a method name of this class into an ActionListener; getCommonActionByMethodName is its
     * only user here.
     */
    public ActionUtil actionUtil = new ActionUtil();
    /**
     * Runs every count query. getString returns the count as text, getInt returns it as a number,
     * and getStringX returns the 年度 values as an array or null.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * The panel whose table fields setTb replaces and addRow fills.
     */
    public PnlUseCount pyc = null;
    private TreeSet<String> yearSet = new TreeSet<String>();

    /**
     * Only stores the panel; nothing is built until getTable or one of the listeners runs.
     */
    public PnlUseCountAction(PnlUseCount pyc)
    {
        this.pyc = pyc;
    }

	/**
	 * Passes actionUtil this class, a constructor signature taking one PnlUseCount, the current
	 * panel as that argument, and the method name. The names passed in by the two getBtn methods
	 * are those of the private methods count and fileCount.
	 */
	private ActionListener getCommonActionByMethodName(String methodName)
    {
		return actionUtil.getAction(getClass(), new Class[]{PnlUseCount.class}, new Object[]{pyc}, methodName);
    }

    /**
     * Runs later on the event dispatch thread, one call after another. setTb must run before
     * addRow because addRow writes into the tableModel and rowNumberHeader that setTb creates.
     */
    public void getTable()
    {
        // The anonymous Thread serves only as a Runnable: invokeLater calls its run on the event
        // dispatch thread, and the thread itself is never started.
        Thread thread1 = new Thread()
        {
            public void run()
            {
                setTb();
                addRow();
                this.interrupt();
            }
        };
        // Returns at once and the table is built later, so a caller must not expect pyc.tb to hold
        // the new table right after this call.
        SwingUtilities.invokeLater(thread1);
    }

    /**
     * Replaces the panel's table with an empty one of 19 columns and attaches a new row number
     * header, so rows from an earlier call are dropped.
     */
    public void setTb()
    {
        // This title order fixes the order addRow must use when it builds each row Vector. Three
        // columns share the title 小计, each a subtotal of the group that follows it.
        String[] title =
                { "年度", "利用单位数", "利用人次", "小计", "借出利用", "馆内利用", "小计", "编史修志", "工作查考", "学术研究",
                        "经济建设", "宣传教育", "小计", "婚姻", "计划生育", "劳动调配", "入(退)伍", "公证", "工伤鉴定" };
        // Starts with no rows and no editable column indexes; addRow supplies the data.
        Vector<Vector> data = new Vector<Vector>(0);
        int[] editColumn = new int[0];
        pyc.tableModel = new SimpleTableModel(title, data, editColumn);
        pyc.tb = new JTable(pyc.tableModel);
        // The table and the row header both use height 30, so each numbered header row lines up
        // with its table row.
        pyc.tb.setRowHeight(30);
        // Makes the new table the scroll pane's view.
        pyc.jScrollPane1.getViewport().add(pyc.tb);
        // The row header is sized with the panel's pageSize.
        pyc.rowNumberHeader = new RowNumberHeader(pyc.tb, pyc.pageSize);
        pyc.rowNumberHeader.setRowHeight(30);
        pyc.jScrollPane1.setRowHeaderView(pyc.rowNumberHeader);
        // Puts the row header's own table header in the top-left corner, above the row numbers.
        pyc.jScrollPane1.setCorner("UPPER_LEFT_CORNER",
                pyc.rowNumberHeader.getTableHeader());
    }

    /**
     * Runs one group of 15 count queries for each distinct 年度, then appends one table row and one
     * row header entry per year, using the tableModel, tb and rowNumberHeader that setTb created.
     */
    public void addRow()
    {
        // One connection serves every query below and is closed after the loop.
        Connection conn = DBConn.getconn();
        // This local set keeps each year once, so a year stored on many records still gives a
        // single row; it is separate from the yearSet field.
        HashSet yearSet = new HashSet();
        String[] str = qd.getStringX("select 年度 from TB_useCount", conn);
        // A null result from getStringX leaves the set empty, so no rows are added.
        if(str != null)
        {
            for(int i = 0; i < str.length; i++)
            {
                yearSet.add(str[i]);
            }
        }
        Iterator iter = yearSet.iterator();
        while(iter.hasNext())
        {

            String year = iter.next().toString();
            // Each figure is its own count(*) over the year's records: records with 类别 单位 give the
            // unit column and 个人 records give the person column.
            String danwei = qd.getString("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"类别\" = '单位'", conn);
            // parseInt turns the count text into an int, and text that is not a number would throw
            // NumberFormatException.
            int danweiCount = Integer.parseInt(danwei);
            String ren = qd.getString("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"类别\" = '个人'", conn);
            int renCount = Integer.parseInt(ren);
            // 馆外 records fill the 借出利用 column and 馆内 records fill the 馆内利用 column.
            int wai = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用地点\" = '馆外'", conn);
            int nei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用地点\" = '馆内'", conn);
            // The first 小计 is the sum of both places; for example, 3 馆外 and 2 馆内 give 5.
            int didianCount = wai + nei;
            // The five purposes from 编史修志 to 宣传教育 form the group summed into the second 小计.
            int bianshixiuzhi = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '编史修志'", conn);
            int gongzuochakao = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '工作查考'", conn);
            int xueshuyanjiu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '学术研究'", conn);
            int jingjijianshe = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '经济建设'", conn);
            int xuanchuanjiaoyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '宣传教育'", conn);
            // The second 小计; for example, purpose counts of 1, 0, 2, 0 and 1 give 4.
            int gongzuoCount = bianshixiuzhi + gongzuochakao + xueshuyanjiu + jingjijianshe
                    + xuanchuanjiaoyu;
            // The six purposes from 婚姻 to 工伤鉴定 form the group summed into the third 小计.
            int hunyin = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '婚姻'", conn);
            int jihuashengyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '计划生育'", conn);
            int laodongdiaopei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '劳动调配'", conn);
            int rutuiwu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '入(退)伍'", conn);
            int gongzheng = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                    + "' and \"利用目的\" = '公证'", conn);
            int gongshangjianding = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                    + year + "' and \"利用目的\" = '工伤鉴定'", conn);
            // The third 小计 is the sum of the six counts above.
            int minshengCount = hunyin + jihuashengyu + laodongdiaopei + rutuiwu + gongzheng
                    + gongshangjianding;
            Vector v = null;
            Vector v2 = null;
            // Values go in exactly the title order of setTb: the year, the two user counts, the
            // place subtotal and its two parts, then each purpose subtotal followed by its parts,
            // 19 in all.
            v = new Vector();
            v.add(year);
            v.add(danweiCount);
            v.add(renCount);
            v.add(didianCount);
            v.add(wai);
            v.add(nei);
            v.add(gongzuoCount);
            v.add(bianshixiuzhi);
            v.add(gongzuochakao);
            v.add(xueshuyanjiu);
            v.add(jingjijianshe);
            v.add(xuanchuanjiaoyu);
            v.add(minshengCount);
            v.add(hunyin);
            v.add(jihuashengyu);
            v.add(laodongdiaopei);
            v.add(rutuiwu);
            v.add(gongzheng);
            v.add(gongshangjianding);

            // A three-value entry for the row header, added with each table row so both keep the
            // same row count.
            v2 = new Vector();
            v2.add("");
            v2.add(1);
            v2.add(false);
            pyc.tableModel.addRow(v);
            pyc.rowNumberHeader.addRow(v2);
            // Repaints and revalidates after each row so the view shows each year as it is
            // appended.
            pyc.tb.repaint();
            pyc.tb.revalidate();
            pyc.rowNumberHeader.repaint();
            pyc.rowNumberHeader.revalidate();

        }
        // A failure to close the connection is caught and ignored, and the rows already added
        // stay.
        try
        {
            conn.close();
        }
        catch(SQLException ex)
        {
        }
    }

    
    /**
     * Listener for the monthly report; firing it runs count through the listener that actionUtil
     * builds.
     */
    public ActionListener getBtnCountListener()
    {
		return getCommonActionByMethodName("count");
    }
    
    /**
     * For each distinct year, builds 12 maps (one per month) from 15 count queries each, then pads
     * the list and prints the 档案利用情况统计表 template.
     */
    private void count()
    {
        List<Map> list = null;
        list = new ArrayList<Map>();
        Connection conn = DBConn.getconn();
        // The same distinct-year set as in addRow; a null query result means no data rows, so only
        // padding rows are printed.
        HashSet yearSet = new HashSet();
        String[] str = qd.getStringX("select 年度 from TB_useCount", conn);
        if(str != null)
        {
            for(int i = 0; i < str.length; i++)
            {
                yearSet.add(str[i]);
            }
        }
        Iterator iter = yearSet.iterator();
        while(iter.hasNext())
        {
            String year = iter.next().toString();
            // Months are two-digit strings, so 月份 is matched as text such as '03'.
            String[] moon = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
            for(int i = 0; i < moon.length; i++)
            {
                // Each query adds the month to the conditions used in addRow, so each cell counts
                // one year and month only.
                String danwei = qd.getString("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"月份\" = '" + moon[i] + "'"
                        + " and \"类别\" = '单位'", conn);
                int danweiCount = Integer.parseInt(danwei);
                String ren = qd.getString("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"月份\" = '" + moon[i] + "'"
                        + " and \"类别\" = '个人'", conn);
                int renCount = Integer.parseInt(ren);
                int wai = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用地点\" = '馆外' and \"月份\" = '" + moon[i] + "'", conn);
                int nei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用地点\" = '馆内' and \"月份\" = '" + moon[i] + "'", conn);
                // The place subtotal for the month, printed under key 小计1.
                int didianCount = wai + nei;
                int bianshixiuzhi = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '编史修志' and \"月份\" = '" + moon[i] + "'", conn);
                int gongzuochakao = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '工作查考' and \"月份\" = '" + moon[i] + "'", conn);
                int xueshuyanjiu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '学术研究' and \"月份\" = '" + moon[i] + "'", conn);
                int jingjijianshe = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '经济建设' and \"月份\" = '" + moon[i] + "'", conn);
                int xuanchuanjiaoyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '宣传教育' and \"月份\" = '" + moon[i] + "'", conn);
                // The subtotal of the five work purposes, printed under key 小计2.
                int gognzuoCount = bianshixiuzhi + gongzuochakao + xueshuyanjiu + jingjijianshe
                        + xuanchuanjiaoyu;
                int hunyin = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用目的\" = '婚姻' and \"月份\" = '" + moon[i] + "'", conn);
                int jihuashengyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '计划生育' and \"月份\" = '" + moon[i] + "'",
                        conn);
                int laodongdiaopei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '劳动调配' and \"月份\" = '" + moon[i] + "'",
                        conn);
                int rutuiwu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用目的\" = '入(退)伍' and \"月份\" = '" + moon[i] + "'", conn);
                int gongzheng = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '公证' and \"月份\" = '" + moon[i] + "'", conn);
                int gongshangjianding = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year
                        + "' and \"利用目的\" = '工伤鉴定' and \"月份\" = '" + moon[i] + "'", conn);
                // The subtotal of the six purposes, printed under key 小计4.
                int minshengCount = hunyin + jihuashengyu + laodongdiaopei + rutuiwu + gongzheng
                        + gongshangjianding;
                // The map keys are the report's field names and differ from the table titles: the
                // subtotals use 小计1, 小计2 and 小计4, the two place fields carry a 1 suffix, and 入(退)伍
                // becomes 入退伍.
                Map map = new HashMap();
                map.put("年度", year);
                map.put("月份", moon[i]);
                // A zero count is stored as an empty string so the printed cell is blank rather
                // than 0; any other count is stored as its decimal text. The same rule applies to
                // every field below.
                if(danweiCount == 0)
                {
                    map.put("利用单位数", "");
                }
                else
                {
                    map.put("利用单位数", String.valueOf(danweiCount));
                }

                if(renCount == 0)
                {
                    map.put("利用人次", "");
                }
                else
                {
                    map.put("利用人次", String.valueOf(renCount));
                }
                if(didianCount == 0)
                {
                    map.put("小计1", "");
                }
                else
                    map.put("小计1", String.valueOf(didianCount));
                if(wai == 0)
                    map.put("借出利用1", "");
                else
                    map.put("借出利用1", String.valueOf(wai));
                if(nei == 0)
                    map.put("馆内利用1", "");
                else
                    map.put("馆内利用1", String.valueOf(nei));
                if(gognzuoCount == 0)
                    map.put("小计2", "");
                else
                    map.put("小计2", String.valueOf(gognzuoCount));
                if(bianshixiuzhi == 0)
                    map.put("编史修志", "");
                else
                    map.put("编史修志", String.valueOf(bianshixiuzhi));
                if(gongzuochakao == 0)
                    map.put("工作查考", "");
                else
                    map.put("工作查考", String.valueOf(gongzuochakao));
                if(xueshuyanjiu == 0)
                    map.put("学术研究", "");
                else
                    map.put("学术研究", String.valueOf(xueshuyanjiu));
                if(jingjijianshe == 0)
                    map.put("经济建设", "");
                else
                    map.put("经济建设", String.valueOf(jingjijianshe));
                if(xuanchuanjiaoyu == 0)
                    map.put("宣传教育", "");
                else
                    map.put("宣传教育", String.valueOf(xuanchuanjiaoyu));
                if(minshengCount == 0)
                    map.put("小计4", "");
                else
                    map.put("小计4", String.valueOf(minshengCount));
                if(hunyin == 0)
                    map.put("婚姻", "");
                else
                    map.put("婚姻", String.valueOf(hunyin));
                if(jihuashengyu == 0)
                    map.put("计划生育", "");
                else
                    map.put("计划生育", String.valueOf(jihuashengyu));
                if(laodongdiaopei == 0)
                    map.put("劳动调配", "");
                else
                    map.put("劳动调配", String.valueOf(laodongdiaopei));
                if(rutuiwu == 0)
                    map.put("入退伍", "");
                else
                    map.put("入退伍", String.valueOf(rutuiwu));
                if(gongzheng == 0)
                    map.put("公证", "");
                else
                    map.put("公证", String.valueOf(gongzheng));
                if(gongshangjianding == 0)
                    map.put("工伤鉴定", "");
                else
                    map.put("工伤鉴定", String.valueOf(gongshangjianding));
                // Rows go into the list year by year, with months 01 to 12 in order within each
                // year.
                list.add(map);
            }
        }
        // The connection is closed before printing, and a failure to close is ignored.
        try
        {
            conn.close();
        }
        catch(SQLException ex)
        {
        }

        // 用空行补足到每页15行
        int PageRowNum = 15;
        // Pads to the next multiple of 15. For example, 2 years give 24 rows, 24 % 15 = 9, so 6
        // blank rows are added for 30 in all. A size that is already a multiple of 15 gets none,
        // and an empty table prints one page of blanks.
        int NullRowNum = list.isEmpty() ? PageRowNum : (PageRowNum - list.size() % PageRowNum) % PageRowNum;
        // Holds the data maps first, then one blank map for each padding slot.
        Object[] object = null;
        object = new Object[list.size() + NullRowNum];
        for(int i = 0; i < object.length; i++)
        {
            if(i < list.size())
            {
                object[i] = list.get(i);
            }
            else
            {
                // Each padding slot gets a new map with an empty string under every table title,
                // so its printed row is blank. Adding the map to list1 and taking index 0 returns
                // that same map.
                List<Map> list1 = new ArrayList<Map>();
                Map map = new HashMap();
                String[] title =
                        { "年度", "利用单位数", "利用人次", "小计", "借出利用", "馆内利用", "小计", "编史修志", "工作查考", "学术研究",
                                "经济建设", "宣传教育", "小计", "婚姻", "计划生育", "劳动调配", "入(退)伍", "公证", "工伤鉴定" };
                for(int j = 0; j < title.length; j++)
                {
                    map.put(title[j], "");
                }
                list1.add(map);
                object[i] = list1.get(0);
            }
        }

        // The template path is joined with "/" under StaticVariable.HZ_IREPORT. The
        // report's field names must match the map keys built above.
        String path = StaticVariable.HZ_IREPORT + "/利用报表/档案利用情况统计表.jrxml";
        // print receives the template path, null as the second argument, and the padded row array.
        PrintReport pr = new PrintReport();
        pr.print(path, null, object);
    }
    
    /**
     * Listener for the original-file report; firing it runs fileCount.
     */
    public ActionListener getBtnFileCountListener()
    {
		return getCommonActionByMethodName("fileCount");
    }

    /**
     * Same months, keys, blanking and padding as count, but every query also requires 是否利用原文 =
     * '是', and the rows go to the (原文) template.
     */
    private void fileCount()
    {
        List<Map> list = null;
        list = new ArrayList<Map>();
        Connection conn = DBConn.getconn();
        HashSet yearSet = new HashSet();
        String[] str = qd.getStringX("select 年度 from TB_useCount", conn);
        if(str != null)
        {
            for(int i = 0; i < str.length; i++)
            {
                yearSet.add(str[i]);
            }
        }
        Iterator iter = yearSet.iterator();
        while(iter.hasNext())
        {
            String year = iter.next().toString();
            String[] moon = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
            for(int i = 0; i < moon.length; i++)
            {
                // The 是否利用原文 = '是' condition is part of each of the month's 15 queries, so a
                // record with any other value, or with none, is left out of every cell.
                String danwei = qd.getString("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"月份\" = '" + moon[i] + "' and \"类别\" = '单位' "
                        + "and \"是否利用原文\" = '是'", conn);
                int danweiCount = Integer.parseInt(danwei);
                String ren = qd.getString("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"月份\" = '" + moon[i] + "' and \"类别\" = '个人' "
                        + "and \"是否利用原文\" = '是'", conn);
                int renCount = Integer.parseInt(ren);
                int wai = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用地点\" = '馆外' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int nei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用地点\" = '馆内' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                // The place subtotal, counting only 是 records; for example, 1 馆外 and 0 馆内 give 1.
                int didianCount = wai + nei;
                int bianshixiuzhi = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '编史修志' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int gongzuochakao = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '工作查考' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int xueshuyanjiu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '学术研究' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int jingjijianshe = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '经济建设' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int xuanchuanjiaoyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '宣传教育' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                // The work-purpose subtotal, printed as 小计2.
                int gognzuoCount = bianshixiuzhi + gongzuochakao + xueshuyanjiu + jingjijianshe
                        + xuanchuanjiaoyu;
                int hunyin = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用目的\" = '婚姻' and \"月份\" = '" + moon[i] + "' "
                        + "and \"是否利用原文\" = '是'", conn);
                int jihuashengyu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '计划生育' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int laodongdiaopei = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '劳动调配' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int rutuiwu = qd.getInt("select count(*) from TB_useCount where \"年度\" = '" + year
                        + "' and \"利用目的\" = '入(退)伍' and \"月份\" = '" + moon[i] + "' "
                        + "and \"是否利用原文\" = '是'", conn);
                int gongzheng = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year + "' and \"利用目的\" = '公证' and \"月份\" = '" + moon[i]
                        + "' and \"是否利用原文\" = '是'", conn);
                int gongshangjianding = qd.getInt("select count(*) from TB_useCount where \"年度\" = '"
                        + year
                        + "' and \"利用目的\" = '工伤鉴定' and \"月份\" = '" + moon[i] + "' and \"是否利用原文\" = '是'", conn);
                int minshengCount = hunyin + jihuashengyu + laodongdiaopei + rutuiwu + gongzheng
                        + gongshangjianding;
                // Uses the same keys as count, so both templates read identical field names.
                Map map = new HashMap();
                map.put("年度", year);
                map.put("月份", moon[i]);
                // A zero count again becomes an empty string, so the cell prints blank as in
                // count.
                if(danweiCount == 0)
                {
                    map.put("利用单位数", "");
                }
                else
                {
                    map.put("利用单位数", String.valueOf(danweiCount));
                }

                if(renCount == 0)
                    map.put("利用人次", "");
                else
                    map.put("利用人次", String.valueOf(renCount));
                if(didianCount == 0)
                    map.put("小计1", "");
                else
                    map.put("小计1", String.valueOf(didianCount));
                if(wai == 0)
                    map.put("借出利用1", "");
                else
                    map.put("借出利用1", String.valueOf(wai));
                if(nei == 0)
                    map.put("馆内利用1", "");
                else
                    map.put("馆内利用1", String.valueOf(nei));
                if(gognzuoCount == 0)
                    map.put("小计2", "");
                else
                    map.put("小计2", String.valueOf(gognzuoCount));
                if(bianshixiuzhi == 0)
                    map.put("编史修志", "");
                else
                    map.put("编史修志", String.valueOf(bianshixiuzhi));
                if(gongzuochakao == 0)
                    map.put("工作查考", "");
                else
                    map.put("工作查考", String.valueOf(gongzuochakao));
                if(xueshuyanjiu == 0)
                    map.put("学术研究", "");
                else
                    map.put("学术研究", String.valueOf(xueshuyanjiu));
                if(jingjijianshe == 0)
                    map.put("经济建设", "");
                else
                    map.put("经济建设", String.valueOf(jingjijianshe));
                if(xuanchuanjiaoyu == 0)
                    map.put("宣传教育", "");
                else
                    map.put("宣传教育", String.valueOf(xuanchuanjiaoyu));
                if(minshengCount == 0)
                    map.put("小计4", "");
                else
                    map.put("小计4", String.valueOf(minshengCount));
                if(hunyin == 0)
                    map.put("婚姻", "");
                else
                    map.put("婚姻", String.valueOf(hunyin));
                if(jihuashengyu == 0)
                    map.put("计划生育", "");
                else
                    map.put("计划生育", String.valueOf(jihuashengyu));
                if(laodongdiaopei == 0)
                    map.put("劳动调配", "");
                else
                    map.put("劳动调配", String.valueOf(laodongdiaopei));
                if(rutuiwu == 0)
                    map.put("入退伍", "");
                else
                    map.put("入退伍", String.valueOf(rutuiwu));
                if(gongzheng == 0)
                    map.put("公证", "");
                else
                    map.put("公证", String.valueOf(gongzheng));
                if(gongshangjianding == 0)
                    map.put("工伤鉴定", "");
                else
                    map.put("工伤鉴定", String.valueOf(gongshangjianding));
                // Each month adds one map; a year with no 是 records still gives 12 maps whose
                // fields are blank apart from 年度 and 月份.
                list.add(map);
            }
        }
        try
        {
            conn.close();
        }
        catch(SQLException ex)
        {
        }

        // 用空行补足到每页15行
        int PageRowNum = 15;
        // Worked case: one year gives 12 maps, 12 % 15 = 12, 15 - 12 = 3 and 3 % 15 = 3, so three
        // blank rows fill a single page of 15.
        int NullRowNum = list.isEmpty() ? PageRowNum : (PageRowNum - list.size() % PageRowNum) % PageRowNum;
        Object[] object = null;
        object = new Object[list.size() + NullRowNum];
        // Data maps fill the first slots and blank maps fill the rest.
        for(int i = 0; i < object.length; i++)
        {
            if(i < list.size())
            {
                object[i] = list.get(i);
            }
            else
            {
                // Padding maps use the table titles as keys with empty values, as in count.
                List<Map> list1 = new ArrayList<Map>();
                Map map = new HashMap();
                String[] title =
                        { "年度", "利用单位数", "利用人次", "小计", "借出利用", "馆内利用", "小计", "编史修志", "工作查考", "学术研究",
                                "经济建设", "宣传教育", "小计", "婚姻", "计划生育", "劳动调配", "入(退)伍", "公证", "工伤鉴定" };
                for(int j = 0; j < title.length; j++)
                {
                    map.put(title[j], "");
                }
                list1.add(map);
                object[i] = list1.get(0);
            }
        }

        // Selects the (原文) template, which sits in the same folder as the one count uses.
        String path = StaticVariable.HZ_IREPORT + "/利用报表/档案利用情况统计表(原文).jrxml";
        PrintReport pr = new PrintReport();
        // Passes the padded rows to PrintReport with null as the second argument, as count does.
        pr.print(path, null, object);
    }
}
