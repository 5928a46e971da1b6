/*
 * Builds the field-editing form for in-volume records inside the panel passed to the constructor,
 * and records each input component so the panel can read it back. initPanelState opens one
 * database connection and counts three field lists to size the panel's object and ufms arrays. It
 * then loads three lookup tables into the shared maps and places 25 fixed rows. After those come
 * one row per extra column of the current table, then one row per configured input field.
 * getDefaultValue fills a text component from those maps, so the maps must be loaded before any
 * component asks for its default.
 */
package hz.action.archManager.updateJuanNei;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.ui.archManager.updateJuanNei.PnlUpdateFieldsJuanNei;
import hz.ui.archManager.updateJuanNei.UpdateFieldModelJuanNei;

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
 * Fills an existing PnlUpdateFieldsJuanNei rather than being a component itself; all visible
 * widgets end up in that panel's jPanel1 and all bookkeeping in its object and ufms arrays.
 */
public class PnlUpdateFieldsJuanNeiAction
{
    /**
     * Query helper used for every lookup below; getStringXY yields rows of columns and getStringX
     * a single column, and each result is checked for null before use.
     */
    private SQLUtil qd=new SQLUtil();

    /**
     * Source of the server date and time written into fields listed in defaultDate.
     */
    public DateUtil du=new DateUtil();
    /**
     * Target panel; its jPanel1 receives the rows and its object and ufms arrays are replaced on
     * each initPanelState call.
     */
    public PnlUpdateFieldsJuanNei pifj=null;

    /**
     * Maps a reference name to a comma-separated list of choices; a field whose name is a key here
     * is shown as a combo box instead of a text field.
     */
    public Map<String,String> referMap=new HashMap<String,String>();
    /**
     * Maps a field name to its default text; applied after the date default, so it wins when a
     * name appears in both.
     */
    public Map<String,String> defaultValue=new HashMap<String,String>();
    /**
     * Names of fields that start out holding the server date and time; a Vector, so duplicates are
     * kept but contains only tests membership.
     */
    public Vector<String> defaultDate=new Vector<String>();

