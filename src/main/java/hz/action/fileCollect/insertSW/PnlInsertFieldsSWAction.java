/*
 * Builds the data-entry form for a received document on the panel `pifj`, using lookup tables read
 * from the database. `initPanelState` first loads three lookups into this object's fields:
 * reference choice lists, preset values and the names of fields that default to the server time.
 * It then adds one left-aligned row per field to `pifj.jPanel1`, and stores the field name and its
 * component in `pifj.object` and an `InputFieldModelSW` in `pifj.ifms` at the same index. Sixteen
 * fixed rows come first, at indices 0 to 15, and the current table's own fields follow. The
 * `getDefaultValue` overloads prefill a component from the lookups, so they depend on
 * `initPanelState` having filled them first.
 */
package hz.action.fileCollect.insertSW;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertSW.InputFieldModelSW;
import hz.ui.fileCollect.insertSW.PnlInsertFieldsSW;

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

public class PnlInsertFieldsSWAction {

    /**
     * Runs every query in this class; `initPanelState` passes it the one connection it opened.
     */
    private SQLUtil sqlUtil = new SQLUtil();
    /**
     * Supplies the server date and time for fields named in `defaultDate`.
     */
    public DateUtil du = new DateUtil();

    /**
     * The panel being filled; its `object`, `ifms` and `jPanel1` members receive every row built
     * here, and its `pf.di.pti.treeid` picks the current table.
     */
    public PnlInsertFieldsSW pifj = null;

    /**
     * Maps a reference name to a comma-separated list of choices; a field whose name is a key is
     * shown as a combo box instead of a text field.
     */
    public Map<String, String> referMap = new HashMap<>();
    /**
     * Maps a field name to the preset text put into its text field.
     */
    public Map<String, String> defaultValue = new HashMap<>();
    /**
     * Names of fields that `getDefaultValue` prefills with the server's current date and time.
     */
    public Vector<String> defaultDate = new Vector<>();

    /**
     * Keeps only the panel; nothing is loaded or built until `initPanelState` is called.
     */
    public PnlInsertFieldsSWAction(PnlInsertFieldsSW pifj) {
        this.pifj = pifj;
    }

