/*
 * Container for the individual field editors of the record being edited. An inner panel stacks its
 * children vertically, and the action object's initPanelState is called to fill it. The object and
 * ufms arrays start null and are public, so the action object can fill them.
 */
package hz.ui.archManager.updateQtArch;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateQtArch.PnlUpdateFieldsQtArchAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 修改记录——录入信息界面字段布局
 */
public class PnlUpdateFieldsQtArch extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	public Object[][] object = null;
	public UpdateFieldModelQtArch[] ufms = null;
	public PnlUpdateFieldQtArch puf = null;
	public PnlUpdateFieldsQtArchAction pufja = null;

	public PnlUpdateFieldsQtArch(PnlUpdateFieldQtArch puf) {
		this.puf = puf;
		// The action object must exist before jbInit, because jbInit ends by calling its
		// initPanelState.
		pufja = new PnlUpdateFieldsQtArchAction(this);
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The vertical layout is installed on jPanel1 before initPanelState runs, so editors added
	 * there stack top to bottom.
	 */
	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);

        // When this runs, puf is still being constructed and its pufa field is not yet assigned.
        pufja.initPanelState();
	}
}
