/*
 * Handles the OK and Cancel buttons of the dialog that adds a field with a value. ok checks that a
 * name is entered and is not yet in TB_fengzhuangBiaozhunFields, then that a value is entered. It
 * then inserts a row of type '有值字段' and, on success, tells the owning panel's action to reload its
 * table. Once the insert is reached, the dialog is closed whether it worked or not; a failed check
 * keeps it open.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.fengzhuangFields.DiaAddDefaultValueFields;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaAddDefaultValueFieldsAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();
	
	public DiaAddDefaultValueFields dadvf = null;

	public DiaAddDefaultValueFieldsAction(DiaAddDefaultValueFields dadvf) {
		this.dadvf = dadvf;
	}

	/**
	 * The listener is built from a method name string plus this dialog as its single argument, and
	 * "ok" and "cancel" below match the private methods of those names.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { DiaAddDefaultValueFields.class },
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
		// The duplicate check covers every stored name of every 标准类型, so a name used by any kind
		// of field is refused. The match is exact and case-sensitive through Vector.contains.
		String[] name = qd.getStringX("select 字段名称 from TB_fengzhuangBiaozhunFields", conn);
		Vector fields = new Vector();
		if (name != null) {
			for (int i = 0; i < name.length; i++) {
				fields.add(name[i]);
			}
		}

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
		
		// By this point a connection is open, so each early return closes it first.
		if (dadvf.jTextField2.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写字段值!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			dadvf.jTextField2.grabFocus();
			try {
				conn.close();
			} catch (SQLException ex2) {

			}
			return;
		} 
		
		
		// Single quotes are doubled so the text stays one SQL literal: O'Neil is written as
		// 'O''Neil'.
		String sql = "insert into TB_fengzhuangBiaozhunFields(字段名称,字段值,标准类型) values ('"+dadvf.jTextField1.getText().replace("'", "''")+"',"
				+ "'"+dadvf.jTextField2.getText().replace("'", "''")+"','有值字段') ";
		String id = null;
		if (qd.ExecuteSQL(sql, conn)) {
			id = qd.getString("select max(id) from TB_fengzhuangBiaozhunFields", conn);
		}
		// The add counts as failed if the insert returns false or if max(id) gives null or "-1".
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

			// The dialog is closed after success and after failure alike.
			dadvf.dispose();


	}

	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		dadvf.dispose();
	}

}
