/*
 * Prints a list of images through java.awt.print, one page per image, with each page sized to its
 * image and no margin. print builds a Book holding one PageFormat per image and shows the print
 * dialog. If the user accepts, one thread opens a modal progress dialog while another runs the
 * job, and MyPrintable draws each requested image and updates the bar. A message box then reports
 * either the image count printed or the failure.
 */
package hz.ui.archManager.fj;

import hz.model.Msgbox;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class runPrintFile {

  private int pages = 0;

  Vector<BufferedImage> file;

  DiaPrintFile dpf;

  JProgressBar jpb = new JProgressBar();

  JDialog dia = new JDialog(dpf, "打印", true);

  public runPrintFile(DiaPrintFile dpf, Vector<BufferedImage> file) {
    this.file = file;
    this.dpf = dpf;
    pages = file.size();
  }

  public void print() throws PrinterException {
    PrinterJob job = PrinterJob.getPrinterJob();
    MyPrintable p = new MyPrintable();
    Book book = new Book();
    for (int i = 0; i < file.size(); i++) {
      double inch = 0;// 打印起点坐标
      PageFormat pf = new PageFormat();
      Paper paper = pf.getPaper();
      pf.setOrientation(PageFormat.PORTRAIT); 
      
      int iw = file.get(i).getWidth();
      int ih = file.get(i).getHeight();

      // Paper units are 1/72 inch, so an 800x600 image gives an 800x600-point page (about 11.1 x
      // 8.3 inches), with the imageable area starting at 0,0.
      paper.setSize(iw, ih);
      paper.setImageableArea(inch, inch, iw, ih);
      pf.setPaper(paper);

      // One Printable serves every page and picks its image by the page index the book passes.
      book.append(p, pf);
      job.setPageable(book);

    }
    // If the dialog is cancelled, nothing is printed and no progress dialog appears.
    if (job.printDialog()) {
      // The dialog is modal, so setVisible(true) blocks; running it on its own thread lets the
      // print thread below start.
      new Thread() {
        @Override
        public void run() {
          JPanel pnl = new JPanel();
          dia.getContentPane().add(pnl);
          pnl.setLayout(new BorderLayout());
          pnl.add(jpb, BorderLayout.CENTER);
          jpb.setStringPainted(true);
          dia.setBounds(0, 0, 400, 58);
          dia.setLocationRelativeTo(null);

          dia.setVisible(true);
        }
      }.start();
      // One step per image: MyPrintable shows the page index it is asked for, however often.
      jpb.setMaximum(file.size());
      jpb.setMinimum(0);

      new Thread() {
        @Override
        public void run() {
          try {
            // Blocks until the job finishes, and only then is the progress dialog hidden and the
            // result shown.
            job.print();
            dia.setVisible(false);
            new Msgbox(1, "打印", "成功打印 " + pages + " 份电子文件，完成！");
          } catch (PrinterException ex) {
            dia.setVisible(false);
            new Msgbox(1, "打印", "打印失败！");
          }
        }
      }.start();
    }
  }

  private class MyPrintable implements Printable {
    public int print(Graphics graphics, PageFormat pageFormat, int i) throws PrinterException {
      // Moves the origin to the imageable area (0,0 here), then draws the image at its full pixel
      // size.
      graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
      int iw = file.get(i).getWidth();
      int ih = file.get(i).getHeight();
      graphics.drawImage(file.get(i), 0, 0, iw, ih, null);

      // The book asks for page i once or more; the label and bar show page i + 1. The dialog is
      // hidden once job.print() has returned.
      jpb.setString("正在打印第 " + (i + 1) + "/" + file.size() + " 份电子文件");
      jpb.setValue(i + 1);
      return Printable.PAGE_EXISTS;
    }

  }
}
