/*
 * Moves the rows selected in a source archive table into a target table picked in a DiaSelectTree
 * dialog, on its own thread. run checks the chosen node and loads the stored column mapping
 * between the two tables. For each selected row it copies the mapped columns with an INSERT, then
 * copies every attachment file. download pulls each file from the source table's storage folder
 * into a cleared temp folder, and uploadFTP writes it under a new name into the target table's
 * folder before the new row's attachment list is updated. If no mapping is stored yet, a
 * comparison dialog opens instead, and all progress and FTP state lives in the shared dst dialog.
 */
package hz.action.archManager.move;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzJpb;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.ui.archManager.DiaDateMoveContrast;
import hz.ui.archManager.move.DiaSelectTree;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Runs as a Thread so the long copy loop stays off the caller; one start performs one full move
 * and then the thread ends.
 */
class MoveStart extends Thread
{

    /**
     * Each instance gets its own SQL, FTP and log helpers; dst must be non-null because run
     * dereferences it without checks.
     */
    public MoveStart(DiaSelectTree dst)
    {
        this.dst = null;
        qd = new SQLUtil();
        ftptool = new FTPUtil();
        lu = new LogUtil();
        this.dst = dst;
    }

    public void run()
    {
        Connection conn = null;
        try
        {
            // With no target node selected, run does nothing and the thread simply ends.
            if(dst.archTree.getSelectionPath() != null)
            {
                // Source and target count as the same table when their path strings match, and
                // moving into the same table is refused.
                if(dst.pti.pai.treePath.toString().equals(dst.archTree.getSelectionPath().toString()))
                {
                    JOptionPane.showMessageDialog(dst, "\u4E0D\u8981\u9009\u62E9\u5F53\u524D\u5E93\u4F5C\u4E3A\u76EE\u6807\u5E93\uFF01", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // This single connection serves every query in run; each early return closes it,
                // and finally closes it again.
                conn = DBConn.getconn();
                String sql = "select id,\u7C7B\u522B from TB_treeinfo where path = ?";
                // queryRow binds the path as a parameter and returns the first matching node's id
                // and category, or null when no node has this path.
                String treeInfo[] = queryRow(conn, sql, dst.archTree.getSelectionPath().toString());
                String treeid = treeInfo[0];
                String category = treeInfo[1];
                // Only a node whose category equals this literal holds rows; any other node is a
                // grouping and is rejected with a warning.
                if(!"\u8D44\u6E90\u5E93".equals(category))
                {
                    JOptionPane.showMessageDialog(dst, "\u60A8\u9009\u62E9\u7684\u662F\u5206\u7C7B\uFF0C\u8BF7\u9009\u62E9\u4E00\u4E2A\u6863\u6848\u5E93!", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.WARNING_MESSAGE);
                    try
                    {
                        conn.close();
                    }
                    catch(SQLException ex) { }
                    return;
                }
                // The target's naming rule is a comma-separated list of target column names, later
                // used to build each copied attachment's new name; without it nothing is moved.
                String fileNameSql = qd.getString("select \u539F\u6587\u540D\u79F0 from TB_treeinfo where id = " + treeid + "", conn);
                if(fileNameSql == null || "".equals(fileNameSql))
                {
                    JOptionPane.showMessageDialog(dst, "\u76EE\u6807\u5E93\u8FD8\u6CA1\u6709\u8BBE\u7F6E\u539F\u6587\u7684\u547D\u540D\u89C4\u5219\uFF0C\u4E3A\u9632\u6B62\u8F6C\u5E93\u4E4B\u540E\u539F\u6587\u540D\u79F0\u4E0D\u89C4\u8303\uFF0C\u8BF7\u5148\u53BB\u76EE\u6807\u5E93\u8FDB\u884C\u8BBE\u7F6E!", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.WARNING_MESSAGE);
                    try
                    {
                        conn.close();
                    }
                    catch(SQLException ex) { }
                    return;
                }
                String countRow[] = queryRow(conn, "select count(*) from TB_dateMoveContrast where \u539F\u59CB\u5E93 = ? and \u76EE\u6807\u5E93 = ?", String.valueOf(dst.pti.treeid), treeid);
                // count stays 0 when no row or a null count comes back, which leads to the
                // comparison dialog rather than a move.
                int count = countRow != null && countRow[0] != null ? Integer.parseInt(countRow[0].trim()) : 0;
                if(count > 0)
                {
                    String selectFieldContrastSql = "select \u539F\u59CB\u5E93\u5B57\u6BB5,\u76EE\u6807\u5E93\u5B57\u6BB5 from TB_dateMoveContrast where \u539F\u59CB\u5E93 = ? and \u76EE\u6807\u5E93 = ?";
                    // Both columns hold comma-separated field names; the j-th source field is
                    // copied into the j-th target field, so the lists must match in length and
                    // order.
                    String fieldContrast[] = queryRow(conn, selectFieldContrastSql, String.valueOf(dst.pti.treeid), treeid);
                    Vector sourceFields = new Vector();
                    String sourceFieldArray[] = fieldContrast[0].split(",");
                    for(int i = 0; i < sourceFieldArray.length; i++)
                        sourceFields.add(sourceFieldArray[i]);

                    Vector targetFields = new Vector();
                    String targetFieldArray[] = fieldContrast[1].split(",");
                    for(int i = 0; i < targetFieldArray.length; i++)
                        targetFields.add(targetFieldArray[i]);

                    // The progress bar is sized to the number of selected rows and advanced once
                    // at the end of each row's pass.
                    dst.jpb = new HzJpb("\u6B63\u5728\u8F6C\u5E93\uFF0C\u8BF7\u7B49\u5F85...", dst.rowMunber.size());
                    dst.setGlassPane(dst.jpb);
                    dst.getGlassPane().setVisible(true);
                    StringBuilder insert = new StringBuilder();
                    // With target id 7 and target fields c1,c2, the loop yields insert into
                    // TB_7(c1,c2); deleteCharAt removes the trailing comma.
                    insert.append((new StringBuilder("insert into TB_")).append(treeid).append("(").toString());
                    for(int i = 0; i < targetFields.size(); i++)
                    {
                        insert.append(targetFields.get(i).toString());
                        insert.append(",");
                    }

                    insert.deleteCharAt(insert.length() - 1);
                    insert.append(")");
                    String insertId = "-1";
                    dst.pti.tableModel.getColumnCount();
                    // rowMunber holds row indexes of the source view, and column 0 of
                    // rowNumberHeader at each index gives that row's database id.
                    for(int i = 0; i < dst.rowMunber.size(); i++)
                    {
                        StringBuilder values = new StringBuilder();
                        values.append("(");
                        StringBuilder select = new StringBuilder();
                        select.append("select ");
                        for(int j = 0; j < sourceFields.size(); j++)
                        {
                            select.append(sourceFields.get(j).toString());
                            select.append(",");
                        }

                        select.deleteCharAt(select.length() - 1);
                        select.append((new StringBuilder(" from TB_")).append(dst.pti.treeid).append(" where id = ").append(dst.pti.rowNumberHeader.getValueAt(dst.rowMunber.get(i).intValue(), 0).toString()).append("").toString());
                        String select_Sql = select.toString();
                        // getStringY returns the selected values in field order, so selectStrs[j]
                        // pairs with targetFields.get(j).
                        String selectStrs[] = qd.getStringY(select_Sql, conn);
                        if(selectStrs != null)
                        {
                            for(int j = 0; j < selectStrs.length; j++)
                            {
                                // Each source value goes through qd.getStringtype with the target
                                // table id and target field name, and the result is placed
                                // unchanged in the VALUES list.
                                values.append((new StringBuilder("")).append(qd.getStringtype((new StringBuilder("")).append(treeid).append("").toString(), (new StringBuilder("")).append(targetFields.get(j).toString()).append("").toString(), (new StringBuilder("")).append(selectStrs[j]).append("").toString(), conn)).append("").toString());
                                values.append(",");
                            }

                        }
                        values.deleteCharAt(values.length() - 1);
                        values.append(")");
                        String insertSql = insert.toString() + " values " + values.toString() + "";
                        insertId = "-1";
                        // insertId stays -1 when the insert fails, which skips attachment copying
                        // for this row; otherwise the highest id in the target table is taken as
                        // the new row's id.
                        if(qd.ExecuteSQL(insertSql, conn))
                            insertId = qd.getString((new StringBuilder("select max(id) from TB_")).append(treeid).append("").toString(), conn);
                        if(!"-1".equals(insertId))
                        {
                            // copy each attachment of the source row over to the newly inserted row
                            String id = dst.pti.rowNumberHeader.getValueAt(dst.rowMunber.get(i).intValue(), 0).toString();
                            // The source row's attachment column holds comma-separated file names,
                            // each handled in turn below.
                            String fujian = qd.getString((new StringBuilder("select hz_\u9644\u4EF6 from TB_")).append(dst.pti.treeid).append(" where id = ").append(id).append("").toString(), conn);
                            if(fujian != null && !"".equals(fujian))
                            {
                                String fujians[] = fujian.split(",");
                                for(int j = 0; j < fujians.length; j++)
                                {
                                    String fileName = fujians[j];
                                    String path = StaticVariable.TEMPPATH;
                                    File temppath = new File(path);
                                    if(!temppath.exists())
                                        temppath.mkdir();
                                    // The temp folder is emptied before every attachment, so it
                                    // holds only the file about to be copied.
                                    clearTemp();
                                    String localFilePath = path + "/" + fileName;
                                    File file = new File(localFilePath);
                                    if(file.exists())
                                        file.delete();
                                    // download copies from the source table's storage folder; if
                                    // that copy fails, no local file exists, uploadFTP returns
                                    // false and the failure dialog in the else branch appears.
                                    download(dst.pti.treeid, localFilePath);
                                    int newMun = 1;
                                    String newFileList = "";
                                    // The new row's list is re-read on every attachment, so names
                                    // added earlier in this loop are counted when numbering.
                                    String oldFile = qd.getString((new StringBuilder("select hz_\u9644\u4EF6 from TB_")).append(treeid).append(" where id = ").append(insertId).append("").toString(), conn);
                                    if(oldFile != null && !"".equals(oldFile))
                                    {
                                        String oldFiles[] = oldFile.split(",");
                                        for(int k = 0; k < oldFiles.length; k++)
                                        {
                                            // The number is the text between the last '-' and the
                                            // last '.': for 12-X--3.pdf that is 3, so newMun
                                            // becomes 4. Every pass overwrites newMun, so the last
                                            // listed name decides it; a name without a '.' uses
                                            // its whole tail.
                                            int start = oldFiles[k].lastIndexOf("-");
                                            int end = oldFiles[k].lastIndexOf(".");
                                            if(end < 0)
                                                end = oldFiles[k].length();
                                            String number = oldFiles[k].substring(start + 1, end);
                                            newMun = Integer.parseInt(number) + 1;
                                        }

                                        newFileList = oldFile;
                                    }
                                    StringBuilder selectSql = new StringBuilder();
                                    selectSql.append("select ");
                                    // The naming-rule columns are read from the newly inserted
                                    // target row, not from the source row.
                                    String names[] = fileNameSql.split(",");
                                    for(int k = 0; k < names.length; k++)
                                    {
                                        selectSql.append(names[k]);
                                        selectSql.append(",");
                                    }

                                    selectSql.deleteCharAt(selectSql.length() - 1);
                                    selectSql.append((new StringBuilder(" from TB_")).append(treeid).append(" where id = ").append(insertId).append("").toString());
                                    String fileNames[] = qd.getStringY(selectSql.toString(), conn);
                                    String type = getFileType(file.getName());
                                    String name = "";
                                    // With insertId 12, rule columns holding X and null, newMun 4
                                    // and file a.pdf, name grows to -X and then -X-, giving
                                    // 12-X--4.pdf. An empty or null value still adds a '-', so
                                    // positions stay fixed.
                                    for(int k = 0; k < fileNames.length; k++)
                                        if(fileNames[k] != null && !"".equals(fileNames[k]))
                                            name = (new StringBuilder(String.valueOf(name))).append("-").append(fileNames[k]).toString();
                                        else
                                            name = (new StringBuilder(String.valueOf(name))).append("-").append("").toString();

                                    name = insertId + name + "-" + newMun + type;
                                    // Every name in the stored list is followed by a comma,
                                    // including the last one.
                                    newFileList = String.valueOf(newFileList) + name + ",";
                                    boolean flag = uploadFTP(treeid, file.getPath(), name);
                                    if(flag)
                                    {
                                        // The new list is bound as a parameter, while insertId is
                                        // placed directly in the SQL text.
                                        String updateSql = "update TB_" + treeid + " set hz_\u9644\u4EF6 = ? where id = " + insertId + "";
                                        try
                                        {
                                            PreparedStatement ps = conn.prepareStatement(updateSql);
                                            try
                                            {
                                                ps.setString(1, newFileList);
                                                ps.executeUpdate();
                                                flag = true;
                                            }
                                            finally
                                            {
                                                ps.close();
                                            }
                                        }
                                        catch(SQLException ex)
                                        {
                                            flag = false;
                                        }
                                        // A failed update leaves the already copied file in the
                                        // target folder while the row's list stays unchanged.
                                        if(!flag)
                                            JOptionPane.showMessageDialog(null, "\u4FEE\u6539\u8868\u5931\u8D25", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.INFORMATION_MESSAGE);
                                    } else
                                    {
                                        JOptionPane.showMessageDialog(null, "FTP\u4E0A\u4F20\u5931\u8D25", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.INFORMATION_MESSAGE);
                                    }
                                }

                            }
                        }
                        dst.jpb.setProgress(i + 1);
                        dst.jpb.setMessage("\u6B63\u5728\u8F6C\u5E93\uFF0C\u8BF7\u7B49\u5F85...");
                        dst.jpb.repaint();
                        dst.jpb.revalidate();
                    }

                    dst.jpb.setMessage("\u8F6C\u5E93\u5B8C\u6210");
                    dst.jpb.repaint();
                    dst.jpb.revalidate();
                    dst.getGlassPane().setVisible(false);
                    // The log records the source and target paths; dst is disposed before the
                    // final dialog, which is shown with no owner.
                    lu.addSystemLog("\u5728\u5E93\uFF1A" + dst.pti.treePath + "\u4E2D\uFF0C\u7528\u76EE\u5F55\u8F6C\u5E93\uFF0C\u628A\u76EE\u5F55\u8F6C\u79FB\u5230\u4E86\u5E93\uFF1A" + dst.archTree.getSelectionPath().toString() + "\u4E2D");
                    dst.dispose();
                    JOptionPane.showMessageDialog(null, "\u5B8C\u6210!", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.WARNING_MESSAGE);
                } else
                {
                    JOptionPane.showMessageDialog(dst, "\u7B2C\u4E00\u6B21\u5411\u76EE\u6807\u5E93\u8FDB\u884C\u76EE\u5F55\u8F6C\u5E93\uFF0C\u8BF7\u5148\u5BF9\u6BD4\u4E24\u5E93\uFF0C\u4E0B\u6B21\u518D\u8F6C\u5E93\u5C31\u4F1A\u6309\u7167\u8FD9\u6B21\u5BF9\u6BD4\u8FDB\u884C\uFF0C\u5982\u679C\u4EE5\u540E\u60F3\u8981\u4FEE\u6539\u8BF7\u53BB\u7CFB\u7EDF\u8BBE\u7F6E\u91CC\u4FEE\u6539\uFF01", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.WARNING_MESSAGE);
                    // With no stored mapping, nothing is copied in this run; the comparison dialog
                    // opens for the source and target table ids.
                    DiaDateMoveContrast ddmc = new DiaDateMoveContrast(dst, dst.pti.treeid, treeid);
                    ddmc.setSize(new Dimension(700, 650));
                    ddmc.setLocationRelativeTo(null);
                    ddmc.setVisible(true);
                }
                try
                {
                    conn.close();
                }
                catch(SQLException ex) { }
            }
        }
        catch(Exception ex)
        {
            // Any failure ends up here, including a missing tree node (queryRow returns null) or a
            // non-numeric count: the glass pane is hidden and the exception text is shown.
            ex.printStackTrace();
            dst.getGlassPane().setVisible(false);
            JOptionPane.showMessageDialog(dst, String.valueOf(ex), "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            // Closing a connection that is already closed is a no-op under JDBC, so this second
            // close is harmless.
            if(conn != null)
                try
                {
                    conn.close();
                }
                catch(SQLException ex) { }
        }
        // interrupt only sets this thread's interrupt flag just before run returns.
        interrupt();
    }

    /**
     * Binds each param as a string in order and copies every column of the first result row into
     * an array. Returns null when no row matches; the statement and result set are closed in
     * finally blocks even when an error occurs.
     */
    private String[] queryRow(Connection conn, String sql, String... params)
        throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement(sql);
        try
        {
            for(int i = 0; i < params.length; i++)
                ps.setString(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            try
            {
                if(!rs.next())
                    return null;
                int n = rs.getMetaData().getColumnCount();
                String row[] = new String[n];
                for(int i = 0; i < n; i++)
                    row[i] = rs.getString(i + 1);
                return row;
            }
            finally
            {
                rs.close();
            }
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Copies the three columns of TB_ftp row 1 into dst.ftppath, ftpname and ftppwd; if the row is
     * missing, dst keeps its previous values.
     */
    private void getftpinfo(Connection conn)
    {
        String sql = "select IP\u5730\u5740,\u7528\u6237\u540D,\u5BC6\u7801 from TB_ftp where id = 1";
        String ftpinfo[] = qd.getStringY(sql, conn);
        if(ftpinfo != null)
        {
            dst.ftppath = ftpinfo[0].toString();
            dst.ftpname = ftpinfo[1].toString();
            dst.ftppwd = ftpinfo[2].toString();
        }
    }

    /**
     * Connects on the default FTP port with dst's fields, then sets passive mode, binary type,
     * GB2312 control encoding and remote verification. Returns null when the connection is not up
     * or any setting throws.
     */
    private FTPClient ftpConnection()
    {
        FTPClient ftpClient = ftptool.connectFtpServer(dst.ftppath, FTPClient.DEFAULT_PORT, dst.ftpname, dst.ftppwd);
        if(ftpClient != null && ftpClient.isConnected())
            try
            {
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("GB2312");
                ftpClient.setRemoteVerificationEnabled(true);
                return ftpClient;
            }
            catch(IOException ex)
            {
                return null;
            }
        else
            return null;
    }

    private void download(String tbid, String localFilePath)
    {
        Connection conn = DBConn.getconn();
        String sql = "select IP\u5730\u5740 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        File directory_file = new File(directory_path + "/" + tbid + "");
        try
        {
            conn.close();
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
        File localFile = new File(localFilePath);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try
        {
            fi = new FileInputStream(new File(directory_file + "/" + localFile.getName() + ""));
            fo = new FileOutputStream(new File(localFilePath));
            in = fi.getChannel();
            out = fo.getChannel();
            // transferTo is called once from position 0 for in.size() bytes.
            in.transferTo(0L, in.size(), out);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(fi != null)
                    fi.close();
                if(in != null)
                    in.close();
                if(fo != null)
                    fo.close();
                if(out != null)
                    out.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the extension with its dot, for a.b.pdf that is .pdf; a name without a dot gives an
     * empty string.
     */
    public String getFileType(String fileName)
    {
        String type = "";
        int dotIndex = fileName.lastIndexOf(".");
        if(dotIndex < 0)
            return type;
        type = fileName.substring(dotIndex, fileName.length());
        return type;
    }

    private void clearTemp()
    {
        String path = StaticVariable.TEMPPATH;
        delAllFile(path);
    }

    /**
     * Deletes files below path recursively but keeps the directories themselves, only emptying
     * them; a missing path or a plain file is left untouched.
     */
    public void delAllFile(String path)
    {
        File file = new File(path);
        if(!file.exists())
            return;
        if(!file.isDirectory())
            return;
        String tempList[] = file.list();
        File temp = null;
        for(int i = 0; i < tempList.length; i++)
        {
            if(path.endsWith(File.separator))
                temp = new File(path + tempList[i]);
            else
                temp = new File(path + File.separator + tempList[i]);
            if(temp.isFile())
                temp.delete();
            if(temp.isDirectory())
                delAllFile((new StringBuilder(String.valueOf(path))).append("/").append(tempList[i]).toString());
        }

    }

    /**
     * Copies the local file at path to root/tbid/filename, with root read as in download. Returns
     * false when the local file is missing, when a file of that name already exists (after a
     * dialog), or when the copy throws.
     */
    private boolean uploadFTP(String tbid, String path, String filename)
    {
        Connection conn = DBConn.getconn();
        String sql = "select IP\u5730\u5740 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);
        File directory_file = new File(directory_path + "/" + tbid + "");
        try
        {
            conn.close();
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
        try
        {
            File localFile = new File(path);
            if(!localFile.isFile())
                return false;
            // mkdir creates only the last level, so the storage root must already exist for the
            // table folder to appear.
            if(!directory_file.exists() && !directory_file.isDirectory())
                directory_file.mkdir();
            File ysfile[] = directory_file.listFiles();
            boolean existFile = false;
            if(ysfile != null)
                for(int i = 0; i < ysfile.length; i++)
                    if(filename.equals(ysfile[i].getName()))
                        existFile = true;

            if(existFile)
            {
                JOptionPane.showMessageDialog(null, "\u51FA\u73B0\u76F8\u540C\u7684\u539F\u6587\u540D\u79F0\uFF0C\u4E0D\u80FD\u6DFB\u52A0\uFF0C\u8BF7\u67E5\u770B\u5F53\u524D\u76EE\u5F55\u662F\u5426\u662F\u91CD\u590D\u7684\uFF01", "\u7CFB\u7EDF\u63D0\u793A", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            FileInputStream fi = null;
            FileOutputStream fo = null;
            FileChannel in = null;
            FileChannel out = null;
            try
            {
                fi = new FileInputStream(new File(path));
                fo = new FileOutputStream(new File(directory_file + "/" + filename + ""));
                in = fi.getChannel();
                out = fo.getChannel();
                in.transferTo(0L, in.size(), out);
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return false;
            }
            finally
            {
                try
                {
                    fi.close();
                    in.close();
                    fo.close();
                    out.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dialog shared with the caller: it supplies the selection, the source table info in pti, the
     * selected rows and the FTP fields, and it receives the progress bar.
     */
    public DiaSelectTree dst;
    private SQLUtil qd;
    public FTPUtil ftptool;
    public LogUtil lu;
}
