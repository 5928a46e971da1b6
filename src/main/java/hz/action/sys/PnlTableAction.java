/*
 * Backs the recycle-bin panel PnlTable: it lists the rows of table TB_<treeid> whose hz_删除 column
 * is not null, and lets the user restore them, delete them for good or clear the bin. getTable
 * builds the column titles from the user's saved field XML, or from the database's system catalog
 * when there is none, and addRow then streams the matching rows into pt.tableModel and into a
 * parallel row-number header. The listeners from the get...Listener methods dispatch by name to
 * the private recovery, delete and clear methods. Those read the checked rows from the header, run
 * their SQL on one non-autocommit connection, then update the table and the count label. All state
 * lives in the shared PnlTable fields, so setTb must run before addRow, and the header must stay
 * row-aligned with the table model.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.sys.PnlTable;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class  PnlTableAction {
    private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
    public XmlUtil xu = new XmlUtil();
    public FTPUtil ftptool = new FTPUtil();
    public LogUtil lu = new LogUtil();
    private PnlTable pt = null;
    public PnlTableAction(PnlTable pt){
        this.pt = pt;
    }

    /**
     * Asks ActionUtil for a listener built from this class, the given method name and pt as the
     * single PnlTable argument; this is how the private recovery, delete and clear become button
     * handlers.
     */
    private ActionListener getCommonActionByMethodName(String methodName){
        return actionUtil.getAction(this.getClass(), new Class[]{PnlTable.class},new Object[]{pt}, methodName);
    }

    /**
     * The count query runs on its own started thread, so the handlers that call this after a
     * change do not wait for it.
     */
    public void setCount(){
        Thread thread2 = new Thread(){
            @Override
            public void run(){
                runSetCount();
                this.interrupt();
            }
        };
        thread2.start();
    }
    void runSetCount(){
        Connection conn = DBConn.getconn();
        int count = -1;
        // Uses the same hz_删除 filter as addRow, so the label counts exactly the rows the table
        // lists.
        String sql = "select count(*) from TB_"+pt.treeid+" where hz_删除 is not null";
        count = qd.getInt(sql, conn);
        pt.message.setText("数量:"+count);
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

	public void getTable(){
        Thread thread1 = new Thread(){
            @Override
            public void run(){     
                setTb();
                addRow();
                this.interrupt();
            }
        };
        // invokeLater only calls run() on the event dispatch thread and never starts thread1, so
        // setTb and addRow run in order on that thread; setTb must come first because addRow reads
        // the pt.title, pt.tableModel and pt.rowNumberHeader it creates.
        SwingUtilities.invokeLater(thread1);
	}

	public void setTb(){
		Connection conn = DBConn.getconn();
		// Looks up the current user's saved column layout for this tree node; a null or empty
		// result falls back to the catalog's column names via initDefTitle.
		String sql = "select 字段信息 from TB_user_"+StaticVariable.USERINFO[0]+" where treeid = '"+pt.treeid+"'";
		String fieldinfo = qd.getString(sql, conn);
		if(fieldinfo != null && !"".equals(fieldinfo)){
            initUserTitleFromAttributes(fieldinfo);
		}else{
			initDefTitle(conn, pt.treeid);
		}
		Vector<Vector> data = new Vector<Vector>(0);
        int[] editColumn = new int[0];
    	pt.tableModel = new SimpleTableModel(pt.title, data, editColumn);
        pt.tb = new JTable(pt.tableModel);
        pt.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns named id/ID or containing hz_/HZ_ stay in the model, because addRow's select
        // list and the id lookup need them, but are squeezed to zero width; every other column
        // takes its width from titleWidth, which must parse as an integer.
        for(int i = 0; i < pt.title.length; i++){
            if(pt.title[i].equals("id") || pt.title[i].contains("hz_")
                    ||pt.title[i].equals("ID") || pt.title[i].contains("HZ_")){//隐藏ID列和hz_列
            	pt.tb.getColumnModel().getColumn(i).setMinWidth(0);
                pt.tb.getColumnModel().getColumn(i).setMaxWidth(0);
            }else{
                int width = Integer.parseInt(pt.titleWidth[i]);
                pt.tb.getColumnModel().getColumn(i).setPreferredWidth(width);
            }
        }
        pt.tb.setRowHeight(pt.height);
        pt.jScrollPane1.getViewport().add(pt.tb);
        // The number header is installed as the scroll pane's row header and its table header
        // fills the upper-left corner, so it scrolls vertically in step with pt.tb.
        pt.rowNumberHeader = new RowNumberHeader(pt.tb,pt.pageSize);
        pt.rowNumberHeader.setRowHeight(pt.height);
        pt.jScrollPane1.setRowHeaderView(pt.rowNumberHeader);
        pt.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, pt.rowNumberHeader.getTableHeader());
	    try {
	        conn.close();
	    } catch (SQLException ex) {}
	}

	/**
	 * Fallback layout: every column of TB_<treeid> found in the catalog, each 100 wide, with a row
	 * height of 30; if the query returns null, pt.title, pt.titleWidth and pt.height are left as
	 * they were.
	 */
	private void initDefTitle(Connection conn, String treeid) {
		String sql = "select COLUMNNAME from SYS.syscolumns where (REFERENCEID = " +
                "(select TABLEID from SYS.SYSTABLES WHERE (TABLENAME = 'TB_"+treeid+"')))";
		String[] str = qd.getStringX(sql, conn);
		if(str != null){
			pt.height = 30;
			pt.title = new String[str.length];
			pt.titleWidth = new String[str.length];
			for(int i = 0; i < str.length; i++){
				pt.title[i] = str[i];
				pt.titleWidth[i] = "100";
			}
		}

	}

	/**
	 * Reads obj[1] as the row height and obj[0] as rows of {name, width}; a null parse result only
	 * prints a message and keeps the previous titles.
	 */
	private void initUserTitle(String fieldinfo) {
		Object[] obj = xu.getFieldInfoXmlValue(fieldinfo);
		if(obj != null){
			pt.height = Integer.parseInt(obj[1].toString());
			String[][] str = (String[][]) obj[0];
			if(str != null){
				pt.title = new String[str.length];
				pt.titleWidth = new String[str.length];
				for(int i = 0; i < str.length; i++){
					pt.title[i] = str[i][0];
					pt.titleWidth[i] = str[i][1];
				}
			}
		}else{
			System.out.println("获取xml值出错");
		}
	}

    /**
     * Same contract as initUserTitle, but obj[0] is a Vector of String arrays whose index 0 is the
     * column name and index 2 the width, e.g. an entry {"name", …, "120"} gives title "name" at
     * width 120.
     */
    private void initUserTitleFromAttributes(String fieldinfo) {
		Object[] obj = xu.getFieldAttributesXmlValue(fieldinfo);
		if(obj != null){
			pt.height = Integer.parseInt(obj[1].toString());
			Vector v = (Vector) obj[0];
			if(v != null){
				pt.title = new String[v.size()];
				pt.titleWidth = new String[v.size()];
				for(int i = 0; i < v.size(); i++){
                    String[] str = (String[]) v.get(i);
					pt.title[i] = str[0];
					pt.titleWidth[i] = str[2];
				}
			}
		}else{
			System.out.println("获取xml值出错");
		}
	}

    public void addRow(){
        StringBuilder str = new StringBuilder();
        for(int i = 0; i < pt.title.length; i++){
            str.append(pt.title[i]);
            str.append(",");
        }
        // Titles {id, name} become "id,name" once deleteCharAt drops the trailing comma; an empty
        // title array would make deleteCharAt(-1) throw.
        str.deleteCharAt(str.length()-1);
        Connection conn = DBConn.getconn();
        String sql = "select "+str.toString()+" from TB_"+pt.treeid+" where hz_删除 is not null";
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,  ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(sql);
            if (rs == null) {
            	return ;
            }
            Vector v = null;
            Vector v2 = null;
            int index = 0;
            // Loading stops as soon as pt.flag is false, keeping the rows added so far.
            while (rs.next() && pt.flag) {
            	String id = null;
            	v = new Vector();
            	for(int i = 0; i < pt.title.length; i++){
            		String value = "";
            		// SQL nulls are shown as empty strings, but the id kept for the header is the
            		// raw value, which may be null.
            		if(rs.getString(i+1)!=null){
            			value = rs.getString(i+1);
            		}
            		v.add(value);
            		if("id".equals(pt.title[i])||"ID".equals(pt.title[i])){
            			id = rs.getString(i+1);
            		}
            	}
            	// Header row layout: column 0 the id, column 1 the 1-based row number, column 2
            	// the checkbox state starting unchecked; recovery and delete read columns 0 and 2.
            	v2 = new Vector();
            	v2.add(id);
            	v2.add(index+1);
            	v2.add(false);
            	pt.tableModel.addRow(v);
                pt.rowNumberHeader.addRow(v2);
                pt.tb.repaint();
                pt.tb.revalidate();
                pt.rowNumberHeader.repaint();
                pt.rowNumberHeader.revalidate();
                index++;
			}
   		} catch (SQLException ex1) {
            ex1.printStackTrace();
		}
        try {
            conn.close();
        } catch (SQLException ex){

        }
    }

    public ActionListener getRecoveryListener(){
        return getCommonActionByMethodName("recovery");
    }

