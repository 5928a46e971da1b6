/*
 * Builds the incoming-document registration window with two tabs: an entry tab that splits a
 * field-entry panel (left) from an attached-file panel (right), and a tab for the process panel.
 * The constructor creates the three child panels before layout because jbInit adds them to the
 * tabs and split pane. The two entry panels receive this window so they can reach each other
 * through it. The process panel is given the PnlTableInsert instead. Any layout exception is only
 * printed, so the window can still be shown partly built.
 */
package hz.ui.fileCollect.insertSW;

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

public class DiaInsertSW extends HzFrame {
    
    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    public PnlTableInsert pti = null;
    public PnlInsertFieldSW pfield = null;
    public PnlInsertFileSW pfiel = null;
    public PnlProcess pipa = null;
    public JSplitPane jSplitPane1 = new JSplitPane();
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178));
    /**
     * Titled border with an empty title, used only to draw the etched frame around the field
     * panel.
     */
    Border border2 = new TitledBorder(border1,"");
    Border border3 = new TitledBorder(border1,"原文信息");
    public DiaInsertSW(PnlTableInsert pti,boolean modal) {
        
        this.pti = pti;
        pfield = new PnlInsertFieldSW(this);
        pfiel = new PnlInsertFileSW(this);
        pipa = new PnlProcess(pti);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        
        this.setTitle("收文登记");
        getContentPane().setLayout(borderLayout1);
        getContentPane().add(jTabbedPane1,BorderLayout.CENTER);
        jTabbedPane1.add("录入信息", jSplitPane1);
        jTabbedPane1.add("处理过程", pipa);
        // Initial divider position of 600 pixels, which is the starting width of the field panel
        // on the left.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.add(pfield, JSplitPane.LEFT);
        jSplitPane1.add(pfiel, JSplitPane.RIGHT);
        pfield.setBorder(border2);
        pfiel.setBorder(border3);
        
    }
    
    
}
