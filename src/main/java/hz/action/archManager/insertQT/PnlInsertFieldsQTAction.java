/*
 * Builds the data-entry form for the current treeid. It reads that table's field list and three
 * lookup tables over one connection, then creates one labelled input row per field. Each row's
 * name and component go into pifj.object, and its InputFieldModelQT goes into pifj.ifms at the
 * same index, in query order. The lookup maps are filled before any row is built because
 * getDefaultValue reads them while the rows are created. The connection is closed only after all
 * rows exist.
 */
package hz.action.archManager.insertQT;

import com.borland.jbcl.layout.BoxLayout2;

import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.HZDigitalTextField;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertQT.InputFieldModelQT;
import hz.ui.archManager.insertQT.PnlInsertFieldsQT;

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

public class PnlInsertFieldsQTAction {

    private SQLUtil qd = new SQLUtil();
    public DateUtil du = new DateUtil();
    public PnlInsertFieldsQT pifj = null;
    //初始化参照映射表
    public Map<String, String> referMap = new HashMap<String, String> ();
    //初始化默认字段表
    public Map<String, String> defaultValue = new HashMap<String, String> ();
    //初始化默认时间表
    public Vector<String> defaultDate = new Vector<String>();
    //构造函数
    public PnlInsertFieldsQTAction(PnlInsertFieldsQT pifj)
    {
        this.pifj = pifj;
    }

    /**
     * <p> Method Name: initPanelState</p>
     * <p> Description: 初始化入库界面的面板</p>
     */
    public void initPanelState()
    {
        String[][] fieldValue = null;

        String fieldName = "";
        String fieldType = "";

        JPanel panel = null;
        FlowLayout flowLayout = null;
        BoxLayout2 boxLayout2 = null;

        // One connection serves every query here and the default-value lookups called from the
        // loop; the finally block below closes it.
        Connection conn = DBConn.getconn();
        try {

        // NotCount stays 0 in this method, so query row i always lands in slot i of both arrays.
        int NotCount = 0;
        int FieldCount = 0;
        //查询数据库中字段名称和字段类型
        String sq = "select 字段名称, 字段类型 from TB_fieldsinfo where 表名 = '" + pifj.pf.di.pti.treeid + "' and 默认字段 is null";
        // Each result row holds a field name, then a field type. Only fields whose default-field
        // column is null are returned, and their order sets the order of the form rows.
        fieldValue = qd.getStringXY(sq, conn);
        //得到字段个数
        if (fieldValue != null) {
            FieldCount = fieldValue.length;
        } else {
            FieldCount = 0;
        }

        // Every input component gets a preferred size of 430 by 26 pixels.
        int width = 430;
        int width2 = 100;
        int height1 = 26;

        // Both arrays are sized to the field count before any row is built; with no fields they
        // have length 0 and no rows are added.
        pifj.object = new Object[NotCount + FieldCount][2];
        pifj.ifms = new InputFieldModelQT[NotCount + FieldCount];

        //初始化参照映射表
        referMap.clear();
        String sqrefer = "select 参照名称, 参照内容 from TB_datarefer";
        String[][] refer = qd.getStringXY(sqrefer, conn);
        //构造参照映射表
        if (refer != null)
        {
            for (int i = 0; i < refer.length; i++)
            {
                // Maps a refer name to its comma-separated option text; if two rows share a name,
                // the later row replaces the earlier one.
                referMap.put(refer[i][0].toString(), refer[i][1].toString());
            }
        }
        //初始化默认字段表
        defaultValue.clear();
        String sqDefValue = "select 字段名称, 默认值 from TB_defaultValue";
        String[][] defaultValueStr = qd.getStringXY(sqDefValue, conn);
        //构造默认字段表
        if (defaultValueStr != null)
        {
            for (int i = 0; i < defaultValueStr.length; i++)
            {
                // Maps a field name to the text placed in that field's input; duplicate names keep
                // the last row.
                defaultValue.put(defaultValueStr[i][0].toString(), defaultValueStr[i][1].toString());
            }
        }
        //初始化默认时间表
        defaultDate.clear();
        String sqDefValue2 = "select 字段名称 from TB_defaultDate";
        String[] defaultDateStr = qd.getStringX(sqDefValue2, conn);

        if (defaultDateStr != null)
        {
            for (int i = 0; i < defaultDateStr.length; i++)
            {
                // Field names collected here get the server date-time as their initial text.
                defaultDate.add(defaultDateStr[i]);
            }
        }

        //为每个字段构造标签和输入组件
        if (fieldValue != null) {
            for (int i = 0; i < fieldValue.length; i++) {
                fieldName = fieldValue[i][0];
                fieldType = fieldValue[i][1];
                panel = new JPanel();
                flowLayout = new FlowLayout();
                flowLayout.setAlignment(FlowLayout.LEFT);
                panel.setLayout(flowLayout);
                JPanel jPanel = new JPanel();
                boxLayout2 = new BoxLayout2();
                jPanel.setLayout(boxLayout2);
                JLabel jLabel = new JLabel();
                //两字或三字的字段名称中间补空格以便对齐
                String newfieldName = fieldName;
                // Padding example: a two-character name AB becomes A, eight spaces, B, and a
                // three-character name ABC becomes A, two spaces, B, two spaces, C. Names of any
                // other length are shown unchanged.
                if (fieldName.length() == 2) {
                    String ze2_1 = fieldName.substring(0, 1);
                    String ze2_2 = fieldName.substring(1, 2);
                    newfieldName = ze2_1 + "        " + ze2_2;
                } else if (fieldName.length() == 3) {
                    String ze3_1 = fieldName.substring(0, 1);
                    String ze3_2 = fieldName.substring(1, 2);
                    String ze3_3 = fieldName.substring(2, 3);
                    newfieldName = ze3_1 + "  " + ze3_2 + "  " + ze3_3;
                }

                jLabel.setText(newfieldName);
                jPanel.add(jLabel);
                ///判断字段是否为参照字段
                if (referMap.keySet().contains(fieldName))
                {
                    // The refer check comes before the type check, so a refer field gets a combo
                    // box even when its type is the integer type.
                    JComboBox comb = new JComboBox();
                    comb.setPreferredSize(new Dimension(width, height1));
                    String referNames = referMap.get(fieldName);
                    //给下拉框赋值
                    if (referNames != null)
                    {
                        // Example: option text X,Y,Z yields three items; String.split drops
                        // trailing empty pieces, so X,Y, yields two.
                        String[] nrs = referNames.split(",");
                        if (nrs != null)
                        {
                            for (int j = 0; j < nrs.length; j++)
                            {
                                comb.addItem(nrs[j].toString());
                            }
                        }
                    }
                    // Editable, so a value outside the listed options can still be typed.
                    comb.setEditable(true);
                    jPanel.add(comb);
                    // The InputFieldModelQT below receives the same index, so object[i] and
                    // ifms[i] always describe the same field.
                    pifj.object[i+NotCount][0] = fieldName;
                    pifj.object[i+NotCount][1] = comb;
                    //给所有的列表赋INPutMode
                    InputFieldModelQT ifm = new InputFieldModelQT(i + NotCount , comb, pifj);
                    pifj.ifms[i + NotCount] = ifm;
                 //普通字段
                } else if (fieldType.equals("整数类型"))
                {
                    // Integer-type fields get the digit field, the only input whose default lookup
                    // can also set a growth value.
                    HZDigitalTextField zhdTextField = new HZDigitalTextField();
                    zhdTextField.setPreferredSize(new Dimension(width, height1));
                    //查看是否为默认值字段
                    zhdTextField = getDefaultValue(fieldName,zhdTextField,conn);

                    jPanel.add(zhdTextField);
                    pifj.object[i+NotCount][0] = fieldName;
                    pifj.object[i+NotCount][1] = zhdTextField;
                    //给所有的列表赋INPutMode
                    InputFieldModelQT ifm = new InputFieldModelQT(i + NotCount , zhdTextField, pifj);
                    pifj.ifms[i + NotCount] = ifm;
                }
                else
                {
                    // Any other type gets a plain text field, whose default lookup has no growth
                    // step.
                    JTextField jTextField = new JTextField();
                    jTextField.setPreferredSize(new Dimension(width, height1));
                    //查看是否为默认值字段
                    jTextField = getDefaultValue(fieldName,jTextField,conn);

                    jPanel.add(jTextField);
                    pifj.object[i+NotCount][0] = fieldName;
                    pifj.object[i+NotCount][1] = jTextField;
                    //给所有的列表赋INPutMode
                    InputFieldModelQT ifm = new InputFieldModelQT(i + NotCount , jTextField, pifj);
                    pifj.ifms[i + NotCount] = ifm;

                }

                panel.add(jPanel);
                // Each row is appended to jPanel1 in query order.
                pifj.jPanel1.add(panel);
            }
        }
        } finally {
        // The connection is closed after all rows are built, or when building stops early,
        // because the default-value lookups above reuse it. A failure while closing is ignored.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
        }
    }

