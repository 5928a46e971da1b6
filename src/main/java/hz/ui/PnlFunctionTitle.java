/*
 * Title panel that places a text label and, under it, a Mypanel gradient strip inside an XYLayout
 * panel filling the centre.
 */
package hz.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 功能标题面板：标题文字及其下方的渐变条。
 */
public class PnlFunctionTitle extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	XYLayout xYLayout1 = new XYLayout();
	Mypanel mypanel = new Mypanel();
	FlowLayout flowLayout1 = new FlowLayout();
	private String titleName = null;
	/**
	 * Top offset for both children; evaluated during construction, before the constructor body
	 * runs.
	 */
	private int height = SystemParameter.getHeight(5);
	public PnlFunctionTitle(String titleName) {
		super();
		// Must be set before jbInit, whose init call copies it into the label.
		this.titleName = titleName;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(xYLayout1);
		mypanel.setLayout(flowLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jLabel1, new XYConstraints(SystemParameter.getWidth(10), height, SystemParameter.getWidth(100), SystemParameter.getHeight(23)));
		// The strip's top is getHeight(25)+height, so it sits just below the label, which starts
		// at height and is getHeight(23) tall.
		jPanel1.add(mypanel, new XYConstraints(SystemParameter.getWidth(5), SystemParameter.getHeight(25)+height, SystemParameter.getWidth(300), SystemParameter.getHeight(25)));
		init();
	}
	private void init() {
		jLabel1.setText(titleName);
		jLabel1.setFont(new Font("Dialog", Font.PLAIN, SystemParameter.getWidth(15)));
	}
}
