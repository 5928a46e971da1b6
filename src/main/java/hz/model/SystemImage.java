/*
 * Supplies the Swing icons and background images of the user interface, all read as classpath
 * resources. Their relative paths start with the image prefix, so they resolve under the hz/model
 * package. Public static ImageIcon fields are built once during class initialization at the size
 * stored in each file. Static getter methods work differently: on every call they re-read a file
 * and hand the decoded image to GoodScaleImage with a target size, which is a fixed base times the
 * SystemParameter scale factors. They then wrap the result in a new icon. Many files are reachable
 * both ways, unscaled through a field and scaled through a getter. Any exception from a field
 * initializer aborts initialization of the whole class, after which none of its members can be
 * used.
 */
package hz.model;

import doctest.GoodScaleImage;

import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Holds only static members, so every caller of a field shares one ImageIcon object, and a change
 * made to that object through one caller is seen by all the others.
 */
public class SystemImage {
    /**
     * Without a leading slash, Class.getResource resolves "image/login.jpg" against this class's
     * package, giving hz/model/image/login.jpg. Static initializers run in textual order, so this
     * declaration must stay above every field initializer that concatenates it. It is not final:
     * assigning it later redirects only the getters, which concatenate it on each call, while the
     * fields keep what they loaded at class initialization.
     */
    public static String image = "image";

    /**
     * Reads image/login.jpg and asks GoodScaleImage for a copy sized 1920 by 1040 times the
     * current scale factors; with both factors at 0.75 the target is 1440 by 780. A new icon is
     * built on every call, so a caller that needs it repeatedly should keep the result.
     */
    public static ImageIcon getLonginIcon() {
        // Stays null unless every step in the try block completes, and that null is what the
        // method returns after an IOException.
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            // For a resource that is not on the classpath, getResource returns null and
            // ImageIO.read then throws IllegalArgumentException, which the IOException handler
            // below does not catch, so it reaches the caller. ImageIO.read returns null, without
            // throwing, when no installed reader recognizes the data, and that null is passed on
            // to the scaler unchanged.
            bl = ImageIO.read(SystemImage.class.getResource(image + "/login.jpg"));
            // The factor is read from SystemParameter now, not when the class loaded, so a later
            // change to it affects the next call. Width and height use separate factors, so the
            // target keeps the base aspect ratio only when the two factors are equal.
            double width = 1920 * (SystemParameter.scale_width);
            double height = 1040 * (SystemParameter.scale_height);
            // A new GoodScaleImage is created for each call; this class keeps no instance of it.
            GoodScaleImage gsm = new GoodScaleImage();
            // The casts truncate toward zero rather than round: 1040 * 0.625 = 650.0 gives 650,
            // but 63 * 0.75 = 47.25 gives 47. A product below 1 becomes 0, a NaN factor also casts
            // to 0, and a product beyond the int range is clamped to Integer.MAX_VALUE. Every
            // getter here passes the bilinear hint and true.
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            // The icon's width and height are those of whatever image the scaler returned, which
            // is what a Swing label or button sizes itself by.
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        // A null result leaves a Swing label or button that receives it without an icon, since
        // setIcon(null) means no icon.
        return icon;
    }

