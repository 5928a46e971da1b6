/*
 * Builds the editing form for one received-document record by reading field lists, reference
 * choices and default values from the database, then adding labelled inputs to the owning panel.
 * initPanelState first loads referMap, defaultValue and defaultDate, then lays out sixteen fixed
 * inputs, then one input per extra field configured for the current table. getDefaultValue reads
 * those maps to prefill each text input, so the maps must be loaded before any input is built.
 * Each input is recorded twice at the same index: as a name/component pair in pifj.object and as
 * an UpdateFieldModelSW in pifj.ufms.
 */
package hz.action.fileCollect.updateSW;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.fileCollect.updateSW.PnlUpdateFieldsSW;
import hz.ui.fileCollect.updateSW.UpdateFieldModelSW;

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
 * One instance serves the single PnlUpdateFieldsSW passed to its constructor and writes its layout
 * and field arrays directly.
 */
public class PnlUpdateFieldsSWAction {
	  /**
	   * getStringXY is read here as rows of two columns and getStringX as a single column, and
	   * both can yield null, which the callers treat as no rows.
	   */
	  private SQLUtil sqlUtil = new SQLUtil();
	  public DateUtil du=new DateUtil();
	
	/**
	 * Supplies the target container jPanel1, the arrays object and ufms, and the table name
	 * reached through puf.du.pti.treeid.
	 */
	public PnlUpdateFieldsSW pifj = null;
	
	
	/**
	 * Reference name to a comma-separated list of choices; any field whose name is a key is shown
	 * as a combo box instead of a text field.
	 */
	public Map<String ,String> referMap=new HashMap<String ,String>();	
	/**
	 * Field name to the text preset into that field's input; it takes precedence over a date
	 * default for the same name.
	 */
	public Map<String ,String> defaultValue=new  HashMap<String ,String>();	
	/**
	 * Names of fields that are preset with the server's current date and time.
	 */
	public Vector<String> defaultDate=new  Vector<String>();	
	
	/**
	 * Only stores the panel; nothing is queried or built until initPanelState is called.
	 */
	public PnlUpdateFieldsSWAction(PnlUpdateFieldsSW pifj){
		this.pifj = pifj;
		  
	}
	  
