/*
 * Shows a PnlZhuanghe at the top of an inner panel in a dialog titled 自动装盒 and owned by
 * pti.pai.fai. It is built non-modal, then jbInit makes it document-modal.
 */
package hz.ui.fileCollect.zhuanghe;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DiaZhuanghe extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    
    public PnlTableInsert pti = null;
    public PnlZhuanghe pz = null;
    public DiaZhuanghe(PnlTableInsert pti){
        super(pti.pai.fai,"自动装盒",false);
        this.pti=pti;
        // pz is created before jbInit because jbInit adds it to jPanel1; PnlZhuanghe keeps this
        // dialog as its dz.
        pz=new PnlZhuanghe(this);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(pz, BorderLayout.NORTH);
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);//设置模式
    }
}
