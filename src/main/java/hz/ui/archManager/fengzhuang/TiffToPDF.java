/*
 * Converts a multi-frame TIFF into a PDF with one frame per page. The constructor opens the shared
 * document against a file stream, stores the writer's direct content in cb, and calls addImage.
 * addImage reads each frame through a JimiCanvas, redraws it into an indexed-colour BufferedImage
 * and hands it to addIMG. addIMG sizes the image from width and height found by walking the TIFF
 * directory chain, draws it at an absolute position through cb, then starts a new page, so
 * addImage depends on cb being set and document being open.
 */
package hz.ui.archManager.fengzhuang;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.jimi.core.component.JimiCanvas;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFDirectory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

/**
 * 使tiff文件转换成 PDF文件
 */

public class TiffToPDF  {
	Document document = new Document();

	PdfContentByte cb;

	/**
	 * 构造函数
	 * 
	 * @param filename
	 *            文件存放的路径和名
	 */
	public TiffToPDF(String filename, String strImages) throws Exception {
        // The stream is opened before the try, so if the file cannot be created the exception
        // propagates before anything needs closing.
        FileOutputStream rech = new FileOutputStream(filename);
		try {
		PdfWriter writer = PdfWriter.getInstance(document, rech);
		document.open();
		cb = writer.getDirectContent();
		addImage(strImages);
		document.close();
		writer.close();
		} finally {
			// The nested finally closes rech even if closing the document throws.
			try {
				if (document.isOpen()) {
					document.close();
				}
			} finally {
				rech.close();
			}
		}
	}

	/**
	 * 添加图片的方法
	 * 
	 * @param strImageName
	 *            文件路径和名
	 * @throws Exception
	 */
	public void addImage(String strImageName) throws Exception {
		JimiCanvas jCanvas = new JimiCanvas();
		jCanvas.setImagePath(strImageName);
		File file = new File(strImageName);
		SeekableStream stream = new FileSeekableStream(strImageName);
		ImageInputStream in = null;
		try {
		// Directory 0 is the first IFD; addIMG starts its walk of the chain from this directory's
		// offset.
		TIFFDirectory dir = new TIFFDirectory(stream, 0);
		in = ImageIO.createImageInputStream(file);
		BufferedImage bfi  = null;
		Image image = jCanvas.getImage();
        // Each frame is redrawn at its own pixel size onto an indexed-colour image before it goes
        // to iText.
        bfi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_BYTE_INDEXED);
        Graphics2D g22 = bfi.createGraphics();
        g22.drawImage(image, 0, 0,null);
        addIMG(bfi,dir, stream);
		// The first frame is handled above; this loop moves the canvas on and handles each
		// remaining frame the same way, one page each.
		while (jCanvas.hasNextImage()) {
			jCanvas.nextImage();
			BufferedImage bfis  = null;
			Image images = jCanvas.getImage();
	        bfis = new BufferedImage(images.getWidth(null), images.getHeight(null), BufferedImage.TYPE_BYTE_INDEXED);
	        Graphics2D g2 = bfis.createGraphics();
	        g2.drawImage(images, 0, 0,null);
	        addIMG(bfis,dir, stream);			
		}
		} finally {
		stream.close();
		if (in != null) {
			in.close();
		}
		}
	}
	
	/**
	 * 把一页图像按tiff的宽高缩放后加入PDF，并另起一页
	 */
	void addIMG(BufferedImage bfis, TIFFDirectory dir, SeekableStream stream) {
		com.lowagie.text.Image img = null;
		try
		{
			img = com.lowagie.text.Image.getInstance(bfis, null,true);
		}
		catch(IOException ex)
		{
			
		} catch (BadElementException ex) {
		}
		long h = 0;
		long w = 0;
		long IFDOffset = dir.getIFDOffset();
		// Re-reads every directory from the one passed in until the next offset is 0, so h and w
		// end up holding the size of the last directory read; a read failure stops the walk with
		// the values found so far.
		while (IFDOffset != 0L) {
			try
			{
				dir = new TIFFDirectory(stream, IFDOffset, 0);
			}
			catch(IOException ex)
			{				
				break;
			}
			IFDOffset = dir.getNextIFDOffset();
			//获去影像的宽和高
			h = dir.getFieldAsLong(javax.imageio.plugins.tiff.BaselineTIFFTagSet.TAG_IMAGE_LENGTH);
			w = dir.getFieldAsLong(javax.imageio.plugins.tiff.BaselineTIFFTagSet.TAG_IMAGE_WIDTH);
		}
		float percent = (float) 100.0;
		int pos = 0;
		// 图片宽度大于895像远,按比例缩放
		if (w > 895) {
			// This is long division before the cast, so the percent is a whole number, e.g. w =
			// 1000 gives 61 and w = 1226 gives 50.
			percent = (float) (61300 / w);
		}
		// 图片高度大于842像远,按比例缩放
		if (h > 842) {
			// pos is the bottom edge that puts the scaled image's top at y = 842, e.g. h = 1200 at
			// 61 percent gives 842 - 732 = 110.
			pos = (int) (842 - (h * percent) / 100);
		} 
		else {
			// Smaller images are placed against the top by their scaled height, e.g. h = 600 at 100
			// percent gives pos 242.
			pos = (int) (842 - (h * percent) / 100);
		}
		img.scalePercent(percent); // 设置缩放百分比
		// x is always 0, so every image is placed against the left edge of the page.
		img.setAbsolutePosition(0, pos);
		try
		{
			cb.addImage(img);
		}
		catch(DocumentException ex)
		{
			
		}
		try
		{
			// Starting a new page after each image keeps one frame per page.
			document.newPage();
		}
		catch(DocumentException ex)
		{			
		}
	}

	/**
	 * Runs one conversion on fixed paths and prints any failure.
	 */
	public static void main(String[] args) {
		String temp = "c:/a.tif";
		try {
				new TiffToPDF("F:/项目开发/示例客户系统/20100315/电子文件整理与归档平台/temp/11337-a-1.pdf",
										"F:/项目开发/示例客户系统/20100315/电子文件整理与归档平台/temp/11337-a-1.tiff");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
