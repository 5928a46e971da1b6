/*
 * Panel holding three tabs, 默认值字段, 无值字段 and 用户录入字段, one per field-list panel. All three panels are
 * created in the constructor with this panel as their parent.
 */
package hz.ui.sys.fengzhuangFields;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PnlFengzhuangFields extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	public PnlDefaultValueFields pdvf = null;
	public PnlNullValueFields pnvf = null;
	public PnlInsertValueFields pivf = null;
	JPanel jPanel4 = new JPanel();
	public DiaFengzhuangFields dff = null;

	public PnlFengzhuangFields(DiaFengzhuangFields dff) {
		// dff is stored before the tab panels are built; the add-field dialogs take pff.dff as
		// their owner.
		this.dff = dff;
		pdvf = new PnlDefaultValueFields(this);
		pnvf = new PnlNullValueFields(this);
		pivf = new PnlInsertValueFields(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
		// The three panels must already exist when jbInit runs; the tab order follows these add
		// calls.
		jTabbedPane1.add(pdvf, "默认值字段");
		jTabbedPane1.add(pnvf, "无值字段");
		jTabbedPane1.add(pivf, "用户录入字段");
	}
}
