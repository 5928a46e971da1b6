/*
 * Runs the search dialog. initName fills pf.name from TB_treeinfo. find turns the text in
 * pf.pff.object into a like-based SQL fragment, passes it to pf.df.pti, refreshes the table and
 * count, and disposes the dialog. Listeners are made by ActionUtil from a method name, which lets
 * the private cancel be used as a handler.
 */
package hz.action.archManager.find.fw;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.find.fw.PnlFindFW;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.JTextComponent;

public class PnlFindFWAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public FTPUtil ftptool = new FTPUtil();
	public DateUtil du = new DateUtil();
	public PnlFindFW pf = null;
	public Map<String, String> defaultValue = new HashMap<String, String>();
	public Vector<String> defaultDate = new Vector<String>();
	public PnlFindFWAction(PnlFindFW pf)
	{
		this.pf = pf;
	}
	private ActionListener getCommonActionByMethodName(String methodName)
	{
		// Hands ActionUtil this class, the PnlFindFW constructor signature and pf, and the method
		// name to call.
		return actionUtil.getAction(
				this.getClass(),
				new Class[]{PnlFindFW.class}, 
				new Object[]{pf}, 
				methodName);
	}
	public void initName()
	{
		Connection conn = DBConn.getconn();
		// The name is set only when the query returns non-null. Any SQLException on close is
		// swallowed.
		String sql = "select 分类名称 from TB_treeinfo where id = "+ pf.df.pti.treeid +"";
		String categoryName = qd.getString(sql, conn);
		if(categoryName != null)
		{
			pf.name.setText(categoryName);
		}
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
	public ActionListener getFindListener()
	{
		return getCommonActionByMethodName("find");
	}
	public void find()
	{
		boolean flag = false;
		// The buffer starts with " and(" and gets one "char(name) like '%value%' and " per
		// non-empty row, with single quotes doubled.
		StringBuffer sql = new StringBuffer();
		sql.append(" and(");
		if(pf.pff.object != null)
		{
			for(int i = 0;i < pf.pff.object.length;i ++)
			{
				String value = "";
				if(pf.pff.object[i][1] instanceof JTextComponent)
				{
					JTextComponent text = (JTextComponent)pf.pff.object[i][1];
					value = text.getText().trim();
				}
				if(!"".equals(value))
				{
					sql.append("char("+pf.pff.object[i][0]+") like '%"+ value.replace("'", "''") +"%' and ");
					flag = true;
				}
			}
			// Strips the final "and ", which is 4 characters. For example, fields A=x and B=y give
			// " and(char(A) like '%x%' and char(B) like '%y%' )".
			sql.deleteCharAt(sql.length() - 1);
			sql.deleteCharAt(sql.length() - 1);
			sql.deleteCharAt(sql.length() - 1);
			sql.deleteCharAt(sql.length() - 1);
			sql.append(")");
		}
		String search = "";
		// With every row empty, the trimmed " )" fragment is discarded and search2 becomes empty.
		if(flag)
		{
			search = sql.toString();
		}
		
		// search2 is assigned before getTable so the refreshed table applies it.
		pf.df.pti.search2 = search;
		pf.df.pti.ptia.getTable();
		pf.df.pti.ptia.setCount();
		pf.df.dispose();
	}
	public ActionListener getBtnCancelListener()
	{
		return this.getCommonActionByMethodName("cancel");
	}
	/**
	 * Closes the dialog without changing search2.
	 */
	private void cancel()
	{
		pf.df.dispose();
	}
}
