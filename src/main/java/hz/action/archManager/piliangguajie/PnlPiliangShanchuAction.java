/*
 * Batch-clears attachments for the records in one archive table, either for the rows ticked in the
 * table or for every row. ok() checks the radio choice and the ticks, logs the action, fills the
 * shared ids vector and starts a worker thread running deleteAnnex(). For each id, deleteAnnex()
 * reads the comma-separated attachment names and deletes each file under a directory read from
 * TB_ftp. It then blanks the attachment column and posts progress to a glass-pane bar on the event
 * thread. ids must be set before deleteAnnex() runs.
 */
package hz.action.archManager.piliangguajie;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.piliangguajie.PnlPiliangShanchu;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTPClient;

public class PnlPiliangShanchuAction {
	private ActionUtil actionUtil = new ActionUtil();//解决控件与动作修饰类绑定
	private SQLUtil qd = new SQLUtil();//sql查询
	public FTPUtil ftptool = new FTPUtil();
	public LogUtil lu = new LogUtil();
	public PnlPiliangShanchu pps = null;
	public Vector ids = null;
	public PnlPiliangShanchuAction(PnlPiliangShanchu pps){
		this.pps = pps;
	}
	/**
	 * Passes this class, the panel type, pps and a method name to ActionUtil; the names used below
	 * are the private methods ok and cancel.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { PnlPiliangShanchu.class },new Object[] { pps }, methodName);
	}
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("ok");
	}
	@SuppressWarnings("deprecation")
	private void ok(){
		//系统提示
		if(!pps.jRadioButton1.isSelected() && !pps.jRadioButton2.isSelected()){
			JOptionPane.showMessageDialog(pps, "请选择要删除的数据！","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		//如果是选定目录的话，判断一个目录都没选的话，给提示
		if(pps.jRadioButton1.isSelected()){
			boolean flag = false;
			int rowCount = pps.dps.pti.tableModel.getRowCount();
			for(int i=0;i<rowCount;i++){
				// Column 2 of the row header holds the tick as text; any "true" sets flag, so
				// ticks false,true,false pass the check.
				String isSelect = pps.dps.pti.rowNumberHeader.getValueAt(i, 2).toString();//是否被选择
				if("true".equals(isSelect)){
					flag = true;
				}
			}
			if(!flag){
				JOptionPane.showMessageDialog(pps, "请选择数据目录！","系统提示",JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		//记录日志
		lu.addSystemLog("在库："+pps.dps.pti.treePath+"中，批量删除了原文");
		//获得id集合
		ids = getData();
		//启动删除的线程
		Thread thread = new Thread(new Runnable() {//启动线程
            @Override
            public void run() {
            	deleteAnnex();
            }
		});
		// The deletion runs off the event thread so the dialog keeps repainting; every UI change
		// inside is posted back with invokeLater.
		thread.start();
	}
	public void deleteAnnex(){
		// One connection serves every id and is closed after the loop.
		Connection conn = DBConn.getconn();
		final int total = ids.size();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The bar is created in a queued task, and progress tasks are queued after it, so
				// pps.jpb exists when they run.
				pps.jpb = new HzJpb("正在删除，请等待...",total);
				pps.dps.setGlassPane(pps.jpb);
				pps.dps.getGlassPane().setVisible(true);
			}
		});
		for(int i=0;i<ids.size();i++){
			//获得附件名
			String sql = "select hz_附件 from TB_"+pps.dps.pti.treeid+" where id = "+ids.get(i).toString()+"";
			String fileNames = qd.getString(sql, conn);
			if(fileNames != null && !"".equals(fileNames)){
				// Names are comma-separated, so "a.pdf,b.jpg" gives two file deletions.
				String[] name = fileNames.split(",");
				if(name!=null){
					for(int j=0;j<name.length;j++){
						//删除电子文件
						boolean flag = deleteFTPFile(pps.dps.pti.treeid, name[j]);
						if(!flag){
							// A failed file deletion is only printed; the column is still cleared
							// below.
							System.out.println("从FTP删除失败");
						}
					}
				}
			}
			//修改所在表
			String updatesql = "update TB_"+pps.dps.pti.treeid+" set hz_附件 = '' where id = "+ids.get(i).toString()+"";
			boolean flag = qd.ExecuteSQL(updatesql, conn);
			if(!flag){
				System.out.println("修改表失败"+updatesql);
			}
			//改变进度条
			final int done = i+1;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					pps.jpb.setProgress(done);
					pps.jpb.setMessage("正在删除，请等待...");
					pps.jpb.repaint();
					pps.jpb.revalidate();
				}
			});
		}
		//关闭连接conn
		try {
			conn.close();
		} catch (SQLException e) {}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pps.jpb.setMessage("删除完成");
				pps.jpb.repaint();
				pps.jpb.revalidate();
				//关闭进度条
				pps.dps.getGlassPane().setVisible(false);
				// The count is the number of ids processed, whatever happened to individual files
				// or updates.
				JOptionPane.showMessageDialog(pps, "成功删除"+total+"条目录！",
						"系统提示", JOptionPane.WARNING_MESSAGE);
			}
		});
	}
	//从电子档案存储目录中删除电子文件
	private boolean deleteFTPFile(String tbid,String fileName){
		// flag is replaced by File.delete's result, which is false when the file is missing or
		// cannot be removed.
		boolean flag = true;
		System.out.println("fileName:"+fileName);
		Connection conn = DBConn.getconn();//获得连接
		//获得电子档案存储位置ftp的路径
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		//待删除文件的路径
		File directory_file = new File(directory_path+"/"+tbid+""+"/"+fileName+"");
		//关闭连接
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		//删除文件
		try {
			flag = directory_file.delete();
		} catch (Exception e) {
		}
		return flag;
	}
	
	//建立FTP连接
	private FTPClient ftpConnection(){
		org.apache.commons.net.ftp.FTPClient ftpClient = ftptool.connectFtpServer(pps.ftppath,FTPClient.DEFAULT_PORT, pps.ftpname, pps.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();// 被动方式
				ftpClient.setFileType(org.apache.commons.net.ftp.FTPClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);// 对通过PORT命令传输的目标主机地址的准确性进行验证
				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		}else {
			return null;
		}
	}
	//获得ftp连接信息
	private void getftpinfo(Connection conn){
		//获得ftp的地址，用户名和密码
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo!=null){
			pps.ftppath = ftpinfo[0].toString();
			pps.ftpname = ftpinfo[1].toString();
			pps.ftppwd = ftpinfo[2].toString();
		}
	}
	//文件的后缀
	public String getFileType(String fileName){
        String type = "";
        int dotIndex = fileName.lastIndexOf(".");
        // Keeps the text from the last dot on, dot included: "scan.v2.pdf" gives ".pdf".
        type = fileName.substring(dotIndex, fileName.length());
        return type;
    }
	//取消
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	private void cancel(){
		// Closes the dialog that holds the panel, without deleting anything.
		pps.dps.dispose();
	}
	private Vector getData(){
		Vector vecIds = new Vector();
		//判断按照哪一项去查找
		if(pps.jRadioButton1.isSelected()){
			//获得选中数据目录的id
			int rowCount = pps.dps.pti.tableModel.getRowCount();
			for(int i=0;i<rowCount;i++){
				String isSelect = pps.dps.pti.rowNumberHeader.getValueAt(i, 2).toString();//是否被选择
				if("true".equals(isSelect)){
					// Column 0 of the row header holds the record id of each ticked row.
					vecIds.add(pps.dps.pti.rowNumberHeader.getValueAt(i, 0).toString());
				}
			}
		}else{
			//获得所有的id
			Connection conn = DBConn.getconn();
			// The "all data" choice takes every id in the table, ticked or not.
			String sql = "select id from TB_"+pps.dps.pti.treeid;
			String[] id = qd.getStringX(sql, conn);
			//关闭连接
			try{conn.close();}catch(SQLException e){}
			if(id!=null){
				for(int i=0;i<id.length;i++){
					vecIds.add(id[i]);
				}
			}
		}
		return vecIds;
	}
}
