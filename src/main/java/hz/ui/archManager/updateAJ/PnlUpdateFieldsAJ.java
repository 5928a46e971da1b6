/*
 * Scrollable body of the field editor: a panel whose vertical-flow jPanel1 holds the field
 * components. PnlUpdateFieldsAJAction builds the state through initPanelState, called after
 * jPanel1 has its layout and is placed in the centre.
 */
package hz.ui.archManager.updateAJ;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateAJ.PnlUpdateFieldsAJAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsAJ extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	/**
	 * Public so that the action and the field models can reach them. Both start as null.
	 */
	public Object[][] object = null;
	public UpdateFieldModel[] ufms = null;
	public PnlUpdateFieldAJ puf = null;
	public PnlUpdateFieldsAJAction pufja = null;
	/**
	 * puf is stored before the action is created, so the action can reach the owning panel from
	 * its constructor on.
	 */
	public PnlUpdateFieldsAJ(PnlUpdateFieldAJ puf) {
		this.puf = puf;
		pufja = new PnlUpdateFieldsAJAction(this);
		try {
		    jbInit();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
		
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(verticalFlowLayout1);
		pufja.initPanelState();
	}
}
