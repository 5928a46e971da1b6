/*
 * Frame for system settings: it shows PnlSystemSet under a HzPnlTitle heading and reports its
 * closing to PnlMain. The panel is built in the constructor with this frame as its owner, before
 * jbInit adds it.
 */
package hz.ui.sys;

import hz.model.HzFrame;
import hz.model.HzPnlTitle;
import hz.model.SystemParameter;
import hz.ui.PnlMain;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

/**
 * 系统设置</br>
 */
public class FrmSystemSet extends HzFrame {
    public PnlMain pm = null;
    BorderLayout borderLayout1 = new BorderLayout();
    private PnlSystemSet PnlSystemSet = null;

    public FrmSystemSet(PnlMain pm) {
        this.pm = pm;
        this.PnlSystemSet = new PnlSystemSet(this);
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(PnlSystemSet, BorderLayout.CENTER);
        this.add(new HzPnlTitle("系统设置", "此模块是系统的功能及参数设置", SystemParameter
                .getWidth(900)), BorderLayout.NORTH);
        this.setTitle("系统设置");
    }

    /**
     * Closing sets pm.isOpenSys to false. No frame reference on pm is cleared here. Every event is
     * forwarded to the superclass, because close is always true.
     */
    protected void processWindowEvent(WindowEvent e) {
        boolean close = true;
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                pm.isOpenSys = false;
                break;
        }
        if (close)
            super.processWindowEvent(e);
    }

}
