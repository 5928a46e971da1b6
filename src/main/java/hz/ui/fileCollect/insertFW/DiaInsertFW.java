/*
 * Builds the 发文登记 entry window. It creates the field-entry and file panels, each given a reference
 * back to this frame. The process tab is built from the table panel pti, not from this frame. The
 * first tab splits field entry and file list side by side. The second tab shows the process panel.
 */
package hz.ui.fileCollect.insertFW;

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

/**
 * 发文登记——录入信息对话框
 */
public class DiaInsertFW extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public PnlInsertFieldFW pfield = null;
	public PnlInsertFileFW pfiel = null;
	public PnlProcess pipa = null;
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * One etched border is shared by both titled borders. The field panel's title is empty; the
	 * file panel is titled 原文信息.
	 */
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1,"");
	Border border3 = new TitledBorder(border1,"原文信息");
	public DiaInsertFW(PnlTableInsert pti, boolean modal){
		this.pti = pti;
		// The field panel is created first, so its setup cannot reach pfiel through di, which is
		// still null at that point.
		pfield = new PnlInsertFieldFW(this);
		pfiel = new PnlInsertFileFW(this);
		// PnlProcess takes the table panel directly, so it has no link to this frame.
		pipa = new PnlProcess(pti);
		try {
			// An exception during layout is printed and swallowed. The frame is still returned,
			// possibly only partly laid out.
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
		this.setTitle("发文登记");
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add("录入信息", jSplitPane1);
        jTabbedPane1.add("处理过程", pipa);
        // The divider starts 600 pixels from the left, which sets the initial width of the
        // field-entry side.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield, JSplitPane.LEFT);
        jSplitPane1.add(pfiel, JSplitPane.RIGHT);
        pfield.setBorder(border2);
        pfiel.setBorder(border3);
	}
}
