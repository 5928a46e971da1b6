/*
 * Exports the selected rows of an archive table as a handover package on disk. The package holds a
 * text file with the handover details, an Excel workbook of the rows and a folder of attachment
 * copies. ok() checks the eight dialog fields, builds the 移交数据 directory tree and writes the text
 * file. It then passes the workbook path and attachment folder to exportExcel, which runs
 * createExcel on a new thread. createExcel walks de.rowMun, fills 30000-row sheets, calls download
 * for each name in the HZ_附件 column, shows progress on the dialog's glass pane and closes the
 * dialog when it succeeds.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.ui.archManager.DiaExportYJ;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 功能：导出移交数据
 */
public class DiaExportYJAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	private FTPUtil ftpUtil = new FTPUtil();
	public LogUtil lu = new LogUtil();
	
	/**
	 * The dialog this action reads its fields from and writes its results to; all methods below go
	 * through it, so it must be set by the constructor before any listener fires.
	 */
	public DiaExportYJ de = null;
	
	public DiaExportYJAction(DiaExportYJ de){
		this.de = de;
	}
	
	/**
	 * 初始化信息
	 */
	public void init() {
		// Fills the 制作时间 field with the database server's current date and time, so the default
		// timestamp comes from the server rather than the local clock.
		Connection conn = DBConn.getconn();
		String date = du.getServerDatetime(conn);
		de.jTextField7.setText(date);
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 使用反射，获取监听器
	 * 
	 * 应用方法：<br>
	 * 在自己要操作的类中<br>
	 * 例如：<br>
	 * private ActionListener getOkListener() { //名称要与变量名对应<br>
	 * 	return getCommonActionByMethodName("ok"); //ok为自己创建的方法名称<br>
	 * }<br>
	 * 然后再通过 组件.addActionListener(getOkListener());即可<br>
	 * <BR>
	 * 注意在方法“ok()”中，前后的方法名称一致，例子中只是一个简单的例子，在方法中的内容是空的...
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { DiaExportYJ.class },
				new Object[] { de },
				methodName);
	}
	
	/*
	 * 选择按钮
	 */
	public ActionListener getBtnChooseListener() {
		// Each public getXxxListener in this class hands the name of one private method of this
		// class to getCommonActionByMethodName; the string must match that method's name exactly.
		return getCommonActionByMethodName("getBtnChoose");
	}

	private void getBtnChoose() {
		openChooser();
	}
	
	private void openChooser(){
		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);
		// Only directories can be picked, because the export location is a folder that the 移交数据
		// tree is created inside.
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);// 不显示“所有文件”过滤器
		int val = jFileChooser.showOpenDialog(de);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				de.jTextField8.setText(path);
			} else {
				JOptionPane.showMessageDialog(de, "请选择一个目录", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				// A selection that is not a directory reopens the chooser recursively until a
				// directory is chosen or the dialog is cancelled.
				openChooser();
			}
		}
	}
	
	/*
	 * 确定按钮
	 */
	public ActionListener getOkListener() {
		return getCommonActionByMethodName("ok");
	}

	private void ok() {
		// The fields are checked in order and the first empty one stops the export and takes
		// focus; the export location has no editable field to focus, so only a warning is shown.
		if ("".equals(de.jTextField1.getText())) {//全宗号
			JOptionPane.showMessageDialog(de, "请填写全宗号！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField1.grabFocus();
			return;
		}
		if ("".equals(de.jTextField2.getText())) {//全宗名称
			JOptionPane.showMessageDialog(de, "请填写全宗名称！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField2.grabFocus();
			return;
		}
		if ("".equals(de.jTextField3.getText())) {//归档年度
			JOptionPane.showMessageDialog(de, "请填写归档年度！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField3.grabFocus();
			return;
		}
		if ("".equals(de.jTextField4.getText())) {//关盘序号
			JOptionPane.showMessageDialog(de, "请填写关盘序号！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField4.grabFocus();
			return;
		}
		if ("".equals(de.jTextField5.getText())) {//制作人
			JOptionPane.showMessageDialog(de, "请填写制作人！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField5.grabFocus();
			return;
		}
		if ("".equals(de.jTextField6.getText())) {//检查人
			JOptionPane.showMessageDialog(de, "请填写检查人！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField6.grabFocus();
			return;
		}
		if ("".equals(de.jTextField7.getText())) {//制作时间
			JOptionPane.showMessageDialog(de, "请填写制作时间！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			de.jTextField7.grabFocus();
			return;
		}
		if ("".equals(de.jTextField8.getText())) {//导出位置
			JOptionPane.showMessageDialog(de, "请选择导出位置！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The output layout is <location>/移交数据/移交数据信息.txt, data/<name>.xls and data/<name>/ for
		// attachments. For example, 全宗号 A1, 归档年度 5 and 关盘序号 3 give data/A1-5-3.xls.
		File firstDir = new File(de.jTextField8.getText()+"/移交数据");//第一级目录
		// An existing package folder is reused only after the user agrees; clearTemp then deletes
		// its files but keeps its subdirectories, which is why data and the per-name folder are
		// checked with exists() before mkdir().
		if(firstDir.exists()){
			int isDel = JOptionPane.showConfirmDialog(null, "已经存在移交数据文件夹，要覆盖原有的吗？", "系统提示", JOptionPane.YES_NO_OPTION);
			if(isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION){
				return;
			}
			/*删除文件夹下的所有文件，即 第1级目录下的所有文件*/
			clearTemp(firstDir.getPath());
		}else{
			firstDir.mkdir();
		}
		//新建一个文件
		File txtFile = new File(de.jTextField8.getText()+"/移交数据/移交数据信息.txt");
		
	 	try{  
			// The file is opened in append mode, but any previous copy was deleted by clearTemp
			// above, so it starts empty; getBytes uses the platform default charset, and any write
			// error is ignored silently.
			FileOutputStream os = new FileOutputStream(txtFile,true);
			os.write("移交数据信息：\n".getBytes());
			os.write(("全宗号："+de.jTextField1.getText()+"  \n").getBytes());
			os.write(("全宗名称："+de.jTextField2.getText()+"  \n").getBytes());
			os.write(("归档年度："+de.jTextField3.getText()+"  \n").getBytes());
			os.write(("关盘序号："+de.jTextField4.getText()+"  \n").getBytes());
			os.write(("制作人："+de.jTextField5.getText()+"  \n").getBytes());
			os.write(("检查人："+de.jTextField6.getText()+"  \n").getBytes());
			os.write(("制作时间："+de.jTextField7.getText()+"  \n").getBytes());
			os.close();
		}catch(Exception ex){ 
		}
	 	
	 	File dataDir = new File(de.jTextField8.getText()+"/移交数据/data");//第二级目录
		if(!dataDir.exists()){
			dataDir.mkdir();
		}
		
		
		// The workbook and the attachment folder share this name, built as 全宗号-归档年度-关盘序号.
		String name = de.jTextField1.getText()+"-"+de.jTextField3.getText()+"-"+de.jTextField4.getText();
		File fileDir = new File(de.jTextField8.getText()+"/移交数据/data/"+name);//第三级目录
		if(!fileDir.exists()){
			fileDir.mkdir();
		}
		
		//excel
		File file = new File(de.jTextField8.getText()+"/移交数据/data/"+name + ".xls");
		
		// Returns at once because the work runs on another thread, so the log entry below is
		// written when the export starts, not when it finishes.
		exportExcel(file.getPath(),fileDir.getPath());
		
		lu.addSystemLog("在库：" + de.pti.treePath + "中，导出了移交数据");
	}
	/**
	 * 导出excel
	 * @param filePath --excel 的路径
	 * @param dirPath --附件下载的路径
	 */
	public void exportExcel(String filePath, final String dirPath){
		Thread thread = new Thread() {
            public void run() {
            	// Any failure inside createExcel is caught there and reported by dialog, so the
            	// thread itself does not end with an exception.
            	createExcel(filePath,dirPath);
            	this.interrupt();
            }
        };
        thread.start();
	}
	
	/**
	 * 生成excel
	 * @param filePath -- excel路径
	 * @param dirPath -- 下载附件的路径
	 */
	private void createExcel(String filePath,String dirPath){
		// Each sheet holds a header row plus up to 30000 data rows. For example, 65000 rows give
		// sheets 第1页 and 第2页 with 30000 rows each and 第3页 with 5000.
		int pageSize = 30000; //  一个Sheet中能存的数据行数
		boolean downloadFailed = false;
		Connection conn = null;
		WritableWorkbook book = null;
		try {
			conn = DBConn.getconn();
			File file = new File(filePath);
			book = Workbook.createWorkbook(file);

			// 当前工作表
			WritableSheet sheet = null;
			int count = 0;
			int sheetNumber = 0;//sheet的序号
			int sheetRow = 1;//行号，从第一行开始
			
			// The progress bar's maximum is the number of selected rows, and it advances by one
			// per row.
			de.jpb = new HzJpb("正在导出，请等待...", de.rowMun.size());
			de.setGlassPane(de.jpb);
			de.getGlassPane().setVisible(true);
			
			for (int i = 0; i < de.rowMun.size(); i++) {
				String oldFile = "";// 附件内容
				// True on the first row and after every 30000 rows, which starts a new sheet,
				// writes the column names into row 0 and resets the data row to 1.
				if (count % pageSize == 0) {
					// 生成数据列名
					// 在Label控件的构造函数中指定单元格位置是第j列，第0行,内容为columnName(j)
					String sheetName = "第" + String.valueOf(sheetNumber + 1) + "页";
					sheet = book.createSheet(sheetName, sheetNumber);
					sheetNumber++;
					sheetRow = 1;
					for (int j = 0; j < de.pti.tableModel.getColumnCount(); j++) {
						Label label = new Label(j, 0,de.pti.tableModel.getColumnName(j));
						try {
							sheet.addCell(label);
						} catch (WriteException ex) {
							System.out.println(ex.getMessage());
						}
					}
				}
				count++;
				// 放置数据内容
				for (int j = 0; j < de.pti.tableModel.getColumnCount(); j++) {
					// A null cell throws here. The outer catch then ends the whole export and
					// reports a failure, so no completion dialog appears.
					String value = de.pti.tableModel.getValueAt(de.rowMun.get(i), j).toString();
					String columnName = de.pti.tableModel.getColumnName(j);
					// The HZ_附件 cell holds a comma-separated list of attachment file names for the
					// row.
					if ("HZ_附件".equals(columnName)) {
						oldFile = value;
					}
					Label label = null;
					// 在Label控件的构造函数中指定单元格位置是第j列，第sheetRow行。
					// 将定义好的单元格添加到工作表中
					// Label("列","行","内容")
					label = new Label(j, sheetRow, value);
					try {
						sheet.addCell(label);
					} catch (WriteException ex) {
					}
				}
				sheetRow++;
				// Each listed name is copied into dirPath. For example, "a.pdf,b.doc" gives
				// dirPath/a.pdf and dirPath/b.doc; one failed copy sets downloadFailed but does
				// not stop the export.
				if (oldFile != null && !"".equals(oldFile)) {
					String[] str = oldFile.split(",");
					if (str != null) {
						for (int j = 0; j < str.length; j++) {
							String path = dirPath + "/" + str[j];
							downloadFailed |= !download(de.pti.treeid, path);
						}
					}
				}
				de.jpb.setProgress(i + 1);
				de.jpb.setMessage("正在导出，请等待...");
				de.jpb.repaint();
				de.jpb.revalidate();
			}
			// The workbook content is written to the file only here, after all rows; an exception
			// earlier leaves no finished workbook.
			book.write();
			conn.close();
			conn = null;
			// 关闭文件
			book.close();
			// Setting book and conn to null after closing them stops the finally block from
			// closing them a second time.
			book = null;
			de.jpb.setMessage("完成");
			de.jpb.repaint();
			de.jpb.revalidate();
			de.getGlassPane().setVisible(false);
			de.dispose();
			// The message tells a full success apart from one where at least one attachment copy
			// failed.
			JOptionPane.showMessageDialog(null, downloadFailed ? "导出完成，但部分附件未能导出" : "导出完成", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			de.getGlassPane().setVisible(false);
			JOptionPane.showMessageDialog(null, "导出失败", "系统提示",
					JOptionPane.ERROR_MESSAGE);
		} finally {
			// Runs after both success and failure, so the workbook and connection are released
			// even when an exception cut the export short.
			if (book != null) {
				try {
					book.close();
				} catch (Exception ex) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ex) {
				}
			}
		}
	}
	
	/*
	 * 根据ID下载文件
	 */
	private boolean download(String tbid,String localFilePath){
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);//ftp目录
		
		File path = new File(directory_path + "/" + tbid + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		File localFile = new File(localFilePath);
		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			// Only the file name part of localFilePath is used to locate the source, so the
			// attachment keeps its name in the export folder.
			fi = new FileInputStream(new File(path + "/"+ localFile.getName() + ""));
			fo = new FileOutputStream(new File(localFilePath));
			in = fi.getChannel();// 得到对应的文件通道
			out=fo.getChannel();// 得到对应的文件通道
			// Copies the whole source file through file channels and returns true; any
			// IOException, such as a missing source file, prints the stack trace and returns
			// false.
			in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fi != null) {
					fi.close();
				}
				if (in != null) {
					in.close();
				}
				if (fo != null) {
					fo.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * FTP连接
	 */
	private FTPClient ftpConnection(){
		// Uses the host, user and password that getftpinfo stores on the dialog, so getftpinfo
		// must run first; returns null if the connection fails or the client cannot be configured.
		FTPClient ftpClient = ftpUtil.connectFtpServer(de.ftppath, FTPClient.DEFAULT_PORT,de.ftpname, de.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();// 设置被动模式
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);// 设置传输二进制格式
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);// 校验数据连接的远程主机与控制连接一致
				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/*
	 * 从数据库获取FTP信息
	 */
	private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		// When the query returns nothing, the dialog's previous FTP values stay as they were.
		if (ftpinfo != null) {
			de.ftppath = ftpinfo[0].toString();
			de.ftpname = ftpinfo[1].toString();
			de.ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * 删除指定文件夹下的文件
	 */
	private void clearTemp(String path){
		 //删除文件夹下的所有文件，即 第1级目录下的所有文件
		delAllFile(path); 
	}
	
	/**
     * 删除指定目录及其子目录下的所有文件（保留目录）
     */
    public void delAllFile(String path){
        // Only files are removed; every directory, including path itself, is kept. Paths that do
        // not exist or are not directories are ignored.
        File file = new File(path);
        if(!file.exists()){
            return;
        }
        if(!file.isDirectory()){
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for(int i = 0; i < tempList.length; i++){
            // Adds a separator only when path does not already end with one, so no doubled
            // separator appears in the child path.
            if(path.endsWith(File.separator)){
                temp = new File(path + tempList[i]);
            }
            else{
                temp = new File(path + File.separator + tempList[i]);
            }
            if(temp.isFile()){
                temp.delete();
            }
            if(temp.isDirectory()){
                delAllFile(path + "/" + tempList[i]); //递归删除子目录下的文件
            }
        }
    }
	
	/*
	 * 取消按钮
	 */
	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		de.dispose();
	}
}
