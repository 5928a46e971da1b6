/*
 * Drives a batch-edit panel where a user picks columns of the current table, gives each a new
 * value, previews the result and writes it to the database. initFields fills the field combo from
 * TB_fieldsinfo for the table id in pti.treeid. getSelectField then swaps in the matching text
 * field and sets pdc.tpye, which getBtnAdd reads to know where the value was typed. getBtnAdd and
 * getBtnRemove edit defList, whose entries have the form "field → value" and hold the pending
 * changes as shared state. getBtnOk and getBtnPreview parse defList back into field/value pairs
 * and act on either the checked rows or all rows, depending on which radio button of
 * pnlBatchUpdate is selected.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlDesignationContent;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PnlDesignationContentAction {
	

	/**
	 * Runs every SQL query and update issued below, always on a connection the calling handler
	 * opened from DBConn and closes itself.
	 */
	private SQLUtil					qd						= new SQLUtil();
	private ActionUtil				actionUtil				= new ActionUtil();
	
	
	/**
	 * The panel whose widgets, defList and parent dialog chain every handler reads and writes; the
	 * constructor sets it once.
	 */
	PnlDesignationContent				pdc							= null;


	public PnlDesignationContentAction(PnlDesignationContent pdc) {
		this.pdc								= pdc;
	}
	
	
	/**
	 * Loads the column names defined for table pti.treeid, with a placeholder as the first combo
	 * item that getSelectField ignores and getBtnAdd refuses. When getStringX returns null, the
	 * combo holds only the no-fields placeholder, which getBtnAdd also rejects.
	 */
	public void initFields() {
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'";
		String[] fields = qd.getStringX(sql.toString(), conn);
		if(fields!=null){
			pdc.jComboBox1.removeAllItems();
			pdc.jComboBox1.addItem("--请选择--");
			for(int i = 0;i<fields.length;i++){
				pdc.jComboBox1.addItem(fields[i].toString());
			}
		}else{
			pdc.jComboBox1.removeAllItems();
			pdc.jComboBox1.addItem("--没有字段--");
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Each public getter below passes the name of one private handler here, so that string must
	 * match the handler's name exactly.
	 */
	private  ActionListener getCommonActionByMethodName(String methodName) {

		return actionUtil.getAction(getClass(), new Class[] { PnlDesignationContent.class },
				new Object[] { pdc }, methodName);
	}
	
	public ActionListener getSelectFieldListener() {
		return getCommonActionByMethodName("getSelectField");
	}

	/**
	 * Reads the chosen column's type from TB_fieldsinfo. Integer and date columns get jTextField2
	 * and all others get jTextField1, and pdc.tpye records which one is shown. The field is
	 * cleared on each switch, so a value typed for one column is not carried over to another.
	 */
	private void getSelectField() {
		String field = pdc.jComboBox1.getSelectedItem().toString();
		// Placeholder selections do nothing and leave the current input field in place.
		if(field.equals("--请选择--")||field.equals("--没有字段--")){
			
		}else{
			Connection conn = DBConn.getconn();
			String fieldType = qd.getString("select 字段类型 from TB_fieldsinfo where 字段名称 = '"+field+"' and 表名 = '"+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'", conn);
			
			if(fieldType.equals("整数类型")||fieldType.equals("日期类型")){
				pdc.tpye = true;
				pdc.jPanel5.removeAll();
		    	pdc.jPanel5.add(pdc.jTextField2);
		    	pdc.jTextField2.setText("");
		    	pdc.jTextField2
		    			.setPreferredSize(new Dimension(300, 26));
		    	// After removeAll and add, repaint and revalidate make the swapped component lay
		    	// out and appear in jPanel5.
		    	pdc.jPanel5.repaint();
		    	pdc.jPanel5.revalidate();
			}else{
				pdc.tpye = false;
				pdc.jPanel5.removeAll();
				pdc.jPanel5.add(pdc.jTextField1);
				pdc.jTextField1.setText("");
				pdc.jTextField1.setPreferredSize(new Dimension(300, 26));
				pdc.jPanel5.repaint();
				pdc.jPanel5.revalidate();
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("getBtnAdd");
	}

	private void getBtnAdd() {
		if(pdc.jComboBox1.getSelectedItem().toString().equals("--请选择--")){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请选择一个字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		if(pdc.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "你所选择的资源库没有可用字段", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// pdc.tpye picks the text field that getSelectField put on screen, so the value is read
		// from the visible box and an empty one is refused with focus moved there.
		String selectFields  = "";
		if(pdc.tpye){
			if(pdc.jTextField2.getText().toString().equals("")){
				JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请填写要修改的内容", "系统提示", JOptionPane.WARNING_MESSAGE);
				pdc.jTextField2.requestFocus();
				return;
			}else{
				selectFields = pdc.jTextField2.getText().toString();
			}
		}else{
			if(pdc.jTextField1.getText().toString().equals("")){
				JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请填写要修改的内容", "系统提示", JOptionPane.WARNING_MESSAGE);
				pdc.jTextField1.requestFocus();
				return;
			}else{
				selectFields = pdc.jTextField1.getText().toString();
			}
		}
		
		// Only one entry per column is allowed. The part before " → " is compared with the
		// selected field, so with "Title → Draft" listed, adding Title again is refused even with
		// a different value.
		for(int i = 0 ; i < pdc.defList.size();i++){
			if(pdc.defList.get(i).toString().split(" → ")[0].equals(pdc.jComboBox1.getSelectedItem().toString())){
				JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "已存在的重复条件", "系统提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		pdc.defList.addElement(pdc.jComboBox1.getSelectedItem().toString()+" → "+selectFields);	
	}

	public ActionListener getBtnRemoveListener() {
		return getCommonActionByMethodName("getBtnRemove");
	}

	/**
	 * removeElement drops the first entry equal to the selected text, and getBtnAdd keeps entries
	 * unique per column, so only the selected change is removed.
	 */
	private void getBtnRemove() {
		if(pdc.defList.size()==0){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "没有修改内容", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}else if(pdc.jList.getSelectedValue()==null){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请选择要删除的修改内容", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		pdc.defList.removeElement(pdc.jList.getSelectedValue().toString());
	}

	public ActionListener getBtnOkListener() {
		return getCommonActionByMethodName("getBtnOk");
	}

	/**
	 * Writes the pending changes and then closes the dialog; an empty defList is refused before
	 * any connection is opened.
	 */
	private void getBtnOk() {
		if(pdc.defList.size()==0){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请添加修改条件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Turns each entry into a map pair, so "Title → Draft" gives key Title and value Draft.
		// The keys are later matched against the table model's column names.
		Map<String,String>  map = new HashMap<String, String>();
		for(int i = 0; i< pdc.defList.size();i++){
			String[] str = pdc.defList.get(i).toString().split(" → ");
			map.put(str[0].toString(), str[1].toString());
		}
		Connection conn = DBConn.getconn();
		try {
		List fieldsList = new ArrayList();
		String[] fields = qd.getStringX("select 字段名称 from TB_fieldsinfo where 表名 = '"+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'", conn);
		if(fields!=null){
			for(int i = 0; i< fields.length;i++){
				fieldsList.add(fields[i]);
			}
		}
		Vector<Vector> oldData = new Vector<Vector>();
		Vector<Vector> newData = new Vector<Vector>();
		// In checked-rows mode, column 2 of rowNumberHeader holds each row's check state as "true"
		// or "false", and nothing is written unless at least one row is checked.
		if (pdc.pnlBatchUpdate.jRadioButton1.isSelected()) {
			boolean flag = false;
			for (int i = 0; i < pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
				String select = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2)
						.toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				JOptionPane.showMessageDialog(pdc.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				try {
					conn.close();
				} catch (SQLException e) {
				}
				return;
			}
			int selectRows = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				String selected = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(selected)) {
					int columnCount = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
					Vector oldV = new Vector();
					Vector newV = new Vector();
					for (int j = 0; j < columnCount; j++) {
						String columnName = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel
								.getColumnName(j);
						// For a checked row, each mapped column is updated in the database by the
						// row id taken from column 0 of rowNumberHeader. The value is first
						// formatted by getStringtype from the table and column names before it
						// goes into the SET clause, and the table model is then set to match.
						if(map.containsKey(columnName)){
							String oldValue = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
							oldV.add(oldValue);
							String newValue = map.get(columnName);
							newV.add(newValue);
							String rowId = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 0).toString();
							qd.ExecuteSQL("UPDATE TB_"+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+" SET "+columnName+" = "+qd.getStringtype(""+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"", ""+columnName+"","" + newValue + "", conn)+" WHERE id="+rowId+"",conn);
							pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
						}else if(columnName.indexOf("hz_")==-1&&!columnName.equals("id")&&columnName.indexOf("HZ_")==-1&&!columnName.equals("ID")){
							String oldValue = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(
									i, j).toString();
							oldV.add(oldValue);
							newV.add(oldValue);
						}
					}
					oldData.add(oldV);
					newData.add(newV);
				}
			}
		}
		// In all-rows mode, every row is first changed in the table model. Then one UPDATE per
		// mapped column, with no WHERE clause, sets that column on every row of TB_ plus treeid,
		// not only the rows loaded in the table.
		if (pdc.pnlBatchUpdate.jRadioButton2.isSelected()) {
			int selectRows = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				int columnCount = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
				for (int j = 0; j < columnCount; j++) {
					String columnName = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
					if(map.containsKey(columnName)){
						String newValue = map.get(columnName);
						pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);;
					}
				}
			}
			int columnCount = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
			for (int j = 0; j < columnCount; j++) {
				String columnName = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
				if(map.containsKey(columnName)){
					String newValue = map.get(columnName);
					qd.ExecuteSQL("UPDATE TB_"+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+" SET "+columnName+"="+qd.getStringtype(""+pdc.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"", ""+columnName+"","" + newValue + "", conn)+" ",conn);
				}
			}
		}
		} finally {
			// Runs even when an update throws, so the connection opened above is always closed.
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		// After saving, every checkbox is cleared so the next batch starts with no rows checked,
		// and then the dialog closes.
		for (int i = 0; i < pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
			String select = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2)
					.toString();
			if ("true".equals(select)) {
				pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.tableModel.setValueAt(false, i, 2);
			}
		}
		
		pdc.pnlBatchUpdate.diaBatchUpdate.dispose();
	}

	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("getBtnCancel");
	}
	
	/**
	 * Closes the dialog without saving, so pending defList entries are discarded unwritten.
	 */
	private void getBtnCancel() {
		pdc.pnlBatchUpdate.diaBatchUpdate.dispose();
	}

	public ActionListener getBtnPreviewListener() {
		return getCommonActionByMethodName("getBtnPreview");
	}
	
	/**
	 * Builds a preview without touching the database. The column titles are the listed fields and
	 * each row shows the new values, for example title Title over the value Draft.
	 */
	private void getBtnPreview() {
		if(pdc.defList.size()==0){
			JOptionPane.showMessageDialog(pdc.pnlBatchUpdate.diaBatchUpdate, "请添加修改条件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		String[] title =  new String[pdc.defList.size()];
		Vector v =new Vector();
		for(int i = 0; i<pdc.defList.size();i++){
			String[] str = pdc.defList.get(i).toString().split(" → ");
			title[i] = str[0].toString();
			v.add(str[1].toString());
		}
		int selectRowCount = 0;
		
		if (pdc.pnlBatchUpdate.jRadioButton1.isSelected()) {
			boolean flag = false;
			for (int i = 0; i < pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
				String select = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2)
						.toString();
				if ("true".equals(select)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				JOptionPane.showMessageDialog(pdc.pnlBatchUpdate, "  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			int selectRows = pdc.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
			for (int i = 0; i < selectRows; i++) {
				String selected = pdc.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(selected)) {
					selectRowCount++;
				}
			}
			// In checked mode the preview shows one row per checked row, capped at 10, so 3
			// checked rows give 3 preview rows and 25 give 10. All-rows mode always shows 10.
			if(selectRowCount>10){
				selectRowCount = 10;
			}
		}else{
			selectRowCount = 10;
		}
		
		Vector<Vector> data  =  new Vector<Vector>();
		for(int i = 0; i< selectRowCount;i++){
			// The same value vector is added for every row, so all preview rows share one Vector
			// and show identical values.
			data.add(v);
		}
		DiaPreview dp = new DiaPreview(pdc.pnlBatchUpdate.diaBatchUpdate, false, title, data);
		dp.setSize(new Dimension(600, 350));
		dp.setLocationRelativeTo(null);
		dp.setVisible(true);
	}
}
