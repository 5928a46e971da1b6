/*
 * Dialog that holds one PnlFindJN filling its content pane, owned by the window reached through
 * pti.pai.fai. The constructor stores pti, builds the panel, then lays it out in jbInit. Errors
 * from jbInit are printed and swallowed, so a partly built dialog can still be returned.
 */
package hz.ui.archManager.find.jn;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFindJN extends JDialog {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	public PnlFindJN pf = null;
	public PnlTableInsert pti = null;

	/**
	 * Construct the frame
	 * 
	 * @param pti
	 * @param modal
	 */
	public DiaFindJN(PnlTableInsert pti, boolean modal) {
		super(pti.pai.fai, "查找", modal);
		// Set before the panel is built, so the panel, which receives this dialog, can already
		// reach pti.
		this.pti = pti;
		pf = new PnlFindJN(this); // 子窗体的实现类

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(pf, BorderLayout.CENTER); // 向子窗口添加子面板.
		// This runs after super, so document modality replaces whatever the modal flag chose.
		this.setModalityType(ModalityType.DOCUMENT_MODAL);
	}
}
