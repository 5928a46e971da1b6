package hz.ui.archManager.toArch;

import hz.model.SystemParameter;

import javax.swing.JDialog;

/**
 * 右下角消息提示窗口
 */
public class TipWindowa extends JDialog {

	public TipWindowa(int width, int height) {
		this.setSize(width, height);
		// Starts just below the bottom edge of the usable desktop (above the task bar), at its
		// right edge, so run() can slide it up into view.
		this.setLocation(getRight(), getBottom());
	}

	/**
	 * 从右下角向上滑出。Called on the caller's thread after setVisible(true); it sleeps between
	 * steps, so it must not run on the event dispatch thread.
	 */
	public void run() {
		int top = getBottom() - this.getHeight();
		for (int y = getBottom(); y >= top; y -= 2) {
			this.setLocation(getRight(), y);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				break;
			}
		}
		this.setLocation(getRight(), top);
	}

	/**
	 * 关闭窗口
	 */
	public void close() {
		this.setVisible(false);
		this.dispose();
	}

	private int getRight() {
		return SystemParameter.desktopBounds.x + SystemParameter.desktopBounds.width - this.getWidth();
	}

	private int getBottom() {
		return SystemParameter.desktopBounds.y + SystemParameter.desktopBounds.height;
	}
}
