/*
 * Builds the field-entry form of a PnlUpdateFieldsJH panel from database tables and pairs each
 * field name with its input widget. initPanelState opens one connection and counts rows from three
 * field tables to size pifj.object and pifj.ufms. It then loads reference lists, default values
 * and date-default field names into this class's maps, adds 24 fixed rows, and adds one row per
 * table field to pifj.jPanel1. Each text widget passes through getDefaultValue, which reads the
 * server time over the same connection, so the connection is closed only after the last row is
 * built.
 */
package hz.action.archManager.updateJH;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.updateJH.PnlUpdateFieldsJH;
import hz.ui.archManager.updateJH.UpdateFieldModel;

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
 * Holds the lookup maps that initPanelState fills and getDefaultValue reads; each instance is
 * bound to the one panel given to its constructor.
 */
public class PnlUpdateFieldsJHAction {
 /**
  * Query results from qd are null-checked before use, so a null result is treated as zero rows.
  */
 private SQLUtil qd = new SQLUtil();
 public DateUtil du = new DateUtil();
 public PnlUpdateFieldsJH pifj = null;
 /**
  * Maps a reference name to its comma-separated content; a field whose name is a key here is shown
  * as a combo box instead of a text field.
  */
 public Map<String,String> referMap = new HashMap<String,String>();
 /**
  * Maps a field name to the text it starts with; getDefaultValue applies it after the date
  * default, so it wins when a field has both.
  */
 public Map<String,String> defaultValue = new HashMap<String,String>();
 /**
  * Names of fields that start out holding the server datetime.
  */
 public Vector<String> defaultDate = new Vector<String>();
 /**
  * Stores the panel; initPanelState writes into its object, ufms and jPanel1 fields.
  */
 public PnlUpdateFieldsJHAction(PnlUpdateFieldsJH pifj) {
   this.pifj = pifj;
 }
 /**
  * 初始化
  */
 public void initPanelState() {
  // Opened before the try so the finally block can close it; it must stay open while widgets are
  // built, because getDefaultValue queries the server time through it.
  Connection conn = DBConn.getconn();
  try {
  // The counts start at zero so a null query result adds no slots to the arrays.
  int defaultCount = 0;
  int fieldInfoCount = 0;
  int stdCount=0;
  // Only the row count of this result is used; its column values are never read, and defaultCount
  // becomes the first slot for the fields from TB_fieldsinfo.
  String [][] defaultRows = qd.getStringXY("select 字段名称, 字段类型 from TB_insertJianHeDefaultFields",conn);
  if(defaultRows != null) {
   defaultCount = defaultRows.length;
  }

  // Selects fields of the table named by pifj.puf.du.pti.treeid whose 默认字段 is null; their name and
  // type drive the per-field rows built after the fixed ones.
  String [][] fieldInfoRows = qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+pifj.puf.du.pti.treeid+"' and 默认字段 is null",conn);
  if(fieldInfoRows != null) {
   fieldInfoCount = fieldInfoRows.length;
  }
  
  // Standard input fields; only their names are read, and each becomes a plain text field.
  String [][] stdRows = qd.getStringXY("select 字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'",conn);
  if(stdRows != null) {
   stdCount = stdRows.length;
  }
  //标准宽度
  int wideWidth = 430;
  //窄
  int narrowWidth = 100;
  // Row height in pixels shared by every widget; the title area uses twice this.
  int rowHeight = 26;
  // Total slots = defaultCount + fieldInfoCount + stdCount. Example: 24 default rows, 3 table
  // fields and 2 standard fields give 29 slots, with fixed rows in 0–23, table fields in 24–26 and
  // standard fields in 27–28. The fixed rows below write slots 0–23 directly.
  pifj.object = new Object [defaultCount+fieldInfoCount+stdCount][2];

  pifj.ufms = new UpdateFieldModel[defaultCount+fieldInfoCount+stdCount];

  // Cleared so a repeated call reflects current table contents; if two rows share a 参照名称, the
  // later row's content is kept.
  referMap.clear();
  //创建参照；
  String [][] refer = qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer",conn);
  if(refer !=null) {
   for(int i=0;i<refer.length;i++) {
    referMap.put(refer[i][0].toString(), refer[i][1].toString());
   }
  }
  // Cleared for the same reason; a duplicate field name keeps the value from the later row.
  defaultValue.clear();
  String [][] defaultValueStr = qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue",conn);
  if(defaultValueStr !=null) {
   for(int i=0;i<defaultValueStr.length;i++) {
    defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
   }
  }
  // Cleared before reload; contains() is the only lookup, so duplicate names do no harm.
  defaultDate.clear();
  String [] defaultDateStr = qd.getStringX("select 字段名称 from TB_defaultDate",conn);
  if(defaultDateStr !=null) {
   for(int i=0;i<defaultDateStr.length;i++) {
    defaultDate.add(defaultDateStr[i]);
   }
  }
  // Each form row is a left-aligned FlowLayout panel holding one or more cells; each cell is a
  // BoxLayout2 panel with a label followed by its widget. Rows appear in jPanel1 in the order they
  // are added.
  JPanel rowPanel1 = new JPanel();
  FlowLayout layout1 = new FlowLayout();
  layout1.setAlignment(FlowLayout.LEFT);
  rowPanel1.setLayout(layout1);
  JPanel cellPanel1 = new JPanel();
  cellPanel1.setLayout(new BoxLayout2());
  JLabel l1 = new JLabel();
  l1.setText("文件编号");
  cellPanel1.add(l1);
  JTextField t1 = new JTextField();
  t1.setPreferredSize(new Dimension(wideWidth, rowHeight));
  // getDefaultValue returns the same field it was given, after possibly setting its text, so the
  // reassignment keeps the reference unchanged.
  t1 = getDefaultValue("文件编号",t1,conn);
  cellPanel1.add(t1);
  pifj.object[0][0] = "文件编号";
  pifj.object[0][1] = t1;
  // The model is built with the same index used in pifj.object, keeping object and ufms aligned
  // slot by slot.
  UpdateFieldModel ufm1= new UpdateFieldModel(0,t1,pifj);
  pifj.ufms[0] = ufm1;
  rowPanel1.add(cellPanel1);
  pifj.jPanel1.add(rowPanel1);

  JPanel rowPanel2 = new JPanel();
  FlowLayout layout2 = new FlowLayout();
  layout2.setAlignment(FlowLayout.LEFT);
  rowPanel2.setLayout(layout2);
  JPanel cellPanel2 = new JPanel();
  cellPanel2.setLayout(new BoxLayout2());
  JLabel l2 = new JLabel();
  l2.setText("文件题名");
  cellPanel2.add(l2);

  // The title is a line-wrapping text area 52 px high with a 1-px black border; it gets no default
  // value because getDefaultValue only accepts text fields.
  JTextArea ta2 = new JTextArea();
  ta2.setLineWrap(true);
  ta2.setPreferredSize(new Dimension(wideWidth, rowHeight*2));
  TitledBorder tb = new TitledBorder(BorderFactory.createLineBorder(
      Color.BLACK, 1), "");
  ta2.setBorder(tb);
  cellPanel2.add(ta2);

  pifj.object[1][0] = "文件题名";
  pifj.object[1][1] = ta2;
  UpdateFieldModel ufm2= new UpdateFieldModel(1,ta2,pifj);
  pifj.ufms[1] = ufm2;
  rowPanel2.add(cellPanel2);
  pifj.jPanel1.add(rowPanel2);

  JPanel rowPanel3 = new JPanel();
  FlowLayout layout3 = new FlowLayout();
  layout3.setAlignment(FlowLayout.LEFT);
  rowPanel3.setLayout(layout3);
  JPanel cellPanel3 = new JPanel();
  cellPanel3.setLayout(new BoxLayout2());
  JLabel l3 = new JLabel();
  // Spaces in the label pad three-character names to line up with four-character ones; the name
  // stored in the slot has no spaces.
  l3.setText("责  任  者");
  cellPanel3.add(l3);
  JTextField t3 = new JTextField();
  // 100 * 3 − 42 = 258 px, narrower than the full 430 px, so this cell and the year cell fit on
  // one row.
  t3.setPreferredSize(new Dimension(narrowWidth*3-42, rowHeight));
  t3 = getDefaultValue("责任者",t3,conn);
  cellPanel3.add(t3);
  pifj.object[2][0] = "责任者";
  pifj.object[2][1] = t3;
  UpdateFieldModel ufm3= new UpdateFieldModel(2,t3,pifj);
  pifj.ufms[2] = ufm3;

  JPanel cellPanel4 = new JPanel();
  cellPanel4.setLayout(new BoxLayout2());
  JLabel l4 = new JLabel();
  l4.setText("年        度");
  cellPanel4.add(l4);
  // A digital text field is used for the year; because t4 is declared HZDigitalTextField, the
  // matching getDefaultValue overload is chosen and its result can be assigned back.
  HZDigitalTextField t4 = new HZDigitalTextField();
  t4.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t4 = getDefaultValue("年度",t4,conn);
  cellPanel4.add(t4);
  pifj.object[3][0] = "年度";
  pifj.object[3][1] = t4;
  UpdateFieldModel ufm4= new UpdateFieldModel(3,t4,pifj);
  pifj.ufms[3] = ufm4;

  rowPanel3.add(cellPanel3);
  rowPanel3.add(cellPanel4);
  pifj.jPanel1.add(rowPanel3);
  JPanel rowPanel4 = new JPanel();
  FlowLayout layout4 = new FlowLayout();
  layout4.setAlignment(FlowLayout.LEFT);
  rowPanel4.setLayout(layout4);
  JPanel cellPanel5 = new JPanel();
  cellPanel5.setLayout(new BoxLayout2());
  JLabel l5 = new JLabel();
  l5.setText("机构问题");
  cellPanel5.add(l5);
  JTextField t5 = new JTextField();
  t5.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t5 = getDefaultValue("机构问题",t5,conn);
  cellPanel5.add(t5);
  pifj.object[4][0] = "机构问题";
  pifj.object[4][1] = t5;
  UpdateFieldModel ufm5= new UpdateFieldModel(4,t5,pifj);
  pifj.ufms[4] = ufm5;

  JPanel cellPanel6 = new JPanel();
  cellPanel6.setLayout(new BoxLayout2());
  JLabel l6 = new JLabel();
  l6.setText("保管期限");
  cellPanel6.add(l6);
  // With a reference list, the field becomes a combo box whose items come from splitting the
  // content on commas; for example, "x,y,z" gives three items in that order. No default value is
  // applied to the combo box. Without a list, the field is a text field with its default applied.
  if(referMap.keySet().contains("保管期限")) {
   JComboBox comb = new JComboBox();
   comb.setPreferredSize(new Dimension(narrowWidth, rowHeight));
   String nr = referMap.get("保管期限");
   if(nr!=null) {
    String [] nrs = nr.split(",");
    if(nrs != null) {
     for(int j=0;j<nrs.length;j++) {
        comb.addItem(nrs[j].toString());
    }
  }
  }
   cellPanel6.add(comb);
   pifj.object[5][0] = "保管期限";
   pifj.object[5][1] = comb;
   UpdateFieldModel ufm= new UpdateFieldModel(5,comb,pifj);
   pifj.ufms[5] = ufm;
  }else {
   JTextField t16 = new JTextField();
   t16.setPreferredSize(new Dimension(narrowWidth, rowHeight));
   t16 = getDefaultValue("保管期限",t16,conn);
   cellPanel6.add(t16);
   pifj.object[5][0] = "保管期限";
   pifj.object[5][1] = t16;
   UpdateFieldModel ufm13= new UpdateFieldModel(5,t16,pifj);
   pifj.ufms[5] = ufm13;
  }
  JPanel cellPanel7 = new JPanel();
  cellPanel7.setLayout(new BoxLayout2());
  JLabel l7 = new JLabel();
  l7.setText("密        级");
  cellPanel7.add(l7);
  //密级
  if(referMap.keySet().contains("密级")) {
   JComboBox comb = new JComboBox();
   comb.setPreferredSize(new Dimension(narrowWidth, rowHeight));
   String nr = referMap.get("密级");
   if(nr!=null) {
    String [] nrs = nr.split(",");
    if(nrs != null) {
     for(int j=0;j<nrs.length;j++) {
        comb.addItem(nrs[j].toString());
    }
  }
  }
   cellPanel7.add(comb);
   pifj.object[6][0] = "密级";
   pifj.object[6][1] = comb;
   UpdateFieldModel ufm7= new UpdateFieldModel(6,comb,pifj);
   pifj.ufms[6] = ufm7;
  }else {
   JTextField t7 = new JTextField();
   t7.setPreferredSize(new Dimension(narrowWidth, rowHeight));
   t7 = getDefaultValue("密级",t7,conn);
   cellPanel7.add(t7);
   pifj.object[6][0] = "密级";
   pifj.object[6][1] = t7;
   UpdateFieldModel ufm7= new UpdateFieldModel(6,t7,pifj);
   pifj.ufms[6] = ufm7;
  }

  // The organisation, retention and classification cells share this one row.
  rowPanel4.add(cellPanel5);
  rowPanel4.add(cellPanel6);
  rowPanel4.add(cellPanel7);
  pifj.jPanel1.add(rowPanel4);

  JPanel rowPanel5 = new JPanel();
  FlowLayout layout5 = new FlowLayout();
  layout5.setAlignment(FlowLayout.LEFT);
  rowPanel5.setLayout(layout5);
  JPanel cellPanel8 = new JPanel();
  cellPanel8.setLayout(new BoxLayout2());
  JLabel l8 = new JLabel();
  l8.setText("成文日期");
  cellPanel8.add(l8);
  // The writing date uses a digital text field; if it is listed in TB_defaultDate, it starts with
  // the server datetime.
  HZDigitalTextField t8 = new HZDigitalTextField();
  t8.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t8 = getDefaultValue("成文日期",t8,conn);
  cellPanel8.add(t8);
  pifj.object[7][0] = "成文日期";
  pifj.object[7][1] = t8;
  UpdateFieldModel ufm8= new UpdateFieldModel(7,t8,pifj);
  pifj.ufms[7] = ufm8;

  JPanel cellPanel9 = new JPanel();
  cellPanel9.setLayout(new BoxLayout2());
  JLabel l9 = new JLabel();
  l9.setText("页        数");
  cellPanel9.add(l9);
  HZDigitalTextField t9 = new HZDigitalTextField();
  t9.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t9 = getDefaultValue("页数",t9,conn);
  cellPanel9.add(t9);
  pifj.object[8][0] = "页数";
  pifj.object[8][1] = t9;
  UpdateFieldModel ufm9= new UpdateFieldModel(8,t9,pifj);
  pifj.ufms[8] = ufm9;

  rowPanel5.add(cellPanel8);
  rowPanel5.add(cellPanel9);
  pifj.jPanel1.add(rowPanel5);

  // Box number, item number and fonds number share one row, each 100 px wide.
  JPanel rowPanel6 = new JPanel();
  FlowLayout layout6 = new FlowLayout();
  layout6.setAlignment(FlowLayout.LEFT);
  rowPanel6.setLayout(layout6);
  JPanel cellPanel10 = new JPanel();
  cellPanel10.setLayout(new BoxLayout2());
  JLabel l10 = new JLabel();
  l10.setText("盒        号");
  cellPanel10.add(l10);
  HZDigitalTextField t10 = new HZDigitalTextField();
  t10.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t10 = getDefaultValue("盒号",t10,conn);
  cellPanel10.add(t10);
  pifj.object[9][0] = "盒号";
  pifj.object[9][1] = t10;
  UpdateFieldModel ufm10= new UpdateFieldModel(9,t10,pifj);
  pifj.ufms[9] = ufm10;

  JPanel cellPanel11 = new JPanel();
  cellPanel11.setLayout(new BoxLayout2());
  JLabel l11 = new JLabel();
  l11.setText("件        号");
  cellPanel11.add(l11);
  HZDigitalTextField t11 = new HZDigitalTextField();
  t11.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t11 = getDefaultValue("件号",t11,conn);
  cellPanel11.add(t11);
  pifj.object[10][0] = "件号";
  pifj.object[10][1] = t11;
  UpdateFieldModel ufm11= new UpdateFieldModel(10,t11,pifj);
  pifj.ufms[10] = ufm11;

  JPanel cellPanel12 = new JPanel();
  cellPanel12.setLayout(new BoxLayout2());
  JLabel l12 = new JLabel();
  l12.setText("全  宗  号");
  cellPanel12.add(l12);
  JTextField t12 = new JTextField();
  t12.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t12 = getDefaultValue("全宗号",t12,conn);
  cellPanel12.add(t12);
  pifj.object[11][0] = "全宗号";
  pifj.object[11][1] = t12;
  UpdateFieldModel ufm12= new UpdateFieldModel(11,t12,pifj);
  pifj.ufms[11] = ufm12;



  rowPanel6.add(cellPanel10);
  rowPanel6.add(cellPanel11);
  rowPanel6.add(cellPanel12);

  pifj.jPanel1.add(rowPanel6);

  // Category name and category number share one row.
  JPanel rowPanel7 = new JPanel();
  FlowLayout layout7 = new FlowLayout();
  layout7.setAlignment(FlowLayout.LEFT);
  rowPanel7.setLayout(layout7);
  JPanel cellPanel13 = new JPanel();
  cellPanel13.setLayout(new BoxLayout2());
  JLabel l13 = new JLabel();
  l13.setText("分类名称");
  cellPanel13.add(l13);
  JTextField t13 = new JTextField();
  t13.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t13 = getDefaultValue("分类名称",t13,conn);
  cellPanel13.add(t13);
  pifj.object[12][0] = "分类名称";
  pifj.object[12][1] = t13;
  UpdateFieldModel ufm13= new UpdateFieldModel(12,t13,pifj);
  pifj.ufms[12] = ufm13;


  JPanel cellPanel14 = new JPanel();
  cellPanel14.setLayout(new BoxLayout2());
  JLabel l14 = new JLabel();
  l14.setText("分  类  号");
  cellPanel14.add(l14);
  JTextField t14 = new JTextField();
  t14.setPreferredSize(new Dimension(narrowWidth, rowHeight));
  t14 = getDefaultValue("分类号",t14,conn);
  cellPanel14.add(t14);
  pifj.object[13][0] = "分类号";
  pifj.object[13][1] = t14;
  UpdateFieldModel ufm14= new UpdateFieldModel(13,t14,pifj);
  pifj.ufms[13] = ufm14;

  rowPanel7.add(cellPanel13);
  rowPanel7.add(cellPanel14);
  pifj.jPanel1.add(rowPanel7);

  // Each remaining fixed field takes a full row at the wide width.
  JPanel rowPanel8 = new JPanel();
  FlowLayout layout8 = new FlowLayout();
  layout8.setAlignment(FlowLayout.LEFT);
  rowPanel8.setLayout(layout8);
  JPanel cellPanel15 = new JPanel();
  cellPanel15.setLayout(new BoxLayout2());
  JLabel l15 = new JLabel();
  l15.setText("档        号");
  cellPanel15.add(l15);
  JTextField t15 = new JTextField();
  t15.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t15 = getDefaultValue("档号",t15,conn);
  cellPanel15.add(t15);
  pifj.object[14][0] = "档号";
  pifj.object[14][1] = t15;
  UpdateFieldModel ufm15= new UpdateFieldModel(14,t15,pifj);
  pifj.ufms[14] = ufm15;

  rowPanel8.add(cellPanel15);
  pifj.jPanel1.add(rowPanel8);

  JPanel rowPanel9 = new JPanel();
  FlowLayout layout9 = new FlowLayout();
  layout9.setAlignment(FlowLayout.LEFT);
  rowPanel9.setLayout(layout9);
  JPanel cellPanel16 = new JPanel();
  cellPanel16.setLayout(new BoxLayout2());
  JLabel l16 = new JLabel();
  l16.setText("主  题  词");
  cellPanel16.add(l16);
  JTextField t16 = new JTextField();
  t16.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t16 = getDefaultValue("主题词",t16,conn);
  cellPanel16.add(t16);
  pifj.object[15][0] = "主题词";
  pifj.object[15][1] = t16;
  UpdateFieldModel ufm16= new UpdateFieldModel(15,t16,pifj);
  pifj.ufms[15] = ufm16;

  rowPanel9.add(cellPanel16);
  pifj.jPanel1.add(rowPanel9);
  JPanel rowPanel10 = new JPanel();
  FlowLayout layout10 = new FlowLayout();
  layout10.setAlignment(FlowLayout.LEFT);
  rowPanel10.setLayout(layout10);
  JPanel cellPanel17 = new JPanel();
  cellPanel17.setLayout(new BoxLayout2());
  JLabel l17 = new JLabel();
  l17.setText("备        注");
  cellPanel17.add(l17);
  JTextField t17 = new JTextField();
  t17.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t17 = getDefaultValue("备注",t17,conn);
  cellPanel17.add(t17);
  pifj.object[16][0] = "备注";
  pifj.object[16][1] = t17;
  UpdateFieldModel ufm17= new UpdateFieldModel(16,t17,pifj);
  pifj.ufms[16] = ufm17;

  rowPanel10.add(cellPanel17);
  pifj.jPanel1.add(rowPanel10);

  JPanel rowPanel11 = new JPanel();
  FlowLayout layout11 = new FlowLayout();
  layout11.setAlignment(FlowLayout.LEFT);
  rowPanel11.setLayout(layout11);
  JPanel cellPanel18 = new JPanel();
  cellPanel18.setLayout(new BoxLayout2());
  JLabel l18 = new JLabel();
  l18.setText("姓        名");
  cellPanel18.add(l18);
  JTextField t18 = new JTextField();
  t18.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t18 = getDefaultValue("姓名",t18,conn);
  cellPanel18.add(t18);
  pifj.object[17][0] = "姓名";
  pifj.object[17][1] = t18;
  UpdateFieldModel ufm18= new UpdateFieldModel(17,t18,pifj);
  pifj.ufms[17] = ufm18;

  rowPanel11.add(cellPanel18);
  pifj.jPanel1.add(rowPanel11);

  JPanel rowPanel12 = new JPanel();
  FlowLayout layout12 = new FlowLayout();
  layout12.setAlignment(FlowLayout.LEFT);
  rowPanel12.setLayout(layout12);
  JPanel cellPanel19 = new JPanel();
  cellPanel19.setLayout(new BoxLayout2());
  JLabel l19 = new JLabel();
  l19.setText("录  入  者");
  cellPanel19.add(l19);
  JTextField t19 = new JTextField();
  t19.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t19 = getDefaultValue("录入者",t19,conn);
  cellPanel19.add(t19);
  pifj.object[18][0] = "录入者";
  pifj.object[18][1] = t19;
  UpdateFieldModel ufm19= new UpdateFieldModel(18,t19,pifj);
  pifj.ufms[18] = ufm19;

  rowPanel12.add(cellPanel19);
  pifj.jPanel1.add(rowPanel12);

  JPanel rowPanel13 = new JPanel();
  FlowLayout layout13 = new FlowLayout();
  layout13.setAlignment(FlowLayout.LEFT);
  rowPanel13.setLayout(layout13);
  JPanel cellPanel20 = new JPanel();
  cellPanel20.setLayout(new BoxLayout2());
  JLabel l20 = new JLabel();
  l20.setText("录入时间");
  cellPanel20.add(l20);
  JTextField t20 = new JTextField();
  t20.setPreferredSize(new Dimension(wideWidth, rowHeight));
  // If 录入时间 is listed in TB_defaultDate, it starts with the server datetime, unless
  // TB_defaultValue also gives it a value.
  t20 = getDefaultValue("录入时间",t20,conn);
  cellPanel20.add(t20);
  pifj.object[19][0] = "录入时间";
  pifj.object[19][1] = t20;
  UpdateFieldModel ufm20= new UpdateFieldModel(19,t20,pifj);
  pifj.ufms[19] = ufm20;

  rowPanel13.add(cellPanel20);
  pifj.jPanel1.add(rowPanel13);

  JPanel rowPanel14 = new JPanel();
  FlowLayout layout14 = new FlowLayout();
  layout14.setAlignment(FlowLayout.LEFT);
  rowPanel14.setLayout(layout14);
  JPanel cellPanel21 = new JPanel();
  cellPanel21.setLayout(new BoxLayout2());
  JLabel l21 = new JLabel();
  l21.setText("是否移交");
  cellPanel21.add(l21);
  JTextField t21 = new JTextField();
  t21.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t21 = getDefaultValue("是否移交",t21,conn);
  cellPanel21.add(t21);
  pifj.object[20][0] = "是否移交";
  pifj.object[20][1] = t21;
  UpdateFieldModel ufm21= new UpdateFieldModel(20,t21,pifj);
  pifj.ufms[20] = ufm21;

  rowPanel14.add(cellPanel21);
  pifj.jPanel1.add(rowPanel14);

  JPanel rowPanel15 = new JPanel();
  FlowLayout layout15 = new FlowLayout();
  layout15.setAlignment(FlowLayout.LEFT);
  rowPanel15.setLayout(layout15);
  JPanel cellPanel22 = new JPanel();
  cellPanel22.setLayout(new BoxLayout2());
  JLabel l22 = new JLabel();
  l22.setText("移交时间");
  cellPanel22.add(l22);
  JTextField t22 = new JTextField();
  t22.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t22 = getDefaultValue("移交时间",t22,conn);
  cellPanel22.add(t22);
  pifj.object[21][0] = "移交时间";
  pifj.object[21][1] = t22;
  UpdateFieldModel ufm22= new UpdateFieldModel(21,t22,pifj);
  pifj.ufms[21] = ufm22;

  rowPanel15.add(cellPanel22);
  pifj.jPanel1.add(rowPanel15);


  JPanel rowPanel16 = new JPanel();
  FlowLayout layout16 = new FlowLayout();
  layout16.setAlignment(FlowLayout.LEFT);
  rowPanel16.setLayout(layout16);
  JPanel cellPanel23 = new JPanel();
  cellPanel23.setLayout(new BoxLayout2());
  JLabel l23 = new JLabel();
  l23.setText("是否销毁");
  cellPanel23.add(l23);
  JTextField t23 = new JTextField();
  t23.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t23 = getDefaultValue("是否销毁",t23,conn);
  
  cellPanel23.add(t23);
  pifj.object[22][0] = "是否销毁";
  pifj.object[22][1] = t23;
  UpdateFieldModel ufm23= new UpdateFieldModel(22,t23,pifj);
  pifj.ufms[22] = ufm23;


  rowPanel16.add(cellPanel23);
  pifj.jPanel1.add(rowPanel16);

  JPanel rowPanel17 = new JPanel();
  FlowLayout layout17 = new FlowLayout();
  layout17.setAlignment(FlowLayout.LEFT);
  rowPanel17.setLayout(layout17);
  JPanel cellPanel24 = new JPanel();
  cellPanel24.setLayout(new BoxLayout2());
  JLabel l24 = new JLabel();
  l24.setText("销毁时间");
  cellPanel24.add(l24);
  JTextField t24 = new JTextField();
  t24.setPreferredSize(new Dimension(wideWidth, rowHeight));
  t24 = getDefaultValue("销毁时间",t24,conn);
  cellPanel24.add(t24);
  pifj.object[23][0] = "销毁时间";
  pifj.object[23][1] = t24;
  UpdateFieldModel ufm24= new UpdateFieldModel(23,t24,pifj);
  pifj.ufms[23] = ufm24;

  rowPanel17.add(cellPanel24);
  pifj.jPanel1.add(rowPanel17);

  // Table fields fill the slots that start at defaultCount, one row each, after the fixed rows in
  // jPanel1.
  if(fieldInfoRows != null) {	  
   for(int i=0;i<fieldInfoRows.length;i++) {
	   String fieldName = fieldInfoRows[i][0];
	   String fieldType = fieldInfoRows[i][1];
	   JPanel panel = new JPanel();
	   FlowLayout flowLayout = new FlowLayout();
	   flowLayout.setAlignment(FlowLayout.LEFT);
	   panel.setLayout(flowLayout);
	   JPanel jPanel = new JPanel();
	   jPanel.setLayout(new BoxLayout2());
	   JLabel jLabel = new JLabel();
	   String newfieldName = fieldName;
	   // Label spacing matches the fixed rows. A two-character name "AB" becomes "A" + eight
	   // spaces + "B", and a three-character name "ABC" becomes "A  B  C". Names of any other
	   // length are used as they are.
	   if(fieldName.length() ==2) {
		   String a = fieldName.substring(0,1);
		   String b = fieldName.substring(1,2);
		   newfieldName = a+"        "+b;		  
	   }else if(fieldName.length() ==3) {
		   String a = fieldName.substring(0,1);
		   String b = fieldName.substring(1,2);
		   String c = fieldName.substring(2,3);
		   newfieldName = a+"  "+b+"  "+c;		  
	   }
	   jLabel.setText(newfieldName);
	   jPanel.add(jLabel);
	   
	   // The reference check comes first, so a field with a reference list gets a combo box even
	   // when its type is 整数类型.
	   if(referMap.keySet().contains(fieldName)) {
		   JComboBox comb = new JComboBox();
		   comb.setPreferredSize(new Dimension(wideWidth, rowHeight));
		   String nr = referMap.get(fieldName);
		   if(nr!=null) {
		    String [] nrs = nr.split(",");
		    if(nrs != null) {
		     for(int j=0;j<nrs.length;j++) {
		        comb.addItem(nrs[j].toString());
		    }
		  }
		  }
		   jPanel.add(comb);
		   // Slot index is i + defaultCount; for example, with defaultCount 24, the first table
		   // field (i = 0) goes to slot 24.
		   pifj.object[i+defaultCount][0] = fieldName;
		   pifj.object[i+defaultCount][1] = comb;
		   UpdateFieldModel ufm= new UpdateFieldModel(i+defaultCount,comb,pifj);
		   pifj.ufms[i+defaultCount] = ufm;
	   }else if("整数类型".equals(fieldType)) {
		   HZDigitalTextField zhdTextField = new HZDigitalTextField();
		   zhdTextField.setPreferredSize(new Dimension(wideWidth, rowHeight));
		   zhdTextField = getDefaultValue(fieldName,zhdTextField,conn);
		   jPanel.add(zhdTextField);
		   pifj.object[i+defaultCount][0] = fieldName;
		   pifj.object[i+defaultCount][1] = zhdTextField;
		   UpdateFieldModel ufm= new UpdateFieldModel(i+defaultCount,zhdTextField,pifj);
		   pifj.ufms[i+defaultCount] = ufm;
	   }else {
	   JTextField jTextField = new JTextField();
	   jTextField.setPreferredSize(new Dimension(wideWidth, rowHeight));
	   jTextField = getDefaultValue(fieldName,jTextField,conn);
	   jPanel.add(jTextField);
	   pifj.object[i+defaultCount][0] = fieldName;
	   pifj.object[i+defaultCount][1] = jTextField;
	   UpdateFieldModel ufm= new UpdateFieldModel(i+defaultCount,jTextField,pifj);
	   pifj.ufms[i+defaultCount] = ufm;
	   }
	   
	   panel.add(jPanel);
	   
	   pifj.jPanel1.add(panel);
   }
   }
  
  // Standard fields follow the table fields at slot i + defaultCount + fieldInfoCount. They are
  // always plain text fields: no reference lookup is made and no type is read.
  if(stdRows != null) {
	   for(int i=0;i<stdRows.length;i++) {
		   String fieldName = stdRows[i][0];
		   JPanel panel = new JPanel();
		   FlowLayout flowLayout = new FlowLayout();
		   flowLayout.setAlignment(FlowLayout.LEFT);
		   panel.setLayout(flowLayout);
		   JPanel jPanel = new JPanel();
		   jPanel.setLayout(new BoxLayout2());
		   JLabel jLabel = new JLabel();
		   String newfieldName = fieldName;
		   // Same label spacing rule as for table fields.
		   if(fieldName.length() ==2) {
			   String a = fieldName.substring(0,1);
			   String b = fieldName.substring(1,2);
			   newfieldName = a+"        "+b;		  
		   }else if(fieldName.length() ==3) {
			   String a = fieldName.substring(0,1);
			   String b = fieldName.substring(1,2);
			   String c = fieldName.substring(2,3);
			   newfieldName = a+"  "+b+"  "+c;		  
		   }
		   jLabel.setText(newfieldName);
		   jPanel.add(jLabel);
		   JTextField t = new JTextField();
		   t.setPreferredSize(new Dimension(wideWidth, rowHeight));
		   t = getDefaultValue(fieldName,t,conn);
		   jPanel.add(t);
		   pifj.object[i+defaultCount+fieldInfoCount][0] = fieldName;
		   pifj.object[i+defaultCount+fieldInfoCount][1] = t;
		   UpdateFieldModel ufm= new UpdateFieldModel(i+defaultCount+fieldInfoCount,t,pifj);
		   pifj.ufms[i+defaultCount+fieldInfoCount] = ufm;
		   panel.add(jPanel);
		   pifj.jPanel1.add(panel);
	   }
  }

  } finally {
      	// Closing in finally releases the connection even if building the form throws; an
      	// SQLException from close is ignored so it does not replace an exception from the body.
      	try {
      		   conn.close();
      		} catch (SQLException e) {}
  }


 }
 /**
  * First sets the server datetime for fields in defaultDate, then overwrites it with a configured
  * default from defaultValue. A field in both ends up showing the configured value, and a field in
  * neither keeps its text. Returns the same instance it received.
  */
 public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField textField,Connection conn) {
  if(defaultDate.contains(fieldName)) {
   // Reads the server time through the caller's connection, so the connection must still be open
   // here.
   String date = this.du.getServerDatetime(conn);
   textField.setText(date);
  }
  if(defaultValue.keySet().contains(fieldName)) {
	  String value = defaultValue.get(fieldName).toString();
	  textField.setText(value);
  }
  return textField;
 }
 /**
  * Same logic as the HZDigitalTextField overload, for plain text fields; Java picks the overload
  * by the declared type of the argument.
  */
 public JTextField getDefaultValue(String fieldName,JTextField textField,Connection conn) {
  if(defaultDate.contains(fieldName)) {
   String date = this.du.getServerDatetime(conn);
   textField.setText(date);
  }
  if(defaultValue.keySet().contains(fieldName)) {
	  String value = defaultValue.get(fieldName).toString();
	  textField.setText(value);
  }
  return textField;
 }
}
