/*
 * Builds an export dialog's actions that write table rows to an .xls workbook with jxl and can
 * also copy each row's attachment files into a folder beside the workbook. The field button fills
 * the field list from the grid's columns, and the choose button fills the target path and sets
 * pe.exportFileType. The OK handler collects the selected fields and rows into vecSourceTitle and
 * vecSourceData on the calling thread. exportExcel then runs createExcel on a new thread, which
 * writes either those rows or, for the "全部" option, rows queried from the database. Export only
 * proceeds when pe.exportFileType is ".xls", which only the chooser sets here.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.PnlExport;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.FileChooserUI;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.net.ftp.FTPClient;

public class PnlExportAction { // 导出数据
	private ActionUtil actionUtil =new ActionUtil(); 	 
	private SQLUtil qd=new SQLUtil();	
	public FTPUtil ftptool=new FTPUtil();		
	
	public LogUtil lu=new LogUtil();
	public PnlExport pe=null;
	/**
	 * pe is the dialog panel whose widgets and nested table view (pe.de.pti) every handler reads
	 * and updates.
	 */
	public PnlExportAction(PnlExport attachmentUpload){
		this.pe=attachmentUpload;
	}
	
	/**
	 * Each listener getter hands actionUtil this class, the PnlExport parameter type, pe as
	 * argument and a method name; the private handlers below are not called directly anywhere in
	 * this class.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {		 
		return actionUtil.getAction(this.getClass(), new Class<?>[]{PnlExport.class}, new Object[]{pe},  methodName); 
	}
	
	public void init(){
		Vector<String> vf = new Vector<String>();
		for ( int i=0; i < pe.de.pti.tb.getColumnCount(); i++) {
			String colName=pe.de.pti.tb.getColumnName(i);
			// Drops id columns and internal columns in either case, so a column named "ID" or
			// containing "HZ_" never reaches the field list.
			if (!"id".equals(colName) && !colName.contains("hz_") && !"ID".equals(colName) && !colName.contains("HZ_")) {
				vf.addElement(colName);
			}			
		}		
		pe.jPanel7.initList(vf);	
		pe.jPanel7.repaint();
		pe.jPanel7.revalidate();
	}
	
//	设置字段	
	public ActionListener getBtnSetListener() {
		return getCommonActionByMethodName("init");
	}
	Vector<String> vsf=null;
	boolean isSelectdField = false;
	
//	选择导出文件的路径
	public ActionListener getBtnChooseListener() {
		return getCommonActionByMethodName("getBtnChoose");
	}
	private void getBtnChoose(){
		// The chooser opens on the desktop path and offers only the .xls filter, so the
		// description check later always sees the Excel filter.
		JFileChooser file = new JFileChooser(StaticVariable.systemDesktopPath);
		MyFileFilter excelFilter = new MyFileFilter(".xls", ".xls(Excel文件)");		
		file.setAcceptAllFileFilterUsed(false);
		file.addChoosableFileFilter(excelFilter);
		file.setFileFilter(excelFilter);
		Connection conn=DBConn.getconn(); 
		// The default file name is the path column of TB_treeinfo for the current tree;
		// queryFirstValue gives null when no row matches.
		String defaultFileName=queryFirstValue("select path from TB_treeinfo where id = ?", pe.de.pti.treeid, conn);
		// Finds the chooser's file-name text field through the label showing the look-and-feel's
		// file-name text, so the default name can be put into it; field stays null when no such
		// label is found.
		Component comp = getLabelForInChooser(file, "FileChooser.fileNameLabelText");		
		JTextField field = null;
		if (comp instanceof JTextField) {
			field = (JTextField) comp;
			field.setText(defaultFileName);	
		}
		int val = file.showSaveDialog(pe.de);		
		try {
			// The connection served only the default-name query, so it is closed once the dialog
			// returns.
			conn.close();
		} catch (SQLException ex) {}
		
		if (val == JFileChooser.APPROVE_OPTION) {
			// Backslashes become forward slashes and ".xls" is appended, e.g. directory
			// C:\Users\a\Desktop with name "x" gives C:/Users/a/Desktop/x.xls.
			String filePath = file.getCurrentDirectory().toString();
			filePath=filePath.replaceAll("\\\\", "/");			
			
			String fileName = field.getText().toString();
			String saveFileType=file.getFileFilter().getDescription();
			if (saveFileType.equals(".xls(Excel文件)")) {
				pe.jTextField1.setText(filePath+ "/" + fileName + ".xls");
				pe.exportFileType=".xls";				
			}
		}
	}
	
	/**
	 * Each row vector holds the row id from rowNumberHeader column 0 at index 0, then one value
	 * per selected field in vsf order; createExcel reads index j+1 to skip the id.
	 */
	Vector<Vector> vecSourceData = new Vector<Vector>();
	Vector<String> vecSourceTitle = new Vector<String>();	
	
