/*
 * Provides the inner field area that scrolls inside the field editor: a vertical-flow panel that
 * its action object fills. The constructor stores the parent panel and creates the action object
 * before jbInit. jbInit sets up the layout and only then calls initPanelState, so that call finds
 * the parent and the layout already in place.
 */
package hz.ui.archManager.updateJuanNei;

import com.borland.jbcl.layout.VerticalFlowLayout;

import hz.action.archManager.updateJuanNei.PnlUpdateFieldsJuanNeiAction;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class PnlUpdateFieldsJuanNei extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    public JPanel jPanel1 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    /**
     * object and ufms start as null, and nothing in this class fills them.
     */
    public Object[][] object = null;
    
    public UpdateFieldModelJuanNei[] ufms = null;
    public PnlUpdateFieldJuanNei puf = null;
    public PnlUpdateFieldsJuanNeiAction pufja = null;
    
    public PnlUpdateFieldsJuanNei(PnlUpdateFieldJuanNei puf) {
        this.puf = puf;
        pufja = new PnlUpdateFieldsJuanNeiAction(this);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.setLayout(verticalFlowLayout1);
        pufja.initPanelState();
    }
}
