/*
 * Builds the data-entry form for a 卷内 record on a PnlInsertFieldsJuanNei panel and fills each
 * input with its starting value. initPanelState reads three field lists and three lookup tables
 * over one connection. It then lays out seventeen fixed rows holding 25 inputs, one row per
 * table-own field and one row per standard input field. Each input is recorded twice under the
 * same index: in pifj.object as a name/component pair and in pifj.ifms as an
 * InputFieldModelJuanNei. The getDefaultValue overloads run while each input is built and read the
 * maps loaded earlier in the same call, so those maps must be filled before the first row is
 * created.
 */
package hz.action.archManager.insertJuanNei;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJuanNei.InputFieldModelJuanNei;
import hz.ui.archManager.insertJuanNei.PnlInsertFieldsJuanNei;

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
 * Holds the lookup data loaded by initPanelState; the getDefaultValue overloads read it
 * afterwards, so they give meaningful results only after initPanelState has reloaded it.
 */
public class PnlInsertFieldsJuanNeiAction {
	
	/**
	 * Runs every query in this class; the getStringXY, getStringX and getInt calls here all take
	 * the caller's connection instead of opening their own.
	 */
	private SQLUtil qd=new SQLUtil();
	public DateUtil du=new DateUtil();
	public PnlInsertFieldsJuanNei pifj=null;
	/**
	 * Maps a reference name to a comma-separated option list. A fixed or table-own field whose
	 * name is a key here becomes a JComboBox with one item per comma-separated part, instead of a
	 * text field.
	 */
	public Map<String,String> referMap=new HashMap<String,String>();//参照内容
	/**
	 * Field name to fixed default text; applied after the date default, so a field listed in both
	 * tables ends up with this value.
	 */
	public Map<String,String> defaultValue=new HashMap<String,String>();//默认字段内容
	/**
	 * Names of fields that start out holding the server's current date-time, as returned by
	 * DateUtil.getServerDatetime.
	 */
	public Vector<String> defaultDate=new Vector<String>();//默认时间字段
	
	/**
	 * Only stores the panel; nothing is built until initPanelState is called.
	 */
	public PnlInsertFieldsJuanNeiAction(PnlInsertFieldsJuanNei pifj){
		this.pifj=pifj;
	}
	
