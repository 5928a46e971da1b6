/*
 * Batch-attaches scanned files to archive records of the current library table TB_<treeid>. init
 * fills the field combo box and loads the attachment naming fields into pzg.name; add and delete
 * edit defList, whose fields pick the subfolder holding each record's files. ok checks the panel,
 * logs the action, stores the target record ids in ids through getData, and starts a thread that
 * copies matching files into the archive directory through uploadFTP. Each copy also appends a new
 * numbered name to the record's hz_附件 column. init must have run, and ok must have set ids, before
 * either copy loop reads them.
 */
package hz.action.archManager.piliangguajie;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.ui.archManager.piliangguajie.PnlZuheGuajie;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Every button handler here reads and writes controls and lists owned by the panel pzg; the class
 * keeps no state of its own beyond ids.
 */
public class PnlZuheGuajieAction {

	private ActionUtil actionUtil = new ActionUtil();
	/**
	 * Queries run through this helper: getStringX is called for one column over many rows,
	 * getStringY for the columns of a single row.
	 */
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public LogUtil lu = new LogUtil();
	public PnlZuheGuajie pzg = null;

	/**
	 * Ids of the records to process, as strings, set by ok just before the worker thread starts
	 * and only read by oneAnnex and moreAnnex.
	 */
	public Vector ids = null;

	public PnlZuheGuajieAction(PnlZuheGuajie pzg) {
		this.pzg = pzg;
	}

	/**
	 * 初始化
	 */
	public void init() {
		// One connection serves both lookups and is closed at the end; a failure to close is
		// ignored.
		Connection conn = DBConn.getconn();
		// Lists the column names registered for this library's table, so the user can pick
		// grouping fields from the combo box.
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" + pzg.ppg.dpg.pti.treeid + "'";
		String name[] = qd.getStringX(sql, conn);
		if (name != null && !"".equals(name)) {
			// Clearing first lets init run again without stacking items; the placeholder at index
			// 0 is the value add refuses.
			pzg.jComboBox1.removeAllItems();
			pzg.jComboBox1.addItem("--请选择--");
			for (int i = 0; i < name.length; i++) {
				pzg.jComboBox1.addItem(name[i]);
			}
		} else {
			pzg.jComboBox1.removeAllItems();
			pzg.jComboBox1.addItem("--请选择--");
		}

		// 原文名称 holds a comma-separated list of field names, e.g. "年度,件号", each added to pzg.name;
		// those columns are later selected to build attachment names, and ok refuses to run while
		// pzg.name is empty.
		String sql2 = "select 原文名称 from TB_treeinfo where id = " + pzg.ppg.dpg.pti.treeid + "";
		String name2 = qd.getString(sql2, conn);
		if (name2 != null && !"".equals(name2)) {
			String str[] = name2.split(",");
			if (str != null) {
				StringBuilder newName = new StringBuilder();
				for (int i = 0; i < str.length; i++) {
					newName.append(str[i]);
					newName.append("-");
					pzg.name.add(str[i]);
				}
				newName.deleteCharAt(newName.length() - 1);
			}
		}

		try {
			conn.close();
		} catch (SQLException ex) {

		}
	}

