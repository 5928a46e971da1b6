/*
 * Drives the dialog that creates a new archive library under the tree node selected in the parent
 * panel. init fills the three combo boxes from the database, the item listener refills the type
 * box when the class box changes, and the OK listener runs ok. ok validates the name, inserts a
 * TB_treeinfo row, builds a TB_<id> data table from the field-definition tables (optionally with a
 * template's fields), writes per-user field XML and then adds the node to the visible tree. Each
 * database handler opens its own connection from DBConn and passes it down to the helper methods.
 * If table creation reports failure, the tree row is deleted again.
 */
package hz.action.sys.libraryProperty;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.sys.libraryPeoperty.DiaNewKu;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class DiaNewKuAction 
{
	/**
	 * Used by getCommonActionByMethodName to turn a method name into the ActionListener for a
	 * button.
	 */
	public ActionUtil actionUtil = new ActionUtil();
	/**
	 * Runs the SQL strings built in this class against the connection passed in; callers check its
	 * array results for null before looping over them.
	 */
	private SQLUtil qd = new SQLUtil();
	/**
	 * Receives the system log entry written after a library has been created.
	 */
	public LogUtil lu = new LogUtil();
	/**
	 * Turns the collected field rows into the XML that createFieldInfo stores for each user.
	 */
	public XmlUtil xu = new XmlUtil();
	
	/**
	 * The dialog whose widgets are read and filled; the parent tree, its model and the selected
	 * path are reached through dnk.dsp.psp.
	 */
	public DiaNewKu dnk = null;
	
	public DiaNewKuAction(DiaNewKu dnk){
		this.dnk = dnk;
	}
	
	@SuppressWarnings("unchecked")
	private ActionListener getCommonActionByMethodName(String methodName){
		// Hands actionUtil this class, the DiaNewKu parameter type and dnk as the argument,
		// together with the method name to bind.
		return actionUtil.getAction(this.getClass(),new Class[] {DiaNewKu.class},new Object[]{dnk}, methodName);
	}
	
	/**
	 * Fills the class combo from TB_archType, the type combo with the types belonging to 文书档案, and
	 * the template combo with 无 followed by the template names; one connection serves all three
	 * queries and is closed at the end.
	 */
	public void init(){
		Connection conn = DBConn.getconn();
		
		String sql = "select 分类名称 from TB_archType";
		String[] archTypes = qd.getStringX(sql, conn);
		
		if(archTypes != null){
			for(int i=0; i<archTypes.length; i++){
				dnk.jComboBox1.addItem(archTypes[i]);
			}
		}
		
		// The type list starts with the 文书档案 types whatever the first box shows; the item listener
		// replaces it once the user selects a class.
		String sql2 = "select 显示名称 from TB_archKuType where 所属类别 = '文书档案'";
		String[] kuTypes = qd.getStringX(sql2, conn);
		
		if(kuTypes != null){
			for(int i=0; i<kuTypes.length; i++){
				dnk.jComboBox2.addItem(kuTypes[i]);
			}
		}
		
		String sql3 = "select 名称 from TB_Ku_Template";
		String[] templateNames = qd.getStringX(sql3, conn);
		
		if(templateNames != null){
			// 无 is the value ok compares against to build a table without a template; it is added
			// only when the template query returns an array.
			dnk.jComboBox3.addItem("无");
			for(int i=0; i<templateNames.length; i++){
				dnk.jComboBox3.addItem(templateNames[i]);
			}
		}
		
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	
	public ItemListener getItem1ListenerActionListener(){
		ItemListener itemListener = new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events are handled, so the DESELECTED event fired for the previous
				// item does not run a second query.
				if(e.getStateChange() == ItemEvent.SELECTED){
					Connection conn = DBConn.getconn();
					
					String str = dnk.jComboBox1.getSelectedItem().toString();
					
					// The selected class text goes through sqlText so that a quote in it is
					// doubled inside the literal.
					String sql2 = "select 显示名称 from TB_archKuType where 所属类别 = '"+sqlText(str)+"'";
					String[] kuTypes = qd.getStringX(sql2, conn);
					
					if(kuTypes != null){
						// The box is cleared only when the query returns an array; a null result
						// leaves the previous types in place.
						dnk.jComboBox2.removeAllItems();
						for(int i=0; i<kuTypes.length; i++){
							dnk.jComboBox2.addItem(kuTypes[i]);
						}
					}
					try {
						conn.close();
					} catch (SQLException e1) {
					}
				}
			}
		};
		
		return itemListener;
	}
	
	public ActionListener getOkListener(){
		return getCommonActionByMethodName("ok");
	}
	
	/**
	 * Creates the library in a fixed order: count check, input validation, type lookup,
	 * TB_treeinfo row, data table, field metadata, then the tree node. The connection is closed in
	 * the finally block on every return path.
	 */
	private void ok(){
		Connection conn = DBConn.getconn();
		try {
		
		String sql_fenleicount = "select count(*) from tb_treeinfo where 类别 = '资源库'";
		int fenleicount = qd.getInt(sql_fenleicount, conn);
		// Once three rows with 类别 资源库 exist in tb_treeinfo no further library is created; with
		// three libraries already present the count is 3 and the warning is shown instead.
		if(fenleicount >= 3){
			JOptionPane.showMessageDialog(null, "当前使用系统版本为“试用”版本，只能建立3个档案资源库！如需要“正式”版本，请联系电话：000-0000-0000","系统提示",JOptionPane.WARNING_MESSAGE);	
			try {
				conn.close();
			} catch (SQLException e) {
			}
			return;
		}
		
		String name = dnk.jTextField1.getText().trim();
		String fl = dnk.jComboBox1.getSelectedItem().toString();
		String xslx = dnk.jComboBox2.getSelectedItem().toString();
		String templateName = dnk.jComboBox3.getSelectedItem().toString();
		// The parent id and node come from the tree selection held by the parent panel; treeId
		// must parse as an integer or parseInt throws NumberFormatException.
		Integer pid = Integer.parseInt(dnk.dsp.psp.treeId);
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) dnk.dsp.psp.treePath.getLastPathComponent();
		
		// validate also closes the connection itself before returning false.
		if(!validate(conn, name, pid)){
			try {
				conn.close();
			} catch (SQLException e) {
			}
			return;
		}
		
		// The chosen display name is mapped back to its 分类名称 in TB_archKuType; that value is
		// stored as the library type and is used to look up the file naming rule.
		String lx = qd.getString("select 分类名称 from TB_archKuType where 显示名称 = '"+sqlText(xslx)+"'", conn);
		
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(name);
		newNode.setAllowsChildren(true);
		
		//初始化档案库的原文命名规则
		String fileName = qd.getString("select 原文命名规则 from TB_fileNameSet where 档案库类型 = '"+sqlText(lx)+"'", conn);
		//在TB_treeinfo表中插入
		String id = createCategories(conn, name, pid, dnk.dsp.psp.treePath, fl, lx,fileName);
		
		// When id is null, no table is created and no message is shown.
		if(id != null){
			boolean flag = false;
			// 无 selects the plain table; any other name builds the table with that template's
			// fields and copies them into TB_fieldsinfo, and because of && the copy is skipped
			// when the table step fails.
			if("无".equals(templateName)){
				//新建表
				flag = createArchTable(conn, id);
			}else{
				//新建表
				flag = createArchTableWithField(conn, id, templateName);
				//新建表字段信息表
				flag = flag && insertFieldsTable(conn, id, templateName);
				// createFieldInfo runs whether or not the two steps above succeeded, and its work
				// does not affect flag.
				createFieldInfo(conn,id,templateName);
			}
			
			if(flag){
				//插入新建节点完成树结构插入
				insertNewNode(newNode, pnode);
				dnk.dispose();
				JOptionPane.showMessageDialog(null, "创建成功。");
				// This runs only when the tree row and the table were both created.
				lu.addSystemLog("新建了档案库："+name);
			}else{
				// The TB_treeinfo row inserted by createCategories is removed by id so the tree
				// table keeps no entry without a data table; errors from this delete are ignored.
				try (PreparedStatement ps = conn.prepareStatement("delete from TB_treeinfo where id = ?")) {
					ps.setInt(1, Integer.parseInt(id));
					ps.executeUpdate();
				} catch (SQLException e) {
				}
				JOptionPane.showMessageDialog(null, "创建表失败。");
			}
		}
		} finally {
		try {
			conn.close();
		} catch (SQLException e) {
		}
		}
	}
	
	//基本信息创建
	//name:编码、名称 pid:父节点ID pTreePath:父节点路径 FL:分类 LX:类型 fileName:原文命名规则
	public String createCategories(Connection conn, String name, Integer pid, TreePath pTreePath,String FL,String LX,String fileName)
	{
		// TreePath.toString gives the bracketed, comma-separated path; dropping the final ] and
		// appending the new name extends it, so [档案, 文书] becomes [档案, 文书, name].
		String path = pTreePath.toString();
		path = path.substring(0, path.length()-1) + ", "+ name +"]";
		// 位置 is the parent's current child count, so the new row takes the next position, and 级数
		// is one below the parent: a parent at level 1 with 2 children gives 位置 2 and 级数 2.
		DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) pTreePath.getLastPathComponent();
		
		//名称中的单引号需转义
		String sql = "INSERT INTO TB_treeinfo(分类名称,pid,path,位置,类别,级数,所属分类,档案类型,原文名称) VALUES('"
			+name.replace("'", "''")+"', "+pid+", '"+path.replace("'", "''")+"', "+pnode.getChildCount()+", '资源库', "+(pnode.getLevel()+1)+", '"+sqlText(FL)+"', '"+
			sqlText(LX)+"', '"+sqlText(fileName)+"')";
		
		
		// The new id is read as max(id) from tb_treeinfo right after the insert and returned as a
		// string; a failed insert returns null.
		if(qd.ExecuteSQL(sql, conn)){
			return qd.getString("select max(id) from tb_treeinfo", conn);
		}
		
		return null;
	}

	//根据模板创建新的表
	private boolean createTable(Connection conn, String archId, String tableName)
	{
		// Builds columns from TB_sysDefaultFields, then from the rows of the table named by
		// tableName, then from TB_biaozhunDefaultFields, and creates TB_<archId>; returns false
		// when either of the first two queries gives null or the CREATE fails.
		String sql = "select 字段名称,字段类型,字段大小 from TB_sysDefaultFields";
		String sql2 = "select 字段名称,字段类型,字段大小 from " + tableName;
		String sql3 = "select 字段名称,字段类型,字段大小 from TB_biaozhunDefaultFields";
		String[][] defaultFields = qd.getStringXY(sql, conn);
		String[][] tableFields = qd.getStringXY(sql2, conn);
		String[][] standardFields = qd.getStringXY(sql3, conn);
		
		if(defaultFields != null && tableFields != null){
			StringBuilder buildSql = new StringBuilder("");
			//创建基本字段
			for(int i=0; i<defaultFields.length; i++){
				String fieldName = defaultFields[i][0];
				String fieldType = defaultFields[i][1];
				// The size is parsed for every row, including int and text columns, so a
				// non-numeric size throws NumberFormatException.
				int fieldSize = Integer.parseInt(defaultFields[i][2]);
				
				// 字符类型 maps to varchar(size), 整数类型 to int and 文本类型 to varchar(5000); rows of any
				// other type add no column. Only the first row is written without a leading comma.
				if("字符类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar("+fieldSize+")");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
					}
				}else if("整数类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" int");
					}else{
						buildSql.append(",\""+ fieldName +"\" int");
					}
				}else if("文本类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar(5000)");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
					}
				}
			}
			
			//创建模板字段
			for(int i=0; i<tableFields.length; i++){
				// Template and standard columns start with a comma because the default columns are
				// written first.
				String fieldName = tableFields[i][0];
				String fieldType = tableFields[i][1];
				int fieldSize = Integer.parseInt(tableFields[i][2]);
				
				if("字符类型".equals(fieldType)){
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}else if("整数类型".equals(fieldType)){			
						buildSql.append(",\""+ fieldName +"\" int");
				}else if("文本类型".equals(fieldType)){			
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
				}
			}
			
			//创建标准字段
			for(int i=0; i<standardFields.length; i++){
				String fieldName = standardFields[i][0];
				String fieldType = standardFields[i][1];
				int fieldSize = Integer.parseInt(standardFields[i][2]);

				if("字符类型".equals(fieldType)){
					buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}else if("整数类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" int");
			}else if("文本类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" varchar(5000)");
			}				
			}
			
			//创建表名
			String insrsql = " CREATE TABLE TB_" + archId + " (id INTEGER NOT NULL PRIMARY KEY generated always as identity " +
							"(start with 1,increment by 1), "+ buildSql.toString() +") ";
			// With archId 12 and rows (题名, 字符类型, 50) and (页数, 整数类型, 0) the statement creates TB_12
			// with the identity id column followed by "题名" varchar(50),"页数" int; id numbers rows
			// from 1 upward.
			if(qd.ExecuteSQL(insrsql, conn)){
				return true;
			}
		}
		return false;
	}
	
	//创建档案
	private boolean createArchTable(Connection conn, String archId)
	{
		// Builds a table without a template: system default columns, then standard columns, then
		// packaging columns. The default fields must be present for any table to be created.
		String sql = "select 字段名称,字段类型,字段大小 from TB_sysDefaultFields";
		String sql3 = "select 字段名称,字段类型,字段大小 from TB_biaozhunDefaultFields"; 
		String sql4 = "select 字段名称 from TB_fengzhuangBiaozhunFields";
		String[][] defaultFields = qd.getStringXY(sql, conn);
		String[][] standardFields = qd.getStringXY(sql3, conn);
		String[][] packageFields = qd.getStringXY(sql4, conn);
		
		if(defaultFields != null){
			StringBuilder buildSql = new StringBuilder("");
			//创建基本字段
			for(int i=0; i<defaultFields.length; i++){
				String fieldName = defaultFields[i][0];
				String fieldType = defaultFields[i][1];
				int fieldSize = Integer.parseInt(defaultFields[i][2]);
				
				if("字符类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar("+fieldSize+")");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
					}
				}else if("整数类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" int");
					}else{
						buildSql.append(",\""+ fieldName +"\" int");
					}
				}else if("文本类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar(5000)");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
					}
				}
			}
			
			//创建标准字段
			for(int i=0; i<standardFields.length; i++){
				String fieldName = standardFields[i][0];
				String fieldType = standardFields[i][1];
				int fieldSize = Integer.parseInt(standardFields[i][2]);

				if("字符类型".equals(fieldType)){
					buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}else if("整数类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" int");
				}else if("文本类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" varchar(5000)");
				}				
			}
			

			//创建封装标准字段
			if(packageFields != null){
				for(int i=0; i<packageFields.length; i++){
					String fieldName = packageFields[i][0];
					// Packaging rows carry only a name, so each becomes a fixed varchar(200)
					// column, added only when the packaging query returns an array.
					buildSql.append(",\""+ fieldName +"\" varchar(200)");
				}
			}
			
			//创建表名
			String insrsql = " CREATE TABLE TB_" + archId + " (id INTEGER NOT NULL PRIMARY KEY generated always as identity " +
							"(start with 1,increment by 1), "+ buildSql.toString() +") ";
			if(qd.ExecuteSQL(insrsql, conn)){
				return true;
			}
		}
		return false;
	}
	
	//根据模板创建档案
	private boolean createArchTableWithField(Connection conn, String archId, String tableName)
	{
		// Same column order as createArchTable with the chosen template's TB_Ku_TemplateFields
		// rows placed after the defaults; returns false when the defaults or the template rows are
		// null.
		String sql = "select 字段名称,字段类型,字段大小 from TB_sysDefaultFields";
		// tableName here is the template name matched against 库模版, not a table name.
		String sql2 = "select 字段名称,字段类型,字段大小 from TB_Ku_TemplateFields where 库模版 = '" + sqlText(tableName) + "'";
		String sql3 = "select 字段名称,字段类型,字段大小 from TB_biaozhunDefaultFields"; 
		String sql4 = "select 字段名称 from TB_fengzhuangBiaozhunFields";
		String[][] defaultFields = qd.getStringXY(sql, conn);
		String[][] templateFields = qd.getStringXY(sql2, conn);
		String[][] standardFields = qd.getStringXY(sql3, conn);
		String[][] packageFields = qd.getStringXY(sql4, conn);
		
		if(defaultFields != null && templateFields != null){
			StringBuilder buildSql = new StringBuilder("");
			//创建基本字段
			for(int i=0; i<defaultFields.length; i++){
				String fieldName = defaultFields[i][0];
				String fieldType = defaultFields[i][1];
				int fieldSize = Integer.parseInt(defaultFields[i][2]);
				
				if("字符类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar("+fieldSize+")");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
					}
				}else if("整数类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" int");
					}else{
						buildSql.append(",\""+ fieldName +"\" int");
					}
				}else if("文本类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar(5000)");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
					}
				}
			}
			
			//创建模版字段
			for(int i=0; i<templateFields.length; i++){
				String fieldName = templateFields[i][0];
				String fieldType = templateFields[i][1];
				int fieldSize = Integer.parseInt(templateFields[i][2]);
				
				if("字符类型".equals(fieldType)){
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}else if("整数类型".equals(fieldType)){			
						buildSql.append(",\""+ fieldName +"\" int");
				}else if("文本类型".equals(fieldType)){			
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
				}
			}
			
			//创建标准字段
			for(int i=0; i<standardFields.length; i++){
				String fieldName = standardFields[i][0];
				String fieldType = standardFields[i][1];
				int fieldSize = Integer.parseInt(standardFields[i][2]);

				if("字符类型".equals(fieldType)){
					buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}else if("整数类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" int");
				}else if("文本类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" varchar(5000)");
				}				
			}
			

			//创建封装标准字段
			if(packageFields != null){
				for(int i=0; i<packageFields.length; i++){
					String fieldName = packageFields[i][0];
					buildSql.append(",\""+ fieldName +"\" varchar(200)");
				}
			}
			
			//创建表名
			String insrsql = " CREATE TABLE TB_" + archId + " (id INTEGER NOT NULL PRIMARY KEY generated always as identity " +
							"(start with 1,increment by 1), "+ buildSql.toString() +") ";
			if(qd.ExecuteSQL(insrsql, conn)){
				return true;
			}
		}
		return false;
	}
