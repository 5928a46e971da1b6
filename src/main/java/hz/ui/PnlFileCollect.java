/*
 * Panel of three icon buttons in a left-to-right FlowLayout, with each click handled by a listener
 * from the one PnlFileCollectAction built with this panel. The action object is created before the
 * buttons are wired, because every listener comes from it.
 */
package hz.ui;

import hz.action.fileCollect.PnlFileCollectAction;
import hz.model.HzIconBtn;
import hz.model.SystemImage;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 文件收集页面：文件管理、文件归档、查看归档文件状态
 */
public class PnlFileCollect extends JPanel {
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnFileManager = new HzIconBtn("文件管理", SystemImage.fileManager).createButton();
	private JButton btnFileToArch = new HzIconBtn("文件归档", SystemImage.fileToArch).createButton();
	private JButton btnLookToArch = new HzIconBtn("查看归档文件状态", SystemImage.lookToArch).createButton();
	public PnlFileCollectAction pfca = null;

	public PnlFileCollect() {
		pfca = new PnlFileCollectAction(this);
		this.setLayout(flowLayout1);
		this.add(btnFileManager);
		this.add(btnFileToArch);
		this.add(btnLookToArch);
		// The 文件管理 button takes the listener that PnlFileCollectAction exposes as
		// getBtnArchInsertListener.
		btnFileManager.addActionListener(pfca.getBtnArchInsertListener());
		btnFileToArch.addActionListener(pfca.getFileToArchListener());
		btnLookToArch.addActionListener(pfca.getLookToArchListener());
	}
}
