/*
 * Builds the dialog logic for matching the fields of a source table with those of a target table
 * before moving data. It fills two list models from TB_fieldsinfo plus the standard default
 * fields, lets the user reorder or drop entries on each side, and saves both orders as one row in
 * TB_dateMoveContrast. Each public get...Listener method asks ActionUtil for an ActionListener
 * tied to one private handler, passed in by name. All handlers share the dialog's
 * defList1/defList2 models and jList1/jList2 views. Edits that change a list end by recomputing
 * the positions where both lists hold the same name, so the renderers can mark them.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.DiaDateMoveContrast;
import hz.ui.use.ListRenderer;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * <p>Title: 案卷管理</p>
 * <p>Description: 
 * <br /><strong>数据迁移字段对比</strong>Action Java文件</p>
 */
public class DiaDateMoveContrastAction {
	/**
	 * Produces the ActionListeners handed out by the get...Listener methods.
	 */
	private ActionUtil actionUtil = new ActionUtil();
	/**
	 * Runs the field queries and the insert, each time with a connection opened just for that
	 * call.
	 */
	private SQLUtil qd = new SQLUtil();
	
	//DiaDateMoveContrast对象
	public DiaDateMoveContrast ddmc = null;

	/**
	 * <p>Description: 构造方法</p>
	 * @param ddmc DiaDateMoveContrast对象
	 */
	public DiaDateMoveContrastAction(DiaDateMoveContrast ddmc) {
		// The dialog must already have built its list models and JLists, because every handler
		// reads them through this reference.
		this.ddmc = ddmc;
	}

	/**
	 * <p>Description: 初始化字段信息</p>
	 */
	public void initFields() {
		// The list is cleared first, so a refresh replaces the entries instead of appending a
		// second copy.
		ddmc.defList1.removeAllElements();
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"+escapeSql(ddmc.oldTreeId)+"'";
		String[] fieldNames = qd.getStringX(sql, conn);
		if (fieldNames != null) {
			for (int i = 0; i < fieldNames.length; i++) {
				ddmc.defList1.addElement(fieldNames[i]);
			}
			//追加标准默认字段
			String[] biaozhunfields = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields", conn);
			if (biaozhunfields != null) {
				for (int i = 0; i < biaozhunfields.length; i++) {
					ddmc.defList1.addElement(biaozhunfields[i].toString());
				}
			}
		}
		// The connection is closed even when nothing was found; a failure to close is ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		//设置颜色
		this.setListColor();
	}

