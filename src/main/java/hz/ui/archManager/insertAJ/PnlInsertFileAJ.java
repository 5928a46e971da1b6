/*
 * Attachment side of the archive-entry window: a toolbar with view, add and delete buttons above a
 * scrolling JList backed by defList. All four handlers come from one PnlInsertFileAJAction that is
 * given this panel, so it can use the public list model, fileList and dia.
 */
package hz.ui.archManager.insertAJ;

import hz.action.archManager.insertAJ.PnlInsertFileAJAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class PnlInsertFileAJ extends JPanel {
	public DiaInsertAJ dia = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnLook = new JButton();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	public JList jList = null;
	/**
	 * Changes to defList show in jList directly because the list is built on this model; fileList
	 * is a separate list that nothing here keeps in step with it.
	 */
	public DefaultListModel defList = new DefaultListModel();
	public PnlInsertFileAJAction pfa = null;
	public List fileList = new ArrayList();

	public PnlInsertFileAJ(DiaInsertAJ dia) {
		this.dia = dia;
		pfa = new PnlInsertFileAJAction(this);
		try {
			jbInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1,BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jToolBar1,BorderLayout.NORTH);
		jToolBar1.add(btnLook);
		jToolBar1.add(btnAdd);
		jToolBar1.add(btnDelete);
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);
		// initText must precede initListener: jList is only created in initText, and adding the
		// mouse listener to a null jList would throw.
		initText();
		initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDelete.setText("删除");
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
	}

	private void initListener() {
		jList.addMouseListener(pfa.getMouseActionListener());
		btnLook.addActionListener(pfa.getBtnLookListener());
		btnAdd.addActionListener(pfa.getBtnAddListener());
		btnDelete.addActionListener(pfa.getBtnDeleteListener());
	}
}
