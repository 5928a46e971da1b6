/*
 * Creates FrmMain on a separate thread, sized to SystemParameter.desktopBounds, fixed in size,
 * centred and shown; any exception here is caught with no message.
 */
package hz.action;

import hz.model.SystemParameter;
import hz.ui.FrmMain;

class openMainFrame extends Thread{
    public openMainFrame(){
        
    }
    
    @Override
    public void run() {
        try{
             FrmMain fm = new FrmMain();
            fm.setResizable(false);
            fm.setSize(SystemParameter.desktopBounds.width,
                    SystemParameter.desktopBounds.height);
            fm.setLocationRelativeTo(null);
            fm.setVisible(true);
        }catch(Exception ex){
            
        }
        interrupt();
    }
}
