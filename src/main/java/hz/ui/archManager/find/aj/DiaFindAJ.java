/*
 * Dialog that hosts the case search panel. It is owned by the window reached through pti.pai.fai,
 * stores pti, and creates a PnlFindAJ with itself as parent before jbInit places that panel in the
 * content pane. Errors from jbInit are printed and the dialog is still constructed.
 */
package hz.ui.archManager.find.aj;

import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Title: 查找案件对话框</p>
 * <p>Description: 查找案件时查询条件输入时显示的对话框</p>
 */
public class DiaFindAJ extends JDialog {

    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();

    /**
     * 查找面板
     */
    public PnlFindAJ pf = null;

    /**
     * 案卷录入模块
     */
    public PnlTableInsert pti = null;

    /**
     * 构造函数
     * @param pti 案卷录入模块
     * @param modal 模态性
     */
    public DiaFindAJ(PnlTableInsert pti, boolean modal) {
        // super must run first, so the owner is read from pti before pti is stored; a null pti
        // fails here.
        super(pti.pai.fai, "查找", modal);
        this.pti = pti;
        pf = new PnlFindAJ(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 界面初始化私有方法
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(pf, BorderLayout.CENTER);
        // This replaces the modality set by the modal argument, so the dialog blocks only windows
        // in its own document hierarchy.
        this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    }
}
