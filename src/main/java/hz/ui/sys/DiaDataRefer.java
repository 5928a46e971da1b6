/*
 * Builds the data reference dialog, with a top bar holding a text field and add and delete
 * buttons, and a split pane whose left side lists entries and whose right side is jPanel3. A
 * second list, with its own field and buttons for adding and deleting content, is placed in
 * jPanel4. The list data lives in two DefaultListModel objects. DiaDataReferAction fills them
 * through initList and supplies the selection and button listeners.
 */
package hz.ui.sys;

import hz.action.sys.DiaDataReferAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class DiaDataRefer extends JDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    public JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    public JPanel jPanel3 = new JPanel();
    public JPanel jPanel4 = new JPanel();
    public JSplitPane jSplitPane1 = new JSplitPane();
    /**
     * Stays null until initState; before that only the model defList exists.
     */
    public JList jList1 = null;
    public DefaultListModel defList = new DefaultListModel<>();
    public JList jList2 = null;
    public DefaultListModel defList2 = new DefaultListModel<>();
    public JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    public JTextField jTextField1 = new JTextField();
    public JTextField jTextField2 = new JTextField();
    public PnlSystemSet pss = null;
    public DiaDataReferAction plta = null;
    FlowLayout flowLayout1 = new FlowLayout();
    private JButton btnAdd = new JButton();
    private JButton btnDelete = new JButton();
    private JButton btnAddNr = new JButton();
    private JButton btnDeleteNr = new JButton();

    /**
     * pss must not be null, since its frmSystemSet is read for the owner window before anything
     * else runs.
     */
    public DiaDataRefer(PnlSystemSet pss, boolean modal) {
        super(pss.frmSystemSet, "数据参照", modal);
        this.pss = pss;
        // Created before jbInit, which calls plta.initList() and then reads the action's
        // listeners.
        plta = new DiaDataReferAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        // The top bar aligns left, while jPanel2's field and content buttons align right.
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        this.add(jPanel1, BorderLayout.CENTER);
        this.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(jTextField1);
        jPanel5.add(btnAdd);
        jPanel5.add(btnDelete);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jTextField2);
        jPanel2.add(btnAddNr);
        jPanel2.add(btnDeleteNr);
        // The divider starts 200 pixels from the left edge.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
        // A Swing component has only one parent, so this add moves jPanel2 out of jPanel1 and into
        // jPanel4.
        jPanel4.add(jPanel2, BorderLayout.NORTH);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        // Runs before initState, so jList1 and jList2 are still null here. The models defList and
        // defList2 already exist, and their contents show once the lists wrap them.
        plta.initList();
        this.initText();
        this.initState();
        this.initListener();
    }
    /**
     * 初始化显示文字
     */
    private void initText() {
        btnAdd.setText("添加");
        btnDelete.setText("删除");
        btnAddNr.setText("添加参照内容");
        btnDeleteNr.setText("删除参照内容");
        // FlowLayout honours preferred size, so these fields keep 180 by 27 pixels.
        jTextField1.setPreferredSize(new Dimension(180, 27));
        jTextField2.setPreferredSize(new Dimension(180, 27));
    }
    /**
     * 初始化状况
     */
    private void initState() {
        jList1 = new JList<>(defList);
        jScrollPane1.getViewport().add(jList1);
        jList2 = new JList<>(defList2);
        jScrollPane2.getViewport().add(jList2);
    }
    /**
     * 初始化事件监听
     */
    private void initListener() {
        // Selection changes in the left list go to the action; the second list gets no listener
        // here.
        jList1.addListSelectionListener(plta.getSelectListListener());
        btnAdd.addActionListener(plta.getAddListener());
        btnDelete.addActionListener(plta.getDeleteListener());
        btnAddNr.addActionListener(plta.getAddNrListener());
        btnDeleteNr.addActionListener(plta.getDeleteNrListener());
    }
}
