/*
 * Backs an attachment panel by supplying listeners for its view, add and delete buttons and a
 * double-click handler on its list. Two lists are kept index-aligned: the display model pf.defList
 * holds file names and pf.fileList holds full paths, so a selection index in the list finds the
 * matching path. add appends to both, delete removes the same index from both, and lookFile reads
 * the path at the selected index and opens it with the system's default program.
 */
package hz.action.archManager.insertQtArch;

import hz.model.ActionUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertQtArch.PnlFileQtArch;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlFileQtArchAction {

	private ActionUtil					actionUtil	= new ActionUtil();
	private SQLUtil 			qd = new SQLUtil();
	
	public PnlFileQtArch				pf			= null;

	/*************************************************************************************************************************************************
	 * description:构造函数。
	 * @param pf
	 *            附件面板。
	 ************************************************************************************************************************************************/
	public PnlFileQtArchAction(PnlFileQtArch pf) {
		this.pf = pf;
	}
	
	/*************************************************************************************************************************************************
	 * description:通用Action获取方法。
	 * @param methodName
	 *            回调方法名称。
	 * @return ActionListener
	 ************************************************************************************************************************************************/
	@SuppressWarnings("unchecked")
	private ActionListener getCommonActionByMethodName(String methodName) {
		// The private handlers look, add and delete are named only by these strings, so renaming a
		// handler means changing the string in its getter too.
		return actionUtil.getAction(this.getClass(), new Class[] { PnlFileQtArch.class }, new Object[] { pf }, methodName);
	}
	
	/**
	 * description:鼠标事件回调方法。
	 */
	public MouseListener getMouseActionListener() {
		MouseListener mouseListener = new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// A double click on a selected entry opens the file directly, without the
				// empty-selection warning that look() shows.
				if (e.getClickCount() == 2 && pf.jList.getSelectedIndex() >= 0) {
					// 双击事件，执行动作。
					lookFile();
				}
			}
		};
		return mouseListener;
	}
	
	public ActionListener getBtnLookListener() {
		return getCommonActionByMethodName("look");
	}

	private void look() {
		// A null selected value means nothing is selected; stopping here keeps lookFile from
		// reading fileList at index -1.
		if(pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		lookFile();
		
	}
	
	private void lookFile() {
		try {
			int index = pf.jList.getSelectedIndex();
			// The list index addresses fileList directly, which relies on both lists having the
			// same order: with row 2 selected, the path is element 2 of fileList.
			String path = pf.fileList.get(index).toString();
			File file = new File(path);
			// Only an existing regular file is opened. If the desktop API is unsupported, nothing
			// happens.
			if(file.isFile()) {
				// 用系统默认程序打开附件
				if(Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(file);
				}
			}
		} catch (IOException e) {
			// An IOException from open, for example when no program is associated with the file
			// type, is shown in a dialog instead of propagating.
			JOptionPane.showMessageDialog(null, "无法打开附件：" + e.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public ActionListener getBtnAddListener() {
		return getCommonActionByMethodName("add");
	}

	private void add() {
		JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		int result = jFileChooser.showOpenDialog(pf.di);
		if(result == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			// Only regular files are kept; the name and the full path are both appended at the
			// end, so their indexes stay equal. Choosing the same file twice adds it twice.
			if(file.isFile()){
				pf.defList.addElement(file.getName());
				pf.fileList.add(file.getPath());
 			}
		}
	}
	
	public ActionListener getBtnDeleteListener() {
		return getCommonActionByMethodName("delete");
	}

	private void delete() {
		if(pf.jList.getSelectedValue() == null) {
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int index = pf.jList.getSelectedIndex();
		// Both lists drop the same index, so later names and paths still line up.
		pf.defList.remove(index);
		pf.fileList.remove(index);
	}
	
}