    /**
     * Only stores the panel; no component is built until initPanelState runs.
     */
    public PnlUpdateFieldsJuanNeiAction(PnlUpdateFieldsJuanNei pifj)
    {
        this.pifj=pifj;
    }
    /**
     * Sizes the panel arrays, reloads the lookup maps, then adds rows in a fixed order: 25
     * hard-coded rows, then table columns, then input fields. Each row puts a label and an input
     * component in a BoxLayout2 panel inside a left-aligned FlowLayout row. Rows are appended to
     * pifj.jPanel1; nothing here removes rows added earlier. The connection is closed in the
     * finally block whether or not building succeeds.
     */
    public void initPanelState()
    {
        // One connection serves every query and every server-time lookup in getDefaultValue, so
        // all of those calls must happen before the finally block closes it.
        Connection conn=DBConn.getconn();
        try
        {
        // Each count stays 0 when its query returns null, so a missing result shrinks the arrays
        // instead of failing.
        int dictCount=0;
        int fieldCount=0;
        int inputCount=0;
        // Only the row count of this result is used; its columns are never read. The count is the
        // slot where table-specific fields begin.
        String[][] dictRows=qd.getStringXY("select 字段名称, 字段类型 from TB_insertJuanNeiDefaultFields",conn);
        if(dictRows!=null)
            dictCount=dictRows.length;
        // Columns of the current table whose default flag is null, with name and type; the type
        // later decides between a numeric and a plain text field.
        String[][] fieldRows=qd.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '"+pifj.puf.du.pti.treeid+"' and 默认字段 is null",conn);
        if(fieldRows!=null)
            fieldCount=fieldRows.length;
         // Only the first column, the field name, is read from these rows.
         String[][] inputRows=qd.getStringXY("select 字段名称 from TB_fengzhuangBiaozhunFields where 标准类型 = '输入字段'",conn);
        if(inputRows!=null)
            inputCount=inputRows.length;
        // width1 is the wide single-field row, width2 the short field sharing a row, height one
        // line; the title area is 52 high and the responsible-party field is 100 * 3 - 42 = 258
        // wide.
        int width1=430;
        int width2=100;
        int height=26;

        // Slot layout: 0 to 24 hold the fixed rows, dictCount onward the table columns, dictCount
        // + fieldCount onward the input fields. With counts 25, 3 and 2 the arrays have 30 slots,
        // columns fill 25 to 27 and input fields 28 and 29. Slots 0 to 24 are written regardless
        // of the counts, so the total must be at least 25 or an ArrayIndexOutOfBoundsException is
        // thrown.
        pifj.object=new Object[dictCount+fieldCount+inputCount][2];
        pifj.ufms=new UpdateFieldModelJuanNei[dictCount+fieldCount+inputCount];

        // Cleared before refilling so a second call starts from the current table contents; a
        // repeated reference name keeps the value of its last row.
        referMap.clear();
        String[][] referRows=qd.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn);
        if (referRows != null)
        {
            for (int i = 0; i < referRows.length; i++)
            {
                referMap.put(referRows[i][0].toString(), referRows[i][1].toString());
            }
        }
        // Loaded before any getDefaultValue call below, which reads it; a repeated field name
        // keeps its last row's value.
        defaultValue.clear();
        String[][] defaultValueRows=qd.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
        if (defaultValueRows != null)
        {
            for (int i = 0; i < defaultValueRows.length; i++)
            {
                defaultValue.put(defaultValueRows[i][0].toString(), defaultValueRows[i][1].toString());
            }
        }
        // Also loaded before the first getDefaultValue call, since that method checks this list
        // first.
        defaultDate.clear();
        String[] defaultDateNames=qd.getStringX("select 字段名称 from TB_defaultDate", conn);
        if (defaultDateNames != null)
        {
           for(int i=0;i<defaultDateNames.length;i++)
           {
               defaultDate.add(defaultDateNames[i]);
           }
        }

        // The pattern repeated for every row: an outer left-aligned FlowLayout row, an inner
        // BoxLayout2 pair of label and input, object[k] holding the unpadded field name and the
        // component, and ufms[k] a model built with the same k.
        JPanel p1=new JPanel();
        FlowLayout f1=new FlowLayout();
        f1.setAlignment(FlowLayout.LEFT);
        p1.setLayout(f1);
        JPanel jPanel1=new JPanel();
        BoxLayout2 x1=new BoxLayout2();
        jPanel1.setLayout(x1);
        JLabel jLabel1=new JLabel();
        jLabel1.setText("文件编号");
        jPanel1.add(jLabel1);
        JTextField jTextField1=new JTextField();
        jTextField1.setPreferredSize(new Dimension(width1,height));
        // getDefaultValue returns the same instance it was given, after possibly setting its text,
        // so the reassignment keeps the same component.
        jTextField1=getDefaultValue("文件编号",jTextField1,conn);
        jPanel1.add(jTextField1);
        // The stored name is the field name without the label's padding; the label text is for
        // display only.
        pifj.object[0][0]="文件编号";
        pifj.object[0][1]=jTextField1;
        UpdateFieldModelJuanNei ifm1=new UpdateFieldModelJuanNei(0,jTextField1,pifj);
        pifj.ufms[0]=ifm1;
        p1.add(jPanel1);
        pifj.jPanel1.add(p1);

        JPanel p2=new JPanel();
        FlowLayout f2=new FlowLayout();
        f2.setAlignment(FlowLayout.LEFT);
        p2.setLayout(f2);
        JPanel jPanel2=new JPanel();
        BoxLayout2 x2=new BoxLayout2();
        jPanel2.setLayout(x2);
        JLabel jLabel2=new JLabel();
        jLabel2.setText("文件题名");
        jPanel2.add(jLabel2);
        // The title area is the only fixed row that skips getDefaultValue, so it never takes a
        // default or server date; it wraps lines and is two lines high.
        JTextArea jTextArea=new JTextArea();
        jTextArea.setLineWrap(true);
        jTextArea.setPreferredSize(new Dimension(width1,height*2));
        TitledBorder titledBorder1=new TitledBorder(BorderFactory.createLineBorder(Color.BLACK,1),"");
        jTextArea.setBorder(titledBorder1);
        jPanel2.add(jTextArea);
        pifj.object[1][0]="文件题名";
        pifj.object[1][1]=jTextArea;
        UpdateFieldModelJuanNei ifm2=new UpdateFieldModelJuanNei(1,jTextArea,pifj);
        pifj.ufms[1]=ifm2;
        p2.add(jPanel2);
        pifj.jPanel1.add(p2);

        JPanel p3=new JPanel();
        FlowLayout f3=new FlowLayout();
        f3.setAlignment(FlowLayout.LEFT);
        p3.setLayout(f3);
        JPanel jPanel3=new JPanel();
        BoxLayout2 x3=new BoxLayout2();
        jPanel3.setLayout(x3);
        JLabel jLabel3 = new JLabel();
        jLabel3.setText("责  任  者");
        jPanel3.add(jLabel3);
        JTextField jTextField3 = new JTextField();
        // 258 wide so this field and the year field share one row.
        jTextField3.setPreferredSize(new Dimension(width2 * 3 - 42, height));
        jTextField3=getDefaultValue("责任者",jTextField3,conn);
        jPanel3.add(jTextField3);
        pifj.object[2][0] = "责任者";
        pifj.object[2][1] = jTextField3;
        UpdateFieldModelJuanNei ifm3=new UpdateFieldModelJuanNei(2,jTextField3,pifj);
        pifj.ufms[2] = ifm3;

        JPanel jPanel4=new JPanel();
        BoxLayout2 x4=new BoxLayout2();
        jPanel4.setLayout(x4);
        JLabel jLabel4=new JLabel();
        jLabel4.setText("年        度");
        jPanel4.add(jLabel4);
        // Declared as HZDigitalTextField, so the getDefaultValue overload for that type is the one
        // called.
        HZDigitalTextField jTextField4=new HZDigitalTextField();
        jTextField4.setPreferredSize(new Dimension(width2,height));
        jTextField4=getDefaultValue("年度",jTextField4,conn);
        jPanel4.add(jTextField4);
        pifj.object[3][0]="年度";
        pifj.object[3][1]=jTextField4;
        UpdateFieldModelJuanNei ifm4=new UpdateFieldModelJuanNei(3,jTextField4,pifj);
        pifj.ufms[3]=ifm4;
        // Two pairs share this row, so both inner panels go into p3 before p3 is added.
        p3.add(jPanel3);
        p3.add(jPanel4);
        pifj.jPanel1.add(p3);

        JPanel p4=new JPanel();
        FlowLayout f4=new FlowLayout();
        f4.setAlignment(FlowLayout.LEFT);
        p4.setLayout(f4);
        JPanel jPanel5=new JPanel();
        BoxLayout2 x5=new BoxLayout2();
        jPanel5.setLayout(x5);
        JLabel jLabel5=new JLabel();
        jLabel5.setText("机构问题");
        jPanel5.add(jLabel5);
        JTextField jTextField5 = new JTextField();
        jTextField5.setPreferredSize(new Dimension(width2, height));
        jTextField5=getDefaultValue("机构问题",jTextField5,conn);
        jPanel5.add(jTextField5);
        pifj.object[4][0] = "机构问题";
        pifj.object[4][1] = jTextField5;
        UpdateFieldModelJuanNei ifm5=new UpdateFieldModelJuanNei(4,jTextField5,pifj);
        pifj.ufms[4] = ifm5;

        JPanel jPanel6=new JPanel();
        BoxLayout2 x6=new BoxLayout2();
        jPanel6.setLayout(x6);
        JLabel jLabel6 = new JLabel();
        jLabel6.setText("保管期限");
        jPanel6.add(jLabel6);
        // When a reference list exists for this field the combo box replaces the text field, and
        // no default value is applied to it.
        if (referMap.keySet().contains("保管期限"))
        {
            JComboBox comb = new JComboBox();
            comb.setPreferredSize(new Dimension(width2, height));
            String referText = referMap.get("保管期限");
            if (referText != null)
            {
                // A list such as "A,B,C" gives three items A, B and C; String.split drops trailing
                // empty pieces, so "A,B," also gives two items, while an inner empty piece such as
                // in "A,,B" becomes an empty item.
                String[] referItems = referText.split(",");
                if (referItems != null)
                {
                    for (int j = 0; j < referItems.length; j++)
                    {
                        comb.addItem(referItems[j].toString());
                    }
                }
            }
            jPanel6.add(comb);
            pifj.object[5][0] = "保管期限";
            pifj.object[5][1] = comb;
            UpdateFieldModelJuanNei ifm=new UpdateFieldModelJuanNei(5,comb,pifj);
            pifj.ufms[5]=ifm;

        }
        else
        {
            // Without a reference list the field falls back to plain text and takes its default
            // through getDefaultValue.
            JTextField jTextField16 = new JTextField();
            jTextField16.setPreferredSize(new Dimension(width2, height));
            jTextField16=getDefaultValue("保管期限",jTextField16,conn);
            jPanel6.add(jTextField16);
            pifj.object[5][0] = "保管期限";
            pifj.object[5][1] = jTextField16;
            UpdateFieldModelJuanNei ifm13=new UpdateFieldModelJuanNei(5,jTextField16,pifj);
            pifj.ufms[5]=ifm13;
        }

        JPanel jPanel7=new JPanel();
        BoxLayout2 x7=new BoxLayout2();
        jPanel7.setLayout(x7);
        JLabel jLabel7 = new JLabel();
        jLabel7.setText("密        级");
        jPanel7.add(jLabel7);
        // Same choice as for the retention field: a combo box from the reference list, or a plain
        // text field with defaults.
        if (referMap.keySet().contains("密级"))
        {
            JComboBox comb = new JComboBox();
            comb.setPreferredSize(new Dimension(width2, height));
            String referText = referMap.get("密级");
            if (referText != null)
            {
                String[] referItems = referText.split(",");
                if (referItems != null)
                {
                    for (int j = 0; j < referItems.length; j++)
                    {
                        comb.addItem(referItems[j].toString());
                    }
                }
            }
            jPanel7.add(comb);
            pifj.object[6][0] = "密级";
            pifj.object[6][1] = comb;
            UpdateFieldModelJuanNei ifm7 = new UpdateFieldModelJuanNei(6, comb, pifj);
            pifj.ufms[6] = ifm7;
        }
        else
        {
            JTextField jTextField7 = new JTextField();
            jTextField7.setPreferredSize(new Dimension(width2, height));
            jTextField7=getDefaultValue("密级",jTextField7,conn);
            jPanel7.add(jTextField7);
            pifj.object[6][0] = "密级";
            pifj.object[6][1] = jTextField7;
            UpdateFieldModelJuanNei ifm7 = new UpdateFieldModelJuanNei(6, jTextField7, pifj);
            pifj.ufms[6] = ifm7;
        }



        // Three pairs share this row and are added in display order from left to right.
        p4.add(jPanel5);
        p4.add(jPanel6);
        p4.add(jPanel7);
        pifj.jPanel1.add(p4);

        JPanel p5=new JPanel();
        FlowLayout f5=new FlowLayout();
        f5.setAlignment(FlowLayout.LEFT);
        p5.setLayout(f5);
        JPanel jPanel8=new JPanel();
        BoxLayout2 x8=new BoxLayout2();
        jPanel8.setLayout(x8);
        JLabel jLabel8=new JLabel();
        jLabel8.setText("成文日期");
        jPanel8.add(jLabel8);
        // A numeric-style field; if its name is in defaultDate it still receives the server date
        // text through the HZDigitalTextField overload.
        HZDigitalTextField jTextField8=new HZDigitalTextField();
        jTextField8.setPreferredSize(new Dimension(width2,height));
        jTextField8=getDefaultValue("成文日期",jTextField8,conn);
        jPanel8.add(jTextField8);
        pifj.object[7][0]="成文日期";
        pifj.object[7][1]=jTextField8;
        UpdateFieldModelJuanNei ifm8=new UpdateFieldModelJuanNei(7,jTextField8,pifj);
        pifj.ufms[7]=ifm8;

        JPanel jPanel9=new JPanel();
        BoxLayout2 x9=new BoxLayout2();
        jPanel9.setLayout(x9);
        JLabel jLabel9=new JLabel();
        jLabel9.setText("页        数");
        jPanel9.add(jLabel9);
        HZDigitalTextField jTextField9=new HZDigitalTextField();
        jTextField9.setPreferredSize(new Dimension(width2,height));
        jTextField9=getDefaultValue("页数",jTextField9,conn);
        jPanel9.add(jTextField9);
        pifj.object[8][0]="页数";
        pifj.object[8][1]=jTextField9;
        UpdateFieldModelJuanNei ifm9=new UpdateFieldModelJuanNei(8,jTextField9,pifj);
        pifj.ufms[8]=ifm9;

        JPanel jPanel10=new JPanel();
        BoxLayout2 x10=new BoxLayout2();
        jPanel10.setLayout(x10);
        JLabel jLabel10=new JLabel();
        jLabel10.setText("目  录  号");
        jPanel10.add(jLabel10);
        HZDigitalTextField jTextField10=new HZDigitalTextField();
        jTextField10.setPreferredSize(new Dimension(width2,height));
        jTextField10=getDefaultValue("目录号",jTextField10,conn);
        jPanel10.add(jTextField10);
        pifj.object[9][0]="目录号";
        pifj.object[9][1]=jTextField10;
        UpdateFieldModelJuanNei ifm10=new UpdateFieldModelJuanNei(9,jTextField10,pifj);
        pifj.ufms[9]=ifm10;

        // Date, page count and catalogue number share this row.
        p5.add(jPanel8);
        p5.add(jPanel9);
        p5.add(jPanel10);
        pifj.jPanel1.add(p5);

        JPanel p6=new JPanel();
        FlowLayout f6=new FlowLayout();
        f6.setAlignment(FlowLayout.LEFT);
        p6.setLayout(f6);
        JPanel jPanel11=new JPanel();
        BoxLayout2 x11=new BoxLayout2();
        jPanel11.setLayout(x11);
        JLabel jLabel11=new JLabel();
        jLabel11.setText("案  卷  号");
        jPanel11.add(jLabel11);
        HZDigitalTextField jTextField11=new HZDigitalTextField();
        jTextField11.setPreferredSize(new Dimension(width2,height));
        jTextField11=getDefaultValue("案卷号",jTextField11,conn);
        jPanel11.add(jTextField11);
        pifj.object[10][0]="案卷号";
        pifj.object[10][1]=jTextField11;
        UpdateFieldModelJuanNei ifm11=new UpdateFieldModelJuanNei(10,jTextField11,pifj);
        pifj.ufms[10]=ifm11;

        JPanel jPanel12=new JPanel();
        BoxLayout2 x12=new BoxLayout2();
        jPanel12.setLayout(x12);
        JLabel jLabel12=new JLabel();
        jLabel12.setText("卷内顺序号");
        jPanel12.add(jLabel12);
        HZDigitalTextField jTextField12=new HZDigitalTextField();
        jTextField12.setPreferredSize(new Dimension(width2,height));
        jTextField12=getDefaultValue("卷内顺序号",jTextField12,conn);
        jPanel12.add(jTextField12);
        pifj.object[11][0]="卷内顺序号";
        pifj.object[11][1]=jTextField12;
        UpdateFieldModelJuanNei ifm12=new UpdateFieldModelJuanNei(11,jTextField12,pifj);
        pifj.ufms[11]=ifm12;

        JPanel jPanel13=new JPanel();
        BoxLayout2 x13=new BoxLayout2();
        jPanel13.setLayout(x13);
        JLabel jLabel13=new JLabel();
        jLabel13.setText("全宗号");
        jPanel13.add(jLabel13);
        JTextField jTextField13 = new JTextField();
        jTextField13.setPreferredSize(new Dimension(width2, height));
        jTextField13=getDefaultValue("全宗号",jTextField13,conn);
        jPanel13.add(jTextField13);
        pifj.object[12][0] = "全宗号";
        pifj.object[12][1] = jTextField13;
        UpdateFieldModelJuanNei ifm13=new UpdateFieldModelJuanNei(12,jTextField13,pifj);
        pifj.ufms[12] = ifm13;

        // Volume number, in-volume sequence number and fonds number share this row.
        p6.add(jPanel11);
        p6.add(jPanel12);
        p6.add(jPanel13);
        pifj.jPanel1.add(p6);

        JPanel p7=new JPanel();
        FlowLayout f7=new FlowLayout();
        f7.setAlignment(FlowLayout.LEFT);
        p7.setLayout(f7);
        JPanel jPanel14=new JPanel();
        BoxLayout2 x14=new BoxLayout2();
        jPanel14.setLayout(x14);
        JLabel jLabel14=new JLabel();
        jLabel14.setText("分类名称");
        jPanel14.add(jLabel14);
        JTextField jTextField14=new JTextField();
        jTextField14.setPreferredSize(new Dimension(width2,height));
        jTextField14=getDefaultValue("分类名称",jTextField14,conn);
        jPanel14.add(jTextField14);
        pifj.object[13][0]="分类名称";
        pifj.object[13][1]=jTextField14;
        UpdateFieldModelJuanNei ifm14=new UpdateFieldModelJuanNei(13,jTextField14,pifj);
        pifj.ufms[13]=ifm14;

        JPanel jPanel15=new JPanel();
        BoxLayout2 x15=new BoxLayout2();
        jPanel15.setLayout(x15);
        JLabel jLabel15=new JLabel();
        jLabel15.setText("分  类  号");
        jPanel15.add(jLabel15);
        JTextField jTextField15=new JTextField();
        jTextField15.setPreferredSize(new Dimension(width2,height));
        jTextField15=getDefaultValue("分类号",jTextField15,conn);
        jPanel15.add(jTextField15);
        pifj.object[14][0]="分类号";
        pifj.object[14][1]=jTextField15;
        UpdateFieldModelJuanNei ifm15=new UpdateFieldModelJuanNei(14,jTextField15,pifj);
        pifj.ufms[14]=ifm15;

        // Classification name and number share this row.
        p7.add(jPanel14);
        p7.add(jPanel15);
        pifj.jPanel1.add(p7);

        JPanel p8=new JPanel();
        FlowLayout f8=new FlowLayout();
        f8.setAlignment(FlowLayout.LEFT);
        p8.setLayout(f8);
        JPanel jPanel16=new JPanel();
        BoxLayout2 x16=new BoxLayout2();
        jPanel16.setLayout(x16);
        JLabel jLabel16=new JLabel();
        jLabel16.setText("档        号");
        jPanel16.add(jLabel16);
        // This name was used earlier only inside the retention field's else block, so this is a
        // separate variable in the method's own scope.
        JTextField jTextField16=new JTextField();
        jTextField16.setPreferredSize(new Dimension(width1,height));
        jTextField16=getDefaultValue("档号",jTextField16,conn);
        jPanel16.add(jTextField16);
        pifj.object[15][0]="档号";
        pifj.object[15][1]=jTextField16;
        UpdateFieldModelJuanNei ifm16=new UpdateFieldModelJuanNei(15,jTextField16,pifj);
        pifj.ufms[15]=ifm16;
        p8.add(jPanel16);
        pifj.jPanel1.add(p8);

        JPanel p9=new JPanel();
        FlowLayout f9=new FlowLayout();
        f9.setAlignment(FlowLayout.LEFT);
        p9.setLayout(f9);
        JPanel jPanel17=new JPanel();
        BoxLayout2 x17=new BoxLayout2();
        jPanel17.setLayout(x17);
        JLabel jLabel17=new JLabel();
        jLabel17.setText("主  题  词");
        jPanel17.add(jLabel17);
        JTextField jTextField17=new JTextField();
        jTextField17.setPreferredSize(new Dimension(width1,height));
        jTextField17=getDefaultValue("主题词",jTextField17,conn);
        jPanel17.add(jTextField17);
        pifj.object[16][0]="主题词";
        pifj.object[16][1]=jTextField17;
        UpdateFieldModelJuanNei ifm17=new UpdateFieldModelJuanNei(16,jTextField17,pifj);
        pifj.ufms[16]=ifm17;
        p9.add(jPanel17);
        pifj.jPanel1.add(p9);

        JPanel p10=new JPanel();
        FlowLayout f10=new FlowLayout();
        f10.setAlignment(FlowLayout.LEFT);
        p10.setLayout(f10);
        JPanel jPanel18=new JPanel();
        BoxLayout2 x18=new BoxLayout2();
        jPanel18.setLayout(x18);
        JLabel jLabel18=new JLabel();
        jLabel18.setText("备        注");
        jPanel18.add(jLabel18);
        JTextField jTextField18=new JTextField();
        jTextField18.setPreferredSize(new Dimension(width1,height));
        jTextField18=getDefaultValue("备注",jTextField18,conn);
        jPanel18.add(jTextField18);
        pifj.object[17][0]="备注";
        pifj.object[17][1]=jTextField18;
        UpdateFieldModelJuanNei ifm18=new UpdateFieldModelJuanNei(17,jTextField18,pifj);
        pifj.ufms[17]=ifm18;
        p10.add(jPanel18);
        pifj.jPanel1.add(p10);

        JPanel p11=new JPanel();
        FlowLayout f11=new FlowLayout();
        f11.setAlignment(FlowLayout.LEFT);
        p11.setLayout(f11);
        JPanel jPanel19=new JPanel();
        BoxLayout2 x19=new BoxLayout2();
        jPanel19.setLayout(x19);
        JLabel jLabel19=new JLabel();
        jLabel19.setText("姓        名");
        jPanel19.add(jLabel19);
        JTextField jTextField19=new JTextField();
        jTextField19.setPreferredSize(new Dimension(width1,height));
        jTextField19=getDefaultValue("姓名",jTextField19,conn);
        jPanel19.add(jTextField19);
        pifj.object[18][0]="姓名";
        pifj.object[18][1]=jTextField19;
        UpdateFieldModelJuanNei ifm19=new UpdateFieldModelJuanNei(18,jTextField19,pifj);
        pifj.ufms[18]=ifm19;
        p11.add(jPanel19);
        pifj.jPanel1.add(p11);

        JPanel p12=new JPanel();
        FlowLayout f12=new FlowLayout();
        f12.setAlignment(FlowLayout.LEFT);
        p12.setLayout(f12);
        JPanel jPanel20=new JPanel();
        BoxLayout2 x20=new BoxLayout2();
        jPanel20.setLayout(x20);
        JLabel jLabel20=new JLabel();
        jLabel20.setText("录  入  者");
        jPanel20.add(jLabel20);
        JTextField jTextField20=new JTextField();
        jTextField20.setPreferredSize(new Dimension(width1,height));
        jTextField20=getDefaultValue("录入者",jTextField20,conn);
        jPanel20.add(jTextField20);
        pifj.object[19][0]="录入者";
        pifj.object[19][1]=jTextField20;
        UpdateFieldModelJuanNei ifm20=new UpdateFieldModelJuanNei(19,jTextField20,pifj);
        pifj.ufms[19]=ifm20;
        p12.add(jPanel20);
        pifj.jPanel1.add(p12);

        JPanel p13=new JPanel();
        FlowLayout f13=new FlowLayout();
        f13.setAlignment(FlowLayout.LEFT);
        p13.setLayout(f13);
        JPanel jPanel21=new JPanel();
        BoxLayout2 x21=new BoxLayout2();
        jPanel21.setLayout(x21);
        JLabel jLabel21=new JLabel();
        jLabel21.setText("录入时间");
        jPanel21.add(jLabel21);
        // A plain text field; it shows the server time only when its name appears in defaultDate.
        JTextField jTextField21=new JTextField();
        jTextField21.setPreferredSize(new Dimension(width1,height));
        jTextField21=getDefaultValue("录入时间",jTextField21,conn);
        jPanel21.add(jTextField21);
        pifj.object[20][0]="录入时间";
        pifj.object[20][1]=jTextField21;
        UpdateFieldModelJuanNei ifm21=new UpdateFieldModelJuanNei(20,jTextField21,pifj);
        pifj.ufms[20]=ifm21;
        p13.add(jPanel21);
        pifj.jPanel1.add(p13);

        JPanel p14=new JPanel();
        FlowLayout f14=new FlowLayout();
        f14.setAlignment(FlowLayout.LEFT);
        p14.setLayout(f14);
        JPanel jPanel22=new JPanel();
        BoxLayout2 x22=new BoxLayout2();
        jPanel22.setLayout(x22);
        JLabel jLabel22=new JLabel();
        jLabel22.setText("是否移交");
        jPanel22.add(jLabel22);
        JTextField jTextField22=new JTextField();
        jTextField22.setPreferredSize(new Dimension(width1,height));
        jTextField22=getDefaultValue("是否移交",jTextField22,conn);
        jPanel22.add(jTextField22);
        pifj.object[21][0]="是否移交";
        pifj.object[21][1]=jTextField22;
        UpdateFieldModelJuanNei ifm22=new UpdateFieldModelJuanNei(21,jTextField22,pifj);
        pifj.ufms[21]=ifm22;
        p14.add(jPanel22);
        pifj.jPanel1.add(p14);

        JPanel p15=new JPanel();
        FlowLayout f15=new FlowLayout();
        f15.setAlignment(FlowLayout.LEFT);
        p15.setLayout(f15);
        JPanel jPanel23=new JPanel();
        BoxLayout2 x23=new BoxLayout2();
        jPanel23.setLayout(x23);
        JLabel jLabel23=new JLabel();
        jLabel23.setText("移交时间");
        jPanel23.add(jLabel23);
        JTextField jTextField23=new JTextField();
        jTextField23.setPreferredSize(new Dimension(width1,height));
        jTextField23=getDefaultValue("移交时间",jTextField23,conn);
        jPanel23.add(jTextField23);
        pifj.object[22][0]="移交时间";
        pifj.object[22][1]=jTextField23;
        UpdateFieldModelJuanNei ifm23=new UpdateFieldModelJuanNei(22,jTextField23,pifj);
        pifj.ufms[22]=ifm23;
        p15.add(jPanel23);
        pifj.jPanel1.add(p15);

        JPanel p16=new JPanel();
        FlowLayout f16=new FlowLayout();
        f16.setAlignment(FlowLayout.LEFT);
        p16.setLayout(f16);
        JPanel jPanel24=new JPanel();
        BoxLayout2 x24=new BoxLayout2();
        jPanel24.setLayout(x24);
        JLabel jLabel24=new JLabel();
        jLabel24.setText("是否销毁");
        jPanel24.add(jLabel24);
        JTextField jTextField24=new JTextField();
        jTextField24.setPreferredSize(new Dimension(width1,height));
        jTextField24=getDefaultValue("是否销毁",jTextField24,conn);
        jPanel24.add(jTextField24);
        pifj.object[23][0]="是否销毁";
        pifj.object[23][1]=jTextField24;
        UpdateFieldModelJuanNei ifm24=new UpdateFieldModelJuanNei(23,jTextField24,pifj);
        pifj.ufms[23]=ifm24;
        p16.add(jPanel24);
        pifj.jPanel1.add(p16);

        JPanel p17=new JPanel();
        FlowLayout f17=new FlowLayout();
        f17.setAlignment(FlowLayout.LEFT);
        p17.setLayout(f17);
        JPanel jPanel25=new JPanel();
        BoxLayout2 x25=new BoxLayout2();
        jPanel25.setLayout(x25);
        JLabel jLabel25=new JLabel();
        jLabel25.setText("销毁时间");
        jPanel25.add(jLabel25);
        JTextField jTextField25=new JTextField();
        jTextField25.setPreferredSize(new Dimension(width1,height));
        jTextField25=getDefaultValue("销毁时间",jTextField25,conn);
        jPanel25.add(jTextField25);
        pifj.object[24][0]="销毁时间";
        pifj.object[24][1]=jTextField25;
        UpdateFieldModelJuanNei ifm25=new UpdateFieldModelJuanNei(24,jTextField25,pifj);
        // Slot 24 is the last fixed slot; the table columns below start at dictCount.
        pifj.ufms[24]=ifm25;
        p17.add(jPanel25);
        pifj.jPanel1.add(p17);


        // One row per extra column of the current table, each at slot i + dictCount, in the order
        // the query returned them.
        if(fieldRows!=null)
        {
            for(int i=0;i<fieldRows.length;i++)
            {
                String fieldName=fieldRows[i][0];
                String fieldType=fieldRows[i][1];

                JPanel panel=new JPanel();
                FlowLayout flowLayout=new FlowLayout();
                flowLayout.setAlignment(FlowLayout.LEFT);
                panel.setLayout(flowLayout);
                JPanel jPanel=new JPanel();
                BoxLayout2 x=new BoxLayout2();
                jPanel.setLayout(x);
                JLabel jLabel=new JLabel();
                // Two-character names get eight spaces between the characters and three-character
                // names two spaces between each, matching the fixed labels; for example a
                // two-character name such as the remarks field becomes its first character, eight
                // spaces, then its second. Other lengths are shown unchanged.
                String newfieldName=fieldName;
                if(fieldName.length()==2)
                {
                    String part1=fieldName.substring(0,1);
                    String part2=fieldName.substring(1,2);
                    newfieldName=part1+"        "+part2;
                }
                else if(fieldName.length()==3)
                {
                    String part1=fieldName.substring(0,1);
                    String part2=fieldName.substring(1,2);
                    String part3=fieldName.substring(2,3);
                    newfieldName=part1+"  "+part2+"  "+part3;
                }
                jLabel.setText(newfieldName);
                jPanel.add(jLabel);
                // The lookup uses the raw field name, not the padded label text.
                if (referMap.keySet().contains(fieldName))
                {
                    JComboBox comb = new JComboBox();
                    // Table-column combo boxes are full width, unlike the short retention and
                    // secrecy boxes.
                    comb.setPreferredSize(new Dimension(width1, height));
                    String referText = referMap.get(fieldName);
                    if (referText != null)
                    {
                        String[] referItems = referText.split(",");
                        if (referItems != null)
                        {
                            for (int j = 0; j < referItems.length; j++)
                            {
                                comb.addItem(referItems[j].toString());
                            }
                        }
                    }
                    jPanel.add(comb);
                    // With dictCount 25 the first column (i = 0) goes to slot 25 and its model is
                    // built with 25.
                    pifj.object[i+dictCount][0]=fieldName;
                    pifj.object[i+dictCount][1]=comb;
                    UpdateFieldModelJuanNei ifm = new UpdateFieldModelJuanNei(i + dictCount, comb, pifj);
                    pifj.ufms[i+dictCount]=ifm;
                }
                else
                {
                    // Only the exact type text "整数类型" gets the numeric field. Any other type,
                    // including null, becomes a plain text field.
                    if ("整数类型".equals(fieldType))
                    {
                        HZDigitalTextField zhdTextField = new HZDigitalTextField();
                        zhdTextField.setPreferredSize(new Dimension(width1, height));
                        zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
                        jPanel.add(zhdTextField);
                        pifj.object[i + dictCount ][0] = fieldName;
                        pifj.object[i + dictCount ][1] = zhdTextField;
                        UpdateFieldModelJuanNei ifm = new UpdateFieldModelJuanNei(i + dictCount, zhdTextField, pifj);
                        pifj.ufms[i + dictCount ] = ifm;
                    }
                    else
                    {
                        JTextField jTextField = new JTextField();
                        jTextField.setPreferredSize(new Dimension(width1, height));
                        jTextField = getDefaultValue(fieldName, jTextField, conn);
                        jPanel.add(jTextField);
                        pifj.object[i + dictCount ][0] = fieldName;
                        pifj.object[i + dictCount ][1] = jTextField;
                        UpdateFieldModelJuanNei ifm = new UpdateFieldModelJuanNei(i + dictCount, jTextField, pifj);
                        pifj.ufms[i + dictCount]=ifm;
                    }
                }
                panel.add(jPanel);
                pifj.jPanel1.add(panel);
            }
        }
        // Input fields are always plain text fields: no reference list or type is checked for
        // them.
        if(inputRows!=null)
        {
            for(int i=0;i<inputRows.length;i++)
            {
                String fieldName=inputRows[i][0];
                JPanel panel=new JPanel();
                FlowLayout flowLayout=new FlowLayout();
                flowLayout.setAlignment(FlowLayout.LEFT);
                panel.setLayout(flowLayout);
                JPanel jPanel=new JPanel();
                BoxLayout2 x=new BoxLayout2();
                jPanel.setLayout(x);
                JLabel jLabel=new JLabel();
                String newfieldName=fieldName;
                if(fieldName.length()==2)
                {
                    String part1=fieldName.substring(0,1);
                    String part2=fieldName.substring(1,2);
                    newfieldName=part1+"        "+part2;
                }
                else if(fieldName.length()==3)
                {
                    String part1=fieldName.substring(0,1);
                    String part2=fieldName.substring(1,2);
                    String part3=fieldName.substring(2,3);
                    newfieldName=part1+"  "+part2+"  "+part3;
                }
                jLabel.setText(newfieldName);
                jPanel.add(jLabel);
                JTextField jTextField=new JTextField();
                jTextField.setPreferredSize(new Dimension(width1,height));
                jTextField=getDefaultValue(fieldName,jTextField,conn);
                jPanel.add(jTextField);
                // Offset past both earlier groups; with dictCount 25 and fieldCount 3 the first
                // input field (i = 0) lands in slot 28.
                pifj.object[i+dictCount+fieldCount][0]=fieldName;
                pifj.object[i+dictCount+fieldCount][1]=jTextField;
                UpdateFieldModelJuanNei ifm=new UpdateFieldModelJuanNei(i+dictCount+fieldCount,jTextField,pifj);
                pifj.ufms[i+dictCount+fieldCount]=ifm;
                panel.add(jPanel);
                pifj.jPanel1.add(panel);
            }
        }

        }
        finally
        {
        // The close is attempted even when building throws; a failure to close is ignored so it
        // cannot hide an exception from the try block.
        try
        {
            conn.close();
        }
        catch (SQLException ex)
        {
        }
        }
   }
    /**
     * Fills a numeric field with its starting text from the lookups loaded by initPanelState and
     * returns the same instance. If the name is in neither defaultDate nor defaultValue the text
     * is left as it was. conn must still be open because the date case queries the server.
     */
    public HZDigitalTextField getDefaultValue(String fieldName,HZDigitalTextField textField,Connection conn)
    {
        // The date is written first so that a configured default value below replaces it; a name
        // in both lists ends up with the default value.
        if(defaultDate.contains(fieldName))
        {
            String date=du.getServerDatetime(conn);
            textField.setText(date);
        }
        if(defaultValue.keySet().contains(fieldName))
        {
            // Runs only after the key check, so the stored value is one that initPanelState loaded
            // for this name.
            String value=defaultValue.get(fieldName).toString();
            textField.setText(value);
        }
        // Returned so callers can assign the result back to their variable in one step.
        return textField;
    }

    /**
     * Same rules as the numeric overload, for plain text fields: server time first when listed in
     * defaultDate, then the configured default value overrides it, and the same field is returned.
     */
    public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn)
    {
        if (defaultDate.contains(fieldName))
        {
            String date = du.getServerDatetime(conn);
            textField.setText(date);
        }
        if (defaultValue.keySet().contains(fieldName))
        {
            // A configured default always replaces the date written just above for the same field.
            String value = defaultValue.get(fieldName).toString();
            textField.setText(value);
        }
        return textField;
    }
}