    /**
     * Loads the lookups, then builds every row in display order, so each row lands below the one
     * before it in `pifj.jPanel1`.
     */
    public void initPanelState() {
        // One connection serves all the queries below, including those made inside
        // `getDefaultValue`, and the finally block closes it.
        Connection conn = DBConn.getconn();
        try {

        int defaultFieldCount = 0;
        int tableFieldCount = 0;
        // Only the row count of this result is used, as the offset where the table-specific fields
        // start in `object` and `ifms`.
        String[][] defaultFields = sqlUtil.getStringXY("select 字段名称, 字段类型 from TB_insertShouWenDefaultFields", conn);
        if (defaultFields != null) {
            defaultFieldCount = defaultFields.length;
        }
        // Fields belonging to the current table, leaving out those with a value in 默认字段; the tree
        // id is concatenated straight into the SQL text.
        String[][] tableFields = sqlUtil.getStringXY("select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + pifj.pf.di.pti.treeid + "' and 默认字段 is null", conn);
        if (tableFields != null) {
            tableFieldCount = tableFields.length;
        }
        int width1 = 430;
        int width2 = 100;
        int height = 26;
        // Both arrays get one slot per field; each `object` row is a pair of field name and
        // component.
        pifj.object = new Object[defaultFieldCount + tableFieldCount][2];
        pifj.ifms = new InputFieldModelSW[defaultFieldCount + tableFieldCount];
        // Cleared so that calling this again does not keep entries that were since removed from
        // the table.
        referMap.clear();
        String[][] refer = sqlUtil.getStringXY("select 参照名称, 参照内容 from TB_datarefer", conn);
        if (refer != null) {
            for (int i = 0; i < refer.length; i++) {
                // If a reference name appears twice, the later row replaces the earlier one.
                referMap.put(refer[i][0].toString(), refer[i][1].toString());
            }
        }
        defaultValue.clear();
        String[][] defaultValueStr = sqlUtil.getStringXY("select 字段名称, 默认值 from TB_defaultValue", conn);
        if (defaultValueStr != null) {
            for (int i = 0; i < defaultValueStr.length; i++) {
                // As with `referMap`, a repeated field name keeps the last preset read.
                defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
            }
        }
        defaultDate.clear();
        // Only the field names are read; the value is taken from the server clock when a field is
        // built.
        String[] defaultDateStr = sqlUtil.getStringX("select 字段名称 from TB_defaultDate", conn);
        if (defaultDateStr != null) {
            for (int i = 0; i < defaultDateStr.length; i++) {
                defaultDate.add(defaultDateStr[i]);
            }
        }
        //文号
        JPanel p1 = new JPanel();
        // Each row is an outer left-aligned FlowLayout panel holding one or more BoxLayout2
        // panels, each with a label and its input component.
        FlowLayout f1 = new FlowLayout();
        f1.setAlignment(FlowLayout.LEFT);
        p1.setLayout(f1);
        JPanel jPanel1 = new JPanel();
        jPanel1.setLayout(new BoxLayout2());
        JLabel jLabel1 = new JLabel();
        jLabel1.setText("文        号");
        jPanel1.add(jLabel1);
        JTextField jTextField1 = new JTextField();
        jTextField1.setPreferredSize(new Dimension(width1, height));
        // `getDefaultValue` returns the component it was given after setting its text, so the
        // variable still refers to the field added to the panel.
        jTextField1 = getDefaultValue("文号", jTextField1, conn);
        jPanel1.add(jTextField1);
        // Slot 0; the index passed to `InputFieldModelSW` matches the slot it is stored in.
        pifj.object[0][0] = "文号";
        pifj.object[0][1] = jTextField1;
        InputFieldModelSW ifm1 = new InputFieldModelSW(0, jTextField1, pifj);
        pifj.ifms[0] = ifm1;
        p1.add(jPanel1);
        pifj.jPanel1.add(p1);
        //文件标题
        JPanel p2 = new JPanel();
        FlowLayout f2 = new FlowLayout();
        f2.setAlignment(FlowLayout.LEFT);
        p2.setLayout(f2);
        JPanel jPanel2 = new JPanel();
        jPanel2.setLayout(new BoxLayout2());
        JLabel jLabel2 = new JLabel();
        jLabel2.setText("文件标题");
        jPanel2.add(jLabel2);
        // No `getDefaultValue` overload takes a text area, so this title field never receives a
        // preset or date.
        JTextArea jTextArea = new JTextArea();
        jTextArea.setLineWrap(true); //激活自动换行功能  
        // Twice the normal height (52 pixels), so two wrapped lines of title are visible.
        jTextArea.setPreferredSize(new Dimension(width1, height * 2));
        TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "");
        jTextArea.setBorder(titledBorder1);
        jPanel2.add(jTextArea);
        pifj.object[1][0] = "文件标题";
        pifj.object[1][1] = jTextArea;
        InputFieldModelSW ifm2 = new InputFieldModelSW(1, jTextArea, pifj);
        pifj.ifms[1] = ifm2;
        p2.add(jPanel2);
        pifj.jPanel1.add(p2);
        //责任者  年度
        JPanel p3 = new JPanel();
        FlowLayout f3 = new FlowLayout();
        f3.setAlignment(FlowLayout.LEFT);
        p3.setLayout(f3);

        JPanel jPanel3 = new JPanel();
        jPanel3.setLayout(new BoxLayout2());
        JLabel jLabel3 = new JLabel();
        jLabel3.setText("责  任  者");
        jPanel3.add(jLabel3);
        JTextField jTextField3 = new JTextField();
        // 3 × 100 − 42 = 258 pixels, narrower than the full 430 because the 年度 field shares this
        // row.
        jTextField3.setPreferredSize(new Dimension(width2 * 3 - 42, height));
        jTextField3 = getDefaultValue("责任者", jTextField3, conn);
        jPanel3.add(jTextField3);
        pifj.object[2][0] = "责任者";
        pifj.object[2][1] = jTextField3;
        InputFieldModelSW ifm3 = new InputFieldModelSW(2, jTextField3, pifj);
        pifj.ifms[2] = ifm3;

        JPanel jPanel4 = new JPanel();
        jPanel4.setLayout(new BoxLayout2());
        JLabel jLabel4 = new JLabel();
        jLabel4.setText("年        度");
        jPanel4.add(jLabel4);
        // A digital text field takes the other `getDefaultValue` overload, which can also fill in
        // the next number when the field is in `StaticVariable.growMap`.
        HZDigitalTextField jTextField4 = new HZDigitalTextField();
        jTextField4.setPreferredSize(new Dimension(width2, height));
        jTextField4 = getDefaultValue("年度", jTextField4, conn);
        jPanel4.add(jTextField4);

        pifj.object[3][0] = "年度";
        pifj.object[3][1] = jTextField4;
        InputFieldModelSW ifm4 = new InputFieldModelSW(3, jTextField4, pifj);
        pifj.ifms[3] = ifm4;

        p3.add(jPanel3);
        p3.add(jPanel4);
        pifj.jPanel1.add(p3);
        //机构问题 保管期限 密级
        JPanel p4 = new JPanel();
        FlowLayout f4 = new FlowLayout();
        f4.setAlignment(FlowLayout.LEFT);
        p4.setLayout(f4);

        JPanel jPanel5 = new JPanel();
        jPanel5.setLayout(new BoxLayout2());
        JLabel jLabel5 = new JLabel();
        jLabel5.setText("机构问题");
        jPanel5.add(jLabel5);
        JTextField jTextField5 = new JTextField();
        jTextField5.setPreferredSize(new Dimension(width2, height));
        jTextField5 = getDefaultValue("机构问题", jTextField5, conn);
        jPanel5.add(jTextField5);
        pifj.object[4][0] = "机构问题";
        pifj.object[4][1] = jTextField5;
        InputFieldModelSW ifm5 = new InputFieldModelSW(4, jTextField5, pifj);
        pifj.ifms[4] = ifm5;

        JPanel jPanel6 = new JPanel();
        jPanel6.setLayout(new BoxLayout2());
        JLabel jLabel6 = new JLabel();
        jLabel6.setText("保管期限");
        jPanel6.add(jLabel6);
        // A reference entry for 保管期限 turns it into a combo box of the listed choices; the combo
        // gets no preset from `defaultValue`.
        if (referMap.keySet().contains("保管期限")) {
            JComboBox comb = new JComboBox();
            comb.setPreferredSize(new Dimension(width2, height));
            String nr = referMap.get("保管期限");
            if (nr != null) {
                // Items are split on commas, so "a,b,c" gives three choices; an empty reference
                // string yields a single empty item.
                String[] nrs = nr.split(",");
                if (nrs != null) {
                    for (int j = 0; j < nrs.length; j++) {
                        comb.addItem(nrs[j].toString());
                    }
                }
            }
            jPanel6.add(comb);
            pifj.object[5][0] = "保管期限";
            pifj.object[5][1] = comb;
            InputFieldModelSW ifm = new InputFieldModelSW(5, comb, pifj);
            pifj.ifms[5] = ifm;
        } else {
            // With no reference entry, a plain text field is used and prefilled from the lookups.
            JTextField jTextField16 = new JTextField();
            jTextField16.setPreferredSize(new Dimension(width2, height));
            jTextField16 = getDefaultValue("保管期限", jTextField16, conn);
            jPanel6.add(jTextField16);
            pifj.object[5][0] = "保管期限";
            pifj.object[5][1] = jTextField16;
            InputFieldModelSW ifm13 = new InputFieldModelSW(5, jTextField16, pifj);
            pifj.ifms[5] = ifm13;
        }

        JPanel jPanel7 = new JPanel();
        jPanel7.setLayout(new BoxLayout2());
        JLabel jLabel7 = new JLabel();
        jLabel7.setText("密        级");
        jPanel7.add(jLabel7);
        // Same combo-or-text-field choice as 保管期限, stored in slot 6.
        if (referMap.keySet().contains("密级")) {
            JComboBox comb = new JComboBox();
            comb.setPreferredSize(new Dimension(width2, height));
            String nr = referMap.get("密级");
            if (nr != null) {
                String[] nrs = nr.split(",");
                if (nrs != null) {
                    for (int j = 0; j < nrs.length; j++) {
                        comb.addItem(nrs[j].toString());
                    }
                }
            }
            jPanel7.add(comb);
            pifj.object[6][0] = "密级";
            pifj.object[6][1] = comb;
            InputFieldModelSW ifm7 = new InputFieldModelSW(6, comb, pifj);
            pifj.ifms[6] = ifm7;
        } else {
            JTextField jTextField7 = new JTextField();
            jTextField7.setPreferredSize(new Dimension(width2, height));
            jTextField7 = getDefaultValue("密级", jTextField7, conn);
            jPanel7.add(jTextField7);
            pifj.object[6][0] = "密级";
            pifj.object[6][1] = jTextField7;
            InputFieldModelSW ifm7 = new InputFieldModelSW(6, jTextField7, pifj);
            pifj.ifms[6] = ifm7;
        }

        p4.add(jPanel5);
        p4.add(jPanel6);
        p4.add(jPanel7);
        pifj.jPanel1.add(p4);

        //成文日期 页数 
        JPanel p5 = new JPanel();
        FlowLayout f5 = new FlowLayout();
        f5.setAlignment(FlowLayout.LEFT);
        p5.setLayout(f5);
        //成文日期
        JPanel jPanel8 = new JPanel();
        jPanel8.setLayout(new BoxLayout2());
        JLabel jLabel8 = new JLabel();
        jLabel8.setText("成文日期");
        jPanel8.add(jLabel8);
        // A digital text field; if 成文日期 is listed in `defaultDate`, its text is set to whatever
        // `getServerDatetime` returns.
        HZDigitalTextField jTextField8 = new HZDigitalTextField();
        jTextField8.setPreferredSize(new Dimension(width2, height));
        jTextField8 = getDefaultValue("成文日期", jTextField8, conn);
        jPanel8.add(jTextField8);
        pifj.object[7][0] = "成文日期";
        pifj.object[7][1] = jTextField8;
        InputFieldModelSW ifm8 = new InputFieldModelSW(7, jTextField8, pifj);
        pifj.ifms[7] = ifm8;
        //页数
        JPanel jPanel9 = new JPanel();
        jPanel9.setLayout(new BoxLayout2());
        JLabel jLabel9 = new JLabel();
        jLabel9.setText("页        数");
        jPanel9.add(jLabel9);
        // Page count uses the digital field, so a `growMap` entry for 页数 would fill in the next
        // number.
        HZDigitalTextField jTextField9 = new HZDigitalTextField();
        jTextField9.setPreferredSize(new Dimension(width2, height));
        jTextField9 = getDefaultValue("页数", jTextField9, conn);
        jPanel9.add(jTextField9);
        pifj.object[8][0] = "页数";
        pifj.object[8][1] = jTextField9;
        InputFieldModelSW ifm9 = new InputFieldModelSW(8, jTextField9, pifj);
        pifj.ifms[8] = ifm9;

        p5.add(jPanel8);
        p5.add(jPanel9);
        pifj.jPanel1.add(p5);

        //分类名称 分类号  
        JPanel p6 = new JPanel();
        FlowLayout f6 = new FlowLayout();
        f6.setAlignment(FlowLayout.LEFT);
        p6.setLayout(f6);

        JPanel jPanel10 = new JPanel();
        jPanel10.setLayout(new BoxLayout2());
        JLabel jLabel10 = new JLabel();
        jLabel10.setText("分类名称");
        jPanel10.add(jLabel10);
        JTextField jTextField10 = new JTextField();
        jTextField10.setPreferredSize(new Dimension(width2, height));
        jTextField10 = getDefaultValue("分类名称", jTextField10, conn);
        jPanel10.add(jTextField10);
        pifj.object[9][0] = "分类名称";
        pifj.object[9][1] = jTextField10;
        InputFieldModelSW ifm10 = new InputFieldModelSW(9, jTextField10, pifj);
        pifj.ifms[9] = ifm10;

        JPanel jPanel11 = new JPanel();
        jPanel11.setLayout(new BoxLayout2());
        JLabel jLabel11 = new JLabel();
        jLabel11.setText("分  类  号");
        jPanel11.add(jLabel11);
        // Slot 10; 分类号 uses a plain text field, so only the date and preset lookups can prefill
        // it.
        JTextField jTextField11 = new JTextField();
        jTextField11.setPreferredSize(new Dimension(width2, height));
        jTextField11 = getDefaultValue("分类号", jTextField11, conn);
        jPanel11.add(jTextField11);
        pifj.object[10][0] = "分类号";
        pifj.object[10][1] = jTextField11;
        InputFieldModelSW ifm11 = new InputFieldModelSW(10, jTextField11, pifj);
        pifj.ifms[10] = ifm11;

        p6.add(jPanel10);
        p6.add(jPanel11);
        pifj.jPanel1.add(p6);
        //来文单位
        JPanel p7 = new JPanel();
        FlowLayout f7 = new FlowLayout();
        f7.setAlignment(FlowLayout.LEFT);
        p7.setLayout(f7);
        JPanel jPanel12 = new JPanel();
        jPanel12.setLayout(new BoxLayout2());
        JLabel jLabel12 = new JLabel();
        jLabel12.setText("来文单位");
        jPanel12.add(jLabel12);
        // The full-width rows for the sending, main-recipient, copy-recipient, keyword and remarks
        // fields each hold one 430-pixel text field.
        JTextField jTextField12 = new JTextField();
        jTextField12.setPreferredSize(new Dimension(width1, height));
        jTextField12 = getDefaultValue("来文单位", jTextField12, conn);
        jPanel12.add(jTextField12);
        pifj.object[11][0] = "来文单位";
        pifj.object[11][1] = jTextField12;
        InputFieldModelSW ifm12 = new InputFieldModelSW(11, jTextField12, pifj);
        pifj.ifms[11] = ifm12;
        p7.add(jPanel12);
        pifj.jPanel1.add(p7);
        // 主送单位
        JPanel p8 = new JPanel();
        FlowLayout f8 = new FlowLayout();
        f8.setAlignment(FlowLayout.LEFT);
        p8.setLayout(f8);
        JPanel jPanel13 = new JPanel();
        jPanel13.setLayout(new BoxLayout2());
        JLabel jLabel13 = new JLabel();
        jLabel13.setText("主送单位");
        jPanel13.add(jLabel13);
        JTextField jTextField13 = new JTextField();
        jTextField13.setPreferredSize(new Dimension(width1, height));
        jTextField13 = getDefaultValue("主送单位", jTextField13, conn);
        jPanel13.add(jTextField13);
        pifj.object[12][0] = "主送单位";
        pifj.object[12][1] = jTextField13;
        InputFieldModelSW ifm13 = new InputFieldModelSW(12, jTextField13, pifj);
        pifj.ifms[12] = ifm13;
        p8.add(jPanel13);
        pifj.jPanel1.add(p8);
        // 抄送单位
        JPanel p9 = new JPanel();
        FlowLayout f9 = new FlowLayout();
        f9.setAlignment(FlowLayout.LEFT);
        p9.setLayout(f9);
        JPanel jPanel14 = new JPanel();
        jPanel14.setLayout(new BoxLayout2());
        JLabel jLabel14 = new JLabel();
        jLabel14.setText("抄送单位");
        jPanel14.add(jLabel14);
        JTextField jTextField14 = new JTextField();
        jTextField14.setPreferredSize(new Dimension(width1, height));
        jTextField14 = getDefaultValue("抄送单位", jTextField14, conn);
        jPanel14.add(jTextField14);
        pifj.object[13][0] = "抄送单位";
        pifj.object[13][1] = jTextField14;
        InputFieldModelSW ifm14 = new InputFieldModelSW(13, jTextField14, pifj);
        pifj.ifms[13] = ifm14;
        p9.add(jPanel14);
        pifj.jPanel1.add(p9);
        // 主题词
        JPanel p10 = new JPanel();
        FlowLayout f10 = new FlowLayout();
        f10.setAlignment(FlowLayout.LEFT);
        p10.setLayout(f10);
        JPanel jPanel15 = new JPanel();
        jPanel15.setLayout(new BoxLayout2());
        JLabel jLabel15 = new JLabel();
        jLabel15.setText("主  题  词");
        jPanel15.add(jLabel15);
        JTextField jTextField15 = new JTextField();
        jTextField15.setPreferredSize(new Dimension(width1, height));
        jTextField15 = getDefaultValue("主题词", jTextField15, conn);
        jPanel15.add(jTextField15);
        pifj.object[14][0] = "主题词";
        pifj.object[14][1] = jTextField15;
        InputFieldModelSW ifm15 = new InputFieldModelSW(14, jTextField15, pifj);
        pifj.ifms[14] = ifm15;

        p10.add(jPanel15);
        pifj.jPanel1.add(p10);
        // 备注
        JPanel p11 = new JPanel();
        FlowLayout f11 = new FlowLayout();
        f11.setAlignment(FlowLayout.LEFT);
        p11.setLayout(f11);
        JPanel jPanel16 = new JPanel();
        jPanel16.setLayout(new BoxLayout2());
        JLabel jLabel16 = new JLabel();
        jLabel16.setText("备        注");
        jPanel16.add(jLabel16);
        // Slot 15, the last of the fixed rows; the table fields are stored from index
        // `defaultFieldCount` onward.
        JTextField jTextField16 = new JTextField();
        jTextField16.setPreferredSize(new Dimension(width1, height));
        jTextField16 = getDefaultValue("备注", jTextField16, conn);
        jPanel16.add(jTextField16);
        pifj.object[15][0] = "备注";
        pifj.object[15][1] = jTextField16;
        InputFieldModelSW ifm16 = new InputFieldModelSW(15, jTextField16, pifj);
        pifj.ifms[15] = ifm16;
        p11.add(jPanel16);
        pifj.jPanel1.add(p11);



        // Each field of the current table gets its own row, in the order the query returned them.
        if (tableFields != null) {
            for (int i = 0; i < tableFields.length; i++) {
                String fieldName = tableFields[i][0];
                String fieldType = tableFields[i][1];

                JPanel panel = new JPanel();
                FlowLayout flowLayout = new FlowLayout();
                flowLayout.setAlignment(FlowLayout.LEFT);
                panel.setLayout(flowLayout);

                JPanel jPanel = new JPanel();
                jPanel.setLayout(new BoxLayout2());
                JLabel jLabel = new JLabel();
                String newfieldName = fieldName;
                // Pads short names so they line up with the fixed labels: "档号" becomes "档
                // 号" with eight spaces, and a three-character name gets two spaces between each
                // character; longer names are left as they are.
                if (fieldName.length() == 2) {
                    String first = fieldName.substring(0, 1);
                    String second = fieldName.substring(1, 2);
                    newfieldName = first + "        " + second;
                } else if (fieldName.length() == 3) {
                    String first = fieldName.substring(0, 1);
                    String second = fieldName.substring(1, 2);
                    String third = fieldName.substring(2, 3);
                    newfieldName = first + "  " + second + "  " + third;
                }
                jLabel.setText(newfieldName);
                jPanel.add(jLabel);
                // A reference entry takes priority over the field type, so an integer field with a
                // reference list still becomes a combo box.
                if (referMap.keySet().contains(fieldName)) {
                    JComboBox comb = new JComboBox();
                    comb.setPreferredSize(new Dimension(width1, height));
                    String nr = referMap.get(fieldName);
                    if (nr != null) {
                        String[] nrs = nr.split(",");
                        if (nrs != null) {
                            for (int j = 0; j < nrs.length; j++) {
                                comb.addItem(nrs[j].toString());
                            }
                        }
                    }
                    jPanel.add(comb);
                    // The row index is shifted past the default fields, e.g. the third table field
                    // with 16 default rows goes to slot 18.
                    pifj.object[i + defaultFieldCount][0] = fieldName;
                    pifj.object[i + defaultFieldCount][1] = comb;
                    InputFieldModelSW ifm = new InputFieldModelSW(i + defaultFieldCount, comb, pifj);
                    pifj.ifms[i + defaultFieldCount] = ifm;
                } else if (fieldType.equals("整数类型")) {
                    HZDigitalTextField zhdTextField = new HZDigitalTextField();
                    zhdTextField.setPreferredSize(new Dimension(width1, height));
                    zhdTextField = getDefaultValue(fieldName, zhdTextField, conn);
                    jPanel.add(zhdTextField);
                    pifj.object[i + defaultFieldCount][0] = fieldName;
                    pifj.object[i + defaultFieldCount][1] = zhdTextField;
                    InputFieldModelSW ifm = new InputFieldModelSW(i + defaultFieldCount, zhdTextField, pifj);
                    pifj.ifms[i + defaultFieldCount] = ifm;
                } else {
                    // Any other type falls back to a plain text field prefilled from the date and
                    // preset lookups.
                    JTextField jTextField = new JTextField();
                    jTextField.setPreferredSize(new Dimension(width1, height));
                    jTextField = getDefaultValue(fieldName, jTextField, conn);
                    jPanel.add(jTextField);
                    pifj.object[i + defaultFieldCount][0] = fieldName;
                    pifj.object[i + defaultFieldCount][1] = jTextField;
                    InputFieldModelSW ifm = new InputFieldModelSW(i + defaultFieldCount, jTextField, pifj);
                    pifj.ifms[i + defaultFieldCount] = ifm;
                }
                panel.add(jPanel);
                pifj.jPanel1.add(panel);
            }
        }
        } finally {
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        }
    }

