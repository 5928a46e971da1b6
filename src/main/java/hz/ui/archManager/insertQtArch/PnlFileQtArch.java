/*
 * Right-hand panel of the data-entry window. It shows the attached files in a list, with view, add
 * and delete buttons above it. Every listener comes from one action object, which is created in
 * the constructor before the layout is built. The visible list reads from defList, and fileList is
 * a separate public list.
 */
package hz.ui.archManager.insertQtArch;

import hz.action.archManager.insertQtArch.PnlFileQtArchAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * 文件 查看 添加 删除
 * */
public class PnlFileQtArch extends JPanel {

	public DiaInsertQtArch di = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnLook = new JButton();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	/**
	 * Stays null until initText creates it over defList, so initListener must run after initText.
	 * jbInit keeps that order.
	 */
	public JList jList = null;
	/**
	 * Model behind jList. Adding or removing elements here changes what the list shows.
	 */
	public DefaultListModel defList = new DefaultListModel();
	public PnlFileQtArchAction pfa=null;
	public List fileList=new ArrayList();
	
	public PnlFileQtArch(DiaInsertQtArch di) {
		this.di = di;
		pfa=new PnlFileQtArchAction(this);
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
		this.initText();
		this.initListener();
	}

	private void initText() {
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDelete.setText("删除");
		// Creating the list on defList means the list and the public model share state from the
		// start.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
	}
	private void initListener(){
		// The mouse listener is on the list itself, so clicks on entries go to the action object
		// without using the toolbar buttons.
		jList.addMouseListener(pfa.getMouseActionListener());
		btnLook.addActionListener(pfa.getBtnLookListener());
		btnAdd.addActionListener(pfa.getBtnAddListener());
		btnDelete.addActionListener(pfa.getBtnDeleteListener());
	}

}