    /**
     * Reads image/login.png at a base of 533 by 63; at factor 1.25 on both axes that becomes
     * 666.25 by 78.75, truncated to 666 by 78. getCancelBtnIcon uses the same base, so the two
     * come out the same size for any pair of factors.
     */
    public static ImageIcon getLonginBtnIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/login.png"));
            double width = 533 * (SystemParameter.scale_width);
            double height = 63 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Reads image/cancel.png at the 533 by 63 base shared with getLonginBtnIcon; at factor 0.5 on
     * both axes the products 266.5 and 31.5 truncate to 266 by 31.
     */
    public static ImageIcon getCancelBtnIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/cancel.png"));
            double width = 533 * (SystemParameter.scale_width);
            double height = 63 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Scales image/messageIcon.png, the same resource the messageIcon field loads at its stored
     * size, to a 50 by 40 base; at 0.75 the width 37.5 truncates to 37 while the height is exactly
     * 30.
     */
    public static ImageIcon getHelpBtnIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/messageIcon.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Uses the same 1920 by 1040 base as getLonginIcon but reads image/main.jpg; at factor 1.25
     * the target is 2400 by 1300. Each call decodes and scales the full file again.
     */
    public static ImageIcon getMainIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/main.jpg"));
            double width = 1920 * (SystemParameter.scale_width);
            double height = 1040 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Reads image/systemTitle/updateMM.png, the resource behind the updateMM field, but targets 50
     * by 40 times the factors instead of the stored size. With a width factor of 1.5 and a height
     * factor of 0.75 the target is 75 by 30, no longer in the 5:4 base ratio.
     */
    public static ImageIcon getUpdateMMIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/updateMM.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Scaled counterpart of the sys field, from image/systemTitle/sys.png at a 50 by 40 base; the
     * sysIcon field further down reads a different file under systemTitle/sys.
     */
    public static ImageIcon getSysIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Scaled counterpart of the recycling field at the 50 by 40 base; at factor 0.5 the target is
     * 25 by 20, and at 0.625 it is 31 by 25 because 31.25 truncates.
     */
    public static ImageIcon getRecyclingIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/recycling.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Scaled counterpart of the backup field at the 50 by 40 base. Only IOException is caught, so
     * a missing resource surfaces as IllegalArgumentException from ImageIO.read, as in
     * getLonginIcon.
     */
    public static ImageIcon getBackupIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/backup.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Scales image/systemTitle/exit.png, the same file as the exit field, to the 50 by 40 base; at
     * factor 1.25 the target is 62 by 50, since 62.5 truncates.
     */
    public static ImageIcon getExitIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/exit.png"));
            double width = 50 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Reads image/search.png at a square 38 by 38 base, which is not the resource behind the
     * search field under function/archSearch. At factor 0.75 both sides are 28.5 and truncate to
     * 28.
     */
    public static ImageIcon getSearchIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/search.png"));
            double width = 38 * (SystemParameter.scale_width);
            double height = 38 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }


    /**
     * Unlike the fields below, this is a plain Image from Toolkit.getImage, which returns at once
     * and fetches pixel data later, when the image is first drawn or prepared. The path has no
     * extension, so the resource must exist under exactly that name.
     */
    public static Image img = Toolkit.getDefaultToolkit().getImage(SystemImage.class.getResource(image + "/HZsoft"));
    /**
     * ImageIcon's URL constructor waits for the image to finish loading before it returns. Every
     * field from here on therefore adds its load time to class initialization, which happens on
     * the first use of any member of SystemImage.
     */
    public static ImageIcon hzIcon = new ImageIcon(SystemImage.class.getResource(image + "/hzIcon.png"));
    /**
     * No getter reads this file or the next one, so both exist only at their stored size.
     */
    public static ImageIcon mainTitle = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/mainTitle.png"));
    public static ImageIcon user = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/user.png"));

    /**
     * The image/page icons are GIFs used at their stored size; no getter scales any of them.
     */
    public static ImageIcon firstPageIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/first_yes.gif"));
    public static ImageIcon upPageIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/prior_yes.gif"));
    public static ImageIcon nextPageIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/next_yes.gif"));
    public static ImageIcon lastPageIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/last_yes.gif"));
    public static ImageIcon doneIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/done.gif"));
    public static ImageIcon loadingIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/loading.gif"));
    public static ImageIcon refreshIcon = new ImageIcon(SystemImage.class.getResource(image + "/page/refresh.gif"));

    // 系统设置按扭图标
    public static ImageIcon exit = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/exit.png"));
    /**
     * Every reader of this field gets the same unscaled object, whereas getRecyclingIcon builds a
     * new scaled icon on each call from the same file.
     */
    public static ImageIcon recycling = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/recycling.png"));
    /**
     * Reads systemTitle/sys.png; sysIcon further down reads systemTitle/sys/sysIcon.png, a
     * different file.
     */
    public static ImageIcon sys = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys.png"));
    public static ImageIcon backup = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/backup.png"));
    public static ImageIcon updateMM = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/updateMM.png"));
    /**
     * No getter reads anything under systemBottom, so these three icons exist only at their stored
     * size.
     */
    public static ImageIcon hzsoft = new ImageIcon(SystemImage.class.getResource(image + "/systemBottom/hzsoft.png"));
    public static ImageIcon norm = new ImageIcon(SystemImage.class.getResource(image + "/systemBottom/norm.png"));
    public static ImageIcon standard = new ImageIcon(SystemImage.class.getResource(image + "/systemBottom/standard.png"));

    // 案卷采集按扭图标
    public static ImageIcon fileCollect = new ImageIcon(SystemImage.class.getResource(image + "/function/fileCollect/fileCollect.png"));
    /**
     * The fileCollect group has no scaled getters; each of its icons is loaded once here.
     */
    public static ImageIcon fileManager = new ImageIcon(SystemImage.class.getResource(image + "/function/fileCollect/fileManager.png"));
    public static ImageIcon lookToArch = new ImageIcon(SystemImage.class.getResource(image + "/function/fileCollect/lookToArch.png"));
    public static ImageIcon fileToArch = new ImageIcon(SystemImage.class.getResource(image + "/function/fileCollect/fileToArch.png"));

    // 案卷管理按扭图标
    public static ImageIcon archManager = new ImageIcon(SystemImage.class.getResource(image + "/function/archManager/archManager.png"));
    /**
     * Apart from archManager.png itself, these four also have no getter and stay at their stored
     * size.
     */
    public static ImageIcon archInsert = new ImageIcon(SystemImage.class.getResource(image + "/function/archManager/archInsert.png"));
    public static ImageIcon toArchFile = new ImageIcon(SystemImage.class.getResource(image + "/function/archManager/toArchFile.png"));
    public static ImageIcon archJianding = new ImageIcon(SystemImage.class.getResource(image + "/function/archManager/archJianding.png"));
    public static ImageIcon archDestroy = new ImageIcon(SystemImage.class.getResource(image + "/function/archManager/archDestroy.png"));
    // 刷新图标
    public static ImageIcon refresh = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/refresh.png"));
    /**
     * Scales the same file as the refresh field, but to 32 by 32 times the factors on each call;
     * with factor 1.5 the target is 48 by 48, while refresh keeps the file's own size.
     */
    public static ImageIcon getRefreshIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/refresh.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }


    // 查找图标
    public static ImageIcon find = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/find.png"));
    /**
     * Same 32-base pattern as getRefreshIcon, applied to find.png; a factor of 0.625 gives exactly
     * 20 by 20 with nothing lost to truncation.
     */
    public static ImageIcon getFindIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/find.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 插入图标
    public static ImageIcon insert = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/insert.png"));
    /**
     * Reads function/archManager/insert.png; getSaveInsertIcon reads image/insert/insert.png, a
     * different file despite the shared name.
     */
    public static ImageIcon getInsertIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/insert.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 更新图标
    public static ImageIcon update = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/update.png"));
    /**
     * Reads function/archManager/update.png; getSaveUpdateIcon reads a file of the same name under
     * image/insert.
     */
    public static ImageIcon getUpdateIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/update.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 删除图标
    public static ImageIcon delete = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/delete.png"));
    /**
     * Scales delete.png to the 32 base; a width factor of 1.5 and a height factor of 1 give a
     * target of 48 by 32.
     */
    public static ImageIcon getDeleteIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/delete.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 保存图标
    public static ImageIcon save = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/save.png"));
    /**
     * Scaled counterpart of the save field; an extremely large factor does not wrap to a negative
     * size, because the double-to-int cast clamps at Integer.MAX_VALUE.
     */
    public static ImageIcon getSaveIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/save.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 整理图标
    public static ImageIcon zhengli = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/zhengli.png"));
    /**
     * Negative factors are not rejected: 32 * -0.5 casts to -16 and goes to GoodScaleImage as is.
     */
    public static ImageIcon getZhengliIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/zhengli.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 装盒图标
    public static ImageIcon zhuanghe = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/zhuanghe.png"));
    /**
     * The file is read before the target size is computed, so an unreadable file returns null
     * whatever the factors are.
     */
    public static ImageIcon getZhuangheIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/zhuanghe.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 成组图标
    public static ImageIcon group = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/group.png"));
    /**
     * Shares the 32 base with every other getter for function/archManager, so for given factors
     * they all produce the same target size, e.g. 40 by 40 at 1.25.
     */
    public static ImageIcon getGroupIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/group.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 排序图标
    public static ImageIcon sort = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/sort.png"));
    /**
     * Two successful calls return distinct ImageIcon objects, so comparing results with == is
     * false even when the factors are unchanged.
     */
    public static ImageIcon getSortIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/sort.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 批量更新图标
    public static ImageIcon batchUpdate = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/batchUpdate.png"));
    /**
     * Scaled counterpart of batchUpdate; at factor 0.5 the target is 16 by 16.
     */
    public static ImageIcon getBatchUpdateIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/batchUpdate.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 导出图标
    public static ImageIcon export = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/export.png"));
    /**
     * Reads export.png; exportYJ.png is a separate file served by getExportYJIcon.
     */
    public static ImageIcon getExportIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/export.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 移动图标
    public static ImageIcon move = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/move.png"));
    /**
     * Scaled counterpart of the move field from function/archManager; moveSet.png under
     * systemTitle/sys is a separate file with its own getter at a 40 base.
     */
    public static ImageIcon getMoveIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/move.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 导出YJ图标
    public static ImageIcon exportYJ = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/exportYJ.png"));
    /**
     * Scaled counterpart of exportYJ at the 32 base; at 0.75 the target is 24 by 24.
     */
    public static ImageIcon getExportYJIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/exportYJ.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 归档图标
    public static ImageIcon toArch = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/toArch.png"));
    /**
     * Reads function/archManager/toArch.png, not fileToArch.png from the fileCollect group.
     */
    public static ImageIcon getToArchIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/toArch.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 表格报表图标
    public static ImageIcon tablereport = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/report.png"));
    /**
     * Reads function/archManager/report.png, the file behind the tablereport field; the report
     * field further down loads function/report/report.png, a different resource.
     */
    public static ImageIcon getTablereportIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/report.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 批量挂接附件图标
    public static ImageIcon batchMountAnnex = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/batchMountAnnex.png"));
    /**
     * Scaled counterpart of batchMountAnnex; a width factor of 1.5 and a height factor of 1.25
     * give a target of 48 by 40.
     */
    public static ImageIcon getBatchMountAnnexIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/batchMountAnnex.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 批量删除附件图标
    public static ImageIcon batchRemoveAnnex = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/batchRemoveAnnex.png"));
    /**
     * Scaled counterpart of batchRemoveAnnex with the same 32 base, so for given factors it
     * matches getBatchMountAnnexIcon in size.
     */
    public static ImageIcon getBatchRemoveAnnexIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/batchRemoveAnnex.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 封装图标
    public static ImageIcon fengzhuang = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/fengzhuang.png"));
    /**
     * Reads function/archManager/fengzhuang.png at the 32 base; getFengzhuangqiIcon reads a
     * separate file under systemTitle/sys at a 40 base.
     */
    public static ImageIcon getFengzhuangIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/fengzhuang.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 阅读图标
    public static ImageIcon yuedu = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/yuedu.png"));
    /**
     * Scaled counterpart of yuedu; a factor of 0.625 gives 20 by 20.
     */
    public static ImageIcon getYueduIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/yuedu.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 更多图标
    public static ImageIcon more = new ImageIcon(SystemImage.class.getResource(image+"/function/archManager/more.png"));
    /**
     * Scaled counterpart of more at the 32 base; moreUse under archUse is a separate file with no
     * getter.
     */
    public static ImageIcon getMoreIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/function/archManager/more.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    // 案卷利用按扭图标
    public static ImageIcon archUse = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/archUse.png"));
    /**
     * No getter reads anything under function/archUse, function/archSearch, function/report or
     * function/archCount, so every icon from here to close_sel exists only at its stored size.
     */
    public static ImageIcon lendReg = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/lendReg.png"));
    public static ImageIcon lendManager = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/lendManager.png"));
    public static ImageIcon yearReport = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/yearReport.png"));
    public static ImageIcon moreUse = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/moreUse.png"));
    public static ImageIcon CDmake = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/CDmake.png"));
    public static ImageIcon CDcheck = new ImageIcon(SystemImage.class.getResource(image+"/function/archUse/CDcheck.png"));
    // 案卷查询按扭图标
    public static ImageIcon archSearch = new ImageIcon(SystemImage.class.getResource(image+"/function/archSearch/archSearch.png"));
    /**
     * Not the file getSearchIcon scales; that method reads image/search.png.
     */
    public static ImageIcon search = new ImageIcon(SystemImage.class.getResource(image+"/function/archSearch/search.png"));
    // 案卷报表图标
    public static ImageIcon report = new ImageIcon(SystemImage.class.getResource(image+"/function/report/report.png"));
    /**
     * These read from function/report, separate from the report.png under function/archManager
     * that the tablereport field and getTablereportIcon use.
     */
    public static ImageIcon guidang = new ImageIcon(SystemImage.class.getResource(image+"/function/report/guidang.png"));
    public static ImageIcon anjuan = new ImageIcon(SystemImage.class.getResource(image+"/function/report/anjuan.png"));
    public static ImageIcon juannei = new ImageIcon(SystemImage.class.getResource(image+"/function/report/juannei.png"));
    // 案卷统计图标
    public static ImageIcon archCount = new ImageIcon(SystemImage.class.getResource(image+"/function/archCount/archCount.png"));
    public static ImageIcon yearCount = new ImageIcon(SystemImage.class.getResource(image+"/function/archCount/yearCount.png"));
    public static ImageIcon anjuanCount = new ImageIcon(SystemImage.class.getResource(image+"/function/archCount/anjuanCount.png"));
    public static ImageIcon useCount = new ImageIcon(SystemImage.class.getResource(image+"/function/archCount/useCount.png"));
    // 快速查询按扭
    public static ImageIcon sel = new ImageIcon(SystemImage.class.getResource(image+"/function/archSearch/sel.png"));
    /**
     * The field name and the file name differ: this loads menu.png.
     */
    public static ImageIcon selmenu = new ImageIcon(SystemImage.class.getResource(image+"/function/archSearch/menu.png"));
    public static ImageIcon close_sel = new ImageIcon(SystemImage.class.getResource(image+"/function/archSearch/close_sel.png"));

    // 系统设置-按扭图标
    public static ImageIcon sysIcon = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/sysIcon.png"));
    /**
     * Keeps the stored size; getUserManagerIcon below scales the same file to a 40 by 40 base.
     */
    public static ImageIcon userManager = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/userManager.png"));
    /**
     * The getters for systemTitle/sys share a square 40 base; at factor 0.75 this gives 30 by 30,
     * and at 1.25 it gives 50 by 50.
     */
    public static ImageIcon getUserManagerIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/userManager.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Loads role.png, not a file named after the field; getRoleManagerIcon reads the same
     * role.png.
     */
    public static ImageIcon roleManager = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/role.png"));
    /**
     * Scales role.png to the 40 base; a width factor of 0.625 gives 25, and a height factor of 1
     * leaves 40.
     */
    public static ImageIcon getRoleManagerIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/role.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon kushuxing = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/kushuxing.png"));
    /**
     * Scaled counterpart of kushuxing; 40 by 40 at factor 1, 60 by 60 at 1.5.
     */
    public static ImageIcon getKushuxingIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/kushuxing.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon ziduanmoban = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/ziduanmoban.png"));
    /**
     * Scaled counterpart of ziduanmoban; a width factor of 1.25 and a height factor of 0.75 give
     * 50 by 30, so the square base does not stay square.
     */
    public static ImageIcon getZiduanmobanIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/ziduanmoban.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon kumoban = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/kumoban.png"));
    /**
     * Scaled counterpart of kumoban; a factor of 0.5 on both axes gives 20 by 20.
     */
    public static ImageIcon getKumobanIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/kumoban.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon biaozhunFields = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/biaozhunFields.png"));
    /**
     * Scaled counterpart of biaozhunFields; apart from IOException, any exception from the read or
     * from GoodScaleImage propagates to the caller.
     */
    public static ImageIcon getBiaozhunFieldsIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/biaozhunFields.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon dataImport = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/dataImport.png"));
    /**
     * Scaled counterpart of dataImport; at factor 0.625 the target is exactly 25 by 25.
     */
    public static ImageIcon getDataImportIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/dataImport.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon quanxian = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/quanxian.png"));
    /**
     * Scaled counterpart of quanxian; functionquanxian.png below is a separate file with its own
     * getter.
     */
    public static ImageIcon getQuanxianIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/quanxian.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon functionquanxian = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/functionquanxian.png"));
    /**
     * Scaled counterpart of functionquanxian; 40 * 0.75 gives 30 on each side.
     */
    public static ImageIcon getFunctionquanxianIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/functionquanxian.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon ftpManager = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/ftpManager.png"));
    /**
     * Scaled counterpart of ftpManager; each call allocates a new GoodScaleImage and a new
     * ImageIcon.
     */
    public static ImageIcon getFtpManagerIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/ftpManager.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon dataRefer = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/dataRefer.png"));
    /**
     * Scaled counterpart of dataRefer; at factor 1.25 the target is 50 by 50.
     */
    public static ImageIcon getDataReferIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/dataRefer.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon quickInsert = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/quickInsert.png"));
    /**
     * Reads systemTitle/sys/quickInsert.png at the 40 base; it is not one of the 32-base files
     * under image/insert.
     */
    public static ImageIcon getQuickInsertIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/quickInsert.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon defaultValue = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/defaultValue.png"));
    /**
     * Scaled counterpart of defaultValue; it returns null when reading throws IOException, like
     * every other getter here.
     */
    public static ImageIcon getDefaultValueIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/defaultValue.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon defaultDate = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/defaultDate.png"));
    /**
     * Scaled counterpart of defaultDate; a width factor of 1.5 and a height factor of 1.25 give 60
     * by 50.
     */
    public static ImageIcon getDefaultDateIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/defaultDate.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon moveSet = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/moveSet.png"));
    /**
     * Reads moveSet.png at the 40 base; move.png under function/archManager is served by
     * getMoveIcon at a 32 base.
     */
    public static ImageIcon getMoveSetIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/moveSet.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon fengzhuangqi = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/fengzhuangqi.png"));
    /**
     * Reads fengzhuangqi.png at the 40 base, so at factor 1 it comes out 40 wide while
     * getFengzhuangIcon gives 32.
     */
    public static ImageIcon getFengzhuangqiIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/fengzhuangqi.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon log = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/log.png"));
    /**
     * Scaled counterpart of the log field; 40 by 40 times the factors, e.g. 20 by 20 at 0.5.
     */
    public static ImageIcon getLogIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/log.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon grow = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/grow.png"));
    /**
     * Scaled counterpart of grow; two calls made before and after a change to the SystemParameter
     * factors return icons of different sizes, because the factors are read per call.
     */
    public static ImageIcon getGrowIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/grow.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon fenye = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/fenye.png"));
    /**
     * Scaled counterpart of fenye; at 0.75 the target is 30 by 30.
     */
    public static ImageIcon getFenyeIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/fenye.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon reportTemplateManager = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/reportTemplateManager.png"));
    /**
     * Reads reportTemplateManager.png at the 40 base; it has no link to the report.png files
     * behind the report and tablereport fields.
     */
    public static ImageIcon getReportTemplateManagerIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/reportTemplateManager.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon fileName = new ImageIcon(SystemImage.class.getResource(image + "/systemTitle/sys/fileName.png"));
    /**
     * Scaled counterpart of fileName at the 40 base.
     */
    public static ImageIcon getFileNameIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/systemTitle/sys/fileName.png"));
            double width = 40 * (SystemParameter.scale_width);
            double height = 40 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }


    /**
     * Exists only at its stored size; no getter reads tree.png.
     */
    public static ImageIcon tree = new ImageIcon(SystemImage.class.getResource(image+"/tree.png"));
    // 录入界面按钮
    public static ImageIcon saveInsert = new ImageIcon(SystemImage.class.getResource(image+"/insert/insert.png"));
    /**
     * Reads image/insert/insert.png at a 32 base; the insert field and getInsertIcon use a
     * different insert.png under function/archManager.
     */
    public static ImageIcon getSaveInsertIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/insert.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * Loads insert/update.png, distinct from the update field's function/archManager/update.png.
     */
    public static ImageIcon saveUpdate = new ImageIcon(SystemImage.class.getResource(image+"/insert/update.png"));
    /**
     * Scales image/insert/update.png to the 32 base; at factor 1.25 the target is 40 by 40.
     */
    public static ImageIcon getSaveUpdateIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/update.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon exitInsert = new ImageIcon(SystemImage.class.getResource(image+"/insert/exitInsert.png"));
    /**
     * Scaled counterpart of exitInsert; it does not use the systemTitle exit.png that getExitIcon
     * scales.
     */
    public static ImageIcon getExitInsertIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/exitInsert.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    public static ImageIcon lastInsert = new ImageIcon(SystemImage.class.getResource(image+"/insert/lastInsert.png"));
    /**
     * Scaled counterpart of lastInsert; 32 base, 24 by 24 at 0.75.
     */
    public static ImageIcon getLastInsertIcon() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/lastInsert.png"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }



    /**
     * A JPEG under image/insert; imgback further down reads a GIF under image/file.
     */
    public static ImageIcon back = new ImageIcon(SystemImage.class.getResource(image+"/insert/back.jpg"));
    /**
     * Does not follow the get...Icon naming of the other getters but uses the same read-and-scale
     * steps at a 32 base; at factor 0.5 the target is 16 by 16.
     */
    public static ImageIcon getBack() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/back.jpg"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }

    /**
     * A JPEG under image/insert, separate from the imgnext GIF under image/file.
     */
    public static ImageIcon next = new ImageIcon(SystemImage.class.getResource(image+"/insert/next.jpg"));
    /**
     * Scales next.jpg to the 32 base like getBack, so for given factors the two come out the same
     * size; at 1.5 both are 48 by 48.
     */
    public static ImageIcon getNext() {
        ImageIcon icon = null;
        BufferedImage bl = null;
        try {
            bl = ImageIO.read(SystemImage.class.getResource(image + "/insert/next.jpg"));
            double width = 32 * (SystemParameter.scale_width);
            double height = 32 * (SystemParameter.scale_height);
            GoodScaleImage gsm = new GoodScaleImage();
            BufferedImage bufferedImage = gsm.getFasterScaledInstance(bl, (int) width, (int) height, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
            icon = new ImageIcon(bufferedImage);
        } catch (java.io.IOException ex) {
        }
        return icon;
    }


    /**
     * Uses the literal prefix "image/" instead of the image field. At class initialization that
     * field still holds its initial value, so both forms resolve to the same directory.
     */
    public static ImageIcon messageBackground = new ImageIcon(SystemImage.class.getResource("image/messageBackground.jpg"));
    /**
     * getHelpBtnIcon scales this same file to a 50 by 40 base.
     */
    public static ImageIcon messageIcon = new ImageIcon(SystemImage.class.getResource("image/messageIcon.png"));



    /**
     * The image/file icons have no scaled getters; imgback and imgnext are GIFs distinct from the
     * back and next JPEGs under image/insert.
     */
    public static ImageIcon imgback = new ImageIcon(SystemImage.class.getResource("image/file/back.gif"));
    public static ImageIcon imgfirst = new ImageIcon(SystemImage.class.getResource("image/file/first.gif"));
    public static ImageIcon imglast = new ImageIcon(SystemImage.class.getResource("image/file/last.gif"));
    public static ImageIcon imgnext = new ImageIcon(SystemImage.class.getResource("image/file/next.gif"));
    public static ImageIcon imgzoom_in = new ImageIcon(SystemImage.class.getResource("image/file/zoom_in.gif"));
    public static ImageIcon imgzoom_out = new ImageIcon(SystemImage.class.getResource("image/file/zoom_out.gif"));
    public static ImageIcon imgopen_file = new ImageIcon(SystemImage.class.getResource("image/file/open_file.gif"));
    public static ImageIcon imgClockwise = new ImageIcon(SystemImage.class.getResource("image/file/Clockwise.gif"));
    public static ImageIcon imgCounterclockwise = new ImageIcon(SystemImage.class.getResource("image/file/Counterclockwise.gif"));
    public static ImageIcon imgSelect = new ImageIcon(SystemImage.class.getResource("image/file/select.gif"));
    public static ImageIcon imgPrint = new ImageIcon(SystemImage.class.getResource("image/file/print.gif"));
    /**
     * Unlike the GIFs above it in this group, these are PNGs; getResource matches the exact name
     * including the extension.
     */
    public static ImageIcon imgPrintOne = new ImageIcon(SystemImage.class.getResource("image/file/printOne.png"));
    public static ImageIcon imgPrintAll = new ImageIcon(SystemImage.class.getResource("image/file/printAll.png"));
    public static ImageIcon imgSign = new ImageIcon(SystemImage.class.getResource("image/file/sign.png"));
    /**
     * Static initializers run top to bottom, so this is the last resource loaded during class
     * initialization.
     */
    public static ImageIcon imglookFile = new ImageIcon(SystemImage.class.getResource("image/file/lookFile.png"));
}