	/**
	 * <p>Description: 初始化字段信息</p>
	 */
	public void initFields2() {
		// Mirrors initFields for the target side, keyed by newTreeId and filling defList2.
		ddmc.defList2.removeAllElements();
		Connection conn = DBConn.getconn();
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"+escapeSql(ddmc.newTreeId)+"'";
		String[] fieldNames = qd.getStringX(sql, conn);
		if (fieldNames != null) {
			for (int i = 0; i < fieldNames.length; i++) {
				ddmc.defList2.addElement(fieldNames[i]);
			}
			//追加标准默认字段
			String[] biaozhunfields = qd.getStringX("select 字段名称 from TB_biaozhunDefaultFields", conn);
			if (biaozhunfields != null) {
				for (int i = 0; i < biaozhunfields.length; i++) {
					ddmc.defList2.addElement(biaozhunfields[i].toString());
				}
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		//设置颜色
		this.setListColor();
	}

   //以下为监听 相关内容
    private ActionListener getCommonActionByMethodName(String methodName) {
      	// The constructor signature (DiaDateMoveContrast) and the current dialog are passed along
      	// with the handler name. The name must match one of the private handlers below, such as
      	// "getGoUp", and those handlers have no direct callers in this class.
      	Class[] conParameters = new Class[] {DiaDateMoveContrast.class};
      	Object[] parameters = new Object[] {ddmc};
      	return actionUtil.getAction(this.getClass(),conParameters, parameters, methodName);
    }
    
    /*--------------------------------------------------------原始库----------------------------------------------------*/
    
    /**
     * 获取上移操作监听
     */
    public ActionListener getGoUpListener() {
		return getCommonActionByMethodName("getGoUp");
	}

	/**
	 * <p>Description: 所选字段上移</p>
     */
	private void getGoUp() {
		if (ddmc.defList1.size() == 0) {
			return;
		}
		if (ddmc.jList1 == null || ddmc.jList1.getSelectedValue() == null) {
			return;
		}
		// Moving needs exactly one selected entry, so a multi-selection does nothing.
		Object[] selectedValues = ddmc.jList1.getSelectedValues();
		if (selectedValues.length != 1) {
			return;
		}
		String fields = ddmc.jList1.getSelectedValue().toString();
		int index = ddmc.jList1.getSelectedIndex();
		// At index 0 there is nothing above, so the top entry stays put. Index 3 is removed and
		// reinserted at 2, and the selection follows it.
		if (index > 0) {
			// The entry is removed by its index, so if a name appears twice, the selected copy is
			// the one moved.
			ddmc.defList1.remove(index);
			ddmc.defList1.add(index-1, fields);
			ddmc.jList1.setSelectedIndex(index-1);
			this.setListColor();
		}
    }

	/**
	 * 获取下移操作监听
	 */
	public ActionListener getGoDownListener() {
		return getCommonActionByMethodName("getGoDown");
	}
    
    /**
     * <p>Description: 所选字段下移</p>
     */
    private void getGoDown() {
    	if (ddmc.defList1.size() == 0) {
			return;
		}
		if (ddmc.jList1 == null || ddmc.jList1.getSelectedValue() == null) {
			return;
		}
		Object[] selectedValues = ddmc.jList1.getSelectedValues();
		if (selectedValues.length != 1) {
			return;
		}
		String fields = ddmc.jList1.getSelectedValue().toString();
		int index = ddmc.jList1.getSelectedIndex();
		// The last entry (index size-1) cannot move down. Otherwise, with 4 entries, index 1 is
		// removed and reinserted at 2.
		if (index < ddmc.defList1.size()-1) {
			ddmc.defList1.remove(index);
			ddmc.defList1.add(index+1, fields);
			ddmc.jList1.setSelectedIndex(index+1);
			this.setListColor();
		}
    }
    
    /**
     * 获取移除操作监听
     */
    public ActionListener getRemoveListener() {
		return getCommonActionByMethodName("getRemove");
    }
    
    /**
     * <p>Description: 移除所选字段</p>
     */
    private void getRemove() {
    	if (ddmc.jList1 == null) {
			return;
		}
		if (ddmc.defList1.size() == 0) {
			return;
		}
    	if (ddmc.jList1.getSelectedValues() == null) {
			return;
		}
		Object[] selectedValues = ddmc.jList1.getSelectedValues();
		if (selectedValues != null) {
			for (int i = 0; i < selectedValues.length; i++) {
				// removeElement drops the first entry equal to each selected name. If a name
				// appears twice, the earlier copy is removed, whichever one was selected.
				ddmc.defList1.removeElement(selectedValues[i].toString());
			}
			
			this.setListColor();
		}
    }
    
    /**
     * 获取刷新操作监听
     */
    public ActionListener getRefreshListener() {
		return getCommonActionByMethodName("getRefresh");
    }
    
    /**
     * <p>Description: 重新加载字段</p>
     */
    private void getRefresh() {
    	// Reloads the left list from the database, discarding any reordering or removal done so
    	// far.
    	this.initFields();
    }
    
    /*--------------------------------------------------------目标库----------------------------------------------------*/	
    
    /**
     * 获取上移操作监听
     */
    public ActionListener getGoUp2Listener() {
		return getCommonActionByMethodName("getGoUp2");
	}

	/**
	 * <p>Description: 所选字段上移</p>
     */
	private void getGoUp2() {
		// The target-side handlers repeat the left-side logic on defList2 and jList2.
		if (ddmc.defList2.size() == 0) {
			return;
		}
		if (ddmc.jList2 == null || ddmc.jList2.getSelectedValue() == null) {
			return;
		}
		Object[] selectedValues = ddmc.jList2.getSelectedValues();
		if (selectedValues.length != 1) {
			return;
		}
		String fields = ddmc.jList2.getSelectedValue().toString();
		int index = ddmc.jList2.getSelectedIndex();
		if (index > 0) {
			ddmc.defList2.remove(index);
			ddmc.defList2.add(index-1, fields);
			ddmc.jList2.setSelectedIndex(index-1);
			
			this.setListColor();
		}
    }

	/**
	 * 获取下移操作监听
	 */
	public ActionListener getGoDown2Listener() {
		return getCommonActionByMethodName("getGoDown2");
	}
    
    /**
     * <p>Description: 所选字段下移</p>
     */
    private void getGoDown2() {
    	if (ddmc.defList2.size() == 0) {
			return;
		}
		if (ddmc.jList2 == null || ddmc.jList2.getSelectedValue() == null) {
			return;
		}
		Object[] selectedValues = ddmc.jList2.getSelectedValues();
		if (selectedValues.length != 1) {
			return;
		}
		String fields = ddmc.jList2.getSelectedValue().toString();
		int index = ddmc.jList2.getSelectedIndex();
		if (index < ddmc.defList2.size()-1) {
			ddmc.defList2.remove(index);
			ddmc.defList2.add(index+1, fields);
			ddmc.jList2.setSelectedIndex(index+1);
			
			this.setListColor();
		}
    }
    
    /**
     * 获取移除操作监听
     */
    public ActionListener getRemove2Listener() {
		return getCommonActionByMethodName("getRemove2");
    }
    
    /**
     * <p>Description: 移除所选字段</p>
     */
    private void getRemove2() {
    	if (ddmc.jList2 == null) {
			return;
		}
		if (ddmc.defList2.size() == 0) {
			return;
		}
    	if (ddmc.jList2.getSelectedValues() == null) {
			return;
		}
		Object[] selectedValues = ddmc.jList2.getSelectedValues();
		if (selectedValues != null) {
			for (int i = 0; i < selectedValues.length; i++) {
				ddmc.defList2.removeElement(selectedValues[i].toString());
			}
			
			this.setListColor();
		}
    }
    
    /**
     * 获取刷新操作监听
     */
    public ActionListener getRefresh2Listener() {
		return getCommonActionByMethodName("getRefresh2");
    }
    
    /**
     * <p>Description: 重新加载字段</p>
     */
    private void getRefresh2() {
    	// Reloads only the right list from the database.
    	this.initFields2();
    }
    
    /**
     * 获取对比操作监听
     */
    public ActionListener getContrastListener() {
		return getCommonActionByMethodName("getContrast");
    }
    
    /**
     * <p>Description: 对比两个库的字段，相同项排在前面</p>
     */
    private void getContrast() {
    	//获取当前字段对比-[0]原始库,[1]目标库,[2]相同项
    	Object[] contrastFields = this.getContrastFields();
    	// Rebuilds both lists with the shared names first, in left-list order, then each side's
    	// leftovers. Left [A,B,C] and right [C,D,A] give common [A,C], so left becomes [A,C,B] and
    	// right becomes [A,C,D].
    	if (contrastFields != null) {
			List sendList = (List)contrastFields[0];
			List receiveList = (List)contrastFields[1];
			List commonList = (List)contrastFields[2];
			//清空列表1，列表2，然后再把这个三个List放入到List1,List2
			ddmc.defList1.removeAllElements();
			ddmc.defList2.removeAllElements();
			//相同项放到List1,List2
			for (int i = 0; i < commonList.size(); i++) {
				ddmc.defList1.addElement(commonList.get(i).toString());
				ddmc.defList2.addElement(commonList.get(i).toString());
			}
			//原始库去除相同的剩余的可移动项放到List1
			List removeSendList = this.getRemoveList(sendList, commonList);
			for (int i = 0; i < removeSendList.size(); i++) {
				ddmc.defList1.addElement(removeSendList.get(i).toString());
			}
			//目标库去除相同的剩余的可移动项放到List2
			List removeReceiveList = this.getRemoveList(receiveList, commonList);
			for (int i = 0; i < removeReceiveList.size(); i++) {
				ddmc.defList2.addElement(removeReceiveList.get(i).toString());
			}
			
			//更改list颜色
			this.setListColor();
		}
    }
    
	/**
     * 获取保存操作监听
     */
    public ActionListener getSaveListener() {
		return getCommonActionByMethodName("save");
    }
    
    /**
     * <p>Description: 保存</p>
     */
    private void save() {
    	//原始库字段数
    	//目标库字段数
    	if (ddmc.defList1.size() != ddmc.defList2.size()) {
			JOptionPane.showMessageDialog(ddmc,"请保持原始库和目标库的字段数量相等","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
    	//原始库字段
    	StringBuilder sendText = new StringBuilder();
    	// Each name is followed by a comma, including the last one, so [A,B] is stored as "A,B,".
    	for (int i = 0; i < ddmc.defList1.size(); i++) {
    		//xxx,xxx,xxx
    		sendText.append(ddmc.defList1.get(i).toString());
    		sendText.append(",");
		}
    	StringBuilder receiveText = new StringBuilder();
    	for (int i = 0; i < ddmc.defList2.size(); i++) {
    		//xxx,xxx,xxx
    		receiveText.append(ddmc.defList2.get(i).toString());
    		receiveText.append(",");
		}
    	Connection conn = DBConn.getconn();
    	String sql = "insert into TB_dateMoveContrast(原始库,目标库,原始库字段,目标库字段) values ('"+escapeSql(ddmc.oldTreeId)+"', '"+escapeSql(ddmc.newTreeId)+"', '"+escapeSql(sendText.toString())+"', '"+escapeSql(receiveText.toString())+"')";
    	// On success the dialog is disposed before the message is shown. On failure the SQL is
    	// only printed and the dialog stays open.
    	boolean flag = qd.ExecuteSQL(sql, conn);
    	if (flag) {
			ddmc.dispose();
			JOptionPane.showMessageDialog(ddmc,"字段模版保存成功，可以去系统设置里修改！","系统提示",JOptionPane.WARNING_MESSAGE);
		} else {
			System.out.println("插入语句错误！"+sql);
		}
    	// Closed after both the success and failure paths.
    	try {
			conn.close();
		} catch (SQLException ex) {
		}
    }
    
    /**
     * 获取取消操作监听
     */
    public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
    }
    
    /**
     * <p>Description: 取消</p>
     */
    private void cancel() {
    	ddmc.dispose();
    }
    
	//---------------------------------- 调用方法 ---------------------------------------------
    /**
     * <p>Description: 将字符串中的单引号转义，用于拼接SQL字符串常量</p>
     */
    private static String escapeSql(String value) {
    	// A null value is returned unchanged.
    	if (value == null) {
			return null;
		}
    	// Doubling the quote keeps a name such as O'Neil inside the SQL string literal as O''Neil.
    	return value.replace("'", "''");
    }
    
    /**
     * <p>Description: 设置字段颜色</p>
     */
    private void setListColor() {
    	//相同的下标
    	List<Integer> rightIndexList = new ArrayList<Integer>();
    	// Positions are compared only up to the shorter list's length. If either list is empty, no
    	// position is marked.
    	if (ddmc.defList1.size() != 0 && ddmc.defList2.size() != 0) {
			if (ddmc.defList1.size() < ddmc.defList2.size()) {
				for (int i = 0; i < ddmc.defList1.size(); i++) {
					if (ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null) {
						if (ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString())) {
							// Left [A,B,C] against right [A,X,C,D] marks indices 0 and 2.
							rightIndexList.add(i);
						}
					}
				}
			} else {
				for (int i = 0; i < ddmc.defList2.size(); i++) {
					if (ddmc.defList1.get(i) != null && ddmc.defList2.get(i) != null) {
						if (ddmc.defList1.get(i).toString().equals(ddmc.defList2.get(i).toString())) {
							rightIndexList.add(i);
						}
					}
				}
			}
		}
    	// Both lists get a renderer built from the same index list, so the marks line up on the
    	// two sides.
    	ddmc.jList1.setCellRenderer(new ListRenderer(rightIndexList));
    	ddmc.jList2.setCellRenderer(new ListRenderer(rightIndexList));
    }
    
	/**
	 * <p>Description: 获取当前字段对比-[0]原始库,[1]目标库,[2]相同项</p>
	 * @return Object[] 当前字段对比-[0]原始库,[1]目标库,[2]相同项
	 */
	public Object[] getContrastFields() {
		// The result is always a three-element array, never null, despite this initial value.
		Object[] result = null;
		//原始库
		List sendList = new ArrayList();
		//目标库
		List receiveList = new ArrayList();
		//两个库相同的项
		List commonList = new ArrayList();
		// The entries are copied as strings into new lists, so later changes to the models do not
		// affect the returned lists.
		for (int i = 0; i < ddmc.defList1.size(); i++) {
			sendList.add(ddmc.defList1.get(i).toString());
		}
		for (int i = 0; i < ddmc.defList2.size(); i++) {
			receiveList.add(ddmc.defList2.get(i).toString());
		}
		commonList = this.getCommonList(sendList, receiveList);
		result = new Object[3];
		result[0] = sendList;
		result[1] = receiveList;
		result[2] = commonList;
		return result;
	}
	
	/**
	 * <p>Description: 获得需要移动的List</p>
	 * @param oldList 原列表
	 * @param removeList 需要移除的内容
	 * @return 原列表中不在removeList里的项
	 */
	public List getRemoveList(List oldList, List removeList) {
		List list = new ArrayList();
		// An empty source gives a new empty list.
		if (oldList.size() != 0) {
			if (removeList.size() == 0) {
				// With nothing to remove, the caller receives oldList itself rather than a copy.
				list = oldList;
			} else {
				//遍历，当内容不在removeList中就添加
				for (int i = 0; i < oldList.size(); i++) {
					String item = oldList.get(i).toString();
					// contains compares with equals, so matching is by exact string content.
					if (!removeList.contains(item)) {
						list.add(item);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * <p>Description: 获得相同项</p>
	 * @param oldList 原列表
	 * @param newList 新列表
	 * @return 两个列表的相同项
	 */
	private List getCommonList(List oldList, List newList) {
		// Every pair of entries is compared, and order follows oldList. For example, oldList
		// [A,B,A] and newList [A] give [A].
		List list = new ArrayList();
		if (oldList != null && oldList.size() != 0) {
			for (int i = 0; i < oldList.size(); i++) {
				for (int j = 0; j < newList.size(); j++) {
					// A matched item is added only once, so the result holds no duplicate names.
					if (oldList.get(i).equals(newList.get(j)) && !list.contains(oldList.get(i))) {
						list.add(oldList.get(i));
					}
				}
			}
		} else {
			// An empty source list has no common items, so an empty list is returned.
			list = new ArrayList();
		}
		return list;
	}
    
}
