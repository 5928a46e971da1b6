/*
 * Shows a list of default date entries under a toolbar with add and delete buttons.
 * DiaDefaultDateAction, created with this dialog, works with the list through its public model and
 * supplies both button listeners.
 */
package hz.ui.sys;

import hz.action.sys.DiaDefaultDateAction;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class DiaDefaultDate extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JToolBar jToolBar1 = new JToolBar();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    public PnlSystemSet pss = null;
    public DiaDefaultDateAction ddda = null;
    public JList jList = null;
    public DefaultListModel defList = new DefaultListModel<>();
    public DiaDefaultDate(PnlSystemSet pss, boolean modal) {
        // pss must be non-null, because its frmSystemSet is read for the owner window.
        super(pss.frmSystemSet, "默认日期设置", modal);
        this.pss = pss;
        // Must exist before jbInit, which calls initList on it and reads its listeners.
        ddda = new DiaDefaultDateAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jPanel1.setLayout(borderLayout2);
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(btnAdd);
        jToolBar1.add(btnDelete);
        // The list is built here, before initList, so jList already wraps defList when initList
        // runs.
        jList = new JList<>(defList);
        jScrollPane1.getViewport().add(jList);

        this.initText();
        // Runs after the list is in place but before the button listeners are attached.
        ddda.initList();
        this.initListener();
    }
    /**
     * 初始化显示文字
     */
    private void initText() {
        btnAdd.setText("添加");
        btnDelete.setText("删除");
    }
    /**
     * 初始化事件监听
     */
    private void initListener() {
        btnAdd.addActionListener(ddda.getAddListener());
        btnDelete.addActionListener(ddda.getDeleteListener());
    }
}
