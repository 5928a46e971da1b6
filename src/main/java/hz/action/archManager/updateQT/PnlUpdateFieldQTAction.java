/*
 * Drives a dialog that edits one row of table TB_<treeid>, using puf.pufj.object as an ordered
 * list of column names and their input components. initValues, lastInsert, back and next each
 * build a select over those columns and copy the result into puf.pufj.ufms by position. back and
 * next also move puf.du.pti.row and update puf.du.rowId and puf.du.rowNum, which save later uses.
 * save writes every field back in a single update, logs the change, closes the dialog and mirrors
 * the new values into the main table model through updateTableValue. The button listeners are
 * obtained from ActionUtil by passing it a method name string.
 */
package hz.action.archManager.updateQT;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.updateQT.PnlUpdateFieldQT;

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

public class PnlUpdateFieldQTAction {
	
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public LogUtil lu = new LogUtil();
	/**
	 * 提供内部类引用
	 */
	public PnlUpdateFieldQT puf = null;
	
	public PnlUpdateFieldQTAction(PnlUpdateFieldQT puf)
	{
		this.puf = puf;
	}
	
	/**
	 * 动作类共用
	 * @param methodName 
	 */
	
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Passes this class, the puf argument and its PnlUpdateFieldQT type to
		// ActionUtil.getAction. The method name strings used below match the private methods of
		// this class.
		return actionUtil.getAction(getClass(), new Class[] { PnlUpdateFieldQT.class},
				new Object[] { puf }, methodName);	
	}
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();

	/**
	 * 修改的内容(切换目录根据行号初始化数据)
	 * 
	 * @param rowId
	 */
	public void initValues(String rowId)
	{
		// Loads the row with the given id and fills the form. When no row is found, the components
		// keep their current contents.
		Connection conn = DBConn.getconn();
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");
		
		// The select list follows the order of pufj.object, so result position i corresponds to
		// column i.
		for(int i=0;i<puf.pufj.object.length;i++)
		{
			selectSql.append(puf.pufj.object[i][0]);
			selectSql.append(",");
		}
		// Removes the comma left after the last column name.
		selectSql.deleteCharAt(selectSql.length()-1);
		selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+rowId+"");
		String str[] = qd.getStringY(selectSql.toString(),conn);
		System.out.println(selectSql.toString());
		if(str != null)
		{
			// Values are assigned by position, so ufms must list its components in the same order
			// and number as pufj.object.
			for(int i=0;i<puf.pufj.ufms.length;i++)
			{
				JComponent component = puf.pufj.ufms[i].component;
				if(component instanceof JTextField)
				{
					JTextField jtf= (JTextField)component;
					jtf.setText(str[i]);
				}
				
				if(component instanceof JComboBox)
				{
					JComboBox jcb = (JComboBox)component;
					jcb.setSelectedItem(str[i]);
				}
				
				if(component instanceof JTextArea)
				{
					JTextArea jta = (JTextArea)component;
					jta.setText(str[i]);
				}
				
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
//	**** 保存事件 ****
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}

	@SuppressWarnings("unchecked")
	public void save() {
		// Collects each column name with its entered value so that updateTableValue can refresh
		// the visible table after the update succeeds.
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sql = new StringBuffer();
		sql.append("update TB_"+puf.du.pti.treeid + " set ");

		Connection conn = DBConn.getconn();
		/**
		 * 判断是否为空
		 */

		try {
		if (puf.pufj.object != null) {
			StringBuffer columu = new StringBuffer();
			for (int i = 0; i < puf.pufj.object.length; i++) {
				String value = "";
				// Text is trimmed, and a combo box with no selection contributes an empty string.
				// Any other component type also stays empty.
				if (puf.pufj.object[i][1] instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) puf.pufj.object[i][1];
					value = text.getText().trim();
				} else if (puf.pufj.object[i][1] instanceof JComboBox) {
					JComboBox comb = (JComboBox) puf.pufj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}
				
				columu.append(puf.pufj.object[i][0]);
				columu.append(" = ");
				// The value is written as returned by qd.getStringtype for this table and column,
				// and that result goes into the SET clause.
				columu.append("" + qd.getStringtype("" + puf.du.pti.treeid + "",
								"" + puf.pufj.object[i][0] + "", "" + value + "",
								conn) + "");
				columu.append(",");
				map.put(puf.pufj.object[i][0].toString(), value);
			}
			columu.deleteCharAt(columu.length()-1);
			sql.append(columu.toString());
			
			// The target row comes from du.rowId, which back and next change, so saving after
			// navigating updates the row that is currently shown.
			sql.append(" where id = " + puf.du.rowId + "");

			boolean flag = qd.ExecuteSQL(sql.toString(), conn);
			// The log entry, closing the dialog and refreshing the table only happen when
			// ExecuteSQL reports success. On failure the dialog stays open and the SQL is printed.
			if (flag) {

				lu.addSystemLog("在库：" + puf.du.pti.treePath + "中，"
						+ "修改了目录，id是"
						+ puf.du.rowId);

				puf.du.dispose();
				updateTableValue(map);
			} else {
				System.out.println("修改数据失败" + sql.toString());
			}
		}
		} finally {
		 try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * 直接修改主显示的值
	 * @param map
	 */
	public void updateTableValue(Map<String, String> map)
	{
		// Only columns whose header names match keys in the map change, on the row given by
		// du.rowNum, which must parse as an integer.
		int columnCount = puf.du.pti.tableModel.getColumnCount();
		for(int i = 0;i<columnCount;i++)
		{
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if(map.keySet().contains(columnName))
			{
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(), Integer.parseInt(puf.du.rowNum), i);
			}
		}
		
		
	}

	/****取消事件****/
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	/**
	 * Closes the dialog without writing anything.
	 */
	private void cancel() {
		puf.du.dispose();
	}

	/****最后录入的内容 ****/
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}

	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// Fills the form from the row with the highest id. A null result skips loading.
		String lastId = qd.getString("select max(id) from TB_"+puf.du.pti.treeid,conn);
		if(lastId != null)
		{
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			
			for(int i=0;i<puf.pufj.object.length;i++)
			{
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+lastId+"");
			String str[] = qd.getStringY(selectSql.toString(),conn);
			if(str != null)
			{
				for(int i=0;i<puf.pufj.ufms.length;i++)
				{
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JTextArea)
					{
						JTextArea jtf= (JTextArea)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JComboBox)
					{
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/****后退 ****/
	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}

	@SuppressWarnings("unused")
	private void back() {
		// Stops at row 0 with a message; otherwise the shared row pointer moves back one.
		if(puf.du.pti.row <= 0)
		{
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！","系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}else{
			puf.du.pti.row--;
		}
		// The id is read from column 0 of rowNumberHeader. rowId and rowNum are updated before
		// loading so that a later save targets this row.
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		if(id != null)
		{
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			
			for(int i=0;i<puf.pufj.object.length;i++)
			{
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+id+"");
			String str[] = qd.getStringY(selectSql.toString(),conn);
			if(str != null)
			{
				for(int i=0;i<puf.pufj.ufms.length;i++)
				{
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JTextArea)
					{
						JTextArea jtf= (JTextArea)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JComboBox)
					{
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}

	/****前进 ****/
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}

	private void next() {
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// The last valid row is rowCount-1. With 10 rows, row 9 shows the message and row 8
		// advances to 9.
		if(puf.du.pti.row >= rowCount-1)
		{
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！","系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}else{
			puf.du.pti.row++;
		}
		// As in back, the new id and row number are recorded before the form is reloaded.
		String id = puf.du.pti.rowNumberHeader.getValueAt(puf.du.pti.row, 0).toString();
		puf.du.rowId = id;
		puf.du.rowNum = String.valueOf(puf.du.pti.row);
		Connection conn = DBConn.getconn();
		if(id != null)
		{
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			
			for(int i=0;i<puf.pufj.object.length;i++)
			{
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length()-1);
			selectSql.append(" from TB_"+puf.du.pti.treeid+" where id = "+id+"");
			String str[] = qd.getStringY(selectSql.toString(),conn);
			if(str != null)
			{
				for(int i=0;i<puf.pufj.ufms.length;i++)
				{
					JComponent component = puf.pufj.ufms[i].component;
					if(component instanceof JTextField)
					{
						JTextField jtf= (JTextField)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JTextArea)
					{
						JTextArea jtf= (JTextArea)component;
						jtf.setText(str[i]);
					}
					if(component instanceof JComboBox)
					{
						JComboBox jcb = (JComboBox)component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
}
