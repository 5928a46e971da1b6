/*
 * Drives a batch find-and-replace on one field of the table named by treeid. It fills the field
 * chooser from TB_fieldsinfo, previews replacements, and writes them to TB_<treeid>. The OK and
 * preview handlers read the same panel inputs: the chosen field in jComboBox1, the search text in
 * jTextField2, its replacement in jTextField1, and the scope radio buttons on pnlBatchUpdate.
 * Scope one uses the rows whose third header column reads "true". The OK handler changes both the
 * visible table model and the database through updateFieldValue, then closes the dialog; preview
 * only builds a copy shown in DiaPreview.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlCharacterContent;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlCharacterContentAction {
	/**
	 * Runs the lookup queries; each call gets a connection that the calling method opened and
	 * later closes.
	 */
	private SQLUtil qd = new SQLUtil();
	private ActionUtil actionUtil = new ActionUtil();
	
	/**
	 * The panel whose combo box, text fields and owning dialog every handler reads; set once by
	 * the constructor.
	 */
	public PnlCharacterContent pcc = null;

	public PnlCharacterContentAction(PnlCharacterContent pcc) {
		this.pcc = pcc;
	}
	  
	public void initFields(){
		Connection conn = DBConn.getconn();

		// Field names come from the TB_fieldsinfo rows whose table name equals the current treeid,
		// so the combo lists that table's fields after a placeholder item.
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"+pcc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'";
		String[] fields = qd.getStringX(sql.toString(), conn);
		// A null result leaves only the no-fields marker, which both OK and preview reject, so no
		// update can start.
		if(fields!=null){
			pcc.jComboBox1.removeAllItems();
			pcc.jComboBox1.addItem("--请选择--");
			for(int i=0;i<fields.length;i++)
			pcc.jComboBox1.addItem(fields[i].toString());	
		}else{
			pcc.jComboBox1.removeAllItems();
			pcc.jComboBox1.addItem("--没有字段--");
		}
		// The connection is opened per call and closed here; a failure while closing is ignored.
		try {
          conn.close();
        } catch (SQLException ex) {
		}
	}

	private void updateFieldValue(String columnName, String value, String id, Connection conn) {
		PreparedStatement ps = null;
		try {
			// Only the new value is bound as a parameter; table name, column and id are joined
			// into the SQL text, so columnName must be a column of TB_<treeid>.
			ps = conn.prepareStatement("UPDATE TB_" + pcc.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " SET " + columnName + "=? WHERE id=" + id + " ");
			ps.setString(1, value);
			ps.executeUpdate();
		} catch (SQLException ex) {
			// A failure is shown to the user and rethrown unchecked, which ends the caller's loop:
			// later rows are not touched and getBtnOk does not reach its dispose call.
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate, ex.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException(ex);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
		}
	}

	/**
	 * Each public listener getter passes a private handler's name here; those handlers are
	 * referenced only by these strings, so renaming one requires changing its string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class<?>[] { PnlCharacterContent.class },
				new Object[] { this.pcc }, methodName);
	}  
  
    public ActionListener getBtnOkListener() {  
        return getCommonActionByMethodName("getBtnOk");  
    }  
  
    private void getBtnOk() {  
    	
    	// The two marker texts must match those written by initFields exactly; while either is
    	// selected there is no field to edit.
    	if(pcc.jComboBox1.getSelectedItem().toString().equals("--请选择--")){
    		javax.swing.JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate,"请选择一个字段","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
    		return;
    	}
    	if(pcc.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){
    		javax.swing.JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate,
    		"你所选择的资源库没有可用字段","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
    		return;
    	}
    	// Empty search or replacement text stops the run and focuses the empty field, so replacing
    	// text with nothing is not possible here.
    	if(pcc.jTextField2.getText().toString().equals("")){
    	    JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate, "请填要修改的内容","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
    	    pcc.jTextField2.requestFocus();
    	    return;
    	}
    	if(pcc.jTextField1.getText().toString().equals("")){
    	    JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate, "请填写替换的内容","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
    	    pcc.jTextField1.requestFocus();
    	    return;
    	}
    	
    	
    	// One connection serves the whole run and is closed in the finally block, including when
    	// updateFieldValue throws.
    	Connection conn = DBConn.getconn();
    	try {
    	List fieldsList =new ArrayList();
    	String[] fields = qd.getStringX("select 字段名称 from TB_fieldsinfo where 表名 = '"+pcc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'",conn);
		if(fields!=null){
			for(int i=0;i<fields.length;i++)
				fieldsList.add(fields[i]);
		}
		Vector<Vector> oldData = new Vector<Vector>();
      	Vector<Vector> newData = new Vector<Vector>();
    	if(pcc.pnlBatchUpdate.jRadioButton1.isSelected()){
    		//判断是否勾选记录
			boolean flag = false;
			// This first pass only checks that at least one row is ticked; with none, the user is
			// told and nothing changes.
			for (int i = 0; i < pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
				//获取第3列的值，用于判断指定的行是否被选中
				String select = pcc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				JOptionPane.showMessageDialog(pcc.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				try {
					conn.close();
				} catch (SQLException ex) {
				}
				return;
			}
    		int selectRows = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();//行数
    		for(int i = 0; i < selectRows; i ++){
    		//获取第3列的值，用于判断指定的行是否被选中
    			String selected = pcc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
    			if ("true".equals(selected)) {
    				int columnCount = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
			    	Vector oldV = new Vector();
    		    	Vector newV = new Vector();
    		    	for(int j=0;j<columnCount;j++){
    		    		String columnName = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
    		    		if(columnName.equals(pcc.jComboBox1.getSelectedItem().toString())){
    		    			// The record id comes from header column 0 of the same row and becomes
    		    			// the WHERE id value in the update.
    		    			String rowId = pcc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 0).toString();
    		    			String oldValue = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
    		    			// A row is written only if its value contains the search text;
    		    			// String.replace swaps every occurrence, e.g. "a-b-a" with a replaced
    		    			// by x gives "x-b-x". The database is updated before the model cell,
    		    			// so a failed update leaves the cell showing the old text.
    		    			if(oldValue.indexOf(pcc.jTextField2.getText().toString())!=-1){
    		    				oldV.add(oldValue);
    		    				String newValue = oldValue.replace(pcc.jTextField2.getText().toString(), pcc.jTextField1.getText().toString());
    		    				newV.add(newValue);
    		    				updateFieldValue(columnName, newValue, rowId, conn);
    		    				pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
    		    			}else{
    		    				oldV.add(oldValue);
    		    				newV.add(oldValue);
    		    			}
    		    		}else if(!(columnName.indexOf("hz_")==-1&&!columnName.equals("id")&&columnName.indexOf("HZ_")==-1&&!columnName.equals("ID"))){
    		    			//hz_、HZ_开头的系统列及id列不记录
    		    		}else{
    		    			String oldValue = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
								oldV.add(oldValue);
								newV.add(oldValue);
    		    		}
    		    	}
					// oldV and newV receive the same columns in the same order, so a row's before
					// and after copies line up by index.
					oldData.add(oldV);
					newData.add(newV);
    		    }
    		}
    	}
    	// Whole-table scope: the visible cells are changed first, then every row of TB_<treeid> is
    	// read back by id and updated, so the database change is not limited to the rows shown.
    	if(pcc.pnlBatchUpdate.jRadioButton2.isSelected()){
            int selectRows = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
            for(int i = 0; i < selectRows; i ++){
            	int columnCount = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
            	for(int j=0;j<columnCount;j++){
            		String columnName = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
            		if(columnName.equals(pcc.jComboBox1.getSelectedItem().toString())){
            			String oldValue = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
            			if(oldValue.indexOf(pcc.jTextField2.getText().toString())!=-1){
            				String newValue = oldValue.replace(pcc.jTextField2.getText().toString(), pcc.jTextField1.getText().toString());
               				pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
            			}
            		}
            	}
            }
            // The chosen field name is joined into the query as a column name, so the combo must
            // hold real column names.
            String [][]data = qd.getStringXY("select id,"+pcc.jComboBox1.getSelectedItem().toString()+" from TB_"+pcc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"",conn);
			if(data!=null){
        		for(int i=0;i<data.length;i++){
        		    String id = data[i][0].toString();
        			String oldValue = data[i][1].toString();
        			if(oldValue.indexOf(pcc.jTextField2.getText().toString())!=-1){
        			    String newValue = oldValue.replace(pcc.jTextField2.getText().toString(), pcc.jTextField1.getText().toString());
            			updateFieldValue(pcc.jComboBox1.getSelectedItem().toString(), newValue, id, conn);
        			}
        		}
            }
    	}
    	} finally {
		try {
          conn.close();
        } catch (SQLException ex) {
		}
    	}
		// Reached only when no update threw; the dialog closes even if nothing matched or neither
		// scope button was selected.
		this.pcc.pnlBatchUpdate.diaBatchUpdate.dispose();
    }  
    
public ActionListener getBtnCancelListener() {  
    return getCommonActionByMethodName("getBtnCancel");  
}  
  
/**
 * Closes the dialog without touching the table or the database.
 */
