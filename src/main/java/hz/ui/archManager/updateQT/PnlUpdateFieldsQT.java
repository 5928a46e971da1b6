/*
 * Holds the field grid: jPanel1 stacks its rows vertically, and PnlUpdateFieldsQTAction fills it
 * when initPanelState runs during construction.
 */
package hz.ui.archManager.updateQT;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateQT.PnlUpdateFieldsQTAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsQT extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();

	public JPanel jPanel1 = new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	JPanel jPanel2 = new JPanel();

	/**
	 * object and ufms start null, and nothing in this class fills them.
	 */
	public Object[][] object = null;
	
	public UpdateFieldModelQT[] ufms = null;

	public PnlUpdateFieldQT puf = null;
	
	public PnlUpdateFieldsQTAction pufja = null;

	public PnlUpdateFieldsQT(PnlUpdateFieldQT puf) {
		this.puf = puf;
		pufja = new PnlUpdateFieldsQTAction(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
        this.add(jPanel1,BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        // Called only after jPanel1 has its vertical layout and is attached, so any rows it adds
        // stack from top to bottom.
        pufja.initPanelState();
	}
}
