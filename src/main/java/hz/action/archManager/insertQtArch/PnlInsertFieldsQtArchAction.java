/*
 * Builds the data-entry form for the table named by pifj.pf.di.pti.treeid, with one labelled input
 * row per field. initPanelState reads the field list, then loads reference lists, default values
 * and default-date field names into this object's collections, and only then creates the controls,
 * because the getDefaultValue overloads consult those collections. Each row's field name and
 * control go into pifj.object, and its InputFieldModelQtArch goes into pifj.ifms at the same
 * index. One connection serves every query, including those made by getDefaultValue, and
 * initPanelState closes it when it finishes.
 */
package hz.action.archManager.insertQtArch;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertQtArch.InputFieldModelQtArch;
import hz.ui.archManager.insertQtArch.PnlInsertFieldsQtArch;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlInsertFieldsQtArchAction {

	private SQLUtil 	qd = new SQLUtil();
	public DateUtil		du = new DateUtil();
	public PnlInsertFieldsQtArch		pifj = null;
	
	/**
	 * Maps a reference name to a comma-separated list of choices; a field whose name is a key gets
	 * a combo box instead of a text field.
	 */
	public Map<String, String> referMap = new HashMap<String, String>();
	/**
	 * Maps a field name to the literal text placed in that field at start.
	 */
	public Map<String, String> defaultValue = new HashMap<String, String>();
	/**
	 * Names of fields that start out holding the server's current date-time.
	 */
	public Vector<String> defaultDate = new Vector<String>();
	
	/*************************************************************************************************************************************************
	 * description:PnlInsertFieldsQtArch构造函数
	 * @param pifj 面板对象
	 ************************************************************************************************************************************************/
	public PnlInsertFieldsQtArchAction(PnlInsertFieldsQtArch pifj) {
		this.pifj = pifj;
	}
	
	/*************************************************************************************************************************************************
	 * description:初始化界面状态，为每个字段生成输入控件
	 ************************************************************************************************************************************************/
	public void initPanelState() {
		
		Connection conn = DBConn.getconn();
		try {
		
		// headCount and tailCount stay 0, so query row i lands in array slot i; they only act as
		// offsets before and after the field rows.
		int headCount = 0;
		int fieldCount = 0;
		int tailCount = 0;
		
		String fieldSql = "select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + pifj.pf.di.pti.treeid + "'";
		String[][] fieldInfos = qd.getStringXY(fieldSql, conn);
		if(fieldInfos != null) {
			fieldCount = fieldInfos.length;
		}
		
		//根据表的字段数确定需要多少输入控件，为每一个字段生成一个控件与之对应
		
		int fieldWidth = 430;
		int labelWidth = 100;
		int fieldHeight = 26;
		
		// When no field rows come back, both arrays have length 0 and no rows are built.
		pifj.object = new Object[headCount + fieldCount + tailCount][2];
		pifj.ifms = new InputFieldModelQtArch[headCount + fieldCount + tailCount];
		
		// Each collection is cleared before reloading, so a repeated call reflects the current
		// table contents instead of merging with the previous load.
		referMap.clear();
		String referSql = "select 参照名称, 参照内容 from TB_datarefer";
		String[][] referData = qd.getStringXY(referSql, conn);
		if(referData != null) {
			for(int i = 0; i < referData.length; i++) {
				referMap.put(referData[i][0].toString(), referData[i][1].toString());
			}
		}
		
		defaultValue.clear();
		String defaultValueSql = "select 字段名称, 默认值 from TB_defaultValue";
		String[][] defaultValueData = qd.getStringXY(defaultValueSql, conn);
		if(defaultValueData != null) {
			for(int i = 0; i < defaultValueData.length; i++) {
				defaultValue.put(defaultValueData[i][0].toString(), defaultValueData[i][1].toString());
			}
		}
		
		defaultDate.clear();
		String defautlDateSql = "select 字段名称 from TB_defaultDate";
		String[] defaultDateData = qd.getStringX(defautlDateSql, conn);
		if(defaultDateData != null) {
			for(int i = 0; i < defaultDateData.length; i++) {
				defaultDate.add(defaultDateData[i]);
			}
		}
		
		if(fieldInfos!=null) {
	    	  for(int i = 0; i< fieldInfos.length; i++) {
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
	    		  // Short names are spread out: a two-character name such as 姓名 becomes 姓, eight
	    		  // spaces, 名, and a three-character name gets two spaces between each character.
	    		  // Other lengths are left as they are.
	    		  if(fieldName.length() == 2) {
	    			  String firstChar = fieldName.substring(0, 1);
	    			  String secondChar = fieldName.substring(1, 2);
	    			  newfieldName = firstChar + "        " + secondChar;
	    		  } else if(fieldName.length() == 3) {
	    			  String firstChar = fieldName.substring(0, 1);
	    			  String secondChar = fieldName.substring(1, 2);
	    			  String thirdChar = fieldName.substring(2, 3);
	    			  newfieldName = firstChar + "  " + secondChar + "  " + thirdChar;
	    		  }
	    		  
	    		  jLabel.setText(newfieldName);
	    		  jPanel.add(jLabel);
	    		 
	    		  // A reference entry takes precedence over the field type, so even an integer
	    		  // field becomes a combo box. Its list is split on commas, so 男,女 gives two
	    		  // items.
	    		  if(this.referMap.keySet().contains(fieldName)) {
	    			  JComboBox comb = new JComboBox();
	    			  comb.setPreferredSize(new Dimension(fieldWidth, fieldHeight));
	    			  String nr = referMap.get(fieldName);
	    			  if(nr != null) {
	    				  String[] nrs = nr.split(",");
	    				  if(nrs != null) {
	    					  for(int j = 0; j < nrs.length; j++) {
	    						  comb.addItem(nrs[j].toString());
	    					  }
	    				  }
	    			  }
	    			  
	    			  jPanel.add(comb);
					  pifj.object[i + headCount][0] = fieldName;
					  pifj.object[i + headCount][1] = comb;
		    		  
					  InputFieldModelQtArch ifm = new InputFieldModelQtArch(i + headCount, comb, pifj);
					  pifj.ifms[i + headCount] = ifm;
	    		  } else {
	    		  
		    		  // Integer fields use HZDigitalTextField, whose getDefaultValue overload also
		    		  // applies the growMap rule; every other type gets a plain JTextField.
		    		  if(fieldType.equals("整数类型")) {
		    			  HZDigitalTextField zhdTextField = new HZDigitalTextField();
		    			  zhdTextField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));
		    			  zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
		    			  jPanel.add(zhdTextField);
		    			  pifj.object[i + headCount][0] = fieldName;
		    			  pifj.object[i + headCount][1] = zhdTextField;
		    			  
						  InputFieldModelQtArch ifm = new InputFieldModelQtArch(i + headCount, zhdTextField, pifj);
						  pifj.ifms[i + headCount] = ifm;
		    		  } else {
		    			  JTextField jTextField = new JTextField();
		    			  jTextField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));
		    			  jTextField = getDefaultValue(fieldName, jTextField, conn);
		    			  jPanel.add(jTextField);
		    			  pifj.object[i + headCount][0] = fieldName;
		    			  pifj.object[i + headCount][1] = jTextField;
		    			  
						  InputFieldModelQtArch ifm = new InputFieldModelQtArch(i + headCount, jTextField, pifj);
						  pifj.ifms[i + headCount] = ifm;
		    		  }
	    		  }
		    	  panel.add(jPanel);
		    	  
		    	  pifj.jPanel1.add(panel);
	    	  }
	    }
		
		} finally {
		// The connection is closed even when building fails, and a failure to close is ignored.
		try {
			conn.close();
		} catch (SQLException e) {
			
		}
		}
		
	}
	
	/**
	 * Defaults are applied in order, and each later match overwrites the text: first the server
	 * date-time, then a configured default value, then, for names in StaticVariable.growMap, the
	 * column maximum plus one. For example, a maximum of 41 gives 42, replacing any date or
	 * default set above.
	 */
	public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField, Connection conn) {
		if(this.defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		
		if(this.defaultValue.keySet().contains(fieldName)) {
			String value = this.defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		
		Set set = StaticVariable.growMap.keySet();
		if(set.contains(fieldName)) {
			// The field name and treeid are joined straight into the SQL text, so they must form a
			// valid column name and table name TB_ followed by treeid.
			int max = qd.getInt("select max(" + fieldName + ") from TB_" + pifj.pf.di.pti.treeid, conn);
			max++;
			textField.setText(String.valueOf(max));
		}
		
		return textField;
	}
	
	/**
	 * Works like the integer overload but without the growMap step, so plain text fields never get
	 * a maximum-plus-one value.
	 */
	public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn) {
		if(this.defaultDate.contains(fieldName)) {
			String date = du.getServerDatetime(conn);
			textField.setText(date);
		}
		
		if(this.defaultValue.keySet().contains(fieldName)) {
			String value = this.defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		
		return textField;
	}
}
