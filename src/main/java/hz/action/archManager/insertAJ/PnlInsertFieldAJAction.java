/*
 * Drives the buttons of the record-entry panel. save reads each entry component, inserts a row
 * into TB_<treeid>, takes the highest id as the new record's id, shows that row at the top of the
 * on-screen table, and copies any queued attachment files into a per-library directory under names
 * built from the record's naming-rule columns. The copied names are then written back to hz_附件.
 * lastInsert, back and next refill the inputs by selecting the same column list, matching result
 * positions to component positions. clearTextField resets the inputs from the default-value and
 * default-date tables.
 */
package hz.action.archManager.insertAJ;

import hz.model.ActionUtil;
import hz.model.DBConn;
import hz.model.DateUtil;
import hz.model.FTPUtil;
import hz.model.LogUtil;
import hz.model.SQLUtil;
import hz.ui.archManager.insertAJ.PnlInsertFieldAJ;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 描述： - PnlInsertFieldAJ业务逻辑处理
 */
public class PnlInsertFieldAJAction {
    private ActionUtil actionUtil = new ActionUtil();
    private SQLUtil sqlUtil = new SQLUtil();
    public FTPUtil ftptool = new FTPUtil();
    public DateUtil du = new DateUtil();
    public LogUtil lu = new LogUtil();
    public PnlInsertFieldAJ pf = null;
    /**
     * Rebuilt on every clearTextField call from TB_defaultValue, mapping a column name to the text
     * to pre-fill.
     */
    public Map<String,String> defaultValue = new HashMap<>();     //存储默认值字段的map
    /**
     * Column names whose inputs clearTextField fills with the server date-time; also rebuilt on
     * every call.
     */
    public Vector<String> defaultDate = new Vector<>();           //存储默认时间字段的集合

    public PnlInsertFieldAJAction(PnlInsertFieldAJ pf){
        this.pf = pf;
    }

    /**
     * 描述：根据方法名得到按钮监听
     * @param methodName 方法名
     * @return 返回监听
     */
    private ActionListener getCommonActionByMethodName(String methodName) {
        // The methodName string ties each button to the method of that name declared here, so
        // renaming one of those methods means changing its string as well.
        return actionUtil.getAction(this.getClass(), new Class<?>[]{PnlInsertFieldAJ.class}, new Object[]{pf}, methodName);
    }

    public ActionListener getBtnSaveListener(){
        return getCommonActionByMethodName("save");
    }

