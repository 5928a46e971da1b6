/*
 * Backs an attachment list on the insert panel: it adds files through a chooser, removes the
 * selected one, and opens the selected one with the system's default program. The panel's defList
 * holds display names and its fileList holds full paths. add, delete and lookFile keep the two
 * lists aligned by index, which is what lets a list selection index find its path.
 */
package hz.action.archManager.insertJuanNei;

import hz.model.ActionUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertJuanNei.PnlInsertFileJuanNei;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlInsertFileJuanNeiAction {
	private ActionUtil actionUtil = new ActionUtil();
	public PnlInsertFileJuanNei pf = null;
	public PnlInsertFileJuanNeiAction(PnlInsertFileJuanNei pf){
		this.pf = pf;
	}
	
	/**
	 * The listener is built from this class, a constructor signature taking the panel, the panel
	 * itself and a method name, so the strings "look", "add" and "delete" must keep matching the
	 * private methods below.
	 */
	private ActionListener getCommonActionByMethodName(String methodName){
		return actionUtil.getAction(this.getClass(), new Class<?>[]{PnlInsertFileJuanNei.class}, new Object[]{pf}, methodName);
	}
	
	/**
	 * jlist鼠标监听
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// A double-click skips look's warning because lookFile itself returns quietly when
				// nothing is selected.
				if (e.getClickCount() == 2) {
					lookFile();// 查看附件
				}
			}
		};
		return mouseListener;
	}
	/**
	 * 查看附件按钮监听
	 */
	public ActionListener getBtnLookListener(){
		return getCommonActionByMethodName("look");
	}
	/**
	 * 查看附件按钮事件
	 */
	private void look(){
		if (pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		lookFile(); // 查看附件
	}
	/**
	 * 查看附件事件
	 */
	private void lookFile(){
		int index;
		String path;
		try {
			index = pf.jList.getSelectedIndex();
			if (index < 0) {
				return;
			}
			// The selected row index is used directly as the fileList index, so this only works
			// while both lists stay aligned.
			path = pf.fileList.get(index).toString();

			File file = new File(path);

			// A path that is no longer a regular file, or a platform without Desktop support, does
			// nothing and shows no message.
			if (file.isFile() && Desktop.isDesktopSupported()) {
				// 用系统默认程序打开附件
				Desktop.getDesktop().open(file);
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "无法打开附件", "系统提示",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 添加附件按钮监听
	 */
	public ActionListener getBtnAddListener(){
		return getCommonActionByMethodName("add");
	}
	/**
	 * 添加附件事件
	 */
	private void add(){
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int val = jFileChooser.showOpenDialog(pf.dia);
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			// Directories are ignored, so neither list changes for them.
			if (file.isFile()) {
				pf.defList.addElement(file.getName());
				pf.fileList.add(file.getPath());
			}
		}
	}
	
	/**
	 * 删除附件按钮监听
	 */
	public ActionListener getBtnDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	/**
	 * 删除附件事件
	 */
	private void delete(){
		if (pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		int index = pf.jList.getSelectedIndex();
		// The same index is removed from both lists so display names and paths stay paired.
		pf.defList.remove(index);
		pf.fileList.remove(index);
	}

}
