/*
 * Lets the user pick a data source, lists its tables in pi.defList, and fills a JTable with the
 * chosen table's titles and rows. The source is a .xls, .mdb, .dbf or .dbc file, or a server
 * reached through the jTDS or Oracle thin driver. Button, radio and list handlers are private or
 * public no-argument methods that the listener getters hand to ActionUtil by name string, so
 * several of them have no direct caller in this class. Panel state lives in the PnlImport held in
 * pi: pi.lastName, set by checkLastName, picks the file branch, while jRadioButton1, 2 and 3
 * choose between the file path and the two server paths. Table loads run on new threads locked on
 * this object, and each calls setTb, which reads titles through getTitle and replaces
 * pi.tableModel, before addRow or load appends rows to it.
 */
package hz.action.use;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Table;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

import hz.action.archManager.MyFileFilter;
import hz.model.ActionUtil;
import hz.model.RowNumberHeader;
import hz.model.SQLUtil;
import hz.model.SimpleTableModel;
import hz.ui.use.DiaImportContrast;
import hz.ui.use.PnlImport;
import hz.ui.use.importui.DiaFind;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import jxl.Sheet;
import jxl.Workbook;

public class PnlImportAction{
    /**
     * Used only by getCommonActionByMethodName; the selection wrapper is built through the static
     * ActionUtil.getSelectionAction instead.
     */
    private ActionUtil actionUtil = new ActionUtil();
    /**
     * Only closeCon is called on qd: once after getBtnLink has read the server table names, and in
     * the catch blocks of the server branches.
     */
    private SQLUtil qd = new SQLUtil();
    /**
     * Set once by the constructor; every handler reads its fields and writes results, such as
     * lastName, title, tableModel and defList, back into it.
     */
    public PnlImport pi = null;

    public PnlImportAction(PnlImport pi){
        this.pi = pi;
    }

    /*
     * 初始化列表
     */
    public void initList(){
        // pi.jList1 is rebuilt over pi.defList and placed in jScrollPane1; this must run before
        // handlers that read pi.jList1.getSelectedValue().
        pi.jList1 = new JList<>(pi.defList);  // 初始化列表
        pi.jScrollPane1.getViewport().add(pi.jList1);
    }
    
    /*
     * 将一个方法封装成一个ActionListener
     */
    private ActionListener getCommonActionByMethodName(String methodName){
        // The class, the argument types and the argument values go to ActionUtil.getAction
        // together with methodName. Handlers such as getOther, getBtnBrowse, find, ok and close
        // are reached only through these strings, so renaming one needs the matching string
        // changed too.
        return actionUtil.getAction(this.getClass(), new Class[]{PnlImport.class}, new Object[]{pi}, methodName);
    }

    /*
     * 将一个方法封装成一个ListSelectionListener
     */
    private ListSelectionListener getCommonSelectActionByMethodName(String methodName){
        // Same argument pattern as getCommonActionByMethodName. Only getSelectListListener uses
        // it, naming getTable.
        return ActionUtil.getSelectionAction(this.getClass(), new Class[]{PnlImport.class}, new Object[]{pi}, methodName);
    }
    
    /*
     * 选中其他时调用
     */
    public ActionListener getOtherListener(){
        // Named handler: getOther, which switches jPanel4 to the file-import panel.
        return getCommonActionByMethodName("getOther");
    }
    
    private void getOther(){
        // jPanel4 holds one sub-panel at a time. Removing first keeps jPanel5 and jPanel6 from
        // stacking, and revalidate after the add lets the layout take in the swap.
        pi.jPanel4.removeAll();  // 先移除面板中的所有内容            
        pi.jPanel4.add(pi.jPanel5);  // 显示其他的导入面板
        pi.jPanel4.repaint();
        pi.jPanel4.revalidate();
        // btnFind is hidden in file mode; getSQLServer and getOracle show it again.
        pi.btnFind.setVisible(false);  // 隐藏查找按钮
    }
    
    /*
     * 选中SQLServer时调用
     */
    public ActionListener getSQLServerListener(){
        // Named handler: getSQLServer.
        return getCommonActionByMethodName("getSQLServer");
    }
    
    private void getSQLServer(){
        pi.jPanel4.removeAll();  // 先移除面板中的所有内容            
        // getSQLServer and getOracle show the same jPanel6, so the server fields are shared. Only
        // jRadioButton2 or jRadioButton3 tells getConnection which driver URL to build.
        pi.jPanel4.add(pi.jPanel6);  // 显示链接SQLServer的面板
        pi.jPanel4.repaint();
        pi.jPanel4.revalidate();
        pi.btnFind.setVisible(true);  // 显示查找按钮
    }
    
    /*
     * 选中Oracle时调用
     */
    public ActionListener getOracleListener(){
        // Named handler: getOracle.
        return getCommonActionByMethodName("getOracle");
    }
    
    private void getOracle(){
        // Same swap as getSQLServer; the selected radio button, not the panel, later decides the
        // connection URL.
        pi.jPanel4.removeAll();  // 先移除面板中的所有内容            
        pi.jPanel4.add(pi.jPanel6);  // 显示链接Oracle的面板
        pi.jPanel4.repaint();
        pi.jPanel4.revalidate();
        pi.btnFind.setVisible(true);  // 显示查找按钮
    }
    
    /*
     * 浏览按钮
     */
    public ActionListener getBtnBrowseListener(){
        // Named handler: getBtnBrowse, which only opens the chooser.
        return getCommonActionByMethodName("getBtnBrowse");
    }
    
    private void getBtnBrowse(){
        // 打开一个JFileChooser
        openJFileChooser();        
    }
    
