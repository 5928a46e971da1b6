/*
 * Reader window for the attachments of records the caller selected: for each record id it reads a
 * comma-separated attachment list from TB_<treeid>, copies each listed file from a storage
 * directory into a local temp folder, and shows them in a tree grouped under the record titles. A
 * .pag attachment is parsed as XML: every element whose name contains 电子文件_ holds Base64 content
 * that is decoded into a file named after that element, the .pag is copied to a .xml twin, and
 * both appear as child nodes. Double-clicking a leaf shows a PDF in the embedded PdfDecoder, with
 * paging and zoom kept in ys, yscount and f, or opens any other file with the desktop's default
 * program. Right-clicking offers a metadata view for .pag nodes and save-as for decoded files.
 * Closing the window closes the PDF, empties the temp folder and unmarks the caller's rows.
 */
package hz.ui.archManager.fengzhuang;

import hz.model.DBConn;
import hz.model.FTPUtil;
import hz.model.HzFrame;
import hz.model.SQLUtil;
import hz.model.StaticVariable;
import hz.model.XmlUtil;
import hz.ui.archManager.PnlTableInsert;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.net.ftp.FTPClient;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jpedal.PdfDecoder;
import org.jpedal.objects.raw.FormObject;
import org.jpedal.objects.acroforms.rendering.AcroRenderer;
import org.xml.sax.SAXException;

import java.util.Base64;

/**
 * 信息包阅读器
 *
 */
public class FrmYuedu extends HzFrame {

    BorderLayout borderLayout1 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Created by ctree from the downloaded files and null until then; the mouse handler that uses
     * it is attached to the tree itself, so it only runs once a tree exists.
     */
    JTree tree = null;
    /**
     * Runs the SQL lookups in ywname, download and getftpinfo against whatever connection they
     * pass in.
     */
    private SQLUtil qd = new SQLUtil();
    private FTPUtil ftpUtil = new FTPUtil();
    public XmlUtil xu = new XmlUtil();
    /**
     * Base folder for user_dir/temp, which gettree, ExtPag, saveas, look and showdocaxml read and
     * write; del's relative path temp/ resolves against the same working directory.
     */
    String user_dir = System.getProperty("user.dir");
    /**
     * Chunk size in bytes for the buffer CopyFile reads into and writes from.
     */
    private static final int BUFFEREDSIZE = 1024;

    /**
     * One decoder is reused for every PDF: showpdf closes the previous file before opening the
     * next, and the window-closing handler closes it too.
     */
    PdfDecoder pdfDecoder = new PdfDecoder();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel1 = new JLabel();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabel5 = new JLabel();
    JButton jButton4 = new JButton();
    JButton jButton5 = new JButton();
    /**
     * 1-based number of the page on screen; the navigation handlers step it and pass it to
     * setpage.
     */
    int ys = 1;
    /**
     * Zoom factor where 1 means 100%; it persists, so the next PDF opened by showpdf uses the last
     * zoom chosen.
     */
    float f = (float) 1;
    /**
     * Page count of the current PDF, 0 until showpdf opens one.
     */
    int yscount = 0;
    /**
     * The caller's table panel: its treeid names the TB_ table and the storage subfolder, and its
     * row header is reset when the window closes.
     */
    public PnlTableInsert pti = null;
    // 【ftp基本信息】
    public String ftppath = "";
    /**
     * Filled by getftpinfo from row 1 of TB_ftp and read by ftpConnection; they stay "" until that
     * query returns a row.
     */
    public String ftpname = "";
    public String ftppwd = "";

    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButton6 = new JButton();
    JButton jButton7 = new JButton();
    JButton jButton8 = new JButton();
    JRadioButton rb1 = new JRadioButton();
    JRadioButton rb2 = new JRadioButton();
    String name = "";
    // 【选中条目信息包】
    public Vector ids = null;// 【id】
    /**
     * Parallel to ids: the title at index i belongs to the record whose id is at index i, and
     * downfile walks both by that index.
     */
    public Vector tm = null;// 【所属题名】
    /**
     * Empty means jbInit downloads the files and builds the tree; the no-argument constructor sets
     * it to 文件 so that step is skipped.
     */
    String xztype = "";

    /**
     * Builds an empty window only: no files are fetched, no close handler is registered, and any
     * exception from jbInit is silently dropped.
     */
    public FrmYuedu() {
        try {
            xztype = "文件";
            jbInit();
        } catch (Exception ex) {
        }
    }

