/*
 * Builds a frame for editing one row: it keeps the calling table panel, the row number and the row
 * id, and passes itself to three child panels that read those values back through it. The first
 * tab splits a field editor on the left from a file list on the right. The second tab shows the
 * row's process text. The child panels are created before jbInit runs, so they already exist when
 * the layout places them.
 */
package hz.ui.archManager.updateJuanNei;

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

public class DiaUpdateJuanNei extends HzFrame {
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlTableInsert pti = null;
    public PnlUpdateFieldJuanNei pfield = null;
    public PnlUpdateFileJuanNei pfiel = null;
    public PnlUpdateProcessJuanNei pp = null;
    public JSplitPane jSplitPane1 = new JSplitPane();
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white,new Color(178, 178, 178));
    Border border2 = new TitledBorder(border1, "");
    Border border3 = new TitledBorder(border1, "原文信息");

    public String rowNum = "";
    public String rowId = "";
    
    /**
     * pti, rowNum and rowId must be assigned before the child panels are built, because their
     * constructors read them back through this frame: the field panel passes du.rowId to
     * initValues, and the process panel reads du.pti.treeid and du.rowId.
     */
    public DiaUpdateJuanNei(PnlTableInsert pti,boolean modal,String rowNum,String rowId) {
        this.pti = pti;
        this.rowNum = rowNum;
        this.rowId = rowId;
        pfield = new PnlUpdateFieldJuanNei(this);
        pfiel = new PnlUpdateFileJuanNei(this);
        pp = new PnlUpdateProcessJuanNei(this);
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
        // Sets the divider 600 pixels from the left edge, which is the width the field editor gets
        // beside the file list.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield, JSplitPane.LEFT);
        jSplitPane1.add(pfiel, JSplitPane.RIGHT);
        pfield.setBorder(border2);
        pfiel.setBorder(border3);
    }
}
