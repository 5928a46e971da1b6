/*
 * Rewrites one chosen column of the current resource table as digit strings, in one of three
 * modes: pad with leading zeros to a set width, pad with trailing zeros to that width, or strip
 * leading zeros. initFields fills the field combo box from TB_fieldsinfo, using the table id held
 * on the tree panel. The OK, Cancel and Preview listeners come from getCommonActionByMethodName,
 * which passes the private handler names to ActionUtil. OK checks the inputs, issues one UPDATE
 * per affected row (for ticked rows or for every row of the TB_ table), then refreshes the table
 * and closes the dialog. Preview applies the same rules to at most ten table-model rows and shows
 * them in a DiaPreview without writing anything. All inputs and the table being edited are read
 * through the shared PnlCharacterFormat reference.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlCharacterFormat;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Keeps no formatting state of its own; the field, the mode radios, the width text, the scope
 * radios and the row ticks are all read again from pcf each time a handler runs.
 */
public class PnlCharacterFormatAction {
    /**
     * Runs every query and UPDATE in this class; each method that uses it first opens its own
     * connection through DBConn and passes that connection in.
     */
    private SQLUtil qd = new SQLUtil();
    private ActionUtil actionUtil = new ActionUtil();

    /**
     * Set once by the constructor; the handlers use it to reach the batch dialog, the tree panel's
     * table id, its table model and its row-number header.
     */
    public PnlCharacterFormat pcf = null;

    public PnlCharacterFormatAction(PnlCharacterFormat pcf) {
        this.pcf = pcf;
    }

    /**
     * Reloads the combo box on each call, so items from an earlier table are dropped before the
     * new field names are added.
     */
    public void initFields() {
        Connection conn = DBConn.getconn();
        // The tree panel's treeid is placed inside the WHERE clause as a quoted literal, so the
        // field list belongs to whichever table that panel currently shows.
        String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" +
                     pcf.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'";
        String[] fields = qd.getStringX(sql.toString(), conn);
        // When the query yields null, the box holds only the "--没有字段--" marker, and both handlers
        // test for that exact text and stop.
        if (fields != null) {
            pcf.jComboBox1.removeAllItems();
            // The placeholder sits at index 0, and the handlers reject it by comparing the
            // selected text with this same string.
            pcf.jComboBox1.addItem("--请选择--");
            for (int i = 0; i < fields.length; i++) {
                pcf.jComboBox1.addItem(fields[i].toString());
            }
        }
        else {
            pcf.jComboBox1.removeAllItems();
            pcf.jComboBox1.addItem("--没有字段--");
        }
        // A failure on close is ignored; the combo box has already been filled by this point.
        try {// 关闭连接
            conn.close();
        }
        catch (SQLException ex) {
        }
    }

    /**
     * The handlers below are private and are never called directly in this class, so these
     * method-name strings are their only link to the buttons; renaming a handler means changing
     * the matching string too.
     */
    private ActionListener getCommonActionByMethodName(final String methodName) {
          return actionUtil.getAction(this.getClass(), new Class[] {PnlCharacterFormat.class},
                                      new Object[] {pcf}, methodName);
      }

    /**
     * Returns the listener for the OK button, bound by name to getBtnOk.
     */
    public ActionListener getBtnOkListener() {
        return getCommonActionByMethodName("getBtnOk");
    }

