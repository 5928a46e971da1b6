/*
 * Writes one image file into a new PDF. The constructor binds a document to a file stream, adds
 * the image centred, and closes the document; any failure is printed where caught and rethrown to
 * the caller.
 */
package hz.ui.archManager.fengzhuang;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 把jpg转换成pdf文档
 */
public class JpgToPdf {
	Document document;

	PdfContentByte cb;

	public JpgToPdf(String filename, String jpgfile) throws Exception{
		Document doc = new Document();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			// The writer must be attached before open so the document's content is sent to out.
			PdfWriter.getInstance(doc, out);
			doc.open();
			Image jpg = null;
			try {
				jpg = Image.getInstance(jpgfile);
			} catch (MalformedURLException ex) {
				throw ex;
			} catch (IOException ex) {
				throw ex;
			} catch (BadElementException ex) {
				throw ex;
			}
			jpg.setAlignment(Image.MIDDLE);
			doc.add(jpg);
			doc.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (DocumentException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// An exception can leave the document open, so it is closed here before the stream,
			// and out is closed whether or not an exception occurred.
			if (doc.isOpen()) {
				try {
					doc.close();
				} catch (RuntimeException e) {
					// nothing was written to a page; the stream is closed below
				}
			}
			if (out != null) {
				out.close();
			}
		}

	}

	public static void main(String[] args) {
		String filename = "c:/d.pdf";
		String jpgfile = "c:/b.jpg";
	}
}
