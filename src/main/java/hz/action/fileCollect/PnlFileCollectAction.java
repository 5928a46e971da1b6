/*
 * Supplies the button handlers of the file collection panel. Each public getter returns an
 * ActionListener that ActionUtil builds from the name of one private method here. The handlers
 * check the user's role permission for the feature and write a system log line. They then open a
 * full-desktop window on the Swing event thread.
 */
package hz.action.fileCollect;

import hz.model.ActionUtil;
import hz.model.LogUtil;
import hz.model.QXUtil;
import hz.model.SystemParameter;
import hz.ui.PnlFileCollect;
import hz.ui.archManager.FrmArchInsert;
import hz.ui.fileCollect.toArch.FrmLookToArch;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PnlFileCollectAction {

    public ActionUtil actionUtil = new ActionUtil();
    //权限验证
    public QXUtil qu = new QXUtil();
    //日志记录
    public LogUtil lu = new LogUtil();
    //绑定的主页面类
    public PnlFileCollect pfc = null;

    public PnlFileCollectAction(PnlFileCollect pfc) {
        this.pfc = pfc;
    }

    /**
     * Passes ActionUtil this class, the PnlFileCollect parameter type with pfc as its argument,
     * and the method name; the name string must match one of the private methods below exactly.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{PnlFileCollect.class}, new Object[]{pfc}, methodName);
    }

    public ActionListener getBtnArchInsertListener() {
        return getCommonActionByMethodName("fileManager");
    }

    /**
     * 文件管理按钮
     */
    private void fileManager() {
        //权限验证
        if (!qu.checkRoleQx("文件管理")) {
            // Without the 文件管理 permission a warning dialog appears, and neither the log entry nor
            // the window is created.
            JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //添加系统日志
        lu.addSystemLog("进入文件管理");
        // The window is built later on the event dispatch thread, sized to
        // SystemParameter.desktopBounds, fixed in size and centred on screen; FrmArchInsert
        // receives false.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                FrmArchInsert frmArchInsert = new FrmArchInsert(false);
                frmArchInsert.setResizable(false);
                frmArchInsert.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
                frmArchInsert.setLocationRelativeTo(null);
                frmArchInsert.setVisible(true);
            }
        });
    }

    public ActionListener getFileToArchListener() {
        return getCommonActionByMethodName("fileToArch");
    }

    private void fileToArch() {
    }

    public ActionListener getLookToArchListener() {
        return getCommonActionByMethodName("lookToArch");
    }

    /**
     * 查看归档文件状态按钮
     */
    private void lookToArch() {
        //权限验证
        if (!qu.checkRoleQx("查看归档文件状态")) {
            // Same permission gate, here for 查看归档文件状态, before logging and opening FrmLookToArch
            // the same way.
            JOptionPane.showMessageDialog(null, "对不起，您没有该功能的权限！", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //添加系统日志
        lu.addSystemLog("进入查看归档文件状态");

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                FrmLookToArch frmLookToArch = new FrmLookToArch();
                frmLookToArch.setResizable(false);
                frmLookToArch.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
                frmLookToArch.setLocationRelativeTo(null);
                frmLookToArch.setVisible(true);
            }
        });
    }
}
