/*
 * Login window holding a PnlLogin and asking for confirmation before the program exits. main
 * computes scale factors, creates working folders and then builds the window on the Swing event
 * thread, sized to the desktop bounds and centred.
 */
package hz.ui;

import hz.model.HzFrame;
import hz.model.StaticVariable;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * 登录界面的窗口类
 */
public class FrmLogin extends HzFrame {
	
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlLogin pl = null;
	public FrmLogin() {
		super();
		pl = new PnlLogin(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.getContentPane().add(pl, BorderLayout.CENTER);
	}
	@Override
	protected void processWindowEvent(WindowEvent e){
		boolean flag = true;
		// On a close request, NO keeps the window open by not passing the event on; YES, or
		// dismissing the dialog (CLOSED_OPTION), exits the JVM.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			int result = JOptionPane.showConfirmDialog(this, 
					"确定要退出系统吗？", "系统提示", JOptionPane.YES_NO_OPTION);
			if(result == JOptionPane.NO_OPTION) {
				flag = false;
			} else {
				System.exit(0);
			}
		}
		if(flag==true) {
			super.processWindowEvent(e);
		}
	}
	/**
	 * 程序入口, 工作目录为程序目录
	 */
	public static void main(String[] args) {
		// 界面按1920x1040设计
		SystemParameter.scale_width = SystemParameter.desktopBounds.width / 1920.0;
		// For a 1280x720 desktop this gives scale_width 1280/1920 ≈ 0.667 and scale_height
		// 720/1040 ≈ 0.692.
		SystemParameter.scale_height = SystemParameter.desktopBounds.height / 1040.0;
		// 临时文件夹、报表模版文件夹、原文存储文件夹(TB_ftp 默认)
		new File(StaticVariable.TEMPPATH).mkdirs();
		new File(StaticVariable.HZ_IREPORT).mkdirs();
		new File("files").mkdirs();
		try {
			// A failure leaves the default look and feel in place and is silently ignored.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FrmLogin fl = new FrmLogin();
				fl.setResizable(false);
				fl.setSize(SystemParameter.desktopBounds.width,
						SystemParameter.desktopBounds.height);
				fl.setLocationRelativeTo(null);
				fl.setVisible(true);
			}
		});
	}
}
