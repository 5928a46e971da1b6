/*
 * Handles the buttons and search of the lending-registration dialog. ok checks the borrower, the
 * date and that plr.map holds at least one file. It then inserts one TB_lendManager row with the
 * current year, blank return columns, 否 in 是否归还 and the files as XML. On success it closes plr.dlr
 * and writes a system log entry. cancel only disposes the dialog, and search opens DiaQuickSearch
 * on the event thread.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.SystemParameter;
import hz.model.XmlUtil;
import hz.ui.search.DiaQuickSearch;
import hz.ui.use.PnlLendingReg;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 借阅登记自定义事件
 * @class  PnlLendingRegAction
 */
public class PnlLendingRegAction {

	public ActionUtil actionUtil = new ActionUtil();

	private SQLUtil qd = new SQLUtil();

	public DateUtil du = new DateUtil();

	public LogUtil lu = new LogUtil();

	public XmlUtil xu = new XmlUtil();

	public PnlLendingReg plr = null;

	public PnlLendingRegAction(PnlLendingReg plr) {
		this.plr = plr;
	}

	//	get common action by name of method
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The strings passed here match the private handlers below (ok, cancel, search), so a
		// handler and its string must be renamed together.
		return actionUtil.getAction(getClass(), new Class[] { PnlLendingReg.class }, new Object[] { plr }, methodName);
	}

	//调用"确定"按钮事件
	public ActionListener getBtnOKListener() {
		return getCommonActionByMethodName("ok");
	}

	/**
	 * The checks run in order (borrower, date, files), and the first failure warns and returns
	 * before any connection is opened.
	 */
	private void ok() {
		if (plr.jTextField1.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写借阅人!", "系统提示", JOptionPane.WARNING_MESSAGE);
			plr.jTextField1.grabFocus();
			return;
		}
		if (plr.jTextField2.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "请填写借阅时间!", "系统提示", JOptionPane.WARNING_MESSAGE);
			plr.jTextField2.grabFocus();
			return;
		}
		if (plr.map.size() == 0) {
			JOptionPane.showMessageDialog(null, "请添加借阅文件!", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		//		借阅人
		String lendName = plr.jTextField1.getText();
		//		借阅时间
		String lendDate = plr.jTextField2.getText();
		//		借阅目的
		String lendMudi = plr.jComboBox1.getSelectedItem().toString();
		//		备注
		String beizhu = plr.jTextArea1.getText();
		//		借阅年度
		String year = du.getYear();
		// 连接对象
		Connection conn = DBConn.getconn();
		//		借阅文件XML格式
		String xml = xu.greateLendingFileXML(plr.map);
		// Each user-entered value goes through escapeSql, so a borrower typed as O'Neil is sent as
		// 'O''Neil'; the year comes from DateUtil and is not escaped.
		String sql = "insert into TB_lendManager(借阅人,借阅时间,借阅年度,借阅目的,备注,归还人,归还时间,反馈和意见,是否归还,借阅文件) values ('"
				+ escapeSql(lendName) + "','" + escapeSql(lendDate) + "','" + year + "','" + escapeSql(lendMudi) + "','"
				+ escapeSql(beizhu) + "','','','','否','" + escapeSql(xml) + "')";
		// This one flag decides both whether the dialog closes and whether the log entry is
		// written.
		boolean flag = qd.ExecuteSQL(sql, conn);
		if (flag) {
			plr.dlr.dispose();
			JOptionPane.showMessageDialog(null, "登记成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
		} else {
			System.out.println("出错" + sql);
		}
		// The connection is closed whether or not the insert succeeded, and a failure to close is
		// ignored.
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		// Logging happens only after a successful insert and after the connection is released.
		if (flag) {
			lu.addSystemLog("登记了借阅，借阅人：" + lendName);
		}
	}

	//	doubles single quotes so the value stays inside its SQL string literal
	private String escapeSql(String value) {
		// For example, it's becomes it''s; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	//调用"取消"按钮事件
	public ActionListener getBtnCancelListener() {
		return getCommonActionByMethodName("cancel");
	}

	private void cancel() {
		plr.dlr.dispose();
	}

	//调用"查询"事件
	public ActionListener getSearchListener() {
		return getCommonActionByMethodName("search");
	}

	private void search() {
		// The dialog is built later on the event dispatch thread; it is sized at 200 pixels less
		// than the desktop each way, so a 1366x768 desktop gives 1166x568.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiaQuickSearch dqs = new DiaQuickSearch(plr, false);
				dqs.setSize(SystemParameter.desktopBounds.width - 200, SystemParameter.desktopBounds.height - 200);
				dqs.setLocationRelativeTo(null);
				dqs.setVisible(true);
			}
		});
	}
}
