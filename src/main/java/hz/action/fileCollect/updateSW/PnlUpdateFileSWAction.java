/*
 * Manages the attachments of one record: their names are kept as a comma-separated string in
 * column hz_附件 of table TB_<treeid> at row rowId. The files themselves sit in a folder named after
 * treeid, under a base directory read from column IP地址 of TB_ftp row 1. Listeners handed to the
 * panel drive viewing, adding, downloading and deleting. Each action reads the base directory
 * again, copies or deletes the file on disk, then rewrites the column and mirrors the change in
 * the panel's defList. Adding first reads the library's naming rule, so the stored name can be
 * built from field values of the record.
 */
package hz.action.fileCollect.updateSW;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.fileCollect.updateSW.PnlUpdateFileSW;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Every query takes the table id from puf.du.pti.treeid and the row from puf.du.rowId, both placed
 * straight into the SQL text.
 */
public class PnlUpdateFileSWAction {
	
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil() ;
	public PnlUpdateFileSW puf = null;
	
	public PnlUpdateFileSWAction(PnlUpdateFileSW puf){
		this.puf = puf;
	}
	//初始化附件
	public void initFile(){
		Connection conn = DBConn.getconn();
		String sql = "select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "";
		String oldFile = qd.getString(sql, conn);
		// The list is cleared only when the column has a value, so a null leaves earlier entries
		// shown; empty pieces, as from "a,,b", are skipped.
		if(oldFile != null){
			String[] str = oldFile.split(",");
			if(str != null){
				puf.defList.removeAllElements();
				for(int i=0;i<str.length;i++){
					if(!"".equals(str[i])){
						puf.defList.addElement(str[i]);
					}
				}
			}
		}
		try{
			conn.close();
		}catch(SQLException ex){}		
	}
	
	/**
	 * Builds a listener from actionUtil, given this class, the PnlUpdateFileSW parameter type, the
	 * panel and a method name; the names passed below match private methods of this class.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),	
				new Class[] { PnlUpdateFileSW.class }, 
				new Object[] { puf },
				methodName);
		
	}	
	/**
	 * 鼠标侦听
	 * */
	public MouseListener getMouseActionListener(){
		MouseListener mouseListener = new MouseAdapter(){
			public void mouseReleased(MouseEvent e) {
				// A double click, counted on release, opens the selected attachment.
				if( e.getClickCount() == 2 ){
					lookFile();
				}
			}
		};
		return mouseListener;
	}
	
