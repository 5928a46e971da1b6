/*
 * Builds the search panel for DiaFind. The top row is left-aligned and holds a two-choice relation
 * combo, two more combos and a numeric entry field. The centre shows a list of collected
 * conditions, and a column of add, remove, find and close buttons sits on the right. PnlFindAction
 * is created first and does the work: during construction it loads field choices through
 * getFields, and then its listeners are attached to the four buttons and to jComboBox3. defList,
 * findCondition and the input controls are public so the action can read and update them.
 */
package hz.ui.use.importui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.importaction.PnlFindAction;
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

public class PnlFind  extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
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
    public JComboBox jComboBox1 =  new JComboBox();
    public JComboBox jComboBox2 =  new JComboBox();
    public JComboBox jComboBox3 =  new JComboBox();
    public JTextField jTextField1 = new JTextField();
    public HZDigitalTextField jTextField2 = new HZDigitalTextField();
    /**
     * Stays null until initState creates it over defList; after that, every change to defList
     * shows in the list.
     */
    public JList jList = null;
    public DefaultListModel defList = new DefaultListModel();
    /**
     * Starts empty; nothing in this panel adds to it.
     */
    public List findCondition = new ArrayList();
    public DiaFind diaFind = null;
    public PnlFindAction pnlFindAction = null;

    public PnlFind(DiaFind diaFind)
    {
        this.diaFind = diaFind;
        // Must exist before jbInit, because jbInit calls getFields and the listener getters on it.
        pnlFindAction=new PnlFindAction(this);

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel2.add(jLabel1);
        jPanel2.add(jComboBox1);
        jPanel2.add(jComboBox2);
        jPanel2.add(jComboBox3);
        jPanel2.add(jPanel5);
        jPanel5.add(jTextField2);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.setLayout(borderLayout3);
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        jPanel3.add(jPanel4, BorderLayout.EAST);
        jPanel4.setLayout(verticalFlowLayout1);
        jPanel4.add(btnAdd);
        jPanel4.add(btnRemove);
        jPanel4.add(btnFind);
        jPanel4.add(btnCancel);
        initText();//初始化按钮
        initState();
        // Runs after initState, so jList exists and the combos are already sized when fields are
        // loaded.
        pnlFindAction.getFields();
        initListener();
    }

    private void initText()
    {
        btnAdd.setText("添加");
        btnRemove.setText("删除");
        btnFind.setText("查询");
        btnCancel.setText("关闭");
        jLabel1.setText("关联条件：");
    }

    private void initState()
    {
        jComboBox1.setPreferredSize(new Dimension(80, 26));
        // Clearing first ensures the combo holds exactly these two entries, at index 0 and index
        // 1.
        jComboBox1.removeAllItems();
        jComboBox1.addItem("并且");
        jComboBox1.addItem("或者");
        jComboBox2.setPreferredSize(new Dimension(150, 26));
        jComboBox3.setPreferredSize(new Dimension(100, 26));
        jTextField2.setPreferredSize(new Dimension(150, 26));
        jList = new JList(defList);
        // Adding the list to the viewport makes it the scroll pane's view.
        jScrollPane1.getViewport().add(jList);
    }

    private void initListener()
    {
        btnAdd.addActionListener(pnlFindAction.getBtnAddListener());
        btnRemove.addActionListener(pnlFindAction.getBtnRemoveListener());
        btnFind.addActionListener(pnlFindAction.getBtnFindListener());
        btnCancel.addActionListener(pnlFindAction.getBtnCancelListener());
        // Attached after getFields, so selection changes made while fields are loaded send no
        // event to this listener.
        jComboBox3.addActionListener(pnlFindAction.getSelectFieldListener());
    }
}