//	开始导出数据
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("getBtnOk");
	}
	private void getBtnOk(){
		if (pe.jTextField1.getText().toString().equals("")) {			
			JOptionPane.showMessageDialog(pe.de, "请选择导出文件的位置", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		final String filePath = pe.jTextField1.getText().toString();
		
		boolean isExportAnnex = false;		
		if(pe.jCheckBox1.isSelected()){
			isExportAnnex = true;			
		}else{
			isExportAnnex = false;
		}
		
		pe.jpb.setVisible(true);
		// Cleared first so a second export from the same dialog does not append to the previous
		// rows.
		vecSourceData.removeAllElements();		
		final List<String> titleList = new ArrayList<String>();
		String sql = "";		
		vsf = pe.jPanel7.getSelectF();
		if (vsf.size() == 0) {
			pe.jpb.setVisible(false);
			JOptionPane.showMessageDialog(pe.de, "  请选择要导出的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The header order in the workbook is the order of the selected fields, shared by
		// reference with vsf.
		this.vecSourceTitle = vsf;
		int selectRows = pe.de.pti.tableModel.getRowCount();
		// Option 1 takes only rows whose checkbox in rowNumberHeader column 2 reads "true"; the
		// first loop just checks that at least one is ticked.
		if (pe.jRadioButton1.isSelected()) {
		   boolean flag = false;
		   for( int i = 0; i< pe.de.pti.rowNumberHeader.getRowCount(); i++) {
		   	   String isSelect = pe.de.pti.rowNumberHeader.getValueAt(i, 2).toString();
		   	   if ("true".equals(isSelect)) {
		   		   flag = true;
		   		   break;
		   	   }
		   }
		   if (!flag) {
		   	   pe.jpb.setVisible(false);		   	
			   JOptionPane.showMessageDialog(pe.de, "请选择要导出的目录!", "提示", JOptionPane.INFORMATION_MESSAGE);
			   return;
		   }
		   for (int i = 0; i < selectRows; i++) {
			   String selected = pe.de.pti.rowNumberHeader.getValueAt(i, 2).toString();
			   if ("true".equals(selected)) {
				   Vector<String> v = new Vector<String>();
				   v.add(pe.de.pti.rowNumberHeader.getValueAt(i, 0).toString());				   
				   
				   // Values follow the selected-field order rather than the table's column order,
				   // by matching each field name against every column name.
				   for (int k = 0; k < vsf.size(); k++) {
					   String f = vsf.get(k);
					   for (int p = 0; p < pe.de.pti.tableModel.getColumnCount(); p++) {
						   if (f.equals(pe.de.pti.tableModel.getColumnName(p))) {
							   String value = pe.de.pti.tableModel.getValueAt(i, p).toString();
							   v.add(value);
						   }
					   }
				   }
				   vecSourceData.addElement(v);
			   }
		   }			
		}
		// Option 2 takes every row currently in the table model, ticked or not.
		if (pe.jRadioButton2.isSelected()) {			
			for (int i = 0; i < selectRows; i++) {
				Vector<String> v = new Vector<String>();
				v.add(pe.de.pti.rowNumberHeader.getValueAt(i, 0).toString());			
				for (int k = 0; k < vsf.size(); k++) {
					String f = vsf.get(k);
					for (int p = 0; p < pe.de.pti.tableModel.getColumnCount(); p++) {
						if (f.equals(pe.de.pti.tableModel.getColumnName(p))) {
							String value = pe.de.pti.tableModel.getValueAt(i, p).toString();
							v.add(value);
						}
					}
				}				
				vecSourceData.addElement(v);
			}						
		}
		// Option 3 gathers nothing here; the marker "全部" in sql tells createExcel to query the
		// table itself.
		if (pe.jRadioButton3.isSelected()) {		
			sql="全部";	
		}
		
		String folderPath = "";
		if (isExportAnnex) {
			// The attachment folder is made before the overwrite prompt, so it exists even if the
			// user then declines.
			folderPath = createFolder(filePath);
		}
		
		File file = new File(filePath);
		if (file.exists()) {
			int isDel = JOptionPane.showConfirmDialog(pe.de, "已存在的同名文件，是否要覆盖？", "系统提示",
					JOptionPane.YES_NO_OPTION);
			if (isDel != JOptionPane.YES_OPTION) {
				return;
			}		
		}
		
		final Connection conn = DBConn.getconn();		
		// The tree's 分类名称 becomes the prefix of every sheet name.
		String treeName=queryFirstValue("select 分类名称 from TB_treeinfo where id = ?", pe.de.pti.treeid, conn);		
		if (pe.exportFileType.equals(".xls")) {
			try {
				// Closed before the export starts because the background thread opens its own
				// connection.
				conn.close();
			} catch (SQLException ex) {}
			exportExcel(filePath, titleList, treeName, isExportAnnex, folderPath, sql);						
			// The log entry is written as soon as the thread is started, before the export has
			// finished or failed.
			lu.addSystemLog("在库："+pe.de.pti.treePath+"中，导出了数据");
		}			
	}	
	
	public void exportExcel(final String filePath, final List<String> title, final String fileName, final boolean isExportAnnex, final String folderPath, final String sql) {		
		// Work runs off the event thread so the progress bar can update during the export.
		Thread thread=new Thread(){			
			public void run() {
				Connection conn = DBConn.getconn();	
				
				// Free bytes in the folder that will hold the workbook, shown in the prompt only
				// when attachments are exported.
				long space = getHaveSpace(filePath);
												
				if (isExportAnnex) {					
					pe.jpb.setString("正在计算导出附件空间大小，请稍候...");					
					int isDel = JOptionPane.showConfirmDialog(null,"磁盘空间剩余大小为" + space+ ",是否继续导出？", "系统提示",JOptionPane.YES_NO_OPTION);
					// Closing the prompt counts as declining: the bar is hidden and nothing is
					// written.
					if (isDel == JOptionPane.NO_OPTION ||isDel == JOptionPane.CLOSED_OPTION) {
						try {
							conn.close();
						} catch (SQLException ex) {}
						pe.jpb.setString("");
						pe.jpb.setVisible(false);
						return;
					}											
					pe.jpb.setString("");
					pe.jpb.setValue(0);					
				}
			
				createExcel(filePath, title, fileName, isExportAnnex,folderPath, sql, conn);
				
				try {
					conn.close();
				} catch (SQLException ex) {}
				
				interrupt();
			}			
		};
		thread.start();
	}
	
//	关闭导出数据	
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}	
	/**
	 * Disposing the dialog ends it without exporting.
	 */
	private void getBtnCancel(){	
		pe.de.dispose();
	}
	
	private void createExcel(String filePath,List<String> title,String fileName,boolean isExportAnnex,String folderPath, String sql,Connection conn){
		// Each sheet holds at most 30000 data rows under one header row, e.g. 65000 rows give
		// sheets name_1, name_2 and name_3 with 30000, 30000 and 5000 rows.
		int pageSize=30000;		
		pe.jpb.setString("正在导出数据，请稍候...");
		try {
			WritableWorkbook book=Workbook.createWorkbook(new File(filePath));
			WritableSheet sheet=null;
			Label label=null;
			if (!"全部".equals(sql)){			
		         int count=0;         
		         int sheetNumber=0;
		         int rowIndex=1;
		         pe.jpb.setMaximum(vecSourceData.size());
		         for (int i=0; i<vecSourceData.size();i++){
		        	 // A new sheet starts when count is 0, 30000, 60000 and so on; rowIndex
		        	 // restarts at 1 because row 0 holds the headers.
		        	 if(count%pageSize==0){		        		 	        	 
		        	    String sheetName=fileName+"_"+String.valueOf(sheetNumber+1);
		        	    sheet=book.createSheet(sheetName, sheetNumber);
		        	    sheetNumber++;
		        	    rowIndex=1;		        	    
		        	    for ( int j=0;j<this.vecSourceTitle.size();j++) {
		        		   label = new Label(j, 0, this.vecSourceTitle.get(j));		        		   
		        		   try {
							sheet.addCell(label);							
						} catch (WriteException ex) {
							System.out.println(ex.getMessage());
						}		        		   
		        	    }		        	    		        	    
		        	   } 		       	
		        	 count++; 		        	 
		        	 for (int j=0;j<this.vecSourceTitle.size();j++){
		        		 String value=vecSourceData.get(i).get(j+1).toString();
		        		 label=null;		        		 
		        		 label=new Label(j,rowIndex,value);
		        		 try {
							sheet.addCell(label);		        			 		        			
						} catch (WriteException ex) {}		        		 		        		 
		        	 }
		        	 
		        	 if (isExportAnnex){
		        		 String id=vecSourceData.get(i).get(0).toString();
		        		 // hz_附件 stores attachment names separated by commas; each name is copied
		        		 // from the tree's file directory into folderPath.
		        		 String fj=queryFirstValue("select hz_附件 from TB_"+pe.de.pti.treeid+" where id = ?", id, conn);
		        		 if (fj != null && !"".equals(fj)) {
		        			 String[] fjName=fj.split(",");
		        			 String localFilePath="";
		        			 for( int j=0; j< fjName.length;j++){
		        				localFilePath=folderPath+"/"+fjName[j];
		        				this.download(pe.de.pti.treeid,localFilePath);
		        			 }
		        		  } 
		        	 }
		        	 rowIndex++;
		        	 // The bar's maximum is the number of gathered rows, so its value counts rows
		        	 // written.
		        	 pe.jpb.setValue(count);
		         }
		         pe.jpb.setString("完成");
			}else{
				// The column list starts with id so attachments can be looked up, e.g. fields A
				// and B give "id,A,B" after the trailing comma is cut.
				String f="id,";	
				for (int k=0;k<this.vecSourceTitle.size();k++){
					f=f+""+vecSourceTitle.get(k)+",";
				}
				f=f.substring(0,f.length()-1);			
				String beforeName=fileName+"_";	
				// Only rows whose hz_删除 is null are exported.
				sql="select "+f+" from TB_"+pe.de.pti.treeid+" where hz_删除 is null";
				Statement stmt=null;
				ResultSet rs=null;
				try {
					// A scrollable result set lets last() count the rows for the bar's maximum,
					// then beforeFirst() rewinds before reading.
					stmt = conn.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs=stmt.executeQuery(sql);
					rs.last();
					int row=rs.getRow();
					pe.jpb.setMaximum(row);
					rs.beforeFirst();					
					if (rs == null) {
						return;
					}
				    int count=0;					
				    int sheetNumber=0;
				    int i=1;		        				    
				    while(rs.next()){
				    	if (count%pageSize==0){			    		
				    		String sheetName=beforeName+String.valueOf(sheetNumber+1);		    		
				    		sheet=book.createSheet(sheetName, sheetNumber);
				    		sheetNumber++;
				    		i=1;				    		
				    		for (int j=0;j<this.vecSourceTitle.size();j++){
				    			label=new Label(j,0,this.vecSourceTitle.get(j).toString());		    		
				    			sheet.addCell(label);		    			
				    		}				    		
				    	}
				    	count++;				    	
				    	for (int j=0;j<this.vecSourceTitle.size();j++){
				    		// Null columns are written as empty cells so every row has one cell
				    		// under each header.
				    		if (rs.getString(this.vecSourceTitle.get(j))!= null){
				    		  label=new Label(j,i,rs.getString(this.vecSourceTitle.get(j)));		    		
				    		  sheet.addCell(label);
				    		}else{
				    		  label=new Label(j,i,"");		    		
				    		  sheet.addCell(label);
				    		}
				    	}				    	
				    	if (isExportAnnex) {		    		
				    		String id=rs.getString("id");
				    		String fj=queryFirstValue("select hz_附件 from TB_"+pe.de.pti.treeid+" where id = ?", id, conn);
		        		    if (fj != null && !"".equals(fj)) {
		        		    	String[] fjName=fj.split(",");
		        		    	String localFilePath="";
		        		    	for(int j=0;j<fjName.length;j++){
		        		    		localFilePath=folderPath+"/"+fjName[j];
		        		    		this.download(pe.de.pti.treeid,localFilePath);
		        		    	}
		        		    }
				    	}
				    	i++;
				    	pe.jpb.setValue(count);
				    }
				    pe.jpb.setString("完成");					
				} catch (Exception e) {
					try {
						book.close();
					} catch (Exception ex) {}
					new File(filePath).delete();
					// 由下面的 IOException 处理收起进度条并提示导出失败
					throw new IOException(e);
				} finally {
					// Only the statement and result set are closed here; the connection belongs to
					// the caller.
					try {
						if (rs != null) rs.close();
						if (stmt != null) stmt.close();
					} catch (SQLException ex) {}
				}
			}
			pe.jpb.setString("");
			pe.jpb.setVisible(false);
			pe.jpb.setValue(0);
			// The workbook reaches disk only at write(); close runs even if write fails, and a
			// WriteException from close becomes an IOException so it takes the same failure path.
			try {
				book.write();
			} finally {
				try {
					book.close();
				} catch (WriteException ex) {
					throw new IOException(ex.getMessage());
				}
			}
			// The dialog is disposed before the success message, which still uses it as parent.
			pe.de.dispose();
			JOptionPane.showMessageDialog(pe.de, "导出成功", "系统提示", JOptionPane.WARNING_MESSAGE);
		} catch (IOException ex) {
			ex.printStackTrace();
			pe.jpb.setString("");
			pe.jpb.setVisible(false);
			pe.jpb.setValue(0);
			JOptionPane.showMessageDialog(pe.de, "导出失败", "系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Binds the single parameter, returns the first column of the first row as a string, or null
	 * when there is no row or an SQLException occurs; the connection is left open.
	 */
	private String queryFirstValue(String sql, Object param, Connection conn){
		PreparedStatement ps=null;
		ResultSet rs=null;
		try {
			ps=conn.prepareStatement(sql);
			ps.setObject(1, param);
			rs=ps.executeQuery();
			if (rs.next()){
				return rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ex) {}
		}
		return null;
	}
	
	/**
	 * Copies the FTP address, user name and password from the TB_ftp row with id 1 into pe; pe
	 * keeps its old values when the query gives null.
	 */
	private void getftpinfo(Connection conn){		
        String sql="select IP地址,用户名,密码 from TB_ftp where id = 1";
        String []ftpinfo=qd.getStringY(sql, conn);
        if (ftpinfo!=null){        	
        	pe.ftppath=ftpinfo[0].toString();
        	pe.ftpname=ftpinfo[1].toString();
        	pe.ftppwd=ftpinfo[2].toString();
        }
	}
	
//	通过NIO 的方式下载文件
	private void download(String tbid,String localFilePath){
		String directory_path="";
		Connection conn=DBConn.getconn();
		String sql="select IP地址 from TB_ftp where id = 1";
		directory_path=qd.getString(sql, conn);
		File directory_file=new File(directory_path+"/"+tbid+"");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		File localFile=new File(localFilePath);
		FileInputStream fi=null;
		FileOutputStream fo=null;
		FileChannel in=null;
		FileChannel out=null;
		try {
			fi=new FileInputStream(new File(directory_file+"/"+localFile.getName()+""));
			fo=new FileOutputStream(new File(localFilePath));
			in=fi.getChannel();
			out=fo.getChannel();
			// The whole file is copied channel to channel in one transferTo call; on failure a
			// message names the file and the export goes on with the next one.
			in.transferTo(0, in.size(), out);
		} catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(pe.de, "原文导出失败：" + localFile.getName(), "系统提示", JOptionPane.WARNING_MESSAGE);
		}finally{
			try{
				if (fi != null) fi.close();				
				if (in != null) in.close();
				if (fo != null) fo.close();
				if (out != null) out.close();
			} catch(IOException ex){				
				ex.printStackTrace();
			}
		}
    }
	
	/**
	 * Uses the address and credentials that getftpinfo puts in pe; returns null when the
	 * connection fails or setting passive mode, binary type or GB2312 encoding throws.
	 */
	private FTPClient ftpConnection(){		
		FTPClient ftpClient=ftptool.connectFtpServer(pe.ftppath, FTPClient.DEFAULT_PORT, pe.ftpname, pe.ftppwd);		
		if (ftpClient!=null && ftpClient.isConnected()){
			try {
				ftpClient.enterLocalPassiveMode();
				//二进制流,如果你不是上传或下载图片等文件，而是纯文本格式文件，则这个参数要修改回来：client.setFileType(FTP.ASCII_FILE_TYPE);
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);				
				ftpClient.setControlEncoding("GB2312");
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException ex) {}
		}
		return null;
	}
	
	private long getHaveSpace(String filePath){		
		// The free space of the folder the file goes into, in bytes.
		File win = new File(filePath).getAbsoluteFile().getParentFile();		
		return win.getFreeSpace();		
	}
	
	private boolean isHaveAnnex(String treeId,String id,Connection conn){
		return false;
	}
	
	private String createFolder(String filePath){
		// The folder is the export path cut at its last dot, e.g. D:/out/a.xls gives D:/out/a;
		// mkdir makes only that last level.
		int index=filePath.lastIndexOf(".");
		String folderPath=filePath.substring(0, index);
		File file=new File(folderPath);
		if (!file.exists()){
			file.mkdir();
		}
		return folderPath;
	}
	
	 /**
	  * Depth-first search of the component tree for the first JLabel whose text equals s, or null
	  * when none matches.
	  */
	 private static JLabel findLabel(JComponent comp, String s) {
	        JLabel label = null;
	        if (comp instanceof JLabel) {
	            if (((JLabel)comp).getText().equals(s)) {
	                label = (JLabel)comp;
	            }
	        } else if (comp instanceof JComponent) {
	            Component[] comps = comp.getComponents();
	            for (int i = 0; i < comps.length; i++) {
	                if (comps[i] instanceof JComponent) {
	                    label = findLabel((JComponent)comps[i], s);
	                    if (label != null) {
	                        return label;
	                    }
	                }
	            }
	        }
	        return label;
	    }
	 
	 /**
	  * Takes the localized text for key, searches the chooser UI's accessible children for a label
	  * with that text and returns the component the label is set for, or null.
	  */
	 private static Component getLabelForInChooser(JFileChooser chooser, String key) {
	        Locale l = chooser.getLocale();
	        String s = UIManager.getString(key, l);
	        FileChooserUI ui = chooser.getUI();
	        int count = ui.getAccessibleChildrenCount(chooser);
	        for (int i = 0; i < count; i++) {
	            Accessible child = ui.getAccessibleChild(chooser, i);
	            JLabel label = findLabel((JComponent)child, s);
	            if (label != null) {
	                return label.getLabelFor();
	            }
	        }
	        return null;
	    }

}
