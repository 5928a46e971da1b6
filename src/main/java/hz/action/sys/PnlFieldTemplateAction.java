/*
 * Backs the field-template panel: getTable rebuilds its table from TB_field_Template, and the
 * listeners let the user add, edit, delete or copy ticked fields into a 库模版. setTb replaces the
 * model, JTable and RowNumberHeader on pft, addRow fills them, and setTableColor marks rows whose
 * hidden first column is "1". The row header keeps each row's id in column 1 and its tick flag in
 * column 2, and update, delete, addTo and addTo2 scan that flag to find the selection. Each
 * database call opens its own connection from DBConn and closes it when done.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.TableColorCellRenderer;
import hz.ui.sys.DiaPropertyAddField;
import hz.ui.sys.DiaPropertyUpdateField;
import hz.ui.sys.PnlFieldTemplate;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class PnlFieldTemplateAction {

    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    /**
     * The panel whose model, table, row header and scroll pane every method here reads or
     * replaces; the dialogs opened below receive it too.
     */
    public PnlFieldTemplate pft = null;

    public PnlFieldTemplateAction(PnlFieldTemplate pft) {
        this.pft = pft;
    }

    /**
     * 按方法名获取对应的监听器。
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        // Hands this class, PnlFieldTemplate as the single parameter type, pft as its argument and
        // the method name to actionUtil.getAction; each get...Listener below passes the name of
        // one private method of this class, spelled exactly as declared.
        return actionUtil.getAction(getClass(), new Class[]{PnlFieldTemplate.class}, new Object[]{pft}, methodName);
    }

    public void getTable() {
        // setTb must run before addRow because addRow writes into the model and row header that
        // setTb creates. Both run on the event thread.
        Thread thread1 = new Thread() {

            @Override
            public void run() {
                setTb();
                addRow();
                this.interrupt();
            }
        };
        SwingUtilities.invokeLater(thread1);
    }

    /**
     * Builds a new model, table and row header on every call, so a reload from getTable starts
     * empty instead of appending to the old rows.
     */
    public void setTb() {
        //列标签
        String[] title = {"默认字段","字段名称", "类型", "大小"};
        //数据行
        Vector<Vector> data = new Vector<Vector>(0);
        //真正的模型，在构造上述模型的同时，将数据及其映射传递给它
        int[] editColumn = new int[]{};
        // No column index is listed in editColumn, and the model starts with zero rows.
        pft.tableModel = new SimpleTableModel(title, data, editColumn);
        //使用真正的模型创建一个新的表格
        pft.tb = new JTable(pft.tableModel);
        pft.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //隐藏相应列
        pft.tb.getColumnModel().getColumn(0).setMinWidth(0);
        pft.tb.getColumnModel().getColumn(0).setMaxWidth(0);
        pft.tb.getColumnModel().getColumn(1).setPreferredWidth(150);
        pft.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
        pft.tb.getColumnModel().getColumn(3).setPreferredWidth(100);
        pft.tb.setRowHeight(30);
        //将表格添加到容器控件中
        pft.jScrollPane1.getViewport().add(pft.tb);
        //罗列首部控件
        pft.rowNumberHeader = new RowNumberHeader(pft.tb, pft.pageSize);
        // Kept equal to the table's 30-pixel row height so each header row lines up with its table
        // row.
        pft.rowNumberHeader.setRowHeight(30);  //设置此首部的行高
        pft.jScrollPane1.setRowHeaderView(pft.rowNumberHeader);  //设置行向标题
        pft.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                pft.rowNumberHeader.getTableHeader());  //设置列向标题
    }

    public void addRow() {
        Connection conn = DBConn.getconn();
        String sql = "select id,默认字段,字段名称,字段类型,字段大小 from TB_field_Template";
        String[][] strs = qd.getStringXY(sql, conn);
        Vector rowValues = null;
        Vector rowHeaderValues = null;
        if (strs != null) {
            // The query fixes the indices: strs[i][0] is id, and 1 to 4 are 默认字段, 字段名称, 字段类型 and
            // 字段大小.
            for (int i = 0; i < strs.length; i++) {
                rowValues = new Vector();
                // Only indices 1 to 4 go into the visible model, so model column 0 holds 默认字段 and
                // the id never appears in the table itself.
                rowValues.add(strs[i][1]);
                rowValues.add(strs[i][2]);
                rowValues.add(strs[i][3]);
                rowValues.add(strs[i][4]);
                // Header row: column 0 blank, column 1 the id that delete and addTo2 use, column 2
                // the tick flag, starting false.
                rowHeaderValues = new Vector();
                rowHeaderValues.add("");
                rowHeaderValues.add(strs[i][0]);
                rowHeaderValues.add(false);
                pft.tableModel.addRow(rowValues);
                pft.rowNumberHeader.addRow(rowHeaderValues);
                pft.tb.repaint();
                pft.tb.revalidate();
                pft.rowNumberHeader.repaint();
                pft.rowNumberHeader.revalidate();
            }
        }
        //设置默认字段为背景蓝色
        setTableColor();
        pft.tb.repaint();
        pft.tb.revalidate();
        pft.rowNumberHeader.repaint();
        pft.rowNumberHeader.revalidate();
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    //设置默认字段为背景蓝色
    public void setTableColor() {
        //记录行号
        Vector rowNums = new Vector();
        //得到行数
        int row = pft.tableModel.getRowCount();
        // Collects row indices whose 默认字段 reads "1"; with rows holding "1", "0", "1" the vector
        // becomes [0, 2].
        for (int i = 0; i < row; i++) {
            String type = pft.tableModel.getValueAt(i, 0).toString();
            if ("1".equals(type)) {
                rowNums.add(i);
            }
        }
        if (rowNums.size() != 0) {
            // One renderer, given those indices, is set on every column so the whole row is drawn
            // alike; when no row matches, the columns keep their existing renderers.
            TableColorCellRenderer tccr = new TableColorCellRenderer(rowNums);
            for (int i = 0; i < pft.tableModel.getColumnCount(); i++) {
                TableColumn colorColumn = pft.tb.getColumnModel().getColumn(i);
                colorColumn.setCellRenderer(tccr);
            }
        }
    }

    public ActionListener getAddListener() {
        return getCommonActionByMethodName("add");
    }

    private void add() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The dialog gets pft, is sized 300 by 230, and setLocationRelativeTo(null)
                // centres it on the screen.
                DiaPropertyAddField dpaf = new DiaPropertyAddField(pft, true);
                dpaf.setSize(new Dimension(300, 230));
                dpaf.setLocationRelativeTo(null);
                dpaf.setVisible(true);
            }
        });
    }

    public ActionListener getUpdateListener() {
        return getCommonActionByMethodName("update");
    }

    private void update() {
        int row = pft.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        boolean isSelectSysFields = false;
        // Counts ticked rows and notes whether any of them is a default field.
        for (int i = 0; i < row; i++) {
            String isSelect = pft.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
                String type = pft.tableModel.getValueAt(i, 0).toString();
                if ("1".equals(type)) {
                    isSelectSysFields = true;
                }
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要修改的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The checks run in this order, so ticking one default field plus one ordinary field shows
        // the default-field message, not the one-field message.
        if (isSelectSysFields) {
            JOptionPane.showMessageDialog(null, "蓝色字段是系统默认字段,不能修改！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (vecRows.size() > 1) {
            JOptionPane.showMessageDialog(null, "请选择一个字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // vecRows is not handed over; the dialog receives only pft.
                DiaPropertyUpdateField dpuf = new DiaPropertyUpdateField(pft, true);
                dpuf.setSize(300, 230);
                dpuf.setLocationRelativeTo(null);
                dpuf.setVisible(true);
            }
        });
    }

    public ActionListener getDeleteListener() {
        return getCommonActionByMethodName("delete");
    }

    private void delete() {
        int row = pft.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        Vector vecIds = new Vector();
        boolean isSelectSysFields = false;
        // Unlike update, any number of ticked rows is accepted, and each one's id is read from
        // header column 1.
        for (int i = 0; i < row; i++) {
            String isSelect = pft.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
                vecIds.add(pft.rowNumberHeader.getValueAt(i, 1).toString());
                String type = pft.tableModel.getValueAt(i, 0).toString();
                if ("1".equals(type)) {
                    isSelectSysFields = true;
                }
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (isSelectSysFields) {
            JOptionPane.showMessageDialog(null, "蓝色字段是系统默认字段,不能删除！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Opened only after both checks pass, so the early returns leave no connection to close.
        Connection conn = DBConn.getconn();
        boolean flag = true;
        for (int i = 0; i < vecIds.size(); i++) {
            String sql = "delete from TB_field_Template where id = " + vecIds.get(i).toString() + "";
            // Each selected id is deleted by its own statement, and flag stays false once any of
            // them fails.
            flag = qd.ExecuteSQL(sql, conn) && flag;
        }
        if (flag) {
            // getTable queues the reload on the event thread, so this message can appear before the
            // table is rebuilt.
            getTable();
            JOptionPane.showMessageDialog(null, "删除成功", "提示", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "删除失败", "提示", JOptionPane.INFORMATION_MESSAGE);
        }

        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    public ActionListener getAddToListener() {
        return getCommonActionByMethodName("addTo");
    }

    private void addTo() {
        int row = pft.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        for (int i = 0; i < row; i++) {
            // Same scan as update and delete, without the default-field check, so default fields
            // may be ticked here.
            String isSelect = pft.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要添加到库属性里面的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(null, "添加成功成功", "提示", JOptionPane.INFORMATION_MESSAGE);
    }

    public ActionListener getAddTo2Listener() {
        return getCommonActionByMethodName("addTo2");
    }

    /**
     * Same selection check as addTo, with a different prompt. Each ticked field becomes a row of the
     * template selected in 库模版, as its 添加 writes one; a name the template already has is left out.
     */
    private void addTo2() {
        int row = pft.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector<Integer>();
        for (int i = 0; i < row; i++) {
            String isSelect = pft.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)) {
                vecRows.add(i);
            }
        }
        if (vecRows.size() == 0) {
            JOptionPane.showMessageDialog(null, "请选择要添加到库模版里面的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The template comes from the selected entry of pft.plt.jList1, and its toString value is
        // what gets stored in 库模版.
        Object selectedTemplate = pft.plt.jList1.getSelectedValue();
        if (selectedTemplate == null) {
            JOptionPane.showMessageDialog(null, "请选择库模版！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String template = selectedTemplate.toString();
        // One prepared statement is reused for every ticked row: parameters 1 and 3 both bind the
        // template name and parameter 2 the row id, a null 显示大小 becomes '小', and a row whose name
        // the template already holds inserts nothing without raising an error.
        try (Connection conn = DBConn.getconn(); PreparedStatement ps = conn.prepareStatement("insert into TB_Ku_TemplateFields(字段名称,字段类型,字段大小,库模版,显示大小) select 字段名称,字段类型,字段大小,cast(? as varchar(100)),coalesce(显示大小,'小') from TB_field_Template where id = ? and 字段名称 not in (select 字段名称 from TB_Ku_TemplateFields where 库模版 = ?)")) {
            for (int i = 0; i < vecRows.size(); i++) {
                ps.setString(1, template);
                ps.setString(2, pft.rowNumberHeader.getValueAt(vecRows.get(i), 1).toString());
                ps.setString(3, template);
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            // The first SQLException ends the loop here, skipping the refresh and the success
            // message.
            JOptionPane.showMessageDialog(null, "添加失败", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Reloads the template panel's table through pft.plt.plta so the new rows show up there.
        pft.plt.plta.getTable();
        JOptionPane.showMessageDialog(null, "添加成功成功", "提示", JOptionPane.INFORMATION_MESSAGE);
    }
}
