/*
 * Handles the OK and Cancel buttons of the add-quick-insert dialog. Ok checks both inputs,
 * compares the tag with every 快捷标识 already in TB_quickInsert, and inserts the row. On success it
 * adds the tag to the owning dialog's list (daqiv.dqiv) and closes this dialog. Listeners come
 * from ActionUtil.getAction, given a method name, the dialog type and daqiv, so the private Ok and
 * cancel methods are reached only through those name strings.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.sys.DiaAddQuickInsertValue;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiaAddQuickInsertValueAction {

    private ActionUtil _ActionUtil=new ActionUtil();

    private SQLUtil qd=new SQLUtil();

    
    public DiaAddQuickInsertValue daqiv=null;
    
    public DiaAddQuickInsertValueAction(DiaAddQuickInsertValue _daiqv) {
    	daqiv = _daiqv;
    }
    /**
     * The name string is the only link from a listener to Ok or cancel here, so renaming either
     * method means changing the string passed to this helper as well.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        Class[] args= { DiaAddQuickInsertValue.class };
        Object[] argVs= {daqiv};
        return _ActionUtil.getAction(this.getClass(), args, argVs,methodName);
    }
    
    public ActionListener getOkListener(){
        return getCommonActionByMethodName("Ok");
    }
    
    /**
     * Both empty-input checks run before a connection is opened, so their early returns leave
     * nothing to close.
     */
    private void Ok(){
    	String index = daqiv.jTextField1.getText();
    	String value = daqiv.jTextArea1.getText();
		if ("".equals(index)) {
			JOptionPane.showMessageDialog(null, "请输入快捷录入标识！", "提示",
			        JOptionPane.INFORMATION_MESSAGE);
			daqiv.jTextField1.requestFocus();
			return;
		}
		if ("".equals(value)) {
			JOptionPane.showMessageDialog(null, "请输入快捷录入内容！", "提示",
			        JOptionPane.INFORMATION_MESSAGE);
			daqiv.jTextArea1.requestFocus();
			return;
		}
		Connection conn = DBConn.getconn();
		String[] indexs = qd.getStringX("select 快捷标识 from TB_quickInsert", conn);
		// Matching uses Vector.contains, so it is exact and case-sensitive; a null result from
		// getStringX skips the check and goes straight to the insert.
		if(indexs!=null){
			Vector v = new Vector();
			for (int i = 0; i < indexs.length; i++) {
				v.add(indexs[i]);
			}
			if (v.contains(index)) {
				try {
		            conn.close();
		        } catch (SQLException ex) {
		        }
				JOptionPane.showMessageDialog(null, "已经存在相同的快捷标识！", "提示",
				        JOptionPane.INFORMATION_MESSAGE);
				daqiv.jTextField1.requestFocus();
				daqiv.jTextField1.selectAll();
				return;
			}
		}
		// 单引号转义，防止SQL注入
		String sql  ="insert into TB_quickInsert(快捷标识,值) values ('"+
			index.replace("'", "''")+"','"+value.replace("'", "''")+"')";
		boolean flag = qd.ExecuteSQL(sql, conn);
		if(flag){
			// The new tag is appended last, so its index is size-1. With three existing entries it
			// lands at index 3, becomes the selection, and its value is shown in textArea.
			daqiv.dqiv.defList.addElement(index);
			daqiv.dqiv.textArea.setText(value);
			daqiv.dqiv.jList1.setSelectedIndex(daqiv.dqiv.defList.size()-1);
		}else{
			System.out.println("添加快捷标识失败！"+sql);
			try {
	            conn.close();
	        } catch (SQLException ex) {
	        }
			JOptionPane.showMessageDialog(null, "添加快捷标识失败！", "提示",
			        JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
            conn.close();
        } catch (SQLException ex) {
        }
        daqiv.dispose();
    }
    
    public ActionListener getCancelListener(){
        return getCommonActionByMethodName("cancel");
    }
    
    private void cancel(){
        daqiv.dispose();
    }
}
