package hz.model;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * <p>功能说明：进度条玻璃面板，显示时遮住整个窗口，屏蔽鼠标和键盘，
 * 在中间画出提示信息和进度条(0..max)</p>
 * setProgress and setMessage may be called from any thread: they only store the value and ask for a
 * repaint.
 */
public class HzJpb extends JComponent {
	private volatile String message;
	private volatile int max;
	private volatile int progress = 0;

	public HzJpb(String message, int max) {
		this.message = message;
		this.max = max;
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// 屏蔽鼠标
		MouseInputAdapter block = new MouseInputAdapter() {
		};
		addMouseListener(block);
		addMouseMotionListener(block);
		addMouseWheelListener(block);
		// 屏蔽键盘(显示时取得焦点，按键在此处消耗)
		setFocusTraversalKeysEnabled(false);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				e.consume();
			}

			public void keyReleased(KeyEvent e) {
				e.consume();
			}

			public void keyTyped(KeyEvent e) {
				e.consume();
			}
		});
	}

	public void setProgress(int progress) {
		this.progress = progress;
		repaint();
	}

	public void setMessage(String message) {
		this.message = message;
		repaint();
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					requestFocusInWindow();
				}
			});
		}
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		// 半透明遮罩
		g2.setColor(new Color(255, 255, 255, 160));
		g2.fillRect(0, 0, w, h);

		int value = progress;
		int total = max;
		String text = message;
		int percent = 0;
		if (total > 0) {
			percent = (int) Math.round(Math.min(Math.max(value, 0), total) * 100.0 / total);
		}

		int barW = Math.min(400, w - 40);
		int barH = 22;
		int barX = (w - barW) / 2;
		int barY = h / 2;

		// 提示信息
		g2.setFont(new Font("宋体", Font.PLAIN, 14));
		FontMetrics fm = g2.getFontMetrics();
		if (text != null && !"".equals(text)) {
			g2.setColor(Color.black);
			g2.drawString(text, (w - fm.stringWidth(text)) / 2, barY - fm.getDescent() - 8);
		}

		// 进度条
		g2.setColor(new Color(230, 230, 230));
		g2.fillRect(barX, barY, barW, barH);
		g2.setColor(new Color(51, 153, 255));
		g2.fillRect(barX, barY, barW * percent / 100, barH);
		g2.setColor(Color.gray);
		g2.drawRect(barX, barY, barW - 1, barH - 1);
		String p = percent + "%";
		g2.setColor(Color.black);
		g2.drawString(p, (w - fm.stringWidth(p)) / 2, barY + (barH + fm.getAscent() - fm.getDescent()) / 2);
		g2.dispose();
	}
}
