/*
 * Builds the local folder tree for report templates from the archive categories and library types
 * in the database, then downloads the .jrxml files for each of those folders from the FTP server
 * set in TB_ftp. createFolderAndDownload drives the whole run. It gathers the relative folder
 * names, reads the FTP settings and closes the database connection before any network work, and
 * creates every local folder. Only then does it connect and call downloadFolder once per folder on
 * one shared FTPClient. Local folders are still created when no FTP settings exist or the server
 * cannot be reached.
 */
package hz.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;

/**
 * <p>功能说明：报表模版，建立本地报表模版目录并从FTP服务器下载报表模版(.jrxml)</p>
 * The folders are iReport/利用报表, iReport/&lt;所属分类&gt; (TB_archType) and
 * iReport/&lt;所属分类&gt;/&lt;档案类型&gt; (TB_archKuType); each is filled from the folder of the same
 * relative path under /iReport on the FTP server of TB_ftp.
 */
public class ReportUtil {
	/** 本地报表模版目录 */
	public static String localReportFilePath = StaticVariable.HZ_IREPORT;

	/** FTP服务器上的报表模版目录 */
	private static final String REMOTE_REPORT_PATH = "/iReport";

	/**
	 * Runs the one-column and two-column queries that list category names and category/type pairs.
	 */
	private SQLUtil qd = new SQLUtil();
	private FTPUtil ftpUtil = new FTPUtil();

	public ReportUtil() {
	}

	/**
	 * 建立报表模版目录并下载报表模版
	 */
	public void createFolderAndDownload() {
		// Without a connection the method ends before any local folder is made.
		Connection conn = DBConn.getconn();
		if (conn == null) {
			return;
		}
		// 报表模版目录(相对于iReport)
		Vector<String> folders = new Vector<String>();
		// Added no matter what the tables hold, so this folder exists even when both queries
		// return nothing.
		folders.add("利用报表");
		String[] archTypes = qd.getStringX("select 分类名称 from TB_archType", conn);
		if (archTypes != null) {
			for (int i = 0; i < archTypes.length; i++) {
				// Null, empty and repeated names are skipped, so each relative path is created and
				// downloaded once.
				if (archTypes[i] != null && !"".equals(archTypes[i]) && !folders.contains(archTypes[i])) {
					folders.add(archTypes[i]);
				}
			}
		}
		String[][] kuTypes = qd.getStringXY("select 所属类别,分类名称 from TB_archKuType", conn);
		if (kuTypes != null) {
			for (int i = 0; i < kuTypes.length; i++) {
				if (!"".equals(kuTypes[i][0]) && !"".equals(kuTypes[i][1])) {
					// Builds the nested path: category 文书 with type 文书档案 gives 文书/文书档案, used both
					// as the local subfolder and as /iReport/文书/文书档案 on the server.
					String folder = kuTypes[i][0] + "/" + kuTypes[i][1];
					if (!folders.contains(folder)) {
						folders.add(folder);
					}
				}
			}
		}
		// getFtpInfo needs the still-open connection, so it runs before the close; the connection
		// is not held during the FTP transfer.
		String[] ftp = getFtpInfo(conn);
		try {
			conn.close();
		} catch (SQLException ex) {
		}

		for (int i = 0; i < folders.size(); i++) {
			// mkdirs also creates missing parents, so a category/type path works even when its
			// category is absent from TB_archType. Its result is ignored, so an existing folder is
			// not an error.
			new File(localReportFilePath, folders.get(i)).mkdirs();
		}

		if (ftp == null) {
			return;
		}
		// The port falls back to 21 when the stored value is null, blank or not all digits: " 2121
		// " gives 2121 after trim, while "21a" gives 21.
		int port = 21;
		if (ftp[0] != null && ftp[0].trim().matches("[0-9]+")) {
			port = Integer.parseInt(ftp[0].trim());
		}
		// ftp holds {port, address, user, password} in the order getFtpInfo builds it.
		FTPClient ftpClient = ftpUtil.connectFtpServer(ftp[1], port, ftp[2], ftp[3]);
		if (ftpClient == null) {
			return;
		}
		try {
			// Passive mode and binary type are set once for the session, before any listing or
			// retrieval; binary keeps the template bytes unchanged.
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			for (int i = 0; i < folders.size(); i++) {
				downloadFolder(ftpClient, folders.get(i));
			}
			// An IOException in any folder skips the remaining folders; the disconnect in finally
			// runs either way.
			ftpClient.logout();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				ftpClient.disconnect();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * 取FTP服务器设置
	 * @return {端口, IP地址, 用户名, 密码}，没有设置时为null
	 */
	private String[] getFtpInfo(Connection conn) {
		// Reads only the row with id 1. A missing row, a null address in the second column, or an
		// SQLException leaves info null, which the caller treats as no FTP set up.
		String[] info = null;
		try {
			PreparedStatement ps = conn.prepareStatement("select 端口,IP地址,用户名,密码 from TB_ftp where id = ?");
			ps.setInt(1, 1);
			ResultSet rs = ps.executeQuery();
			if (rs.next() && rs.getString(2) != null) {
				info = new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) };
			}
			rs.close();
			ps.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return info;
	}

	/**
	 * 下载FTP服务器上/iReport/folder中的全部.jrxml到本地同名目录
	 */
	private void downloadFolder(FTPClient ftpClient, String folder) throws IOException {
		// A folder missing on the server makes this return quietly, leaving the matching local
		// folder as it was.
		if (!ftpClient.changeWorkingDirectory(ftpUtil.strToIso(REMOTE_REPORT_PATH + "/" + folder))) {
			return;
		}
		String[] names = ftpClient.listNames();
		if (names != null) {
			File localFolder = new File(localReportFilePath, folder);
			for (int i = 0; i < names.length; i++) {
				// Listed names may carry a path; only the part after the last slash is kept, so
				// /iReport/文书/a.jrxml becomes a.jrxml.
				String name = isoToStr(names[i]);
				int slash = name.lastIndexOf('/');
				if (slash >= 0) {
					name = name.substring(slash + 1);
				}
				// The extension check ignores case, so A.JRXML is downloaded while every other
				// file is skipped.
				if (!name.toLowerCase().endsWith(".jrxml")) {
					continue;
				}
				File target = new File(localFolder, name);
				// The download goes to name.tmp first, so a failed transfer never replaces the
				// existing template.
				File temp = new File(localFolder, name + ".tmp");
				OutputStream os = new FileOutputStream(temp);
				boolean ok = false;
				try {
					ok = ftpClient.retrieveFile(ftpUtil.strToIso(name), os);
				} finally {
					os.close();
					if (ok) {
						// The old file is deleted first because File.renameTo can fail when the
						// target exists; if the rename still fails, ok becomes false and the temp
						// file is removed below.
						target.delete();
						ok = temp.renameTo(target);
					}
					if (!ok) {
						temp.delete();
					}
				}
			}
		}
		// Leaves the session at the server root after each folder that was entered.
		ftpClient.changeWorkingDirectory("/");
	}

	/** FTP服务器返回的文件名转换为中文 */
	private String isoToStr(String isoStr) {
		try {
			// Reads the chars back as ISO-8859-1 bytes and decodes them as GB2312, turning Chinese
			// names that arrive one char per byte back into readable text; if a charset is
			// missing, the name is returned unchanged.
			return new String(isoStr.getBytes("iso-8859-1"), "gb2312");
		} catch (UnsupportedEncodingException ex) {
			return isoStr;
		}
	}
}
