/*
 * Controls the archive search dialog. initName shows the category name for the current tree id in
 * the title label. find collects the non-empty text inputs from pff.object as LIKE conditions
 * joined with AND, and stores the clause in pti.search2. It then reloads the table and count
 * through ptia and closes the dialog. cancel just closes the dialog. The button listeners are made
 * by ActionUtil from a method name, this class and the panel.
 */
package hz.action.archManager.find.qtArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.find.qtArch.PnlFindQTArch;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 * 档案查询条件录入
 * --------------------------------------------------------------------------
 * 主要功能:查询条件录入界面PnlFindQTArch对应的控制类
 */
public class PnlFindQTArchAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil sqlUtil = new SQLUtil();		//数据库通用工具类
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();			//时间通用工具类
	
	public PnlFindQTArch pf = null;
	
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();
	
	public PnlFindQTArchAction(PnlFindQTArch pff){
		this.pf = pff;
	}
	
	/**
	 * 根据方法名称，反射生成对应的ActionListener
	 * @param methodName 方法名称
	 * @return ActionListener
	 */
	private ActionListener getCommonActionByMethodName(String methodName){
		// Passes this class, the PnlFindQTArch parameter type, the panel and the method name to
		// ActionUtil, which finds and invokes the method.
		return actionUtil.getAction(getClass(), new Class<?>[]{PnlFindQTArch.class}, new Object[]{pf}, methodName);
	}
	
	public void initName(){
		Connection conn = DBConn.getconn();
		
		//显示大标题
		String sql = "select 分类名称 from TB_treeinfo where id = " + pf.df.pti.treeid  + "";
		String name = sqlUtil.getString(sql, conn);
		// If no name is found, the title label is left as it is.
		if(name != null)
			pf.name.setText(name);
		
		try{
			conn.close();
		}catch(SQLException e){
			
		}
	}
	
	public ActionListener getFindListener(){
		return getCommonActionByMethodName("find");
	}
	
	public void find(){
		// flag shows whether any condition was added; if none was, the clause is discarded.
		boolean flag = false;//是否已有条件
		StringBuffer sql=new StringBuffer();
		sql.append(" and(");
		
		//取得当前输入的query条件，并在query中保存
		if(pf.pff.object != null){
			for(int i=0;i<pf.pff.object.length;i++){
				String value = "";
				// Inputs that are not text components give an empty value and are skipped.
				if(pf.pff.object[i][1] instanceof JTextComponent){
					
					JTextComponent tempText = (JTextComponent) pf.pff.object[i][1];
					value = tempText.getText().trim();
				}
				if(!"".equals(value)){//如果保存的条件不为空,则添加到查询语句中
					// Single quotes in the value are doubled. Each term has the form "char(X) like
					// '%v%' and ", with the stored column name inserted directly.
					sql.append("char(" + pf.pff.object[i][0]  + ") like '%" + value.replace("'", "''") + "%' and ");
					flag=true;
				}
			}
		
			// Removing four characters strips the trailing "and ", and ")" closes the group,
			// giving " and(char(X) like '%v%' )". With no input, the result " )" is dropped
			// because flag is false.
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.append(")");
		}
		
		String search="";
		if(flag){
			search=sql.toString();
		}
		
		// An empty string is stored when nothing was typed, which clears any earlier search
		// clause.
		pf.df.pti.search2 = search;//传递查询语句
		
		// search2 is set before the reload, so both the table and its count use the new condition.
		pf.df.pti.ptia.getTable();
		pf.df.pti.ptia.setCount();
		
		pf.df.dispose();
	}
	
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	
	private void cancel(){
		pf.df.dispose();
	}
	
}
