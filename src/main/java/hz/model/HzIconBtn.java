/*
 * Builds borderless, hand-cursor icon buttons whose rollover and pressed icons are translucent
 * redraws of one base image. The constructors store the name and an icon; init supplies the icon
 * itself when none is given. createButton and createButton(String) then assemble a separate
 * JButton from those fields. The two builders differ only in where the text sits relative to the
 * icon. The new button is returned rather than configured onto this instance.
 */
package hz.model;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Transparency;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import sun.awt.shell.ShellFolder;

/**
 * 动态生成图标按钮, 可以按名称生成,也可以按自定义的图片和名称生成
 * 自动处理高亮,按下时大小不变,显示文字(名称),显示可以用标签.
 * 如: EXCEL 2003
 */
public class HzIconBtn extends JButton
{
    /**
     * Base image for every generated button; it is never null after init succeeds.
     */
    ImageIcon ic = null;
    String name = null;
    /**
     * Text colour used by the builders; when it is null, the first builder call sets it to black.
     */
    Color col = null; //前景色
    boolean isShowNam = true; //是否显示名称

    /**
     * name可以为具体的名称, 如abc.bmp, 也可以为扩展名
     * @param name String
     * @param ic ImageIcon
     */
    public HzIconBtn(String name, ImageIcon ic)
    {
        this.isShowNam = true;
        init(name, ic);
    }

    public HzIconBtn(String name, ImageIcon ic, boolean isShowNam)
    {
        this.isShowNam = isShowNam;
        init(name, ic);
    }

    //初始化
    void init(String name, ImageIcon ic)
    {
        this.name = name;
        // With no icon given, the name is treated as a file extension, and the system's icon for
        // that file type is borrowed.
        if(ic == null)
        {
            File file = null;
            try {
                // A temp file such as iconXXXX.xls exists only so the shell can report the icon
                // registered for ".xls".
                file = File.createTempFile("icon", "." + name);
            } catch (IOException ex) {
            }

            ShellFolder shellFolder = null;
            try {
                shellFolder = ShellFolder.getShellFolder(file);
            } catch (FileNotFoundException ex1) {
            }
            // getIcon(true) requests the large icon. The temp file is deleted once the icon is
            // captured.
            this.ic =  new ImageIcon(shellFolder.getIcon(true));
            file.delete();
        }else this.ic = ic;
    }

    /**
     * 默认前景色为黑色
     * @return JButton
     */
    public JButton createButton()
    {
        JButton button = null;
        // With isShowNam false, the name moves to the tooltip so the button still identifies
        // itself.
        if(this.isShowNam)  button = new JButton(name);
        else
        {
            button = new JButton();
            button.setToolTipText(name);
        }
        button.paintComponents(button.getGraphics());

        try {
            Image img = ic.getImage();
            // Waits until the image is fully loaded, so getWidth and getHeight return real sizes
            // rather than -1.
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(img, 0);
            mt.waitForAll();
            int w = img.getWidth(this);
            int h = img.getHeight(this);
            // A throwaway JWindow supplies a graphics configuration for creating translucent
            // images that match the screen.
            GraphicsConfiguration gc = new JWindow().
                    getGraphicsConfiguration();
            Image image = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            Graphics2D g = (Graphics2D) image.getGraphics();
            // The rollover image is the base drawn at 80% opacity in the same position, so
            // hovering only dims the icon.
            Composite alpha = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.8f);
            g.setComposite(alpha);
            g.drawImage(img, 0, 0, this);
            g.dispose();
            Composite alpha2 = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.9f);
            Image image1 = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            g = (Graphics2D) image1.getGraphics();
            g.setComposite(alpha2);
            g.drawImage(img, 2, 2, this);
            g.dispose();
            Composite alpha3 = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.8f);
            Image image2 = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            g = (Graphics2D) image2.getGraphics();
            g.setComposite(alpha3);
            // The pressed image is drawn 4 pixels right and down in a canvas of the same size,
            // giving a pushed-in look. The right and bottom 4 pixels of the base are cropped.
            g.drawImage(img, 4, 4, this);
            g.dispose();

            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIgnoreRepaint(true);
            button.setFocusable(false);
            button.setBorderPainted(false);
            button.setBorder(null);
            if(col==null) col = Color.black;
            button.setForeground(col);
            button.setContentAreaFilled(false);
            button.setIcon(new ImageIcon(img));
            button.setRolloverIcon(new ImageIcon(image));
            // Every image has the same w by h size, so the button keeps its size when rolled over
            // or pressed.
            button.setPressedIcon(new ImageIcon(image2));

            // Text is centred beneath the icon, as on a desktop shortcut.
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        catch (Exception e) {
            // On any failure the button is still returned, but possibly without icons or styling.
            e.printStackTrace();
        }
        return button;
    }


    public JButton createButton(String str)
    {
        JButton button = null;
        if(this.isShowNam) button = new JButton(name);
        else
        {
            button = new JButton();
            button.setToolTipText(name);
        }
        button.paintComponents(button.getGraphics());

        try {
            Image img = ic.getImage();
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(img, 0);
            mt.waitForAll();
            int w = img.getWidth(this);
            int h = img.getHeight(this);
            GraphicsConfiguration gc = new JWindow().
                    getGraphicsConfiguration();
            Image image = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            Graphics2D g = (Graphics2D) image.getGraphics();
            Composite alpha = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.8f);
            g.setComposite(alpha);
            g.drawImage(img, 0, 0, this);
            g.dispose();
            Composite alpha2 = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.9f);
            Image image1 = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            g = (Graphics2D) image1.getGraphics();
            g.setComposite(alpha2);
            g.drawImage(img, 2, 2, this);
            g.dispose();
            Composite alpha3 = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.8f);
            Image image2 = gc.createCompatibleImage(w, h,
                    Transparency.TRANSLUCENT);
            g = (Graphics2D) image2.getGraphics();
            g.setComposite(alpha3);
            g.drawImage(img, 4, 4, this);
            g.dispose();

            button.setCursor(new Cursor(Cursor.HAND_CURSOR));
            button.setIgnoreRepaint(true);
            button.setFocusable(false);
            button.setBorderPainted(false);
            button.setBorder(null);

            if(col==null) col = Color.black;
            button.setForeground(col);
            button.setContentAreaFilled(false);
            button.setIcon(new ImageIcon(img));
            button.setRolloverIcon(new ImageIcon(image));
            button.setPressedIcon(new ImageIcon(image2));
            // The only difference from createButton: here the text sits to the right of the icon
            // and is aligned with its bottom.
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return button;
    }

}
