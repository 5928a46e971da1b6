/*
 * Forms the right half of the window: a toolbar with view, add, download and delete buttons above
 * a JList backed by defList. During construction, PnlFileAction first runs isShow and then
 * initFile, and only after that are the listeners attached. The buttons and the list are public
 * and reachable from outside the class. fileList and fileName are separate vectors with no tie to
 * the JList.
 */
package hz.ui.archManager.insertModel;

import hz.action.archManager.insertModel.PnlFileAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlFile extends JPanel {
	public FrmInsertModel fi = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	public JButton btnLook = new JButton();
	public JButton btnAdd = new JButton();
	public JButton btnDownload = new JButton();
	public JButton btnDelete = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	/**
	 * A Vector, unlike the List that the other record type's file panel uses.
	 */
	public Vector fileList = new Vector();
	public PnlFileAction pufa = null;
	public String ftppath = "";
	public String ftpname = "";
	public String ftppwd = "";
	public Vector fileName = new Vector();

	public PnlFile(FrmInsertModel fi) {
		this.fi = fi;
		// The action is built before jbInit, because jbInit calls isShow, initFile and every
		// listener getter on it.
		pufa = new PnlFileAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jToolBar1, BorderLayout.NORTH);
		jToolBar1.add(btnLook);
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDownload);
		jToolBar1.add(btnDelete);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		// initText creates jList over defList before initFile runs, so anything initFile puts into
		// defList appears in the list.
		initText();
		pufa.isShow();
		pufa.initFile();
		// Listeners are attached only after isShow and initFile, so clicks are handled only on a
		// fully initialised panel.
		initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDownload.setText("下载");
		btnDelete.setText("删除");
		// The list is created here rather than at the field declaration, so it is bound to the
		// already-created defList model.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
	}

	private void initListener() {
		btnLook.addActionListener(pufa.getBtnLookListener());
		jList.addMouseListener(pufa.getMouseActionListener());
		btnAdd.addActionListener(pufa.getBtnAddListener());
		btnDownload.addActionListener(pufa.getBtnDownloadListener());
		btnDelete.addActionListener(pufa.getBtnDeleteListener());
	}
}
