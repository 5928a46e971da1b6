/*
 * Backs an attachment dialog for one record: it lists, opens, adds, copies out and deletes files
 * whose names are kept as a comma-separated list in the hz_附件 column of table TB_<treeid>, row
 * puf.du.rowId. The storage root is read on each use from the IP地址 column of TB_ftp row 1, and
 * files live under <root>\<treeid>, moved with plain file-channel copies. Button listeners are
 * built by ActionUtil from the names of the private look, add, downloadFile and delete methods,
 * while a double-click on the list calls lookFile. Add copies the file first and then appends to
 * the column; delete removes the file first and then rewrites the column. Each successful write
 * also updates puf.defList so the list box matches.
 */
package hz.action.fileCollect.updateFW;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.fileCollect.updateFW.PnlUpdateFileFW;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 文档附件对话框 功能：增删查 查看[ 删除]
 * */
public class PnlUpdateFileFWAction {

    private ActionUtil actionUtil = new ActionUtil();
    /**
     * SQLUtil helper for every query here; each call is given a Connection that the calling method
     * opens and closes itself.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * Used only by ftpConnection to open a session with the host, user and password held in puf.
     */
    public FTPUtil ftptool = new FTPUtil();
    /**
     * The dialog this class drives; its list model defList, its selection in jList, its fileName
     * list and its ftp fields are read and written by the methods below.
     */
    public PnlUpdateFileFW puf = null;

    public PnlUpdateFileFWAction(PnlUpdateFileFW puf) {
        this.puf = puf;
    }

    /**
     * 给附件列表框赋值
     * */
    public void initFile() {
        // Reloads the list box from the stored column: for "1-42-a.doc,,2-42-b.txt," split yields
        // "1-42-a.doc", "" and "2-42-b.txt" (the trailing empty piece is dropped by split), and
        // the empty one is skipped, so two entries are shown. When the query returns null the list
        // keeps what it held before.
        Connection conn = DBConn.getconn();
        String sql = "select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "";
        String oldFile = qd.getString(sql, conn);
        if (oldFile != null) {
            String[] str = oldFile.split(",");
            if (str != null) {
                puf.defList.removeAllElements();
                for (int i = 0; i < str.length; i++) {
                    if (!"".equals(str[i])) {
                        puf.defList.addElement(str[i]);
                    }
                }
            }
        }
        // The connection is closed whether or not a value was found; a failure to close is
        // ignored.
        try {
            conn.close();
        } catch (SQLException ex) {

        }
    }

