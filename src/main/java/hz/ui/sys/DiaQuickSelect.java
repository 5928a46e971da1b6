/*
 * Pops up a list of quick-entry choices for an InputFieldModel, owned by the window reached
 * through ifm.pifj.pf.fi. A DiaQuickSelectAction is created in the constructor. It runs init once
 * the list exists and supplies the selection listener, so picking an item is handled there.
 */
package hz.ui.sys;

import hz.action.sys.DiaQuickSelectAction;
import hz.ui.archManager.insertModel.InputFieldModel;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DiaQuickSelect extends JDialog{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	
	public JList jList = null;
	public DefaultListModel defList = new DefaultListModel();
	public InputFieldModel ifm = null;
	public DiaQuickSelectAction dqsa = null;
	
	public DiaQuickSelect(InputFieldModel ifm){
		// Passing false makes the dialog non-modal, so the owner window stays usable while the
		// list is open.
		super(ifm.pifj.pf.fi,"快捷录入选择",false);
		this.ifm = ifm;
		dqsa = new DiaQuickSelectAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jPanel1,BorderLayout.CENTER);
		
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);
		
		// The list is bound to the public defList, so filling the model fills the list.
		jList = new JList(defList);
		jScrollPane1.getViewport().add(jList);
		
		dqsa.init();
		initListener();
	}

	private void initListener(){
		jList.addListSelectionListener(dqsa.getSelectListListener());
	}
}
