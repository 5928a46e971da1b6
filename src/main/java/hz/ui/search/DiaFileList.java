/*
 * Shows the attachments of one record and lets the user open one or save a copy to a chosen
 * folder. The constructor stores the table suffix (treeid) and row key (id), then jbInit builds
 * the list and toolbar, fills the list from the record's comma-separated attachment column and
 * attaches the listeners. Viewing and downloading both find the file under a base directory read
 * from row 1 of TB_ftp, then a treeid subfolder, then the attachment name. Viewing hands that path
 * to the desktop, and downloading copies it with file channels. The FTP fields are filled by
 * getftpinfo and read by ftpConnection.
 */
package hz.ui.search;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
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

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.apache.commons.net.ftp.FTPClient;

public class DiaFileList extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	public PnlQuickSearch pqs = null;
	JToolBar jToolBar1 = new JToolBar();
	JButton btnLook = new JButton();
	JButton btnDownload = new JButton();
	/**
	 * Used both as the suffix of the TB_ table that holds the record and as the subfolder name
	 * under the base directory.
	 */
	public String treeid = "";
	public String id = "";
	/**
	 * The three FTP settings stay empty until getftpinfo fills them; ftpConnection reads them as
	 * they are at call time.
	 */
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public FTPUtil ftptool = new FTPUtil();
	public SQLUtil qd = new SQLUtil();

	/**
	 * The dialog is non-modal and owned by the search panel's frame; if jbInit throws, the trace
	 * is printed and the dialog may be only partly built.
	 */
	public DiaFileList(PnlQuickSearch pqs, String treeid, String id) {
		super(pqs.fqs, "查看原文", false);
		this.pqs = pqs;
		this.treeid = treeid;
		this.id = id;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.add(btnLook);
		jToolBar1.add(btnDownload);
		// The list is backed by defList, so the changes initFile makes to the model show at once.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);

		// The list must exist before initFile fills its model, and the listeners are attached
		// last.
		initText();
		initFile();
		initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnDownload.setText("下载");
	}

	/**
	 * Reads the record's attachment column and shows one entry per comma-separated name, e.g.
	 * "a.pdf,b.doc" gives two entries. The model is cleared first, so calling this again reloads
	 * rather than duplicates. A null value leaves the list unchanged, while an empty string yields
	 * one blank entry.
	 */
	public void initFile() {
		Connection conn = DBConn.getconn();
		String sql = "select hz_附件 from TB_" + treeid + " where id = " + id
				+ "";
		String oldFile = qd.getString(sql, conn);
		if (oldFile != null) {
			String str[] = oldFile.split(",");
			if (str != null) {
				defList.removeAllElements();
				for (int i = 0; i < str.length; i++) {
					defList.addElement(str[i]);
				}
			}
		}
		// The connection is closed whether or not a value was found; a failure to close is
		// ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	private void initListener() {
		btnLook.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lookFile();
			}
		});

		btnDownload.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				downloadFile();
			}
		});

		jList.addMouseListener(getMouseActionListener());
	}

	/**
	 * 双击查看的事件
	 * 
	 * @return 双击事件监听
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Acts on the release that completes a double click; a third quick click has count
				// 3 and does not open the file again.
				if (e.getClickCount() == 2) {
					lookFile();
				}
			}
		};
		return mouseListener;
	}

	private void downloadFile() {
		// With nothing selected, a warning with no parent window is shown and nothing else
		// happens.
		if (jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要下载的附件!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		String fileName = jList.getSelectedValue().toString();
		// 打开文件选择器
		openJFileChooser(fileName);
	}

	/**
	 * Only folders can be picked, starting from the desktop path in SystemParameter. The target is
	 * the folder plus a backslash plus the attachment name, e.g. C:\out and "a.pdf" give
	 * C:\out\a.pdf. Cancelling the chooser does nothing.
	 */
	private void openJFileChooser(String fileName) {
		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);
		// 设置目录可选
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setAcceptAllFileFilterUsed(false); // 不使用“所有文件”过滤器
		// 显示打开的文件对话框
		int val = jFileChooser.showOpenDialog(this);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			if (file.isDirectory()) {
				String path = jFileChooser.getSelectedFile().toString();
				String localFilePath = path + "\\" + fileName;
				File newfile = new File(localFilePath);
				// An existing file is overwritten only if the user answers Yes; No or closing the
				// prompt cancels the download.
				if (newfile.exists()) {
					int isDel = JOptionPane.showConfirmDialog(this,
							"已存在的同名文件，是否要覆盖？", "系统提示",
							JOptionPane.YES_NO_OPTION);
					if (isDel == JOptionPane.NO_OPTION
							|| isDel == JOptionPane.CLOSED_OPTION) {
						return;
					}
				}
				// 下载文件
				Connection conn = DBConn.getconn();
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				// The table suffix and target path are passed on; download finds the source by the
				// target's file name.
				if (!download(treeid, localFilePath)) {
					JOptionPane.showMessageDialog(this, "下载失败!", "系统提示",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(this, "下载完成!", "系统提示",
						JOptionPane.WARNING_MESSAGE);
			} else {
				// A non-folder selection warns and reopens the chooser recursively until a folder
				// is picked or the chooser is cancelled.
				JOptionPane.showMessageDialog(this, "请选择一个目录", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				// 继续打开文件选择器
				openJFileChooser(fileName);
			}
		}
	}

	/**
	 * Builds base\treeid\name from the TB_ftp row-1 value, e.g. base D:\files, treeid 12 and
	 * "a.pdf" give D:\files\12\a.pdf, and opens it with the desktop's associated program. Any
	 * error from opening is swallowed, so a missing file or an unhandled type shows no message.
	 */
	public void lookFile() {
		if (jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		String fileName = jList.getSelectedValue().toString();
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "\\" + treeid + ""
				+ "\\" + fileName + "");
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		try {
			String filePath = directory_file.getPath();
			Desktop.getDesktop().open(new File(filePath));
		} catch (Exception ex) {
		}
	}

	/**
	 * 建立FTP的链接
	 * 
	 * @return 已连接的FTP客户端，失败时为null
	 */
	private FTPClient ftpConnection() {
		// Connects on the standard FTP port with the stored settings. Only a connected client is
		// configured: passive mode, binary transfers, GB2312 control encoding and remote host
		// verification. Any I/O error during this setup, or a failed connection, gives null.
		FTPClient ftpClient = ftptool.connectFtpServer(ftppath, FTPClient.DEFAULT_PORT, ftpname,
				ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {// 设置以二进制流的方式传输
				ftpClient.enterLocalPassiveMode();
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				ftpClient.setControlEncoding("GB2312");
				// 设置是否验证远程主机和本地主机的连接
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取FTP的相关信息
	 * 
	 * @param conn
	 */
	private void getftpinfo(Connection conn) {
		// Reads address, user and password from row 1 of TB_ftp. The fields change only when a row
		// array is returned, so a null result keeps the earlier values.
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		if (ftpinfo != null) {
			ftppath = ftpinfo[0].toString();
			ftpname = ftpinfo[1].toString();
			ftppwd = ftpinfo[2].toString();
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param tbid
	 * @param localFilePath
	 */
	private boolean download(String tbid, String localFilePath) {
		// The source is base\tbid\ plus the target's file name, e.g. target C:\out\a.pdf reads
		// base\tbid\a.pdf. The whole source is copied from position 0 through the two channels.
		// The method returns true only after the transfer; an IOException is printed and leads to
		// false.
		Connection conn = DBConn.getconn();
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "\\" + tbid + "");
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
			fi = new FileInputStream(new File(directory_file + "\\"
					+ localFile.getName() + ""));
			fo = new FileOutputStream(new File(localFilePath));
			in = fi.getChannel();// 得到对应的文件通道
			out = fo.getChannel();// 得到对应的文件通道
			in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，
												// 然后写入out通道
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Streams and channels are closed in the finally block whether the copy succeeded or
			// failed.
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
		return false;
	}

}
