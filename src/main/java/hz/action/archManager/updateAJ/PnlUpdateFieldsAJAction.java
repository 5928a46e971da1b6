/*
 * Builds the editable form for one case file (案卷) inside a PnlUpdateFieldsAJ panel. initPanelState
 * first loads reference lists, default values and default-date field names from the database into
 * this object's maps. It then lays out thirteen fixed rows, followed by one row for each field of
 * the table chosen in the tree. Each input component is stored in the panel's object array as a
 * name/component pair, and an UpdateFieldModel wrapping it is stored at the same index in ufms.
 * The two getDefaultValue overloads pre-fill a field from the loaded lookups, so they need those
 * maps filled first and the shared connection still open.
 */
package hz.action.archManager.updateAJ;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.updateAJ.PnlUpdateFieldsAJ;
import hz.ui.archManager.updateAJ.UpdateFieldModel;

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

/**
 * 修改案卷界面PnlUpdateFieldsAJ的action类
 */

public class PnlUpdateFieldsAJAction {
	
	/**
	 * Query helper whose getStringXY returns rows as String[][] and getStringX a single column as
	 * String[]; every result is checked for null before use, so a null result means no rows are
	 * processed.
	 */
	private SQLUtil qd = new SQLUtil();
	
	public DateUtil du = new DateUtil();
	
	public PnlUpdateFieldsAJ pifj = null;
	
	/**
	 * Reference name mapped to its comma-separated list of allowed values; a field whose name is a
	 * key here becomes a combo box instead of a text field. If two rows share a name, the later
	 * row replaces the earlier one.
	 */
	public Map<String, String> referMap = new HashMap<String, String>();
	
	/**
	 * Field name mapped to its default text. getDefaultValue applies this after any default date,
	 * so this value wins when a field is listed in both.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	
	/**
	 * Names of fields that are pre-filled with the server's current date-time.
	 */
	public Vector<String> defaultDate = new Vector<String>();

	/**
	 * The panel is kept so the build can read the selected tree node's id and write object, ufms
	 * and jPanel1 on it.
	 */
	public PnlUpdateFieldsAJAction(PnlUpdateFieldsAJ pifj){
		this.pifj = pifj;
	}
	
