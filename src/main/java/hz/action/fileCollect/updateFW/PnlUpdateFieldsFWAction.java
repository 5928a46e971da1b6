/*
 * Builds a form of labelled input controls inside pifj.jPanel1 from database configuration and
 * fills some of them with preset values. initPanelState opens one connection and loads reference
 * option lists, fixed default values and the names of fields that default to the server time into
 * the three public collections. It then creates twelve fixed rows, followed by one row per extra
 * field configured for the current treeid. Each control is stored in pifj.object as a name/control
 * pair and wrapped in an UpdateFieldModelFW kept at the same index in pifj.ufms; the
 * getDefaultValue overloads read the collections, so they depend on initPanelState having filled
 * them first.
 */
package hz.action.fileCollect.updateFW;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.fileCollect.updateFW.PnlUpdateFieldsFW;
import hz.ui.fileCollect.updateFW.UpdateFieldModelFW;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Holds the lookup collections that initPanelState fills and that its getDefaultValue calls then
 * read; one instance serves the PnlUpdateFieldsFW passed to the constructor.
 */
public class PnlUpdateFieldsFWAction {

	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlUpdateFieldsFW pifj = null;
	
	/**
	 * Maps a reference name to its comma-separated option list; a field whose name is a key here
	 * gets a combo box instead of a text field.
	 */
	public Map<String, String> referMap = new HashMap<String, String>();    //参照内容
	/**
	 * Maps a field name to a fixed text; it is applied after the server time, so it wins when a
	 * name appears in both sources.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>(); 
	/**
	 * Names of fields whose control starts out holding the database server's current date-time.
	 */
	public Vector<String> defaultDate = new Vector<String>();
	
	public PnlUpdateFieldsFWAction(PnlUpdateFieldsFW pifj) {
		this.pifj = pifj;
	}

	/**
	 * Each call appends new rows to pifj.jPanel1 and replaces pifj.object and pifj.ufms with new
	 * arrays sized from the two field queries, so jPanel1 must exist before this runs.
	 */
	public void initPanelState() {

		Connection conn = DBConn.getconn();
		// The finally block closes the connection even if a query or a Swing call throws partway
		// through the build.
		try {
		int length1 = 0, length2 = 0;

		// Only the number of rows from this query is used below; it sets length1, the index where
		// the per-table fields start in the arrays.
		String[][] defaultFieldRows = qd.getStringXY("select 字段名称, 字段类型 from TB_insertFaWenDefaultFields", conn);
		if (defaultFieldRows != null && defaultFieldRows.length != 0) {
			length1 = defaultFieldRows.length;
		}
		// Picks the extra fields of the table named by treeid that are not flagged as default
		// fields; single quotes in the id are doubled so it stays one SQL string literal, for
		// example a'b is sent as 'a''b'.
		String[][] tableFieldRows = qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + String.valueOf(pifj.puf.du.pti.treeid).replace("'", "''") + "' and 默认字段 is null", conn);
		if (tableFieldRows != null && tableFieldRows.length != 0) {
			length2 = tableFieldRows.length;
		}

		int width1 = 430, width2 = 100;
		int height = 26;

		// One slot per field from the two queries: 12 default rows and 3 table rows give 15 slots,
		// with the table rows at indices 12 to 14.
		pifj.object = new Object[length1 + length2][2];
		pifj.ufms = new UpdateFieldModelFW[length1 + length2];
		
		//参照对照表
		referMap.clear();
		// Cleared first so entries from an earlier call do not linger; a null result leaves the
		// map empty.
		String[][] refer = qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn);
		if (refer != null) {
			for (int i = 0; i < refer.length; i++) {
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}
		
		//默认值
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}
		