    /**
     * Builds the INSERT from pf.pifj.object, where column 0 of each row is the column name and
     * column 1 is the input component. If object is null, nothing happens except closing the
     * connection in the finally block.
     */
    public void save() {
        Map<String, String> map = new HashMap<>();
        StringBuffer sql = new StringBuffer();
        sql.append("insert into TB_" + pf.di.pti.treeid);
        Connection conn = DBConn.getconn();
        try {
        if (pf.pifj.object != null) {
            StringBuffer columuName = new StringBuffer();
            StringBuffer columuText = new StringBuffer();
            for (int i = 0; i < pf.pifj.object.length; i++) {
                String value = "";
                // Text components give trimmed text and combo boxes give their selected item or
                // "". Any other component type contributes "" but its column is still inserted.
                if (pf.pifj.object[i][1] instanceof JTextComponent) {
                    JTextComponent text = (JTextComponent) pf.pifj.object[i][1];
                    value = text.getText().trim();
                } else if (pf.pifj.object[i][1] instanceof JComboBox) {
                    JComboBox comb = (JComboBox) pf.pifj.object[i][1];
                    value = comb.getSelectedItem() == null ? "" : comb.getSelectedItem().toString();
                }
                columuName.append(pf.pifj.object[i][0]);
                columuName.append(",");
                // The literal placed in VALUES is whatever sqlUtil.getStringtype returns for this
                // table, column and value. The map keeps the raw value for the on-screen row.
                columuText.append("" + sqlUtil.getStringtype(
                        "" + pf.di.pti.treeid + "", "" + pf.pifj.object[i][0] + "", "" + value + "", conn) + "");
                columuText.append(",");
                map.put(pf.pifj.object[i][0].toString(), value);
            }
            // Drops the trailing commas. With two fields A and B the statement becomes insert into
            // TB_5(A,B) values (litA,litB). With zero fields the length is 0 and deleteCharAt(-1)
            // throws StringIndexOutOfBoundsException.
            columuName.deleteCharAt(columuName.length() - 1);
            columuText.deleteCharAt(columuText.length() - 1);
            sql.append("(");
            sql.append(columuName.toString());
            sql.append(") values (");
            sql.append(columuText.toString());
            sql.append(")");
            String id = null;
            // The new record's id is taken as max(id) of the table right after the insert, on the
            // same connection.
            if (sqlUtil.ExecuteSQL(sql.toString(), conn)) {
                id = sqlUtil.getString("select max(id) from TB_" + pf.di.pti.treeid + "", conn);
            }
            // A null or "-1" id skips logging, the table update and attachments; only the failed
            // SQL is printed.
            if (id != null && !"-1".equals(id)) {
                lu.addSystemLog("在库：" + pf.di.pti.treePath + "中，录入了新目录，id是" + id);
                // Inserts the row at the top of the table so that rowNumberHeader column 0 holds
                // this id, which back and next later read.
                updateTableValue(map, id);
                pf.di.pti.ptia.setCount();
                //如果添加原文，(那么就用添加的原文的字段名去tb_treeinfo的原文命名规则字段中去寻找对应的值)
                nextInsert();
                // Attachments are handled only when files are queued; otherwise save ends after
                // the focus reset.
                if (pf.di.pfiel.fileList.size() > 0) {
                    String fileNames[] = null;
                    //查询该库的原文命名规则
                    String fileName = sqlUtil.getString("select 原文名称 from TB_treeinfo where id = " + pf.di.pti.treeid + "", conn);
                    // Without a rule the record stays inserted but no file is copied, and the
                    // queued lists are kept because the clearing at the end is never reached.
                    if(fileName == null){
                        JOptionPane.showMessageDialog(null,"该库还没有设置原文的命名规则，请设置命名规则之后重新添加原文！","系统提示",JOptionPane.INFORMATION_MESSAGE);
                        try {
                            conn.close();
                        } catch (SQLException e1) {
                        }
                        return;
                    }else{
                        pf.di.pfield.fileName.clear();
                        // For example "A,B" gives the two column names A and B, and both are
                        // selected from the new row.
                        String[] str = fileName.split(",");
                        for (int i = 0; i < str.length; i++) {
                            pf.di.pfield.fileName.add(str[i]);
                        }
                        if(pf.di.pfield.fileName.size() > 0){
                            StringBuilder selectsql = new StringBuilder();
                            selectsql.append("select ");
                            for (int j = 0; j < pf.di.pfield.fileName.size(); j++) {
                                selectsql.append(pf.di.pfield.fileName.get(j).toString());
                                selectsql.append(",");
                            }
                            selectsql.deleteCharAt(selectsql.length() - 1);
                            selectsql.append(" from TB_"+pf.di.pti.treeid+" where id = "+id+"");
                            // getStringY returns one value per selected column, or null when the
                            // query fails, for example when a name in the rule is not a column.
                            fileNames = sqlUtil.getStringY(selectsql.toString(), conn);
                        }

                        if(fileNames==null){
                            JOptionPane.showMessageDialog(null, "原文名称设置有错误，添加了该库中没有的字段，请重新设置！之后重新添加原文！", "系统提示", JOptionPane.INFORMATION_MESSAGE);
                            try {
                                conn.close();
                            } catch (SQLException e) {
                            }
                            return;
                        }
                    }

                    StringBuilder str1 = new StringBuilder();
                    boolean flag = true;

                    //for循环，分别将添加的原文文件上传到原文目录
                    for (int i = 0; i < pf.di.pfiel.fileList.size(); i++) {
                        String path = pf.di.pfiel.fileList.get(i).toString();
                        File file = new File(path);
                        // Paths that are not regular files are skipped with a console message and
                        // add nothing to hz_附件.
                        if (file.isFile()) {
                            //在上传之前先检查原文字段中的值全不全？
                            if(fileNames!=null){
                                // Any empty naming value aborts the whole save at the first file,
                                // before hz_附件 is written. The dialog names the j-th entry of
                                // pf.fileName.
                                for (int j = 0; j < fileNames.length; j++) {
                                    if(fileNames[j] == null || "".equals(fileNames[j])){
                                        try {
                                            conn.close();
                                        } catch (SQLException e) {
                                        }
                                        JOptionPane.showMessageDialog(null, "<"+pf.fileName.get(j).toString()+">字段中没有值，请补充","系统提示",JOptionPane.INFORMATION_MESSAGE);
                                        return;
                                    }
                                }
                            }

                            //截出原文文件的后缀名
                            String type = getFileType(file.getName());
                            // Name is position-id-values-extension. For example, the 2nd file of
                            // record 37 with values A and B, from scan.pdf, becomes 2-37-A-B.pdf.
                            String name =(i + 1) + "-" + id;
                            for (int j = 0; j < fileNames.length; j++) {
                                name = name + "-" + fileNames[j];
                            }
                            name = name + type;
                            // The position prefix keeps names distinct within one save; a clash
                            // with an existing file makes uploadFTP refuse the copy.
                            flag = uploadFTP(pf.di.pti.treeid, path, name);
                            if(!flag){
                                System.out.println("FTP上传失败");
                            }else {
                                // Only successfully copied names are kept, each followed by a
                                // comma, so two copies give "1-37-A.pdf,2-37-A.pdf," with a
                                // trailing comma.
                                str1.append(name);
                                str1.append(",");
                            }
                        } else {
                            System.out.println("不是文件");
                        }
                    }

                    // Runs even when every copy failed, in which case hz_附件 is set to an empty
                    // string.
                    flag = updateAttachments(pf.di.pti.treeid, str1.toString(), id, conn);
                    if (!flag) {
                        System.out.println(sql);
                        JOptionPane.showMessageDialog(null, "修改表失败","系统提示",JOptionPane.INFORMATION_MESSAGE);
                    }
                    // Queued files are cleared only on this path; every early return above leaves
                    // them queued.
                    pf.di.pfiel.defList.clear();
                    pf.di.pfiel.fileList.clear();
                }
            } else {
                System.out.println("插入数据失败" + sql.toString());
            }
        }
        } finally {
            try {
                conn.close();
            } catch (SQLException e) {
            }
        }
    }

