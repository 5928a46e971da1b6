/*
 * Builds the data-entry form for one record and records each input so the panel can find it later.
 * initPanelState reads three field lists, the reference lists, the default values and the
 * default-date names from the database on one connection. It then adds a labelled row for each
 * field to pifj.jPanel1, storing each field's name and component in pifj.object and an
 * InputFieldModel in pifj.ifms under the same index. Rows come in a fixed order: a hard-coded
 * block of standard fields, then the table's own fields, then the input fields from
 * TB_fengzhuangBiaozhunFields. Text fields are pre-filled through the getDefaultValue overloads,
 * which read the collections loaded earlier in initPanelState.
 */
package hz.action.archManager.insertJH;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJH.InputFieldModel;
import hz.ui.archManager.insertJH.PnlInsertFieldsJH;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Keeps the lookup data that initPanelState loads, so that getDefaultValue can use it while each
 * field is built; the three collections must be filled before any getDefaultValue call.
 */
public class PnlInsertFieldsJHAction {
	
    /**
     * Runs every query on the connection passed in, so it does not open or close connections
     * itself.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * Used only to read the server's current datetime for fields listed in defaultDate.
     */
    public DateUtil du = new DateUtil();
    /**
     * The form being filled; its jPanel1, object and ifms members and pf.di.pti.treeid are read or
     * written here.
     */
    public PnlInsertFieldsJH pifj = null;
    /**
     * Cleared and reloaded on each initPanelState call. Each value is a comma-separated list that
     * is split into drop-down items.
     */
    public Map<String, String> referMap = new HashMap<String, String>(); //参照信息
    /**
     * Cleared and reloaded on each initPanelState call. Both overloads read it, and a value here
     * overwrites a default date already set.
     */
    public Map<String, String> defaultValue = new HashMap<String, String>(); //默认值信息
    /**
     * Fields named here get the server datetime as their initial text, unless a later step in
     * getDefaultValue overwrites it.
     */
    public Vector<String> defaultDate = new Vector<String>(); //默认时间的字段名

    /**
     * Only stores the panel. No database work happens until initPanelState is called.
     */
    public PnlInsertFieldsJHAction(PnlInsertFieldsJH pifj) {
    	this.pifj = pifj;
    }

    /**
     * 初始化界面数据
     */
    public void initPanelState() {
        // The same connection is passed to every getDefaultValue call, so it is closed only after
        // the last field has been built, or when building stops with an exception.
        Connection conn = DBConn.getconn();
        try {
        // Each count stays 0 when its query returns null, so a missing list adds no slots and no
        // rows.
        int length1 = 0; //默认集合长度
        int length2 = 0; //个体字段集合长度
        int length3 = 0; //录入字段长度
        //取出默认集合的字段
		String[][] defaultFieldRows = qd.getStringXY(
			"select 字段名称, 字段类型 from TB_insertJianHeDefaultFields",
			conn);
        if (defaultFieldRows != null) {
            length1 = defaultFieldRows.length;
        }
        //取出个性字段
		String[][] tableFieldRows = qd.getStringXY(
			"select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" +
			pifj.pf.di.pti.treeid + "' and 默认字段 is null",
			conn);
        if (tableFieldRows != null) {
            length2 = tableFieldRows.length;
        }
        //取出封装集合的录入字段
		String[][] inputFieldRows = qd.getStringXY(
			"select 字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'",
			conn);
        if (inputFieldRows != null) {
            length3 = inputFieldRows.length;
        }
		//设定长宽
		int width1 = 430; //控件的宽
		int width2 = 100; //控件的窄宽度
		int height = 26; //控件的高度

		// Column 0 of each row holds the field name and column 1 holds its component, and ifms
		// runs parallel. For example, 24 default, 3 own and 2 input fields give 29 slots: 0–23
		// fixed, 24–26 own, 27–28 input. The fixed block writes slots 0 to 23 whatever length1 is,
		// while the later loops start at length1. The layout therefore assumes
		// TB_insertJianHeDefaultFields lists exactly those 24 fields.
		pifj.object = new Object[length1 + length2 + length3][2];
		pifj.ifms = new InputFieldModel[length1 + length2 + length3];
		//取得参照信息
		referMap.clear();
		// Reference names map to their content. If two rows share a name, HashMap.put keeps the
		// later row.
		String[][] refer = qd.getStringXY(
				"select 参照名称, 参照内容 from TB_datarefer", conn);
		if (refer != null) {
			for (int i = 0; i < refer.length; i++) {
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}
		//取得默认值信息
		defaultValue.clear();
		// As with referMap, a repeated field name keeps the last default value read.
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}
		//取得默认时间的字段名
		defaultDate.clear();
		// getStringX returns a single column, one entry per row. The Vector may hold duplicates,
		// which only matters for contains checks and is harmless there.
		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}
		//文件编号
		JPanel p1 = new JPanel(); //建立面板1
		FlowLayout f1 = new FlowLayout();
		f1.setAlignment(FlowLayout.LEFT);
		p1.setLayout(f1); //面板整体采用流布局(从左向右)
		//建立文件编号面板
		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BoxLayout2());
		JLabel jLabel1 = new JLabel();
		jLabel1.setText("文件编号");
		jPanel1.add(jLabel1);
		//文件编号文本链接
		JTextField jTextField1 = new JTextField();
		jTextField1.setPreferredSize(new Dimension(width1, height)); //设置宽高
		// getDefaultValue returns the object it was given, possibly with new text, so this
		// reassignment keeps the same field. The field must be created and sized before the call.
		jTextField1 = getDefaultValue("文件编号", jTextField1, conn);
		jPanel1.add(jTextField1);
		pifj.object[0][0] = "文件编号";
		pifj.object[0][1] = jTextField1;
		// The index given to InputFieldModel matches the slot used in object and ifms. Keep all
		// three in step when moving or inserting a row.
		InputFieldModel ifm1 = new InputFieldModel(0, jTextField1, pifj);
		pifj.ifms[0] = ifm1;
		//将文件编号面板加入到整体面板中
		p1.add(jPanel1);
		pifj.jPanel1.add(p1); //添加面板

