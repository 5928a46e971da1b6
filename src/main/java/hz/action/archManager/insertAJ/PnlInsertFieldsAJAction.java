package hz.action.archManager.insertAJ;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertAJ.InputFieldModelAJ;
import hz.ui.archManager.insertAJ.PnlInsertFieldsAJ;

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

/**
 * Builds the case-file input form: thirteen fixed fields first, then one row for each extra field
 * defined for the current tree's table. Each field's name and component go into pifj.object, and
 * its model goes into pifj.ifms at the same index.
 */
public class PnlInsertFieldsAJAction {
	private SQLUtil qd=new SQLUtil();
	public DateUtil du=new DateUtil();
	public PnlInsertFieldsAJ pifj=null;
	public Map<String,String> referMap=new HashMap<String,String>();
	public Map<String,String> defaultValue=new HashMap<String,String>();
	public Vector<String> defaultDate=new Vector<String>();
	public PnlInsertFieldsAJAction(PnlInsertFieldsAJ pifj){
		this.pifj=pifj;
	}
	/**
	 * All lookups share one connection. It is closed on both exit paths, and only after the last
	 * getDefaultValue call, because those calls still use it.
	 */
	public void initPanelState(){
		
		Connection conn=DBConn.getconn();
		try{
		int length1=0;
		int length2=0;
		// length1 counts the default-field rows and stays 0 when the query returns null. The extra
		// fields are placed starting at this offset.
		String[][] defaultFieldRows=qd.getStringXY("select 字段名称, 字段类型 from TB_insertAnJuanDefaultFields",conn);
		if(defaultFieldRows!=null) length1=defaultFieldRows.length;
		// Only fields with a null 默认字段 are extra fields. The tree id is used both as the 表名 value
		// here and as the suffix of the TB_ table in getDefaultValue.
		String[][] fieldRows=qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+pifj.pf.di.pti.treeid+"' and 默认字段 is null",conn);
		if(fieldRows!=null) length2=fieldRows.length;
		// width1 is for full-row fields such as titles, 档号, 备注 and all extra fields. width2 is for
		// the short fields that share a row.
		int width1=430;
		int width2=100;
		int height=26;
		
		// The fixed fields are written to indices 0 to 12 and the extra fields to length1 onward.
		// The two ranges only meet without gaps or overlap when the default-field table holds 13
		// rows.
		pifj.object=new Object[length1+length2][2];
		pifj.ifms=new InputFieldModelAJ[length1+length2];
		
		// Each map is cleared before it is refilled, so calling this again does not keep entries
		// from an earlier load.
		referMap.clear();
		String refer[][]=qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn);
		if(refer!=null){
			for(int i=0;i<refer.length;i++){
				// A reference name maps to its comma-separated list of choices, and that list is
				// split into combo box items below.
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
			}
		}	
		defaultValue.clear();
		String defaultValueStr[][]=qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
		if(defaultValueStr!=null){
			for(int i=0;i<defaultValueStr.length;i++){
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
			}
		}
		defaultDate.clear();
		// These names are the fields that are filled with the server's current time.
		String[] defaultDateStr=qd.getStringX("select 字段名称 from TB_defaultDate", conn);
		if(defaultDateStr!=null){
			for(int i=0;i<defaultDateStr.length;i++){
				defaultDate.add(defaultDateStr[i]);
			}
		}
		//	全宗号
		JPanel p1=new JPanel();
		FlowLayout f1=new FlowLayout();
		f1.setAlignment(FlowLayout.LEFT);
		p1.setLayout(f1);
		JPanel jPanel1 = new JPanel();
	    jPanel1.setLayout(new BoxLayout2());
	    JLabel jLabel1 = new JLabel();
	    jLabel1.setText("全  宗  号");
	    jPanel1.add(jLabel1);
	    JTextField jTextField1 = new JTextField();
	    jTextField1.setPreferredSize(new Dimension(width2, height));
	    jTextField1=getDefaultValue("全宗号",jTextField1,conn);
	    jPanel1.add(jTextField1);
	    pifj.object[0][0]="全宗号";
	    pifj.object[0][1]=jTextField1;
	    InputFieldModelAJ ifm1=new InputFieldModelAJ(0,jTextField1,pifj);
	    pifj.ifms[0]=ifm1;
	    