    /*
     * 打开JFileChooser
     */
    private void openJFileChooser(){
        // Picks one file, checks its extension, and on success writes the path into jTextField1
        // and calls showData. On failure it warns, clears the field and asks again.
        JFileChooser jFileChooser = new JFileChooser();  // 文件选择对话框     
        jFileChooser.setAcceptAllFileFilterUsed(false);  // 不使用"所有文件"格式
        jFileChooser.setMultiSelectionEnabled(false);  // 每次只允许选择一个
        // 文件过滤器
        String[] kind = new String[]{"xls","mdb","dbf","dbc"};  
        // MyFileFilter gets the extensions without the dot, while checkLastName compares them with
        // the dot. The filter shapes the listing, but checkLastName still checks the chosen name
        // before anything is read.
        MyFileFilter hzFileFilter = new MyFileFilter(kind);
        jFileChooser.setFileFilter(hzFileFilter);  // 设置文件过滤器
        // Cancelling or closing the dialog returns a value other than APPROVE_OPTION, and nothing
        // further happens.
        int val = jFileChooser.showOpenDialog(pi.fi);  // 显示对话框
        if(val == JFileChooser.APPROVE_OPTION){  // 选择了文件            
            File file = jFileChooser.getSelectedFile();  // 选中的文件
            // 是文件（不是路径）
            if(file.isFile()){
                // parentPath is stored before the extension check, so a rejected file still
                // updates it.
                pi.parentPath = file.getParent();  // 所在路径
                String fileName = file.getName();  // 文件名称，带后缀
                // checkLastName also sets pi.lastName, which showData reads at once, so the check
                // has to run before showData.
                if(checkLastName(fileName)){  // 文件合法
                    pi.jTextField1.setText(file.toString());
                    // 加载数据
                    showData();
                }else{  // 文件不合法
                    JOptionPane.showMessageDialog(pi, "导入数据的格式只能为(.xls .mdb .dbf .dbc)",
                            "系统提示", JOptionPane.WARNING_MESSAGE);
                    pi.jTextField1.setText("");  // 输入框清空
                    // Each rejected name opens the chooser again by recursion. The chain ends when
                    // a valid file is chosen or the dialog is cancelled.
                    openJFileChooser();  // 再次打开
                }
            }
        }
    }
    
    /*
     * 检查文件后缀是否正确
     */
    private boolean checkLastName(String fileName){
        // Returns true only when the text from the last dot on equals one of the four extensions,
        // ignoring case. For "report" it returns false, and for "sales.DBF" it returns true.
        boolean flag = false;  // 表示不合规
        List<String> list = new ArrayList<String>();  // 初始化list
        list.add(".xls");
        list.add(".mdb");
        list.add(".dbf");
        list.add(".dbc");        
        // lastIndexOf finds the last dot, so "a.tar.xls" yields ".xls" and a name without a dot
        // yields -1.
        int index = fileName.lastIndexOf(".");  // 获取"."的索引
        // 没有后缀
        if(index < 0){
            return flag;
        }
        // 截取最后的后缀名称
        String lastName = fileName.substring(index,fileName.length());
        for(int i=0;i<list.size();i++){
            // 满足条件
            if(list.get(i).toString().equalsIgnoreCase(lastName)){
                flag = true;  // 表示合规
                // Stores the list's lower-case spelling, not the file's: "DATA.XLS" sets
                // pi.lastName to ".xls", which is what the exact equals checks in showData, addRow
                // and getTitle compare against. A rejected name leaves pi.lastName at its earlier
                // value.
                pi.lastName = list.get(i).toString();
                break;
            }
        }
        return flag;
    }
    
    /*
     * 加载显示数据
     */
    private void showData(){
        // Reads the path back from jTextField1 and chooses a name reader by pi.lastName. list
        // stays null if pi.lastName matches none of the four, but showData is reached only after
        // checkLastName returned true.
        String filePath = pi.jTextField1.getText().toString();  // 获取文件路径
        List list = null;
        // 如果是excel
        if(pi.lastName.equals(".xls")){
            list = getExcelSheetName(filePath);// 获取该excel中的所有表名
        }
        // 如果是mdb
        if(pi.lastName.equals(".mdb")){
            list = getMdbTableName(filePath);  // 获取数据库中的所有表名
        }
        // 如果是dbf
        if(pi.lastName.equals(".dbf")){
            list = getDbfTableName(filePath);
        }
        // 如果是dbc
        if(pi.lastName.equals(".dbc")){
            list = getDbcTableName(filePath);
        }
        // defList is emptied before it is refilled, so tables from the previously chosen source do
        // not remain. For a .dbf this leaves exactly one entry.
        pi.defList.removeAllElements();  // 先清空默认列表
        for(int i=0;i<list.size();i++){
            // 将表名添加到列表中
            pi.defList.addElement(list.get(i).toString());
        }
    }
    
