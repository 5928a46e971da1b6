/*
 * Builds the window for editing one existing record, keeping the row number and row id it is given
 * so the child panels can read them back through their reference to this frame. The constructor
 * stores those values, then creates the field, file and process panels, each holding a pointer
 * back here, and only then lays them out. The first tab splits the field editor and the file list
 * side by side. The second tab holds the process panel.
 */
package hz.ui.archManager.updateQtArch;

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

/**
 * 修改记录对话框
 */
public class DiaUpdateQtArch extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public PnlUpdateFieldQtArch pfield = null; //信息录入
	public PnlUpdateFileQtArch pfile = null;  //原文信息
	public PnlUpdateProcessQtArch pp = null; //处理过程页面
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * One etched border is shared as the frame of both titled borders. The field panel gets an
	 * empty title; the file panel is titled 原文信息.
	 */
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1,"");
	Border border3 = new TitledBorder(border1,"原文信息");
	/**
	 * Both values are assigned in the constructor before any child panel is created.
	 */
	public String rowNum = "";
	public String rowId = "";
	public DiaUpdateQtArch(PnlTableInsert pti,boolean modal ,String rowNum, String rowId){
		this.pti = pti;
		this.rowNum = rowNum;
		this.rowId = rowId;
		// rowId must already be set here, because the field panel's own setup ends by calling
		// initValues(du.rowId).
		pfield = new PnlUpdateFieldQtArch(this);
		pfile = new PnlUpdateFileQtArch(this);
		pp = new PnlUpdateProcessQtArch(this);
		try {
			// An exception during layout is printed and swallowed, so the constructor still
			// returns with the layout possibly only partly built.
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception{
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add("录入信息", jSplitPane1);
        jTabbedPane1.add("处理过程", pp);
        // The divider starts 600 pixels from the left, which is the initial width of the field
        // editor.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield, JSplitPane.LEFT);
        jSplitPane1.add(pfile, JSplitPane.RIGHT);
        pfield.setBorder(border2);
        pfile.setBorder(border3);
	}
}
