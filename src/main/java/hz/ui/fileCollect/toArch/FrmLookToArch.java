/*
 * Frame that shows the archive-status viewer: a title banner above a PnlLookToArch. The panel is
 * created before jbInit with this frame as its parent, so the panel and the dialogs it opens can
 * use the frame as owner.
 */
package hz.ui.fileCollect.toArch;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;

import java.awt.BorderLayout;

public class FrmLookToArch extends HzFrame {
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    public PnlLookToArch plta  = null;
    
    public FrmLookToArch() {
        
        plta = new PnlLookToArch(this);
        
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().add(plta, BorderLayout.CENTER);
        
        // The banner width is the full desktop width from SystemParameter.desktopBounds.
        HzPnlTitle hpt = new HzPnlTitle("查看归档状态",
        "在此功能模块里可以查看归档文件的处理状态",SystemParameter.desktopBounds.width);
        
        this.add(hpt, BorderLayout.NORTH);
        this.setTitle("查看归档状态");
    }
    
    
}
