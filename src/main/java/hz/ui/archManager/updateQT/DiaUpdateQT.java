/*
 * Builds the window for editing one record. A tabbed pane's first tab splits the field-entry panel
 * on the left from the file panel on the right, and its second tab holds the read-only processing
 * log. Each child panel receives this window and reads values from it while it is being
 * constructed.
 */
package hz.ui.archManager.updateQT;

import hz.model.HzFrame;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DiaUpdateQT extends HzFrame {

	public JTabbedPane jTabbedPane1 = new JTabbedPane();

	BorderLayout borderLayout1 = new BorderLayout();

	public PnlTableInsert pti = null;

	public PnlUpdateFieldQT pfield = null;

	public PnlUpdateFileQT pfiel = null;

	public PnlUpdateProcessQT pp = null;

	public JSplitPane jSplitPane1 = new JSplitPane();

	Border border1 = BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, Color.white,
			new Color(178, 178, 178));

	Border border2 = new TitledBorder(border1, "");

	Border border3 = new TitledBorder(border1, "原文信息");

	public String rowNum = "";

	public String rowId = "";

	public DiaUpdateQT(PnlTableInsert pti, boolean modal, String rowNum,
			String rowId) {
		// pti, rowNum and rowId must be stored before the panels below are built, because their
		// constructors read du.rowId and du.pti.treeid.
		this.pti = pti;
		this.rowNum = rowNum;
		this.rowId = rowId;
		pfield = new PnlUpdateFieldQT(this);
		pfiel = new PnlUpdateFileQT(this);
		pp = new PnlUpdateProcessQT(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add("录入信息", jSplitPane1);
		jTabbedPane1.add("处理过程", pp);
		// Puts the divider 600 pixels from the left edge, which sets the starting width of the
		// field panel.
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.add(pfield, JSplitPane.LEFT);
		jSplitPane1.add(pfiel, JSplitPane.RIGHT);
		pfield.setBorder(border2);
		pfiel.setBorder(border3);
	}
}
