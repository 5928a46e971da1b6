/*
 * Field-entry side of the archive-entry window: a row of back, next, save, last-entry and exit
 * buttons above a scroll pane showing a PnlInsertFieldsJH. Button behaviour comes from a
 * PnlFieldJHAction that, like the inner fields panel, is handed this panel and so can read its
 * public fields, including di and the attachment-store values. Construction runs in a fixed order:
 * fields panel, then action object, then layout, then listener wiring.
 */
package hz.ui.archManager.insertJH;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertJH.PnlFieldJHAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * 字段录入Panel类
 */
public class PnlFieldJH extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();

	public DiaInsertJH di = null;    // 档案著录Dialog
	public PnlFieldJHAction pfa = null; // 字段Panel事件

	private HzIconBtn saveInsert = new HzIconBtn("保存",SystemImage.getSaveInsertIcon());
	private JButton btnSaveInsert = saveInsert.createButton(); // 保存按钮
	
	private HzIconBtn exitInsert = new HzIconBtn("退出", SystemImage.getExitInsertIcon());
	private JButton btnExitInsert = exitInsert.createButton(); // 退出按钮
	
	private HzIconBtn lastInsert = new HzIconBtn("最后录入信息", SystemImage.getLastInsertIcon());
	private JButton btnLastInsert = lastInsert.createButton(); // 最新录入信息
	
	private HzIconBtn back = new HzIconBtn("上一条", SystemImage.getBack());
	private JButton btnBack = back.createButton(); // 上一条按钮
	
	private HzIconBtn next = new HzIconBtn("下一条", SystemImage.getNext());
	private JButton btnNext = next.createButton(); // 下一条按钮
	
	public JSeparator jSeparator1 = new JSeparator(); // 分隔符
	public JSeparator jSeparator2 = new JSeparator();
	public JSeparator jSeparator3 = new JSeparator();
	public PnlInsertFieldsJH pifj = null;   // 字段Panel
	
	//附件永久库参数
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public Vector fileName = new Vector();	

	/**
	 * 构造函数
	 * @param di
	 */
	public PnlFieldJH(DiaInsertJH di) {
		this.di = di;
		// Created before pfa, so while PnlInsertFieldsJH and its own action object are being
		// built, this panel's pfa is still null.
		pifj = new PnlInsertFieldsJH(this); // 初始化字段输入布
		// pfa must be set before jbInit, because jbInit ends in initListener, which asks pfa for
		// every button listener.
		pfa = new PnlFieldJHAction(this);
		try {
			// A failure during layout is only printed, so the constructor can return a panel that
			// is partly built and has no listeners attached.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 布局
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel2.setLayout(flowLayout1);
		jPanel4.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2);
		jPanel2.add(btnBack);
		jPanel2.add(btnNext);
		// The separators split the row into groups: navigation, then save, then last entry, then
		// exit.
		jPanel2.add(jSeparator3);
		jPanel2.add(btnSaveInsert);
		jPanel2.add(jSeparator1);
		jPanel2.add(btnLastInsert);
		jPanel2.add(jSeparator2);
		jPanel2.add(btnExitInsert);
		this.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jScrollPane1, BorderLayout.CENTER);
		// pifj is already non-null here because the constructor creates it before calling jbInit.
		jScrollPane1.getViewport().add(pifj);
		this.initText();
	}

	/**
	 * 初始化内容
	 */
	private void initText() {
		jSeparator1.setOrientation(JSeparator.VERTICAL);
		jSeparator2.setOrientation(JSeparator.VERTICAL);
		jSeparator3.setOrientation(JSeparator.VERTICAL);
		// All three separators get the same preferred size: width 2 and height
		// SystemParameter.getHeight(30).
		jSeparator1.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		jSeparator2.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		jSeparator3.setPreferredSize(new Dimension(2, SystemParameter.getHeight(30)));
		this.initListener();
	}

	/**
	 * 初始化事件
	 */
	private void initListener() {
		// Each button receives one listener from pfa; calling initListener again would attach
		// duplicates and run every handler twice per click.
		btnSaveInsert.addActionListener(pfa.getBtnSaveListener());
		btnLastInsert.addActionListener(pfa.getBtnLastInsertListener());
		btnExitInsert.addActionListener(pfa.getBtnCancelListener());
		btnBack.addActionListener(pfa.getBackListener());
		btnNext.addActionListener(pfa.getNextListener());
	}
}
