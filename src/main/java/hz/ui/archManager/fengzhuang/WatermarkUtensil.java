/*
 * Stamps an image onto pages of an existing PDF and writes the result to a new file. getimage
 * loads the image and fixes its position, scale and transparency. setWatermark reads the source
 * with PdfReader, copies it through a PdfStamper to the output stream, and draws the image under
 * the page content of every page or of the first only. IO and document errors are printed and
 * rethrown as RuntimeException, and the stream and reader are closed in every case.
 */
package hz.ui.archManager.fengzhuang;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * <p>Description: 这个类用来给PDF文档中的页面添加水印</p>
 */

public class WatermarkUtensil{

    /**
     * 用来获得将加入文档中的水印文件
     * @param workmarkpath 水印文件的路径
     * @return 水印文件
     */
    public static Image getimage(String workmarkpath){
        // Any loading failure is swallowed: if getInstance fails, null is returned, and if a later
        // step throws, the image is returned with only some settings applied.
        Image image = null;
        try{
            image = Image.getInstance(workmarkpath);
            // Absolute coordinates are in PDF points measured from the page's lower-left corner.
            image.setAbsolutePosition(530,800);
            Image image1 = image;
            image.setAlignment(5);
            image.scalePercent(30);   //图片缩放为原来的 30%
            image.setTransparency(new int[] {5, 5});
        }catch(MalformedURLException ex){

        }catch (IOException ex){

        }catch(BadElementException ex){

        }
        return image;
    }

    /**
     * 用来给PDF文档中的页面添加水印
     * @param pdfpath 加入水印的文件路径
     * @param newpdfpath 加入水印后的文件路径
     * @param flag 如果为true，在每页都添加相同水印；否则只在第一页添加水印
     */
    public static void setWatermark(String pdfpath, String newpdfpath, boolean flag){
        PdfReader reader = null;
        PdfStamper stamp = null;
        PdfContentByte under = null;
        FileOutputStream out = null;
        Image img = getimage("archicon/wms");  //获取水印图片
        try{
            reader = new PdfReader(pdfpath);
            out = new FileOutputStream(newpdfpath);
            stamp = new PdfStamper(reader, out);

            if(flag){                                     //如果true每页加入水印
                // total is one past the page count because pages are numbered from 1, e.g. 3 pages
                // gives i = 1, 2, 3.
                int total = reader.getNumberOfPages() + 1;
                for(int i = 1; i< total; i++){
                    // Under content is drawn before the page's own content, so the mark appears
                    // behind existing text.
                    under = stamp.getUnderContent(i);
                    under.addImage(img);
                }
            }else{                                  //flag=false 只首页加入水印
                under = stamp.getUnderContent(1);
                under.addImage(img);
            }
            // Closing the stamper writes the stamped PDF to out.
            stamp.close();
        } catch(IOException ex){
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } catch(DocumentException dcex){
            dcex.printStackTrace();
            throw new RuntimeException(dcex);
        } finally {
            if(out != null){
                // A failure closing out is ignored so reader.close still runs.
                try{ out.close(); }catch(IOException ex){ }
            }
            if(reader != null){
                reader.close();
            }
        }
    }

    /**
     * Stamps every page of one fixed file into a second fixed file.
     */
    public static void main(String args[]){
        new WatermarkUtensil();
        setWatermark("F:/项目开发/示例客户系统/20100315/电子文件整理与归档平台/TEMP/a.pdf", "F:/项目开发/示例客户系统/20100315/电子文件整理与归档平台/TEMP/bb.pdf", true);
    }

}