		//默认时间
		defaultDate.clear();
		// Loaded before any control is built, because every getDefaultValue call below checks this
		// list.
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);
			}
		}
		
		JPanel p1 = new JPanel(); // 文号
		FlowLayout f1 = new FlowLayout();
		f1.setAlignment(FlowLayout.LEFT);
		p1.setLayout(f1);
		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BoxLayout2());
		JLabel jLabel1 = new JLabel();
		jLabel1.setText("文        号");
		jPanel1.add(jLabel1);
		JTextField jTextField1 = new JTextField();
		jTextField1.setPreferredSize(new Dimension(width1, height));
		// getDefaultValue returns the same field it was given, so this reassignment keeps the
		// reference and only applies any server time or preset text.
		jTextField1 = getDefaultValue("文号", jTextField1, conn);
		jPanel1.add(jTextField1);
		pifj.object[0][0] = "文号";
		pifj.object[0][1] = jTextField1;
		// The index passed here must match the slot used in pifj.object and pifj.ufms, because the
		// same number identifies the row in both arrays.
		UpdateFieldModelFW ifm1 = new UpdateFieldModelFW(0, jTextField1, pifj);
		pifj.ufms[0] = ifm1;
		p1.add(jPanel1);
		pifj.jPanel1.add(p1);

		JPanel p2 = new JPanel();// 题名
		FlowLayout f2 = new FlowLayout();
		f2.setAlignment(FlowLayout.LEFT);
		p2.setLayout(f2);

		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BoxLayout2());
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("文件标题");
		jPanel2.add(jLabel2);
		// Unlike the fixed text fields, the title area is not passed to getDefaultValue and always
		// starts empty; line wrapping and double height let a long title show on two lines.
		JTextArea jTextArea = new JTextArea();
		jTextArea.setLineWrap(true); // 控件的行自动换行
		jTextArea.setPreferredSize(new Dimension(width1, height * 2));
		TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "");
		jTextArea.setBorder(titledBorder1);
		jPanel2.add(jTextArea);
		pifj.object[1][0] = "文件标题";
		pifj.object[1][1] = jTextArea;
		UpdateFieldModelFW ifm2 = new UpdateFieldModelFW(1, jTextArea, pifj);
		pifj.ufms[1] = ifm2;
		p2.add(jPanel2);
		pifj.jPanel1.add(p2);

		JPanel p3 = new JPanel();// 责任者 年度
		FlowLayout f3 = new FlowLayout();
		f3.setAlignment(FlowLayout.LEFT);
		p3.setLayout(f3);

		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BoxLayout2());
		JLabel jLabel3 = new JLabel();
		jLabel3.setText("责  任  者");
		jPanel3.add(jLabel3);
		JTextField jTextField3 = new JTextField();
		// Three times 100 minus 42 gives 258 pixels, sized so this field and the 100-pixel year
		// field fit together on one row.
		jTextField3.setPreferredSize(new Dimension(width2 * 3 - 42, height));
		jTextField3 = getDefaultValue("责任者", jTextField3, conn);
		jPanel3.add(jTextField3);
		pifj.object[2][0] = "责任者";
		pifj.object[2][1] = jTextField3;
		UpdateFieldModelFW ifm3 = new UpdateFieldModelFW(2, jTextField3, pifj);
		pifj.ufms[2] = ifm3;

		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BoxLayout2());
		JLabel jLabel4 = new JLabel();
		jLabel4.setText("年        度");
		jPanel4.add(jLabel4);
		HZDigitalTextField jTextField4 = new HZDigitalTextField();
		jTextField4.setPreferredSize(new Dimension(width2, height));
		// HZDigitalTextField goes through its own overload, which applies the same
		// date-then-preset rules.
		jTextField4 = getDefaultValue("年度", jTextField4, conn);
		jPanel4.add(jTextField4);
		pifj.object[3][0] = "年度";
		pifj.object[3][1] = jTextField4;
		UpdateFieldModelFW ifm4 = new UpdateFieldModelFW(3, jTextField4, pifj);
		pifj.ufms[3] = ifm4;
	

		p3.add(jPanel3);
		p3.add(jPanel4);
		pifj.jPanel1.add(p3);
		
		JPanel p4 = new JPanel(); // 机构问题 保管期限 密级  
		FlowLayout f4 = new FlowLayout();
		f4.setAlignment(FlowLayout.LEFT);
		p4.setLayout(f4);

		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BoxLayout2());
		JLabel jLabel5 = new JLabel();
		jLabel5.setText("机构问题");
		jPanel5.add(jLabel5);
		JTextField jTextField5 = new JTextField();
		jTextField5.setPreferredSize(new Dimension(width2, height));
		jTextField5 = getDefaultValue("机构问题", jTextField5, conn);
		jPanel5.add(jTextField5);
		pifj.object[4][0] = "机构问题";
		pifj.object[4][1] = jTextField5;
		UpdateFieldModelFW ifm5 = new UpdateFieldModelFW(4, jTextField5, pifj);
		pifj.ufms[4] = ifm5;
		
		JPanel jPanel6 = new JPanel();
		jPanel6.setLayout(new BoxLayout2());
		JLabel jLabel6 = new JLabel();
		jLabel6.setText("保管期限");
		jPanel6.add(jLabel6);
		
		// A reference entry turns this field into a combo box listing its options; combo boxes
		// skip getDefaultValue, so no preset or date is applied and the first option added is the
		// one selected.
		if (referMap.keySet().contains("保管期限")) {
			JComboBox comb = new JComboBox(); 
			comb.setPreferredSize(new Dimension(width2, height));
			// 增加各项 
			String nr = referMap.get("保管期限");
			if (nr != null) {
				// String.split never returns null and drops trailing empty pieces: "a,b," gives
				// two items, while "a,,b" gives three with an empty middle item.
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
			UpdateFieldModelFW ifm = new UpdateFieldModelFW(5, comb, pifj);
			pifj.ufms[5] = ifm;
		} else {
			JTextField jTextField6 = new JTextField();
			jTextField6.setPreferredSize(new Dimension(width2, height));
			jTextField6 = getDefaultValue("保管期限", jTextField6, conn);
			jPanel6.add(jTextField6);
			pifj.object[5][0] = "保管期限";
			pifj.object[5][1] = jTextField6;
			UpdateFieldModelFW ifm6 = new UpdateFieldModelFW(5, jTextField6, pifj);
			pifj.ufms[5] = ifm6;
		}

		JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(new BoxLayout2());
		JLabel jLabel7 = new JLabel();
		jLabel7.setText("密        级");
		jPanel7.add(jLabel7);
		
		// Same rule as the previous field: a reference entry gives a combo box with no default
		// applied, otherwise a text field with defaults.
		if (referMap.keySet().contains("密级")) {
			JComboBox comb = new JComboBox(); 
			comb.setPreferredSize(new Dimension(width2, height));
			// 增加各项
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
			UpdateFieldModelFW ifm7 = new UpdateFieldModelFW(6, comb, pifj);
			pifj.ufms[6] = ifm7;
		} else {
			// 默认文本框
			JTextField jTextField7 = new JTextField();
			jTextField7.setPreferredSize(new Dimension(width2, height));
			jTextField7 = getDefaultValue("密级", jTextField7, conn);
			jPanel7.add(jTextField7);
			pifj.object[6][0] = "密级";
			pifj.object[6][1] = jTextField7;
			UpdateFieldModelFW ifm7 = new UpdateFieldModelFW(6, jTextField7, pifj);
			pifj.ufms[6] = ifm7;
		}
		

		p4.add(jPanel5);
		p4.add(jPanel6);
		p4.add(jPanel7);
		pifj.jPanel1.add(p4);
		
		JPanel p5 = new JPanel(); // 成文日期，页数
		FlowLayout f5 = new FlowLayout();
		f5.setAlignment(FlowLayout.LEFT);
		p5.setLayout(f5);
		
		JPanel jPanel8 = new JPanel();
		jPanel8.setLayout(new BoxLayout2());
		JLabel jLabel8 = new JLabel();
		jLabel8.setText("成文日期");
		jPanel8.add(jLabel8);
		HZDigitalTextField jTextField8 = new HZDigitalTextField();
		jTextField8.setPreferredSize(new Dimension(width2, height));
		// The date field can receive the server time if its name is listed in defaultDate, or a
		// preset text if one is configured.
		jTextField8 = getDefaultValue("成文日期", jTextField8, conn);
		jPanel8.add(jTextField8);
		pifj.object[7][0] = "成文日期";
		pifj.object[7][1] = jTextField8;
		UpdateFieldModelFW ifm8 = new UpdateFieldModelFW(7, jTextField8, pifj);
		pifj.ufms[7] = ifm8;
		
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
		UpdateFieldModelFW ifm9 = new UpdateFieldModelFW(8, jTextField9, pifj);
		pifj.ufms[8] = ifm9;
		
		p5.add(jPanel8);
		p5.add(jPanel9);
		pifj.jPanel1.add(p5); 
		
		JPanel p6 = new JPanel();// 发文单位
		FlowLayout f6 = new FlowLayout();
		f6.setAlignment(FlowLayout.LEFT);
		p6.setLayout(f6);
		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BoxLayout2());
		JLabel jLabel10 = new JLabel();
		jLabel10.setText("发文单位");
		jPanel10.add(jLabel10);
		JTextField jTextField10 = new JTextField();
		jTextField10.setPreferredSize(new Dimension(width1, height));
		jTextField10 = getDefaultValue("发文单位", jTextField10, conn);
		jPanel10.add(jTextField10);
		pifj.object[9][0] = "发文单位";
		pifj.object[9][1] = jTextField10;
		UpdateFieldModelFW ifm10 = new UpdateFieldModelFW(9, jTextField10, pifj);
		pifj.ufms[9] = ifm10;
		p6.add(jPanel10);
		pifj.jPanel1.add(p6);

		JPanel p7 = new JPanel();// 主题词
		FlowLayout f7 = new FlowLayout();
		f7.setAlignment(FlowLayout.LEFT);
		p7.setLayout(f7);
		JPanel jPanel11 = new JPanel();
		jPanel11.setLayout(new BoxLayout2());
		JLabel jLabel11 = new JLabel();
		jLabel11.setText("主  题  词");
		jPanel11.add(jLabel11);
		JTextField jTextField11 = new JTextField();
		jTextField11.setPreferredSize(new Dimension(width1, height));
		jTextField11 = getDefaultValue("主题词", jTextField11, conn);
		jPanel11.add(jTextField11);
		pifj.object[10][0] = "主题词";
		pifj.object[10][1] = jTextField11;
		UpdateFieldModelFW ifm11 = new UpdateFieldModelFW(10, jTextField11, pifj);
		pifj.ufms[10] = ifm11;
		p7.add(jPanel11);
		pifj.jPanel1.add(p7);

		

		JPanel p8 = new JPanel();// 备注
		FlowLayout f8 = new FlowLayout();
		f8.setAlignment(FlowLayout.LEFT);
		p8.setLayout(f8);
		JPanel jPanel12 = new JPanel();
		jPanel12.setLayout(new BoxLayout2());
		JLabel jLabel12 = new JLabel();
		jLabel12.setText("备        注");
		jPanel12.add(jLabel12);
		JTextField jTextField12 = new JTextField();
		jTextField12.setPreferredSize(new Dimension(width1, height));
		jTextField12 = getDefaultValue("备注", jTextField12, conn);
		jPanel12.add(jTextField12);
		pifj.object[11][0] = "备注";
		pifj.object[11][1] = jTextField12;
		UpdateFieldModelFW ifm12 = new UpdateFieldModelFW(11, jTextField12, pifj);
		pifj.ufms[11] = ifm12;
		p8.add(jPanel12);
		pifj.jPanel1.add(p8);
		 
	


		// Extra rows follow the fixed ones; query row i lands at index i + length1, where length1
		// is the row count of the default-fields query.
		if (tableFieldRows != null && tableFieldRows.length != 0) {
			for (int i = 0; i < tableFieldRows.length; i++) {
				String fieldName = tableFieldRows[i][0];
			 	String fieldType = tableFieldRows[i][1];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);

				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Pads short names to match the spacing of the fixed labels: a two-character name
				// AB becomes A, eight spaces, B, and ABC becomes A, two spaces, B, two spaces, C;
				// names of any other length are shown unchanged.
				if (fieldName.length() == 2) {
					String firstChar = fieldName.substring(0, 1);
					String secondChar = fieldName.substring(1, 2);
					newfieldName = firstChar + "        " + secondChar;
				}
				else if (fieldName.length() == 3) {
					String firstChar = fieldName.substring(0, 1);
					String secondChar = fieldName.substring(1, 2);
					String thirdChar = fieldName.substring(2, 3);
					newfieldName = firstChar + "  " + secondChar + "  " + thirdChar;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				
				// The lookup uses the unpadded name, so a reference entry must match the field
				// name exactly.
				if (referMap.keySet().contains(fieldName)) {
					JComboBox comb = new JComboBox(); 
					comb.setPreferredSize(new Dimension(width1, height));
					// 增加各项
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
					UpdateFieldModelFW ifm = new UpdateFieldModelFW(i + length1, comb, pifj);
					pifj.ufms[i + length1] = ifm;
				} else {
					// Only the type text 整数类型 selects HZDigitalTextField; any other type gets a
					// plain JTextField. Every extra row uses the 430-pixel width, unlike the mixed
					// widths of the fixed rows.
					if (fieldType.equals("整数类型")) {
						HZDigitalTextField zhdTextField = new HZDigitalTextField();
						zhdTextField.setPreferredSize(new Dimension(width1, height));
						zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
						jPanel.add(zhdTextField);
						pifj.object[i + length1][0] = fieldName;
						pifj.object[i + length1][1] = zhdTextField;
						UpdateFieldModelFW ifm = new UpdateFieldModelFW(i + length1, zhdTextField, pifj);
						pifj.ufms[i + length1] = ifm;
					} else {
						JTextField jTextField = new JTextField();
						jTextField.setPreferredSize(new Dimension(width1, height));
						jTextField = getDefaultValue(fieldName, jTextField, conn);
						jPanel.add(jTextField);
						pifj.object[i + length1][0] = fieldName;
						pifj.object[i + length1][1] = jTextField;
						UpdateFieldModelFW ifm = new UpdateFieldModelFW(i + length1, jTextField, pifj);
						pifj.ufms[i + length1] = ifm;
					}
				}

				panel.add(jPanel);
				// Each extra field gets its own left-aligned row panel, so they stack below the
				// fixed rows in query order.
				pifj.jPanel1.add(panel); 
			}
		}
		
		} finally {
		// Any failure while closing is ignored, so an exception thrown earlier in the build is the
		// one that reaches the caller.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		}
	}
	
	/**
	 * Applies the server time first and then any preset text, so a name found in both sources ends
	 * with the preset; a name found in neither leaves the field unchanged. Each date lookup
	 * queries the database over conn, which must still be open.
	 */
	public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField, Connection conn) {
		//默认时间
		if (defaultDate.contains(fieldName)) {
			String date = DateUtil.getServerDatetime(conn);
			textField.setText(date);
		}
		
		//默认值
		if (defaultValue.keySet().contains(fieldName)) { 
			String value = defaultValue.get(fieldName).toString(); 
			textField.setText(value);
		}
		return textField;
	}
	
	/**
	 * Same rules as the HZDigitalTextField overload, applied to a plain text field; it returns the
	 * same instance it was given.
	 */
	public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn) {
		//默认时间
		if (defaultDate.contains(fieldName)) {
			String date = DateUtil.getServerDatetime(conn);
			textField.setText(date);
		}
		
		//默认值
		if (defaultValue.keySet().contains(fieldName)) {
			textField.setText(defaultValue.get(fieldName).toString());
		}
		return textField;
	}
}
