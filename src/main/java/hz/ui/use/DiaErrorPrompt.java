/*
 * Modal dialog that shows a PnlErrorPrompt with the result counts of a data import. It keeps the
 * calling import panel and the count array so that the panel can read both back through this
 * dialog.
 */
package hz.ui.use;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaErrorPrompt extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    public PnlErrorPrompt pep = null;
    public PnlImport pi = null;
    public int[] count = null;

    public DiaErrorPrompt(FrmImport fi, boolean modal, PnlImport pi, int[] count) {
       super(fi,"错误提示",modal);
        this.pi = pi;
        // count must be stored before the panel below is built, because PnlErrorPrompt reads its
        // first four entries during its own construction.
        this.count = count;
        pep = new PnlErrorPrompt(this);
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
        jPanel1.add(pep,BorderLayout.CENTER);
        // The modal flag given to the constructor does not decide the final behaviour, because
        // this call replaces it with document-modal.
        this.setModalityType(ModalityType.DOCUMENT_MODAL);//设置窗体在打开情况下,下面的模块窗体不能获得焦点.
    }
}
