/*
 * Builds the find dialog, owned by the window reached through the given PnlTableInsert, with a
 * single PnlFindFW panel filling its content. The constructor stores the table panel, then creates
 * the search panel, then lays it out. While the panel is being built, pti is already set but pf is
 * still null. Any exception from the layout step is printed and swallowed, so the dialog is still
 * returned.
 */
package hz.ui.archManager.find.fw;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaFindFW extends JDialog {

    //构造框架布局
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();

    public PnlFindFW pf = null;//查询面板
    public PnlTableInsert pti = null;
    //构造函数
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public DiaFindFW(PnlTableInsert pti, boolean modal) {
        // The owner is read through pti's fields, so a null pti throws a NullPointerException
        // here, before anything is stored.
        super(pti.pai.fai, "查找", modal);
        this.pti = pti;
        pf = new PnlFindFW(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //界面绘制
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(pf, BorderLayout.CENTER);
        // This replaces the modality chosen by the boolean passed to super, so the dialog ends up
        // document modal even when modal is false.
        this.setModalityType(ModalityType.DOCUMENT_MODAL);
    }

}