		//文件题名
		JPanel p2 = new JPanel(); //建立面板
		FlowLayout f2 = new FlowLayout();
		f2.setAlignment(FlowLayout.LEFT);
		p2.setLayout(f2); //面板整体采用流布局(从左向右)
		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BoxLayout2());
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("文件题名");
		jPanel2.add(jLabel2);
		// The title area gets no default lookup, because neither getDefaultValue overload takes a
		// JTextArea. Its height is doubled to 52 pixels for wrapped text.
		JTextArea jTextArea = new JTextArea();
		jTextArea.setLineWrap(true); //自动换行
		jTextArea.setPreferredSize(new Dimension(width1, height * 2)); //设置宽高
		// A TitledBorder with an empty title only draws a 1-pixel black outline around the area.
		TitledBorder titledBorder1 = new TitledBorder(BorderFactory.
											createLineBorder(Color.BLACK, 1),
										"");
		jTextArea.setBorder(titledBorder1);
		jPanel2.add(jTextArea);
		pifj.object[1][0] = "文件题名";
		pifj.object[1][1] = jTextArea;
		InputFieldModel ifm2 = new InputFieldModel(1, jTextArea, pifj);
		pifj.ifms[1] = ifm2;

		p2.add(jPanel2);
		pifj.jPanel1.add(p2);

		//责任者、年度
		JPanel p3 = new JPanel(); //建立面板3
		FlowLayout f3 = new FlowLayout();
		f3.setAlignment(FlowLayout.LEFT);
		p3.setLayout(f3); //面板整体采用流布局(从左向右)
		//建立责任者面板
		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BoxLayout2());
		JLabel jLabel3 = new JLabel();
		jLabel3.setText("责  任  者");
		jPanel3.add(jLabel3);
		//责任者文本链接
		JTextField jTextField3 = new JTextField();
		// 100 × 3 − 42 = 258 pixels, so 责任者 and the 100-pixel 年度 field fit on one line.
		jTextField3.setPreferredSize(new Dimension(width2 * 3 - 42, height));
		jTextField3 = getDefaultValue("责任者", jTextField3, conn);
		jPanel3.add(jTextField3);
		pifj.object[2][0] = "责任者";
		pifj.object[2][1] = jTextField3;
		InputFieldModel ifm3 = new InputFieldModel(2, jTextField3, pifj);
		pifj.ifms[2] = ifm3;

		//建立年度面板
		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BoxLayout2());
		JLabel jLabel4 = new JLabel();
		jLabel4.setText("年        度");
		jPanel4.add(jLabel4);
		//年份文本链接
		HZDigitalTextField jTextField4 = new HZDigitalTextField();
		jTextField4.setPreferredSize(new Dimension(width2, height));
		jTextField4 = getDefaultValue("年度", jTextField4, conn);
		jPanel4.add(jTextField4);
		pifj.object[3][0] = "年度";
		pifj.object[3][1] = jTextField4;
		InputFieldModel ifm4 = new InputFieldModel(3, jTextField4, pifj);
		pifj.ifms[3] = ifm4;

		p3.add(jPanel3);
		p3.add(jPanel4);
		pifj.jPanel1.add(p3);

		//机构问题、保管期限、密级
		JPanel p4 = new JPanel(); //建立面板
		FlowLayout f4 = new FlowLayout();
		f4.setAlignment(FlowLayout.LEFT);
		p4.setLayout(f4); //面板整体采用流布局(从左向右)
		//建立机构问题面板
		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BoxLayout2());
		JLabel jLabel5 = new JLabel();
		jLabel5.setText("机构问题");
		jPanel5.add(jLabel5);
		//机构问题文本链接
		JTextField jTextField5 = new JTextField();
		jTextField5.setPreferredSize(new Dimension(width2, height));
		jTextField5 = getDefaultValue("机构问题", jTextField5, conn);
		jPanel5.add(jTextField5);
		pifj.object[4][0] = "机构问题";
		pifj.object[4][1] = jTextField5;
		InputFieldModel ifm5 = new InputFieldModel(4, jTextField5, pifj);
		pifj.ifms[4] = ifm5;

		//建立保管期限面板
		JPanel jPanel6 = new JPanel();
		jPanel6.setLayout(new BoxLayout2());
		JLabel jLabel6 = new JLabel();
		jLabel6.setText("保管期限");
		jPanel6.add(jLabel6);
		// When a reference list named 保管期限 exists, a drop-down replaces the text field and no
		// default lookup is done. Swing selects the first item added, so that item is the initial
		// value.
		if (referMap.keySet().contains("保管期限")) { //设置下拉列表
			JComboBox comb = new JComboBox();
			comb.setPreferredSize(new Dimension(width2, height));
			String nr = referMap.get("保管期限");
			if (nr != null) {
				// Content "A,B,C" gives three items. Trailing empty parts are dropped by
				// String.split, so "A,B," gives two.
				String[] nrs = nr.split(",");
				if (nrs != null) {
					for (int j = 0; j < nrs.length; j++) {
						comb.addItem(nrs[j].toString());
					}
				}
			}
			jPanel6.add(comb);
			pifj.object[5][0] = "保管期限";
			pifj.object[5][1] = comb;
			InputFieldModel ifm = new InputFieldModel(5, comb, pifj);
			pifj.ifms[5] = ifm;
		}
		else {
			//文本链接
			JTextField jTextField16 = new JTextField();
			jTextField16.setPreferredSize(new Dimension(width2, height));
			// Slot 5 is filled in either branch, so later code can rely on object[5] whether or
			// not the reference exists.
			jTextField16 = getDefaultValue("保管期限", jTextField16, conn);
			jPanel6.add(jTextField16);
			pifj.object[5][0] = "保管期限";
			pifj.object[5][1] = jTextField16;
			InputFieldModel ifm13 = new InputFieldModel(5, jTextField16, pifj);
			pifj.ifms[5] = ifm13;
		}

		//建立密级面板
		JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(new BoxLayout2());
		JLabel jLabel7 = new JLabel();
		jLabel7.setText("密        级");
		jPanel7.add(jLabel7);
		// Same rule as 保管期限: a reference list makes 密级 a drop-down, otherwise a pre-filled text
		// field. Either way it goes in slot 6.
		if (referMap.keySet().contains("密级")) { //设置下拉列表
			JComboBox comb = new JComboBox();
			comb.setPreferredSize(new Dimension(width2, height));
			String nr = referMap.get("密级");
			if (nr != null) {
				String[] nrs = nr.split(",");
				if (nrs != null) {
					for (int j = 0; j < nrs.length; j++) {
						comb.addItem(nrs[j].toString());
					}
				}
			}
			jPanel7.add(comb);
			pifj.object[6][0] = "密级";
			pifj.object[6][1] = comb;
			InputFieldModel ifm7 = new InputFieldModel(6, comb, pifj);
			pifj.ifms[6] = ifm7;
		}
		else {
			//文本链接
			JTextField jTextField7 = new JTextField();
			jTextField7.setPreferredSize(new Dimension(width2, height));
			jTextField7 = getDefaultValue("密级", jTextField7, conn);
			jPanel7.add(jTextField7);
			pifj.object[6][0] = "密级";
			pifj.object[6][1] = jTextField7;
			InputFieldModel ifm7 = new InputFieldModel(6, jTextField7, pifj);
			pifj.ifms[6] = ifm7;
		}
		p4.add(jPanel5);
		p4.add(jPanel6);
		p4.add(jPanel7);
		pifj.jPanel1.add(p4);

		//成文日期、页数
		JPanel p5 = new JPanel(); //建立面板5
		FlowLayout f5 = new FlowLayout();
		f5.setAlignment(FlowLayout.LEFT);
		p5.setLayout(f5); //面板整体采用流布局(从左向右)
		//建立成文日期面板
		JPanel jPanel8 = new JPanel();
		jPanel8.setLayout(new BoxLayout2());
		JLabel jLabel8 = new JLabel();
		jLabel8.setText("成文日期");
		jPanel8.add(jLabel8);
		//成文日期文本链接
		HZDigitalTextField jTextField8 = new HZDigitalTextField();
		jTextField8.setPreferredSize(new Dimension(width2, height));
		jTextField8 = getDefaultValue("成文日期", jTextField8, conn);
		jPanel8.add(jTextField8);
		pifj.object[7][0] = "成文日期";
		pifj.object[7][1] = jTextField8;
		InputFieldModel ifm8 = new InputFieldModel(7, jTextField8, pifj);
		pifj.ifms[7] = ifm8;

		//建立页数面板
		JPanel jPanel9 = new JPanel();
		jPanel9.setLayout(new BoxLayout2());
		JLabel jLabel9 = new JLabel();
		jLabel9.setText("页        数");
		jPanel9.add(jLabel9);
		HZDigitalTextField jTextField9 = new HZDigitalTextField();
		jTextField9.setPreferredSize(new Dimension(width2, height));
		jTextField9 = getDefaultValue("页数", jTextField9, conn);
		jPanel9.add(jTextField9);
		pifj.object[8][0] = "页数";
		pifj.object[8][1] = jTextField9;
		InputFieldModel ifm9 = new InputFieldModel(8, jTextField9, pifj);
		pifj.ifms[8] = ifm9;

		p5.add(jPanel8);
		p5.add(jPanel9);
		pifj.jPanel1.add(p5);

		//盒号、件号
		JPanel p6 = new JPanel(); //建立面板6
		FlowLayout f6 = new FlowLayout();
		f6.setAlignment(FlowLayout.LEFT);
		p6.setLayout(f6); //面板整体采用流布局(从左向右)
		//建立盒号面板
		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BoxLayout2());
		JLabel jLabel10 = new JLabel();
		jLabel10.setText("盒        号");
		jPanel10.add(jLabel10);
		//盒号文本链接
		HZDigitalTextField jTextField10 = new HZDigitalTextField();
		jTextField10.setPreferredSize(new Dimension(width2, height));
		jTextField10 = getDefaultValue("盒号", jTextField10, conn);
		jPanel10.add(jTextField10);
		pifj.object[9][0] = "盒号";
		pifj.object[9][1] = jTextField10;
		InputFieldModel ifm10 = new InputFieldModel(9, jTextField10, pifj);
		pifj.ifms[9] = ifm10;

		//建立件号面板
		JPanel jPanel11 = new JPanel();
		jPanel11.setLayout(new BoxLayout2());
		JLabel jLabel11 = new JLabel();
		jLabel11.setText("件        号");
		jPanel11.add(jLabel11);
		HZDigitalTextField jTextField11 = new HZDigitalTextField();
		jTextField11.setPreferredSize(new Dimension(width2, height));
		jTextField11 = getDefaultValue("件号", jTextField11, conn);
		jPanel11.add(jTextField11);
		pifj.object[10][0] = "件号";
		pifj.object[10][1] = jTextField11;
		InputFieldModel ifm11 = new InputFieldModel(10, jTextField11, pifj);
		pifj.ifms[10] = ifm11;

		//建立全宗号面板
		JPanel jPanel12 = new JPanel();
		jPanel12.setLayout(new BoxLayout2());
		JLabel jLabel12 = new JLabel();
		jLabel12.setText("全  宗  号");
		jPanel12.add(jLabel12);
		//文本链接
		JTextField jTextField12 = new JTextField();
		// A plain JTextField uses the second overload, so 全宗号 gets no auto-increment even if
		// growMap lists it. The same holds for every JTextField row.
		jTextField12.setPreferredSize(new Dimension(width2, height));
		jTextField12 = getDefaultValue("全宗号", jTextField12, conn);
		jPanel12.add(jTextField12);
		pifj.object[11][0] = "全宗号";
		pifj.object[11][1] = jTextField12;
		InputFieldModel ifm12 = new InputFieldModel(11, jTextField12, pifj);
		pifj.ifms[11] = ifm12;

		p6.add(jPanel10);
		p6.add(jPanel11);
		p6.add(jPanel12);
		pifj.jPanel1.add(p6);
		//分类名称、分类号面板
		JPanel p7 = new JPanel(); //建立面板7
		FlowLayout f7 = new FlowLayout();
		f7.setAlignment(FlowLayout.LEFT);
		p7.setLayout(f7); //面板整体采用流布局(从左向右)
		//建立分类名称面板
		JPanel jPanel13 = new JPanel();
		jPanel13.setLayout(new BoxLayout2());
		JLabel jLabel13 = new JLabel();
		jLabel13.setText("分类名称");
		jPanel13.add(jLabel13);
		//分类名称文本链接
		JTextField jTextField13 = new JTextField();
		jTextField13.setPreferredSize(new Dimension(width2, height));
		jTextField13 = getDefaultValue("分类名称", jTextField13, conn);
		jPanel13.add(jTextField13);
		pifj.object[12][0] = "分类名称";
		pifj.object[12][1] = jTextField13;
		InputFieldModel ifm13 = new InputFieldModel(12, jTextField13, pifj);
		pifj.ifms[12] = ifm13;
		//建立分类号面板
		JPanel jPanel14 = new JPanel();
		jPanel14.setLayout(new BoxLayout2());
		JLabel jLabel14 = new JLabel();
		jLabel14.setText("分  类  号");
		jPanel14.add(jLabel14);
		//分类号文本链接
		JTextField jTextField14 = new JTextField();
		jTextField14.setPreferredSize(new Dimension(width2, height));
		jTextField14 = getDefaultValue("分类号", jTextField14, conn);
		jPanel14.add(jTextField14);
		pifj.object[13][0] = "分类号";
		pifj.object[13][1] = jTextField14;
		InputFieldModel ifm14 = new InputFieldModel(13, jTextField14, pifj);
		pifj.ifms[13] = ifm14;

		p7.add(jPanel13);
		p7.add(jPanel14);
		pifj.jPanel1.add(p7);
		//档号
		JPanel p8 = new JPanel(); //建立面板8
		FlowLayout f8 = new FlowLayout();
		f8.setAlignment(FlowLayout.LEFT);
		p8.setLayout(f8); //面板整体采用流布局(从左向右)
		//建立档号面板
		JPanel jPanel15 = new JPanel();
		jPanel15.setLayout(new BoxLayout2());
		JLabel jLabel15 = new JLabel();
		jLabel15.setText("档        号");
		jPanel15.add(jLabel15);
		//档号文本链接
		JTextField jTextField15 = new JTextField();
		jTextField15.setPreferredSize(new Dimension(width1, height));
		jTextField15 = getDefaultValue("档号", jTextField15, conn);
		jPanel15.add(jTextField15);
		pifj.object[14][0] = "档号";
		pifj.object[14][1] = jTextField15;
		InputFieldModel ifm15 = new InputFieldModel(14, jTextField15, pifj);
		pifj.ifms[14] = ifm15;

		p8.add(jPanel15);
		pifj.jPanel1.add(p8);

		//主题词面板
		JPanel p9 = new JPanel(); //建立面板9
		FlowLayout f9 = new FlowLayout();
		f9.setAlignment(FlowLayout.LEFT);
		p9.setLayout(f9); //面板整体采用流布局(从左向右)

		JPanel jPanel16 = new JPanel();
		jPanel16.setLayout(new BoxLayout2());
		JLabel jLabel16 = new JLabel();
		jLabel16.setText("主  题  词");
		jPanel16.add(jLabel16);
		JTextField jTextField16 = new JTextField();
		jTextField16.setPreferredSize(new Dimension(width1, height));
		jTextField16 = getDefaultValue("主题词", jTextField16, conn);
		jPanel16.add(jTextField16);
		pifj.object[15][0] = "主题词";
		pifj.object[15][1] = jTextField16;
		InputFieldModel ifm16 = new InputFieldModel(15, jTextField16, pifj);
		pifj.ifms[15] = ifm16;

		p9.add(jPanel16);
		pifj.jPanel1.add(p9);

		//备注面板
		JPanel p10 = new JPanel(); //建立面板10
		FlowLayout f10 = new FlowLayout();
		f10.setAlignment(FlowLayout.LEFT);
		p10.setLayout(f10); //面板整体采用流布局(从左向右)

		JPanel jPanel17 = new JPanel();
		jPanel17.setLayout(new BoxLayout2());
		JLabel jLabel17 = new JLabel();
		jLabel17.setText("备        注");
		jPanel17.add(jLabel17);
		JTextField jTextField17 = new JTextField();
		jTextField17.setPreferredSize(new Dimension(width1, height));
		jTextField17 = getDefaultValue("备注", jTextField17, conn);
		jPanel17.add(jTextField17);
		pifj.object[16][0] = "备注";
		pifj.object[16][1] = jTextField17;
		InputFieldModel ifm17 = new InputFieldModel(16, jTextField17, pifj);
		pifj.ifms[16] = ifm17;

		p10.add(jPanel17);
		pifj.jPanel1.add(p10);

		//姓名面板
		JPanel p11 = new JPanel(); //建立面板11
		FlowLayout f11 = new FlowLayout();
		f11.setAlignment(FlowLayout.LEFT);
		p11.setLayout(f11); //面板整体采用流布局(从左向右)

		JPanel jPanel18 = new JPanel();
		jPanel18.setLayout(new BoxLayout2());
		JLabel jLabel18 = new JLabel();
		jLabel18.setText("姓        名");
		jPanel18.add(jLabel18);
		JTextField jTextField18 = new JTextField();
		jTextField18.setPreferredSize(new Dimension(width1, height));
		jTextField18 = getDefaultValue("姓名", jTextField18, conn);
		jPanel18.add(jTextField18);
		pifj.object[17][0] = "姓名";
		pifj.object[17][1] = jTextField18;
		InputFieldModel ifm18 = new InputFieldModel(17, jTextField18, pifj);
		pifj.ifms[17] = ifm18;

		p11.add(jPanel18);
		pifj.jPanel1.add(p11);

		//录入者面板
		JPanel p12 = new JPanel(); //建立面板12
		FlowLayout f12 = new FlowLayout();
		f12.setAlignment(FlowLayout.LEFT);
		p12.setLayout(f12); //面板整体采用流布局(从左向右)

		JPanel jPanel19 = new JPanel();
		jPanel19.setLayout(new BoxLayout2());
		JLabel jLabel19 = new JLabel();
		jLabel19.setText("录  入  者");
		jPanel19.add(jLabel19);
		JTextField jTextField19 = new JTextField();
		jTextField19.setPreferredSize(new Dimension(width1, height));
		jTextField19 = getDefaultValue("录入者", jTextField19, conn);
		jPanel19.add(jTextField19);
		pifj.object[18][0] = "录入者";
		pifj.object[18][1] = jTextField19;
		InputFieldModel ifm19 = new InputFieldModel(18, jTextField19, pifj);
		pifj.ifms[18] = ifm19;

		p12.add(jPanel19);
		pifj.jPanel1.add(p12);

		//录入时间面板
		JPanel p13 = new JPanel(); //建立面板13
		FlowLayout f13 = new FlowLayout();
		f13.setAlignment(FlowLayout.LEFT);
		p13.setLayout(f13); //面板整体采用流布局(从左向右)

		JPanel jPanel20 = new JPanel();
		jPanel20.setLayout(new BoxLayout2());
		JLabel jLabel20 = new JLabel();
		jLabel20.setText("录入时间");
		jPanel20.add(jLabel20);
		// 录入时间 is a plain text field. It shows the server time only when TB_defaultDate lists it
		// or TB_defaultValue supplies text.
		JTextField jTextField20 = new JTextField();
		jTextField20.setPreferredSize(new Dimension(width1, height));
		jTextField20 = getDefaultValue("录入时间", jTextField20, conn);
		jPanel20.add(jTextField20);
		pifj.object[19][0] = "录入时间";
		pifj.object[19][1] = jTextField20;
		InputFieldModel ifm20 = new InputFieldModel(19, jTextField20, pifj);
		pifj.ifms[19] = ifm20;

		p13.add(jPanel20);
		pifj.jPanel1.add(p13);

		//是否移交面板
		JPanel p14 = new JPanel(); //建立面板14
		FlowLayout f14 = new FlowLayout();
		f14.setAlignment(FlowLayout.LEFT);
		p14.setLayout(f14); //面板整体采用流布局(从左向右)

		JPanel jPanel21 = new JPanel();
		jPanel21.setLayout(new BoxLayout2());
		JLabel jLabel21 = new JLabel();
		jLabel21.setText("是否移交");
		jPanel21.add(jLabel21);
		JTextField jTextField21 = new JTextField();
		jTextField21.setPreferredSize(new Dimension(width1, height));
		jTextField21 = getDefaultValue("是否移交", jTextField21, conn);
		jPanel21.add(jTextField21);
		pifj.object[20][0] = "是否移交";
		pifj.object[20][1] = jTextField21;
		InputFieldModel ifm21 = new InputFieldModel(20, jTextField21, pifj);
		pifj.ifms[20] = ifm21;

		p14.add(jPanel21);
		pifj.jPanel1.add(p14);

		//移交时间面板
		JPanel p15 = new JPanel(); //建立面板15
		FlowLayout f15 = new FlowLayout();
		f15.setAlignment(FlowLayout.LEFT);
		p15.setLayout(f15); //面板整体采用流布局(从左向右)

		JPanel jPanel22 = new JPanel();
		jPanel22.setLayout(new BoxLayout2());
		JLabel jLabel22 = new JLabel();
		jLabel22.setText("移交时间");
		jPanel22.add(jLabel22);
		JTextField jTextField22 = new JTextField();
		jTextField22.setPreferredSize(new Dimension(width1, height));
		jTextField22 = getDefaultValue("移交时间", jTextField22, conn);
		jPanel22.add(jTextField22);
		pifj.object[21][0] = "移交时间";
		pifj.object[21][1] = jTextField22;
		InputFieldModel ifm22 = new InputFieldModel(21, jTextField22, pifj);
		pifj.ifms[21] = ifm22;

		p15.add(jPanel22);
		pifj.jPanel1.add(p15);

		//是否销毁面板
		JPanel p16 = new JPanel(); //建立面板16
		FlowLayout f16 = new FlowLayout();
		f16.setAlignment(FlowLayout.LEFT);
		p16.setLayout(f16); //面板整体采用流布局(从左向右)

		JPanel jPanel23 = new JPanel();
		jPanel23.setLayout(new BoxLayout2());
		JLabel jLabel23 = new JLabel();
		jLabel23.setText("是否销毁");
		jPanel23.add(jLabel23);
		JTextField jTextField23 = new JTextField();
		jTextField23.setPreferredSize(new Dimension(width1, height));
		jTextField23 = getDefaultValue("是否销毁", jTextField23, conn);
		jPanel23.add(jTextField23);
		pifj.object[22][0] = "是否销毁";
		pifj.object[22][1] = jTextField23;
		InputFieldModel ifm23 = new InputFieldModel(22, jTextField23, pifj);
		pifj.ifms[22] = ifm23;

		p16.add(jPanel23);
		pifj.jPanel1.add(p16);

		//销毁时间面板
		JPanel p17 = new JPanel(); //建立面板17
		FlowLayout f17 = new FlowLayout();
		f17.setAlignment(FlowLayout.LEFT);
		p17.setLayout(f17); //面板整体采用流布局(从左向右)

		JPanel jPanel24 = new JPanel();
		jPanel24.setLayout(new BoxLayout2());
		JLabel jLabel24 = new JLabel();
		jLabel24.setText("销毁时间");
		jPanel24.add(jLabel24);
		JTextField jTextField24 = new JTextField();
		jTextField24.setPreferredSize(new Dimension(width1, height));
		jTextField24 = getDefaultValue("销毁时间", jTextField24, conn);
		jPanel24.add(jTextField24);
		pifj.object[23][0] = "销毁时间";
		pifj.object[23][1] = jTextField24;
		InputFieldModel ifm24 = new InputFieldModel(23, jTextField24, pifj);
		pifj.ifms[23] = ifm24;

		p17.add(jPanel24);
		pifj.jPanel1.add(p17);