    //更新目录的原文附件字段
    private boolean updateAttachments(String treeid, String attachments, String id, Connection conn) {
        // Only the attachment text is a bound parameter; the table id and record id are
        // concatenated into the statement. Returns false after printing the stack trace of any
        // SQLException.
        String updateSql = "update TB_" + treeid + " set hz_附件 = ? where id = " + id + "";
        try (PreparedStatement ps = conn.prepareStatement(updateSql)) {
            ps.setString(1, attachments);
            ps.executeUpdate();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    //截取出原文文件的后缀名
    public String getFileType(String fileName){
        // Returns the extension including its dot, taken from the last dot: "a.b.pdf" gives
        // ".pdf", and a name without a dot gives "".
        String type = "";
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        type = fileName.substring(dotIndex ,fileName.length());
        return type;
    }

    //将原文文件复制到原文存储目录中
    private boolean uploadFTP(String tbid,String path,String filename){
        // Uses its own short-lived connection, closed as soon as the directory path has been read.
        Connection conn = DBConn.getconn();
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = sqlUtil.getString(sql,conn);
        File directory_file = new File(directory_path + "\\" + tbid + "");
        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
        try {
            File localFile = new File(path);
            if(!localFile.isFile()){
                return false;
            }
            //判断目标文件夹是否存在，若不存在，创建该目录；
            if(!directory_file.exists() && !directory_file.isDirectory()){
                System.out.println("//不存在");
                directory_file.mkdir();
            }else{
                System.out.println("//目录存在");
            }

            //遍历文件夹下所有的文件，检查是否存在要添加的原文相同名称的文件
            File files[] = directory_file.listFiles();
            boolean existFile = false;
            if(files != null){
                for (int i = 0; i < files.length; i++) {
                    if(filename.equals(files[i].getName())){
                        existFile = true;
                    }
                }
            }

            //如果要添加的原文已存在，则不允许继续添加
            if(existFile){
                JOptionPane.showMessageDialog(null,"出现相同的原文名称，不能添加，请查看当前目录是否是重复的！", "系统提示",JOptionPane.ERROR_MESSAGE);
                return false;
            }else{
                //通过NIO通道Channel，直接将文件从本地目录传输到目标目录
                FileInputStream fi = null;          //读文件
                FileOutputStream fo = null;         //写文件
                FileChannel in = null;              //输入通道
                FileChannel out = null;             //输出通道
                try {
                    fi = new FileInputStream(new File(path));
                    fo = new FileOutputStream(new File(directory_file + "\\" + filename + ""));
                    in = fi.getChannel();
                    out = fo.getChannel();
                    // One transferTo call moves the whole file, from offset 0 through in.size(),
                    // into the new target file.
                    in.transferTo(0, in.size(), out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }finally {
                    try {
                        fi.close(); in.close(); fo.close();out.close();;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    //建立FTP连接
    private FTPClient ftpConnection() {
        FTPClient ftpClient = ftptool.connectFtpServer(pf.ftppath, FTPClient.DEFAULT_PORT, pf.ftpname, pf.ftppwd);
        if (!(ftpClient == null) && ftpClient.isConnected()) {
            try {
                // Sets passive mode, binary transfers, GB2312 control encoding and remote
                // verification, in that order, before returning the client.
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("GB2312");
                ftpClient.setRemoteVerificationEnabled(true);
                return ftpClient;
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fills pf.ftppath, pf.ftpname and pf.ftppwd from TB_ftp row 1, leaving them unchanged when
     * the query returns null.
     */
    private void getftpinfo(Connection conn){
        String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
        String[] ftpinfo = sqlUtil.getStringY(sql, conn);
        if(ftpinfo!=null) {
            pf.ftppath = ftpinfo[0].toString();
            pf.ftpname = ftpinfo[1].toString();
            pf.ftppwd = ftpinfo[2].toString();
        }
    }

    /**
     * Builds a row aligned to the table model's own column order, using "" for any column that was
     * not entered. It inserts the row at index 0 of both the table and the row header.
     */
    public void updateTableValue(Map<String, String> map, String id) {
        Vector v = new Vector();
        int columnCount = pf.di.pti.tableModel.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            String columnName = pf.di.pti.tableModel.getColumnName(i);
            if (map.keySet().contains(columnName)) {
                v.add(map.get(columnName).toString());
            } else {
                v.add("");
            }
        }
        // The row-header entry is id, "", false, ""; back and next read the id back from column 0.
        Vector v2 = new Vector();
        v2.add(id);
        v2.add("");
        v2.add(false);
        v2.add("");
        pf.di.pti.tableModel.addRow(0, v);
        pf.di.pti.rowNumberHeader.addRow(0, v2);
        pf.di.pti.tb.repaint();
        pf.di.pti.tb.revalidate();
        pf.di.pti.rowNumberHeader.repaint();
        pf.di.pti.rowNumberHeader.revalidate();
    }

    /**
     * Only the first input is touched: if it is a text field, its text is selected and focused so
     * the next entry overwrites it. An empty ifms does nothing.
     */
    public void nextInsert() {
        for (int i = 0; i < pf.pifj.ifms.length; i++) {
            if (i == 0) {
                JComponent component = pf.pifj.ifms[i].component;
                if (component instanceof JTextField) {
                    JTextField jtf = (JTextField) component;
                    jtf.selectAll();
                    jtf.grabFocus();
                }
            }
        }
    }

    /**
     * Default tables are re-read on every call, so edits to them take effect at the next reset.
     */
    public void clearTextField(Connection conn) {
        //判断是否有默认值的字段，有自动填写没有的话清空
        defaultValue.clear();
        String defaultValueStr[][] = sqlUtil.getStringXY("select 字段名称, 默认值 from TB_defaultValue",conn);
        if(defaultValueStr!=null){
            for (int i = 0; i < defaultValueStr.length; i++) {
                defaultValue.put(defaultValueStr[i][0].toString(),defaultValueStr[i][1].toString());
            }
        }
        //判断默认时间的字段
        defaultDate.clear();
        String defaultDateStr[] = sqlUtil.getStringX("select 字段名称 from TB_defaultDate",conn);
        if(defaultDateStr!=null){
            for (int i = 0; i < defaultDateStr.length; i++) {
                defaultDate.add(defaultDateStr[i]);
            }
        }
        //给每一个录入框填值的逻辑
        for (int i = 0; i < pf.pifj.ifms.length; i++) {
            JComponent component = pf.pifj.ifms[i].component;
            //文本框
            if (component instanceof JTextField) {
                JTextField jtf = (JTextField) component;
                // Order matters: a date field gets the server time first, then a default value
                // overrides it. A field listed in neither table is cleared, so a field listed in
                // both ends with its default value.
                if(defaultDate.contains(pf.pifj.object[i][0].toString())){
                    String date = DateUtil.getServerDatetime(conn);
                    jtf.setText(date);
                }
                if(defaultValue.keySet().contains(pf.pifj.object[i][0].toString())){
                    String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
                    jtf.setText(value);
                }else if(!defaultDate.contains(pf.pifj.object[i][0].toString())){
                    jtf.setText("");
                }
            }
            //文本域
            if (component instanceof JTextArea) {
                JTextArea jtf = (JTextArea) component;
                if(defaultDate.contains(pf.pifj.object[i][0].toString())){
                    String date = DateUtil.getServerDatetime(conn);
                    jtf.setText(date);
                }
                if(defaultValue.keySet().contains(pf.pifj.object[i][0].toString())){
                    String value = defaultValue.get(pf.pifj.object[i][0].toString()).toString();
                    jtf.setText(value);
                }else if(!defaultDate.contains(pf.pifj.object[i][0].toString())){
                    jtf.setText("");
                }
            }
            //下拉框
            if (component instanceof JComboBox) {
                JComboBox jcb = (JComboBox) component;
                // Combo boxes always go to their first item; on an empty combo box
                // setSelectedIndex(0) throws IllegalArgumentException.
                jcb.setSelectedIndex(0);
            }
        }
    }

    public ActionListener getBtnCancelListener() {
        return getCommonActionByMethodName("cancel");
    }

    private void cancel() {
        pf.di.dispose();
    }

    public ActionListener getBtnLastInsertListener() {
        return getCommonActionByMethodName("lastInsert");
    }

    /**
     * 描述: 复制前面一条录入的录入要素
     */
    private void lastInsert() {
        Connection conn = DBConn.getconn();
        String lastId = sqlUtil.getString("select max(id) from TB_" + pf.di.pti.treeid, conn);
        if (lastId != null) {
            StringBuffer selectSql = new StringBuffer();
            selectSql.append("select ");
            for (int i = 0; i < pf.pifj.object.length; i++) {
                selectSql.append(pf.pifj.object[i][0]);
                selectSql.append(",");
            }
            selectSql.deleteCharAt(selectSql.length() - 1);
            selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + lastId + "");
            String str[] = sqlUtil.getStringY(selectSql.toString(), conn);
            if (str != null) {
                for (int i = 0; i < pf.pifj.ifms.length; i++) {
                    JComponent component = pf.pifj.ifms[i].component;
                    //文本框
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.setText(str[i]);
                    }
                    //文本域
                    if (component instanceof JTextArea) {
                        JTextArea jtf = (JTextArea) component;
                        jtf.setText(str[i]);
                    }
                    //下拉框
                    if (component instanceof JComboBox) {
                        JComboBox jcb = (JComboBox) component;
                        jcb.setSelectedItem(str[i]);
                    }
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException e) {

        }
    }

    public ActionListener getBackListener(){
        return getCommonActionByMethodName("back");
    }

    /**
     * Moves one table row up and loads that record's values into the inputs. The row index changes
     * before the query, so it stays moved even if the select returns null.
     */
    private void back() { //上一条
        if(pf.di.pti.row <= 0) {
            JOptionPane.showMessageDialog(null,"当前已是第一条目录！","系统提示",JOptionPane.ERROR_MESSAGE);
            return;
        }
        pf.di.pti.row --;
        // The id comes from column 0 of the row header, the same place updateTableValue puts a new
        // record's id.
        String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
        Connection conn = DBConn.getconn();
        if (id != null) {
            StringBuffer selectSql = new StringBuffer();
            selectSql.append("select ");
            for (int i = 0; i < pf.pifj.object.length; i++) {
                selectSql.append(pf.pifj.object[i][0]);
                selectSql.append(",");
            }
            selectSql.deleteCharAt(selectSql.length() - 1);
            selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
            String str[] = sqlUtil.getStringY(selectSql.toString(), conn);
            if (str != null) {
                for (int i = 0; i < pf.pifj.ifms.length; i++) {
                    JComponent component = pf.pifj.ifms[i].component;
                    //文本框
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.setText(str[i]);
                    }
                    //文本域
                    if (component instanceof JTextArea) {
                        JTextArea jtf = (JTextArea) component;
                        jtf.setText(str[i]);
                    }
                    //下拉框
                    if (component instanceof JComboBox) {
                        JComboBox jcb = (JComboBox) component;
                        jcb.setSelectedItem(str[i]);
                    }
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException e) {

        }
    }

    public ActionListener getNextListener(){
        return getCommonActionByMethodName("next");
    }

    /**
     * Mirror of back: with 5 rows the last index is 4, so at row 4 the dialog appears and the
     * index stays unchanged.
     */
    private void next() { //下一条
        //获取目录总条数
        int rowCount = pf.di.pti.tableModel.getRowCount();
        if(pf.di.pti.row >= rowCount-1) {
            JOptionPane.showMessageDialog(null,"当前已是最后一条目录！","系统提示",JOptionPane.ERROR_MESSAGE);
            return;
        }
        pf.di.pti.row ++;
        String id = pf.di.pti.rowNumberHeader.getValueAt(pf.di.pti.row, 0).toString();
        Connection conn = DBConn.getconn();
        if (id != null) {
            StringBuffer selectSql = new StringBuffer();
            selectSql.append("select ");
            for (int i = 0; i < pf.pifj.object.length; i++) {
                selectSql.append(pf.pifj.object[i][0]);
                selectSql.append(",");
            }
            selectSql.deleteCharAt(selectSql.length() - 1);
            selectSql.append(" from TB_" + pf.di.pti.treeid + " where id = " + id + "");
            String str[] = sqlUtil.getStringY(selectSql.toString(), conn);
            if (str != null) {
                for (int i = 0; i < pf.pifj.ifms.length; i++) {
                    JComponent component = pf.pifj.ifms[i].component;
                    //文本框
                    if (component instanceof JTextField) {
                        JTextField jtf = (JTextField) component;
                        jtf.setText(str[i]);
                    }
                    //文本域
                    if (component instanceof JTextArea) {
                        JTextArea jtf = (JTextArea) component;
                        jtf.setText(str[i]);
                    }
                    //下拉框
                    if (component instanceof JComboBox) {
                        JComboBox jcb = (JComboBox) component;
                        jcb.setSelectedItem(str[i]);
                    }
                }
            }
        }
        try {
            conn.close();
        } catch (SQLException e) {

        }
    }


}
