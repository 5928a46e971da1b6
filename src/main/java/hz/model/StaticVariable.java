/*
 * Process-wide settings held in public static fields that any class can read and overwrite: login
 * data, database names, relative paths of the XML configuration files and shared scratch
 * collections. Relative paths such as dbinfo/DBcon.xml resolve against the working directory.
 * HZ_MAINPATH and HZ_IREPORT take user.dir once, when the class loads.
 */
package hz.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class StaticVariable {
	public static String DBPATH;
	public static String DBNAME;
	/**
	 * 用户名
	 */
	public static String USERNAME;
	/**
	 * 用户密码
	 */
	public static String USERPWD;
	/**
	 * 主库连接DB的文件路径
	 */
	public static String DBXMLPATH = "dbinfo/DBcon.xml";
	/**
	 * 上次登录用户保存
	 */
	public static String USERXMLPATH = "szdas/lastLoginUser.xml";
	/**
	 * 保存关联字段的XML
	 */
	public static String RELEVANCEPATH = "dbinfo/relevanceField.xml";
	/**
	 * 备份XML路径
	 */
	public static String BACKUPXMLPATH = "dbinfo/backup.xml";
	/**
	 * 封装设置XML路径
	 */
	public static String FENGZHUANGXMLPATH = "dbinfo/fengzhuang.xml";

	/**
	 * 主程序路径
	 */
	public static String HZ_MAINPATH = System.getProperty("user.dir");
	/**
	 * 报表模版路径
	 */
	public static String HZ_IREPORT = System.getProperty("user.dir")+"/iReport";
	/**
	 * 主程序登陆后用户信息数组
	 */
	public static String [] USERINFO = new String[2];
	public static String ISUSESECURITYKEY = null;
	
    public static String [] KEYUSERINFO = new String[2];
    /**
     * Shared by reference: every class that puts into growMap or quickInsert sees the others'
     * entries, and nothing in this class clears them.
     */
    public static Map<String,Vector> growMap = new HashMap<String,Vector>();
    public static Vector quickInsert = new Vector();
	/**
	 * 获得用户桌面路径
	 */
    public static String systemDesktopPath = FileSystemView.getFileSystemView().getHomeDirectory().getPath();
	
	/**
	 * 全局临时文件夹路径
	 */
	public static String TEMPPATH = "temp";
	/**
	 * 字段信息
	 */
	public static Vector fieldsInfo = new Vector();
	/**
	 * 打印类型
	 */
	public static String reportType = "";
	public static  Object[] object = null;
	
	
}
