/*
 * Registers a use of archive files from the dialog dr. It checks the form, writes one row to
 * TB_useCount and one lending row to TB_lendManager, and then closes the dialog. The files are the
 * rows ticked in the row header of the search table on dr.pqs. Their tree id and record id are
 * merged into dr.pqs.map, turned into XML, and the map is cleared after saving. Each method opens
 * its own DBConn connection and closes it before returning.
 */
package hz.action.search;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.search.DiaReg;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaRegAction {
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public DateUtil du = new DateUtil();
	public XmlUtil xu = new XmlUtil();
	public DiaReg dr = null;
	public DiaRegAction(DiaReg dr){
		this.dr = dr;
	}
	/**
	 * The operator field is filled only when a value is found, so a null result leaves the field
	 * as it is.
	 */
	public void init(){
		Connection conn = DBConn.getconn();
		String sql = "select 查档人 from TB_searchName where id = 1";
		String name = qd.getString(sql, conn);
		if(name!=null){
			dr.jTextField5.setText(name);
		}
		try {
			conn.close();
		} catch (SQLException e) {}
	}
	/**
	 * Builds the listener from a method name, the parameter type DiaReg and the dr instance, so
	 * "ok" and "cancel" must match the private method names.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] {
				DiaReg.class }, new Object[] { dr }, methodName);
	}
	public ActionListener getOkListener() {
		return getCommonActionByMethodName("ok");
	}
	//以参数方式执行插入语句，成功返回true
	private boolean executeUpdate(String sql, Connection conn, String... params) {
		// Binds params to placeholders 1..n in order and stores a null as an empty string. Any
		// SQLException is reported only as false. The TB_useCount insert, for example, passes 11
		// values for its 11 placeholders.
		if(conn == null){
			return false;
		}
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for(int i = 0;i<params.length;i++){
				ps.setString(i + 1, params[i] == null ? "" : params[i]);
			}
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}
	private void ok() {
		//姓名不能为空
		if("".equals(dr.jTextField1.getText())){
			JOptionPane.showMessageDialog(null, "请填写姓名！", "提示", JOptionPane.INFORMATION_MESSAGE);
			dr.jTextField1.grabFocus();
			return;
		}
		//必须选择个人或者单位
		if(!dr.jRadioButton1.isSelected() && !dr.jRadioButton2.isSelected()){
			JOptionPane.showMessageDialog(null, "请选择类别！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		//个人时要求身份证号不能为空
		if(dr.jRadioButton1.isSelected() && "".equals(dr.jTextField2.getText())){
			JOptionPane.showMessageDialog(null, "请填写身份证号！", "提示", JOptionPane.INFORMATION_MESSAGE);
			dr.jTextField2.grabFocus();
			return;
		}
		//单位时要求单位名称不能为空
		if(dr.jRadioButton2.isSelected() && "".equals(dr.jTextField2.getText())){
			JOptionPane.showMessageDialog(null, "请填写单位名！", "提示", JOptionPane.INFORMATION_MESSAGE);
			dr.jTextField2.grabFocus();
			return;
		}
		//利用内容不能为空
		if("".equals(dr.jTextField3.getText())){
			JOptionPane.showMessageDialog(null, "请填写利用内容！", "提示", JOptionPane.INFORMATION_MESSAGE);
			dr.jTextField3.grabFocus();
			return;
		}
		//查档人不能为空
		if("".equals(dr.jTextField5.getText())){
			JOptionPane.showMessageDialog(null, "请填写查档人！", "提示", JOptionPane.INFORMATION_MESSAGE);
			dr.jTextField5.grabFocus();
			return;
		}
		// A row counts as chosen only when column 2 of the row header reads "true". The same index
		// is then used on tableModel, so the header and the model must hold the same rows.
		int row = dr.pqs.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		for(int i = 0;i<row;i++){
			String isSelect = dr.pqs.rowNumberHeader.getValueAt(i, 2).toString();
			if("true".equals(isSelect)){
				vecRows.add(i);
			}
		}
		if(vecRows.size() == 0){
			JOptionPane.showMessageDialog(null, "请添加借阅文件！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Connection conn = DBConn.getconn();
		//将信息插入到利用记录
		String name = dr.jTextField1.getText();
		String dwName = dr.jTextField2.getText();
		String neirong = dr.jTextField3.getText();
		String mudi = dr.jComboBox1.getSelectedItem().toString();
		String didian = dr.jComboBox2.getSelectedItem().toString();
		String year = du.getYear();
		String moon = du.getMoon();
		// The year and month come from DateUtil, while this time stamp is read from the database
		// server through conn.
		String date = du.getServerDatetimeAll(conn);
		String lb = "";
		if(dr.jRadioButton1.isSelected()){
			lb = "个人";
		}else{
			lb = "单位";
		}
		String chadangren = dr.jTextField5.getText();
		String isHaveFile = "";
		// Set to 是 if any chosen row has "有" in row-header column 3. Otherwise it stays an empty
		// string.
		for(int i = 0;i<vecRows.size();i++){
			String file = dr.pqs.rowNumberHeader.getValueAt(vecRows.get(i), 3).toString();
			if("有".equals(file)){
				isHaveFile = "是";
			}
		}
		String sql = "insert into TB_useCount(姓名,单位名,利用内容,利用目的,利用地点,年度,月份,时间,类别,查档人,是否利用原文) values (?,?,?,?,?,?,?,?,?,?,?)";
		// On failure nothing more is written and the dialog stays open, so the entries are kept.
		boolean flag = executeUpdate(sql, conn, name, dwName, neirong, mudi, didian, year, moon, date, lb, chadangren, isHaveFile);
		if(!flag){
			System.out.println("插入语句错误"+sql);
			JOptionPane.showMessageDialog(null, "登记失败！", "提示", JOptionPane.WARNING_MESSAGE);
			try {
				conn.close();
			} catch (SQLException e1) {}
			return;
		}
		//将信息插入到借阅目录
		String qz = "";
		String nd = "";
		String bgqx = "";
		String anjuanhehao = "";
		String muluhao = "";
		String jianhao = "";
		// Both counts equal the number of chosen rows, e.g. three ticked rows store "3" in 件数 and
		// in 总卷数.
		String jianshu = String.valueOf(vecRows.size());
		String zongjuanshu = String.valueOf(vecRows.size());
		String sj = du.getServerDatetime(conn);
		String xml = "";
		// Each pass merges the row's record id into the map and rebuilds the XML, so the final xml
		// covers every chosen row plus any entries the map already held. The catalogue fields are
		// overwritten on each pass, so the values found for later rows replace earlier ones.
		for(int i = 0;i<vecRows.size();i++){
			String treeid = dr.pqs.tableModel.getValueAt(vecRows.get(i), 0).toString();
			String id = dr.pqs.tableModel.getValueAt(vecRows.get(i), 1).toString();
			HashSet set = dr.pqs.map.containsKey(treeid) ? dr.pqs.map.get(treeid) : new HashSet();
			set.add(id);
			dr.pqs.map.put(treeid, set);
			xml = xu.greateLendingFileXML(dr.pqs.map);
			String[] info = qd.getStringY("select 全宗号,年度,保管期限 from TB_"+treeid+" where id = "+id+"", conn);
			if(info != null){
				qz = info[0];
				nd = info[1];
				bgqx = info[2];
			}
			// Checks the system catalog for a 件号 column in TB_<treeid>. Such tables give the item
			// number and box number; tables with 目录号 give the catalogue number, volume number and
			// order number. If a table has neither column, values from earlier rows remain.
			String isJianhao = qd.getString("select COLUMNNAME from SYS.syscolumns where REFERENCEID = (select TABLEID from SYS.SYSTABLES where TABLENAME='TB_"+treeid+"') and COLUMNNAME='件号'", conn);
			if(isJianhao != null && !"".equals(isJianhao)){
				jianhao = qd.getString("select 件号 from TB_"+treeid+" where id = "+id+"", conn);
				anjuanhehao = qd.getString("select 盒号 from TB_"+treeid+" where id = "+id+"", conn);
			}else{
				String isShunxvhao = qd.getString("select COLUMNNAME from SYS.syscolumns where REFERENCEID = (select TABLEID from SYS.SYSTABLES where TABLENAME='TB_"+treeid+"') and COLUMNNAME='目录号'", conn);
				if(isShunxvhao != null && !"".equals(isShunxvhao)){
					muluhao = qd.getString("select 目录号 from TB_"+treeid+" where id = "+id+"", conn);
					anjuanhehao = qd.getString("select 案卷号 from TB_"+treeid+" where id = "+id+"", conn);
					jianhao = qd.getString("select 卷内顺序号 from TB_"+treeid+" where id = "+id+"", conn);
				}
			}
		}
		// 是否归还 is fixed to '否' in the SQL, which leaves 18 placeholders for the 18 values passed
		// below.
		String lendSql = "insert into TB_lendManager(借阅人,借阅时间,借阅年度,借阅目的,是否归还,借阅文件,单位,类别,全宗,年代,保管期限,案卷盒号,目录号,件号,件数,总卷数,利用内容,经手人,是否利用原文) values (?,?,?,?,'否',?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		boolean flag2 = executeUpdate(lendSql, conn, name, sj, year, mudi, xml, dwName, lb, qz, nd, bgqx, anjuanhehao, muluhao, jianhao, jianshu, zongjuanshu, neirong, chadangren, isHaveFile);
		// A failed lending insert is only logged: the usage row stays written, the map is cleared
		// and the dialog still closes.
		if(!flag2){
			System.out.println("插入语句错误"+lendSql);
		}
		dr.pqs.map.clear();
		try {
			conn.close();
		} catch (SQLException e1) {}
		dr.dispose();
	}
	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}
	/**
	 * Closes the dialog without writing anything or touching dr.pqs.map.
	 */
	private void cancel() {
		dr.dispose();
	}
}
