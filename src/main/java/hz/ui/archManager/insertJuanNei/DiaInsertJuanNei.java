/*
 * Builds the cataloguing window for this record type. One tab holds a split pane with the
 * field-entry panel on the left and the attached-file panel on the right, and a second tab holds a
 * PnlProcess. The constructor creates all three child panels before jbInit lays them out. The
 * field and file panels receive this window so their handlers can reach each other; the process
 * panel receives the table panel directly. Any layout exception is printed and swallowed, which
 * can leave the window partly built.
 */
package hz.ui.archManager.insertJuanNei;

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

public class DiaInsertJuanNei extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public PnlInsertFieldJuanNei pfield = null;
	public PnlInsertFileJuanNei pfiel = null;
	public PnlProcess pipa = null;
	public JSplitPane jSplitPane1 = new JSplitPane();
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.white, new Color(178, 178, 178));
	/**
	 * The empty title gives the field panel the same etched frame as the file panel, but with no
	 * caption.
	 */
	Border border2 = new TitledBorder(border1, "");
	Border border3 = new TitledBorder(border1, "原文信息");

	/**
	 * The child panels must exist before jbInit runs, because jbInit adds them to the tabs and the
	 * split pane.
	 */
	public DiaInsertJuanNei(PnlTableInsert pti, boolean modal) {
		this.pti = pti;
		pfield = new PnlInsertFieldJuanNei(this);
		pfiel = new PnlInsertFileJuanNei(this);
		pipa = new PnlProcess(pti);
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
		jTabbedPane1.add("处理过程", pipa);
		// The field panel starts 600 pixels wide, and the file panel takes the rest.
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.add(pfield, "left");
		jSplitPane1.add(pfiel, "right");
		pfield.setBorder(border2);
		pfiel.setBorder(border3);
	}

}
