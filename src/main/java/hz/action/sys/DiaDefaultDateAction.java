/*
 * Backs a dialog that maintains the set of field names stored in TB_defaultDate. initList fills
 * the dialog's list model from the table. The add and delete handlers, wired to buttons through
 * ActionUtil by method name, change the table first and update the model only when the SQL call
 * reports success, which keeps the list in step with the database.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.DiaDefaultDate;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaDefaultDateAction
{
  public ActionUtil actionUtil = new ActionUtil();
  private SQLUtil qd = new SQLUtil();
  public LogUtil lu = new LogUtil();

  public DiaDefaultDate ddd = null;

  public DiaDefaultDateAction(DiaDefaultDate ddd)
  {
    this.ddd = ddd;
  }

  /*
   * 初始化方法
   */
  public void initList()
  {
    // The model is cleared only when the query returned a non-null array, so a null result leaves
    // the previous entries in place.
    Connection conn = DBConn.getconn();
    String sql = "select 字段名称 from TB_defaultDate";
    String str[] = qd.getStringX(sql,conn);
    if(str != null)
    {
      ddd.defList.clear();
      for(int i=0;i<str.length;i++)
      {
	ddd.defList.addElement(str[i]);
      }
    }
    try
    {
      conn.close();
    }catch(SQLException ex){}
  }

  /*
   * 此方法利用获取监听器的方法自动获取监听器
   */
  private ActionListener getCommonActionByMethodName(String methodName)
  {
    // The method name strings passed here must match the private handlers below.
    return actionUtil.getAction(this.getClass(),
                                new Class[]{DiaDefaultDate.class},
                                new Object[]{this.ddd},
                                methodName);
  }
  
  /*
   * get添加列表的事件监听器
   */
  public ActionListener getAddListener()
  {
    return this.getCommonActionByMethodName("add");
  }
  
  /*
   * 添加列表的事件监听器的实现方法
   */
  private void add()
  {
    //弹出文本输入框输入新的列表字段名称
    String name = JOptionPane.showInputDialog(ddd,"请输入字段名称","",JOptionPane.INFORMATION_MESSAGE);

    // null means the input dialog was cancelled; an empty string means it was confirmed with
    // nothing typed.
    if(name == null)
    {
      return;
    }
    
    if("".equals(name))
    {
      JOptionPane.showMessageDialog(ddd,"不能输入空值！","提示",JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    //先判断和列表中的字段名称是否相同
    Connection conn = DBConn.getconn();
    String sql = "select 字段名称 from TB_defaultDate";
    // Duplicates are checked against the table, not the displayed list, and String.equals makes
    // the comparison exact and case sensitive.
    String str[] = qd.getStringX(sql,conn);

    if(str != null)
    {
      for(int i=0;i<str.length;i++)
      {
	if(name.equals(str[i]))
	{
	  JOptionPane.showMessageDialog(ddd,"存在相同的字段名称，请重新输入！","提示",JOptionPane.INFORMATION_MESSAGE);
	  try
	  {
	    conn.close();
	  }catch(SQLException ex){}
	  // The connection opened for the check is closed before returning.
	  return;
	}
      }
    }

    //将非空字段名称加入数据库
    if(name != null && !"".equals(name))
    {
      // Single quotes are doubled to keep the name inside the SQL literal; the model gains the
      // name only after the insert succeeds.
      String insertSql = "insert into TB_defaultDate(字段名称) values ('"+ name.replace("'", "''") +"')";
      boolean is = qd.ExecuteSQL(insertSql,conn);
      if(is)
      {
        lu.addSystemLog("添加了默认日期：" + name);
	ddd.defList.addElement(name);
      }
    }

    try
    {
      conn.close();
    }catch(SQLException ex){}
  }

  /*
   * get删除列表的事件监听器
   */
  public ActionListener getDeleteListener()
  {
    return this.getCommonActionByMethodName("delete");
  }

  /*
   * 删除列表的事件监听器的实现方法
   */
  private void delete()
  {
    //get所选中的值
    if(ddd.jList.getSelectedValue() != null)
    {
      //确认是否删除
      int isDel = JOptionPane.showConfirmDialog(null, "确定要删除吗?","系统提示",JOptionPane.YES_NO_OPTION);
      if(isDel != JOptionPane.YES_OPTION)
      {
        return;
      }
      String str = (String)ddd.jList.getSelectedValue();
      //删除数据库中的字段名称
      Connection conn = DBConn.getconn();
      // Deletes every row with this name; the model loses the selected index only when the
      // statement succeeds, so a failure leaves both unchanged.
      String sql = "delete from TB_defaultDate where 字段名称 = '" + str.replace("'", "''") + "'";
      boolean is = qd.ExecuteSQL(sql,conn);
      if(is)
      {
	//获取选择项
	int index = ddd.jList.getSelectedIndex();
	ddd.defList.removeElementAt(index);
      }
      try
      {
	conn.close();
      }catch(SQLException ex){}
    }
    else
    {
      JOptionPane.showMessageDialog(ddd,"请选择要删除的列表！","提示",JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
