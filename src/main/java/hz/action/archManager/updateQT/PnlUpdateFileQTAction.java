/*
 * Manages the attachments of one archive record (table TB_ plus the tree id, row rowId), whose
 * names are kept as a comma-separated list in the hz_附件 column and whose files sit in a folder
 * built from the path stored in TB_ftp row 1 plus the tree id. The panel puf supplies the record
 * identity, the list model defList and the selection in jList, and each button listener routes to
 * a private method that opens its own connection from DBConn and closes it before returning.
 * Adding copies the chosen file into that folder and then rewrites hz_附件; deleting removes the
 * stored file first and then the list entry, so the column only changes after the file step
 * succeeds. Viewing and downloading resolve the same folder path and read the file there.
 */
package hz.action.archManager.updateQT;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.SystemParameter;
import hz.ui.archManager.updateQT.PnlUpdateFileQT;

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
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class PnlUpdateFileQTAction {

    /**
     * Builds the button listeners from method names in getCommonActionByMethodName.
     */
    private ActionUtil actionUtil = new ActionUtil();
    private SQLUtil qd = new SQLUtil();
    public FTPUtil ftptool = new FTPUtil();
    /**
     * Panel whose fields (du, jList, defList, fileName and the ftp settings) every method reads or
     * writes; set once by the constructor.
     */
    public PnlUpdateFileQT puf = null;

    public PnlUpdateFileQTAction(PnlUpdateFileQT puf) {
        this.puf = puf;
    }

    /**
     * 初始化附件列表
     */
    public void initFile(){

        // The connection is closed at the end; a failure to close is ignored.
        Connection conn = DBConn.getconn();

        /*读档案中附件信息*/
        String sql =  "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"";
        // Null when the record has no hz_附件 value, in which case the list model is left untouched
        // rather than cleared.
        String oldFile = qd.getString(sql,conn);
        if(oldFile != null){
            String [] str = oldFile.split(",");
            if(str != null){
                puf.defList.removeAllElements();
                for(int i = 0 ; i < str.length ; i ++){
                    // Empty pieces are skipped, so a value like "1-42-a.pdf,," yields only
                    // "1-42-a.pdf".
                    if(!"".equals(str[i])) puf.defList.addElement(str[i]);
                }
            }
        }

        try {
            conn.close();
        }catch (SQLException ex){}
    }

    private ActionListener getCommonActionByMethodName(String methodName) {
        // Hands ActionUtil this class, the parameter type and value (the panel) and the method
        // name, and returns the listener it builds; the names passed in must match methods of this
        // class.
        return actionUtil.getAction(getClass(), new Class[]{PnlUpdateFileQT.class}, new Object[] {puf}, methodName);
    }

    /*双击查看附件*/
    public MouseListener getMouseActionListener(){
        MouseListener mouseListener = new MouseAdapter(){
            @Override
            /*双击查看附件*/
            public void mouseReleased(MouseEvent e) {
                // Only a double release opens the file; single clicks just change the selection.
                if(e.getClickCount() == 2){
                    lookFile();
                }
            }
        };
        return mouseListener;
    }

    /*查看附件*/
    public ActionListener getBtnLookListener(){
        return getCommonActionByMethodName("look");
    }

    private void look(){

        /*查看附件*/
        lookFile();
    }

    public void lookFile(){

        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null,"请选择要查看的附件","系统提示",JOptionPane.WARNING_MESSAGE);
            return ;
        }

        String fileName = puf.jList.getSelectedValue().toString();

        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql,conn) ; /*FTP_path*/
        // Files are addressed as storedPath\treeid\attachmentName, the same layout uploadFTP
        // writes and deleteFTPFile removes.
        File directory_file = new File(directory_path+"\\"+puf.du.pti.treeid+""+"\\"+fileName+"");
        try {conn.close();}catch (SQLException ex){}
        /*用系统默认程序打开附件*/
        try{
            // The file opens with the system's default program.
            Desktop.getDesktop().open(directory_file) ;
        }catch (Exception ex){
            // Any failure from Desktop, such as a missing file or no registered program, ends here
            // with one warning.
            JOptionPane.showMessageDialog(null,"附件打开失败","系统提示",JOptionPane.WARNING_MESSAGE);
        }
    }

    /*添加*/
    public ActionListener getBtnAddListener(){
        return getCommonActionByMethodName("add");
    }

    private void add(){
        boolean flag = false;
        Connection conn = DBConn.getconn();
        String [] fileNames = null ;
        /*根据树的原文名称查找该表是否进行设置，如果没结果不再继续【文件命名：序号-想对应的档案id-原文字段1-。。。】，如果有结果查出档案内的数据（原文命名） */
        String fileName = qd.getString("select 原文名称 from TB_treeinfo where id = "+puf.du.pti.treeid+"",conn);
        if(fileName == null ){
            int isDel = JOptionPane.showConfirmDialog(null, "该库还没有设置原文的命名规则，如果继续原文将按照原始文件命名，是否继续？", "系统提示", JOptionPane.YES_NO_OPTION);
            // Stopping here must close the connection itself because return skips the close at the
            // end of the method.
            if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) { try {conn.close();}catch (SQLException ex){} return; }
        }else{
            // Rebuilt from the rule on each call so the column list and the values fetched below
            // stay aligned by index.
            puf.fileName.clear();
            /*查出档案内的数据*/
            String [] str = fileName.split(",");
            for(int i = 0 ; i < str.length ; i ++) puf.fileName.add(str[i]);
            boolean knownColumns = true;
            if(puf.fileName.size() > 0){
                // Each rule entry is checked against the table's real columns before it is placed
                // in the SQL text; an unknown name sets knownColumns false.
                Set<String> columns = getColumnNames(conn, "TB_"+puf.du.pti.treeid);
                for(int j = 0; j < puf.fileName.size(); j ++){
                    // Names are trimmed and lower-cased with Locale.ROOT on both sides, so "Title
                    // " matches a column reported as TITLE.
                    if(!columns.contains(puf.fileName.get(j).toString().trim().toLowerCase(Locale.ROOT))){
                        knownColumns = false;
                    }
                }
            }
            if(knownColumns && puf.fileName.size() > 0){
                StringBuilder sql = new StringBuilder() ;
                sql.append("select ");
                for(int j = 0; j < puf.fileName.size(); j ++){
                    sql.append(puf.fileName.get(j).toString()) ;
                    sql.append(",") ;
                }
                // Removes the trailing comma left by the loop, e.g. "select A,B," becomes "select
                // A,B".
                sql.deleteCharAt(sql.length() - 1) ; /*删除最后一个逗号*/
                sql.append(" from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"");

                fileNames = qd.getStringY(sql.toString(),conn); /*取出一条档案中的数据*/
            }
            // Null here covers both an unknown column and a query that returned no values; either
            // way the user is told to fix the rule and nothing is added.
            if(fileNames == null){
                JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                try {conn.close();}catch (SQLException ex){}
                return ;
            }
        }

        /*选择文件*/
        JFileChooser jFileChooser = new JFileChooser(StaticVariable.systemDesktopPath);
        // With the accept-all filter off and no filter added, only a single plain file can be
        // picked; the isFile check below skips anything else.
        jFileChooser.setAcceptAllFileFilterUsed(false);
        jFileChooser.setMultiSelectionEnabled(false);
        int val = jFileChooser.showOpenDialog(puf.du);
        if (val == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser.getSelectedFile();
            if(file.isFile()){

                String path = file.getPath();/*全路径*/
                int newMun = 1;/*新增文件的编号*/
                String name = "";
                String str = "";
                /*原附件的（为下一个编号做准备）*/
                String oldFile = qd.getString("select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"",conn);
                if(oldFile != null && !"".equals(oldFile)){
                    String [] oldFiles = oldFile.split(",");
                    // Each stored name starts with its sequence number before the first dash; the
                    // number after the loop is the last entry's prefix plus one, e.g.
                    // "1-42-a.pdf,2-42-b.doc" gives newMun 3.
                    for(int i = 0 ; i < oldFiles.length ; i ++){
                        //找到第一个短横线
                        int dashIndex = oldFiles[i].indexOf("-");
                        String mun = oldFiles[i].substring(0,dashIndex);
                        newMun = Integer.parseInt(mun) + 1;
                    }
                    str = oldFile;
                }

                /*查看是否更改附件名*/
                if(puf.fileName.size() > 0){

                    /*判断该档案字段是否有值，档案字段无值，重新设置并不保存*/
                    if(fileNames != null){
                        // Every rule column must hold a value; the first empty one is named in the
                        // message and the add stops before any file is copied.
                        for(int i = 0; i < fileNames.length; i ++){
                            if(fileNames[i] != null && !"".equals(fileNames[i])){
                                continue ;
                            }else{
                                try {conn.close();}catch (SQLException ex){}
                                JOptionPane.showMessageDialog(null, "<"+puf.fileName.get(i).toString()+">字段中没有值，请补充", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                                return ;
                            }
                        }
                    }

                    String type = getFileType(file.getName());
                    // Builds number-rowId-value1-value2...extension, e.g. newMun 3, rowId 42,
                    // values "A01" and "Report, 2" with "x.pdf" give "3-42-A01-Report，2.pdf".
                    name = newMun+"-"+puf.du.rowId ;
                    for(int i = 0 ; i < fileNames.length ; i ++){
                        // Commas are swapped for the full-width comma because a plain comma would
                        // split the name in hz_附件.
                        name = name+"-"+fileNames[i].replace(",", "，");
                    }
                    name+=type;

                }else{
                    // Without a rule the original file name is kept after the prefix, e.g.
                    // "3-42-x.pdf".
                    name = newMun+"-"+puf.du.rowId+"-"+file.getName() ;
                }
                // Every stored entry ends with a comma, so the column reads like
                // "1-42-a.pdf,3-42-x.pdf,".
                str+=name+",";

                /*上传到FTP*/
                flag = uploadFTP(puf.du.pti.treeid,path,name);
                /*修改TB表中的附件字段*/
                if(flag){
                    // Single quotes are doubled so a name containing one stays inside the SQL
                    // string literal.
                    String sql = "update TB_"+puf.du.pti.treeid+" set hz_附件 = '"+str.replace("'", "''")+"' where id = "+puf.du.rowId+"" ;

                    flag = qd.ExecuteSQL(sql,conn);
                    if(flag){
                        // The list model is updated only after both the copy and the update
                        // succeed.
                        puf.defList.addElement(name);
                    }else{
                        System.out.println(sql);
                        JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                    }
                }else{
                    JOptionPane.showMessageDialog(null, "FTP上传失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                }

                try {conn.close();}catch (SQLException ex){}
            }

        }

        try {conn.close();}catch (SQLException ex){}
    }

    private Set<String> getColumnNames(Connection conn, String table){
        // Returns lower-cased column names; on an SQLException it returns whatever was collected,
        // possibly nothing, which makes the rule check in add fail.
        Set<String> columns = new HashSet<String>();
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            // The always-false condition returns no rows but still yields the column metadata.
            ResultSet rs = stmt.executeQuery("select * from "+table+" where 1=0");
            ResultSetMetaData md = rs.getMetaData();
            for(int i = 1; i <= md.getColumnCount(); i ++){
                columns.add(md.getColumnName(i).trim().toLowerCase(Locale.ROOT));
            }
            rs.close();
        }catch (SQLException ex){
        }finally {
            try {if(stmt != null) stmt.close();}catch (SQLException ex){}
        }
        return columns;
    }

    /**
     * 取文件的后缀
     * @param fileName
     * @return
     */
    public String getFileType(String fileName){
        String type = "";
        // Uses the last dot, so "a.tar.gz" gives ".gz" and the returned value keeps the dot; a
        // name with no dot gives "".
        int dotIndex = fileName.lastIndexOf(".") ; /*从最后一个点截取到末尾*/
        if(dotIndex < 0){
            return type;
        }
        type = fileName.substring(dotIndex,fileName.length());
        return type;
    }

    /*文件上传ftp*/
    private boolean uploadFTP(String tbid, String path,String filename) {

        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql,conn) ; /*FTP_path*/
        // Target folder is storedPath\tbid; the file itself is copied with ordinary file streams.
        File directory_file = new File(directory_path+"\\"+tbid+"");
        try {conn.close();}catch (Exception ex){ex.getMessage(); }
        try{
            File localFile = new File(path);

            // Returns false when the chosen path is not a regular file, before any folder is
            // created.
            if(!localFile.isFile()){
                return false;
            }
                // mkdir creates only the last folder level, so the stored path itself must already
                // exist.
                if (!directory_file.exists() && !directory_file.isDirectory()){
                    // 创建文件夹
                    directory_file.mkdir();
                }
                //测试上传到服务器上的文件是否存在
                File [] ysfile = directory_file.listFiles();
                boolean existFile = false;
                // listFiles returns null when the folder is missing or unreadable; then no
                // duplicate is assumed.
                if(ysfile != null){
                    for(int i = 0; i < ysfile.length; i ++){
                        // Names are compared exactly, so a clash blocks the add with an error
                        // instead of overwriting a stored file.
                        if(filename.equals(ysfile[i].getName())){
                            existFile = true;
                        }
                    }
                }
                //如果文件服务器上出现重复的原文
                if(existFile){
                    JOptionPane.showMessageDialog(null, "出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                FileInputStream fi = null;
                FileOutputStream fo = null;
                FileChannel in = null;
                FileChannel out = null;

                try {
                    fi = new FileInputStream(new File(path));
                    // Creates the target file, or truncates one with the same name.
                    fo = new FileOutputStream(new File(directory_file+"\\"+filename+""));
                    in = fi.getChannel();//得到对应的文件通道
                    out = fo.getChannel();//得到对应的文件通道

                    // Copies the whole source in one channel transfer starting at offset 0.
                    in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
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
            // True means the copy completed without an IOException; add then writes hz_附件.
            return true ;
        }catch (Exception e){
            e.printStackTrace();
            return false ;
        }
    }

    //连接FTP服务器
    private FTPClient ftpConnection(){

        // Uses the host, user and password held in puf, which getftpinfo fills from TB_ftp.
        FTPClient ftpClient = ftptool.connectFtpServer(puf.ftppath,FTPClient.DEFAULT_PORT,puf.ftpname,puf.ftppwd);
        // Returns null when no client is connected or when configuring it throws, so callers must
        // check for null.
        if(ftpClient != null && ftpClient.isConnected()){

            try {

                ftpClient.enterLocalPassiveMode(); //设置被动模式
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE); //二进制文件支持

                // GB2312 lets Chinese file names survive the control connection.
                ftpClient.setControlEncoding("GB2312"); // 解决上传文件时文件名乱码
                ftpClient.setRemoteVerificationEnabled(true); //设置是否验证远程主机
                return ftpClient;
            }catch (IOException ex){return null;}
        }else{
            return null;
        }

    }
    /*获取ftp配置信息*/
    private void getftpinfo(Connection conn){
        String sql =  "select IP地址,用户名,密码 from TB_ftp where id = 1" ;
        String [] ftpinfo = qd.getStringY(sql,conn);
        // Fields stay as they were when TB_ftp row 1 yields no values; the three values map by
        // position to path, user and password.
        if(ftpinfo != null){
            puf.ftppath = ftpinfo[0].toString() ;
            puf.ftpname = ftpinfo[1].toString() ;
            puf.ftppwd = ftpinfo[2].toString() ;
        }
    }

    /*FTP下载文件*/
    public ActionListener getBtnDownloadListener(){
        return getCommonActionByMethodName("downloadFile");
    }

    private void downloadFile(){
        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null,"请选择要下载的附件!","系统提示",JOptionPane.INFORMATION_MESSAGE);
            return ;
        }
        /*点击下载，选择一个文件路径*/
        String fileName = puf.jList.getSelectedValue().toString() ;
        // The selected entry's text is both the stored file's name and the local file's name.
        openJFileChooser(fileName);
    }

    private void openJFileChooser(String fileName){

        JFileChooser jFileChooser = new JFileChooser(SystemParameter.systemDesktopPath);

        //只允许选择目录
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser.setAcceptAllFileFilterUsed(false);

        int val = jFileChooser.showOpenDialog(puf.du);

        if (val == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser.getSelectedFile();

            // Selecting something that is not a directory shows a warning and reopens the chooser,
            // repeating until a directory is chosen or the dialog is cancelled.
            if(file.isDirectory()){

                // 定义文件的本地路径
                String path = jFileChooser.getSelectedFile().toString(); /*选择的目录*/
                // Example: directory C:\out and entry "3-42-x.pdf" give C:\out\3-42-x.pdf.
                String localFilePath = path+"\\"+fileName; /*本地文件全路径*/
                File newfile = new File(localFilePath);
                // Overwriting an existing local file needs a yes; no or closing the dialog aborts.
                if(newfile.exists()){
                    int isDel = JOptionPane.showConfirmDialog(puf.du, "已存在的同名文件，是否要覆盖？", "系统提示", JOptionPane.YES_NO_OPTION);
                    if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) { return; }
                }

                Connection conn = DBConn.getconn();
                try {conn.close();}catch (SQLException ex){}
                /*选定的路径和文件名称传到下载函数*/
                if(download(puf.du.pti.treeid,localFilePath)){
                    JOptionPane.showMessageDialog(puf.du, "下载完成!", "系统提示", JOptionPane.WARNING_MESSAGE) ;
                }else{
                    JOptionPane.showMessageDialog(puf.du, "下载失败!", "系统提示", JOptionPane.WARNING_MESSAGE) ;
                }

            }else{
                JOptionPane.showMessageDialog(puf.du, "请选择一个目录", "系统提示", JOptionPane.WARNING_MESSAGE) ;
                openJFileChooser(fileName); //如果选错了，从新进入
            }
        }


    }

    private boolean download(String tbid ,String localFilePath){

        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql,conn) ; /*FTP_path*/
        // Source is storedPath\tbid\name, the same layout uploadFTP writes.
        File directory_file = new File(directory_path+"\\"+tbid+"");
        try {conn.close();}catch (Exception ex){ex.getMessage();}

        File localFile = new File(localFilePath);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;

        try {
            // A missing stored file throws FileNotFoundException, an IOException, so the method
            // returns false and the user sees the failure message.
            fi = new FileInputStream(new File(directory_file+"\\"+localFile.getName()+""));
            fo = new FileOutputStream(new File(localFilePath));
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道

            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if(fi != null) fi.close();
                if(in != null) in.close();
                if(fo != null) fo.close();
                if(out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // True once the single transfer finished without an IOException; the streams are closed in
        // the finally block either way.
        return true;


    }

    /*删除*/
    public ActionListener getBtnDeleteListener(){
        return getCommonActionByMethodName("delete");
    }

    private void delete(){
        if (puf.jList.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(null,"请选择要删除的附件","系统提示",JOptionPane.WARNING_MESSAGE);
            return ;
        }
        // Nothing is removed unless the user answers yes.
        int isDel = JOptionPane.showConfirmDialog(puf.du, "确定要删除选中的附件?", "系统提示", JOptionPane.YES_NO_OPTION);
        if (isDel == JOptionPane.NO_OPTION || isDel == JOptionPane.CLOSED_OPTION) { return; }
        String fileName = puf.jList.getSelectedValue().toString();
        Connection conn = DBConn.getconn();
        // The stored file is deleted first; hz_附件 is rewritten only when that delete reports
        // success.
        boolean flag = deleteFTPFile(puf.du.pti.treeid,fileName);
        if(flag){
            String selectSql = "select hz_附件 from TB_"+puf.du.pti.treeid+" where id = "+puf.du.rowId+"" ;
            String oldFile = qd.getString(selectSql,conn);
            if(oldFile != null){
                StringBuilder newStr = new StringBuilder();
                String [] str = oldFile.split(",");
                if(str != null){

                    for(int i = 0 ; i < str.length ; i ++){
                        // Every entry equal to the selected name is dropped; the rest keep their
                        // order and trailing commas, and removing the last entry leaves an empty
                        // string.
                        if(!str[i].equals(fileName)){
                            newStr.append(str[i]) ;
                            newStr.append(",");
                        }
                    }
                }
                String sql = "update TB_"+puf.du.pti.treeid+" set hz_附件 = '"+newStr.toString().replace("'", "''")+"' where id = "+puf.du.rowId+"" ;
                flag = qd.ExecuteSQL(sql,conn);
                if(flag){
                    /*从列表中移除*/
                    puf.defList.removeElement(fileName) ;
                    JOptionPane.showMessageDialog(null, "删除成功","系统提示",JOptionPane.WARNING_MESSAGE);
                }else{
                    System.out.println(sql);
                    JOptionPane.showMessageDialog(null, "修改表失败", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }else{
            JOptionPane.showMessageDialog(null, "从FTP删除失败", "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        try {conn.close();}catch (SQLException ex){}
    }

    /*删除ftp指定文件*/
    private boolean deleteFTPFile(String tbid ,String fileName){
        // File.delete returns false when the file does not exist or cannot be removed, so a
        // missing stored file blocks the delete in delete.
        boolean flag = true ;
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql,conn) ; /*FTP_path*/
        File directory_file = new File(directory_path+"\\"+tbid+""+"\\"+fileName+"");
        try {conn.close();}catch (Exception ex){ex.getMessage(); }
        try{
            // Any exception from delete is swallowed and flag keeps its starting value of true.
            flag = directory_file.delete() ;
        }catch (Exception ex){}
        return flag ;
    }

}
