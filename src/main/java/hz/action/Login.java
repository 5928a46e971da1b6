/*
 * Checks a login attempt from the PnlLogin fields on its own thread and, on success, loads session
 * data into StaticVariable and starts openMainFrame. The checks run in order: the name is present
 * and exists in TB_user, the password is present, EncryptKey reports no message, and the stored 密码
 * matches. Each failure shows a Msgbox, focuses the field, closes the connection and re-enables
 * btnLogin. One connection from DBConn.getconn is shared by run, init and the init helpers, and
 * run closes it. initUser must run before checkNotice, which reads the user name from USERINFO[1].
 */
package hz.action;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.Msgbox;
import hz.model.ReportUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.model.elitee.EncryptKey;
import hz.ui.PnlLogin;
import hz.ui.archManager.toArch.ToArchMessage;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A Thread can be started only once, so each attempt needs a new Login; PnlLoginAction.log creates
 * one per call.
 */
class Login extends Thread{
    public ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    private XmlUtil xu = new XmlUtil();
    public ReportUtil ru = new ReportUtil();
    public LogUtil lu = new LogUtil();
    private PnlLogin pl = null;
    public Login(PnlLogin pl){
        this.pl = pl;
    }
    @Override
    public void run() {
        Connection conn = null;
        try{
            // Disabled first so no second attempt starts while this one runs; each failure path
            // enables it again, while the success path leaves it off.
            pl.btnLogin.setEnabled(false);
        // Checked before any connection exists, so this return has nothing to close.
        if ("".equals(pl.txtname.getText().toString())) {
           new Msgbox(Msgbox.Error_MESSAGE, "提示", "请输入用户名！");
           pl.txtname.selectAll();
           pl.txtname.grabFocus();
           pl.btnLogin.setEnabled(true);
           return;
        }

        conn = DBConn.getconn();
        // Single quotes are doubled so the name stays one SQL literal, e.g. a'b becomes 'a''b'.
        String selectUsername = "select count(*) from TB_user where 用户名 = '" + pl.txtname.getText().toString().replace("'", "''") + "'";
        int sum = qd.getInt(selectUsername, conn);
        if (sum <= 0) {
           new Msgbox(Msgbox.Error_MESSAGE, "提示", "用户名不存在,请重新输入！");
           pl.txtname.selectAll();
           pl.txtname.grabFocus();
           try {
               conn.close();
           } catch (SQLException ex) {
           }
           pl.btnLogin.setEnabled(true);
           return;
        }

        // The empty-password check comes after the connection is opened, so unlike the name check
        // it must close conn before returning.
        char[] pw = pl.txtpwd.getPassword();
        StringBuilder enteredPassword = new StringBuilder();
        for (int j = 0; j < pw.length; j++) {
           enteredPassword.append(pw[j]);
        }
        if ("".equals(enteredPassword.toString())) {
           new Msgbox(Msgbox.Error_MESSAGE, "提示", "请输入密码！");
           pl.txtpwd.selectAll();
           pl.txtpwd.grabFocus();
           try {
               conn.close();
           } catch (SQLException ex) {
           }
           pl.btnLogin.setEnabled(true);
           return;
        }

        // The key setting is stored and KEYUSERINFO cleared before EncryptKey is created and asked
        // for its message; a non-null message ends the attempt and becomes the box text.
        StaticVariable.ISUSESECURITYKEY = getIsUseSecurityKey(conn);
        StaticVariable.KEYUSERINFO[0] = "";
        StaticVariable.KEYUSERINFO[1] = "";
        EncryptKey ek = new EncryptKey();
        String message = ek.getKeyMessage();
        if (message != null) {
           new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
           pl.txtpwd.selectAll();
           pl.txtpwd.grabFocus();
           try {
               conn.close();
           } catch (SQLException ex) {
           }
           pl.btnLogin.setEnabled(true);
           return;
        }
        // Cleared before the password check, so a rejected attempt leaves both slots empty instead
        // of holding an earlier user.
        StaticVariable.USERINFO[0] = "";
        StaticVariable.USERINFO[1] = "";
        String selectPassword = "select 密码 from TB_user where 用户名 = '" + pl.txtname.getText().toString().replace("'", "''") + "'";
        String password = qd.getString(selectPassword, conn);
        // Exact, case-sensitive comparison of the stored 密码 with the typed characters.
        if (!password.equals(enteredPassword.toString())) {
           new Msgbox(Msgbox.Error_MESSAGE, "提示", "密码错误，请重新输入！");
           pl.txtpwd.selectAll();
           pl.txtpwd.grabFocus();
           try {
               conn.close();
           } catch (SQLException ex) {
           }
           pl.btnLogin.setEnabled(true);
           return;
        }
        // pl.jpb receives 1 here, 2 to 8 from the steps in init, and 9 after init returns.
        pl.jpb.setVisible(true);
        pl.jpb.setValue(1);
        pl.jpb.repaint();
        pl.jpb.revalidate();
        init(conn);
        pl.jpb.setValue(9);
        pl.fl.dispose();
        // Closing here leaves checkNotice unaffected, since that thread opens its own connection.
        try {
           conn.close();
        } catch (SQLException ex) {
        }
        openMainFrame mainFrame = new openMainFrame();
        mainFrame.start();
        // Logged only after the main frame thread is started, so no failure path writes this
        // entry.
        lu.addSystemLog("登录系统");
      }catch(Exception ex){
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                }
            }
            new Msgbox(Msgbox.Error_MESSAGE, "提示", "登录失败，请重试！");
            pl.btnLogin.setEnabled(true);
        }
        interrupt();
    }

    /**
     * Steps run in this order on the login thread; the report download and the notice check start
     * as separate threads, so init returns without waiting for them.
     */
    private void init(Connection conn) {
        initUser(conn);
        pl.jpb.setValue(2);
        saveLoginUser();
        pl.jpb.setValue(3);
        initQuickInsert(conn);
        pl.jpb.setValue(4);
        initGrow(conn);
        pl.jpb.setValue(5);
        clearTemp();
        pl.jpb.setValue(6);
        // Only the exact value 是 starts the download; null or any other text skips it, since
        // equals is called on the literal.
        String isDownload = qd.getString("select 是否下载报表模版 from TB_isDownloadIreport where id = 1", conn);
        if ("是".equals(isDownload)) {
            new Thread() {
                @Override
                public void run() {
                    ru.createFolderAndDownload();
                }
            }.start();
        }
        pl.jpb.setValue(7);
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkNotice();
            }
        }).start();
        pl.jpb.setValue(8);
    }

    private void initUser(Connection conn) {
        String selectId = "select id,角色,权限 from TB_user where 用户名 = '" + pl.txtname.getText().toString().replace("'", "''") + "'";
        // Only index 0 (id) of the returned row is kept; USERINFO[1] takes the name as typed, not
        // as stored.
        String[] userInfo = qd.getStringY(selectId, conn);
        StaticVariable.USERINFO[0] = userInfo[0];
        StaticVariable.USERINFO[1] = pl.txtname.getText().toString();
    }

    private void saveLoginUser() {
        String username = pl.txtname.getText().toString();
        xu.saveLoginUser(username);
    }

    /**
     * Appends each 字段名称 to StaticVariable.quickInsert without clearing it first; a null result
     * adds nothing.
     */
    private void initQuickInsert(Connection conn) {
        String selectSql = "select 字段名称 from TB_quickInsertField";
        String quick[] = qd.getStringX(selectSql, conn);
        if (quick != null) {
            for (int i = 0; i < quick.length; i++) {
                StaticVariable.quickInsert.add(quick[i]);
            }
        }
    }

    /**
     * Maps each 增长字段 to a Vector of its comma-separated 参照字段 parts, e.g. a row (a, "b,c") maps a
     * to [b, c].
     */
    private void initGrow(Connection conn) {
        String[][] grow = qd.getStringXY("select 增长字段, 参照字段 from TB_grow", conn);
        if (grow != null) {
            for (int i = 0; i < grow.length; i++) {
                Vector v = new Vector();
                String parts[] = grow[i][1].toString().split(",");
                if (parts != null) {
                    for (int j = 0; j < parts.length; j++) {
                        v.add(parts[j]);
                    }
                }
                StaticVariable.growMap.put(grow[i][0].toString(), v);
            }
        }
    }
    
    private void clearTemp(){
        String path = StaticVariable.TEMPPATH;
        delAllFile(path);
    }
    
    /**
     * Deletes every regular file under path, descending into subdirectories, but leaves the
     * directories themselves; a missing path or a plain file returns at once.
     */
    public void delAllFile(String path) { 
    	  File file = new File(path); 
    	  if (!file.exists()) { 
    	   return; 
    	   } 
    	  if (!file.isDirectory()) { 
    	   return; 
    	   } 
    	  String[] tempList = file.list(); 
    	  File temp = null; 
    	  for (int i = 0; i < tempList.length; i++) { 
    	   // Avoids a doubled separator when path already ends with one.
    	   if (path.endsWith(File.separator)) { 
    	    temp = new File(path + tempList[i]); 
    	   } else { 
    	    temp = new File(path + File.separator + tempList[i]); 
    	   } 
    	   if (temp.isFile()) { 
    	    temp.delete(); 
    	   } 
    	   if (temp.isDirectory()) { 
    	    delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件 
    	   } 
    	  } 
    } 
    
    /**
     * 检查预归档的信息
     */
    private void checkNotice(){
        // Opens its own connection because it runs on a separate thread, after run may already
        // have closed the login connection.
        Connection conn = DBConn.getconn();
        String user = StaticVariable.USERINFO[1];
        // If USERINFO[1] were null, string concatenation would put the text null between the
        // quotes.
        String selectSql = "select 预归档库 from TB_toArchMessage where 接收人 = '"+(user == null ? null : user.replace("'", "''"))+"'";
        String result = qd.getString(selectSql, conn);
        if(result != null && !"".equals(result)){
            new ToArchMessage("您有预归档的文件需要处理！");
        }
        try{conn.close();}catch(SQLException ex){}
        
    }
    
    // 获取是否启用加密锁
    public String getIsUseSecurityKey(Connection conn) {
        // Returns 否 when the setting is null or empty; otherwise the stored text is returned
        // unchanged.
        String isUse = "否";
        String sql = "select 是否启动加密锁 from TB_encryption where id = 1";
        SQLUtil qd = new SQLUtil();
        String str = qd.getString(sql, conn);
        if (str != null && !"".equals(str)) {
            isUse = str;
        }
        return isUse;
    }
}
