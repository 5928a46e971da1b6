/*
 * Runs the batch-add panel: it loads the current table's field names into a combo box, lets the
 * user queue entries of the form 'field → value → mode' in defList, previews the rows those
 * entries produce and inserts them into the table named TB_ plus the tree id. Each listener is
 * built by ActionUtil from the name of a private handler, and every handler reads and writes the
 * shared PnlBatchAdd state. initFields must fill the combo before anything else, getBtnAdd relies
 * on the tpye flag set by getSelectField, and getBtnOk and getBtnPreview expand defList into the
 * same grid of rows.
 */
package hz.action.archManager.batch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.SQLUtil;
import hz.ui.archManager.batch.DiaPreview;
import hz.ui.archManager.batch.PnlBatchAdd;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 批量添加_功能区域_事件_响应
 *     类型：标准类
 */
public class PnlBatchAddAction {
	private SQLUtil qd=new SQLUtil();
	private ActionUtil actionUtil=new ActionUtil();
	
	PnlBatchAdd pba=null;										//关联的批量添加面板
	public PnlBatchAddAction(PnlBatchAdd pba){		//创建构造方法
		this.pba=pba;
	}
	
	/*
	 * 字段初始化
	 */
	public void initFields(){			//定义初始化字段方法
		// Field names come from TB_fieldsinfo rows whose 表名 equals the current tree id.
		Connection conn=DBConn.getconn();							//建立连接
		String sql="select 字段名称 from TB_fieldsinfo where 表名 = '"+pba.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'";														//建立SQL语句
		String fields[]=qd.getStringX(sql.toString(),conn);		//执行操作
		
		if(fields!=null){				//判断field是否为空
			// The placeholder '--请选择--' sits first and is the text every handler treats as no
			// field chosen; a null result leaves only '--没有字段--', which the handlers also reject.
			pba.jComboBox1.removeAllItems();				//清除已添加内容
			pba.jComboBox1.addItem("--请选择--");				//下拉框内容
			for(int i=0;i<fields.length;i++){			//FOR循环Field的个数
				pba.jComboBox1.addItem(fields[i].toString());			//下拉框内容添加字段内容
			}
		}
		else{
			pba.jComboBox1.removeAllItems();
			pba.jComboBox1.addItem("--没有字段--");
		}		
		try{conn.close();}catch(SQLException ex) {}
	}
	
	/**
	 * 得到指定动作
	 * @param methodName 动作方法名
	 * @return 动作
	 */
	private ActionListener getCommonActionByMethodName(String methodName){
		// The handler name is passed as a string with PnlBatchAdd as its parameter type and pba as
		// its argument, so renaming a private handler below means changing the matching string in
		// its getter.
		return actionUtil.getAction(this.getClass(), new Class[]{PnlBatchAdd.class}, new Object[]{pba}, methodName);
	}
	/**
	 * 功能区域_字段选项_组建响应
	 * @return 指定动作
	 */
	public ActionListener getSelectFieldListener(){
		return getCommonActionByMethodName("getSelectField");
	}
	
	private void getSelectField(){			//定义选择字段方法
		// Placeholder texts are skipped, so no type lookup is made for them.
		String field=pba.jComboBox1.getSelectedItem().toString();		//获取选中的字段
		if(!field.equals("--请选择--")&&!field.equals("--没有字段--")){		//当该字段不等于“请选择”和“没有字段”时的处理
			Connection conn=DBConn.getconn();		//建立连接
			String fieldType=qd.getString("select 字段类型 from TB_fieldsinfo where 字段名称 = '"+field+"' and 表名 = '"+pba.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"'",conn);			//建立SQL语句
			// Integer and date fields get jTextField2 plus the auto-increment checkbox, and every
			// other type gets jTextField1 alone, so auto-increment can only be chosen for those
			// two types; tpye records which text field getBtnAdd must read.
			if(fieldType.equals("整数类型")||fieldType.equals("日期类型")){			//判断是整数类型数据或日期类型方法处理
				pba.tpye=true;
				pba.jPanel5.removeAll();
				pba.jPanel5.add(pba.jTextField2);
				pba.jPanel5.add(pba.jCheckBox);
				pba.jTextField2.setText("");
				pba.jTextField2.setPreferredSize(new Dimension(300, 26));
				pba.jPanel5.repaint();
				pba.jPanel5.revalidate();
			}
			else{
				pba.tpye=false;
				pba.jPanel5.removeAll();
				pba.jPanel5.add(pba.jTextField1);
				pba.jTextField1.setText("");
				pba.jTextField1.setPreferredSize(new Dimension(300, 26));					
				pba.jPanel5.repaint();
				pba.jPanel5.revalidate();
			}				
			try{conn.close();}catch(SQLException ex) {}
		}
	}
	
