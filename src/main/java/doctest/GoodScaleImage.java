package doctest;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * <p>功能说明：高质量缩放图片</p>
 * When shrinking progressively, the image is halved step by step (each step drawn with the given
 * interpolation) until one more halving would pass the target, then drawn at the target size.
 */
public class GoodScaleImage {

	public GoodScaleImage() {
	}

	/**
	 * 缩放图片
	 * @param img 原图
	 * @param targetWidth 目标宽度
	 * @param targetHeight 目标高度
	 * @param hint 插值方式，如RenderingHints.VALUE_INTERPOLATION_BILINEAR
	 * @param progressiveBilinear 缩小时是否逐次减半
	 * @return 新图片，大小为targetWidth x targetHeight
	 */
	public BufferedImage getFasterScaledInstance(BufferedImage img, int targetWidth, int targetHeight, Object hint,
			boolean progressiveBilinear) {
		int type = (img.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB
				: BufferedImage.TYPE_INT_ARGB;
		BufferedImage ret = img;
		int w = img.getWidth();
		int h = img.getHeight();
		do {
			if (progressiveBilinear && w / 2 >= targetWidth) {
				w = w / 2;
			} else {
				w = targetWidth;
			}
			if (progressiveBilinear && h / 2 >= targetHeight) {
				h = h / 2;
			} else {
				h = targetHeight;
			}
			BufferedImage tmp = new BufferedImage(w, h, type);
			Graphics2D g2 = tmp.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
			g2.drawImage(ret, 0, 0, w, h, null);
			g2.dispose();
			ret = tmp;
		} while (w != targetWidth || h != targetHeight);
		return ret;
	}

	/**
	 * 缩放图片(双线性插值)
	 * @param progressive 缩小时是否逐次减半
	 */
	public static BufferedImage getFasterScaledInstance(BufferedImage img, int targetWidth, int targetHeight,
			boolean progressive) {
		return new GoodScaleImage().getFasterScaledInstance(img, targetWidth, targetHeight,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR, progressive);
	}
}
