/*
 * Builds the rows of the search-field panel from field metadata in TB_fieldsinfo, keeping only the
 * rows whose 默认字段 is null. The table name is the current tree id. For each field it adds a label
 * and an input box to pff.jPanel1. It also fills pff.object with the raw name and the input, and
 * pff.ffmj with a row model, both at the same index, which the search action and the key handler
 * later read. The connection is opened and closed inside the call.
 */
package hz.action.archManager.find.qt;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.find.qt.FindFieldModelQT;
import hz.ui.archManager.find.qt.PnlFindFieldsQT;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PnlFindFieldsQTAction {
	
	private SQLUtil sqlUtil = new SQLUtil();	//数据库工具类
	public DateUtil du = new DateUtil();	//时间工具类
	
	public PnlFindFieldsQT pff = null;
	
	public PnlFindFieldsQTAction(PnlFindFieldsQT pff){
		this.pff = pff;
	}
	
	public void initPanelState(){
		Connection conn = DBConn.getconn();
		
		// Offset for rows placed before the queried ones; it is 0, so field i lands at index i in
		// both arrays.
		int fixedCount = 0;
		
		// Only fields whose 默认字段 is null are listed; the tree id is quoted in as the table name.
		String[][] strArray = sqlUtil.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" +pff.pf.df.pti.treeid+ "' and 默认字段 is null", conn);
		
		int currentRowCount = 0;	//当前查询到的数据行数
		// A null result leaves both arrays at length 0, and no rows are added to the panel.
		if(strArray != null){
			currentRowCount = strArray.length;
		}
		
		int couplePanelWidth = 430;	//一对Label+JText组合总长度
		int labelWidth = 100;
		// Every input box gets a preferred size of 430 by 26 pixels from these two values.
		int panelHeight = 26;	//录入框高度
		
		// Each object row holds the field name at column 0 and its input component at column 1.
		pff.object = new Object[fixedCount + currentRowCount][2];	//默认二列
		
		pff.ffmj = new FindFieldModelQT[fixedCount + currentRowCount];
		
		if(strArray != null){
			for(int i = 0; i < strArray.length; i++){
				String fieldName = strArray[i][0];
				String fieldType = strArray[i][1];
	
				JPanel jPanel3 = new JPanel();
				FlowLayout flow3 = new FlowLayout();
				flow3.setAlignment(FlowLayout.LEFT);
				jPanel3.setLayout(flow3);
				
				//将当前字段一对录入区域放入当前jpanel中
				JPanel tempPanel = new JPanel();
				tempPanel.setLayout(new BoxLayout2());
				
				JLabel tempLabel = new JLabel();	//字段名称
				
				String newfieldName = fieldName;
				// Two- and three-character names are padded with spaces so labels line up: a
				// two-character name AB shows as A, eight spaces, then B, and ABC shows as A, two
				// spaces, B, two spaces, C. Other lengths are shown unchanged.
				if (fieldName.length() == 2) {
					String first = fieldName.substring(0, 1);
					String second = fieldName.substring(1, 2);
					newfieldName = first + "        " + second;
				}else if (fieldName.length() == 3) {
					String first = fieldName.substring(0, 1);
					String second = fieldName.substring(1, 2);
					String third = fieldName.substring(2, 3);
					newfieldName = first + "  " + second + "  " + third;
				}
				
				tempLabel.setText(newfieldName);
				tempPanel.add(tempLabel);
				
				// Only fields typed 整数类型 get the digit-entry box; every other type gets a plain
				// JTextField.
				if(fieldType.equals("整数类型")){
					HZDigitalTextField bigDecimalTextField = new HZDigitalTextField();	//字段数值录入
					bigDecimalTextField.setPreferredSize(new Dimension(couplePanelWidth, panelHeight));
					tempPanel.add(bigDecimalTextField);
					
					// The unpadded name is stored because find writes it into the SQL as the
					// column name.
					pff.object[i + fixedCount][0] = fieldName;//标签名称
					pff.object[i + fixedCount][1] = bigDecimalTextField;//标签录入框
					
					// The row model receives its index and the panel, which the key handler uses
					// to look up neighbouring rows in ffmj.
					FindFieldModelQT ifm = new FindFieldModelQT(i + fixedCount, bigDecimalTextField, pff); 
					pff.ffmj[i + fixedCount] = ifm;
				}else{
					JTextField jTextField = new JTextField();	//字段数值录入
					jTextField.setPreferredSize(new Dimension(couplePanelWidth, panelHeight));
					tempPanel.add(jTextField);
					
					pff.object[i + fixedCount][0] = fieldName;//标签名称
					pff.object[i + fixedCount][1] = jTextField;//标签录入框
					
					FindFieldModelQT ifm = new FindFieldModelQT(i + fixedCount, jTextField, pff); 
					pff.ffmj[i + fixedCount] = ifm;
				}
				
				jPanel3.add(tempPanel);
				// Each field is wrapped in its own left-aligned FlowLayout panel and appended in
				// query order, so the on-screen order matches the array order used by Up and Down.
				pff.jPanel1.add(jPanel3);
			}
		}
		
		// A failure while closing is swallowed, and the built rows stay in place.
		try{
			conn.close();
		}catch(SQLException e){
			
		}
	}
}
