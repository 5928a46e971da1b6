/*
 * Handles the attachment list of the insert panel: the user adds one file at a time through a file
 * chooser, opens the selected attachment with the system's default program by button or
 * double-click, and deletes the selected one. The panel keeps two parallel lists, defList with
 * display names and fileList with full paths, and each add or delete touches both at the same
 * index so a row maps to its path.
 */
package hz.action.fileCollect.insertSW;

import hz.model.ActionUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertSW.PnlInsertFileSW;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlInsertFileSWAction {
	private ActionUtil actionUtil = new ActionUtil();
	
	public PnlInsertFileSW pf = null;
	
	public PnlInsertFileSWAction(PnlInsertFileSW pf)
	{
		this.pf = pf;
	}
	
	/**
	 * 根据方法名获得指定方法的事件
	 * @param methodName
	 * @return
	 */
	private ActionListener getCommonActionByMethodName(String methodName)
	{
		// Builds a listener for the named method with pf as the argument; the names used below
		// match the private methods look, add and delete, which nothing else in this class calls.
		return actionUtil.getAction(getClass(),new Class[]{PnlInsertFileSW.class},
				new Object[]{pf},methodName);
	}
	
	/**
	 * 显示附件的鼠标监听器
	 * @return
	 */
	public MouseListener getMouseActionListener()
	{
		MouseListener mouseListener = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)      //鼠标点击事件
			{
				// A double-click goes straight to lookFile, skipping the warning look shows;
				// lookFile returns quietly when nothing is selected.
				if(e.getClickCount() == 2)            //如果是双击鼠标
				{  
					lookFile();
				}  
			}
		};
		return mouseListener;
	}
	
	/**
	 * 查看附件文件
	 * @return
	 */
	public ActionListener getBtnLookListener()
	{
		return getCommonActionByMethodName("look");
	}
	private void look()
	{
		if(pf.jList.getSelectedValue()==null)
		{
			JOptionPane.showMessageDialog(null,"请选择要查看的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		lookFile();
	}
	
	private void lookFile()
	{
		try {
			// 获取选中的文件
			int index = pf.jList.getSelectedIndex();
			if (index < 0)
			{
				return;
			}
			// The row index doubles as the fileList index because add and delete keep both lists
			// aligned; e.g. row 2 opens the third stored path.
			String path = pf.fileList.get(index).toString();
			File file = new File(path);
			// A path whose file has since been moved or removed is skipped with no message.
			if (!file.isFile()) 
			{
				return;
			}
			
			// 用系统默认程序打开文件
			if (Desktop.isDesktopSupported())
			{
				// Without Desktop support nothing opens and no message is shown.
				Desktop.getDesktop().open(file);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null,"无法打开附件：" + e.getMessage(), "系统提示",
					JOptionPane.WARNING_MESSAGE);
	
		}
	}
	
	/**
	 * 添加附件
	 * @return
	 */
	public ActionListener getBtnAddListener()
	{
		return getCommonActionByMethodName("add");
	}
	private void add()
	{
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false); // 不使用所有
		jFileChooser.setMultiSelectionEnabled(false);   // 不允许多选
		
		int result =jFileChooser.showOpenDialog(pf.dia);
		if (result == JFileChooser.APPROVE_OPTION) 
		{
			File file = jFileChooser.getSelectedFile();
			if (file.isFile())
			{
				// Name and path go to the same end of both lists; the same file can be added
				// twice, giving two rows.
				pf.defList.addElement(file.getName());
				pf.fileList.add(file.getPath());
			}
		}
	}
	
	/**
	 * 删除附件
	 * @return
	 */
	public ActionListener getBtnDeleteListener()
	{
		return getCommonActionByMethodName("delete");
	}
	private void delete()
	{
		if(pf.jList.getSelectedValue()==null)
		{
			JOptionPane.showMessageDialog(null,"请选择要删除的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int index = pf.jList.getSelectedIndex();
		// Removing the same index from both lists keeps later rows lined up with their paths.
		pf.defList.remove(index);	
		pf.fileList.remove(index);
	}
}
