/*
 * Panel that reports whether the office document converter accepts a socket connection, with
 * buttons to start it. Construction ends with getzt, which connects once and disconnects. On
 * success the status label reads 正常 and all three buttons are hidden; on ConnectException it reads
 * 错误 and they are shown. Each button launches an executable under the working directory's filech
 * folder through Runtime.exec and does not wait for it. Only the 设置 button runs the status check
 * again afterwards.
 */
package hz.ui.sys.fengzhuang;

import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PnlFengzhuangSet extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	Border border3 = BorderFactory
			.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, Color.white,
					new Color(168,
							168, 158));
	Border border4 =
			new TitledBorder(border3,
					"文件转换器");
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JButton btnopen = new JButton();
	private JButton btnset = new JButton();
	String s = "soffice.exe -accept=socket,host=0.0.0.0,port=8100;urp; -headless";
	String path = "";
	/**
	 * Working directory, read once when the panel is created; every launch path below is built by
	 * appending to it.
	 */
	String user_dir = System.getProperty("user.dir");
	private JButton jButton1 = new JButton();
	public DiaFengzhuangSet dfs = null;

	public PnlFengzhuangSet(DiaFengzhuangSet dfs) {
		this.dfs = dfs;
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		// Null layout, so each child is placed only by the setBounds rectangles below.
		jPanel1.setLayout(null);
		jPanel1.setBorder(border4);
		jLabel1.setFont(new java.awt.Font("宋体", Font.PLAIN, 20));
		jLabel1.setText("文件转换器工作状态：");
		jLabel1.setBounds(new Rectangle(70, 134, 203, 39));
		jLabel2.setFont(new java.awt.Font("宋体", Font.BOLD, 20));
		jLabel2.setForeground(Color.green);
		// Starts with no text; getzt fills it during construction.
		jLabel2.setBounds(new Rectangle(270, 138, 42, 30));
		btnopen.setBounds(new Rectangle(91, 224, 81, 23));
		btnopen.setText("打开");
		btnopen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnopen_actionPerformed(e);
			}
		});
		btnset.setBounds(new Rectangle(306, 224, 81, 23));
		btnset.setText("设置");
		btnset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnset_actionPerformed(e);
			}
		});
		jButton1.setBounds(new Rectangle(198, 224, 81, 23));
		jButton1.setText("注册");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(btnopen, null);
		jPanel1.add(btnset, null);
		jPanel1.add(jButton1, null);
		this.add(jPanel1, BorderLayout.CENTER);
		// Runs last so the buttons whose visibility it sets are already on the panel.
		getzt();
	}

	/**
	 * Only ConnectException is caught. Any other exception from connect leaves the label and
	 * buttons unchanged and goes to the caller; during construction that caller is the catch
	 * around jbInit.
	 */
	void getzt() {
		OpenOfficeConnection connection = new SocketOpenOfficeConnection();
		try {
			connection.connect();
			connection.disconnect();
			this.jLabel2.setText("正常");
			this.btnopen.setVisible(false);
			this.btnset.setVisible(false);
			this.jButton1.setVisible(false);
		} catch (ConnectException ex) {
			this.jLabel2.setText("错误");
			this.btnopen.setVisible(true);
			this.btnset.setVisible(true);
			this.jButton1.setVisible(true);
		}
	}

	public void btnopen_actionPerformed(ActionEvent e) {
		String open = user_dir + "/filech/set.exe";
		System.out.println(open);
		File f = new File(open);
		// Checked first so a missing file gives the 配制文件丢失 message instead of an exec failure.
		if (f.exists()) {
			try {
				Runtime.getRuntime().exec(open);
			} catch (IOException ex2) {
				JOptionPane.showMessageDialog(null, "启动失败：" + ex2.getMessage(), "系统提示",
						JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "配制文件丢失,请与管理员联系！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	public void btnset_actionPerformed(ActionEvent e) {
		String dir = user_dir + "/filech/program/";
		System.out.println(dir);
		// This local string, not the field of the same name, is split into words and its first word
		// is appended to the program directory to form the launch command.
		String s = "soffice.exe -accept=socket,host=127.0.0.1,port=8100;urp; -headless";
		try {
			String[] cmd = s.split(" ");
			// The split yields soffice.exe, the -accept option and -headless. Only the first word
			// gets the directory, giving user_dir + /filech/program/soffice.exe with two
			// arguments. They are passed as an array, so exec does not split them again.
			cmd[0] = dir + cmd[0];
			Runtime.getRuntime().exec(cmd);
		} catch (IOException ex2) {
			JOptionPane.showMessageDialog(null, "启动失败：" + ex2.getMessage(), "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
		// exec returns without waiting for the started process, so this check can run before the
		// process accepts connections and may still show 错误.
		getzt();
	}

	public void jButton1_actionPerformed(ActionEvent e) {
		// Same executable as the 设置 button, but started with no arguments, no existence check and
		// no status refresh; a missing file shows up as the IOException message.
		String open = user_dir + "/filech/program/soffice.exe";
		System.out.println(open);
		try {
			Runtime.getRuntime().exec(open);
		} catch (IOException ex2) {
			JOptionPane.showMessageDialog(null, "启动失败：" + ex2.getMessage(), "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
	}

}
