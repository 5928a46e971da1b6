/*
 * Drives the category search dialog. initName shows the category's name, and the search and cancel
 * buttons get listeners built from a method name. find reads every text input in the field panel
 * and builds a filter fragment from the filled ones. It then hands that fragment to the tree
 * panel, reloads the table and count, and closes the dialog.
 */
package hz.action.archManager.find.sw;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.find.sw.PnlFindSW;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.JTextComponent;

public class PnlFindSWAction {
	
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public PnlFindSW pf = null;
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();
	
	public PnlFindSWAction(PnlFindSW pf)
	{
		this.pf = pf;
	}
	
	/**
	 * 得到当前使用该对象方法名为methodName的ActionListener
	 * @param methodName 方法名
	 * @return ActionListener
	 */
	private ActionListener getCommonActionByMethodName(String methodName)
	{
		// The listener is resolved from the method name string, so renaming find or cancel means
		// changing the string too.
		return actionUtil.getAction(getClass(),
				new Class[] { PnlFindSW.class },
				new Object[] { pf }, methodName);
	}
	
	/**
	 * 根据treeid,初始化面板名称
	 */
	public void initName()
	{
		Connection conn = DBConn.getconn();
		String sql = "select 分类名称 from TB_treeinfo where id = " + pf.df.pti.treeid + "";	
		String treeName = qd.getString(sql, conn);
		// When no row matches the tree id, the label keeps its current text.
		if(treeName != null)
		{
			pf.name.setText(treeName);
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 得到查询按钮的ActionListener
	 * @return ActionListener
	 */
	public ActionListener getFindListener()
	{
		return getCommonActionByMethodName("find");
	}
	
	/**
	 * 分类中查询
	 */
	public void find()
	{
		boolean flag = false;
		StringBuffer sql = new StringBuffer();
		// The fragment starts with " and(" so it can follow an existing condition, and each filled
		// field adds "char(name) like '%value%' and ".
		sql.append(" and(");
		if(pf.pff.object != null)
		{
			for(int i = 0; i < pf.pff.object.length; i++)
			{
				String value = "";
				if(pf.pff.object[i][1] instanceof JTextComponent)
				{
					JTextComponent text = (JTextComponent)pf.pff.object[i][1];
					value = text.getText().trim();
				}
				// Non-text components and blank or all-space entries add nothing.
				if(!"".equals(value))
				{
					// 转义单引号,防止拼接的查询条件被篡改
					sql.append("char(" + pf.pff.object[i][0] + ") like '%" + value.replace("'", "''") + "%' and ");
					flag = true;
				}
			}
			// The four deletions remove the trailing "and " before the closing parenthesis. For
			// example, values x and y for A and B give " and(char(A) like '%x%' and char(B) like
			// '%y%')".
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.deleteCharAt(sql.length()-1);
			sql.append(")");
		}
		String search = "";
		// With nothing filled, the built fragment is dropped and an empty string is stored
		// instead.
		if(flag)
		{
			search = sql.toString();
		}
		// The condition is stored before getTable and setCount run, and the dialog is closed last.
		pf.df.pti.search2 = search;
		pf.df.pti.ptia.getTable();
		pf.df.pti.ptia.setCount();
		pf.df.dispose();
	}
	
	/**
	 * 得到取消按钮的ActionListener
	 * @return ActionListener
	 */
	public ActionListener getBtnCancelListener()
	{
		return getCommonActionByMethodName("cancel");
	}
	
	/**
	 * 取消查询,关闭窗口
	 */
	private void cancel()
	{
		pf.df.dispose();
	}	
}
