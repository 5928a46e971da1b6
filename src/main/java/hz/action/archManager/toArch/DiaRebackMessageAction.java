/*
 * Handles the OK and Cancel buttons of a dialog where the user writes a reason for sending
 * something back. ok rejects empty text, stores the text in drma.ptat.rebackMessage, calls
 * drma.ptat.ptata.toReback() and then closes the dialog. Buttons are linked to the private
 * handlers through ActionUtil by method name.
 */
package hz.action.archManager.toArch;

import hz.model.ActionUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.toArch.DiaRebackMessage;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * 退回信息界面 Manager
 *
 */
public class DiaRebackMessageAction {

    // 通用工具类
    private ActionUtil actionUtil = new ActionUtil();

    // 通用SQL工具类
    private SQLUtil qd = new SQLUtil();

    // 界面-退回信息
    private DiaRebackMessage drma = null;

    public DiaRebackMessageAction(DiaRebackMessage drma) {
        this.drma = drma;
    }

    /**
     * 根据action所在的class文件的Class对象、paramTypes数组、args数组、action的方法名来自动获取具体的Action
     *
     * @param methodName
     * @return 返回给定方法名methodName的Action
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class[]{DiaRebackMessage.class}, new Object[]{drma}, methodName);
    }

    /**
     * 确定按钮监听器
     */
    public ActionListener getOkListener() {
        return getCommonActionByMethodName("ok");
    }

    /**
     * 确定按钮事件
     */
    private void ok() {
        String str = drma.jTextArea1.getText();
        // Only an exactly empty string is rejected; text made only of spaces passes.
        if ("".equals(str)) {
            JOptionPane.showMessageDialog(null, "请写明退回的原因！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The reason is assigned before toReback is called, so the value is already in place when
        // that call runs.
        drma.ptat.rebackMessage = str;
        drma.ptat.ptata.toReback();
        drma.dispose();
    }

    /**
     * 取消按钮监听器
     */
    public ActionListener getCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    /**
     * 取消按钮事件
     */
    private void cancel() {
        // Cancel closes the dialog without touching rebackMessage.
        drma.dispose();
    }
}
