/*
 * Builds the data-entry window for an archive record, with an entry tab and a processing tab. The
 * entry tab is a split pane: the field panel is on the left and the attached-file panel is on the
 * right. Both panels get this frame in their constructors, so they can reach each other through
 * it. The processing panel gets the table panel passed in.
 */
package hz.ui.archManager.insertQtArch;

import hz.model.HzFrame;
import hz.ui.archManager.PnlTableInsert;
import hz.ui.archManager.insertModel.PnlProcess;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DiaInsertQtArch extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public PnlFieldQtArch pfield = null;
	public PnlFileQtArch pfile = null;
	public PnlProcess pp = null;
	public JSplitPane jSplitPane1 = new JSplitPane();
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.white, new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1, "");
	Border border3 = new TitledBorder(border1, "原文信息");

	/**
	 * The two child panels are created before jbInit, so the fields already exist when jbInit
	 * places them. The modal flag is accepted but not read here.
	 */
	public DiaInsertQtArch(PnlTableInsert pti, boolean modal) {
		this.pti = pti;
		pfield = new PnlFieldQtArch(this);
		pfile = new PnlFileQtArch(this);
		pp = new PnlProcess(pti);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("档案著录");
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add("录入信息", jSplitPane1);
		jTabbedPane1.add("处理过程", pp);
		// Puts the divider 600 pixels from the left edge, which fixes the starting width of the
		// field panel.
		jSplitPane1.setDividerLocation(600);
		// The "left" and "right" constraints match JSplitPane.LEFT and JSplitPane.RIGHT, so the
		// field panel goes on the left side and the file panel on the right.
		jSplitPane1.add(pfield, "left");
		jSplitPane1.add(pfile, "right");
		pfield.setBorder(border2);
		pfile.setBorder(border3);
	}
}
