/*
 * Builds the 卷内 find panel's search form from two database queries: the fixed default fields in
 * TB_insertJuanNeiDefaultFields, then the extra fields registered in TB_fieldsinfo for the current
 * tree node. Each field becomes a labelled row added to pff.jPanel1. The type 整数类型 gets an
 * HZDigitalTextField and any other type gets a plain JTextField. The same position is written into
 * pff.object, which pairs the field name with its input for the find query, and into pff.ffmj,
 * which holds a model per field. Default fields take the low positions and extra fields follow
 * them.
 */
package hz.action.archManager.find.jn;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.find.jn.FindFieldModelJN;
import hz.ui.archManager.find.jn.PnlFindFieldsJN;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 卷内 PnlFindFields辅助类
 */
public class PnlFindFieldsJNAction {
	
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlFindFieldsJN pff = null;
	
	public PnlFindFieldsJNAction(PnlFindFieldsJN pff) {
		this.pff = pff;
	}
	
	/**
	 * 初始化拼接子面板控件
	 */
	public void initPanelState(){
		// One connection serves both queries and is closed at the end. A failure while closing is
		// ignored.
		Connection conn = DBConn.getconn();
		String[][] defaultFields = null;
		int length1 = 0;
		int length2 = 0;
		
		//获得初始化卷内表字段的数据
		defaultFields = qd.getStringXY("select 字段名称, 字段类型 from TB_insertJuanNeiDefaultFields", conn);
		// A null result leaves the length at 0, so that group adds no rows and takes no slots.
		if(defaultFields != null){
			length1 = defaultFields.length;
		}
		//获得非默认字段的数据
		String[][] fieldsInfo = qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+pff.pf.df.pti.treeid+"' and 默认字段 is null", conn);
		if(fieldsInfo != null){
			length2 = fieldsInfo.length;
		}
		
	
		int width1 = 430;
		int width2 = 100;
		int height = 26;
		// Both arrays are sized to the combined count before any row is built. For example, 5
		// default and 2 extra fields give slots 0 to 6.
		pff.object = new Object[length1+length2][2];
		pff.ffmj = new FindFieldModelJN[length1+length2];
		
		//给卷内表的默认字段添加查询
		if(defaultFields != null){
			for (int i = 0; i < defaultFields.length; i++) {
				String fieldName = defaultFields[i][0];
				String fieldType = defaultFields[i][1];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				
				// Two- and three-character names get spaces between their characters. "AB" becomes
				// A, eight spaces, B, and "ABC" becomes A, two spaces, B, two spaces, C. Names of
				// any other length stay as they are.
				String newfieldName = fieldName;
				if(fieldName.length() == 2){
					String part1 = fieldName.substring(0,1);
					String part2 = fieldName.substring(1,2);
					newfieldName=part1+"        "+part2;
				}else if(fieldName.length() == 3){
					String part1 = fieldName.substring(0,1);
					String part2 = fieldName.substring(1,2);
					String part3 = fieldName.substring(2,3);
					newfieldName=part1+"  "+part2+"  "+part3;
				}
				
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				
				// Only the exact type text 整数类型 gets the numeric field. Every other type value
				// gets a JTextField.
				if(fieldType.equals("整数类型")){
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(zhdTextField);
					//存储字段名和文本框实例，用于拼接查询条件
					pff.object[i][0] = fieldName;
					pff.object[i][1] = zhdTextField;	
					// Index i is both the slot in the two arrays and the position handed to the
					// model.
					FindFieldModelJN ifm = new FindFieldModelJN(i,zhdTextField,pff);		
					pff.ffmj[i] = ifm;
				}else{
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(jTextField);
					//存储字段名和文本框实例，用于拼接查询条件
					pff.object[i][0] = fieldName;
					pff.object[i][1] = jTextField;	
					FindFieldModelJN ifm = new FindFieldModelJN(i,jTextField,pff);		
					pff.ffmj[i] = ifm;
				}
				panel.add(jPanel);
				pff.jPanel1.add(panel);
			}
		}
		
		//给非默认字段添加查询
		if(fieldsInfo != null){
			for (int i = 0; i < fieldsInfo.length; i++) {
				String fieldName = fieldsInfo[i][0];
				String fieldType = fieldsInfo[i][1];
				JPanel panel = new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				
				String newfieldName = fieldName;
				if(fieldName.length() == 2){
					String part1 = fieldName.substring(0,1);
					String part2 = fieldName.substring(1,2);
					newfieldName=part1+"        "+part2;
				}else if(fieldName.length() == 3){
					String part1 = fieldName.substring(0,1);
					String part2 = fieldName.substring(1,2);
					String part3 = fieldName.substring(2,3);
					newfieldName=part1+"  "+part2+"  "+part3;
				}
				
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);
				
				if(fieldType.equals("整数类型")){
					HZDigitalTextField zhdTextField = new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(zhdTextField);
					//存储字段名和文本框实例，用于拼接查询条件
					pff.object[i+length1][0] = fieldName;
					pff.object[i+length1][1] = zhdTextField;
					FindFieldModelJN ifm =  new FindFieldModelJN(i+length1,zhdTextField,pff);	
					pff.ffmj[i+length1] = ifm;
				}else{
					JTextField jTextField = new JTextField();
					jTextField.setPreferredSize(new Dimension(width1, height));
					jPanel.add(jTextField);
					//存储字段名和文本框实例，用于拼接查询条件
					pff.object[i+length1][0] = fieldName;
					pff.object[i+length1][1] = jTextField;
					FindFieldModelJN ifm = new FindFieldModelJN(i+length1,jTextField,pff);
					pff.ffmj[i+length1] = ifm;
				}
				panel.add(jPanel);
				pff.jPanel1.add(panel);
			}
		}
		
		try {
			conn.close();
		} catch (SQLException e) {		}
	}
	
}
