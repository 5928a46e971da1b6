/*
 * Fills a quick-insert dialog's list with the shortcut keys stored in TB_quickInsert. When one is
 * picked, it looks up that key's stored value, writes it into the form field the dialog was opened
 * for, and closes the dialog. init must run before the list is used; selectList is reached only
 * through the listener that ActionUtil builds from its method name.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.DiaQuickSelect;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;

public class DiaQuickSelectAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DiaQuickSelect dqs = null;
	
	public DiaQuickSelectAction(DiaQuickSelect dqs) {
		this.dqs = dqs;
	}

	/**
	 * 加载数据 
	 */
	public void init(){
		Connection conn = DBConn.getconn();

		String[] indexs = qd.getStringX("select 快捷标识 from TB_quickInsert", conn);
		
		// When the query yields null the previous list entries stay; only a non-null result clears
		// and replaces them.
		if(indexs != null) {
			dqs.defList.removeAllElements();
			for (int i = 0; i < indexs.length; ++i) {
				dqs.defList.addElement(indexs[i]);
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { DiaQuickSelect.class }, new Object[] { dqs },
				methodName);
	}
	
	/**
	 * The handler is found by its name as a string, so renaming selectList without changing the
	 * string in getSelectListListener breaks the listener.
	 */
	private ListSelectionListener getCommonSelectActionByMethodName(String methodName) {
		return ActionUtil.getSelectionAction(getClass(),
				new Class[] { DiaQuickSelect.class }, new Object[] { dqs },
				methodName);
	}

	public ListSelectionListener getSelectListListener() {
		return getCommonSelectActionByMethodName("selectList");
	}
	
	private void selectList(){
		if(dqs.jList.getSelectedValue() != null ){
			String index = dqs.jList.getSelectedValue().toString();
			
			Connection conn = DBConn.getconn();
			// 转义单引号，防止SQL注入
			String sql = "select 值 from TB_quickInsert where 快捷标识 = '" + index.replace("'", "''") + "'";
			
			String  str = qd.getString(sql,conn);
			
			if (str != null){
				// The target is the entry of pifj's ifms array at ifma's index; only a JTextField
				// or JTextArea receives the text, and any other component type just gets focus.
				JComponent component = dqs.ifm.pifj.ifms[dqs.ifm.ifma.index].component;
				component.requestFocus();
				if (component instanceof JTextField ){
					JTextField jtf = (JTextField)component;
					jtf.setText(str);
				}
				if (component instanceof JTextArea ){
					JTextArea jta = (JTextArea)component;
					jta.setText(str);
				}
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		// The dialog closes even when nothing is selected or the key has no stored value.
		dqs.dispose();
	}
}