    /**
     * Applies three checks in turn, each overwriting the text set by the one before: server date,
     * then preset value, then the next number when the field is in `StaticVariable.growMap`.
     */
    public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField, Connection conn) {
        if (defaultDate.contains(fieldName)) {
            String date = du.getServerDatetime(conn);
            textField.setText(date);
        }
        if (defaultValue.keySet().contains(fieldName)) {
            String value = defaultValue.get(fieldName).toString();
            textField.setText(value);
        }
        Set set = StaticVariable.growMap.keySet();
        if (set.contains(fieldName)) {
            // Reads the largest existing value of this column from the table named TB_ plus the
            // tree id; if it returns 41, the field shows "42".
            int max = sqlUtil.getInt("select max(" + fieldName + ") from TB_" + pifj.pf.di.pti.treeid, conn);
            max++;
            textField.setText(String.valueOf(max));
        }

        return textField;
    }

    /**
     * The text-field version has only the date and preset steps; when a field is in both lookups,
     * the preset wins because it is set last.
     */
    public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn) {
        if (defaultDate.contains(fieldName)) {
            String date = du.getServerDatetime(conn);
            textField.setText(date);
        }
        if (defaultValue.keySet().contains(fieldName)) {
            String value = defaultValue.get(fieldName).toString();
            textField.setText(value);
        }

        return textField;
    }
}
