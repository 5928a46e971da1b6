/*
 * Main window holding a PnlMain; confirming a close request starts the database stop script from
 * the working directory and then exits the JVM.
 */
package hz.ui;

import hz.model.HzFrame;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * 主界面窗口类
 */
public class FrmMain extends HzFrame{
	public PnlMain pm = null;
	BorderLayout borderLayout1 = new BorderLayout();
	public FrmMain() {
		super();
		pm = new PnlMain(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(pm, BorderLayout.CENTER);
		this.setTitle("星河数字档案室系统V4.0");
	}
	@Override
	protected void processWindowEvent(WindowEvent e){
		boolean flag = true;
		// NO swallows the event and keeps the window; any other answer, including dismissing the
		// dialog, takes the shutdown path.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			int result = JOptionPane.showConfirmDialog(this, 
					"确定要退出系统吗？", "系统提示", JOptionPane.YES_NO_OPTION);
			if(result == JOptionPane.NO_OPTION) {
				flag = false;
			} else {
				// 启动批处理命令关闭服务器
				String  user_dir = System.getProperty("user.dir");
				String   cmd = user_dir + "\\database\\bin\\stopNetworkServer.bat";
				Runtime run = Runtime.getRuntime();
				Process process = null;
				try {
				// exec only starts the script and returns; an IOException is printed, and
				// System.exit still runs without waiting for the script.
				process = run.exec(new String[]{cmd});
				} catch (IOException ex) {
				ex.printStackTrace();
				}
				System.exit(0);
			}
		}
		if(flag==true) {
			super.processWindowEvent(e);
		}
	}
}