	    //	年度
	    JPanel jPanel2 = new JPanel();
	    jPanel2.setLayout(new BoxLayout2());
	    JLabel jLabel2 = new JLabel();
	    jLabel2.setText("年        度");
	    jPanel2.add(jLabel2);
	    HZDigitalTextField jTextField2=new HZDigitalTextField();
	    jTextField2.setPreferredSize(new Dimension(width2, height));
	    jTextField2=getDefaultValue("年度",jTextField2,conn);
	    jPanel2.add(jTextField2);
	    pifj.object[1][0]="年度";
	    pifj.object[1][1]=jTextField2;
	    InputFieldModelAJ ifm2=new InputFieldModelAJ(1,jTextField2,pifj);
	    pifj.ifms[1]=ifm2;
	    
	    //	保管期限
	    JPanel jPanel3 = new JPanel();
	    jPanel3.setLayout(new BoxLayout2());
	    JLabel jLabel3 = new JLabel();
	    jLabel3.setText("保管期限");
	    jPanel3.add(jLabel3);
	    // 保管期限 becomes a combo box only when a reference list exists for it. Otherwise it is a
	    // text field that still receives its default value.
	    if(referMap.keySet().contains("保管期限")){
		    JComboBox comb=new JComboBox();
		    comb.setPreferredSize(new Dimension(width2, height));
		    String nr=referMap.get("保管期限");
		    if(nr!=null){
		    	String nrs[]= nr.split(",");
		    	if(nrs!=null)
		    		for(int j=0;j<nrs.length;j++){
		    			comb.addItem(nrs[j].toString());
		    		}
		    }
		    // The combo box is editable, so a value outside the reference list can still be typed.
		    comb.setEditable(true);
		    jPanel3.add(comb);
		    pifj.object[2][0]="保管期限";
		    pifj.object[2][1]=comb;
		    InputFieldModelAJ ifm=new InputFieldModelAJ(2,comb,pifj);
		    pifj.ifms[2]=ifm;
	    }else{
		    JTextField jTextField13 = new JTextField();
		    jTextField13.setPreferredSize(new Dimension(width2, height));
		    jTextField13=getDefaultValue("保管期限",jTextField13,conn);
		    jPanel3.add(jTextField13);
		    pifj.object[2][0]="保管期限";
		    pifj.object[2][1]=jTextField13;
		    InputFieldModelAJ ifm13=new InputFieldModelAJ(2,jTextField13,pifj);
		    pifj.ifms[2]=ifm13;
	    }
	    p1.add(jPanel1);
	    p1.add(jPanel2);
	    p1.add(jPanel3);
	    pifj.jPanel1.add(p1);
	    
	    //	案卷标题
	    JPanel p2=new JPanel();
	    FlowLayout f2=new FlowLayout();
		f2.setAlignment(FlowLayout.LEFT);
		p2.setLayout(f2);
	    JPanel jPanel4 = new JPanel();
	    jPanel4.setLayout(new BoxLayout2());
	    JLabel jLabel4 = new JLabel();
	    jLabel4.setText("案卷标题");
	    jPanel4.add(jLabel4);
	    JTextField jTextField4 = new JTextField();
	    jTextField4.setPreferredSize(new Dimension(width1, height));
	    jTextField4=getDefaultValue("案卷标题",jTextField4,conn);
	    jPanel4.add(jTextField4);
	    pifj.object[3][0]="案卷标题";
	    pifj.object[3][1]=jTextField4;
	    InputFieldModelAJ ifm4=new InputFieldModelAJ(3,jTextField4,pifj);
	    pifj.ifms[3]=ifm4;
	    p2.add(jPanel4);
	    pifj.jPanel1.add(p2);
	    