	/**
	 * 功能区域_确定操作_组建响应
	 * @return 指定动作
	 */
	public ActionListener getBtnOkListener(){
		return getCommonActionByMethodName("getBtnOk");
	}

	private void getBtnOk() throws SQLException{			//定义确定按钮方法
		// The checks run in order, and each failure warns and returns before any connection is
		// opened.
		if(pba.jComboBox1.getSelectedItem().toString().equals("--请选择--")){			//当jComboBox1选择项为“请选择”的后处理
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请选择一个字段","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){			//当jComboBox1选择项为“没有字段”的后处理
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"你所选择的资源库没有可用字段","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.defList.size()==0){			//当defList的size为空时的后处理
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"你还没有添加字段值","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.jTextField3.getText().toString().equals("")){			//当jTestField3的内容为空时的后处理
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请填写要增加的数量","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}		
		else{
			Connection conn=DBConn.getconn();												//建立连接
			String Insertstr="";
			// One row per requested copy and one column per defList entry; the count must parse as
			// a non-negative int, and a count of 0 gives no rows, so only the commit and the
			// dialog close happen.
			Object [][] obj=new Object[Integer.valueOf(pba.jTextField3.getText().toString()).intValue()][pba.defList.size()];				//声明二维数组
			for(int i=0;i<pba.defList.size();i++){				//FOR循环defList大小			
				// Each entry splits on ' → ' into name, value and mode; the mode '自增长' numbers the
				// rows starting from the value, and any other mode copies the value into every
				// row.
				String data_type[]=pba.defList.get(i).toString().split(" → ");			//拆分defList条目为字段名、值、方式
				Insertstr=Insertstr+","+data_type[0].toString();			//在Insertstr中追加字段名
				if("自增长".equals(data_type[2].toString())){
					// Starting one below the value makes the first row equal to it: for 'F → 5 →
					// 自增长' and a count of 3, the rows get 5, 6 and 7. The value must parse with
					// Integer.valueOf.
					int index=Integer.valueOf(data_type[1]).intValue()-1;
					for(int j=0;j<Integer.valueOf(pba.jTextField3.getText().toString()).intValue();j++){
						obj[j][i]=index+1;
						index++;
					}
				}
				else{
					for(int j=0;j<Integer.valueOf(pba.jTextField3.getText().toString()).intValue();j++){
						obj[j][i]=data_type[1].toString();
					}
				}
			}
			// The leading comma is dropped: entries A and B give 'A,B' and the placeholders '?,?',
			// in the same order as obj's columns.
			Insertstr=Insertstr.substring(1);			
			String placeholders="";
			for(int j=0;j<pba.defList.size();j++){
				placeholders=placeholders+",?";
			}
			placeholders=placeholders.substring(1);
			for(int i=0;i<obj.length;i++){
				// With auto-commit off, all rows share one transaction, so a failure on any row
				// rolls back the earlier rows of this batch, closes the connection, shows the
				// message and leaves the dialog open.
				conn.setAutoCommit(false);
				PreparedStatement ps=null;
				try{
					ps=conn.prepareStatement("Insert into TB_"+pba.pnlBatchUpdate.diaBatchUpdate.pti.treeid+"("+Insertstr+") values("+placeholders+")");
					for(int j=0;j<obj[i].length;j++){
						// Every value is bound as a string through toString, including the
						// auto-increment numbers.
						ps.setString(j+1,obj[i][j].toString());
					}
					ps.executeUpdate();
				}
				catch(SQLException ex){
					conn.rollback();
					try{conn.close();}catch(SQLException e) {}
					JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"批量添加失败："+ex.getMessage(),"系统提示",JOptionPane.ERROR_MESSAGE);
					return;
				}
				finally{
					if(ps!=null){
						try{ps.close();}catch(SQLException ex){}
					}
				}
				
			}
			// The commit runs only after every row has succeeded, and the dialog is closed and
			// ptia.getTable called only on this path.
			conn.commit();
			try{conn.close();}catch(SQLException ex) {}
			pba.pnlBatchUpdate.diaBatchUpdate.dispose();
			pba.pnlBatchUpdate.diaBatchUpdate.pti.ptia.getTable();	
			
		}		
		
	}
	
	/**
	 * 功能区域_取消操作_组建响应
	 * @return 指定动作
	 */
	public ActionListener getBtnCancelListener(){
		return getCommonActionByMethodName("getBtnCancel");
	}

	private void getBtnCancel(){		//定义取消操作方法
		pba.pnlBatchUpdate.diaBatchUpdate.dispose();			//按钮取消操作方法
		
	}
	
	/**
	 * 功能区域_预览操作_组建响应
	 * @return 指定动作
	 */
	public ActionListener getBtnPreviewListener(){
		return getCommonActionByMethodName("getBtnPreview");
	}

	private void getBtnPreview(){			//定义预览操作方法
		Connection conn=null;
		// These are the same checks as in getBtnOk, so preview and insert reject the same inputs.
		if(pba.jComboBox1.getSelectedItem().toString().equals("--请选择--")){			//当jComboBox1选中内容为“请选择”的处理方法
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请选择一个字段","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){			//当jComboBox1选中内容为“没有字段”的处理方法
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"你所选择的资源库没有可用字段","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.defList.size()==0){				//defList为空时的处理方法
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"你还没有添加字段值","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else if(pba.jTextField3.getText().toString().equals("")){				//jTestField3为空时的处理
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请填写要增加的数量","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		else{		
			
			String title[]=new String[pba.defList.size()];	
			conn=DBConn.getconn();				//建立连接
			Vector vec=new Vector();
			Object [][] obj=new Object[Integer.valueOf(pba.jTextField3.getText().toString()).intValue()][title.length];				//声明二维数组
			Vector data=new Vector();
			// The grid is built exactly as in getBtnOk, so the preview shows the values the insert
			// would bind, with the entry names as column titles.
			for(int i=0;i<title.length;i++){				//FOR循环defList大小			
				String data_type[]=pba.defList.get(i).toString().split(" → ");			//拆分defList条目为字段名、值、方式
				title[i]=data_type[0];
				vec.add(title[i]);
				if("自增长".equals(data_type[2].toString())){
					int index=Integer.valueOf(data_type[1]).intValue()-1;
					for(int j=0;j<Integer.valueOf(pba.jTextField3.getText().toString()).intValue();j++){
						obj[j][i]=index+1;
						index++;
					}
				}
				else{
					for(int j=0;j<Integer.valueOf(pba.jTextField3.getText().toString()).intValue();j++){
						obj[j][i]=data_type[1].toString();
					}
				}
			}
			// Each row becomes a Vector of strings, matching the setString binding used when
			// inserting.
			for(int i=0;i<obj.length;i++){
				Vector v=new Vector();
				for(int j=0;j<obj[i].length;j++){
					v.add(obj[i][j].toString());
				}
				data.add(v);
			}			
			
			DiaPreview dp=new DiaPreview(pba.pnlBatchUpdate.diaBatchUpdate,false,title,data);		//定义DIA预览容器
			dp.setSize(new Dimension(600, 350));
			dp.setLocationRelativeTo(null);			
			dp.setVisible(true);
		}	
		try{conn.close();}catch(SQLException ex) {}
	}

	/**
	 * 功能区域_增加操作_组建响应
	 * @return 指定动作
	 */
	public ActionListener getBtnAddListener(){
		return getCommonActionByMethodName("getBtnAdd");
	}

	private void getBtnAdd(){		//定义增加操作方法
		String selectFields="";
		if(pba.jComboBox1.getSelectedItem().toString().equals("--请选择--")){		//当JComboBox1选项为“请选择”时的处理方法
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请选择一个字段","系统提示",JOptionPane.WARNING_MESSAGE);
		}
		else if(pba.jComboBox1.getSelectedItem().toString().equals("--没有字段--")){					//当JComboBox1选择为“没有字段”时的处理方法
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"你所选择的资源库没有可用字段","系统提示",JOptionPane.WARNING_MESSAGE);
		}
		else{
			// The value is read from whichever text field getSelectField showed last.
			if(pba.tpye){				//当tpye为true时的处理方法
				if(pba.jTextField2.getText().toString().equals("")){					//当JTestField2为空时的操作
					JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请填写要修改的内容","系统提示",JOptionPane.WARNING_MESSAGE);
					pba.jTextField2.requestFocus();							//获取焦点
					return;
				}
				else{										//其它操作
					selectFields=pba.jTextField2.getText().toString();			//设置SELECTfields为”修改“内容
				}
			}
			else{
				if(pba.jTextField1.getText().toString().equals("")){					//当JTestField1为空时的操作
					JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请填写要修改的内容","系统提示",JOptionPane.WARNING_MESSAGE);
					pba.jTextField1.requestFocus();						//获取焦点
					return;
				}
				else{										//其它操作
					selectFields=pba.jTextField1.getText().toString();			
				}
			}
			
			// Each field may appear in defList only once: any entry that starts with the selected
			// name followed by ' → ' counts as a duplicate.
			for(int i=0;i<pba.defList.size();i++){
				if(pba.defList.get(i).toString().startsWith(pba.jComboBox1.getSelectedItem().toString()+" → ")){
					JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"已存在的重复条件","系统提示",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			
			// The checkbox is cleared after an auto-increment entry, so the next entry defaults to
			// the copy mode.
			if(pba.jCheckBox.isSelected()){				//当jCheckBox选定时的操作
				pba.defList.addElement(pba.jComboBox1.getSelectedItem().toString()+" → "+selectFields+" → "+"自增长");			//defList添加显示内容操作
				pba.jCheckBox.setSelected(false);								//当jCheckBox选定时的操作-二次赋值为-false
			}
			else{
				pba.defList.addElement(pba.jComboBox1.getSelectedItem().toString()+" → "+selectFields+" → "+"复制");				//defList添加显示内容操作
			}
		}	
	}
	
	/**
	 * 功能区域_移除操作_组建响应
	 * @return 指定动作
	 */
	public ActionListener getBtnRemoveListener(){
		return getCommonActionByMethodName("getBtnRemove");
	}

	private void getBtnRemove(){		//定义删除按钮操作
		if(pba.defList.size()==0){				//当defList为空时的操作
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"没有修改内容","系统提示",JOptionPane.WARNING_MESSAGE);
		}
		else if(pba.jList.getSelectedValue()==null){					//当jList选中值为空时的操作
			JOptionPane.showMessageDialog(pba.pnlBatchUpdate.diaBatchUpdate,"请选择要删除的修改内容","系统提示",JOptionPane.WARNING_MESSAGE);
		}
		else{
			// Removal matches by string equality, and the duplicate check keeps entry strings
			// unique per field.
			pba.defList.removeElement(pba.jList.getSelectedValue().toString());			//defList移除被选中的值
		}
	}
	
}
