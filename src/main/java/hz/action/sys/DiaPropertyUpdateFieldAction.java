/*
 * Backs the dialog that edits one field definition, taken from one of three tables chosen by
 * dpaf.index: 1 uses psp, 2 uses pft and 3 uses plt. init must run first. It finds the rows ticked
 * in column 2 of that table's row header, takes the first one, stores its id in dpaf.selectId and
 * copies its name, type and size into the dialog's controls. ok then uses selectId to update
 * TB_fieldsinfo, TB_field_Template or TB_Ku_TemplateFields; for index 1 it also alters the column
 * in TB_<treeId> and rewrites each user's stored field XML. After an update attempt, and on
 * cancel, the dialog closes and every tick in column 2 is cleared.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.sys.DiaPropertyUpdateField;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaPropertyUpdateFieldAction {
	
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public XmlUtil xu = new XmlUtil();
	
	/**
	 * The dialog being served; index, selectId, the input controls and the source tables are all
	 * reached through it.
	 */
	public DiaPropertyUpdateField dpaf = null;
	
	public DiaPropertyUpdateFieldAction(DiaPropertyUpdateField dpaf){
		this.dpaf = dpaf;
	}
	
	/**
	 * Builds a listener through actionUtil from this class, the parameter type
	 * DiaPropertyUpdateField, dpaf as the argument and the given method name.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(), new Class[] { DiaPropertyUpdateField.class},
			new Object[] { dpaf }, methodName);
	}
	
	public void init(){
		// Only the first ticked row is used; if no row is ticked, vecRows.get(0) throws
		// ArrayIndexOutOfBoundsException, so the dialog must be opened with at least one row
		// ticked.
		if(dpaf.index == 1){
			int row = dpaf.psp.tableModel.getRowCount();
			Vector<Integer> vecRows = new Vector<Integer>();
			for(int i=0;i<row;i++){
				// Column 2 of the row header holds the tick state as a value whose string form is
				// compared to "true"; column 1 holds the record id.
				String  isSelect = dpaf.psp.rowNumberHeader.getValueAt(i,2).toString();
				if("true".equals(isSelect)){
					vecRows.add(i);
				}
			}

			String id = dpaf.psp.rowNumberHeader.getValueAt(vecRows.get(0), 1).toString();
			dpaf.selectId = id;
			String name = dpaf.psp.tableModel.getValueAt(vecRows.get(0), 1).toString();
			String type = dpaf.psp.tableModel.getValueAt(vecRows.get(0), 2).toString();
			// Column 3 goes into jComboBox2, the display-size choice that ok later writes to 显示大小.
			String size = dpaf.psp.tableModel.getValueAt(vecRows.get(0), 3).toString();
			
			dpaf.jTextField1.setText(name);
			dpaf.jComboBox1.setSelectedItem(type);
			dpaf.jComboBox2.setSelectedItem(size);
				
		}
		if(dpaf.index == 2){
			int row = dpaf.pft.tableModel.getRowCount();
			Vector<Integer> vecRows = new Vector<Integer>();
			for(int i=0;i<row;i++){
				String  isSelect = dpaf.pft.rowNumberHeader.getValueAt(i,2).toString();
				if("true".equals(isSelect)){
					vecRows.add(i);
				}
			}

			String id = dpaf.pft.rowNumberHeader.getValueAt(vecRows.get(0), 1).toString();
			dpaf.selectId = id;
			String name = dpaf.pft.tableModel.getValueAt(vecRows.get(0), 1).toString();
			String type = dpaf.pft.tableModel.getValueAt(vecRows.get(0), 2).toString();
			String size = dpaf.pft.tableModel.getValueAt(vecRows.get(0), 3).toString();
			
			dpaf.jTextField1.setText(name);
			dpaf.jComboBox1.setSelectedItem(type);
			// Column 3 of this table holds 字段大小, so the stored display size is read by id.
			Connection conn = DBConn.getconn();
			try (PreparedStatement ps = conn.prepareStatement("select 显示大小 from TB_field_Template where id = ?")) {
				// The id is parsed as an int here, so a non-numeric id throws
				// NumberFormatException, which the SQLException handler does not catch.
				ps.setInt(1, Integer.parseInt(id));
				ResultSet rs = ps.executeQuery();
				// If no row matches or the value is null, jComboBox2 keeps the selection it
				// already had.
				if (rs.next() && rs.getString(1) != null) {
					dpaf.jComboBox2.setSelectedItem(rs.getString(1));
				}
			} catch (SQLException e) {}
			// The try-with-resources closes only the statement, so the connection is closed here
			// on its own.
			try {
				conn.close();
			} catch (SQLException e) {}
				
		}
		if(dpaf.index == 3){
			int row = dpaf.plt.tableModel.getRowCount();
			Vector<Integer> vecRows = new Vector<Integer>();
			for(int i=0;i<row;i++){
				String  isSelect = dpaf.plt.rowNumberHeader.getValueAt(i,2).toString();
				if("true".equals(isSelect)){
					vecRows.add(i);
				}
			}

			String id = dpaf.plt.rowNumberHeader.getValueAt(vecRows.get(0), 1).toString();
			dpaf.selectId = id;
			String name = dpaf.plt.tableModel.getValueAt(vecRows.get(0), 1).toString();
			String type = dpaf.plt.tableModel.getValueAt(vecRows.get(0), 2).toString();
			String size = dpaf.plt.tableModel.getValueAt(vecRows.get(0), 3).toString();
			
			dpaf.jTextField1.setText(name);
			dpaf.jComboBox1.setSelectedItem(type);
			dpaf.jComboBox2.setSelectedItem(size);
				
		}
	}
	
	public ActionListener getOKListener(){
		return getCommonActionByMethodName("ok");
	}
	/**
	 * Checks run before any connection opens: an empty name, and for index 2 or 3 a duplicate
	 * name, returns with the dialog still open and focus in the name field.
	 */
	private void ok(){
		if(dpaf.jTextField1.getText().equals("")){
			JOptionPane.showMessageDialog(null, "请填写字段名称!", "系统提示",JOptionPane.WARNING_MESSAGE);
			dpaf.jTextField1.grabFocus();
			return;
		}
		boolean isHaveField = false;
		// The stored size follows the chosen type, not any control: 字符类型 gives 200, 整数类型 4, 文本类型
		// 5000, and any other type keeps the default 200.
		String size = "200";
		if("字符类型".equals(dpaf.jComboBox1.getSelectedItem().toString())){
			size = "200";
		}else if("整数类型".equals(dpaf.jComboBox1.getSelectedItem().toString())){
			size = "4";
		}else if("文本类型".equals(dpaf.jComboBox1.getSelectedItem().toString())){
			size = "5000";
		}
		if(dpaf.index == 1){
			Connection conn = DBConn.getconn();	
			// Read before the update so that oldName still holds the previous name when it is
			// passed to updateColumn.
			String oldName = qd.getString("select 字段名称 from TB_fieldsinfo where id = " + dpaf.selectId + "",conn);
			
			// Single quotes in the name are doubled so that a name such as O'Neil stays one SQL
			// literal; selectId is inserted unquoted as a number.
			String sql = "update TB_fieldsinfo set 字段名称 = '"+ dpaf.jTextField1.getText().replace("'", "''")+"', 字段类型 = '"+dpaf.jComboBox1.getSelectedItem().toString()+"'"
						+	", 字段大小 = "+size+", 显示大小 = '"+dpaf.jComboBox2.getSelectedItem().toString()+"' where id = "+ dpaf.selectId + "";
			boolean flag = qd.ExecuteSQL(sql, conn);
			if(!flag){
				JOptionPane.showMessageDialog(null, "修改失败!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}else{
				// The column is altered only after the row update succeeds, and user settings are
				// rewritten only after that succeeds; flag ends as the result of the last step
				// tried.
				flag = updateColumn(conn,dpaf.psp.treeId,oldName,dpaf.jTextField1.getText(),dpaf.jComboBox1.getSelectedItem().toString(),Integer.parseInt(size));
				if(!flag){
					JOptionPane.showMessageDialog(null, "字段表修改列失败!", "系统提示",JOptionPane.WARNING_MESSAGE);
				}else{
					updateUserFieldInfo(conn,dpaf.psp.treeId,dpaf.jTextField1.getText(),dpaf.jComboBox1.getSelectedItem().toString(),size,dpaf.jComboBox2.getSelectedItem().toString());
				}
				// The list reloads whenever the row update succeeded, even if altering the column
				// failed.
				dpaf.psp.pspa.getTable();
			}
			try {
				conn.close();
			} catch (SQLException e) {}
			// The dialog closes and the ticks clear whatever the outcome, so after a failure the
			// user must reopen the dialog to retry.
			dpaf.dispose();
			for(int i=0;i<dpaf.psp.tableModel.getRowCount();i++){
				dpaf.psp.rowNumberHeader.setValueAt(false, i, 2);
			}
			if(flag){
				JOptionPane.showMessageDialog(null, "修改成功!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}
			// Written even if an update failed. Index 2 and 3 edit templates, which have no psp.
			lu.addSystemLog("在档案库："+dpaf.psp.treePath+"中，修改了字段");
		}
		// The name must differ from every name in the table except the row being edited, here and
		// for index 3.
		if(dpaf.index == 2){
			int row = dpaf.pft.tableModel.getRowCount();
			for(int i=0;i<row;i++){
				String name = dpaf.pft.tableModel.getValueAt(i, 1).toString();
				// Names are compared exactly, so a change only in case or spacing counts as a new
				// name; the row whose header id equals selectId is skipped.
				if(dpaf.jTextField1.getText().equals(name) && !dpaf.selectId.equals(dpaf.pft.rowNumberHeader.getValueAt(i, 1).toString())){
					isHaveField = true;
				}
			}
			if(isHaveField){
				JOptionPane.showMessageDialog(null, "字段名称已存在!", "系统提示",JOptionPane.WARNING_MESSAGE);
				dpaf.jTextField1.grabFocus();
				return;
			}
			Connection conn = DBConn.getconn();	
			
			String sql = "update TB_field_Template set 字段名称 = '"+ dpaf.jTextField1.getText().replace("'", "''")+"', 字段类型 = '"+dpaf.jComboBox1.getSelectedItem().toString()+"'"
						+	", 字段大小 = "+size+", 显示大小 = '"+dpaf.jComboBox2.getSelectedItem().toString()+"' where id = "+ dpaf.selectId + "";
			boolean flag = qd.ExecuteSQL(sql, conn);
			if(!flag){
				JOptionPane.showMessageDialog(null, "修改失败!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}else{
				// Only pft is reloaded; a template edit changes no data table and no user
				// settings.
				dpaf.pft.pfta.getTable();
			}
			try {
				conn.close();
			} catch (SQLException e) {}
			dpaf.dispose();
			for(int i=0;i<dpaf.pft.tableModel.getRowCount();i++){
				dpaf.pft.rowNumberHeader.setValueAt(false, i, 2);
			}
			if(flag){
				JOptionPane.showMessageDialog(null, "修改成功!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}
			
		}
		// Same flow as index 2, run against plt and TB_Ku_TemplateFields.
		if(dpaf.index == 3){
			int row = dpaf.plt.tableModel.getRowCount();
			for(int i=0;i<row;i++){
				String name = dpaf.plt.tableModel.getValueAt(i, 1).toString();
				if(dpaf.jTextField1.getText().equals(name) && !dpaf.selectId.equals(dpaf.plt.rowNumberHeader.getValueAt(i, 1).toString())){
					isHaveField = true;
				}
			}
			if(isHaveField){
				JOptionPane.showMessageDialog(null, "字段名称已存在!", "系统提示",JOptionPane.WARNING_MESSAGE);
				dpaf.jTextField1.grabFocus();
				return;
			}
			Connection conn = DBConn.getconn();	
			
			String sql = "update TB_Ku_TemplateFields set 字段名称 = '"+ dpaf.jTextField1.getText().replace("'", "''")+"', 字段类型 = '"+dpaf.jComboBox1.getSelectedItem().toString()+"'"
						+	", 字段大小 = "+size+", 显示大小 = '"+dpaf.jComboBox2.getSelectedItem().toString()+"' where id = "+ dpaf.selectId + "";
			boolean flag = qd.ExecuteSQL(sql, conn);
			if(!flag){
				JOptionPane.showMessageDialog(null, "修改失败!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}else{
				dpaf.plt.plta.getTable();
			}
			try {
				conn.close();
			} catch (SQLException e) {}
			dpaf.dispose();
			for(int i=0;i<dpaf.plt.tableModel.getRowCount();i++){
				dpaf.plt.rowNumberHeader.setValueAt(false, i, 2);
			}
			if(flag){
				JOptionPane.showMessageDialog(null, "修改成功!", "系统提示",JOptionPane.WARNING_MESSAGE);
			}
			
		}
	}
	/**
	 * 修改字段表的属性类型
	 * @param conn
	 * @param archId
	 * @param oldfieldName
	 * @param fieldName
	 * @param fieldType
	 * @param fieldSize
	 * @return
	 */
	private boolean updateColumn(Connection conn, String archId,String oldfieldName,
			String fieldName, String fieldType, Integer fieldSize) {
		// Example: archId 12, name 姓名, 字符类型, size 200 gives ALTER TABLE TB_12 ALTER COLUMN "姓名"
		// SET DATA TYPE varchar(200). 文本类型 always uses 5000 whatever fieldSize is; 整数类型 alters nothing.
		StringBuilder buildSql = new StringBuilder("ALTER TABLE TB_"+archId+" ALTER COLUMN ");
		// The quoted name keeps mixed case and spaces as typed when it is put into the ALTER
		// statement.
		String columnName = quoteIdentifier(fieldName);
		if("整数类型".equals(fieldType)){
			return true;
		}else if("字符类型".equals(fieldType)){
			buildSql.append(""+columnName+" SET DATA TYPE varchar("+fieldSize+")");
		}else if("文本类型".equals(fieldType)){
			buildSql.append(""+columnName+" SET DATA TYPE varchar(5000)");
		}
		boolean bool = qd.ExecuteSQL(buildSql.toString(), conn);
		if (!bool) {
			return false;
		}

		return true;
	}

	/**
	 * Quotes the name and doubles every double quote, as Derby identifier quoting requires;
	 * a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	/**
	 * 修改用户表中字段的属性
	 * @param conn
	 * @param archId 档案标识
	 * @param fieldName 字段名称
	 * @param fieldType 字段类型
	 * @param fieldSize 字段大小
	 * @param showSize  字段显示大小
	 */
	private void updateUserFieldInfo(Connection conn, String archId,
			String fieldName, String fieldType, String fieldSize,String showSize) {
		// For each id in TB_user, the TB_user_<id> row whose treeid equals archId holds field
		// settings as XML; users with no such row or an empty value are skipped.
		String[] users = qd.getStringX("select id from TB_user", conn);
		if(users != null){
			for(int i=0;i<users.length;i++){
				String userFieldInfo = qd.getString("select 字段信息 from TB_user_"+users[i]+" where treeid = '"+archId+"'", conn);
				if(userFieldInfo != null && !"".equals(userFieldInfo)){
					// obj[0] is a Vector of five-element String arrays, and obj[1] is the height
					// value that is passed back unchanged when the XML is rebuilt.
					Object[] obj = xu.getFieldAttributesXmlValue(userFieldInfo);
					if(obj != null){
						String height = obj[1].toString();
						Vector v = (Vector)obj[0];
						if(v != null){
							String[][] newStr = new String[v.size()][5];
							for(int j=0;j<v.size();j++){
								String[] str = (String[])v.get(j);
								// Only the entry whose name equals fieldName gets the new type,
								// size and display size; index 3 of that entry and every other
								// entry are copied as they are.
								if(str[0].equals(fieldName)){
									newStr[j][0] = str[0];
									newStr[j][1] = fieldType;
									newStr[j][2] = fieldSize;
									newStr[j][3] = str[3];
									newStr[j][4] = showSize;
								}else{
									newStr[j][0] = str[0];
									newStr[j][1] = str[1];
									newStr[j][2] = str[2];
									newStr[j][3] = str[3];
									newStr[j][4] = str[4];
								}
							}
							String xml = xu.greateFieldAttributesXML(newStr, height);
							String sql = "update TB_user_"+users[i]+" set 字段信息 = '"+ xml.replace("'", "''") + "' where treeid = '"+ archId.replace("'", "''") +"'";
							boolean flag = qd.ExecuteSQL(sql, conn);
							// A failed update for one user is only printed, and the loop goes on
							// to the next user; the caller gets no result.
							if(!flag){
								System.out.println("修改字段信息出错!" + sql);
							}
						}
					}
				}
			}
		}
	}
	

	public ActionListener getCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	/**
	 * Closes the dialog and clears every tick in the active table without writing anything.
	 */
	private void cancel(){
		if(dpaf.index == 1){
			dpaf.dispose();
			for(int i=0;i<dpaf.psp.tableModel.getRowCount();i++){
				dpaf.psp.rowNumberHeader.setValueAt(false, i, 2);
			}
		}
		if(dpaf.index == 2){
			dpaf.dispose();
			for(int i=0;i<dpaf.pft.tableModel.getRowCount();i++){
				dpaf.pft.rowNumberHeader.setValueAt(false, i, 2);
			}
		}
		if(dpaf.index == 3){
			dpaf.dispose();
			for(int i=0;i<dpaf.plt.tableModel.getRowCount();i++){
				dpaf.plt.rowNumberHeader.setValueAt(false, i, 2);
			}
		}
	}
	
}