    //判断是否为默认字段
    public HZDigitalTextField getDefaultValue(String fieldName, HZDigitalTextField textField, Connection conn)
    {
        //是否为默认时间
        if (defaultDate.contains(fieldName))
        {
            // The three checks run in order and each overwrites the text, so a growth value beats
            // a configured default, which in turn beats the server date-time.
            String date = du.getServerDatetime(conn);
            textField.setText(date);
        }
        //是否为默认值字段
        if (defaultValue.keySet().contains(fieldName))
        {
            String value = defaultValue.get(fieldName).toString();
            textField.setText(value);
        }
        //判断是否为增长字段
        Set set = StaticVariable.growMap.keySet();
        // growMap keys are growth field names. The next value is one more than the largest stored
        // value in the TB_ table named after treeid, so a max of 41 gives 42.
        if (set.contains(fieldName))
        {
            int max = qd.getInt("select max("+fieldName+") from TB_"+pifj.pf.di.pti.treeid, conn);
            max = max+1;
            textField.setText(String.valueOf(max));
        }
        return textField;
    }

    //判断是否为默认字段
    public JTextField getDefaultValue(String fieldName, JTextField textField, Connection conn)
    {
        //是否为默认时间
        if (defaultDate.contains(fieldName))
        {
            // Same date-then-default order as the digit overload, without the growth lookup; a
            // configured default overwrites the date.
            String date = du.getServerDatetime(conn);
            textField.setText(date);
        }
        //是否为默认值字段
        if (defaultValue.keySet().contains(fieldName))
        {
            String value = defaultValue.get(fieldName).toString();
            textField.setText(value);
        }
        return textField;
    }


}
