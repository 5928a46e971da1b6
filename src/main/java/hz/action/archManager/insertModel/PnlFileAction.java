/*
 * Backs a record's attachment panel. Attachments are files kept under a directory read from column
 * IP地址 of TB_ftp row 1, in a subfolder named by the tree id. The record's hz_附件 column holds their
 * stored names as a comma-separated list. initFile loads that list into two index-parallel lists:
 * defList for display and fileList for stored names. The look, add, download and delete handlers
 * act on the entry selected in jList. Most database steps open their own DBConn connection and
 * close it when done.
 */
package hz.action.archManager.insertModel;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.insertModel.PnlFile;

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

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * 
 * @描述: 附件
 */
public class PnlFileAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	/**
	 * Panel whose selected row (fi.pti.row), tree id and lists drive every method; it is set once
	 * by the constructor.
	 */
	public PnlFile pf = null;
	// 构造方法
	public PnlFileAction(PnlFile pf) {
		this.pf = pf;
	}

	// 初始化数据控制
	public void isShow() {
		// A negative row means no record is selected, so no attachment action has a record to work
		// on.
		if (pf.fi.pti.row < 0) {
			pf.btnLook.setEnabled(false);
			pf.btnAdd.setEnabled(false);
			pf.btnDelete.setEnabled(false);
			pf.btnDownload.setEnabled(false);
		} else {
			pf.btnLook.setEnabled(true);
			pf.btnAdd.setEnabled(true);
			pf.btnDelete.setEnabled(true);
			pf.btnDownload.setEnabled(true);
		}
	}

	// 初始化文件列表
	public void initFile() {
		// With no selected record, both lists are emptied so that no stale attachments from the
		// previous record stay visible.
		if (pf.fi.pti.row < 0)
		{
			pf.defList.removeAllElements();
			pf.fileList.clear();
			return;
		}	
		Connection conn = DBConn.getconn();
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0).toString();
		String sql = "select hz_附件 from TB_" + pf.fi.pti.treeid
				+ " where id = " + id + "";
		// Stored entries look like "5-A-4.pdf", each followed by a comma; split drops the trailing
		// empty piece.
		String oldFile = qd.getString(sql, conn);
		// 判断是否为空，是重置list
		if (oldFile != null && !"".equals(oldFile)) {
			String[] str = oldFile.split(",");
			if (str != null) {
				pf.defList.removeAllElements();
				pf.fileList.clear();
				for (int i = 0; i < str.length; i++) {
					// 去掉开头的id及“-”作为显示名称
					int index = str[i].indexOf("-");
					String show = str[i].substring(index+1,str[i].length());
					// 显示名称与保存名称分别加入列表
					pf.defList.addElement(show);
					// fileList keeps the full stored name at the same index as its display text;
					// later handlers rely on this when they map a jList index back to a file.
					pf.fileList.add(str[i]);
				}
			} else {
				pf.defList.removeAllElements();
				pf.fileList.clear();
			}
		} else {
			pf.defList.removeAllElements();
			pf.fileList.clear();
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}

	}

	/**
	 * The handler is named by string; look, add, downloadFile and delete have no other callers in
	 * this class.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlFile.class }, new Object[] { pf }, methodName);
	}

	// 查看
	public MouseListener getMouseActionListener() {
		// A double click on the list opens the selected attachment, the same as the look button.
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// 查看文件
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

	// 查看文件
	public void lookFile() {
		if (pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// 根据选中项取得文件列表中保存的名称
		String fileName = pf.fileList.get(pf.jList.getSelectedIndex())
				.toString();
		Connection conn = DBConn.getconn();
		// 获取原文存储路径
    	String sql = "select IP地址 from TB_ftp where id = 1";
    	// The IP地址 value is used as a local directory root, not as a network address.
    	String directory_path = qd.getString(sql,conn);
		File directory_file = new File(directory_path + "/" + pf.fi.pti.treeid + "" + "/" + fileName + "");
		try {
			conn.close();
		} catch (SQLException ex) {}

		try {
			// Desktop.open throws IllegalArgumentException when the file does not exist, which is
			// why that case gets its own message.
			Desktop.getDesktop().open(directory_file);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "附件打开失败", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		} catch (IllegalArgumentException ex) {
			JOptionPane.showMessageDialog(null, "附件不存在", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}

	// 添加
	private void add() {
		// id is the first column of the selected row and is used both in the WHERE clauses and as
		// the prefix of every stored name.
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0)
				.toString();
		Connection conn = DBConn.getconn();
		// 原文命名字段在当前记录中的取值
		String[] filebeforname = null;
		// 原文命名规则中的字段
		String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = "
						+ pf.fi.pti.treeid + "", conn);
        // 获取原文存储路径
		String sqlftp = "select IP地址 from tb_ftp where id = 1";
		String ftppath = qd.getString(sqlftp,conn);
		// The storage root must be non-empty and must exist; otherwise nothing is added.
		if (ftppath == null || ftppath.equals("")) {
			JOptionPane.showMessageDialog(null, "原文存储路径有错误，请先在“系统设置”中，设置“设置原文路径”！",
					"系统提示", JOptionPane.INFORMATION_MESSAGE);
			try { conn.close(); } catch (SQLException ex) {}
			return;
		} else {
			File filepath = new File(ftppath);
			if (!filepath.exists() && !filepath.isDirectory()) {
				JOptionPane.showMessageDialog(null, "原文存储路径有错误，请先在“系统设置”中，设置“设置原文路径”！",
						"系统提示", JOptionPane.INFORMATION_MESSAGE);
				try { conn.close(); } catch (SQLException ex) {}
				return;
			}
		}
		// A null rule lets the user continue with the original file names, and filebeforname stays
		// null.
		if (fileName == null) {
			// 未设置命名规则时询问是否继续
			int isDel = JOptionPane.showConfirmDialog(null,
					"该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？", "系统提示",
					JOptionPane.YES_NO_OPTION);
			if (isDel == JOptionPane.NO_OPTION
					|| isDel == JOptionPane.CLOSED_OPTION) {
				try { conn.close(); } catch (SQLException ex) {}
				return;
			}
		} else {
			pf.fileName.clear();
			String[] str = fileName.split(",");
			for (int i = 0; i < str.length; i++) {
				pf.fileName.add(str[i]);
			}
			if (pf.fileName.size() > 0) {
				StringBuilder sql = new StringBuilder();
				sql.append("select ");
				for (int i = 0; i < pf.fileName.size(); i++) {
					sql.append(pf.fileName.get(i).toString());
					sql.append(",");
				}
				// Removes the trailing comma, so a rule "A,B" yields "select A,B from TB_x where
				// id = 5".
				sql.deleteCharAt(sql.length() - 1);
				sql
						.append(" from TB_" + pf.fi.pti.treeid + " where id = "
								+ id + "");
				filebeforname = qd.getStringY(sql.toString(), conn);
			}
			// A null result is reported as the rule naming a field that the table lacks.
			if (filebeforname == null) {
				JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！",
						"系统提示", JOptionPane.INFORMATION_MESSAGE);
				try { conn.close(); } catch (SQLException ex) {}
				return;
			}
		}
		JFileChooser jFileChooser = new JFileChooser(
				StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		// 设置是否允许多选文件
		jFileChooser.setMultiSelectionEnabled(true);
		int val = jFileChooser.showOpenDialog(pf.fi);
		if (val == JFileChooser.APPROVE_OPTION) {
			File[] filemars = jFileChooser.getSelectedFiles();

			// Bubble sort by length and then by text, so "2.jpg" (5 chars) comes before "10.jpg"
			// (6 chars), and files are numbered in that order.
			for (int j = 0; j < filemars.length; j++) {
				for (int k = 0; k < filemars.length - j - 1; k++) {
					// 对选中的文件按名称排序, 短的在前, 所以 2.jpg 在 10.jpg 之前
					String a = filemars[k].getName(), b = filemars[k + 1].getName();
					if (a.length() > b.length() || a.length() == b.length() && a.compareTo(b) > 0) {
						File file = filemars[k];
						filemars[k] = filemars[k + 1];
						filemars[k + 1] = file;
					}
				}
			}
			if (filemars != null) {
				for (int j = 0; j < filemars.length; j++) {
					String path = filemars[j].getPath();
					int newMun = 1;
					String name = "";
					String str = "";
					// The column is re-read for each file, so each name is numbered after the ones
					// already saved in this loop.
					String oldFile = qd.getString("select hz_附件 from TB_"
							+ pf.fi.pti.treeid + " where id = " + id + "", conn);
					if (oldFile != null && !"".equals(oldFile)) {
						String[] oldFiles = oldFile.split(",");
						// Only the last entry's number survives the loop. For "5-A-3.pdf" the last
						// '-' is at 3 and the last '.' at 5, so "3" is parsed and newMun becomes
						// 4. The part parsed from every entry must be an integer, or parseInt
						// throws.
						for (int k = 0; k < oldFiles.length; k++) {
							int a = oldFiles[k].lastIndexOf("-");
							int b = oldFiles[k].lastIndexOf(".");
							// A name with no '.' after its last '-' has no extension, so the
							// number runs to the end of the name.
							if (b < a) {
								b = oldFiles[k].length();
							}
							String mun = oldFiles[k].substring(a + 1, b);
							newMun = Integer.parseInt(mun) + 1;
						}
						str = oldFile;
					}
					String type = getFileType(filemars[j].getName());
					String str_name = "";
					if (filebeforname != null) {
						for (int k = 0; k < filebeforname.length; k++) {
							str_name += filebeforname[k] + "-";
						}
					} else {
						// 没有命名规则时按原始文件名命名
						str_name = getFileBeforeName(filemars[j].getName()) + "-";
					}
					// With id 5, rule values {"A","B"}, number 4 and type ".pdf", this gives
					// "5-A-B-4.pdf". Without a rule, "report.pdf" gives "5-report-1.pdf".
					name = id + "-" + str_name + newMun + type;
					str = str + name + ",";
					boolean flag = false;
					// The column is updated only after the copy succeeds; on failure the built str
					// is discarded and the next file starts from the stored value.
					flag = uploadFTP(pf.fi.pti.treeid, path, name);// 流上传文件
					if (flag) {
						String sql = "update TB_" + pf.fi.pti.treeid
								+ " set hz_附件 = '" + str.replace("'", "''") + "' where id = " + id
								+ "";
						flag = qd.ExecuteSQL(sql, conn);
						if (flag) {
							// 去掉开头的id及“-”作为显示名称
							int index = name.indexOf("-");
							String show = name.substring(index+1,name.length());
							pf.defList.addElement(show);
							pf.fileList.add(name);
						} else {
							System.out.println("修改表失败");
						}
					} else {
						System.out.println("FTP上传失败");
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}

	}

	// 得到文件类型
	public String getFileType(String fileName) {
		// Returns the extension including the dot: "a.tar.gz" gives ".gz", and a name without a
		// dot gives "".
		String type = "";
		int a = fileName.lastIndexOf(".");
		if (a < 0) {
			return type;
		}
		type = fileName.substring(a, fileName.length());
		return type;
	}

	// 得到文件去掉类型后的名称
	public String getFileBeforeName(String fileName) {
		// Keeps everything before the last dot: "a.tar.gz" gives "a.tar", and a name without a dot
		// is returned unchanged.
		String type = "";
		int a = fileName.lastIndexOf(".");
		if (a < 0) {
			return fileName;
		}
		type = fileName.substring(0, a);
		return type;
	}

	// 上传文件的具体操作
	private boolean uploadFTP(String tbid, String path, String filename) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql,conn);
		// The target folder is <root>/<tbid>; mkdir below creates only this last level, so the
		// root must already exist, as add checks.
		File directory_file = new File(directory_path + "/" + tbid + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			File localFile = new File(path);
			// A path that is not a regular file is rejected without any message.
			if (localFile.isFile()) {
				if (!directory_file.exists()) {
					if (directory_file.isDirectory()) {
						System.out.println("//目录存在");
					} else { // 不存在
						System.out.println("//不存在");
						directory_file.mkdir();
					}
				}
				else {
					System.out.println("//目录存在");
				}
				File[] ysfile = directory_file.listFiles();
				boolean existFile = false;
				if (ysfile != null) {
					for (int i = 0; i < ysfile.length; i++) {
						// An existing file with the same generated name blocks the add, so
						// existing files are never overwritten.
						if (filename.equals(ysfile[i].getName())) {
							existFile = true;
						}
					}
				}
				if (existFile) {
					JOptionPane.showMessageDialog(null,"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！","系统提示",JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
		        FileInputStream fi = null;
		        FileOutputStream fo = null;
		        FileChannel in = null;
		        FileChannel out = null;
		        try {
		            fi = new FileInputStream(new File(path));
		            fo = new FileOutputStream(new File(directory_file + "/" + filename + ""));
		            in = fi.getChannel();//得到对应的文件通道
		            out = fo.getChannel();//得到对应的文件通道
		            // Copies the whole source through FileChannel.transferTo, starting at byte 0
		            // and using in.size() as the length.
		            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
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
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		return true;
	}

	/**
	 * Opens a client to pf.ftppath on the default port with pf.ftpname and pf.ftppwd, which
	 * getftpinfo fills. Returns null if the connection or its setup fails.
	 */
	private FTPClient ftpConnection() {
		// 连接FTP
		FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT,
				pf.ftpname, pf.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {

			try {
				//进入被动模式,客户端用
				ftpClient.enterLocalPassiveMode();
				// 设置传输方式为二进制
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				// 设置字符集编码
				ftpClient.setControlEncoding("GB2312");
				// Binary type and GB2312 control encoding are set on the open connection, so file
				// content and Chinese file names are sent as given.
				ftpClient.setRemoteVerificationEnabled(true);
			} catch (IOException ex) {

				return null;
			}
		} else {
			return null;
		}
		return ftpClient;
	}

	private void getftpinfo(Connection conn) {
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		// Copies IP地址, 用户名 and 密码 from TB_ftp row 1 into the panel's ftp fields; a null result
		// leaves them unchanged.
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			pf.ftppath = ftpinfo[0].toString();
			pf.ftpname = ftpinfo[1].toString();
			pf.ftppwd = ftpinfo[2].toString();
		}
	}

	public ActionListener getBtnDownloadListener() {
		return getCommonActionByMethodName("downloadFile");
	}

	private void downloadFile() {
		if (pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要下载的附件!", "系统提示",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// 根据选中项取得文件列表中保存的名称
		String fileName = pf.fileList.get(pf.jList.getSelectedIndex())
				.toString();
		// The stored name, not the display text, is used, so the downloaded copy keeps the id
		// prefix.
		openJFileChooser(fileName);
	}

	/**
	 * 
	 * @描述:打开选择目录窗口
	 * @param fileName
	 */
	private void openJFileChooser(String fileName) {
		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);
		// Only a target directory can be chosen; the file keeps its stored name inside it.
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false);

		int val = jFileChooser.showOpenDialog(pf.fi);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				String localFilePath = path + "/" + fileName;
				File newfile = new File(localFilePath);
				if (newfile.exists()) {
					int isDel = JOptionPane.showConfirmDialog(pf.fi,
							"已存在的同名文件，是否要覆盖？", "系统提示",
							JOptionPane.YES_NO_OPTION);
					if (isDel == JOptionPane.NO_OPTION
							|| isDel == JOptionPane.CLOSED_OPTION) {
						return;
					}
				}
				Connection conn = DBConn.getconn();
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				if (download(pf.fi.pti.treeid, localFilePath)) {
					JOptionPane
					.showMessageDialog(pf.fi, "下载完成!", "系统提示",
							JOptionPane.WARNING_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(pf.fi, "下载失败!", "系统提示",
							JOptionPane.WARNING_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(pf.fi, "请选择一个目录",
						"系统提示", JOptionPane.WARNING_MESSAGE);
				// A non-directory choice reopens the chooser recursively until the user picks a
				// directory or cancels.
				openJFileChooser(fileName);
			}
		}
	}

	/**
	 * 
	 * @描述:下载文件
	 * @param tbid
	 * @param localFilePath
	 */
	private boolean download(String tbid, String localFilePath) {
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		// The source is <root>/<tbid>/<name of the local target>; this matches the stored name
		// because localFilePath ends with fileName.
		File directory_file = new File(directory_path + "/" + tbid + "");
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
            fi = new FileInputStream(new File(directory_file + "/" + localFile.getName() + ""));
            fo = new FileOutputStream(new File(localFilePath));
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
            // The finally block still closes the streams after this return. Null checks there
            // cover an open that failed part way.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
            	if (fi != null) fi.close();
            	if (in != null) in.close();
            	if (fo != null) fo.close();
            	if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}

	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	private void delete() {
		if (pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		int isDel = JOptionPane
				.showConfirmDialog(pf.fi, "确定要删除选中的附件?", "系统提示",
						JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION
				|| isDel == JOptionPane.CLOSED_OPTION) {
			return;
		}
		// 根据选中项取得文件列表中保存的名称
		String fileName = pf.fileList.get(pf.jList.getSelectedIndex())
				.toString();
		// The record id is read before any change, so both the file and the column entry refer to
		// the same record.
		String id = pf.fi.pti.rowNumberHeader.getValueAt(pf.fi.pti.row, 0)
				.toString();
		Connection conn = DBConn.getconn();
		// 删除存储目录中的文件
		boolean flag = deleteFTPFile(pf.fi.pti.treeid, fileName);
		if (flag) {
			String selectSql = "select hz_附件 from TB_" + pf.fi.pti.treeid
					+ " where id = " + id + "";
			String oldFile = qd.getString(selectSql, conn);
			// A null column value skips the update, and no message is shown.
			if (oldFile != null) {
				StringBuilder newStr = new StringBuilder();
				String[] str = oldFile.split(",");
				if (str != null) {
					for (int i = 0; i < str.length; i++) {
						// Every entry equal to the selected name is dropped; the rebuilt list
						// keeps the trailing-comma format that add appends to.
						if (!str[i].equals(fileName)) {
							newStr.append(str[i]);
							newStr.append(",");
						}
					}
				}
				// 修改表记录
				String sql = "update TB_"
						+ pf.fi.pti.treeid
						+ " set hz_附件 = '" + newStr.toString().replace("'", "''") + "' where id = "
						+ id + "";
				flag = qd.ExecuteSQL(sql, conn);
				if (flag) {
					// Removing the same index from both lists keeps the display list and the
					// stored-name list aligned.
					int index = pf.jList.getSelectedIndex();
					pf.defList.removeElementAt(index);
					pf.fileList.remove(index);
					JOptionPane.showMessageDialog(null, "删除成功", "系统提示",
							JOptionPane.WARNING_MESSAGE);
				} else {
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
	 * 
	 * @描述:删除存储目录中的文件
	 * @param tbid
	 * @param fileName
	 * @return
	 */
	private boolean deleteFTPFile(String tbid, String fileName) {
		boolean flag = true;
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "/" + tbid + ""
				+ "/" + fileName + "");
		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
		try {
			// File.delete returns false when the file is missing or cannot be removed, and the
			// caller reports this as a failure.
			flag = directory_file.delete();
		} catch (Exception ex) {
		}
		return flag;
	}
}
