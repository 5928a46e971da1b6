/*
 * Inner body of the field-entry panel: its centre is jPanel1, stacked by a vertical flow layout,
 * and it keeps public arrays object and ifms that start null and are not assigned in this class.
 */
package hz.ui.archManager.insertJH;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.insertJH.PnlInsertFieldsJHAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 字段录入布局Panel类
 */
public class PnlInsertFieldsJH extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();
	public JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel2 = new JPanel();

	public Object[][] object = null;          //录入信息对象数组
	public InputFieldModel[] ifms = null;   //字段录入布局对象数组
	public PnlFieldJH pf = null;        //字段Panel
	public  PnlInsertFieldsJHAction pifja = null; // 字段布局Panel事件

	public PnlInsertFieldsJH(PnlFieldJH pf) {
		this.pf = pf;
		pifja = new PnlInsertFieldsJHAction(this); // 初始化事件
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
		// Called last, after this panel and jPanel1 have their layouts, so whatever initPanelState
		// does to them works against a finished layout.
		this.pifja.initPanelState();
	}
}
