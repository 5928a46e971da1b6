/*
 * Binds PnlLogin controls to private handlers in this class through actionUtil, and prefills the
 * name field from xu's saved login user, or admin when that is null or empty. The txtname handler
 * moves focus to the password field, the txtpwd and log handlers both start a new Login thread,
 * and cancel ends the process with status 0.
 */
package hz.action;

import hz.model.ActionUtil;
import hz.model.LogUtil;
import hz.model.ReportUtil;
import hz.model.SQLUtil;
import hz.model.XmlUtil;
import hz.ui.PnlLogin;

import java.awt.event.ActionListener;

public class PnlLoginAction {
    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    private XmlUtil xu = new XmlUtil();
    public ReportUtil ru = new ReportUtil();
    public LogUtil lu = new LogUtil();
    private PnlLogin pl = null;
    public PnlLoginAction(PnlLogin pl){
        this.pl = pl;
    }
    
    public void initUser(){
        String username = xu.getLoginUserInfo();
        if (username==null || "".equals(username)){
            pl.txtname.setText("admin");
        }else{
            pl.txtname.setText(username);
        }
        
    }
    
    /**
     * Each listener is requested with the name of a private method below, so these strings must
     * stay in step with those method names.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlLogin.class}, new Object[]{pl}, methodName);
    }
    
    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("cancel");
    }
    private void cancel(){
        System.exit(0);
    }
    
    public ActionListener getBtntxtnameListener() {
        return getCommonActionByMethodName("txtname");
    }
    private void txtname(){
        pl.txtpwd.grabFocus();
    }
    
    public ActionListener getBtntxtpwdListener() {
        return getCommonActionByMethodName("txtpwd");
    }
    private void txtpwd(){
        log();
    }
    
    public ActionListener getBtnLogListener() {
        return getCommonActionByMethodName("log");
    }
    private void log(){
        Login login = new Login(pl);
        login.start();
    }
}
