/*
 * Handles the buttons of the return form. ok requires a returner and a return time, then marks the
 * dialog's record as returned, saving the returner, the time and the feedback. On success it
 * closes the dialog, reloads both lending tables and writes a system log entry; cancel only closes
 * the dialog.
 */
package hz.action.use;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.use.PnlLendingReback;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class PnlLendingRebackAction {
	
	public ActionUtil actionUtil = new ActionUtil();//设置监听
	private SQLUtil qd = new SQLUtil();
	public LogUtil lu = new LogUtil();
	public PnlLendingReback plr = null;
	
	public PnlLendingRebackAction(PnlLendingReback plr){
		this.plr = plr;
	}
	
    private ActionListener getCommonActionByMethodName(String methodName) {
    	return actionUtil.getAction(this.getClass(),new Class[]{PnlLendingReback.class} , new Object[]{plr}, methodName);
    }
	
	public ActionListener getBtnOKListener(){
		return getCommonActionByMethodName("ok");
	}
	private void ok(){
		//判断信息是否完整
		if(plr.jTextField1.getText().equals("")){
			JOptionPane.showMessageDialog(null, "请填写归还人!", "系统提示", JOptionPane.WARNING_MESSAGE);
			plr.jTextField1.grabFocus();
			return;
		}
		if(plr.jTextField2.getText().equals("")){
			JOptionPane.showMessageDialog(null, "请填写归还时间!", "系统提示", JOptionPane.WARNING_MESSAGE);
			plr.jTextField2.grabFocus();
			return;
		}
		String rebackName = plr.jTextField1.getText();
		String rebackDate = plr.jTextField2.getText();
		//反馈意见
		String yijian = plr.jTextArea1.getText();
		
		Connection conn = DBConn.getconn();
		//单引号转义，避免输入破坏SQL语句
		String sql = "update TB_lendManager set 归还人 = '" + rebackName.replace("'", "''") + "'," +
				"归还时间 = '" + rebackDate.replace("'", "''") +"',反馈和意见 = '" + yijian.replace("'", "''") + "',是否归还 = '是' " +
				"where id = " + plr.dlr.rebackId + "";
		boolean flag = qd.ExecuteSQL(sql, conn);
		if(flag){
			plr.dlr.dispose();
			// Both tables are reloaded because the record moves from the unreturned list to the
			// returned one.
			plr.dlr.plm.plma.getTable();
			plr.dlr.plm.plma.getTable2();
			JOptionPane.showMessageDialog(null, "归还成功!", "系统提示", JOptionPane.WARNING_MESSAGE);
		}else{
			System.out.println("归还出错" + sql);
		}
		
		try {
			conn.close();
		} catch (SQLException ex) {
		}
		//增加系统日志
		if(flag){
			lu.addSystemLog("归还了借阅，归还人：" + rebackName);
		}
	}
	
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("cancel");
	}
	private void cancel(){
		plr.dlr.dispose();
	}
	
	
}
