/*
 * Find panel with a top strip (find button, vertical separator, exit button, and a name label on
 * the row below) and a scroll area that shows a PnlFindFieldsQT. The constructor builds the fields
 * panel, then PnlFindQTAction, then runs jbInit. jbInit lays out the parts, styles the separator
 * and label, wires both buttons to listeners from the action, and last calls pfa.initName. Errors
 * from jbInit are printed and swallowed.
 */
package hz.ui.archManager.find.qt;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.qt.PnlFindQTAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class PnlFindQT extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JPanel jPanel3 = new JPanel();

	JPanel jPanel4 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	FlowLayout flowLayout2 = new FlowLayout();

	public JLabel name = new JLabel();

	JScrollPane jScrollPane1 = new JScrollPane();

	public DiaFindQT df = null;

	public PnlFindQTAction pfa = null;

	private HzIconBtn find = new HzIconBtn("查找", SystemImage.find);

	/**
	 * Field initializers run in textual order, so find exists before its button is made, and both
	 * buttons exist before the constructor body runs.
	 */
	private JButton btnFind = find.createButton();

	private HzIconBtn exit = new HzIconBtn("退出", SystemImage.exitInsert);

	private JButton btnExit = exit.createButton();

	public PnlFindFieldsQT pff = null;
	public JSeparator jSeparator1 = new JSeparator();

	public PnlFindQT(DiaFindQT df) {
		this.df = df;
		// pff is built while pfa is still null, so nothing that runs during its construction can
		// use pfa yet.
		pff = new PnlFindFieldsQT(this);
		// Must come before jbInit, which takes its listeners and the initName call from pfa.
		pfa = new PnlFindQTAction(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把组件加到面板中，初始化组件值等属性
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(flowLayout2);
		jPanel4.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(this.btnFind, null);
		jPanel2.add(jSeparator1, null);
		jPanel2.add(this.btnExit, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(this.name, null);
		this.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jScrollPane1, BorderLayout.CENTER);// 滚动面板.
		// Adding pff to the viewport makes it the view that the scroll pane scrolls.
		jScrollPane1.getViewport().add(pff, null);// 滚动面板中加入能滚动的组件.

		initText();// 初始化组件属性
		// Runs last, once the name label is in the layout and styled.
		pfa.initName();

	}

	/**
	 * 初始化组件属性
	 */
	private void initText() {
		jSeparator1.setOrientation(SwingConstants.VERTICAL);// 设置分割竖线
		// Gives the vertical separator a fixed 2 by 30 pixel size in the FlowLayout button row.
		jSeparator1.setPreferredSize(new Dimension(2, 30));
		name.setFont(new Font("楷体", Font.PLAIN, 18));// 设置字本属性
		name.setForeground(Color.BLACK);
		initListener();
	}

	/**
	 * 初始化组件属性事件.
	 */
	private void initListener() {
		btnFind.addActionListener(pfa.getFindListener());
		btnExit.addActionListener(pfa.getBtnCancelListener());
	}
}