    /*
     * 获取excel中的所有表名
     */
    @SuppressWarnings("unchecked")
    private List getExcelSheetName(String filePath){
        // Sheet names are added in workbook order, from index 0. If reading fails, the names
        // gathered so far are returned and the stream is closed in the catch.
        List list = new ArrayList();        
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            Workbook rwb = Workbook.getWorkbook(is);
            // 表的个数
            int sheets = rwb.getNumberOfSheets();

            // 遍历所有表
            for(int i=0;i<sheets;i++){
                Sheet sheet = rwb.getSheet(i);
                // 获取表名
                String name = sheet.getName();
                list.add(name);
            }
            // The stream and workbook are closed only on the success path; the catch closes just
            // the stream.
            is.close();
            rwb.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(is != null){
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return list;
    }
    
    /*
     * 获取mdb中的所有表名
     */
    @SuppressWarnings("unchecked")
    private List getMdbTableName(String filePath){
        // Names come from the Jackcess Database iterator. The ODBC connection opened here is only
        // closed, but an exception while opening it skips the loop, so the returned list is empty
        // and defList ends up empty.
        List list = new ArrayList();
        try {
            // 获取数据库
            Database db = Database.open(new File(filePath));
            // 获取JDBC-ODBC桥驱动
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // 获取连接数据库
            Connection con = DriverManager.getConnection(
                    "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ="
                    + filePath);         
            // 取得数据库中的所有表名称
            Iterator<Table> iter = db.iterator();  // 表的迭代器
            // 遍历所有表
            while(iter.hasNext()){
                Table table = iter.next();  // 表
                String name = table.getName();  // 表名
                list.add(name);
            }            
            con.close();  // 断开连接
            db.close();  // 关闭数据库            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /*
     * 获取dbf中的所有表名
     */
    @SuppressWarnings("unchecked")
    private List getDbfTableName(String filePath){
        // A .dbf holds one table, so the list gets only the file name with its extension, e.g.
        // "C:/data/sales.dbf" gives "sales.dbf". addRow's dbf branch later takes the table name
        // from the path, not from this entry.
        List list = new ArrayList();
        File file = new File(filePath);
        String name = file.getName();  // 通过dbf文件名称先获取文件的表名
        list.add(name);
        return list;
    }
    
    /*
     * 获取dbc中的所有表名
     */
    @SuppressWarnings("unchecked")
    private List getDbcTableName(String filePath){
        // Opens the .dbc through the ODBC bridge and lists its tables, keeping only those whose
        // .dbf file sits beside the .dbc. Each kept name gets ".dbf" appended.
        List list = new ArrayList();
        try {
            File file = new File(filePath);
            String path = file.getParent();  // 获取文件的所在路径
            // 注册数据库驱动
            String driver = "sun.jdbc.odbc.JdbcOdbcDriver";
            Class.forName(driver);
            // 获取连接数据库的url
            String url = "jdbc:odbc:driver={Microsoft Visual FoxPro Driver}" +
                    ";SourceType=DBC;SourceDB="+filePath;
            // 连接数据库
            Connection con = DriverManager.getConnection(url);
            // 创建DatabaseMetaData对象
            DatabaseMetaData dbmd = con.getMetaData();
            // 指定显示"表"类信息
            String[] Type = {"Table"};
            // The type array limits the metadata rows to tables, and column 3 of each row is
            // TABLE_NAME as JDBC defines it.
            ResultSet rs = dbmd.getTables("",null,null,Type);
            while(rs.next()){
                String name = rs.getString(3);  // 表名
                String dbfFileName = name + ".dbf";  // dbc文件中表的名称
                // Table "orders" in "/data/shop.dbc" is listed as "orders.dbf" only when
                // "/data/orders.dbf" is a file. That listed text is what addRow's dbc branch and
                // getTitle put after "Select * from".
                String dbfFilePath = path + "/" + dbfFileName;  // .dbf文件路径
                File dbfFile = new File(dbfFilePath);
                // 是文件
                if(dbfFile.isFile()){
                    list.add(dbfFileName);
                }
            }
            rs.close();
            con.close();  // 断开连接
        } catch (Exception e) {
            // On failure a warning is shown, and the names gathered so far, possibly none, are
            // still returned to showData.
            e.printStackTrace();
            // 提示信息
            JOptionPane.showMessageDialog(pi, "文件不可用",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        return list;
    }
    
    /*
     * 回车键监听
     */
    public KeyListener getKeyListener(){
        // Enter runs the same checks and table listing as the link button. It calls getBtnLink
        // directly rather than through ActionUtil.
        KeyListener keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent e){
                // 按下回车调用链接按钮
                if(e.getKeyCode() == KeyEvent.VK_ENTER){
                    getBtnLink();
                }
            }
        };
        return keyListener;
    }
    
    /*
     * 链接按钮
     */
    public ActionListener getBtnLinkListener(){
        // Named handler: getBtnLink, the same method the Enter key listener calls.
        return getCommonActionByMethodName("getBtnLink");
    }
    
    /**
     * Checks run in field order (IP present, IP format, database name, user, password) and stop at
     * the first failure, with focus on that field. Only then is a connection opened, its table
     * names read, the connection passed to qd.closeCon and defList refilled.
     */
    private void getBtnLink(){
        // 参数
        String IP = pi.jTextField2.getText().toString();  // 服务器IP地址
        String dataBaseName = pi.jTextField3.getText().toString();  // 数据库名
        String username = pi.jTextField4.getText().toString();  // 用户名
        char[] pw = pi.jTextField5.getPassword();  // 密码
        // 密码类型转换
        StringBuilder pwStr = new StringBuilder();
        // getPassword returns a char array; the loop joins it into the String that the empty check
        // and getConnection use.
        for(int j=0;j<pw.length;j++){
            pwStr.append(pw[j]);
        }
        String password = pwStr.toString();
  
        // 验证各控件不能为空
        if(IP.equals("")){
            JOptionPane.showMessageDialog(pi, "请填写服务器IP地址",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            pi.jTextField2.requestFocus();  // 聚焦
            return;
        }        
        // 校验IP地址
        if(!validIP(IP)){
            // validIP runs after the empty check, so from here it never receives an empty string.
            JOptionPane.showMessageDialog(pi, "错误的IP地址", 
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            pi.jTextField2.requestFocus();
            pi.jTextField2.selectAll();  // 全选
            return;
        }
        if(dataBaseName.equals("")){
            JOptionPane.showMessageDialog(pi, "请填写数据库名",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            pi.jTextField3.requestFocus();
            return;
        }
        if(username.equals("")){
            JOptionPane.showMessageDialog(pi, "请填写用户名",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            pi.jTextField4.requestFocus();
            return;
        }
        if(password.equals("")){
            JOptionPane.showMessageDialog(pi, "请填写密码",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            pi.jTextField5.requestFocus();
            return;
        }
        // 打开数据库连接
        Connection conn = getConnection(IP,dataBaseName,username,password);
        // 连接不到服务器
        if(conn == null){
            // getConnection returns null when an exception occurs or when neither server radio
            // button is selected; in that case defList keeps its old entries.
            JOptionPane.showMessageDialog(pi, "连接不到服务器，请重试",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // 获取连接之后的所有表名
        @SuppressWarnings("unchecked")
        List list = getServerTableName(conn);
        // The connection is closed before defList is filled. addRow, load and getTitle later open
        // their own connections from the same text fields.
        qd.closeCon(conn);
        pi.defList.removeAllElements();
        for(int i=0;i<list.size();i++){
            // 将表名添加到列表中
            pi.defList.addElement(list.get(i).toString());
        }
    }
    
    /*
     * 验证IP格式是否正确
     */
    public boolean validIP(String IP){
        boolean isIP = true;
        try {
            int count = 0;
            String temp = IP;
            String tem = "";
            // 首尾不能为'.'，长度不能超过15
            if(temp.charAt(0) == '.' || temp.charAt(temp.length()-1) == '.' ||
                    temp.length()>15){
                isIP = false;
            }
            // The appended dot ends the last segment on a separator, so that segment is parsed
            // inside the loop like the others.
            temp += '.';
            for(int i=0;i<temp.length();i++){
                // 遇到分隔符
                if(temp.charAt(i) == '.'){
                    // 计数值
                    count++;
                    // 超过255则无效
                    if(Integer.parseInt(tem)>255){
                        isIP = false;
                    }
                    // 重置
                    tem = "";
                }else{
                    // IP字段不是数字
                    if(temp.charAt(i)<'0' || temp.charAt(i)>'9'){
                        // The flag is set, but the character is still appended, so the next
                        // parseInt on this segment throws and the catch returns false as well.
                        isIP = false;
                    }
                    tem = tem + String.valueOf(temp.charAt(i));
                }
            }
            // IP不由4部分组成
            if(count != 4){
                isIP = false;
            }
        } catch (Exception e) {
            // Parse failures land here. An empty segment, as in "1..2.3", makes parseInt("")
            // throw, and so does a segment with letters; an empty IP would make charAt(0) throw.
            // Each of these gives false.
            isIP = false;
        }
        return isIP;
    }
    
    /*
     * 获取与服务器的数据库连接
     */
    private Connection getConnection(String IP,String dataBaseName,
            String username,String password){
        // jRadioButton2 builds a jTDS URL holding host, port 3433, database name, user and
        // password in one string. jRadioButton3 registers the Oracle driver and connects to port
        // 1521, with dataBaseName after the port and the credentials passed separately.
        Connection conn = null;
        try {
            // SQLServer
            if(pi.jRadioButton2.isSelected()){
                // 获取连接数据库的url
                String url = "jdbc:jtds:sqlserver://" + IP + ":3433;DatabaseName="+dataBaseName+";User="+
                            username + ";Password=" + password;
                // 连接数据库
                conn = DriverManager.getConnection(url);
            }
            // Oracle
            if(pi.jRadioButton3.isSelected()){
                // 注册数据库驱动
                Class.forName("oracle.jdbc.driver.OracleDriver");
                // 获取连接数据库的url
                String url = "jdbc:oracle:thin:@" + IP + ":1521:" + dataBaseName;
                conn = DriverManager.getConnection(url,username,password);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller only sees null. getBtnLink
            // reports it, while addRow, load and getTitle call createStatement on it inside their
            // own try blocks.
            e.printStackTrace();
        }
        return conn;
    }
    
    /*
     * 获取服务器中的表名
     */
    @SuppressWarnings("unchecked")
    private List getServerTableName(Connection conn){
        // Runs a fixed catalogue query chosen by the selected radio button and collects column 1
        // of each row as a table name. Neither statement nor result set is closed here; the caller
        // closes the connection.
        List list = new ArrayList();
        try {
            // SQLServer
            if(pi.jRadioButton2.isSelected()){
                String sql = "select TABLENAME from SYS.SYSTABLES where TABLETYPE != 'S'";
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                if(rs != null){
                    while(rs.next()){
                        list.add(rs.getString(1));
                    }
                }
            }
            // Oracle
            if(pi.jRadioButton3.isSelected()){
                // select * returns every column of tabs, but only column 1 of each row goes into
                // list.
                String sql = "select * from tabs";
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                if(rs != null){
                    while(rs.next()){
                        list.add(rs.getString(1));
                    }
                }
            }
        } catch (Exception e) {
            // A failure after some rows leaves those names in list. The partial list is returned,
            // and getBtnLink still fills defList with it.
            e.printStackTrace();
            JOptionPane.showMessageDialog(pi, "获取表名失败，请重试",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
        }
        return list;
    }
    
    /*
     * 表列表选择监听
     */
    public ListSelectionListener getSelectListListener(){
        // Named handler: getTable, which starts a loading thread each time it runs.
        return getCommonSelectActionByMethodName("getTable");
    }
    
    public void getTable(){
        // Each call starts a fresh thread. The lock on this PnlImportAction, shared with
        // loadTable, lets only one setTb-plus-addRow sequence run at a time, so a second selection
        // waits and then rebuilds the table, dropping the first one's rows.
        Thread thread1 = new Thread(){
            public void run(){
                synchronized(PnlImportAction.this){
                    setTb();  // 设置表格
                    addRow();  // 添加数据
                }
                interrupt();
            }
        };
        thread1.start();  // 多线程启动
    }
    
    /*
     * 设置表格
     */
    public void setTb(){
        // getTitle sets the column count. It returns null when the source gives no header, such as
        // a sheet with zero columns, or when reading fails before the title array is made.
        String[] title = getTitle();  // 获取标题列
        // 存在
        if(title != null){
            // Kept on pi so the titles stay available after this call.
            pi.title = title;  // 标题行保存起来
            
            // 初始化表格内容
            Vector<Vector> data = new Vector<Vector>(0);
            // 初始化可编辑列的数组
            int[] editColumn = new int[0];  // 此处不允许编辑
            // A new SimpleTableModel and JTable are built on every call, which drops rows from the
            // previous table. addRow and load append to pi.tableModel only after this step has
            // replaced it.
            pi.tableModel = new SimpleTableModel(title,data,editColumn);
            pi.tb = new JTable(pi.tableModel);
            pi.tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  // 不自适应调整宽度
            pi.tb.getTableHeader().setReorderingAllowed(false);  // 表头不允许拖动
            // Row height 30 is set here and on the row header below, so each numbered header row
            // stays level with its data row.
            pi.tb.setRowHeight(30);  // 表格行高
            pi.jScrollPane2.getViewport().add(pi.tb);  // 放入表格
            
            pi.rowNumberHeader = new RowNumberHeader(pi.tb, 1000);  // 行头
            pi.rowNumberHeader.setRowHeight(30);
            pi.jScrollPane2.setRowHeaderView(pi.rowNumberHeader);
            // The row header's own table header fills the upper-left corner above the row numbers.
            pi.jScrollPane2.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                    pi.rowNumberHeader.getTableHeader());  // 设置左上角为行头的表头
        }else{
            // With a null title, the earlier pi.tableModel and pi.tb are not replaced, and
            // getTable still calls addRow afterwards.
            JOptionPane.showMessageDialog(pi, "文件不可用",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /*
     * 添加数据
     */
    public void addRow(){
        // 选择的是Excel或者Access或者dbf或者dbc
        if(pi.jRadioButton1.isSelected()){
            // File mode: pi.lastName picks one of the four branches, and the path is re-read from
            // jTextField1 on each call.
            String filePath = pi.jTextField1.getText().toString();  // 导入文件路径
            // 表示Excel
            if(pi.lastName.equals(".xls")){  
                try {
                    // 获取工作簿信息
                    InputStream is = new FileInputStream(filePath);
                    // The workbook is opened again instead of reusing the one from
                    // getExcelSheetName. The sheet is found by the name currently selected in
                    // jList1.
                    Workbook rwb = Workbook.getWorkbook(is);                                        
                    Sheet sheet = rwb.getSheet(pi.jList1.getSelectedValue().toString());  // 表
                    int rows = sheet.getRows();  // 总行数
                    int columns = sheet.getColumns();  // 总列数
                    // 从表的第二行开始(默认第一行为标题行)添加数据
                    for(int j=1;j<rows;j++){                        
                        // 初始化行将行号添加到界面
                        Vector v = new Vector();
                        // v holds one data row for pi.tableModel, read across the same column
                        // count getTitle used for the header. v2 holds three values for
                        // pi.rowNumberHeader: an empty string, the row number and false.
                        Vector v2 = new Vector();
                        for(int z=0;z<columns;z++){                            
                            // 获取该列中的值
                            String str = sheet.getCell(z, j).getContents();
                            v.add(str);
                        }
                        v2.add("");  // 第一列为空
                        // j is a 0-based sheet index that starts at 1, so the first data row shows
                        // number 2, matching its position in the sheet below the title row.
                        v2.add(j+1);  // 第二列为行标
                        v2.add(false);  // 第三列默认为false
                        //往主体加入一行
                        pi.tableModel.addRow(v);
                        //往主体行头加入这些行
                        pi.rowNumberHeader.addRow(v2);
                        // repaint and revalidate run after every added row, so the table grows
                        // while this thread keeps reading.
                        pi.tb.repaint();
                        pi.tb.revalidate();
                        pi.rowNumberHeader.repaint();
                        pi.rowNumberHeader.revalidate();
                    }
                    is.close();  // 关闭文件
                    rwb.close();  // 关闭文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 表示Access
            if(pi.lastName.equals(".mdb")){
                try {
                    // 获取数据库
                    Database db = Database.open(new File(filePath));
                    // 注册数据库驱动
                    String driver = "sun.jdbc.odbc.JdbcOdbcDriver";
                    Class.forName(driver);
                    // 获取连接数据库的url
                    String url = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ=" + filePath;
                    // 连接数据库
                    Connection con = DriverManager.getConnection(url);
                    // Jackcess supplies the table list and ODBC runs the query. The loop compares
                    // each table's name with the selection and, on a match, reads select * through
                    // this statement.
                    Statement statement = con.createStatement();
                    // 取得数据库中的所有表名称
                    Iterator<Table> iter = db.iterator();  // 表的迭代器
                    // 遍历所有表，找到指定表
                    while(iter.hasNext()){
                        Table table = iter.next();  // 表
                        if(table.getName().equals(pi.jList1.getSelectedValue().toString())){
                            String sql = "select * from " + table.getName();
                            ResultSet rs = statement.executeQuery(sql);
                            ResultSetMetaData rsmd = rs.getMetaData();
                            int columnCount = rsmd.getColumnCount();  // 总列数
                            if(rs != null){
                                // i counts fetched rows from 0, so header numbers start at 1 for
                                // file and server sources other than .xls.
                                int i = 0;
                                while(rs.next()){
                                    Vector v = new Vector();
                                    Vector v2 = new Vector();
                                    for(int j=0;j<columnCount;j++){
                                        String str = rs.getString(j+1);
                                        // A SQL NULL comes back from getString as null and is
                                        // stored as an empty string, so every row has the same
                                        // width as the header.
                                        if(str != null){
                                            v.add(str);
                                        }else{
                                            v.add("");
                                        }
                                    }
                                    v2.add("");
                                    v2.add(i + 1);
                                    v2.add(false);
                                    // 往主体加入一行
                                    pi.tableModel.addRow(v);
                                    // 往主体行头加入这些行
                                    pi.rowNumberHeader.addRow(v2);
                                    pi.tb.repaint();
                                    pi.tb.revalidate();
                                    pi.rowNumberHeader.repaint();
                                    pi.rowNumberHeader.revalidate();
                                    i++;
                                }
                            }
                        }
                    }
                    con.close();  // 断开连接
                    db.close();  // 关闭数据库
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 表示dbf
            if(pi.lastName.equals(".dbf")){
                try {
                    File file = new File(filePath);
                    // SourceDB here is the directory holding the .dbf, not the file itself, and
                    // the table is named by the file name without its extension.
                    String parentPath = file.getParent();
                    // 注册数据库驱动
                    String driver = "sun.jdbc.odbc.JdbcOdbcDriver";
                    Class.forName(driver);
                    // 获取连接数据库的url
                    String url = "jdbc:odbc:driver={Microsoft Visual FoxPro Driver}" +
                            ";SourceType=DBF;SourceDB=" + parentPath;
                    // 连接数据库
                    Connection conn = DriverManager.getConnection(url);
                    String fileName = file.getName();
                    int index = fileName.lastIndexOf(".");
                    // For "C:/data/sales.dbf", index is 5 and table becomes "sales". The
                    // "sales.dbf" entry from getDbfTableName is not read here.
                    String table = fileName.substring(0, index);
                    String sql = "select * from "+table;
                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery(sql);
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int columnCount = rsmd.getColumnCount();  // 总列数
                    if(rs != null){
                        int i = 0;
                        while(rs.next()){
                            Vector v = new Vector();
                            Vector v2 = new Vector();
                            for(int j=0;j<columnCount;j++){
                                String str = rs.getString(j+1);
                                if(str != null){
                                    v.add(str);
                                }else{
                                    v.add("");
                                }
                            }
                            v2.add("");
                            v2.add(i + 1);
                            v2.add(false);
                            // 往主体加入一行
                            pi.tableModel.addRow(v);
                            // 往主体行头加入这些行
                            pi.rowNumberHeader.addRow(v2);
                            pi.tb.repaint();
                            pi.tb.revalidate();
                            pi.rowNumberHeader.repaint();
                            pi.rowNumberHeader.revalidate();
                            i++;
                        }
                    }
                    conn.close();  // 断开连接
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 是dbc
            if(pi.lastName.equals(".dbc")){
                try {
                    // 注册数据库驱动
                    String driver = "sun.jdbc.odbc.JdbcOdbcDriver";
                    Class.forName(driver);
                    // 获取连接数据库的url
                    String url = "jdbc:odbc:driver={Microsoft Visual FoxPro Driver}" +
                            ";SourceType=DBC;SourceDB="+filePath;
                    // 连接数据库
                    Connection con = DriverManager.getConnection(url);
                    // SourceDB is the .dbc file itself. The selected list entry, such as
                    // "orders.dbf" from getDbcTableName, goes verbatim after "Select * from".
                    Statement smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_READ_ONLY);
                    String sql = "Select * from " + pi.jList1.getSelectedValue().toString();
                    ResultSet rs = smt.executeQuery(sql);
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int columnCount = rsmd.getColumnCount();  // 总列数
                    if(rs != null){
                        int i = 0;
                        while(rs.next()){
                            Vector v = new Vector();
                            Vector v2 = new Vector();
                            for(int j=0;j<columnCount;j++){
                                String str = rs.getString(j+1);
                                if(str != null){
                                    v.add(str);
                                }else{
                                    v.add("");
                                }
                            }
                            v2.add("");
                            v2.add(i + 1);
                            v2.add(false);
                            // 往主体加入一行
                            pi.tableModel.addRow(v);
                            // 往主体行头加入这些行
                            pi.rowNumberHeader.addRow(v2);
                            pi.tb.repaint();
                            pi.tb.revalidate();
                            pi.rowNumberHeader.repaint();
                            pi.rowNumberHeader.revalidate();
                            i++;
                        }
                    }
                    con.close();  // 断开连接
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 选择的是服务器(SQLServer)
        if(pi.jRadioButton2.isSelected()){
            // The connection values are read again from the text fields, so edits made after the
            // link button was pressed take effect here.
            Connection conn = null;
            try {
                // 参数
                String IP = pi.jTextField2.getText().toString();
                String dataBaseName = pi.jTextField3.getText().toString();
                String username = pi.jTextField4.getText().toString();
                char[] pw = pi.jTextField5.getPassword();
                // 密码类型转换
                StringBuilder pwStr = new StringBuilder();
                for(int j=0;j<pw.length;j++){
                    pwStr.append(pw[j]);
                }
                String password = pwStr.toString();
                // 连接服务器
                conn = getConnection(IP,dataBaseName,username,password);
                // If getConnection returned null, this call throws; the catch prints the exception
                // and passes the null conn to qd.closeCon.
                Statement smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY);
                // The table name is the selected defList entry as getServerTableName stored it.
                String sql = "Select * from " + pi.jList1.getSelectedValue().toString();
                ResultSet rs = smt.executeQuery(sql);
                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();  // 总列数
                if(rs != null){
                    int i = 0;
                    while(rs.next()){
                        Vector v = new Vector();
                        Vector v2 = new Vector();
                        for(int j=0;j<columnCount;j++){
                            String str = rs.getString(j+1);
                            if(str != null){
                                v.add(str);
                            }else{
                                v.add("");
                            }
                        }
                        v2.add("");
                        v2.add(i + 1);
                        v2.add(false);
                        // 往主体加入一行
                        pi.tableModel.addRow(v);
                        // 往主体行头加入这些行
                        pi.rowNumberHeader.addRow(v2);
                        pi.tb.repaint();
                        pi.tb.revalidate();
                        pi.rowNumberHeader.repaint();
                        pi.rowNumberHeader.revalidate();
                        i++;
                    }
                }
                // On success the connection is closed here; qd.closeCon runs only on the failure
                // path.
                conn.close();  // 断开连接
            } catch (Exception e) {
                e.printStackTrace();
                qd.closeCon(conn);
            }
        }
        // 选择的是服务器(Oracle)
        if(pi.jRadioButton3.isSelected()){
            // Same steps as the jRadioButton2 branch. getConnection reads the radio buttons
            // itself, so the URL follows whichever one is selected.
            Connection conn = null;
            try {
                // 参数
                String IP = pi.jTextField2.getText().toString();
                String dataBaseName = pi.jTextField3.getText().toString();
                String username = pi.jTextField4.getText().toString();
                char[] pw = pi.jTextField5.getPassword();
                // 密码类型转换
                StringBuilder pwStr = new StringBuilder();
                for(int j=0;j<pw.length;j++){
                    pwStr.append(pw[j]);
                }
                String password = pwStr.toString();
                // 连接服务器
                conn = getConnection(IP,dataBaseName,username,password);
                Statement smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY);
                String sql = "Select * from " + pi.jList1.getSelectedValue().toString();
                ResultSet rs = smt.executeQuery(sql);
                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();  // 总列数
                if(rs != null){
                    int i = 0;
                    while(rs.next()){
                        Vector v = new Vector();
                        Vector v2 = new Vector();
                        for(int j=0;j<columnCount;j++){
                            String str = rs.getString(j+1);
                            if(str != null){
                                v.add(str);
                            }else{
                                v.add("");
                            }
                        }
                        v2.add("");
                        v2.add(i + 1);
                        v2.add(false);
                        // 往主体加入一行
                        pi.tableModel.addRow(v);
                        // 往主体行头加入这些行
                        pi.rowNumberHeader.addRow(v2);
                        pi.tb.repaint();
                        pi.tb.revalidate();
                        pi.rowNumberHeader.repaint();
                        pi.rowNumberHeader.revalidate();
                        i++;
                    }
                }
                conn.close();  // 断开连接
            } catch (Exception e) {
                e.printStackTrace();
                qd.closeCon(conn);
            }
        }
    }
    
    /*
     * 根据SQL语句拼接表格
     */
    public void loadTable(final String sql){
        // Runs setTb and then load(sql) under the same lock as getTable, so a query load and a
        // selection load never interleave. sql is final so the anonymous thread can capture it.
        Thread thread1 = new Thread(){
            public void run(){
                synchronized(PnlImportAction.this){
                    setTb();  // 设置表格
                    load(sql);  // 执行SQL语句
                }
                interrupt();
            }
        };
        thread1.start();  // 多线程启动        
    }
    
    /*
     * 执行SQL语句
     */
    private void load(String sql){
        // SQLServer或者Oracle
        if(pi.jRadioButton2.isSelected() || pi.jRadioButton3.isSelected()){
            // Only the server modes are handled. With jRadioButton1 selected, load adds nothing,
            // and the table keeps only the headers setTb built.
            Connection conn = null;
            try {
                // 参数
                String IP = pi.jTextField2.getText().toString();
                String dataBaseName = pi.jTextField3.getText().toString();
                String username = pi.jTextField4.getText().toString();
                char[] pw = pi.jTextField5.getPassword();
                // 密码类型转换
                StringBuilder pwStr = new StringBuilder();
                for(int j=0;j<pw.length;j++){
                    pwStr.append(pw[j]);
                }
                String password = pwStr.toString();
                // 连接服务器
                conn = getConnection(IP,dataBaseName,username,password);
                Statement smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY);
                // sql runs exactly as given. The columns were titled by setTb from select * on the
                // selected table, so each row from this query fills the model in that column
                // order.
                ResultSet rs = smt.executeQuery(sql);
                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();  // 总列数
                if(rs != null){
                    int i = 0;
                    while(rs.next()){
                        Vector v = new Vector();
                        Vector v2 = new Vector();
                        for(int j=0;j<columnCount;j++){
                            String str = rs.getString(j+1);
                            if(str != null){
                                v.add(str);
                            }else{
                                v.add("");
                            }
                        }
                        v2.add("");
                        v2.add(i + 1);
                        v2.add(false);
                        // 往主体加入一行
                        pi.tableModel.addRow(v);
                        // 往主体行头加入这些行
                        pi.rowNumberHeader.addRow(v2);
                        pi.tb.repaint();
                        pi.tb.revalidate();
                        pi.rowNumberHeader.repaint();
                        pi.rowNumberHeader.revalidate();
                        i++;
                    }
                }
                conn.close();  // 断开连接
            } catch (Exception e) {
                e.printStackTrace();
                qd.closeCon(conn);
            }
        }
    }
    
    /*
     * 获取每列的标题
     */
    private String[] getTitle(){
        // Returns null when no branch ran or when reading failed before the array was made; setTb
        // treats null as an unusable source.
        String[] title = null;  // 存储标题
        // 选择的是Excel或者Access或者dbf或者dbc
        if(pi.jRadioButton1.isSelected()){
            String filePath = pi.jTextField1.getText().toString();  // 导入文件路径
            // 表示Excel
            if(pi.lastName.equals(".xls")){  
                try {
                    // 获取工作簿信息
                    InputStream is = new FileInputStream(filePath);
                    Workbook rwb = Workbook.getWorkbook(is);                    
                    // The sheet is opened again by the selected name, and its first row supplies
                    // the titles.
                    Sheet sheet = rwb.getSheet(pi.jList1.getSelectedValue().toString());  // 表
                    int columns = sheet.getColumns();  // 总列数
                    // 列数大于0
                    if(columns>0){
                        // A sheet with no columns, such as an empty one, leaves title null.
                        title = new String[columns];
                        // 提取第一行的标题
                        for(int i=0;i<columns;i++){
                            // getCell takes the column first and the row second, so (i, 0) walks
                            // along the first row.
                            String str = sheet.getCell(i, 0).getContents();  // 第i列0行
                            title[i] = str;
                        }
                    }
                    is.close();  // 关闭文件
                    rwb.close();  // 关闭文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 表示Access
            if(pi.lastName.equals(".mdb")){
                try {
                    // 获取数据库
                    Database db = Database.open(new File(filePath));
                    // 获取JDBC-ODBC桥驱动
                    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                    // 获取连接数据库
                    Connection con = DriverManager.getConnection(
                            "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ="
                            + filePath);         
                    // 取得数据库中的所有表名称
                    Iterator<Table> iter = db.iterator();  // 表的迭代器
                    // 遍历所有表，找到指定表
                    while(iter.hasNext()){
                        Table table = iter.next();  // 表
                        // Titles come from Jackcess column metadata for the table whose name
                        // equals the selection. If no table matches, title stays null.
                        if(table.getName().equals(pi.jList1.getSelectedValue().toString())){
                            // 获取列的信息
                            List<Column> columnList = table.getColumns();  // 该表的所有列
                            title = new String[columnList.size()];
                            for(int i=0;i<columnList.size();i++){
                                Column column = columnList.get(i);
                                String columnName = column.getName();  // 列名
                                title[i] = columnName;
                            }
                        }
                    }
                    con.close();  // 断开连接
                    db.close();  // 关闭数据库
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 表示dbf
            if(pi.lastName.equals(".dbf")){
                try {
                    // 创建输入流
                    InputStream fis = new FileInputStream(filePath);
                    // 创建dbf文件读取类
                    DBFReader reader = new DBFReader(fis);
                    reader.setCharactersetName("gb2312");  // 修改编码
                    int count = reader.getFieldCount();  // 总列数
                    // Field count and names come from the .dbf header through DBFReader, while
                    // addRow's dbf branch reads the rows through ODBC. The charset name is set
                    // before any field is read.
                    title = new String[count];  // 存储标题
                    for(int i=0;i<count;i++){
                        DBFField field = reader.getField(i);  // 获取某一列的对象
                        String name = field.getName();  // 列名
                        title[i] = name;
                    }
                    fis.close();  // 关闭文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 是dbc
            if(pi.lastName.equals(".dbc")){
                try {
                    // 注册数据库驱动
                    String driver = "sun.jdbc.odbc.JdbcOdbcDriver";
                    Class.forName(driver);
                    // 获取连接数据库的url
                    String url = "jdbc:odbc:driver={Microsoft Visual FoxPro Driver}" +
                            ";SourceType=DBC;SourceDB="+filePath;
                    // 连接数据库
                    Connection con = DriverManager.getConnection(url);
                    Statement smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_READ_ONLY);
                    String sql = "Select * from " + pi.jList1.getSelectedValue().toString();
                    ResultSet rs = smt.executeQuery(sql);
                    ResultSetMetaData rsmd = rs.getMetaData();
                    // The dbc and server branches run select * only to read ResultSetMetaData;
                    // rows are not fetched here.
                    int columnCount = rsmd.getColumnCount();  // 总列数
                    title = new String[columnCount];
                    for(int i=0;i<columnCount;i++){
                        // JDBC columns are numbered from 1, so slot i takes column i+1.
                        String columnName = rsmd.getColumnName(i+1);
                        title[i] = columnName;
                    }
                    con.close();  // 断开连接
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 选择的是服务器(SQLServer或者Oracle)
        if(pi.jRadioButton2.isSelected() || pi.jRadioButton3.isSelected()){
            // Like addRow, this opens its own connection from the current text fields. If the
            // exception comes after the array is made, its unfilled entries stay null and are
            // still returned.
            Connection conn = null;
            try {
                // 参数
                String IP = pi.jTextField2.getText().toString();
                String dataBaseName = pi.jTextField3.getText().toString();
                String username = pi.jTextField4.getText().toString();
                char[] pw = pi.jTextField5.getPassword();
                // 密码类型转换
                StringBuilder pwStr = new StringBuilder();
                for(int j=0;j<pw.length;j++){
                    pwStr.append(pw[j]);
                }
                String password = pwStr.toString();
                // 连接服务器
                conn = getConnection(IP,dataBaseName,username,password);
                Statement smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY);
                String sql = "Select * from " + pi.jList1.getSelectedValue().toString();
                ResultSet rs = smt.executeQuery(sql);
                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();  // 总列数
                title = new String[columnCount];
                for(int i=0;i<columnCount;i++){
                    String columnName = rsmd.getColumnName(i+1);
                    title[i] = columnName;
                }
                conn.close();  // 断开连接
            } catch (Exception e) {
                e.printStackTrace();
                qd.closeCon(conn);
            }
        }
        return title;
    }
    
    /*
     * 查找按钮
     */
    public ActionListener getBtnFindListener(){
        // Named handler: find.
        return getCommonActionByMethodName("find");
    }
    
    /**
     * Both checks must pass before DiaFind is made. The dialog is built inside invokeLater, so it
     * is created on the event dispatch thread.
     */
    private void find(){
        // An empty defList means no source has been read or linked, since both showData and
        // getBtnLink fill it.
        if(pi.defList.size() == 0){  // 没有连上数据源
            JOptionPane.showMessageDialog(pi, "请先连接数据源",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if(pi.jList1.getSelectedValue() == null){
            JOptionPane.showMessageDialog(pi, "请先选择一个表",
                    "系统提示", JOptionPane.WARNING_MESSAGE);
            return;            
        }
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                DiaFind df = new DiaFind(pi.fi,false,pi);
                // 600 by 350, centred on the screen by setLocationRelativeTo(null).
                df.setSize(new Dimension(600,350));
                df.setLocationRelativeTo(null);
                df.setVisible(true);
            }
        });
    }
    
    /*
     * 确定按钮
     */
    public ActionListener getBtnOkListener(){
        // Named handler: ok.
        return getCommonActionByMethodName("ok");
    }
    
    /**
     * The checks depend on the mode. File mode needs a path in jTextField1 and a selection; the
     * server modes need a non-empty defList and a selection. Only then does the contrast dialog
     * open.
     */
    private void ok(){
        // 选择的是Excel或者Access或者dbf或者dbc
        if(pi.jRadioButton1.isSelected()){
            // An empty path means no accepted file, since openJFileChooser sets the text only
            // after checkLastName passes and clears it on a rejected name.
            if(pi.jTextField1.getText().equals("")){
                JOptionPane.showMessageDialog(pi, "请先浏览一个导入文件",
                        "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
            if(pi.jList1.getSelectedValue() == null){
                // 提示信息
                JOptionPane.showMessageDialog(pi, "请先选择一个表",
                        "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // 服务器(SQLServer或者Oracle)
        if(pi.jRadioButton2.isSelected() || pi.jRadioButton3.isSelected()){
            if(pi.defList.size() == 0){  // 没有连上数据源
                JOptionPane.showMessageDialog(pi, "请先连接数据源",
                        "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
            if(pi.jList1.getSelectedValue() == null){
                JOptionPane.showMessageDialog(pi, "请先选择一个表",
                        "系统提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }        
        // 打开导入面板的对比页面
        openImportContrast();
    }
    
    /*
     * 打开导入的对比页面
     */
    private void openImportContrast(){
        // Created on the event dispatch thread through invokeLater, sized 700 by 780, centred on
        // the screen and given pi.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                // 获取对话框
                DiaImportContrast dic = new DiaImportContrast(pi.fi,false,pi);
                dic.setSize(new Dimension(700, 780));  // 窗体大小
                dic.setLocationRelativeTo(null);   // 居中显示
                dic.setVisible(true);  // 显示出来
            }
        });        
    }

    /*
     * 关闭按钮
     */
    public ActionListener getBtnCloseListener(){
        // Named handler: close.
        return getCommonActionByMethodName("close");
    }
    
    private void close(){
        // Disposes pi.fi, the same object used as the parent of the file chooser and of both
        // dialogs.
        pi.fi.dispose();
    }
}
