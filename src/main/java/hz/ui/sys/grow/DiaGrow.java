/*
 * Lays out a dialog for editing two related lists: the top row adds entries to or removes them
 * from the left list jList1, and a second text field and button row works with the lower list
 * jList2. A DiaGrowAction created with a reference to this dialog fills the list models and
 * supplies every listener, including a selection listener on jList1, so the dialog itself holds
 * only layout. The order of construction matters: the models exist as fields, the action loads
 * them, the lists are then created around those models, and only after that are listeners
 * attached.
 */
package hz.ui.sys.grow;

import hz.action.sys.grow.DiaGrowAction;
import hz.ui.sys.PnlSystemSet;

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

public class DiaGrow extends JDialog {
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
    public JList jList1 = null;
    public DefaultListModel defList = new DefaultListModel();
    public JList jList2 = null;
    public DefaultListModel defList2 = new DefaultListModel();
    public JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    public JTextField jTextField1 = new JTextField();
    public JTextField jTextField2 = new JTextField();

    private JButton btnAdd = new JButton();
    private JButton btnDelete = new JButton();
    private JButton btnAddNr = new JButton();
    private JButton btnDeleteNr = new JButton();

    public PnlSystemSet pss=null;
    public DiaGrowAction dga=null;


	/**
	 * The owner is pss.frmSystemSet, so pss must be non-null and carry its frame; modal decides
	 * whether the dialog blocks input to that frame while it is open.
	 */
	public DiaGrow(PnlSystemSet pss,boolean modal){
		super(pss.frmSystemSet,"自增长设置",modal);
		this.pss=pss;
		dga=new DiaGrowAction(this);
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
    // The left pane starts 200 pixels wide.
    jSplitPane1.setDividerLocation(200);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
    // adding jPanel2 here moves it out of jPanel1
    jPanel4.add(jPanel2, BorderLayout.NORTH);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);

    // This runs before initState, so only defList and defList2 exist at this point and jList1 and
    // jList2 are still null; initList can work through the models but not through the lists.
    dga.initList();

    initText();
	initState();
	initListener();
  }

  private void initText(){
    btnAdd.setText("添加增长字段");
    btnDelete.setText("删除增长字段");
    btnAddNr.setText("添加参照字段");
    btnDeleteNr.setText("删除参照字段");
    // FlowLayout sizes its children by their preferred size, so a text field with no columns would
    // otherwise be very narrow; 180x27 gives both fields a usable width.
    jTextField1.setPreferredSize(new Dimension(180,27));
    jTextField2.setPreferredSize(new Dimension(180,27));
  }

    private void initState(){


        // Wrapping the models that initList has already filled means the lists show the loaded
        // entries as soon as they are created.
        jList1=new JList(defList);
        jScrollPane1.getViewport().add(jList1);
        jList2=new JList(defList2);
        jScrollPane2.getViewport().add(jList2);

    }

    private void initListener(){
        // This needs the jList1 that initState creates; calling initListener any earlier would
        // throw a NullPointerException.
        jList1.addListSelectionListener(dga.getSelectListListener());
        btnAdd.addActionListener(dga.getAddListener());
        btnDelete.addActionListener(dga.getDeleteListener());
        btnAddNr.addActionListener(dga.getAddNrListener());
        btnDeleteNr.addActionListener(dga.getDeleteNrListener());
    }
}
