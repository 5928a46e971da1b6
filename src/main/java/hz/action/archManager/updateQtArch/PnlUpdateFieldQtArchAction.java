/*
 * Drives a record edit panel, puf: it loads a row of TB_<treeid> into the field editors, saves
 * edits back, renames the record's attached files to match, and steps to the previous, next or
 * last row. Field order is shared: puf.pufj.object[i] holds a column name and its editor, and
 * puf.pufj.ufms[i].component is filled from the i-th value of a select that lists the columns in
 * that order. The naming rule is a comma-separated list of columns read from 原文名称 in TB_treeinfo.
 * initValues concatenates those columns' values into puf.fileName, and save compares this with the
 * new values. After a successful update, save builds a hyphen-joined name for updateName and
 * refreshes the main table row. Button listeners are obtained from ActionUtil by method name.
 */
package hz.action.archManager.updateQtArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.updateQtArch.PnlUpdateFieldQtArch;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 这里是原文修改面板的动作事件
 */
public class PnlUpdateFieldQtArchAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	public PnlUpdateFieldQtArch puf = null;
	//记录字段名称和字段的值
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();
	//FTP操作类
	public FTPUtil ftptool = new FTPUtil();

	public PnlUpdateFieldQtArchAction(PnlUpdateFieldQtArch puf) {
		this.puf = puf;
	}

	/**
	 * 所有action的获取
	 * 
	 * @param methodName
	 * @return ActionListener
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Gives ActionUtil this class, the panel type and instance, and a method name; the names
		// passed by the getters below (save, cancel, lastInsert, back, next) must stay in step
		// with the methods here.
		return actionUtil.getAction(getClass(),
				new Class[] { PnlUpdateFieldQtArch.class }, new Object[] { puf },
				methodName);
	}

	/**
	 * 初始化相关的参数
	 */
	public void initValues(String rowId) {
		Connection conn = DBConn.getconn();
		Vector<String> fileName = new Vector<String>();
		String str_file = qd.getString("select 原文名称 from TB_treeinfo where id = "+puf.du.pti.treeid+"", conn);
		// Without a naming rule for this table, the user is warned and no field is filled.
		if(str_file == null || "".equals(str_file)){
			JOptionPane.showMessageDialog(null,"该库还没有设置原文的命名规则，请检查！", "系统提示",JOptionPane.WARNING_MESSAGE);
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			return;
		}
		// A rule such as "a,b" gives the columns a and b, in that order.
		String[] strs = str_file.split(",");
		for(int i=0;i<strs.length;i++){
			fileName.add(strs[i]);
		}
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");
		for (int i = 0; i < puf.pufj.object.length; i++) {
			selectSql.append(puf.pufj.object[i][0]);
			selectSql.append(",");
		}
		// Removes the trailing comma left by the loop, giving "select c1,c2 from ...".
		selectSql.deleteCharAt(selectSql.length() - 1);
		selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+rowId+"");
		// values[i] is assigned to ufms[i] and its column is taken from object[i][0], so both
		// arrays must list the same fields in the same order as the select.
		String[] values = qd.getStringY(selectSql.toString(), conn);
		
		if(values != null){
			for(int i = 0;i < puf.pufj.ufms.length;i++){
				JComponent component = puf.pufj.ufms[i].component;
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.setText(values[i]);
				}
				if(component instanceof JComboBox){
					JComboBox jcb = (JComboBox)component;
					jcb.setSelectedItem(values[i]);
				}
				if(component instanceof JTextArea){
					JTextArea jta = (JTextArea)component;
					jta.setText(values[i]);
				}
				for(int j=0;j<fileName.size();j++){
					
					if(fileName.get(j).toString().equals(puf.pufj.object[i][0])){
						// Naming values are appended in field order with no separator onto
						// whatever puf.fileName already holds; a = X and b = Y add "XY".
						puf.fileName+=values[i];						
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * 保存
	 * 
	 * @return
	 */
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	/**
	 * 保存
	 */
	public void save() {
		// Collects column to new value, used to refresh the main table after the update.
		Map<String,String> map = new HashMap<String,String>();
		StringBuffer sql = new StringBuffer();
		StringBuffer count = new StringBuffer();
		sql.append("update " + "TB_" + puf.du.pti.treeid + " set ");
		count.append("select count(*) from " + "TB_" + puf.du.pti.treeid + " where ");
		Connection conn = DBConn.getconn();
		Vector<String> fileName = new Vector<String>();
		String fileName2 = "";
		String sql_fileName = "select 原文名称 from "+ "TB_treeinfo" + " where id = "+puf.du.pti.treeid+"";
		String originalName = qd.getString(sql_fileName, conn);
		if(originalName == null || "".equals(originalName)){
			JOptionPane.showMessageDialog(null,"该库还没有设置原文的命名规则，请检查！", "系统提示",JOptionPane.WARNING_MESSAGE);
			try {
				conn.close();
			} catch (SQLException ex) {
			}
			return;
		}
		String[] strs = originalName.split(",");
		for(int i=0;i<strs.length;i++){
			fileName.add(strs[i]);
		}
		if (puf.pufj.object != null) {
			StringBuffer columu = new StringBuffer();
			StringBuffer countwhere = new StringBuffer();
			for (int i = 0; i < puf.pufj.object.length; i++) {
				String value = "";
				// Text is trimmed and an empty combo selection becomes ""; other component types
				// contribute "".
				if(puf.pufj.object[i][1] instanceof JTextComponent){
					JTextComponent text = (JTextComponent)puf.pufj.object[i][1];
					value = text.getText().trim();
				}else if(puf.pufj.object[i][1] instanceof JComboBox){
					JComboBox comb = (JComboBox) puf.pufj.object[i][1];
					Object item = comb.getSelectedItem();
					value = item == null ? "" : item.toString();
				}
				columu.append(puf.pufj.object[i][0]);
				columu.append(" = ");
				// Each assignment "col = value," uses qd.getStringtype for the table and column to
				// format the value.
				columu.append(""+qd.getStringtype(""+puf.du.pti.treeid+"", ""+puf.pufj.object[i][0]+"", ""+value+"", conn)+"");
				columu.append(",");
				map.put(puf.pufj.object[i][0].toString(), value);
				
				// Columns in the naming rule also form the where clause of the count query.
				if(fileName.contains(puf.pufj.object[i][0])){
					
					countwhere.append(puf.pufj.object[i][0]);
					countwhere.append(" = ");
					countwhere.append(""+qd.getStringtype(""+puf.du.pti.treeid+"", ""+puf.pufj.object[i][0]+"", ""+value+"", conn)+"");
					countwhere.append(" and ");
				}
				for(int j=0;j<fileName.size();j++){
					
					if(fileName.get(j).toString().equals(puf.pufj.object[i][0])){
						// Built in the same field order as initValues builds puf.fileName, so the
						// two strings are comparable.
						fileName2 += value;						
					}
				}
			}
			
			columu.deleteCharAt(columu.length() - 1);
			sql.append(columu.toString());
			sql.append(" where id = "+puf.du.rowId+"");
			// Strips four characters of the trailing " and ", as in grow; skipped when no naming
			// column is among the fields, leaving "... where ".
			if(countwhere.length() > 0){
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
				countwhere.deleteCharAt(countwhere.length() - 1);
			}
			count.append(countwhere.toString());
			// The count query runs only when the naming values differ from those loaded.
			if(!puf.fileName.equals(fileName2)){
				int num = qd.getInt(count.toString(), conn);
			}
			boolean flag = qd.ExecuteSQL(sql.toString(), conn);
			if (flag) {
				String newFileName = "";
				StringBuilder selectSql = new StringBuilder();
				selectSql.append("select ");
				// Reads the saved naming columns in rule order, which can differ from the field
				// order used for fileName2.
				for(int j=0;j<fileName.size();j++){
					selectSql.append(fileName.get(j).toString());
					selectSql.append(",");
				}
				selectSql.deleteCharAt(selectSql.length()-1);
				selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+puf.du.rowId+"");
				String[] fileNames = qd.getStringY(selectSql.toString(), conn);
				if(fileNames != null){
					StringBuilder name = new StringBuilder();
					for(int i=0;i<fileNames.length;i++){
						name.append(fileNames[i]);
						name.append("-");
					}
					// Joins the saved values with "-": values A and 7 give "A-7".
					name.deleteCharAt(name.length()-1);
					newFileName = name.toString();
				}
				// newFileName stays "" if the reread returned nothing.
				updateName(conn,puf.du.pti.treeid,puf.du.rowId,newFileName);
				lu.addSystemLog("在库：" + puf.du.pti.treePath + "中，修改了目录，id是" + puf.du.rowId);
				// The dialog is closed before the main table row is refreshed from map.
				puf.du.dispose();
				//更新主界面修改完的数据
				updateTableValue(map);
			} else {
				System.out.println("修改数据失败"+sql.toString());
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}
	
	/**
	 * 修改原文名称
	 * @param conn
	 * @param treeid
	 * 			表名称ID
	 * @param id
	 * 			修改的记录ID
	 * @param newFileName
	 * 			新的原文名称，不含原文索引编号和后缀名
	 */
	public void updateName(Connection conn,String treeid,String id,String newFileName){
		// hz_附件 holds the record's attached file names as a comma-separated list.
		String sql = "select hz_附件 from TB_"+treeid+" where id = "+id+"";
		String oldNameList = qd.getString(sql, conn);
		StringBuilder newFileNameIndex = new StringBuilder();
		if(oldNameList != null && !"".equals(oldNameList)){
			String[] oldName = oldNameList.split(",");
			for(int i=0;i<oldName.length;i++){
				int dotIndex = oldName[i].lastIndexOf(".");
				// Attachment numbering is 1-based.
				int index = i+1;
				// 没有后缀名的文件保持无后缀
				String type = dotIndex >= 0 ? oldName[i].substring(dotIndex, oldName[i].length()) : "";
				// Commas in the new name become full-width "，" so the stored comma list still
				// splits into the same files; base "A-7" and second file "scan.pdf" give
				// "A-7-2.pdf".
				String ftpName = newFileName.replace(",", "，")+"-"+index+type;
				//修改FTP服务器上的名称
				boolean flag = updateFtpFileName(treeid,oldName[i],ftpName);
				if(!flag){
					System.out.println("修改FTP文件名失败");
				}
				// On a failed rename the old name is kept, so the list matches the files on disk.
				newFileNameIndex.append(flag ? ftpName : oldName[i]);
				newFileNameIndex.append(",");
			}
			String updateSql = "update TB_"+treeid+" set hz_附件 = '"
					+newFileNameIndex.toString().replace("'", "''")+"',档号 = '"+newFileName.replace("'", "''")+"' where id = "+id+"";
			boolean isUpdate = qd.ExecuteSQL(updateSql, conn);
			if(!isUpdate){
				System.out.println("修改原文索引失败");
				// 索引修改失败时恢复原来的文件名
				String[] newName = newFileNameIndex.toString().split(",");
				for(int i=0;i<oldName.length && i<newName.length;i++){
					updateFtpFileName(treeid,newName[i],oldName[i]);
				}
			}
		}
	}
	
	/**
	 * 修改ftp服务器上的文件名称
	 * @param tbid
	 * @param oldFileName
	 * @param newFileName
	 */
	private boolean updateFtpFileName(String tbid,String oldFileName,String newFileName){
		boolean flag = true;
		// Identical names count as success without touching the disk.
		if(oldFileName.equals(newFileName)){
			return flag;
		}
		System.out.println("oldFileName:"+oldFileName);
		System.out.println("newFileName:"+newFileName);
		Connection conn = DBConn.getconn();
		// The base directory is read from the IP地址 column of TB_ftp row 1, and files sit at
		// <base>/<tbid>/<name>; the rename uses java.io.File.
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql,conn);
		File directory_file = new File(directory_path + "/" + tbid + "" + "/" + oldFileName + "");
		File newfile = new File(directory_path + "/" + tbid + "" + "/" + newFileName + "");

		try{
			conn.close();
		}catch(Exception ex){
			ex.getMessage();
		}
		try {
			String folder_path = directory_path + "/" + tbid + "";
			// Both paths must resolve directly inside the table folder, so a name with path
			// separators or ".." is refused and the method returns false.
			if (!isInFolder(folder_path, directory_file) || !isInFolder(folder_path, newfile)) {
				return false;
			}
			// renameTo reports failure as false rather than throwing.
			flag = directory_file.renameTo(newfile);
		} catch (Exception ex) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断文件是否直接位于指定目录下
	 * @param folderPath
	 * @param file
	 */
	private boolean isInFolder(String folderPath, File file) {
		try {
			// Appending "_" and taking the parent gives the folder's own canonical path, whether
			// or not that child exists; canonical forms resolve "." and "..", so both sides
			// compare alike.
			File folder = new File(folderPath + "/" + "_").getCanonicalFile().getParentFile();
			File parent = file.getCanonicalFile().getParentFile();
			return folder != null && folder.equals(parent);
		} catch (IOException ex) {
			return false;
		}
	}
	
	/**
	 * ftp服务器信息
	 */
	private void getftpinfo(Connection conn) {
		// Copies the address, user and password from TB_ftp row 1 into puf, which ftpConnection
		// reads; a missing row leaves puf unchanged.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo != null){
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();		
		}
	}

	/**
	 * Ftp连接服务器
	 */
	private FTPClient ftpConnection() {
		// Returns null when the connection is not established or when setup throws; a usable
		// client is in passive mode with binary transfers and GB2312 control encoding.
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
				
			} catch (IOException ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 修改当前主界面所有数据
	 * @param map
	 */
	public void updateTableValue(Map<String,String> map){
		// Writes each value to the column whose header matches a map key, in row puf.du.rowNum,
		// which must be a numeric string.
		int columnCount = puf.du.pti.tableModel.getColumnCount();
		for(int i=0;i<columnCount;i++){
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if(map.keySet().contains(columnName)){
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(), Integer.parseInt(puf.du.rowNum), i);
			}
		}
	}
	
	
	/**
	 * 取消
	 * 
	 * @return
	 */
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * 取消，退出
	 */
	private void cancel() {
		// Closes the dialog without saving.
		puf.du.dispose();
	}

	/**
	 * 到最后一条
	 * 
	 * @return
	 */
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	/**
	 * 到最后一条
	 */
	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// max(id) is null on an empty table, and then no field is touched.
		String lastId = qd.getString("select max(id) from TB_" + puf.du.pti.treeid, conn);
		// Fills the fields from the row with the largest id; puf.du.rowId and rowNum are not
		// changed here.
		if(lastId != null){
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+lastId+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values != null){
				for(int i = 0;i < puf.pufj.ufms.length;i++){
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try{
			conn.close();
		}catch(SQLException ex){
			
		}
	}
	
	/**
	 * 上一条
	 * 
	 * @return
	 */
	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	/**
	 * 上一条
	 */
	private void back() {
		// row indexes the main table; at 0 there is no earlier row.
		if(puf.du.pti.row <= 0){
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// row, rowId and rowNum move together before loading, so save and updateTableValue act on
		// the row now shown; the id comes from column 0 of rowNumberHeader.
		puf.du.pti.row = puf.du.pti.row - 1;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		if(id != null){
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+id+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values != null){
				for(int i = 0;i < puf.pufj.ufms.length;i++){
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try{
			conn.close();
		}catch(SQLException ex){
			
		}
	}
	
	/**
	 * 下一条
	 * 
	 * @return
	 */
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	/**
	 * 下一条
	 */
	private void next() {
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// The last valid row is rowCount - 1; the steps below mirror back with row + 1.
		if(puf.du.pti.row >= rowCount - 1){
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		puf.du.pti.row = puf.du.pti.row + 1;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		if(id != null){
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+id+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if(values != null){
				for(int i = 0;i < puf.pufj.ufms.length;i++){
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try{
			conn.close();
		}catch(SQLException ex){
			
		}
	}
	


	
}
