/*
 * Backs a dialog that lists quick-entry keys from TB_quickInsert. init fills defList with every
 * 快捷标识. Selecting a key loads its 值 into textArea. add opens DiaAddQuickInsertValue on the Swing
 * event thread with dqiv passed in. delete asks for confirmation, then removes the selected key's
 * row and its list entry.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.DiaAddQuickInsertValue;
import hz.ui.sys.DiaQuickInsertValue;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

public class DiaQuickInsertValueAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	
	public DiaQuickInsertValue dqiv = null;
	
	public DiaQuickInsertValueAction(DiaQuickInsertValue dqiv){
		this.dqiv = dqiv;
	}
	
	public void init(){
		Connection conn = DBConn.getconn();
		String[] indexs = qd.getStringX("select 快捷标识 from TB_quickInsert", conn);
		if(indexs != null){
			// The list is emptied only when the query returns keys; a null result leaves it as it
			// was.
			dqiv.defList.removeAllElements();
			for(int i=0;i<indexs.length;i++){
				dqiv.defList.addElement(indexs[i]);
			}
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { DiaQuickInsertValue.class},
			new Object[] { dqiv }, methodName);
	}
	private ListSelectionListener getCommonSelectActionByMethodName(String methodName) {
		return ActionUtil.getSelectionAction(this.getClass(), new Class[] { DiaQuickInsertValue.class},
			new Object[] { dqiv }, methodName);
	}
	
	public ListSelectionListener getSelectListListener(){
		return getCommonSelectActionByMethodName("selectList");
	}
	/**
	 * Runs on each selection change. A null selection, as when the list is emptied, is skipped,
	 * and a key whose value is null leaves the text area unchanged.
	 */
	private void selectList(){
		if(dqiv.jList1.getSelectedValue() != null){
			String index = dqiv.jList1.getSelectedValue().toString();
			Connection conn = DBConn.getconn();
			String sql = "select 值 from TB_quickInsert where 快捷标识 = '"+index.replace("'", "''")+"'";
			String  str = qd.getString(sql, conn);
			if(str != null){
				dqiv.textArea.setText(str);
			}
			try {
				conn.close();
			} catch (SQLException e) {}
		}
	}
	
	public ActionListener getAddListener(){
		return getCommonActionByMethodName("add");
	}
	private void add(){
		 // The add dialog is built later on the event thread, sized 320 by 320 and centred on the
		 // screen.
		 SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					DiaAddQuickInsertValue daqiv = new DiaAddQuickInsertValue(dqiv);
					daqiv.setSize(new Dimension(320,320));
					daqiv.setLocationRelativeTo(null);
					daqiv.setVisible(true);
				}
			});
	}
	
	public ActionListener getDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
		if(dqiv.jList1.getSelectedValue() == null){
			JOptionPane.showMessageDialog(null, "请选择要删除的标识", "提示", JOptionPane.INFORMATION_MESSAGE);
		}else{
			int isDel = JOptionPane.showConfirmDialog(null, "确定要删除该标识吗？", "系统提示", JOptionPane.YES_NO_OPTION);
			if(isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION){
				return;
			}
			Connection conn = DBConn.getconn();
			// Single quotes in the key are doubled so that the key stays one SQL literal.
			String sql = "delete from TB_quickInsert where 快捷标识 =  '"+dqiv.jList1.getSelectedValue().toString().replace("'", "''")+"'";
			boolean flag = qd.ExecuteSQL(sql, conn);
			if(flag){
				// The list entry is removed by the selected index only after the delete succeeds,
				// and the text area is cleared because it showed the deleted key's value.
				int i = dqiv.jList1.getSelectedIndex();
				dqiv.defList.remove(i);
				dqiv.textArea.setText("");
			}else{
				JOptionPane.showMessageDialog(null, "删除失败!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}
			try {
				conn.close();
			} catch (SQLException e) {}
		}
	}
	
}
