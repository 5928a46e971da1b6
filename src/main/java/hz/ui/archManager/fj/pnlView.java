/*
 * A panel that shows one page (0-based pageNO) of a PnlFj viewer in a single centred label.
 * getPageBif loads that page's image from the temp folder. setPageBfi supplies bi, which setsiz
 * needs in order to work out the display size and store both the original and the display sizes in
 * f. addImg and removeImg swap the label's icon. Releasing the mouse on the label rotates the page
 * through f.rotatePicture when rotation is enabled.
 */
package hz.ui.archManager.fj;

import hz.model.StaticVariable;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class pnlView extends JPanel {
  JLabel lab = new JLabel();

  PnlFj f;

  BufferedImage bi;

  int pageNO;

  int keyCode = 0;

  public pnlView(PnlFj f, int pageNO) {
    this.f = f;
    this.pageNO = pageNO;
    init();
  }

  BufferedImage getPageBif() {
    BufferedImage bf = null;
    // Uses the same vpage entry as the panel name set in init, so the file name and the panel name
    // match.
    String path = StaticVariable.TEMPPATH + "\\" + f.vpage.get(pageNO).toString();
    File f = new File(path);
    try {
      bf = ImageIO.read(f);
    } catch (IOException ex) {
    }
    return bf;
  }

  void setPageBfi(BufferedImage bfis) {
    this.bi = bfis;
  }

  /**
   * f.initBl is computed only while it is 0, from whichever mode is active at that moment, and
   * later pages reuse that ratio. In page-width mode the pane width minus 40 is used; for example,
   * an 840-px pane gives compW 800.
   */
  void setsiz() {
    int iw = bi.getWidth(); // 图片宽度
    int ih = bi.getHeight(); // 图片高度

    int w = 0;
    int y = 0;
    if ("页宽".equals(f.combbl.getSelectedItem().toString())) {// 页宽模式
      int compW = f.jScrollPane1.getWidth() - 40;
      if (f.initBl == 0) {// 首次设置比例
        f.initBl = f.div(compW, iw, 8);
      }
      w = (int) f.mul(f.initBl, iw);
      y = (int) f.mul(f.initBl, ih);
    } else {// 页高模式
      int compH = f.jScrollPane1.getHeight();
      if (f.initBl == 0) {// 首次设置比例
        f.initBl = f.div(compH, ih, 8);
      }
      w = (int) f.mul(f.initBl, iw);
      y = (int) f.mul(f.initBl, ih);
    }
    f.initImageW = iw;
    f.initImageH = ih;
    f.showImageW = w;
    f.showImageH = y;
  }

  void init() {
    this.setLayout(new BorderLayout());
    this.setBackground(f.c);
    this.add(lab, BorderLayout.CENTER);

    MouseListener labAction = new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        labAction();
      }
    };
    // The panel is named after its page's file name.
    this.setName(f.vpage.get(pageNO).toString());
    lab.addMouseListener(labAction);
  }

  void labAction() {
    // Acts only in rotate mode. The clockwise button wins if both are selected, and nothing
    // happens when neither is.
    if (f.isrotate) {
      if (f.btnClockwise.isSelected()) {
        f.rotate = 90;
        f.rotatePicture(this);
      } else if (f.btnCounterclockwise.isSelected()) {
        f.rotate = -90;
        f.rotatePicture(this);
      }
    }
  }

  /**
   * Revalidating after setting the icon lets the label's preferred size follow the new image.
   */
  void addImg(Image im) {
    lab.setIcon(new ImageIcon(im));
    lab.revalidate();
    this.repaint();
    this.revalidate();
  }

  void removeImg() {
    lab.setIcon(null);
    lab.revalidate();
  }
}
