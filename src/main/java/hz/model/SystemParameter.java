/*
 * Screen geometry is read once, when the class loads, and two helpers scale sizes. desktopBounds
 * is the screen minus its insets: a 1920x1080 screen with a 40-pixel bottom taskbar gives
 * Rectangle(0, 0, 1920, 1040).
 */
package hz.model;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.filechooser.FileSystemView;

public class SystemParameter {
	
	public static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	
	// 屏幕边距(如任务栏)
	public static Insets screenInsets = Toolkit.getDefaultToolkit()
	.getScreenInsets(new JFrame().getGraphicsConfiguration());
	/**
	 * 桌面可用区域
	 */
	public static Rectangle desktopBounds = new Rectangle(
	screenInsets.left,
	screenInsets.top,
	screenSize.width  - screenInsets.left - screenInsets.right,
	screenSize.height - screenInsets.top  - screenInsets.bottom);
	public static double scale_width;
	public static double scale_height;
	/**
	 * 获取宽度
	 */
	public static int getWidth(int width){
		int w = 0;
		// scale_width stays 0.0 until a caller sets it, so before then this returns 0. Afterwards
		// the product is truncated, so 101 at 1.25 gives 126.
		double ww = width * scale_width;
		w = (int)ww;
		return w;
	}
	/**
	 * 获取高度
	 */
	public static int getHeight(int height){
		int h = 0;
		double hh = height * scale_height;
		h = (int)hh;
		return h;
	}
	
	/**
	 * 获得用户桌面路径
	 */
	public static String systemDesktopPath = FileSystemView.getFileSystemView().getHomeDirectory().getPath();
}
