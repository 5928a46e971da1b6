/*
 * A frame for one record, identified by a tree id and a record id. It reads that record's
 * attachment column from the database and collects the image file names into vpage. The
 * constructor only registers a window-closing listener and sets the title and layout, so
 * getfileinfo must be called separately to fill vpage. getExtension filters the names by type.
 * isTableSuffix decides whether treeid may be placed into the table name.
 */
package hz.ui.archManager.fj;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzFrame;
import hz.model.SQLUtil;
import hz.model.StaticVariable;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class FrmFj extends HzFrame {
  private BorderLayout borderLayout1 = new BorderLayout();

  public PnlShowJpg psi = null;

  /**
   * Stays empty until getfileinfo runs, and grows by the image names it finds.
   */
  public Vector vpage = new Vector();

  public Object[][] ftpinfo = null;

  FTPUtil ftpUtil = new FTPUtil();

  public String treeid = "";

  public String id = "";

  public FrmFj(String treeid, String id) {
    this.treeid = treeid;
    this.id = id;
    // The closing listener is registered before jbInit, so it is in place even when jbInit throws.
    closeFrame();
    try {
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  void closeFrame() {
    // 通过windowListener中的事件来手动关闭窗体
    addWindowListener(new WindowAdapter() {
      @Override
	public void windowClosing(WindowEvent e) {
        windowClose();
      }
    });
  }

  /**
   * On closing, drops the reference to psi and asks for a garbage collection.
   */
  void windowClose() {
    File f = new File(StaticVariable.TEMPPATH + "\\");
    psi = null;
    System.gc();
  }

  public void getfileinfo() {
    Connection conn = DBConn.getconn();
    String str = null;
    // treeid is concatenated into the table name, so the query runs only when treeid passes the
    // check. Otherwise str stays null and vpage is left unchanged.
    if (isTableSuffix(treeid)) {
      String sql = "select hz_附件 from TB_" + treeid + " where id = ?";
      try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setString(1, id);
        try (ResultSet rs = ps.executeQuery()) {
          if (rs.next()) {
            str = rs.getString(1);
          }
        }
      } catch (SQLException ex) {
        ex.printStackTrace();
      }
    }
    // The column holds comma-separated file names; only .jpg/.jpeg/.png names (any case) are appended,
    // in stored order. Each call appends again, so a second call duplicates entries.
    if (str != null && !"".equals(str)) {
      String[] strs = str.split(",");
      for (int i = 0; i < strs.length; i++) {
        String ext = this.getExtension(strs[i]);
        if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext)) {
          vpage.addElement(strs[i]);
        }
      }
    }
    // The connection is closed whether or not the query succeeded, and a close error is ignored.
    try {
      conn.close();
    } catch (SQLException ex) {

    }

  }

  /**
   * Returns false for null or empty. Any other string passes only if every character is a letter,
   * digit or underscore, and Unicode letters count. For example "123" and "a_b" pass, while "a-b"
   * and "a b" fail.
   */
  private static boolean isTableSuffix(String s) {
    if (s == null || s.isEmpty()) {
      return false;
    }
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (!Character.isLetterOrDigit(c) && c != '_') {
        return false;
      }
    }
    return true;
  }

  /**
   * s must not be null. Returns the lower-cased text after the last dot, or null when there is no
   * dot, the dot is first or the dot is last. For example "A.JPG" gives "jpg", while ".png" and
   * "a." give null.
   */
  public static String getExtension(String s) {
    String ext = null;
    int i = s.lastIndexOf('.'); // 获取最后一个“.”
    if (i > 0 && i < s.length() - 1) {
      ext = s.substring(i + 1).toLowerCase(); // 将扩展名全部变成小写，以方便判断
    }
    return ext;
  }

  private void jbInit() throws Exception {
    this.setTitle("查看电子文件");
    this.getContentPane().setLayout(borderLayout1);
  }
	
}
