/*
 * Backs a dialog that edits one row of a TB_<treeid> table. The column names come from
 * puf.pufj.object[i][0] and are used to build each query; save reads values from the components in
 * object[i][1], while loading writes results into puf.pufj.ufms[i].component by position. The
 * listener getters pass a method name of this class to actionUtil.getAction along with puf. The
 * current row is shared state held in puf.du.pti.row, puf.du.rowId and puf.du.rowNum, which back
 * and next move and save and updateTableValue read.
 */
package hz.action.archManager.updateAJ;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.updateAJ.PnlUpdateFieldAJ;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

public class PnlUpdateFieldAJAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public PnlUpdateFieldAJ puf = null;
	public Map<String, String> defaultValue = new HashMap<>();// 初始化后的默认值
	public Vector<String> defaultDate = new Vector<>();// 默认日期
	public LogUtil lu = new LogUtil();

	public PnlUpdateFieldAJAction(PnlUpdateFieldAJ puf) {
		this.puf = puf;
	}

	/**
	 * 调用同一个类中与方法名称方法名名称相同的方法
	 * 
	 * 
	 * @param methodName
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Passes this class, a constructor signature of one PnlUpdateFieldAJ with puf as its
		// argument, and the method name; the named methods include private ones.
		return actionUtil.getAction(getClass(), new Class[] { PnlUpdateFieldAJ.class },
				new Object[] { puf }, methodName);
	}
	/**
	 * 
	 * 初始化值
	 */
	public void initValues(String rowId) {
		Connection conn = DBConn.getconn();
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");
		// With columns A and B this builds "select A,B from TB_<treeid> where id = 5";
		// deleteCharAt removes the last comma.
		for (int i = 0; i < puf.pufj.object.length; i++) {
			selectSql.append(puf.pufj.object[i][0]);
			selectSql.append(",");
		}
		selectSql.deleteCharAt(selectSql.length() - 1);
		selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + rowId + "");
		String[] str = qd.getStringY(selectSql.toString(), conn);
		if (str != null) {
			// str[i] is applied to ufms[i] by index, so ufms must list components in the same
			// order as the columns in object; if str is null the fields keep their old text.
			for (int i = 0; i < puf.pufj.ufms.length; i++) {
				JComponent component = puf.pufj.ufms[i].component;
				if (component instanceof JTextField) {
					JTextField jtf = (JTextField) component;
					jtf.setText(str[i]);
				}
				if (component instanceof JComboBox) {
					JComboBox jcb = (JComboBox) component;
					jcb.setSelectedItem(str[i]);
				}
				if (component instanceof JTextArea) {
					JTextArea jta = (JTextArea) component;
					jta.setText(str[i]);
				}
			}
		}
		try {
			conn.close();
		}
		catch (SQLException ex) {
		}
	}
	/**
	 * 保存按钮事件
	 * 
	 * 
	 * @return
	 */
	public ActionListener getBtnSaveListener() {
		return getCommonActionByMethodName("save");
	}
	/**
	 * 保存数据
	 * 
	 * 
	 */
	public void save() {
		Map<String, String> map = new HashMap<>();
		StringBuffer sql = new StringBuffer();
		sql.append("update TB_" + puf.du.pti.treeid + " set ");
		Connection conn = DBConn.getconn();
		try {
		if (puf.pufj.object != null) {
			StringBuffer columu = new StringBuffer();
			Vector<String> values = new Vector<>();
			for (int i = 0; i < puf.pufj.object.length; i++) {
				String value = "";
				// JTextComponent covers both text fields and text areas; their text is trimmed, a
				// combo with no selection gives "", and any other component type gives "".
				if (puf.pufj.object[i][1] instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) puf.pufj.object[i][1];
					value = text.getText().trim();
				}
				else if (puf.pufj.object[i][1] instanceof JComboBox) {
					JComboBox comb = (JComboBox) puf.pufj.object[i][1];
					value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
				}

				columu.append(puf.pufj.object[i][0]);
				// Each column becomes "col = ?" and its value goes into values in the same order,
				// so parameter i+1 binds values[i] (JDBC parameters start at 1).
				columu.append(" = ?");
				columu.append(",");
				values.add(value);
				map.put(puf.pufj.object[i][0].toString(), value);
			}
			columu.deleteCharAt(columu.length() - 1);
			sql.append(columu.toString());
			// The row updated is puf.du.rowId, not a value taken from the form.
			sql.append(" where id = " + puf.du.rowId + ""); 
			boolean flag = false;
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(sql.toString());
				for (int i = 0; i < values.size(); i++) {
					ps.setString(i + 1, values.get(i));
				}
				ps.executeUpdate();
				// flag is set whenever executeUpdate returns without an exception, even if no row
				// matched.
				flag = true;
			}
			catch (SQLException ex) {
				ex.printStackTrace();
			}
			finally {
				if (ps != null) {
					try {
						ps.close();
					}
					catch (SQLException ex) {
					}
				}
			}
			if (flag) {
				lu.addSystemLog("在库："+puf.du.pti.treePath+"中，修改了目录，id是"+puf.du.rowId);// 添加系统日志
				// The dialog is closed and then the table is updated from map, which holds the
				// same trimmed values that were saved.
				puf.du.dispose();
				updateTableValue(map);
			} else {
				System.out.println("修改数据失败"+sql.toString());
			}
		}
		} finally {
			try {
				conn.close();
			}
			catch (SQLException ex) {
			}
		}
	}

	/**
	 * 更新表格数据
	 * @param map
	 */
	public void updateTableValue(Map<String, String> map)
	{
		int columnCount = puf.du.pti.tableModel.getColumnCount();
		// Only columns whose header text equals a saved column name change; with map {A=x} and
		// column 2 named A, this sets "x" at row rowNum, column 2.
		for (int i = 0; i < columnCount; i++) {
			String columnName = puf.du.pti.tableModel.getColumnName(i);
			if (map.keySet().contains(columnName)) {
				puf.du.pti.tableModel.setValueAt(map.get(columnName).toString(), Integer.parseInt(puf.du.rowNum), i);
			}
		}
	}
	/**
	 * 取消按钮事件
	 * 
	 * 
	 * @return
	 */
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * 取消事件
	 */
	private void cancel() {
		puf.du.dispose();
	}
	/**
	 * 最后添加事件
	 * 
	 * 
	 * @return
	 */
	public ActionListener getBtnLastInsertListener() {
		return getCommonActionByMethodName("lastInsert");
	}
	/**
	 * 最后添加数据
	 */
	private void lastInsert() {
		Connection conn = DBConn.getconn();
		// Fills the form with the row that has the highest id without changing rowId, so a
		// following save writes those values into the current row.
		String lastId = qd.getString("select max(id) from TB_" + puf.du.pti.treeid, conn);
		if (lastId != null) {
			StringBuffer selectSql = new StringBuffer();
			selectSql.append("select ");
			for (int i = 0; i < puf.pufj.object.length; i++) {
				selectSql.append(puf.pufj.object[i][0]);
				selectSql.append(",");
			}
			selectSql.deleteCharAt(selectSql.length() - 1);
			selectSql.append(" from TB_" + puf.du.pti.treeid + " where id = " + lastId + "");
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);
					}
				}
			}
		}

		try {
			conn.close();
		}
		catch (SQLException ex) {
		}
	}
	/**
	 * 返回事件
	 * 
	 * 
	 * @return
	 */
	public ActionListener getBackListener() {
		return getCommonActionByMethodName("back");
	}
	/**
	 * 返回上一条
	 * 
	 * 
	 */
	private void back() {
		// Row 0 is the first row, so this shows a message and leaves the form unchanged.
		if (puf.du.pti.row <= 0) {
			JOptionPane.showMessageDialog(null, "当前已是第一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The index changes first, then column 0 of rowNumberHeader gives the row id; rowId and
		// rowNum are updated so a later save and table update target the new row.
		puf.du.pti.row--;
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
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);// 设置选中
					}
				}
			}
		}
		try {
			conn.close();
		}
		catch (SQLException ex) {
		}
	}
	/**
	 * 下一条事件
	 * 
	 * 
	 * @return
	 */
	public ActionListener getNextListener() {
		return getCommonActionByMethodName("next");
	}
   /**
    * 下一条数据
    */
	private void next() {
		int rowCount = puf.du.pti.tableModel.getRowCount();
		// With 10 rows, row 9 stops here and row 8 moves on to 9.
		if (puf.du.pti.row >= rowCount - 1) {
			JOptionPane.showMessageDialog(null, "当前已是最后一条目录！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return;
		}
		puf.du.pti.row++;
		// Mirrors back: the id comes from column 0 of rowNumberHeader, and rowId and rowNum are
		// updated before the form is reloaded.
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
			String[] str = qd.getStringY(selectSql.toString(), conn);
			if (str != null) {
				for (int i = 0; i < puf.pufj.ufms.length; i++) {
					JComponent component = puf.pufj.ufms[i].component;
					if (component instanceof JTextField) {
						JTextField jtf = (JTextField) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JTextArea) {
						JTextArea jtf = (JTextArea) component;
						jtf.setText(str[i]);
					}
					if (component instanceof JComboBox) {
						JComboBox jcb = (JComboBox) component;
						jcb.setSelectedItem(str[i]);// 设置选中
					}
				}
			}
		}
		try {
			conn.close();
		}
		catch (SQLException ex) {
		}
	}
}