    /**
     * Validates the field, mode and width, then writes the reformatted values straight to the
     * database for the scope chosen on pnlBatchUpdate. It finishes by refreshing the table and
     * disposing of the dialog, even when no UPDATE ran.
     */
    private void getBtnOk() {
        // Checks the two marker strings before anything else, because neither one is a real column
        // name and would never match a table column.
        if (pcf.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
            JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.diaBatchUpdate,
                                          "请选择一个字段", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (pcf.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
            JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.diaBatchUpdate,
                                          "你所选择的资源库没有可用字段", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The width is needed only by the two padding modes; the strip mode (jRadioButton3)
        // ignores the text field.
        if (!pcf.jRadioButton3.isSelected()) {
            if (pcf.jTextField1.getText().toString().equals("")) {
                JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.
                                              diaBatchUpdate, "请填写要格式化的位数",
                                              "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
                pcf.jTextField1.requestFocus();
                return;
            }
            // A width of 0 removes every digit from each value, so the user must confirm. Note
            // that every normalized number has at least one digit, so with width 0 the length test
            // below skips every value.
            if (Integer.parseInt(pcf.jTextField1.getText().toString()) == 0) {
                int isDel = JOptionPane.showConfirmDialog(pcf.pnlBatchUpdate.
                        diaBatchUpdate, "您确定要格式化0位，无保留数据吗？",
                        "系统提示",
                        JOptionPane.YES_NO_OPTION);
                // Any answer other than Yes, including closing the prompt, cancels the whole
                // operation.
                if (isDel != JOptionPane.YES_OPTION) {
                    return;
                }
            }
        }
        // index stays 0 in strip mode, where it is never read.
        int index = 0;
        if (!pcf.jRadioButton3.isSelected()) {
            index = Integer.parseInt(pcf.jTextField1.getText().toString());
        }

        // The connection opened here is shared by every query and UPDATE below, and each later
        // exit path closes it.
        Connection conn = DBConn.getconn();
        List fieldsList = new ArrayList();
        String[] fields = qd.getStringX(
                "select 字段名称 from TB_fieldsinfo where 表名 = '" + pcf.
                pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'", conn);
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                fieldsList.add(fields[i]);
            }
        }

        //用于存放原始数据
        Vector<Vector> oldData = new Vector<Vector> ();
        //用于存放替换后的新数据
        Vector<Vector> newData = new Vector<Vector> ();

        //选中记录，执行选择字段区域
        if (pcf.pnlBatchUpdate.jRadioButton1.isSelected()) {

          //判断是否选择
          boolean flag = false;
          // Scans the row header's third column for the string "true" and stops at the first
          // ticked row; it only decides whether to go on.
          for (int i = 0; i < pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
            //第3列为选择标识
            String select = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                            rowNumberHeader.getValueAt(i, 2).toString();
           if ("true".equals(select)) {
              flag = true;
              break;
            }
          }
          //判断是否选择记录，若未选则提示
          if (!flag) {
              JOptionPane.showMessageDialog(pcf.pnlBatchUpdate,
                                            "  请选择记录！", "提示",
                                            JOptionPane.INFORMATION_MESSAGE);
              // Closes the connection opened above before the early return, since no UPDATE will
              // use it.
              try { //关闭连接
                conn.close();
              }
              catch (SQLException ex) {
              }
              return;
            }

            //获取表记录的选择标识，并跟循环相应记录
            int selectRows = pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.
                             getRowCount();
            // Walks every model row but processes only the ticked ones, so the model row index i
            // matches both the header and the model cell.
            for (int i = 0; i < selectRows; i++) {
              //第3列为选择标识
              String selected = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                rowNumberHeader.getValueAt(i, 2).toString();
              if ("true".equals(selected)) {
                int columnCount = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                  tableModel.getColumnCount();
                Vector oldV = new Vector();//同一条记录中旧数据
                Vector newV = new Vector();//同一条记录中新数据

                //把所选字段的值进行处理并更新数据
                for (int j = 0; j < columnCount; j++) {
                  // Column names are matched to the combo text with exact, case-sensitive
                  // equality, so exactly the chosen column reaches the UPDATE branch.
                  String columnName = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                      tableModel.getColumnName(j);
                  //当列名为所选字段名时更新数据库
                  if (columnName.equals(pcf.jComboBox1.getSelectedItem().
                                        toString())) {
                    // The record id comes from the header's first column and goes unquoted into
                    // the WHERE clause of the UPDATE.
                    String rowId = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                   rowNumberHeader.getValueAt(i, 0).toString();
                    String oldValue = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                      tableModel.getValueAt(i, j).toString();
                    //把同一条记录的旧数据值放到旧数据里
                    oldV.add(oldValue);

                    String newValue = "";
                    String addstr = "";
                    int start = 0;

                    //当选择把前面以0补充到设置位数
                    if (pcf.jRadioButton1.isSelected()) {
                      // A non-digit value skips to the next column, so no UPDATE runs for this row
                      // and the stored value stays as it was.
                      if (!isNum(oldValue)) {
                        continue;
                      }
                      // Parsing through BigInteger drops leading zeros and handles any length:
                      // "0042" becomes "42".
                      oldValue = new BigInteger(oldValue).toString();
                      // A value already longer than the width is left alone. For example, with
                      // width 3, "12345" is skipped.
                      if (oldValue.length() > index) {
                        continue;
                      }
                      // Adds width minus length zeros in front. For example, width 5 and "42" give
                      // three zeros, so the result is "00042".
                      for (int k = 0; k < index - oldValue.length(); k++) {
                        addstr += "0";
                      }
                      newValue = addstr + oldValue;
                    }
                    //当选择把后面以0补充到设置位数
                    if (pcf.jRadioButton2.isSelected()) {
                      if (!isNum(oldValue)) {
                        continue;
                      }
                      oldValue = new BigInteger(oldValue).toString();
                      if (oldValue.length() > index) {
                        continue;
                      }
                      for (int k = 0; k < index - oldValue.length(); k++) {
                        addstr += "0";
                      }
                      // Trailing zeros change the number itself: width 5 and "42" give "42000".
                      newValue = oldValue + addstr;
                    }
                    //当选择去除无效0
                    if (pcf.jRadioButton3.isSelected()) { //去除无效0
                      if (!isNum(oldValue)) {
                        continue;
                      }
                      if (oldValue.equals("")) {
                        continue;
                      }
                      else {
                        // Strip mode only normalizes the digits: "000120" becomes "120" and "000"
                        // becomes "0".
                        newValue = new BigInteger(oldValue).toString();
                      }
                    }
                    //把同一条记录的新数据值放到新数据里
                    newV.add(newValue);
                    // Issues one UPDATE per ticked row on the shared connection. getStringtype
                    // receives the table, the column and the new value, and its result is inserted
                    // as the right-hand side of SET.
                    qd.ExecuteSQL("UPDATE TB_" + pcf.pnlBatchUpdate.
                                  diaBatchUpdate.pti.treeid + " SET " +
                                  columnName + " = " +
                                  qd.getStringtype("" +
                                                   pcf.pnlBatchUpdate.
                                                   diaBatchUpdate.pti.treeid +
                                                   "",
                                                   "" + columnName + "",
                                                   "" + newValue + "", conn) +
                                  " WHERE id=" + rowId + " ", conn);
                  }
                  //当列不为hz_及id列时把同一条记录的旧数据值放到旧数据里
                  else if (columnName.indexOf("hz_") == -1
                           && !columnName.equals("id")
                           && columnName.indexOf("HZ_") == -1
                           && !columnName.equals("ID")) {
                    // Every other column, except those whose names contain hz_ or HZ_ and those
                    // named id or ID, is copied unchanged into both the old-value and new-value
                    // rows.
                    String oldValue = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                      tableModel.getValueAt(i, j).toString();
                    oldV.add(oldValue);
                    //同时放到新数据里，此处新旧数据已相同
                    newV.add(oldValue);
                  }
                }
                //在表记录中循环加入同一对象记录数据
                oldData.add(oldV);
                // Adds one vector per ticked row, so oldData and newData stay row-aligned.
                newData.add(newV);
              }
            }
            //执行选择字段区域结束
          }
          //执行全部记录区域
          if (pcf.pnlBatchUpdate.jRadioButton2.isSelected()) {
            int selectRows = pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.
                             getRowCount();
            for (int i = 0; i < selectRows; i++) {
              int columnCount = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                tableModel.getColumnCount();
              //处理所选字段的值
              for (int j = 0; j < columnCount; j++) {
                String columnName = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                    tableModel.getColumnName(j);
                if (columnName.equals(pcf.jComboBox1.getSelectedItem().toString())) {
                  String oldValue = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                    tableModel.getValueAt(i, j).toString();

                  String newValue = "";
                  String addstr = "";
                   int start = 0; //当选择把前面以0补充到设置位数
                  if (pcf.jRadioButton1.isSelected()) {
                    if (!isNum(oldValue)) {
                      continue;
                    }
                    oldValue = new BigInteger(oldValue).toString();
                    if (oldValue.length() > index) {
                      continue;
                    }
                    for (int k = 0; k < index - oldValue.length(); k++) {
                      addstr += "0";
                    }
                    newValue = addstr + oldValue;
                  }
                  //当选择把后面以0补充到设置位数
                  if (pcf.jRadioButton2.isSelected()) {
                    if (!isNum(oldValue)) {
                      continue;
                    } //不为数字类型则做下一个循环
                    oldValue = new BigInteger(oldValue).toString();
                    //把前面的0去掉
                    if (oldValue.length() > index) {
                      continue;
                    } //当前数大于设置位数不做处理，进入下个循环
                    for (int k = 0; k < index - oldValue.length(); k++) {
                      addstr += "0";
                    }
                    newValue = oldValue + addstr;
                  }
                  //当选择去除无效0
                  if (pcf.jRadioButton3.isSelected()) { //去除无效0
                    if (!isNum(oldValue)) {
                      continue;
                    }
                    if (oldValue.equals("")) {
                      continue;
                    }
                    else {
                      newValue = new BigInteger(oldValue).toString();
                    }
                  }
                }
              }
            }

            //按字段记录执行区域，获取指定字段的值和记录的id
            String[][] data = qd.getStringXY("select id," +
                                             pcf.jComboBox1.getSelectedItem().
                                             toString() + " from TB_" +
                                             pcf.pnlBatchUpdate.diaBatchUpdate.
                                             pti.treeid, conn);

            //更新表记录
            if (data != null) {

             // These rows come from a SELECT of id and the chosen field over the whole TB_ table
             // with no WHERE clause, so rows that were never loaded into the table model are
             // updated too.
             for (int i = 0; i < data.length; i++) {
                // Column 0 is the id and column 1 is the field value, matching the order of the
                // SELECT list.
                String id = data[i][0].toString(); //记录id
                String oldValue = data[i][1].toString(); //指定字段值
                String newValue = "";
                String addstr = "";
                int start = 0; //当选择把前面以0补充到设置位数
                // Applies the same three rules as the ticked-row path; a skipped value issues no
                // UPDATE for that id.
                if (pcf.jRadioButton1.isSelected()) {
                  if (!isNum(oldValue)) {
                    continue;
                  } //不为数字类型则做下一个循环
                  oldValue = new BigInteger(oldValue).toString();
                  //把前面的0去掉
                  if (oldValue.length() > index) {
                    continue;
                  } //当前数大于设置位数不做处理，进入下个循环
                  for (int k = 0; k < index - oldValue.length(); k++) {
                    addstr += "0";
                  }
                  newValue = addstr + oldValue;
                }
                //当选择把后面以0补充到设置位数
                if (pcf.jRadioButton2.isSelected()) {
                  if (!isNum(oldValue)) {
                    continue;
                  } //不为数字类型则做下一个循环
                  oldValue = new BigInteger(oldValue).toString();
                  //把前面的0去掉
                  if (oldValue.length() > index) {
                    continue;
                  } //当前数大于设置位数不做处理，进入下个循环
                  for (int k = 0; k < index - oldValue.length(); k++) {
                    addstr += "0";
                  }
                  newValue = oldValue + addstr;
                }
                //当选择去除无效0
                if (pcf.jRadioButton3.isSelected()) { //去除无效0
                  if (!isNum(oldValue)) {
                    continue;
                  }
                  if (oldValue.equals("")) {
                    continue;
                  }
                  else {
                    newValue = new BigInteger(oldValue).toString();
                  }
                }
                //更新该记录的字段值
                qd.ExecuteSQL("UPDATE TB_" + pcf.pnlBatchUpdate.diaBatchUpdate.
                              pti.treeid + " SET " +
                              pcf.jComboBox1.getSelectedItem().toString() + " = " +
                              qd.getStringtype("" +
                                               pcf.pnlBatchUpdate.
                                               diaBatchUpdate.pti.treeid + "",
                                               "" +
                                               pcf.jComboBox1.getSelectedItem().
                                               toString() + "", "" + newValue + "",
                                               conn) + " WHERE id=" + id + " ",
                              conn);
              }
            }

            //执行按字段记录执行区域结束
          }
          // Closes the connection only after every UPDATE has run, because all the statements
          // share it.
          try { //关闭连接
            conn.close();
          }
          catch (SQLException ex) {
          }

          // The table is rebuilt only after the writes, so the view shows the new values. It runs
          // even when neither scope radio was chosen.
          pcf.pnlBatchUpdate.diaBatchUpdate.pti.ptia.getTable();
          //关闭窗体
          pcf.pnlBatchUpdate.diaBatchUpdate.dispose();

    }

    /**
     * Returns the listener for the Cancel button, bound by name to getBtnCancel.
     */
    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("getBtnCancel");
    }

