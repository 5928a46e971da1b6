/*
 * Export dialog owned by the frame reached through pti.pai.fai; it shows a PnlExport, created with
 * this dialog, in the centre of an inner panel.
 */
package hz.ui.archManager;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaExport extends JDialog {

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	public PnlExport pf = null;
	public PnlTableInsert pti = null;
	
	public DiaExport(PnlTableInsert pti, boolean modal) {
		super(pti.pai.fai, "导出数据", modal);
		// pti is stored before PnlExport is built, so it is already set when the panel receives
		// this dialog.
		this.pti = pti;
		pf = new PnlExport(this);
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

		jPanel1.add(pf, java.awt.BorderLayout.CENTER);		
		// This runs after the constructor's modal flag, so the dialog ends up document-modal
		// whatever that flag was, blocking only windows under the same top-level owner.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}
}
