package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.model.XmlUtil;
import hz.ui.sys.DiaAddUser;
import hz.ui.sys.DiaUserManager;
import hz.ui.sys.user.DiaCheckPassword;
import hz.ui.sys.user.DiaUpdateUserRole;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class DiaUserManagerAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public DiaUserManager dum = null;
	private XmlUtil xu = new XmlUtil();

	public DiaUserManagerAction(DiaUserManager dum) {
		this.dum = dum;
	}

	/**
	 * The string must match a handler method of this class exactly, private ones such as
	 * lookUserPswd and updateUserRole included.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { DiaUserManager.class }, new Object[] { dum },
				methodName);
	}

	public void getTable() {
		Thread t1 = new Thread() {
			public void run() {
				setTb();
				addRow();
				this.interrupt();
			}
		};
		// The Thread is used only as a Runnable: invokeLater calls its run method on the Swing
		// event thread, and no separate thread is started.
		SwingUtilities.invokeLater(t1);
	}

	public void setTb() {

		String[] title = { "用户名", "角色" };
		Vector<Vector> data = new Vector(0);
		int[] editColumn = {};
		dum.tableModel = new SimpleTableModel(title, data, editColumn);

		dum.tb = new JTable(dum.tableModel);
		
		// With auto-resize off, the preferred widths below are kept, and the scroll pane scrolls
		// sideways once they exceed the view.
		dum.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// 设置列宽，默认为75.
		dum.tb.getColumnModel().getColumn(0).setPreferredWidth(150);
		dum.tb.getColumnModel().getColumn(1).setPreferredWidth(150);

		dum.tb.setRowHeight(30);
		dum.jScrollPane1.getViewport().add(dum.tb);
		dum.rowNumberHeader = new RowNumberHeader(dum.tb,dum.pageSize);
		
		// 设置行头行高，使与表格保持一致
		dum.rowNumberHeader.setRowHeight(30);
		dum.jScrollPane1.setRowHeaderView(dum.rowNumberHeader);
		dum.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, dum.rowNumberHeader.getTableHeader());
	}

	public void addRow() {
		Connection conn = DBConn.getconn();

		String sql = "select id,用户名,角色 from TB_user";
		// Each result row is [id, 用户名, 角色]; for id 7 the table gets name and role and the header
		// gets blank, 7, false, so table row i and header row i must stay aligned.
		String[][] str = qd.getStringXY(sql, conn);
		// 给表格中添加行并且刷新
		Vector v = null;
		Vector v2 = null;// 行表头
		// A null result leaves the freshly created empty model as it is.
		if (str != null) {
			for (int i = 0; i < str.length; i++) {
				v = new Vector();
				v.add(str[i][1]);
				v.add(str[i][2]);

				v2 = new Vector();
				v2.add("");
				v2.add(str[i][0]);
				v2.add(false);
				
				dum.tableModel.addRow(v);
				dum.rowNumberHeader.addRow(v2);
				dum.tb.repaint();
				dum.tb.revalidate();
				dum.rowNumberHeader.repaint();
				dum.rowNumberHeader.revalidate();
			}
		}
		try {
			conn.close();
		} catch (SQLException e1) {

		}
	}
	
	/**
	 * Same flow as getTable with a password column added; user name stays in table column 0, which
	 * deleteUser reads for its log text.
	 */
	public void getTable2() {
		Thread t1 = new Thread() {
			public void run() {
				setTb2();
				addRow2();
				this.interrupt();
			}
		};
		SwingUtilities.invokeLater(t1);
	}
	

	public void setTb2() {

		String[] title = { "用户名", "密码", "角色" };
		Vector<Vector> data = new Vector(0);
		int[] editColumn = {};
		dum.tableModel = new SimpleTableModel(title, data, editColumn);

		dum.tb = new JTable(dum.tableModel);
		
		dum.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// 设置列宽，默认为75.
		dum.tb.getColumnModel().getColumn(0).setPreferredWidth(150);
		dum.tb.getColumnModel().getColumn(1).setPreferredWidth(150);
		dum.tb.getColumnModel().getColumn(2).setPreferredWidth(150);

		dum.tb.setRowHeight(30);
		dum.jScrollPane1.getViewport().add(dum.tb);
		dum.rowNumberHeader = new RowNumberHeader(dum.tb,dum.pageSize);
		
		// 设置行头行高，使与表格保持一致
		dum.rowNumberHeader.setRowHeight(30);
		dum.jScrollPane1.setRowHeaderView(dum.rowNumberHeader);
		dum.jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, dum.rowNumberHeader.getTableHeader());
	}

	public void addRow2() {
		Connection conn = DBConn.getconn();

		// Result rows are [id, 用户名, 密码, 角色], so indexes 1 to 3 fill the visible columns and index
		// 0 goes to the header.
		String sql = "select id,用户名,密码,角色 from TB_user";
		String[][] str = qd.getStringXY(sql, conn);
		// 给表格中添加行并且刷新
		Vector v = null;
		Vector v2 = null;// 行表头
		if (str != null) {
			for (int i = 0; i < str.length; i++) {
				v = new Vector();
				v.add(str[i][1]);
				v.add(str[i][2]);
				v.add(str[i][3]);
				
				v2 = new Vector();
				v2.add("");
				v2.add(str[i][0]);
				v2.add(false);
				
				dum.tableModel.addRow(v);
				dum.rowNumberHeader.addRow(v2);
				dum.tb.repaint();
				dum.tb.revalidate();
				dum.rowNumberHeader.repaint();
				dum.rowNumberHeader.revalidate();
			}
		}
		try {
			conn.close();
		} catch (SQLException e1) {

		}
	}
	
	public ActionListener getAddUserListener() {
		return getCommonActionByMethodName("addUser");
	}
	public void addUser() {
		
		// Only the exact login name admin passes; a null from getLoginUserInfo would make equals
		// throw.
		String username1 = xu.getLoginUserInfo();
		if(!username1.equals("admin")){
			JOptionPane.showMessageDialog(null, "您没有权限操作此功能！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				DiaAddUser dau = new DiaAddUser(dum, true);
				dau.setSize(new Dimension(300, 300));
				dau.setLocationRelativeTo(null);
				dau.setVisible(true);
			}
		});
	}
	
	public ActionListener getDeleteUserListener() {
		return getCommonActionByMethodName("deleteUser");
	}
	
	// 删除用户
	public void deleteUser() {
		
		String username1 = xu.getLoginUserInfo();
		if(!username1.equals("admin")){
			JOptionPane.showMessageDialog(null, "您没有权限操作此功能！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		int row = dum.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		Vector vecids = new Vector();
		StringBuilder username = new StringBuilder();
		// One pass collects, for each ticked row, its index, the id from header column 1 and the
		// name from table column 0; names are joined with a trailing comma, so ticking a and b
		// logs "a,b,".
		for (int i = 0; i < row; i++) {
			String isSelect = dum.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
				vecids.add(dum.rowNumberHeader.getValueAt(i, 1).toString());
				username.append(dum.tableModel.getValueAt(i, 0));
				username.append(",");
			}
		}
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要删除的用户！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int opt = JOptionPane.showConfirmDialog(null,
				"您确定要删除该用户吗？", "提示", JOptionPane.OK_CANCEL_OPTION);
		if (opt != JOptionPane.OK_OPTION) {
			return;
		}
		Connection conn =  DBConn.getconn();
		boolean flag;
		boolean allOk = true;
		// Each id is deleted separately, and a failure is reported without stopping the loop over
		// the remaining ids.
		for(int i = 0;i<vecids.size();i++){
			String deletesql = "delete from TB_user where id = " + vecids.get(i).toString() + "";
			flag = qd.ExecuteSQL(deletesql, conn);
			if(flag){
				// After the user row is gone, a per-user table named TB_USER_ plus the id is
				// dropped if the SYS.SYSTABLES catalog lists it; the catalog holds unquoted names
				// in upper case, so id 7 checks TB_USER_7 and then drops TB_user_7.
				String sql = "select count(1) as 存在个数 from SYS.SYSTABLES WHERE TABLENAME = 'TB_USER_"+vecids.get(i).toString()+"'";
			    int count = qd.getInt(sql,conn);
			    if(count != 0){
			    	String dropsql = "drop table TB_user_" + vecids.get(i).toString();
			    	boolean flag2 = qd.ExecuteSQL(dropsql, conn);
			    	if(!flag2){
			    		allOk = false;
			    		JOptionPane.showMessageDialog(null, "删除独立用户表失败！", "提示", JOptionPane.INFORMATION_MESSAGE);
			    	}
			    }
			}else{
				allOk = false;
				JOptionPane.showMessageDialog(null, "删除TB_user表失败！", "提示", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		// The log entry and the success message depend on every delete and drop succeeding, while
		// getTable reloads the list in all cases so removed rows disappear.
		if (allOk) {
			lu.addSystemLog("删除了用户：" + username.toString());
		}
		// The reload is queued on the event thread rather than run at once.
		getTable();
		if (allOk) {
			JOptionPane.showMessageDialog(null, "删除成功！", "提示", JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			conn.close();
		} catch (SQLException e) {
			
		}
		}
	
	public ActionListener getLookUserPswdListener() {
		return getCommonActionByMethodName("lookUserPswd");
	}
	/**
	 * Opens the password-check dialog for dum on the event thread, centred on the screen.
	 */
	private void lookUserPswd() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				DiaCheckPassword dcp = new DiaCheckPassword(dum);
				dcp.setSize(new Dimension(350, 260));
				dcp.setLocationRelativeTo(null);
				dcp.setVisible(true);
			}
		});
	}
	
	public ActionListener getUpdateUserRoleListener() {
		return getCommonActionByMethodName("updateUserRole");
	}
	private void updateUserRole() {
		String username1 = xu.getLoginUserInfo();
		if(!username1.equals("admin")){
			JOptionPane.showMessageDialog(null, "您没有权限操作此功能！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int row = dum.tableModel.getRowCount();
		Vector<Integer> vecRows = new Vector<Integer>();
		for (int i = 0; i < row; i++) {
			String isSelect = dum.rowNumberHeader.getValueAt(i, 2).toString();
			if ("true".equals(isSelect)) {
				vecRows.add(i);
			}
		}
		if (vecRows.size() == 0) {
			JOptionPane.showMessageDialog(null, "请选择要修改的用户！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Exactly one ticked row is required before the role dialog opens; zero rows and two or
		// more rows each get their own message.
		if (vecRows.size() > 1) {
			JOptionPane.showMessageDialog(null, "请选择一个用户！", "提示", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				DiaUpdateUserRole duur = new DiaUpdateUserRole(dum);
				duur.setSize(new Dimension(300, 180));
				duur.setLocationRelativeTo(null);
				duur.setVisible(true);
			}
		});
	}
}
