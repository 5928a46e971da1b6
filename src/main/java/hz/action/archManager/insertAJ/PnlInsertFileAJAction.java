package hz.action.archManager.insertAJ;

import hz.model.ActionUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.insertAJ.PnlInsertFileAJ;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlInsertFileAJAction {
	private ActionUtil actionUtil = new ActionUtil();
	public PnlInsertFileAJ pf = null;
	public PnlInsertFileAJAction(PnlInsertFileAJ pf) {
		this.pf = pf;
	}
	/**
	 * The buttons call the private methods below by their name strings, so renaming look, add or
	 * delete means changing the matching string too.
	 */
	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(), new Class[] { PnlInsertFileAJ.class },
				new Object[] { this.pf }, methodName);
	}
	public MouseListener getMouseActionListener(){
		MouseListener mouseListener=new MouseAdapter(){
			// Only a double-click, detected on release, opens the selected attachment. Single
			// clicks only change the selection.
			public void mouseReleased(final MouseEvent e){
				if(e.getClickCount()==2 && pf.jList.getSelectedIndex()>=0){
					lookFile();
				}
			}
		};
		return mouseListener;
	}
	public ActionListener getBtnLookListener(){
		return getCommonActionByMethodName("look");
	}
	private void look(){
		if(pf.jList.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return ;
		}
		lookFile();
	}
	private void lookFile(){
		try {
			int index=pf.jList.getSelectedIndex();
			// fileList holds full paths at the same index as the names shown in the list.
			String path=pf.fileList.get(index).toString();
			File file = new File(path);
			// Directories and missing paths are ignored, so nothing opens for them.
			if (file.isFile()) {  
				Desktop.getDesktop().open(file);
	        }
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "无法打开附件：" + e.getMessage(), "系统提示", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public ActionListener getBtnAddListener(){
		return getCommonActionByMethodName("add");
	}
	private void add(){
		JFileChooser jFileChooser=new JFileChooser(StaticVariable.systemDesktopPath);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setMultiSelectionEnabled(false);
		
		int val=jFileChooser.showOpenDialog(pf.dia);
		if(val==JFileChooser.APPROVE_OPTION){
			File file=jFileChooser.getSelectedFile();
			if (file.isFile()) {  
				// The shown name and the full path are appended together, which keeps both lists
				// index-aligned.
				pf.defList.addElement(file.getName());
				pf.fileList.add(file.getPath());
	        }
		}
	}
	
	public ActionListener getBtnDeleteListener(){
		return getCommonActionByMethodName("delete");
	}
	private void delete(){
		if(pf.jList.getSelectedValue()==null){
			JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
			return ;
		}
		int index=pf.jList.getSelectedIndex();
		// Both lists lose the same index so they stay in step.
		pf.defList.remove(index);
		pf.fileList.remove(index);
	}

}