//		以下为个性字段
        if (tableFieldRows != null) {
            // Own fields go in slots starting at length1, in the order the query returns them.
            for (int i = 0; i < tableFieldRows.length; i++) {
            	String fieldName = tableFieldRows[i][0]; //字段名
            	String fieldType = tableFieldRows[i][1]; //字段类型
            	JPanel panel = new JPanel(); //建立面板
            	FlowLayout flowLayout = new FlowLayout();
            	flowLayout.setAlignment(FlowLayout.LEFT);
            	panel.setLayout(flowLayout); //面板整体采用流布局(从左向右)
            	//建立标签
            	JPanel jPanel = new JPanel();
            	jPanel.setLayout(new BoxLayout2());
            	JLabel jLabel = new JLabel();
            	String newfieldName = fieldName;
            	// Pads short labels to line up with the fixed labels. A two-character name "AB"
            	// becomes "A", eight spaces, "B"; other lengths stay unchanged.
            	if (fieldName.length() == 2) { //如果是两字
            		String first = fieldName.substring(0, 1);
            		String second = fieldName.substring(1, 2);
            		newfieldName = first + "        " + second;
            	}
            	else if (fieldName.length() == 3) { //如果是三字
            		String first = fieldName.substring(0, 1);
            		String second = fieldName.substring(1, 2);
            		String third = fieldName.substring(2, 3);
            		newfieldName = first + "  " + second + "  " + third;
            	}
            	jLabel.setText(newfieldName);
            	jPanel.add(jLabel);

				// The reference check comes first, so a referenced field becomes a drop-down even
				// if its type is 整数类型. These drop-downs use width1, unlike the width2 fixed ones.
				if (referMap.keySet().contains(fieldName)) { //如果这个字段名需要用ComboBox
					JComboBox comb = new JComboBox();
					comb.setPreferredSize(new Dimension(width1, height));
					String nr = referMap.get(fieldName);
					if (nr != null) {
						String[] nrs = nr.split(",");
						if (nrs != null) {
							for (int j = 0; j < nrs.length; j++) {
								comb.addItem(nrs[j].toString());
							}
						}
					}
					jPanel.add(comb);
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = comb;
					InputFieldModel ifm = new InputFieldModel(i + length1, comb,
							pifj);
					pifj.ifms[i + length1] = ifm;
				} else if (fieldType.equals("整数类型")) {
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
					jPanel.add(zhdTextField);
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = zhdTextField;
					InputFieldModel ifm = new InputFieldModel(i + length1,
							zhdTextField, pifj);
					pifj.ifms[i + length1] = ifm;
				} else {
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jTextField = getDefaultValue(fieldName, jTextField, conn);
					jPanel.add(jTextField);
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = jTextField;
					InputFieldModel ifm = new InputFieldModel(i + length1,
							jTextField, pifj);
					pifj.ifms[i + length1] = ifm;
				}
				//将文本域加入整体面板中
				panel.add(jPanel);
				//将文本整体面板加入到主面板中
				pifj.jPanel1.add(panel);
			}
		}
