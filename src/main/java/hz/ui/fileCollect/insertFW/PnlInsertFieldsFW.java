/*
 * Container for the 发文登记 entry components. An inner panel stacks children vertically, and the
 * action object's initPanelState is called to fill it. The object and ifms arrays start null and
 * are public, so the action object can fill them.
 */
package hz.ui.fileCollect.insertFW;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.fileCollect.insertFW.PnlInsertFieldsFWAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 发文登记页面布局
 */
public class PnlInsertFieldsFW extends JPanel {
	//布局
	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();
	public Object[][] object = null;
	public InputFieldModelFW[] ifms = null;  //发文登记录入框
	public PnlInsertFieldFW pf = null;  //发文录入
	public PnlInsertFieldsFWAction pifja = null;  //发文录入--字段布局

	public PnlInsertFieldsFW(PnlInsertFieldFW pf) {
		this.pf = pf;
		// The action object must exist before jbInit, whose last step calls its initPanelState.
		pifja = new PnlInsertFieldsFWAction(this);
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The vertical layout goes on jPanel1 before initPanelState runs, so added components stack
	 * top to bottom.
	 */
	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);

        // When this runs, pf is still being constructed and its pfa field is not yet assigned.
        pifja.initPanelState();
	}
}