	    //	案卷号   目录号
	    JPanel p3=new JPanel();
	    FlowLayout f3=new FlowLayout();
		f3.setAlignment(FlowLayout.LEFT);
		p3.setLayout(f3);
	    JPanel jPanel5 = new JPanel();
	    jPanel5.setLayout(new BoxLayout2());
	    JLabel jLabel5 = new JLabel();
	    jLabel5.setText("案  卷  号");
	    jPanel5.add(jLabel5);
	    HZDigitalTextField jTextField5=new HZDigitalTextField();
	    jTextField5.setPreferredSize(new Dimension(width2, height));
	    jTextField5=getDefaultValue("案卷号",jTextField5,conn);
	    jPanel5.add(jTextField5);
	    pifj.object[4][0]="案卷号";
	    pifj.object[4][1]=jTextField5;
	    InputFieldModelAJ ifm5=new InputFieldModelAJ(4,jTextField5,pifj);
	    pifj.ifms[4]=ifm5;
	    JPanel jPanel6 = new JPanel();
	    jPanel6.setLayout(new BoxLayout2());
	    JLabel jLabel6 = new JLabel();
	    jLabel6.setText("目  录  号");
	    jPanel6.add(jLabel6);
	    HZDigitalTextField jTextField6=new HZDigitalTextField();
	    jTextField6.setPreferredSize(new Dimension(width2, height));
	    jTextField6=getDefaultValue("目录号",jTextField6,conn);
	    jPanel6.add(jTextField6);
	    pifj.object[5][0]="目录号";
	    pifj.object[5][1]=jTextField6;
	    InputFieldModelAJ ifm6=new InputFieldModelAJ(5,jTextField6,pifj);
	    pifj.ifms[5]=ifm6;
	    p3.add(jPanel5);
	    p3.add(jPanel6);
	    pifj.jPanel1.add(p3);
	    
	    //	立卷日期   文件件数   总页数
	    JPanel p4=new JPanel();
	    FlowLayout f4=new FlowLayout();
		f4.setAlignment(FlowLayout.LEFT);
		p4.setLayout(f4);
	    JPanel jPanel7 = new JPanel();
	    jPanel7.setLayout(new BoxLayout2());
	    JLabel jLabel7 = new JLabel();
	    jLabel7.setText("立卷日期");
	    jPanel7.add(jLabel7);
	    HZDigitalTextField jTextField7=new HZDigitalTextField();
	    jTextField7.setPreferredSize(new Dimension(width2, height));
	    jTextField7=getDefaultValue("立卷日期",jTextField7,conn);
	    jPanel7.add(jTextField7);
	    pifj.object[6][0]="立卷日期";
	    pifj.object[6][1]=jTextField7;
	    InputFieldModelAJ ifm7=new InputFieldModelAJ(6,jTextField7,pifj);
	    pifj.ifms[6]=ifm7;
	    JPanel jPanel8 = new JPanel();
	    jPanel8.setLayout(new BoxLayout2());
	    JLabel jLabel8 = new JLabel();
	    jLabel8.setText("文件件数");
	    jPanel8.add(jLabel8);
	    HZDigitalTextField jTextField8=new HZDigitalTextField();
	    jTextField8.setPreferredSize(new Dimension(width2, height));
	    jTextField8=getDefaultValue("文件件数",jTextField8,conn);
	    jPanel8.add(jTextField8);
	    pifj.object[7][0]="文件件数";
	    pifj.object[7][1]=jTextField8;
	    InputFieldModelAJ ifm8=new InputFieldModelAJ(7,jTextField8,pifj);
	    pifj.ifms[7]=ifm8;
	    JPanel jPanel9 = new JPanel();
	    jPanel9.setLayout(new BoxLayout2());
	    JLabel jLabel9 = new JLabel();
	    jLabel9.setText("总  页  数");
	    jPanel9.add(jLabel9);
	    HZDigitalTextField jTextField9=new HZDigitalTextField();
	    jTextField9.setPreferredSize(new Dimension(width2, height));
	    jTextField9=getDefaultValue("总页数",jTextField9,conn);
	    jPanel9.add(jTextField9);
	    pifj.object[8][0]="总页数";
	    pifj.object[8][1]=jTextField9;
	    InputFieldModelAJ ifm9=new InputFieldModelAJ(8,jTextField9,pifj);
	    pifj.ifms[8]=ifm9;
	    p4.add(jPanel7);
	    p4.add(jPanel8);
	    p4.add(jPanel9);
	    pifj.jPanel1.add(p4);
	    
