/*
 * Supplies the listener for the PnlKuProperty panel's file-name setting: getFileNameSetListener
 * passes the name fileNameSet with pkp to actionUtil.getAction, and fileNameSet queues a 500 by
 * 500 DiaFileNameSet, centred on the screen, to open on the event thread.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.SQLUtil;
import hz.ui.sys.PnlKuProperty;
import hz.ui.sys.libraryPeoperty.DiaFileNameSet;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class PnlKuPropertyAction {

    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public PnlKuProperty pkp = null;

    public PnlKuPropertyAction(PnlKuProperty pkp) {
        this.pkp = pkp;
    }

    /**
     * 按方法名获取对应的监听器。
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlKuProperty.class}, new Object[]{pkp}, methodName);
    }

    public ActionListener getFileNameSetListener() {
        return getCommonActionByMethodName("fileNameSet");
    }

    private void fileNameSet() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The dialog receives pkp, the same panel this action was constructed with.
                DiaFileNameSet dfns = new DiaFileNameSet(pkp);
                dfns.setSize(new Dimension(500, 500));
                dfns.setLocationRelativeTo(null);
                dfns.setVisible(true);
            }
        });
    }
}
