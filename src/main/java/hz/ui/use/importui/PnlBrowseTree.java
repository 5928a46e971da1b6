/*
 * Builds the browse panel shown inside DiaBrowseTree: a bordered header of three labels, a central
 * scroll pane, and OK and Cancel buttons below it. Tree loading and all button behaviour live in
 * PnlBrowseTreeAction, which is created first and given this panel. The constructor then lays out
 * the components, sets texts and sizes, asks the action to initialize the tree, and finally
 * attaches the action's listeners. Fields the action works with are public: the scroll pane, the
 * text field, the border, archTree and the owning dialog.
 */
package hz.ui.use.importui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.use.importaction.PnlBrowseTreeAction;
import hz.model.DefaultTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PnlBrowseTree  extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    public JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton btnSearch = new JButton();
    public JTextField jTextField1 = new JTextField();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel1=new JLabel();
    JLabel jLabel2=new JLabel();
    JLabel jLabel3=new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    public TitledBorder titledBorder1 = new TitledBorder("");
    public DefaultTree archTree = null;
    public DiaBrowseTree dbt = null;
    public PnlBrowseTreeAction pbta = null;

    public PnlBrowseTree(DiaBrowseTree dbt)
    {
         this.dbt = dbt;
         // Created before jbInit, because jbInit calls pbta.initTree() and pbta's listener
         // getters. Creating it later would cause a NullPointerException inside jbInit, which the
         // catch below only prints.
         pbta = new PnlBrowseTreeAction(this);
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
        // Replaces the border made by the field initializer, so the header uses this instance,
        // which has an empty title.
        titledBorder1 = new TitledBorder("");
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        // jPanel4 forms the north header by stacking jPanel5 (jLabel1 and jLabel2) above jPanel6
        // (jLabel3), both left-aligned.
        jPanel4.setLayout(verticalFlowLayout1);
        jPanel5.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jPanel6.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(jTextField1);
        jPanel2.add(btnSearch);
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(btnOk);
        jPanel3.add(btnCancel);
        this.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jPanel5);
        jPanel4.add(jPanel6);
        jPanel5.add(jLabel1);
        jPanel5.add(jLabel2);
        jPanel6.add(jLabel3);
        jPanel4.setBorder(titledBorder1);
        initText();
        initState();
        // The tree is initialized after layout and texts are in place, and before any listener is
        // attached.
        pbta.initTree();
        initListener();
    }

    private void initText(){
        btnSearch.setText("查询");
        btnOk.setText("确定");
        btnCancel.setText("取消");
        // The labels start empty; jLabel1 is drawn in blue once text is put into it.
        jLabel1.setText("");
        jLabel1.setForeground(Color.blue);
        jLabel2.setText("");
        jLabel3.setText("");
    }

    private void initState(){
        // A preferred width of 200 stops the empty field from shrinking to the narrow width
        // FlowLayout would otherwise give it.
        jTextField1.setPreferredSize(new Dimension(200, 26)); 
    }

    private void initListener(){
        btnSearch.addActionListener(pbta.getSearchListener());
        btnOk.addActionListener(pbta.getOkListener());
        btnCancel.addActionListener(pbta.getCancelListener());
    }
}
