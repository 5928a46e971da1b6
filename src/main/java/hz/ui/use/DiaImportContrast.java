/*
 * Data import dialog that hosts a PnlImportContrast. It keeps the calling import panel in pi so
 * the contrast panel can reach it through this dialog.
 */
package hz.ui.use;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaImportContrast extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    public PnlImportContrast pic = null;
    public PnlImport pi = null;
    public DiaImportContrast(FrmImport fi, boolean modal, PnlImport pi) {
        super(fi,"数据导入",modal);
        // pi is assigned before the contrast panel is created, so it is already set when that
        // panel receives this dialog.
        this.pi = pi;
        pic = new PnlImportContrast(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1,BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        // Whatever modal value was passed, the next line makes the dialog document-modal.
        jPanel1.add(pic,BorderLayout.CENTER);
        this.setModalityType(ModalityType.DOCUMENT_MODAL);     //设置窗体在打开情况下,下面的模块窗体不能获得焦点.
    }
}
