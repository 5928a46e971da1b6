/*
 * Builds the cataloguing window: a split pane with a PnlField on the left and a PnlFile on the
 * right, plus a tab holding a PnlProcess. Every child panel receives this frame. PnlField's
 * construction reads fi.pti.row, so pti must be stored before the children are created. Layout
 * exceptions are printed and swallowed.
 */
package hz.ui.archManager.insertModel;

import hz.model.HzFrame;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FrmInsertModel extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public JSplitPane jSplitPane1 = new JSplitPane();
	public PnlField pfield = null;
	public PnlFile pfile = null;
	public PnlProcess pp = null;
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.white, new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1, "");
	/**
	 * Only the file panel's frame carries a caption; border2 above is the same etched frame with
	 * an empty title.
	 */
	Border border3 = new TitledBorder(border1, "原文信息");

	/**
	 * Assigning pti first matters, because PnlField's jbInit calls initValues(fi.pti.row) while
	 * this constructor is still running.
	 */
	public FrmInsertModel(PnlTableInsert pti) {
		this.pti = pti;
		pfield = new PnlField(this);
		pfile = new PnlFile(this);
		pp = new PnlProcess(this);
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
		// The field panel opens 600 pixels wide, and the file panel takes the remaining width.
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.add(pfield, "left");
		jSplitPane1.add(pfile, "right");
		pfield.setBorder(border2);
		pfile.setBorder(border3);

	}

}
