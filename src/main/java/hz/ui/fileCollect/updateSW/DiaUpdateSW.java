/*
 * Builds the editing window for one record, identified by the rowNum and rowId passed in. It has
 * two tabs: an entry tab that splits the field editors (left) from the attached-files list
 * (right), and a processing-history tab. The constructor stores pti and the record keys before
 * creating the three child panels, because the children read them back through this window during
 * their own construction.
 */
package hz.ui.fileCollect.updateSW;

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

public class DiaUpdateSW extends HzFrame {
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();


    public PnlTableInsert pti = null;

    public PnlUpdateFieldSW pfield = null;

    public PnlUpdateFileSW pfiel = null;

    public PnlUpdateProcessSW pp = null;

    public JSplitPane jSplitPane1 = new JSplitPane();

    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.WHITE,
            new Color(178, 178, 178));
    Border border2 = new TitledBorder(border1,"");
    /**
     * Both titled borders share the same etched base; border2 has an empty title, so the field
     * panel gets a frame with no caption.
     */
    Border border3 = new TitledBorder(border1,"原文信息");

    public String rowNum = "";

    public String rowId = "";

    public DiaUpdateSW(PnlTableInsert pti, boolean modal,String rowNum,String rowId) {
        super();
        this.pti = pti;
        this.rowNum = rowNum;
        this.rowId = rowId;
        this.pfield = new PnlUpdateFieldSW(this);
        this.pfiel = new PnlUpdateFileSW(this);
        this.pp =new PnlUpdateProcessSW(this);
        try {
            // Any exception from layout is printed and swallowed, so the constructor still returns
            // a window.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);

        this.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        jTabbedPane1.add("录入信息",jSplitPane1);
        jTabbedPane1.add("处理过程",pp);

        // The divider sits 600 pixels from the left edge, so the field panel starts with that
        // width.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield,JSplitPane.LEFT);
        jSplitPane1.add(pfiel,JSplitPane.RIGHT);
        pfield.setBorder(border2);
        pfiel.setBorder(border3);

    }

}
