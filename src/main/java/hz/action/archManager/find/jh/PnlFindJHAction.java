/*
 * Handles the find dialog's title and buttons. initName labels the dialog with the tree node's
 * category name. find turns every non-empty input in pf.pff.object into a LIKE condition, hands it
 * to the table panel, refreshes the table and its count, and closes the dialog. cancel only closes
 * the dialog. Button listeners come from ActionUtil, selected by the name of the method to run.
 */
package hz.action.archManager.find.jh;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.find.jh.PnlFindJH;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 * PnlFind辅助类
 */
public class PnlFindJHAction {
	
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public PnlFindJH pf = null;
	public Map<String,String> defaultValue = new HashMap<String,String>();
	public Vector<String> defaultDate = new Vector<String>();
	
	public PnlFindJHAction(PnlFindJH pf) {
		this.pf = pf;
	}
	
	/**
	 * 辅助监听器
	 * @param methodName
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The class, the single PnlFindJH parameter type and pf are passed along with the method
		// name, so the string must name a method of this class.
		return actionUtil.getAction(this.getClass(), new Class[] { PnlFindJH.class }, new Object[] { pf },methodName);
	}
	
	/**
	 * 初始化标题
	 */
	public void initName(){
		Connection conn = DBConn.getconn();
		String sql = "select 分类名称 from TB_treeinfo where id = "+pf.df.pti.treeid+"";
		String str = qd.getString(sql, conn);
		// When no category name is returned, the label keeps its current text.
		if(str != null){
			pf.name.setText(str);
		}
		try {
			conn.close();
		} catch (SQLException e) {		}
	}
	
	/**
	 * 查询事件
	 */
	public ActionListener getFindListener() {
		return getCommonActionByMethodName("find");
	}
	
	
	/**
	 * 查询
	 */
	public void find(){
		boolean flag = false;
		StringBuffer sql = new StringBuffer();
		// Each filled field appends "char(name) like '%value%' and ". The last four characters,
		// the trailing "and ", are then cut and a bracket closes the group. For example, one field
		// 题名 holding 张 gives " and(char(题名) like '%张%' )".
		sql.append(" and(");
		
		if(pf.pff.object != null){
			for (int i = 0; i < pf.pff.object.length; i++) {
				String value = "";
				// Components that are not text components count as empty and add no condition.
				if(pf.pff.object[i][1] instanceof JTextComponent){
					JTextComponent text = (JTextComponent)pf.pff.object[i][1];
					value = text.getText().trim();
				}
				if(!"".equals(value)){
					//转义单引号，防止SQL注入
					sql.append("char("+pf.pff.object[i][0]+") like '%"+value.replace("'", "''")+"%' and ");
					flag = true;
				}
			}
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.append(")");
		}
		String search = "";
		//有查询条件时
		if(flag){
			search = sql.toString();
		}
		//传递查询条件
		pf.df.pti.search2 = search;
		//更新表数据
		pf.df.pti.ptia.getTable();
		//更新总量信息
		pf.df.pti.ptia.setCount();
		//关闭对话框
		pf.df.dispose();
	}
	
	
	/**
	 * 取消事件
	 */
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * 取消
	 */
	private void cancel(){
		pf.df.dispose();
	}
}
