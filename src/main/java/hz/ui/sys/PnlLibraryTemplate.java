/*
 * Builds the library-template panel: a top toolbar with the create and delete template buttons
 * over a split pane, with jScrollPane1 on the left and jPanel3 on the right, and a field toolbar
 * above the split pane. The constructor creates PnlLibraryTemplateAction with this panel before
 * any layout, so the action can read and fill the public fields. jbInit then has the action fill
 * the list, sets the button captions and finally wires the list selection and every button to
 * listeners the action supplies.
 */
package hz.ui.sys;

import hz.action.sys.PnlLibraryTemplateAction;
import hz.model.RowNumberHeader;
import hz.model.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * 库模板
 */
public class PnlLibraryTemplate extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	public JScrollPane jScrollPane1 = new JScrollPane();
	public JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	public JPanel jPanel3 = new JPanel();
	public JPanel jPanel4 = new JPanel();
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * Left null here, and initListener calls a method on it, so it has to be set before jbInit
	 * reaches that step.
	 */
	public JList jList1 = null;
	public DefaultListModel defList = new DefaultListModel();
	JToolBar jToolBar1 = new JToolBar();
	JToolBar jToolBar2 = new JToolBar();
	FlowLayout flowLayout2 = new FlowLayout();
	/**
	 * The table, its model, the row header, the column titles and the page size are never set in
	 * this class. They are public so the action object that holds this panel can manage them, and
	 * a pageSize of -1 is the unset default.
	 */
	public JTable tb = null;
	public SimpleTableModel tableModel = null;
	public RowNumberHeader rowNumberHeader = null;
	public String[] title = null;
	public int pageSize = -1;
	public DiaLibraryTemplate dlt = null;
	public PnlLibraryTemplateAction plta = null;
	FlowLayout flowLayout1 = new FlowLayout();
	private JButton btnAdd = new JButton();
	private JButton btnUpdate = new JButton();
	private JButton btnDelete = new JButton();
	private JButton btnLookField = new JButton();
	private JButton btnAddTemplate = new JButton();
	private JButton btnDeleteTemplate = new JButton();

	@SuppressWarnings("static-access")
	public PnlLibraryTemplate(DiaLibraryTemplate dlt) {
		this.dlt = dlt;
		// The action is created before jbInit because jbInit and initListener both call into it.
		// An exception during layout is only printed, which leaves a partly built panel.
		this.plta = new PnlLibraryTemplateAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		this.add(jPanel1, BorderLayout.CENTER);
		this.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.add(btnAddTemplate);
		jToolBar1.add(btnDeleteTemplate);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jPanel1.add(jToolBar2, BorderLayout.NORTH);
		jToolBar2.add(btnAdd);
		jToolBar2.add(btnUpdate);
		jToolBar2.add(btnDelete);
		jToolBar2.add(btnLookField);
		// The left pane starts 200 pixels wide.
		jSplitPane1.setDividerLocation(200);
		jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
		jSplitPane1.add(jPanel3, JSplitPane.RIGHT);
		jPanel4.add(jToolBar2, BorderLayout.NORTH);
		jPanel4.add(jScrollPane2, BorderLayout.CENTER);
		// Runs before initListener, which needs jList1 to be non-null.
		plta.initList();
		initText();
		initListener();
	}

	private void initText() {
		btnAdd.setText("添加字段");
		btnUpdate.setText("修改字段");
		btnDelete.setText("删除字段");
		btnLookField.setText("查看字段模版");
		btnAddTemplate.setText("新建库模版");
		btnDeleteTemplate.setText("删除库模版");
	}

	private void initListener() {
		jList1.addListSelectionListener(plta.getSelectListListener());
		btnAdd.addActionListener(plta.getAddListener());
		btnUpdate.addActionListener(plta.getUpdateListener());
		btnDelete.addActionListener(plta.getDeleteListener());
		btnLookField.addActionListener(plta.getLookListener());
		btnAddTemplate.addActionListener(plta.getNewAddListener());
		btnDeleteTemplate.addActionListener(plta.getDeleteTapListener());
	}
}
