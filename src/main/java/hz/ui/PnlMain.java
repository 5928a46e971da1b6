/*
 * Main menu panel: a row of icon buttons along the top, text labels grouped by feature, a
 * quick-search field with its button, and statistics labels, all placed at design coordinates over
 * a background image. Layout values are design units passed through SystemParameter.getWidth and
 * getHeight. PnlMainAction, built with this panel, supplies every listener, and the panel paints
 * the main image behind its children.
 */
package hz.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import hz.action.PnlMainAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;
import hz.ui.sys.FrmBackup;
import hz.ui.sys.FrmSystemSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 主界面面板类
 */
public class PnlMain extends JPanel{
	public FrmMain fm = null;
	XYLayout xYLayout1 = new XYLayout();
	//用户操作（修改密码）
	private HzIconBtn updateMM = new HzIconBtn("修改密码",SystemImage.getUpdateMMIcon(),false);
	/**
	 * Each HzIconBtn field is paired with the JButton it creates at construction; only the JButton
	 * is added and wired.
	 */
	private JButton btnUpdateMM = updateMM.createButton();
	//系统设置
	private HzIconBtn sys = new HzIconBtn("系统设置",SystemImage.getSysIcon(),false);
	private JButton btnSys = sys.createButton();
	//回收站
	private HzIconBtn recycling = new HzIconBtn("回收站",SystemImage.getRecyclingIcon(),false);
	private JButton btnRecycling = recycling.createButton();
	//系统备份
	private HzIconBtn backup = new HzIconBtn("系统备份",SystemImage.getBackupIcon(),false);
	private JButton btnBackup = backup.createButton();
	//退出系统
	private HzIconBtn exit = new HzIconBtn("退出系统",SystemImage.getExitIcon(),false);
	private JButton btnExit = exit.createButton();
	//帮助
	private HzIconBtn help = new HzIconBtn("帮助",SystemImage.getHelpBtnIcon(),false);
	private JButton btnHelp = help.createButton();
	/**
	 * Top button row: start x, shared y and horizontal step between buttons, in design units.
	 */
	int x = 1500;
	int y = 56;
	int width = 70;
	//各个功能集合标签
	int x1 = 120;
	int x2 = 750;
	int x3 = 1370;
	int y1 = 380;
	//文件管理功能
	private JLabel fileManager = new JLabel("文件登记");
	private JLabel fileToArch = new JLabel("文件归档");
	private JLabel lookToArch = new JLabel("查看归档文件");
	//档案著录功能
	private JLabel archManager = new JLabel("档案著录");
	private JLabel toArchFile = new JLabel("预归档文件处理");
	//借阅管理
	private JLabel lendReg = new JLabel("借阅登记");
	private JLabel lendManager = new JLabel("借阅管理");
	//搜索功能
	public JTextField searchTxt = new JTextField();
	private HzIconBtn search = new HzIconBtn("快捷检索",SystemImage.getSearchIcon(),false);
	private JButton btnSearch = search.createButton();
	private JLabel tiaojianSearch = new JLabel("条件检索");
	//统计功能
	int y2 = 770;
	int width1 = 150;
	private JLabel reportGuidang = new JLabel("归档文件目录");
	private JLabel yearCount = new JLabel("年度统计");
	private JLabel useCount = new JLabel("利用统计");
	private JLabel shuzihuaCount = new JLabel("数字化统计");
	//主界面的ACTION类
	public PnlMainAction pma = null;
	//用户设置状态以及系统备份状态
	public boolean isOpenBackup = false;
	public FrmBackup fb = null;
	public boolean isOpenSys = false;
	public FrmSystemSet fss = null;
	
	public boolean isOpenSearch = false;
	
