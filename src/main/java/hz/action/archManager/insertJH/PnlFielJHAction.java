/*
 * Manages a form's attachment list. pf.defList holds the names shown in pf.jList, and pf.fileList
 * holds the full paths at the same positions. Button listeners come from ActionUtil, built by
 * method name, and a double-click opens the selected file with the desktop's default application.
 */
package hz.action.archManager.insertJH;

import hz.model.ActionUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJH.PnlFielJH;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class PnlFielJHAction {
	private ActionUtil actionUtil = new ActionUtil();
	private SQLUtil qd = new SQLUtil();
	public PnlFielJH pf = null;

	public PnlFielJHAction(PnlFielJH pf) {
		this.pf = pf;
	}

	/**
	 * The methods look, add and delete are referenced here only by these name strings, so renaming
	 * one means changing its string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(this.getClass(),
				new Class[] { PnlFielJH.class }, new Object[] { pf },
				methodName);
	}

	/**
	 * @Description: 双击查看
	 * @return MouseListener
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseReleased(final MouseEvent e) {
				// A double-click with a selection goes straight to lookFile and skips the warning
				// in look.
				if (e.getClickCount() == 2 && pf.jList.getSelectedIndex() >= 0) {
					lookFile();
				}
			}
		};
		return mouseListener;
	}

	/**
	 * @Description: 查看listener
	 * @return ActionListener
	 */
	public ActionListener getBtnLookListener() {
		return getCommonActionByMethodName("look");
	}

	/**
	 * @Description: 查看附件
	 * @return void
	 */
	private void look() {
		if (pf.jList.getSelectedValue() == null) {
			javax.swing.JOptionPane.showMessageDialog(null, "请选择要查看的附件",
					"系统提示", javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		// 本地
		lookFile();
	}

	/**
	 * @Description: 查看文件
	 * @return void
	 */
	private void lookFile() {
		try {
			int index = pf.jList.getSelectedIndex();
			// The selected list index doubles as the path index, which holds while add and delete
			// change both lists together.
			String path = pf.fileList.get(index).toString();
			File file = new File(path);
			// A path that is no longer a regular file is skipped with no message; only an
			// IOException from opening shows the error dialog.
			if (file.isFile()) {
				Desktop.getDesktop().open(file);
			}
		} catch (IOException e) {
			javax.swing.JOptionPane.showMessageDialog(null, "打开附件失败",
					"系统提示", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * @Description: 添加listener
	 * @return ActionListener
	 */
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}

	/**
	 * @Description: 添加附件
	 * @return void
	 */
	private void add() {
		JFileChooser jFileChooser = new JFileChooser(
				StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int val = jFileChooser.showOpenDialog(pf.di);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			// Only a regular file is added, its name to defList and its path to fileList.
			if (file.isFile()) {
				pf.defList.addElement(file.getName());
				pf.fileList.add(file.getPath());
			}
		}
	}

	/**
	 * @Description: 删除listener
	 * @return ActionListener
	 */
	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	/**
	 * @Description: 删除附件
	 * @return void
	 */
	private void delete() {
		if (pf.jList.getSelectedValue() == null) {
			javax.swing.JOptionPane.showMessageDialog(null, "请选择要删除的附件",
					"系统提示", javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		int index = pf.jList.getSelectedIndex();
		// Both lists lose the same position, so names and paths stay paired.
		pf.defList.remove(index);
		pf.fileList.remove(index);
	}
}
