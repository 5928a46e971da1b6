/*
 * Drives the field-matching panel of a table import: source column names (defList1) are paired by
 * position with target table fields (defList2), and the user can reorder, remove, add, auto-align
 * and then import. Each button listener is built from a method name, so the private handlers below
 * are reached only through those names. Every edit to either list clears pic.pc.defList, the set
 * of source columns used to skip duplicate rows, so it cannot point at a stale pairing. getStart
 * validates the mapping and runs start() on a new thread. start() inserts each table row into
 * TB_<treeId>, copies its attachment files and writes failed rows to an Excel file.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.use.DiaErrorPrompt;
import hz.ui.use.ListRenderer;
import hz.ui.use.PnlImportContrast;
import hz.ui.use.importui.DiaBrowseTree;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.net.ftp.FTPClient;

public class PnlImportContrastAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public FTPUtil ftptool = new FTPUtil();
	
	public PnlImportContrast pic = null;

	public PnlImportContrastAction(PnlImportContrast pic) {
		this.pic = pic;
	}
	/**
	 * 初始化字段
	 */
	public void initFields() {
		// Does nothing until the import dialog has read a header row; the source list is rebuilt
		// from those titles in their original order.
		if (pic.dic.pi.title != null) {
			// 移除表1的字段
			pic.defList1.removeAllElements();
			// 初始化表1字段
			for (int i = 0; i < pic.dic.pi.title.length; i++) {
				pic.defList1.addElement(pic.dic.pi.title[i].toString());
			}
			// 新建匹配
			pic.pc.pca.initFields();
			// 设置颜色
			setListColor();
			// 清空排重字段
			pic.pc.defList.removeAllElements();
			// 设置导入来源地址
			setDataSource();
		}
	}
	
	/**
	 * 设置导入来源地址
	 */
	private void setDataSource() {
		// Shows the selected entry of the import dialog's list as the source. This assumes
		// something is selected there when initFields runs.
		pic.jTextField1.setText(pic.dic.pi.jList1.getSelectedValue().toString());
	}
	/**
	 * 初始化表2字段
	 */
	public void initFields2() {
		// Loads the target list for the tree node at pic.treePath. The order is the node's own
		// fields, then the standard default fields, then the system default fields. This order is
		// what start() later pairs by position with the source list.
		Connection conn = DBConn.getconn();
		// 通过path获取treeId
		String treeId = qd.getString(
				"select id from TB_treeinfo where path = '" + String.valueOf(pic.treePath).replace("'", "''")
						+ "'", conn);
		// When the path matches no node, or the node has no field rows, the current target list is
		// left as it was. The connection is still closed below.
		if (treeId != null) {
			// 查询treeId表中属于自定义字段
			String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"
					+ treeId + "'";
			String[] fields = qd.getStringX(sql, conn);
			if (fields != null) {
				// 移除表2字段
				pic.defList2.removeAllElements();
				// 初始化表2字段
				for (int i = 0; i < fields.length; i++) {
					pic.defList2.addElement(fields[i].toString());
				}
				// 查询标准默认字段
				String[] biaozhunfields = qd
						.getStringX(
								"select 字段名称 from TB_biaozhunDefaultFields",
								conn);
				if (biaozhunfields != null) {
					for (int i = 0; i < biaozhunfields.length; i++) {
						pic.defList2.addElement(biaozhunfields[i].toString());
					}
				}
				// 查询系统默认字段
				String[] sysfields = qd.getStringX(
						"select 字段名称 from TB_sysDefaultFields", conn);
				if (sysfields != null) {
					for (int i = 0; i < sysfields.length; i++) {
						pic.defList2.addElement(sysfields[i].toString());
					}
				}
				// 设置颜色
				setListColor();
				// 清空入库列表
				pic.pc.defList.removeAllElements();
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 获取通用的Action
	 * 
	 * @param String
	 *            methodName 执行的方法
	 * @return ActionListener
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// Passes this class, pic and the handler name as a string. The string must match a private
		// method name below exactly.
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlImportContrast.class },
				new Object[] { pic }, methodName);
	}
	
	/**
	 *上移，监听，
	 */
	public ActionListener getGoUpListener() {
		return getCommonActionByMethodName("getGoUp");
	}
	
	/**
	 *上移，方法
	 */
	private void getGoUp() {
		// Moving needs exactly one selected item. With a multiple selection getSelectedValue still
		// returns the first item, so the length check below is what blocks the move.
		if (pic.defList1.size() == 0 || pic.jList1 == null
				|| pic.jList1.getSelectedValue() == null)
			return;

		Object[] object = pic.jList1.getSelectedValues();
		if (object.length != 1)
			return;
		String fields = pic.jList1.getSelectedValue().toString();
		int index = pic.jList1.getSelectedIndex();
		// The item is swapped with the one above it by remove-then-insert. The selection follows
		// it, so repeated clicks keep moving the same field.
		if (index > 0) {
			pic.defList1.remove(index);
			pic.defList1.add(index - 1, fields);
			pic.jList1.setSelectedIndex(index - 1);
			setListColor();
			pic.pc.defList.removeAllElements();
		}
	}
	
	/**
	 *下移，监听，
	 */
	public ActionListener getGoDownListener() {
		return getCommonActionByMethodName("getGoDown");
	}
	
	/**
	 *下移，方法
	 */
	private void getGoDown() {
		if (pic.defList1.size() == 0 || pic.jList1 == null
				|| pic.jList1.getSelectedValue() == null)
			return;
		Object[] object = pic.jList1.getSelectedValues();
		if (object.length != 1)
			return;
		String fields = pic.jList1.getSelectedValue().toString();
		int index = pic.jList1.getSelectedIndex();
		// The last item cannot move down: with size 4, only indexes 0 to 2 pass this test.
		if (index < pic.defList1.size() - 1) {
			pic.defList1.remove(index);
			pic.defList1.add(index + 1, fields);
			pic.jList1.setSelectedIndex(index + 1);
			setListColor();
			pic.pc.defList.removeAllElements();
		}
	}
	/**
	 * 表1移除，监听，
	 */
	public ActionListener getRemoveListener() {
		return getCommonActionByMethodName("getRemove");
	}
	/**
	 * 表1移除，方法
	 */
	private void getRemove() {
		if (pic.jList1 == null || pic.defList1.size() == 0
				|| pic.jList1.getSelectedValues() == null)
			return;

		Object[] object = pic.jList1.getSelectedValues();
		if (object == null)
			return;
		for (int i = 0; i < object.length; i++) {
			// Items are removed by value, so only the first entry with a given name goes. The same
			// name is also taken out of the dedupe field combo box, so it can no longer be picked
			// as a dedupe column.
			pic.defList1.removeElement(object[i].toString());
			pic.pc.jComboBox1.removeItem(object[i].toString());
		}
		setListColor();
		pic.pc.defList.removeAllElements();
	}
	/**
	 * 表1刷新，监听，
	 */
	public ActionListener getRefreshListener() {
		return getCommonActionByMethodName("getRefresh");
	}
	/**
	 * 表1刷新，方法
	 */
	private void getRefresh() {
		// Reloading from the import dialog's titles undoes all reordering and removals made in the
		// source list.
		initFields();
	}
	/**
	 *上移，监听，
	 */
	public ActionListener getGoUp2Listener() {
		return getCommonActionByMethodName("getGoUp2");
	}
	
	/**
	 *上移，方法
	 */
	private void getGoUp2() {
		// Same single-selection swap as getGoUp, applied to the target list.
		if (pic.defList2.size() == 0 || pic.jList2 == null
				|| pic.jList2.getSelectedValue() == null)
			return;

		Object[] object = pic.jList2.getSelectedValues();
		if (object.length != 1)
			return;
		String fields = pic.jList2.getSelectedValue().toString();
		int index = pic.jList2.getSelectedIndex();
		if (index > 0) {
			pic.defList2.remove(index);
			pic.defList2.add(index - 1, fields);
			pic.jList2.setSelectedIndex(index - 1);
			setListColor();
			pic.pc.defList.removeAllElements();
		}
	}
	
	/**
	 *下移，监听，
	 */
	public ActionListener getGoDown2Listener() {
		return getCommonActionByMethodName("getGoDown2");
	}
	
	/**
	 *下移，方法
	 */
	private void getGoDown2() {
		if (pic.defList2.size() == 0 || pic.jList2 == null
				|| pic.jList2.getSelectedValue() == null)
			return;
		Object[] object = pic.jList2.getSelectedValues();
		if (object.length != 1)
			return;
		String fields = pic.jList2.getSelectedValue().toString();
		int index = pic.jList2.getSelectedIndex();
		if (index < pic.defList2.size() - 1) {
			pic.defList2.remove(index);
			pic.defList2.add(index + 1, fields);
			pic.jList2.setSelectedIndex(index + 1);
			setListColor();
			pic.pc.defList.removeAllElements();
		}
	}
	/**
	 * 表2移除，监听，
	 */
	public ActionListener getRemove2Listener() {
		return getCommonActionByMethodName("getRemove2");
	}
	/**
	 * 表2移除，方法
	 */
	private void getRemove2() {
		if (pic.jList2 == null || pic.defList2.size() == 0
				|| pic.jList2.getSelectedValues() == null)
			return;

		Object[] object = pic.jList2.getSelectedValues();
		if (object == null)
			return;
		for (int i = 0; i < object.length; i++) {
			pic.defList2.removeElement(object[i].toString());
			// A removed target name is also dropped from pic.addFields, which holds the names the
			// user added by hand.
			pic.addFields.remove(object[i].toString());
		}
		setListColor();
		pic.pc.defList.removeAllElements();
	}
	/**
	 * 表2刷新，监听，
	 */
	public ActionListener getRefresh2Listener() {
		return getCommonActionByMethodName("getRefresh2");
	}
	/**
	 * 表2刷新，方法
	 */
	private void getRefresh2() {
		initFields2();
		// addFields is emptied after the reload because the reloaded list contains only fields
		// that already exist in the database.
		pic.addFields.clear();
	}
	/**
	 * 对比，监听，
	 */
	public ActionListener getContrastListener() {
		return getCommonActionByMethodName("getContrast");
	}
	/**
	 * 对比，方法
	 */
	private void getContrast() {
		Object[] object = getContrastFields();
		if (object != null) {
			// getContrastFields always returns three lists: the source names, the target names,
			// and the names in both.
			List sendList = (List) object[0];
			List receiveList = (List) object[1];
			List commonList = (List) object[2];
			pic.defList1.removeAllElements();
			pic.defList2.removeAllElements();
			
			// 对比公共的字段
			for (int i = 0; i < commonList.size(); i++) {
				pic.defList1.addElement(commonList.get(i).toString());
				pic.defList2.addElement(commonList.get(i).toString());
			}
			// 表1剩余的字段
			List removeSendList = getRemoveList(sendList, commonList);
			for (int i = 0; i < removeSendList.size(); i++) {
				pic.defList1.addElement(removeSendList.get(i).toString());
			}
			// 表2剩余的字段
			List removeReceiveList = getRemoveList(receiveList, commonList);
			for (int i = 0; i < removeReceiveList.size(); i++) {
				pic.defList2.addElement(removeReceiveList.get(i).toString());
			}
			// 设置颜色
			setListColor();
			// 清空主菜单字段
			pic.pc.defList.removeAllElements();
			// 准备自定义的字段
			ReadyFields();
		}
	}
	/**
	 * 准备字段
	 */
	public void ReadyFields(){
		// 判断表1字段数量是否大于表2字段的数量
		if(pic.defList1.size()>pic.defList2.size()){
			// The first source name without a partner sits at index defList2.size(). Example: 5
			// source names and 3 target names suggest defList1[3]. The text is selected so typing
			// replaces it.
			String readyFields = pic.defList1.get(pic.defList2.size()).toString();
			pic.jTextField3.setText(readyFields);
			pic.jTextField3.requestFocus();
			pic.jTextField3.selectAll();
		}
	}
	/**
	 * 添加新字段， 监听，
	 */
	public ActionListener getAddFieldsListener() {
		return getCommonActionByMethodName("getAddFields");
	}
	/**
	 * 添加新字段， 方法
	 */
	private void getAddFields() {
		// 获取表2 中的字段名称
		String fields = pic.jTextField3.getText();
		// 进行判断
		if (fields.equals("")) {
			JOptionPane.showMessageDialog(pic, "请填写字段名",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (pic.defList2.contains(fields)) {
			JOptionPane.showMessageDialog(pic, "已存在的同名字段",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (fields.indexOf("HZ_") != -1) {
			JOptionPane.showMessageDialog(pic, "不合法的字段名",
					"系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// 将自定义字段添加至表2
		pic.defList2.addElement(fields);
		// The new name is always added to the target list. The name 档案上架号 is not recorded in
		// addFields.
		if (!"档案上架号".equals(fields)) {
			pic.addFields.add(fields);
		}
		setListColor();
		pic.pc.defList.removeAllElements();
		// 再次准备字段
		ReadyFields();
	}
	/**
	 * 浏览，树形菜单，监听，
	 */
	public ActionListener getBrowseListener() {
		return getCommonActionByMethodName("getBrowse");
	}
	/**
	 * 浏览，树形菜单，方法
	 */
	private void getBrowse() {
		// The tree dialog is opened on the event thread. It is non-modal, so this method returns
		// straight away.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaBrowseTree dbt = new DiaBrowseTree(pic.dic, false, pic);
				dbt.setSize(new Dimension(360, 500));
				dbt.setLocationRelativeTo(null);
				dbt.setVisible(true);
			}
		});
	}
	/**
	 * 开始导入数据，监听，
	 */
	public ActionListener getStartListener() {
		return getCommonActionByMethodName("getStart");
	}
	/**
	 * 开始导入数据，方法
	 */
	private void getStart() {
		// 判断数据源与目标库的字段与数量是否相等
		if (pic.defList1.size() != pic.defList2.size()) {
			JOptionPane.showMessageDialog(pic,
					"请保持数据源和目标库的字段数量相等", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// 勾选导入原文时，先查询目标库的原文命名规则
		if (pic.jCheckBox1.isSelected()) {
			// 查询该节点下是否给定原文的命名规则
			Connection conn = DBConn.getconn();
			// 从TB_treeinfo中查询原文命名规则字段
			String fileName = qd.getString(
					"select 原文名称 from TB_treeinfo where path = '"
							+ String.valueOf(pic.treePath).replace("'", "''") + "'", conn);
			if (fileName == null) {
				int isDel = JOptionPane
						.showConfirmDialog(
								null,
								"目标库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？",
								"系统提示", JOptionPane.YES_NO_OPTION);
				// Choosing No, or closing the dialog, cancels the whole import.
				if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
					try {
						conn.close();
					} catch (SQLException ex) {
					}
					return;
				}
			} else {
				pic.fileName.clear();
				String[] str = fileName.split(",");
				for (int i = 0; i < str.length; i++) {
					pic.fileName.add(str[i]);
				}
			}
			try {
				conn.close();
			} catch (SQLException ex) {
			}
		}
		lu.addSystemLog("在档案库："+pic.treePath+ "中，导入了数据");
		// The import runs off the event thread. Everything it does after this point happens while
		// the user can still use the window.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				start();
			}
		});
		thread.start();

	}
	/**
	 * 获取分类名称
	 * @param conn
	 * @param jComboBox
	 */
	private void getClassification(Connection conn, JComboBox jComboBox) {
		// The combo box is refilled only when the query returns a result. It then starts with 未设置,
		// followed by the category names in id order.
		String sql = "SELECT catename FROM TB_archcate ORDER BY id";
		String[] cateNames = qd.getStringX(sql, conn);
		if (cateNames != null) {
			jComboBox.removeAllItems();
			jComboBox.addItem("未设置");
			for (int i = 0; i < cateNames.length; i++) {
				jComboBox.addItem(cateNames[i]);
			}
		}
	}
	
	int isStart = 0;
	/**
	 * 开始导入动作
	 */
	private void start() {
		Connection conn = DBConn.getconn();
		String treeId = null;
		String str = qd.getString(
				"select 类别 from TB_treeinfo where path = '" + String.valueOf(pic.treePath).replace("'", "''")
						+ "'", conn);
		// The target table id is filled in only when the node's 类别 is 资源库.
		if (str.equals("资源库")) {
			String id = qd.getString("select id from TB_treeinfo where path = '"
							+ String.valueOf(pic.treePath).replace("'", "''") + "'", conn);
			treeId = id;
		}

		// 关闭导入对话框
		pic.dic.dispose();
		// 获取总行数
		int rowCount = pic.dic.pi.tableModel.getRowCount();
		// 记录成功条数
		int success = 0;
		// 记录重复的条数
		int checkCount = 0;
		// 记录目标检查表中的数据
		Vector checkData = new Vector();
		// 错误数据的标题字段
		List<String> errorDataTitle = new ArrayList<String>();
		// 记录错误的数据
		Vector<Vector> errorData = new Vector();
		
		// 判断是否做批量匹配检查
		if (pic.pc.defList.size() > 0) {
			// 获取数据目标库的数据
			StringBuilder sql = new StringBuilder();
			sql.append("select ");
			// 选择字段
			for (int i = 0; i < pic.pc.defList.size(); i++) {
				// A dedupe entry is a source column name. Its position in the source list gives
				// the paired target field to select.
				sql.append(pic.defList2.get(pic.defList1.indexOf(pic.pc.defList.get(i))).toString());
				sql.append(",");
			}
			// 去除最后一个逗号
			sql.deleteCharAt(sql.length() - 1);
			sql.append(" from TB_" + treeId);
			// 获取数据
			String[][] strs = qd.getStringXY(sql.toString(), conn);
			if (strs != null) {
				// 循环追加
				for (int i = 0; i < strs.length; i++) {
					String str_fields = "";
					for (int j = 0; j < strs[i].length; j++) {
						str_fields += strs[i][j].toString();
					}
					checkData.add(str_fields);
				}
			}
		}
		// 添加id字段
		errorDataTitle.add("id");
		// 添加数据源的所有字段
		for (int i = 0; i < pic.defList1.size(); i++) {
			errorDataTitle.add(pic.defList1.get(i).toString());
		}

		// The progress bar's maximum is the row count, and it is advanced once per row with i+1.
		int columnCount = pic.dic.pi.tableModel.getColumnCount();
		// 设置进度条
		pic.dic.pi.fi.setGlassPane(pic.dic.pi.glassPane = new HzJpb("正在执行，请稍后。。。",
				rowCount));
		pic.dic.pi.fi.getGlassPane().setVisible(true);
		// 拼接insert语句的字段部分
		StringBuilder insert = new StringBuilder();
		insert.append("insert into TB_" + treeId + "(");
		for (int i = 0; i < pic.defList2.size(); i++) {
			insert.append(pic.defList2.get(i).toString());
			insert.append(",");
		}
		// 删除最后一个字符
		insert.deleteCharAt(insert.length() - 1);
		insert.append(")");
		// The last column named id or ID is used as the row id. If there is none, column 0 is
		// used. This id names the row's attachment folder and the first cell of an error row.
		int idindex = 0;
		for (int col = 0; col < pic.dic.pi.tableModel
				.getColumnCount(); col++) {
			String col_name = pic.dic.pi.tableModel.getColumnName(col);
			if (col_name.equals("id") || col_name.equals("ID")) {
				idindex = col;
			}
		}
		for (int i = 0; i < rowCount; i++) {
			String id = pic.dic.pi.tableModel.getValueAt(i, idindex
					).toString();
			// A row whose dedupe key is already known is counted as a duplicate and is neither
			// inserted nor reported as an error.
			if (!checking(i, checkData)) {
				checkCount++;
				continue;
			}

			StringBuilder value = new StringBuilder();
			value.append("(");
			// 实例化目标库做检查的字符串
			String checkingFields = "";
			// Values are emitted in source-list order, so the k-th value lands in the k-th target
			// column of the insert. Every table column whose name equals the source name adds a
			// value.
			for (int k = 0; k < pic.defList1.size(); k++) {
				for (int j = 0; j < columnCount; j++) {
					String columnName = pic.dic.pi.tableModel
							.getColumnName(j);
					if (pic.defList1.get(k).toString().equals(columnName)) {
						String str_value = pic.dic.pi.tableModel
								.getValueAt(i, j).toString();
						// 去除空白
						str_value = str_value.trim();

						value.append(""
								+ qd.getStringtype("" + treeId
										+ "", ""
										+ pic.defList2.get(k).toString()
										+ "", "" + str_value
										+ "", conn) + "");
						value.append(",");
						if (pic.pc.defList.size() > 0
								&& pic.pc.defList.contains(columnName)) {
							checkingFields += str_value;
						}
					}
				}
			}
			// The row's own key is remembered, so a later row in the same file with the same key
			// is skipped too.
			if (!checkingFields.equals("")) {
				checkData.add(checkingFields);
			}
			// 去除最后一个字符串
			value.deleteCharAt(value.length() - 1);
			value.append(")");
			String sql = insert.toString() + " values "
					+ value.toString() + "";

			// 执行Sql语句
			String insertID = null;
			if (qd.ExecuteSQL(sql, conn)) {
				// After a successful insert, the new row is taken to be the one with the largest
				// id in the table.
				insertID = qd.getString("select max(id) from TB_"+treeId+"", conn);
			}
			// 判断数据是否成功导入
			if (insertID != null && !"-1".equals(insertID)) {
				// 修改删除信息
				String updateIdSql = "update TB_" + treeId + " set hz_删除 = null "
						+ "where id = " + insertID + "";
				// Clears the hz_删除 flag on the new row. Only then is the row counted as imported.
				qd.ExecuteSQL(updateIdSql, conn);
				success++;
				// 判断是否勾选原文
				if (pic.jCheckBox1.isSelected()) {
					// 先查询子目录是否存在
					File parentFile = new File(pic.dic.pi.parentPath + "/原文");
					// 判断原文目录是否存在
					if (parentFile.exists()) {
						// Attachments for a row are read from the folder 原文/<row id> under the
						// source directory.
						File file = new File(pic.dic.pi.parentPath + "/原文/" + id);
						if (file.exists()) {
							File[] files = file.listFiles();
							// 排序
							int n = files == null ? 0 : files.length;
							for (int j = 0; j < n; j++) {
								for (int k = 0; k < n - j - 1; k++) {
									// 按名称排序, 短的在前, 所以 2.jpg 在 10.jpg 之前
									String a = files[k].getName(), b = files[k + 1].getName();
									// Names are ordered by length first, then alphabetically, so
									// 2.jpg comes before 10.jpg. This order sets the 1, 2, 3
									// suffix that upload() gives each file.
									if (a.length() > b.length() || a.length() == b.length() && a.compareTo(b) > 0) {
										File file_temp = files[k];
										files[k] = files[k + 1];
										files[k + 1] = file_temp;
									}
								}
							}
							if (files != null) {
								// 文件上传
								upload(files, treeId,
										insertID, pic.fileName,
										conn);
							}
						}
					}
				}
			} else {
				// A failed row keeps its id and trimmed values in source-list order. Source names
				// with no matching column are skipped, because findColumn returns -1 for them.
				Vector v = new Vector();
				v.add(id);
				for (int k = 0; k < pic.defList1.size(); k++) {
					int j = pic.dic.pi.tableModel
							.findColumn(pic.defList1.get(k).toString());
					if (j >= 0) {
						String str_value = pic.dic.pi.tableModel
								.getValueAt(i, j).toString();
						str_value = str_value.trim();
						v.add(str_value);
					}
				}
				errorData.add(v);
			}
			// 置空字符串
			value = null;
			value = new StringBuilder();

			// 进度条
			pic.dic.pi.glassPane.setProgress(i + 1);
		}
		// 关闭进度条
		pic.dic.pi.fi.getGlassPane().setVisible(false);
		if (errorData.size() > 0) {
			// 创建excel
			createErrorExcel(errorDataTitle, errorData);
			// 导入数量，成功，失败，重复
			int[] count = new int[4];
			// Counts are total, imported, failed and duplicate. Failed is whatever is neither
			// imported nor duplicate. Example: 100 rows, 90 imported and 4 duplicates give 6
			// failed.
			count[0] = rowCount;
			count[1] = success;
			count[2] = rowCount - success - checkCount;// 失败数量
			count[3] = checkCount;
			// 导入结果提示框
			DiaErrorPrompt dep = new DiaErrorPrompt(pic.dic.pi.fi,
					false, pic.dic.pi, count);
			dep.setSize(new Dimension(320, 350));
			dep.setLocationRelativeTo(null);
			dep.setVisible(true);
		} else {
			if (checkCount > 0) {
				JOptionPane.showMessageDialog(pic, "成功导入" + success
						+ "条数据,排重掉" + checkCount + "条数据", "系统提示",
						JOptionPane.WARNING_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(pic, "成功导入" + success
						+ "条数据", "系统提示", JOptionPane.WARNING_MESSAGE);
			}
			try {
				// commit is called only in this branch, where no row failed.
				conn.commit();
			} catch (SQLException ex2) {
			}
		}
		try {
			conn.close();
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 文件上传
	 * 
	 * @param files
	 * @param treeid
	 * @param rowId
	 */
	private void upload(File[] files, String treeid, String rowId,
			Vector fileName, Connection conn) {

		String[] fileNames = null;
		// 判断字段原文是否为空，如果不为空，按照原文的格式进行命名上传，如果为空，以上传文件的命名进行上传
		if (fileName.size() > 0) {
			// 通过fileName的字段进行查询数据，并按照其属性进行命名规则
			StringBuilder sql = new StringBuilder();
			sql.append("select ");
			for (int j = 0; j < fileName.size(); j++) {
				sql.append(fileName.get(j).toString());
				sql.append(",");
			}
			// 删除最后一个字符串
			sql.deleteCharAt(sql.length() - 1);
			sql.append(" from TB_" + treeid + " where id = " + rowId + "");
			// 获取命名的所有字段
			fileNames = qd.getStringY(sql.toString(), conn);
		}
		String str = "";
		// 使用for循环进行添加文件
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// 获取文件类型
			String type = getFileType(file.getName());
			// 原文
			String name = file.getName();
			if (fileNames != null) {
				String str_name = "";
				for (int j = 0; j < fileNames.length; j++) {
					str_name += fileNames[j] + "-";
				}
				// Example: row 57, rule values [A, 2021], second file x.pdf gives 57-A-2021-2.pdf.
				// Without a rule, the original file name is kept.
				name = rowId + "-" + str_name + (i + 1) + type;
			}
			// 上传数据
			boolean flag = uploadFTP(treeid, file.getPath(), name);
			if (!flag) {
				System.out.println("上传失败");
			} else {
				// 拼接
				str += name + ",";
			}
		}
		// hz_附件 is overwritten with every name that copied successfully, each followed by a comma.
		// Example: "a.pdf,b.pdf,". If nothing copied, it is overwritten with an empty string.
		String sql = "update TB_" + treeid + " set hz_附件 = '" + str.replace("'", "''")
				+ "' where id = " + rowId + "";
		boolean flag = qd.ExecuteSQL(sql, conn);
		if (!flag) {
			System.out.println("修改表失败");
		}

	}
	
	/**
	 * 获取文件类型
	 */
	public String getFileType(String fileName) {
		String type = "";
		// The extension includes the dot and comes from the last dot: "a.tar.gz" gives ".gz". A
		// name without a dot gives "". A name starting with its only dot, such as ".cfg", is
		// returned whole.
		int dotIndex = fileName.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}
		type = fileName.substring(dotIndex, fileName.length());
		return type;
	}
	
	/**
	 * 复制原文到存放目录
	 * 
	 * @param tbid
	 *            表id
	 * @param path
	 *            文件路径
	 * @param filename
	 *            文件名称
	 */
	private boolean uploadFTP(String tbid, String path, String filename) {
		// 获取原文存放目录
		Connection conn = DBConn.getconn();

		// Despite the method's name, the file is copied on the local file system. The target
		// folder is the 'IP地址' value of TB_ftp row 1, plus the table id.
		String sql = "select IP地址 from TB_ftp where id = 1";
		String directory_path = qd.getString(sql, conn);
		File directory_file = new File(directory_path + "/" + tbid + "");

		try {
			conn.close();
		} catch (Exception ex) {
			ex.getMessage();
		}

		try {
			File localFile = new File(path);

			// 判断是否为文件
			if (!localFile.isFile()) {
				return false;
			} else {
				// mkdir creates only the last folder level, so the base folder must already exist.
				if (!directory_file.exists() && !directory_file.isDirectory()) {
					System.out.println("//不存在");
					directory_file.mkdir();
				} else {
					System.out.println("//目录存在");
				}
				// 获取目录下的文件
				File[] ysfile = directory_file.listFiles();
				// 原始文件是否存在相同命名
				boolean existFile = false;
				if (ysfile != null) {
					for (int i = 0; i < ysfile.length; i++) {
						// A file with the same name already in the folder is never overwritten.
						// The user is told, and this file is reported as not copied.
						if (filename.equals(ysfile[i].getName())) {
							existFile = true;
						}
					}
				}
				if (existFile) {
					JOptionPane.showMessageDialog(null,
							"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				FileInputStream fi = null;
				FileOutputStream fo = null;
				FileChannel in = null;
				FileChannel out = null;

				try {
					fi = new FileInputStream(new File(path));
					fo = new FileOutputStream(new File(directory_file + "/"
							+ filename + ""));
					in = fi.getChannel();
					out = fo.getChannel();
					// The whole file is copied with one transferTo call, from offset 0 to the
					// source size.
					in.transferTo(0, in.size(), out);

				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
					try {
						fi.close();
						in.close();
						fo.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;

		}
	}

	/**
	 * 连接FTP服务器
	 * @return
	 */
	private FTPClient ftpConnection() {
		// Reads pic.ftppath, pic.ftpname and pic.ftppwd, so getftpinfo must have filled them
		// first. Returns null if the connection or any of the settings below fails.
		FTPClient ftpClient = ftptool.connectFtpServer(pic.ftppath, FTPClient.DEFAULT_PORT,
				pic.ftpname, pic.ftppwd);
		if (ftpClient != null && ftpClient.isConnected()) {
			try {
				// 独立模式(被动模式)
				ftpClient.enterLocalPassiveMode();
				// 二进制文件
				ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				// The control encoding sets how non-ASCII remote file names are sent to the
				// server.
				ftpClient.setControlEncoding("GB2312");
				// 启用远程主机校验
				ftpClient.setRemoteVerificationEnabled(true);
				return ftpClient;
			} catch (IOException ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取连接FTP的信息
	 * @param conn
	 */
	private void getftpinfo(Connection conn) {
		// 查询FTP对应的IP、用户名、密码
		String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
		String[] ftpinfo = qd.getStringY(sql, conn);
		// The pic FTP fields change only when TB_ftp row 1 exists. Otherwise they keep their
		// previous values.
		if (ftpinfo != null) {
			pic.ftppath = ftpinfo[0].toString();
			pic.ftpname = ftpinfo[1].toString();
			pic.ftppwd = ftpinfo[2].toString();
		}
	}
	/**
	 * 生成Excel文件
	 * @param title 字段标题
	 * @param errorData 错误数据
	 */
	private void createErrorExcel(List<String> title, Vector<Vector> errorData) {
		// Excel要生成的目录
		String errorFilePath = "C:/hz_error";
		File path = new File(errorFilePath);
		if (!path.isDirectory()) {
			path.mkdirs();
		}
		// Every run writes to this same path, replacing the previous error file.
		String erroeFile = "C:/hz_error/error.xls";

		// 记录已写入的行数
		int count = 0;
		// 最大行数
		int pageSize = 30000;
		WritableWorkbook book = null;
		try {
			// 创建文件
			book = Workbook.createWorkbook(new File(erroeFile));
			if (errorData != null) {
				WritableSheet sheet = null;
				// Sheet数
				int sheetNumber = 0;
				int i = 1;
				// 开始循环
				for (int x = 0; x < errorData.size(); x++) {
					/**
					 * 判断是否为最大行数
					 */
					if (count % pageSize == 0) {
						// 创建Sheet
						String sheetName = "error_"
								+ String.valueOf(sheetNumber + 1);
						sheet = book.createSheet(sheetName, sheetNumber);
						sheetNumber++;
						i = 1;

						// 加入标题字段
						for (int j = 0; j < title.size(); j++) {
							Label label = new Label(j, 0, title.get(j)
									.toString());
							sheet.addCell(label);
						}
					}
					count++;

					// Each error row is read for as many cells as there are titles, in title
					// order: id first, then the source columns. A null cell is written as an empty
					// string.
					for (int j = 0; j < title.size(); j++) {
						// 判断数据是否为null

						if (errorData.get(x).get(j) != null) {
							Label label = new Label(j, i, errorData.get(x)
									.get(j).toString());
							sheet.addCell(label);
						} else {
							Label label = new Label(j, i, "");
							sheet.addCell(label);
						}
					}
					i++;

				}

			}

			// 写出
			book.write();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (book != null) {
				try {
					book.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 向检测表中检测
	 * 
	 * @return
	 */
	private boolean checking(int row, Vector checkData) {
		String checkingFields = "";
		int columnCount = pic.dic.pi.tableModel.getColumnCount();
		// The key is the trimmed values of the dedupe columns, in table column order. With no
		// dedupe fields the key is empty, and checkData never gets an empty key, so every row
		// passes.
		for (int i = 0; i < columnCount; i++) {
			String columnName = pic.dic.pi.tableModel.getColumnName(i);
			if (pic.pc.defList.contains(columnName)) {
				String str = pic.dic.pi.tableModel.getValueAt(row, i).toString();
				// 去除空白
				str = str.trim();
				checkingFields += str;
			}
		}
		if (checkData.contains(checkingFields)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 退出Action监听器
	 */
	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("getCancel");
	}
	/**
	 * 退出Action方法
	 */
	private void getCancel() {
		pic.dic.dispose();
	}

	/**
	 * 设置提示颜色
	 */
	private void setListColor() {
		// 记录相同的下标
		List<Integer> rightIndexList = new ArrayList<Integer>();
		// Only positions that exist in both lists are compared. A position is marked when both
		// hold the same name.
		if (pic.defList1.size() != 0 && pic.defList2.size() != 0) {
			if (pic.defList1.size() < pic.defList2.size()) {
				for (int i = 0; i < pic.defList1.size(); i++) {
					if (pic.defList1.get(i) == null
							|| pic.defList2.get(i) == null)
						continue;
					if (pic.defList1.get(i).toString().equals(pic.defList2.get(i).toString())) {
						rightIndexList.add(i);
					}
				}
			} else {
				for (int i = 0; i < pic.defList2.size(); i++) {
					if (pic.defList1.get(i) == null
							|| pic.defList2.get(i) == null)
						continue;
					if (pic.defList1.get(i).toString().equals(
							pic.defList2.get(i).toString())) {
						rightIndexList.add(i);
					}
				}
			}
		

		}
		// 赋值
		pic.jList1.setCellRenderer(new ListRenderer(rightIndexList));
		// Both lists get the same set of marked indexes, so a matched pair is highlighted on both
		// sides.
		pic.jList2.setCellRenderer(new ListRenderer(rightIndexList));
	}
	
	/**
	 * 获取对比字段：数据源字段、目标库字段、公共字段
	 * 
	 * @return
	 */
	public Object[] getContrastFields() {
		Object[] object = null;
		List sendList = new ArrayList();
		List receiveList = new ArrayList();
		List commonList = new ArrayList();
		for (int i = 0; i < pic.defList1.size(); i++) {
			sendList.add(pic.defList1.get(i).toString());
		}
		for (int i = 0; i < pic.defList2.size(); i++) {
			receiveList.add(pic.defList2.get(i).toString());
		}

		// The returned array always holds three lists: source names, target names, and the names
		// in both.
		commonList = getCommonList(sendList, receiveList);

		object = new Object[3];
		object[0] = sendList;
		object[1] = receiveList;
		object[2] = commonList;
		return object;
	}

	/*
	 * 获取删除oldList相同的list
	 */
	public List getRemoveList(List oldList, List removeList) {
		List list = new ArrayList();
		if (oldList.size() != 0) {
			if (removeList.size() == 0) {
				// When there is nothing to remove, the input list itself is returned, not a copy.
				// Otherwise the order and any repeats of oldList are kept.
				list = oldList;
			} else {
				for (int i = 0; i < oldList.size(); i++) {
					String str = oldList.get(i).toString();
					if (!removeList.contains(str)) {
						list.add(str);
					}
				}
			}
		}
		return list;
	}
	/*
	 * 获取相同的list
	 */
	private List getCommonList(List oldList, List newList) {
		List list = new ArrayList();
		if (oldList == null || oldList.size() == 0) {
			list = new ArrayList();
		} else {
			for (int i = 0; i < oldList.size(); i++) {
				for (int j = 0; j < newList.size(); j++) {
					// The result keeps oldList's order and contains each shared name once, even if
					// it repeats in either list.
					if (oldList.get(i).equals(newList.get(j)) && !list.contains(oldList.get(i))) {
						list.add(oldList.get(i));
					}
				}
			}
		}
		return list;
	}
}
