/*
 * Frame for the archiving function: a title banner above a PnlToArch. The constructor passes the
 * given tree id through to that panel unchanged and creates it before jbInit adds it to the
 * content pane.
 */
package hz.ui.fileCollect.toArch;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmToArch extends HzFrame {
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    public PnlToArch pta = null;
    
    public FrmToArch(String treeid) {
        
        // The tree id is used only here, which makes PnlToArch the part that decides which records
        // are shown.
        pta = new PnlToArch(this,treeid);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(pta, BorderLayout.CENTER);
        
        HzPnlTitle hpt = new HzPnlTitle("文件归档",
        "在此功能模块里可以将预归档文件移交给档案员",SystemParameter.desktopBounds.width);
        
        this.add(hpt, BorderLayout.NORTH);
        this.setTitle("文件归档");
    }
    
    
}