	/**
	 * 根据所点击的树上的结点动态生成一个表单，其中包括有默认字段和非默认字段，默认字段是
	 * 固定的那些字段，而非默认字段是可变的，是和所点击的树上的结点相关的。
	 */
	public void initPanelState(){
		
		// This one connection is shared by every query and default-date lookup below. It is closed
		// in the finally block at the end of the method.
		Connection conn = DBConn.getconn();
		try {
		
		// 默认字段描述
		String[][] fixedFields = null;
		int length1 = 0;
		// The fixed field descriptions are only counted. length1 sizes the arrays and is the
		// offset where dynamic fields start, so dynamic row i lands at index i + length1. The
		// hard-coded rows below fill indices 0 to 12.
		fixedFields = qd.getStringXY("select 字段名称, 字段类型 from TB_insertAnJuanDefaultFields", conn);
		if(fixedFields != null)
		    length1 = fixedFields.length;
		
		// 非默认字段描述
		String[][] dbFields = null;
		int length2 =0;
		// Selects the fields of the table named by the selected tree node's id, leaving out rows
		// whose 默认字段 column is set.
		dbFields = qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"
		        + pifj.puf.du.pti.treeid + "' and 默认字段 is null", conn);
		if(dbFields != null)
		    length2 = dbFields.length;
		
		int width1 = 430; // 面板最宽
		int width2 = 100; // 面板较窄
		int height = 26;  // 面板高度
		// Both arrays hold every fixed and dynamic field at the same index. For example, 13 fixed
		// rows plus 4 table fields give 17 slots, indices 0 to 16.
		pifj.object = new Object[length1+length2][2]; // 页面上要显示的字段
		pifj.ufms = new UpdateFieldModel[length1+length2]; // 存放页面上显示字段组件的引用，即所有文本框的引用
		
		// 参照
		referMap.clear();
		String[][] referRows = qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer",conn);//查出参照
		if(referRows != null){
			for(int i=0; i<referRows.length;i++){
				referMap.put(referRows[i][0].toString(), referRows[i][1].toString());//把参照名称和内容，输入到map中
			}
		}
		
		// 默认值
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);//查处默认值
		if(defaultValueStr != null){
			for(int i=0; i<defaultValueStr.length;i++){
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());//把默认值名称和内容，输入到map中
			}
		}
		
		// 默认日期
		
		defaultDate.clear();
		// Only the field names are fetched here; the date itself is read from the server later,
		// once per matching field, in getDefaultValue.
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);//查出默认日期
		if(defaultDateStr != null){
			for(int i=0; i<defaultDateStr.length;i++){
				defaultDate.add(defaultDateStr[i]);//把默认日期添加到vector中
			}
		}
		
		/******************************************************************************
		 *                         固定的面板( 不可改变 )
		 ******************************************************************************/
		
		// 创建面板
		JPanel p1 = new JPanel();
		FlowLayout f1 = new FlowLayout();
		f1.setAlignment(FlowLayout.LEFT);
		p1.setLayout(f1);
		
		// 全宗号
		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BoxLayout2());
		JLabel jLabel1 = new JLabel();
		jLabel1.setText("全  宗  号");
		jPanel1.add(jLabel1);
		JTextField jTextField1 = new JTextField();
		jTextField1.setPreferredSize(new Dimension(width2,height));
		// getDefaultValue sets any default text on the field it receives and returns that same
		// field, so the reassignment leaves the reference unchanged.
		jTextField1 = getDefaultValue("全宗号",jTextField1,conn);//得到默认值对全宗号予以设置
		jPanel1.add(jTextField1);
		pifj.object[0][0] = "全宗号";
		pifj.object[0][1] = jTextField1;
		UpdateFieldModel ifm1 = new UpdateFieldModel(0,jTextField1,pifj);
		pifj.ufms[0] = ifm1;
		
		// 年度
		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BoxLayout2());
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("年        度");
		jPanel2.add(jLabel2);
		// The narrow width (100) is used for short values; title, archive number, remarks and
		// every dynamic field use the wide width (430).
		HZDigitalTextField jTextField2 = new HZDigitalTextField();//年度只能录入数字，使用HZDigitalTextField将字符过滤
		jTextField2.setPreferredSize(new Dimension(width2,height));
		jTextField2 = getDefaultValue("年度",jTextField2,conn);//得到默认值对年度予以设置
		jPanel2.add(jTextField2);
		pifj.object[1][0] = "年度";
		pifj.object[1][1] = jTextField2;
		UpdateFieldModel ifm2 = new UpdateFieldModel(1,jTextField2,pifj);
		pifj.ufms[1] = ifm2;
		
		// 保管期限
		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BoxLayout2());
		JLabel jLabel3 = new JLabel();
		jLabel3.setText("保管期限");
		jPanel3.add(jLabel3);
		// Among the fixed fields, only 保管期限 can become a combo box; the others are always text
		// fields. A combo box gets no default value, and the first item added becomes its initial
		// selection.
		if(referMap.keySet().contains("保管期限")){//查看参照里是否有这个字段，有，就增加参照
			JComboBox comb = new JComboBox();
			comb.setPreferredSize(new Dimension(width2,height));
			String nr = referMap.get("保管期限");//获得保管期限的参照内容
			if(nr!= null){
				// Splitting on commas turns a content of "A,B,C" into three items in that order. A
				// trailing comma adds no empty item, because String.split drops trailing empty
				// strings.
				String[] nrs = nr.split(",");//按照，将多个参照内容分隔并保存到数组中
				if(nrs != null){
					for(int j = 0; j< nrs.length; j++){
						comb.addItem(nrs[j].toString());
					}
				}
			}
			jPanel3.add(comb);
			pifj.object[2][0] = "保管期限";
			pifj.object[2][1] = comb;
			UpdateFieldModel ifm = new UpdateFieldModel(2,comb,pifj);
			pifj.ufms[2] = ifm;
		}else{//不是参照，就创建文本框
			JTextField jTextField13 = new JTextField();
			jTextField13.setPreferredSize(new Dimension(width2,height));
			jTextField13 = getDefaultValue("保管期限", jTextField13, conn);
			jPanel3.add(jTextField13);
			pifj.object[2][0] = "保管期限";
			pifj.object[2][1] = jTextField13;
			UpdateFieldModel ifm13 = new UpdateFieldModel(2,jTextField13,pifj);
			pifj.ufms[2] = ifm13;
		}
		
		p1.add(jPanel1);
		p1.add(jPanel2);
		p1.add(jPanel3);
		
		pifj.jPanel1.add(p1);
		
		// 案卷标题
		JPanel p2 = new JPanel();
		FlowLayout f2 = new FlowLayout();
		f2.setAlignment(FlowLayout.LEFT);
		p2.setLayout(f2);
		
		// 案卷标题
		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BoxLayout2());
		JLabel jLabel4 = new JLabel();
		jLabel4.setText("案卷标题");
		jPanel4.add(jLabel4);
		JTextField jTextField4 = new JTextField();
		jTextField4.setPreferredSize(new Dimension(width1,height));
		jTextField4 = getDefaultValue("案卷标题", jTextField4, conn);
		jPanel4.add(jTextField4);
		pifj.object[3][0] = "案卷标题";
		pifj.object[3][1] = jTextField4;
		UpdateFieldModel ifm4 = new UpdateFieldModel(3,jTextField4,pifj);
		pifj.ufms[3] = ifm4;
		
		p2.add(jPanel4);
		
		pifj.jPanel1.add(p2);
		
		// 案卷号、目录号
		JPanel p3 = new JPanel();
		FlowLayout f3 = new FlowLayout();
		f3.setAlignment(FlowLayout.LEFT);
		p3.setLayout(f3);
		
		// 案卷号
		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BoxLayout2());
		JLabel jLabel5 = new JLabel();
		jLabel5.setText("案  卷  号");
		jPanel5.add(jLabel5);
		HZDigitalTextField jTextField5 = new HZDigitalTextField();
		jTextField5.setPreferredSize(new Dimension(width2,height));
		jTextField5 = getDefaultValue("案卷号", jTextField5, conn);
		jPanel5.add(jTextField5);
		pifj.object[4][0] = "案卷号";
		pifj.object[4][1] = jTextField5;
		UpdateFieldModel ifm5 = new UpdateFieldModel(4,jTextField5,pifj);
		
		pifj.ufms[4] = ifm5;
		
		// 目录号
		JPanel jPanel6 = new JPanel();
		jPanel6.setLayout(new BoxLayout2());
		JLabel jLabel6 = new JLabel();
		jLabel6.setText("目  录  号");
		jPanel6.add(jLabel6);
		HZDigitalTextField jTextField6 = new HZDigitalTextField();
		jTextField6.setPreferredSize(new Dimension(width2,height));
		jTextField6 = getDefaultValue("目录号", jTextField6, conn);
		jPanel6.add(jTextField6);
		pifj.object[5][0] = "目录号";
		pifj.object[5][1] = jTextField6;
		UpdateFieldModel ifm6 = new UpdateFieldModel(5,jTextField6,pifj);
		
		pifj.ufms[5] = ifm6;
		
		p3.add(jPanel5);
		p3.add(jPanel6);
		
		pifj.jPanel1.add(p3);
		
		// 立卷日期、文件件数、总页数
		JPanel p4 = new JPanel();
		FlowLayout f4 = new FlowLayout();
		f4.setAlignment(FlowLayout.LEFT);
		p4.setLayout(f4);
		
		// 立卷日期
		JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(new BoxLayout2());
		JLabel jLabel7 = new JLabel();
		jLabel7.setText("立卷日期");
		jPanel7.add(jLabel7);
		// Date fields also use the digit-only field type.
		HZDigitalTextField jTextField7 = new HZDigitalTextField();
		jTextField7.setPreferredSize(new Dimension(width2,height));
		jTextField7 = getDefaultValue("立卷日期", jTextField7, conn);
		jPanel7.add(jTextField7);
		pifj.object[6][0] = "立卷日期";
		pifj.object[6][1] = jTextField7;
		UpdateFieldModel ifm7 = new UpdateFieldModel(6,jTextField7,pifj);
		
		pifj.ufms[6] = ifm7;
		
		// 文件件数
		JPanel jPanel8 = new JPanel();
		jPanel8.setLayout(new BoxLayout2());
		JLabel jLabel8 = new JLabel();
		jLabel8.setText("文件件数");
		jPanel8.add(jLabel8);
		HZDigitalTextField jTextField8 = new HZDigitalTextField();
		jTextField8.setPreferredSize(new Dimension(width2,height));
		jTextField8 = getDefaultValue("文件件数", jTextField8, conn);
		jPanel8.add(jTextField8);
		pifj.object[7][0] = "文件件数";
		pifj.object[7][1] = jTextField8;
		UpdateFieldModel ifm8 = new UpdateFieldModel(7,jTextField8,pifj);
		
		pifj.ufms[7] = ifm8;
		
		// 总页数
		JPanel jPanel9 = new JPanel();
		jPanel9.setLayout(new BoxLayout2());
		JLabel jLabel9 = new JLabel();
		jLabel9.setText("总  页  数");
		jPanel9.add(jLabel9);
		HZDigitalTextField jTextField9 = new HZDigitalTextField();
		jTextField9.setPreferredSize(new Dimension(width2,height));
		jTextField9 = getDefaultValue("总页数", jTextField9, conn);
		jPanel9.add(jTextField9);
		pifj.object[8][0] = "总页数";
		pifj.object[8][1] = jTextField9;
		UpdateFieldModel ifm9 = new UpdateFieldModel(8,jTextField9,pifj);
		
		pifj.ufms[8] = ifm9;
		
		p4.add(jPanel7);
		p4.add(jPanel8);
		p4.add(jPanel9);
		
		pifj.jPanel1.add(p4);
		
		// 卷内文件开始日期、结束日期
		JPanel p5 = new JPanel();
		FlowLayout f5 = new FlowLayout();
		f5.setAlignment(FlowLayout.LEFT);
		p5.setLayout(f5);
		
		// 卷内文件开始日期
		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BoxLayout2());
		JLabel jLabel10 = new JLabel();
		jLabel10.setText("卷内文件开始日期");
		jPanel10.add(jLabel10);
		HZDigitalTextField jTextField10 = new HZDigitalTextField();
		jTextField10.setPreferredSize(new Dimension(width2,height));
		jTextField10 = getDefaultValue("卷内文件开始日期", jTextField10, conn);
		jPanel10.add(jTextField10);
		pifj.object[9][0] = "卷内文件开始日期";
		pifj.object[9][1] = jTextField10;
		UpdateFieldModel ifm10 = new UpdateFieldModel(9,jTextField10,pifj);
		
		pifj.ufms[9] = ifm10;
		
		// 卷内文件结束日期
		JPanel jPanel11 = new JPanel();
		jPanel11.setLayout(new BoxLayout2());
		JLabel jLabel11 = new JLabel();
		// This row's name key is 结束日期, not 卷内文件结束日期, and 结束日期 is the name matched against the
		// default tables.
		jLabel11.setText("结束日期");
		jPanel11.add(jLabel11);
		HZDigitalTextField jTextField11 = new HZDigitalTextField();
		jTextField11.setPreferredSize(new Dimension(width2,height));
		jTextField11 = getDefaultValue("结束日期", jTextField11, conn);
		jPanel11.add(jTextField11);
		pifj.object[10][0] = "结束日期";
		pifj.object[10][1] = jTextField11;
		UpdateFieldModel ifm11 = new UpdateFieldModel(10,jTextField11,pifj);
		
		pifj.ufms[10] = ifm11;
		
		p5.add(jPanel10);
		p5.add(jPanel11);
		
		pifj.jPanel1.add(p5);
		
		JPanel p6 = new JPanel();
		FlowLayout f6 = new FlowLayout();
		f6.setAlignment(FlowLayout.LEFT);
		p6.setLayout(f6);
		
		// 档号
		JPanel jPanel12 = new JPanel();
		jPanel12.setLayout(new BoxLayout2());
		JLabel jLabel12 = new JLabel();
		jLabel12.setText("档        号");
		jPanel12.add(jLabel12);
		JTextField jTextField12 = new JTextField();
		jTextField12.setPreferredSize(new Dimension(width1,height));
		jTextField12 = getDefaultValue("档号", jTextField12, conn);
		jPanel12.add(jTextField12);
		pifj.object[11][0] = "档号";
		pifj.object[11][1] = jTextField12;
		UpdateFieldModel ifm12 = new UpdateFieldModel(11,jTextField12,pifj);
		
		pifj.ufms[11] = ifm12;
		
		p6.add(jPanel12);
		
		pifj.jPanel1.add(p6);
		
		// 备注
		JPanel p7 = new JPanel();
		FlowLayout f7 = new FlowLayout();
		f7.setAlignment(FlowLayout.LEFT);
		p7.setLayout(f7);
		
		// 备注
		JPanel jPanel13 = new JPanel();
		jPanel13.setLayout(new BoxLayout2());
		JLabel jLabel13 = new JLabel();
		jLabel13.setText("备        注");
		jPanel13.add(jLabel13);
		JTextField jTextField13 = new JTextField();
		jTextField13.setPreferredSize(new Dimension(width1,height));
		jTextField13 = getDefaultValue("备注", jTextField13, conn);
		jPanel13.add(jTextField13);
		pifj.object[12][0] = "备注";
		pifj.object[12][1] = jTextField13;
		UpdateFieldModel ifm13 = new UpdateFieldModel(12,jTextField13,pifj);
		
		pifj.ufms[12] = ifm13;
		
		p7.add(jPanel13);
		
		pifj.jPanel1.add(p7);
		
		/*******************************************************************************
		 *                      根据所选的树的结点添加面板
		 *******************************************************************************/
		if(dbFields != null){
			// Each row of the selected table becomes its own form row, placed after all fixed
			// rows, in the order the query returned it.
			for(int i=0;i<dbFields.length;i++){
				String fieldName = dbFields[i][0];
				String fieldType = dbFields[i][1];
				
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				// 字段
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName = fieldName;
				// Spreads short names to line up with the fixed labels. A two-character name such
				// as "年度" becomes "年        度", with eight spaces. A three-character name gets two
				// spaces between each pair of characters. Longer names are shown unchanged.
				if(fieldName.length() == 2){
					String a = fieldName.substring(0,1);
					String b = fieldName.substring(1);
					newfieldName = a + "        "  + b; 
				}else if(fieldName.length() == 3){
					String a = fieldName.substring(0,1);
					String b = fieldName.substring(1,2);
					String c = fieldName.substring(2);
					newfieldName = a + "  " + b + "  " + c;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				
				// A reference list takes precedence over the declared type, so an integer field
				// that also has a reference becomes a combo box. Only the type "整数类型" gets the
				// digit-only field; any other type gets a plain text field.
				if(referMap.keySet().contains(fieldName)){
					JComboBox comb = new JComboBox();
					comb.setPreferredSize(new Dimension(width1,height));
					String nr = referMap.get(fieldName);
					if(nr!= null){
						String[] nrs = nr.split(",");
						if(nrs != null){
							for(int j = 0; j< nrs.length; j++){
								comb.addItem(nrs[j].toString());
							}
						}
					}
					jPanel.add(comb);
					// Offset by length1 so dynamic fields follow the fixed ones. For example, the
					// third table field (i = 2) with 13 fixed rows is stored at index 15.
					pifj.object[i+length1][0] = fieldName;
					pifj.object[i+length1][1] = comb;
					UpdateFieldModel ifm = new UpdateFieldModel(i+length1,comb,pifj);
					pifj.ufms[i+length1] = ifm;
				}else if(fieldType.equals("整数类型")){
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1,height));
					zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
					jPanel.add(zhdTextField);
					pifj.object[i+length1][0] = fieldName;
					pifj.object[i+length1][1] = zhdTextField;
					UpdateFieldModel ifm = new UpdateFieldModel(i+length1,zhdTextField,pifj);
					pifj.ufms[i+length1] = ifm;
				}else{
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1,height));
					jTextField = getDefaultValue(fieldName, jTextField, conn);
					jPanel.add(jTextField);
					pifj.object[i+length1][0] = fieldName;
					pifj.object[i+length1][1] = jTextField;
					UpdateFieldModel ifm = new UpdateFieldModel(i+length1,jTextField,pifj);
					pifj.ufms[i+length1] = ifm;
				}

				// The wrapped sub-panel goes into its own row panel, so each dynamic field
				// occupies a full row.
				panel.add(jPanel);
				pifj.jPanel1.add(panel);
			}
		}
		} finally {
		// Errors from closing are swallowed, so a close failure neither hides an exception thrown
		// in the try block nor adds one after a successful build.
		try {
			conn.close();
		} catch (SQLException e) {
		}
		}
	}
	
	/**
	 * Pre-fills a digit-only field in two steps. A name listed in defaultDate first gets the
	 * server date-time, read through conn. A name found in defaultValue then overwrites that with
	 * its stored text. A field in neither list is returned untouched. conn must still be open,
	 * which holds here because initPanelState calls this inside its try block, before the finally
	 * block closes the connection.
	 */
	public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField dzhdTextField,Connection conn){
		// 判断字段是否默认日期
		if(defaultDate.contains(fieldName)){
			String date = DateUtil.getServerDatetime(conn);
			dzhdTextField.setText(date);
		}
		
		// 判断字段是否默认值
		if(defaultValue.keySet().contains(fieldName)){
			String value = defaultValue.get(fieldName).toString();
			dzhdTextField.setText(value);
		}
		return dzhdTextField;
	}
	
	/**
	 * Does the same two steps as the overload above, for plain text fields. Callers passing an
	 * HZDigitalTextField variable resolve to the other overload, whose return type lets them keep
	 * that variable type.
	 */
	public JTextField getDefaultValue(String fieldName,JTextField jTextField,Connection conn){
		// 判断字段是否默认日期
		if(defaultDate.contains(fieldName)){
			String date = DateUtil.getServerDatetime(conn);
			jTextField.setText(date);
		}
		
		// 判断字段是否默认值
		if(defaultValue.keySet().contains(fieldName)){
			String value = defaultValue.get(fieldName).toString();
			jTextField.setText(value);
		}
		return jTextField;
	}
	
}
