/*
 * Builds the field comparison dialog around a vertical split. Its top half holds a horizontal
 * split of two titled panels, the source list on the left and the target list on the right. Each
 * side has up, down, delete and refresh buttons, and the target side also has a compare button.
 * Save and exit buttons sit along the bottom. The three ids passed in are stored before
 * DiaDateMoveContrastAction is created with this dialog; the action is initialised once the lists
 * exist and then supplies all eleven button listeners.
 */
package hz.ui.sys;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.sys.DiaDateMoveContrastAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class DiaDateMoveContrast extends JDialog {
    /**
     * Replaced in jbInit by a grey-lined titled border, so these empty initial borders are never
     * shown.
     */
    public TitledBorder titledBorder1 = new TitledBorder("");
    public TitledBorder titledBorder2 = new TitledBorder("");
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JSplitPane jSplitPane2 = new JSplitPane();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel7 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton btnGoUp = new JButton();
    JButton btnGoDown = new JButton();
    JButton btnRemove = new JButton();
    JButton btnRefresh = new JButton();
    JButton btnGoUp2 = new JButton();
    JButton btnGoDown2 = new JButton();
    JButton btnRemove2 = new JButton();
    JButton btnRefresh2 = new JButton();
    JButton btnContrast = new JButton();
    JPanel jPanel8 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnStart = new JButton();
    JButton btnCancel = new JButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel9 = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    public JList jList1 = null;
    public DefaultListModel defList1 = new DefaultListModel<>();
    public JList jList2 = null;
    public DefaultListModel defList2 = new DefaultListModel<>();
    public DiaMoveSet dms = null;
    public DiaDateMoveContrastAction ddmca = null;
    /**
     * These default to empty strings and are overwritten by the constructor, so they are null only
     * if the caller passes null.
     */
    public String oldTreeId = "";
    public String newTreeId = "";
    public String id = "";

    public DiaDateMoveContrast(DiaMoveSet dms, String oldTreeId,
                               String newTreeId, String id) {
        // Both dms and dms.pss must be non-null, because dms.pss.frmSystemSet is read for the
        // owner before any field is assigned.
        super(dms.pss.frmSystemSet, "字段对比", true);
        this.dms = dms;
        this.oldTreeId = oldTreeId;
        this.newTreeId = newTreeId;
        this.id = id;
        // Created after the ids are stored and before jbInit, because jbInit calls ddmca.init()
        // and initListener reads its listeners.
        ddmca = new DiaDateMoveContrastAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // A 1-pixel line in RGB 153,153,153, titled for the source side; titledBorder2 is the same
        // border titled for the target side.
        titledBorder1 = new TitledBorder(BorderFactory.
                                         createLineBorder(new Color(153, 153, 153),
                                                          1), "原始库");
        titledBorder2 = new TitledBorder(BorderFactory.
                                         createLineBorder(new Color(153, 153, 153),
                                                          1), "目标库");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jPanel5.setLayout(borderLayout6);
        jPanel7.setLayout(verticalFlowLayout1);
        jPanel8.setLayout(flowLayout2);
        jPanel9.setLayout(verticalFlowLayout2);
        jPanel11.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        jPanel1.add(jSplitPane1, BorderLayout.CENTER);
        // TOP and BOTTOM are the same constraints as LEFT and RIGHT; the panes only appear one
        // above the other once initState switches the orientation to vertical.
        jSplitPane1.add(jPanel2, JSplitPane.TOP);
        jSplitPane1.add(jPanel3, JSplitPane.BOTTOM);
        jPanel2.add(jSplitPane2, BorderLayout.CENTER);
        jSplitPane2.add(jPanel4, JSplitPane.LEFT);
        jSplitPane2.add(jPanel5, JSplitPane.RIGHT);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The source-side buttons sit WEST of their list, while the target-side buttons in jPanel9
        // sit EAST, so each button column is on an outer edge.
        jPanel4.add(jPanel7, BorderLayout.WEST);
        jPanel7.add(btnGoUp);
        jPanel7.add(btnGoDown);
        jPanel7.add(btnRemove);
        jPanel7.add(btnRefresh);
        jPanel1.add(jPanel8, BorderLayout.SOUTH);
        jPanel8.add(btnStart);
        jPanel8.add(btnCancel);
        jPanel5.add(jScrollPane2, BorderLayout.CENTER);
        jPanel5.add(jPanel9, BorderLayout.EAST);
        jPanel9.add(btnGoUp2);
        jPanel9.add(btnGoDown2);
        jPanel9.add(btnRemove2);
        jPanel9.add(btnRefresh2);
        jPanel9.add(btnContrast);
        jPanel4.setBorder(titledBorder1);
        jPanel5.setBorder(titledBorder2);
        this.initText();
        this.initState();
        // Unlike the other dialogs here, the action is initialised after initState, so jList1 and
        // jList2 already exist when it runs.
        ddmca.init();
        this.initListener();
    }
    /**
     * 组件显示文字
     */
    private void initText() {
        btnGoUp.setText("↑");
        btnGoDown.setText("↓");
        btnRemove.setText("删除");
        btnRefresh.setText("刷新");
        btnStart.setText("保存");
        btnCancel.setText("退出");
        btnContrast.setText("对比");
        btnGoUp2.setText("↑");
        btnGoDown2.setText("↓");
        btnRemove2.setText("删除");
        btnRefresh2.setText("刷新");
    }
    /**
     * 初始化状况
     */
    private void initState() {
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // The top half gets 500 pixels; jPanel3 below gets whatever height is left.
        jSplitPane1.setDividerLocation(500);
        // The source pane gets 330 pixels of width and the target pane the rest.
        jSplitPane2.setDividerLocation(330);

        jList1 = new JList<>(defList1);
        jScrollPane1.getViewport().add(jList1);
        // Each list wraps its public model, so entries added to defList1 or defList2 show in the
        // lists.
        jList2 = new JList(defList2);
        jScrollPane2.getViewport().add(jList2);
    }
    /**
     * 初始化事件监听
     */
    private void initListener() {
        // Buttons whose names end in 2 are the ones in the target-side column; btnStart is wired
        // to the save listener.
        btnGoUp.addActionListener(ddmca.getGoUpListener());
        btnGoDown.addActionListener(ddmca.getGoDownListener());
        btnRemove.addActionListener(ddmca.getRemoveListener());
        btnRefresh.addActionListener(ddmca.getRefreshListener());
        btnGoUp2.addActionListener(ddmca.getGoUp2Listener());
        btnGoDown2.addActionListener(ddmca.getGoDown2Listener());
        btnRemove2.addActionListener(ddmca.getRemove2Listener());
        btnRefresh2.addActionListener(ddmca.getRefresh2Listener());
        btnContrast.addActionListener(ddmca.getContrastListener());
        btnStart.addActionListener(ddmca.getSaveListener());
        btnCancel.addActionListener(ddmca.getCancelListener());
    }
}
