/*
 * Provides the button actions for the system settings panel: each get…Listener method returns an
 * ActionListener that ActionUtil builds from a handler method name, together with the PnlSystemSet
 * type and the panel instance. Every handler follows the same sequence. It asks the shared
 * EncryptKey for a message and, if one comes back, shows it in an error box and stops. Otherwise
 * it writes one system log entry and schedules a settings window on the Swing event thread. The
 * exception is reportTemplateManager, which instead runs a report tool and reloads the shared
 * field-name list from the database on the calling thread.
 */
package hz.action.sys;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.LogUtil;
import hz.model.Msgbox;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.model.elitee.EncryptKey;
import hz.ui.sys.DiaDataRefer;
import hz.ui.sys.DiaDefaultDate;
import hz.ui.sys.DiaDefaultValue;
import hz.ui.sys.DiaFieldTemplate;
import hz.ui.sys.DiaFtpManager;
import hz.ui.sys.DiaLibraryTemplate;
import hz.ui.sys.DiaMoveSet;
import hz.ui.sys.DiaPageSet;
import hz.ui.sys.DiaQuanxian;
import hz.ui.sys.DiaQuickInsert;
import hz.ui.sys.DiaQuickInsertValue;
import hz.ui.sys.DiaSetProperty;
import hz.ui.sys.DiaUserManager;
import hz.ui.sys.FrmLog;
import hz.ui.sys.PnlSystemSet;
import hz.ui.sys.fengzhuang.DiaFengzhuangSet;
import hz.ui.sys.fengzhuangFields.DiaFengzhuangFields;
import hz.ui.sys.grow.DiaGrow;
import hz.ui.sys.quanxian.DiaFunctionQuanxian;
import hz.ui.sys.quanxian.DiaRoleQuanxian;
import hz.ui.sys.user.DiaRole;
import hz.ui.use.FrmImport;

import ireporttest.test.Test;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * All handlers share the ek and lu helpers and the pss panel, so every listener from one instance
 * checks the same key object and logs through the same log helper.
 */
public class PnlSystemSetAction {

    /**
     * Builds every listener that the get…Listener methods return.
     */
    private ActionUtil actionUtil = new ActionUtil();
    /**
     * Used only by reportTemplateManager to read field names from the database.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * Gets exactly one entry per handler call, and only after the key check passes, so an attempt
     * stopped by the key check leaves no log entry.
     */
    public LogUtil lu = new LogUtil();
    /**
     * Checked at the start of every handler; a non-null result from getKeyMessage stops the
     * handler before it logs or opens a window.
     */
    private EncryptKey ek = new EncryptKey();
    /**
     * Set once by the constructor; it is the panel passed to most dialogs and the argument handed
     * to ActionUtil for each listener.
     */
    public PnlSystemSet pss = null;

    /**
     * The panel must be supplied here because the listeners and most dialogs built later read pss
     * rather than taking it as a parameter.
     */
    public PnlSystemSetAction(PnlSystemSet pss) {
        this.pss = pss;
    }

    /**
     * The handler is identified only by the methodName string, plus the PnlSystemSet parameter
     * type and the pss value. The compiler cannot check that string, so renaming a handler without
     * changing the matching literal breaks the link.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(this.getClass(), new Class<?>[] {PnlSystemSet.class}, new Object[] {pss}, methodName);
    }

    /**
     * The literal "userManager" must match the handler's name exactly, including case.
     */
    public ActionListener getUserManagerListener() {
        return getCommonActionByMethodName("userManager");
    }

