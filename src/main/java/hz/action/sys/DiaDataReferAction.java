/*
 * Manages data references stored in TB_datarefer. Each row is keyed by 参照名称, and its 参照内容 holds
 * all of that reference's items as one comma-joined string. initList fills the left list
 * (defList/jList1) with names, and selecting a name loads its items into defList2/jList2. Adding
 * or deleting a name changes both the table and defList. Adding or deleting an item edits defList2
 * first, then save rewrites the whole string from it. Buttons and the list selection reach their
 * private methods by name through ActionUtil, so those strings must match the method names.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.DiaDataRefer;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;

public class DiaDataReferAction {

    public ActionUtil _ActionUtil=new ActionUtil();

    private SQLUtil qd=new SQLUtil();

    public LogUtil lu=new LogUtil();
    
    public DiaDataRefer plt=null;
    
    public DiaDataReferAction(DiaDataRefer _plt) {
    	plt = _plt;
    }
    
    public void initList(){
    	// Clearing first keeps repeated calls from duplicating names; a null query result leaves
    	// the list empty.
    	plt.defList.removeAllElements();
    	Connection conn = DBConn.getconn();
    	String sql = "select 参照名称 from TB_datarefer";
    	String[] str = qd.getStringX(sql, conn);
    	if(str!=null){
    		for(int i=0;i<str.length;i++){
    			plt.defList.addElement(str[i]);
    		}
    	}
    	try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        Class[] args= { DiaDataRefer.class };
        Object[] argVs= {plt};
        return _ActionUtil.getAction(this.getClass(), args, argVs,methodName);
    }
    private ListSelectionListener getCommonSelectActionByMethodName(String methodName) {
        Class[] args= { DiaDataRefer.class };
        Object[] argVs= {plt};
        // Same pattern as the button helper, but through the static ActionUtil.getSelectionAction,
        // giving a ListSelectionListener for jList1.
        return ActionUtil.getSelectionAction(this.getClass(), args, argVs,methodName);
    }
    
    public ListSelectionListener getSelectListListener(){
        return getCommonSelectActionByMethodName("selectList");
    }
    
    private void selectList(){
    	// The panel swap to jPanel4 runs on every selection event, including when the selection is
    	// cleared; items are loaded only when a name is actually selected.
    	plt.jPanel3.removeAll();
    	plt.jPanel3.add(plt.jPanel4,BorderLayout.CENTER);
    	plt.jPanel3.repaint();
    	plt.jPanel3.revalidate();
    	if (plt.jList1.getSelectedValue() != null) {
			plt.defList2.removeAllElements();
			String name = plt.jList1.getSelectedValue().toString();
			Connection conn = DBConn.getconn();
			String sql = "select 参照内容 from TB_datarefer where 参照名称 = '" + name.replace("'", "''") + "'";
			String str = qd.getString(sql, conn);
			if (str != null) {
				// String.split drops trailing empty strings, so the value "A,B," written by save
				// yields just A and B.
				String[] strs = str.split(",");
				if (strs != null) {
					for (int i = 0; i < strs.length; i++) {
						plt.defList2.addElement(strs[i]);
					}
				}
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
    }
    
    public ActionListener getAddListener(){
        return getCommonActionByMethodName("add");
    }
    
    private void add(){
		Vector v = new Vector();
		int a = plt.defList.getSize();
		for (int i = 0; i < a; i++) {
			v.add(plt.defList.getElementAt(i).toString());
		}
		if (plt.jTextField1.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写参照名称", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			plt.jTextField1.grabFocus();
			return;
		}
		// Duplicates are checked against names already in defList, not against the table. A new
		// name is inserted with no 参照内容; its items are added later through addNr.
		if (v.contains(plt.jTextField1.getText())) {
			JOptionPane.showMessageDialog(null, "已存在的参照名称", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			plt.jTextField1.grabFocus();
			plt.jTextField1.selectAll();
			return;
		}
		Connection conn = DBConn.getconn();
		String sql = "insert into TB_datarefer(参照名称) values ('"
				+ plt.jTextField1.getText().replace("'", "''") + "')";
		boolean flag = qd.ExecuteSQL(sql, conn);
		if (flag) {
			lu.addSystemLog("添加了数据参照："+plt.jTextField1.getText());
			plt.defList.addElement(plt.jTextField1.getText());
			plt.jTextField1.setText("");
			JOptionPane.showMessageDialog(null, "添加成功!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, "添加失败!", "系统提示",
					JOptionPane.WARNING_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
    }
    
    public ActionListener getDeleteListener(){
        return getCommonActionByMethodName("delete");
    }
    
    private void delete(){
    	if(plt.jList1.getSelectedValue()==null){
    		JOptionPane.showMessageDialog(null, "请选择要删除的参照名称", "提示",
    		        JOptionPane.INFORMATION_MESSAGE);
    		return;
    	}
    	int isDel = JOptionPane.showConfirmDialog(null, "确定要删除该参照和参照内容吗？", "系统提示", JOptionPane.YES_NO_OPTION);
    	if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION){
    		return;
    		}
    		else{
    			Connection conn = DBConn.getconn();
    			String sql = "delete from TB_datarefer where 参照名称 =  '"+
    							plt.jList1.getSelectedValue().toString().replace("'", "''")+"'";
    			boolean flag = qd.ExecuteSQL(sql, conn);
    			if(flag){
    				lu.addSystemLog("删除了数据参照："+plt.jList1.getSelectedValue().toString());
    				// The index comes from the still-selected jList1 entry, so defList loses the
    				// same name that was just deleted from the table.
    				int i = plt.jList1.getSelectedIndex();
    				plt.defList.remove(i);
    				JOptionPane.showMessageDialog(null, "删除成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
    			}else{
    				JOptionPane.showMessageDialog(null, "删除失败!", "系统提示", JOptionPane.WARNING_MESSAGE);
    			}
    			try {
        			conn.close();
        		} catch (SQLException ex) {
        		}
        }
    }
    
    public ActionListener getAddNrListener(){
        return getCommonActionByMethodName("addNr");
    }
    
    private void addNr(){
		if (plt.jList1.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择参照名称", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		Vector v = new Vector();
		int a = plt.defList2.getSize();
		for (int i = 0; i < a; i++) {
			v.add(plt.defList2.getElementAt(i).toString());
		}
		if (plt.jTextField2.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写内容", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			plt.jTextField2.grabFocus();
			return;
		}
		if (v.contains(plt.jTextField2.getText())) {
			JOptionPane.showMessageDialog(null, "已存在的内容", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			plt.jTextField2.grabFocus();
			plt.jTextField2.selectAll();
			return;
		}
		// The item goes into defList2 before save because save builds the stored string from
		// defList2's current contents. The text field is cleared whether or not the save succeeds.
		plt.defList2.addElement(plt.jTextField2.getText());
		plt.jTextField2.setText("");
		boolean flag = save();
		if(flag){
			JOptionPane.showMessageDialog(null, "添加成功!", "系统提示",
			        JOptionPane.WARNING_MESSAGE);
		}else{
			JOptionPane.showMessageDialog(null, "添加失败!", "系统提示",
			        JOptionPane.WARNING_MESSAGE);
		}
    }
    
    // 将内容列表以逗号拼接后写回所选参照
    private boolean save(){
    	// save assumes jList1 has a selection; both callers, addNr and deleteNr, return early when
    	// it does not.
    	String name = plt.jList1.getSelectedValue().toString();
    	StringBuilder str = new StringBuilder();
    	// Every item is followed by a comma, so items A and B give "A,B," and an empty list gives
    	// "". The whole value replaces 参照内容 for the selected name.
    	for(int i=0;i<plt.defList2.getSize();i++){
    		str.append(plt.defList2.getElementAt(i).toString());
    		str.append(",");
    	}
    	Connection conn = DBConn.getconn();
    	String sql = "update TB_datarefer set 参照内容 = '"+
			str.toString().replace("'", "''")+"' where 参照名称 = '"+name.replace("'", "''")+"'";
    	boolean flag = qd.ExecuteSQL(sql, conn);
    	try {
			conn.close();
		} catch (SQLException ex) {
		}
    	return flag;
    }
    
    public ActionListener getDeleteNrListener(){
        return getCommonActionByMethodName("deleteNr");
    }
    
    private void deleteNr(){
		if (plt.jList1.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择参照名称", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
    	if(plt.jList2.getSelectedValue()==null){
    		JOptionPane.showMessageDialog(null, "请选择要删除的内容", "提示",
    		        JOptionPane.INFORMATION_MESSAGE);
    		return;
    	}
    	int i= plt.jList2.getSelectedIndex();
    	// The removal happens in defList2 first, and save then writes the shortened list back;
    	// removing B from A, B, C stores "A,C,".
    	plt.defList2.remove(i);
    	boolean flag = save();
		if(flag){
			JOptionPane.showMessageDialog(null, "删除成功!", "系统提示",
			        JOptionPane.WARNING_MESSAGE);
		}else{
			JOptionPane.showMessageDialog(null, "删除失败!", "系统提示",
			        JOptionPane.WARNING_MESSAGE);
		}
    }
}
