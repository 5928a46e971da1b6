/*
 * Forms the right half of the dialog: a toolbar with view, add and delete buttons above a list of
 * attached files. The JList is backed by defList, so handlers change what is shown by editing that
 * model. fileList is a separate, initially empty list that is not tied to the JList. All handlers
 * come from a PnlInsertFileJuanNeiAction built around this panel.
 */
package hz.ui.archManager.insertJuanNei;

import hz.action.archManager.insertJuanNei.PnlInsertFileJuanNeiAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlInsertFileJuanNei extends JPanel {
	public DiaInsertJuanNei dia = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnLook = new JButton();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	public PnlInsertFileJuanNeiAction pfa = null;
	public List fileList = new ArrayList();;

	public PnlInsertFileJuanNei(DiaInsertJuanNei dia) {
		this.dia = dia;
		// The action must exist before jbInit, because initListener asks it for every listener.
		pfa = new PnlInsertFileJuanNeiAction(this);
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
		jToolBar1.add(btnDelete);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		// initText must run before initListener: jList is created there, and a null jList would
		// fail when the mouse listener is added.
		initText();
		initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDelete.setText("删除");
		// The list is created here rather than at the field declaration, so it is bound to the
		// already-created defList model.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
	}

	/**
	 * Besides the three button listeners, a mouse listener on the list lets handlers react to
	 * clicks on entries.
	 */
	private void initListener() {
		jList.addMouseListener(pfa.getMouseActionListener());
		btnLook.addActionListener(pfa.getBtnLookListener());
		btnAdd.addActionListener(pfa.getBtnAddListener());
		btnDelete.addActionListener(pfa.getBtnDeleteListener());
	}
}
