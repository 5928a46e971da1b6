/*
 * Lets the user choose a base directory and a folder name, records them in the TB_ftp row whose id
 * is 1, and then creates that folder on the local disk. At construction, init reads 名称 and 用户名
 * from that row into the path and folder fields. The Browse button has to run first: it fills the
 * path and enables both the Save button and the folder field. Save then turns Browse off, writes
 * the base, the folder and their joined path, logs the change, and calls mkdir.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.sunking.swing.JIpAddressField;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HZDigitalTextField;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * <p>标题: 原文存储路径设置界面</p>
 */
public class DiaFtpManager extends JDialog{

	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JToolBar jToolBar1 = new JToolBar();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JButton btnSaveOrUpdate = new JButton();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	HZDigitalTextField jTextField1 = new HZDigitalTextField(5);
	JPanel jPanel3 = new JPanel();
	JLabel jLabel2 = new JLabel();
	public JIpAddressField jTextField2 = new JIpAddressField();
	JPanel jPanel4 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JTextField jTextField3 = new JTextField();
	JPanel jPanel5 = new JPanel();
	JLabel jLabel4 = new JLabel();
	JTextField jTextField4 = new JTextField();
	JPanel jPanel6 = new JPanel();
	JLabel jLabel5 = new JLabel();
	public JPasswordField jTextField5 = new JPasswordField();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	FlowLayout flowLayout5 = new FlowLayout();
	JButton btnTesting = new JButton();
	JButton btnnew = new JButton();
	private JComboBox jcboxFtp;

	private FTPUtil ftpUtil = new FTPUtil();
	/**
	 * One instance serves both the select in init and the update in the Save listener.
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * Records a system log entry, but only after the update succeeds.
	 */
	public LogUtil lu = new LogUtil();

	public PnlSystemSet pss = null;

