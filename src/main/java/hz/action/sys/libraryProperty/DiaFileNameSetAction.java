/*
 * Backs a dialog that edits the ordered list of field names stored as one comma-joined string in
 * the 原文名称 column of TB_treeinfo. initFields, initFileName and initKuType fill the field combo
 * box, the list model defList and the archive-type combo box from the database, each opening and
 * closing its own connection. Button listeners come from getCommonActionByMethodName, which gives
 * actionUtil the name of one private handler here together with the dialog. add and delete edit
 * defList. save, saveType and saveAll join defList and write it to the current tree node, to every
 * row of one archive type, or to every row, and close the dialog when the write succeeds.
 */
package hz.action.sys.libraryProperty;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.libraryPeoperty.DiaFileNameSet;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * 
 * 设置原文名称的事件处理类
 * 
 */
public class DiaFileNameSetAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil sqlUtil = new SQLUtil();
	
	/**
	 * Dialog whose components every handler reads and writes; set once by the constructor, and the
	 * current node id is reached through dfns.pkp.psp.treeId.
	 */
	public DiaFileNameSet dfns = null; 
	
	public DiaFileNameSetAction(DiaFileNameSet dfns){
		this.dfns = dfns;
	}
	
	/**
	 * 初始化字段下拉框
	 */
	public void initFields(){
		dfns.jComboBox1.removeAllItems();
		// Placeholder first item; add rejects a selection by comparing against this exact text, so
		// both strings must stay identical.
		dfns.jComboBox1.addItem("--请选择--");
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" +
					 dfns.pkp.psp.treeId + "'";
		String[] items = sqlUtil.getStringX(sql,conn);
		if(items != null){
			for(int i=0;i<items.length;i++){
				// Null and empty names are skipped so no blank entry appears among the choosable
				// fields.
				if(items[i]!=null&&!"".equals(items[i]))
					dfns.jComboBox1.addItem(items[i]);
			}
		}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		} 
	}
	
	/**
	 * 初始化原文名称的列表
	 */
	public void initFileName(){
		Connection conn = DBConn.getconn();
		String sql = "select 原文名称 from TB_treeinfo where id = " + 
					dfns.pkp.psp.treeId + "";
		String text = sqlUtil.getString(sql,conn);
		if(text != null){
			// The stored value ends with a comma, e.g. "题名,年度," splits into two entries because
			// split drops trailing empty strings; the empty check below also drops the middle gap
			// of a value like "a,,b".
			String[] parts = text.split(",");
			for(int i=0;i<parts.length;i++){
				if(parts[i] != null && !"".equals(parts[i]))
					dfns.defList.addElement(parts[i]);
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		} 
	}
	
	/**
	 * 初始化所有档案类型的下拉框
	 */
	public void initKuType(){
		Connection conn = DBConn.getconn();		
			String sql = "select 分类名称 from TB_archKuType";
			String[] items = sqlUtil.getStringX(sql,conn);
			if(items != null){
				// Unlike initFields there is no placeholder and no filtering, so whatever is
				// selected here is used directly as the archive type in saveType.
				for(int i=0;i<items.length;i++)
					dfns.jComboBox2.addItem(items[i]);
			}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		} 
	}
	
	/**
	 * The string passed in must match a private handler's name exactly, since nothing else in this
	 * class refers to those methods; renaming one without updating its string breaks the button.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
    	return this.actionUtil.getAction(
    			this.getClass(), 
    			new Class<?>[] { DiaFileNameSet.class }, 
    			new Object[] { dfns }, 
    			methodName);
    }
	
	/**
	 * 添加按钮事件
	 * 将选择的字段加入到列表中
	 */
	public ActionListener getAddListener(){
		return getCommonActionByMethodName("add");
	}
	private void add(){
		// A null selection (empty combo box) does nothing and shows no message.
		if(dfns.jComboBox1.getSelectedItem() != null){
			if("--请选择--".equals(dfns.jComboBox1.getSelectedItem().toString())){
				JOptionPane.showMessageDialog(null, "请选择要添加的字段！", "提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			String field = dfns.jComboBox1.getSelectedItem().toString();
			// add never inserts a field already in the list, so fields added here appear at most
			// once in the saved string.
			if(dfns.defList.contains(field)){
				JOptionPane.showMessageDialog(null, "已存在相同的字段！", "提示", JOptionPane.WARNING_MESSAGE);
				return;
			}
			dfns.defList.addElement(field);
		}
	}
	
	/**
	 * 删除按钮事件
	 * 删除列表中选择的字段
	 */
	public ActionListener getDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
		if(dfns.jList1.getSelectedValue() != null){
			String field = dfns.jList1.getSelectedValue().toString();
			// removeElement removes the first entry equal to the selected text.
			dfns.defList.removeElement(field);
		}
		else
			JOptionPane.showMessageDialog(null, "请选择要删除的字段！", "提示", JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * 保存按钮事件
	 * 把列表中的字段保存到TB_treeinfo表中对应的类别的原文名称中
	 */
	public ActionListener getSaveListener(){
		return getCommonActionByMethodName("save");
	}
	private void save(){
		// An empty list is refused, so none of the save handlers ever writes an empty 原文名称.
		if(dfns.defList.size() == 0){
			JOptionPane.showMessageDialog(null, "请先选择字段！", "提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		for(int i=0;i<dfns.defList.size();i++){
		}
		// Each name is followed by a comma, e.g. ["题名","年度"] becomes "题名,年度,", the form
		// initFileName splits back into entries.
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<dfns.defList.size();i++){
			builder.append(dfns.defList.get(i).toString());
			builder.append(",");
		}
		Connection conn = DBConn.getconn();
		// Only the row whose id is the current treeId is updated; quote doubles single quotes so a
		// name containing ' stays inside the SQL literal.
		String sql = "update TB_treeinfo set 原文名称 = '" + quote(builder.toString()) + 
					 "' where id = " + dfns.pkp.psp.treeId + "";
		boolean flag = sqlUtil.ExecuteSQL(sql,conn);
		// On failure the dialog stays open and the SQL is printed; the connection is closed in
		// both cases.
		if(flag){
			dfns.dispose();
			JOptionPane.showMessageDialog(null, "保存成功！", "提示", JOptionPane.WARNING_MESSAGE);
		}
		else{
			System.out.println("保存原文名称失败！" + sql);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		} 
	}
	
	/**
	 * 关闭按钮事件
	 * 关闭当前窗体
	 */
	public ActionListener getCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	private void cancel(){
		dfns.dispose();
	}
	
	/**
	 * 单引号转义，用于SQL字符串常量
	 */
	private static String quote(String value){
		// Null passes through as null; otherwise each ' becomes '', e.g. "a'b," becomes "a''b,".
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * checkBox的监听事件
	 * 选中时下方是档案类型下拉框、“所有<**类型>”、“所有库”按钮
	 * 未选中时是“保存”，“取消”
	 */
	public ActionListener getCheckBoxListener(){
		return getCommonActionByMethodName("getCheckBox");
	}
	/**
	 * removeAll also removes the checkbox, so both layouts add it back last; the two tests are
	 * exclusive, and revalidate makes the panel lay out its new children.
	 */
	private void getCheckBox(){
		if(dfns.jCheckBox1.isSelected()){
			dfns.jPanel3.removeAll();
			dfns.jPanel3.add(dfns.jComboBox2);
			dfns.jPanel3.add(dfns.btnSaveType);
			dfns.jPanel3.add(dfns.btnSaveAll);
			dfns.jPanel3.add(dfns.jCheckBox1);
			dfns.jPanel3.repaint();
			dfns.jPanel3.revalidate();
		}
		if(!dfns.jCheckBox1.isSelected()){
			dfns.jPanel3.removeAll();
			dfns.jPanel3.add(dfns.btnSave);
			dfns.jPanel3.add(dfns.btnCancel);
			dfns.jPanel3.add(dfns.jCheckBox1);
			dfns.jPanel3.repaint();
			dfns.jPanel3.revalidate();
		}
	}
	
	/**
	 * <**类型>按钮的监听事件
	 * 修改TB_treeinfo表中所有字段值为该类型的该字段：原文名称
	 */
	public ActionListener getSaveTypeListener(){
		return getCommonActionByMethodName("saveType");
	}
	private void saveType(){
		if(dfns.defList.size() == 0){
			JOptionPane.showMessageDialog(null, "请先选择字段！", "提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<dfns.defList.size();i++){
			builder.append(dfns.defList.get(i).toString());
			builder.append(",");
		}
		// Only a Yes answer proceeds; No or closing the confirmation returns before any connection
		// is opened.
		int isDel = JOptionPane.showConfirmDialog(null, "确定要保存所有<" + dfns.jComboBox2.getSelectedItem().toString() + ">吗？", "系统提示",
				JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION)
			return;
		else{
			Connection conn = DBConn.getconn();
			// Updates every TB_treeinfo row whose 档案类型 equals the chosen type, not just the
			// current node.
			String sql = "update TB_treeinfo set 原文名称 = '" + quote(builder.toString()) + 
			 			 "' where 档案类型 = '" + quote(dfns.jComboBox2.getSelectedItem().toString()) + "'";
			boolean flag = sqlUtil.ExecuteSQL(sql,conn);
			if(flag){
				dfns.dispose();
				JOptionPane.showMessageDialog(null, "保存成功！", "提示", JOptionPane.WARNING_MESSAGE);
			}
			else{
				System.out.println("保存原文名称失败！" + sql);
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			} 
		}	
	}
	
	/**
	 * “所有档案”按钮的监听事件
	 * 修改TB_treeinfo表中所有分类的原文名称字段
	 */
	public ActionListener getSaveAllListener(){
		return getCommonActionByMethodName("saveAll");
	}
	private void saveAll(){
		if(dfns.defList.size() == 0){
			JOptionPane.showMessageDialog(null, "请先选择字段！", "提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<dfns.defList.size();i++){
			builder.append(dfns.defList.get(i).toString());
			builder.append(",");
		}
		int isDel = JOptionPane.showConfirmDialog(null, "确定要保存所有库吗？", "系统提示",
				JOptionPane.YES_NO_OPTION);
		if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION)
			return;
		else{
			Connection conn = DBConn.getconn();
			// No WHERE clause: every row of TB_treeinfo receives the same 原文名称 value.
			String sql = "update TB_treeinfo set 原文名称 = '" + quote(builder.toString()) + "'";
			boolean flag = sqlUtil.ExecuteSQL(sql,conn);
			if(flag){
				dfns.dispose();
				JOptionPane.showMessageDialog(null, "保存成功！", "提示", JOptionPane.WARNING_MESSAGE);
			}
			else{
				System.out.println("保存原文名称失败！" + sql);
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			} 
		}		
	}	
}
