/*
 * Shows, read-only, the text stored in the 业务处理过程 column for the row currently selected in a
 * PnlTableInsert. Construction puts a non-editable text area in a scroll pane. Only when a row is
 * selected does init read the column list of table "TB_" plus the tree id from the database system
 * catalog. If that column exists, init reads its value for the row's id. queryStrings runs each
 * single-parameter lookup on a connection that init opens and closes.
 */
package hz.ui.archManager.insertModel;

import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlProcess extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();
    public FrmInsertModel fi = null;
    public PnlTableInsert pti = null;
    private SQLUtil qd = new SQLUtil();

    /**
     * Delegates to the other constructor first, so jbInit and any database load finish while fi is
     * still null; fi is assigned only afterwards.
     */
    public PnlProcess(FrmInsertModel fi) {
        this(fi.pti);
        this.fi = fi;
    }

    /**
     * 各类型录入界面(DiaInsert*)的处理过程Panel，只用到表Panel
     */
    public PnlProcess(PnlTableInsert pti) {
        this.pti = pti;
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
        this.jTextArea1.setEditable(false);
        // row -1 means no row is selected; then no query runs and the text area stays empty.
        if (this.pti.row > -1) {
            this.init();
        }
    }

    private void init() {
        Connection conn = DBConn.getconn();
        String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = ?)))";
        // For tree id 7 this looks up the columns of table TB_7; a null result means the catalog
        // query failed and the panel is left blank.
        String[] str = this.queryStrings(sql, conn, "TB_" + this.pti.treeid);
        if (str != null) {
            Vector v = new Vector();
            for (int i = 0; i < str.length; i++) {
                v.add(str[i]);
            }
            if (v.contains("业务处理过程")) {
                // Takes the value in column 0 of the row-number header at the selected row as the
                // record id.
                String rowId = this.pti.rowNumberHeader.getValueAt(this.pti.
                        row, 0).toString();
                String select = "select 业务处理过程 from TB_" + this.pti.treeid +
                                " where id = ?";
                String[] values = this.queryStrings(select, conn, rowId);
                // An empty result (no record with that id) or a SQL NULL in the column both leave
                // clgc null, so the text area keeps its current content.
                String clgc = (values != null && values.length > 0) ? values[0] : null;
                if (clgc != null) {
                    this.jTextArea1.setText(clgc);
                }
            }

        }
        try {
            conn.close();
        } catch (SQLException ex) {

        }
    }

    /**
     * Returns the first column of every result row as strings, an empty array when nothing
     * matches, or null on SQLException; it closes its statement and result set but leaves conn
     * open for the caller.
     */
    private String[] queryStrings(String sql, Connection conn, String param) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, param);
            rs = ps.executeQuery();
            Vector v = new Vector();
            while (rs.next()) {
                v.add(rs.getString(1));
            }
            return (String[]) v.toArray(new String[v.size()]);
        } catch (SQLException ex) {
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ex) {

            }
        }
    }
}