	/**
	 * ActionUtil.getAction receives this class, the parameter type PnlZuheGuajie, the panel as
	 * argument and the method name, so each name string below must match a private method here or
	 * its button does nothing useful.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { PnlZuheGuajie.class }, new Object[] { pzg },
				methodName);
	}

	/**************************************************************************************************************
	 * FieldName: getAddListener Description: 添加 Input: Output: Return: Others:
	 *************************************************************************************************************/
	public ActionListener getAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * Rejects the placeholder and any field already listed, so defList has no duplicates; its
	 * order becomes the column order in getFilemars, so the first added field is the outermost
	 * folder.
	 */
	private void add() {
		if ("--请选择--".equals(pzg.jComboBox1.getSelectedItem().toString())) {
			JOptionPane.showMessageDialog(pzg, "请选择一个字段！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (pzg.defList.contains(pzg.jComboBox1.getSelectedItem().toString())) {
			JOptionPane.showMessageDialog(pzg, "当前字段已存在！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		pzg.defList.addElement(pzg.jComboBox1.getSelectedItem().toString());
	}

	/**************************************************************************************************************
	 * FieldName: getDeleteListener Description: 删除 Input: Output: Return: Others:
	 *************************************************************************************************************/
	public ActionListener getDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	/**
	 * Removes by value; since add never stores a duplicate, exactly the selected entry goes.
	 */
	private void delete() {
		if (pzg.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(pzg, "请选择要删除的字段！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		pzg.defList.removeElement(pzg.jList.getSelectedValue().toString());
	}

	/**************************************************************************************************************
	 * FieldName: getBtnChooseListener Description: 选择 Input: Output: Return:
	 * Others:
	 *************************************************************************************************************/
	public ActionListener getBtnChooseListener() {
		return getCommonActionByMethodName("getBtnChoose");
	}

	private void getBtnChoose() {
		openJFileChooser();
	}

	/**
	 * Opens at SystemParameter.systemDesktopPath and accepts only directories; the chosen path
	 * goes into jTextField1, which ok requires and the copy loops read as the scan root.
	 */
	private void openJFileChooser() {
		JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		int val = jFileChooser.showOpenDialog(pzg);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				pzg.jTextField1.setText(path);
			} else {
				JOptionPane.showMessageDialog(pzg, "请选择一个目录", "系统提示", JOptionPane.WARNING_MESSAGE);
				openJFileChooser();
			}
		}
	}

	/**************************************************************************************************************
	 * FieldName: getBtnOkListener Description: 确定 Input: Output: Return: Others:
	 *************************************************************************************************************/
	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("ok");
	}

	/**
	 * Checks run in this order and stop at the first failure: naming rule set, grouping fields
	 * added, data scope chosen, at least one checked row when scope is the checked rows, attach
	 * mode chosen, source directory given.
	 */
	private void ok() {
		if (pzg.name.size() == 0) {
			JOptionPane.showMessageDialog(pzg, "当前库还没有设置原文的名称规则，请选设置！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (pzg.defList.size() == 0) {
			JOptionPane.showMessageDialog(pzg, "请添加组合文件夹的字段！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (!pzg.jRadioButton1.isSelected()&& !pzg.jRadioButton2.isSelected()) {
			JOptionPane.showMessageDialog(pzg, "请选择要挂接的数据！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (pzg.jRadioButton1.isSelected()) {
			boolean flag = false;
			// Column 2 of the row header holds each row's check state, read as text; one "true"
			// row is enough to pass.
			int rowCount = pzg.ppg.dpg.pti.tableModel.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				String isSelect = pzg.ppg.dpg.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(isSelect)) {
					flag = true;
				}
			}
			if (!flag) {
				JOptionPane.showMessageDialog(pzg, "请选择数据目录！", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		if (!pzg.jRadioButton3.isSelected()&& !pzg.jRadioButton4.isSelected()) {
			JOptionPane.showMessageDialog(pzg, "请选择要挂接的方式！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		if ("".equals(pzg.jTextField1.getText())) {
			JOptionPane.showMessageDialog(pzg, "请选择原文的位置！", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The log entry is written before any file is copied, whatever the outcome.
		lu.addSystemLog("在库：" + pzg.ppg.dpg.pti.treePath + "中，批量挂接了原文");

		// The id list is gathered here on the event thread from the table state at click time,
		// before the worker reads it.
		ids = getData();

		// The copy work runs on a new thread while the progress bar on the dialog's glass pane
		// reports it.
		if (pzg.jRadioButton3.isSelected()) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					moreAnnex();
				}
			});
			thread.start();
		} else {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					moreAnnex();
				}
			});
			thread.start();
		}

	}

	// 1对1
	public void oneAnnex() {
		// Matches files in the chosen directory whose base name equals the record's joined naming
		// values, e.g. values "2020","001" match "2020-001.pdf", which is stored as
		// "2020-001-1.pdf" when hz_附件 is empty.
		int success = 0;
		Connection conn = DBConn.getconn();
		try {
		// The progress bar's maximum is the record count; setProgress(i + 1) advances once per
		// record whether or not any file matched.
		pzg.jpb = new HzJpb("正在挂接，请等待...", ids.size());
		pzg.ppg.dpg.setGlassPane(pzg.jpb);
		pzg.ppg.dpg.getGlassPane().setVisible(true);
		for (int i = 0; i < ids.size(); i++) {
			// 获取文件名的值
			String fileNames[] = this.getAnnexNameValue(conn, ids.get(i).toString());
			// 文件名
			String annexName = this.getAnnexName(conn, ids.get(i).toString());
			File filePath = new File(pzg.jTextField1.getText());
			if (filePath.isDirectory()) {
				// The directory is listed and sorted again for every record.
				File file_array[] = filePath.listFiles();
				// 冒泡排序
				for (int j = 0; j < file_array.length; j++) {
					for (int k = 0; k < file_array.length - j - 1; k++) {
						String a = file_array[k].getName(), b = file_array[k + 1].getName();
						if (a.length() > b.length() || a.length() == b.length() && a.compareTo(b) > 0) {
							File t = file_array[k];
							file_array[k] = file_array[k + 1];
							file_array[k + 1] = t;
						}
					}
				}
				if (file_array != null) {
					for (int j = 0; j < file_array.length; j++) {
						String fileName = file_array[j].getName();
						// Names without a "." are skipped, since the substring needs one.
						if (fileName.lastIndexOf(".") < 0) {
							continue;
						}
						fileName = fileName.substring(0, fileName.lastIndexOf("."));
						if (fileName.equals(annexName)) {
							String path = file_array[j].getPath();
							int newMun = 1;
							String name = "";
							String str = "";
							// hz_附件 is re-read for every matched file, so a second file for the
							// same record sees the name just written and gets the next number.
							String oldFile = qd.getString(
									"select hz_附件 from TB_" + pzg.ppg.dpg.pti.treeid + " where id = " + ids.get(i).toString() + "", conn);
							if (oldFile != null && !"".equals(oldFile)) {
								String oldFiles[] = oldFile.split(",");
								for (int k = 0; k < oldFiles.length; k++) {
									int dashIndex = oldFiles[k].lastIndexOf("-");
									int dotIndex = oldFiles[k].lastIndexOf(".");
									if (dotIndex < 0) {
										dotIndex = oldFiles[k].length();
									}
									String mun = oldFiles[k].substring(dashIndex + 1, dotIndex);
									newMun = Integer.parseInt(mun) + 1;
								}
								str = oldFile;
							}
							String type = getFileType(file_array[j].getName());
							String str_name ="";
							// Each value is followed by "-"; a null value is concatenated as the
							// text null.
							for (int k = 0; k < fileNames.length; k++) {
								 str_name += fileNames[k]+"-";
							}
							name = str_name+newMun+type;
							
							
							str = str + (name + ",");
							// The column is updated only after the copy returns true; a failed
							// copy leaves the row unchanged and is only printed to the console.
							boolean flag = uploadFTP(pzg.ppg.dpg.pti.treeid, path, name);
							if (flag) {
								// Single quotes in the name list are doubled so the SQL string
								// literal stays closed.
								String sql = "update TB_" + pzg.ppg.dpg.pti.treeid + " set hz_附件 = '" + str.replace("'", "''") + "' where id = "
										+ ids.get(i).toString() + "";
								flag = qd.ExecuteSQL(sql, conn);
								if (flag) {
									success++;
								} else {
									System.out.println(sql);
									System.out.println("修改表失败");
								}
							} else {
								System.out.println("FTP上传失败");
							}
						}
					}
				}
			}
			pzg.jpb.setProgress(i + 1);
			pzg.jpb.setMessage("正在挂接，请等待...");
			pzg.jpb.repaint();
			pzg.jpb.revalidate();
		}
		pzg.jpb.setMessage("挂接完成");
		pzg.jpb.repaint();
		pzg.jpb.revalidate();
		pzg.ppg.dpg.getGlassPane().setVisible(false);
		} finally {
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		}
		// success counts files copied and recorded, not records.
		JOptionPane.showMessageDialog(pzg, "共有" + ids.size() + "条目录，成功挂接" + success + "条！", "系统提示", JOptionPane.WARNING_MESSAGE);
	}

	// 1对多
	public void moreAnnex() {
		// Each record's files live in their own subfolder under the chosen directory, and every
		// file there with an extension is copied. With id 15, values "2020","001" and an empty
		// hz_附件, "a.pdf" and "b.jpg" become "15-2020-001-1.pdf" and "15-2020-001-2.jpg".
		int success = 0;
		Connection conn = DBConn.getconn();
		try {
		pzg.jpb = new HzJpb("正在挂接，请等待...", ids.size());
		pzg.ppg.dpg.setGlassPane(pzg.jpb);
		pzg.ppg.dpg.getGlassPane().setVisible(true);
		for (int i = 0; i < ids.size(); i++) {
			// 获取文件名的值
			String fileNames[] = this.getAnnexNameValue(conn, ids.get(i).toString());
			// 文件名
			String annexName = this.getAnnexName(conn, ids.get(i).toString());
			File filePath = new File(pzg.jTextField1.getText());
			if (filePath.isDirectory()) {
				// Chosen directory "D:/scan" and folder values "2020","A" give "D:/scan/2020/A";
				// if that is not a directory the record is skipped but still advances the progress
				// bar.
				String filemarsPath = this.getFilemars(conn, ids.get(i).toString());
				File f1 = new File(filePath.getPath() + "/" + filemarsPath);
				if (f1.isDirectory()) {
					File file_array[] = f1.listFiles();
					// 冒泡排序
					for (int j = 0; j < file_array.length; j++) {
						for (int k = 0; k < file_array.length - j - 1; k++) {
							// Files are ordered by name, shorter names first, so 2.jpg comes
							// before 10.jpg; this order decides which file gets which number.
							String a = file_array[k].getName(), b = file_array[k + 1].getName();
							if (a.length() > b.length() || a.length() == b.length() && a.compareTo(b) > 0) {
								File t = file_array[k];
								file_array[k] = file_array[k + 1];
								file_array[k + 1] = t;
							}
						}
					}
					if (file_array != null) {
						for (int j = 0; j < file_array.length; j++) {
							// getFileType needs a "." in the name, so files without one are
							// skipped here.
							if (file_array[j].getName().lastIndexOf(".") < 0) {
								continue;
							}
							String path = file_array[j].getPath();
							int newMun = 1;
							String name = "";
							String str = "";
							String oldFile = qd.getString(
									"select hz_附件 from TB_" + pzg.ppg.dpg.pti.treeid + " where id = " + ids.get(i).toString() + "", conn);
							if (oldFile != null && !"".equals(oldFile)) {
								String oldFiles[] = oldFile.split(",");
								// The loop keeps only the last entry's number, so the next number
								// is the last stored number plus one: "A-B-1.pdf,A-B-2.jpg,"
								// splits (the trailing empty entry is dropped) to two names and
								// gives 3. Every stored name needs a "-" before any "." or the
								// substring or parseInt throws.
								for (int k = 0; k < oldFiles.length; k++) {
									int dashIndex = oldFiles[k].lastIndexOf("-");
									int dotIndex = oldFiles[k].lastIndexOf(".");
									if (dotIndex < 0) {
										dotIndex = oldFiles[k].length();
									}
									String mun = oldFiles[k].substring(dashIndex + 1, dotIndex);
									newMun = Integer.parseInt(mun) + 1;
								}
								str = oldFile;
							}
							String type = getFileType(file_array[j].getName());
							String str_name ="";
							for (int k = 0; k < fileNames.length; k++) {
								 str_name += fileNames[k]+"-";
							}
							// The record id leads the name, so files of different records with
							// equal naming values do not collide in the shared target directory.
							name = ids.get(i).toString()+"-"+str_name+newMun+type;
						    str = str + (name + ",");
							boolean flag = uploadFTP(pzg.ppg.dpg.pti.treeid, path, name);
							if (flag) {
								String sql = "update TB_" + pzg.ppg.dpg.pti.treeid + " set hz_附件 = '" + str.replace("'", "''") + "' where id = "
										+ ids.get(i).toString() + "";
								flag = qd.ExecuteSQL(sql, conn);
								if (flag) {
									success++;
								} else {
									System.out.println(sql);
									System.out.println("修改表失败");
								}
							} else {
								System.out.println("FTP上传失败");
							}
						}
					}
				}
			}
			pzg.jpb.setProgress(i + 1);
			pzg.jpb.setMessage("正在挂接，请等待...");
			pzg.jpb.repaint();
			pzg.jpb.revalidate();
		}
		pzg.jpb.setMessage("挂接完成");
		pzg.jpb.repaint();
		pzg.jpb.revalidate();
		pzg.ppg.dpg.getGlassPane().setVisible(false);
		} finally {
		try {
			conn.close();
		} catch (SQLException ex) {

		}
		}
		// Shown after the connection is closed; it reports the record count and the number of
		// files attached.
		JOptionPane.showMessageDialog(pzg, "共挂接" + ids.size() + "条目录，成功挂接附件数量" + success + "个！", "系统提示", JOptionPane.WARNING_MESSAGE);
	}

	/*************************************** 上传 ***********************************************************/
	private boolean uploadFTP(String tbid, String path, String filename) {
		// Copies the local file at path into the archive directory for table tbid under filename
		// and returns true only when the copy completes; every earlier check that fails returns
		// false.
		System.out.println("tbid：" + tbid);
		System.out.println("path：" + path);
		System.out.println("filename：" + filename);

		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// The target is a plain directory path built from the IP地址 column of TB_ftp row 1 plus the
		// table id, e.g. "D:/arch" and "12" give "D:/arch/12".
		File directory_file = new File(directory_path + "/" + tbid + "");

		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}

		try {
			File localFile = new File(path);
			if (!localFile.isFile()) {
				return false;
			}

			// mkdir creates only the last directory level, so the directory read from TB_ftp must
			// already exist.
			if (!directory_file.exists() && !directory_file.isDirectory()) {
				System.out.println("//不存在");
				directory_file.mkdir();
			} else {
				System.out.println("//目录存在");
			}

			// Names are compared exactly; on a clash a modal error appears for that file and the
			// caller prints the upload failure.
			File[] ysfile = directory_file.listFiles();
			boolean existFile = false;
			if (ysfile != null) {
				for (int i = 0; i < ysfile.length; i++) {
					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}
				}
			}

			if (existFile) {
				JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			File destFile = new File(directory_file + "/" + filename + "");
			// Rejects a filename that, once resolved, would land outside the target directory,
			// such as one whose naming values contain "../".
			if (!isInsideDirectory(directory_file, destFile)) {
				System.out.println("原文名称无效：" + filename);
				return false;
			}

			FileInputStream fi = null;// 输入流
			FileOutputStream fo = null;// 输出流
			FileChannel in = null;// 输入管道
			FileChannel out = null;// 输出管道

			// The whole file moves in one transferTo call from position 0 over the input channel's
			// size, overwriting nothing because clashing names were refused above.
			try {
				fi = new FileInputStream(new File(path));// 创建输入流对象
				// 创建输出流对象
				fo = new FileOutputStream(destFile);
				in = fi.getChannel();// 创建输入文件管道对象
				out = fo.getChannel();// 创建输出文件管道对象
				// 将输入文件管道对象的数据转移到out输出流管道对象中
				in.transferTo(0, in.size(), out);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					fi.close();
					in.close();
					fo.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean isInsideDirectory(File directory, File file) throws IOException {
		// Canonical paths resolve ".." and links before comparing.
		String base = directory.getCanonicalPath();
		// The trailing separator keeps "/arch/12" from accepting "/arch/123/x", which shares the
		// prefix without the separator.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Connects on the default FTP port with the host, user and password held in pzg, then sets
	 * passive mode, binary transfers and GB2312 control encoding for Chinese names; returns null
	 * when connecting or setup fails.
	 */
	private FTPClient ftpConnection() {
		FTPClient ftpClient = ftptool.connectFtpServer(pzg.ftppath, FTPClient.DEFAULT_PORT, pzg.ftpname, pzg.ftppwd);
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
		} else {
			return null;
		}
	}

	/**
	 * 获取FTP的连接信息
	 */
	private void getftpinfo(Connection conn) {
		// Reads host, user and password from row id 1 of TB_ftp into the panel fields used by
		// ftpConnection; with no row they keep their earlier values.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pzg.ftppath = ftpinfo[0].toString();
			pzg.ftpname = ftpinfo[1].toString();
			pzg.ftppwd = ftpinfo[2].toString();
		}
	}

	// 获得文件类型
	public String getFileType(String fileName) {
		// Returns the text from the last dot on, dot included: "scan.v2.pdf" gives ".pdf"; a name
		// without a dot makes substring(-1) throw, which is why the callers skip such names.
		String type = "";
		int dotIndex = fileName.lastIndexOf(".");
		type = fileName.substring(dotIndex, fileName.length());
		return type;
	}

	/**************************************************************************************************************
	 * FieldName: getBtnCancelListener Description: 取消 Input: Output: Return:
	 * Others:
	 *************************************************************************************************************/
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Disposes the whole dialog hosting the panel.
	 */
	private void cancel() {
		pzg.ppg.dpg.dispose();
	}

	/**************************************************************************************************************
	 * FieldName: getData() Description: 获取要操作数据的id Input: Output: Return:
	 * Others:
	 *************************************************************************************************************/
	private Vector getData() {
		// With jRadioButton1 the ids come from column 0 of checked rows; otherwise every id in
		// TB_<treeid> is taken. A null query result yields an empty vector, and the copy loops
		// then do nothing.
		Vector vecIds = new Vector();
		if (pzg.jRadioButton1.isSelected()) {
			int rowCount = pzg.ppg.dpg.pti.tableModel.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				String isSelect = pzg.ppg.dpg.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(isSelect)) {
					vecIds.add(pzg.ppg.dpg.pti.rowNumberHeader.getValueAt(i, 0).toString());
				}
			}
		} else {
			Connection conn = DBConn.getconn();
			String sql = "select id from TB_" + pzg.ppg.dpg.pti.treeid;
			String id[] = qd.getStringX(sql, conn);
			try {
				conn.close();
			} catch (SQLException ex) {

			}
			if (id != null) {
				for (int i = 0; i < id.length; i++) {
					vecIds.add(id[i]);
				}
			}
		}
		return vecIds;
	}

	// 根据ID获取字段值
	private String getFilemars(Connection conn, String id) {
		// Returns the record's defList field values joined with "/" as a relative folder path; ok
		// guarantees defList is not empty, so the select list is never blank.
		String path = "";
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		for (int i = 0; i < pzg.defList.size(); i++) {
			sql.append(pzg.defList.get(i).toString());
			sql.append(",");
		}
		// Drops the trailing comma left by the loop so the select list is valid SQL.
		sql.deleteCharAt(sql.length() - 1);
		sql.append(" from TB_" + pzg.ppg.dpg.pti.treeid + " where id = " + id + "");
		String str[] = qd.getStringY(sql.toString(), conn);
		if (str != null) {
			StringBuilder pathStr = new StringBuilder();
			for (int i = 0; i < str.length; i++) {
				if (str[i] != null&&!"".equals(str[i])) {
					pathStr.append(str[i]);
					pathStr.append("/");
				} else {
					pathStr.append("");
					pathStr.append("/");
				}

			}
			// Values "2020","A" give "2020/A"; an empty value keeps its slot, so "","A" gives
			// "/A". With no row the result is "" and the chosen directory itself is scanned.
			pathStr.deleteCharAt(pathStr.length() - 1);
			path = pathStr.toString();
		}
		return path;
	}
	
	//获取文件名称
	private String getAnnexName(Connection conn, String id) {
		// Joins the record's naming values with "-", e.g. "2020","001" gives "2020-001"; a null or
		// empty value keeps its slot, so "","001" gives "-001". oneAnnex compares this to file
		// base names.
		StringBuilder annexName = new StringBuilder();
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		for (int i = 0; i < pzg.name.size(); i++) {
			sql.append(pzg.name.get(i).toString());
			sql.append(",");
		}	
		sql.deleteCharAt(sql.length() - 1);
		sql.append(" from TB_" + pzg.ppg.dpg.pti.treeid + " where id = " + id + "");
		String fileNames[] = qd.getStringY(sql.toString(), conn);
		if (fileNames != null) {
			for (int i = 0; i < fileNames.length; i++) {
				if (fileNames[i] != null&&!"".equals(fileNames[i])) {
					annexName.append(fileNames[i]);
					annexName.append("-");
				} else {
					annexName.append("");
					annexName.append("-");
				}
			}
			annexName.deleteCharAt(annexName.length() - 1);
		}
		return annexName.toString();
	}
	//获取要改名字段的值
	private String[] getAnnexNameValue(Connection conn, String id) {
		// Returns the naming values unjoined, in pzg.name order, so the copy loops can append the
		// sequence number and extension themselves.
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		for (int i = 0; i < pzg.name.size(); i++) {
			sql.append(pzg.name.get(i).toString());
			sql.append(",");
		}	
		sql.deleteCharAt(sql.length() - 1);
		sql.append(" from TB_" + pzg.ppg.dpg.pti.treeid + " where id = " + id + "");
		return qd.getStringY(sql.toString(), conn);
	}
}
