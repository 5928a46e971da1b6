/*
 * Backs a dialog that pairs source-table fields with target-table fields for one record in
 * TB_dateMoveContrast. init loads the saved pair of comma-joined lists into the dialog's two list
 * models. initFields and initFields2 reload either side from TB_fieldsinfo plus the standard
 * default fields, and the button handlers reorder, delete or auto-align entries. Each change to
 * the models ends with setListColor, which recomputes which positions hold the same name on both
 * sides. save writes both lists back as comma-joined strings only when their lengths are equal, so
 * row i of the source list maps to row i of the target list.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.sys.DiaDateMoveContrast;
import hz.ui.use.ListRenderer;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class DiaDateMoveContrastAction
{
  private ActionUtil actionUtil = new ActionUtil();
  private SQLUtil qd = new SQLUtil();
  public LogUtil lu = new LogUtil();

  /**
   * The dialog whose list models (defList1 for the source, defList2 for the target), JList views,
   * id and table ids the handlers read and write.
   */
  public DiaDateMoveContrast ddmc = null;

  public DiaDateMoveContrastAction(DiaDateMoveContrast ddmc)
  {
    this.ddmc = ddmc;
  }

  /*
   * 初始化数据列表
   */
  public void init()
  {
    ddmc.defList1.removeAllElements();
    ddmc.defList2.removeAllElements();
    Connection conn = DBConn.getconn();
    // Reads one row by the dialog's id; the result of getStringY is used here as that row's two
    // column values, index 0 the source list and index 1 the target list.
    String sql = "select 原始库字段,目标库字段 from TB_dateMoveContrast where id = " + ddmc.id + "";
    String str[] = qd.getStringY(sql,conn);
    // The stored strings end with a comma because save appends one after every name; String.split
    // drops trailing empty pieces, so "a,b," yields [a, b].
    String str1[] = str[0].split(",");
    String str2[] = str[1].split(",");

    if(str1 != null)
    {
      for(int i=0;i<str1.length;i++)
      {
	ddmc.defList1.addElement(str1[i]);
      }
    }
    if(str2 != null)
    {
      for(int i=0;i<str2.length;i++)
      {
	ddmc.defList2.addElement(str2[i]);
      }
    }

    try
    {
      conn.close();
    }catch(SQLException ex){}

    // Recomputes the matching positions now that both models are filled.
    this.setListColor();
  }

  /*
   * 初始化原始库的字段列表
   */
  public void initFields()
  {
    ddmc.defList1.removeAllElements();
    Connection conn = DBConn.getconn();
    // Loads the field names registered for the source table id, which discards any ordering or
    // deletions made in the dialog.
    String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" + ddmc.oldTreeId + "'";
    String str[] = qd.getStringX(sql,conn);
    // Standard default fields are appended after the table's own fields, and only when the table
    // lookup returned a non-null array; otherwise the list stays empty.
    if(str != null)
    {
      for(int i=0;i<str.length;i++)
      {
	ddmc.defList1.addElement(str[i]);
      }
      
      //添加标准默认字段
      String biaozhunfields[] = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields",conn);
      if(biaozhunfields != null)
      {
	for(int i=0;i<biaozhunfields.length;i++)
	{
	  ddmc.defList1.addElement(biaozhunfields[i].toString());
	}
      }
    }
    try
    {
      conn.close();
    }catch(SQLException ex){}
    this.setListColor();
  }

  /*
   * 初始化目标库的字段列表
   */
  public void initFields2()
  {
    // Mirror of initFields for the target side, keyed by newTreeId and filling defList2.
    ddmc.defList2.removeAllElements();
    Connection conn = DBConn.getconn();
    String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '" + ddmc.newTreeId + "'";
    String str[] = qd.getStringX(sql,conn);
    if(str != null)
    {
      for(int i=0;i<str.length;i++)
      {
	ddmc.defList2.addElement(str[i]);
      }

      //添加标准默认字段
      String biaozhunfields[] = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields",conn);
      if(biaozhunfields != null)
      {
	for(int i=0;i<biaozhunfields.length;i++)
	{
	  ddmc.defList2.addElement(biaozhunfields[i].toString());
	}
      }
    }
    try
    {
      conn.close();
    }catch(SQLException ex){}
    this.setListColor();
  }

  /*
   * 此方法利用获取监听器的方法自动获取监听器
   */
  private ActionListener getCommonActionByMethodName(String methodName)
  {
    // Passes this class, the dialog type and the dialog instance together with the handler name to
    // ActionUtil.getAction, which builds the listener; the name strings in the getters below must
    // match the private handler names, so renaming a handler means changing its string too.
    return actionUtil.getAction(this.getClass(),
                                new Class[]{DiaDateMoveContrast.class},
                                new Object[]{this.ddmc},
                                methodName);
  }

  /*
   * get向上按钮的事件监听器
   */
  public ActionListener getGoUpListener()
  {
    return this.getCommonActionByMethodName("getGoUp");
  }
  /*
   * 向上按钮的事件监听器的实现方法
   */
  private void getGoUp()
  {
    // Acts only on a non-empty model that has a selection, and only when exactly one item is
    // selected; a multi-selection is ignored.
    if(ddmc.defList1.size() != 0 && ddmc.jList1 !=null && ddmc.jList1.getSelectedValue() != null)
    {
      Object object[] = ddmc.jList1.getSelectedValues();
      if(object.length == 1)
      {
	String fields = ddmc.jList1.getSelectedValue().toString();
	int index = ddmc.jList1.getSelectedIndex();
	// Index 0 cannot move up. For index 2 the item is removed, reinserted at 1 and reselected at
	// 1, so repeated clicks keep moving the same field.
	if(index > 0)
	{
	  ddmc.defList1.remove(index);
	  ddmc.defList1.add(index-1,fields);
	  ddmc.jList1.setSelectedIndex(index-1);
	  this.setListColor();
	}
      }
    }
  }

  /*
   * get向下按钮的事件监听器
   */
  public ActionListener getGoDownListener()
  {
    return this.getCommonActionByMethodName("getGoDown");
  }
  /*
   * 向下按钮的事件监听器的实现方法
   */
  private void getGoDown()
  {
    if(ddmc.defList1.size() != 0 && ddmc.jList1 !=null && ddmc.jList1.getSelectedValue() != null)
    {
      Object object[] = ddmc.jList1.getSelectedValues();
      if(object.length == 1)
      {
	String fields = ddmc.jList1.getSelectedValue().toString();
	int index = ddmc.jList1.getSelectedIndex();
	// The last item cannot move down; with 5 items, index 4 is left alone and index 3 becomes 4.
	if(index < (ddmc.defList1.size() - 1))
	{
	  ddmc.defList1.remove(index);
	  ddmc.defList1.add(index+1,fields);
	  ddmc.jList1.setSelectedIndex(index+1);
	  this.setListColor();
	}
      }
    }
  }

  /*
   * get从列表删除此字段的事件监听器
   */
  public ActionListener getRemoveListener()
  {
    return this.getCommonActionByMethodName("getRemove");
  }
  /*
   * 从列表删除此字段的事件监听器的实现方法
   */
  private void getRemove()
  {
    if(ddmc.jList1 !=null && ddmc.defList1.size() != 0 && ddmc.jList1.getSelectedValues() != null)
    {
      Object object[] = ddmc.jList1.getSelectedValues();
      if(object != null)
      {
	// Removes each selected entry by its text rather than its position, so all selected values are
	// collected before the model changes.
	for(int i=0;i<object.length;i++)
	{
	  ddmc.defList1.removeElement(object[i].toString());
	}

	this.setListColor();
      }
    }
  }

  /*
   * get刷新按钮的事件监听器
   */
  public ActionListener getRefreshListener()
  {
    return this.getCommonActionByMethodName("getRefresh");
  }
  /*
   * 刷新按钮的事件监听器的实现方法
   */
  private void getRefresh()
  {
    // Refresh reloads the source side from the database, replacing any reordering made in the
    // dialog.
    this.initFields();
  }

  /*
   * get目标库的向上按钮的事件监听器
   */
  public ActionListener getGoUp2Listener()
  {
    return this.getCommonActionByMethodName("getGoUp2");
  }
  /*
   * 目标库的向上按钮的事件监听器的实现方法
   */
  private void getGoUp2()
  {
    // Same as getGoUp, but on the target list model and view.
    if(ddmc.defList2.size() != 0 && ddmc.jList2 !=null && ddmc.jList2.getSelectedValue() != null)
    {
      Object object[] = ddmc.jList2.getSelectedValues();
      if(object.length == 1)
      {
	String fields = ddmc.jList2.getSelectedValue().toString();
	int index = ddmc.jList2.getSelectedIndex();
	if(index > 0)
	{
	  ddmc.defList2.remove(index);
	  ddmc.defList2.add(index-1,fields);
	  ddmc.jList2.setSelectedIndex(index-1);
	  this.setListColor();
	}
      }
    }
  }

  /*
   * get目标库的向下按钮的事件监听器
   */
  public ActionListener getGoDown2Listener()
  {
    return this.getCommonActionByMethodName("getGoDown2");
  }
  /*
   * 目标库的向下按钮的事件监听器的实现方法
   */
  private void getGoDown2()
  {
    // Same as getGoDown, but on the target list.
    if(ddmc.defList2.size() != 0 && ddmc.jList2 !=null && ddmc.jList2.getSelectedValue() != null)
    {
      //get selectedValue
      Object object[] = ddmc.jList2.getSelectedValues();
      if(object.length == 1)
      {
	String fields = ddmc.jList2.getSelectedValue().toString();
	int index = ddmc.jList2.getSelectedIndex();
	if(index < (ddmc.defList2.size() - 1))
	{
	  ddmc.defList2.remove(index);
	  ddmc.defList2.add(index+1,fields);
	  ddmc.jList2.setSelectedIndex(index+1);
	  this.setListColor();
	}
      }
    }
  }

  /*
   * get目标库的从列表删除此字段的事件监听器
   */
  public ActionListener getRemove2Listener()
  {
    return this.getCommonActionByMethodName("getRemove2");
  }
  /*
   * 目标库的从列表删除此字段的事件监听器的实现方法
   */
  private void getRemove2()
  {
    if(ddmc.jList2 !=null && ddmc.defList2.size() != 0 && ddmc.jList2.getSelectedValues() != null)
    {
      Object object[] = ddmc.jList2.getSelectedValues();
      if(object != null)
      {
	// Same text-based removal as getRemove, on the target list.
	for(int i=0;i<object.length;i++)
	{
	  ddmc.defList2.removeElement(object[i].toString());
	}

	this.setListColor();
      }
    }
  }

  /*
   * get目标库刷新按钮的事件监听器
   */
  public ActionListener getRefresh2Listener()
  {
    return this.getCommonActionByMethodName("getRefresh2");
  }
  /*
   * 目标库刷新按钮的事件监听器的实现方法
   */
  private void getRefresh2()
  {
    this.initFields2();
  }

  /*
   * get自动比较的事件监听器
   */
  public ActionListener getContrastListener()
  {
    return this.getCommonActionByMethodName("getContrast");
  }
  /*
   * 自动比较的事件监听器的实现方法
   */
  private void getContrast()
  {
    // Puts the shared names first on both sides in the same order so they line up position by
    // position, then appends each side's remaining names. With source [a, b, c] and target [c, d,
    // a], common is [a, c], giving source [a, c, b] and target [a, c, d]; setListColor then marks
    // indices 0 and 1.
    Object[] object = this.getContrastFields();
    if(object != null)
    {
      List sendList = (List)object[0];
      List receiveList = (List)object[1];
      List commonList = (List)object[2];

      ddmc.defList1.removeAllElements();
      ddmc.defList2.removeAllElements();

      //先读取公共字段
      for(int i=0;i<commonList.size();i++)
      {
        ddmc.defList1.addElement(commonList.get(i).toString());
        ddmc.defList2.addElement(commonList.get(i).toString());
      }

      //发送端字段列表中去除公共部分
      List removeSendList = this.getRemoveList(sendList,commonList);
      for(int i=0;i<removeSendList.size();i++)
      {
        ddmc.defList1.addElement(removeSendList.get(i).toString());
      }

      //接收端字段列表中去除公共部分
      List removeReceiveList = this.getRemoveList(receiveList,commonList);
      for(int i=0;i<removeReceiveList.size();i++)
      {
        ddmc.defList2.addElement(removeReceiveList.get(i).toString());
      }

      this.setListColor();
    }
  }

  /*
   * get保存的事件监听器
   */
  public ActionListener getSaveListener()
  {
    return this.getCommonActionByMethodName("save");
  }
  /*
   * 保存的事件监听器的实现方法
   */
  private void save()
  {
    // Row i of one list is saved against row i of the other, so unequal lengths are refused before
    // anything is written.
    if(ddmc.defList1.size() != ddmc.defList2.size())
    {
      JOptionPane.showMessageDialog(ddmc,
                                    "请保持原始库和目标库的字段数量相等",
                                    "系统提示",JOptionPane.WARNING_MESSAGE);
    }
    else
    {
      //确认是否修改
      int isDel = JOptionPane.showConfirmDialog(null, "确定要修改吗?","系统提示",JOptionPane.YES_NO_OPTION);
      if(isDel != JOptionPane.YES_OPTION)
      {
        return;
      }
      
      // Every name is followed by a comma, including the last one, and init's split removes it
      // again on load.
      StringBuilder str1 = new StringBuilder();
      for(int i=0;i<ddmc.defList1.size();i++)
      {
	str1.append(ddmc.defList1.get(i).toString());
	str1.append(",");
      }

      StringBuilder str2 = new StringBuilder();
      for(int i=0;i<ddmc.defList2.size();i++)
      {
	str2.append(ddmc.defList2.get(i).toString());
	str2.append(",");
      }

      Connection conn = DBConn.getconn();
      // Single quotes inside the joined strings are doubled so they stay inside the SQL string
      // literals.
      String sql = "update TB_dateMoveContrast set 原始库字段 = '" + str1.toString().replace("'", "''") + "', 目标库字段 = '" + str2.toString().replace("'", "''") + "' where id = " + ddmc.id + "";
      boolean flag = qd.ExecuteSQL(sql,conn);
      // On success the change is logged and the dialog is closed before the message appears; on
      // failure the statement is printed and the dialog stays open for another try.
      if(flag)
      {
        lu.addSystemLog("修改了目录转库设置");
	ddmc.dispose();
        JOptionPane.showMessageDialog(ddmc,"保存成功！","系统提示",JOptionPane.WARNING_MESSAGE);
      }
      else
      {
	System.out.println("修改语句错误！" + sql);
	JOptionPane.showMessageDialog(ddmc,"保存失败！","系统提示",JOptionPane.ERROR_MESSAGE);
      }
      // The connection is closed on both outcomes; the decline path returns before one is opened.
      try
      {
        conn.close();
      }catch(SQLException ex){}
    }
  }

  /*
   * get取消的事件监听器
   */
  public ActionListener getCancelListener()
  {
    return this.getCommonActionByMethodName("cancel");
  }
  /*
   * 取消的事件监听器的实现方法
   */
  private void cancel()
  {
    ddmc.dispose();
  }

  /*
   * 设置列表的颜色
   */
  private void setListColor()
  {
    List<Integer> rightIndexList = new ArrayList<Integer>();
    // Marks index i when both models hold equal text at i, checking only up to the shorter length
    // so get never runs past either model. Source [a, b, c] and target [a, x, c, d] give [0, 2].
    // If either side is empty, the index list stays empty.
    if(ddmc.defList1.size() != 0 && ddmc.defList2.size() != 0)
    {
      if(ddmc.defList1.size() < ddmc.defList2.size())
      {
	for(int i=0;i<ddmc.defList1.size();i++)
	{
	  if(ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null && ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString()))
	  {
	    rightIndexList.add(i);
	  }
	}
      }
      else
      {
        for(int i=0;i<ddmc.defList2.size();i++)
	{
	  if(ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null && ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString()))
	  {
	    rightIndexList.add(i);
	  }
	}
      }
    }
    // Both views get a new ListRenderer built from the same index list, replacing the previous
    // one, so the matches follow every change.
    ddmc.jList1.setCellRenderer(new ListRenderer(rightIndexList));
    ddmc.jList2.setCellRenderer(new ListRenderer(rightIndexList));
  }

  /*
   * 返回比较结果的三个list集合
   * 第一个是发送方的list集合
   * 第二个是接收方的list集合
   * 第三个是公共list集合
   */
  public Object[] getContrastFields()
  {
    Object[] object = null;
    List sendList = new ArrayList();
    List receiveList = new ArrayList();
    List commonList = new ArrayList();
    

    //发送端的字段，list集合
    for(int i=0;i<ddmc.defList1.size();i++)
    {
      // Copies each entry's text into plain lists, so the caller can clear and refill the models
      // afterwards without affecting these lists.
      sendList.add(ddmc.defList1.get(i).toString());
    }

    //接受端的字段，list集合
    for(int i=0;i<ddmc.defList2.size();i++)
    {
      receiveList.add(ddmc.defList2.get(i).toString());
    }

    //获取公共部分的list集合
    commonList = this.getCommonList(sendList,receiveList);

    // A three-slot array: source names, target names, then the names present in both.
    object = new Object[3];
    object[0] = sendList;
    object[1] = receiveList;
    object[2] = commonList;

    return object;
  }

  /*
   * 返回除去removeList部分的oldList的集合
   */
  public List getRemoveList(List oldList,List removeList)
  {
    List list = new ArrayList();
    // Keeps the order of oldList and drops every name contained in removeList; repeated names that
    // are not in removeList are kept. An empty oldList yields a new empty list, and an empty
    // removeList returns oldList itself rather than a copy.
    if(oldList.size() != 0)
    {
      if(removeList.size() == 0)
      {
        list = oldList;
      }
      else
      {
        for(int i=0;i<oldList.size();i++)
        {
          String str = oldList.get(i).toString();
          if(!removeList.contains(str))
          {
            list.add(str);
          }
        }
      }
    }
    return list;
  }

  /*
   * 返回两个list的公共部分的集合
   */
  private List getCommonList(List oldList,List newList)
  {
    List list = new ArrayList();
    if(oldList == null || oldList.size() == 0)
    {
      list = new ArrayList();
    }
    else
    {
      // Walks oldList in order and tests each name against all of newList, so the result follows
      // the source order; the contains check stops a name that repeats on either side from being
      // added twice. A null or empty oldList gives an empty list.
      for(int i=0;i<oldList.size();i++)
      {
        for(int j=0;j<newList.size();j++)
        {
          if(oldList.get(i).equals(newList.get(j)) && !list.contains(oldList.get(i)))
          {
            list.add(oldList.get(i));
          }
        }
      }
    }
    return list;
  }
}
