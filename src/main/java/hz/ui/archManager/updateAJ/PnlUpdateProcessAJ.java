/*
 * Shows, read-only, the processing history text of the record being edited. It first reads the
 * column names of table TB_<treeid> from the database system catalog. Only if a column named
 * 业务处理过程 exists does it read that column for the row with the window's row id. If there are no
 * columns, no such column or no value, the text area stays empty.
 */
package hz.ui.archManager.updateAJ;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlUpdateProcessAJ extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTextArea1 = new JTextArea();
	public DiaUpdateAJ du = null;
	/**
	 * Query helper used for both lookups.
	 */
	private SQLUtil qd = new SQLUtil();
	public PnlUpdateProcessAJ(DiaUpdateAJ du) {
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
		jScrollPane1.getViewport().add(jTextArea1, null); 
		jTextArea1.setEditable(false);
		// Loaded once, while the panel is built, so edits made later in the window do not show
		// here.
		init();
	}
	/**
	 * 初始化处理过程
	 */
	private void init(){
		// A single connection serves both queries and is closed at the end of init.
		Connection conn = DBConn.getconn();
		// For example, with treeid "12" this lists the columns of TB_12, matched by table name to
		// its table id.
		String sql= "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"+this.du.pti.treeid+"')))";
		String[] columnNames = qd.getStringX(sql, conn);
		if(columnNames!=null){
			// The names are copied into a Vector so that contains() can check for the column.
			Vector columnList = new Vector();
			for(int i=0;i<columnNames.length;i++){
				columnList.add(columnNames[i]);
			}
			if(columnList.contains("业务处理过程")){
				// rowId goes in unquoted, so with treeid "12" and rowId "7" the query is: select
				// 业务处理过程 from TB_12 where id = 7.
				String select = "select 业务处理过程 from TB_"+this.du.pti.treeid+" where id = "+this.du.rowId+"";
				String clgc = qd.getString(select, conn);
				if(clgc!=null){
					jTextArea1.setText(clgc);
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
			
		}
	}
}
