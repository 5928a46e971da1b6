/*
 * Fills the system-log panel: setTb builds an empty table and row header, then addRow streams one
 * page of log rows into them. addRow needs setTb to have run first, because it writes into the
 * model and header that setTb creates. The panel's top and pageSize choose the page, and its flag
 * lets kill stop the row loop early. The paging component pnp shows loading state, progress and
 * the total count.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.SystemImage;
import hz.ui.sys.PnlLog;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Action handlers for the system log panel. They load one page of TB_systemLog on the event
 * dispatch thread and the total row count on a background thread.
 */
public class PnlLogAction {
    public ActionUtil       actionUtil = new ActionUtil();
    private SQLUtil         qd = new SQLUtil();
    private DateUtil        dataUtil = new DateUtil();

    public PnlLog pl = null;

    public PnlLogAction(PnlLog pl){
        this.pl = pl;
    }

    private ActionListener getCommonActionByMethodName(String methodName){
        return actionUtil.getAction(getClass(), new Class[]{PnlLog.class}, new Object[]{pl}, methodName);
    }

    /**
     * Clears the shared flag that addRow tests before adding each row, so rows stop being added
     * once it is false; nothing in this class sets it back to true.
     */
    public void kill(){
        pl.flag=false;
    }
    /**
     * 查询日志tab
     */
    public void getTable(){
        Thread thread1= new Thread(){
            @Override
            public void run() {
                setTb();
                addRow();
                interrupt();
            }
        };
        SwingUtilities.invokeLater(thread1);
    }
    /*初始化tab*/
    public void setTb() {
        // The first column is hidden with zero width, and column reordering is turned off so the
        // fixed column indexes used here keep matching what is shown.
        String[] title = { "id", "操作人", "操作时间", "主机名","IP地址","操作内容" };
        Vector<Vector> data = new Vector<Vector>(0);
        int[] editColumn = new int[0];
        pl.tableModel = new SimpleTableModel(title, data, editColumn);
        pl.tb = new JTable(pl.tableModel);
        pl.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         pl.tb.getTableHeader().setReorderingAllowed(false);
        pl.tb.getColumnModel().getColumn(0).setMinWidth(0);
        pl.tb.getColumnModel().getColumn(0).setMaxWidth(0);

        pl.tb.getColumnModel().getColumn(1).setPreferredWidth(100);
        pl.tb.getColumnModel().getColumn(2).setPreferredWidth(200);
        pl.tb.getColumnModel().getColumn(3).setPreferredWidth(130);
        pl.tb.getColumnModel().getColumn(4).setPreferredWidth(150);
        pl.tb.getColumnModel().getColumn(5).setPreferredWidth(300);

        pl.tb.setRowHeight(30);


        pl.jScrollPane1.getViewport().add(pl.tb);

       pl.rowNumberHeader  = new RowNumberHeader(pl.tb, pl.pageSize);
       pl.rowNumberHeader.setRowHeight(30);
       pl.jScrollPane1.setRowHeaderView(pl.rowNumberHeader);
       pl.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pl.rowNumberHeader.getTableHeader());
    }
    /*添加行*/
    public void addRow() {
        // Shows the loading icon and progress bar; after the loop or after an SQLException, both
        // are reset: the done icon is set, progress goes back to 0 and the bar is hidden.
        pl.pnp.loading.setIcon(SystemImage.loadingIcon);
        pl.pnp.jpb.setVisible(true);
        Connection conn = DBConn.getconn();

        // R numbers the log rows in id order and runs from top+1 to top+pageSize: top 0 and
        // pageSize 20 give rows 1 to 20, top 20 rows 21 to 40. Rows come back highest R first.
        int startpage=pl.top;
        int endpage=pl.top+pl.pageSize;
        String sql="select * FROM (" +
                   "select ROW_NUMBER() OVER() AS R,操作人,操作时间,主机名,IP地址,操作内容  from (select * from TB_systemLog order by id) AS L) AS T " +
                   "where R>"+startpage+ " and R<="+endpage+" order by R desc";

        System.out.println("sql:"+sql);
        Statement stmt=null;
        ResultSet rs=null;
        try {
            stmt =conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            rs =stmt.executeQuery(sql);
            if(rs==null ){
                return ;
            }
            Vector rowData = null;
            Vector rowNo = null;
            // rs.next() is evaluated before the flag test, so after kill one more row is fetched
            // but not added.
            for(int i=0;rs.next() && pl.flag==true;i++){
                rowData = new Vector();
                // Column 1 is the ROW_NUMBER value R, not the log id, and it fills the hidden
                // first column; with top 20 and pageSize 20 the first row read has R 40.
                rowData.add(rs.getString(1));
                rowData.add(rs.getString(2));
                // The time column is reformatted to yyyy-MM-dd HH:mm:ss before display.
                String datetime=dataUtil.FormatDateTime(rs.getString(3),"yyyy-MM-dd HH:mm:ss");
                rowData.add(datetime);
                rowData.add(rs.getString(4));
                rowData.add(rs.getString(5));
                rowData.add(rs.getString(6));
                rowNo = new Vector();
                rowNo.add(rs.getString(1));
                // The header number is the position on this page, i+1, so the row with R 40 in the
                // example above is numbered 1.
                rowNo.add(i+1);
                    rowNo.add(Boolean.valueOf(false));
                pl.tableModel.addRow(rowData);
                pl.rowNumberHeader.addRow(rowNo);
                 pl.pnp.jpb.setValue(i+1);
                pl.tb.repaint();
                pl.tb.revalidate();
                pl.rowNumberHeader.repaint();
                pl.rowNumberHeader.revalidate();
            }
        } catch ( SQLException ex) {
            ex.printStackTrace();
        }
        pl.pnp.loading.setIcon(SystemImage.doneIcon);
                pl.pnp.jpb.setValue(0);
        pl.pnp.jpb.setVisible(false);
        pl.tb.repaint();
        pl.tb.revalidate();
        pl.rowNumberHeader.repaint();
        pl.rowNumberHeader.revalidate();

          try {
                conn.close();
            } catch (SQLException ex) {
            }
    }
    
    public void setCount() {
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                runSetCount();
                interrupt();
            }
        };
        thread2.start();
    }

    void runSetCount() {
        Connection conn = DBConn.getconn();
        // The count starts at -1, then getInt's result is passed straight to pnp.setCount from the
        // background thread.
        int count = -1;
        String sql = "select count(*) from TB_systemLog";
        count = qd.getInt(sql, conn);
        pl.pnp.setCount(count);
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }
}
