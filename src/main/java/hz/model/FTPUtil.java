package hz.model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * <p>功能说明：FTP服务器连接工具</p>
 * The connect methods return a client that is connected and logged in, or null; the caller sets
 * passive mode, file type and control encoding itself.
 */
public class FTPUtil {

	public FTPUtil() {
	}

	/**
	 * 连接并登录FTP服务器
	 * @return 连接失败或登录失败时为null
	 */
	public FTPClient connectFtpServer(String host, int port, String user, String pwd) {
		FTPClient ftpClient = new FTPClient();
		if (connect(ftpClient, host, port, user, pwd) != null) {
			return null;
		}
		return ftpClient;
	}

	/**
	 * 连接并登录FTP服务器，失败时在parent上提示原因
	 * @return 连接失败或登录失败时为null
	 */
	public FTPClient connectFtpServer(JFrame parent, String host, int port, String user, String pwd) {
		FTPClient ftpClient = new FTPClient();
		String error = connect(ftpClient, host, port, user, pwd);
		if (error != null) {
			JOptionPane.showMessageDialog(parent, error, "系统提示", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		return ftpClient;
	}

	/**
	 * Connects and logs in; on failure disconnects and returns the message to show, else null.
	 */
	private String connect(FTPClient ftpClient, String host, int port, String user, String pwd) {
		String error = null;
		try {
			ftpClient.connect(host, port);
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				error = "连接FTP服务器失败：" + host + ":" + port;
			} else if (!ftpClient.login(user, pwd)) {
				error = "登录FTP服务器失败，请检查用户名和密码！";
			}
		} catch (IOException ex) {
			error = "连接FTP服务器失败：" + host + ":" + port + "\n" + ex.getMessage();
		}
		if (error != null && ftpClient.isConnected()) {
			try {
				ftpClient.disconnect();
			} catch (IOException ex) {
			}
		}
		return error;
	}

	/**
	 * 把中文文件名、目录名转换为FTP服务器可识别的字符
	 */
	public String strToIso(String gbStr) {
		String isoStr = null;
		try {
			isoStr = new String(gbStr.getBytes("gb2312"), "iso-8859-1");
		} catch (UnsupportedEncodingException ex) {
		}
		return isoStr;
	}
}
