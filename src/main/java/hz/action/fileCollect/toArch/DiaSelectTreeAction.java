/*
 * Backs a dialog where the user picks a target library tree before register records are moved into
 * it. initTree shows only trees of the 收文登记库, 发文登记库 and 其它文件库 types: all of them for an
 * administrator, otherwise those among the user's comma-separated permission ids. A single left
 * click stores the clicked path in dst.treePath, and ok looks that path up, opening FrmToArch only
 * for a node of category 资源库 and then closing the dialog.
 */
package hz.action.fileCollect.toArch;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DefaultTree;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.fileCollect.toArch.DiaSelectTree;
import hz.ui.fileCollect.toArch.FrmToArch;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DiaSelectTreeAction {
	public ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();

	public DiaSelectTree dst = null;
	
	public DiaSelectTreeAction(DiaSelectTree dst)
	{
		this.dst = dst;
	}
	
	/**
	 * 根据方法名获得指定方法的事件
	 * @param methodName
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName)
	{
		return actionUtil.getAction(getClass(),new Class[]{DiaSelectTree.class},
				new Object[]{dst},methodName);
	}
	
	/**
	 * 初始化文件库树（只初始化收文和发文登记库和其它文件库）
	 */
	public void initTree()
	{
		// This one connection serves every query below and is closed at the end; a failed close is
		// ignored.
		Connection conn = DBConn.getconn();

		//根据用户的角色和权限显示树
		String[] userInfo = qd.getStringY("select 角色,权限 from TB_user where 用户名 = '"+String.valueOf(StaticVariable.USERINFO[1]).replace("'", "''")+"'", conn);
		// With no matching user row, or a non-admin with an empty permission list, no tree is
		// built and archTree is left as it was.
		if(userInfo!=null)
		{		
			if("管理员".equals(userInfo[0]))
			{
				String sql = "select id from TB_treeinfo where 档案类型 = '收文登记库' or 档案类型 = '发文登记库' or 档案类型 = '其它文件库'";
				sql =  "select id from TB_treeinfo where 档案类型 = '收文登记库' or 档案类型 = '发文登记库' or 档案类型 = '其它文件库'";
			    String[] ids = qd.getStringX(sql, conn);
			    if(ids!=null)
			    {
				    Vector treeIds = new Vector();
					for(int i=0;i<ids.length;i++)
					{
						treeIds.add(ids[i]);
					}
					
					dst.archTree = new DefaultTree(treeIds);
					dst.jScrollPane1.getViewport().add(dst.archTree);
					dst.archTree.addMouseListener(getTreeMouseActionListener());
			     }
			}
			else if(userInfo[1] != null && !"".equals(userInfo[1]))
			{
				// Each permission id is looked up with its own query; e.g. "3,7" where id 3 is a
				// 收文登记库 tree and id 7 is some other type gives treeIds [3].
				String[] strs = userInfo[1].split(",");   //所有的id号
				if(strs!=null)
				{
				    Vector treeIds = new Vector();
				    for(int i=0;i<strs.length;i++)
					{
						String type = qd.getString("select 档案类型 from TB_treeinfo where id = "+strs[i]+"", conn);
						if("收文登记库".equals(type) || "发文登记库".equals(type)
								|| "其它文件库".equals(type))
						{
							treeIds.add(strs[i]);
						}
					}
				    
				    dst.archTree = new DefaultTree(treeIds);
					dst.jScrollPane1.getViewport().add(dst.archTree);
					dst.archTree.addMouseListener(getTreeMouseActionListener());
				}
			}
		} 
		try {
			conn.close();		
		} catch (SQLException e) {
	
		}
	}
	
	/**
	 * 文件库树的鼠标监听器
	 * @return
	 */
	public MouseListener getTreeMouseActionListener()
	{
		MouseListener mouseListener = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)      //鼠标点击事件
			{
				if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)  //单击鼠标左键
				{  
				
					// Releasing over empty space stores a null path, which ok then reports as no
					// library chosen.
					dst.treePath = dst.archTree.getPathForLocation(e.getX(),e.getY());
				}
			}
		};
		return mouseListener;
	}
	
	/**
	 * 确定
	 * @return
	 */
	public ActionListener getOkListener()
	{
		return getCommonActionByMethodName("ok");
	}
	private void ok()
	{
		if(dst.treePath==null)
		{
			JOptionPane.showMessageDialog(null,"请选择一个文件库！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		//获取当前资源库的id
		Connection conn = DBConn.getconn();
		// The path column is matched against the TreePath's string form, so stored paths must use
		// the same bracketed, comma-separated layout.
		String sql = "select id,类别 from TB_treeinfo where path = '"+dst.treePath.toString().replace("'", "''")+"'";
		String[] info = qd.getStringY(sql, conn);
		String id = info == null ? null : info[0];
		String type = info == null ? null : info[1];
		
		// Only a 资源库 node starts a transfer; any other node, or a path with no row, keeps the
		// dialog open with a warning.
		if("资源库".equals(type))
		{
		    // A 资源库 row with an empty id still closes the dialog, but no frame opens.
		    if(id!=null && !"".equals(id))
		    {
			    final String id_final = id;
			    //将登记记录转到文件库中
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// The frame is created in a later event-queue task, sized to the full
						// desktop bounds and fixed in size.
						FrmToArch frmToArch = new FrmToArch(id_final);
						frmToArch.setResizable(false);
						frmToArch.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
						frmToArch.setLocationRelativeTo(null);
						frmToArch.setVisible(true);
					}
				});		
		    }
		    
		    try {
				conn.close();		
			} catch (SQLException e) {
		
			}
		    
		    dst.dispose();
		}
		else
		{
			try {
				// The connection is closed before the modal warning so it is not held while the
				// message waits.
				conn.close();
			} catch (SQLException e) {

			}
			JOptionPane.showMessageDialog(null,"请选择一个文件库！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}		
	}
	
	/**
	 * 取消
	 * @return
	 */
	public ActionListener getCancelListener()
	{
		return getCommonActionByMethodName("cancel");
	}
	private void cancel()
	{
		dst.dispose();
	}
}