    /**
     * Closes the batch dialog without touching the database.
     */
    private void getBtnCancel() {
        pcf.pnlBatchUpdate.diaBatchUpdate.dispose();
    }

    /**
     * Returns the listener for the Preview button, bound by name to getBtnPreview.
     */
    public ActionListener getBtnPreviewListener() {
       return getCommonActionByMethodName("getBtnPreview");
      }

    /**
     * Runs the same checks and the same formatting rules as getBtnOk, but only collects the new
     * values for display. It opens no database connection.
     */
    private void getBtnPreview() {
        if (pcf.jComboBox1.getSelectedItem().toString().equals("--请选择--")) {
            JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.diaBatchUpdate,
                                          "请选择一个字段", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (pcf.jComboBox1.getSelectedItem().toString().equals("--没有字段--")) {
            JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.diaBatchUpdate,
                                          "你所选择的资源库没有可用字段", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!pcf.jRadioButton3.isSelected()) {
            if (pcf.jTextField1.getText().toString().equals("")) {
                JOptionPane.showMessageDialog(pcf.pnlBatchUpdate.
                                              diaBatchUpdate, "请填写要格式化的位数",
                                              "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
                pcf.jTextField1.requestFocus();
                return;
            }
            if (Integer.parseInt(pcf.jTextField1.getText().toString()) == 0) {
                int isDel = JOptionPane.showConfirmDialog(pcf.pnlBatchUpdate.
                        diaBatchUpdate, "您确定要格式化0位，无保留数据吗？",
                        "系统提示",
                        JOptionPane.YES_NO_OPTION);
                // Only an explicit No stops the preview here; closing the prompt lets it continue,
                // whereas the OK handler goes on only after Yes.
                if (isDel == JOptionPane.NO_OPTION) {
                    return;
                }
            }
        }
        int index = 0;
        if (!pcf.jRadioButton3.isSelected()) {
            index = Integer.parseInt(pcf.jTextField1.getText().toString());
        }
        // The preview has one column, headed by the chosen field name.
        String[] title = new String[] {
                         "" + pcf.jComboBox1.getSelectedItem().toString() + ""};
        Vector<Vector> data = new Vector<Vector>();

        //选中记录，执行选择字段区域
        if (pcf.pnlBatchUpdate.jRadioButton1.isSelected()) {

            //判断是否选择
            boolean flag = false;
            for (int i = 0; i < pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.
                 getRowCount();
                 i++) {
                //第3列为选择标识
                String select = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                rowNumberHeader.getValueAt(i, 2).toString();
                if ("true".equals(select)) {
                    flag = true;
                    break;
                }
            }
            //判断是否选择记录，若未选则提示
            if (!flag) {
                // Returns at once, because no connection was opened in this method.
                JOptionPane.showMessageDialog(pcf.pnlBatchUpdate,
                                              "  请选择记录！", "提示",
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            //获取表记录的选择标识，并跟循环相应记录,如果超过10条只取前10条
            int selectRows = pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.
                             getRowCount();
            // selectRows becomes a budget of at most ten ticked rows rather than a loop bound.
            if (selectRows > 10) {
                selectRows = 10;
            }

            // The loop runs over every model row so that ticked rows far down the table are found;
            // the budget ends it early.
            for (int i = 0; i < pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
                //第3列为选择标识
                String selected = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                  rowNumberHeader.getValueAt(i, 2).toString();
                if ("true".equals(selected)) {
                    int columnCount = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                      tableModel.getColumnCount();
                    //处理所选字段的值
                    for (int j = 0; j < columnCount; j++) {
                        String columnName = pcf.pnlBatchUpdate.diaBatchUpdate.
                                            pti.
                                            tableModel.getColumnName(j);
                        if (columnName.equals(pcf.jComboBox1.getSelectedItem().
                                              toString())) {
                            String oldValue = pcf.pnlBatchUpdate.
                                              diaBatchUpdate.pti.
                                              tableModel.getValueAt(i, j).
                                              toString();
                            String newValue = "";
                            String addstr = "";
                            int start = 0;
                            //当选择把前面以0补充到设置位数
                            if (pcf.jRadioButton1.isSelected()) {
                                if (!isNum(oldValue)) {
                                    continue;
                                } //不为数字类型则做下一个循环
                                oldValue = new BigInteger(oldValue).toString();
                                //把前面的0去掉
                                if (oldValue.length() > index) {
                                    continue;
                                } //当前数大于设置位数不做处理，进入下个循环
                                for (int k = 0; k < index - oldValue.length();
                                     k++) {
                                    addstr += "0";
                                }
                                newValue = addstr + oldValue;
                            }
                            //当选择把后面以0补充到设置位数
                            if (pcf.jRadioButton2.isSelected()) {
                                if (!isNum(oldValue)) {
                                    continue;
                                } //不为数字类型则做下一个循环
                                oldValue = new BigInteger(oldValue).toString();
                                //把前面的0去掉
                                if (oldValue.length() > index) {
                                    continue;
                                } //当前数大于设置位数不做处理，进入下个循环
                                for (int k = 0; k < index - oldValue.length();
                                     k++) {
                                    addstr += "0";
                                }
                                newValue = oldValue + addstr;
                            }
                            //当选择去除无效0
                            if (pcf.jRadioButton3.isSelected()) { //去除无效0
                                if (!isNum(oldValue)) {
                                    continue;
                                }
                                if (oldValue.equals("")) {
                                    continue;
                                }
                                else {
                                    newValue = new BigInteger(oldValue).toString();
                                }
                            }
                            Vector v = new Vector<String>();
                            v.add(newValue);
                            data.add(v);
                        }
                    }
                    // The budget drops once per ticked row, even when that row's value was skipped
                    // and added no preview line. For example, if 10 of 12 ticked rows fail isNum,
                    // only 2 lines appear and the loop still stops.
                    selectRows--;
                    if (selectRows == 0) {
                        break;
                    }
                }
            }
            //执行选择字段区域结束
        }
        else { //执行全部记录区域
            //最多只取前10条
            int selectRows = pcf.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.
                             getRowCount();
            // Without the ticked-rows scope, the preview covers the first ten rows of the table
            // model whether or not they are ticked.
            if (selectRows > 10) {
                selectRows = 10;
            }
            for (int i = 0; i < selectRows; i++) {
                int columnCount = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                  tableModel.getColumnCount();
                //处理所选字段的值
                for (int j = 0; j < columnCount; j++) {
                    String columnName = pcf.pnlBatchUpdate.diaBatchUpdate.pti.
                                        tableModel.getColumnName(j);
                    if (columnName.equals(pcf.jComboBox1.getSelectedItem().
                                          toString())) {
                        String oldValue = pcf.pnlBatchUpdate.diaBatchUpdate.
                                          pti.
                                          tableModel.getValueAt(i, j).
                                          toString();
                        String newValue = "";
                        String addstr = "";
                        int start = 0;
                        //当选择把前面以0补充到设置位数
                        if (pcf.jRadioButton1.isSelected()) {
                            if (!isNum(oldValue)) {
                                continue;
                            } //不为数字类型则做下一个循环
                            oldValue = new BigInteger(oldValue).toString();
                            //把前面的0去掉
                            if (oldValue.length() > index) {
                                continue;
                            } //当前数大于设置位数不做处理，进入下个循环
                            for (int k = 0; k < index - oldValue.length();
                                 k++) {
                                addstr += "0";
                            }
                            newValue = addstr + oldValue;
                        }
                        //当选择把后面以0补充到设置位数
                        if (pcf.jRadioButton2.isSelected()) {
                            if (!isNum(oldValue)) {
                                continue;
                            } //不为数字类型则做下一个循环
                            oldValue = new BigInteger(oldValue).toString();
                            //把前面的0去掉
                            if (oldValue.length() > index) {
                                continue;
                            } //当前数大于设置位数不做处理，进入下个循环
                            for (int k = 0; k < index - oldValue.length();
                                 k++) {
                                addstr += "0";
                            }
                            newValue = oldValue + addstr;
                        }
                        //当选择去除无效0
                        if (pcf.jRadioButton3.isSelected()) { //去除无效0
                            if (!isNum(oldValue)) {
                                continue;
                            }
                            // No empty-string test is needed here, because isNum already rejects
                            // an empty value.
                            newValue = new BigInteger(oldValue).toString();
                        }
                        // Each accepted value becomes a one-element row, matching the
                        // single-column title.
                        Vector v = new Vector<String>();
                        v.add(newValue);
                        data.add(v);
                    }
                }
            }
        }
        // Receives the batch dialog, the false flag, the title array and the collected rows; an
        // empty data vector is passed as is when nothing qualified.
        DiaPreview dp = new DiaPreview(pcf.pnlBatchUpdate.diaBatchUpdate, false, title, data);
        dp.setSize(new Dimension(600, 350));
        // Passing null to setLocationRelativeTo centres the preview on the screen rather than on
        // the owner dialog.
        dp.setLocationRelativeTo(null);
        dp.setVisible(true);
    }
    /**
     * String.matches tests the whole string, so this accepts only one or more ASCII digits: "",
     * "-5", " 12" and "1.5" all fail. Every value that passes can therefore be parsed by the
     * BigInteger calls without error.
     */
    private boolean isNum(String oldValue) {
        return oldValue.matches("[0-9]+");
    }
}
