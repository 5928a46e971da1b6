/*
 * Exports the archive records shown in a table to an Excel workbook, and can also copy each
 * record's attached files into a 原文 folder next to it. The chooser handler fills pse.jTextField1
 * and pse.exportFileType; the OK handler needs both before it exports anything. The OK handler
 * then checks the dialog, collects either the checked table rows into vecSourceData or the 全部
 * marker, and starts exportExcel. exportExcel runs createExcel40 or createExcelCenter on a new
 * thread with its own connection. Both write sheets of at most 30000 data rows, and download
 * copies attachments from the shared folder read from TB_ftp.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.PnlSeniorExport;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Holds the dialog pse and two vectors, shared by getBtnOk and the export methods. getBtnOk fills
 * the vectors on the event thread, and the export thread reads them afterwards.
 */
public class PnlSeniorExportAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public LogUtil lu = new LogUtil();

	public PnlSeniorExport pse = null;

	/**
	 * One inner Vector per exported row. Index 0 holds column 0 of the row-number header, used as
	 * the record id, and index j+1 holds the value for vecSourceTitle.get(j).
	 */
	Vector<Vector> vecSourceData = new Vector<Vector>();
	/**
	 * Column names of pse.dse.pti.tb in view order. They are the header row of every sheet. In the
	 * 全部 branch they are also the select list and the ResultSet labels.
	 */
	Vector<String> vecSourceTitle = new Vector<String>();

	public PnlSeniorExportAction(PnlSeniorExport pse) {
		this.pse = pse;
	}

	/**
	 * The target method is named by a string and pse is passed as the single argument. Renaming
	 * getBtnChoose, getBtnOk or getBtnCancel therefore means changing the matching string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { PnlSeniorExport.class }, new Object[] { pse },
				methodName);
	}

	public ActionListener getBtnChooseListener() {
		return getCommonActionByMethodName("getBtnChoose");
	}

	/**
	 * 弹出另存为窗口
	 */
	private void getBtnChoose() {
		// The chooser opens at StaticVariable.systemDesktopPath.
		JFileChooser file = new JFileChooser(StaticVariable.systemDesktopPath);

		MyFileFilter excelFilter = new MyFileFilter(".xls", ".xls(Excel文件)");

		// Turning off the accept-all filter leaves the Excel filter as the only choice, so the
		// description check below matches the chosen filter.
		file.setAcceptAllFileFilterUsed(false);
		file.addChoosableFileFilter(excelFilter);

		file.setFileFilter(excelFilter);

		// The suggested file name is the path column of TB_treeinfo for the current tree id. This
		// connection is closed only after the dialog returns.
		Connection conn = DBConn.getconn();
		String defaultFileName = qd.getString("select path from TB_treeinfo where id = "
				+ pse.dse.pti.treeid+"", conn);
		// Finds the text field that the look and feel labels with FileChooser.fileNameLabelText.
		// If none is found, comp is null, the instanceof test fails and field stays null.
		Component comp = getLabelForInChooser(file,
				"FileChooser.fileNameLabelText");

		JTextField field = null;
		if (comp instanceof JTextField) {
			field = (JTextField) comp;
			field.setText(defaultFileName);
		}

		int val = file.showSaveDialog(pse.dse);
		try {
			conn.close();
		} catch (java.sql.SQLException ex) {

		}
		if (val == JFileChooser.APPROVE_OPTION) {
			// The directory comes from getCurrentDirectory, not from the selected file's parent.
			// Backslashes become forward slashes, so C:\Users\a\Desktop turns into
			// C:/Users/a/Desktop.
			String filePath = file.getCurrentDirectory().toString();
			filePath = filePath.replaceAll("\\\\", "/");
			// The name is read from the text field, or from the chooser's selected file when no
			// field was found. ".xls" is appended below, so a typed "abc" becomes ".../abc.xls".
			String fileName = field != null ? field.getText().toString()
					: file.getSelectedFile().getName();
			// If the description is not the Excel one, neither the text field nor exportFileType
			// is changed.
			String saveFileType = file.getFileFilter().getDescription();

			if (saveFileType
					.equals(".xls(Excel文件)")) {
				pse.jTextField1.setText(filePath + "/" + fileName
						+ ".xls");
				// getBtnOk exports only when this equals ".xls".
				pse.exportFileType = ".xls";
			} 
		}

	}

	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("getBtnOk");
	}

	/**
	 * 弹出导出操作
	 */
	private void getBtnOk() {
		// Checks run in order: target path, then export type (radio 4 or 5), then, for the
		// selected-rows scope, at least one checked row.
		if (pse.jTextField1.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(pse.dse, "请选择导出文件的位置",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(!pse.jRadioButton4.isSelected() && !pse.jRadioButton5.isSelected()){
			JOptionPane.showMessageDialog(pse.dse, "请选择导出类型",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		boolean isExportAnnex = false;
		if(pse.jCheckBox1.isSelected()){
			isExportAnnex = true;
		}else{
			isExportAnnex = false;
		}
		// 导出范围
		String sql = "";

		// Clearing first keeps a second OK press in the same dialog from appending to rows
		// collected earlier.
		vecSourceData.removeAllElements();
		vecSourceTitle.removeAllElements();
		for (int i = 0; i < pse.dse.pti.tb.getColumnCount(); i++) {
			String colName = pse.dse.pti.tb.getColumnName(i);
			vecSourceTitle.add(colName);
		}

		// Row i of rowNumberHeader is read together with row i of tableModel, so the two are taken
		// to be aligned by index.
		int selectRows = pse.dse.pti.tableModel.getRowCount();

		// jRadioButton1 exports only rows whose column 2 in the row-number header reads "true".
		// This first pass just checks that at least one such row exists.
		if (pse.jRadioButton1.isSelected()) {
			boolean flag = false;
			for (int i = 0; i < pse.dse.pti.rowNumberHeader.getRowCount(); i++) {
				String isSelect = pse.dse.pti.rowNumberHeader.getValueAt(i, 2)
						.toString();
				if ("true".equals(isSelect)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				JOptionPane.showMessageDialog(pse.dse, "请选择要导出的目录!", "提示",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// Each title adds one value for every tableModel column with the same name. A row
			// lines up with vecSourceTitle only when every title names exactly one model column.
			for (int i = 0; i < selectRows; i++) {
				String selected = pse.dse.pti.rowNumberHeader.getValueAt(i, 2)
						.toString();
				if ("true".equals(selected)) {
					Vector<String> v = new Vector<String>();
					v.add(pse.dse.pti.rowNumberHeader.getValueAt(i, 0)
							.toString());
					for (int k = 0; k < vecSourceTitle.size(); k++) {
						String f = vecSourceTitle.get(k);
						for (int p = 0; p < pse.dse.pti.tableModel
								.getColumnCount(); p++) {
							if (f.equals(pse.dse.pti.tableModel.getColumnName(p))) {
								String value = pse.dse.pti.tableModel
										.getValueAt(i, p).toString();
								v.add(value);
							}
						}
					}
					vecSourceData.addElement(v);
				}
			}
		} 

		// "全部" makes the export methods query the whole table instead of using vecSourceData. If
		// neither radio 1 nor radio 3 is selected, sql stays empty and vecSourceData stays empty,
		// so the row-list branch runs with zero rows.
		if (pse.jRadioButton3.isSelected()) {
			sql = "全部";
		} 
		
		// 已存在同名文件时确认是否覆盖
		String filePath = pse.jTextField1.getText().toString();
		File file = new File(filePath);
		// NO or closing the dialog cancels; only YES overwrites the file.
		if (file.exists()) {
			
			int isDel = JOptionPane.showConfirmDialog(pse.dse, "已存在的同名文件，是否要覆盖？", "系统提示",
					JOptionPane.YES_NO_OPTION);
			if(isDel != JOptionPane.YES_OPTION) return;
		}
		
		// 建立原文文件夹
		String folderPath = "";
		// createFolder returns null when a 原文 folder already exists, and the export stops.
		if(isExportAnnex){
			// The 原文 folder goes in the directory of the export file. For D:/out/a.xls that is
			// D:/out/原文.
			folderPath = createFolder(file.getParent());
			if (folderPath == null) return;
		}
		
		
		// The tree name becomes the sheet-name prefix. A name X gives sheets X_1, X_2 and so on.
		Connection conn = DBConn.getconn();
		// 获取文件名
		String treeName = qd.getString("select 分类名称 from TB_treeinfo where id = "
				+ pse.dse.pti.treeid + "", conn);

		// 导出文件格式
		if (pse.exportFileType.equals(".xls")) {
			// This connection is closed before exporting because the export thread opens its own.
			try {
				conn.close();
			} catch (java.sql.SQLException ex) {

			}
			exportExcel(filePath, treeName,isExportAnnex,folderPath, sql);
			// The log entry is written as soon as the thread has been started, not when the export
			// finishes.
			lu.addSystemLog("在库："
					+ pse.dse.pti.treePath+"中，导出了数据");
		} 

	}

	/**
	 * 导出为Excel文档
	 * 
	 * @param sql
	 */
	public void exportExcel(final String filePath, final String fileName,final boolean isExportAnnex,final String folderPath,
			final String sql) {
		// The work runs off the event thread. The connection opened here is passed to the chosen
		// create method and closed after it returns.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Connection conn = DBConn.getconn();
				
				// Free bytes on the partition of the file's directory. The figure is shown to the
				// user only when attachments are exported.
				long space = getHaveSpace(filePath);
				if(isExportAnnex){
					int isDel = JOptionPane.showConfirmDialog(null, "磁盘空间剩余大小为"+space+",是否继续导出？", "系统提示", JOptionPane.YES_NO_OPTION);
					// NO or closing the dialog ends the thread without writing a workbook. The 原文
					// folder created by getBtnOk is left in place.
					if(isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
						try {
							conn.close();
						} catch (SQLException ex) {
						}
						return;
					}
				}
				
				// Radio 4 selects createExcel40. Otherwise, since getBtnOk needs radio 4 or 5,
				// radio 5 selects createExcelCenter.
				if(pse.jRadioButton4.isSelected()){
					createExcel40(filePath, fileName, isExportAnnex,folderPath, sql, conn);
				} else{
					createExcelCenter(filePath, fileName, isExportAnnex,folderPath, sql, conn);
				}
				
				
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				// The thread interrupts itself as its last step.
				this.interrupt();
			}
		};

		thread.start();
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}

	/**
	 * 关闭窗口
	 */
	private void getBtnCancel() {
		pse.dse.dispose();
	}

	/**
	 * Writes the workbook in one of two ways: from vecSourceData, or, when sql is "全部", by
	 * querying TB_<treeid>. Each sheet has the titles in row 0 and at most 30000 data rows. With
	 * 65000 rows that gives sheets _1 and _2 with 30000 rows each and _3 with 5000.
	 */
	private void createExcel40(String filePath, String fileName,boolean isExportAnnex,
			String folderPath, String sql, Connection conn) {
		
		int pageSize = 30000;
		WritableWorkbook book;
		try {
			book = Workbook.createWorkbook(new File(filePath));
			WritableSheet sheet = null;
			
			// This branch uses the rows collected by getBtnOk. A WriteException on a data cell is
			// ignored, and that cell is left empty.
			if(!"全部".equals(sql)){
				// 已导出行数
				int count = 0;
				// sheet号
				int sheetNumber = 0;
				int ii = 1;
				
				// The progress bar covers the dialog's glass pane, and its maximum is the number
				// of rows.
				pse.jpb = new HzJpb(
						"正在导出，请等待...0/" + vecSourceData.size() + "",
						vecSourceData.size());
				pse.dse.setGlassPane(pse.jpb);
				pse.dse.getGlassPane().setVisible(true);
				
				for (int i = 0; i < vecSourceData.size(); i++) {
					// A new sheet starts when count is 0, 30000, 60000 and so on. ii goes back to
					// 1 so that data starts below the header.
					if (count % pageSize == 0) {
						String sheetName = fileName + "_"
								+ String.valueOf(sheetNumber + 1);
						sheet = book.createSheet(sheetName, sheetNumber);
						sheetNumber++;
						// 建表头
						ii = 1;
						for (int j = 0; j < vecSourceTitle.size(); j++) {
							Label label = new Label(j, 0, vecSourceTitle.get(j));
							try {
								sheet.addCell(label);
							} catch (WriteException ex2) {
								System.out.println(ex2.getMessage());
							}
						}
					}
					count++;
					for (int j = 0; j < vecSourceTitle.size(); j++) {
						// j + 1 skips the record id kept at index 0.
						String value = vecSourceData.get(i).get(j + 1)
								.toString();
						Label label = null;

						label = new Label(j, ii, value);
						try {
							sheet.addCell(label);
						} catch (WriteException ex3) {
						}
					}
					
					// 导出附件
					if(isExportAnnex){
						String id = vecSourceData.get(i).get(0)
						.toString();
						// The attachment list is read again from the database for each record, by
						// its id.
						String fj = qd.getString("select hz_附件 from TB_"+pse.dse.pti.treeid+" where id = "+id+"", conn);
						
						if(fj != null && !"".equals(fj)){
							// hz_附件 holds a comma-separated list of file names. Each file is
							// copied to folderPath/<id>/<name>.
							String[] fjName = fj.split(",");
							for (int j = 0; j < fjName.length; j++) {
								String idFilePath = folderPath + "/" + id;
								//要导出到本地的文件的路径
								String localFilePath = idFilePath + "/" + fjName[j];
								// Names that resolve outside the 原文 folder, for example ones
								// containing "../", are skipped.
								if (!isInsideFolder(folderPath, localFilePath)) {
									continue;
								}
								// mkdir creates a single level. That is enough here because the 原文
								// folder already exists.
								File idPath = new File(idFilePath);
								if(!idPath.exists()){
									//为原文在原文文件夹中创建一个id文件夹
									idPath.mkdir();
								}
								// download uses only the last name in localFilePath to find the
								// source file.
								download(pse.dse.pti.treeid,localFilePath);
							}
						}
					}

					ii++;
					pse.jpb.setProgress(count);
					pse.jpb.setMessage("正在导出，请等待..." + count + "/"
							+ vecSourceData.size() + "");
					pse.jpb.repaint();
					pse.jpb.revalidate();
				}
				pse.jpb.setMessage("完成");
				pse.jpb.repaint();
				pse.jpb.revalidate();

				pse.dse.getGlassPane().setVisible(false);
			} else {
				// Builds the select list as id plus every title. For titles A and B this gives
				// "id,A,B", after the trailing comma is removed.
				String f = "id,";
				for (int k = 0; k < vecSourceTitle.size(); k++) {
					f += "" + vecSourceTitle.get(k) + ",";
				}
				f = f.substring(0, f.length() - 1);

				String beforeName = fileName + "_";
				// Only rows whose hz_删除 is null are exported.
				sql = "select " + f + " from TB_"+pse.dse.pti.treeid+" where hz_删除 is null";
				// 通过ResultSet返回
				try {
					Statement stmt = null;
					ResultSet rs = null;
					// A scroll-insensitive cursor lets last() give the row count for the progress
					// bar, and beforeFirst() rewinds for the loop.
					stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs = stmt.executeQuery(sql);
					rs.last();
					int row = rs.getRow();
					
					pse.jpb = new HzJpb(
							"正在导出，请等待...0/" + row + "",
							row);
					pse.dse.setGlassPane(pse.jpb);
					pse.dse.getGlassPane().setVisible(true);
					
					rs.beforeFirst();
					if (rs == null)
						return;
					int count = 0;
					int sheetNumber = 0;
					int i = 1;
					while (rs.next()) {
						if (count % pageSize == 0) {
							String sheetName = beforeName
									+ String.valueOf(sheetNumber + 1);
							sheet = book.createSheet(sheetName, sheetNumber);
							sheetNumber++;
							// 建表头
							i = 1;
							for (int j = 0; j < vecSourceTitle.size(); j++) {
								Label label = new Label(j, 0, vecSourceTitle.get(j)
										.toString());
								sheet.addCell(label);
							}
						}
						count++;
						for (int j = 0; j < vecSourceTitle.size(); j++) {
							// Cells are read by column label, so each title must be a column of
							// TB_<treeid>. A null value is written as an empty cell.
							if (rs.getString(vecSourceTitle.get(j)) != null) {
								Label label = new Label(j, i, rs
										.getString(vecSourceTitle.get(j)));
								sheet.addCell(label);
							} else {
								Label label = new Label(j, i, "");
								sheet.addCell(label);
							}
						}
						
						// 导出附件
						if(isExportAnnex){
							// The id comes from the id column added at the head of the select
							// list.
							String id = rs.getString("id");
							String fj = qd.getString("select hz_附件 from TB_"+pse.dse.pti.treeid+" where id = "+id+"", conn);
							if(fj != null && !"".equals(fj)){
								String[] fjName = fj.split(",");
								for (int j = 0; j < fjName.length; j++) {
									String idFilePath = folderPath + "/" + id;
									//要导出到本地的文件的路径
									String localFilePath = idFilePath + "/" + fjName[j];
									if (!isInsideFolder(folderPath, localFilePath)) {
										continue;
									}
									File idPath = new File(idFilePath);
									if(!idPath.exists()){
										//为原文在原文文件夹中创建一个id文件夹
										idPath.mkdir();
									}
									download(pse.dse.pti.treeid,localFilePath);
								}
							}
						}
						
						i++;
						pse.jpb.setProgress(count);
						pse.jpb.setMessage("正在导出，请等待..." + count + "/"
								+ row + "");
						pse.jpb.repaint();
						pse.jpb.revalidate();
					}
					pse.jpb.setMessage("完成");
					pse.jpb.repaint();
					pse.jpb.revalidate();

					pse.dse.getGlassPane().setVisible(false);
				} catch (Exception ex) {
					// Any failure while reading or writing this branch ends up as the IOException
					// handled below. That skips book.write and the success message.
					ex.printStackTrace();
					pse.dse.getGlassPane().setVisible(false);
					try {
						book.close();
					} catch (Exception ex4) {
					}
					// 由下面的 IOException 处理提示导出失败
					throw new IOException(ex);
				}
			}
		
			// The workbook is written only after every row and attachment has been handled. The
			// dialog is disposed before the success message, which still uses it as its parent.
			book.write();
			try {
				book.close();
			} catch (WriteException ex) {
			} catch (IOException ex) {
			}
			pse.dse.dispose();
			JOptionPane.showMessageDialog(pse.dse, "导出成功",
					"系统提示", JOptionPane.WARNING_MESSAGE);
		} catch (IOException ex1) {
			JOptionPane.showMessageDialog(pse.dse, "导出失败",
					"系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Works like createExcel40. The difference is any column titled hz_附件 or HZ_附件: its cell holds
	 * the XML from createAttachmentXML, whether or not the stored value is empty.
	 */
	private void createExcelCenter(String filePath, String fileName,boolean isExportAnnex,
			String folderPath, String sql, Connection conn) {
		
		int pageSize = 30000;
		WritableWorkbook book;
		try {
			book = Workbook.createWorkbook(new File(filePath));
			WritableSheet sheet = null;
			
			if(!"全部".equals(sql)){
				// 已导出行数
				int count = 0;
				// sheet号
				int sheetNumber = 0;
				int ii = 1;
				
				pse.jpb = new HzJpb(
						"正在导出，请等待...0/" + vecSourceData.size() + "",
						vecSourceData.size());
				pse.dse.setGlassPane(pse.jpb);
				pse.dse.getGlassPane().setVisible(true);
				
				for (int i = 0; i < vecSourceData.size(); i++) {
					if (count % pageSize == 0) {
						String sheetName = fileName + "_"
								+ String.valueOf(sheetNumber + 1);
						sheet = book.createSheet(sheetName, sheetNumber);
						sheetNumber++;
						// 建表头
						ii = 1;
						for (int j = 0; j < vecSourceTitle.size(); j++) {
							Label label = new Label(j, 0, vecSourceTitle.get(j));
							try {
								sheet.addCell(label);
							} catch (WriteException ex2) {
								System.out.println(ex2.getMessage());
							}
						}
					}
					count++;
					for (int j = 0; j < vecSourceTitle.size(); j++) {
						String value = vecSourceData.get(i).get(j + 1)
								.toString();
						Label label = null;
						if (value != null && !"".equals(value)) {
							// The attachment column gets the same fixed XML in both cases. Only
							// the other columns carry the stored value.
							if ("hz_附件".equals(vecSourceTitle.get(j)) || "HZ_附件".equals(vecSourceTitle.get(j))) {

								String xml = createAttachmentXML();
								label = new Label(j, ii, xml);
							} else {
								label = new Label(j, ii, value);
							}

						} else {
							if ("hz_附件".equals(vecSourceTitle.get(j)) || "HZ_附件".equals(vecSourceTitle.get(j))) {

								String xml = createAttachmentXML();
								label = new Label(j, ii, xml);
							} else {
								label = new Label(j, ii, "");
							}
						}
						try {
							sheet.addCell(label);
						} catch (WriteException ex3) {
							
						}
					}
					
					// 导出附件
					if(isExportAnnex){
						String id = vecSourceData.get(i).get(0)
						.toString();
						String fj = qd.getString("select hz_附件 from TB_"+pse.dse.pti.treeid+" where id = "+id+"", conn);
						
						if(fj != null && !"".equals(fj)){
							String[] fjName = fj.split(",");
							for (int j = 0; j < fjName.length; j++) {
								String idFilePath = folderPath + "/" + id;
								//要导出到本地的文件的路径
								String localFilePath = idFilePath + "/" + fjName[j];
								if (!isInsideFolder(folderPath, localFilePath)) {
									continue;
								}
								File idPath = new File(idFilePath);
								if(!idPath.exists()){
									//为原文在原文文件夹中创建一个id文件夹
									idPath.mkdir();
								}
								download(pse.dse.pti.treeid,localFilePath);
							}
						}
					}

					ii++;
					pse.jpb.setProgress(count);
					pse.jpb.setMessage("正在导出，请等待..." + count + "/"
							+ vecSourceData.size() + "");
					pse.jpb.repaint();
					pse.jpb.revalidate();
				}
				pse.jpb.setMessage("完成");
				pse.jpb.repaint();
				pse.jpb.revalidate();

				pse.dse.getGlassPane().setVisible(false);
			} else {
				String f = "id,";
				for (int k = 0; k < vecSourceTitle.size(); k++) {
					f += "" + vecSourceTitle.get(k) + ",";
				}
				f = f.substring(0, f.length() - 1);

				String beforeName = fileName + "_";
				sql = "select " + f + " from TB_"+pse.dse.pti.treeid+" where hz_删除 is null";
				// 通过ResultSet返回
				try {
					Statement stmt = null;
					ResultSet rs = null;
					stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs = stmt.executeQuery(sql);
					rs.last();
					int row = rs.getRow();
					
					pse.jpb = new HzJpb(
							"正在导出，请等待...0/" + row + "",
							row);
					pse.dse.setGlassPane(pse.jpb);
					pse.dse.getGlassPane().setVisible(true);
					
					rs.beforeFirst();
					if (rs == null)
						return;
					int count = 0;
					int sheetNumber = 0;
					int i = 1;
					while (rs.next()) {
						if (count % pageSize == 0) {
							String sheetName = beforeName
									+ String.valueOf(sheetNumber + 1);
							sheet = book.createSheet(sheetName, sheetNumber);
							sheetNumber++;
							// 建表头
							i = 1;
							for (int j = 0; j < vecSourceTitle.size(); j++) {
								Label label = new Label(j, 0, vecSourceTitle.get(j)
										.toString());
								sheet.addCell(label);
							}
						}
						count++;
						for (int j = 0; j < vecSourceTitle.size(); j++) {
							if (rs.getString(vecSourceTitle.get(j)) != null) {
								if ("hz_附件".equals(vecSourceTitle.get(j)) || "HZ_附件".equals(vecSourceTitle.get(j))) {

									String xml = createAttachmentXML();
									Label label = new Label(j, i, xml);
									sheet.addCell(label);
								} else {
									Label label = new Label(j, i, rs.getString(vecSourceTitle.get(j)));
									sheet.addCell(label);
								}
							} else {
								if ("hz_附件".equals(vecSourceTitle.get(j)) || "HZ_附件".equals(vecSourceTitle.get(j))) {

									String xml = createAttachmentXML();
									Label label = new Label(j, i, xml);
									sheet.addCell(label);
								} else {
									Label label = new Label(j, i, "");
									sheet.addCell(label);
								}
							}
						}
						
						// 导出附件
						if(isExportAnnex){
							String id = rs.getString("id");
							String fj = qd.getString("select hz_附件 from TB_"+pse.dse.pti.treeid+" where id = "+id+"", conn);
							if(fj != null && !"".equals(fj)){
								String[] fjName = fj.split(",");
								for (int j = 0; j < fjName.length; j++) {
									String idFilePath = folderPath + "/" + id;
									//要导出到本地的文件的路径
									String localFilePath = idFilePath + "/" + fjName[j];
									if (!isInsideFolder(folderPath, localFilePath)) {
										continue;
									}
									File idPath = new File(idFilePath);
									if(!idPath.exists()){
										//为原文在原文文件夹中创建一个id文件夹
										idPath.mkdir();
									}
									download(pse.dse.pti.treeid,localFilePath);
								}
							}
						}
						
						i++;
						pse.jpb.setProgress(count);
						pse.jpb.setMessage("正在导出，请等待..." + count + "/"
								+ row + "");
						pse.jpb.repaint();
						pse.jpb.revalidate();
					}
					pse.jpb.setMessage("完成");
					pse.jpb.repaint();
					pse.jpb.revalidate();

					pse.dse.getGlassPane().setVisible(false);
				} catch (Exception ex) {
					ex.printStackTrace();
					pse.dse.getGlassPane().setVisible(false);
					try {
						book.close();
					} catch (Exception ex4) {
					}
					// 由下面的 IOException 处理提示导出失败
					throw new IOException(ex);
				}
			}
		
			book.write();
			try {
				book.close();
			} catch (WriteException ex) {
			} catch (IOException ex) {
			}
			pse.dse.dispose();
			JOptionPane.showMessageDialog(pse.dse, "导出成功",
					"系统提示", JOptionPane.WARNING_MESSAGE);
		} catch (IOException ex1) {
			JOptionPane.showMessageDialog(pse.dse, "导出失败",
					"系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Reads row 1 of TB_ftp into pse.ftppath, ftpname and ftppwd, which ftpConnection uses. If the
	 * query returns null, the old values stay.
	 */
	private void getftpinfo(Connection conn) {

		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pse.ftppath = ftpinfo[0].toString();
			pse.ftpname = ftpinfo[1].toString();
			pse.ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * 下载到本地指定路径
	 * 
	 * @param tbid
	 *            共享文件夹下的分类目录
	 * @param localFilePath
	 *            要保存到本地的路径
	 */
	private void download(String tbid, String localFilePath) {
		
		System.out.println("localFilePath:"+localFilePath);

		// Each file copied opens and closes its own connection to look up the shared folder.
		Connection conn = DBConn.getconn();
		// 获取共享文件夹的地址
		String sql = "select IP地址 from TB_ftp where id = 1";
		// The IP地址 column is used here as the shared folder path. Files are read from <that
		// path>/<tbid>/<name>.
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "/" + tbid
				+ "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		File localFile = new File(localFilePath);
		System.out.println("localFile.getName():"+localFile.getName());
		
		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			// The source is the shared folder, the tree id and the final name of localFilePath.
			// For .../原文/12/a.pdf the source is <dir>/<tbid>/a.pdf.
			fi = new FileInputStream(new File(
					directory_file + "/" + localFile.getName() + ""));
			fo = new FileOutputStream(new File(localFilePath));
			in = fi.getChannel();// 得到对应的文件通道
			out = fo.getChannel();// 得到对应的文件通道
			// Copies the whole source file, from position 0 to its size, in one channel transfer.
			in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy shows a warning naming the file, and the export carries on with the
			// next file.
			JOptionPane.showMessageDialog(pse.dse, "原文导出失败：" + localFile.getName(),
					"系统提示", JOptionPane.WARNING_MESSAGE);
		} finally {
			try {
				if (fi != null)
					fi.close();
				if (in != null)
					in.close();
				if (fo != null)
					fo.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
	}

	/**
	 * 连接FTP服务器
	 * 
	 * @return
	 */
	private FTPClient ftpConnection() {
		// Returns null when the client is missing, is not connected, or setup throws. Otherwise
		// the client uses passive mode, binary transfers and GB2312 control encoding.
		FTPClient ftpClient = ftptool.connectFtpServer(pse.ftppath, FTPClient.DEFAULT_PORT,
				pse.ftpname, pse.ftppwd);

		if (ftpClient == null || !ftpClient.isConnected()) {
			return null;
		}

		try {
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			ftpClient.setControlEncoding("GB2312");
			ftpClient.setRemoteVerificationEnabled(true);
			return ftpClient;
		} catch (IOException ex) {

		}

		return null;
	}
	/**
	 * 根据文件路径查看该盘是否有足够的空间导出
	 * @return
	 */
	private long getHaveSpace(String filePath){
		// Free space is measured for the parent of the absolute path, so D:/out/a.xls is checked
		// on D:/out. getFreeSpace reports bytes, and 0 if the path names no partition.
		File win = new File(filePath).getAbsoluteFile().getParentFile();
		long freeSpace = win.getFreeSpace();
		
		return freeSpace;
	}
	/**
	 * 判断该档案是否带有附件
	 * @param treeId
	 * @param id
	 * @param conn
	 * @return
	 */
	private boolean isHaveAnnex(String treeId,String id,Connection conn){
		
		
		return false;
	}
	/**
	 * 根据输入的路径在该路径下创建文件夹用于存放原文
	 * @return
	 */
	private String createFolder(String parentPath){
		// Creates <parent>/原文 with a single mkdir and returns its path. If the folder already
		// exists, it shows a warning and returns null.
		File file = new File(parentPath+"/原文");
        if (!file.exists()) {  
            file.mkdir();  
            return file.getPath();
        }else{  
        	JOptionPane.showMessageDialog(pse.dse, "该路径下存在<原文>文件夹，不能创建导出文件的原文路径，请重新选择存放位置！",
					"系统提示", JOptionPane.WARNING_MESSAGE);
        }
        return null;
	}
	
	/**
	 * 判断路径是否位于指定文件夹内
	 */
	private static boolean isInsideFolder(String folderPath, String path) {
		try {
			// Canonical paths resolve "." and "..". For example, D:/out/原文/12/../../x.pdf becomes
			// D:/out/x.pdf, which fails the prefix test.
			String base = new File(String.valueOf(folderPath)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator is added so that a sibling folder such as 原文2 does not match, and the
			// base folder itself does not count as inside. An IOException returns false, so that
			// file is skipped.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Searches depth first and returns the first JLabel whose text equals s exactly, or null when
	 * no such label exists.
	 */
	private static JLabel findLabel(JComponent comp, String s) {
		JLabel label = null;

		if (comp instanceof JLabel) {
			if (((JLabel) comp).getText().equals(s)) {
				label = (JLabel) comp;
			}
		} else if (comp instanceof JComponent) {
			Component[] comps = comp.getComponents();
			for (int i = 0; i < comps.length; i++) {
				if (comps[i] instanceof JComponent) {
					label = findLabel((JComponent) comps[i], s);
					if (label != null) {
						return label;
					}
				}
			}
		}
		return label;
	}
	// 找到对应的文件名文本框
	private static Component getLabelForInChooser(JFileChooser chooser,
			String key) {
		// The label text is looked up for the chooser's locale. Each accessible child of the
		// chooser UI is then searched, and the component that the matching label is set to label
		// is returned. The result is null when no label matches.
		Locale l = chooser.getLocale();
		String s = UIManager.getString(key, l);

		FileChooserUI ui = chooser.getUI();
		int count = ui.getAccessibleChildrenCount(chooser);

		for (int i = 0; i < count; i++) {
			Accessible a = ui.getAccessibleChild(chooser, i);
			JLabel label = findLabel((JComponent) a, s);
			if (label != null)
				return label.getLabelFor();
		}
		return null;
	}
    /**
     * 创建附件XML
     *
     */
    public String createAttachmentXML() {
        // Builds a root element 全部附件 with the attributes 总大小 and 总数量 both set to 0.
        Document document = DocumentHelper.createDocument();
        StringWriter sw = new StringWriter();
        Element root = document.addElement("全部附件");
        root.addAttribute("总大小", "0");
        root.addAttribute("总数量", "0");
        
        // The document is pretty printed with a GB2312 declaration, and then every double space is
        // removed. Each call returns the same text.
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding("GB2312");
        XMLWriter writer = null;
        writer = new XMLWriter(sw, format);
        try {
            writer.write(document);
        } catch (IOException ex1) {
        }
        String archXML = sw.toString().replaceAll("  ", "");
        try {
            sw.close();
            writer.close();
        } catch (IOException ex2) {
        }
        return archXML;
    }
}
