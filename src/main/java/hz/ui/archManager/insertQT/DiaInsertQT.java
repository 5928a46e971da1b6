/*
 * Builds the entry window titled 文件登记 with two tabs. Tab 录入信息 holds a split pane with the
 * field-entry panel on the left and the attached-file panel on the right. Tab 处理过程 holds a
 * PnlProcess for the table panel's selected row.
 */
package hz.ui.archManager.insertQT;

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

public class DiaInsertQT extends HzFrame{
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlTableInsert pti = null;
    public PnlInsertFieldQT pfield = null;
    public PnlInsertFileQT pfiel = null;
    public PnlProcess pipa = null;
    public JSplitPane jSplitPane1 = new JSplitPane();
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
            Color.white, new Color(178, 178, 178));
    /**
     * Both borders share the same etched border1; border2 has an empty title and border3 the title
     * 原文信息.
     */
    Border border2 = new TitledBorder(border1, "");
    Border border3 = new TitledBorder(border1, "原文信息");
    public DiaInsertQT(PnlTableInsert pti,boolean modal) {
        super();
        this.pti=pti;
        // The child panels receive this frame before jbInit runs, and pfield is built while pfiel
        // is still null, so their constructors can rely only on pti being set.
        pfield=new PnlInsertFieldQT(this);
        pfiel=new PnlInsertFileQT(this);
        pipa=new PnlProcess(pti);

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setTitle("文件登记");
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        this.jTabbedPane1.add("录入信息", jSplitPane1);
        this.jTabbedPane1.add("处理过程", pipa);
        // Places the divider 600 pixels from the left edge.
        this.jSplitPane1.setDividerLocation(600);
        this.jSplitPane1.add(pfield, "left");
        this.jSplitPane1.add(pfiel, "right");
        this.pfield.setBorder(this.border2);
        this.pfiel.setBorder(this.border3);
    }
}