	    //	卷内文件开始日期     结束日期
	    JPanel p5=new JPanel();
	    FlowLayout f5=new FlowLayout();
		f5.setAlignment(FlowLayout.LEFT);
		p5.setLayout(f5);
	    JPanel jPanel10 = new JPanel();
	    jPanel10.setLayout(new BoxLayout2());
	    JLabel jLabel10 = new JLabel();
	    jLabel10.setText("卷内文件开始日期");
	    jPanel10.add(jLabel10);
	    HZDigitalTextField jTextField10=new HZDigitalTextField();
	    jTextField10.setPreferredSize(new Dimension(width2, height));
	    jTextField10=getDefaultValue("卷内文件开始日期",jTextField10,conn);
	    jPanel10.add(jTextField10);
	    pifj.object[9][0]="卷内文件开始日期";
	    pifj.object[9][1]=jTextField10;
	    InputFieldModelAJ ifm10=new InputFieldModelAJ(9,jTextField10,pifj);
	    pifj.ifms[9]=ifm10;
	    JPanel jPanel11 = new JPanel();
	    jPanel11.setLayout(new BoxLayout2());
	    JLabel jLabel11 = new JLabel();
	    jLabel11.setText("结束日期");
	    jPanel11.add(jLabel11);
	    HZDigitalTextField jTextField11=new HZDigitalTextField();
	    jTextField11.setPreferredSize(new Dimension(width2, height));
	    jTextField11=getDefaultValue("结束日期",jTextField11,conn);
	    jPanel11.add(jTextField11);
	    pifj.object[10][0]="结束日期";
	    pifj.object[10][1]=jTextField11;
	    InputFieldModelAJ ifm11=new InputFieldModelAJ(10,jTextField11,pifj);
	    pifj.ifms[10]=ifm11;
	    p5.add(jPanel10);
	    p5.add(jPanel11);
	    pifj.jPanel1.add(p5);
	    
	    //	档号
	    JPanel p6=new JPanel();
	    FlowLayout f6=new FlowLayout();
		f6.setAlignment(FlowLayout.LEFT);
		p6.setLayout(f6);
	    JPanel jPanel12 = new JPanel();
	    jPanel12.setLayout(new BoxLayout2());
	    JLabel jLabel12 = new JLabel();
	    jLabel12.setText("档        号");
	    jPanel12.add(jLabel12);
	    JTextField jTextField12 = new JTextField();
	    jTextField12.setPreferredSize(new Dimension(width1, height));
	    jTextField12=getDefaultValue("档号",jTextField12,conn);
	    jPanel12.add(jTextField12);
	    pifj.object[11][0]="档号";
	    pifj.object[11][1]=jTextField12;
	    InputFieldModelAJ ifm12=new InputFieldModelAJ(11,jTextField12,pifj);
	    pifj.ifms[11]=ifm12;
	    p6.add(jPanel12);
	    pifj.jPanel1.add(p6);
	    //	备注
	    JPanel p7=new JPanel();
	    FlowLayout f7=new FlowLayout();
		f7.setAlignment(FlowLayout.LEFT);
		p7.setLayout(f7);
	    JPanel jPanel13 = new JPanel();
	    jPanel13.setLayout(new BoxLayout2());
	    JLabel jLabel13 = new JLabel();
	    jLabel13.setText("备        注");
	    jPanel13.add(jLabel13);
	    JTextField jTextField13 = new JTextField();
	    jTextField13.setPreferredSize(new Dimension(width1, height));
	    jTextField13=getDefaultValue("备注",jTextField13,conn);
	    jPanel13.add(jTextField13);
	    pifj.object[12][0]="备注";
	    pifj.object[12][1]=jTextField13;
	    InputFieldModelAJ ifm13=new InputFieldModelAJ(12,jTextField13,pifj);
	    pifj.ifms[12]=ifm13;
	    p7.add(jPanel13);
	    pifj.jPanel1.add(p7);
	    
	    //	非默认字段
	    if(fieldRows==null) {
	    	try {
				conn.close();
			} catch (SQLException e) {
			}
	    	return ;	
	    }
	    
