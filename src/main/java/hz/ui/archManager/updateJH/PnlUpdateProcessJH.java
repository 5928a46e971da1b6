/*
 * Shows the processing history of the current record as read-only text. When built, init opens a
 * connection and lists the columns of table TB_<treeid> from the SYS catalog tables. Only if a
 * column named 业务处理过程 exists does it read that column for the row whose id is du.rowId. It then
 * closes the connection. If there are no columns, no such column, or a null value, the text area
 * stays empty.
 */
package hz.ui.archManager.updateJH;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlUpdateProcessJH extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();
    
    public DiaUpdateJH du = null;
    /**
     * Query helper shared by both lookups in init.
     */
    private SQLUtil qd = new SQLUtil();

    public PnlUpdateProcessJH(DiaUpdateJH du) {
        this.du = du;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextArea1);
        jTextArea1.setEditable(false);
        init();
    }

    private void init() {
        Connection conn = DBConn.getconn();
        // Table name is TB_ followed by du.pti.treeid; for treeid 7 the inner query matches
        // TABLENAME = 'TB_7'.
        String sql = "select COLUMNNAME from SYS.syscolumns where " +
                "(REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE " +
                "(TABLENAME = 'TB_"+du.pti.treeid+"')))";
        String [] columnNames = qd.getStringX(sql, conn);
        if (columnNames!=null) {
            Vector columnList = new Vector();
            for (int i=0;i<columnNames.length;i++) {
                columnList.add(columnNames[i]);
            }
            // Checking the column list first avoids selecting a column that this table does not
            // have.
            if (columnList.contains("业务处理过程")) {
                // rowId is inserted unquoted, so for rowId "15" the condition becomes id = 15.
                String select = "select 业务处理过程 from TB_"+du.pti.treeid+
                        " where id = "+du.rowId+"";
                String clgc = qd.getString(select, conn);
                if (clgc!=null) {
                    jTextArea1.setText(clgc);
                }
            }
        }
        // Reached whether or not a value was found; a failure while closing is ignored.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }
}