    /**
     * Builds a listener from the dialog type, the dialog instance and a method name; the strings
     * passed by the getBtn...Listener methods match the private method names here, so a rename
     * must change both.
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        return actionUtil.getAction(getClass(), new Class[]{PnlUpdateFileFW.class}, new Object[]{puf}, methodName);
    }

    /**
     * mouse鼠标点击监听事件
     * */
    public MouseListener getMouseActionListener() {
        // Only a release with a click count of exactly 2 opens the selected file; other clicks
        // just change the selection.
        MouseListener mouseListener = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // 双击查询文件
                if (e.getClickCount() == 2) {
                    lookFile();
                }
            }
        };
        return mouseListener;
    }

    public ActionListener getBtnLookListener() {
        return getCommonActionByMethodName("look");
    }

    private void look() {
        lookFile();
    }

    /**
     * 发起进程打开相应格式的软件，像word、excel、TXT等
     * */
    public void lookFile() {
        // Nothing is opened without a selection; the warning returns before any database work.
        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null, "请选择要查看的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String fileName = puf.jList.getSelectedValue().toString();
        Connection conn = DBConn.getconn();
        // The file is expected at <root>\<treeid>\<entry name>, the same place uploadFTP writes
        // it.
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        File directory_file = new File(directory_path + "\\" + puf.du.pti.treeid + "" + "\\" + fileName + "");

        try {
            conn.close();
        } catch (SQLException ex) {

        }

        // The file is handed to the desktop's default application for its type; a missing file, an
        // unsupported desktop or any other exception is swallowed, so the user sees no message.
        try {
            String filePath = directory_file.getPath();
            Runtime runtime = Runtime.getRuntime();
            Desktop.getDesktop().open(new File(filePath));// 打开word文档，filePath为文档地址
        } catch (Exception ex) {

        }
    }

    public ActionListener getBtnAddListener() {
        return getCommonActionByMethodName("add");
    }

    /**
     * 将指定的文件上传到FTP服务器，并在TB_???? 表的 hz_附件 列中更新相应的内容
     * */
    private void add() {
        Connection conn = DBConn.getconn();
        String[] fileNames = null;
        // The naming rule is a comma-separated list of column names in the 原文名称 column of
        // TB_treeinfo for this tree; with no rule the user may continue, and the stored name then
        // keeps the original file name.
        String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = " + puf.du.pti.treeid + "", conn);
        if (fileName == null) {
            int isDel = JOptionPane.showConfirmDialog(null, "该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？", "系统提示", JOptionPane.YES_NO_OPTION);
            if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
                try {
                    conn.close();
                } catch (SQLException ex) {

                }
                return;
            }
        } else {
            // The rule's column names are refreshed into puf.fileName so the later message can
            // name the column whose value is empty.
            puf.fileName.clear();
            String[] str = fileName.split(",");
            for (int i = 0; i < str.length; i++) {
                puf.fileName.add(str[i]);
            }
            if (puf.fileName.size() > 0) {
                // With rule "f1,f2" this builds "select f1,f2 from TB_<treeid> where id =
                // <rowId>", the trailing comma being removed by deleteCharAt; fileNames then holds
                // that row's values in the same order.
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                for (int j = 0; j < puf.fileName.size(); j++) {
                    sql.append(puf.fileName.get(j).toString());
                    sql.append(",");
                }
                sql.deleteCharAt(sql.length() - 1);
                sql.append(" from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "");
                fileNames = qd.getStringY(sql.toString(), conn);
            }
            // A null result is taken as a rule naming a column the table lacks, so the add stops,
            // closing the connection before the message.
            if (fileNames == null) {
                try {
                    conn.close();
                } catch (SQLException ex) {

                }
                JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // Only one file may be picked, and the all-files filter is turned off.
        JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
        jFileChooser.setAcceptAllFileFilterUsed(false);
        jFileChooser.setMultiSelectionEnabled(false);
        // 通过返回值来确定用户的选择
        int val = jFileChooser.showOpenDialog(puf.du);
        if (val == JFileChooser.APPROVE_OPTION) {
            // 获取已选择的文件
            File file = jFileChooser.getSelectedFile();
            if (file.isFile()) {// 当前选中文件类型为文件
                String path = file.getPath();
                int newMun = 1;
                String name = "";
                String str = "";
                // 判断排序
                String oldFile = qd.getString("select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "", conn); // 获取该行
                // The sequence number comes from the last entry's text before its first '-': for
                // "1-42-a.doc,3-42-b.txt," the loop ends with newMun = 3 + 1 = 4; with an empty or
                // null column it stays 1. str keeps the old list so the new name is appended after
                // it.
                if (oldFile != null && !"".equals(oldFile)) {
                    String[] oldFiles = oldFile.split(",");
                    for (int i = 0; i < oldFiles.length; i++) {
                        int a = oldFiles[i].indexOf("-");
                        String mun = oldFiles[i].substring(0, a);
                        newMun = Integer.parseInt(mun) + 1;
                    }
                    str = oldFile;
                }

                if (puf.fileName.size() > 0) {
                    // 判断库中字段有没有值
                    if (fileNames != null) {
                        // Every rule column must have a value in this row; the first null or empty
                        // one stops the add, the message names that column through puf.fileName at
                        // the same index, and nothing is copied.
                        for (int i = 0; i < fileNames.length; i++) {
                            if (fileNames[i] == null || "".equals(fileNames[i])) {
                                try {
                                    conn.close();
                                } catch (SQLException ex) {

                                }
                                JOptionPane.showMessageDialog(null, "<" + puf.fileName.get(i).toString() + ">字段中没有值，请补充", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                        }
                    }
                    // With rule values "A" and "B", row 42, sequence 4 and a picked file
                    // report.pdf, the name becomes "4-42-A-B.pdf"; only the extension of the
                    // original name survives.
                    String type = getFileType(file.getName());
                    name = newMun + "-" + puf.du.rowId;
                    for (int i = 0; i < fileNames.length; i++) {
                        name = name + "-" + fileNames[i];
                    }
                    name = name + type;
                } else {
                    // Without a rule the original file name is kept behind the prefix, e.g.
                    // "4-42-report.pdf".
                    name = newMun + "-" + puf.du.rowId + "-" + file.getName();
                }

                // Each entry is followed by a comma, so the stored list ends in one, which
                // initFile and delete expect when splitting.
                str = str + name + ",";
                // The file is copied before the column is written; if the copy fails, the column
                // and the list box stay as they were.
                boolean flag = uploadFTP(puf.du.pti.treeid, path, name);// 调用上传至FTP服务器方法
                if (flag) {
                    // Single quotes are doubled so the list can sit inside the quoted SQL literal;
                    // the list box gains the name only after the update succeeds.
                    String sql = "update TB_" + puf.du.pti.treeid + " set hz_附件 = '" + str.replace("'", "''") + "' where id = " + puf.du.rowId + "";
                    flag = qd.ExecuteSQL(sql, conn);
                    if (flag) {
                        puf.defList.addElement(name);
                    } else {
                        System.out.println(sql);
                        JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "FTP上传失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                }
                try {
                    conn.close();
                } catch (SQLException ex) {

                }
            }
        }
        try {
            conn.close();
        } catch (SQLException ex) {

        }
    }

    /**
     * 获取文件格式.txt/.doc/.xlsx/......
     * */
    public String getFileType(String fileName) {
        // Returns the text from the last dot on: "a.b.docx" gives ".docx", "README" gives an empty
        // string, and ".profile" gives the whole name.
        String type = "";
        int a = fileName.lastIndexOf(".");
        if (a < 0) {
            return type;
        }
        type = fileName.substring(a, fileName.length());
        return type;
    }

    /**
     * 实现上传文件的功能
     * @param tbid
     *            库编号，作为保存目录下的子目录名
     * @param path
     *            待上传文件的名称（绝对地址）
     * @param filename
     *            保存后的文件名称
     * @return 上传是否成功
     */
    @SuppressWarnings("resource")
    private boolean uploadFTP(String tbid, String path, String filename) {
        System.out.println("tbid：" + tbid);
        System.out.println("path：" + path);
        System.out.println("filename：" + filename);
        // Despite the FTP wording, the file is copied through the file system into <root>\<tbid>,
        // with the root read from TB_ftp row 1 as in lookFile.
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        File directory_file = new File(directory_path + "\\" + tbid + "");

        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }

        try {
            File localFile = new File(path);
            // The source must be an existing regular file; otherwise false is returned before any
            // folder is touched.
            if (!localFile.isFile()) {// 当前选中的不是文件
                return false;
            }

            // A missing target folder is created with mkdir, which makes only the last level, so
            // <root> itself must already exist for the copy to succeed.
            if (!directory_file.exists() && !directory_file.isDirectory()) {
                System.out.println("//不存在");
                directory_file.mkdir();
            } else {
                System.out.println("//目录存在");
            }

            // A name already present in the target folder is refused with an error dialog, so an
            // add never overwrites a stored file.
            File[] ysfile = directory_file.listFiles();
            boolean existFile = false;
            if (ysfile != null) {
                for (int i = 0; i < ysfile.length; i++) {
                    if (filename.equals(ysfile[i].getName())) {
                        existFile = true;
                    }
                }
            }
            if (existFile) {
                JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            FileInputStream fi = null;
            FileOutputStream fo = null;
            FileChannel in = null;
            FileChannel out = null;

            try {
                fi = new FileInputStream(new File(path));
                fo = new FileOutputStream(new File(directory_file + "\\" + filename + ""));
                in = fi.getChannel();// 得到对应的文件通道
                out = fo.getChannel();// 得到对应的文件通道
                // transferTo copies from position 0 for the whole current size of the source into
                // the new file.
                in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    fi.close();
                    in.close();
                    fo.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens a session on the default FTP port with the host, user and password that getftpinfo
     * places in puf, then sets passive mode, binary transfers and GB2312 control encoding; null is
     * returned when the client is null, not connected, or setup throws IOException.
     */
    private FTPClient ftpConnection() {
        FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath, FTPClient.DEFAULT_PORT, puf.ftpname, puf.ftppwd);

        if (ftpClient != null && ftpClient.isConnected()) {
            try {
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);// 设置文件类型（二进制）
                ftpClient.setControlEncoding("GB2312");// 解决文件名乱码问题
                // 强制认证
                ftpClient.setRemoteVerificationEnabled(true);
            } catch (IOException ex) {
                return null;
            }
        } else {
            return null;
        }
        return ftpClient;
    }

    /**
     * 从源库中获取ftp服务器信息
     * */
    private void getftpinfo(Connection conn) {
        // Reads host, user and password from TB_ftp row 1 in that order; when the query yields
        // null the puf fields keep their earlier values.
        String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
        String[] ftpinfo = qd.getStringY(sql, conn);
        if (ftpinfo != null) {
            puf.ftppath = ftpinfo[0].toString();
            puf.ftpname = ftpinfo[1].toString();
            puf.ftppwd = ftpinfo[2].toString();
        }
    }

    public ActionListener getBtnDownloadListener() {
        return getCommonActionByMethodName("downloadFile");
    }

    /**
     * 下载FTP服务器上指定的文件
     * */
    private void downloadFile() {
        // Download needs a selected entry; its name is used both as the stored file name and as
        // the name in the chosen folder.
        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null, "请选择要下载的附件!", "系统提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String fileName = puf.jList.getSelectedValue().toString();
        openJFileChooser(fileName);
    }

    /**
     * 打开文件目录选择器
     * */
    private void openJFileChooser(String fileName) {
        // Only directories can be chosen, starting from SystemParameter.systemDesktopPath.
        JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);
        // 设置JFileChooser只能选择文件夹
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser.setAcceptAllFileFilterUsed(false);
        // 通过返回值来确定用户的选择
        int val = jFileChooser.showOpenDialog(puf.du);
        if (val == JFileChooser.APPROVE_OPTION) {
            // 获取已选择的目录
            File file = jFileChooser.getSelectedFile();
            // If the result is not a directory, the chooser is shown again by calling this method
            // recursively until the user picks a folder or cancels.
            if (file.isDirectory()) {

                String path = jFileChooser.getSelectedFile().toString();
                String localFilePath = path + "\\" + fileName;
                File newfile = new File(localFilePath);
                // An existing file of the same name is replaced only after the user confirms; the
                // copy opens it with FileOutputStream, which truncates it.
                if (newfile.exists()) {
                    int isDel = JOptionPane.showConfirmDialog(puf.du, "已存在的同名文件，是否要覆盖？", "系统提示", JOptionPane.YES_NO_OPTION);
                    if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
                        return;
                    }
                }

                Connection conn = DBConn.getconn();
                try {
                    conn.close();
                } catch (SQLException ex) {

                }
                // Failure shows an error and returns; success is reported only after the copy.
                if (!download(puf.du.pti.treeid, localFilePath)) {
                    JOptionPane.showMessageDialog(puf.du, "下载失败!", "系统提示", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                JOptionPane.showMessageDialog(puf.du, "下载完成!", "系统提示", JOptionPane.WARNING_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(puf.du, "请选择一个目录", "系统提示", JOptionPane.WARNING_MESSAGE);
                openJFileChooser(fileName);
            }
        }
    }

    private boolean download(String tbid, String localFilePath) {
        System.out.println("localFilePath:" + localFilePath);
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        // The source is <root>\<tbid>\<last element of localFilePath>, which equals the selected
        // entry because openJFileChooser appended it to the chosen folder.
        File directory_file = new File(directory_path + "\\" + tbid + "");

        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }

        File localFile = new File(localFilePath);
        System.out.println("localFile.getName():" + localFile.getName());
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;

        try {
            fi = new FileInputStream(new File(directory_file + "\\" + localFile.getName() + ""));
            fo = new FileOutputStream(new File(localFilePath));
            in = fi.getChannel();// 得到对应的文件通道
            out = fo.getChannel();// 得到对应的文件通道
            // Returning inside try still runs the finally block, which closes each stream and
            // channel that was opened, skipping null ones.
            in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fi != null) {
                    fi.close();
                }
                if (in != null) {
                    in.close();
                }
                if (fo != null) {
                    fo.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public ActionListener getBtnDeleteListener() {
        return getCommonActionByMethodName("delete");
    }

    /**
     * 删除FTP服务器文件夹下的对应的文件
     * */
    private void delete() {
        // Nothing happens without a selection and a Yes in the confirmation.
        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null, "请选择要删除的附件", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        int isDel = JOptionPane.showConfirmDialog(puf.du, "确定要删除选中的附件?", "系统提示", JOptionPane.YES_NO_OPTION);
        if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) {
            return;
        }

        String fileName = puf.jList.getSelectedValue().toString();
        Connection conn = DBConn.getconn();

        // The stored file is removed first; only if that succeeds is the column rewritten, so a
        // failed delete leaves the column and the list box unchanged.
        boolean flag = deleteFTPFile(puf.du.pti.treeid, fileName);// 调用删除FTP文件夹下的文件
        if (flag) {
            String selectSql = "select hz_附件 from TB_" + puf.du.pti.treeid + " where id = " + puf.du.rowId + "";
            String oldFile = qd.getString(selectSql, conn);// 从sql数据库中获取hz_附件字段内容
            if (oldFile != null) {
                StringBuilder newStr = new StringBuilder();
                String[] str = oldFile.split(",");
                if (str != null) {
                    // The list is rebuilt without every entry equal to the selected name, each
                    // survivor followed by a comma: removing "2-42-b.txt" from
                    // "1-42-a.doc,2-42-b.txt," leaves "1-42-a.doc,". A null column skips the
                    // update and shows no message.
                    for (int i = 0; i < str.length; i++) {
                        if (!str[i].equals(fileName)) {
                            newStr.append(str[i]);
                            newStr.append(",");
                        }
                    }
                }
                String sql = "update TB_" + puf.du.pti.treeid + " set hz_附件 = '" + newStr.toString().replace("'", "''") + "' where id = " + puf.du.rowId + "";
                flag = qd.ExecuteSQL(sql, conn);// 更新sql中的hz_附件字段
                if (flag) {
                    // removeElement drops only the first matching entry from the list box.
                    puf.defList.removeElement(fileName);// 更新列表内容
                    JOptionPane.showMessageDialog(null, "删除成功", "系统提示", JOptionPane.WARNING_MESSAGE);
                } else {
                    System.out.println(sql);
                    JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(null, "从FTP删除失败", "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        try {
            conn.close();
        } catch (SQLException ex) {

        }
    }

    /**
     * 删除FTP服务器文件夹下的文件
     */
    private boolean deleteFTPFile(String tbid, String fileName) {
        // The result is what File.delete reports, which is false when the file does not exist or
        // cannot be removed.
        boolean flag = true;
        System.out.println("fileName:" + fileName);
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        // Same <root>\<tbid>\<entry name> path that uploadFTP writes and lookFile opens.
        File directory_file = new File(directory_path + "\\" + tbid + "" + "\\" + fileName + "");

        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }

        try {
            flag = directory_file.delete();
        } catch (Exception ex) {
        }
        return flag;
    }
}
