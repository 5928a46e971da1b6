/*
 * Handles the attachment list of the document-entry dialog: adding a file, opening the selected
 * one, and removing it. The panel keeps two parallel lists, defList with the display names shown
 * in jList and fileList with the full paths, and every change here updates both at the same index
 * so that a selected row maps to its path. The button listeners reach the private methods look,
 * add and delete through ActionUtil by their names, and a double-click on a list row opens the
 * file directly.
 */
package hz.action.fileCollect.insertFW;

import hz.model.ActionUtil;
import hz.model.StaticVariable;
import hz.ui.fileCollect.insertFW.PnlInsertFileFW;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * 功能描述:录入公文附件管理器的事件监听类
 */
public class PnlInsertFileFWAction {
	private ActionUtil actionUtil = new ActionUtil();

	//初始化录入公文附件管理器面板所需的变量
	public PnlInsertFileFW pf = null;

	/**
	 * 功能描述 :构造方法，初始化录入公文附件管理器面板所需的变量
	 * 
	 * @param pf
	 */
	public PnlInsertFileFWAction(PnlInsertFileFW pf) {
		this.pf = pf;
	}
	
	/**
	 * 功能描述 : 利用反射获取事件监听
	 * 
	 * @param methodName
	 *            方法名称
	 * @return 事件监听
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The strings passed here are the names of the private methods below, so a method and its
		// string must be renamed together; the panel is supplied as the constructor argument.
		return actionUtil.getAction(this.getClass(), new Class[] { PnlInsertFileFW.class }, new Object[] { this.pf }, methodName);
	}

	/**
	 * 功能描述 :获取附件的双击事件监听
	 * 
	 * @return 附件双击事件监听
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				//鼠标双击时调用的方法
				if (e.getClickCount() == 2) {
					lookFile();
				}
			}
		};
		return mouseListener;
	}

	/**
	 * 功能描述 :查看附件的监听
	 * 
	 * @return 查看附件的监听
	 */
	public ActionListener getBtnLookListener() {
		//查看附件的方法
		return getCommonActionByMethodName("look");
	}

	/**
	 * 功能描述 : 查看附件的方法
	 * 
	 */
	private void look() {
		//判断查看的附件是否为空
		if (this.pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			//打开选中的附件
			this.lookFile();
		}
	}

	/**
	 * 功能描述 : 打开选中的附件
	 * 
	 */
	private void lookFile() {
		try {
			//获取要查看附件的路径地址
			int index = this.pf.jList.getSelectedIndex();
			// A double-click on an empty list or with nothing selected gives index -1, and this
			// returns before the list is read.
			if (index < 0) {
				return;
			}
			// Looks up the path by the same index as the visible row, which relies on defList and
			// fileList being kept in step.
			String path = this.pf.fileList.get(index).toString();

			//查看附件
			File file = new File(path);
			// A path that no longer points to a regular file is skipped silently; only a failure
			// to open an existing file shows the error dialog.
			if (file.isFile()) {
				Desktop.getDesktop().open(file);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "无法打开附件", "系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 功能描述 : 添加附件的注册监听
	 * 
	 * @return
	 */
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * 功能描述 : 添加附件的方法
	 * 
	 */
	private void add() {
		//获取添加附件的路径
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		//关闭all选项
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int result = jFileChooser.showOpenDialog(this.pf.dia); // 显示文件选择对话框
		if (result == JFileChooser.APPROVE_OPTION) { // 点击了"打开"按钮
			File file = jFileChooser.getSelectedFile(); // 获得选中的文件对象
			// Adding the same file twice gives two rows with the same path.
			if (file.isFile()) {
				//将文件添加到展示面板
				this.pf.defList.addElement(file.getName());
				//将附件路径添加到fileList
				this.pf.fileList.add(file.getPath());
			}
		}
	}

	/**
	 * 功能描述 : 删除附件的注册监听
	 * 
	 * @return
	 */
	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	/**
	 * 功能描述 : 删除附件的方法
	 * 
	 */
	private void delete() {
		//判断要删除的附件是否为空
		if (this.pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}

		//删除列表中对应的附件
		int index = this.pf.jList.getSelectedIndex();
		// Removing the same index from both lists keeps the display names and the paths aligned.
		this.pf.defList.remove(index);
		this.pf.fileList.remove(index);
	}
}