	public PnlMain(FrmMain fm) {
		super();
		this.fm = fm;
		// Created before jbInit because initListener asks it for every listener; it is given this
		// panel as its argument.
		pma = new PnlMainAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(xYLayout1);
		// Button i sits at x+width*i: 1500, 1570, 1640, 1710, 1780 and 1850 for the six buttons,
		// each passed through getWidth.
		this.add(btnUpdateMM, new XYConstraints(SystemParameter.getWidth(x), SystemParameter.getHeight(y), -1, -1));
		this.add(btnSys, new XYConstraints(SystemParameter.getWidth(x+width*1), SystemParameter.getHeight(y), -1, -1));
		this.add(btnRecycling, new XYConstraints(SystemParameter.getWidth(x+width*2), SystemParameter.getHeight(y), -1, -1));
		this.add(btnBackup, new XYConstraints(SystemParameter.getWidth(x+width*3), SystemParameter.getHeight(y), -1, -1));
		this.add(btnHelp, new XYConstraints(SystemParameter.getWidth(x+width*4), SystemParameter.getHeight(y), -1, -1));
		this.add(btnExit, new XYConstraints(SystemParameter.getWidth(x+width*5), SystemParameter.getHeight(y), -1, -1));
		// The three feature labels share row y1, one per column: 120, 750 and 1370.
		this.add(fileManager, new XYConstraints(SystemParameter.getWidth(x1), SystemParameter.getHeight(y1), -1, -1));
		this.add(archManager, new XYConstraints(SystemParameter.getWidth(x2), SystemParameter.getHeight(y1), -1, -1));
		this.add(lendManager, new XYConstraints(SystemParameter.getWidth(x3), SystemParameter.getHeight(y1), -1, -1));
		// Search field at (212, 767) with its button to the right at x 500, four units higher at
		// 763; the condition-search label sits below at 823.
		this.add(searchTxt, new XYConstraints(SystemParameter.getWidth(212), SystemParameter.getHeight(767), -1, -1));
		this.add(btnSearch, new XYConstraints(SystemParameter.getWidth(500), SystemParameter.getHeight(763), -1, -1));
		this.add(tiaojianSearch, new XYConstraints(SystemParameter.getWidth(212), SystemParameter.getHeight(823), -1, -1));
		// Statistics row at y2=770: the directory label in column x2, then the year and use counts
		// at 1370 and 1370+150=1520.
		this.add(reportGuidang, new XYConstraints(SystemParameter.getWidth(x2), SystemParameter.getHeight(y2), -1, -1));
		this.add(yearCount, new XYConstraints(SystemParameter.getWidth(x3), SystemParameter.getHeight(y2), -1, -1));
		this.add(useCount, new XYConstraints(SystemParameter.getWidth(x3+width1), SystemParameter.getHeight(y2), -1, -1));
		// initState runs after the adds; sizes and fonts still take effect because layout and
		// painting come later.
		initState();
		initListener();
	}
	private void initState() {
		// Every label gets white text and bold 黑体 sized by getWidth(30).
		fileManager.setForeground(Color.WHITE);
		fileManager.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		fileToArch.setForeground(Color.WHITE);
		fileToArch.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		lookToArch.setForeground(Color.WHITE);
		lookToArch.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		archManager.setForeground(Color.WHITE);
		archManager.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		toArchFile.setForeground(Color.WHITE);
		toArchFile.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		lendReg.setForeground(Color.WHITE);
		lendReg.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		lendManager.setForeground(Color.WHITE);
		lendManager.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		reportGuidang.setForeground(Color.WHITE);
		reportGuidang.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		yearCount.setForeground(Color.WHITE);
		yearCount.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		useCount.setForeground(Color.WHITE);
		useCount.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		shuzihuaCount.setForeground(Color.WHITE);
		shuzihuaCount.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
		// This preferred size of 280x36 design units is what XYLayout uses, since the field was
		// added with -1 width and height.
		searchTxt.setPreferredSize(new Dimension(SystemParameter.getWidth(280), SystemParameter.getHeight(36)));
		// An empty border removes the look-and-feel border, leaving just the text area.
		searchTxt.setBorder(BorderFactory.createEmptyBorder());
		searchTxt.setFont(new Font("黑体",Font.BOLD,SystemParameter.getWidth(30)));
		searchTxt.requestFocus(false);
		tiaojianSearch.setForeground(Color.WHITE);
		tiaojianSearch.setFont(new java.awt.Font("黑体", Font.BOLD, SystemParameter.getWidth(30)));
	}
	private void initListener() {
		// Top buttons each get a single ActionListener from pma; labels fire no action events, so
		// they use mouse listeners instead.
		btnUpdateMM.addActionListener(pma.getBtnUpdateMMListener());
		btnSys.addActionListener(pma.getBtnSysSetListener());
		btnRecycling.addActionListener(pma.getBtnRecycliingListener());
		btnBackup.addActionListener(pma.getBtnBackupListener());
		btnExit.addActionListener(pma.getBtnExitListener());
		btnHelp.addActionListener(pma.getBtnHelpListener());
		
		// Each label gets two mouse listeners: one from getLabelMouseActionListener built from the
		// label and a colour, and one for its feature. Labels in the same group are given the same
		// colour.
		fileManager.addMouseListener(pma.getLabelMouseActionListener(fileManager,new Color(237, 99, 60)));
		fileManager.addMouseListener(pma.getFileManagerMouseListener());
		fileToArch.addMouseListener(pma.getLabelMouseActionListener(fileToArch,new Color(237, 99, 60)));
		fileToArch.addMouseListener(pma.getFileToArchMouseListener());
		lookToArch.addMouseListener(pma.getLabelMouseActionListener(lookToArch,new Color(237, 99, 60)));
		lookToArch.addMouseListener(pma.getLookToArchMouseListener());
		archManager.addMouseListener(pma.getLabelMouseActionListener(archManager,new Color(154, 83, 177)));
		archManager.addMouseListener(pma.getArchInsertMouseListener());
		toArchFile.addMouseListener(pma.getLabelMouseActionListener(toArchFile,new Color(154, 83, 177)));
		toArchFile.addMouseListener(pma.getToArchFileMouseListener());
		lendReg.addMouseListener(pma.getLabelMouseActionListener(lendReg,new Color(110, 176, 226)));
		lendReg.addMouseListener(pma.getLendRegMouseListener());
		lendManager.addMouseListener(pma.getLabelMouseActionListener(lendManager,new Color(110, 176, 226)));
		lendManager.addMouseListener(pma.getLendManagerMouseListener());
		
		btnSearch.addActionListener(pma.getSearchListener());
		// Besides the button, typing in the field reaches pma through a key listener;
		// getFocusListener is given the field itself.
		searchTxt.addKeyListener(pma.getSearchKeyListener());
		searchTxt.addFocusListener(pma.getFocusListener(searchTxt));
		tiaojianSearch.addMouseListener(pma.getLabelMouseActionListener(tiaojianSearch,new Color(237, 99, 60)));
		tiaojianSearch.addMouseListener(pma.getTiaojianSearchMouseListener());
		
		// Report and statistics labels follow the same two-listener pattern; yearCount, useCount
		// and shuzihuaCount share one colour.
		reportGuidang.addMouseListener(pma.getLabelMouseActionListener(reportGuidang,new Color(51, 88, 158)));
		reportGuidang.addMouseListener(pma.getReportGuidangMouseListener());
		yearCount.addMouseListener(pma.getLabelMouseActionListener(yearCount,new Color(70 ,60,157)));
		yearCount.addMouseListener(pma.getYearCountMouseListener());
		useCount.addMouseListener(pma.getLabelMouseActionListener(useCount,new Color(70,60,157)));
		useCount.addMouseListener(pma.getUseCountMouseListener());
		shuzihuaCount.addMouseListener(pma.getLabelMouseActionListener(shuzihuaCount,new Color(70,60,157)));
		shuzihuaCount.addMouseListener(pma.getShuzihuaCountMouseListener());
	}
	@Override
	public void paintComponent(Graphics g) {
		// Background drawn at natural size from the origin without super.paintComponent;
		// JComponent.paint paints the buttons and labels afterwards, so they appear on top.
		g.drawImage(SystemImage.getMainIcon().getImage(),0,0,this);
	}
}
