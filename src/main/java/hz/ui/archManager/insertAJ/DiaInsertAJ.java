/*
 * Builds the archive-entry window titled 档案著录 as a tabbed pane. The first tab is a split pane with
 * the field-entry panel on the left and the attachment panel on the right. The second tab holds a
 * PnlProcess built from the same pti. Both entry panels are given this window, so they can reach
 * each other and pti through its public fields.
 */
package hz.ui.archManager.insertAJ;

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

public class DiaInsertAJ extends HzFrame {

	public JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	public PnlTableInsert pti = null;     //表Panel
	public PnlInsertFieldAJ pfield = null;   // 字段录入Panel
	public PnlInsertFileAJ pfiel = null;     // 附件录入Panel
	public PnlProcess pipa = null;   // 处理过程Panel

	public JSplitPane jSplitPane1 = new JSplitPane();

	/**
	 * One etched border is shared by two titled borders: border2 has an empty title and goes on
	 * the field side, while border3 titles the attachment side.
	 */
	Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1,"");
	Border border3 = new TitledBorder(border1,"原文信息");

	public DiaInsertAJ(PnlTableInsert pti,boolean modal) {
		this.pti = pti;
		// pfield is constructed before pfiel and pipa, so while its constructor runs those two
		// fields of this window are still null.
		pfield = new PnlInsertFieldAJ(this);  // 字段录入Panel
		pfiel = new PnlInsertFileAJ(this);   // 附件录入Panel
		pipa = new PnlProcess(pti); // 处理过程Panel

		try {
			jbInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("档案著录");
		this.getContentPane().setLayout(borderLayout1);
		this.getContentPane().add(jTabbedPane1,BorderLayout.CENTER);
		jTabbedPane1.add("录入信息", jSplitPane1);
		jTabbedPane1.add("处理过程", pipa);
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.add(pfield, JSplitPane.LEFT);
		jSplitPane1.add(pfiel, JSplitPane.RIGHT);
		pfield.setBorder(border2);
		pfiel.setBorder(border3);
	}

}
