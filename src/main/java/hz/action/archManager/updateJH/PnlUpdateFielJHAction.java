/*
 * Manages the attachments of one record in table TB_<treeid>. It keeps their names as a
 * comma-separated string in column hz_附件 and keeps the files in a folder named after the tree id,
 * under a base path read from column IP地址 of TB_ftp row 1. Button listeners reach the private
 * methods look, add, downloadFile and delete by name through ActionUtil. Adding builds a new name,
 * copies the file and then appends the name to the column and to puf.defList. Deleting removes the
 * file first and then rewrites the column, and initFile loads the list from the column. Each
 * method opens its own Connection from DBConn and closes it before returning.
 */
package hz.action.archManager.updateJH;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.updateJH.PnlUpdateFielJH;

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

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 附件信息中Action
 */
public class PnlUpdateFielJHAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil sqlUtil = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();

	/**
	 * Shared panel state: du supplies the record (pti.treeid, rowId), jList gives the selection,
	 * defList backs the list and fileName holds the naming-rule columns.
	 */
	public PnlUpdateFielJH puf = null;

	public PnlUpdateFielJHAction(PnlUpdateFielJH puf) {
		this.puf = puf;
	}

	/**
	 * Fills defList from hz_附件, skipping empty pieces; for example "a-1.pdf,b-2.doc," gives two
	 * entries. When the column is null the list is left as it was, not cleared.
	 */
	public void initFile() {
		Connection conn = DBConn.getconn();
		String sql = "select hz_附件 from TB_" + puf.du.pti.treeid
				+ " where id = " + puf.du.rowId + "";
		String oldFile = sqlUtil.getString(sql, conn);
		if (oldFile != null) {
			String[] names = oldFile.split(",");
			if (names != null) {
				puf.defList.removeAllElements();
				for (int i = 0; i < names.length; i++) {
					if (!"".equals(names[i])) {
						puf.defList.addElement(names[i]);
					}
				}
			}
		}
		try {
			conn.close();
		}catch (java.sql.SQLException ex) {
		}
	}

	/**
	 * The strings passed here must match the private method names below, so renaming one of those
	 * methods means changing its string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlUpdateFielJH.class },
				new Object[] { puf }, methodName);
	}

	/**
	 * 双击查看附件
	 * */
	public MouseListener getMouseActionListener(){
		MouseListener mouseListener = new MouseAdapter(){
			public void mouseReleased(MouseEvent e){
				// Reacts only to a double click, and the check runs when the button is released.
				if (e.getClickCount() == 2) {
					lookFile();
				}
			}
		};
		return mouseListener;
	}

	/********** 查看附件信息 **********/

	public ActionListener getBtnLookListener() {
		return getCommonActionByMethodName("look");
	}

	private void look() {
		lookFile();
	}

	/**
	 * 查看附件
	 */
	public void lookFile() {
		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null,"请选择要查看的附件","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		String fileName = puf.jList.getSelectedValue().toString(); // 选中文件的文件名
		Connection conn = DBConn.getconn();
		// Column IP地址 is used as a local base directory, and the file path is built as
		// base\treeid\fileName with backslash separators.
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql,conn);
		File directory_file = new File(directory_path
				+ "\\"
				+ puf.du.pti.treeid
				+ ""
				+ "\\"
				+ fileName
				+ "");

		try {
			conn.close();
		} catch (java.sql.SQLException ex) {
		}


		try {
			// Desktop.open throws IllegalArgumentException when the file does not exist and
			// IOException when no application is associated with it, which is how the two messages
			// below are chosen.
			Desktop.getDesktop().open(directory_file); // 用系统默认程序打开所选择的文件
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null,"附件打开失败，没有可以打开该文件的程序","系统提示",JOptionPane.WARNING_MESSAGE);
		} catch (IllegalArgumentException ex) {
			JOptionPane.showMessageDialog(null,"附件打开失败，文件不存在","系统提示",JOptionPane.WARNING_MESSAGE);
		}
	}
	/********** 添加附件信息 **********/

	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * 添加附件信息
	 */
	private void add() {
		Connection conn = DBConn.getconn();
		String[] fileNames = null;
		// The naming rule is a comma-separated list of column names of TB_<treeid>; null means no
		// rule is set, so the user is asked whether to keep the original file name.
		String fileName = sqlUtil.getString("select 原文名称 from TB_treeinfo where id = "
				+ puf.du.pti.treeid + "", conn);
		if (fileName == null) {
			int isDel = JOptionPane.showConfirmDialog(null,"该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？","系统提示",JOptionPane.YES_NO_OPTION);
			// Answering No or closing the dialog ends the add with nothing changed.
			if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
				try {
					conn.close();
				} catch (java.sql.SQLException ex) {
				}
				return;
			}
		} else {
			puf.fileName.clear();
			String[] names = fileName.split(",");
			for (int i = 0; i < names.length; i++) { // 查询有设置原文名称的字段
				puf.fileName.add(names[i]);
			}
			if (puf.fileName.size() > 0) { // 有字段名称
				// Builds a query for the rule's columns on this record; for example, a rule
				// "年度,件号" with treeid 5 and rowId 12 gives "select 年度,件号 from TB_5 where id = 12".
				StringBuilder sql = new StringBuilder();
				sql.append("select ");
				for (int j = 0; j < puf.fileName.size(); j++) { // 查询出制订字段的值
					sql.append(puf.fileName.get(j).toString());
					sql.append(",");
				}
				sql.deleteCharAt(sql.length() - 1); // 去掉最后一个逗号
				sql.append(" from TB_" + puf.du.pti.treeid + " where id = "
						+ puf.du.rowId + "");
				fileNames = sqlUtil.getStringY(sql.toString(), conn);
			}
			// A null result is reported as a rule that names a column the table lacks, and the add
			// stops there.
			if (fileNames == null) {
				try {
					conn.close();
				} catch (java.sql.SQLException ex) {
				}
				JOptionPane.showMessageDialog(null,"原文名称设置有错误，添加了该库中没有的字段，请重新设置！","系统提示",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
		// Only one file can be picked, and the accept-all filter is switched off; the dialog opens
		// at the desktop path.
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false); // 只能选中一个文件
		int val = jFileChooser.showOpenDialog(puf.du);
		if (val == JFileChooser.APPROVE_OPTION) { // 单个新文件可以添加到附件表中
			File file = jFileChooser.getSelectedFile();
			if (file.isFile()) { // 选中的是文件而不是文件夹
				String path = file.getPath(); // 获得你所选择的文件的路径

				int newMun = 1; // 同一个表中同资料名称的附件序号，序号从1开始

				String name = ""; // 更名后文件名
				String attachments = ""; // 附件信息字符串，原文名称,原文名称,

				String oldFile = sqlUtil.getString("select hz_附件 from TB_"
						+ puf.du.pti.treeid + " where id = " + puf.du.rowId
						+ "", conn);
				// The sequence number is the text between the last '-' and the last '.' of each
				// existing entry, plus one. For example "2023-A-3.pdf" gives "3" and newMun 4, and
				// with no dot the text runs to the end of the entry. The value left comes from the
				// last entry, not the largest number. Text that does not parse throws
				// NumberFormatException, which is not caught here.
				if (oldFile != null && !"".equals(oldFile)) { // 查询出该资料的存在的附件信息
					String[] oldFiles = oldFile.split(",");
					for (int i = 0; i < oldFiles.length; i++) {

						int dashIndex = oldFiles[i].lastIndexOf("-");// 获得最后一个“-”字符串的下标

						int dotIndex = oldFiles[i].lastIndexOf("."); // 获得最后一个“.”字符串的下标
						if (dotIndex < 0) {
							dotIndex = oldFiles[i].length();
						}

						String numText = oldFiles[i].substring(dashIndex + 1,
								dotIndex);

						newMun = Integer.parseInt(numText) + 1; // 新的当前序号
					}
					// The existing string already ends with a comma, so the new name can be
					// appended directly.
					attachments = oldFile;
				}

				if (puf.fileName.size() > 0) { // 存在原文名称规则
					if (fileNames != null) {
						for (int i = 0; i < fileNames.length; i++) {
							// Values come back in the same order as the rule's columns, so index i
							// names the empty field in the message.
							if (fileNames[i] == null || "".equals(fileNames[i])) {
								try {
									conn.close();
								} catch (java.sql.SQLException ex) {
								}
								JOptionPane.showMessageDialog(null,"<"+ puf.fileName.get(i).toString() + ">字段中没有值，请补充","系统提示",JOptionPane.INFORMATION_MESSAGE);
								return;
							}
						}
					}
					String type = getFileType(file.getName());
					String str_name = "";
					for (int i = 0; i < fileNames.length; i++) {
						// Commas inside values become full-width commas so the name cannot split
						// the comma-separated column. For example, values "2023" and "A,1" with
						// newMun 2 and type ".pdf" give "2023-A，1-2.pdf".
						str_name = str_name + fileNames[i].replace(",", "，") + "-";
					}
					name = str_name + newMun + type; // 附件新名称：字段值-字段值-序号.类型

				} else { // 不存在原文名称规则
					String beforeName = getFileBeforeName(file.getName());// 文件名中的前半部分
					String type = getFileType(file.getName());// 文件类型名的后半部分
					// Without a rule the original base name is kept; "report.pdf" with newMun 1
					// becomes "report-1.pdf".
					name = beforeName + "-" + newMun + type;
				}

				attachments = attachments + name + ","; // 附件信息字符串(修改)
				// The file is copied before the column is updated, so a failed copy leaves the
				// record unchanged. If the update then fails, the copied file stays in the
				// directory.
				boolean flag = uploadFTP(puf.du.pti.treeid, path, name); // 复制到附件目录
				if (flag) { // 复制成功
					// Single quotes are doubled so the name list stays inside the SQL string
					// literal.
					String sql = "update TB_" + puf.du.pti.treeid
							+ " set hz_附件 = '" + attachments.replace("'", "''") + "' where id = "
							+ puf.du.rowId + "";
					flag = sqlUtil.ExecuteSQL(sql, conn); // 更新附件信息
					if (flag) {
						puf.defList.addElement(name);
					} else {
						System.out.println(sql);
						JOptionPane.showMessageDialog(null,"修改表失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(null,"FTP上传失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
				}


				try {
					conn.close();
				} catch (java.sql.SQLException ex) {
				}
			}
		}
		try {
			conn.close();
		} catch (java.sql.SQLException ex) {
		}
	}

	/**
	 * 取得文件的类型
	 *
	 * @param fileName
	 *            文件名称
	 * */
	public String getFileType(String fileName) {
		// Returns the extension including its dot, taken from the last dot, so "a.tar.gz" gives
		// ".gz". A name with no dot gives "".
		String type = "";
		int dotIndex = fileName.lastIndexOf("."); // 获得最后一个“.”字符串的下标

		if (dotIndex < 0) {
			return type;
		}
		type = fileName.substring(dotIndex, fileName.length()); // 文件类型名（获得点及后面的字符）
		return type;
	}

	/**
	 * 取得文件名的前半部分
	 *
	 * @param fileName
	 *            文件名称
	 * */
	public String getFileBeforeName(String fileName) {
		// Returns the text before the last dot, so "a.tar.gz" gives "a.tar". A name with no dot is
		// returned whole.
		String type = "";
		int dotIndex = fileName.lastIndexOf("."); // 获得最后一个“.”字符串的下标

		if (dotIndex < 0) {
			return fileName;
		}
		type = fileName.substring(0, dotIndex); // 文件名的前半部分（获得点前面的字符）
		return type;
	}

	/**
	 * 将本地文件复制到附件目录
	 *
	 * @param tbid
	 *            表的Id
	 * @param path
	 *            本地文件绝对路径
	 * @param filename
	 *            复制之后的新的文件名
	 * @return 复制是否成功,true成功，false失败
	 */
	private boolean uploadFTP(String tbid, String path,String filename) {
		System.out.println("tbid："+tbid);
		System.out.println("path："+path);
		System.out.println("filename："+filename);

		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql,conn);
		// The target folder is base\tbid; the file is copied on the local file system and no FTP
		// client is used.
		File directory_file = new File(directory_path
				+ "\\"
				+ tbid
				+ "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}

		try {
			File localFile = new File(path);// 获得你所选择的文件
			if (localFile.isFile()) {
				// mkdir creates only the last level, so the base directory has to exist already.
				if (!directory_file.exists() && !directory_file.isDirectory()) {
					System.out.println("//不存在");
					directory_file.mkdir();
				} else {
					System.out.println("//目录存在");
				}
			} else {
				return false; // 选择出了问题了
			}

			// listFiles returns null if the directory could not be read or created, and in that
			// case the name check is skipped.
			File[] existingFiles = directory_file.listFiles(); // 该目录下的所有文件
			boolean existFile = false; // 不存在相同的文件名
			if (existingFiles != null) {
				for (int i = 0; i < existingFiles.length; i++) { // 在当前资料将要产生的目录中找出相同名称的文件
					if (filename.equals(existingFiles[i].getName())) {
						existFile = true;
					}
				}
			}

			// An existing file with the same name is never overwritten; the user is told and false
			// is returned.
			if (existFile) {
				JOptionPane.showMessageDialog(null,"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！","系统提示",JOptionPane.YES_NO_OPTION);
				return false;
			}

			FileInputStream inStream = null;
			FileOutputStream outStream = null;
			FileChannel inChannel = null;
			FileChannel outChannel = null;
			try {
				inStream = new FileInputStream(new File(path));
				outStream = new FileOutputStream(new File(directory_file + "\\" + filename + ""));
				inChannel = inStream.getChannel();
				outChannel = outStream.getChannel();
				// One transferTo call copies the whole source, from position 0 for
				// inChannel.size() bytes.
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					inStream.close();
					inChannel.close();
					outStream.close();
					outChannel.close();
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

	/**
	 * 登录FTP
	 */
	private FTPClient ftpConnection() {
		// Connects with the address, user and password held on puf, so getftpinfo has to have
		// filled them first. The result is null when the connection fails or setting the file type
		// throws.
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT,
				puf.ftpname, puf.ftppwd); // 默认端口21
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				// Sets passive mode, binary transfers and a GB2312 control encoding on the
				// connected client.
				ftpClient.enterLocalPassiveMode(); // 设置为被动模式
				ftpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312"); // ftpClient的控制连接编码
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (java.io.IOException ex) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 取得FTP上传连接的参数
	 */
	private void getftpinfo(Connection conn) {
		// Copies address, user name and password from TB_ftp row 1 into puf. When the query
		// returns null, the previous values stay.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = sqlUtil.getStringY(sql,conn);
		if (ftpinfo != null) {
			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();
		}
	}

	/********** 下载附件信息 **********/

	public ActionListener getBtnDownloadListener() {
		return getCommonActionByMethodName("downloadFile");
	}

	/**
	 * 下载附件
	 */
	private void downloadFile() {
		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null,"请选择要下载的附件!","系统提示",JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The selected attachment name is also the name of the saved file.
		String fileName = puf.jList.getSelectedValue().toString(); // 选中文件的文件名
		openJFileChooser(fileName);
	}

	/**
	 * 打开JFileChooser选择下载的文件路径,若选择的路径存在同名文件，则进行覆盖操作
	 *
	 * @param fileName
	 *            下载的文件名称
	 */
	private void openJFileChooser(String fileName) {
		JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
		// Only directories can be chosen. The chosen folder plus the attachment name gives the
		// local target path.
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		int val = jFileChooser.showOpenDialog(puf.du);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) { // 选中的是文件夹
				String path = jFileChooser.getSelectedFile().toString();
				String localFilePath = path + "\\" + fileName; // 下载到本地的完整路径名称
				File newfile = new File(localFilePath);
				if (newfile.exists()) { // 所选择的路径存在同名文件

					// An existing file with the same name is replaced only after the user
					// confirms.
					int isDel = JOptionPane.showConfirmDialog(puf.du,"已存在的同名文件，是否要覆盖？","系统提示",JOptionPane.YES_NO_OPTION);
					if (isDel == JOptionPane.NO_OPTION|| isDel == JOptionPane.CLOSED_OPTION) {
						return;
					}
				}
				Connection conn = DBConn.getconn();
				try {
					conn.close();
				} catch (java.sql.SQLException ex) {
				}

				if (download(puf.du.pti.treeid, localFilePath)) {
					JOptionPane.showMessageDialog(puf.du, "下载完成!","系统提示",JOptionPane.WARNING_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(puf.du, "下载失败!","系统提示",JOptionPane.WARNING_MESSAGE);
				}

			} else { // 没选中文件夹，重现弹出选择文件夹框
				JOptionPane.showMessageDialog(puf.du, "请选择一个目录","系统提示",JOptionPane.WARNING_MESSAGE);
				openJFileChooser(fileName);
			}
		}
	}

	/**
	 * 从附件目录下载单个文件
	 *
	 * @param tbid
	 *            表的ID号码
	 * @param localFilePath
	 *            保存到本地的完整路径名称
	 */
	private boolean download(String tbid, String localFilePath) {
		System.out.println("localFilePath:" + localFilePath);
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql,conn);
		// The source is base\tbid\<name>, where the name is the last part of localFilePath, that
		// is, the attachment chosen in the list.
		File directory_file = new File(directory_path
				+ "\\"
				+ tbid
				+ "");

		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}

		File localFile = new File(localFilePath);// 获得你所选择的文件
		System.out.println("localFile.getName():" + localFile.getName());

		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inStream = new FileInputStream(new File(
					directory_file + "\\" + localFile.getName() + ""));
			outStream = new FileOutputStream(new File(localFilePath));
			inChannel = inStream.getChannel();
			outChannel = outStream.getChannel();
			// The whole source file is written to the target; true is returned only when the copy
			// completes without an IOException.
			inChannel.transferTo(0, inChannel.size(), outChannel);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Only streams and channels that were opened are closed, because a failed open leaves
			// the later ones null.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (inChannel != null) {
					inChannel.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (outChannel != null) {
					outChannel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/********** 删除附件信息 **********/

	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	/**
	 * 删除附件信息
	 */
	private void delete() {

		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null,"请选择要删除的附件","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Nothing happens unless the user answers Yes.
		int isDel = JOptionPane.showConfirmDialog(puf.du,"确定要删除选中的附件?","系统提示", JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.YES_OPTION) {
			String fileName = puf.jList.getSelectedValue().toString(); // 要删除的文件名
			Connection conn = DBConn.getconn();
			// The file is deleted before the column is touched; if deletion fails, the record and
			// the list stay as they were.
			boolean flag = deleteFTPFile(puf.du.pti.treeid, fileName); // 从附件目录删除文件

			if (flag) {
				String selectSql = "select hz_附件 from TB_"
						+ puf.du.pti.treeid + " where id = " + puf.du.rowId
						+ "";
				String oldFile = sqlUtil.getString(selectSql, conn);
				// When the column is null, no update is made and no message is shown, even though
				// the file has already been deleted.
				if (oldFile != null) {
					StringBuilder newStr = new StringBuilder();
					String[] names = oldFile.split(",");
					if (names != null) {
						// Every entry equal to the name is dropped and the trailing-comma format
						// is kept; for example, deleting "a-1.pdf" from "a-1.pdf,b-2.pdf," leaves
						// "b-2.pdf,".
						for (int i = 0; i < names.length; i++) {
							if (!names[i].equals(fileName)) {
								newStr.append(names[i]);
								newStr.append(",");
							}
						}
					}

					String sql = "update TB_" + puf.du.pti.treeid
							+ " set hz_附件 = '" + newStr.toString().replace("'", "''")
							+ "' where id = " + puf.du.rowId + "";
					flag = sqlUtil.ExecuteSQL(sql, conn); // 更新附件信息
					if (flag) {
						puf.defList.removeElement(fileName);
						JOptionPane.showMessageDialog(null,"删除成功","系统提示",JOptionPane.WARNING_MESSAGE);
					} else {
						System.out.println(sql);
						JOptionPane.showMessageDialog(null,"修改表失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
					}
				}
			} else {
				JOptionPane.showMessageDialog(null,"从FTP删除失败","系统提示",JOptionPane.WARNING_MESSAGE);
			}

			try {
				conn.close();
			} catch (java.sql.SQLException ex) {
			}
		}
	}

	/**
	 * 删除附件目录中的文件，删除成功返回真，失败返回假
	 *
	 * @param tbid
	 *            表的ID号码
	 * @param fileName
	 *            文件名称
	 * @return 文件删除成功或是失败
	 */
	private boolean deleteFTPFile(String tbid, String fileName) {
		boolean flag = true;

		System.out.println("fileName:" + fileName);
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = sqlUtil.getString(sql,conn);
		// Builds the same base\tbid\fileName path that lookFile opens.
		File directory_file = new File(directory_path
				+ "\\"
				+ tbid
				+ ""
				+ "\\"
				+ fileName
				+ "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			// File.delete returns false when the file is missing or cannot be removed, and that
			// value becomes the result.
			flag = directory_file.delete();
		} catch (Exception ex) {
		}

		return flag;
	}
}
