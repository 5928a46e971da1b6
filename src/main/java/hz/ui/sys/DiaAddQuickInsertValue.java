/*
 * Builds a modal dialog for entering a quick-insert entry, with a one-line text field on top, a
 * wrapping multi-line text area in the middle and OK and Cancel buttons at the bottom. The OK and
 * Cancel handlers come from a DiaAddQuickInsertValueAction created with this dialog. The text
 * components are public so code outside the class can read them.
 */
package hz.ui.sys;

import hz.action.sys.DiaAddQuickInsertValueAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DiaAddQuickInsertValue extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    public JTextField jTextField1 = new JTextField();
    public JTextArea jTextArea1 = new JTextArea();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    public DiaQuickInsertValue dqiv = null;
    public DiaAddQuickInsertValueAction daqiva = null;
    public DiaAddQuickInsertValue(DiaQuickInsertValue dqiv) {
        super(dqiv, "添加快捷录入", true);
        this.dqiv = dqiv;
        // Must be created before jbInit, because initListener asks it for the button listeners; in
        // the other order that call would throw a NullPointerException.
        daqiva = new DiaAddQuickInsertValueAction(this);
        try {
            // An exception here is only printed, so the dialog can be left partly built.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(borderLayout1);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextArea1);
        jPanel2.add(jTextField1);
        jPanel3.add(btnOk);
        jPanel3.add(btnCancel);
        this.initText();
        this.initState();
        this.initListener();
    }
    /**
     * 组件显示文字
     */
    private void initText() {
        btnOk.setText("确定");
        btnCancel.setText("取消");
    }
    /**
     * 初始化状况
     */
    private void initState() {
        // FlowLayout sizes children by their preferred size, so without this the empty field would
        // be very narrow.
        jTextField1.setPreferredSize(new Dimension(300, 30));
        // Long lines wrap inside the scroll pane instead of scrolling sideways.
        jTextArea1.setLineWrap(true);
    }
    /**
     * 初始化事件监听
     */
    private void initListener() {
        btnOk.addActionListener(daqiva.getOkListener());
        btnCancel.addActionListener(daqiva.getCancelListener());
    }
}
