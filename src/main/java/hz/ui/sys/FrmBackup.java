/*
 * Hosts PnlBackup in a frame titled for system backup and tells PnlMain when that frame closes. On
 * WINDOW_CLOSING it sets pm.isOpenBackup to false and pm.fb to null. Every event, including the
 * close, is still passed to the superclass, because close is always true.
 */
package hz.ui.sys;

import hz.model.HzFrame;
import hz.ui.PnlMain;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

public class FrmBackup extends HzFrame {
    public PnlMain pm = null;
	BorderLayout borderLayout1 = new BorderLayout();
	PnlBackup pb = null;
	public FrmBackup(PnlMain pm) {
        this.pm = pm;
		pb = new PnlBackup(this);
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	 private void jbInit() throws Exception {
	        this.getContentPane().setLayout(borderLayout1);
	        this.getContentPane().add(pb,BorderLayout.CENTER);
	        this.setTitle("系统备份");
	 }

	    protected void processWindowEvent(WindowEvent e) {
	        boolean close = true;
	        switch(e.getID()){
	        case WindowEvent.WINDOW_CLOSING:
	            pm.isOpenBackup = false;
	            pm.fb = null;
	            break;
	        }
	        if(close)
	            super.processWindowEvent(e);
	    }
}