	    for(int i=0;i<fieldRows.length;i++){
	    	String fieldName=fieldRows[i][0];
	    	String fieldType=fieldRows[i][1];
	    	JPanel panel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			panel.setLayout(flowLayout);
			JPanel jPanel = new JPanel();
			jPanel.setLayout(new BoxLayout2());
			JLabel jLabel = new JLabel();
			// Two- and three-character labels are padded to match the fixed labels. For example,
			// "年度" becomes "年        度" and "案卷号" becomes "案  卷  号". Other lengths are shown as
			// they are.
			String newfieldName=fieldName;
			if(fieldName.length()==2){
				String first=fieldName.substring(0, 1);
				String second=fieldName.substring(1, 2);
				newfieldName=first+"        "+second;
			}else if(fieldName.length()==3){
				String first=fieldName.substring(0, 1);
				String second=fieldName.substring(1, 2);
				String third=fieldName.substring(2,3);
				newfieldName=first+"  "+second+"  "+third;
			}
			jLabel.setText(newfieldName);
			jPanel.add(jLabel);
			
			// The reference check comes before the type check. A field that has a reference list
			// becomes a combo box even if its type is 整数类型, and a combo box gets no default value.
			if(referMap.keySet().contains(fieldName)){	//	参照字段---JComboBox
				JComboBox comb=new JComboBox();
			    comb.setPreferredSize(new Dimension(width1, height));
			    String nr=referMap.get(fieldName);
			    if(nr!=null){
			    	String nrs[]= nr.split(",");
			    	if(nrs!=null)
			    		for(int j=0;j<nrs.length;j++){
			    			comb.addItem(nrs[j].toString());
			    		}
			    }
			    comb.setEditable(true);
			    jPanel.add(comb);
			    // Extra fields are offset by length1, so each one's index in object and ifms sits
			    // after the fixed fields.
			    pifj.object[i+length1][0]=fieldName;
			    pifj.object[i+length1][1]=comb;
			    InputFieldModelAJ ifm=new InputFieldModelAJ(i+length1,comb,pifj);
			    pifj.ifms[i+length1]=ifm;
			}else if(fieldType.equals("整数类型")){	//	数字字段---HZDigitalTextField
				HZDigitalTextField zhdTextField=new HZDigitalTextField();
				zhdTextField.setPreferredSize(new Dimension(width1, height));
				zhdTextField =getDefaultValue(fieldName,zhdTextField,conn);
				jPanel.add(zhdTextField);
				pifj.object[i+length1][0]=fieldName;
				pifj.object[i+length1][1]=zhdTextField;
				InputFieldModelAJ ifm= new InputFieldModelAJ(i+length1,zhdTextField, pifj);
				pifj.ifms[i+length1]=ifm;
			}else{	//	文本字段---JTextField
			    JTextField jTextField = new JTextField();
			    jTextField.setPreferredSize(new Dimension(width1, height));
			    jTextField=getDefaultValue(fieldName,jTextField,conn);
			    jPanel.add(jTextField);
			    pifj.object[i+length1][0]=fieldName;
				pifj.object[i+length1][1]=jTextField;
				InputFieldModelAJ ifm= new InputFieldModelAJ(i+length1,jTextField, pifj);
				pifj.ifms[i+length1]=ifm;
			}
			panel.add(jPanel);
			pifj.jPanel1.add(panel);
		}
	    try {
			conn.close();
		} catch (SQLException e) {
		}
		}finally{
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	//数字类型字段：为默认为的日期字段赋当前时间，其他字段根据表结构自增
	public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField textField,Connection conn){
		if(defaultDate.contains(fieldName)){
			String date=DateUtil.getServerDatetime(conn);
			textField.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			String value=defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		//	增长字段取表中当前最大值加一
		Set set=StaticVariable.growMap.keySet();
		if(set.contains(fieldName)){
			// The suggested value is the current maximum of the column in the tree's table plus
			// one. For example, a column whose highest stored value is 41 shows 42.
			int max=qd.getInt("select max("+fieldName+") from TB_"+pifj.pf.di.pti.treeid, conn);
			max++;
			textField.setText(String.valueOf(max));
		}
		return textField;
	}
	
	//文本类型字段：为默认为的日期字段赋当前时间
	public JTextField getDefaultValue(String fieldName,JTextField textField,Connection conn){
		if(defaultDate.contains(fieldName)){
			String date=DateUtil.getServerDatetime(conn);
			textField.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			String value=defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		return textField;
	}
}
