/*
 * Panel listing the files attached to the record being edited, with a toolbar for viewing, adding,
 * downloading and deleting. The list shows the contents of defList. After the list exists, the
 * action object's initFile is called to fill it, and only then are the button and mouse listeners
 * attached. The setup order matters: jList is null until initText runs, so initListener must
 * follow it.
 */
package hz.ui.archManager.updateQtArch;

import hz.action.archManager.updateQtArch.PnlUpdateFileQtArchAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 *  修改记录——原文信息界面
 */
public class PnlUpdateFileQtArch extends JPanel {
	public DiaUpdateQtArch du = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnLook = new JButton();
	JButton btnAdd = new JButton();
	JButton btnDownload = new JButton();
	JButton btnDelete = new JButton();

	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	/**
	 * Stays null until initText builds it around defList.
	 */
	public JList jList = null;
	/**
	 * Created as a field initializer, so it exists before the action object is created. Any
	 * entries added to it show up in jList.
	 */
	public DefaultListModel defList = new DefaultListModel();
	public PnlUpdateFileQtArchAction pufa = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public Vector fileName = new Vector();

	public PnlUpdateFileQtArch(DiaUpdateQtArch du) {
		this.du = du;
		// The action object is created before jbInit, which calls its initFile and listener
		// getters.
		pufa = new PnlUpdateFileQtArchAction(this);
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(borderLayout2);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(btnLook);
        jToolBar1.add(btnAdd);
        jToolBar1.add(btnDownload);
        jToolBar1.add(btnDelete);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        // Builds the list first, so initFile and initListener both find jList non-null.
        initText();
        // Runs after the list and its model are in place but before any listener is attached.
        pufa.initFile();
        initListener();
	}

	private void initText(){
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDownload.setText("下载");
		btnDelete.setText("删除");

        // The list is backed by the shared model instead of its own, so changes made through
        // defList are what the user sees.
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList);
	}

	private void initListener(){
		btnLook.addActionListener(pufa.getBtnLookListener());
		// Besides the four buttons, the list itself gets a mouse listener from the action object.
		jList.addMouseListener(pufa.getMouseActionListener());
		btnAdd.addActionListener(pufa.getBtnAddListener());
		btnDownload.addActionListener(pufa.getBtnDownloadListener());
		btnDelete.addActionListener(pufa.getBtnDeleteListener());
	}
}
