package hz.ui;

import hz.model.HzFrame;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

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
	/**
	 * Closing asks first. Only a No answer stops the event; Yes or dismissing the dialog exits the
	 * process at once, so super never sees that close.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e){
		boolean flag = true;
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
}