	public ActionListener getBtnLookListener(){
		return getCommonActionByMethodName("look");
	}
	private void look(){
		lookFile();
	}
	/**
	 * 查看文件(直接打开文件)
	 * */
	public void lookFile(){
		if(puf.jList.getSelectedValue()==null){		
			JOptionPane.showMessageDialog(null, "请选择要查看的附件" , "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		String fileName = puf.jList.getSelectedValue().toString();
		
		Connection conn =DBConn.getconn();
		String sql="select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		
		// Path parts are joined with backslashes, e.g. base D:\att, table 12 and file 3-5-a.pdf
		// give D:\att\12\3-5-a.pdf.
		File directory_file=new File(directory_path + "\\" + puf.du.pti.treeid + "" + "\\"+fileName+"");
		try {
			conn.close();
		}catch(SQLException ex) {
			
		}			
		try {
			//获得文件存放路径
			String filePath = directory_file.getPath();
			// Opens the file with the system's default application; a missing file or an I/O error
			// is swallowed, so the user sees nothing.
			Desktop.getDesktop().open(new File(filePath)); 
		}catch(IOException ex){
			
		}catch(IllegalArgumentException ex){
			
		}
	}
	public ActionListener getBtnAddListener(){
		return getCommonActionByMethodName("add");
	}
	/**
	 * 添加附件
	 * **/
	private void add(){
		Connection conn = DBConn.getconn();
		String[] fileNames= null;
		// 原文名称 holds comma-separated column names of TB_<treeid> forming the naming rule; null
		// means no rule, and the user may go on with the original file name.
		String fileName= qd.getString("select 原文名称 from TB_treeinfo where id = "+puf.du.pti.treeid+"", conn);
		if(fileName == null){
			int isDel = JOptionPane.showConfirmDialog(null, "该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？", "系统提示",JOptionPane.YES_NO_OPTION);//点击yes返回0，点击no返回1，关闭窗口返回-1
			if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION) {
				return;
			}			
		}else{
			puf.fileName.clear();
			String[] str= fileName.split(",");
			for(int i=0;i<str.length;i++){
				puf.fileName.add(str[i]);
			}
			
			if(puf.fileName.size()>0){
				// Builds e.g. "select colA,colB from TB_12 where id = 5"; deleteCharAt drops the
				// comma after the last column. A null result is reported as a rule naming a field
				// the table lacks.
				StringBuilder sql = new StringBuilder();
				sql.append("select ");
				for(int j=0;j<puf.fileName.size();j++){
					sql.append(puf.fileName.get(j).toString());
					sql.append(","); 
				}
				sql.deleteCharAt(sql.length()-1); 
				sql.append(" from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "");
				fileNames = qd.getStringY(sql.toString(), conn); 
			}
			if(fileNames==null){
				JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！" , "系统提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
		
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		//设置对话框不显示"是否右边的复选框"“
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int val = jFileChooser.showOpenDialog(puf.du);
		if(val == JFileChooser.APPROVE_OPTION){//选择了文件
			File file = jFileChooser.getSelectedFile();
			if(file.isFile()){
				String path = file.getPath();//得到文件路径
				
				int newMun = 1;
				String name = "";
				
				String str  = "";
				// Each stored entry must start with a number and a dash. The number of the last
				// entry plus one becomes newMun: "1-5-a.pdf,2-5-b.doc," splits into two entries
				// (split drops the trailing empty piece), giving 2+1 = 3. With no entries newMun
				// stays 1.
				String oldFile = qd.getString("select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "", conn); 							
				//不为空 
				if(oldFile != null && !"".equals(oldFile)){
					String oldFiles [] = oldFile.split(",");	
					for(int i=0;i<oldFiles.length;i++){
						int dashIndex = oldFiles[i].indexOf("-");  
						String mun = oldFiles[i].substring(0, dashIndex); 
						newMun = Integer.parseInt(mun)+1;
					}
					str = oldFile;
				}
				
				// With a rule set, every rule field of the record must have a value, or the add
				// stops and names the empty field.
				if(puf.fileName.size()>0){
					if(fileNames != null){//判断是否有值
						for(int i=0;i<fileNames.length;i++){
							if(fileNames[i]==null || "".equals(fileNames[i])) {	
								try {
									conn.close();
								}catch(SQLException ex) {
									
								}
								JOptionPane.showMessageDialog(null, "<"+puf.fileName.get(i).toString()+">字段中没有值，请补充" , "系统提示", JOptionPane.INFORMATION_MESSAGE);
								return;
							}
						}
					}
					String type= getFileType(file.getName());
					
					// Example: newMun 3, rowId 5, field values 2020 and A, chosen file x.pdf give
					// "3-5-2020-A.pdf".
					name = newMun+"-"+puf.du.rowId;
					for(int i=0;i<fileNames.length;i++){
						name  = name + "-" + fileNames[i];
					}
					name = name + type;
					
				}else{
					//没有设置原文的命名规则，则按原文名称保存 
					name = newMun+"-"+puf.du.rowId+"-"+file.getName();
				}
				
				// Every stored name is followed by a comma, so the column always ends with one
				// after an add.
				str = str+name+",";
				
				// The file is copied before the column is updated, so a failed update leaves the
				// copy on disk with no list entry.
				boolean flag = uploadFTP(puf.du.pti.treeid,path,name);
				if(flag){
					// Single quotes are doubled so names containing them stay inside the SQL
					// string literal.
					String sql = "update TB_" + puf.du.pti.treeid + " set hz_附件 = '"+str.replace("'", "''")+"' where id = "+puf.du.rowId+"";
					flag = qd.ExecuteSQL(sql, conn); 
					if(flag){
						puf.defList.addElement(name); 
					}else{
						System.out.println(sql);
						JOptionPane.showMessageDialog(null, "修改表失败" , "系统提示", JOptionPane.INFORMATION_MESSAGE);
					}
				}else{
					JOptionPane.showMessageDialog(null, "FTP上传失败" , "系统提示", JOptionPane.INFORMATION_MESSAGE);
				}
				try {
					conn.close();
				}catch(SQLException ex) {
					
				}					
			}
		}
		try {
			conn.close();
		}catch(SQLException ex) {
			
		}		
	}
	
	/**
	 * Returns the text from the last dot on, dot included: "report.v2.pdf" gives ".pdf", and a
	 * name with no dot gives "".
	 */
	public String getFileType(String fileName){
		String type= "";
		int dotIndex= fileName.lastIndexOf(".");  
		if(dotIndex >= 0){
			type = fileName.substring(dotIndex, fileName.length()); //截取点之后的字符串，包括点
		}
		return type;
	}
	/**
	 * 上传附件(复制到附件目录)
	 * @param tbid 数据表 ID
	 * @param path 本地文件路径
	 * @param filename 原文命名
	 * */
	private boolean uploadFTP(String tbid, String path, String filename) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);

		// Target folder is base\tbid; mkdir creates only this last level, so the base directory
		// must already exist.
		File directory_file= new File(directory_path +"\\"+tbid+"");
		try {
			conn.close();
		}catch(Exception ex){
			ex.getMessage();				
		}				
		try {
			File localFile = new File(path);
			if (!localFile.isFile()){
				return false;
			}
			if (!directory_file.exists() && !directory_file.isDirectory()){
				directory_file.mkdir();
			}
		
			//判断是否存在相同原文
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if(ysfile != null){			
				for (int i=0;i<ysfile.length;i++){
					if(filename.equals(ysfile[i].getName())){
						existFile =true;
					}
				}			
			}
			if(existFile){
				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！" , "系统提示", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		
			FileInputStream fi = null;
			FileOutputStream fo = null;
			FileChannel in = null;
			FileChannel out = null;
			try {
				fi = new FileInputStream(new File(path));
				fo = new FileOutputStream(new File(directory_file + "\\" + filename + ""));
				in = fi.getChannel();//得到对应的文件通道
				out = fo.getChannel();//得到对应的文件通道
				// Copies the whole source file, from offset 0 for its full size, into the new
				// file.
				in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
			}catch (IOException e)  {
				e.printStackTrace();
				return false;
			}finally {
				try {
					fi.close();
					in.close();
					fo.close();
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e){ 
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Connects through ftptool with the panel's ftppath, ftpname and ftppwd on the default port,
	 * then sets passive mode, binary transfer and GB2312 control encoding. Returns null if it is
	 * not connected or a setting throws.
	 */
	private FTPClient ftpConnection() {
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException e) {
				return null;
			}
		} else {
			return null;
		}
	}
	/**
	 * 获得ftp的ip地址/用户名/密码
	 * 存放在变量名为ftppath/ftpname/ftppwd
	 * @param conn
	 * */
	private void getftpinfo(Connection conn){
		// Fills the panel's ftppath, ftpname and ftppwd from TB_ftp row 1; they stay unchanged
		// when no row is returned.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1"; 
		String[] ftpinfo = qd.getStringY(sql, conn);
		if(ftpinfo!=null){
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();
		}
	}
	
	public ActionListener getBtnDownloadListener(){			
		return getCommonActionByMethodName("downloadFile");
	}
	/**
	 * 下载文件
	 * */
	private void downloadFile(){
		if( puf.jList.getSelectedValue() == null ){
			JOptionPane.showMessageDialog(null, "请选择要下载的附件!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String fileName = puf.jList.getSelectedValue().toString();
		openJFileChooser(fileName);
	}
	/**
	 * Asks for a target folder; choosing something that is not a directory warns and calls this
	 * method again, until a folder is chosen or the dialog is cancelled.
	 */
	private void openJFileChooser(String fileName) {
		JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
		
		//设置对话框选择只能是目录，不能是文件
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); 
		//设置对话框不显示"是否右边的复选框"“
		jFileChooser.setAcceptAllFileFilterUsed(false);
		int val = jFileChooser.showOpenDialog(puf.du);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				// The local copy keeps the stored attachment name, which download relies on to
				// find the source file.
				String localFilePath = path + "\\" + fileName;

				File newfile = new File(localFilePath);
				if (newfile.exists()) {
					int isDel = JOptionPane.showConfirmDialog(puf.du, "已存在的同名文件，是否要覆盖？", "系统提示",JOptionPane.YES_NO_OPTION);
					if (isDel == JOptionPane.NO_OPTION|| isDel == JOptionPane.CLOSED_OPTION) {
						return;
					}
				}
				Connection conn = DBConn.getconn();
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				// The result decides whether a success or a failure message is shown.
				if(download(puf.du.pti.treeid,localFilePath)){
					JOptionPane.showMessageDialog(puf.du, "下载完成!", "系统提示",JOptionPane.WARNING_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(puf.du, "下载失败!", "系统提示",JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(puf.du, "请选择一个目录", "系统提示",JOptionPane.WARNING_MESSAGE);
				openJFileChooser(fileName);
			}
		}
	}
		/**
		 * 从附件目录下载文件到本地(从指定的数据表文件夹下)
		 * @param tbid 数据表的文件夹
		 * @param localFilePath 本地保存的文件路径
		 * */
	private boolean download(String tbid,String localFilePath){
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);

		File directory_file= new File(directory_path+"\\"+tbid+"");
		try {
			conn.close();
		}catch(Exception ex){
			ex.getMessage();				
		}
		
		File localFile = new File(localFilePath);
		
		FileInputStream fi=null;
		FileOutputStream fo=null;
		FileChannel in=null;
		FileChannel out=null;
		boolean downloadOk = false;
		try {
			// The source is base\tbid\name, where name is the last part of the local path, i.e.
			// the stored attachment name.
			fi=new FileInputStream(new File(directory_file+ "\\" +localFile.getName()+""));
			fo=new FileOutputStream(new File(localFilePath));
			in=fi.getChannel();
			out=fo.getChannel();
			in.transferTo(0, in.size(), out);
			downloadOk = true;
		}catch(IOException e) {
			e.printStackTrace();
		}finally{
			try{
				if(fi!=null) fi.close();
				if(in!=null) in.close();
				if(fo!=null) fo.close();
				if(out!=null) out.close();
			}catch(IOException e){
				// A failure while closing also makes the download count as failed.
				downloadOk = false;
				e.printStackTrace();
			}
		}
		return downloadOk;
	}
	
	public ActionListener getBtnDeleteListener(){
		return getCommonActionByMethodName("delete");
	}	
	private void delete(){
		if(puf.jList.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择要删除的附件" , "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		int isDel = JOptionPane.showConfirmDialog(puf.du, "确定要删除选中的附件?", "系统提示",JOptionPane.YES_NO_OPTION);//点击yes返回0，点击no返回1，关闭窗口返回-1
		if(isDel==JOptionPane.NO_OPTION||isDel==JOptionPane.CLOSED_OPTION)	{
			return;
		}
		String fileName = puf.jList.getSelectedValue().toString();			
		Connection conn = DBConn.getconn();
		// The file is deleted before the column is rewritten; if deleting fails, the column and
		// the list stay unchanged.
		boolean flag = deleteFTPFile(puf.du.pti.treeid,fileName);
		if(flag){
			String selectSql = "select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "";
			String oldFile = qd.getString(selectSql, conn); 
			if(oldFile != null){
				String sql = null;
				StringBuilder newStr = new StringBuilder();
				// Rebuilds the string without every entry equal to the selected name, each kept
				// entry followed by a comma: "1-5-a.pdf,2-5-b.doc," minus 1-5-a.pdf gives
				// "2-5-b.doc,".
				String[] str = oldFile.split(","); 
				if(str != null){		
					for(int i=0;i<str.length;i++){
						if(!str[i].equals(fileName)){
							newStr.append(str[i]);
							newStr.append(","); 
						}
					}
				}
				sql = "update TB_" + puf.du.pti.treeid + " set hz_附件 = '"+newStr.toString().replace("'", "''")+"' where id = "+puf.du.rowId+"";
				flag = qd.ExecuteSQL(sql, conn); 
				if(flag){
					puf.defList.removeElement(fileName);    
					JOptionPane.showMessageDialog(null, "删除成功" , "系统提示", JOptionPane.WARNING_MESSAGE);
				}else{
					JOptionPane.showMessageDialog(null, "修改表失败" , "系统提示", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}else{
			JOptionPane.showMessageDialog(null, "从FTP删除失败" , "系统提示", JOptionPane.WARNING_MESSAGE);
		}
		try {
			conn.close();
		}catch(SQLException ex) {
			
		}		
	}
	
	/**
	 * 删除附件目录中的文件
	 * @param tbid 数据库表id
	 * @param fileName 文件名
	 * */
	private boolean deleteFTPFile(String tbid,String fileName) {
		boolean flag = true;
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);

		// Builds the path base\tbid\fileName, the same layout used for upload and viewing.
		File directory_file= new File(directory_path +"\\"+tbid+""+"\\"+fileName+"");  
		try {
			conn.close();
		}catch(Exception ex)	{
			ex.getMessage();				
		}
		try{
			// File.delete returns false when the file is missing or cannot be removed, which makes
			// delete skip the column update.
			flag=directory_file.delete();
		}catch(Exception ex){}
		return flag;
	}
}