	/**
	 * The owner window comes from pss.frmSystemSet. pack runs after jbInit, so the preferred sizes
	 * set there decide the dialog's size. If setup throws, the trace is printed and the dialog is
	 * still created.
	 */
	public DiaFtpManager(PnlSystemSet pss, boolean modal) {
		super(pss.frmSystemSet,"原文存储路径设置",modal);
		try {
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 界面初始化
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		btnSaveOrUpdate.setText("保存");
		// Save starts disabled, and only a directory approved in Browse enables it.
		btnSaveOrUpdate.setEnabled(false);
		jLabel1.setText("端口号:");
		jTextField1.setPreferredSize(new Dimension(200, 26));
		jLabel2.setText("IP地址:");
		jTextField2.setPreferredSize(new Dimension(200, 26));
		jLabel3.setText("路径:");
		jTextField3.setPreferredSize(new Dimension(200, 26));
		jTextField3.setToolTipText("");
		// The path field is disabled, so its text comes only from the stored row or from Browse.
		jTextField3.setEnabled(false);
		jLabel5.setText("密码:");
		jTextField5.setPreferredSize(new Dimension(200, 26));
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		jPanel5.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		jPanel6.setLayout(flowLayout5);
		flowLayout5.setAlignment(FlowLayout.RIGHT);
		btnTesting.setText("浏览");
		btnnew.setText("新建原文存储文件夹");
		this.getContentPane().add(panel1);
		panel1.add(jToolBar1,BorderLayout.NORTH);
		jToolBar1.add(btnSaveOrUpdate);
		jToolBar1.add(btnTesting);
		panel1.add(jPanel1,BorderLayout.CENTER);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel3);
		jPanel1.add(jPanel4);
		jPanel1.add(jPanel5);
		jPanel1.add(jPanel6);
		jLabel4.setText("输入文件夹名称:");
		jTextField4.setPreferredSize(new Dimension(200, 26));
		// The folder name stays read-only until Browse supplies a directory.
		jTextField4.setEnabled(false);
		jPanel4.add(jLabel3);
		jPanel4.add(jTextField3);
		jPanel5.add(jLabel4);
		jPanel5.add(jTextField4);

		// 初始化
		this.init();

		// 监听
		this.addActionListeners();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// getStringY returns the values in select order, so index 2 is 名称 (the stored base path)
		// and index 3 is 用户名 (the folder name).
		Connection conn = DBConn.getconn();
		String sql = "select 端口,IP地址,名称,用户名,密码 from TB_ftp where id = 1";
		String[] str = this.qd.getStringY(sql, conn);
		// When the lookup returns null, both fields stay empty.
		if(str != null) {
			//设定路径
			this.jTextField3.setText(str[2]);
			//设定文件夹名称
			this.jTextField4.setText(str[3]);
		}
		// The connection is closed whatever the lookup returned, and a failed close is ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}

	/**
	 * 监听
	 */
	private void addActionListeners() {

		//保存
		btnSaveOrUpdate.addActionListener(new ActionListener()  {

      public void actionPerformed(ActionEvent e)  {
      	// Browse is turned off as soon as Save is pressed, and nothing in this class enables it
      	// again.
      	btnTesting.setEnabled(false);
      			// The base path is used as is, while the folder name is trimmed, so a name of only
      			// spaces counts as empty.
      			String name = DiaFtpManager.this.jTextField3.getText();
	      		String userName = DiaFtpManager.this.jTextField4.getText().trim();
	      		// If either value is empty, a message is shown and no connection is opened.
	      		if(!name.equals("") && !userName.equals("") ) {
      			Connection conn = DBConn.getconn();
      			// For example, path "D:\docs" and folder "files" give "D:\docs/files". The
      			// separator is fixed to a slash.
      			String path = name + "/"+ userName;
      			// Single quotes are doubled to escape them inside the SQL literals, so O'Neil is
      			// written as O''Neil. IP地址 receives the joined path, 名称 the base and 用户名 the
      			// folder name.
      			String sql = "update TB_ftp set IP地址 = '"+ path.replace("'", "''") +
    					"',名称 = '"+name.replace("'", "''")+"',用户名 = '"+userName.replace("'", "''")+"' where id = 1";
      			boolean flag = DiaFtpManager.this.qd.ExecuteSQL(sql, conn);
              	if(flag) {
              		// After a successful update the folder name is locked before the directory is
              		// created.
              		DiaFtpManager.this.jTextField4.setEditable(false);
              		DiaFtpManager.this.lu.addSystemLog("修改了附件存储位置");
              		//执行建立文件夹操作
              		File fl = new File(path);
        					// An existing file or folder stops the save with a message, but the
        					// row update and the log entry have already happened. This branch
        					// closes the connection itself because it returns early.
        					if(fl.exists() || fl.isDirectory()) {
        						JOptionPane.showMessageDialog(DiaFtpManager.this, "错误。", "该路径下包含此文件夹名称", JOptionPane.INFORMATION_MESSAGE);
        						try {
        							conn.close();
        						} catch (SQLException ex) {
        						}
        						return;
        					}
        					// mkdir creates only the last path element, so the base directory
        					// chosen in Browse has to exist. On success Save is disabled again.
        					if(fl.mkdir()) {
        					DiaFtpManager.this.btnSaveOrUpdate.setEnabled(false);
        					JOptionPane.showMessageDialog(DiaFtpManager.this, "保存成功。", "提示", JOptionPane.INFORMATION_MESSAGE);
        					} else {
        						// If creation fails, the folder name becomes editable again so the
        						// user can change it and save once more.
        						DiaFtpManager.this.jTextField4.setEditable(true);
        						JOptionPane.showMessageDialog(DiaFtpManager.this, "文件夹创建失败。", "提示", JOptionPane.INFORMATION_MESSAGE);
        					}
              	}else {
                	// A failed update leaves Save enabled so the user can retry.
                	DiaFtpManager.this.btnSaveOrUpdate.setEnabled(true);
                	JOptionPane.showMessageDialog(DiaFtpManager.this, "保存失败。", "提示", JOptionPane.INFORMATION_MESSAGE);
                }
              	// This close covers the successful, mkdir-failure and update-failure paths.
              	try {
    						conn.close();
    					} catch (SQLException ex) {
    					}
	      		} else {
	      			JOptionPane.showMessageDialog(DiaFtpManager.this, "保存失败。", "路径或文件夹名称不能为空", JOptionPane.INFORMATION_MESSAGE);

	      		}
      }
    });

		btnTesting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String path = null;
				File f1 = null;
				System.out.println("浏览");
				// The chooser opens at StaticVariable.systemDesktopPath and accepts only
				// directories.
				JFileChooser filechooser = new JFileChooser(StaticVariable.systemDesktopPath);
				filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// No parent component is given, so the chooser is not anchored to this dialog.
				int flag = filechooser.showOpenDialog(null);
				if (flag == JFileChooser.APPROVE_OPTION) {
					f1 = filechooser.getSelectedFile();
					path = f1.getPath();
					DiaFtpManager.this.jTextField3.setText(path);
					// Cancelling leaves every field and button as it was. An approved directory
					// with a non-empty path enables Save and the folder field.
					if (!path.equals("")) {
						DiaFtpManager.this.btnSaveOrUpdate.setEnabled(true);
						DiaFtpManager.this.jTextField4.setEnabled(true);
					}
				}
			}
      });

	}

	/**
	 * 检查
	 * @param port
	 * @param host
	 * @param name
	 * @param userName
	 * @param passwd
	 * @return
	 */
	private boolean check(String port, String host, String name, String userName, String passwd) {

		// Checks the five values in order and warns about the first one that equals "". A null
		// value does not match "" and is not treated as empty.
		if("".equals(port)) {
			JOptionPane.showMessageDialog(this, "请输入端口号。", "提示", JOptionPane.WARNING_MESSAGE);

			return false;
		}
		if("".equals(host)) {
			JOptionPane.showMessageDialog(this, "请输入主机地址。", "提示", JOptionPane.WARNING_MESSAGE);

			return false;
		}
		if("".equals(name)) {
			JOptionPane.showMessageDialog(this, "请输入名称。", "提示", JOptionPane.WARNING_MESSAGE);

			return false;
		}
		if("".equals(userName)) {
			JOptionPane.showMessageDialog(this, "请输入用户名。", "提示", JOptionPane.WARNING_MESSAGE);

			return false;
		}
		if("".equals(passwd)) {
			JOptionPane.showMessageDialog(this, "请输入密码。", "提示", JOptionPane.WARNING_MESSAGE);

			return false;
		}
		return true;
	}
	/**
	 * Stores a combo box reference that other code can read back through the getter.
	 */
	public void setJcboxFtp(JComboBox jcboxFtp) {
		this.jcboxFtp = jcboxFtp;
	}

	public JComboBox getJcboxFtp() {
		return jcboxFtp;
	}
}
