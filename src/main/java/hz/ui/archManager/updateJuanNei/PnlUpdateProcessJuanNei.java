/*
 * Fills a non-editable text area with the stored process text of the frame's current row. During
 * construction, init opens a connection and reads from the SYS catalog the column names of the
 * table named TB_ plus the calling panel's treeid. Only if one of those columns is named 业务处理过程
 * does it select that column for the frame's row id. The connection is closed at the end, and any
 * SQLException on close is ignored.
 */
package hz.ui.archManager.updateJuanNei;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlUpdateProcessJuanNei extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();
    
    public DiaUpdateJuanNei du = null;

    private SQLUtil qd = new SQLUtil();
	
    public PnlUpdateProcessJuanNei(DiaUpdateJuanNei du) {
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
        this.init();
    }
    
    private void init(){
    	Connection conn = DBConn.getconn();
    	// only read the process text if the table actually has that column
    	String sql = "select COLUMNNAME from SYS.syscolumns where " +
        "(REFERENCEID = (select TABLEID from SYS.SYSTABLES " +
        "WHERE (TABLENAME = 'TB_"+du.pti.treeid+"')))";

    	// If this returns null, the text area is left blank.
    	String[] str = qd.getStringX(sql,conn);
    	if(str != null){
    		// The names are copied into a Vector so that contains can be used. For example, the
    		// columns {ID, 业务处理过程} make the second query run, while {ID} alone skips it.
    		Vector v = new Vector();
    		for(int i=0;i<str.length;i++){
    			v.add(str[i]);
    		}
    		if(v.contains("业务处理过程")){
        		// rowId is put into the SQL unquoted, so it has to be something the database
        		// accepts as a literal, such as a number.
        		String select = "select "+"业务处理过程"+
                        " from TB_"+du.pti.treeid+" where id = "+du.rowId+"";
                String clgc = qd.getString(select,conn);
                // A null result leaves the text area unchanged.
                if(clgc != null)
                jTextArea1.setText(clgc);
    		}
    	}
    	try{
		  	conn.close();
		  }catch(SQLException se){}
    }
}