private boolean createQtArchTable(Connection conn, String archId, String tableName)
{
	// Uses only the system defaults plus the rows of the table named tableName, with no standard
	// or packaging columns.
	String sql = "select 字段名称,字段类型,字段大小 from TB_sysDefaultFields";
	// tableName is concatenated as a table name, not as a quoted literal.
	String sql2 = "select 字段名称,字段类型,字段大小 from " + tableName;
	String[][] defaultFields = qd.getStringXY(sql, conn);
	String[][] tableFields = qd.getStringXY(sql2, conn);
	
	if(defaultFields != null && tableFields != null){
		StringBuilder buildSql = new StringBuilder("");
		//创建基本字段
		for(int i=0; i<defaultFields.length; i++){
			String fieldName = defaultFields[i][0];
			String fieldType = defaultFields[i][1];
			int fieldSize = Integer.parseInt(defaultFields[i][2]);
			
			if("字符类型".equals(fieldType)){
				if(i==0){
					buildSql.append("\""+ fieldName +"\" varchar("+fieldSize+")");
				}else{
					buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
				}
			}else if("整数类型".equals(fieldType)){
				if(i==0){
					buildSql.append("\""+ fieldName +"\" int");
				}else{
					buildSql.append(",\""+ fieldName +"\" int");
				}
			}else if("文本类型".equals(fieldType)){
				if(i==0){
					buildSql.append("\""+ fieldName +"\" varchar(5000)");
				}else{
					buildSql.append(",\""+ fieldName +"\" varchar(5000)");
				}
			}
		}
		
		//创建模板字段
		for(int i=0; i<tableFields.length; i++){
			String fieldName = tableFields[i][0];
			String fieldType = tableFields[i][1];
			int fieldSize = Integer.parseInt(tableFields[i][2]);
			if("字符类型".equals(fieldType)){
					buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
			}else if("整数类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" int");
			}else if("文本类型".equals(fieldType)){			
					buildSql.append(",\""+ fieldName +"\" varchar(5000)");
			}		
		}

		
		//创建表名
		String insrsql = " CREATE TABLE TB_" + archId + " (id INTEGER NOT NULL PRIMARY KEY generated always as identity " +
						"(start with 1,increment by 1), "+ buildSql.toString() +") ";
		if(qd.ExecuteSQL(insrsql, conn)){
			return true;
		}
	}
	return false;
}
	//根据库模版插入档案字段信息表
	private boolean insertFieldsTable(Connection conn, String archId, String tableName)
	{
		// flag is overwritten by each insert, so the result is that of the last row; with no
		// template rows it stays true.
		boolean flag = true;
		String sql = "select 字段名称,字段类型,字段大小,显示大小 from TB_Ku_TemplateFields where 库模版 = '"+sqlText(tableName)+"'";
		String[][] templateFields = qd.getStringXY(sql, conn);
		
		if(templateFields != null){
			for(int i=0; i<templateFields.length; i++){
				// Each template row becomes a TB_fieldsinfo row whose 表名 is the new library id;
				// the size goes through parseInt and is written unquoted.
				String insertSql = "insert into TB_fieldsinfo(字段名称,字段类型,字段大小,显示大小,表名) values ('"+sqlText(templateFields[i][0])+
					"','"+sqlText(templateFields[i][1])+"',"+Integer.parseInt(templateFields[i][2])+",'"+sqlText(templateFields[i][3])+"','"+
					sqlText(archId) +"')";
				flag = qd.ExecuteSQL(insertSql, conn);
			}
		}
		return flag;
	}
	
	//创建档案
	private boolean createTable(Connection conn, String archId)
	{
		// Creates TB_<archId> with only the system default columns and the identity id.
		String sql = "select 字段名称,字段类型,字段大小 from TB_sysDefaultFields";
		String[][] defaultFields = qd.getStringXY(sql, conn);
		
		if(defaultFields != null){
			StringBuilder buildSql = new StringBuilder("");
			//创建基本字段
			for(int i=0; i<defaultFields.length; i++){
				String fieldName = defaultFields[i][0];
				String fieldType = defaultFields[i][1];
				int fieldSize = Integer.parseInt(defaultFields[i][2]);
				
				if("字符类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar("+fieldSize+")");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar("+fieldSize+")");
					}
				}else if("整数类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" int");
					}else{
						buildSql.append(",\""+ fieldName +"\" int");
					}
				}else if("文本类型".equals(fieldType)){
					if(i==0){
						buildSql.append("\""+ fieldName +"\" varchar(5000)");
					}else{
						buildSql.append(",\""+ fieldName +"\" varchar(5000)");
					}
				}
			}
			
			//创建表名
			String insrsql = " CREATE TABLE TB_" + archId + " (id INTEGER NOT NULL PRIMARY KEY generated always as identity " +
							"(start with 1,increment by 1), "+ buildSql.toString() +") ";
			if(qd.ExecuteSQL(insrsql, conn)){
				return true;
			}
		}
		return false;
	}
	
	private void insertNewNode(MutableTreeNode newChild, MutableTreeNode parent)
	{	
		// The node is appended as the parent's last child through the tree model so the view is
		// notified of the insert.
		dnk.dsp.psp.treeModel._model.insertNodeInto(newChild, parent, parent.getChildCount());
		// getRowCount is read on each pass, so rows revealed by expanding earlier rows are
		// expanded as well.
		for(int i=0; i< dnk.dsp.psp.archTree.getRowCount(); i++)
		{
			dnk.dsp.psp.archTree.expandRow(i);
		}
	}
	
	private boolean validate(Connection conn, String name, Integer pid){
		// ok trims the name first, so input made only of spaces counts as empty.
		if("".equals(name)){
			try {
				conn.close();
			} catch (SQLException e) {
			}
			JOptionPane.showMessageDialog(null, "请输入名称。","提示",JOptionPane.WARNING_MESSAGE);					
			return false;
		}
		// Names are compared exactly among siblings sharing this pid; the same name under a
		// different parent is allowed.
		String sql = "SELECT 分类名称 FROM TB_treeinfo WHERE pid="+pid;
		String[] names = qd.getStringX(sql, conn);
		if(names != null){
			for(int i=0; i<names.length; i++){
				if(name.equals(names[i])){
					try {
						conn.close();
					} catch (SQLException e) {
					}
					JOptionPane.showMessageDialog(null, "该名称已存在。","提示",JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Gathers a five-value row for every field, builds XML from them with a height of 30, and
	 * writes that XML into each user's TB_user_<id> table for this library.
	 */
	private void createFieldInfo(Connection conn, String archId, String tableName){
		String height = "30";
		String sql1 = "select 字段名称,字段类型,是否隐藏,显示大小 from TB_Ku_TemplateFields where 库模版 = '"+sqlText(tableName)+"'";
		String[][] templateRows = qd.getStringXY(sql1, conn);
		Vector v = new Vector();
		
		if(templateRows != null){
			for(int i=0; i<templateRows.length; i++){
				// Template rows carry 100 in the third slot and their 是否隐藏 and 显示大小 values in the
				// last two.
				String[] field = new String[5];
				field[0] = templateRows[i][0];
				field[1] = templateRows[i][1];
				field[2] = "100";
				field[3] = templateRows[i][2];
				field[4] = templateRows[i][3];
				v.add(field);
			}
		}
		
		String sql2 = "select 字段名称,字段类型 from TB_sysDefaultFields";
		String[][] defaultRows = qd.getStringXY(sql2, conn);
		
		if(defaultRows != null){
			for(int i=0; i<defaultRows.length; i++){
				String[] field = new String[5];
				field[0] = defaultRows[i][0];
				field[1] = defaultRows[i][1];
				// System and standard rows, like the id row below, carry 0 and two empty strings
				// instead.
				field[2] = "0";
				field[3] = "";
				field[4] = "";
				v.add(field);
			}
		}
		
		String sql3 = "select 字段名称,字段类型 from TB_biaozhunDefaultFields";
		String[][] defaultRows2 = qd.getStringXY(sql3, conn);
		
		if(defaultRows2 != null){
			for(int i=0; i<defaultRows2.length; i++){
				String[] field = new String[5];
				field[0] = defaultRows2[i][0];
				field[1] = defaultRows2[i][1];
				field[2] = "0";
				field[3] = "";
				field[4] = "";
				v.add(field);
			}
		}
		
		// The id column is listed last, with type 字符类型.
		String[] field = new String[5];
		field[0] = "id";
		field[1] = "字符类型";
		field[2] = "0";
		field[3] = "";
		field[4] = "";
		v.add(field);
		
		String[][] fieldinfo = new String[v.size()][5];
		
		for(int i=0; i<v.size(); i++){
			String[] fields = (String[]) v.get(i);
			fieldinfo[i][0] = fields[0];
			fieldinfo[i][1] = fields[1];
			fieldinfo[i][2] = fields[2];
			fieldinfo[i][3] = fields[3];
			fieldinfo[i][4] = fields[4];
		}
		
		//生成xml
		String xml = xu.greateFieldAttributesXML(fieldinfo, height);
		String[] userid = qd.getStringX("select id from TB_user", conn);
		
		if(userid != null){
			for(int i=0; i<userid.length; i++){
				//查询是否存在。
				int count = qd.getInt("select count(*) from TB_user_"+userid[i]+
						" where treeid = '"+sqlText(archId)+"'", conn);
				String sql = "";
				if(count == 0){
					// An existing row for this treeid is updated instead of inserted, so running
					// this again for the same library adds no second row.
					sql = "insert into TB_user_"+userid[i]+"(treeid,字段信息) values ('"+sqlText(archId)+"','"+sqlText(xml)+"')";
				}else{
					sql = "update TB_user_"+userid[i]+" set 字段信息 = '"+sqlText(xml)+"' where treeid = '"+sqlText(archId)+"'";
				}
				// A failed write for one user does not stop the loop over the remaining users.
				qd.ExecuteSQL(sql, conn);
			}
		}
	}
	
	public ActionListener getCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	
	private void cancel(){
		dnk.dispose();
	}
	
	//字符串常量中的单引号需转义
	private static String sqlText(String value){
		// String.valueOf turns null into the text null before quotes are doubled; a'b becomes a''b
		// inside the literal.
		return String.valueOf(value).replace("'", "''");
	}
}
