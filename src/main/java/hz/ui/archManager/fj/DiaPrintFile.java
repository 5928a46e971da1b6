/*
 * Shows the photos listed in pf.vPhotoInfo as thumbnails and lets the user mark some of them. It
 * can print the marked photos or one selected photo, or open a larger view of one. Each vPhotoInfo
 * entry is read with a file path in s[1] and a photo number in s[2]. Photos are split into pages
 * of 15: mm holds each page's numbers, and m holds the full images of the page on screen. The
 * loader thread started in jbInit fills page 1, and the pager buttons call setShowPage, which
 * refills the list and m on a new thread; marks are the visibility of each row's first component,
 * counted in selNum.
 */
package hz.ui.archManager.fj;

import doctest.GoodScaleImage;
import hz.model.ChbBorder;
import hz.model.Msgbox;
import hz.model.SystemImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DiaPrintFile extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    /**
     * Source of the photo list and of div, which getWH uses; the loading threads and printAll read
     * vPhotoInfo from it.
     */
    PnlShowJpg pf = null;
    public DefaultListModel lsImgModel = new DefaultListModel();
    public HzListView list = new HzListView(lsImgModel);
    FlowLayout flowLayout1 = new FlowLayout();
    JPopupMenu popu = new JPopupMenu();
    JMenuItem menuLookFile = new JMenuItem("查看文件");
    JMenuItem menuPrintOne = new JMenuItem("打印此页文件");
    JMenuItem menuPrintAll = new JMenuItem("打印所有被标记的文件");
    JCheckBox chbSel = new JCheckBox("", false);
    ChbBorder cbftp = new ChbBorder(chbSel, jScrollPane1, BorderFactory
                                                     .createEtchedBorder());
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * Maps photo number to full-size image, for the page currently shown only; it is cleared and
     * refilled on each page change, and printOne, printAll and lookFile find images here by
     * comparing the key with a row's name.
     */
    Map<Integer, BufferedImage> m = new HashMap();
    /**
     * Number of marked rows on the current page, kept in step by the click listener and selAll and
     * shown in the check box text.
     */
    int selNum = 0;
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JComboBox jComboBox1 = new JComboBox();
    JPanel jPanel4 = new JPanel();
    JButton btnLast = new JButton();
    JButton btnPrior = new JButton();
    JButton btnNext = new JButton();
    JButton btnFirst = new JButton();
    /**
     * 1-based number of the page shown; the pager handlers keep it between 1 and mm.size().
     */
    int selPage = 1;
    /**
     * Maps a page number, counted from 1, to a Vector of the Integer photo numbers on that page;
     * the loader builds it once.
     */
    Map<Integer, Vector> mm = new HashMap();
    /**
     * Started at the end of jbInit and joined by windowClose.
     */
    private Thread loader;

    public DiaPrintFile(Frame owner, String title, boolean modal,
                        PnlShowJpg pf) {
        // The closing listener is registered first; with DISPOSE_ON_CLOSE the window still
        // delivers windowClosing, so closing from the title bar runs windowClose.
        super(owner, title, modal);
        closeFrame();
        try {
            this.pf = pf;
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // jbInit also starts the loader thread, so pack can run while page 1 is still loading;
            // an exception here is only printed, and the dialog is still created.
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only the title-bar close goes through windowClose; the Close button calls dispose directly.
     */
    void closeFrame() { //关闭窗体的时候要清除图片内存
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    windowClose();
                }
            });
    }

    void windowClose() { //关闭窗
        try {
            // Waits for the loader to finish filling list, m and mm before they are cleared and
            // set to null; an interrupt ends the wait early, and the clearing goes ahead.
            loader.join();
        } catch (InterruptedException ex) {
        }
        list.removeAll();
        list = null;
        mm.clear();
        mm = null;
        m.clear();
        m = null;
        jScrollPane1 = null;
        this.dispose();
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jButton1.setText("打印");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText("关闭");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jLabel1.setText("     注：有");
        jLabel2.setIcon(SystemImage.imgSign);
        jLabel3.setText("此标记的文件，是要准备打印的文件，可以用鼠标点击文件“添加”或“取消”标记！");
        jLabel3.setForeground(Color.red);
        jLabel1.setForeground(Color.red);
        jPanel3.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        btnLast.setText("末页");
        // Each pager button reaches its handler through a small adapter class that holds this
        // dialog.
        btnLast.addActionListener(new DiaPrintFile_btnLast_actionAdapter(this));
        btnPrior.setText("上一页");
        btnPrior.addActionListener(new DiaPrintFile_btnPrior_actionAdapter(this));
        btnNext.setText("下一页");
        btnNext.addActionListener(new DiaPrintFile_btnNext_actionAdapter(this));
        btnFirst.setText("首页");
        btnFirst.addActionListener(new DiaPrintFile_btnFirst_actionAdapter(this));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel2.add(jButton1);
        jPanel2.add(jButton2);
        jPanel2.add(jLabel1);
        jPanel2.add(jLabel2);
        jPanel2.add(jLabel3);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.setBorder(cbftp);
        jScrollPane1.getViewport().add(list);
        // Left clicks toggle marks and right clicks open popu; see CheckListMouseListener.
        list.addMouseListener(new CheckListMouseListener());
        menuPrintOne.setIcon(SystemImage.imgPrintOne);
        menuPrintAll.setIcon(SystemImage.imgPrintAll);
        menuLookFile.setIcon(SystemImage.imglookFile);
        popu.add(menuLookFile);
        popu.add(menuPrintOne);
        popu.add(menuPrintAll);
        jPanel3.add(jComboBox1);
        panel1.add(jPanel2, BorderLayout.NORTH);
        panel1.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(btnFirst);
        jPanel4.add(btnNext);
        jPanel4.add(btnPrior);
        jPanel4.add(btnLast);
        MouseListener selAction = new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    selAll();
                }
            };
        chbSel.addMouseListener(selAction);
        // The menu items react on mouse release rather than through action listeners; printOne and
        // lookFile act on the row that the right click selected.
        MouseListener printOneAction = new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    printOne();
                }
            };
        menuPrintOne.addMouseListener(printOneAction);
        MouseListener printAllAction = new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    printAll();
                }
            };
        menuPrintAll.addMouseListener(printAllAction);
        MouseListener lookFileAction = new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    lookFile();
                }
            };
        menuLookFile.addMouseListener(lookFileAction);
        chbSel.setText("选择全部文件    未选择要打印的文件");
        // Hidden until the loader finds more than one page.
        jPanel4.setVisible(false);

        loader = new Thread() {
            public void run() {
                int page = 1;
                // Page count example: 32 photos give fullPages 2 and rest 2, so page is 3; 15
                // photos give page 1, and 0 photos also give page 1.
                int fullPages = pf.vPhotoInfo.size() / 15; //能够系整的页数
                int rest = pf.vPhotoInfo.size() % 15; //系整后剩余的图片张数
                if (pf.vPhotoInfo.size() <= 15) {
                    page = 1;
                } else {
                    if (rest != 0)
                        page = fullPages + 1;
                    else
                        page = fullPages;
                }
                // Each page first gets 15 consecutive numbers, so page k+1 holds 15k+1 to 15k+15.
                for (int k = 0; k < page; k++) { //总的存放方式
                    Vector v = new Vector();
                    for (int kk = 15 * k + 1; kk < 15 * k + 16; kk++)
                        v.add(kk);
                    mm.put(k + 1, v);
                }
                // A partial last page is rebuilt with only the remaining numbers: with 32 photos
                // page 3 becomes 31 and 32 instead of 31 to 45, and with 10 photos the single page
                // becomes 1 to 10.
                if (rest != 0) { //需要修改最后一页的存放情况
                    mm.remove(page);
                    Vector v = new Vector();
                    for (int k = 1; k < rest + 1; k++)
                        v.add((page - 1) * 15 + k);
                    mm.put(page, v);
                }
                // With more than one page the pager is shown with every button disabled while page
                // 1 loads; afterwards only Next and Last are enabled, because First and Prior make
                // no sense on page 1.
                if (mm.size() > 1) { //超过显示一页的显示出按纽
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                    jPanel4.setVisible(true);
                    btnFirst.setEnabled(false);
                    btnPrior.setEnabled(false);
                    Vector v = mm.get(1);
                    // For each number on page 1, every vPhotoInfo entry whose s[2] equals it is
                    // loaded, so a duplicated number adds more than one row while m keeps only the
                    // last image.
                    for (int i = 0; i < v.size(); i++) { //实际得到的图片数量
                        for (int j = 0; j < pf.vPhotoInfo.size(); j++) {
                            String[] s = pf.vPhotoInfo.get(j);
                            if (s[2].equals(Integer.toString((Integer) v.get(i)))) {
                                BufferedImage photoImg = null;
                                try {
                                    photoImg = ImageIO
                                            .read(new File(s[1]));
                                } catch (IOException ex) {
                                }
                                // A file that can't be read or decoded leaves photoImg null and is
                                // skipped, so that number gets no row and no entry in m.
                                if (photoImg == null)
                                    continue;
                                new GoodScaleImage();
                                // Thumbnails are scaled to 150 by 200 for the list row, while the
                                // full image is kept in m for printing and viewing.
                                BufferedImage ai = GoodScaleImage
                                                   .getFasterScaledInstance(photoImg,
                                        150,
                                        200,
                                        true);
                                lsImgModel
                                        .addElement(list.getImagePnl(s[2],
                                        new ImageIcon(ai)));
                                // Keyed by the page's Integer number that matched s[2].
                                m.put((Integer) v.get(i), photoImg);
                            }
                        }
                    }
                    btnNext.setEnabled(true);
                    btnLast.setEnabled(true);
                } else {
                    // A single page loads every entry in list order without matching s[2]; the m
                    // key is v.get(j), the entry's position plus one, while the row is built from
                    // s[2].
                    Vector v = mm.get(1);
                    for (int j = 0; j < pf.vPhotoInfo.size(); j++) {
                        String[] s = pf.vPhotoInfo.get(j);
                        BufferedImage photoImg = null;
                        try {
                            photoImg = ImageIO
                                       .read(new File(s[1]));
                        } catch (IOException ex) {
                        }
                        if (photoImg == null)
                            continue;
                        new GoodScaleImage();
                        BufferedImage ai = GoodScaleImage
                                           .getFasterScaledInstance(photoImg, 150, 200, true);
                        lsImgModel.addElement(list.getImagePnl(s[2],
                                new ImageIcon(ai)));
                        m.put((Integer) v.get(j), photoImg);
                    }
                }
                this.interrupt();
            }
        };
        loader.start();
    }

    /**
     * Driven by the check box's mouse release; checking marks every row and sets selNum to
     * m.size(), the number of images loaded for the page shown, and unchecking clears every mark.
     */
    void selAll() { //选择全部或不选
        if (chbSel.isSelected()) {
            for (int i = 0; i < lsImgModel.getSize(); i++) {
                JPanel item = (JPanel) list.getModel().getElementAt(i);
                item.getComponent(0).setVisible(true);
            }
            list.clearSelection();
            selNum = m.size();
            chbSel.setText("选择全部文件    当前一共选择了“" + selNum + "”份文件");
        } else {
            for (int i = 0; i < lsImgModel.getSize(); i++) {
                JPanel item = (JPanel) list.getModel().getElementAt(i);
                item.getComponent(0).setVisible(false);
            }
            list.clearSelection();
            selNum = 0;
            chbSel.setText("选择全部文件    未选择要打印的文件");
        }
    }


    /**
     * Handles clicks on the thumbnail list: a left click toggles a row's mark, and a right click
     * selects the row and opens popu.
     */
    class CheckListMouseListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            JList list = (JList) e.getSource();
            // locationToIndex gives the nearest row even for a click past the last cell, so the
            // cell bounds are checked below before acting.
            int index = list.locationToIndex(e.getPoint());
            if (index < 0)
                return;
            JPanel item = (JPanel) list.getModel().getElementAt(index);
            Rectangle rect = list.getCellBounds(index, index);
            Point p = e.getPoint();
            if (e.getButton() == MouseEvent.BUTTON1) {
                if (rect.contains(p)) {
                    // Unmarking also unchecks the select-all box, since not every row is marked
                    // any more.
                    if (item.getComponent(0).isVisible()) {
                        item.getComponent(0).setVisible(false);
                        chbSel.setSelected(false);
                        selNum = selNum - 1;
                        if (selNum == 0)
                            chbSel.setText("选择全部文件    未选择要打印的文件");
                        else
                            chbSel.setText("选择全部文件    当前一共选择了“" + selNum + "”份文件");
                        jScrollPane1.repaint();
                        jScrollPane1.revalidate();
                    } else {
                        // Marking only raises the count; the select-all box is left as it is, even
                        // when every row becomes marked.
                        selNum = selNum + 1;
                        if (selNum == 0)
                            chbSel.setText("选择全部文件    未选择要打印的文件");
                        else
                            chbSel.setText("选择全部文件    当前一共选择了“" + selNum + "”份文件");
                        jScrollPane1.repaint();
                        jScrollPane1.revalidate();
                        item.getComponent(0).setVisible(true);
                    }
                    list.repaint();
                    list.revalidate();
                } else {
                    list.clearSelection();
                }
                list.repaint(rect);
            }
            if (SwingUtilities.isRightMouseButton(e)) { //如果是右击表格=》就从弹出式菜单
                if (rect.contains(p)) {
                    // Selecting the row lets printOne and lookFile, which read getSelectedValue,
                    // act on the row that was clicked.
                    list.setSelectedIndex(index);
                    popu.show(e.getComponent(), e.getX(), e.getY());
                } else {
                    list.clearSelection();
                }
                list.repaint(rect);
            }
        }
    }

    public void jButton1_actionPerformed(ActionEvent e) {
        printAll();
    }

    /**
     * Puts the image whose m key matches the selected row's name into a one-element Vector and
     * prints it; with no match the Vector stays empty. A PrinterException is reported in a message
     * box.
     */
    void printOne() { //得到指点页的打印文件，并开始打印
        Vector v = new Vector();
        // Set by the right click that opened the menu.
        JPanel item = (JPanel) list.getSelectedValue();
        Set set = m.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            if (item.getName().equals(me.getKey().toString())) {
                v.addElement((BufferedImage) me.getValue());
                break;
            }
        }
        runPrintFile pt = new runPrintFile(this, v);
        try {
            pt.print();
        } catch (PrinterException ex) {
            new Msgbox(1, "打印", "打印失败！");
        }
    }


    /**
     * Collects the names of marked rows and prints the matching photo files. It shows a
     * message instead when nothing marked has an image.
     */
    void printAll() {
        // vpf holds the names of the marked rows on the current page.
        Vector<String> vpf = new Vector();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            JPanel item = (JPanel) list.getModel().getElementAt(i);
            if (item.getComponent(0).isVisible()) {
                vpf.addElement(item.getName());
            }
        }
        Set set = m.entrySet();
        Iterator it = set.iterator();
        Vector v = new Vector();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            if (vpf.contains(me.getKey().toString())) {
                v.addElement((BufferedImage) me.getValue());
            }
        }
        // v only decides whether any marked photo has an image loaded. The printing below reads
        // the marked photos' own files.
        if (v.size() == 0) {
            new Msgbox(1, "打印", "请选择电子文件后，才可以打印！");
            return;
        }
        // file[i] is the file of photo number i+1, in the order the viewer loaded them.
        File[] file = new File[pf.vPhotoInfo.size()];
        for (int i = 0; i < file.length; i++) {
            file[i] = new File(pf.vPhotoInfo.get(i)[1]);
        }
        if (file != null) {
            // Inside this block pf names the print helper and hides the pf field.
            runPrintFilecp pf = new runPrintFilecp();
            // The i-th file is printed when photo number i+1 is marked.
            for (int i = 0; i < file.length; i++) {
                if (vpf.contains(String.valueOf(i + 1))) {
                    String filePath = file[i].getPath();
                    BufferedImage photoImg = null;
                    try {
                        photoImg = ImageIO
                                   .read(new File(filePath));
                    } catch (IOException ex1) {
                    }
                    if (photoImg == null)
                        continue;
                    // Orientation flag for printFile: 1 when the image is wider than tall, else 0;
                    // a 1600 by 1200 photo gives 1 and a square one gives 0.
                    int width = photoImg.getWidth();
                    int height = photoImg.getHeight();
                    int index = 0;
                    if (width > height)
                        index = 1;
                    else
                        index = 0;
                    pf.printFile(filePath, index);
                }
            }
            // The notice runs on its own thread so that printAll returns without waiting for the
            // dialog to be closed.
            new Thread() {
                public void run() {
                    JOptionPane.showConfirmDialog(null, "正在打印！", "系统提示",
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.INFORMATION_MESSAGE);
                    this.interrupt();
                }
            }.start();
        }
    }

    /**
     * Opens a modal dialog showing the selected row's image scaled by getWH and titled with its
     * photo number; if no m key matches, the dialog opens empty with an empty title.
     */
    void lookFile() {
        JPanel pnl = new JPanel();
        JDialog dia = new JDialog(this, "", true);
        dia.getContentPane().add(pnl);
        pnl.setLayout(new BorderLayout());
        JPanel item = (JPanel) list.getSelectedValue();
        String title = "";
        Set set = m.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            if (item.getName().equals(me.getKey().toString())) {
                BufferedImage bi = (BufferedImage) me.getValue();
                title = me.getKey().toString();
                int[] wh = getWH(bi.getWidth(), bi.getHeight());
                new GoodScaleImage();
                BufferedImage ai = GoodScaleImage
                                   .getFasterScaledInstance(bi, wh[0], wh[1], true);
                JLabel lab = new JLabel(new ImageIcon(ai));
                pnl.add(lab, BorderLayout.CENTER);
                dia.setBounds(0, 0, wh[0], wh[1]);
                break;
            }
        }
        dia.setTitle(title);
        dia.setLocationRelativeTo(null); //窗口居中

        // Because the dialog is modal, setVisible blocks here until the viewer is closed.
        dia.setVisible(true);
    }

    /**
     * Picks the viewer size for a w1 by h1 image against a limit of 800 wide and 600 high; an
     * image within both limits keeps its size, so 640 by 480 returns 640 and 480. Sides over a
     * limit are set to the limit, and the other side is derived through pf.div with 8 as its last
     * argument.
     */
    public int[] getWH(int w1, int h1) {
        int[] wh = new int[2];
        int ww = 800;
        int hw = 600;
        int iw = w1;
        int ih = h1;
        int w = 0;
        int y = 0;
        if (iw > ih) { //宽度大于高度
            // Wide image over 800: the width is set to 800 and the height derived from it; if that
            // height still exceeds 600, the height is set to 600 and the width derived again from
            // it.
            if (iw > ww) {
                w = ww;
                double dc = pf.div(w * ih, iw, 8);
                y = (int) dc;
                if (y > hw) {
                    double d = pf.div(ww * hw, y, 8);
                    w = (int) d;
                    y = hw;
                }
            } else {
                // Wide image no more than 800 wide but over 600 high, such as 780 by 700: the
                // height becomes 600 and the width is derived from it.
                if (ih > hw) { //图片高度与设定高度比大
                    double dc = pf.div(iw * hw, ih, 8);
                    w = (int) dc;
                    y = hw;
                } else { //原样显示出
                    w = iw;
                    y = ih;
                }
            }
        } else { //高度大于或等于宽度的情况
            // Square or tall image: only the 600 height limit is applied, and the width is derived
            // from it.
            if (ih > hw) {
                y = hw;
                double dc = pf.div(iw * hw, ih, 8);
                w = (int) dc;
            } else {
                w = iw;
                y = ih;
            }
        }
        wh[0] = w;
        wh[1] = y;
        return wh;
    }

    /**
     * Closes without going through windowClose, so the loader is not joined and the maps are not
     * cleared here.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Goes straight to page 1 and reloads, even when page 1 is already shown.
     */
    public void btnFirst_actionPerformed(ActionEvent e) {
        selPage = 1;
        setShowPage();
    }

    /**
     * Refuses to go past the last page and shows a message; otherwise selPage advances before the
     * reload.
     */
    public void btnNext_actionPerformed(ActionEvent e) {
        if (selPage == mm.size()) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "当前已经是最后一页，不能显示下一页。");
            return;
        }
        selPage++;
        setShowPage();
    }

    /**
     * Reloads the list for selPage on a new thread: it disables the buttons, empties the list and
     * m, loads the page's photos as the loader does for page 1, and resets the marks. It then
     * re-enables the buttons except First and Prior on page 1 and Next and Last on the last page,
     * so with a single page all four stay off.
     */
    void setShowPage() {
        new Thread() {
            public void run() {
                btnFirst.setEnabled(false);
                btnNext.setEnabled(false);
                btnPrior.setEnabled(false);
                btnLast.setEnabled(false);
                lsImgModel.removeAllElements();
                m.clear();
                Vector v = mm.get(selPage);
                for (int i = 0; i < v.size(); i++) { //实际得到的图片数量
                    // Same matching as the loader's multi-page path: entries whose s[2] equals a
                    // page number are loaded, and unreadable files are skipped.
                    for (int j = 0; j < pf.vPhotoInfo.size(); j++) {
                        String[] s = pf.vPhotoInfo.get(j);
                        if (s[2].equals(Integer.toString((Integer) v.get(i)))) {
                            BufferedImage photoImg = null;
                            try {
                                photoImg = ImageIO
                                           .read(new File(s[1]));
                            } catch (IOException ex) {
                            }
                            if (photoImg == null)
                                continue;
                            new GoodScaleImage();
                            BufferedImage ai = GoodScaleImage
                                               .getFasterScaledInstance(photoImg, 150, 200, true);
                            lsImgModel.addElement(list.getImagePnl(s[2],
                                    new ImageIcon(ai)));
                            m.put((Integer) v.get(i), photoImg);
                        }
                    }
                }
                // The rows are new and unmarked, so the count and the select-all box are reset.
                selNum = 0;
                chbSel.setSelected(false);
                chbSel.setText("选择全部文件    未选择要打印的文件");
                System.out.println(chbSel.getText());
                btnFirst.setEnabled(true);
                btnNext.setEnabled(true);
                btnPrior.setEnabled(true);
                btnLast.setEnabled(true);
                if (selPage == mm.size()) {
                    btnLast.setEnabled(false);
                    btnNext.setEnabled(false);
                }
                if (selPage == 1) {
                    btnFirst.setEnabled(false);
                    btnPrior.setEnabled(false);
                }

            }
        }.start();

    }

    /**
     * Refuses to go before page 1 and shows a message; otherwise it steps back and reloads.
     */
    public void btnPrior_actionPerformed(ActionEvent e) {
        if (selPage == 1) {
            javax.swing.JOptionPane.showMessageDialog(this,
                    "当前已经是第一页，不能显示上一页。");
            return;
        }
        selPage--;
        setShowPage();
    }

    /**
     * Jumps to the last page, whose number equals mm.size() because pages are numbered from 1
     * without gaps.
     */
    public void btnLast_actionPerformed(ActionEvent e) {
        selPage = mm.size();
        setShowPage();
    }


}
