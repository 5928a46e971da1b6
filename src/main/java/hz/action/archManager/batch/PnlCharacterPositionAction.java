/*
 * Backs a batch-update panel that replaces a 1-based character range of one chosen field with new
 * text, for every selected record. initFields fills the field combo box from TB_fieldsinfo for the
 * current tree id. The private handlers are reached only through listeners built from their method
 * names. Confirm validates the inputs, then writes new values through updateFieldValue on one
 * connection that is closed in a finally block; preview runs the same replacement on at most 10
 * rows without writing. The placeholder strings "--请选择--" and "--没有字段--" set in initFields are the
 * exact values both handlers reject, so they must stay in step.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlCharacterPosition;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *
 * 
 * 类描述：	提供实现PnlCharacterPosition功能操作类
 * 
 * 
 */
public class PnlCharacterPositionAction {
	// 数据库操作类
	private SQLUtil qd = new SQLUtil();
	// 事件代理工具类
	private ActionUtil actionUtil = new ActionUtil();
	// 与该类关联的界面
	public PnlCharacterPosition pcp = null;

	/**
	 * 使用参数化构造方法，将与该操作类相关的PnlCharacterPosition对象传递进来。
	 * 
	 * @param pcp
	 *            　　需要关联的PnlCharacterPosition对象。
	 */
	public PnlCharacterPositionAction(PnlCharacterPosition pcp) {
		this.pcp = pcp;
	}

