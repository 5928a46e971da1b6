/*
 * Backs a dialog that maintains name and default-value pairs in TB_defaultValue. Each pair is
 * shown as one list entry built as the name, then the dialog's index string, then the value;
 * delete splits that entry on the same string to recover the name for the SQL statement. add asks
 * for the name, checks it against the table, then asks for the value and inserts the pair. The
 * model changes only after the database call succeeds.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.DiaDefaultValue;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaDefaultValueAction
{
  public ActionUtil actionUtil = new ActionUtil();
  private SQLUtil qd = new SQLUtil();
  public LogUtil lu = new LogUtil();

  public DiaDefaultValue ddv = null;

  public DiaDefaultValueAction(DiaDefaultValue ddv)
  {
    this.ddv = ddv;
  }

  /*
   * 初始化方法
   */
  public void initList()
  {
    Connection conn = DBConn.getconn();
    String sql = "select 字段名称,默认值 from TB_defaultValue";
    // Each row holds the name at [i][0] and the value at [i][1]; the model is cleared only when
    // the query returned a non-null array.
    String str[][] = qd.getStringXY(sql,conn);
    if(str != null)
    {
      ddv.defList.clear();
      for(int i=0;i<str.length;i++)
      {
	ddv.defList.addElement(str[i][0] + ddv.index + str[i][1]);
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
                                new Class[]{DiaDefaultValue.class},
                                new Object[]{this.ddv},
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
    String name = JOptionPane.showInputDialog(ddv,"请输入字段名称","",JOptionPane.INFORMATION_MESSAGE);

    if(name == null)
    {
      return;
    }
    
    if("".equals(name))
    {
      JOptionPane.showMessageDialog(ddv,"不能输入空值！","提示",JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    //先判断和列表中的字段名称是否相同
    Connection conn = DBConn.getconn();
    // Duplicate names are checked before the value is asked for, so the user is not asked for a
    // value for a name already present.
    String sql = "select 字段名称 from TB_defaultValue";
    String str[] = qd.getStringX(sql,conn);

    if(str != null)
    {
      for(int i=0;i<str.length;i++)
      {
	if(name.equals(str[i]))
	{
	  JOptionPane.showMessageDialog(ddv,"存在相同的字段名称，请重新输入！","提示",JOptionPane.INFORMATION_MESSAGE);
	  try
	  {
	    conn.close();
	  }catch(SQLException ex){}
	  return;
	}
      }
    }

    //弹出文本输入框输入新的列表默认值
    String value = JOptionPane.showInputDialog(ddv,"请输入默认值","",JOptionPane.INFORMATION_MESSAGE);
    // Every early return from here on closes the connection opened for the duplicate check.
    if(value == null)
    {
      try
      {
        conn.close();
      }catch(SQLException ex){}
      return;
    }

    if("".equals(value))
    {
      JOptionPane.showMessageDialog(ddv,"不能输入空值！","提示",JOptionPane.INFORMATION_MESSAGE);
      try
      {
        conn.close();
      }catch(SQLException ex){}
      return;
    }

    //将非空字段名称加入数据库
    if(name != null && !"".equals(name) && value != null && !"".equals(value))
    {
      // Quotes in both inputs are doubled for the SQL literals; the displayed entry is built the
      // same way initList builds it, so a later delete can split it.
      String insertSql = "insert into TB_defaultValue(字段名称,默认值)values('" + name.replace("'", "''") + "','" + value.replace("'", "''") + "')";
      boolean is = qd.ExecuteSQL(insertSql,conn);
      if(is)
      {
        lu.addSystemLog("添加了默认值：" + name + ddv.index + value);
	ddv.defList.addElement(name + ddv.index + value);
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
    if(ddv.jList.getSelectedValue() != null)
    {
      //确认是否删除
      int isDel = JOptionPane.showConfirmDialog(null, "确定要删除吗?","系统提示",JOptionPane.YES_NO_OPTION);
      if(isDel != JOptionPane.YES_OPTION)
      {
        return;
      }
      // String.split treats ddv.index as a regular expression; strs[0] is the text before the
      // first match, which is the name, so a value containing the separator does not change which
      // row is deleted.
      String str = (String)ddv.jList.getSelectedValue();
      //分割字符串
      String strs[] = str.split(ddv.index);

      if(strs != null)
      {
	//删除数据库中的字段名称
	Connection conn = DBConn.getconn();
	String sql = "delete from TB_defaultValue where 字段名称 = '" + strs[0].replace("'", "''") + "'";
	boolean is = qd.ExecuteSQL(sql,conn);
	if(is)
	{
	  //获取选择项
	  int index = ddv.jList.getSelectedIndex();
	  // Only the selected entry is removed from the model, and only after the delete statement
	  // succeeds.
	  ddv.defList.removeElementAt(index);
	}
	try
	{
	  conn.close();
	}catch(SQLException ex){}
      }
    }
    else
    {
      JOptionPane.showMessageDialog(ddv,"请选择要删除的列表！","提示",JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
