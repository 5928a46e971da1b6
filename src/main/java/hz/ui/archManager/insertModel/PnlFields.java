/*
 * Holds the generated entry fields for one record. jPanel1 stacks them with a vertical flow
 * layout, and PnlFieldsAction fills them through initPanelState while this panel is being
 * constructed. The object table and ifms start null here.
 */
package hz.ui.archManager.insertModel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertModel.PnlFieldsAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlFields extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	public Object[][] object = null;
	public InputFieldModel[] ifms = null;
	public PnlField pf = null;
	public PnlFieldsAction pifja = null;

	public PnlFields(PnlField pf) {
		this.pf = pf;
		pifja = new PnlFieldsAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * jPanel1 gets its layout and is added before initPanelState runs, so the components the
	 * action places there are stacked.
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(verticalFlowLayout1);
		pifja.initPanelState();
	}
}