private void getBtnCancel() {  
    this.pcc.pnlBatchUpdate.diaBatchUpdate.dispose();
}

public ActionListener getBtnPreviewListener() {  
    return getCommonActionByMethodName("getBtnPreview");  
}  

/**
 * Runs the same four checks as getBtnOk, then builds a one-column preview of the chosen field and
 * writes nothing.
 */
private void getBtnPreview() {  
	if(pcc.jComboBox1.getSelectedItem().toString().equals("--请选择--")){
		javax.swing.JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate,"请选择一个字段","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
		return;
	}
	if(pcc.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){
		javax.swing.JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate,
		"你所选择的资源库没有可用字段","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
		return;
	}
	if(pcc.jTextField2.getText().toString().equals("")){
	    JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate, "请填要修改的内容","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
	    pcc.jTextField2.requestFocus();
	    return;
	}
	if(pcc.jTextField1.getText().toString().equals("")){
	    JOptionPane.showMessageDialog(this.pcc.pnlBatchUpdate.diaBatchUpdate, "请填写替换的内容","系统提示",javax.swing.JOptionPane.WARNING_MESSAGE);
	    pcc.jTextField1.requestFocus();
	    return;
	}
	// The preview has a single column headed by the chosen field name.
	String []title = {""+pcc.jComboBox1.getSelectedItem().toString()+""}; 
	Vector<Vector> data = new Vector<Vector>();
	if(pcc.pnlBatchUpdate.jRadioButton1.isSelected()){
		boolean flag = false;
		for (int i = 0; i < pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
			//获取第3列的值，用于判断指定的行是否被选中
			String select = pcc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(select)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			JOptionPane.showMessageDialog(pcc.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
        int selectRows = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();//行数
        // The data.size() < 10 test caps the preview at ten lines; unmatched rows are listed with
        // their old value, so each selected row adds one line per column whose name matches.
        for(int i = 0; i < selectRows && data.size() < 10; i ++){
			//获取第3列的值，用于判断指定的行是否被选中
    		String selected = pcc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(selected)) {
            	int columnCount = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
            	for(int j=0;j<columnCount;j++){
            		String columnName = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
            		if(columnName.equals(pcc.jComboBox1.getSelectedItem().toString())){
            			String oldValue = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
            			if(oldValue.indexOf(pcc.jTextField2.getText().toString())!=-1){		
            				String newValue = oldValue.replace(pcc.jTextField2.getText().toString(), pcc.jTextField1.getText().toString());
            				Vector v = new Vector();
            				v.add(newValue);
            				data.add(v);
            			}else{
            				Vector v = new Vector();
            				v.add(oldValue);
            				data.add(v);
            			}
            		}
            	}
            }
        }
	}else{
        // Any scope other than the first previews only the first ten table rows, e.g. a table of
        // 25 rows gives 10 preview lines.
        int selectRows = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
        if(selectRows>10)
        	selectRows=10;
        for(int i = 0; i < selectRows; i ++){
        	int columnCount = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
        	for(int j=0;j<columnCount;j++){
        		String columnName = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
        		if(columnName.equals(pcc.jComboBox1.getSelectedItem().toString())){
        			String oldValue = pcc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
        			if(oldValue.indexOf(pcc.jTextField2.getText().toString())!=-1){
        				String newValue = oldValue.replace(pcc.jTextField2.getText().toString(), pcc.jTextField1.getText().toString());
        				Vector v = new Vector();
        				v.add(newValue);
        				data.add(v);
        			}else{
        				Vector v = new Vector();
        				v.add(oldValue);
        				data.add(v);
        			}
        		}
        	}
        }
	}
	DiaPreview dp = new DiaPreview(this.pcc.pnlBatchUpdate.diaBatchUpdate,false,title,data);
	// Sized 600 by 350 pixels and centred on the screen, since no component is given to place it
	// relative to.
	dp.setSize(new Dimension(600,350));
	dp.setLocationRelativeTo(null);
	dp.setVisible(true);
}
}
