/*
 * Panel for the files attached to a new 发文登记 record, with view, add and delete buttons but no
 * download. The list displays defList, which starts empty. Setup loads no existing files. The list
 * is built in initText before initListener attaches its mouse listener, because jList is null
 * until then. fileList keeps a separate ArrayList that the action object can use alongside the
 * displayed model.
 */
package hz.ui.fileCollect.insertFW;

import hz.action.fileCollect.insertFW.PnlInsertFileFWAction;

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
 * 发文登记——原文信息界面
 */
public class PnlInsertFileFW extends JPanel {
	public DiaInsertFW dia = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton btnLook = new JButton();
	JButton btnAdd = new JButton();
	JButton btnDelete = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	/**
	 * Null until initText builds it around defList.
	 */
	public JList jList = null;
	/**
	 * Created as a field initializer, so it exists before the action object. Entries added here
	 * appear in jList.
	 */
	public DefaultListModel defList = new DefaultListModel();
	public PnlInsertFileFWAction pfa = null;
	public List fileList = new ArrayList();

	public PnlInsertFileFW(DiaInsertFW dia) {
		this.dia = dia;
		// The action object is created before jbInit, which asks it for every listener.
		pfa = new PnlInsertFileFWAction(this);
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
        jToolBar1.add(btnDelete);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        // Order matters: initListener adds a mouse listener to jList, which initText creates.
        initText();
        initListener();
	}

	private void initText(){
		btnLook.setText("查看");
		btnAdd.setText("添加");
		btnDelete.setText("删除");

        // The list uses the shared model, so changes made through defList are what the user sees.
        jList = new JList(defList);
        jScrollPane1.getViewport().add(jList);
	}

	private void initListener(){
		// The list gets a mouse listener in addition to the three button listeners.
		jList.addMouseListener(pfa.getMouseActionListener());
		btnLook.addActionListener(pfa.getBtnLookListener());
		btnAdd.addActionListener(pfa.getBtnAddListener());
		btnDelete.addActionListener(pfa.getBtnDeleteListener());
	}
}
