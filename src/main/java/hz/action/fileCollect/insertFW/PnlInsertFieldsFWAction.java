/*
 * Builds the document-entry form inside the panel held in pifj and records every input component
 * it creates. initPanelState opens one connection and first loads three lookup tables into
 * referMap, defaultValue and defaultDate. It then lays out twelve fixed rows and one row for each
 * extra field of the current tree's table. Each component goes into pifj.object as a name and
 * component pair and into pifj.ifms as an InputFieldModelFW at the same index. The getDefaultValue
 * overloads read those lookup tables, so they only prefill correctly after the loading step has
 * run on the same connection.
 */
package hz.action.fileCollect.insertFW;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertFW.InputFieldModelFW;
import hz.ui.fileCollect.insertFW.PnlInsertFieldsFW;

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

public class PnlInsertFieldsFWAction {
	/**
	 * Runs every query in this class against the connection the caller passes in; it never opens
	 * its own.
	 */
	private SQLUtil qd = new SQLUtil();

	//格式化日期函数
	public DateUtil du = new DateUtil();

	//初始化panel所需的变量
	public PnlInsertFieldsFW pifj = null;

	//参照map
	public Map<String, String> referMap = new HashMap<String, String>();

	//默认值
	public Map<String, String> defaultValue = new HashMap<String, String>();

	//默认的时间
	public Vector<String> defaultDate = new Vector<String>();

	/**
	 * 功能描述:构造方法，初始化panel所需的变量
	 * 
	 * @param pifj
	 */
	public PnlInsertFieldsFWAction(PnlInsertFieldsFW pifj) {
		this.pifj = pifj;
	}

	/**
	 * 功能描述:初始化录入公文panel的内容
	 * 
	 */
	public void initPanelState() {
		// This one connection serves every query here and every getDefaultValue call, so it is
		// closed only after the last row is built, or when building stops with an exception.
		Connection conn = DBConn.getconn();
		try {
		// Both counts stay 0 when their query returns null, so the arrays below are sized only
		// from the rows that were actually found.
		int defaultFieldCount = 0;
		int fieldInfoCount = 0;
		String[][] defaultFields = qd
				.getStringXY(
						"select 字段名称, 字段类型 from TB_insertFaWenDefaultFields",
						conn);
		if (defaultFields != null) {
			defaultFieldCount = defaultFields.length;
		}
		// Extra fields belong to the table whose name is the current tree id; rows with a value in
		// the default-field column are excluded, since the fixed rows below already cover them.
		String[][] fieldInfos = qd
				.getStringXY(
						"select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"
								+ this.pifj.pf.di.pti.treeid
								+ "' and 默认字段 is null", conn);
		if (fieldInfos != null) {
			fieldInfoCount = fieldInfos.length;
		}

		int wideWidth = 430;
		int narrowWidth = 100;
		int rowHeight = 26;

		// Each component's slot in object and ifms is its index in the form: the fixed rows write
		// slots 0 to 11, and extra field i goes to slot i + defaultFieldCount, so the
		// default-field table must have exactly as many rows as there are fixed rows.
		this.pifj.object = new Object[defaultFieldCount + fieldInfoCount][2];
		this.pifj.ifms = new InputFieldModelFW[defaultFieldCount
				+ fieldInfoCount];

		//参照初始化
		referMap.clear();
		String[][] refer = qd.getStringXY(
				"select 参照名称, 参照内容 from TB_datarefer", conn);
		if (refer != null) {
			for (int i = 0; i < refer.length; i++) {
				// When two rows share a reference name, the later one replaces the earlier, so
				// only one option list survives per field.
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}

		//默认值初始化
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				// Likewise, each field keeps only the last default value read for it.
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}

		//默认时间初始化
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}

		// Every row is a left-aligned FlowLayout panel holding one or more label-plus-component
		// panels, and rows are added to pifj.jPanel1 in display order.
		JPanel row1 = new JPanel();
		FlowLayout rowLayout1 = new FlowLayout();
		rowLayout1.setAlignment(FlowLayout.LEFT);
		row1.setLayout(rowLayout1);

		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BoxLayout2());
		JLabel jLabel1 = new JLabel();
		jLabel1.setText("文        号");
		jPanel1.add(jLabel1);
		JTextField jTextField1 = new JTextField();
		jTextField1.setPreferredSize(new Dimension(wideWidth, rowHeight));
		// The returned component is the one that was passed in, now possibly prefilled with a date
		// or a configured default.
		jTextField1 = this.getDefaultValue("文号", jTextField1, conn);
		jPanel1.add(jTextField1);
		this.pifj.object[0][0] = "文号";
		this.pifj.object[0][1] = jTextField1;
		InputFieldModelFW inputModel1 = new InputFieldModelFW(0, jTextField1,
				this.pifj);
		this.pifj.ifms[0] = inputModel1;