//回收站里还原数据
    private void recovery(){

    	// A row counts as checked only when column 2's toString is "true"; its index and its id
    	// from column 0 are stored at the same position in the two vectors.
    	int row = pt.tableModel.getRowCount();
    	Vector<Integer> vecRows = new Vector<Integer>();
    	Vector vecIds = new Vector();
    	for(int i=0; i<row; i++){
    		String isSelect = pt.rowNumberHeader.getValueAt(i, 2).toString();
    		if("true".equals(isSelect)){
    			vecRows.add(i);
    			vecIds.add(pt.rowNumberHeader.getValueAt(i, 0).toString());//取到ID号
    		}
    	}
    	if(vecRows.size() == 0){
    		JOptionPane.showMessageDialog(null, "请选择要还原的目录！","提示",JOptionPane.INFORMATION_MESSAGE );
    		return ;
    	}
    	int isDel = JOptionPane.showConfirmDialog(null, "确定要还原此目录吗？",
                "系统提示", JOptionPane.YES_NO_OPTION);
        // Only YES goes on; NO or closing the dialog cancels without touching the database.
        if(isDel == JOptionPane.NO_OPTION||isDel == JOptionPane.CLOSED_OPTION){
            return ;
        }
		Connection conn = DBConn.getconn();
		try {
			// Autocommit is turned off so the updates take effect only at the commit below.
			conn.setAutoCommit(false);
		} catch (SQLException ex1) {
		}
		String deleteSql = "";
		boolean flag = true;
		for(int i=0; i<vecIds.size(); i++){
			// Restoring clears hz_删除, which takes the row out of the recycle-bin filter; the id is
			// pasted into the SQL unquoted, so it has to be numeric text.
			deleteSql = "update TB_"+pt.treeid+" set hz_删除 = null where id = "+vecIds.get(i).toString()+"";
			flag = qd.ExecuteSQL(deleteSql, conn);
		}
		// The rows leave the screen and the count is refreshed only after the commit, while the
		// log entry is written whether or not the SQL succeeded.
		if(flag){
			try {
                conn.commit();              
			} catch (SQLException ex2) {
			}
			this.updateTbUI(vecRows);
			setCount();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		lu.addSystemLog("在回收站里还原了数据");
    }

    /**
     * Removes the same indexes from the data model and from the header so the two stay aligned row
     * for row.
     */
    private void updateTbUI(Vector<Integer> vecDelRows){
		this.removeTable(vecDelRows);
		this.removeNumberHeader(vecDelRows);
		pt.tb.repaint();
		pt.tb.revalidate();
	    pt.rowNumberHeader.repaint();
        pt.rowNumberHeader.revalidate();
    }
    
    /**
     * The indexes in vecDelRows refer to positions before any removal, so the content is rebuilt
     * from every row not listed instead of being removed in place, which would shift later
     * indexes; e.g. deleting {1,3} from five rows keeps rows 0, 2 and 4.
     */
    public void removeTable(Vector<Integer> vecDelRows){
    	Vector<Vector> vecData = new Vector<Vector>();
    	Vector<Vector> vecHeader = new Vector<Vector>();
    	for(int i = 0; i<pt.tableModel.getRowCount(); i++){
    		Vector vdata = pt.tableModel.content.get(i);
    		Vector vheader = pt.tableModel.content.get(i);
    		if(!vecDelRows.contains(i)){
    			vecData.add(vdata);
    			vecHeader.add(vheader);
    		}
    	}
        pt.tableModel.content = vecData;
        vecData = null;
        pt.tableModel.content = vecHeader;
        vecHeader = null;
    }
    
    /**
     * Same rebuild as removeTable, applied to the header's model so its rows keep matching the
     * data rows.
     */
    public void removeNumberHeader(Vector<Integer> vecDelRows){
    	Vector<Vector> vecData = new Vector<Vector>();
    	Vector<Vector> vecHeader = new Vector<Vector>();
    	for(int i = 0; i<pt.rowNumberHeader.tableModel.getRowCount(); i++){
    		Vector vdata = pt.rowNumberHeader.tableModel.content.get(i);
    		Vector vheader = pt.rowNumberHeader.tableModel.content.get(i);
    		if(!vecDelRows.contains(i)){
    			vecData.add(vdata);
    			vecHeader.add(vheader);
    		}
    	}
    	pt.rowNumberHeader.tableModel.content = vecData;
        vecData = null;
    	pt.rowNumberHeader.tableModel.content = vecHeader;
        vecHeader = null;
    }
    
    public ActionListener getDeleteListener(){
        return getCommonActionByMethodName("delete");
    }
//回收站里彻底删除数据
    private void delete(){

    	// Selection is gathered and confirmed exactly as in recovery; only the SQL and the file
    	// handling differ.
    	int row = pt.tableModel.getRowCount();
    	Vector<Integer> vecRows = new Vector<Integer>();
    	Vector vecIds = new Vector();
    	for(int i=0; i<row; i++){
    		String isSelect = pt.rowNumberHeader.getValueAt(i, 2).toString();
    		if("true".equals(isSelect)){
    			vecRows.add(i);
    			vecIds.add(pt.rowNumberHeader.getValueAt(i, 0).toString());//取到ID号
    		}
    	}
    	if(vecRows.size() == 0){
    		JOptionPane.showMessageDialog(null, "请选择要删除的目录！","提示",JOptionPane.INFORMATION_MESSAGE );
    		return ;
    	}
    	int isDel = JOptionPane.showConfirmDialog(null, "确定要彻底删除此目录吗？",
                "系统提示", JOptionPane.YES_NO_OPTION);
        if(isDel == JOptionPane.NO_OPTION||isDel == JOptionPane.CLOSED_OPTION){
            return ;
        }
		Connection conn = DBConn.getconn();
		try {
			conn.setAutoCommit(false);
		} catch (SQLException ex1) {}
		String deleteSql = "";
		boolean flag = true;
		// A failed delete rolls back the rows before it and stops the rest, and the originals are
		// deleted only after the commit.
		Vector<String> fileNames = new Vector<String>();
		for(int i=0; i<vecIds.size(); i++){
			// Each row's hz_附件 value is split on commas before the row is deleted, e.g.
			// "a.pdf,b.jpg" gives two file names, gathered here because the row holding them is
			// gone after the delete.
			String fujian = qd.getString("select hz_附件 from TB_"+pt.treeid+" where id = "+vecIds.get(i).toString()+"", conn);
			if(fujian != null && !"".equals(fujian)){
				String[] fujians = fujian.split(",");
				for(int j = 0; j<fujians.length; j++){
					String fileName = fujians[j];
					fileNames.add(fileName);
				}
			}
			deleteSql = "delete from TB_"+pt.treeid+" where id = "+vecIds.get(i).toString()+"";
			flag = flag && qd.ExecuteSQL(deleteSql, conn);
		}
		if(flag){
			try {
                conn.commit();                
			} catch (SQLException ex2) {
			}
			for(int j = 0; j<fileNames.size(); j++){
				deleteFTPFile(pt.treeid, fileNames.get(j));
			}
                        this.updateTbUI(vecRows);
                        setCount();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		lu.addSystemLog("在回收站里彻底删除了数据");
    }

    public ActionListener getClearListener(){
        return getCommonActionByMethodName("clear");
    }

//清空回收站里的数据
    private void clear(){
    	// Unlike delete, this removes the attachment files before the rows are deleted and
    	// committed, and it reloads the whole table with getTable instead of trimming rows.
    	int isDel = JOptionPane.showConfirmDialog(null, "确定要清空吗？",
                "系统提示", JOptionPane.YES_NO_OPTION);
        if(isDel == JOptionPane.NO_OPTION||isDel == JOptionPane.CLOSED_OPTION){
            return ;
        }
		Connection conn = DBConn.getconn();
		try {
			conn.setAutoCommit(false);
		} catch (SQLException ex1) {
		}
		String deleteSql = "";
		boolean flag = true;
		String[] ids = qd.getStringX("select id from TB_"+pt.treeid+" where hz_删除 is not null", conn);
		if(ids != null){
			for(int i = 0; i < ids.length; i++){
				String fujian = qd.getString("select hz_附件 from TB_"+pt.treeid+" where id = "+ids[i]+"", conn);
				if(fujian != null && !"".equals(fujian)){
					String[] fujians = fujian.split(",");
					for(int j = 0; j<fujians.length; j++){
						String fileName = fujians[j];
						deleteFTPFile(pt.treeid, fileName);
					}
				}
			}
		}
		// One statement removes every row in the bin, so flag reflects a single execution.
		deleteSql = "delete from TB_"+pt.treeid+" where hz_删除 is not null";
		flag = qd.ExecuteSQL(deleteSql, conn);
		if(flag){
			try {
                conn.commit();
			} catch (SQLException ex2) {}
			getTable();
                        setCount();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		lu.addSystemLog("在回收站里清空了数据");
    }

    /**
     * Copies the host, user name and password from row id 1 of TB_ftp into the panel's fields; a
     * null result leaves those fields unchanged.
     */
    private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo != null){
			pt.ftppath = ftpinfo[0].toString();
			pt.ftpname = ftpinfo[1].toString();
			pt.ftppwd = ftpinfo[2].toString();
		}
	}

	private FTPClient ftpConnection(){
		// A null or unconnected client gives null, and an IOException while applying passive mode,
		// binary type, GB2312 control encoding or remote verification also gives null.
		FTPClient ftpClient = ftptool.connectFtpServer(pt.ftppath, FTPClient.DEFAULT_PORT, pt.ftpname, pt.ftppwd);
		if(ftpClient != null && ftpClient.isConnected()){
			try {
				//进入被动模式
				ftpClient.enterLocalPassiveMode();
				//二进制传送
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				//控制连接使用GB2312编码
				ftpClient.setControlEncoding("GB2312");
				//开启远程主机校验
				ftpClient.setRemoteVerificationEnabled(true);
                return ftpClient;
			} catch (IOException ex) {
		    	return null;
		    }
		}else{
			return null;
		}
	}

	/**
	 * Deletes a file on the local file system at <IP地址 of TB_ftp row 1>/<tbid>/<fileName>, e.g.
	 * "D:/files", "5" and "a.pdf" give "D:/files/5/a.pdf"; it returns File.delete's result, so a
	 * missing file gives false, a result the callers here ignore.
	 */
	private boolean deleteFTPFile(String tbid, String fileName){
	    boolean flag = true;
	    System.out.println("fileName:"+fileName);
	    Connection conn = DBConn.getconn();//初始化连接
		//从数据库获取文件所在的根目录
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
	    File directory_file = new File((directory_path + "/" + tbid + "" + "/" + fileName +""));
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
        try {
        	flag = directory_file.delete();
        } catch (Exception ex) {
        }
        return flag;
	}
}
