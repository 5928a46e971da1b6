/*
 * Sends one image file straight to the default print service as a JPEG stream on ISO A4 paper:
 * portrait when index is 0, landscape otherwise. A file that cannot be opened, a missing printer
 * and a print failure are each reported in a warning dialog. Once the stream is open, it is closed
 * on every path.
 */
package hz.ui.archManager.fj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JOptionPane;

public class runPrintFilecp {
  // 从path传入要打印的文件路径
  public void printFile(String path, int index) {

    // Stays null when the file cannot be opened, which leads to the file-error dialog at the end.
    FileInputStream textStream = null;
    try {
      File file = new File(path);
      textStream = new FileInputStream(file);

    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (textStream != null) {
      // The stream is declared as JPEG data; a service that cannot take this flavour makes
      // job.print throw a PrintException, handled below.
      DocFlavor flavor = DocFlavor.INPUT_STREAM.JPEG;
      PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
      if (printService == null) {
        closeStream(textStream);
        JOptionPane.showConfirmDialog(null, "未找到打印机！", "系统提示", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
        return;
      }

      DocPrintJob job = printService.createPrintJob();
      PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
      pras.add(MediaSizeName.ISO_A4); // 纸张
      // Only 0 gives portrait; any other value, for example 1 or -1, gives landscape.
      if (index == 0) {
        pras.add(OrientationRequested.PORTRAIT); // 纵向打印
      } else {
        pras.add(OrientationRequested.LANDSCAPE); // 横向打印
      }
      DocAttributeSet das = new HashDocAttributeSet();
      Doc doc = new SimpleDoc(textStream, flavor, das);
      try {
        job.print(doc, pras);
      } catch (PrintException pe) {
        pe.printStackTrace();
        JOptionPane.showConfirmDialog(null, "打印失败！", "系统提示", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
      } finally {
        closeStream(textStream);
      }
    } else {
      JOptionPane.showConfirmDialog(null, "文件错误！", "系统提示", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Close errors are only printed, so the caller carries on normally.
   */
  private void closeStream(FileInputStream stream) {
    try {
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
