/*
 * Builds the data-entry panel for the tree node held by pifj. It gathers the node's field list,
 * appends the standard input fields, then creates one labelled widget per field inside
 * pifj.jPanel1. Field definitions come from the XML in the user table or, when that is empty, from
 * TB_fieldsinfo. Reference lists, fixed defaults and default-date names are loaded into this
 * object's collections before any widget is built, because the getDefaultValue overloads and the
 * combo check read them. Each widget is recorded at the same index in pifj.object and pifj.ifms,
 * model fields first and standard fields after, and one connection serves every query of a call.
 */
package hz.action.archManager.insertModel;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.insertModel.InputFieldModel;
import hz.ui.archManager.insertModel.PnlFields;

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
 * <p>Description: 录入字段面板的初始化逻辑 </p>
 * <p>fucntion:参照字段用下拉框，非参照字段用文本框 </p>
 */
public class PnlFieldsAction {

	/**
	 * Query helper used for all lookups below; each call is handed the connection opened in
	 * initPanelState.
	 */
	private SQLUtil qd = new SQLUtil();

	/**
	 * Supplies the server date-time for fields listed in defaultDate.
	 */
	public DateUtil du = new DateUtil();

	/**
	 * Parses the field-definition XML; element 0 of its result is read as a Vector of String
	 * arrays.
	 */
	public XmlUtil xu = new XmlUtil();



	/**
	 * Panel being filled; its object and ifms arrays are replaced and its jPanel1 receives the
	 * rows.
	 */
	public PnlFields pifj = null;

	/**
	 * Field name to comma-separated option list; a name found here gets a combo box instead of a
	 * text field.
	 */
	public Map<String, String> referMap = new HashMap();

	/**
	 * Field name to fixed default text, applied after any default date so it overrides it.
	 */
	public Map<String, String> defaultValue = new HashMap();

	/**
	 * Names of fields prefilled with the server date-time.
	 */
	public Vector<String> defaultDate = new Vector();

	public PnlFieldsAction(PnlFields pifj) {
		this.pifj = pifj;
	}

