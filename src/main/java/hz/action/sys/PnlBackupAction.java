package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.LogUtil;
import hz.model.SystemParameter;
import hz.ui.sys.PnlBackup;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PnlBackupAction {
	public ActionUtil actionUtil = new ActionUtil();
	public LogUtil lu = new LogUtil();
	public PnlBackup pb = null;

	public PnlBackupAction(PnlBackup pb) {
		this.pb = pb;
	}

	private ActionListener getCommonActionByMethodName(String methodName) {
		return actionUtil.getAction(getClass(),
				new Class[] { PnlBackup.class }, new Object[] { pb },
				methodName);
	}

	public ActionListener getBtnChooseListener() {
		return getCommonActionByMethodName("getBtnChoose");
	}

	private void getBtnChoose() {
		openJFileChooser();
	}

	private void openJFileChooser() {
		JFileChooser jFileChooser = new JFileChooser(
				SystemParameter.systemDesktopPath);
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 设置为只选择目录
		jFileChooser.setAcceptAllFileFilterUsed(false);// 设置不显示所有文件
		int val = jFileChooser.showOpenDialog(pb);// 点击选定后会返回一个值0,否则返回其它
		if (val == JFileChooser.APPROVE_OPTION) {
			File file = jFileChooser.getSelectedFile();
			// A non-directory selection shows a warning and reopens the chooser recursively until
			// a directory is chosen or the dialog is cancelled.
			if(file.isDirectory()){
				String path = jFileChooser.getSelectedFile().toString();
				pb.jTextField1.setText(path);
			}else{
				JOptionPane.showMessageDialog(pb, "请选择一个目录","系统提示",JOptionPane.WARNING_MESSAGE);
				openJFileChooser();
			}
		}
	}

	public ActionListener getBtnBckupListener() {
		return getCommonActionByMethodName("backup");
	}

	public void backup() {
		pb.btnChoose.setEnabled(false);
		pb.btnBckup.setEnabled(false);
		if (pb.jTextField1.getText().equals("")) {
			JOptionPane.showMessageDialog(pb, "请选择一个备份目录","系统提示",JOptionPane.WARNING_MESSAGE);
			pb.btnChoose.setEnabled(true);
			pb.btnBckup.setEnabled(true);
			return;
		}
		File file  = new File(pb.jTextField1.getText().toString() + "/szdas");
		// An existing szdas entry of any kind stops the backup, so this code never writes into an
		// earlier backup folder.
		if(file.exists() || file.isDirectory()){
			JOptionPane.showMessageDialog(pb, "该目录下包含“szdas”文件夹","系统提示",JOptionPane.WARNING_MESSAGE);
			pb.btnChoose.setEnabled(true);
			pb.btnBckup.setEnabled(true);
		} else {
			// The log entry is written when the thread is started, not when its work finishes.
			file.mkdir();
			lu.addSystemLog("备份了系统");
			openMainFrame omf = new openMainFrame(pb);
			omf.start();
		}
		
	}

	public ActionListener getBtnQuitListener() {
		return getCommonActionByMethodName("getBtnQuit");
	}

	/**
	 * Closes pb.fb rather than the panel itself.
	 */
	private void getBtnQuit() {
		pb.fb.dispose();
	}
}
