/*
 * Builds the system-settings start panel: four titled sections stacked vertically, each holding a
 * grid of icon buttons with a fixed-size spacer below it. Field initializers create every button
 * from an HzIconBtn, the constructor creates the PnlSystemSetAction that supplies the click
 * listeners, and jbInit assembles the layout and then wires those listeners. Button positions come
 * from an origin, a column step and a row step, all scaled through SystemParameter, so the grid
 * follows whatever sizing that class applies.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import hz.action.sys.PnlSystemSetAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;
import hz.model.SystemParameter;
import hz.ui.PnlFunctionTitle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 系统设置默认显示界面
 */
public class PnlSystemSet extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Outer container for the four section panels jPanel2 to jPanel5, which verticalFlowLayout1
	 * stacks top to bottom.
	 */
	JPanel jPanel1 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JPanel jPanel2 = new JPanel();

	JPanel jPanel3 = new JPanel();

	JPanel jPanel4 = new JPanel();

	JPanel jPanel5 = new JPanel();

	/**
	 * Absolute layouts for the button grids in jPanel6 to jPanel9, so each button sits at explicit
	 * coordinates instead of being flowed.
	 */
	XYLayout xYLayout1 = new XYLayout();

	XYLayout xYLayout2 = new XYLayout();

	XYLayout xYLayout3 = new XYLayout();

	XYLayout xYLayout4 = new XYLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	BorderLayout borderLayout3 = new BorderLayout();

	BorderLayout borderLayout4 = new BorderLayout();

	BorderLayout borderLayout5 = new BorderLayout();

	JPanel jPanel6 = new JPanel();

	JPanel jPanel7 = new JPanel();

	JPanel jPanel8 = new JPanel();

	JPanel jPanel9 = new JPanel();

	/**
	 * jPanel10 to jPanel13 stay empty and sit south of each section; initState gives them a fixed
	 * preferred size so they act as gaps between sections.
	 */
	JPanel jPanel10 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	JPanel jPanel11 = new JPanel();

	FlowLayout flowLayout2 = new FlowLayout();

	JPanel jPanel12 = new JPanel();

	FlowLayout flowLayout3 = new FlowLayout();

	JPanel jPanel13 = new JPanel();

	FlowLayout flowLayout4 = new FlowLayout();

	/**
	 * Owning frame, stored in the constructor before the action helper is created.
	 */
	public FrmSystemSet frmSystemSet = null;

	/**
	 * Source of every button listener; it must exist before initListener runs.
	 */
	private PnlSystemSetAction pssa = null;

	// 定义各种小组件，分类管理
	private PnlFunctionTitle title1 = new PnlFunctionTitle("用户相关设置");

	private PnlFunctionTitle title2 = new PnlFunctionTitle("组织机构设置");

	private PnlFunctionTitle title3 = new PnlFunctionTitle("权限体系设置");

	private PnlFunctionTitle title4 = new PnlFunctionTitle("系统参数设置");

	private HzIconBtn userManager = new HzIconBtn("用户管理", SystemImage
			.getUserManagerIcon());

	/**
	 * createButton runs during field initialization, so the HzIconBtn must be declared above it;
	 * Java rejects a forward reference to a field in an initializer, so swapping the two would not
	 * compile.
	 */
	private JButton btnUserManager = userManager.createButton("");

	private HzIconBtn roleManager = new HzIconBtn("角色管理", SystemImage
			.getRoleManagerIcon());

	private JButton btnRoleManager = roleManager.createButton("");

	private HzIconBtn kushuxing = new HzIconBtn("分类结构设置", SystemImage
			.getKushuxingIcon());

	private JButton btnKushuxing = kushuxing.createButton("");

	private HzIconBtn ziduanmoban = new HzIconBtn("字段模版", SystemImage
			.getZiduanmobanIcon());

	private JButton btnZiduanmoban = ziduanmoban.createButton("");

	private HzIconBtn kumoban = new HzIconBtn("库模版", SystemImage.getKumobanIcon());

	private JButton btnKumoban = kumoban.createButton("");

	private HzIconBtn biaozhunFields = new HzIconBtn("封装标准字段", SystemImage
			.getBiaozhunFieldsIcon());

	private JButton btnBiaozhunFields = biaozhunFields.createButton("");

	private HzIconBtn dataImport = new HzIconBtn("数据导入", SystemImage
			.getDataImportIcon());

	private JButton btnDataImport = dataImport.createButton("");

	private HzIconBtn quanxian = new HzIconBtn("库权限设置", SystemImage
			.getQuanxianIcon());

	private JButton btnQuanxian = quanxian.createButton("");

	private HzIconBtn functionquanxian = new HzIconBtn("功能权限设置", SystemImage
			.getFunctionquanxianIcon());

	private JButton btnFunctionQuanxian = functionquanxian.createButton("");

	/**
	 * Reuses the role-manager icon.
	 */
	private HzIconBtn rolequanxian = new HzIconBtn("角色权限设置", SystemImage
			.getRoleManagerIcon());

	private JButton btnRoleQuanxian = rolequanxian.createButton("");

	private HzIconBtn ftpManager = new HzIconBtn("设置原文路径", SystemImage
			.getFtpManagerIcon());

	private JButton btnFtpManager = ftpManager.createButton("");

	private HzIconBtn dataRefer = new HzIconBtn("数据参照", SystemImage
			.getDataReferIcon());

	private JButton btnDataRefer = dataRefer.createButton("");

	private HzIconBtn quickInsert = new HzIconBtn("快捷录入字段", SystemImage
			.getQuickInsertIcon());

	private JButton btnQuickInsert = quickInsert.createButton("");

	/**
	 * Shares the quick-insert icon with the field button above.
	 */
	private HzIconBtn quickInsertValue = new HzIconBtn("快捷录入值", SystemImage
			.getQuickInsertIcon());

	private JButton btnQuickInsertValue = quickInsertValue.createButton("");

	private HzIconBtn defaultValue = new HzIconBtn("默认值", SystemImage
			.getDefaultValueIcon());

	private JButton btnDefaultValue = defaultValue.createButton("");

	private HzIconBtn defaultDate = new HzIconBtn("默认日期", SystemImage
			.getDefaultDateIcon());

	private JButton btnDefaultDate = defaultDate.createButton("");

	private HzIconBtn moveSet = new HzIconBtn("转库设置", SystemImage
			.getMoveSetIcon());

	private JButton btnMoveSet = moveSet.createButton("");

	private HzIconBtn fengzhuangqi = new HzIconBtn("信息包封装器", SystemImage
			.getFengzhuangqiIcon());

	private JButton btnFengzhuangqi = fengzhuangqi.createButton("");

	private HzIconBtn log = new HzIconBtn("查看日志", SystemImage
			.getLogIcon());

	private JButton btnLog = log.createButton("");

	private HzIconBtn grow = new HzIconBtn("自增长设置", SystemImage
			.getGrowIcon());

	private JButton btnGrow = grow.createButton("");

    private HzIconBtn reportTemplateManager =
        new HzIconBtn("报表模版管理", SystemImage.getReportTemplateManagerIcon());

    private JButton btnReportTemplateManager = reportTemplateManager.
                                               createButton("");

    private HzIconBtn fenye  = new HzIconBtn("分页设置", SystemImage
    .getFenyeIcon());

    private JButton btnFenye = fenye.createButton("");

	// 定义各按钮Component的位置
	private int x = SystemParameter.getWidth(25);

	private int y = SystemParameter.getHeight(0);

	/**
	 * Horizontal step between button columns: column n starts at x + n * width.
	 */
	private int width = SystemParameter.getWidth(170);

	/**
	 * Vertical step between button rows: the second row starts at y + height.
	 */
	private int height = SystemParameter.getHeight(80);

	/**
	 * Preferred width given to the four spacer panels in initState.
	 */
	private int spaceWidth = SystemParameter.getWidth(100);

	/**
	 * Preferred height of each spacer, which sets the gap below each section.
	 */
	private int spaceHeight = SystemParameter.getHeight(20);

	/**
	 * The action helper is created before jbInit because jbInit ends by asking it for listeners.
	 */
	public PnlSystemSet(FrmSystemSet frmSystemSet) {
		this.frmSystemSet = frmSystemSet;
		pssa = new PnlSystemSetAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			// A failure while building is only printed, so the constructor still returns a panel
			// that may be partly assembled and only partly wired.
			ex.printStackTrace();
		}
	}

	// 初始化
	private void jbInit() throws Exception {

		// Layouts are installed before any child is added so that the BorderLayout and
		// XYConstraints arguments passed to add below reach the intended managers.
		this.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel6.setLayout(xYLayout1);
		jPanel7.setLayout(xYLayout2);
		jPanel8.setLayout(xYLayout3);
		jPanel9.setLayout(xYLayout4);
		jPanel10.setLayout(flowLayout1);
		jPanel11.setLayout(flowLayout2);
		jPanel12.setLayout(flowLayout3);
		jPanel13.setLayout(flowLayout4);
		this.add(jPanel1, BorderLayout.CENTER);

		// 将各个工具条放到大的Panel上
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel3);
		jPanel1.add(jPanel4);
		jPanel1.add(jPanel5);

		// 将标题工具条及排列有按钮的Panel放到各自的大的Panel上
		jPanel2.add(title1, BorderLayout.NORTH);
		jPanel2.add(jPanel6, BorderLayout.CENTER);
		jPanel2.add(jPanel10, BorderLayout.SOUTH);
		jPanel3.add(title2, BorderLayout.NORTH);
		jPanel3.add(jPanel7, BorderLayout.CENTER);
		jPanel3.add(jPanel11, BorderLayout.SOUTH);
		jPanel4.add(title3, BorderLayout.NORTH);
		jPanel4.add(jPanel8, BorderLayout.CENTER);
		jPanel4.add(jPanel12, BorderLayout.SOUTH);
		jPanel5.add(title4, BorderLayout.NORTH);
		jPanel5.add(jPanel9, BorderLayout.CENTER);
		jPanel5.add(jPanel13, BorderLayout.SOUTH);

		// 将各种中间按钮放入相应的Panel中，并且排列。
		jPanel6.add(btnUserManager, new XYConstraints(x, y, -1, -1));
		// A width and height of -1 make XYLayout use the button's preferred size, so only the
		// top-left corner is fixed.
		jPanel6.add(btnRoleManager, new XYConstraints(x + width, y, -1, -1));
		jPanel7.add(btnKushuxing, new XYConstraints(x, y, -1, -1));
		jPanel7.add(btnKumoban, new XYConstraints(x + width, y, -1, -1));
		// Third column: if getWidth returned its argument unchanged, this would start at 25 + 2 *
		// 170 = 365.
		jPanel7
				.add(btnDataImport, new XYConstraints(x + 2 * width, y, -1, -1));
		jPanel8.add(btnQuanxian, new XYConstraints(x, y, -1, -1));
		jPanel8
				.add(btnFunctionQuanxian,
						new XYConstraints(x + width, y, -1, -1));
		jPanel8.add(btnRoleQuanxian, new XYConstraints(x + 2 * width, y, -1,
				-1));
		jPanel9.add(btnFtpManager, new XYConstraints(x, y, -1, -1));
		jPanel9.add(btnDataRefer, new XYConstraints(x + width, y, -1, -1));
		jPanel9.add(btnQuickInsert, new XYConstraints(x + 2 * width, y, -1, -1));
		jPanel9.add(btnQuickInsertValue, new XYConstraints(x + 3 * width, y, -1,
				-1));
		jPanel9.add(btnDefaultValue, new XYConstraints(x + 4 * width, y, -1, -1));
		// jPanel9 holds the only two-row grid: five buttons on the first row, then four more
		// starting again at column x one row down at y + height.
		jPanel9.add(btnLog, new XYConstraints(x, y + height, -1, -1));
		jPanel9.add(btnMoveSet, new XYConstraints(x + width, y + height, -1, -1));
		jPanel9.add(btnGrow, new XYConstraints(x + 2 * width, y + height, -1,
				-1));

		jPanel9.add(btnDefaultDate, new XYConstraints(x + 3 * width,
                                           y + height, -1, -1));
		//界面的初始化
		initState();
		// Listeners are attached last, after every button exists.
		initListener();
	}

	// 设置界面默认属性
	private void initState() {
		// Under BorderLayout.SOUTH a component is stretched to the full width and given its
		// preferred height, so spaceHeight is what sets the visible gap.
		jPanel10.setPreferredSize(new Dimension(spaceWidth, spaceHeight));
		jPanel11.setPreferredSize(new Dimension(spaceWidth, spaceHeight));
		jPanel12.setPreferredSize(new Dimension(spaceWidth, spaceHeight));
		jPanel13.setPreferredSize(new Dimension(spaceWidth, spaceHeight));
	}

	// 增加事件监听器
	private void initListener() {
		// Each button takes the listener from its own getter on pssa; the listener behaviour lives
		// in that class.
		btnUserManager.addActionListener(pssa.getUserManagerListener());
		btnRoleManager.addActionListener(pssa.getRoleManagerListener());
		btnKushuxing.addActionListener(pssa.getPropertyListener());
		btnZiduanmoban.addActionListener(pssa.getFieldTemplateListener());
		btnKumoban.addActionListener(pssa.getLibraryTemplateListener());
		btnBiaozhunFields.addActionListener(pssa.getBiaozhunFieldsListener());
		btnDataImport.addActionListener(pssa.getBtnImportListener());
		btnQuanxian.addActionListener(pssa.getQuanxianListener());
		btnFunctionQuanxian
				.addActionListener(pssa.getFunctionQuanxianListener());
		btnRoleQuanxian.addActionListener(pssa.getRoleQuanxianListener());
		btnFtpManager.addActionListener(pssa.getFTPListener());
		btnDataRefer.addActionListener(pssa.getdataReferListener());
		btnQuickInsert.addActionListener(pssa.getQuickInsertListener());
		btnQuickInsertValue
				.addActionListener(pssa.getQuickInsertValueListener());
		btnDefaultValue.addActionListener(pssa.getDefaultValueListener());
		btnDefaultDate.addActionListener(pssa.getDefaultDateListener());
		btnMoveSet.addActionListener(pssa.getMoveSetListener());
		btnFengzhuangqi.addActionListener(pssa.getFengzhuangqiListener());
		btnLog.addActionListener(pssa.getLogListener());
		btnGrow.addActionListener(pssa.getGrowListener());
		btnReportTemplateManager.addActionListener(pssa.
			 getReportTemplateManagerListener());
		btnFenye.addActionListener(pssa.getPageListener());
	}
}
