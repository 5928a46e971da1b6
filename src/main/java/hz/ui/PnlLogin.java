/*
 * Login panel with two input fields, login and exit icon buttons and a hidden progress bar, placed
 * at fixed design coordinates over a background image. All event handling comes from a
 * PnlLoginAction, which is asked to initUser and supplies every listener.
 */
package hz.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import hz.action.PnlLoginAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * 登录界面面板类
 */
public class PnlLogin extends JPanel {
	public JTextField txtname = new JTextField();
	public JPasswordField txtpwd = new JPasswordField();
	public JProgressBar jpb = new JProgressBar();
	XYLayout xYLayout1 = new XYLayout();
	public FrmLogin fl = null;
	private HzIconBtn login = new HzIconBtn("登录",SystemImage.getLonginBtnIcon(),false);
	public JButton btnLogin = login.createButton();
	private HzIconBtn cancel = new HzIconBtn("退出",SystemImage.getCancelBtnIcon(),false);
	public JButton btnCancel = cancel.createButton();
	public PnlLoginAction pla = null;
	public PnlLogin(FrmLogin fl) {
		super();
		this.fl = fl;
		// Created before jbInit because jbInit calls pla.initUser and initListener reads its
		// listeners.
		this.pla = new PnlLoginAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(xYLayout1);
		// Width and height of -1 let XYLayout use the preferred size, which initState sets after
		// these adds; layout happens later, so the sizes still apply.
		this.add(txtname, new XYConstraints(SystemParameter.getWidth(771), SystemParameter.getHeight(376), -1, -1));
		this.add(txtpwd, new XYConstraints(SystemParameter.getWidth(771), SystemParameter.getHeight(448), -1, -1));
		this.add(btnLogin, new XYConstraints(SystemParameter.getWidth(688), SystemParameter.getHeight(533), -1, -1));
		this.add(btnCancel, new XYConstraints(SystemParameter.getWidth(688), SystemParameter.getHeight(613), -1, -1));
		this.add(jpb, new XYConstraints(SystemParameter.getWidth(688), SystemParameter.getHeight(713), -1, -1));
		initState();
		pla.initUser();
		initListener();
	}
	private void initState() {
		txtname.setPreferredSize(new Dimension(SystemParameter.getWidth(449), SystemParameter.getHeight(60)));
		txtname.setBorder(BorderFactory.createEmptyBorder());
		txtname.setFont(new Font("黑体",Font.BOLD,SystemParameter.getWidth(45)));
		txtname.requestFocus(false);
		txtpwd.setPreferredSize(new Dimension(SystemParameter.getWidth(449), SystemParameter.getHeight(60)));
		txtpwd.setBorder(BorderFactory.createEmptyBorder());
		txtpwd.setFont(new Font("黑体",Font.BOLD,SystemParameter.getWidth(45)));
		txtpwd.setFocusable(true);
		// Replaces the UI installed by the system look and feel chosen in main with the basic one.
		jpb.setUI(new BasicProgressBarUI());
		jpb.setPreferredSize(new Dimension(SystemParameter.getWidth(533), SystemParameter.getHeight(30)));
		jpb.setOpaque(false);
		jpb.setBorder(null);
		jpb.setMinimum(0);
		// Range 0 to 9; setting value 9 fills the bar completely.
		jpb.setMaximum(9);
		jpb.setVisible(false);
	}
	private void initListener() {
		// Pressing Enter in either text field fires its ActionListener, so the fields get their
		// own handlers besides the buttons.
		txtname.addActionListener(pla.getBtntxtnameListener());
		txtpwd.addActionListener(pla.getBtntxtpwdListener());
		btnLogin.addActionListener(pla.getBtnLogListener());
		btnCancel.addActionListener(pla.getBtnCancelListener());
	}
	@Override
	public void paintComponent(Graphics g) {
		// Draws the background at its natural size at the origin; JComponent.paint then paints the
		// children on top. super.paintComponent is not called, so no background fill happens
		// first.
		g.drawImage(SystemImage.getLonginIcon().getImage(),0,0,this);
	}
}
