/*
 * Edits the table font size stored in the single TB_tableFontSize row with id 1. init shows the
 * stored value in the combo box, and ok writes the chosen value back. After a successful save, ok
 * closes the dialog and calls ptia.getSize() and then ptia.getTable() on the owning panel. A
 * failed save keeps the dialog open.
 */
package hz.action.archManager;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.DiaSetTableSize;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DiaSetTableSizeAction {

	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	
	public DiaSetTableSize dsts = null;
	
	public DiaSetTableSizeAction(DiaSetTableSize dsts){
		this.dsts = dsts;
	}
	
	/**
	 * 使用反射，获取监听器
	 * 
	 * 应用方法：<br>
	 * 在自己要操作的类中<br>
	 * 例如：<br>
	 * private ActionListener getOkListener() { //名称要与变量名对应<br>
	 * 	return getCommonActionByMethodName("ok"); //ok为自己创建的方法名称<br>
	 * }<br>
	 * 然后再通过 组件.addActionListener(getOkListener());即可<br>
	 * <BR>
	 * 注意在方法“ok()”中，前后的方法名称一致，例子中只是一个简单的例子，在方法中的内容是空的...
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { DiaSetTableSize.class },
				new Object[] { dsts },
				methodName);
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		Connection conn = DBConn.getconn();
		String size = qd.getString("select 大小 from TB_tableFontSize where id = 1", conn);
		// A null result, for example when the id 1 row does not exist, leaves the combo box on its
		// default selection.
		if(size != null){
			dsts.jComboBox1.setSelectedItem(size);
		}
		try{
			conn.close();
		}catch(SQLException ex){}
	}
	
	/*
	 * 确定按钮
	 */
	public ActionListener getOkListener() {
		return getCommonActionByMethodName("ok");
	}

	private void ok() {
		Connection conn = DBConn.getconn();
		String size = dsts.jComboBox1.getSelectedItem().toString();
		// The selected value is bound as a string parameter into the id 1 row.
		if(size != null){
			String sql = "update TB_tableFontSize set 大小 = ? where id = 1";
			boolean flag;
			// A failed update is printed and reported, and the dialog stays open.
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setString(1, size);
				ps.executeUpdate();
				flag = true;
			} catch (SQLException ex) {
				flag = false;
			}
			if(!flag){
				System.out.println("修改表失败！"+sql);
				try{
					conn.close();
				}catch(SQLException ex){}
				JOptionPane.showMessageDialog(dsts, "修改表失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		try{
			conn.close();
		}catch(SQLException ex){}
		// The dialog closes and the table is rebuilt once the update has been saved.
		dsts.dispose();
		// getSize is called before getTable on the owning panel; keep this order when changing the
		// refresh.
		dsts.pti.ptia.getSize();
		dsts.pti.ptia.getTable();
	}
	
	/*
	 * 取消按钮
	 */
	public ActionListener getCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		dsts.dispose();
	}
}
