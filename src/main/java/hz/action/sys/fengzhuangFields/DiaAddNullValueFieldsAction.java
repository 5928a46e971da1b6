/*
 * Handles the OK and Cancel buttons of the dialog that adds a field with no value. ok requires a
 * name that is not yet stored in TB_fengzhuangBiaozhunFields. It then inserts the name with an
 * empty 字段值 and type '无值字段', and on success asks the owning panel's action to reload. Once the
 * insert is reached, the dialog closes either way.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.fengzhuangFields.DiaAddNullValueFields;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaAddNullValueFieldsAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();
	
	public DiaAddNullValueFields dadvf = null;

	public DiaAddNullValueFieldsAction(DiaAddNullValueFields dadvf) {
		this.dadvf = dadvf;
	}

	/**
	 * The method names passed as strings here match the private ok and cancel methods of this
	 * class.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { DiaAddNullValueFields.class },
				new Object[] { dadvf }, methodName);
	}

	public ActionListener getOKListener() {
		return getCommonActionByMethodName("ok");
	}

	private void ok() {
	
		if (dadvf.jTextField1.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写字段名称!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			dadvf.jTextField1.grabFocus();
			return;
		} 
		Connection conn = DBConn.getconn();
		// The duplicate check spans names of all types, so a name taken by a '有值字段' or '输入字段' row
		// is refused too.
		String[] name = qd.getStringX("select 字段名称 from TB_fengzhuangBiaozhunFields", conn);
		Vector fields = new Vector();
		if (name != null) {
			for (int i = 0; i < name.length; i++) {
				fields.add(name[i]);
			}
		}

		// On a duplicate, the name is selected so the user can type over it. The connection opened
		// above is closed before returning.
		if (fields.contains(dadvf.jTextField1.getText())) {

			JOptionPane.showMessageDialog(null, "字段名已存在!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			dadvf.jTextField1.grabFocus();
			dadvf.jTextField1.selectAll();
			try {
				conn.close();
			} catch (SQLException ex1) {

			}
			return;

		} 
		
		
		// Doubled quotes keep a name with an apostrophe inside one SQL literal.
		String sql = "insert into TB_fengzhuangBiaozhunFields(字段名称,字段值,标准类型) values ('"+dadvf.jTextField1.getText().replace("'", "''")+"',"
				+ "'','无值字段')";
		String id = null;
		if (qd.ExecuteSQL(sql, conn)) {
			id = qd.getString("select max(id) from TB_fengzhuangBiaozhunFields", conn);
		}
		// A false insert result, or a max(id) of null or "-1", counts as failure.
		if (id == null || "-1".equals(id)) {
			JOptionPane.showMessageDialog(null, "添加TB_fengzhuangBiaozhunFields失败!",
					"系统提示", JOptionPane.WARNING_MESSAGE);
		} else {
			dadvf.pdvf.pdvfa.getTable();
		}
		try {
			conn.close();
		} catch (SQLException ex) {

		}

			// The dialog is closed whatever the result of the insert.
			dadvf.dispose();
	
	}

	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		dadvf.dispose();
	}

}
