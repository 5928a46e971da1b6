/*
 * Loads, edits, saves and steps through the records of table TB_<treeid> in the edit dialog held
 * by puf. Each load builds a select over the column names in puf.pufj.object and copies the
 * returned values, by position, into the components of puf.pufj.ufms. save builds the matching
 * update for du.rowId and then mirrors the new values into table model row du.rowNum. back and
 * next move du.pti.row and update du.rowId and du.rowNum, so a later save writes the record being
 * shown. The button listeners reach the private handlers only through their method names.
 */
package hz.action.fileCollect.updateSW;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.fileCollect.updateSW.PnlUpdateFieldSW;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class PnlUpdateFieldSWAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	public PnlUpdateFieldSW puf = null;
	public Map<String,String> defaultValue  = new HashMap<String,String>();
	public Vector<String> defaultDate = new Vector<String>();
	
	public PnlUpdateFieldSWAction(PnlUpdateFieldSW puf) {
		this.puf = puf;
	}
	
	/**
	 * Asks ActionUtil for a listener that runs the named method of this class, passing the panel's
	 * type and the panel itself along. Since the name is a plain string, renaming cancel,
	 * lastInsert, back or next breaks its button without a compile error.
	 */
	private ActionListener getCommonActionByMethodName(String methodName){
    	return actionUtil.getAction(getClass(), new Class[]{PnlUpdateFieldSW.class}, new Object[]{puf}, methodName);
    }
	
	/** 
	 * 根据rowId获取信息
	 * @param rowId
	 */
	public void initValues(String rowId) {
		Connection conn = DBConn.getconn();
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");
		// Columns are listed in object order, e.g. "select A,B,C" once the trailing comma is
		// removed. values[i] is then written to ufms[i], so both arrays must share that order and
		// length.
		for(int i=0;i<puf.pufj.object.length;i++){
			selectSql.append(puf.pufj.object[i][0]);
			selectSql.append(",");
		}
		selectSql.deleteCharAt(selectSql.length()-1);
		selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+rowId+"");
		String[] values = qd.getStringY(selectSql.toString(), conn);
		System.out.println(selectSql.toString());
		// A null result leaves the form unchanged; the connection is still closed below.
		if (values != null) {
			for(int i=0;i<puf.pufj.ufms.length;i++){
				JComponent component = puf.pufj.ufms[i].component;
				if(component instanceof JTextField){
					JTextField jtf = (JTextField)component;
					jtf.setText(values[i]);
				}
				if(component instanceof JComboBox){
					JComboBox jcb = (JComboBox)component;
					// For a non-editable combo box, setSelectedItem only changes the selection
					// when the value equals one of its items.
					jcb.setSelectedItem(values[i]);
				}
				if(component instanceof JTextArea){
					JTextArea jta = (JTextArea)component;
					jta.setText(values[i]);
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	
	/**
	 * 保存改动
	 * @return
	 */
	public ActionListener getBtnSaveListener(){
		return getCommonActionByMethodName("save");
	}
	
	public void save(){
		Map<String,String> map = new HashMap<String,String>();
		StringBuffer sql = new StringBuffer(); 
		sql.append("update TB_"+puf.du.pti.treeid+" set ");
		Connection conn = DBConn.getconn();
		try {
		// With no object array, no statement is run and only the connection is closed.
		if(puf.pufj.object != null){
			StringBuffer columu = new StringBuffer(); 
			for(int i=0;i<puf.pufj.object.length;i++){
				// Components that are neither text components nor combo boxes contribute an empty
				// string.
				String value = "";
				if(puf.pufj.object[i][1] instanceof JTextComponent){
					JTextComponent text = (JTextComponent)puf.pufj.object[i][1];
					value = text.getText().trim();
				}else if(puf.pufj.object[i][1] instanceof JComboBox){
					JComboBox comb = (JComboBox)puf.pufj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}
				columu.append(puf.pufj.object[i][0]);
				columu.append(" = ");
				// Each value is formatted for its column by qd.getStringtype, giving e.g. "A = x,B
				// = y" before the last comma is cut.
				columu.append(""+qd.getStringtype(""+puf.du.pti.treeid+"", ""+puf.pufj.object[i][0]+"", ""+value+"", conn)+"");
				columu.append(",");
				// map keeps the raw, unformatted values under their column names for
				// updateTableValue.
				map.put(puf.pufj.object[i][0].toString(), value);
			}
			columu.deleteCharAt(columu.length()-1);
			sql.append(columu.toString());
			sql.append(" where id = "+puf.du.rowId+"");
			boolean flag  = qd.ExecuteSQL(sql.toString(), conn);
			// On success the dialog is closed before the table row is refreshed. On failure only
			// the statement is printed, and the dialog stays open.
			if(flag){
				lu.addSystemLog("在库："+puf.du.pti.treePath+"中，修改了目录，id是"+puf.du.rowId);
				puf.du.dispose();
				updateTableValue(map);
				JOptionPane.showMessageDialog(null, "修改成功","系统提示", JOptionPane.INFORMATION_MESSAGE);
			}else{
				System.out.println("修改数据失败"+sql.toString());
			}
		}
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {}
		}
	}
	
	/**
	 * 更新JTable中对应记录的值
	 */
	public void updateTableValue(Map<String,String> map){
		// Matches table model columns to saved columns by name; columns absent from the form keep
		// their old values. du.rowNum must parse as an int row index of the model.
		int columnCount = puf.du.pti.tableModel.getColumnCount();
		for(int i =0 ; i<columnCount;i++){
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if(map.keySet().contains(columnName)){
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(), Integer.parseInt(puf.du.rowNum), i);
			}
		}
	}
	
	/**
	 * 关闭
	 * @return
	 */
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * Closes the dialog without saving; it is reached only through the listener built by name.
	 */
	private void cancel(){
		puf.du.dispose();
	}
	
	/**
	 * 添加最后一次保存	
	 * @return
	 */
	public ActionListener getBtnLastInsertListener(){
		return getCommonActionByMethodName("lastInsert");
	}
	
	/**
	 * Fills the form from the record with the highest id but leaves du.rowId unchanged, so a
	 * following save writes these values to the row being edited. When the table is empty, max
	 * returns null and nothing changes.
	 */
	private void lastInsert(){
		Connection conn = DBConn.getconn();
		String lastId = qd.getString("select max(id) from TB_"+puf.du.pti.treeid, conn);
		if(lastId!=null){
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for(int i=0;i<puf.pufj.object.length;i++){
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+lastId+"");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for(int i=0;i<puf.pufj.ufms.length;i++){
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	
	/**
	 * 后退
	 * @return
	 */
	public ActionListener getBackListener(){
		return getCommonActionByMethodName("back");
	}
	
	private void back(){
		// Row 0 is the first record: a message is shown and the position stays.
		if(puf.du.pti.row <= 0){
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！","系统提示",JOptionPane.ERROR_MESSAGE);
			return ;
		}
		puf.du.pti.row --;
		// The record id comes from column 0 of the row header at the new position, and the form is
		// reloaded from it as in initValues.
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row); 
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = "+ id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	
	/**
	 * 前进
	 * @return
	 */
	public ActionListener getNextListener(){
		return getCommonActionByMethodName("next");
	}
	
	private void next(){
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// With 10 rows, row 9 is the last, so next stops there with a message.
		if(puf.du.pti.row >= rowCount - 1){
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！","系统提示",JOptionPane.ERROR_MESSAGE);
			return ;
		}
		puf.du.pti.row ++;
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row); 
		Connection conn = DBConn.getconn();
		if (id != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + id + "");
			String[] values = qd.getStringY(selectSql.toString(), conn);
			if (values != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField){
						JTextField jtf = (JTextField)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JTextArea){
						JTextArea jtf = (JTextArea)component;
						jtf.setText(values[i]);
					}
					if(component instanceof JComboBox){
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(values[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
}
