/*
 * Shows the record's files as a list under a toolbar of view, add, download and delete buttons.
 * The list draws from defList, so entries placed in that model appear in it. All four buttons and
 * the list's mouse handling are served by PnlUpdateFileQTAction.
 */
package hz.ui.archManager.updateQT;

import hz.action.archManager.updateQT.PnlUpdateFileQTAction;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlUpdateFileQT extends JPanel {

	public DiaUpdateQT du = null;

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JButton btnLook = new JButton();

	JButton btnAdd = new JButton();

	JButton btnDownload = new JButton();

	JButton btnDelete = new JButton();

	JScrollPane jScrollPane1 = new JScrollPane();

	JToolBar jToolBar1 = new JToolBar();

	public JList jList = null;

	public DefaultListModel defList = new DefaultListModel();

	public PnlUpdateFileQTAction pufa = null;

	/**
	 * ftppath, ftpname and ftppwd start empty, and fileName starts as an empty Vector; this class
	 * never sets them.
	 */
	public String ftppath = "";

	public String ftpname = "";

	public String ftppwd = "";

	public Vector fileName = new Vector();

	public PnlUpdateFileQT(DiaUpdateQT du) {
		this.du = du;
		pufa = new PnlUpdateFileQTAction(this);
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
		// The order matters: initText creates jList over defList, initFile runs once the list
		// exists, and listeners are attached last.
		initText();
		pufa.initFile();
		initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDownload.setText("下载");
		btnDelete.setText("删除");
		// jList stays null until this point, so nothing earlier in construction may touch it.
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
