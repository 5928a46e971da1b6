/*
 * Shows the record's processing history in a read-only text area. On construction it reads the
 * column names of table "TB_" plus the owning insert panel's treeid from the SYS catalog tables.
 * If that table has a column named 业务处理过程, it reads that column for the row whose id equals the
 * dialog's rowId. A non-null value is put into the text area. The connection from DBConn is closed
 * at the end.
 */
package hz.ui.fileCollect.updateSW;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlUpdateProcessSW extends JPanel {

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();

    public DiaUpdateSW du = null;

    private SQLUtil qd = new SQLUtil();

    public PnlUpdateProcessSW(DiaUpdateSW du) {
        this.du = du;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jScrollPane1.getViewport().add(jTextArea1);

        jTextArea1.setEditable(false);
        init();
    }

    private void init(){
        Connection conn = DBConn.getconn();

        // For example, a treeid of 12 gives the table name TB_12.
        String tableName = "TB_"+du.pti.treeid;
        // The table name is bound as a parameter and compared to the stored TABLENAME exactly as
        // given.
        String sql = "select COLUMNNAME from SYS.syscolumns " +
                "where (REFERENCEID = " +
                "(select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = ?)))";

        Vector columnList = new Vector();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, tableName);
            rs = ps.executeQuery();
            while (rs.next()) {
                columnList.add(rs.getString(1));
            }
            // Closes the catalog query before rs and ps are reused; when the second query is
            // skipped, finally closes them again, which JDBC treats as a no-op.
            closeQuietly(rs, ps);

            // Skipping the second query when the column is absent avoids an SQL error on tables
            // without a history column.
            if (columnList.contains("业务处理过程")) {
                // The name is wrapped in double quotes, with embedded quotes doubled, so TB_a"b
                // becomes "TB_a""b". Quoting keeps the exact spelling that matched the catalog.
                String select = "select 业务处理过程 from \""
                        + tableName.replace("\"", "\"\"") + "\" where id = ?";
                ps = conn.prepareStatement(select);
                ps.setString(1, du.rowId);
                rs = ps.executeQuery();
                String clgc = null;
                // Only the first matching row is used; with no row or a null value, the text area
                // stays empty.
                if (rs.next()) {
                    clgc = rs.getString(1);
                }

                if (clgc!=null) {
                    jTextArea1.setText(clgc);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(rs, ps);
        }

        // The connection is closed outside the main try, so it is closed even after an
        // SQLException, and a failing close is ignored.
        try {
            conn.close();
        }catch(SQLException e){
        }
    }

    /**
     * Each close is attempted on its own, so a failure closing rs still lets ps be closed; null
     * arguments are skipped.
     */
    private void closeQuietly(ResultSet rs, PreparedStatement ps) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
        }
        try {
            if (ps != null) {
                ps.close();
            }
        } catch (SQLException e) {
        }
    }
}