    /**
     * The key check and the log entry run on the calling thread, and only the dialog work is
     * deferred with invokeLater. The method therefore returns before the user manager dialog is
     * shown.
     */
    public void userManager() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }

        lu.addSystemLog("进入了用户管理");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaUserManager dum = new DiaUserManager(pss, true);
                // The base size of 900×800 is multiplied by the screen scale factors. For example,
                // a scale_width of 1.333 gives 1199.7, which the int cast below truncates to 1199;
                // a factor of 1.0 keeps exactly 900×800.
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                dum.setSize((int) w, (int) h);
                // A null argument centres the dialog on the screen rather than over the panel.
                dum.setLocationRelativeTo(null);
                dum.setVisible(true);
            }
        });
    }

    public ActionListener getRoleManagerListener() {
        return getCommonActionByMethodName("roleManager");
    }

    /**
     * Unlike the scaled dialogs, the role dialog always uses a fixed 360×360 size whatever the
     * scale factors are.
     */
    public void roleManager() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了角色管理");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaRole dr = new DiaRole(pss, true);
                dr.setSize(new Dimension(360, 360));
                dr.setLocationRelativeTo(null);
                dr.setVisible(true);
            }
        });
    }

    public ActionListener getPropertyListener() {
        return getCommonActionByMethodName("property");
    }

    /**
     * Uses the larger 1200×900 base size. With both scale factors at 0.8 it becomes 960×720.
     */
    private void property() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了组织机构设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaSetProperty dsp = new DiaSetProperty(pss, true);
                double w = 1200 * SystemParameter.scale_width;
                double h = 900 * SystemParameter.scale_height;
                dsp.setSize((int) w, (int) h);
                dsp.setLocationRelativeTo(null);
                dsp.setVisible(true);
            }
        });
    }

    public ActionListener getFieldTemplateListener() {
        return getCommonActionByMethodName("fieldTemplate");
    }

    /**
     * The three flags after pss are passed as true, false, false; changing them changes what
     * DiaFieldTemplate is asked to do, so check its constructor first.
     */
    private void fieldTemplate() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了字段模版");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaFieldTemplate dft = new DiaFieldTemplate(pss, true, false, false);
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                dft.setSize((int) w, (int) h);
                dft.setLocationRelativeTo(null);
                dft.setVisible(true);
            }
        });
    }

    public ActionListener getLibraryTemplateListener() {
        return getCommonActionByMethodName("libraryTemplate");
    }

    /**
     * Same flow as property(): key check, log, then a scaled 1200×900 dialog opened on the event
     * thread.
     */
    private void libraryTemplate() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了库模版");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaLibraryTemplate dlt = new DiaLibraryTemplate(pss, true);
                double w = 1200 * SystemParameter.scale_width;
                double h = 900 * SystemParameter.scale_height;
                dlt.setSize((int) w, (int) h);
                dlt.setLocationRelativeTo(null);
                dlt.setVisible(true);
            }
        });
    }

    public ActionListener getBiaozhunFieldsListener() {
        return getCommonActionByMethodName("biaozhunFields");
    }

    /**
     * DiaFengzhuangFields receives only the panel, with no boolean flag, unlike most dialogs here.
     */
    private void biaozhunFields() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了封装标准字段设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaFengzhuangFields dff = new DiaFengzhuangFields(pss);
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                dff.setSize((int) w, (int) h);
                dff.setLocationRelativeTo(null);
                dff.setVisible(true);
            }
        });
    }

    public ActionListener getBtnImportListener() {
        return getCommonActionByMethodName("dataImport");
    }

    /**
     * Opens a frame rather than a dialog, and it is built with no reference to pss.
     */
    public void dataImport() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了导入数据");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FrmImport frmImport = new FrmImport();
                frmImport.setResizable(false);
                // The frame takes the full width and height of SystemParameter.desktopBounds and
                // cannot be resized, so its size follows the desktop area and not the scale
                // factors.
                frmImport.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
                frmImport.setLocationRelativeTo(null);
                frmImport.setVisible(true);
            }
        });
    }

    public ActionListener getQuanxianListener() {
        return getCommonActionByMethodName("quanxian");
    }

    /**
     * Library permission settings; the dialog gets a scaled 1200×900 base size, like the other
     * permission dialog in functionQuanxian.
     */
    private void quanxian() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了库权限设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaQuanxian dq = new DiaQuanxian(pss, true);
                double w = 1200 * SystemParameter.scale_width;
                double h = 900 * SystemParameter.scale_height;
                dq.setSize((int) w, (int) h);
                dq.setLocationRelativeTo(null);
                dq.setVisible(true);
            }
        });
    }

    public ActionListener getFunctionQuanxianListener() {
        return getCommonActionByMethodName("functionQuanxian");
    }

    /**
     * Same sequence as quanxian(), but opens the function permission dialog.
     */
    private void functionQuanxian() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了功能权限设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaFunctionQuanxian dfq = new DiaFunctionQuanxian(pss, true);
                double w = 1200 * SystemParameter.scale_width;
                double h = 900 * SystemParameter.scale_height;
                dfq.setSize((int) w, (int) h);
                dfq.setLocationRelativeTo(null);
                dfq.setVisible(true);
            }
        });
    }

    public ActionListener getRoleQuanxianListener() {
        // The literal is "rolequanxian" in lower case, matching the handler's own spelling rather
        // than this getter's capitalisation.
        return getCommonActionByMethodName("rolequanxian");
    }

    /**
     * DiaRoleQuanxian is constructed from the panel alone and sized from a scaled 900×800 base.
     */
    private void rolequanxian() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了角色权限设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaRoleQuanxian drq = new DiaRoleQuanxian(pss);
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                drq.setSize((int) w, (int) h);
                drq.setLocationRelativeTo(null);
                drq.setVisible(true);
            }
        });
    }

    public ActionListener getFTPListener() {
        return getCommonActionByMethodName("ftp");
    }

    /**
     * The FTP dialog has a fixed 400×300 size that is not scaled.
     */
    private void ftp() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了FTP设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaFtpManager dfm = new DiaFtpManager(pss, true);
                dfm.setSize(new Dimension(400, 300));
                dfm.setLocationRelativeTo(null);
                dfm.setVisible(true);
            }
        });
    }

    /**
     * The getter name starts with a lower-case "data"; callers must use that exact spelling.
     */
    public ActionListener getdataReferListener() {
        return getCommonActionByMethodName("dataRefer");
    }

    /**
     * Opens the data reference dialog at a scaled 900×800 size, for example 900×800 at scale 1.0.
     */
    private void dataRefer() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了数据参照设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaDataRefer ddr = new DiaDataRefer(pss, true);
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                ddr.setSize((int) w, (int) h);
                ddr.setLocationRelativeTo(null);
                ddr.setVisible(true);
            }
        });
    }

    public ActionListener getQuickInsertListener() {
        return getCommonActionByMethodName("quickInsert");
    }

    /**
     * Fixed 500×500 dialog; the value variant in quickInsertValue is wider at 650×500.
     */
    private void quickInsert() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了快捷录入设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaQuickInsert dqi = new DiaQuickInsert(pss, true);
                dqi.setSize(new Dimension(500, 500));
                dqi.setLocationRelativeTo(null);
                dqi.setVisible(true);
            }
        });
    }

    public ActionListener getQuickInsertValueListener() {
        return getCommonActionByMethodName("quickInsertValue");
    }

    /**
     * Logs with the same text as quickInsert, but opens DiaQuickInsertValue instead.
     */
    private void quickInsertValue() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了快捷录入设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaQuickInsertValue dqi = new DiaQuickInsertValue(pss, true);
                dqi.setSize(new Dimension(650, 500));
                dqi.setLocationRelativeTo(null);
                dqi.setVisible(true);
            }
        });
    }

    public ActionListener getDefaultValueListener() {
        return getCommonActionByMethodName("defaultValue");
    }

    /**
     * Default value settings use a fixed 500×500 size, the same as defaultDate, moveSet and
     * fengzhuangqi.
     */
    private void defaultValue() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了默认值设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaDefaultValue ddv = new DiaDefaultValue(pss, true);
                ddv.setSize(new Dimension(500, 500));
                ddv.setLocationRelativeTo(null);
                ddv.setVisible(true);
            }
        });
    }

    public ActionListener getDefaultDateListener() {
        return getCommonActionByMethodName("defaultDate");
    }

    /**
     * Same flow as defaultValue(), but opens the default date dialog.
     */
    private void defaultDate() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了默认日期设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaDefaultDate ddd = new DiaDefaultDate(pss, true);
                ddd.setSize(new Dimension(500, 500));
                ddd.setLocationRelativeTo(null);
                ddd.setVisible(true);
            }
        });
    }

    public ActionListener getMoveSetListener() {
        return getCommonActionByMethodName("moveSet");
    }

    /**
     * Opens the move settings dialog at a fixed 500×500 size after the key check and log entry.
     */
    private void moveSet() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了目录转库设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaMoveSet dms = new DiaMoveSet(pss, true);
                dms.setSize(new Dimension(500, 500));
                dms.setLocationRelativeTo(null);
                dms.setVisible(true);
            }
        });
    }

    public ActionListener getFengzhuangqiListener() {
        return getCommonActionByMethodName("fengzhuangqi");
    }

    /**
     * DiaFengzhuangSet takes only the panel, like DiaFengzhuangFields.
     */
    private void fengzhuangqi() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了信息包封装器设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaFengzhuangSet dfs = new DiaFengzhuangSet(pss);
                dfs.setSize(new Dimension(500, 500));
                dfs.setLocationRelativeTo(null);
                dfs.setVisible(true);
            }
        });
    }

    public ActionListener getLogListener() {
        return getCommonActionByMethodName("log");
    }

    /**
     * The key check also applies to viewing the log. The log frame, like the import frame, fills
     * the desktop bounds and cannot be resized.
     */
    private void log() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("查看了日志");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FrmLog frmLog = new FrmLog();
                frmLog.setResizable(false);
                frmLog.setSize(SystemParameter.desktopBounds.width, SystemParameter.desktopBounds.height);
                frmLog.setLocationRelativeTo(null);
                frmLog.setVisible(true);
            }
        });
    }

    public ActionListener getGrowListener() {
        return getCommonActionByMethodName("grow");
    }

    /**
     * Auto-increment settings open at a scaled 900×800 size.
     */
    private void grow() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("查看了自增长设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaGrow dg = new DiaGrow(pss, true);
                double w = 900 * SystemParameter.scale_width;
                double h = 800 * SystemParameter.scale_height;
                dg.setSize((int) w, (int) h);
                dg.setLocationRelativeTo(null);
                dg.setVisible(true);
            }
        });
    }

    public ActionListener getReportTemplateManagerListener() {
        return getCommonActionByMethodName("reportTemplateManager");
    }

    /**
     * Unlike the other handlers, nothing here goes through invokeLater. The report tool start and
     * the database query below run on whichever thread invoked the listener, and the method
     * returns only after the field list is rebuilt.
     */
    private void reportTemplateManager() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("查看了报表模版管理");

        // The connection is opened before the report tool starts and stays open until the field
        // list has been read; it is closed at the end of the method.
        Connection conn = DBConn.getconn();
        // StaticVariable.reportType is assigned before the Test instance is created and started,
        // so anything in Test that reads it during start sees this value.
        StaticVariable.reportType = "文书档案";
        Test t = new Test();
        t.strat(null);

        // Refill the field name list, sorted and without duplicates
        StaticVariable.fieldsInfo.clear();
        TreeSet<String> set = new TreeSet<>();
        // If the query returns null, the loop is skipped, and fieldsInfo stays empty because it
        // was already cleared above.
        String[] fieldsName = qd.getStringX("select 字段名称 from TB_fieldsinfo", conn);
        // Duplicates collapse in the TreeSet. For example, names {"b", "a", "b"} become {"a",
        // "b"}.
        if (fieldsName != null) {
            for (int i = 0; i < fieldsName.length; i++) {
                set.add(fieldsName[i]);
            }
        }
        // The TreeSet iterator yields names in natural String order, so fieldsInfo ends up sorted,
        // for example "a" then "b".
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            String name = iter.next().toString();
            StaticVariable.fieldsInfo.add(name);
        }
        // A failure while closing is caught and ignored, so the method still finishes normally
        // after the list has been rebuilt.
        try {
            conn.close();
        } catch (SQLException ex) {
        }
    }

    public ActionListener getPageListener() {
        return getCommonActionByMethodName("page");
    }

    /**
     * The page settings dialog has the smallest fixed size here, 300×150, and is not scaled.
     */
    private void page() {
        String message = ek.getKeyMessage();
        if (message != null) {
            new Msgbox(Msgbox.Error_MESSAGE, "保存设置", message);
            return;
        }
        lu.addSystemLog("进入了分页设置");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DiaPageSet dps = new DiaPageSet(pss, true);
                dps.setSize(new Dimension(300, 150));
                dps.setLocationRelativeTo(null);
                dps.setVisible(true);
            }
        });
    }
}
