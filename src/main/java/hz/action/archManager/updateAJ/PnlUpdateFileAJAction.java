/*
 * Keeps the attachment list of one archive record: attachment names are stored as one
 * comma-terminated string in column hz_附件 of table TB_<treeid>, row rowId, and the files sit in a
 * directory built from the IP地址 value of TB_ftp row 1 plus a treeid subfolder. initFile fills the
 * panel's list model from that column. add copies a chosen file into the directory before
 * appending its name to the column and the list, and delete removes the file before rewriting the
 * column. lookFile and download read from the same directory, and the button listeners are fetched
 * from ActionUtil by method-name strings.
 */
package hz.action.archManager.updateAJ;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.updateAJ.PnlUpdateFileAJ;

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
 * 
 * 卷宗中附件修改
 * 
 *
 */
public class PnlUpdateFileAJAction {

	/**
	 * Builds the button listeners from a method name given as a string, so renaming look, add,
	 * downloadFile or delete breaks that link without a compile error.
	 */
	private ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();

	/**
	 * Only ftpConnection uses this.
	 */
	public FTPUtil ftptool = new FTPUtil();

	/**
	 * Shared panel: its du, jList, defList, fileName and ftp fields are read and written by every
	 * action here.
	 */
	public PnlUpdateFileAJ puf = null;

	public PnlUpdateFileAJAction(PnlUpdateFileAJ puf) {
		this.puf = puf;
	}

	/**
	 * Replaces the list model contents with the names stored for the current row; a null column
	 * leaves the list unchanged.
	 */
	public void initFile() {

		Connection conn = DBConn.getconn();
		
		String sql = "select hz_附件 from TB_" + puf.du.pti.treeid
				+ " where id = " + puf.du.rowId + "";
		String oldFile = qd.getString(sql, conn);

		if (oldFile != null) {

			// Stored values end with a comma, and split drops trailing empty strings, so
			// "1-5-a.doc,2-5-b.doc," gives two entries.
			String str[] = oldFile.split(",");

			if (str != null) {

				// Cleared before refilling so repeated calls do not duplicate entries.
				puf.defList.removeAllElements();
				for (int i = 0; i < str.length; i++) {

					puf.defList.addElement(str[i]);

				}

			}

		}
		
		try {
			conn.close();
		} catch (SQLException ex) {

		}

	}

