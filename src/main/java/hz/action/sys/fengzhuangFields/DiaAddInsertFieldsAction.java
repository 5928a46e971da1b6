/*
 * Handles the OK and Cancel buttons of the dialog that adds an input field. ok checks that a name
 * is entered and not already stored, then inserts the name into TB_fengzhuangBiaozhunFields with
 * an empty 字段值 and type '输入字段'. On success it reloads the owning panel's table. Once the insert is
 * reached, the dialog is closed either way.
 */
package hz.action.sys.fengzhuangFields;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.fengzhuangFields.DiaAddInsertFields;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaAddInsertFieldsAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();
	
	public DiaAddInsertFields dadvf = null;

	public DiaAddInsertFieldsAction(DiaAddInsertFields dadvf) {
		this.dadvf = dadvf;
	}

	/**
	 * The strings "ok" and "cancel" passed here match the private methods below, with the dialog
	 * as the one argument.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { DiaAddInsertFields.class },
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
		// Names of every type are loaded, so a name already used by any 标准类型 is refused, not only
		// by '输入字段'. The match is exact.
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
		
		
		// Only the name comes from the user; doubling quotes keeps a name such as a'b as the
		// literal 'a''b'.
		String sql = "insert into TB_fengzhuangBiaozhunFields(字段名称,字段值,标准类型) values ('"+dadvf.jTextField1.getText().replace("'", "''")+"',"
				+ "'','输入字段')";
		String id = null;
		if (qd.ExecuteSQL(sql, conn)) {
			id = qd.getString("select max(id) from TB_fengzhuangBiaozhunFields", conn);
		}
		// Both a false insert result and a max(id) of null or "-1" lead to the failure message.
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

			// This runs after both success and failure.
			dadvf.dispose();


	}

	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		dadvf.dispose();
	}


}
