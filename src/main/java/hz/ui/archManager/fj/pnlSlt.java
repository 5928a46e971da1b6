/*
 * A thumbnail panel for page i (1-based) of a PnlFj viewer. jbInit builds a 150x200 label that
 * holds the image given to setIm, places the page's name from f.vpage below it and appends the
 * label to f.vv. Pressing a thumbnail moves the highlight border onto it and sets f.jb to the y
 * position of the matching page panel in f.pn. Then, on a new thread, it selects that page in
 * f.combpage and calls f.showImg. setIm must come before jbInit for the label to start with an
 * icon; addImgs can set it later.
 */
package hz.ui.archManager.fj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class pnlSlt extends JPanel {
  private BorderLayout borderLayout1 = new BorderLayout();

  PnlFj f;

  int i;

  Image im = null;

  JLabel labImg = new JLabel();

  BufferedImage ai = null;

  /**
   * Only stores f and i; jbInit must be called to build the contents.
   */
  public pnlSlt(PnlFj f, int i) {
    try {
      this.f = f;
      this.i = i;
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  void setBfi() {
  }

  void setIm(Image im) {
    this.im = im;
  }

  public void jbInit() throws Exception {
    setLayout(borderLayout1);
    JPanel p = new JPanel();
    p.setBackground(f.c);
    p.setName(Integer.toString(i));

    java.awt.event.MouseAdapter aopenfy = new java.awt.event.MouseAdapter() {
      @Override
	public void mousePressed(MouseEvent e) {
        // Any thumbnail currently bearing border1 gets border2, so only the pressed one is marked
        // afterwards.
        for (int a = 0; a < f.vv.size(); a++) {
          if (f.vv.get(a).getBorder() == f.border1) {
            f.vv.get(a).setBorder(f.border2);
          }
        }
        ((JLabel) e.getSource()).setBorder(f.border1);

        // p's name was set to i as text, so pc equals i; for example, the third thumbnail selects
        // page 3.
        final int pc = Integer.parseInt(p.getName());
        final JPanel pnl = (JPanel) f.pn.getComponent(i - 1);
        Point p = pnl.getLocation();
        f.jb.setValue(p.y);
        new Thread() {
          @Override
		public void run() {
            // The item listener is detached while the page is selected programmatically, so f.it
            // does not react to it. showImg is called directly instead, and then the listener is
            // reattached.
            f.combpage.removeItemListener(f.it);
            f.combpage.setSelectedItem(pc);
            f.showImg();
            f.combpage.addItemListener(f.it);
            interrupt();
          }
        }.start();

      }
    };
    labImg.addMouseListener(aopenfy);

    if (i == 1) {
      labImg.setBorder(f.border1); // 第一个预览默认选中
    } else {
      labImg.setBorder(f.border2);
    }
    labImg.setMaximumSize(new Dimension(150, 200));
    labImg.setMinimumSize(new Dimension(150, 200));
    labImg.setPreferredSize(new Dimension(150, 200));
    if (im != null) {
      labImg.setIcon(new ImageIcon(im));
    }
    JLabel labpageNO = new JLabel();
    // vpage is 0-based while i is 1-based, hence i - 1.
    labpageNO.setText(f.vpage.get(i - 1).toString());
    JPanel jPanel7 = new JPanel();
    jPanel7.setBackground(f.c);
    p.add(labImg);
    this.add(p, BorderLayout.CENTER);

    this.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(labpageNO);
    f.vv.addElement(labImg);
  }

  /**
   * pageNO is 0-based. The path is relative to the working directory, and the result is null when
   * the read fails.
   */
  BufferedImage getPageBif(int pageNO) {
    BufferedImage bf = null;
    try {
      bf = ImageIO.read(new File("TEMP\\" + f.vpage.get(pageNO).toString()));
    } catch (IOException ex) {
    }
    return bf;
  }

  /**
   * Replaces the icon after jbInit has built the label; im must be set first.
   */
  void addImgs() {
    labImg.setIcon(new ImageIcon(im));
    labImg.repaint();
    labImg.revalidate();
  }
}