		row1.add(jPanel1);
		this.pifj.jPanel1.add(row1);

		JPanel row2 = new JPanel();
		FlowLayout rowLayout2 = new FlowLayout();
		rowLayout2.setAlignment(FlowLayout.LEFT);
		row2.setLayout(rowLayout2);

		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BoxLayout2());
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("文件标题");
		jPanel2.add(jLabel2);
		JTextArea jTextArea = new JTextArea();
		jTextArea.setLineWrap(true);
		// The title area is twice the row height, and unlike the other fixed fields it never gets
		// a default value.
		jTextArea.setPreferredSize(new Dimension(wideWidth, rowHeight * 2));
		TitledBorder titledBorder1 = new TitledBorder(BorderFactory
				.createLineBorder(Color.BLACK, 1), "");
		jTextArea.setBorder(titledBorder1);
		jPanel2.add(jTextArea);
		this.pifj.object[1][0] = "文件标题";
		this.pifj.object[1][1] = jTextArea;
		InputFieldModelFW inputModel2 = new InputFieldModelFW(1, jTextArea,
				this.pifj);
		this.pifj.ifms[1] = inputModel2;

		row2.add(jPanel2);
		this.pifj.jPanel1.add(row2);

		JPanel row3 = new JPanel();
		FlowLayout rowLayout3 = new FlowLayout();
		rowLayout3.setAlignment(FlowLayout.LEFT);
		row3.setLayout(rowLayout3);

		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BoxLayout2());
		JLabel jLabel3 = new JLabel();
		jLabel3.setText("责  任  者");
		jPanel3.add(jLabel3);
		JTextField jTextField3 = new JTextField();
		jTextField3
				.setPreferredSize(new Dimension(narrowWidth * 3 - 42, rowHeight));
		jTextField3 = this.getDefaultValue("责任者", jTextField3, conn);
		jPanel3.add(jTextField3);
		this.pifj.object[2][0] = "责任者";
		this.pifj.object[2][1] = jTextField3;
		InputFieldModelFW inputModel3 = new InputFieldModelFW(2, jTextField3,
				this.pifj);
		this.pifj.ifms[2] = inputModel3;

		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BoxLayout2());
		JLabel jLabel4 = new JLabel();
		jLabel4.setText("年        度");
		jPanel4.add(jLabel4);
		HZDigitalTextField jTextField4 = new HZDigitalTextField();
		jTextField4.setPreferredSize(new Dimension(narrowWidth, rowHeight));
		// Year uses the digital-field overload, which can also fill in the next auto-increment
		// number.
		jTextField4 = this.getDefaultValue("年度", jTextField4, conn);
		jPanel4.add(jTextField4);
		this.pifj.object[3][0] = "年度";
		this.pifj.object[3][1] = jTextField4;
		InputFieldModelFW inputModel4 = new InputFieldModelFW(3, jTextField4,
				this.pifj);
		this.pifj.ifms[3] = inputModel4;

		row3.add(jPanel3);
		row3.add(jPanel4);
		this.pifj.jPanel1.add(row3);

		JPanel row4 = new JPanel();
		FlowLayout rowLayout4 = new FlowLayout();
		rowLayout4.setAlignment(FlowLayout.LEFT);
		row4.setLayout(rowLayout4);

		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BoxLayout2());
		JLabel jLabel5 = new JLabel();
		jLabel5.setText("机构问题");
		jPanel5.add(jLabel5);
		JTextField jTextField5 = new JTextField();
		jTextField5.setPreferredSize(new Dimension(narrowWidth, rowHeight));
		jTextField5 = this.getDefaultValue("机构问题", jTextField5, conn);
		jPanel5.add(jTextField5);
		this.pifj.object[4][0] = "机构问题";
		this.pifj.object[4][1] = jTextField5;
		InputFieldModelFW inputModel5 = new InputFieldModelFW(4, jTextField5,
				this.pifj);
		this.pifj.ifms[4] = inputModel5;

		JPanel jPanel6 = new JPanel();
		jPanel6.setLayout(new BoxLayout2());
		JLabel jLabel6 = new JLabel();
		jLabel6.setText("保管期限");
		jPanel6.add(jLabel6);
		// A field with a reference entry gets a combo box of the comma-separated options instead
		// of a text field; no default value or date is applied in that case. For example, an entry
		// of "a,b" gives two items.
		if (referMap.keySet().contains("保管期限")) {
			JComboBox comb = new JComboBox();
			comb.setPreferredSize(new Dimension(narrowWidth, rowHeight));
			String nr = referMap.get("保管期限");
			if (nr != null) {
				String nrs[] = nr.split(",");
				if (nrs != null) {
					for (int j = 0; j < nrs.length; j++) {
						comb.addItem(nrs[j].toString());
					}
				}
			}

			jPanel6.add(comb);
			this.pifj.object[5][0] = "保管期限";
			this.pifj.object[5][1] = comb;
			InputFieldModelFW inputModel6 = new InputFieldModelFW(5, comb,
					this.pifj);
			this.pifj.ifms[5] = inputModel6;
		} else {
			// With no reference entry the field falls back to a plain text field that can be
			// prefilled like the others.
			JTextField jTextField16 = new JTextField();
			jTextField16.setPreferredSize(new Dimension(narrowWidth, rowHeight));
			jTextField16 = this.getDefaultValue("保管期限", jTextField16, conn);
			jPanel6.add(jTextField16);
			this.pifj.object[5][0] = "保管期限";
			this.pifj.object[5][1] = jTextField16;
			InputFieldModelFW inputModel13 = new InputFieldModelFW(5,
					jTextField16, this.pifj);
			this.pifj.ifms[5] = inputModel13;
		}

		JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(new BoxLayout2());
		JLabel jLabel7 = new JLabel();
		jLabel7.setText("密        级");
		jPanel7.add(jLabel7);
		if (referMap.keySet().contains("密级")) {
			JComboBox comb = new JComboBox();
			comb.setPreferredSize(new Dimension(narrowWidth, rowHeight));
			String nr = referMap.get("密级");
			if (nr != null) {
				String nrs[] = nr.split(",");
				if (nrs != null) {
					for (int j = 0; j < nrs.length; j++) {
						comb.addItem(nrs[j].toString());
					}
				}
			}

			jPanel7.add(comb);
			this.pifj.object[6][0] = "密级";
			this.pifj.object[6][1] = comb;
			InputFieldModelFW inputModel7 = new InputFieldModelFW(6, comb,
					this.pifj);
			this.pifj.ifms[6] = inputModel7;
		} else {
			JTextField jTextField7 = new JTextField();
			jTextField7.setPreferredSize(new Dimension(narrowWidth, rowHeight));
			jTextField7 = this.getDefaultValue("密级", jTextField7, conn);
			jPanel7.add(jTextField7);
			this.pifj.object[6][0] = "密级";
			this.pifj.object[6][1] = jTextField7;
			InputFieldModelFW inputModel7 = new InputFieldModelFW(6,
					jTextField7, this.pifj);
			this.pifj.ifms[6] = inputModel7;
		}

		row4.add(jPanel5);
		row4.add(jPanel6);
		row4.add(jPanel7);
		this.pifj.jPanel1.add(row4);

		JPanel row5 = new JPanel();
		FlowLayout rowLayout5 = new FlowLayout();
		rowLayout5.setAlignment(FlowLayout.LEFT);
		row5.setLayout(rowLayout5);

		JPanel jPanel8 = new JPanel();
		jPanel8.setLayout(new BoxLayout2());
		JLabel jLabel8 = new JLabel();
		jLabel8.setText("成文日期");
		jPanel8.add(jLabel8);
		HZDigitalTextField jTextField8 = new HZDigitalTextField();
		jTextField8.setPreferredSize(new Dimension(narrowWidth, rowHeight));
		// Date and page count also go through the digital overload, so either can be
		// auto-incremented if it is listed in growMap.
		jTextField8 = this.getDefaultValue("成文日期", jTextField8, conn);
		jPanel8.add(jTextField8);
		this.pifj.object[7][0] = "成文日期";
		this.pifj.object[7][1] = jTextField8;
		InputFieldModelFW inputModel8 = new InputFieldModelFW(7, jTextField8,
				this.pifj);
		this.pifj.ifms[7] = inputModel8;

		JPanel jPanel9 = new JPanel();
		jPanel9.setLayout(new BoxLayout2());
		JLabel jLabel9 = new JLabel();
		jLabel9.setText("页        数");
		jPanel9.add(jLabel9);
		HZDigitalTextField jTextField9 = new HZDigitalTextField();
		jTextField9.setPreferredSize(new Dimension(narrowWidth, rowHeight));
		jTextField9 = this.getDefaultValue("页数", jTextField9, conn);
		jPanel9.add(jTextField9);
		this.pifj.object[8][0] = "页数";
		this.pifj.object[8][1] = jTextField9;
		InputFieldModelFW inputModel9 = new InputFieldModelFW(8, jTextField9,
				this.pifj);
		this.pifj.ifms[8] = inputModel9;

		row5.add(jPanel8);
		row5.add(jPanel9);
		this.pifj.jPanel1.add(row5);

		JPanel row6 = new JPanel();
		FlowLayout rowLayout6 = new FlowLayout();
		rowLayout6.setAlignment(FlowLayout.LEFT);
		row6.setLayout(rowLayout6);

		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BoxLayout2());
		JLabel jLabel10 = new JLabel();
		jLabel10.setText("发文单位");
		jPanel10.add(jLabel10);
		JTextField jTextField10 = new JTextField();
		jTextField10.setPreferredSize(new Dimension(wideWidth, rowHeight));
		jTextField10 = this.getDefaultValue("发文单位", jTextField10, conn);
		jPanel10.add(jTextField10);
		this.pifj.object[9][0] = "发文单位";
		this.pifj.object[9][1] = jTextField10;
		InputFieldModelFW inputModel10 = new InputFieldModelFW(9, jTextField10,
				this.pifj);
		this.pifj.ifms[9] = inputModel10;

		row6.add(jPanel10);
		this.pifj.jPanel1.add(row6);

		JPanel row7 = new JPanel();
		FlowLayout rowLayout7 = new FlowLayout();
		rowLayout7.setAlignment(FlowLayout.LEFT);
		row7.setLayout(rowLayout7);

		JPanel jPanel11 = new JPanel();
		jPanel11.setLayout(new BoxLayout2());
		JLabel jLabel11 = new JLabel();
		jLabel11.setText("主  题  词");
		jPanel11.add(jLabel11);
		JTextField jTextField11 = new JTextField();
		jTextField11.setPreferredSize(new Dimension(wideWidth, rowHeight));
		jTextField11 = this.getDefaultValue("主题词", jTextField11, conn);
		jPanel11.add(jTextField11);
		this.pifj.object[10][0] = "主题词";
		this.pifj.object[10][1] = jTextField11;
		InputFieldModelFW inputModel11 = new InputFieldModelFW(10,
				jTextField11, this.pifj);
		this.pifj.ifms[10] = inputModel11;

		row7.add(jPanel11);
		this.pifj.jPanel1.add(row7);

		JPanel row8 = new JPanel();
		FlowLayout rowLayout8 = new FlowLayout();
		rowLayout8.setAlignment(FlowLayout.LEFT);
		row8.setLayout(rowLayout8);

		JPanel jPanel12 = new JPanel();
		jPanel12.setLayout(new BoxLayout2());
		JLabel jLabel12 = new JLabel();
		jLabel12.setText("备        注");
		jPanel12.add(jLabel12);
		JTextField jTextField12 = new JTextField();
		jTextField12.setPreferredSize(new Dimension(wideWidth, rowHeight));
		jTextField12 = this.getDefaultValue("备注", jTextField12, conn);
		jPanel12.add(jTextField12);
		this.pifj.object[11][0] = "备注";
		this.pifj.object[11][1] = jTextField12;
		InputFieldModelFW inputModel12 = new InputFieldModelFW(11,
				jTextField12, this.pifj);
		this.pifj.ifms[11] = inputModel12;

		row8.add(jPanel12);
		this.pifj.jPanel1.add(row8);
		// 增加的字段信息panel
		if (fieldInfos != null) {
			for (int i = 0; i < fieldInfos.length; i++) {
				String fieldName = fieldInfos[i][0];
				String fieldType = fieldInfos[i][1];

				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);

				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Pads a short label to line up with the fixed labels: a two-character name "AB"
				// becomes A, eight spaces, then B, and a three-character name gets two spaces
				// between each character. Names of any other length are shown unchanged.
				if (fieldName.length() == 2) {
					String first = fieldName.substring(0, 1);
					String second = fieldName.substring(1, 2);
					newfieldName = first + "        " + second;
				} else if (fieldName.length() == 3) {
					String first = fieldName.substring(0, 1);
					String second = fieldName.substring(1, 2);
					String third = fieldName.substring(2, 3);
					newfieldName = first + "  " + second + "  " + third;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				if (referMap.keySet().contains(fieldName)) {
					JComboBox comb = new JComboBox();
					// Extra fields are all drawn at the wide width, whether they appear as a combo
					// box or as a text field.
					comb.setPreferredSize(new Dimension(wideWidth, rowHeight));
					String nr = referMap.get(fieldName);
					if (nr != null) {
						String nrs[] = nr.split(",");
						if (nrs != null) {
							for (int j = 0; j < nrs.length; j++) {
								comb.addItem(nrs[j].toString());
							}
						}
					}

					jPanel.add(comb);
					this.pifj.object[i + defaultFieldCount][0] = fieldName;
					this.pifj.object[i + defaultFieldCount][1] = comb;
					InputFieldModelFW inputModel = new InputFieldModelFW(i
							+ defaultFieldCount, comb, this.pifj);
					this.pifj.ifms[i + defaultFieldCount] = inputModel;
				} else {
					// Only the exact type string for integer fields gets a digital field; any
					// other type, including null-free unknown ones, becomes a plain text field.
					if (fieldType.equals("整数类型")) {
						HZDigitalTextField zhdTextField = new HZDigitalTextField();
						zhdTextField.setPreferredSize(new Dimension(wideWidth,
								rowHeight));
						zhdTextField = this.getDefaultValue(fieldName,
								zhdTextField, conn);
						jPanel.add(zhdTextField);
						this.pifj.object[i + defaultFieldCount][0] = fieldName;
						this.pifj.object[i + defaultFieldCount][1] = zhdTextField;
						InputFieldModelFW inputModel = new InputFieldModelFW(i
								+ defaultFieldCount, zhdTextField, this.pifj);
						this.pifj.ifms[i + defaultFieldCount] = inputModel;
					} else {
						JTextField jTextField = new JTextField();
						jTextField
								.setPreferredSize(new Dimension(wideWidth,
										rowHeight));
						jTextField = this.getDefaultValue(fieldName, jTextField, conn);
						jPanel.add(jTextField);
						this.pifj.object[i + defaultFieldCount][0] = fieldName;
						this.pifj.object[i + defaultFieldCount][1] = jTextField;
						InputFieldModelFW inputModel = new InputFieldModelFW(i
								+ defaultFieldCount, jTextField, this.pifj);
						this.pifj.ifms[i + defaultFieldCount] = inputModel;
					}
				}

				panel.add(jPanel);
				this.pifj.jPanel1.add(panel);
			}
		}

		} finally {
			// Closing here also covers an exception thrown midway, in which case the form is left
			// partly built; any error from close itself is ignored.
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}

	/**
	 * Applies three sources in order, and each later one overwrites the earlier: the server time
	 * for fields in defaultDate, then the configured default value, then, for fields in growMap,
	 * one more than the current column maximum in the tree's table. For example, a stored maximum
	 * of 41 makes the field show 42. The field is left untouched if none apply.
	 */
	public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField, Connection conn) {
		//判断默认时间里面是否有这个字段
		if (defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		//判断默认值里面是否有这个字段
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		//判断字段是否是在自增字段map里面
		Set set = StaticVariable.growMap.keySet();
		if (set.contains(fieldName)) {
			// The table name is built by prefixing the tree id with TB_, the same id that selected
			// the extra fields above.
			int max = qd.getInt(("select max(" + fieldName + ") from TB_" + this.pifj.pf.di.pti.treeid), conn);
			max = max + 1;
			textField.setText(String.valueOf(max));
		}
		return textField;
	}

	/**
	 * Same as the digital overload but without the auto-increment step, so the configured default
	 * still wins over the server time.
	 */
	public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn) {
		//判断默认时间里面是否有这个字段
		if (defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		//判断默认值里面是否有这个字段
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}
}