	// 方法：显示当前资源库下的全部字段
	public void initFields() {
		Connection conn = DBConn.getconn();
		// Field names are the rows of TB_fieldsinfo whose 表名 equals the tree id currently open in
		// the dialog; the tree id is spliced into the SQL text as a quoted literal.
		String sql = "select 字段名称 from TB_fieldsinfo where 表名 = '"
				+ pcp.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'";
		String[] fields = this.qd.getStringX(sql.toString(),conn);
		if (fields != null) {
			this.pcp.jComboBox1.removeAllItems();
			// The placeholder goes in first, so combo index 0 is never a real field and
			// getBtnOk/getBtnPreview can detect "nothing chosen" by text.
			this.pcp.jComboBox1.addItem("--请选择--");
			for (int i = 0; i < fields.length; i++) {
				this.pcp.jComboBox1.addItem(fields[i].toString());
			}
		} else {
			// A null result leaves only "--没有字段--" in the combo, which both handlers turn into a
			// warning instead of running.
			this.pcp.jComboBox1.removeAllItems();
			this.pcp.jComboBox1.addItem("--没有字段--");
		}
		try {
			// The connection is only needed for the one query; a failure while closing is ignored.
			conn.close();
		} catch (SQLException e) {
		}
	}
	/**
	 * 通过函数名获取对应的动作侦听器
	 * 
	 * @param methodName
	 *            要提取的动作侦听器所对应的函数名
	 * @return 能完成对应功能的动作侦听器
	 */
	private ActionListener getCommonActionByMethodName(String methodName)
	{
		// The class, the constructor parameter type and the pcp argument handed over match this
		// class's only constructor. methodName must name one of the private no-argument handlers
		// below, and the compiler does not check that string, so renaming a handler means changing
		// its string too.
		return actionUtil.getAction(getClass(), new Class[] { PnlCharacterPosition.class }, new Object[] { pcp },
			methodName);
	}
	public ActionListener getBtnOkListener()
	{
		return getCommonActionByMethodName("getBtnOk");		
	}
	// 方法：实现确认按钮的功能
	private void getBtnOk() {	
			// Checks run in a fixed order and stop at the first failure, each showing a warning on
			// the batch dialog and usually focusing the offending field.
			if (this.pcp.jComboBox1.getSelectedItem().toString().equals(
					"--请选择--")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请选择一个字段", "系统提示",
						JOptionPane.WARNING_MESSAGE);
					return;
			}
			if (this.pcp.jComboBox1.getSelectedItem().toString().equals(
					"--没有字段--")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate,
						"你所选择的资源库没有可用字段", "系统提示",
						JOptionPane.WARNING_MESSAGE);
					return;
			}
			if (this.pcp.jTextField2.getText().toString().equals("")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写字符的开始位置", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				this.pcp.jTextField2.requestFocus();
					return;
			}
			// Positions are 1-based, so a literal "0" is rewritten to "1" and selected for the
			// user to confirm rather than rejected outright.
			if (this.pcp.jTextField2.getText().toString().equals("0")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "字符的开始位置从1开始", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				this.pcp.jTextField2.setText("1");
				this.pcp.jTextField2.requestFocus();
				this.pcp.jTextField2.selectAll();
					return;
			}
			if (this.pcp.jTextField3.getText().toString().equals("")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写字符的结束位置", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				this.pcp.jTextField3.requestFocus();
					return;
			}
			int begin = Integer.parseInt(this.pcp.jTextField2.getText()
					.toString());
			int last = Integer.parseInt(this.pcp.jTextField3.getText()
					.toString());
			// Equal positions pass, e.g. begin 3 and last 3 replace exactly one character.
			if (last < begin) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "结束位置不能小于开始位置", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				this.pcp.jTextField3.setText("");
				this.pcp.jTextField3.requestFocus();
					return;
			}
			if (this.pcp.jTextField1.getText().toString().equals("")) {
				JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写修改内容", "系统提示",
						JOptionPane.WARNING_MESSAGE);
				this.pcp.jTextField1.requestFocus();
					return;
			}			
			int start = Integer.parseInt(this.pcp.jTextField2.getText().toString());
			int end = Integer.parseInt(this.pcp.jTextField3.getText().toString());
			// Converts to a 0-based half-open range for substring: start 2 and end 4 give [1,4),
			// so "ABCDEF" with text "xy" becomes "A"+"xy"+"EF" = "AxyEF".
			start = start - 1;		
			String updateValue = this.pcp.jTextField1.getText().toString();
			Connection conn = DBConn.getconn();
			try {
			List fieldsList=new ArrayList();		
			String[] fields = this.qd.getStringX("select 字段名称 from TB_fieldsinfo where 表名 = '"
					+ pcp.pnlBatchUpdate.diaBatchUpdate.pti.treeid + "'", conn);
			if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				fieldsList.add(fields[i]);
							}	
				}
			Vector<Vector> oldData=new Vector<Vector>();
			Vector<Vector> newData=new Vector<Vector>();
			// Radio button 1 means "checked rows only": column 2 of rowNumberHeader holds the
			// check state as the text "true", and column 0 holds the record id used in the UPDATE.
			if(pcp.pnlBatchUpdate.jRadioButton1.isSelected()){
				boolean flag=false;
				for (int i = 0; i < pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
					String select = pcp.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
							if ("true".equals(select)) {
									flag=true;
									break;							
							}
				}	
				// With no row checked the method returns before any write, and dispose is skipped,
				// so the dialog stays open.
				if(!flag){JOptionPane.showMessageDialog(pcp.pnlBatchUpdate,"  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
								try {
									conn.close();
								} catch (SQLException e) {
								}
								return;	
						}	
				int selectRows=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
				for(int i=0;i<selectRows;i++){
						String selected=pcp.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
						if ("true".equals(selected)) {
						int columnCount=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();							
						Vector oldV=new Vector();
						Vector newV=new Vector();
						for(int j=0;j<columnCount;j++){
							String columnName=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
							if(columnName.equals(this.pcp.jComboBox1.getSelectedItem().toString())){								
								String rowId=pcp.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 0).toString();								
								String oldValue=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
							    oldV.add(oldValue);
								// 按当前值的长度截取范围，不影响其他记录
								int from=start;
								int to=end;
								if(from<0){from=0;}
								if(from>oldValue.length()){ from=oldValue.length();}
								if(to>oldValue.length()){ to =oldValue.length();	}
								String beforeValue =oldValue.substring(0, from);
								String afterValue =oldValue.substring(to,oldValue.length());
								String newValue = beforeValue + updateValue + afterValue;	
							    newV.add(newValue);															
									// The record is written before the table cell is changed. If
									// updateFieldValue throws, the exception leaves this method
									// after finally closes the connection, so later rows are not
									// processed and the dialog is not disposed.
									updateFieldValue(columnName, newValue, rowId, conn);								
								pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
														}else{								
							// Every other column whose name contains neither "hz_" nor "HZ_" and
							// is not "id"/"ID" is copied unchanged into both the old and the new
							// row vectors.
							if(columnName.indexOf("hz_")==-1 && !columnName.equals("id")&& columnName.indexOf("HZ_")==-1 && !columnName.equals("ID")){
							String oldValue=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
							oldV.add(oldValue);
							newV.add(oldValue);
								}
						}
					}
					oldData.add(oldV);
					newData.add(newV);								
							}
			}			
						}		
			// Radio button 2 means "all records": the loaded table rows are changed in memory
			// only, and the database is then updated from a fresh read of the whole table.
			if(pcp.pnlBatchUpdate.jRadioButton2.isSelected()){						
				int selectRows=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();
					for(int i=0;i<selectRows;i++){
						int columnCount=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
						for(int j=0;j<columnCount;j++){
							String columnName=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);
							if(columnName.equals(this.pcp.jComboBox1.getSelectedItem().toString())){																		
								String oldValue=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();	
								int from=start;
								int to=end;
								if(from<0){from=0;}
								if(from>oldValue.length()){ from=oldValue.length();}
								if(to>oldValue.length()){ to =oldValue.length();	}
								String beforeValue =oldValue.substring(0, from);
								String afterValue =oldValue.substring(to,oldValue.length());
								String newValue = beforeValue + updateValue + afterValue;	
								pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.setValueAt(newValue, i, j);
							}
			}					}
				// The chosen field name is spliced into the SQL text as a column; each result row
				// is [id, value] and is rewritten with the same clamped range as the in-memory
				// pass.
				String[][] data=this.qd.getStringXY("select id,"+this.pcp.jComboBox1.getSelectedItem().toString()+" from TB_"+pcp.pnlBatchUpdate.diaBatchUpdate.pti.treeid,conn);
				if(data!=null){
					for(int i=0;i<data.length;i++){
						String id=data[i][0].toString();
						String oldValue=data[i][1].toString();
						int from=start;
						int to=end;
						if(from<0){from=0;}
						if(from>oldValue.length()){ from=oldValue.length();}
						if(to>oldValue.length()){ to =oldValue.length();	}
						String beforeValue =oldValue.substring(0, from);
						String afterValue =oldValue.substring(to,oldValue.length());
						String newValue = beforeValue + updateValue + afterValue;
						updateFieldValue(this.pcp.jComboBox1.getSelectedItem().toString(), newValue, id, conn);					
										}			
								}	
				}	
				} finally {
				try {
					conn.close();
				} catch (SQLException e) {
				}
				}
				// Reached only when validation passed and every update succeeded; an early return
				// or an exception skips it.
				pcp.pnlBatchUpdate.diaBatchUpdate.dispose();
	}
	// 方法：将指定记录的字段更新为新值
	private void updateFieldValue(String columnName, String newValue, String id, Connection conn) {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("UPDATE TB_" + pcp.pnlBatchUpdate.diaBatchUpdate.pti.treeid + " SET "
					+ columnName + " = ? WHERE id = ?");
			ps.setString(1, newValue);
			ps.setString(2, id);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, e.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException(e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
	}
	public ActionListener getBtnCancelListener()
	{
		return getCommonActionByMethodName("getBtnCancel");		
	}
	// 方法：实现取消按钮的功能
	private void getBtnCancel() {
		// Closes the dialog without touching the table or the database.
		pcp.pnlBatchUpdate.diaBatchUpdate.dispose();
	}
	public ActionListener getBtnPreviewListener()
	{
		return getCommonActionByMethodName("getBtnPreview");		
	}
	// 方法：实现预览按钮的功能
	private void getBtnPreview() {
		// Runs the same validation sequence as getBtnOk, but it changes neither the table model
		// nor the database.
		if (this.pcp.jComboBox1.getSelectedItem().toString().equals(
				"--请选择--")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请选择一个字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
				return;
		}
		if (this.pcp.jComboBox1.getSelectedItem().toString().equals(
				"--没有字段--")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate,
					"你所选择的资源库没有可用字段", "系统提示",
					JOptionPane.WARNING_MESSAGE);
				return;
		}
		if (this.pcp.jTextField2.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写字符的开始位置", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			this.pcp.jTextField2.requestFocus();
				return;
		}
		if (this.pcp.jTextField2.getText().toString().equals("0")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "字符的开始位置从1开始", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			this.pcp.jTextField2.setText("1");
			this.pcp.jTextField2.requestFocus();
			this.pcp.jTextField2.selectAll();
				return;
		}
		if (this.pcp.jTextField3.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写字符的结束位置", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			this.pcp.jTextField3.requestFocus();
				return;
		}
		int begin = Integer.parseInt(this.pcp.jTextField2.getText()
				.toString());
		int last = Integer.parseInt(this.pcp.jTextField3.getText()
				.toString());
		if (last < begin) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "结束位置不能小于开始位置", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			this.pcp.jTextField3.setText("");
			this.pcp.jTextField3.requestFocus();
				return;
		}
		if (this.pcp.jTextField1.getText().toString().equals("")) {
			JOptionPane.showMessageDialog(this.pcp.pnlBatchUpdate.diaBatchUpdate, "请填写修改内容", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			this.pcp.jTextField1.requestFocus();
				return;
		}	
		int start = Integer.parseInt(this.pcp.jTextField2.getText()
				.toString());
		int end = Integer.parseInt(this.pcp.jTextField3.getText()
				.toString());
		start = start - 1;
		String updateValue = this.pcp.jTextField1.getText().toString();
		// The preview has a single column titled with the chosen field name, holding one replaced
		// value per row.
		String[] title={""+this.pcp.jComboBox1.getSelectedItem().toString()+""};
		Vector<Vector> data=new Vector<Vector>();		
		if(pcp.pnlBatchUpdate.jRadioButton1.isSelected()){
			boolean flag=false;
			for (int i = 0; i < pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount(); i++) {
				String select = pcp.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
						if ("true".equals(select)) {
								flag=true;
								break;							
						}
			}	
			// No connection is open in this method, so the early return needs no cleanup.
			if(!flag){
				JOptionPane.showMessageDialog(pcp.pnlBatchUpdate,"  请选择记录！", "提示", JOptionPane.INFORMATION_MESSAGE);
							return;	
					}
			int selectRows=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();			
			// The size check stops scanning once 10 replaced values have been collected from
			// checked rows.
			for(int i=0;i<selectRows && data.size()<10;i++){	
				String selected=pcp.pnlBatchUpdate.diaBatchUpdate.pti.rowNumberHeader.getValueAt(i, 2).toString();
				if ("true".equals(selected)) {
					int columnCount=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
					for(int j=0;j<columnCount;j++){
						String columnName=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);	
						if(columnName.equals(this.pcp.jComboBox1.getSelectedItem().toString())){								
							String oldValue=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
						int from=start;
						int to=end;
						if(from<0){from=0;}
						if(from>oldValue.length()){ from=oldValue.length();}
						if(to>oldValue.length()){ to =oldValue.length();	}
						String beforeValue =oldValue.substring(0, from);
						String afterValue =oldValue.substring(to,oldValue.length());
						String newValue = beforeValue + updateValue + afterValue;
						Vector v=new Vector();
						v.add(newValue);
						data.add(v);																	
					}			
					}	
				}		
			}
		}else{	
			// Any state other than radio button 1 previews the first 10 rows of the loaded table,
			// or fewer if the table is shorter.
			int selectRows=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getRowCount();			
			if(selectRows>10){selectRows=10;}
			for(int i=0;i<selectRows;i++){
				int columnCount=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnCount();
				for(int j=0;j<columnCount;j++){
					String columnName=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getColumnName(j);	
					if(columnName.equals(this.pcp.jComboBox1.getSelectedItem().toString())){								
						String oldValue=pcp.pnlBatchUpdate.diaBatchUpdate.pti.tableModel.getValueAt(i, j).toString();
					int from=start;
					int to=end;
					if(from<0){from=0;}
					if(from>oldValue.length()){ from=oldValue.length();}
					if(to>oldValue.length()){ to =oldValue.length();}
					String beforeValue =oldValue.substring(0, from);
					String afterValue =oldValue.substring(to,oldValue.length());
					String newValue = beforeValue + updateValue + afterValue;
					Vector v=new Vector();
					v.add(newValue);
					data.add(v);																	
						}
				}	
			}
		}
		DiaPreview dp=new DiaPreview(pcp.pnlBatchUpdate.diaBatchUpdate,false,title,data);
		dp.setSize(new Dimension(600, 350));
		// A null argument centres the preview dialog on the screen rather than over the batch
		// dialog.
		dp.setLocationRelativeTo(null);
		dp.setVisible(true);
	}

}
