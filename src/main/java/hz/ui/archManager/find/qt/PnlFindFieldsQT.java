/*
 * Panel whose centre jPanel1 stacks its children vertically; its state is set up by
 * PnlFindFieldsQTAction.initPanelState at the end of jbInit. object and ffmj start null, and
 * nothing in this class fills them.
 */
package hz.ui.archManager.find.qt;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.find.qt.PnlFindFieldsQTAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlFindFieldsQT extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();

	public JPanel jPanel1 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JPanel jPanel2 = new JPanel();
	public Object[][] object = null;
	public FindFieldModelQT[] ffmj = null;
	public PnlFindQT pf = null;
	public PnlFindFieldsQTAction pffa = null;

	public PnlFindFieldsQT(PnlFindQT pf) {
		this.pf = pf;
		// pf is stored first and the action is made before jbInit, because jbInit calls
		// pffa.initPanelState.
		this.pffa = new PnlFindFieldsQTAction(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(verticalFlowLayout1);
		// Called only after jPanel1 has its vertical layout, so anything added to jPanel1 from
		// here on is stacked.
		pffa.initPanelState();
	}
}