//		录入字段
        if (inputFieldRows != null) {
            // Input fields always become plain text fields. There is no reference or type check,
            // so they never become drop-downs or digital fields.
            for (int i = 0; i < inputFieldRows.length; i++) {
            	String fieldName = inputFieldRows[i][0]; //字段名
            	JPanel panel = new JPanel(); //建立面板
            	FlowLayout flowLayout = new FlowLayout();
            	flowLayout.setAlignment(FlowLayout.LEFT);
            	panel.setLayout(flowLayout); //面板整体采用流布局(从左向右)
            	//建立标签
            	JPanel jPanel = new JPanel();
            	jPanel.setLayout(new BoxLayout2());
            	JLabel jLabel = new JLabel();
            	String newfieldName = fieldName;
            	if(fieldName.length() == 2){ //如果是两字
                    String first = fieldName.substring(0, 1);
                    String second = fieldName.substring(1, 2);
                    newfieldName = first+ "        " + second;
                }
            	else if(fieldName.length()==3){ //如果是三字
            		String first = fieldName.substring(0, 1);
                    String second = fieldName.substring(1, 2);
                    String third = fieldName.substring(2, 3);
                    newfieldName = first+ "  " + second + "  " +third; 
            	}
            	jLabel.setText(newfieldName);
            	jPanel.add(jLabel);
				//文本链接
				JTextField jTextField = new JTextField();
				jTextField.setPreferredSize(new Dimension(width1, height)); //设置宽高
				jTextField = getDefaultValue(fieldName, jTextField, conn);
				jPanel.add(jTextField);
				// The slot follows both earlier groups. With length1 24 and length2 3, the first
				// input field (i = 0) goes to slot 27.
				pifj.object[i + length1 + length2][0] = fieldName;
				pifj.object[i + length1 + length2][1] = jTextField;
				InputFieldModel ifm = new InputFieldModel(
						i + length1 + length2, jTextField, pifj);
				pifj.ifms[i + length1 + length2] = ifm;
				//将文本域加入整体面板中
				panel.add(jPanel);
				//将文本整体面板加入到主面板中
				pifj.jPanel1.add(panel);
			}
		}

        } finally {
		// A failure while closing is ignored.
		try {
			// Runs after a normal finish or an exception, so the connection shared by all
			// getDefaultValue calls is released either way.
			conn.close();
		} catch (SQLException ex) {}
        }
	}

	/**
	 * 设置文本的默认值
	 * @param fieldName String
	 * @param textField HZDigitalTextField
	 * @param conn Connection
	 * @return HZDigitalTextField
	 */
	public HZDigitalTextField getDefaultValue(String fieldName,
			HZDigitalTextField textField, Connection conn) {
		// The steps run in order and each later one overwrites the text. A field listed as default
		// date, with a default value and in growMap, ends with max + 1.
		if (defaultDate.contains(fieldName)) { //默认时间
			// The time comes from the database server through the shared connection, not from the
			// local clock.
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		if (defaultValue.keySet().contains(fieldName)) { //默认值
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		// Only the keys of growMap are checked here; its values are not read.
		Set set = StaticVariable.growMap.keySet(); //自增集合
		if (set.contains(fieldName)) { //自增
			// The field name is used as a column of TB_ plus the current treeid, so an
			// auto-increment field must exist as a column in that table.
			int max = qd.getInt(
					"select max(" + fieldName + ") from TB_" +
					pifj.pf.di.pti.treeid,
					conn);
			// The next number is one more than the stored maximum, so a maximum of 41 shows 42.
			max++;
			textField.setText(String.valueOf(max));
		}
		// Returns the same object it received, so the caller's component and its preferred size
		// are kept.
		return textField;
	}

	/**
	 * 设置文本的默认值
	 * @param fieldName String
	 * @param textField JTextField
	 * @param conn Connection
	 * @return JTextField
	 */
	public JTextField getDefaultValue(String fieldName,
			JTextField textField,
			Connection conn) {
		// Same date-then-value order as the digital overload, but with no auto-increment step. Any
		// field built as a plain JTextField never gets a max + 1 value.
		if (defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		// Applied after the date, so a field with both settings shows the default value.
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		// Returns the argument itself, so callers can reassign without losing the size they set
		// earlier.
		return textField;
	}
}
