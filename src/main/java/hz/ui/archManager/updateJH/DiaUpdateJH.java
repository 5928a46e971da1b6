/*
 * Builds the editing window for one record. It keeps the source table panel, the row number and
 * the row id, then creates three child panels: a field editor, an attached-file list and a
 * processing-history view. The first tab splits the field editor (left) and the file list (right);
 * the second tab shows the history. Each child receives this window and reads pti, rowNum or rowId
 * back through it while being built.
 */
package hz.ui.archManager.updateJH;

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

public class DiaUpdateJH extends HzFrame {
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlTableInsert pti = null;
    public PnlUpdateFieldJH pfield = null;
    public PnlUpdateFielJH pfiel = null;
    public PnlUpdateProcessJH pp = null;
    public JSplitPane jSplitPane1 = new JSplitPane();
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
            Color.white, new Color(178, 178, 178));
    Border border2 = new TitledBorder(border1, "");
    Border border3 = new TitledBorder(border1, "原文信息");
    /**
     * Both ids start empty and are overwritten by the constructor before any child panel exists.
     */
    public String rowNum = "";
    public String rowId = "";

    public DiaUpdateJH(PnlTableInsert pti, boolean modal,
            String rowNum, String rowId) {
        // These assignments must come before the panels below are created: the field editor calls
        // initValues(du.rowId) and the history panel queries with du.pti.treeid and du.rowId
        // inside their constructors.
        this.pti = pti;
        this.rowNum = rowNum;
        this.rowId = rowId;
        
        pfield = new PnlUpdateFieldJH(this);
        pfiel = new PnlUpdateFielJH(this);
        pp = new PnlUpdateProcessJH(this);
        // A failure while laying out is only printed, so the window can still open with a partial
        // layout.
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
        jTabbedPane1.add("处理过程",
                pp );
        // Places the divider 600 pixels from the left edge, giving the field editor that width.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield, JSplitPane.LEFT);
        jSplitPane1.add(pfiel, JSplitPane.RIGHT);


        pfield.setBorder(border2);
        pfiel.setBorder(border3);
    }
}
