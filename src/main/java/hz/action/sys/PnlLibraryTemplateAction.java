/*
 * Drives the library-template panel: it loads template names from TB_Ku_Template into the list,
 * and on selection it rebuilds a field table from that template's TB_Ku_TemplateFields rows. Each
 * table row shows the field data, while the matching row-header row holds the record id and a
 * checkbox flag; update and delete read those flags, and delete also reads the ids. Handlers are
 * exposed as listeners built from method-name strings. The add, edit, view and new-template
 * dialogs open on the event thread. Each database step opens its own connection and closes it
 * afterwards, ignoring any close error.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.TableColorCellRenderer;
import hz.ui.sys.DiaFieldTemplate;
import hz.ui.sys.DiaNewAddTemp;
import hz.ui.sys.DiaPropertyAddField;
import hz.ui.sys.DiaPropertyUpdateField;
import hz.ui.sys.PnlLibraryTemplate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class PnlLibraryTemplateAction {
    public ActionUtil       actionUtil= new ActionUtil();
    private SQLUtil         qd = new SQLUtil();

    /**
     * Shared panel whose public fields (list, models, table, scroll panes, sub-panels) this class
     * replaces or fills.
     */
    public PnlLibraryTemplate plt = null;

    public PnlLibraryTemplateAction(PnlLibraryTemplate plt){
        this.plt = plt;
    }
    /**
     * Binds a new list to the panel's defList model and appends every name returned; a null result
     * from getStringX leaves the list empty.
     */
    public void initList() {
        plt.jList1 =  new JList<Object>(plt.defList);
        plt.jScrollPane1.getViewport().add(plt.jList1);

        Connection conn = DBConn.getconn();
        String sql ="select 名称 from TB_Ku_Template";
        String[] name = qd.getStringX(sql, conn);
        if(name  !=null){
            for(int i = 0;i<name.length;i++){
                plt.defList.addElement(name[i]);
            }
        }
        // A failure while closing is swallowed, so the caller never sees it.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    /**
     * Each listener is built from this class, the panel type and instance, and a method name; the
     * name must match a handler declared here, such as "add" or "delete".
     */
    private ActionListener getCommonActionByMethodName(String methodName){
        return actionUtil.getAction(getClass(), new Class[]{PnlLibraryTemplate.class}, new Object[]{plt}, methodName);
    }
    private ListSelectionListener getCommonSelectActionByMethodName(String methodName){
        return actionUtil.getSelectionAction(getClass(), new Class[]{PnlLibraryTemplate.class}, new Object[]{plt}, methodName);
    }

    /**
     * 选择列表显示 数据库模版tap
     */
    public ListSelectionListener getSelectListListener() {
        return getCommonSelectActionByMethodName("selectList");
    }
    /**
     * Puts jPanel4 back into jPanel3 before rebuilding the table, so the detail area cleared by
     * deleteTap reappears when another template is chosen.
     */
    private void selectList(){
        plt.jPanel3.removeAll();
        plt.jPanel3.add(plt.jPanel4,BorderLayout.CENTER);
        plt.jPanel3.repaint();
        plt.jPanel3.revalidate();
        getTable();
    }

    /**
     * Each call rebuilds the table on the event thread. setTb must run before addRow, because addRow
     * writes into the model and row header that setTb creates.
     */
    public void getTable(){
        Thread thread1= new Thread(){
            @Override
            public void run() {
                setTb();
                addRow();
                interrupt();
            }
        };
        SwingUtilities.invokeLater(thread1);
    }
    /*初始化tab*/
    public void setTb() {
        // Column 0 holds the default-field flag and is hidden below by fixing its width to 0;
        // setTableColor still reads it to pick rows.
        String[] title = { "默认字段", "字段名称", "类型", "大小" };
        Vector<Vector> data = new Vector<Vector>(0);
        int[] editColumn = new int[0];
        plt.tableModel = new SimpleTableModel(title, data, editColumn);
        // A fresh model and table replace the previous ones on each call, so rows from the earlier
        // selection are dropped rather than removed one by one.
        plt.tb = new JTable(plt.tableModel);
        plt.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        plt.tb.getColumnModel().getColumn(0).setMinWidth(0);
        plt.tb.getColumnModel().getColumn(0).setMaxWidth(0);

        plt.tb.getColumnModel().getColumn(1).setPreferredWidth(150);
        plt.tb.getColumnModel().getColumn(2).setPreferredWidth(100);
        plt.tb.getColumnModel().getColumn(3).setPreferredWidth(100);

        plt.tb.setRowHeight(30);


        plt.jScrollPane2.getViewport().add(plt.tb);

       // The row header is built from pageSize and given the same 30-pixel row height so its lines
       // stay aligned with the table rows; its own header fills the upper-left corner.
       plt.rowNumberHeader  = new RowNumberHeader(plt.tb, plt.pageSize);
       plt.rowNumberHeader.setRowHeight(30);
       plt.jScrollPane2.setRowHeaderView(plt.rowNumberHeader);
       plt.jScrollPane2.setCorner(JScrollPane.UPPER_LEFT_CORNER, plt.rowNumberHeader.getTableHeader());
    }
    /*添加行*/
    public void addRow() {
        // With no template selected the freshly built table stays empty.
        if (plt.jList1.getSelectedValue() == null) {
            return;
        }
        Connection conn = DBConn.getconn();
        // Single quotes in the name are doubled for the SQL literal, so a'b is sent as a''b.
        String sql = "select id,默认字段,字段名称,字段类型,显示大小 from TB_Ku_TemplateFields where 库模版 = '" + plt.jList1.getSelectedValue().toString().replace("'", "''") + "'";
        // Each result row is id, default flag, name, type, size; index 0 goes to the row header
        // and indexes 1 to 4 to the table, so {"7","1","code","varchar","20"} shows
        // "1","code","varchar","20" with id 7 kept in the header.
        String[][] rows = qd.getStringXY(sql, conn);
        Vector rowData = null;
        Vector rowNo = null;
        if (rows !=null){
            for (int i = 0 ; i<rows.length;i++){
                rowData = new Vector();
                rowData.add(rows[i][1]);
                rowData.add(rows[i][2]);
                rowData.add(rows[i][3]);
                rowData.add(rows[i][4]);

                rowNo = new Vector();
                // Header row layout is a blank column 0, the record id in column 1 and an
                // unchecked flag in column 2; update and delete read columns 2 and 1 by these
                // indexes.
                rowNo.add("");
                rowNo.add(rows[i][0]);
                rowNo.add(Boolean.valueOf(false));
                plt.tableModel.addRow(rowData);
                plt.rowNumberHeader.addRow(rowNo);
                plt.tb.repaint();
                plt.tb.revalidate();
                plt.rowNumberHeader.repaint();
                plt.rowNumberHeader.revalidate();
            }
        }
        // Repaints once more after the loop so an empty result still refreshes the new table.
        plt.tb.repaint();
        plt.tb.revalidate();
        plt.rowNumberHeader.repaint();
        plt.rowNumberHeader.revalidate();
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }
    /*表格字段特殊颜色标示*/
    public void setTableColor() {
        // Collects the indexes of rows whose hidden column 0 reads "1" and installs one renderer
        // holding those indexes on every column; when no row matches, the existing renderers are
        // left unchanged.
        Vector rowNums = new Vector();
        int row = plt.tableModel.getRowCount();
        for (int i = 0; i < row; i++) {
            String type = plt.tableModel.getValueAt(i, 0).toString();
            if ("1".equals(type)) {
                rowNums.add(i);
            }
        }
        if (rowNums.size() != 0) {
            TableColorCellRenderer tccr = new TableColorCellRenderer(rowNums);
            for (int i = 0; i < plt.tableModel.getColumnCount(); i++) {
                TableColumn colorColumn = plt.tb.getColumnModel().getColumn(i);
                colorColumn.setCellRenderer(tccr);
            }
        }
    }

    public ActionListener getAddListener(){
        return getCommonActionByMethodName("add");
    }
    private void add(){
        // The dialog is built and shown later on the event thread at 300 by 230, centred on screen
        // because the relative component is null.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaPropertyAddField dpaf = new DiaPropertyAddField(plt,true);
                dpaf.setSize(new Dimension(300,230));
                dpaf.setLocationRelativeTo(null);
                dpaf.setVisible(true);
            }
        });
    }

    public ActionListener getUpdateListener(){
        return getCommonActionByMethodName("update");
    }
    private void update(){
        // Counts header rows whose flag column reads "true"; exactly one must be checked or a
        // message is shown and no dialog opens. vecRows serves only for this count.
        int row = plt.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector();
        for (int i = 0;i<row;i++){
            String isSelect = plt.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)){
                vecRows.add(i);
            }
        }
        if(vecRows.size()==0){
            JOptionPane.showMessageDialog(null, "请选择要修改的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return ;
        }

        if(vecRows.size()>1){
            JOptionPane.showMessageDialog(null, "请选择一个字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return ;
        }

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaPropertyUpdateField dpuf =  new DiaPropertyUpdateField(plt,true);
                dpuf.setSize(300, 230);
                dpuf.setLocationRelativeTo(null);
                dpuf.setVisible(true);
            }
        });
}

    public ActionListener getDeleteListener(){
        return getCommonActionByMethodName("delete");
    }
    /**
     * Collects the id of every checked row, then deletes each id in turn over one connection.
     */
    private void delete(){
        int row = plt.tableModel.getRowCount();
        Vector<Integer> vecRows = new Vector();
        Vector vecIds = new Vector();
        for (int i = 0;i<row;i++){
            String isSelect = plt.rowNumberHeader.getValueAt(i, 2).toString();
            if ("true".equals(isSelect)){
                vecRows.add(i);
                vecIds.add(plt.rowNumberHeader.getValueAt(i, 1).toString());
            }
        }
        if(vecRows.size()==0){
            JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return ;
        }
        Connection conn = DBConn.getconn();
        boolean flag = true;
        for(int i = 0 ; i<vecIds.size();i++){
             String sql = "delete from TB_Ku_TemplateFields where id = "+vecIds.get(i).toString()+"";
             // ExecuteSQL is evaluated before the && so every delete still runs after an earlier
             // failure; flag ends true only if all of them succeeded.
             flag = qd.ExecuteSQL(sql, conn) && flag;
        }
        if(flag){
            // On full success the table reload is queued through getTable, so the deleted rows
            // disappear from the rebuilt table.
            getTable();
            JOptionPane.showMessageDialog(null, "删除成功", "提示", JOptionPane.INFORMATION_MESSAGE);
        }
        else{
            JOptionPane.showMessageDialog(null, "删除失败", "提示", JOptionPane.INFORMATION_MESSAGE);
        }
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }
    public ActionListener getLookListener(){
        return getCommonActionByMethodName("look");
    }
    private void look(){
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                 // The field-template dialog is created from plt.dlt.pss, and its inner panel is
                 // pointed back at this panel before it is shown.
                 DiaFieldTemplate dft = new DiaFieldTemplate(plt.dlt.pss,true,false,true);
                 dft.pft.plt = plt;
                dft.setSize(new Dimension(900,750));
                dft.setLocationRelativeTo(null);
                dft.setVisible(true);
                }
        });
    }
    public ActionListener getNewAddListener(){
        return getCommonActionByMethodName("newAdd");
    }
    private void newAdd(){
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Opens the new-template dialog at 300 by 150, centred on screen.
                DiaNewAddTemp dnt = new DiaNewAddTemp(plt,true);
        dnt.setSize(new Dimension(300,150));
        dnt.setLocationRelativeTo(null);
        dnt.setVisible(true);
            }
        });
    }
    public ActionListener getDeleteTapListener(){
        return getCommonActionByMethodName("deleteTap");
    }
    private void deleteTap(){
       // Requires a selected template and an OK confirmation before any delete runs.
       if(plt.jList1.getSelectedValue()==null){
                   JOptionPane.showMessageDialog(null, "请选择要删除的库模版!","提示",JOptionPane.INFORMATION_MESSAGE);
                   return ;
               }
               int opt = JOptionPane.showConfirmDialog(null, "您确定要删除这个模版吗？","提示",JOptionPane.OK_CANCEL_OPTION);
               if(opt==JOptionPane.OK_OPTION){
                    Connection conn = DBConn.getconn();
                    String deleteSql = "delete from TB_Ku_TemplateFields where 库模版 = '" + plt.jList1.getSelectedValue().toString().replace("'", "''") + "'";
                    // Field rows are deleted first, and the template row is deleted only if that
                    // succeeds; when the field delete fails, the template row and list entry stay.
                    boolean isDelete = qd.ExecuteSQL(deleteSql, conn);
                    if(isDelete){
                         String sql = "delete from TB_Ku_Template where 名称 = '"+plt.jList1.getSelectedValue().toString().replace("'", "''")+"'";
                         boolean flag = qd.ExecuteSQL(sql, conn);
                         if(flag){
                             // On success the list entry at the selected index is removed and
                             // jPanel3 is emptied, so the old field table is gone until selectList
                             // puts jPanel4 back.
                             int i = plt.jList1.getSelectedIndex();
                             plt.defList.remove(i);
                             plt.jPanel3.removeAll();
                             plt.jPanel3.repaint();
                             plt.jPanel3.revalidate();
                             JOptionPane.showMessageDialog(null, "删除成功!","提示",JOptionPane.INFORMATION_MESSAGE);
                         }else{
                              JOptionPane.showMessageDialog(null, "删除TB_Ku_Template失败!","提示",JOptionPane.INFORMATION_MESSAGE);
                         }
                    }
                   else{
                        JOptionPane.showMessageDialog(null, "删除TB_Ku_TemplateFields失败!","提示",JOptionPane.INFORMATION_MESSAGE);
                        }
                    try {
                     conn.close();
                    } catch (SQLException ex) {
                    }
                }
    }
    }
