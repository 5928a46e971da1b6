/*
 * Builds the editing form for one table by reading its field names and types from TB_fieldsinfo,
 * then adding one labelled editor row per field to pifj.jPanel1. Reference lists, fixed default
 * values and server-date field names are loaded from three lookup tables into the shared maps
 * before any row is built, because the getDefaultValue overloads read those maps while the editors
 * are created. Each editor is stored in pifj.object next to its field name and wrapped in an
 * UpdateFieldModelQtArch at the same index in pifj.ufms. A single connection is opened in
 * initPanelState, passed to every helper, and closed when building ends.
 */
package hz.action.archManager.updateQtArch;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.updateQtArch.PnlUpdateFieldsQtArch;
import hz.ui.archManager.updateQtArch.UpdateFieldModelQtArch;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlUpdateFieldsQtArchAction {
	private SQLUtil qd  = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlUpdateFieldsQtArch pifj = null;
	/**
	 * Maps a reference name to its comma-separated list of choices, rebuilt on each initPanelState
	 * call.
	 */
	public Map<String, String> referMap = new HashMap<String, String>();
	public Map<String, String> defaultValue = new HashMap<String, String>();
	/**
	 * Names of fields that are prefilled with the server's current datetime.
	 */
	public Vector<String> defaultDate= new Vector<String>();

	public PnlUpdateFieldsQtArchAction( PnlUpdateFieldsQtArch pifj){
		this.pifj = pifj;
	}
	
	/**
	 * 初始化本面板中各组件的状态
	 *
	 */
	public void initPanelState() {
		Connection conn = DBConn.getconn();
		try {
		int group1Count =0;
		int group2Count =0;
		int group3Count =0;
		// The current tree node's id is used as the table name for the field lookup.
		String[][] fieldInfo = getFieldInfo(String.valueOf(pifj.puf.du.pti.treeid), conn);
		if (null != fieldInfo)
			group2Count = fieldInfo.length;
		int fieldWidth = 430;
		int labelWidth = 100;
		int height = 26;
		// group1Count and group3Count stay zero, so both arrays have one slot per field and index
		// i + group1Count is just i; with no fields both arrays have length zero.
		pifj.object = new Object[group1Count + group2Count + group3Count][2];
		pifj.ufms = new UpdateFieldModelQtArch[group1Count + group2Count + group3Count];
		
		//获得各数据参照的参照内容
		referMap.clear();
		String[][] refer = qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn);
		if((null!=refer)){
			for (int i=0;i<refer.length ;i++ ){
				referMap.put(refer[i][0].toString(),refer[i][1].toString());
			}
		}
		
		//获得各字段的默认值
		defaultValue.clear();
		String[][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if(null!=defaultValueStr){
			for(int i=0;i<defaultValueStr.length;i++){
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}
		
		//获得各需要使用服务器当前日期作为默认值的字段名
		defaultDate.clear();
		String[] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if(null!=defaultDateStr){
			for(int i=0;i<defaultDateStr.length;i++){
				defaultDate.add(defaultDateStr[i]);
			}
		}
			
		if (fieldInfo != null) {
			for (int i = 0; i < fieldInfo.length; i++) {
				String fieldName = fieldInfo[i][0];
				String fieldType = fieldInfo[i][1];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName  = fieldName;
				// Spaces are inserted between the characters of short names: "AB" becomes "A
				// B" (eight spaces) and "ABC" becomes "A  B  C"; names of any other length are
				// shown unchanged.
				if(fieldName.length()==2){
					String first  =  fieldName.substring(0, 1);
					String second  =  fieldName.substring(1, 2);
					newfieldName  = first+"        "+second;
				}else if(fieldName.length()==3){
					String first  =  fieldName.substring(0, 1);
					String second  =  fieldName.substring(1, 2);
					String third  =  fieldName.substring(2, 3);
					newfieldName  = first+"  "+second+"  "+third;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				/*** 数据参照 ***/
				if (referMap.keySet().contains(fieldName)) {
					JComboBox comb = new JComboBox();
					comb.setPreferredSize(new Dimension(fieldWidth, height));
					String nr = referMap.get(fieldName);
					if(null!= nr){
						// A list such as "x,y,z" gives three combo items, added in that order.
						String[] nrs = nr.split(",");
						if(null != nrs){
							for(int j=0;j<nrs.length;j++){
								comb.addItem(nrs[j].toString());
							}
						}
					}
					jPanel.add(comb);
					pifj.object[i + group1Count][0] = fieldName;
					pifj.object[i + group1Count][1] = comb;
					UpdateFieldModelQtArch ifm = new UpdateFieldModelQtArch(i + group1Count, comb ,pifj);
					pifj.ufms[i + group1Count] = ifm;
				}/*** 数字 ***/
				else if ("整数类型".equals(fieldType)) {
					HZDigitalTextField  zhdTextField  = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(fieldWidth, height));
					zhdTextField = getDefaultValue(fieldName,zhdTextField,conn);
					jPanel.add(zhdTextField);
					pifj.object[i + group1Count][0] = fieldName;
					pifj.object[i + group1Count][1] = zhdTextField;
					UpdateFieldModelQtArch ifm = new UpdateFieldModelQtArch(i + group1Count, zhdTextField,pifj);
					pifj.ufms[i + group1Count] = ifm;
					
					}/*** 普通文本字段 ***/
				else {
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(fieldWidth, height));
					jTextField = getDefaultValue(fieldName,jTextField,conn);
					jPanel.add(jTextField);
					pifj.object[i + group1Count][0] = fieldName;
					pifj.object[i + group1Count][1] = jTextField;
					UpdateFieldModelQtArch ifm = new UpdateFieldModelQtArch(i + group1Count, jTextField,pifj);
					pifj.ufms[i + group1Count] = ifm;
				}
				panel.add(jPanel);
				pifj.jPanel1.add(panel);
			}
		}
		} finally {
		// Closing errors are ignored so that they cannot mask an exception thrown while the panel
		// was being built.
		try{
			conn.close();
		}catch (SQLException ex) {}
		}
	}
	
	/**
	 * Returns one {name, type} pair per row in the order the query returns them, or null both when
	 * the table has no rows and on any SQLException, so the caller treats a failed lookup the same
	 * as a table with no fields.
	 */
	private String[][] getFieldInfo(String tableName, Connection conn) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = ?");
			ps.setString(1, tableName);
			rs = ps.executeQuery();
			List<String[]> rows = new ArrayList<String[]>();
			while (rs.next()) {
				rows.add(new String[] { rs.getString(1), rs.getString(2) });
			}
			if (rows.isEmpty())
				return null;
			return rows.toArray(new String[rows.size()][]);
		} catch (SQLException ex) {
			return null;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (SQLException ex) {}
		}
	}
	
	/**
	 * 根据文本字段名称,获得其对应的默认值
	 * @param fieldName 字段名称
	 * @param textField 文本字段
	 * @return textField 含有默认值的文本字段
	 */
	public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField,Connection conn){
		// The server date is set first, so a fixed default for the same field overwrites it; a
		// field listed in both tables ends up showing the fixed value.
		if(defaultDate.contains(fieldName)){
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}
	
	/**
	 * 根据文本字段名称,获得其对应的默认值
	 * @param fieldName 字段名称
	 * @param textField 文本字段
	 * @return textField 含有默认值的文本字段
	 */
	public JTextField getDefaultValue(String fieldName, JTextField textField,Connection conn){
		if(defaultDate.contains(fieldName)){
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			String value = defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}
	
}
