/*
 * Opens a window for editing one record. It has two tabs: an entry tab that splits field editing
 * (left) from attachments (right), and a process tab that shows the record's processing text. The
 * table-row number and record id are stored before the three child panels are built, because those
 * panels read du.rowId and du.pti while they are being constructed.
 */
package hz.ui.archManager.updateAJ;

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

public class DiaUpdateAJ extends HzFrame {
	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;
	public PnlUpdateFieldAJ pfield = null;
	public PnlUpdateFileAJ pfiel = null;
	public PnlUpdateProcessAJ pp = null;
	public JSplitPane jSplitPane1 = new JSplitPane();
	/**
	 * A raised etched edge, white highlight and grey shadow. The two titled borders below both use
	 * it.
	 */
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1, "");
	Border border3 = new TitledBorder(border1, "原文信息");
	//表格的行号
	public String rowNum = "";
	//编辑的id
	public String rowId = "";
	/**
	 * The modal argument is not stored or used here.
	 */
	public DiaUpdateAJ(PnlTableInsert pti,boolean modal,String rowNum,String rowId) {
		this.pti = pti;
		this.rowNum = rowNum;
		this.rowId = rowId;
		// Built in this order: fields, then attachments, then process. Each one is handed this
		// frame and reads the row id through it while it is built.
		pfield = new PnlUpdateFieldAJ(this);
		pfiel = new PnlUpdateFileAJ(this);
		pp = new PnlUpdateProcessAJ(this);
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
		// The split starts with 600 pixels for the field editor. "left" and "right" are the
		// JSplitPane.LEFT and RIGHT constraint strings.
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.add(pfield, "left");
		jSplitPane1.add(pfiel, "right");
		pfield.setBorder(border2);
		// Only the attachments side gets a visible title. The field side uses the same etched edge
		// with an empty title.
		pfiel.setBorder(border3);
		
	}
}
