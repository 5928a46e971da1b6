/*
 * Dialog that wraps a PnlFind search panel and is owned by the lending manager's frame. plm is
 * stored before the panel is created, so the panel can reach the lending manager through this
 * dialog.
 */
package hz.ui.use;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFind extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    PnlFind pf = null;
    public PnlLendManager plm = null;
    public DiaFind(PnlLendManager plm) {
        // The false modal flag here is replaced by the document-modal type that jbInit sets, so
        // the dialog still blocks its owner.
        super(plm.flm,"查找",false);
        this.plm = plm;
        pf = new PnlFind(this);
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
        jPanel1.add(pf,BorderLayout.CENTER);
        this.setModalityType(ModalityType.DOCUMENT_MODAL);//设置窗体在打开情况下,下面的模块窗体不能获得焦点.
    }
}