    /**
     * The close handler is registered before jbInit, so it is in place even when jbInit throws;
     * xztype is still empty here, which makes jbInit fetch and show the files.
     */
    public FrmYuedu(PnlTableInsert pti, Vector ids, Vector tm) {
        try {
            this.pti = pti;
            this.ids = ids;
            this.tm = tm;
            Sysexit();
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Closing the window closes the PDF, deletes the temp files, unmarks the caller's rows and
     * disposes the frame, in that order; pti must be set, which the three-argument constructor
     * guarantees.
     */
    void Sysexit() {
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // The PDF is closed before del() runs so the open document no longer holds its
                // file in temp while that folder is emptied.
                pdfDecoder.closePdfFile();
                del();
                // Column 1 of the caller's row header is set to false for every row, so the
                // records opened in this reader are no longer marked once it closes.
                for (int i = 0; i < pti.rowNumberHeader.getRowCount(); i++) {
                    pti.rowNumberHeader.tableModel.setValueAt(new Boolean(false), i, 1);
                }
                dispose();
            }
        });
    }

    /**
     * Lays out a split pane with the file tree on the left and the PDF view on the right, a page
     * bar above the PDF, and a hidden top panel whose buttons have empty handlers.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        this.setTitle("信息包阅读器");
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jButton1.setText("确定");
        jButton1.addActionListener(new Frame6_jButton1_actionAdapter(this));
        jLabel1.setText("  页面大小");
        jButton2.setText("末页");
        jButton2.addActionListener(new Frame6_jButton2_actionAdapter(this));
        jButton3.setText("上页");
        jButton3.addActionListener(new Frame6_jButton3_actionAdapter(this));
        jButton4.addActionListener(new Frame6_jButton4_actionAdapter(this));
        jLabel2.setText("页");
        jLabel3.setText("jLabel3");
        jLabel4.setText("页，共");
        jTextField1.setPreferredSize(new Dimension(30, 24));
        jTextField1.setText("jTextField1");
        jTextField1.addActionListener(new Frame6_jTextField1_actionAdapter(this));
        jLabel5.setText("当前第");
        jButton4.setText("首页");
        jButton5.setText("下页");
        jButton5.addActionListener(new Frame6_jButton5_actionAdapter(this));

        jPanel4.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jButton6.setText("封装");
        jButton6.addActionListener(new Frame6_jButton6_actionAdapter(this));

        jButton7.setText("删除");
        jButton7.addActionListener(new Frame6_jButton7_actionAdapter(this));

        jButton8.setText("添加");
        jButton8.addActionListener(new Frame6_jButton8_actionAdapter(this));

        rb1.setText("按照命名规则");
        rb1.addActionListener(new Frame6_rb1_actionAdapter(this));
        rb2.setText("按照原文名称");
        rb2.addActionListener(new Frame6_rb2_actionAdapter(this));
        this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel4, BorderLayout.NORTH);

        jPanel1.setLayout(borderLayout2);
        jSplitPane1.add(jPanel1, JSplitPane.LEFT);
        jSplitPane1.add(jPanel2, JSplitPane.RIGHT);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jButton4, null);
        jPanel3.add(jButton3, null);
        jPanel3.add(jLabel5, null);
        jPanel3.add(jTextField1, null);
        jPanel3.add(jLabel4, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(jButton5, null);
        jPanel3.add(jButton2, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(jComboBox1, null);
        jPanel3.add(jButton1, null);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        // The page bar stays hidden until showpdf opens a PDF, since paging means nothing without
        // one.
        jPanel3.setVisible(false);
        JScrollPane display = initPDFDisplay();
        jPanel2.add(display, BorderLayout.CENTER);
        jPanel4.add(jButton8, null);
        jPanel4.add(jButton7, null);
        jPanel4.add(jButton6, null);
        jPanel4.add(rb1, null);
        jPanel4.add(rb2, null);

        jPanel2.repaint();
        jPanel2.revalidate();
        jPanel4.setVisible(false);
        // Only when xztype is empty: del clears temp before the new files arrive, then downfile
        // uses this one connection for every attachment lookup, and the connection is closed
        // afterwards.
        if ("".equals(xztype)) {
            del();
            Connection con = DBConn.getconn();
            downfile(con);
            con.close();
        }
    }

    /**
     * Splits the record's hz_附件 value on commas, so "a.pdf,b.pag" gives ["a.pdf", "b.pag"]; a null
     * or empty value returns null, meaning the record has no files.
     */
    String[] ywname(String id, Connection conn) {
        String[] lisname = null;
        String listvalue = qd.getString("select hz_附件 from TB_" + pti.treeid + " where id = " + id + "", conn);
        if (listvalue != null && !"".equals(listvalue)) {
            lisname = listvalue.split(",");
        }
        return lisname;
    }

    /**
     * 下载文件
     */
    public void downfile(Connection conn) {
        // 将选中列表信息包文件下载到本地目录
        Vector vywinfo = new Vector();
        // Each record yields a pair of its title and the list of its attachment names, which
        // gettree turns into one title node.
        for (int i = 0; i < ids.size(); i++) {
            Vector v = new Vector();//单条信息
            String id = ids.get(i).toString();
            String[] ywname = ywname(id, conn);//本条信息对应的所有原文名称
            String tm = this.tm.get(i).toString();//所属题名
            Vector vname = new Vector();//本条信息所有原文vector
            // A record whose attachment list is null gets no title node at all.
            if (ywname != null) {
                for (int j = 0; j < ywname.length; j++) {
                    String fileName = ywname[j];//文件名
                    // mkdir creates only the last folder level, so the parent of TEMPPATH must
                    // already exist.
                    String path = StaticVariable.TEMPPATH;//临时文件夹
                    File temppath = new File(path);
                    if (!temppath.exists()) {
                        temppath.mkdir();
                    }
                    String localFilePath = path + "/" + fileName;
                    File file = new File(localFilePath);
                    // The source stream is opened before the target in download, so deleting first
                    // means a missing source leaves no stale file from an earlier run under this
                    // name.
                    if (file.exists()) {
                        file.delete();
                    }
                    // 从存储目录复制文件到本地临时路径下
                    download(pti.treeid, localFilePath);
                    vname.add(fileName);
                }
                v.addElement(tm);
                v.addElement(vname);
                vywinfo.addElement(v);
            }
        }
        // gettree runs only after every download, because it parses the .pag files it finds in
        // temp.
        gettree(vywinfo);
        addcomb();
    }

    /**
     * Copies one stored file into temp: the root comes from the IP地址 column of TB_ftp row 1, the
     * subfolder is tbid, and the file name is the last part of localFilePath.
     */
    private void download(String tbid, String localFilePath) {
        Connection conn = DBConn.getconn();
        //获取地址
        String sql = "select IP地址 from TB_ftp where id = 1";
        String directory_path = qd.getString(sql, conn);

        // The IP地址 column of TB_ftp row 1 is used here as the root of the storage directory. For
        // "D:/store", treeid 12 and file a.pdf, the source is D:/store/12/a.pdf.
        File directory_file = new File(directory_path + "/" + tbid + "");//获取地址
        try {
            conn.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
        File localFile = new File(localFilePath);//本地路径 + 文件名
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            // The source name is taken from the local path, so the stored file and its temp copy
            // always share a name.
            fi = new FileInputStream(new File(directory_file + "/" + localFile.getName() + ""));
            fo = new FileOutputStream(new File(localFilePath));
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            // A missing source or failed copy is only printed; downfile still lists the name, so
            // the tree can show a leaf with no file behind it.
            e.printStackTrace();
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

    /**
     * Returns a client in passive mode with binary transfers and GB2312 control encoding, or null
     * when the connection cannot be made or configured.
     */
    private FTPClient ftpConnection() {
        FTPClient ftpClient = ftpUtil.connectFtpServer(ftppath, FTPClient.DEFAULT_PORT, ftpname, ftppwd);
        if (ftpClient == null || !ftpClient.isConnected()) {
            return null;
        } else {
            try {
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setControlEncoding("GB2312");
                ftpClient.setRemoteVerificationEnabled(true);
                return ftpClient;
            } catch (IOException ex) {
                return null;
            }
        }
    }

    /**
     * 获取ftp基本信息
     */
    private void getftpinfo(Connection conn) {
        // Reads address, user name and password from row 1 of TB_ftp into ftppath, ftpname and
        // ftppwd; a null result leaves the fields as they were.
        String sql = "select IP地址,用户名,密码 from TB_ftp where id = 1";
        String[] ftpinfo = qd.getStringY(sql, conn);
        if (ftpinfo != null) {
            ftppath = ftpinfo[0].toString();
            ftpname = ftpinfo[1].toString();
            ftppwd = ftpinfo[2].toString();
        }
    }

    /**
     * Creates temp/ if needed, then deletes only the plain files directly inside it; subfolders
     * and their contents are kept.
     */
    void del() {
        File ff = new File("temp/");
        if (!ff.exists()) {
            ff.mkdir();
        }
        File lists[] = ff.listFiles();
        for (int i = 0; i < lists.length; i++) {
            if (lists[i].isFile()) {
                File delfile = new File("temp/" + lists[i].getName());
                delfile.delete();
            }
        }
    }

    /**
     * 判断str1中是否包含str2
     *
     * @param str1
     * @param str2
     * @return 包含返回true
     */
    public boolean bh(String str1, String str2) {
        // Plain substring test: an empty str2 always matches, and str1 must not be null.
        if (str1.indexOf(str2) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes every entry gathered in vzhipdf to temp under its element name, then copies the .pag
     * beside itself as a .xml file; write and copy failures are silently ignored.
     */
    void ExtPag(String name) {
        for (int i = 0; i < vzhipdf.size(); i++) {
            fb(user_dir + "/temp/" + ((Vector) vzhipdf.get(i)).get(0).toString(), ((Vector) vzhipdf.get(i)).get(1).toString());
        }
        try {
            // replaceAll takes a regular expression and replaces every match, so a.pag becomes
            // a.xml, the same name gettree gives the .xml node.
            CopyFile(user_dir + "/temp/" + name, user_dir + "/temp/" + name.replaceAll(".pag", ".xml"));
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    /**
     * Name/text pairs of the 电子文件_ elements in the .pag being processed; getlxmlnode fills it,
     * gettree builds leaves from it, and ExtPag writes files from it.
     */
    Vector vzhipdf = new Vector();

    /**
     * Depth-first walk that appends a [name, text] pair to vzhipdf for every element whose name
     * contains 电子文件_.
     */
    void getlxmlnode(Element st) {
        for (Iterator itername = st.elementIterator(); itername.hasNext();) {
            org.dom4j.Element titleElementname = (org.dom4j.Element) itername.next();
            if (bh(titleElementname.getName(), "电子文件_")) {
                Vector vv = new Vector();
                vv.addElement(titleElementname.getName());
                vv.addElement(titleElementname.getText());
                vzhipdf.addElement(vv);
            }
            // Recursion also descends into matched elements, so nested 电子文件_ elements are
            // collected too, parents before their children.
            getlxmlnode(titleElementname);
        }

    }

    /**
     * Copies a file in BUFFEREDSIZE chunks through NIO channels; the target is created or
     * truncated, and an exception from either channel passes up to the caller.
     */
    public static void CopyFile(String oldname, String newname) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(oldname);
        FileOutputStream fos = new FileOutputStream(newname);
        FileChannel ifc = fis.getChannel();
        FileChannel ofc = fos.getChannel();
        ByteBuffer buffer = ByteBuffer.allocate(BUFFEREDSIZE);
        while (true) {
            buffer.clear();//这一句不能少！
            int i = ifc.read(buffer);
            if (i == -1) {
                break;
            }
            // flip limits the buffer to the bytes just read and rewinds it, so write sends exactly
            // those bytes; clear before the next read reopens the whole buffer for filling.
            buffer.flip();
            ofc.write(buffer);
        }
        fis.close();
        fos.close();
    }

    /**
     * Decodes bs64 and writes the bytes to the path name; any failure is swallowed, and a file
     * opened before a decode error is left empty.
     */
    public void fb(String name, String bs64) {
        try {
            FileOutputStream fos = new FileOutputStream(name);
            //构建解码对象
            Base64.Decoder decoder = Base64.getMimeDecoder();
            // The MIME decoder skips line breaks and any other characters outside the Base64
            // alphabet, so line-wrapped element text still decodes.
            byte[] b = decoder.decode(bs64);
            //写入流
            fos.write(b);
            //刷新流
            fos.flush();
            //关闭流
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * 创建不解析外部实体的SAXReader
     */
    private SAXReader createReader() {
        // setFeature throws SAXException when the parser does not support a feature; that is
        // ignored, and the reader is returned with whatever features were set before it.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
        }
        return reader;
    }

    /**
     * 获得pag或xml里面的元素值
     *
     * @param xmlpath xml路径
     * @param nodename 节点名称
     * @return 返回元素值
     */
    public String getstr(String xmlpath, String nodename) {
        // Returns the text of nodename, which must be a direct child of 原数据编码块, itself a direct
        // child of the root; none of these lookups is checked for null.
        SAXReader reader = createReader();
        Document document = null;
        try {
            document = reader.read(new File(xmlpath));
        } catch (DocumentException ex) {
        }
        String str = "";
        org.dom4j.Element root = document.getRootElement();// 获取根节点
        org.dom4j.Element ss = root.element("原数据编码块");
        org.dom4j.Element s = ss.element(nodename);
        str = s.getText();
        return str;
    }
    Vector vrarfilename = new Vector();
    /**
     * Path under the mouse at the last release on the tree, set by treeMouseReleased; null when
     * the release was not over a node.
     */
    public TreePath paths;

    /**
     * 初始化树
     */
    void gettree(Vector vv) {
        // Example: a record titled X with a.pag (holding 电子文件_1 and 电子文件_2) and b.pdf gives 电子文件 →
        // 题名:X → a.pag → a.xml → 电子文件_1, 电子文件_2, plus the leaf b.pdf under 题名:X.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("电子文件");// 创建根节点
        for (int ii = 0; ii < vv.size(); ii++) {
            Vector vtminfo = (Vector) vv.get(ii);
            String tm = vtminfo.get(0).toString();//题名
            DefaultMutableTreeNode NodeTm = new DefaultMutableTreeNode("题名:" + tm);
            Vector vname = (Vector) vtminfo.get(1);
            for (int i = 0; i < vname.size(); i++) {
                DefaultMutableTreeNode NodePag = null;
                DefaultMutableTreeNode NodeXml = null;
                if (bh(vname.get(i).toString(), ".pag")) {
                    // Cleared for each .pag so its .xml node and the files ExtPag writes cover
                    // only that package's own elements.
                    vzhipdf.removeAllElements();
                    SAXReader reader = createReader();
                    Document document = null;
                    try {
                        File file = new File(user_dir + "/temp/" + vname.get(i) + "");
                        // A .pag that cannot be parsed ends gettree at once, before ctree, so no
                        // tree is shown for any record.
                        document = reader.read(file);
                    } catch (DocumentException ex) {
                        return;
                    }
                    org.dom4j.Element roots = document.getRootElement();// 获取根节点

                    getlxmlnode(roots);

                    NodePag = new DefaultMutableTreeNode(vname.get(i) + "");
                    // The .xml node names the copy ExtPag makes, and its children name the decoded
                    // files, which is how treeMouseReleased later recognises them.
                    NodeXml = new DefaultMutableTreeNode((vname.get(i) + "").replaceAll(".pag", ".xml"));
                    DefaultMutableTreeNode n = null;
                    DefaultMutableTreeNode nn = null;
                    for (int j = 0; j < vzhipdf.size(); j++) {
                        n = new DefaultMutableTreeNode(((Vector) vzhipdf.get(j)).get(0).toString());
                        NodeXml.add(n);
                    }
                    NodePag.add(NodeXml);
                    // Runs after the nodes are built. The leaf names added above are the same
                    // names the embedded files are written under, which is what lets a
                    // double-click on a leaf find its file in temp.
                    ExtPag(vname.get(i) + "");
                } else {
                    // Any other attachment is a plain leaf, opened directly from temp on
                    // double-click.
                    NodePag = new DefaultMutableTreeNode(vname.get(i) + "");
                }
                NodeTm.add(NodePag);
            }
            root.add(NodeTm);
        }
        ctree(root);
    }

    /**
     * 设置JTree
     *
     * @param tree
     *
     */
    public static void expandAll(JTree tree, boolean expand) {
        // Expands or collapses every node by walking the whole model from its root.
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        // Traverse tree from root
        expandAll(tree, new TreePath(root), expand);
    }

    /**
     * Visits every child before acting on the parent, so the whole subtree has been expanded or
     * collapsed before the parent itself is.
     */
    private static void expandAll(JTree tree, TreePath parent, boolean expand) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path, expand);
            }
        }
        // Expansion or collapse must be done bottom-up
        if (expand) {
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * 生成树
     */
    void ctree(DefaultMutableTreeNode root) {
        // Each call builds a new JTree with its own listener and puts it in the left scroll pane,
        // replacing any tree shown before.
        this.tree = new JTree(root);//创建JTree节点
        MouseListener treeAction = new MouseAdapter() {//为节点添加鼠标监听事件

            @Override
            public void mouseReleased(MouseEvent e) {
                treeMouseReleased(e);//调用鼠标监听方法
            }
        };

        tree.addMouseListener(treeAction);
        jScrollPane1.getViewport().add(tree);
        expandAll(tree, true);
    }

    /**
     * 树节点点击事件
     *
     * @param e
     */
    void treeMouseReleased(java.awt.event.MouseEvent e) {
        //判断鼠标点击的是否为电子文件
        DefaultMutableTreeNode SeclectNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();//获取所选择的节点
        // Recorded for every release, whatever the button or click count.
        this.paths = tree.getPathForLocation(e.getX(), e.getY());//获取所选择节点全路径
        if (e.getClickCount() == 2) {//点击两次
            // A double-click acts on the node last selected in the tree, not on the path under the
            // mouse.
            String fns = SeclectNode.toString();
            String fn = user_dir + "/temp/" + fns;
            // The root and the title nodes have no file behind them, and .pag nodes are inspected
            // through the context menu instead.
            if ("电子文件".equals(SeclectNode.toString()) || SeclectNode.toString().startsWith("题名:")) {
                return;
            }
            if (bh(fn, ".pag")) {
                return;
            }
            // ".pdf" anywhere in the temp path sends the file to the embedded viewer; every other
            // leaf, such as a .xml copy or a decoded 电子文件_ file, goes to showdocaxml.
            if (bh(fn, ".pdf")) {
                showpdf(fn);
            } else {
                showdocaxml(SeclectNode.toString());
            }
        }
        // The right-click menu is built fresh for each release and only shown when at least one
        // item applies to the node.
        if (e.getButton() == MouseEvent.BUTTON3) {
            TreePath paths = null;
            paths = tree.getPathForLocation(e.getX(), e.getY());
            if (paths == null) {
                return;
            }
            // Selecting the path first makes the right-clicked node the one the menu acts on, as a
            // right-click does not change the selection by itself.
            tree.setSelectionPath(paths);
            final DefaultMutableTreeNode SeclectNodes = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            SeclectNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (SeclectNodes == null) {
                return;
            }
            final String fns = SeclectNodes.toString();
            if ("电子文件".equals(fns)) {
                return;
            }
            JPopupMenu poputree = new JPopupMenu();
            if (bh(fns, ".pag")) {
                JMenuItem populook = new JMenuItem("查看元数据");
                ActionListener aclook = new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        look(fns);
                    }
                };
                populook.addActionListener(aclook);
                poputree.add(populook);
                poputree.show(e.getComponent(), e.getX(), e.getY());
            }
            // Only the decoded files sit under a .xml node, so only they offer save-as.
            if (bh(SeclectNodes.getParent().toString(), ".xml")) {
                JMenuItem popusaveas = new JMenuItem("文件另存为");
                ActionListener acsaveas = new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        saveas(fns);
                    }
                };
                popusaveas.addActionListener(acsaveas);
                poputree.add(popusaveas);
                poputree.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Copies a file from temp to a path the user picks; cancelling does nothing, copy errors are
     * ignored, and a name missing from temp only prints a message.
     */
    void saveas(String filename) {
        File f = new File(user_dir + "/temp/" + filename);
        if (f.exists()) {
            String newfilepath = ll(filename);
            if (!"".equals(newfilepath)) {
                try {
                    CopyFile(user_dir + "/temp/" + filename, newfilepath);
                } catch (FileNotFoundException ex) {
                } catch (IOException ex) {
                }
            }
        } else {
            System.out.println("无法保存！");
        }
    }

    /**
     * Returns the chosen path, or "" when the dialog is cancelled, which saveas treats as no copy.
     */
    String ll(String filename) {
        String namepath = "";
        JFileChooser jfilechooser = new JFileChooser();
        jfilechooser.setApproveButtonText("保存");
        jfilechooser.setApproveButtonToolTipText("文件另存为");
        jfilechooser.setDialogTitle("文件另存为");
        jfilechooser.setSelectedFile(new File(filename));
        // An open dialog is reused as a save dialog by relabelling its approve button; an existing
        // file at the chosen path is overwritten by CopyFile.
        int result = jfilechooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = jfilechooser.getSelectedFile();
            if (file != null) {
                namepath = file.getPath();
                return namepath;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Builds the metadata rows from the .pag in temp and shows them in a Diashowef dialog centred
     * on the screen.
     */
    void look(String name) {
        Object[][] data = getdata(user_dir + "/temp/" + name);
        Diashowef dse = new Diashowef(this, "电子文件元数据", true, data);
        dse.setLocationRelativeTo(null);
        dse.setVisible(true);
    }

    /**
     * Returns seven rows of [title, value] in the order of titles, each value found by setallxml
     * anywhere in the .pag, or "" when the element is absent.
     */
    Object[][] getdata(String Pagpath) {
        SAXReader reader = createReader();
        Document document = null;
        try {
            document = reader.read(new File(Pagpath));
        } catch (DocumentException ex) {
        }
        org.dom4j.Element root = document.getRootElement();// 获取根节点
        String[] titles = new String[]{"封装包创建时间", "封装包创建单位", "题名", "文件编号", "责任者", "页数", "密级"};
        Object[][] datas = new Object[titles.length][2];
        for (int i = 0; i < titles.length; i++) {
            // b must be cleared before each title because setallxml only writes it on a match;
            // otherwise a missing title would repeat the previous title's value.
            b = "";
            String s = setallxml(root, titles[i]);
            datas[i][0] = titles[i];
            datas[i][1] = s;
        }
        return datas;
    }
    /**
     * Result slot shared by getdata and the recursive calls of setallxml.
     */
    String b = "";

    /**
     * Depth-first search for the first element named nodename. The result travels through the
     * field b rather than through the recursive call's return value; getdata clears b before each
     * title, so a title that is missing reads as "".
     */
    String setallxml(org.dom4j.Element st, String nodename) {
        for (Iterator itername = st.elementIterator(); itername.hasNext();) {
            org.dom4j.Element titleElementname = (org.dom4j.Element) itername.next();
            if (nodename.equals(titleElementname.getName())) {
                b = titleElementname.getText();
                return b;
            }
            // The recursive result is not returned here, so after a match inside a child this loop
            // keeps scanning, and a later match elsewhere replaces b; only a match among this
            // element's direct children returns at once.
            setallxml(titleElementname, nodename);
        }
        return b;
    }

    /**
     * 将PDF文档显示组件添加到JSplitPane右边
     *
     */
    void showpdf(String fn) {
        // Shows the page bar and opens fn at page 1, closing any PDF already shown; errors are
        // printed and the view keeps whatever state it reached.
        jPanel3.setVisible(true);
        ys = 1;//当前第一页
        // 【如果已有pdf文档显示，关闭】
        try {
            pdfDecoder.closePdfFile();
            // 【Step One 初始化pdf文件】
            pdfDecoder.openPdfFile(fn);
            // Page 1 is decoded, then drawn at the current zoom f, so a zoom chosen for an earlier
            // PDF carries over.
            pdfDecoder.decodePage(ys);
            pdfDecoder.setPageParameters(f, ys);
            pdfDecoder.setDisplayView(org.jpedal.Display.SINGLE_PAGE, org.jpedal.Display.DISPLAY_CENTERED);
            pdfDecoder.invalidate();
            // The page count sets the upper bound that the next and page-number handlers check
            // against ys.
            yscount = pdfDecoder.getPageCount();
            jLabel3.setText(Integer.toString(yscount));
            jTextField1.setText("1");
            AcroRenderer currentFormRenderer = pdfDecoder.getFormRenderer();
            Iterator signatureObjects = currentFormRenderer.getSignatureObjects();

            if (signatureObjects != null) {
                while (signatureObjects.hasNext()) {
                    FormObject formObj = (FormObject) signatureObjects.next();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        repaint();
    }

    /**
     * Opens a file from temp with the system's default program; any failure, such as a missing
     * file or no desktop support, is ignored.
     */
    void showdocaxml(String fn) {
        // 用系统默认程序打开文件
        File file = new File(user_dir + "/temp/" + fn);
        try {
            Desktop.getDesktop().open(file);
        } catch (Exception ess) {
        }
    }

    /**
     * Each call appends the four zoom percentages that jButton1_actionPerformed maps to a scale
     * factor.
     */
    void addcomb() {
        jComboBox1.addItem("100");
        jComboBox1.addItem("150");
        jComboBox1.addItem("200");
        jComboBox1.addItem("250");
    }

    /**
     * 创建pdfDecoder放大操作窗口
     *
     */
    private JScrollPane initPDFDisplay() {
        // The decoder itself is the scroll pane's view, so zooming enlarges the component and the
        // scroll bars follow its size.
        JScrollPane currentScroll = new JScrollPane();
        currentScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        currentScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        //add pdf
        currentScroll.setViewportView(pdfDecoder);
        return currentScroll;
    }

    /**
     * Jumps to page 1 and records it in ys so the previous and next buttons step from there.
     */
    public void jButton4_actionPerformed(ActionEvent actionEvent) {
        setpage(1);
        ys = 1;
    }

    /**
     * Stops at page 1; otherwise steps back one page.
     */
    public void jButton3_actionPerformed(ActionEvent actionEvent) {
        if (ys == 1) {
            return;
        }
        ys--;
        setpage(ys);
    }

    /**
     * ys takes the typed number before the range checks, so it keeps that value even when they
     * return early; text that is not a number throws NumberFormatException.
     */
    public void jTextField1_actionPerformed(ActionEvent e) {
        ys = Integer.parseInt(jTextField1.getText().trim());
        if (ys > yscount) {
            return;
        }
        if (ys < 0) {
            return;
        }
        setpage(ys);
    }

    /**
     * Stops at the last page; otherwise steps forward one page.
     */
    public void jButton5_actionPerformed(ActionEvent actionEvent) {
        if (ys >= yscount) {
            return;
        }
        ys++;
        setpage(ys);
    }

    /**
     * Jumps to the last page, yscount, and records it in ys.
     */
    public void jButton2_actionPerformed(ActionEvent actionEvent) {
        setpage(yscount);
        ys = yscount;
    }

    /**
     * Maps the selected percentage to a factor, e.g. "150" gives 1.5, then redraws the current
     * page ys at that scale.
     */
    public void jButton1_actionPerformed(ActionEvent actionEvent) {
        String zhi = jComboBox1.getSelectedItem().toString();
        if (Integer.parseInt(zhi) == 100) {
            f = (float) 1;
        } else if (Integer.parseInt(zhi) == 150) {
            f = Float.parseFloat("1.5");
        } else if (Integer.parseInt(zhi) == 200) {
            f = (float) 2;
        } else if (Integer.parseInt(zhi) == 250) {
            f = Float.parseFloat("2.5");
        }
        pdfDecoder.setPageParameters(f, ys);
        pdfDecoder.invalidate();
        repaint();
    }

    /**
     * 设置page
     *
     */
    void setpage(int page) {
        // Decodes and shows page, then echoes it in the page field; a decoding error is ignored,
        // leaving the previous page image in place.
        try {
            pdfDecoder.decodePage(page);
        } catch (Exception ex) {
        }
        pdfDecoder.invalidate();
        repaint();
        jTextField1.setText(Integer.toString(page));
    }

    public void jButton8_actionPerformed(ActionEvent actionEvent) {
    }

    public void jButton7_actionPerformed(ActionEvent actionEvent) {
    }

    public void jButton6_actionPerformed(ActionEvent actionEvent) {
    }

    public void rb1_actionPerformed(ActionEvent actionEvent) {
    }

    public void rb2_actionPerformed(ActionEvent actionEvent) {
    }
}

/**
 * Forwards the 确定 (apply zoom) button to jButton1_actionPerformed; each adapter class below
 * likewise forwards one control's action to one handler on the frame.
 */
class Frame6_jButton1_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton1_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}

/**
 * Forwards the 末页 (last page) button to jButton2_actionPerformed.
 */
class Frame6_jButton2_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton2_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}

/**
 * Forwards the 上页 (previous page) button to jButton3_actionPerformed.
 */
class Frame6_jButton3_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton3_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}

/**
 * Forwards the 下页 (next page) button to jButton5_actionPerformed.
 */
class Frame6_jButton5_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton5_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton5_actionPerformed(e);
    }
}

/**
 * Forwards Enter in the page-number field to jTextField1_actionPerformed.
 */
class Frame6_jTextField1_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jTextField1_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}

/**
 * Forwards the 首页 (first page) button to jButton4_actionPerformed.
 */
class Frame6_jButton4_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton4_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton4_actionPerformed(e);
    }
}

/**
 * Forwards the 添加 button to jButton8_actionPerformed.
 */
class Frame6_jButton8_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton8_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton8_actionPerformed(e);
    }
}

/**
 * Forwards the 删除 button to jButton7_actionPerformed.
 */
class Frame6_jButton7_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton7_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton7_actionPerformed(e);
    }
}

/**
 * Forwards the 封装 button to jButton6_actionPerformed.
 */
class Frame6_jButton6_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_jButton6_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton6_actionPerformed(e);
    }
}

/**
 * Forwards the 按照命名规则 radio button to rb1_actionPerformed.
 */
class Frame6_rb1_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_rb1_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.rb1_actionPerformed(e);
    }
}

/**
 * Forwards the 按照原文名称 radio button to rb2_actionPerformed.
 */
class Frame6_rb2_actionAdapter implements java.awt.event.ActionListener {

    FrmYuedu adaptee;

    Frame6_rb2_actionAdapter(FrmYuedu adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.rb2_actionPerformed(e);
    }
}
