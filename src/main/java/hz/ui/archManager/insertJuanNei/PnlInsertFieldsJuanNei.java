/*
 * Holds the generated input fields for one record. jPanel1 stacks them vertically, and
 * PnlInsertFieldsJuanNeiAction populates it through initPanelState. The object table and the ifms
 * array start null, and nothing in this class assigns them.
 */
package hz.ui.archManager.insertJuanNei;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertJuanNei.PnlInsertFieldsJuanNeiAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlInsertFieldsJuanNei extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	public Object[][] object = null;
	public InputFieldModelJuanNei[] ifms = null;
	public PnlInsertFieldJuanNei pf = null;
	public PnlInsertFieldsJuanNeiAction pifja = null;

	public PnlInsertFieldsJuanNei(PnlInsertFieldJuanNei pf) {
		this.pf = pf;
		pifja = new PnlInsertFieldsJuanNeiAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * initPanelState runs only after jPanel1 has its vertical layout and has been added. Anything
	 * the action places in jPanel1 is therefore stacked and visible.
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(verticalFlowLayout1);
		pifja.initPanelState();
	}
}