	/**
	 * The three lookup collections are cleared and reloaded on each call, while rows are only
	 * appended to jPanel1 and never removed here.
	 */
	public void initPanelState() {

		Connection conn = DBConn.getconn();
		try {

		// Index in object and ifms where the standard fields begin.
		int offset = 0;

		//获取模型树上的字段(不包括标准字段)
		int standardCount = 0;

		Vector fields = new Vector();
		String sql = "select 字段信息 from TB_user_" + StaticVariable.USERINFO[0] +
					 " where treeid = '" + pifj.pf.fi.pti.treeid + "'";
		// XML field description stored for this tree node; null or empty sends the method to the
		// TB_fieldsinfo rows instead.
		String fieldinfo = qd.getString(sql, conn);

		if (fieldinfo != null && !"".equals(fieldinfo)) {
			Object[] fieldInfoObj = xu.getFieldAttributesXmlValue(fieldinfo);

			if (fieldInfoObj != null) {
				fields = (Vector) fieldInfoObj[0];
				Vector filteredFields = new Vector();
				if (fields != null) {
					for (int i = 0; i < fields.size(); i++) {
						String[] field = (String[]) fields.get(i);
						// title and titleWidth are written for every parsed field, hidden ones
						// included, by the unfiltered index, so both arrays must be at least as
						// long as the parsed list.
						pifj.pf.fi.pti.title[i] = field[0];
						pifj.pf.fi.pti.titleWidth[i] = field[2];
						String isShow = field[3];
						// Drops system fields (names containing hz_ or HZ_), the process-history
						// field, the id column and fields whose hidden flag is 是; the table path
						// below repeats the same filter.
						if (!field[0].contains("hz_") //增加系统字段不显示在录入面板上
							&& !field[0].contains("HZ_") &&
							!field[0].equals("业务处理过程") &&
							!field[0].equals("id") && !field[0].equals("ID") &&
							!isShow.equals("是")) {
							filteredFields.add(field);
						}
					}

				}
				//只保留需要显示的字段
				fields = filteredFields;
			}

		} else {
			// Columns are copied into the same five-slot layout the XML gives: name, type, width,
			// hidden flag, display size.
			String[][] dbFields = qd.getStringXY(
					"select 字段名称, 字段类型, 字段大小, 是否隐藏, 显示大小 from TB_fieldsinfo where 表名 = '" + pifj.pf.fi.pti.treeid + "'", conn);
			if (dbFields != null) {
				for (int i = 0; i < dbFields.length; i++) {
					String[] fieldInfo = new String[5];
					fieldInfo[0] = dbFields[i][0]; //字段名称
					fieldInfo[1] = dbFields[i][1]; //字段类型
					// No width column is read on this path, so slot 2 is a fixed 100.
					fieldInfo[2] = "100"; //字段宽度
					fieldInfo[3] = dbFields[i][3]; //是否隐藏
					fieldInfo[4] = dbFields[i][4]; //显示大小
					if (!dbFields[i][0].contains("hz_") && !dbFields[i][0].contains("HZ_") &&
						!dbFields[i][0].equals("业务处理过程") &&
						!dbFields[i][0].equals("id") && !dbFields[i][0].equals("ID") &&
						!fieldInfo[3].equals("是")) { //隐藏的字段不显示
						fields.add(fieldInfo);
					}
				}

			}
		}

		// Standard input fields are appended after the model fields, so they occupy the last
		// standardCount slots of fields.
		String[] standardFields = qd.getStringX(
				"select 字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'",
				conn); //获取标准字段
		if (standardFields != null) {
			standardCount = standardFields.length;
			for (int i = 0; i < standardFields.length; i++) {
				String[] fieldInfo = new String[5];
				fieldInfo[0] = standardFields[i]; //字段名称
				// Standard fields are plain text with no size, and are laid out separately at the
				// end.
				fieldInfo[1] = "字符类型"; //字段类型
				fieldInfo[2] = ""; //字段宽度
				fieldInfo[3] = ""; //是否隐藏
				fieldInfo[4] = "";
				fields.add(fieldInfo);
			}

		}

		int width = 430, height = 26;
		// Sized by the filtered model fields plus the standard fields, so each entry of fields has
		// exactly one slot.
		pifj.object = new Object[fields.size()][2];
		pifj.ifms = new InputFieldModel[fields.size()]; //为所有字段创建输入字段模型对象



		//初始化参照字段
		referMap.clear();
		// These lookups must be loaded before the widget loop, since getDefaultValue and the combo
		// check read them.
		String[][] refer = qd.getStringXY(
				"select 参照名称, 参照内容 from TB_datarefer", conn);
		if (refer != null) {
			for (int i = 0; i < refer.length; i++) {
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}

		//初始化默认值
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY(
				"select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
								 defaultValueStr[i][1].toString());
			}
		}

		//初始化默认日期值
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX(
				"select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}


		if (fields != null) {

			JPanel panel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			panel.setLayout(flowLayout);

			// Width units used in the current row, out of 3: 小 counts 1, 中 counts 2, anything else
			// counts 3.
			int sum = 0; //需要累加大小看是否到3个


			// Stops before the appended standard fields, which get their own rows later.
			for (int i = 0; i < fields.size() - standardCount; i++) { //加上模型字段
				String[] field = (String[]) fields.get(i);
				String fieldName = field[0];
				String fieldType = field[1];
				String isShow = field[3];
				String fieldSize = field[4];


				// Multi-line fields are always 430 wide: 大 gives 104 px (4 lines), 中 78 px,
				// anything else 52 px, and each sits on a row of its own.
				if ("文本类型".equals(fieldType)) {
					if ("大".equals(fieldSize)) {
						width = 430;
						height = 26 * 4;
					} else if ("中".equals(fieldSize)) {
						width = 430;
						height = 26 * 3;
					} else {
						width = 430;
						height = 26 * 2;
					}
					JPanel jPanel = new JPanel();
					jPanel.setLayout(new BoxLayout2());
					JLabel jLabel = new JLabel();
					String newfieldName = fieldName;
					//字段名称显示!!!
					if (fieldName.length() == 2) { //添加空格美化显示
						String a = fieldName.substring(0, 1);
						String b = fieldName.substring(1, 2);
						newfieldName = a + "        " + b;
					} else if (fieldName.length() == 3) {
						String a = fieldName.substring(0, 1);
						String b = fieldName.substring(1, 2);
						String c = fieldName.substring(2, 3);
						newfieldName = a + "  " + b + "  " + c;
					}
					jLabel.setText(newfieldName);
					jPanel.add(jLabel);
					JTextArea jTextArea = new JTextArea();
					jTextArea.setLineWrap(true);
					jTextArea.setPreferredSize(new Dimension(width, height));
					TitledBorder titledBorder = new TitledBorder(BorderFactory.
							createLineBorder(Color.BLACK, 1), "");

					jTextArea.setBorder(titledBorder);

					jTextArea = getDefaultValue(fieldName, jTextArea, conn);
					jPanel.add(jTextArea);
					pifj.object[i][0] = fieldName;
					pifj.object[i][1] = jTextArea;
					InputFieldModel ifm = new InputFieldModel(i, jTextArea, pifj);
					pifj.ifms[i] = ifm;
					// The area's row is added to jPanel1 and a fresh empty row is started for the
					// fields that follow.
					panel = new JPanel();
					flowLayout = new FlowLayout();
					flowLayout.setAlignment(FlowLayout.LEFT);
					panel.setLayout(flowLayout);
					panel.add(jPanel);
					pifj.jPanel1.add(panel);
					panel = new JPanel();
					flowLayout = new FlowLayout();
					flowLayout.setAlignment(FlowLayout.LEFT);
					panel.setLayout(flowLayout);
				} else {

				int size = 0;

				//先把大小明白
				if ("小".equals(fieldSize)) {
					size = 1;
					width = 100;
					height = 26;
				} else if ("中".equals(fieldSize)) {
					size = 2;
					width = 200;
					height = 26;
				} else {
					size = 3;
					width = 430;
					height = 26;
				}


				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				//字段名称显示!!!
				if (fieldName.length() == 2) { //添加空格美化显示
					String a = fieldName.substring(0, 1);
					String b = fieldName.substring(1, 2);
					newfieldName = a + "        " + b;
				} else if (fieldName.length() == 3) {
					String a = fieldName.substring(0, 1);
					String b = fieldName.substring(1, 2);
					String c = fieldName.substring(2, 3);
					newfieldName = a + "  " + b + "  " + c;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);

				// Reference fields get a combo box filled from the comma-separated list, so
				// 'A,B,C' gives three items; no default value is applied to them.
				if (referMap.keySet().contains(fieldName)) { //为参照字段
					JComboBox comb = new JComboBox();
					comb.setPreferredSize(new Dimension(width, height));

					String nr = referMap.get(fieldName);
					if (nr != null) {
						//以逗号分隔参照中的字段值
						String[] nrs = nr.split(",");
						if (nrs != null) {
							for (int j = 0; j < nrs.length; j++) {
								comb.addItem(nrs[j].toString());
							}
						}
					}
					jPanel.add(comb);
					pifj.object[i][0] = fieldName;
					pifj.object[i][1] = comb;
					InputFieldModel ifm = new InputFieldModel(i, comb, pifj);
					pifj.ifms[i] = ifm;
				} else { //非参照字段
					// Integer fields use the digital text field; any other type gets a plain
					// JTextField.
					if (fieldType.equals("整数类型")) {
						HZDigitalTextField zhdTextField = new HZDigitalTextField();
						zhdTextField.setPreferredSize(new Dimension(width, height));
						zhdTextField = getDefaultValue(fieldName, zhdTextField,
								conn);
						jPanel.add(zhdTextField);
						pifj.object[i][0] = fieldName;
						pifj.object[i][1] = zhdTextField;
						InputFieldModel ifm = new InputFieldModel(i, zhdTextField,
								pifj);
						pifj.ifms[i] = ifm;
					} else {
						JTextField jTextField = new JTextField();
						jTextField.setPreferredSize(new Dimension(width, height));
						jTextField = getDefaultValue(fieldName, jTextField, conn);
						jPanel.add(jTextField);
						pifj.object[i][0] = fieldName;
						pifj.object[i][1] = jTextField;
						InputFieldModel ifm = new InputFieldModel(i, jTextField,
								pifj);
						pifj.ifms[i] = ifm;
					}
				}
				// Packs fields three units per row: 小 then 中 gives sum 1 then 3, so both share a
				// row and it closes; 中 then 中 gives 2 then 4, so the second starts a new row and
				// sum restarts at 2.
				sum += size;
				// The row is added to jPanel1 as soon as it holds a field, before it is full.
				if (sum < 3) {
					panel.add(jPanel);
					pifj.jPanel1.add(panel);
				} else if (sum > 3) {
					panel = new JPanel();
					flowLayout = new FlowLayout();
					flowLayout.setAlignment(FlowLayout.LEFT);
					panel.setLayout(flowLayout);
					panel.add(jPanel);
					pifj.jPanel1.add(panel);
					sum = size;
				} else if (sum == 3) { //刚好等于3个
					panel.add(jPanel);
					pifj.jPanel1.add(panel);
					sum = 0;
					panel = new JPanel();
					flowLayout = new FlowLayout();
					flowLayout.setAlignment(FlowLayout.LEFT);
					panel.setLayout(flowLayout);
				}
				}

			}
		}

		//加上标准字段
		if (standardFields != null) {
			// Standard fields follow the model fields in object and ifms, matching the order they
			// were appended to fields.
			offset = fields.size() - standardCount;
			width = 430;
			height = 26;
			// Each standard field gets its own row at 430 px, with the same label spacing and
			// default rules as other text fields.
			for (int i = 0; i < standardFields.length; i++) {
				String fieldName = standardFields[i];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				//字段名称显示!!!
				if (fieldName.length() == 2) { //添加空格美化显示
					String a = fieldName.substring(0, 1);
					String b = fieldName.substring(1, 2);
					newfieldName = a + "        " + b;
				} else if (fieldName.length() == 3) {
					String a = fieldName.substring(0, 1);
					String b = fieldName.substring(1, 2);
					String c = fieldName.substring(2, 3);
					newfieldName = a + "  " + b + "  " + c;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				JTextField jTextField = new JTextField();
				jTextField.setPreferredSize(new Dimension(width, height));
				jTextField = getDefaultValue(fieldName, jTextField, conn);
				jPanel.add(jTextField);
				pifj.object[i + offset][0] = fieldName;
				pifj.object[i + offset][1] = jTextField;
				InputFieldModel ifm = new InputFieldModel(i + offset, jTextField,
						pifj);
				pifj.ifms[i + offset] = ifm;
				panel.add(jPanel);
				pifj.jPanel1.add(panel);
			}
		}

		} finally {
			// A close failure is swallowed, so an exception from the body is the one that
			// propagates.
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
	}

	//默认值
	public HZDigitalTextField getDefaultValue(String fieldName,
											  HZDigitalTextField textField,
											  Connection conn) {
		//默认日期
		if (defaultDate.contains(fieldName)) {
			// Defaults apply in the order date, fixed value, growing number; each later one
			// overwrites the text, so a growing number wins over the others.
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		//固定默认值
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}

		//成长默认值
		Set set = StaticVariable.growMap.keySet();
		if (set.contains(fieldName)) {
			// Growing default: the largest integer value of this column among rows of TB_ plus
			// treeid whose hz_删除 is null, plus one, so 41 becomes 42.
			int max = qd.getInt("select max(int(" + fieldName + ")) from TB_" +
								pifj.pf.fi.pti.treeid + " where hz_删除 is null",
								conn);
			max++;
			textField.setText(String.valueOf(max));
		}
		return textField;
	}

	//默认值
	public JTextField getDefaultValue(String fieldName, JTextField textField,
									  Connection conn) {
		//默认日期
		if (defaultDate.contains(fieldName)) {
			// Same rules and order as the digital-field overload, for a plain text field.
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		//固定默认值
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}

		//成长默认值
		Set set = StaticVariable.growMap.keySet();
		if (set.contains(fieldName)) {
			int max = qd.getInt("select max(int(" + fieldName + ")) from TB_" +
								pifj.pf.fi.pti.treeid + " where hz_删除 is null",
								conn);
			max++;
			textField.setText(String.valueOf(max));
		}
		return textField;
	}

	/**
	 * Same rules and order again, for the multi-line areas built for 文本类型 fields.
	 */
	public JTextArea getDefaultValue(String fieldName, JTextArea jTextArea,
									 Connection conn) {
		//默认日期
		if (defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			jTextArea.setText(date);
		}
		//固定默认值
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			jTextArea.setText(value);
		}

		//成长默认值
		Set set = StaticVariable.growMap.keySet();
		if (set.contains(fieldName)) {
			int max = qd.getInt("select max(int(" + fieldName + ")) from TB_" +
								pifj.pf.fi.pti.treeid + " where hz_删除 is null",
								conn);
			max++;
			jTextArea.setText(String.valueOf(max));
		}
		return jTextArea;
	}

}