	/**
	 * 初始化面板状态
	 */	
	public void initPanelState(){
		// One connection serves every query and every getDefaultValue call below, so it is closed
		// only at the very end of this method, or when building stops with an exception.
		Connection conn=DBConn.getconn();
		// The try covers the whole build, so the finally below closes the connection even when a
		// query or a component step throws part way through.
		try{
		//获得默认字段个数
		int defaultCount=0;//默认字段个数
		int tableCount=0;//表自有字段个数
		int standardCount=0;//封装标准字段个数
		//获取默认字段
		String[][] defaultFields=qd.getStringXY("select 字段名称, 字段类型 from TB_insertJuanNeiDefaultFields",conn);
		// A null result from getStringXY leaves the count at 0, which shrinks the arrays and moves
		// the table-own fields to start at slot 0.
		if(defaultFields!=null)
			defaultCount=defaultFields.length;
		//获取表自有字段
		String[][] tableFields=qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+pifj.pf.di.pti.treeid+"' and 默认字段 is null",conn);
		if(tableFields!=null)
			tableCount=tableFields.length;
		//获取封装标准字段
		String[][] standardFields=qd.getStringXY("select 字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'",conn);
		if(standardFields!=null)
			standardCount=standardFields.length;
		// width1 (430) is the full-row width and width2 (100) the short width used when two or
		// three inputs share a row. height (26) is one text line.
		int width1=430,width2=100,height=26;
		// Both arrays are sized to the sum of the three counts and are indexed in parallel: fixed
		// rows, then table-own fields at defaultCount + i, then standard fields at defaultCount +
		// tableCount + i.
		pifj.object=new Object[defaultCount+tableCount+standardCount][2];
		pifj.ifms=new InputFieldModelJuanNei[defaultCount+tableCount+standardCount];
		
		//参照内容
		referMap.clear();
		// Cleared and reloaded on every call, so a second initPanelState picks up edits to
		// TB_datarefer. It has to be loaded before the 保管期限 row, because that row decides between
		// combo box and text field from this map.
		String[][] refer=qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer",conn);
		if(refer!=null)
			for(int i=0;i<refer.length;i++) 
				referMap.put(refer[i][0].toString(), refer[i][1].toString());
		//默认值,目前不包括日期类型
		defaultValue.clear();
		// Must be loaded before the first getDefaultValue call below, which reads it.
		String[][] defaultValueStr=qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue",conn);
		if(defaultValueStr!=null)
			for(int i=0;i<defaultValueStr.length;i++) 
				defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
		//默认日期
		defaultDate.clear();
		// Loaded last of the three, but still before any input is built, since getDefaultValue
		// checks it first.
		String[] defaultDateStr=qd.getStringX("select 字段名称 from TB_defaultDate",conn);
		if(defaultDateStr!=null)
			for(int i=0;i<defaultDateStr.length;i++) 
				defaultDate.add(defaultDateStr[i]);
		
		//第一行 文件编号
		JPanel p1=new JPanel();
		FlowLayout f1=new FlowLayout();
		f1.setAlignment(FlowLayout.LEFT);
		p1.setLayout(f1);
		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BoxLayout2());
		JLabel jLabel1 = new JLabel();
		jLabel1.setText("文件编号");		
		jPanel1.add(jLabel1);	
		JTextField jTextField1 = new JTextField();	
		jTextField1.setPreferredSize(new Dimension(width1, height));	
		// getDefaultValue returns the same component it is given, so this reassignment keeps the
		// same field, only with its text possibly set.
		jTextField1=this.getDefaultValue("文件编号",jTextField1,conn);
		jPanel1.add(jTextField1);
		pifj.object[0][0]="文件编号";
		pifj.object[0][1]=jTextField1;	
		InputFieldModelJuanNei ifm1=new InputFieldModelJuanNei(0,jTextField1,pifj);		
		pifj.ifms[0]=ifm1;
		p1.add(jPanel1);
		pifj.jPanel1.add(p1);
		//第二行 文件题名
		JPanel p2=new JPanel();
		FlowLayout f2=new FlowLayout();
		f2.setAlignment(FlowLayout.LEFT);
		p2.setLayout(f2);
		JPanel jPanel2 = new JPanel();
		jPanel2.setLayout(new BoxLayout2());
		JLabel jLabel2 = new JLabel();
		jLabel2.setText("文件题名");		
		jPanel2.add(jLabel2);	
		// The title is a wrapping text area twice the normal height. It is never passed to
		// getDefaultValue, so no default, date or sequence value reaches it.
		JTextArea jTextArea=new JTextArea();	
		jTextArea.setLineWrap(true);
		jTextArea.setPreferredSize(new Dimension(width1, height*2));	
		TitledBorder titledBorder1=new TitledBorder(BorderFactory.createLineBorder(Color.BLACK,1),"");
		jTextArea.setBorder(titledBorder1);
		jPanel2.add(jTextArea);
		pifj.object[1][0]="文件题名";
		pifj.object[1][1]=jTextArea;	
		InputFieldModelJuanNei ifm2=new InputFieldModelJuanNei(1,jTextArea,pifj);		
		pifj.ifms[1]=ifm2;
		p2.add(jPanel2);
		pifj.jPanel1.add(p2);
		//第三行 责任者+年度
		JPanel p3=new JPanel();
		FlowLayout f3=new FlowLayout();
		f3.setAlignment(FlowLayout.LEFT);
		p3.setLayout(f3);
		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BoxLayout2());
		JLabel jLabel3 = new JLabel();
		jLabel3.setText("责  任  者");		
		jPanel3.add(jLabel3);	
		JTextField jTextField3 = new JTextField();	
		// 3 × 100 − 42 = 258 pixels, so that 责任者 and the 100-pixel 年度 input fit on one row.
		jTextField3.setPreferredSize(new Dimension(width2*3-42, height));	
		jTextField3=this.getDefaultValue("责任者",jTextField3,conn);
		jPanel3.add(jTextField3);
		pifj.object[2][0]="责任者";
		pifj.object[2][1]=jTextField3;	
		InputFieldModelJuanNei ifm3=new InputFieldModelJuanNei(2,jTextField3,pifj);		
		pifj.ifms[2]=ifm3;
		JPanel jPanel4 = new JPanel();
		jPanel4.setLayout(new BoxLayout2());
		JLabel jLabel4 = new JLabel();
		jLabel4.setText("年        度");		
		jPanel4.add(jLabel4);	
		// The HZDigitalTextField-typed variable selects the first getDefaultValue overload. Only
		// that overload can fill in a next sequence number, so each HZDigitalTextField input here
		// (年度, 成文日期, 页数, 目录号, 案卷号, 卷内顺序号) can get one.
		HZDigitalTextField jTextField4 = new HZDigitalTextField();	
		jTextField4.setPreferredSize(new Dimension(width2, height));	
		jTextField4=this.getDefaultValue("年度",jTextField4,conn);
		jPanel4.add(jTextField4);
		pifj.object[3][0]="年度";
		pifj.object[3][1]=jTextField4;	
		InputFieldModelJuanNei ifm4=new InputFieldModelJuanNei(3,jTextField4,pifj);		
		pifj.ifms[3]=ifm4;	
		p3.add(jPanel3);
		p3.add(jPanel4);
		pifj.jPanel1.add(p3);			
		//第四行 机构问题+保管期限+密级
		JPanel p4=new JPanel();
		FlowLayout f4=new FlowLayout();
		f4.setAlignment(FlowLayout.LEFT);
		p4.setLayout(f4);
		JPanel jPanel5 = new JPanel();
		jPanel5.setLayout(new BoxLayout2());
		JLabel jLabel5 = new JLabel();
		jLabel5.setText("机构问题");		
		jPanel5.add(jLabel5);	
		JTextField jTextField5 = new JTextField();	
		jTextField5.setPreferredSize(new Dimension(width2, height));	
		jTextField5=this.getDefaultValue("机构问题",jTextField5,conn);
		jPanel5.add(jTextField5);
		pifj.object[4][0]="机构问题";
		pifj.object[4][1]=jTextField5;	
		InputFieldModelJuanNei ifm5=new InputFieldModelJuanNei(4,jTextField5,pifj);		
		pifj.ifms[4]=ifm5;
		JPanel jPanel6 = new JPanel();
		jPanel6.setLayout(new BoxLayout2());
		JLabel jLabel6 = new JLabel();
		jLabel6.setText("保管期限");		
		jPanel6.add(jLabel6);			
		// With a 保管期限 reference the input is a combo box whose first item is the initial
		// selection. getDefaultValue is not called on this path, so TB_defaultValue and
		// TB_defaultDate have no effect on it.
		if(referMap.keySet().contains("保管期限")){
			JComboBox comb=new JComboBox();
			comb.setPreferredSize(new Dimension(width2, height));	
			String nr = referMap.get("保管期限");	
			if(nr!=null){
				// Splitting "A,B,C" gives three items A, B and C. Splitting an empty string gives
				// one empty item.
				String[] nrs = nr.split(",");	
				if(nrs!=null)
					for(int j=0;j<nrs.length;j++)
						comb.addItem(nrs[j].toString());
			}					
			jPanel6.add(comb);
			pifj.object[5][0]="保管期限";
			pifj.object[5][1]=comb;	
			InputFieldModelJuanNei ifm=new InputFieldModelJuanNei(5,comb,pifj);		
			pifj.ifms[5]=ifm;
		}
		else{
			// Without a reference entry the same slot 5 gets a text field, so slot 5 always holds
			// exactly one component whichever branch runs.
			JTextField jTextField16 = new JTextField();	
			jTextField16.setPreferredSize(new Dimension(width2, height));	
			jTextField16=this.getDefaultValue("保管期限",jTextField16,conn);
			jPanel6.add(jTextField16);
			pifj.object[5][0]="保管期限";
			pifj.object[5][1]=jTextField16;	
			InputFieldModelJuanNei ifm13=new InputFieldModelJuanNei(5,jTextField16,pifj);		
			pifj.ifms[5]=ifm13;
		}
		JPanel jPanel7 = new JPanel();
		jPanel7.setLayout(new BoxLayout2());
		JLabel jLabel7 = new JLabel();
		jLabel7.setText("密        级");		
		jPanel7.add(jLabel7);	
		// Same choice as 保管期限: a combo box from the reference list, or else a text field with
		// defaults. Both branches write slot 6.
		if(referMap.keySet().contains("密级")){
			JComboBox comb=new JComboBox();
			comb.setPreferredSize(new Dimension(width2, height));	
			String nr = referMap.get("密级");	
			if(nr!=null){
				String[] nrs = nr.split(",");	
				if(nrs!=null)
					for(int j=0;j<nrs.length;j++)
						comb.addItem(nrs[j].toString());
			}					
			jPanel7.add(comb);
			pifj.object[6][0]="密级";
			pifj.object[6][1]=comb;	
			InputFieldModelJuanNei ifm7=new InputFieldModelJuanNei(6,comb,pifj);		
			pifj.ifms[6]=ifm7;
		}
		else{
			JTextField jTextField7 = new JTextField();	
			jTextField7.setPreferredSize(new Dimension(width2, height));	
			jTextField7=this.getDefaultValue("密级",jTextField7,conn);
			jPanel7.add(jTextField7);
			pifj.object[6][0]="密级";
			pifj.object[6][1]=jTextField7;	
			InputFieldModelJuanNei ifm7=new InputFieldModelJuanNei(6,jTextField7,pifj);		
			pifj.ifms[6]=ifm7;
		}
		p4.add(jPanel5);
		p4.add(jPanel6);
		p4.add(jPanel7);
		pifj.jPanel1.add(p4);	
		//第五行 成文日期+页数+目录号
		JPanel p5=new JPanel();
		FlowLayout f5=new FlowLayout();
		f5.setAlignment(FlowLayout.LEFT);
		p5.setLayout(f5);
		JPanel jPanel8 = new JPanel();
		jPanel8.setLayout(new BoxLayout2());
		JLabel jLabel8 = new JLabel();
		jLabel8.setText("成文日期");		
		jPanel8.add(jLabel8);	
		// A digital field like 年度, so 成文日期 can also be seeded from TB_defaultDate, TB_defaultValue
		// or the sequence rule in the first overload.
		HZDigitalTextField jTextField8 = new HZDigitalTextField();	
		jTextField8.setPreferredSize(new Dimension(width2, height));	
		jTextField8=this.getDefaultValue("成文日期",jTextField8,conn);
		jPanel8.add(jTextField8);
		pifj.object[7][0]="成文日期";
		pifj.object[7][1]=jTextField8;	
		InputFieldModelJuanNei ifm8=new InputFieldModelJuanNei(7,jTextField8,pifj);		
		pifj.ifms[7]=ifm8;
		JPanel jPanel9 = new JPanel();
		jPanel9.setLayout(new BoxLayout2());
		JLabel jLabel9 = new JLabel();
		jLabel9.setText("页        数");		
		jPanel9.add(jLabel9);	
		HZDigitalTextField jTextField9 = new HZDigitalTextField();	
		jTextField9.setPreferredSize(new Dimension(width2, height));
		jTextField9=this.getDefaultValue("页数",jTextField9,conn);
		jPanel9.add(jTextField9);
		pifj.object[8][0]="页数";
		pifj.object[8][1]=jTextField9;	
		InputFieldModelJuanNei ifm9=new InputFieldModelJuanNei(8,jTextField9,pifj);		
		pifj.ifms[8]=ifm9;
		JPanel jPanel10 = new JPanel();
		jPanel10.setLayout(new BoxLayout2());
		JLabel jLabel10 = new JLabel();
		jLabel10.setText("目  录  号");		
		jPanel10.add(jLabel10);	
		HZDigitalTextField jTextField10 = new HZDigitalTextField();	
		jTextField10.setPreferredSize(new Dimension(width2, height));
		jTextField10=this.getDefaultValue("目录号",jTextField10,conn);
		jPanel10.add(jTextField10);
		pifj.object[9][0]="目录号";
		pifj.object[9][1]=jTextField10;	
		InputFieldModelJuanNei ifm10=new InputFieldModelJuanNei(9,jTextField10,pifj);		
		pifj.ifms[9]=ifm10;
		p5.add(jPanel8);	
		p5.add(jPanel9);		
		p5.add(jPanel10);
		pifj.jPanel1.add(p5);	
		//第六行 案卷号+卷内顺序号+全宗号
		JPanel p6=new JPanel();
		FlowLayout f6=new FlowLayout();
		f6.setAlignment(FlowLayout.LEFT);
		p6.setLayout(f6);
		JPanel jPanel11 = new JPanel();
		jPanel11.setLayout(new BoxLayout2());
		JLabel jLabel11 = new JLabel();
		jLabel11.setText("案  卷  号");		
		jPanel11.add(jLabel11);	
		HZDigitalTextField jTextField11 = new HZDigitalTextField();	
		jTextField11.setPreferredSize(new Dimension(width2, height));	
		jTextField11=this.getDefaultValue("案卷号",jTextField11,conn);
		jPanel11.add(jTextField11);
		pifj.object[10][0]="案卷号";
		pifj.object[10][1]=jTextField11;	
		InputFieldModelJuanNei ifm11=new InputFieldModelJuanNei(10,jTextField11,pifj);		
		pifj.ifms[10]=ifm11;
		JPanel jPanel12 = new JPanel();
		jPanel12.setLayout(new BoxLayout2());
		JLabel jLabel12 = new JLabel();
		jLabel12.setText("卷内顺序号");		
		jPanel12.add(jLabel12);	
		HZDigitalTextField jTextField12 = new HZDigitalTextField();	
		jTextField12.setPreferredSize(new Dimension(width2, height));
		jTextField12=this.getDefaultValue("卷内顺序号",jTextField12,conn);
		jPanel12.add(jTextField12);
		pifj.object[11][0]="卷内顺序号";
		pifj.object[11][1]=jTextField12;	
		InputFieldModelJuanNei ifm12=new InputFieldModelJuanNei(11,jTextField12,pifj);		
		pifj.ifms[11]=ifm12;	
		JPanel jPanel13 = new JPanel();
		jPanel13.setLayout(new BoxLayout2());
		JLabel jLabel13 = new JLabel();
		jLabel13.setText("全宗号");		
		jPanel13.add(jLabel13);	
		// 全宗号 uses a plain JTextField, so it goes to the second overload and never gets a sequence
		// number, even if its name is in StaticVariable.growMap.
		JTextField jTextField13 = new JTextField();	
		jTextField13.setPreferredSize(new Dimension(width2, height));	
		jTextField13=this.getDefaultValue("全宗号",jTextField13,conn);
		jPanel13.add(jTextField13);
		pifj.object[12][0]="全宗号";
		pifj.object[12][1]=jTextField13;	
		InputFieldModelJuanNei ifm13=new InputFieldModelJuanNei(12,jTextField13,pifj);		
		pifj.ifms[12]=ifm13;
		p6.add(jPanel11);	
		p6.add(jPanel12);		
		p6.add(jPanel13);
		pifj.jPanel1.add(p6);
		//第七行 分类名称+分 类 号
		JPanel p7=new JPanel();
		FlowLayout f7=new FlowLayout();
		f7.setAlignment(FlowLayout.LEFT);
		p7.setLayout(f7);
		JPanel jPanel14 = new JPanel();
		jPanel14.setLayout(new BoxLayout2());
		JLabel jLabel14 = new JLabel();
		jLabel14.setText("分类名称");		
		jPanel14.add(jLabel14);	
		JTextField jTextField14 = new JTextField();	
		jTextField14.setPreferredSize(new Dimension(width2, height));	
		jTextField14=this.getDefaultValue("分类名称",jTextField14,conn);
		jPanel14.add(jTextField14);
		pifj.object[13][0]="分类名称";
		pifj.object[13][1]=jTextField14;	
		InputFieldModelJuanNei ifm14=new InputFieldModelJuanNei(13,jTextField14,pifj);		
		pifj.ifms[13]=ifm14;
		JPanel jPanel15 = new JPanel();
		jPanel15.setLayout(new BoxLayout2());
		JLabel jLabel15 = new JLabel();
		jLabel15.setText("分  类  号");		
		jPanel15.add(jLabel15);	
		JTextField jTextField15 = new JTextField();	
		jTextField15.setPreferredSize(new Dimension(width2, height));	
		jTextField15=this.getDefaultValue("分类号",jTextField15,conn);
		jPanel15.add(jTextField15);
		pifj.object[14][0]="分类号";
		pifj.object[14][1]=jTextField15;	
		InputFieldModelJuanNei ifm15=new InputFieldModelJuanNei(14,jTextField15,pifj);		
		pifj.ifms[14]=ifm15;
		p7.add(jPanel14);	
		p7.add(jPanel15);		
		pifj.jPanel1.add(p7);
		//第八行 档        号
		JPanel p8=new JPanel();
		FlowLayout f8=new FlowLayout();
		f8.setAlignment(FlowLayout.LEFT);
		p8.setLayout(f8);
		JPanel jPanel16 = new JPanel();
		jPanel16.setLayout(new BoxLayout2());
		JLabel jLabel16 = new JLabel();
		jLabel16.setText("档        号");		
		jPanel16.add(jLabel16);	
		JTextField jTextField16 = new JTextField();	
		jTextField16.setPreferredSize(new Dimension(width1, height));	
		jTextField16=this.getDefaultValue("档号",jTextField16,conn);
		jPanel16.add(jTextField16);
		pifj.object[15][0]="档号";
		pifj.object[15][1]=jTextField16;	
		InputFieldModelJuanNei ifm16=new InputFieldModelJuanNei(15,jTextField16,pifj);		
		pifj.ifms[15]=ifm16;		
		p8.add(jPanel16);		
		pifj.jPanel1.add(p8);	
		//第九行 主  题  词
		JPanel p9=new JPanel();
		FlowLayout f9=new FlowLayout();
		f9.setAlignment(FlowLayout.LEFT);
		p9.setLayout(f9);
		JPanel jPanel17 = new JPanel();
		jPanel17.setLayout(new BoxLayout2());
		JLabel jLabel17 = new JLabel();
		jLabel17.setText("主  题  词");		
		jPanel17.add(jLabel17);	
		JTextField jTextField17 = new JTextField();	
		jTextField17.setPreferredSize(new Dimension(width1, height));	
		jTextField17=this.getDefaultValue("主题词",jTextField17,conn);
		jPanel17.add(jTextField17);
		pifj.object[16][0]="主题词";
		pifj.object[16][1]=jTextField17;	
		InputFieldModelJuanNei ifm17=new InputFieldModelJuanNei(16,jTextField17,pifj);		
		pifj.ifms[16]=ifm17;		
		p9.add(jPanel17);		
		pifj.jPanel1.add(p9);
		//第十行 备        注
		JPanel p10=new JPanel();
		FlowLayout f10=new FlowLayout();
		f10.setAlignment(FlowLayout.LEFT);
		p10.setLayout(f10);
		JPanel jPanel18 = new JPanel();
		jPanel18.setLayout(new BoxLayout2());
		JLabel jLabel18 = new JLabel();
		jLabel18.setText("备        注");		
		jPanel18.add(jLabel18);	
		JTextField jTextField18 = new JTextField();	
		jTextField18.setPreferredSize(new Dimension(width1, height));	
		jTextField18=this.getDefaultValue("备注",jTextField18,conn);
		jPanel18.add(jTextField18);
		pifj.object[17][0]="备注";
		pifj.object[17][1]=jTextField18;	
		InputFieldModelJuanNei ifm18=new InputFieldModelJuanNei(17,jTextField18,pifj);		
		pifj.ifms[17]=ifm18;		
		p10.add(jPanel18);		
		pifj.jPanel1.add(p10);
		//第十一行 姓        名
		JPanel p11=new JPanel();
		FlowLayout f11=new FlowLayout();
		f11.setAlignment(FlowLayout.LEFT);
		p11.setLayout(f11);
		JPanel jPanel19 = new JPanel();
		jPanel19.setLayout(new BoxLayout2());
		JLabel jLabel19 = new JLabel();
		jLabel19.setText("姓        名");		
		jPanel19.add(jLabel19);	
		JTextField jTextField19 = new JTextField();	
		jTextField19.setPreferredSize(new Dimension(width1, height));	
		jTextField19=this.getDefaultValue("姓名",jTextField19,conn);
		jPanel19.add(jTextField19);
		pifj.object[18][0]="姓名";
		pifj.object[18][1]=jTextField19;	
		InputFieldModelJuanNei ifm19=new InputFieldModelJuanNei(18,jTextField19,pifj);		
		pifj.ifms[18]=ifm19;		
		p11.add(jPanel19);		
		pifj.jPanel1.add(p11);
		//第十二行 录  入  者
		JPanel p12=new JPanel();
		FlowLayout f12=new FlowLayout();
		f12.setAlignment(FlowLayout.LEFT);
		p12.setLayout(f12);
		JPanel jPanel20 = new JPanel();
		jPanel20.setLayout(new BoxLayout2());
		JLabel jLabel20 = new JLabel();
		jLabel20.setText("录  入  者");		
		jPanel20.add(jLabel20);	
		JTextField jTextField20 = new JTextField();	
		jTextField20.setPreferredSize(new Dimension(width1, height));	
		jTextField20=this.getDefaultValue("录入者",jTextField20,conn);
		jPanel20.add(jTextField20);
		pifj.object[19][0]="录入者";
		pifj.object[19][1]=jTextField20;	
		InputFieldModelJuanNei ifm20=new InputFieldModelJuanNei(19,jTextField20,pifj);		
		pifj.ifms[19]=ifm20;		
		p12.add(jPanel20);		
		pifj.jPanel1.add(p12);
		//第十三行 录入时间
		JPanel p13=new JPanel();
		FlowLayout f13=new FlowLayout();
		f13.setAlignment(FlowLayout.LEFT);
		p13.setLayout(f13);
		JPanel jPanel21 = new JPanel();
		jPanel21.setLayout(new BoxLayout2());
		JLabel jLabel21 = new JLabel();
		jLabel21.setText("录入时间");		
		jPanel21.add(jLabel21);	
		// The time fields below are plain text fields. Their starting value comes only from the
		// date list or a fixed default.
		JTextField jTextField21 = new JTextField();	
		jTextField21.setPreferredSize(new Dimension(width1, height));	
		jTextField21=this.getDefaultValue("录入时间",jTextField21,conn);
		jPanel21.add(jTextField21);
		pifj.object[20][0]="录入时间";
		pifj.object[20][1]=jTextField21;	
		InputFieldModelJuanNei ifm21=new InputFieldModelJuanNei(20,jTextField21,pifj);		
		pifj.ifms[20]=ifm21;		
		p13.add(jPanel21);		
		pifj.jPanel1.add(p13);
		//第十四行 是否移交
		JPanel p14=new JPanel();
		FlowLayout f14=new FlowLayout();
		f14.setAlignment(FlowLayout.LEFT);
		p14.setLayout(f14);
		JPanel jPanel22 = new JPanel();
		jPanel22.setLayout(new BoxLayout2());
		JLabel jLabel22 = new JLabel();
		jLabel22.setText("是否移交");		
		jPanel22.add(jLabel22);	
		JTextField jTextField22 = new JTextField();	
		jTextField22.setPreferredSize(new Dimension(width1, height));	
		jTextField22=this.getDefaultValue("是否移交",jTextField22,conn);
		jPanel22.add(jTextField22);
		pifj.object[21][0]="是否移交";
		pifj.object[21][1]=jTextField22;	
		InputFieldModelJuanNei ifm22=new InputFieldModelJuanNei(21,jTextField22,pifj);		
		pifj.ifms[21]=ifm22;		
		p14.add(jPanel22);		
		pifj.jPanel1.add(p14);
		//第十五行 移交时间
		JPanel p15=new JPanel();
		FlowLayout f15=new FlowLayout();
		f15.setAlignment(FlowLayout.LEFT);
		p15.setLayout(f15);
		JPanel jPanel23 = new JPanel();
		jPanel23.setLayout(new BoxLayout2());
		JLabel jLabel23 = new JLabel();
		jLabel23.setText("移交时间");		
		jPanel23.add(jLabel23);	
		JTextField jTextField23 = new JTextField();	
		jTextField23.setPreferredSize(new Dimension(width1, height));	
		jTextField23=this.getDefaultValue("移交时间",jTextField23,conn);
		jPanel23.add(jTextField23);
		pifj.object[22][0]="移交时间";
		pifj.object[22][1]=jTextField23;	
		InputFieldModelJuanNei ifm23=new InputFieldModelJuanNei(22,jTextField23,pifj);		
		pifj.ifms[22]=ifm23;		
		p15.add(jPanel23);		
		pifj.jPanel1.add(p15);	
		//第十六行 是否销毁
		JPanel p16=new JPanel();
		FlowLayout f16=new FlowLayout();
		f16.setAlignment(FlowLayout.LEFT);
		p16.setLayout(f16);
		JPanel jPanel24 = new JPanel();
		jPanel24.setLayout(new BoxLayout2());
		JLabel jLabel24 = new JLabel();
		jLabel24.setText("是否销毁");		
		jPanel24.add(jLabel24);	
		JTextField jTextField24 = new JTextField();	
		jTextField24.setPreferredSize(new Dimension(width1, height));	
		jTextField24=this.getDefaultValue("是否销毁",jTextField24,conn);
		jPanel24.add(jTextField24);
		pifj.object[23][0]="是否销毁";
		pifj.object[23][1]=jTextField24;	
		InputFieldModelJuanNei ifm24=new InputFieldModelJuanNei(23,jTextField24,pifj);		
		pifj.ifms[23]=ifm24;		
		p16.add(jPanel24);		
		pifj.jPanel1.add(p16);	
		//第十七行 销毁时间
		JPanel p17=new JPanel();
		FlowLayout f17=new FlowLayout();
		f17.setAlignment(FlowLayout.LEFT);
		p17.setLayout(f17);
		JPanel jPanel25 = new JPanel();
		jPanel25.setLayout(new BoxLayout2());
		JLabel jLabel25 = new JLabel();
		jLabel25.setText("销毁时间");		
		jPanel25.add(jLabel25);	
		JTextField jTextField25 = new JTextField();	
		jTextField25.setPreferredSize(new Dimension(width1, height));	
		jTextField25=this.getDefaultValue("销毁时间",jTextField25,conn);
		jPanel25.add(jTextField25);
		pifj.object[24][0]="销毁时间";
		pifj.object[24][1]=jTextField25;	
		InputFieldModelJuanNei ifm25=new InputFieldModelJuanNei(24,jTextField25,pifj);		
		pifj.ifms[24]=ifm25;		
		p17.add(jPanel25);		
		pifj.jPanel1.add(p17);
		
		//自有字段
		if(tableFields!=null){
			for (int i = 0; i < tableFields.length; i++) {
				String fieldName=tableFields[i][0];
				String fieldType=tableFields[i][1];
				JPanel panel=new JPanel();
				FlowLayout flowLayout=new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName=fieldName;
				// Pads short names so labels line up with the fixed rows. "年度" becomes "年", eight
				// spaces, "度", and "页数" likewise. A three-character name such as "责任者" becomes "责
				// 任  者". Other lengths are shown unchanged.
				if(fieldName.length()==2){
					String a=fieldName.substring(0,1);
					String b=fieldName.substring(1,2); 
					newfieldName=a+"        "+b;
				}
				else if(fieldName.length()==3){
					String a=fieldName.substring(0,1);
					String b=fieldName.substring(1,2);
					String c=fieldName.substring(2,3);
					newfieldName=a+"  "+b+"  "+c;
				}
				jLabel.setText(newfieldName);		
				jPanel.add(jLabel);	
				// The reference check comes first, so a field with a reference list becomes a
				// combo box even when its type is "整数类型". A combo box here gets no default value.
				if(referMap.keySet().contains(fieldName)){
					JComboBox comb=new JComboBox();
					comb.setPreferredSize(new Dimension(width1, height));	
					String nr = referMap.get(fieldName);	
					if(nr!=null){
						String[] nrs = nr.split(",");	
						if(nrs!=null)
							for(int j=0;j<nrs.length;j++)
								comb.addItem(nrs[j].toString());
					}					
					jPanel.add(comb);	
					// Name and component go into the same slot in pifj.object as the model in
					// pifj.ifms, and the model receives that index too. The three must stay
					// aligned when rows are added or reordered.
					pifj.object[i+defaultCount][0]=fieldName;
					pifj.object[i+defaultCount][1]=comb;	
					InputFieldModelJuanNei ifm=new InputFieldModelJuanNei(i+defaultCount,comb,pifj);		
					pifj.ifms[i+defaultCount]=ifm;
				}
				else if(fieldType.equals("整数类型")){
					HZDigitalTextField zhdTextField = new HZDigitalTextField();	
					zhdTextField.setPreferredSize(new Dimension(width1, height));	
					zhdTextField=this.getDefaultValue(fieldName,zhdTextField,conn);
					jPanel.add(zhdTextField);	
					pifj.object[i+defaultCount][0]=fieldName;
					pifj.object[i+defaultCount][1]=zhdTextField;	
					InputFieldModelJuanNei ifm=new InputFieldModelJuanNei(i+defaultCount,zhdTextField,pifj);		
					pifj.ifms[i+defaultCount]=ifm;
				}
				else{
					JTextField jTextField = new JTextField();	
					jTextField.setPreferredSize(new Dimension(width1, height));	
					jTextField=this.getDefaultValue(fieldName,jTextField,conn);
					jPanel.add(jTextField);	
					pifj.object[i+defaultCount][0]=fieldName;
					pifj.object[i+defaultCount][1]=jTextField;	
					InputFieldModelJuanNei ifm=new InputFieldModelJuanNei(i+defaultCount,jTextField,pifj);		
					pifj.ifms[i+defaultCount]=ifm;
				}
				panel.add(jPanel);		
				pifj.jPanel1.add(panel);
			}
		}
		//标准字段
		if(standardFields!=null){
			for (int i = 0; i < standardFields.length; i++) {
				String fieldName=standardFields[i][0];
				JPanel panel=new JPanel();
				FlowLayout flowLayout=new FlowLayout();
				flowLayout.setAlignment(FlowLayout.LEFT);
				panel.setLayout(flowLayout);
				
				JPanel jPanel = new JPanel();
				jPanel.setLayout(new BoxLayout2());
				JLabel jLabel = new JLabel();
				String newfieldName=fieldName;
				// Same label padding as for table-own fields: two characters get eight spaces
				// between them, three characters get two spaces between each.
				if(fieldName.length()==2){
					String a=fieldName.substring(0,1);
					String b=fieldName.substring(1,2); 
					newfieldName=a+"        "+b;
				}
				else if(fieldName.length()==3){
					String a=fieldName.substring(0,1);
					String b=fieldName.substring(1,2);
					String c=fieldName.substring(2,3);
					newfieldName=a+"  "+b+"  "+c;
				}
				jLabel.setText(newfieldName);
				jPanel.add(jLabel);		
				JTextField jTextField = new JTextField();	
				jTextField.setPreferredSize(new Dimension(width1, height));
				jTextField=this.getDefaultValue(fieldName,jTextField,conn);
				jPanel.add(jTextField);
				// Example: with 25 default fields and 3 table-own fields, the first standard field
				// goes to slot 28.
				pifj.object[i+defaultCount+tableCount][0]=fieldName;
				pifj.object[i+defaultCount+tableCount][1]=jTextField;			
				InputFieldModelJuanNei ifm=new InputFieldModelJuanNei(i+defaultCount+tableCount,jTextField,pifj);		
				pifj.ifms[i+defaultCount+tableCount]=ifm;
				
				panel.add(jPanel);		
				pifj.jPanel1.add(panel);
			}
		}		
		}finally{
		// A failure when closing the connection is ignored.
		try {
			conn.close();
		} catch (SQLException e) {
		}		
		}
	}
	
	//获得默认值
	public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField textField,Connection conn){
		//默认日期
		if(defaultDate.contains(fieldName)){
			// The three checks run in order and each overwrites the text set before it: date
			// first, then fixed default, then sequence. A field listed in all three ends up
			// showing the sequence number.
			String date=du.getServerDatetime(conn);
			textField.setText(date);
		}
		//默认值
		if(defaultValue.keySet().contains(fieldName)){
			// Values were stored from toString() during loading, so this reads back the stored
			// string as is.
			String value=defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		//序列
		Set set=StaticVariable.growMap.keySet();
		if(set.contains(fieldName)){
			// Reads the largest current value of the column in the table named TB_ followed by the
			// tree id, and offers one more. For example, a maximum of 41 shows 42. The field name
			// is put straight into the SQL as a column name.
			int max=qd.getInt("select max("+fieldName+") from TB_"+this.pifj.pf.di.pti.treeid,conn);
			max++;
			textField.setText(String.valueOf(max));
		}
		// Returns the same object it was given, so callers can reassign it without any change of
		// identity.
		return textField;
	}
	
	//获得默认值
	public JTextField getDefaultValue(String fieldName,JTextField textField,Connection conn){
		//默认日期
		if(defaultDate.contains(fieldName)){
			// Same date then fixed-default order as the digital overload, so a fixed default
			// overrides the date. This overload has no sequence step, so plain text fields never
			// get a computed next number.
			String date=du.getServerDatetime(conn);
			textField.setText(date);
		}
		//默认值
		if(defaultValue.keySet().contains(fieldName)){
			String value=defaultValue.get(fieldName).toString();
			textField.setText(value);
		}
		// The same object comes back with its text possibly changed; an input whose name is in
		// neither list keeps an empty text.
		return textField;
	}
	
}