	/**
	 * 利用反射构造出指定方法名的ActionListener
	 * 
	 * @param methodName
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Passes the panel type and instance along with the method name.
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlUpdateFileAJ.class },
				new Object[] { puf }, methodName);
	}

	/**
	 * 双击鼠标查看选中的文档
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			// Only a release with click count 2 opens the file; single clicks just change the
			// selection.
			public void mouseReleased(MouseEvent e) {
				if (e.getClickCount() == 2) {

					lookFile();

				}
			}
		};
		return mouseListener;
	}

	public ActionListener getBtnLookListener() {

		return getCommonActionByMethodName("look");
	}

	private void look() {
		lookFile();
	}

	/**
	 * 查看文档
	 */
	public void lookFile() {
		// 获得用户选中的objectName
		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			String fileName = puf.jList.getSelectedValue().toString();
			Connection conn = DBConn.getconn();
			
			// The IP地址 value is used as a filesystem base directory, not a host name.
			String sql = "select IP地址 from TB_ftp where id = 1";
			String directory_path = qd.getString(sql, conn);
			
			// Example: base D:\arch, treeid 12, file 1-5-a.doc gives D:\arch\12\1-5-a.doc.
			File directory_file = new File(directory_path+"\\"
					+ puf.du.pti.treeid + "" + "\\" + fileName + "");
			
			try {
				conn.close();
			} catch (SQLException ex) {

			}
			
			try {

				// 用系统默认程序打开，文件名不经过命令行解析
				Desktop.getDesktop().open(directory_file);

			} catch (Exception ex) {
				// Reached for any failure of the open call, including a missing file or no
				// associated program.
				JOptionPane.showMessageDialog(null, "无法打开该附件，文件不存在或没有关联的程序", "系统提示",
						JOptionPane.WARNING_MESSAGE);
			}

		}

	}

	/**
	 * 添加附件
	 */
	public ActionListener getBtnAddListener() {

		return getCommonActionByMethodName("add");
	}

	private void add() {

		Connection conn = DBConn.getconn();
		String fileNames[] = null;
		// 原文名称 holds a comma-separated list of column names forming the naming rule; null means no
		// rule is set.
		String fileName = qd.getString("select 原文名称 from TB_treeinfo "
				+ "where id = " + puf.du.pti.treeid + "", conn);

		// 判断是否设置了原文命名规则(没设置直接选择文件添加附件)
		if (fileName == null) {
			int isDel = JOptionPane.showConfirmDialog(null,
					"该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？", "系统提示",
					JOptionPane.YES_NO_OPTION);

			// Closing the dialog counts as declining.
			if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
				try {
					conn.close();
				} catch (SQLException ex) {

				}
				return;
			}
		} else {
			// 进行命名规则判断
			puf.fileName.clear();
			String str[] = fileName.split(",");
			for (int i = 0; i < str.length; i++) {

				puf.fileName.add(str[i]);

			}

			// 获取对应字段的值
			if (puf.fileName.size() > 0) {
				// Example: rule "c1,c2" gives "select c1,c2, "; the trailing comma is deleted
				// below before the from clause is added.
				StringBuilder sql = new StringBuilder();
				sql.append("select ");
				for (int j = 0; j < puf.fileName.size(); j++) {

					sql.append(puf.fileName.get(j).toString());
					sql.append(",");

				}

				sql.deleteCharAt(sql.length() - 1);
				sql.append(" from TB_" + puf.du.pti.treeid
						+ " where id = " + puf.du.rowId + "");
				// A null result is treated as the rule naming a column the table lacks.
				fileNames = qd.getStringY(sql.toString(), conn);
			}
			if (fileNames == null) {
				JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！",
						"系统提示", JOptionPane.INFORMATION_MESSAGE);
				try {
					conn.close();
				} catch (SQLException ex) {

				}
				return;
			}

		}

		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int val = jFileChooser.showOpenDialog(puf.du);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isFile()) {
				String path = file.getPath();

				// Sequence number of the new attachment; stays 1 when the row has no attachments
				// yet.
				int newMun = 1;
				
				String name = "";
				String str = "";

				String oldFile = qd.getString("select hz_附件 from TB_"
						+ puf.du.pti.treeid + " where id = " + puf.du.rowId + "",
						conn);

				if (oldFile != null && !"".equals(oldFile)) {

					String oldFiles[] = oldFile.split(",");
					String mun = "";
					// Each stored name must start with digits and a dash; an entry without a dash
					// makes substring throw, and a non-numeric prefix makes parseInt throw. The
					// loop keeps the last entry's number plus one, so "1-5-a.doc,3-5-b.doc," gives
					// 4.
					for (int i = 0; i < oldFiles.length; i++) {

						int dashIndex = oldFiles[i].indexOf("-");
						mun = oldFiles[i].substring(0, dashIndex);
						newMun = Integer.parseInt(mun) + 1;

					}
					// Keeps the existing string so the new name is appended after it.
					str = oldFile;

				}

				if (puf.fileName.size() > 0) {

					if (fileNames != null) {
						for (int i = 0; i < fileNames.length; i++) {
							// Any empty rule field aborts before anything is copied, naming the
							// column by its position in the rule.
							if (fileNames[i] == null || "".equals(fileNames[i])) {
								try {
									conn.close();
								} catch (SQLException ex) {

								}
								JOptionPane.showMessageDialog(
										null,
										"<" + puf.fileName.get(i).toString()
												+ ">字段中没有值，请补充", "系统提示",
										JOptionPane.INFORMATION_MESSAGE);
								return;
							}

						}
					}

					// 重新拼接字符串
					String type = getFileType(file.getName());

					// Example: number 4, rowId 5, rule values X and A, extension .pdf give
					// 4-5-X-A.pdf.
					name = newMun + "-" + puf.du.rowId;

					for (int i = 0; i < fileNames.length; i++) {
						name = name + "-" + fileNames[i];
					}

					name = name + type;
				} else {

					// Without a rule the original file name is kept, e.g. 4-5-report.pdf.
					name = newMun + "-" + puf.du.rowId + "-" + file.getName();
				}

				// Every name is stored with a trailing comma, which initFile and delete rely on.
				str = str + name + ",";

				// 数据上传到FTP指定文件夹下
				boolean flag = uploadFTP(puf.du.pti.treeid, path, name);
				if (flag) {
					// 修改表中附件的字段信息（原有基础上+新添加的字符串）
					String sql = "update TB_" + puf.du.pti.treeid
							+ " set hz_附件 = '" + str.replace("'", "''") + "' where id = "
							+ puf.du.rowId + "";
					flag = qd.ExecuteSQL(sql, conn);
					if (flag) {

						puf.defList.addElement(name);
					} else {
						System.out.println(sql);
						JOptionPane.showMessageDialog(null, "修改表失败",
								"系统提示", JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane
							.showMessageDialog(null, "FTP上传失败", "系统提示",
									JOptionPane.INFORMATION_MESSAGE);
				}
				try {
					conn.close();
				} catch (SQLException ex) {

				}
			}
		}

		try {
			conn.close();
		} catch (SQLException ex) {

		}

	}

	/**
	 * Returns the text from the last dot, dot included: a.b.pdf gives .pdf, and a name with no dot
	 * gives an empty string.
	 */
	public String getFileType(String fileName) {

		String type = "";
		int dotIndex = fileName.lastIndexOf(".");

		if (dotIndex >= 0)
			type = fileName.substring(dotIndex, fileName.length());
		return type;

	}

	/**
	 * 上传文件到FTP
	 * 
	 * @param tbid
	 */
	private boolean uploadFTP(String tbid, String path, String filename) {

		System.out.println("tbid：" + tbid);
		System.out.println("path：" + path);
		System.out.println("filename：" + filename);

		Connection conn = DBConn.getconn();
		
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		
		File directory_file = new File(directory_path+"\\" + tbid + "");
		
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

			// mkdir creates only the last level, so the base directory must already exist.
			if (!directory_file.exists() && !directory_file.isDirectory()) {
				System.out.println("//不存在");
				directory_file.mkdir();
			} else {
				System.out.println("//目录存在");
			}

			// Scans the target directory so an existing file of the same name is refused rather
			// than overwritten.
			File ysfile[] = directory_file.listFiles();

			boolean existFile = false;

			if (ysfile != null) {

				for (int i = 0; i < ysfile.length; i++) {

					if (filename.equals(ysfile[i].getName())) {
						existFile = true;
					}

				}

			}

			if (existFile) {

				JOptionPane.showMessageDialog(null,
						"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			FileInputStream fi = null;
			FileOutputStream fo = null;
			FileChannel in = null;
			FileChannel out = null;

			try {

				fi = new FileInputStream(new File(path));
				fo = new FileOutputStream(new File(directory_file + "\\"
						+ filename + ""));

				in = fi.getChannel();
				out = fo.getChannel();

				// The whole file is copied with one transferTo call from position 0.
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

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}

		return true;

	}

	/**
	 * 连接服务器
	 * 
	 * @return
	 */
	private FTPClient ftpConnection() {

		// Relies on puf.ftppath, ftpname and ftppwd, which getftpinfo fills; returns null when the
		// connection is missing or setup throws.
		FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT,
				puf.ftpname, puf.ftppwd);

		if (ftpClient == null) {

			return null;

		} else if (ftpClient.isConnected()) {
			try {
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				// Control encoding GB2312 lets Chinese file names pass over the control channel.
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

	private void getftpinfo(Connection conn) {

		// The three values are taken in the order IP地址, 用户名, 密码; a null result leaves the panel
		// fields as they were.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String ftpinfo[] = qd.getStringY(sql, conn);

		if (ftpinfo != null) {

			puf.ftppath = ftpinfo[0].toString();
			puf.ftpname = ftpinfo[1].toString();
			puf.ftppwd = ftpinfo[2].toString();

		}

	}

	/**
	 * 下载附件
	 */
	public ActionListener getBtnDownloadListener() {

		return getCommonActionByMethodName("downloadFile");
	}

	private void downloadFile() {

		// 获得用户选中的objectName
		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要下载的附件!", "系统提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		} else {
			String fileName = puf.jList.getSelectedValue().toString();

			openJFileChooser(fileName);
		}

	}

	/**
	 * 设置存储路径
	 * 
	 * @param fileName
	 */
	private void openJFileChooser(String fileName) {

		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);
		// Only directories can be chosen, since the file keeps its attachment name.
		jFileChooser.setFileSelectionMode(jFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		int val = jFileChooser.showOpenDialog(puf.du);

		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				String localFilePath = path + "\\" + fileName;
				File newfile = new File(localFilePath);
				// Declining or closing the overwrite prompt cancels the download.
				if (newfile.exists()) {
					int isDel = JOptionPane.showConfirmDialog(puf.du,
							"已存在的同名文件，是否要覆盖？", "系统提示",
							JOptionPane.YES_NO_OPTION);

					if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION)
						return;
				}

				Connection conn = DBConn.getconn();
				try {
					conn.close();
				} catch (SQLException ex) {

				}
				if (!download(puf.du.pti.treeid, localFilePath))
					JOptionPane.showMessageDialog(puf.du, "下载失败!", "系统提示", JOptionPane.ERROR_MESSAGE);
				else
				JOptionPane
						.showMessageDialog(puf.du, "下载完成!", "系统提示",JOptionPane.WARNING_MESSAGE);

			} else {
				JOptionPane.showMessageDialog(puf.du, "请选择一个目录", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				// Shows the chooser again until a directory is chosen or the chooser is cancelled.
				openJFileChooser(fileName);
			}
		}

	}

	/**
	 * The source name is the last part of localFilePath, which openJFileChooser builds from the
	 * attachment name, so the source is base\tbid\name.
	 */
	private boolean download(String tbid, String localFilePath) {

		System.out.println("localFilePath:" + localFilePath);
		Connection conn = DBConn.getconn();
		
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		
		File directory_file = new File(directory_path+"\\" + tbid + "");
		
		try {
			conn.close();
		} catch (Exception ex) {

			ex.getMessage();
		}

		File localFile = new File(localFilePath);
		System.out.println("localFile.getName():" + localFile.getName());

		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;

		try {

			fi = new FileInputStream(new File(directory_file + "\\"
					+ localFile.getName() + ""));
			fo = new FileOutputStream(new File(localFilePath));

			in = fi.getChannel();
			out = fo.getChannel();

			in.transferTo(0, in.size(), out);
			return true;

		} catch (IOException e) {

			e.printStackTrace();
			return false;

		} finally {
			try {
				// Null checks cover streams that failed to open before the exception.
				if (fi != null) fi.close();
				if (in != null) in.close();
				if (fo != null) fo.close();
				if (out != null) out.close();
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * 删除附件
	 */
	public ActionListener getBtnDeleteListener() {

		return getCommonActionByMethodName("delete");
	}

	private void delete() {

		if (puf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		int isDel = JOptionPane.showConfirmDialog(puf.du, "确定要删除选中的附件?",
				"系统提示", JOptionPane.YES_NO_OPTION);

		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION)
			return;

		String fileName = puf.jList.getSelectedValue().toString();
		Connection conn = DBConn.getconn();

		// The file is deleted first; if that fails the column is left untouched.
		boolean flag = deleteFTPFile(puf.du.pti.treeid, fileName);

		if (flag) {

			String selectSql = "select hz_附件 from TB_" + puf.du.pti.treeid
					+ " where id = " + puf.du.rowId + "";
			String oldFile = qd.getString(selectSql, conn);

			if (oldFile != null) {

				StringBuilder newStr = new StringBuilder();
				String str[] = oldFile.split(",");

				if (str != null) {
					// Keeps every entry not equal to the selected name, so duplicates of it all
					// go, and the rebuilt string keeps the trailing-comma format.
					for (int i = 0; i < str.length; i++) {

						if (!str[i].equals(fileName)) {

							newStr.append(str[i]);
							newStr.append(",");

						}

					}

				}

				String sql = "update TB_" + puf.du.pti.treeid
						+ " set hz_附件 = '" + newStr.toString().replace("'", "''") + "' where id = "
						+ puf.du.rowId + "";
				flag = qd.ExecuteSQL(sql, conn);
				if (flag) {
					// The list model changes only after the table update succeeds.
					puf.defList.removeElement(fileName);

					JOptionPane.showMessageDialog(null, "删除成功", "系统提示",
							JOptionPane.WARNING_MESSAGE);
				} else {
					System.out.println(sql);
					JOptionPane.showMessageDialog(null, "修改表失败", "系统提示",
							JOptionPane.INFORMATION_MESSAGE);
				}

			}

		} else {
			JOptionPane.showMessageDialog(null, "从FTP删除失败", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}

		try {
			conn.close();
		} catch (SQLException ex) {

		}

	}

	/**
	 * 删除FTP中的文件
	 * 
	 * @param fileName
	 */
	private boolean deleteFTPFile(String tbid, String fileName) {

		boolean flag = true;
		System.out.println("fileName:" + fileName);

		Connection conn = DBConn.getconn();
		
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		
		File directory_file = new File(directory_path+"\\" + tbid + ""+"\\"+fileName+"");

		try {
			conn.close();
		} catch (Exception ex) {

			ex.getMessage();

		}

		try {
			
			// File.delete returns false when the file is missing or cannot be removed, and that
			// result becomes the return value.
			flag = directory_file.delete();
			
		} catch (Exception ex) {

		}

		return flag;

	}
}
