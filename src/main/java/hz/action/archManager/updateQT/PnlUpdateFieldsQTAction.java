/*
 * Builds the input rows of an update form for the table whose id is held in
 * pifj.puf.du.pti.treeid, taking only fields whose default-field column is null. initPanelState
 * opens one connection, loads reference lists, default values and date-fill field names into this
 * object's collections, then creates one labelled input per field: a combo box, a digital text
 * field or a plain text field. Each input is recorded in pifj.object and wrapped in an
 * UpdateFieldModelQT in pifj.ufms at the same index, and its row is appended to pifj.jPanel1. The
 * getDefaultValue overloads read the collections filled earlier in the same call.
 */
package hz.action.archManager.updateQT;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.updateQT.PnlUpdateFieldsQT;
import hz.ui.archManager.updateQT.UpdateFieldModelQT;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlUpdateFieldsQTAction {

	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();

	public PnlUpdateFieldsQT pifj = null;
	/**
	 * Reference name to its comma-separated item list; emptied and reloaded on every
	 * initPanelState call.
	 */
	public Map<String, String> referMap = new HashMap();
	/**
	 * Field name to default text; when a name repeats, the later row overwrites the earlier one.
	 */
	public Map<String, String> defaultValue = new HashMap();
	// 需要自动填入日期的字段名称集合。
	public Vector<String> defaultDate = new Vector<String>();
	/**
	 * Only stores the panel; no database work or components are created until initPanelState runs.
	 */
	public PnlUpdateFieldsQTAction(PnlUpdateFieldsQT pifj) {
		this.pifj = pifj;

	}

	public void initPanelState() {
		Connection conn = DBConn.getconn();
		try {

		// Stays 0, so the offset i + length1 is just i and both arrays are sized by the field
		// count alone.
		int length1 = 0;
		// 非自定义字段。
		String[][] str2 = this.qd.getStringXY(
				"select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"
						+ pifj.puf.du.pti.treeid + "' and 默认字段 is null", conn);
		int length2 = 0;
		if (str2 != null) {
			length2 = str2.length;
		}
		
		// width1 and height give the preferred size of every input component.
		int width1 = 430;
		int width2 = 100;
		int height = 26;
		// 模型长度由自定义字段和非自定义字段共同决定。
		pifj.object = new Object[length1 + length2][2];
		pifj.ufms = new UpdateFieldModelQT[length1 + length2];
		// 存放参照的名称和参照的数据内容。
		referMap.clear();
		String referStr = "select 参照名称, 参照内容 from TB_datarefer";
		String refer[][] = this.qd.getStringXY(referStr, conn);
		if (refer != null) {
			for (int i = 0; i < refer.length; i++) {
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}

		// 存放默认值的名称和默认值。
		defaultValue.clear();
		String valueStr = "select 字段名称, 默认值 from TB_defaultValue";
		String defaultValueStr[][] = this.qd.getStringXY(valueStr, conn);
		if (defaultValueStr != null) {
			for (int i = 0; i < defaultValueStr.length; i++) {
				defaultValue.put(defaultValueStr[i][0].toString(),
						defaultValueStr[i][1].toString());
			}
		}

		// 把需要自动设定为日期的字段存放在这里。
		defaultDate.clear();
		String dateStr = "select 字段名称 from TB_defaultDate";
		String defaultDateStr[] = this.qd.getStringX(dateStr, conn);
		if (defaultDateStr != null) {
			for (int i = 0; i < defaultDateStr.length; i++) {
				defaultDate.add(defaultDateStr[i]);

			}
		}
		// 取非自定义字符串。
		if (str2 != null) {
			for (int i = 0; i < str2.length; i++) { // 找到每个字段的字段名称和字段类型。
				String fieldName = str2[i][0];
				String fieldType = str2[i][1];
				// 拼出布局。
				JPanel panel = new javax.swing.JPanel(); // 外panel
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				JPanel jPanel = new javax.swing.JPanel(); // 里panel
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Pads short labels, e.g. "AB" becomes "A" plus eight spaces plus "B", and "ABC"
				// becomes "A  B  C"; other lengths keep the name unchanged.
				if (fieldName.length() == 2) {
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
				// 判定该字段是否是参照字段。
				if (referMap.keySet().contains(fieldName)) {
					JComboBox comb = new JComboBox();
					comb.setPreferredSize(new Dimension(width1, height));
					String nr = referMap.get(fieldName);
					if (nr != null) {
						// "x,y" yields items x and y; empty content still yields one empty item.
						String nrs[] = nr.split(",");
						if (nrs != null) {
							for (int j = 0; j < nrs.length; j++) {
								comb.addItem(nrs[j].toString());
							}
						}
					}
					jPanel.add(comb);
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = comb;
					// 建一个fieldName值及其位置的映射表。
					UpdateFieldModelQT ifm = new UpdateFieldModelQT(i
							+ length1, comb, pifj);
					pifj.ufms[i + length1] = ifm;
				} else if (fieldType.equals("整数类型")) {
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					// The same component comes back, so the reassignment keeps the one already
					// sized.
					zhdTextField = getDefaultValue(fieldName, zhdTextField,
							conn);
					jPanel.add(zhdTextField);
					// 添加完之后， 要把字段名称和字段内容放进去。
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = zhdTextField;
					// 再建一个字段名称与其位置的映射表。
					UpdateFieldModelQT ifm = new UpdateFieldModelQT(i
							+ length1, zhdTextField, pifj);
					pifj.ufms[i + length1] = ifm;
				} else {
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jTextField = getDefaultValue(fieldName, jTextField, conn);
					jPanel.add(jTextField);
					// 添加完之后， 要把字段名称和字段内容放进去。
					pifj.object[i + length1][0] = fieldName;
					pifj.object[i + length1][1] = jTextField;
					// 再建一个字段名称与其位置的映射表。
					UpdateFieldModelQT ifm = new UpdateFieldModelQT(i
							+ length1, jTextField, pifj);
					pifj.ufms[i + length1] = ifm;
				}
				panel.add(jPanel);
				pifj.jPanel1.add(panel);
			}
		}

		} finally {
		try {
			// Runs even if a query throws; a failure while closing is ignored.
			conn.close();
		} catch (SQLException ex) {
		}
		}

	}
	
	public HZDigitalTextField getDefaultValue(String fieldName,
			HZDigitalTextField textField, Connection conn) {
		// The date is set first, so a field listed in both collections ends with its default
		// value.
		if (defaultDate.contains(fieldName)) {
			// Uses the open connection, so this must run inside initPanelState before the finally
			// block closes it.
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}

	// 用于日期和默认值的获取填充。
	public JTextField getDefaultValue(String fieldName, JTextField textField,
			Connection conn) {
		// Same order as the digital overload: the date first, then any default value overrides it.
		if (defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		if (defaultValue.keySet().contains(fieldName)) {
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}
	
}
