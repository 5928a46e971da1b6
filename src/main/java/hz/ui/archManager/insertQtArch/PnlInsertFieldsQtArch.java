/*
 * Inner panel that holds the generated input fields for one record. The action object is created
 * first, and then jbInit gives jPanel1 a vertical flow layout before asking the action object to
 * set up the panel state.
 */
package hz.ui.archManager.insertQtArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertQtArch.PnlInsertFieldsQtArchAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlInsertFieldsQtArch extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	/**
	 * object and ifms start as null, and nothing in this class fills them.
	 */
	public Object[][] object = null;
	public InputFieldModelQtArch ifms[] = null;
	public PnlFieldQtArch pf = null;
	public PnlInsertFieldsQtArchAction pifja=null;
	public PnlInsertFieldsQtArch(PnlFieldQtArch pf) {
		this.pf = pf;
		// Must be created before jbInit, because jbInit calls initPanelState on it.
		pifja=new PnlInsertFieldsQtArchAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);		
		// The layout is set before initPanelState, so any rows that call adds to jPanel1 are
		// stacked vertically.
		jPanel1.setLayout(verticalFlowLayout1);
		pifja.initPanelState();
	}

}
