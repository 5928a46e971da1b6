/*
 * Search panel shown in DiaFind. Its top row has a join choice (and/or), two further combo boxes
 * and a value field, and the list below it holds entries through defList. PnlFindAction is built
 * with this panel and supplies every button listener; its getFields is called once during setup.
 * The public widgets, the list model and findCondition are the state this panel shares with that
 * action.
 */
package hz.ui.use;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.PnlFindAction;
import hz.model.HZDigitalTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PnlFind extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    /**
     * This container of the value field is public, so code outside this panel can reach it.
     */
    public JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton btnAdd = new JButton();
    JButton btnRemove = new JButton();
    JButton btnFind = new JButton();
    JButton btnCancel = new JButton();
    JLabel jLabel1 = new JLabel();
    public JComboBox jComboBox1 = new JComboBox();
    public JComboBox jComboBox2 = new JComboBox();
    public JComboBox jComboBox3 = new JComboBox();
    public JTextField jTextField1 = new JTextField();
    public HZDigitalTextField jTextField2 = new HZDigitalTextField();
    /**
     * jList stays null until initState runs, which happens after pnlFindAction has been
     * constructed.
     */
    public JList jList = null;
    public DefaultListModel defList = new DefaultListModel();
    /**
     * This panel itself never reads or writes the list; it only creates it.
     */
    public List findCondition = new ArrayList();//存放查找的条件
    public DiaFind diaFind = null;
    public PnlFindAction pnlFindAction = null;
    public PnlFind(DiaFind diaFind) {
        this.diaFind = diaFind;
        // pnlFindAction is created before jbInit, which calls getFields and initListener on it; in
        // the reverse order both calls would throw.
        pnlFindAction = new PnlFindAction(this);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1,BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jPanel2,BorderLayout.NORTH);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jLabel1,null);
        jPanel2.add(jComboBox1,null);
        jPanel2.add(jComboBox2,null);
        jPanel2.add(jComboBox3,null);
        jPanel2.add(jPanel5,null);
        jPanel5.add(jTextField1,null);

        jPanel1.add(jPanel3,BorderLayout.CENTER);
        jPanel3.setLayout(borderLayout3);
        jPanel3.add(jScrollPane1,BorderLayout.CENTER);
        jPanel3.add(jPanel4,BorderLayout.EAST);
        jPanel4.setLayout(verticalFlowLayout1);
        jPanel4.add(btnAdd,null);
        jPanel4.add(btnRemove,null);
        jPanel4.add(btnFind,null);
        jPanel4.add(btnCancel,null);
        initText();
        initState();
        // getFields runs after initState, so the combo boxes and jList already exist. It runs
        // before initListener, so no button listener is attached yet.
        pnlFindAction.getFields();
        initListener();
    }
    private void initText() {
        btnAdd.setText("添加");
        btnRemove.setText("删除");
        btnFind.setText("查找");
        btnCancel.setText("关闭");
        jLabel1.setText("关联：");
    }
    private void initState() {
        jComboBox1.setPreferredSize(new Dimension(80,26));//设置JComboBox的大小
        // The box is cleared first so it holds exactly the two join choices. The first item added,
        // 并且 (and), becomes the default selection.
        jComboBox1.removeAllItems();
        jComboBox1.addItem("并且");
        jComboBox1.addItem("或者");
        jComboBox2.setPreferredSize(new Dimension(150,26));//设置JComboBox的大小
        jComboBox3.setPreferredSize(new Dimension(100,26));//设置JComboBox的大小
        // These sizes matter because FlowLayout places components at their preferred size, and an
        // empty field or combo box would otherwise be very narrow.
        jTextField1.setPreferredSize(new Dimension(150,26));

        // The list is built on defList, so any change to that model shows in the list without
        // further calls.
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList, null);   //设置滚动面板.
    }
    private void initListener() {
        btnAdd.addActionListener(pnlFindAction.getBtnAddListener());
        btnRemove.addActionListener(pnlFindAction.getBtnRemoveListener());
        btnFind.addActionListener(pnlFindAction.getBtnFindListener());
        // btnCancel closes the panel through the action's listener; the panel itself does not hide
        // or dispose the dialog.
        btnCancel.addActionListener(pnlFindAction.getBtnCancelListener());
    }
}