	/**
	 * Loads everything first and builds afterwards, because the combo-box choice and
	 * getDefaultValue both read the maps filled here.
	 */
	public void initPanelState(){
		int defaultCount = 0;
		int fieldInfoCount  = 0;
		// This one connection serves every query and every date lookup in getDefaultValue. It is
		// closed whenever this method exits.
		Connection conn=DBConn.getconn();
		try {
		//需要显示的字段
	    String[][] defaultFieldRows = sqlUtil.getStringXY("select 字段名称, 字段类型 from TB_insertShouWenDefaultFields", conn);
	    
		
		// A null result is treated as zero rows, so the count stays 0 instead of failing.
		if(defaultFieldRows != null){
			defaultCount = defaultFieldRows.length;
		}
		
		//动态字段
		String[][] fieldInfoRows = sqlUtil.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + pifj.puf.du.pti.treeid + "'"
						 + " and 默认字段 is null", conn);
		// This list holds only the extra fields of the current tree node's table whose 默认字段 is
		// null; a null result leaves the count at 0 and skips the loop near the end.
		if(fieldInfoRows != null){
			fieldInfoCount = fieldInfoRows.length;
		}
		  
		
		// width1 is for inputs that fill a row alone, width2 for short inputs that share a row,
		// and height is the common row height.
		int width1=430;
		int width2=100;
		int height=26;
	
		//定义字段放置新值的对象数组
		pifj.object = new Object[defaultCount + fieldInfoCount][2];
		pifj.ufms = new UpdateFieldModelSW[defaultCount + fieldInfoCount];
	//构造referMap
		referMap.clear();
	// Cleared first so a repeated call reloads from the database. With duplicate reference names,
	// HashMap.put keeps the last row read.
	String[][] referRows = sqlUtil.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn );
	if(referRows != null){
		for(int i=0;i<referRows.length;i++){
			referMap.put(referRows[i][0].toString(), referRows[i][1].toString());
			}
		}
	//构造defaultValue
		defaultValue.clear();
		// Same pattern as referMap: field name to preset text, and for a repeated name the last
		// row wins.
		String[][] defaultValueRows = sqlUtil.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn );
		if(defaultValueRows != null){
			for(int i=0;i<defaultValueRows.length;i++){
				defaultValue.put(defaultValueRows[i][0].toString(), defaultValueRows[i][1].toString());
				}
			}
	//构造defaultDate
		defaultDate.clear();
		// Plain list of field names; a duplicate name is stored twice but has no extra effect on
		// contains.
		String[] defaultDateNames = sqlUtil.getStringX("select 字段名称 from TB_defaultDate", conn );
		if(defaultDateNames != null){
			for(int i=0;i<defaultDateNames.length;i++){
				defaultDate.add(defaultDateNames[i]);
			}
		}
		
		
		// Each visual row is a left-aligned FlowLayout panel holding one or more BoxLayout2
		// label-plus-input pairs. Rows are added to pifj.jPanel1 in the order they are built, so
		// the build order here is the display order.
		JPanel p1=new JPanel();
		FlowLayout f1=new FlowLayout();
		f1.setAlignment(f1.LEFT);
		p1.setLayout(f1);
			JPanel jPanel1=new JPanel();
			jPanel1.setLayout(new BoxLayout2());
				JLabel jLabel1=new JLabel();
				jLabel1.setText("文        号");
				jPanel1.add(jLabel1);
				JTextField jTextField1=new JTextField();
				jTextField1.setPreferredSize(new Dimension(width1,height));
				// getDefaultValue returns the same field it receives, after possibly setting its
				// text, so reassigning the variable keeps the same component.
				jTextField1=getDefaultValue("文号",jTextField1, conn);
				jPanel1.add(jTextField1);
				// Column 0 holds the field name and column 1 the input component, so code reading
				// pifj.object can map each name to its widget.
				pifj.object[0][0]="文号";
				pifj.object[0][1]=jTextField1;
				// The model is given the same index as the object slot, which ties ufms[0] to
				// object[0].
				UpdateFieldModelSW ifm1 = new UpdateFieldModelSW(0, jTextField1, this.pifj);
				pifj.ufms[0] = ifm1;
			p1.add(jPanel1);
		pifj.jPanel1.add(p1);
		
		JPanel p2=new JPanel();
		FlowLayout f2=new FlowLayout();
		f2.setAlignment(f2.LEFT);
		p2.setLayout(f2);
			JPanel jPanel2=new JPanel();
			jPanel2.setLayout(new BoxLayout2());
				JLabel jLabel2=new JLabel();
				jLabel2.setText("文件标题");
				jPanel2.add(jLabel2);
				// The title area gets a line border, wraps lines, is twice the row height (52
				// pixels), and is not passed through getDefaultValue, so no preset or date ever
				// fills it.
				JTextArea jTextArea=new JTextArea();
				jTextArea.setLineWrap(true);
				jTextArea.setPreferredSize(new Dimension(width1,height*2));
				jTextArea.setBorder(new TitledBorder( BorderFactory.createLineBorder( Color.BLACK, 1 ),""));
			jPanel2.add(jTextArea);
				pifj.object[1][0]="文件标题";
				pifj.object[1][1]=jTextArea;
				UpdateFieldModelSW ifm2 = new UpdateFieldModelSW(1, jTextArea, this.pifj);
				pifj.ufms[1] = ifm2;
			p2.add(jPanel2);
		pifj.jPanel1.add(p2);
		
		JPanel p3=new JPanel();
		FlowLayout f3=new FlowLayout();
		f3.setAlignment(f3.LEFT);
		p3.setLayout(f3);
			JPanel jPanel3=new JPanel();
			jPanel3.setLayout(new BoxLayout2());
				JLabel jLabel3=new JLabel();
				jLabel3.setText("责  任  者");
				jPanel3.add(jLabel3);
				JTextField jTextField3=new JTextField();
				// Width works out to 100*3-42 = 258 pixels, leaving room for the year field on the
				// same row.
				jTextField3.setPreferredSize(new Dimension(width2*3-42,height));
				jTextField3=getDefaultValue("责任者",jTextField3, conn);
				jPanel3.add(jTextField3);
				pifj.object[2][0]="责任者";
				pifj.object[2][1]=jTextField3;
				UpdateFieldModelSW ifm3 = new UpdateFieldModelSW(2, jTextField3, this.pifj);
				pifj.ufms[2] = ifm3;
			JPanel jPanel4=new JPanel();
			jPanel4.setLayout(new BoxLayout2());
				JLabel jLabel4=new JLabel();
				jLabel4.setText("年        度");
				jPanel4.add(jLabel4);
				// Year, 成文日期 and 页数 use HZDigitalTextField, and the matching getDefaultValue
				// overload returns that type, so no cast is needed.
				HZDigitalTextField jTextField4=new HZDigitalTextField();
				jTextField4.setPreferredSize(new Dimension(width2,height));
				jTextField4=getDefaultValue("年度",jTextField4, conn);
				jPanel4.add(jTextField4);
				pifj.object[3][0]="年度";
				pifj.object[3][1]=jTextField4;
				UpdateFieldModelSW ifm4 = new UpdateFieldModelSW(3, jTextField4, this.pifj);
				pifj.ufms[3] = ifm4;
			p3.add(jPanel3);
			p3.add(jPanel4);
		pifj.jPanel1.add(p3);
		
		JPanel p4=new JPanel();
		FlowLayout f4=new FlowLayout();
		f4.setAlignment(f4.LEFT);
		p4.setLayout(f4);
			JPanel jPanel5=new JPanel();
			jPanel5.setLayout(new BoxLayout2());
				JLabel jLabel5=new JLabel();
				jLabel5.setText("机构问题");
				jPanel5.add(jLabel5);
				JTextField jTextField5=new JTextField();
				jTextField5.setPreferredSize(new Dimension(width2,height));
				jTextField5=getDefaultValue("机构问题",jTextField5, conn);
				jPanel5.add(jTextField5);
				pifj.object[4][0]="机构问题";
				pifj.object[4][1]=jTextField5;
				UpdateFieldModelSW ifm5 = new UpdateFieldModelSW(4, jTextField5, this.pifj);
				pifj.ufms[4] = ifm5;
		JPanel jPanel6=new JPanel();
		jPanel6.setLayout(new BoxLayout2());
			JLabel jLabel6=new JLabel();
			jLabel6.setText("保管期限");
			jPanel6.add(jLabel6);
		// A configured reference turns this field into a combo box of fixed choices. In that
		// branch no preset or date default is applied; only the text-field branch calls
		// getDefaultValue.
		if(this.referMap.keySet().contains("保管期限")){
		JComboBox comb=new JComboBox();
		comb.setPreferredSize(new Dimension(width2,height));
		String nr=referMap.get("保管期限");
		if(nr!=null){
		// For example, the content "永久,长期,短期" gives three items in that order. An empty content
		// string gives a single empty item.
		String[] nrs=nr.split(",");
		if(nrs!=null){
		for(int j=0;j<nrs.length;j++){
			comb.addItem(nrs[j].toString());
		 }
		}
		 }
		jPanel6.add(comb);
		pifj.object[5][0]="保管期限";
		pifj.object[5][1]=comb;
		UpdateFieldModelSW ifm = new UpdateFieldModelSW(5, comb, this.pifj);
		pifj.ufms[5] = ifm;
		}else{
		// Without a reference entry the field falls back to a free text field with the usual
		// default lookup, stored in the same slot 5.
		JTextField jTextField16=new JTextField();
		jTextField16.setPreferredSize(new Dimension(width2,height));
		jTextField16=getDefaultValue("保管期限",jTextField16, conn);
		jPanel6.add(jTextField16);
		pifj.object[5][0]="保管期限";
		pifj.object[5][1]=jTextField16;
		UpdateFieldModelSW ifm13 = new UpdateFieldModelSW(5, jTextField16, this.pifj);
		pifj.ufms[5] = ifm13;
		}

		JPanel jPanel7=new JPanel();
		jPanel7.setLayout(new BoxLayout2());
			JLabel jLabel7=new JLabel();
			jLabel7.setText("密        级");
			jPanel7.add(jLabel7);
		// Same rule as 保管期限: a combo box if a reference exists, otherwise a text field, either way
		// in slot 6.
		if(this.referMap.keySet().contains("密级")){
		JComboBox comb=new JComboBox();
		comb.setPreferredSize(new Dimension(width2,height));
		String nr=referMap.get("密级");
		if(nr!=null){
		String[] nrs=nr.split(",");
		if(nrs!=null){
		for(int j=0;j<nrs.length;j++){
			comb.addItem(nrs[j].toString());
		 }
		}
		 }
		jPanel7.add(comb);
		pifj.object[6][0]="密级";
		pifj.object[6][1]=comb;
		UpdateFieldModelSW ifm7 = new UpdateFieldModelSW(6, comb, this.pifj);
		pifj.ufms[6] = ifm7;
		}else{
		JTextField jTextField7=new JTextField();
		jTextField7.setPreferredSize(new Dimension(width2,height));
		jTextField7=getDefaultValue("密级",jTextField7, conn);
		jPanel7.add(jTextField7);
		pifj.object[6][0]="密级";
		pifj.object[6][1]=jTextField7;
		UpdateFieldModelSW ifm7 = new UpdateFieldModelSW(6, jTextField7, this.pifj);
		pifj.ufms[6] = ifm7;
		}
			// 机构问题, 保管期限 and 密级 share one row, in that left-to-right order.
			p4.add(jPanel5);
			p4.add(jPanel6);
			p4.add(jPanel7);
		pifj.jPanel1.add(p4);
		
		JPanel p5=new JPanel();
		FlowLayout f5=new FlowLayout();
		f5.setAlignment(f5.LEFT);
		p5.setLayout(f5);
			JPanel jPanel8=new JPanel();
			jPanel8.setLayout(new BoxLayout2());
				JLabel jLabel8=new JLabel();
				jLabel8.setText("成文日期");
				jPanel8.add(jLabel8);
				HZDigitalTextField jTextField8=new HZDigitalTextField();
				jTextField8.setPreferredSize(new Dimension(width2,height));
				// If 成文日期 is listed in defaultDate, the field is prefilled with the server's date
				// and time, unless a preset value for it overrides that.
				jTextField8=getDefaultValue("成文日期",jTextField8, conn);
				jPanel8.add(jTextField8);
				pifj.object[7][0]="成文日期";
				pifj.object[7][1]=jTextField8;
				UpdateFieldModelSW ifm8 = new UpdateFieldModelSW(7, jTextField8, this.pifj);
				pifj.ufms[7] = ifm8;
			JPanel jPanel9=new JPanel();
			jPanel9.setLayout(new BoxLayout2());
				JLabel jLabel9=new JLabel();
				jLabel9.setText("页        数");
				jPanel9.add(jLabel9);
				HZDigitalTextField jTextField9=new HZDigitalTextField();
				jTextField9.setPreferredSize(new Dimension(width2,height));
				jTextField9=getDefaultValue("页数",jTextField9, conn);
				jPanel9.add(jTextField9);
				pifj.object[8][0]="页数";
				pifj.object[8][1]=jTextField9;
				UpdateFieldModelSW ifm9 = new UpdateFieldModelSW(8, jTextField9, this.pifj);
				pifj.ufms[8] = ifm9;
			p5.add(jPanel8);
			p5.add(jPanel9);
		pifj.jPanel1.add(p5);
		
		JPanel p6=new JPanel();
		FlowLayout f6=new FlowLayout();
		f6.setAlignment(f6.LEFT);
		p6.setLayout(f6);
			JPanel jPanel10=new JPanel();
			jPanel10.setLayout(new BoxLayout2());
				JLabel jLabel10=new JLabel();
				jLabel10.setText("分类名称");
				jPanel10.add(jLabel10);
				JTextField jTextField10=new JTextField();
				jTextField10.setPreferredSize(new Dimension(width2,height));
				jTextField10=getDefaultValue("分类名称",jTextField10, conn);
				jPanel10.add(jTextField10);
				pifj.object[9][0]="分类名称";
				pifj.object[9][1]=jTextField10;
				UpdateFieldModelSW ifm10 = new UpdateFieldModelSW(9, jTextField10, this.pifj);
				pifj.ufms[9] = ifm10;
			JPanel jPanel11=new JPanel();
			jPanel11.setLayout(new BoxLayout2());
				JLabel jLabel11=new JLabel();
				jLabel11.setText("分  类  号");
				jPanel11.add(jLabel11);
				JTextField jTextField11=new JTextField();
				jTextField11.setPreferredSize(new Dimension(width2,height));
				jTextField11=getDefaultValue("分类号",jTextField11, conn);
				jPanel11.add(jTextField11);
				pifj.object[10][0]="分类号";
				pifj.object[10][1]=jTextField11;
				UpdateFieldModelSW ifm11 = new UpdateFieldModelSW(10, jTextField11, this.pifj);
				pifj.ufms[10] = ifm11;
			p6.add(jPanel10);
			p6.add(jPanel11);
		pifj.jPanel1.add(p6);
		
		JPanel p7=new JPanel();
		FlowLayout f7=new FlowLayout();
		f7.setAlignment(f7.LEFT);
		p7.setLayout(f7);
			JPanel jPanel12=new JPanel();
			jPanel12.setLayout(new BoxLayout2());
				JLabel jLabel12=new JLabel();
				jLabel12.setText("来文单位");
				jPanel12.add(jLabel12);
				JTextField jTextField12=new JTextField();
				jTextField12.setPreferredSize(new Dimension(width1,height));
				jTextField12=getDefaultValue("来文单位",jTextField12, conn);
				jPanel12.add(jTextField12);
				pifj.object[11][0]="来文单位";
				pifj.object[11][1]=jTextField12;
				UpdateFieldModelSW ifm12 = new UpdateFieldModelSW(11, jTextField12, this.pifj);
				pifj.ufms[11] = ifm12;
			p7.add(jPanel12);
		pifj.jPanel1.add(p7);
		
		JPanel p8=new JPanel();
		FlowLayout f8=new FlowLayout();
		f8.setAlignment(f8.LEFT);
		p8.setLayout(f8);
			JPanel jPanel13=new JPanel();
			jPanel13.setLayout(new BoxLayout2());
				JLabel jLabel13=new JLabel();
				jLabel13.setText("主送单位");
				jPanel13.add(jLabel13);
				JTextField jTextField13=new JTextField();
				jTextField13.setPreferredSize(new Dimension(width1,height));
				jTextField13=getDefaultValue("主送单位",jTextField13, conn);
				jPanel13.add(jTextField13);
				pifj.object[12][0]="主送单位";
				pifj.object[12][1]=jTextField13;
				UpdateFieldModelSW ifm13 = new UpdateFieldModelSW(12, jTextField13, this.pifj);
				pifj.ufms[12] = ifm13;
			p8.add(jPanel13);
		pifj.jPanel1.add(p8);
		
		JPanel p9=new JPanel();
		FlowLayout f9=new FlowLayout();
		f9.setAlignment(f9.LEFT);
		p9.setLayout(f9);
			JPanel jPanel14=new JPanel();
			jPanel14.setLayout(new BoxLayout2());
				JLabel jLabel14=new JLabel();
				jLabel14.setText("抄送单位");
				jPanel14.add(jLabel14);
				JTextField jTextField14=new JTextField();
				jTextField14.setPreferredSize(new Dimension(width1,height));
				jTextField14=getDefaultValue("抄送单位",jTextField14, conn);
				jPanel14.add(jTextField14);
				pifj.object[13][0]="抄送单位";
				pifj.object[13][1]=jTextField14;
				UpdateFieldModelSW ifm14 = new UpdateFieldModelSW(13, jTextField14, this.pifj);
				pifj.ufms[13] = ifm14;
			p9.add(jPanel14);
		pifj.jPanel1.add(p9);
		
		JPanel p10=new JPanel();
		FlowLayout f10=new FlowLayout();
		f10.setAlignment(f10.LEFT);
		p10.setLayout(f10);
			JPanel jPanel15=new JPanel();
			jPanel15.setLayout(new BoxLayout2());
				JLabel jLabel15=new JLabel();
				jLabel15.setText("主  题  词");
				jPanel15.add(jLabel15);
				JTextField jTextField15=new JTextField();
				jTextField15.setPreferredSize(new Dimension(width1,height));
				jTextField15=getDefaultValue("主题词",jTextField15, conn);
				jPanel15.add(jTextField15);
				pifj.object[14][0]="主题词";
				pifj.object[14][1]=jTextField15;
				UpdateFieldModelSW ifm15 = new UpdateFieldModelSW(14, jTextField15, this.pifj);
				pifj.ufms[14] = ifm15;
			p10.add(jPanel15);
		pifj.jPanel1.add(p10);
		
		JPanel p11=new JPanel();
		FlowLayout f11=new FlowLayout();
		f11.setAlignment(f11.LEFT);
		p11.setLayout(f11);
			JPanel jPanel16=new JPanel();
			jPanel16.setLayout(new BoxLayout2());
				JLabel jLabel16=new JLabel();
				jLabel16.setText("备        注");
				jPanel16.add(jLabel16);
				JTextField jTextField16=new JTextField();
				jTextField16.setPreferredSize(new Dimension(width1,height));
				jTextField16=getDefaultValue("备注",jTextField16, conn);
				jPanel16.add(jTextField16);
				pifj.object[15][0]="备注";
				pifj.object[15][1]=jTextField16;
				UpdateFieldModelSW ifm16 = new UpdateFieldModelSW(15, jTextField16, this.pifj);
				pifj.ufms[15] = ifm16;
			p11.add(jPanel16);
		pifj.jPanel1.add(p11);
			// Dynamic fields are placed after the first defaultCount slots, so row i of the query
			// lands at slot i + defaultCount in both arrays.
			if(fieldInfoRows != null){
				//添加字段
			for(int i = 0; i < fieldInfoRows.length; i ++){
				//字段
				String fieldName = fieldInfoRows[i][0];
				String fieldType = fieldInfoRows[i][1];
				
				//每次都new 一个JPanel panel 加到jPanel1
				JPanel panel=new JPanel();
				FlowLayout flowLayout = new FlowLayout();
				// LEFT is a static constant, so reading it through f11 gives the same alignment as
				// the fixed rows.
				flowLayout.setAlignment(f11.LEFT);
				panel.setLayout(flowLayout);
				
					JPanel jPanel = new JPanel();
					jPanel.setLayout(new BoxLayout2());
						JLabel jLabel = new JLabel();
						//按字段名长度补空格对齐标签
						String newfieldName = fieldName;
						// Two-character names are padded to line up with the fixed labels, so "备注"
						// becomes "备        注" with eight spaces, matching "备        注" above.
						if(fieldName.length() == 2){
							String part1 = fieldName.substring(0, 1);
							String part2 = fieldName.substring(1, 2);
							newfieldName = part1 + "        " + part2;
						}
						// Three-character names get two spaces between characters, so "责任者"
						// becomes "责  任  者". Names of any other length are shown unchanged.
						if(fieldName.length() == 3){
							String part1 = fieldName.substring(0, 1);
							String part2 = fieldName.substring(1, 2);
							String part3 = fieldName.substring(2, 3);
							newfieldName = part1 + "  " + part2 + "  " + part3;
						}
						jLabel.setText(newfieldName);
						jPanel.add(jLabel);
					// A reference entry takes precedence over the field type: even an
					// integer-typed field becomes a combo box if its name is a reference key.
					if(this.referMap.keySet().contains(fieldName)){
						 JComboBox comb=new JComboBox();
						 comb.setPreferredSize(new Dimension(width1,height));
						 String nr=referMap.get(fieldName);
						 if(nr!=null){
						 String[] nrs=nr.split(",");
						 if(nrs!=null){
						  for(int j=0;j<nrs.length;j++){
						  comb.addItem(nrs[j].toString());
						  }
						 }
						 }
						jPanel.add(comb);
						pifj.object[i + defaultCount][0] = fieldName;
						pifj.object[i + defaultCount][1] = comb;
						UpdateFieldModelSW ifm = new UpdateFieldModelSW(i + defaultCount, comb, this.pifj);
						pifj.ufms[i + defaultCount] = ifm;
					}else{	
					// Only the exact type string 整数类型 selects the digit field. Every other type,
					// including a different spelling, gets a plain text field.
					if(fieldType.equals("整数类型")){	
					HZDigitalTextField zhdTextField=new HZDigitalTextField();
					zhdTextField.setPreferredSize(new Dimension(width1,height));
					zhdTextField=getDefaultValue(fieldName,zhdTextField, conn);
					jPanel.add(zhdTextField);
					pifj.object[i + defaultCount][0] = fieldName;
					pifj.object[i + defaultCount][1] = zhdTextField;
					UpdateFieldModelSW ifm = new UpdateFieldModelSW(i + defaultCount, zhdTextField, this.pifj);
					pifj.ufms[i + defaultCount] = ifm;
					}else{	
					JTextField jTextField=new JTextField();
					jTextField.setPreferredSize(new Dimension(width1,height));
					jTextField=getDefaultValue(fieldName,jTextField, conn);
					jPanel.add(jTextField);
					pifj.object[i + defaultCount][0] = fieldName;
					pifj.object[i + defaultCount][1] = jTextField;
					UpdateFieldModelSW ifm = new UpdateFieldModelSW(i + defaultCount, jTextField, this.pifj);
					pifj.ufms[i + defaultCount] = ifm;
					}
					}	
					
					panel.add(jPanel);
				// Each dynamic field gets its own row, so the rows appear below the fixed ones in
				// query order.
				pifj.jPanel1.add(panel);
				
		 	}
	}
		} finally {
			// A failure while closing is caught and ignored, so it cannot replace an exception
			// already leaving the try block.
			try {
				conn.close();
			} catch (SQLException ex) {
		}
		}
	}
	
	/**
	 * Applies the date default first and the preset value second. When a name appears in both
	 * defaultDate and defaultValue, the preset text is what remains. When it appears in neither,
	 * the field is returned untouched.
	 */
	public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField field,Connection conn){
		if(defaultDate.contains(fieldName)){
			// The date comes from the server over the caller's open connection, so this must run
			// before initPanelState closes it.
			String date=DateUtil.getServerDatetime( conn);
			field.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			// Overwrites any date just written, which gives defaultValue the final say.
			String value=defaultValue.get(fieldName).toString();
			field.setText(value);
		}
		return field;
	}
	/**
	 * Same rules as the HZDigitalTextField overload: the date first, then the preset value, and
	 * the same field is returned for plain text inputs.
	 */
	public JTextField getDefaultValue(String fieldName,JTextField field, Connection conn){
		if(defaultDate.contains(fieldName)){
			String date=DateUtil.getServerDatetime( conn);
			field.setText(date);
		}
		if(defaultValue.keySet().contains(fieldName)){
			String value=defaultValue.get(fieldName).toString();
			field.setText(value);
		}
		return field;
	}
}
