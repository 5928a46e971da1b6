/*
 * Shows one column of the edited row in a read-only text area. While being built, it reads the
 * column names of table TB_ plus the frame's treeid from the system catalog, and only if that
 * table has the column 业务处理过程 does it fetch that column for the row whose id equals rowId.
 */
package hz.ui.fileCollect.updateFW;

import hz.model.DBConn;
import hz.model.SQLUtil;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PnlUpdateProcessFW extends JPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  public DiaUpdateFW du = null;
  private SQLUtil qd = new SQLUtil();

  public PnlUpdateProcessFW(DiaUpdateFW du)
  {
    this.du = du;
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    add(jPanel1, BorderLayout.CENTER);
    jPanel1.setLayout(borderLayout2);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1);
    jTextArea1.setEditable(false);
    init();
  }
  /**
	   * @description 【初始化】 
	   * @返回类型：void
	   */
	  private void init(){
		  Connection conn = DBConn.getconn();
		  String sql="select COLUMNNAME from SYS.syscolumns where (REFERENCEID = (select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"+du.pti.treeid+"')))";
		  // One connection serves both queries and is closed at the end; a null name list, a
		  // missing column or a null value leaves the area empty.
		  String[] str = qd.getStringX(sql, conn);
		  if(str!=null){
			  Vector v = new Vector();
			  for(int i=0;i<str.length;i++)
			  {
				  v.add(str[i]);
			  }
			  if(v.contains("业务处理过程")){
				  // For treeid 5 and rowId 12 this reads from TB_5 where id = 12; rowId goes into
				  // the query unquoted.
				  String select = "select 业务处理过程 from TB_"+du.pti.treeid+" where id = "+du.rowId+"";
				  String clgc = qd.getString(select, conn);
				  if(clgc!=null){
					 jTextArea1.setText(clgc);
				  }
			  }
		  }
		    //关闭连接
		  try{
			  conn.close();
		  }catch (SQLException e) {}
	  }

}
